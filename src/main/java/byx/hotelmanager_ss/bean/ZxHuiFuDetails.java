/*
 * Flat record of one message and its replyContent, with every field a public String and no nested
 * types.
 */
package byx.hotelmanager_ss.bean;

public class ZxHuiFuDetails {
    public String id;
    public String userId;
    public String name;
    public String tag;
    public String contype;
    public String title;
    public String imgUrl;
    public String sId;
    public String inputTime;
    public String zcontent;
    public String replyContent;
    public String isboard;
    public String s_name;
}
