/*
 * Holds one label's id and name, with no other fields or logic.
 */
package byx.hotelmanager_ss.bean;

public class LableBean {
	public String littleId; // 主键ID
	public String littleName; // 名称
}
