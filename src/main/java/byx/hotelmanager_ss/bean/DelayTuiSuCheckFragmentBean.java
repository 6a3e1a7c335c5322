/*
 * Twenty string fields for one entry. They cover the student (studentName, studentId, sId, sex,
 * yxName), the place (buildingName, roomName, bedName, bedId), yhtsType with yhtsTypeName, and the
 * flow fields state, stepId, checkMan, applyTime, passTime, yhzDate, delayReason and rejectReason.
 */
package byx.hotelmanager_ss.bean;

public class DelayTuiSuCheckFragmentBean {
    public String yhtsTypeName;
    public String bedId;
    public String checkMan;
    public String bedName;
    public String yhtsType;
    public String buildingName;
    public String id;
    public String rejectReason;
    public String roomName;
    public String passTime;
    public String delayReason;
    public String yhzDate;
    public String state;
    public String applyTime;
    public String yxName;
    public String sId;
    public String sex;
    public String studentId;
    public String stepId;
    public String studentName;
}
