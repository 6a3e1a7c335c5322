package byx.hotelmanager_ss.bean;

/**
 * One entry or exit event.
 */
public class LeaveSchool {
	public String roleName; 
	/**
	 * "1" means in and "2" means out, compared as text.
	 */
	public String state; //状态 1 入校 2 离校
	/**
	 * Epoch milliseconds in text form, for example 1516699383000.
	 */
	public String checkTime; // 时间
}


/*
	 *"sql": "organizeCode,area_id,label_id,".
	 * "detail": [ { "roleName": "张三", "state": "2", "checkTime": 1516699383000 }, {
	 * "roleName": "张三", "state": "1", "checkTime": 1516699325000 } ],
	 * "sextColor": "1", "bjName": "信卫工程", "checkFlag": "1", "imgUrl":
	 * "1507958682346.jpg", "roomInfo": "8号宿舍 - 112", "isWarn": "A32", "isSystem": "1",
	 * "iscady": "0"
	 */
