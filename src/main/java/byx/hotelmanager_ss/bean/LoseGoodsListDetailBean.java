package byx.hotelmanager_ss.bean;

import java.util.List;

/**
 * Full details for a lost-goods item.
 */
public class LoseGoodsListDetailBean {
	public String id;
	public String goodsId;
	public String title;
	/**
	 * States "1" to "7", compared as text.
	 */
	public String state;// 发布所处状态 1-待审核 2-已通过 3-待认领 4-已领取 5-已取消 6-已处理 7-未通过
	public String found_data;// 捡到物品时间
	public String receive_id;// 招领点
	public String receive_data;// 领取时间
	public String place_data;// 地点时间
	public String receive_place_id;// 领取场所
	public String release_source;// 发布来源
	public String contactPerson;// 联系人
	public String contactPhone;// 联系电话
	public String place; // 地址
	public String contactAddress; // 联系人地址
	public String goodsDescription;// 物品描述
	public String contactPerson_id; // 联系人
	public String removed_person;// 处理人
	public String removed_date;// 处理时间
	public String auditPerson;// 审核人
	public String auditDate;// 审核时间
	public String createDate;
	public String modifyDate;
	/**
	 * lostname, lostnumber and type are three separate fields, despite the same note on each.
	 */
	public String lostname;// 物品名类型
	public String lostnumber;// 物品名类型
	public String type;// 物品名类型
	public String audit_opinion;// 驳回原因
	/**
	 * May be null; each entry wraps one path.
	 */
	public List<ImgList> imgList;

	public class ImgList {
		public String imgUrl;
	}
}
