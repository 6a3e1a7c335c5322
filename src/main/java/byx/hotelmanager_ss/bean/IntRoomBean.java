package byx.hotelmanager_ss.bean;

import java.util.List;

/**
 * A room with the students listed in it.
 */
public class IntRoomBean {
	public String roomInfo; // 房间名称
	public String buildName; // 楼宇名称
	public String floorNum; // 楼层号
	public String areaName; // 校区名称
	public String roomName; // 房间号
	/**
	 * Status codes are text; some are plain digits and one is a long ID, so compare them as exact
	 * strings.
	 */
	public String roomSta; // 房间状态 b0eee69e691a42ea99680eae329310c0 入住 4 预留椅子 0 空调 其他色
							// 3 锁舍 其他色
	public List<StuRoomlist> list;

	/**
	 * Repeats the room's area, building and floor so each entry can be shown on its own.
	 */
	public class StuRoomlist {
		public String floorNum;// 楼层名称
		public String buildName;// 楼宇名称
		public String areaName;// 校区名称
		public String id;
		public String s_id;// 学号
		public String studentName;// 学生名字
		public String roomName;// 房间号
		public String bedName;// 床位号
		public String organizeName;// 组织名称
		public String roomInfo;// 房间号
		public String roomBz;// 房间名称
		public String img_url;
		/**
		 * Uses the same bed-state codes as ImgBean and KongBedBean.
		 */
		public String state;// 床位使用 1 已使用 0 空床位 2 空调床位 3 留床 4 预留床位 5 休学 7 失联处理
	}

}
