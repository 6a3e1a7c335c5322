/*
 * Pairs a repair type's String id with its display name.
 */
package byx.hotelmanager_ss.bean;

public class RepairTypeBean {
	public String id;
	public String name;
}
