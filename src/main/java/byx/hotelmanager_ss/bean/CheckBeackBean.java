/*
 * Holds an id and a name, both strings; it has the same fields as BreakCheckBean.
 */
package byx.hotelmanager_ss.bean;

public class CheckBeackBean {
    public String id;
    public String name;
}
