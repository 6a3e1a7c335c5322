package byx.hotelmanager_ss.activity;

/**
 * 宿舍卫生扣分小项的页面（智能终端），与 SmallKoufenListActivity 相同。
 */
public class SmallKoufenZyActivity extends SmallKoufenListActivity {
}
