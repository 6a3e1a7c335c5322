/*
 * One list entry with issuer, content, state and check details; click_rate and thread_rate are
 * Strings here.
 */
package byx.hotelmanager_ss.bean;

public class ServiceSuperviceListBean {

	public String id;
	public String issuer_id;
	public String ftName;
	public String content;
	public String click_rate;
	public String thread_rate;
	public String createDate;
	public String state;
	public String checkType;
	public String checkDate;
	public String release_source;
}
