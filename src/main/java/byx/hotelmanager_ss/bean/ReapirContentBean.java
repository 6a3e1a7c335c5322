package byx.hotelmanager_ss.bean;

/**
 * Counts per repair stage; each is an int that defaults to 0 when missing.
 */
public class ReapirContentBean {
	public int dpjCount;// 待派检
	public int yzdCount;// 已指单
	public int dpgCount;// 待评估
	public int dwgCount;// 待维工
	public int ybhCount;// 已保护
	public int dwxCount;// 待完修
	public int ywgCount;// 已完工
	public int ypjCount;// 已派检
	public int ygqCount;// 已过期
	/**
	 * ypgCount, dshCount and yshCount also default to 0.
	 */
	public int ypgCount;
	public int dshCount;
	public int yshCount;
}
