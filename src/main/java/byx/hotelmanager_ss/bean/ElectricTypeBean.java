/*
 * Public strings id, name, remarks, createDate, addPerson and updatePerson, plus a private
 * modifyDate.
 */
package byx.hotelmanager_ss.bean;

public class ElectricTypeBean {
    public String updatePerson;
    public String remarks;
    public String name;
    private String modifyDate;
    public String createDate;
    public String addPerson;
    public String id;
}
