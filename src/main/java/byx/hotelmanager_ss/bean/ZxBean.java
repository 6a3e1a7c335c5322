/*
 * Serializable record holding one imgUrl string and a separate listImgUrl list for further image
 * addresses.
 */
package byx.hotelmanager_ss.bean;

import java.io.Serializable;
import java.util.List;

/*
  咨询详情bean
 */
public class ZxBean implements Serializable {
    public String imgUrl;
    public String sId;
    public String title;
    public String inputTime;
    public String dxUserId;
    public String zcontent;
    public String name;
    public String contype;
    public String s_name;
    public List<String> listImgUrl;
}
