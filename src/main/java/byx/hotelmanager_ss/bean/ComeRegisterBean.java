/*
 * A plain id and name pair held as public strings.
 */
package byx.hotelmanager_ss.bean;

public class ComeRegisterBean {
    public String id;
    public String name;
}
