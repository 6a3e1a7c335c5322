package byx.hotelmanager_ss.bean;

/**
 * modifyDate and principal are private with no accessors, so other classes cannot read them.
 */
public class LoseFingBean {
	public String id;
	public String name;
	public String number;
	/**
	 * Text, so the digits are kept exactly as given.
	 */
	public String telephone;
	public String  remarks;
	public String createDate;
	private String modifyDate;
	private String principal;

}





/*
	 * id: "b482f180c6c849478455c8b4af9dd2d6", name: "保卫处", remarks: , createDate:
	 * , modifyDate: , updateDate: "2017-04-28 09:50:37", telephone: "88888888"
 */
