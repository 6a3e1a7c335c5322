/*
 * Fourteen string fields for one entry: studentName, studentId, studentCode, s_sex, schoolInfo,
 * bedName and imgUrl, then proType and proTime, solve with solveContent, and userId with username.
 */
package byx.hotelmanager_ss.bean;

public class ComeYiDetailBean {
    public String username;
    public String solveContent;
    public String studentCode;
    public String bedName;
    public String schoolInfo;
    public String imgUrl;
    public String studentId;
    public String solve;
    public String userId;
    public String s_sex;
    public String proType;
    public String id;
    public String studentName;
    public String proTime;
}
