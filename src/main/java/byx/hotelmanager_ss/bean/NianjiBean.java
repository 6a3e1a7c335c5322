package byx.hotelmanager_ss.bean;

/**
 * Only id and name are kept; the group type and the other fields in the sample are not mapped.
 */
public class NianjiBean {
	public String id;//主键编号
	public String name;//机构名字
	// "schoolCode":"2",//学校代码
	// "schoolName":"b6ce1c7176d048e3bb6c99741e057cfa",//学校名称（或 校区代码）
	// "parentId":"d7404ce2f5ba41b1895810e1342ec7bf",//父节点 （院系）
	// "fdyName":"", //辅导员
	// "remarks":"教学班",//
	// "skjsId":0, //班级关联授课教师
	// "id":"c58cf0c71de84c35af88e4cf9400d4e4", //主键编号
	// "name":"1", //机构名称（班级名称）
	// "graId":"304", // 年级ID
	// "isAdd":3, //是否增加(识别唯一操作数据) 1 删除 2 添加 3 维持
	// "groupType":3, //机构类型 1：校区 2：学院 3：班级
}
