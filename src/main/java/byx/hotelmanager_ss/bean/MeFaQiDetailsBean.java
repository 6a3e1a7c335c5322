package byx.hotelmanager_ss.bean;

/**
 * All values, including fordays, are Strings.
 */
public class MeFaQiDetailsBean {
	public String s_name;//名字咯~
	public String outResource;//合并回去
	public String reason;//理由~
	public String imgUrl;//图片路径
	public String applyTime;//申请时间日期
	public String fordays;//请假天数
	public String endDate;//归来时间
	public String roomInfo;//房间信息
	public String s_id;//学生id
	/**
	 * Codes are compared as text: "1" or "2".
	 */
	public String askType; //询问类型 1 询问单  2 离校（假）
	public String stuId;
	public String leaveDate;//离校时间
	public String classInfo;//班级信息
	public String applyState;//申请状态
}
