/*
 * Strings for roomNo, roomInfor, checkId, checkDate and totalPoint; totalPoint is held as text,
 * not a number.
 */
package byx.hotelmanager_ss.bean;

public class DaFenJiLuBean {
    public String roomNo;
    public String totalPoint;
    public String checkDate;
    public String roomInfor;
    public String checkId;
}
