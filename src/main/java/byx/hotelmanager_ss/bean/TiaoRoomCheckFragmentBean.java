/*
 * One bed exchange application: applicant and target student ids and names, ytBed and dqBed,
 * reason fields and times. proceId is an int and reads 0 when unset, while every other field is a
 * String.
 */
package byx.hotelmanager_ss.bean;

public class TiaoRoomCheckFragmentBean {
    public String id;
    public String exchangeId ;
    public String sId ;
    public String sName;
    public String applyTime ;
    public String imageUrl;
    public int proceId;
    public String applySid ;
    public String applyName;
    public String applyBedId ;
    public String ytBed;
    public String dqBed;
    public String sIds ;
    public String reasonName ;
    public String reason ;
    public String isapply;
    public String passTime;
    public String exchangeBedId ;
}
