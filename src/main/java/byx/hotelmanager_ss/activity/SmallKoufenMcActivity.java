package byx.hotelmanager_ss.activity;

/**
 * 宿舍卫生扣分小项的页面（欢迎茶），与 SmallKoufenListActivity 相同。
 */
public class SmallKoufenMcActivity extends SmallKoufenListActivity {
}
