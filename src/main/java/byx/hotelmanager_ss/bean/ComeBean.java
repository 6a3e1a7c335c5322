/*
 * Seven string fields: state, id, keyDate, studentName, studentMobile, and both bedinfo and
 * bedinformation.
 */
package byx.hotelmanager_ss.bean;

public class ComeBean {
    public String state;//待办类型
    public String id;
    public String keyDate;
    public String bedinformation;
    public String studentName;
    public String studentMobile;
    public String bedinfo;
}
