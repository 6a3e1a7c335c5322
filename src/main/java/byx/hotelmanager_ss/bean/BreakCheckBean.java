/*
 * A simple id and name pair, both strings, with no behaviour.
 */
package byx.hotelmanager_ss.bean;

public class BreakCheckBean {
    public String id;
    public String name;
}
