package byx.hotelmanager_ss.bean;

/**
 * Both fields are Strings; state is compared as text against the codes below.
 */
public class ImgBean {
	public String bedName;
	/**
	 * Code 6 is not in this list, so treat any unlisted value as unknown.
	 */
	public String state;// 床位使用 1 已使用 0 空床位 2 空调床位 3 留床 4 预留床位 5 休学 7 失联处理 (已使用bean 色：
						// #20a0ff 边框：#20a0ff) (空床位、空调、留床、预留、休学、失联处理 bean 色：#eee
						// 边框：#ccc)

}
