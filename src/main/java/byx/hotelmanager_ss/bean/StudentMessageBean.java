/*
 * One student's identity, class, bed, room, area and building details, all as Strings. It carries
 * both s_id and studentId, and both imgUrl and portrait_url, as separate fields.
 */
package byx.hotelmanager_ss.bean;

public class StudentMessageBean {
    public String bedId;
    public String id_card;
    public String s_id;
    public String s_sex;
    public String s_name;
    public String grade;
    public String studentId;
    public String classinfo;
    public String imgUrl;
    public String portrait_url;
    public String bedinfo;
    public String roomName;
    public String areaName;
    public String buildName;
    public String admission_time;
    public String nationals;
    public String education;
    public String mobile;
    public String bedName;
    public String bedinformation;
    public String floorNum;
}
