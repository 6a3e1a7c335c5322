/*
 * Flat record with an address, structure, cost, areas, times, plan and rendering image paths, and
 * flags such as isApartment. Every field is a String, so numbers and flags need parsing before
 * use.
 */
package byx.hotelmanager_ss.bean;

public class SelectRoomBean {

    public String usedName;
    public String cost;
    public String completedTime;
    public String address;
    public String remark;
    public String id;
    public String sex;
    public String ageLimit;
    public String delFlag;
    public String mainHigh;
    public String design;
    public String updateTime;
    public String inputUser;
    public String inputTime;
    public String baseArea;
    public String no;
    public String updateUser;
    public String investChannel;
    public String aId;
    public String structure;
    public String planeSrc;
    public String renderingSrc;
    public String approval;
    public String implement;
    public String workTime;
    public String isApartment;
    public String name;
}
