package byx.hotelmanager_ss.bean;

import java.util.List;

/**
 * All values are Strings; f_remark holds HTML.
 */
public class PubFenDetails {

	public String f_input_time;
	public String allinfo;
	/**
	 * Text; parse it before summing.
	 */
	public String f_total_point;
	public String f_address;
	public String f_floornum;
	public String f_remark;
	public String f_dock_content;
	public String f_img_url;
	/**
	 * A list of paths next to the single f_img_url.
	 */
	public List<String> listPicture;
	//html格式：f_remark

	/**
	 * "f_floornum":"3", "allinfo":"高标准通过:" +
	 * "床单被罩洗晒及时、干净无异味    1分" + "物品摆放整齐，不乱丢乱放   1分" +
	 * "地面清洁、无垃圾杂物、被罩、枕头没乱丢     1分" + "有澡盆宿舍澡盆摆放规范       1分" +
	 * "被罩颜色为学校统一的颜色 ，无穿戴制服现象           1分" + "宿舍门口定制姓名条上门框 1分" +
	 * "不躺向导布、无私拉电线、做饭等违章电器 3分" + "网线插座不能挪位置、想想无明显磨损            1分"
	 * + "地面(含阳台）保持干净无垃圾杂物      1分" + "所有物品垃圾不能私自往窗外扔 3分" +
	 * "被罩、枕头、擦手巾、清洗用具、清洁用具干净无毒     1分" +
	 * "铁脸盆、拖把等生活用品按要求洗晒干净，不乱摆乱放            1分" +
	 * "被子颜色不混合搭配，叠放整齐     1分" + "寝室内不聚众看电视、上网、打游戏等  3分" +
	 * "违规上床（背包、行李、水果刀、纸刀、剪刀、眉刀、化妆工具、蛤蟆镜、化妆盒、蒸盒、皮篮子、皮箱子、杂物） 1分" +
	 * "上下铺床边杂物高挂靠墙码放贴墙统一平整       1分" + "叠被要求：被罩褂子需明晰，枕头不乱扔 1分" +
	 * "内阳台、外阳台、空调下面窗帘盒不许放脏衣服、毛巾、枕头、被罩、杂物等 1分" +
	 * "磁拖鞋夏天训练鞋换季整理、包包标签不脱落、被罩拉链不开口      1分" +
	 * "寝室内粘贴画面尺寸及配饰符合标准要求       1分" +
	 * "不得在寝室房间容纳多人或作为小厨房，不能在厨房地面立灶立炉 3分" +
	 * "日光灯、荧光灯安装蚊虫挡板、罩笼、包扎、装修符合标准不能在寝室安装地板砖    3分" +
	 * "犯规用水不吐痰、雨天执帘关窗，人走后及时拖地甩干       1分" +
	 * "床上包着的物品（枕头、下来物等）要保持好无毛发、无尘土、无虫子、无油渍     1分" +
	 * "桌上包着的物品摆放有序、规范、整齐、无生锈等现象      1分" +
	 * "床下：除水盆牙缸可放床下，其余物品一律叠放柜下。床底下不能有灰头土脸      1分" +
	 * "柜子物品摆放整齐，阳台等打扫干净。墙壁、天花板及门窗干净      1分" 
	 *  "f_remark":"<p>备注备注</p>"
	 *
	 */
}
