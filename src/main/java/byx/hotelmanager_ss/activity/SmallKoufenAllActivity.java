package byx.hotelmanager_ss.activity;

/**
 * 宿舍卫生扣分小项的页面（整体效果），与 SmallKoufenListActivity 相同。
 */
public class SmallKoufenAllActivity extends SmallKoufenListActivity {
}
