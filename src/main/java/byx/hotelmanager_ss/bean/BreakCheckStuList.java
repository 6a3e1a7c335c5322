/*
 * One student entry as strings: s_id, s_name, mobile, classinfo, bedinfo, and two image fields,
 * portrait_url and img_url.
 */
package byx.hotelmanager_ss.bean;

public class BreakCheckStuList {
    public String s_id;
    public String bedinfo;
    public String portrait_url;
    public String classinfo;
    public String img_url;
    public String mobile;
    public String s_name;
}
