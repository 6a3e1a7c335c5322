/*
 * Flat record of one room covering its size, floor, state and flags such as isRent, isTop and
 * isUse. Even numeric-looking values like roomArea and floorNum are Strings, so callers must parse
 * them.
 */
package byx.hotelmanager_ss.bean;

public class RoomNumberBean {

    public String airconditioner;
    public String bId;
    public String delFlag;
    public String equityType;
    /**
     * Inside this class, an expression like Long.parseLong would resolve to this String field
     * rather than java.lang.Long, because a variable obscures a type of the same name.
     */
    public String Long;
    public String floorNum;
    public String high;
    public String id;
    public String inputTime;
    public String inputUser;
    public String isBut;
    public String isRent;
    public String isTop;
    public String isUse;
    public String mark;
    public String name;
    public String planeSrc;
    public String remark;
    public String renderingSrc;
    public String roomArea;
    public String roomFace;
    public String roomFun;
    public String roomNo;
    public String roomSex;
    public String roomStandard;
    public String roomState;
    public String roomType;
    public String state;
    public String suiteType;
    public String updateTime;
    public String updateUser;
    public String wide;
}
