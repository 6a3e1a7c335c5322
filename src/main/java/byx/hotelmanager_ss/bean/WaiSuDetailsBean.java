package byx.hotelmanager_ss.bean;

/**
 * s_id holds a numeric-looking value in the sample but is kept as a String.
 */
public class WaiSuDetailsBean {


    /**
     * s_id : 1234
     * s_name : abc
     * applyTime : abc
     * applyState : abc
     * outTime : abc
     * reason : abc
     * endTime : abc
     * classInfo : abc
     * studentId : abc
     * imgUrl : abc
     */


    public String s_id;
    public String s_name;
    public String applyTime;
    public String applyState;
    public String outTime;
    public String reason;
    public String endTime;
    public String classInfo;
    public String studentId;
    public String imgUrl;
}
