package byx.hotelmanager_ss.bean;

import java.io.Serializable;

/**
 * Serializable check-in record; it carries both campusName and campusNames, and a maintainer must
 * keep both when mapping JSON.
 */
public class CheckInManagerBean implements Serializable{
    public String checkinState;//入住状态
    public String bedInfo;//床铺信息
    public String className;//班级
    public String s_name;//学生名字
    public String floorNum;//楼层号
    public String campusNames;//校区名
    public String s_id;//学生id
    public String id;//主键id
    public String campusName;//校区名
    public String majorName;//专业名
    public String roomName;//房间名
    public String facultyName;//院系名
    public String buildingName;//楼栋名
    public String bedName;
}
