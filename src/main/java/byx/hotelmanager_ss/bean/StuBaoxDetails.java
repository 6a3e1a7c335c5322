/*
 * One student's profile, bed and contact fields as Strings. It has both s_name and sName, two
 * separate fields that are set independently.
 */
package byx.hotelmanager_ss.bean;

public class StuBaoxDetails {
    public String admission_time;
    public String bedinfo;
    public String bedinformation;
    public String classinfo;
    public String education;
    public String grade;
    public String portrait_url;
    public String nationals;
    public String mobile;
    public String s_name;
    public String s_sex;
    public String s_id;
    public String imgUrl;

    public String sName;
}
