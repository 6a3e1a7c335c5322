package byx.hotelmanager_ss.bean;

/**
 * Only proceId is numeric; the IDs and times are Strings.
 */
public class HeadCheckFragmentBean {

	public String sId;// id
	public String applyTime;// 申请时间
	/**
	 * An int defaults to 0 when the value is missing, so 0 cannot be told apart from an absent
	 * value.
	 */
	public int proceId;// 进行时Id
	public String studentId;// 学生Id
	public String sName;// 学生名字
	public String buildingName;// 楼舍名字
	public String roomId;// 房间代号
	public String roomName;// 房间名称
	public String sex;// 性别
	public String id;// 休假公寓编号
	public String campusName;// 是哪个校区
	/**
	 * A flag kept as text; compare it as a String.
	 */
	public String isapply; // 是否申请过
	public String passTime; // 批准时间

}
