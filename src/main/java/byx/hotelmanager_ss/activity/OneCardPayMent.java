package byx.hotelmanager_ss.activity;

/**
 * 一卡通信息：首页“一卡通”、服务页“一卡通信息”打开的就是一卡通消费记录（Urls.ONE_CARD），
 * 即 ShoppingHistoryActivity，换了个名字。
 */
public class OneCardPayMent extends ShoppingHistoryActivity {
}
