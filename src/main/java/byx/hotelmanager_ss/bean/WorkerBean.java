package byx.hotelmanager_ss.bean;

/**
 * Mirrors the worker record key for key, including underscore names.
 */
public class WorkerBean {

    /**
     * id : aodc
     * name : abc
     * sex : abc
     * code : abc
     * marital_state : abc
     * nationals : abc
     * birthday : abc
     * entry_date : abc
     * education : abc
     * position : abc
     * id_card : abc
     * telephone : abc
     * personnel_state : abc
     * address : abc
     * createDate : abc
     * modifyDate : abc
     * remarks : abc
     * password : abc
     * serviceTypeId : abc
     * title : 1
     * photo :&nbsp;((360*360))
     * company :
     * lre_count : 10
     * repair_time : 50
     * state : abc
     * Lservice_management_id : abc
     */
    public String id;
    public String name;
    public String sex;
    public String code;
    public String marital_state;
    public String nationals;
    public String birthday;
    public String entry_date;
    public String education;
    public String position;
    public String id_card;
    public String telephone;
    public String personnel_state;
    public String address;
    public String createDate;
    public String modifyDate;
    public String remarks;
    /**
     * password is a String in the payload and is held as received.
     */
    public String password;
    public String serviceTypeId;
    public String title;
    public String photo;
    public String company;
    /**
     * lre_count and repair_time are numeric in the sample (10 and 50) but stored as text.
     */
    public String lre_count;
    public String repair_time;
    public String state;
    /**
     * The capital L is part of the key; lowercasing it changes the mapping.
     */
    public String Lservice_management_id;
}
