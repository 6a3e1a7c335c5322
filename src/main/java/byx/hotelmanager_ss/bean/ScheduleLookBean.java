/*
 * One schedule entry: title, content, separate date and time Strings, and a userId.
 */
package byx.hotelmanager_ss.bean;

public class ScheduleLookBean {
    public String id;
    public String title;
    public String content;
    public String date;
    public String time;
    public String userId;
}
