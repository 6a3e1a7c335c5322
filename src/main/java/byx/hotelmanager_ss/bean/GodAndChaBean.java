/*
 * Seven strings for one entry: id, title, content, completion, pjTime, applyPerson and imgUrl.
 */
package byx.hotelmanager_ss.bean;

public class GodAndChaBean {
    public String title;
    public String content;
    public String completion;
    public String pjTime;
    public String id;
    public String imgUrl;
    public String applyPerson;
}
