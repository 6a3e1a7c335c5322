/*
 * Plain record of one repair item; every field is a String, including createdate and modifydate.
 */
package byx.hotelmanager_ss.bean;

public class RepairProgectBean {
	public String id;
	public String items_no;
	public String lservice_type_id;
	public String itemtype;
	public String name;
	public String createdate;
	public String modifydate;
	public String remarks;
}
