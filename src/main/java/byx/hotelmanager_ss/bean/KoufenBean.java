/*
 * Holds a result code, a message, a total kept as a String, and a list of id and name label pairs.
 */
package byx.hotelmanager_ss.bean;

import java.util.List;

public class KoufenBean {
	public String errorcode;//errorCode
	public String errormessage;//errorMessage
	public String totalpoint;//totalPoint扣分个数
	public List<KouList> list;
	public class KouList{
		public String id;//标签ID
		public String name;//标签name
	}
}
