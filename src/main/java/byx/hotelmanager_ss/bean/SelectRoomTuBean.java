/*
 * One entry joining a bed, a room and a student with their image, organizeName, hobby, state and
 * isapply, all as Strings.
 */
package byx.hotelmanager_ss.bean;

public class SelectRoomTuBean {

    public String img_url;
    public String bedName;
    public String studentName;
    public String s_id;
    public String roomName;
    public String state;
    public String isapply;
    public String organizeName;
    public String id;
    public String hobby;
    public String roomInfor;
}
