/*
 * The same ten string fields as BreakDelayWeiBean; the two classes hold identical data but are
 * distinct types that cannot be assigned to each other.
 */
package byx.hotelmanager_ss.bean;

public class BreakDelayYiBean {
    public String id;
    public String sId;
    public String handler;
    public String peccancyName;
    public String studentMobile;
    public String bedinformation;
    public String studentName;
    public String createDate;
    public String handleroption;
    public String bedinfo;
}
