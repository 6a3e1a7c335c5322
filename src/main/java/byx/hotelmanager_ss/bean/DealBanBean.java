/*
 * Holds id, name, data and url, all as public strings.
 */
package byx.hotelmanager_ss.bean;

public class DealBanBean {
    public String id;
    public String name;
    public String data;
    public String url;
}
