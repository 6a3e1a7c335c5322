package byx.hotelmanager_ss.bean;

/**
 * One key-loan record for a student.
 */
public class KeyDetailBean {
	public String id;
	public String createDate;// 入库时间
	public String studentId;// 登记人id
	public String studentName;// 登记人姓名
	public String studentCode;// 登记人学号
	public String studentMobile;// 登记人电话
	public String portrait_url;// 登记人头像url
	public String addPerson;// 添加人
	public String updatePerson;// 修改人
	public String bedinfo;// 楼号楼层号房号床号
	public String classinfo;// 班级信息
	/**
	 * keyDate and backDate are separate times; backDate may be empty until the key is returned.
	 */
	public String keyDate;// 钥匙取出时间
	public String backDate;// 钥匙领回时间
	/**
	 * Compare state as text: "1", "2" or "3".
	 */
	public String state;//钥匙状态  1 已领取  2 已拿回  3 已过期
	public String remarks;//备注
	public String modifyDate;
	public String imgUrl;
}
