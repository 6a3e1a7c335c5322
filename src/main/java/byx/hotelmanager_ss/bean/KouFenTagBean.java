package byx.hotelmanager_ss.bean;

import java.io.Serializable;

/**
 * Serializable so it can be passed as a whole object.
 */
public class KouFenTagBean implements Serializable{
	/*"littleName": "上床",
	"totalPoint": "1",
	"littleId": "2314e81a4c514647ad5180aec41b0c5b",
	"cfCount": 0*/
	public String littleId;
	public String littleName;
	/**
	 * Set on the client for selection, not taken from the shown JSON.
	 */
	public boolean isChecked;
	/**
	 * Text such as "1"; parse it before summing.
	 */
	public String totalPoint;//分数
	/**
	 * An int, so it defaults to 0 when missing.
	 */
	public int cfCount;//重复次数
}
