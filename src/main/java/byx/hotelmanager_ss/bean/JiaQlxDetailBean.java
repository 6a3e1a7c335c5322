package byx.hotelmanager_ss.bean;

import java.util.List;

/**
 * It has both proceId (String) and proceid (int); Java treats them as separate fields because
 * names are case-sensitive.
 */
public class JiaQlxDetailBean {
	public String imgUrl;
	public String s_sex;// 性别showStudentInfo
	public String bedinfo;// 楼号楼层号房号床号
	public String bjName;// 班级名称
	public String studentName;// 学生名字
	public String endDate;// 结束时间
	public String startDate;// 开始时间
	/**
	 * The String form; the int proceid below is a separate field.
	 */
	public String proceId;// 流程
	public String rejectReason; // 拒绝原因
	public String sId;
	public String holidayName;// 离校时返回的名字
	public String enterCard;// 学校准进校回去的时间
	public String applyTime;// 申请时间
	public String id;// 申请流程图
	public String applyResource; // 申请资源
	public String yxName;// 学院名字
	public String zyName;// 专业名字
	/**
	 * An int that defaults to 0 when missing.
	 */
	public int proceid;
	/**
	 * May be null; each step carries a role, an int id and a text state.
	 */
	public List<Steplist> stepList;

	public class Steplist {
		public String roleName;
		public int id;
		public String state;
	}

}
