/*
 * Holds three int counts, each 0 until assigned.
 */
package byx.hotelmanager_ss.bean;

public class PingjiaBean {
	public int goodCount;
	public int badCounnt;
	public int pjCount;//结果
}
