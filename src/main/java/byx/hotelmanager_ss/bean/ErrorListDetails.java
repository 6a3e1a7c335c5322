/*
 * Sixteen strings for one student: name, id, number, sex, grade, birthday, classinfo, bedinfo,
 * education, marital_status, origin, admission_time, home_address, mobile, family_tel and img_url.
 */
package byx.hotelmanager_ss.bean;

public class ErrorListDetails {

    public String studentName;
    public String studentGrade;
    public String studentSex;
    public String classinfo;
    public String home_address;
    public String studentId;
    public String family_tel;
    public String origin;
    public String marital_status;
    public String studentNo;
    public String admission_time;
    public String mobile;
    public String img_url;
    public String bedinfo;
    public String education;
    public String birthday;
}
