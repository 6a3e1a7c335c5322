/*
 * One student's profile with the same fields as StuBaoxDetails, except that it adds id_card and
 * lacks sName.
 */
package byx.hotelmanager_ss.bean;

public class StudentsMessBean {
    public String s_id;
    public String id_card;
    public String s_sex;
    public String s_name;
    public String grade;
    public String classinfo;
    public String imgUrl;
    public String portrait_url;
    public String bedinfo;

    public String admission_time;
    public String bedinformation;
    public String nationals;
    public String education;
    public String mobile;
}
