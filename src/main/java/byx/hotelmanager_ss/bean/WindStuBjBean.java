package byx.hotelmanager_ss.bean;

public class WindStuBjBean {

    /**
     * state : 2
     * studentId : 2001040053
     * bedInfo : null
     * bjName : 网络18(1)班
     * s_name :
     */

    public String state;
    public String studentId;
    /**
     * bedInfo may be null, as in the sample.
     */
    public String bedInfo;
    public String bjName;
    public String s_name;
}
