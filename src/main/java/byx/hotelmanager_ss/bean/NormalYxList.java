/*
 * Holds one id and name pair, both Strings, with no logic.
 */
package byx.hotelmanager_ss.bean;

public class NormalYxList {
	public String yxId;
	public String yxName;
	/*"yxName":"9号楼B座",
            "yxId":"4f870792aaa14d259132b6e11333c48e"*/
}
