/*
 * Seven strings for one entry: id, sId, studentName, holidayName, applyTime, applyResource and
 * imgUrl.
 */
package byx.hotelmanager_ss.bean;

public class AuditedBean {
    public String id;
    public String applyTime;
    public String sId;
    public String studentName;
    public String holidayName;
    public String imgUrl;
    public String applyResource;
}
