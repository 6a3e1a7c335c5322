/*
 * Holds one repair order as public String fields, each also found in ReturnBean, without the
 * worker, management, completion, give and audit fields.
 */
package byx.hotelmanager_ss.bean;

import java.io.Serializable;

/**
 * Serializable without a declared serialVersionUID, so edits to the fields change the id the JVM
 * derives, and older serialized copies no longer load.
 */
public class ReviewBean implements Serializable {
    public String id;
    public String name;
    public String telephone;
    public String telephone_input_time;
    public String telephone_input_person;
    public String Lservice_item_id;
    public String itemName;
    public String document_number;
    public String Lservice_areas_id;
    public String areaName;
    public String Lservice_buildings_id;
    public String address;
    public String repairtype;
    public String typeName;
    public String repair_source;
    public String Lservice_type_id;
    public String charge;
    public String cost;
    public String cost_hours;
    public String state;
    public String buildingName;
    public String url;
    public String description;
    public String description_img;
    public String createDate;
}
