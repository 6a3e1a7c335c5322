/*
 * Serializable holder of four html fields plus strName, warnCount, goSleepRate and imgUrl, all
 * Strings; no serialVersionUID is declared.
 */
package byx.hotelmanager_ss.bean;

import java.io.Serializable;

public class SleepQueryBean implements Serializable{

    public String html1;
    public String html3;
    public String html2;
    public String strName;
    public String warnCount;
    public String goSleepRate;
    public String imgUrl;
    public String html4;
}
