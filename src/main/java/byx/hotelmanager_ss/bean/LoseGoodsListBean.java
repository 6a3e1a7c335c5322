package byx.hotelmanager_ss.bean;

import java.util.List;

/**
 * One list row; the images come as a list of small objects.
 */
public class LoseGoodsListBean {
	public String id;
	public String title;//名称
	public String type;//标签
	public String place;//地点
	public String createDate;//时间
	public String goodsDescription;//描述
	public String contactPerson;//联系人
	public String contactPhone;//联系电话
	/**
	 * May be null when there are no images.
	 */
	public List<Imglist> imgList;//图片
	public class Imglist {
		public String imgUrl;
	}
}

/*
	 * "id": "1a226c4605da4374bbf2571ba30ae298", "title": "金力钥匙",
	 * 
	 * "place": "C区宿舍","createDate":
	 * "2017-05-18 10:34:51",
	 * 
	 * "goodsDescription": "金力钥匙, 蓝色, 2把"
	 */
