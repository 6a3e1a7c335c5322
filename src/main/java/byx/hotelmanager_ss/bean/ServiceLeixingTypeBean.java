/*
 * Pairs a service type's String id with its name.
 */
package byx.hotelmanager_ss.bean;

public class ServiceLeixingTypeBean {
	public String id;
	public String name;
}
