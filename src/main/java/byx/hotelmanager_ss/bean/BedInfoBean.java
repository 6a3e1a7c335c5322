/*
 * A string-only holder with id, name, rid, state, type, isuse, inputtime and the input and update
 * users.
 */
package byx.hotelmanager_ss.bean;

public class BedInfoBean {

    public String state;
    public String type;
    public String rid;
    public String name;
    public String inputtime;
    public String inputuser;
    public String updateuser;
    public String isuse;
    public String id;

}
