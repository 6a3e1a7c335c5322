/*
 * Holds one repair order as public String fields, each of which also appears in RepairSendBean.
 * They cover the order, its ids, the people who entered, gave and audited it, and their dates.
 */
package byx.hotelmanager_ss.bean;

import java.io.Serializable;

/**
 * Serializable with no serialVersionUID, so changing the field list changes the derived id and
 * stops older serialized copies from loading.
 */
public class ReturnBean implements Serializable {
    public String repairtype;
    public String repair_source;
    public String document_number;
    public String telephone;
    public String state;
    public String itemName;
    public String description;
    public String url;
    public String name;
    public String id;
    public String address;
    public String buildingName;
    public String typeName;
    public String charge;
    public String cost;
    public String cost_hours;
    public String createDate;
    public String Lservice_areas_id;
    public String Lservice_buildings_id;
    public String Lm_worker_id;
    public String Lservice_management_id;
    public String completion_input_time;
    public String Lservice_item_id;
    public String completion_input_person;
    public String telephone_input_time;
    public String Lservice_type_id;
    public String telephone_input_person;
    public String description_img;
    public String areaName;
    public String give_person;
    public String audit_person;
    public String giveDate;
    public String auditDate;
}
