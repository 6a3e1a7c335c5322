/*
 * Just an id and a name, both public strings.
 */
package byx.hotelmanager_ss.bean;

public class FacultyBean {

    public String id;
    public String name;
}
