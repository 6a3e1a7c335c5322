/*
 * Holds an area's totals and a list of per-building entries. Every count is kept as a String, so
 * sums or comparisons need parsing first.
 */
package byx.hotelmanager_ss.bean;

import java.util.List;

public class GyWindQu {
	public String areaId;//区域ID 
	public String areaName;//区域名
	public String lyCount;//楼栋总个数
	public String cwCount;//床位总个数
	public String yxCount;//已消毒房间数
	public String stuYrzCount;//已入住
	public String stuWrzCount;//未入住
	public List<Listly> listLy;
	public class Listly{
		public String buildId;//楼舍id，传buildId的值
		public String buildName;
		public String lyXyrzCount;
		public String lyXwrzCount;
		public String lyXyxCount;
		public String lyXcwCount;
	}
}
