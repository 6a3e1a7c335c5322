package byx.hotelmanager_ss.bean;

public class WeiDealDetails {

    /**
     * s_id : 1234
     * s_name : abc
     * solveContent : abc
     * username : abc
     * fjurl : abc
     */

    public String s_id;
    public String s_name;
    public String solveContent;
    public String username;
    public String fjurl;
}
