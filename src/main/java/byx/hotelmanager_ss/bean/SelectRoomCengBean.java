/*
 * Minimal id and name pair, both Strings.
 */
package byx.hotelmanager_ss.bean;

public class SelectRoomCengBean {

    public String name;
    public String id;
}
