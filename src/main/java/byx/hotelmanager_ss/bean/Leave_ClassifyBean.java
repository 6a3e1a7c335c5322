/*
 * Holds one id and name pair with no further fields.
 */
package byx.hotelmanager_ss.bean;

public class Leave_ClassifyBean {
    public String id;
    public String name;
}
