package byx.hotelmanager_ss.bean;

/**
 * number is text such as "08", so keep it a String to preserve the leading zero.
 */
public class LoseClassifyBean {
	public String id;
	public String number;
	public String name;//名称
	public String createDate;
	public String modifyDate;
	public String remarks;
}


/*
04bc7503f48444739330b53a61464c0c, "number": "08",
 * "name": "无线鼠标", "createDate": , "modifyDate": , "remarks":
 */
