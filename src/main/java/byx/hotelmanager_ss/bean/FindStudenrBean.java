/*
 * A name, startdate and enddate strings, and an int point that starts at zero.
 */
package byx.hotelmanager_ss.bean;

public class FindStudenrBean {
    public String enddate;
    public String name;
    public int point;
    public String startdate;
}
