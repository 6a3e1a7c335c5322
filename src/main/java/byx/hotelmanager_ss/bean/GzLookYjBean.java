package byx.hotelmanager_ss.bean;

/**
 * Read-only view of one notice; every field is a String.
 */
public class GzLookYjBean {
	public String f_id; //记录编号
	public String sendUserName;//'通知人'
	public String f_content; //通知内容
	public String f_inputtime; //登记时间
}
