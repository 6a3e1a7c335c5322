package byx.hotelmanager_ss.activity;

/**
 * 宿舍卫生扣分小项的页面（床上用品），与 SmallKoufenListActivity 相同。
 */
public class SmallKoufenBedActivity extends SmallKoufenListActivity {
}
