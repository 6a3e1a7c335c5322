package byx.hotelmanager_ss.activity;

/**
 * 学生的卫生公告，与 HealthBulletinActivity 相同。
 */
public class StuHealthBulletinActivity extends HealthBulletinActivity {
}
