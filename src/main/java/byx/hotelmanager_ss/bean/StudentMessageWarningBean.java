/*
 * One student entry with direction, times and alleyId alongside contact and bed fields; id is an
 * int, so it reads 0 when unset.
 */
package byx.hotelmanager_ss.bean;

public class StudentMessageWarningBean {

    public String s_sex;
    public String direction;
    public String studentCode;
    public String studentName;
    public String times;
    public String alleyId;
    public String mobile;
    public String portrait_url;
    public String schoolInfo;
    public String bedName;
    public String home_address;
    public String grade;
    public int id;
    public String imgUrl;
}
