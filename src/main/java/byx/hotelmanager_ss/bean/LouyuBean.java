package byx.hotelmanager_ss.bean;

/**
 * Only id and name are kept from the sample.
 */
public class LouyuBean {

	public String id;// 主键编号
	public String name;// 楼宇名称

	// "id" : "7096949dcc734a4d9c5e484b2b1be0a1",//楼舍编号
	// "name" : "甲十楼",//楼舍名字
	// "lyClassId" : "3ab3e37cb86b48b986542fa78e4d0b0e"//楼舍分类编号
}
