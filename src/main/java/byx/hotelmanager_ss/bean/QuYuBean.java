package byx.hotelmanager_ss.bean;

/**
 * Only id and name are kept.
 */
public class QuYuBean {
	
	/*
	 * //主键编号 "id":"114cedfaa8294c63bc80818cea5f0584", //"remark":"无信息", //备注
	 * "name":"信科校区" ,//校区名字 "campusName":"1112", //校区名字 "campusNum":1
	 * 校区号码
	 */
	public String id;// 校区编号
	public String name;// 校区名字
}
