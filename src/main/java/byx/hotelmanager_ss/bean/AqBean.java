/*
 * Holds one entry's id, title, type, notice text and createDate as strings.
 */
package byx.hotelmanager_ss.bean;

public class AqBean {
    public String id;
    public String title;
    public String type;
    public String notice;
    public String createDate;
}
