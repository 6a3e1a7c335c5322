package byx.hotelmanager_ss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import byx.hotelmanager_ss.activity.AboutUsActivity;
import byx.hotelmanager_ss.activity.LookMoreActivity;
import byx.hotelmanager_ss.activity.LookMoreDetailActivity;
import byx.hotelmanager_ss.activity.LookPMoreDetailActivity;
import byx.hotelmanager_ss.activity.LookPublicNoticMoreActivity;
import byx.hotelmanager_ss.activity.PasswordModifyActivity;
import byx.hotelmanager_ss.activity.PasswordStuModifyActivity;
import byx.hotelmanager_ss.activity.PeopleMaterialActivity;
import byx.hotelmanager_ss.activity.PhoneNumberActivity;
import byx.hotelmanager_ss.activity.StuPeopleMaterialActivity;
import byx.hotelmanager_ss.utils.MyResource;

import com.example.hotelmanager_ss.R;

import org.json.JSONObject;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

/** 登录后的“我的”页与首页新闻公告（区域 1、2）。 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@ClassRule
	public static final BackendRule BACKEND = new BackendRule();

	private final Context app = RuntimeEnvironment.getApplication();

	@Test
	public void versionCheckOffersNewerVersionAndDownloadsIt() throws Exception {
		AboutUsActivity screen = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
		TextView version = (TextView) screen.findViewById(R.id.tv_version_content);
		BackendRule.await(() -> "检查版本".equals(version.getText().toString()));

		screen.findViewById(R.id.rell_update_version).performClick();
		BackendRule.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("立即更新", ((TextView) dialog.findViewById(R.id.bt_sure_dialog)).getText().toString());
		dialog.findViewById(R.id.bt_sure_dialog).performClick();
		BackendRule.await(() -> "安装包校验失败".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(ShadowToast.showedToast("下载成功"));
		assertEquals("hotelmanager_ss 2.0", new String(Files.readAllBytes(
				Paths.get(MyResource.DOWNLOAD_PATH, "hotelmanager_ss.apk")), StandardCharsets.UTF_8));
	}

	@Test
	public void studentChangesPhoneFromProfile() throws Exception {
		BackendRule.logIn(app, "20230101");
		ActivityController<StuPeopleMaterialActivity> profile = Robolectric.buildActivity(StuPeopleMaterialActivity.class)
				.setup();
		TextView tel = (TextView) profile.get().findViewById(R.id.personal_tel);
		BackendRule.await(() -> "13800000001".equals(tel.getText().toString()));
		assertEquals("软件2301", ((TextView) profile.get().findViewById(R.id.personal_class)).getText().toString());

		PhoneNumberActivity phone = openPhoneChange(profile.get());
		phone.findViewById(R.id.common_btn).performClick();
		assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
		changePhone(phone, "13912345678");
		profile.pause().resume();
		BackendRule.await(() -> "13912345678".equals(tel.getText().toString()));
	}

	@Test
	public void staffChangesPhoneFromProfile() throws Exception {
		BackendRule.logIn(app, "lils");
		ActivityController<PeopleMaterialActivity> profile = Robolectric.buildActivity(PeopleMaterialActivity.class)
				.setup();
		TextView tel = (TextView) profile.get().findViewById(R.id.personal_tel);
		BackendRule.await(() -> "13900000002".equals(tel.getText().toString()));
		assertEquals("李老师", ((TextView) profile.get().findViewById(R.id.peraonal_name)).getText().toString());
		assertEquals("T002", ((TextView) profile.get().findViewById(R.id.personal_sdid)).getText().toString());
		assertEquals("学生处", ((TextView) profile.get().findViewById(R.id.personal_faculty)).getText().toString());

		changePhone(openPhoneChange(profile.get()), "13712345678");
		profile.pause().resume();
		BackendRule.await(() -> "13712345678".equals(tel.getText().toString()));
	}

	@Test
	public void passwordChangeRefusesWrongOldPasswordAndNewOneLogsIn() throws Exception {
		BackendRule.logIn(app, "sunls");
		PasswordModifyActivity staff = Robolectric.buildActivity(PasswordModifyActivity.class).setup().get();
		staff.findViewById(R.id.common_btn).performClick();
		assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
		typePasswords(staff, "654321", "abc123");
		BackendRule.await(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
		typePasswords(staff, "123456", "abc123");
		BackendRule.await(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()) && staff.isFinishing());
		assertEquals(0, logInCode("sunls", "123456"));
		assertEquals(1, logInCode("sunls", "abc123"));

		String student = BackendRule.logIn(app, "20230102");
		PasswordStuModifyActivity stu = Robolectric.buildActivity(PasswordStuModifyActivity.class).setup().get();
		typePasswords(stu, "123456", "xyz789");
		BackendRule.await(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()) && stu.isFinishing());
		assertEquals(2, logInCode("20230102", "xyz789"));

		// 其余测试仍用 123456 登录
		call("Hall/api/updatePasswordForPerson?userId=5&password=123456");
		call("Hall/api/updatePassword?userId=" + student + "&password=123456");
	}

	@Test
	public void noticeListOpensNoticeDetail() throws Exception {
		BackendRule.logIn(app, "20230101");
		LookPublicNoticMoreActivity screen = Robolectric.buildActivity(LookPublicNoticMoreActivity.class).setup().get();
		assertEquals("公告", ((TextView) screen.findViewById(R.id.title_text)).getText().toString());
		ListView list = awaitRows(screen, 3);
		shadowOf(list).performItemClick(0);
		Intent intent = shadowOf(screen).getNextStartedActivity();
		assertEquals(LookPMoreDetailActivity.class.getName(), intent.getComponent().getClassName());
		LookPMoreDetailActivity detail = Robolectric.buildActivity(LookPMoreDetailActivity.class, intent).setup().get();
		assertEquals("公告详情", text(detail, R.id.title_text));
		assertEquals("宿舍停水通知", text(detail, R.id.tv_title));
		assertEquals("2024-03-02", text(detail, R.id.tv_time));
		assertEquals("后勤处", text(detail, R.id.tv_upload_per));
		assertEquals("3月3日1号楼停水半天。", text(detail, R.id.register_reason));
	}

	@Test
	public void newsListLoadsNextPageAndOpensNewsDetail() throws Exception {
		BackendRule.logIn(app, "lils");
		LookMoreActivity screen = Robolectric.buildActivity(LookMoreActivity.class).setup().get();
		assertEquals("新闻", ((TextView) screen.findViewById(R.id.title_text)).getText().toString());
		awaitRows(screen, 10);
		screen.onFooterRefresh(null);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		ListView list = awaitRows(screen, 11);
		shadowOf(list).performItemClick(10);
		Intent intent = shadowOf(screen).getNextStartedActivity();
		assertEquals(LookMoreDetailActivity.class.getName(), intent.getComponent().getClassName());
		LookMoreDetailActivity detail = Robolectric.buildActivity(LookMoreDetailActivity.class, intent).setup().get();
		assertEquals("新闻详情", text(detail, R.id.title_text));
		assertEquals("开学典礼举行", text(detail, R.id.tv_title));
		assertEquals("开学典礼举行。", text(detail, R.id.register_reason));
	}

	/** 在个人资料页点“修改手机号”，打开它启动的 PhoneNumberActivity。 */
	private static PhoneNumberActivity openPhoneChange(Activity profile) {
		profile.findViewById(R.id.update_tel_rl).performClick();
		Intent intent = shadowOf(profile).getNextStartedActivity();
		assertEquals(PhoneNumberActivity.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(PhoneNumberActivity.class, intent).setup().get();
	}

	private static void changePhone(PhoneNumberActivity phone, String number) {
		((EditText) phone.findViewById(R.id.phone_news_number1)).setText(number);
		((EditText) phone.findViewById(R.id.phone_news_number2)).setText(number);
		phone.findViewById(R.id.common_btn).performClick();
		BackendRule.await(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()) && phone.isFinishing());
	}

	private static void typePasswords(Activity screen, String old, String fresh) {
		((EditText) screen.findViewById(R.id.old_psw)).setText(old);
		((EditText) screen.findViewById(R.id.new_psw)).setText(fresh);
		((EditText) screen.findViewById(R.id.new_psw_again)).setText(fresh);
		screen.findViewById(R.id.common_btn).performClick();
	}

	/** 向替身的 loginVerify 登录，回 errorCode（0 失败，1 教职工，2 学生）。 */
	private static int logInCode(String username, String password) throws Exception {
		return new JSONObject(call("Hall/api/loginVerify?username=" + URLEncoder.encode(username, "UTF-8")
				+ "&password=" + password)).getInt("errorCode");
	}

	private static String call(String path) throws Exception {
		try (InputStream in = new URL(System.getProperty("hotel.server") + path).openStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString().trim();
	}

	private static ListView awaitRows(Activity screen, int rows) {
		ListView list = (ListView) screen.findViewById(R.id.gridView1);
		BackendRule.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == rows);
		return list;
	}
}
