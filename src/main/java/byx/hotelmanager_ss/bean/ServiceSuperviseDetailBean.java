/*
 * Holds one item's detail with its reply, the thread entries in listGt and the images in listMsg.
 * click_rate and thread_rate are ints here, unlike the String versions in
 * ServiceSuperviceListBean, so unset values read 0.
 */
package byx.hotelmanager_ss.bean;

import java.util.List;

public class ServiceSuperviseDetailBean {

	public String replyPerson;
	public String title;
	public String content;
	public String checkType;
	public String studentName;
	public String replyContent;
	public String teachername;
	public String id;
	public int click_rate;
	public String checkDate;
	public int thread_rate;
	public String ftUserName;
	public List<Listgt> listGt;
	public List<Listmsg> listMsg;

	public class Listgt {

		public String praise;
		public String theardcontent;
		public String threadname;
		public String checks_id;
		public String theardtime;
		public String type;
		public String id;
		public String replyid;
	}

	public class Listmsg {

		public String imgUrl;
	}
}
