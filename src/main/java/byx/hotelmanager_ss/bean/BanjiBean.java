/*
 * A minimal id and name pair; both strings are null until assigned.
 */
package byx.hotelmanager_ss.bean;

public class BanjiBean {
    public String id;
    public String name;
}
