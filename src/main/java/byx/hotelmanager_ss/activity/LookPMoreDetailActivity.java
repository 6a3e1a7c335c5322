/*
 * Notice detail screen: same extras and layout; only the heading differs.
 */
package byx.hotelmanager_ss.activity;

/**
 * 公告详情：与新闻详情一样显示列表传来的一条，只是标题不同。
 */
public class LookPMoreDetailActivity extends LookMoreDetailActivity {

	@Override
	protected String titleName() {
		return "公告详情";
	}
}
