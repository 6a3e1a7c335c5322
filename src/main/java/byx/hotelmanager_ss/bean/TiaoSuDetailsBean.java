package byx.hotelmanager_ss.bean;

/**
 * Every field is a String, including applySid, applyCode and exchCode, which hold numbers in the
 * sample, so parse them before any numeric use.
 */
public class TiaoSuDetailsBean {

    /**
     * applyName :
     * applySid : 171916
     * applyCode : 2001120002
     * imageUrl : abc
     * applyState : 1
     * exchName :
     * exchCode : 21
     * exReason : abc
     * applyTime : 2019-10-16
     * applyBed : abc
     * exchangeBed : abc
     * classInfo : abc
     * stuimgUrl : abc
     */

    public String applyName;
    public String applySid;
    public String applyCode;
    public String imageUrl;
    /**
     * Kept as text, so state checks compare strings such as "1", not ints.
     */
    public String applyState;
    public String exchName;
    public String exchCode;
    public String exReason;
    public String applyTime;
    public String applyBed;
    public String exchangeBed;
    public String classInfo;
    public String stuimgUrl;
}
