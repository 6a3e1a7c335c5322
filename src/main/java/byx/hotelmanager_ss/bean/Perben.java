package byx.hotelmanager_ss.bean;

/**
 * Only id and name are mapped.
 */
public class Perben {

	public String id;//管理人员主键编号
	public String name;//管理人员名称
	// "id":"93fbdfc142dd4a249de662ae2guand",//管理人员主键编号
	// "createDate":1487493951000,
	// "remarks":"无信息",//备注
	// "userId":"ef06f07dc8da42c1b288739a6f9ef119",//管理人员id
	// "campusName":"8号寝",//校区名称
	// "lservice_repair_management_id":"0c1a88f0f5af49318fe648857bd603e5",//维修管理人员表id
	// "modifyDate":1487493951000,
	// "buildObjectIdName":"8号寝",//构建名称
	// "officePhone":"88888888",//电话
	// "buildObjectId":"43df8b04e8ad441486a4a9f28bbd5d26",//构建id
	// "area_id":"a5eded90df1640acbefd722902ce307d",//宿舍区id
}
