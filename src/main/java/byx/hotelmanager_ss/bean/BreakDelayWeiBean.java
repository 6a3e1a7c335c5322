/*
 * Ten string fields for one entry: id, sId, studentName, studentMobile, bedinfo, bedinformation,
 * peccancyName, handler, handleroption and createDate, the same set as BreakDelayYiBean.
 */
package byx.hotelmanager_ss.bean;

public class BreakDelayWeiBean {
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
