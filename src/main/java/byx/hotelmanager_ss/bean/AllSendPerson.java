/*
 * A Serializable person record with ids, name, sex, code and portrait_url, plus an isChecked flag
 * that starts false.
 */
package byx.hotelmanager_ss.bean;

import java.io.Serializable;

public class AllSendPerson implements Serializable{
    public String personnelName;
    public String personnelId;
    public String sex;
    public String code;
    public String portrait_url;
    public String id;
    public boolean isChecked;
}
