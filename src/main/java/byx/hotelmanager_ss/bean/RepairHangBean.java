/*
 * Flat record of one repair entry with every field, id included, held as a String. There are no
 * methods, so callers read and write the fields directly.
 */
package byx.hotelmanager_ss.bean;

public class RepairHangBean {
    public String areaName;
    public String itemName;
    public String typeName;
    public String state;
    public String applyPerson;
    public String buildingName;
    public String document_number;
    public String description;
    public String createDate;
    public String id;
    public String imgUrl;
    public String url;
    public String description_img;
}
