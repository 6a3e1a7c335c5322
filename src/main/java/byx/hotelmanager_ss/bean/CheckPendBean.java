/*
 * Sixteen strings for one entry: id, sId, studentName, s_sex, bedinfo and imgUrl, the yxName,
 * zyName and bjName, holidayName, startDate and endDate, enterCard, applyTime, applyResource and
 * rejectReason.
 */
package byx.hotelmanager_ss.bean;

public class CheckPendBean {
    public String bedinfo;
    public String imgUrl;
    public String holidayName;
    public String yxName;
    public String id;
    public String studentName;
    public String enterCard;
    public String startDate;
    public String bjName;
    public String rejectReason;
    public String sId;
    public String zyName;
    public String endDate;
    public String s_sex;
    public String applyResource;
    public String applyTime;
}
