package byx.hotelmanager_ss.bean;

public class YuanXiWindowBean {

    /**
     * img_url : abc
     * bedinfo : abc
     * s_id : aodc
     * s_name : abc
     * portrait_url : abc
     * classinfo : abc
     * educationName : abc
     */

    public String img_url;
    public String bedinfo;
    public String s_id;
    public String s_name;
    public String portrait_url;//头像
    public String classinfo;
    public String educationName; //学历
}
