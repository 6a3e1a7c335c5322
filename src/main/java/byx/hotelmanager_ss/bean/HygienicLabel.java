/*
 * Holds one major item with its list of minor labels, each a littleId and littleName pair.
 */
package byx.hotelmanager_ss.bean;

import java.util.List;

public class HygienicLabel {
	
	public String id;//大项主键ID
	public String bigName;//大项名称
	public List<Label> socorelabel;
	public class Label{
		public String littleId;//"littleId":"cd8ec3697e4e496a924fd02d7f353a0d",
		public String littleName;//"littleName":"桌面"
	}
}
