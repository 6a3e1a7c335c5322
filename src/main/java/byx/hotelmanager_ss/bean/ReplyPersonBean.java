/*
 * Plain record of one post with its reply data; counters such as click_rate and thread_rate are
 * Strings, not numbers.
 */
package byx.hotelmanager_ss.bean;

public class ReplyPersonBean {

	public String id;
	public String postName;
	public String createtime;
	public String content;
	public String service_name;
	public String title;
	public String click_rate;
	public String thread_rate;
	public String state;
	public String checkType;
	public String createDate;
}
