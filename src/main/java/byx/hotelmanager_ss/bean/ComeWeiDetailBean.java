/*
 * Student detail strings: studentName, studentCode, schoolInfo, bedName, state and id, plus two
 * images, portrait_url and imgUrl.
 */
package byx.hotelmanager_ss.bean;

public class ComeWeiDetailBean {
    public String id;
    public String state;
    public String portrait_url;
    public String imgUrl;
    public String studentName;
    public String schoolInfo;
    public String studentCode;
    public String bedName;

}
