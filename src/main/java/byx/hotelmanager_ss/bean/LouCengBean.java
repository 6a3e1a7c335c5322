package byx.hotelmanager_ss.bean;

/**
 * Only id and name are mapped; the other fields in the sample are not stored.
 */
public class LouCengBean {

	public String id;// 主键编号
	public String name;// 楼层列表
	// "id":"5aefc11c196d4b508363dfe2917c57a9", //主键编号
	// "floorNameId":"0d8e65b813c743d38f0656ee41d6e357", //宿舍区议列表编号
	// "floorSortId":"601e18a89b5f4a41a60d9b0420af4b87", //楼宇列表分类
	// "floorNum":"1", //楼层号
	// "floorName":"1楼", //楼层名称
	// "createUser":null, //创建用户
	// "createData":null //创建时间
	// "isDef": false //是否为默认楼宇列表分类 默认为 0
}
