package byx.hotelmanager_ss.bean;

/**
 * Every field is a String, even the point total.
 */
public class JiLuGgBean {
	/**
	 * pubLId:00a7c2fb38804f00b888441ebb6b5483
allinfo:<p>公告测试<br/>测试11111</p>
f_address:null
f_input_time:null
f_total_point:1

	 */
	public String pubLId;
	/**
	 * Holds HTML, for example "<p>...<br/>...</p>".
	 */
	public String allinfo;//处分标题
	public String f_address;//校区
	/**
	 * Shown as "1"; parse it before using it as a number.
	 */
	public String f_total_point;//扣分分数
	public String f_input_time;//发公告时间

}
