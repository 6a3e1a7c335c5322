package byx.hotelmanager_ss.bean;

/**
 * Flat record of one late-return entry; every value, including times, is kept as a String exactly
 * as received.
 */
public class GuiDealWithBean {
	public String recordId;//记录Id
	public String studentId;
	public String s_id;//学号
	public String s_name;//学生名字
	public String bjName;//班级
	public String typeName;//晚归类型
	public String passTime;//通过时间
	public String bedinfo;//床位
}
