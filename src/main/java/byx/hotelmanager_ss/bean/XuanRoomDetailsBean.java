package byx.hotelmanager_ss.bean;

public class XuanRoomDetailsBean {

    /**
     * applyTime : abc
     * applyState : 2
     * imgUrl : abc
     * stuId : abc
     * bedInfo : abc
     * s_name : abc
     * classInfo : abc
     * s_id : abc
     */

    public String applyTime;
    /**
     * applyState uses codes such as "2" held as text.
     */
    public String applyState;
    public String imgUrl;
    public String stuId;
    public String bedInfo;
    public String s_name;
    public String classInfo;
    public String s_id;
}
