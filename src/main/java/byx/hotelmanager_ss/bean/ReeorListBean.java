package byx.hotelmanager_ss.bean;

/**
 * All fields are text, including the time.
 */
public class ReeorListBean {
	public String studentName;// 学生名字
	public String noBackState;// 未归类型
	public String studentId;//学生id
	public String bjName;// 班级名称
	public String studentSId;// 学生号
	public String nobackTime;// 回去时间
	public String imgUrl;
}
