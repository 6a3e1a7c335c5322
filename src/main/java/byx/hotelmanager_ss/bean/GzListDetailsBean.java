package byx.hotelmanager_ss.bean;

import java.util.List;

/**
 * f_id is an int here, while GzLookYjBean keeps f_id as a String.
 */
public class GzListDetailsBean {
	public int f_id; //记录编号
	public String f_user_id; //发通知用户编号
	public String f_content; //通知内容
	/**
	 * Several receivers are packed into one String in order, split by the separator described
	 * here.
	 */
	public String f_sendee; //接收者，按屏蔽|先后顺序组织
	public String f_imgurl; //图片路径，按屏蔽 |先后顺序组织
	public String f_inputtime; //登记时间
	/**
	 * Image paths kept as a list, next to the packed f_imgurl String.
	 */
	public List<String> listImgUrl;
}
