/*
 * Holds one area record with contact fields and a list of buildings. Each building carries its own
 * charge, telephone and lservice_areas_id.
 */
package byx.hotelmanager_ss.bean;

import java.util.List;

public class RepairAreaBean {
	public String id;//区域维修管理人员主键编号
	public String name;//区域维修管理人员名称
	public String charge; // 主要负责人
	public String createDate;
	public String area_id;//宿舍区id
	public String modifyDate;
	public String remarks; // 备注
	public String telephone; // 主要电话
	public List<Lbuilding> lbuilding;
	/**
	 * Lbuilding is static, unlike the inner classes of the other beans, so its instances can be
	 * created without a RepairAreaBean.
	 */
	public static class Lbuilding {
		public String id ;//":"0a2624aa8446483888776f011534d2ac",
		public String lservice_areas_id ;//":"0a6fd96b2b4a4f95869746094a465831",
		public String bu_no ;//":"dfsdf",
		public String name ;//":"测试楼3",
		public String address ;//":"0",
		public String charge ;
		public String telephone ;//":"88888888",
		public String createDate ;//":1487493951000,
		public String modifyDate ;//":1487493951000,
		public String remarks ;//":"ppp"
	}
}
