/*
 * Holds two lists: students as id and stuName pairs, and assets as id and name pairs with an
 * isChecked flag that starts false.
 */
package byx.hotelmanager_ss.bean;

import java.util.List;

public class PubAndPer {

	public List<Liststu> listStu;
	public List<Listassets> listAssets;
	public class  Liststu{
		public String id;
		public String stuName;
	}
	public class Listassets{
		public String assetsId;
		public String assetsName;
		public boolean isChecked;
	}
	/*
	 * "id":"85ee0d6f0c314a58a3e86ead52deb9c6",
"stuName":"测试1号"
	 */
}
