package byx.hotelmanager_ss.bean;

/**
 * count is text; parse it before using it as a number.
 */
public class MyMessageBean {
	public String id;// id
	public String replyName;// 恢复名字
	public String userId;// 用户id
	public String theardcontent;// 主题实体内容
	public String replyid;// 回复id
	public String theardtime;// 论坛时间
	public String count;// 消息条数
	public String title;// 消息关键字
}
