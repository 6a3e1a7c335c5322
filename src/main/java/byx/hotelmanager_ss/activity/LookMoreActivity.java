/*
 * Reuses the notice list screen for news by setting its URL, title and detail screen when the
 * object is built.
 */
package byx.hotelmanager_ss.activity;

import byx.hotelmanager_ss.utils.Urls;

/**
 * 新闻中心：新闻列表，下拉刷新、上拉加载下一页，点一条进新闻详情。与公告列表只差地址、标题和详情页。
 */
public class LookMoreActivity extends LookPublicNoticMoreActivity {
	{
		pageUrl = Urls.BASR_NEWS_URL;
		titleName = "新闻";
		detailClass = LookMoreDetailActivity.class;
	}
}
