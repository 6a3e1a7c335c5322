/*
 * Carries one repair record's details as bare public fields, plus two image lists, repairH and
 * repairQ. Nothing sets defaults, so unset Strings stay null and id stays 0.
 */
package byx.hotelmanager_ss.bean;

import java.util.List;

public class RepairDetailBean {
public int id;
	public List<Repairh> repairH;
	public String date;
	public String person;
	public String type;
	public String response;
	public String areaName;
	public String description;
	public String address;
	public String buildingName;
	public String reson;
	public String telephone;
	public String applyPerson;
	public String workerId;
	public String workerName;
	public String lrepair;
	public String wuliao;
	public String audit_opinion;
	public String gongshi;
	public String tpUrl;
	public String description_img;

	public List<Repairq> repairQ;

	/**
	 * This is a non-static inner class, so creating one with new needs an enclosing
	 * RepairDetailBean instance.
	 */
	public class Repairh{
		public String imgUrl;
	}
	public class Repairq{
		public String imgUrl;
	}

}
