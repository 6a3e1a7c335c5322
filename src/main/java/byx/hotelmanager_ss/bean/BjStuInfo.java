/*
 * Student details as strings: s_name, s_sex, stuNo, id_card, mobile, grade, classInfo, bedInfo,
 * rxTime, xlName and imgUrl.
 */
package byx.hotelmanager_ss.bean;

public class BjStuInfo {
    public String classInfo;
    public String rxTime;
    public String imgUrl;
    public String stuNo;
    public String id_card;
    public String s_name;
    public String xlName;
    public String s_sex;
    public String mobile;
    public String grade;
    public String bedInfo;
}
