/*
 * Minimal student entry: bed, school info, name, code, id and two image fields, all Strings.
 */
package byx.hotelmanager_ss.bean;

public class StudentsBean1 {

    public String bedName;
    public String schoolInfo;
    public String studentName;
    public String portrait_url;
    public String id;
    public String studentCode;
    public String imgUrl;
}
