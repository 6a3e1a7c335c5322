package byx.hotelmanager_ss.bean;

/**
 * Summary row for an issued key; state is kept as text.
 */
public class KeyGoOutBean {
	public String id;
	public String keyDate;// 钥匙领取时间
	public String studentName;// 学生姓名
	public String studentMobile;// 学生电话
	public String bedinfo;// 楼号楼层号房号床号
	public String bedinformation;// 学号班级
	public String state;// 状态
}
