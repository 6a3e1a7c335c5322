package byx.hotelmanager_ss.bean;

/**
 * id is an int, so it reads 0 when the key is missing.
 */
public class WarningBean {

    /**
     * id : 1
     * studentCode : 2001110018
     * studentName :
     * bedName : 12屋301床
     * schoolInfo : null
     * imgUrl : null
     * portrait_url : null
     */

    public int id;
    public String studentCode;
    public String studentName;
    public String bedName;
    /**
     * schoolInfo, imgUrl and portrait_url may be null, as in the sample.
     */
    public String schoolInfo;
    public String imgUrl;
    public String portrait_url;
}
