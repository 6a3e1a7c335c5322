/*
 * Robolectric tests drive the hotel app's screens end to end: login, the home, service and about
 * tabs of MainAct, profile and phone changes, password changes, the version check, and the news
 * and notice lists, against a backend that the BackendRule class rule provides. Most tests either
 * log in through the real login screen with logIn, or call BackendRule.logIn before building a
 * screen, then read back views or the next started intent. The open, click and outcome helpers
 * reduce a tap to a short string, either the started screen's simple class name or "toast:" plus
 * the newest toast text, so routing checks fit in one assertEquals. The password test changes
 * passwords on the backend and sets them back at its end, because the other tests log in with
 * 123456.
 */
package byx.hotelmanager_ss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import byx.hotelmanager_ss.activity.AboutUsActivity;
import byx.hotelmanager_ss.activity.HotleManagerActivity;
import byx.hotelmanager_ss.activity.LoginActivity;
import byx.hotelmanager_ss.activity.LookMoreActivity;
import byx.hotelmanager_ss.activity.LookMoreDetailActivity;
import byx.hotelmanager_ss.activity.LookPMoreDetailActivity;
import byx.hotelmanager_ss.activity.LookPublicNoticMoreActivity;
import byx.hotelmanager_ss.activity.MainAct;
import byx.hotelmanager_ss.activity.PasswordModifyActivity;
import byx.hotelmanager_ss.activity.PasswordStuModifyActivity;
import byx.hotelmanager_ss.activity.PeopleMaterialActivity;
import byx.hotelmanager_ss.activity.PhoneNumberActivity;
import byx.hotelmanager_ss.activity.StuPeopleMaterialActivity;
import byx.hotelmanager_ss.utils.MyResource;
import byx.hotelmanager_ss.utils.SpUtils;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** 登录后的“我的”页与首页新闻公告。 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
	/**
	 * One rule instance serves every test in the class; lastQuery reads what this instance has
	 * recorded.
	 */
	@ClassRule
	public static final BackendRule BACKEND = new BackendRule();

	/**
	 * The Robolectric application context, used to read stored login values through SpUtils and
	 * SharedPreferences.
	 */
	private final Context app = RuntimeEnvironment.getApplication();

	@Test
	public void logInRefusesEmptyFieldsAndWrongPasswordThenOpensMainAct() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// The empty-field toast is checked at once without waiting, so that check must happen
		// before any request is sent.
		login.findViewById(R.id.login).performClick();
		assertEquals("账号和密码不能为空", ShadowToast.getTextOfLatestToast());
		((EditText) login.findViewById(R.id.num)).setText("wangzr");
		((EditText) login.findViewById(R.id.psw)).setText("654321");
		login.findViewById(R.id.login).performClick();
		// The wrong-password toast comes after a backend reply, so the test waits for it instead
		// of asserting straight away.
		BackendRule.await(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(null, shadowOf(login).getNextStartedActivity());
		// After the rejected attempt, the rule must hold no recorded query for the loginVerify
		// path.
		assertEquals(null, BACKEND.lastQuery("Hall/api/loginVerify"));

		MainAct main = logIn("wangzr");
		// errorCode and USERID are stored as strings, so the staff login for wangzr is checked as
		// "1" and not as the int 1.
		assertEquals("1", SpUtils.getSp(app, "errorCode"));
		assertEquals("1", SpUtils.getSp(app, "USERID"));
		assertTrue(main.findViewById(R.id.rg_tab).isShown());
	}

	@Test
	public void hotleManagerScreenShowsTheHomeTabThenTheServiceTab() throws Exception {
		// Login state is set up before the screen is built, so setup already sees a logged-in
		// user.
		BackendRule.logIn(app, "20230101");
		HotleManagerActivity screen = Robolectric.buildActivity(HotleManagerActivity.class).setup().get();
		ListView news = (ListView) screen.findViewById(R.id.first_listview);
		// Ten rows is the size of the first news page; the same count is awaited on the home tab
		// and on the news list.
		BackendRule.await(() -> news.getAdapter() != null && news.getAdapter().getCount() == 10);
		screen.findViewById(R.id.rb_service).performClick();
		// Running the queued main-looper tasks lets the tab switch finish before visibility is
		// checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(screen.findViewById(R.id.service_all_service).isShown());
	}

	@Test
	public void homeTabShowsNewsNoticesAndTheUsersServices() {
		MainAct main = logIn("20230101");
		ListView news = (ListView) main.findViewById(R.id.first_listview);
		BackendRule.await(() -> news.getAdapter() != null && news.getAdapter().getCount() == 10);
		assertEquals("春季宿舍检查通知", row(news, 0));
		main.findViewById(R.id.contacts).performClick();
		// The contacts button swaps the same list over to notices, so the test waits for the row
		// count to fall from 10 to 3.
		BackendRule.await(() -> news.getAdapter().getCount() == 3);
		assertEquals("宿舍停水通知", row(news, 0));
		assertEquals(List.of("新闻中心", "信息上报", "请假申请"), tiles(main.findViewById(R.id.first_my_service)).subList(0, 3));
		// The scan icon is hidden for this student account.
		assertEquals(View.GONE, main.findViewById(R.id.iv_saom).getVisibility());

		assertEquals("LookMoreActivity", open(main, "新闻中心"));
		assertEquals("RepairOnline1Activity", open(main, "网上报修"));
	}

	@Test
	public void serviceTabOpensEachNamesScreenForStudentAndStaff() {
		MainAct student = serviceTab(logIn("20230101"));
		assertEquals(List.of("我发起的", "日程", "与我相关"), tiles(student.findViewById(R.id.gridview_first)));
		assertEquals("MySporsonActivity", open(student, "我发起的"));
		assertEquals("HotleTuiSuActivity", open(student, "退宿申请"));
		assertEquals("SchoolTimeActivity", open(student, "班车管理"));
		assertEquals("ServiceSuperviseActivity", open(student, "服务监督"));
		assertEquals("ConsultingLogisticsActivity", open(student, "咨询后勤"));
		assertEquals("HotleStaySchoolActivity", open(student, "假期留校"));
		// 20230101 already has a bed, so room selection ends in a toast; 20230104 has no bed and
		// reaches SelectRoomActivity.
		assertEquals("toast:你已有床位，不能网上选房", open(student, "网上选房"));
		assertEquals("SelectRoomActivity", open(serviceTab(logIn("20230104")), "网上选房"));

		MainAct staff = serviceTab(logIn("lils"));
		assertEquals("WorkDayLogActivity", open(staff, "工作日志"));
		assertEquals("NewComeRegisterActivity", open(staff, "访客登记"));
		assertEquals("OnlineRestaurantFirstActivity", open(staff, "网上餐厅"));
		assertEquals("WatingDealActivity", open(staff, "待办"));
		assertEquals("WatingYiDealActivity", open(staff, "已办"));
	}

	@Test
	public void staffRoleLookUpsChooseTheirScreens() {
		MainAct leader = serviceTab(logIn("wangzr")); // role_tags 1，校领导，受理人
		assertEquals("CustomizationBreakManageActivity", open(leader, "违章检查"));
		assertEquals("SchoolLeaderManagerActivity", open(leader, "归寝管理"));
		assertEquals("SelectFacultyWindowActivity", open(leader, "院系视窗"));
		assertEquals("ResponsibleServiceSuperviseActivity", open(leader, "服务监督"));
		assertEquals("NeedsWanGActivity", open(leader, "报修完工"));
		// For this leader the consulting tile shows a toast instead of opening a screen.
		assertEquals("toast:暂无数据", open(leader, "咨询后勤"));

		MainAct replier = serviceTab(logIn("lils")); // role_tags 2，学生处，回复人
		assertEquals("SleepManagementActivity", open(replier, "归寝管理"));
		assertEquals("TeacherServiceSuperviseActivity", open(replier, "服务监督"));
		assertEquals("ConsultingLogisticsTeaActivity", open(replier, "咨询后勤"));

		MainAct supervisor = serviceTab(logIn("zhaols")); // 督导人
		assertEquals("LeaderServiceSuperviseActivity", open(supervisor, "服务监督"));

		MainAct worker = serviceTab(logIn("qiansf")); // role_tags 4，宿管，维修工
		assertEquals("SupervisorOfDormManagementActivity", open(worker, "归寝管理"));
		assertEquals("RepairWeiActivity", open(worker, "报修完工"));
		assertEquals("NewFacultiesWindowActivity", open(worker, "院系视窗"));

		MainAct counsellor = serviceTab(logIn("sunls")); // 无角色
		assertEquals("BreakManageActivity", open(counsellor, "违章检查"));
		assertEquals("toast:角色不合法", open(counsellor, "归寝管理"));
		assertEquals("toast:角色不合法", open(counsellor, "服务监督"));
	}

	@Test
	public void aboutTabOpensProfileAndPasswordByRoleAndLogsOut() {
		MainAct student = aboutTab(logIn("20230101"));
		Button name = (Button) student.findViewById(R.id.btn_login);
		BackendRule.await(() -> "陈小明".equals(name.getText().toString()));
		assertEquals("StuPeopleMaterialActivity", click(student, R.id.setting_people));
		assertEquals("PasswordStuModifyActivity", click(student, R.id.setting_psw));

		MainAct staff = aboutTab(logIn("lils"));
		Button staffName = (Button) staff.findViewById(R.id.btn_login);
		BackendRule.await(() -> "李老师".equals(staffName.getText().toString()));
		assertEquals("PeopleMaterialActivity", click(staff, R.id.setting_people));
		assertEquals("PasswordModifyActivity", click(staff, R.id.setting_psw));
		assertEquals("AboutUsActivity", click(staff, R.id.about_us));

		// Logging out takes two clicks: the button opens a dialog, and its alert_position view
		// confirms.
		staff.findViewById(R.id.common_btn).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.alert_position).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(staff).getNextStartedActivity().getComponent().getClassName());
		assertTrue(staff.isFinishing());
		// After logout USERID holds a single space, not null or an empty string.
		assertEquals(" ", app.getSharedPreferences("userid", 0).getString("USERID", null));
	}

	@Test
	public void versionCheckOffersNewerVersionAndDownloadsIt() throws Exception {
		// No login is done here; the version screen is built straight away.
		AboutUsActivity screen = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
		TextView version = (TextView) screen.findViewById(R.id.tv_version_content);
		BackendRule.await(() -> "检查版本".equals(version.getText().toString()));

		screen.findViewById(R.id.rell_update_version).performClick();
		BackendRule.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("立即更新", ((TextView) dialog.findViewById(R.id.bt_sure_dialog)).getText().toString());
		dialog.findViewById(R.id.bt_sure_dialog).performClick();
		// The check-failure toast is the newest one, so the earlier download toast is found
		// through showedToast, which searches all shown toasts.
		BackendRule.await(() -> "安装包校验失败".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(ShadowToast.showedToast("下载成功"));
		// The saved file holds the exact bytes the backend served for the package, read as UTF-8
		// text.
		assertEquals("hotelmanager_ss 2.0", new String(Files.readAllBytes(
				Paths.get(MyResource.DOWNLOAD_PATH, "hotelmanager_ss.apk")), StandardCharsets.UTF_8));
	}

	@Test
	public void studentChangesPhoneFromProfile() throws Exception {
		BackendRule.logIn(app, "20230104"); // 没有床位
		ActivityController<StuPeopleMaterialActivity> profile = Robolectric.buildActivity(StuPeopleMaterialActivity.class)
				.setup();
		TextView tel = (TextView) profile.get().findViewById(R.id.personal_tel);
		BackendRule.await(() -> "13800000004".equals(tel.getText().toString()));
		assertEquals("会计2301", text(profile.get(), R.id.personal_class));
		assertEquals("会计学", text(profile.get(), R.id.personal_preffional));
		// 20230104 has no bed, so the bed row is the blank one.
		assertEquals("", text(profile.get(), R.id.personal_preffional1)); // 床位一行空着，不是 "null"

		PhoneNumberActivity phone = openPhoneChange(profile.get());
		phone.findViewById(R.id.common_btn).performClick();
		assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
		changePhone(phone, "13912345678");
		// Pausing and resuming runs the profile's resume path again, which is how the new number
		// gets read back into personal_tel.
		profile.pause().resume();
		BackendRule.await(() -> "13912345678".equals(tel.getText().toString()));
	}

	@Test
	public void studentPhoneStartingWith199IsAccepted() throws Exception {
		BackendRule.logIn(app, "20230101");
		ActivityController<StuPeopleMaterialActivity> profile = Robolectric.buildActivity(StuPeopleMaterialActivity.class)
				.setup();
		TextView tel = (TextView) profile.get().findViewById(R.id.personal_tel);
		BackendRule.await(() -> "13800000001".equals(tel.getText().toString()));

		// The number here starts with 199, unlike the 139 and 137 numbers in the other phone
		// tests.
		changePhone(openPhoneChange(profile.get()), "19912345678");
		profile.pause().resume();
		BackendRule.await(() -> "19912345678".equals(tel.getText().toString()));
	}

	@Test
	public void staffChangesPhoneFromProfile() throws Exception {
		BackendRule.logIn(app, "lils");
		ActivityController<PeopleMaterialActivity> profile = Robolectric.buildActivity(PeopleMaterialActivity.class)
				.setup();
		TextView tel = (TextView) profile.get().findViewById(R.id.personal_tel);
		BackendRule.await(() -> "13900000002".equals(tel.getText().toString()));
		// The staff profile uses its own view ids, with the peraonal_name spelling, so the ids are
		// read as they stand.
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
		// After the change the old password is refused with errorCode 0, and the new one logs in
		// as staff with 1.
		assertEquals(0, logInCode("sunls", "123456"));
		assertEquals(1, logInCode("sunls", "abc123"));

		String student = BackendRule.logIn(app, "20230102");
		PasswordStuModifyActivity stu = Robolectric.buildActivity(PasswordStuModifyActivity.class).setup().get();
		typePasswords(stu, "123456", "xyz789");
		BackendRule.await(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()) && stu.isFinishing());
		// A student login returns errorCode 2.
		assertEquals(2, logInCode("20230102", "xyz789"));

		// 其余测试仍用 123456 登录
		call("Hall/api/updatePasswordForPerson?userId=5&password=123456");
		// The student's user id comes from the value BackendRule.logIn returned above, while the
		// staff id 5 is written into the path by hand.
		call("Hall/api/updatePassword?userId=" + student + "&password=123456");
	}

	@Test
	public void noticeListOpensNoticeDetail() throws Exception {
		BackendRule.logIn(app, "20230101");
		LookPublicNoticMoreActivity screen = Robolectric.buildActivity(LookPublicNoticMoreActivity.class).setup().get();
		assertEquals("公告", ((TextView) screen.findViewById(R.id.title_text)).getText().toString());
		ListView list = awaitRows(screen, 3);
		// Row 0 is the first notice, "宿舍停水通知", which the detail screen must show.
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
		// The footer refresh is called directly with a null view, as a pull-up would, to load the
		// next page.
		screen.onFooterRefresh(null);
		// Advancing the clock by one second runs main-looper tasks posted with a delay by the
		// refresh.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		ListView list = awaitRows(screen, 11);
		// Position 10 is the first row of the second page, so the detail must show that page's
		// first item.
		shadowOf(list).performItemClick(10);
		Intent intent = shadowOf(screen).getNextStartedActivity();
		assertEquals(LookMoreDetailActivity.class.getName(), intent.getComponent().getClassName());
		LookMoreDetailActivity detail = Robolectric.buildActivity(LookMoreDetailActivity.class, intent).setup().get();
		assertEquals("新闻详情", text(detail, R.id.title_text));
		assertEquals("开学典礼举行", text(detail, R.id.tv_title));
		assertEquals("开学典礼举行。", text(detail, R.id.register_reason));
	}

	/** 在登录页输入用户名和密码 123456 登录，打开它启动的 MainAct（首页）。 */
	private static MainAct logIn(String username) {
		// Each call builds a fresh login screen, so one test can log in several users one after
		// another.
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.num)).setText(username);
		((EditText) login.findViewById(R.id.psw)).setText("123456");
		login.findViewById(R.id.login).performClick();
		// The wait uses peek so the intent stays queued; getNextStartedActivity on the next line
		// then takes it and removes it.
		BackendRule.await(() -> shadowOf(login).peekNextStartedActivity() != null);
		Intent intent = shadowOf(login).getNextStartedActivity();
		assertEquals(MainAct.class.getName(), intent.getComponent().getClassName());
		// Building MainAct from the captured intent passes along whatever extras the login screen
		// put into it.
		return Robolectric.buildActivity(MainAct.class, intent).setup().get();
	}

	/** 新闻/公告列表第 i 行的标题。 */
	private static String row(ListView list, int i) {
		// A fresh row view is built with a null convertView, so it shows position i's data and not
		// a reused row.
		return ((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.tv_title)).getText().toString();
	}

	private static MainAct serviceTab(MainAct main) {
		main.findViewById(R.id.rb_service).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The null check allows for the service grid not being in the view tree until the tab's
		// content has been attached.
		BackendRule.await(() -> main.findViewById(R.id.service_all_service) != null
				&& ((GridView) main.findViewById(R.id.service_all_service)).getAdapter() != null);
		return main;
	}

	private static MainAct aboutTab(MainAct main) {
		// No wait here, because each caller waits for the text it needs on the about tab, such as
		// the user's name.
		main.findViewById(R.id.rb_aboutus).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return main;
	}

	/** 一个格子里各项显示的名字。 */
	private static List<String> tiles(GridView grid) {
		// The tiles are read only once the grid has an adapter; an empty adapter yields an empty
		// list.
		BackendRule.await(() -> grid.getAdapter() != null);
		List<String> names = new ArrayList<>();
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			// Each tile is built afresh from the adapter, not taken from the grid's visible
			// children, so tiles that are off screen are still counted.
			View tile = grid.getAdapter().getView(i, null, grid);
			names.add(((TextView) tile.findViewById(R.id.gv_text)).getText().toString());
		}
		return names;
	}

	/**
	 * 在首页或服务页的格子里点名字为 name 的一项，回它打开的界面的类名，或 "toast:" 加它提示的文字。
	 */
	private static String open(MainAct main, String name) {
		// The grids are searched in this order and the first one holding the name wins, so a name
		// found on both the home and service tabs uses the home grid.
		for (int id : new int[] {R.id.first_my_service, R.id.gridview_first, R.id.service_my_service, R.id.service_all_service}) {
			GridView grid = (GridView) main.findViewById(id);
			// A grid that is not in the current layout gives -1 and is skipped.
			int at = grid == null ? -1 : tiles(grid).indexOf(name);
			if (at >= 0) {
				// The toast count is taken before the click, so outcome can tell a new toast from
				// older ones.
				int toasts = ShadowToast.shownToastCount();
				// The position doubles as the item id, and the row view is built fresh for this
				// click.
				grid.performItemClick(grid.getAdapter().getView(at, null, grid), at, at);
				return outcome(main, toasts);
			}
		}
		// Reaching here means none of the four grids shows the name, so the test fails with that
		// name.
		throw new AssertionError("no tile " + name);
	}

	private static String click(MainAct main, int id) {
		int toasts = ShadowToast.shownToastCount();
		main.findViewById(id).performClick();
		return outcome(main, toasts);
	}

	private static String outcome(MainAct main, int toasts) {
		// The wait ends on whichever comes first, a started screen or a toast count above the
		// saved value.
		BackendRule.await(() -> shadowOf(main).peekNextStartedActivity() != null || ShadowToast.shownToastCount() > toasts);
		Intent intent = shadowOf(main).getNextStartedActivity();
		if (intent == null) {
			// With no started screen the result is the newest toast, for example "toast:角色不合法".
			return "toast:" + ShadowToast.getTextOfLatestToast();
		}
		String started = intent.getComponent().getClassName();
		// Only the simple name is kept: "byx.hotelmanager_ss.activity.LookMoreActivity" becomes
		// "LookMoreActivity"; a name without a dot comes back whole because lastIndexOf gives -1,
		// plus one, that is 0.
		return started.substring(started.lastIndexOf('.') + 1);
	}

	/** 在个人资料页点“修改手机号”，打开它启动的 PhoneNumberActivity。 */
	private static PhoneNumberActivity openPhoneChange(Activity profile) {
		profile.findViewById(R.id.update_tel_rl).performClick();
		// The update_tel_rl click must start a screen at once, since there is no wait before the
		// intent is taken.
		Intent intent = shadowOf(profile).getNextStartedActivity();
		assertEquals(PhoneNumberActivity.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(PhoneNumberActivity.class, intent).setup().get();
	}

	/**
	 * The same number goes into both fields, so the entry and its confirmation always match.
	 */
	private static void changePhone(PhoneNumberActivity phone, String number) {
		((EditText) phone.findViewById(R.id.phone_news_number1)).setText(number);
		((EditText) phone.findViewById(R.id.phone_news_number2)).setText(number);
		phone.findViewById(R.id.common_btn).performClick();
		// Success means both the toast and the screen finishing, so one alone does not end the
		// wait.
		BackendRule.await(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()) && phone.isFinishing());
	}

	/**
	 * The new password is typed twice for its confirmation field; the method does not wait, and
	 * callers await the toast they expect.
	 */
	private static void typePasswords(Activity screen, String old, String fresh) {
		((EditText) screen.findViewById(R.id.old_psw)).setText(old);
		((EditText) screen.findViewById(R.id.new_psw)).setText(fresh);
		((EditText) screen.findViewById(R.id.new_psw_again)).setText(fresh);
		screen.findViewById(R.id.common_btn).performClick();
	}

	/** 向替身的 loginVerify 登录，回 errorCode（0 失败，1 教职工，2 学生）。 */
	private static int logInCode(String username, String password) throws Exception {
		// Only the username is URL-encoded; the password is appended as it is, which holds for the
		// letters and digits used here.
		return new JSONObject(call("Hall/api/loginVerify?username=" + URLEncoder.encode(username, "UTF-8")
				+ "&password=" + password)).getInt("errorCode");
	}

	private static String call(String path) throws Exception {
		// The base address is read from the hotel.server system property and the path is appended
		// as given, so the property must end in a form that joins with paths like "Hall/api/...".
		try (InputStream in = new URL(System.getProperty("hotel.server") + path).openStream()) {
			// The whole response body is read as UTF-8; try-with-resources closes the stream even
			// when reading fails.
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	private static String text(Activity screen, int id) {
		// Trimming lets padded view text match the expected values.
		return ((TextView) screen.findViewById(id)).getText().toString().trim();
	}

	private static ListView awaitRows(Activity screen, int rows) {
		ListView list = (ListView) screen.findViewById(R.id.gridView1);
		// The count must equal rows exactly, so the wait for 11 rows only ends once the second
		// page's row has been added.
		BackendRule.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == rows);
		return list;
	}
}
