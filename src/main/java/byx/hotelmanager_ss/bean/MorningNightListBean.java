/*
 * Holds one check entry with location, student and time fields, all typed as Strings.
 */
package byx.hotelmanager_ss.bean;

public class MorningNightListBean {
    public String id;
    public String createDate;
    public String modifyDate;
    public String remarks;
    public String addPerson;
    public String updatePerson;
    public String areaName;// 校区名称
    public String buildingName;// 楼宇名称
    public String floorName; // 楼层名称
    public String roomName; // 房间名字
    public String studentCode;// 门禁卡号
    public String s_id;
    public String s_name;
    public String studentId;
    public String studentName;
    /**
     * type is a String, so it is compared with "0" or "1" as text, not as an int.
     */
    public String type; // 0 晨检 1 晚检
    public String inoutDate; // 入库时间
}
