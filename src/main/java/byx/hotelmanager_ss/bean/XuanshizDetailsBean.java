package byx.hotelmanager_ss.bean;

public class XuanshizDetailsBean {

    /**
     * applyTime : abc
     * applyState : abc
     * imgUrl : abc
     * stuId : abc
     * roomInfo : abc
     * s_name : abc
     * classInfo : abc
     * s_id : abc
     * roomId : abc
     * haveMontitor : abc
     */


    public String applyTime;
    public String applyState;
    public String imgUrl;
    public String stuId;
    public String roomInfo;
    public String s_name;
    public String classInfo;
    public String s_id;
    public String roomId;
    /**
     * The key is spelled haveMontitor; keep that spelling to match the payload.
     */
    public String haveMontitor;
}
