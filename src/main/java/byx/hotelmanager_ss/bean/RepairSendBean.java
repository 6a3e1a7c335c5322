/*
 * Carries the full state of one repair order as public String fields. These cover the order itself
 * and the steps recorded on it, such as budget, approval, acceptance, return, hang and dismissal,
 * each with its own person and time fields.
 */
package byx.hotelmanager_ss.bean;

import java.io.Serializable;

/**
 * Implements Serializable without a serialVersionUID, so the JVM derives one from the class shape.
 * Adding, removing or renaming a field changes it and stops instances written before the change
 * from being read.
 */
public class RepairSendBean implements Serializable{
    public String repairtype;
    public String repair_source;
    public String document_number;
    public String telephone;
    public String user_id;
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
    /**
     * These fields start with a capital L, unlike the rest, so any code that maps fields by name
     * must use this exact spelling.
     */
    public String Lservice_areas_id;
    public String Lservice_buildings_id;
    public String Lm_worker_time;
    public String Lm_worker_id;
    public String Lservice_management_id;
    public String completion_input_time;
    public String Lservice_item_id;
    public String completion_input_person;
    public String telephone_input_time;
    public String Lservice_type_id;
    public String telephone_input_person;
    public String description_img;
    public String response;
    public String areaName;
    public String give_person;
    public String acceptance_person;
    public String audit_person;
    public String completion;
    public String audit_opinion;
    public String completion_Date;
	public String modifyDate;
	public String receiveOrder;
	public String lsatisfaction;
	public String zhuandan_reson;
	public String zhuandan_time;
	public String budgetperson;
	public String budgetprice;
	public String budgetdate;

	public String acceptance_opinion;
	public String giveDate;
	public String press_time;
	public String arriveTime;
	public String telephones;
	public String bigapproval;
	public String bigapprovalperson;
	public String bigapprovaldate;

	public String booking_time;
	public String auditDate;
	public String acceptance_time;
	public String return_opinion;
	public String return_time;
	public String return_person;
	public String paymentdate;
	public String chargedate;

	public String deparment;

	public String hang_opinion;
	public String hang_time;
	public String hang_person;
	public String dismissed;
	public String dismissedDate;
	public String dismissed_person;
	public String nextflow;
	public String picture;

	/**
	 * wghphoto and wgqphoto are plain Strings, kept separate from picture and description_img.
	 */
	public String wghphoto;
	public String wgqphoto;

}
