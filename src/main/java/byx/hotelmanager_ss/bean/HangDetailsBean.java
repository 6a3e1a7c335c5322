/*
 * Groups three lists of records, one of Send, one of Change and one of Repair entries, each an
 * inner class of plain public fields. The three lists start as empty ArrayLists, so they can be
 * added to or iterated without a null check unless a field is reassigned.
 */
package byx.hotelmanager_ss.bean;

import java.util.ArrayList;
import java.util.List;

public class HangDetailsBean {
	 public ArrayList<Send> paiList=new ArrayList<>();
	 public ArrayList<Change> zhuanList =new ArrayList<>();
	 public ArrayList<Repair> repairList=new ArrayList<>();
	 
	 /**
	  * Send and Change declare the same eight fields but are separate types, so a Send cannot be
	  * stored in zhuanList.
	  */
	 public class Send{
		 public String id ;//':'0e63b50d63024f5aa4df2ef9d0f17c8c',
		 public String name ;
		 public String address;
		 public String remarks; //;//':null,
		 public String management_no ;//':'93fbdfc142dd4a249de662ae2guand',
		 public String createDate;//;//':'2017-10-27 00:00:00.0',
		 public String modifyDate;//;//':'2017-10-27 00:00:00.0',
		 public String ismaintenance;//;//':null
	 }
	 
	 public class Change{
		 public String id ;//':'0e63b50d63024f5aa4df2ef9d0f17c8c',
		 public String name ;
		 public String address;
		 public String remarks; //;//':null,
		 public String management_no ;//':'93fbdfc142dd4a249de662ae2guand',
		 public String createDate;//;//':'2017-10-27 00:00:00.0',
		 public String modifyDate;//;//':'2017-10-27 00:00:00.0',
		 public String ismaintenance;
	 }
	 
	 /**
	  * Repair keeps a single imgUrl and also two lists of image holders, repairQ and repairH.
	  * Those lists are not initialized, so they stay null until assigned.
	  */
	 public class Repair{
		 public String address;
		 public String person;
		 public String telephone;
		 public String type;
		 public String managementName;
		 public String lrepair;
		 public String description;
		 public String stutelphone;//学生电话
		 public String response;
		 public String date;
		 public String id;
		 public String workerId;
		 public String workerName;
		 public String itemName;
		 public String areaName;
		 public String buildingName;
		 public String bxResource;
		 public String reson;
		 public String applyPerson;
		 public String description_img;
		 public String imgUrl;
		 public List<Repairq> repairQ;
		 public List<Repairh> repairH;
		 /**
		  * Repairq and Repairh are inner to Repair, so each instance needs an enclosing Repair
		  * instance.
		  */
		 public class Repairq{
			 public String imgUrl;
		 }
		 public class Repairh{
			 public String imgUrl;
		 }
	 }
}
