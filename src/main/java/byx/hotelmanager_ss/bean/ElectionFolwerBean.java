/*
 * Student entry strings s_id, s_name, classinfo, bedinfo, portrait_url and img_url, the same as
 * BreakCheckStuList without mobile.
 */
package byx.hotelmanager_ss.bean;

public class ElectionFolwerBean {
    public String portrait_url;
    public String classinfo;
    public String s_id;
    public String img_url;
    public String bedinfo;
    public String s_name;
}
