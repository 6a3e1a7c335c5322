/*
 * One room-selection application: the student, the bed and room, the application and pass times,
 * and isapply. proceId is an int, so it is 0 when unset.
 */
package byx.hotelmanager_ss.bean;

public class SelecctRoomCheckBean {
    public String id;
    public String studentName;
    public int proceId;
    public String studentId;
    public String sId;
    public String sex;
    public String resource;
    public String bedId;
    public String bedName;
    public String buildingName;
    public String inputUser;
    public String roomName;
    public String isapply;
    public String applyTime;//申请时间
    public String passTime;
}
