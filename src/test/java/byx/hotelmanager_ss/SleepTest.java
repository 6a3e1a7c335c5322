/*
 * Drives the return-to-dorm screens under Robolectric: queries and counts by faculty, class,
 * person and building, warning lists, staff handling of violations, student self-criticisms, and
 * pushes that open screens. Each test logs in, opens a menu or query screen, and follows the chain
 * of started activities with follow. That helper rebuilds the next screen from the intent the
 * previous one actually started, so extras travel as the app sets them. The dates are taken from
 * today, so the expected counts match seed records placed a fixed number of days back. pickRow,
 * pickDate, rows, text and page wrap dialogs, view pagers and list rendering.
 */
package byx.hotelmanager_ss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import byx.hotelmanager_ss.activity.ClassCountDetailsActivity;
import byx.hotelmanager_ss.activity.ComeDealActivity;
import byx.hotelmanager_ss.activity.DealWithActivity;
import byx.hotelmanager_ss.activity.FacultyErrorDetailsActivity;
import byx.hotelmanager_ss.activity.FacultyErrorListActivity;
import byx.hotelmanager_ss.activity.FacultyQueryDetailsActivity;
import byx.hotelmanager_ss.activity.GuiReeorDetailsActivity;
import byx.hotelmanager_ss.activity.HomeApartmentCheckActivity;
import byx.hotelmanager_ss.activity.NewSleepFacultyQueryActivity;
import byx.hotelmanager_ss.activity.PersonalQueryActivity;
import byx.hotelmanager_ss.activity.PersonalSleepingQueryActivity;
import byx.hotelmanager_ss.activity.RepairPingJiaActivity;
import byx.hotelmanager_ss.activity.SleepFacultyQueryActivity;
import byx.hotelmanager_ss.activity.SleepManagementActivity;
import byx.hotelmanager_ss.activity.SleepQueryActivity;
import byx.hotelmanager_ss.activity.SleepingDealActivity;
import byx.hotelmanager_ss.activity.StudentsMessage1Activity;
import byx.hotelmanager_ss.activity.StudentsMessage2Activity;
import byx.hotelmanager_ss.activity.StudentsMessageActivity;
import byx.hotelmanager_ss.activity.WarningActivity;
import byx.hotelmanager_ss.activity.YiDealComitActivity;
import byx.hotelmanager_ss.fragment.DealDetailsActivity;
import byx.hotelmanager_ss.fragment.SchoolLeaderBuildingTolayActivity;
import byx.hotelmanager_ss.fragment.SchoolLeaderLyQueryActivity;
import byx.hotelmanager_ss.fragment.SchoolLeaderManagerActivity;
import byx.hotelmanager_ss.fragment.SchoolLeaderYxTolayActivity;
import byx.hotelmanager_ss.fragment.StuSleepManagementActivity;
import byx.hotelmanager_ss.fragment.SuguanSleepManagerDetails;
import byx.hotelmanager_ss.fragment.SuperDormQueryActivity;
import byx.hotelmanager_ss.fragment.SuperDormSleepRemindActivity;
import byx.hotelmanager_ss.fragment.SupervisorOfDormManagementActivity;
import byx.hotelmanager_ss.fragment.YiDealDetailsActivity;

import com.example.hotelmanager_ss.R;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

/**
 * 归寝：查询与统计（院系、班级、个人、楼宇），预警名单，老师处理违规，学生写检讨，推送打开的页面。
 * 种子记录按天数前推：昨天陈小明晚归、刘小红请假、张伟早出；前天张伟未归、刘小红晚归。
 */
@RunWith(RobolectricTestRunner.class)
public class SleepTest {
	/**
	 * One backend instance is shared by every test in this class.
	 */
	@ClassRule
	public static final BackendRule BACKEND = new BackendRule();

	/**
	 * Computed once when the class loads; the query screens reject the current day, so yesterday
	 * is the latest date that can be queried.
	 */
	private static final LocalDate YESTERDAY = LocalDate.now().minusDays(1);
	private static final LocalDate TWO_DAYS_AGO = LocalDate.now().minusDays(2);

	/**
	 * Role-two faculty query: empty input and the current day are each rejected with a toast.
	 * Yesterday then shows the faculty counts and class rows, and picking another date on the
	 * results page reloads them.
	 */
	@Test
	public void roleTwoFacultyQueryCountsTheFacultyAndItsClasses() throws Exception {
		BackendRule.logIn(RuntimeEnvironment.getApplication(), "lils");
		SleepManagementActivity menu = Robolectric.buildActivity(SleepManagementActivity.class).setup().get();
		menu.findViewById(R.id.ll_sleep_yuanxi).performClick();
		NewSleepFacultyQueryActivity query = follow(menu, NewSleepFacultyQueryActivity.class);
		query.findViewById(R.id.common_btn).performClick();
		// The validation runs before any backend call, so the toast can be read at once.
		assertEquals("请选择院系信息和时间", ShadowToast.getTextOfLatestToast());
		pickRow(query, R.id.seleep_query_faculty_ll, "信息工程学院");
		pickDate(query, R.id.seleep_query_time_ll, LocalDate.now());
		query.findViewById(R.id.common_btn).performClick();
		assertEquals("不能选择当天时间,请选择前一天时间", ShadowToast.getTextOfLatestToast());
		pickDate(query, R.id.seleep_query_time_ll, YESTERDAY);
		query.findViewById(R.id.common_btn).performClick();

		FacultyQueryDetailsActivity faculty = follow(query, FacultyQueryDetailsActivity.class);
		// The counts load asynchronously; three normal returns marks the load as done.
		BackendRule.await(() -> "3".equals(text(faculty, R.id.tv_nomal_count)));
		assertEquals("信息工程学院", text(faculty, R.id.tv_admin));
		// Yesterday has 0 absent, 1 late and 1 flagged in total for this faculty.
		assertEquals(List.of("0", "1", "1"), List.of(text(faculty, R.id.tv_wei_count), text(faculty, R.id.tv_late_count),
				text(faculty, R.id.tv_error_toal_count)));
		ListView classes = faculty.findViewById(R.id.listview);
		assertEquals(List.of("软件2301"), rows(classes, R.id.tv_class));
		assertEquals(List.of("1"), rows(classes, R.id.tv_moring_count)); // 张伟早出
		pickDate(faculty, R.id.llout_brush_time, TWO_DAYS_AGO);
		// Two days ago the faculty has 1 absent and 0 late.
		BackendRule.await(() -> "1".equals(text(faculty, R.id.tv_wei_count)));
		assertEquals("0", text(faculty, R.id.tv_late_count));
	}

	/**
	 * A faculty with nobody flagged shows a total of 0, and tapping the warning row then starts no
	 * activity at all.
	 */
	@Test
	public void leaderFacultyQueryOpensNoWarningListWhenNobodyIsFlagged() throws Exception {
		BackendRule.logIn(RuntimeEnvironment.getApplication(), "wangzr");
		SchoolLeaderManagerActivity menu = Robolectric.buildActivity(SchoolLeaderManagerActivity.class).setup().get();
		menu.findViewById(R.id.ll_sleep_yuanxi).performClick();
		SleepFacultyQueryActivity query = follow(menu, SleepFacultyQueryActivity.class);
		pickRow(query, R.id.seleep_query_faculty_ll, "经济管理学院");
		pickDate(query, R.id.seleep_query_time_ll, YESTERDAY);
		query.findViewById(R.id.common_btn).performClick();
		FacultyQueryDetailsActivity faculty = follow(query, FacultyQueryDetailsActivity.class);
		BackendRule.await(() -> "1".equals(text(faculty, R.id.tv_nomal_count))); // 刘小红请假
		assertEquals("0", text(faculty, R.id.tv_error_toal_count));
		faculty.findViewById(R.id.llout_error_per).performClick();
		// assertNull confirms that no started intent was queued by the tap.
		assertNull(shadowOf(faculty).getNextStartedActivity());
	}

	/**
	 * The return reminder defaults to yesterday, shows one flagged student, leads to the warning
	 * list, and from there to that student's detail.
	 */
	@Test
	public void returnReminderLeadsToTheWarningListAndAStudentsDetail() throws Exception {
		BackendRule.logIn(RuntimeEnvironment.getApplication(), "zhaols");
		SleepManagementActivity menu = Robolectric.buildActivity(SleepManagementActivity.class).setup().get();
		menu.findViewById(R.id.ll_sleep_error).performClick();
		GuiReeorDetailsActivity reminder = follow(menu, GuiReeorDetailsActivity.class);
		BackendRule.await(() -> "1".equals(text(reminder, R.id.tv_error_toal_count)));
		assertEquals("信息工程学院", text(reminder, R.id.tv_admin));
		// The shown date is the ISO yyyy-MM-dd form that LocalDate.toString produces.
		assertEquals(YESTERDAY.toString(), text(reminder, R.id.tv_brush_time));
		reminder.findViewById(R.id.llout_error_per).performClick();
		FacultyErrorListActivity warnings = follow(reminder, FacultyErrorListActivity.class);
		ListView list = warnings.findViewById(R.id.listview);
		BackendRule.await(() -> rows(list, R.id.tv_name).equals(List.of("陈小明")));
		assertEquals(List.of("晚归"), rows(list, R.id.tv_error));
		assertEquals(List.of(YESTERDAY + " 23:40"), rows(list, R.id.tv_time));
		// A null view is enough, because these listeners read only the position.
		list.performItemClick(null, 0, 0);
		FacultyErrorDetailsActivity detail = follow(warnings, FacultyErrorDetailsActivity.class);
		BackendRule.await(() -> "陈小明".equals(text(detail, R.id.tv_name)));
		assertEquals("山东省济南市历下区", text(detail, R.id.tv_address));
		assertEquals("信息工程学院软件2301", text(detail, R.id.tv_yuanxi_class));
	}

	/**
	 * From the class list a flagged student is handled with a written opinion; reloading the class
	 * page then marks the name as handled.
	 */
	@Test
	public void classListHandlesAFlaggedStudent() throws Exception {
		BackendRule.logIn(RuntimeEnvironment.getApplication(), "lils");
		GuiReeorDetailsActivity reminder = Robolectric.buildActivity(GuiReeorDetailsActivity.class).setup().get();
		ListView classes = reminder.findViewById(R.id.listview);
		BackendRule.await(() -> rows(classes, R.id.tv_class).equals(List.of("软件2301")));
		classes.performItemClick(null, 0, 0);
		ClassCountDetailsActivity cls = follow(reminder, ClassCountDetailsActivity.class);
		ListView students = cls.findViewById(R.id.elsetion_list);
		BackendRule.await(() -> rows(students, R.id.tv_counts).equals(List.of("20230101")));
		// The class has 3 people, 0 absent and 1 late.
		assertEquals(List.of("3", "0", "1"), List.of(text(cls, R.id.tv_classperson_count), text(cls, R.id.tv_wei_percount),
				text(cls, R.id.tv_late_count)));
		cls.findViewById(R.id.llout_error_per).performClick();
		Intent warnings = shadowOf(cls).getNextStartedActivity();
		// The warning-list intent carries the class id under the extra key "Id".
		assertEquals("bj1", warnings.getStringExtra("Id"));

		students.performItemClick(null, 0, 0);
		SleepingDealActivity deal = follow(cls, SleepingDealActivity.class);
		BackendRule.await(() -> "陈小明".equals(text(deal, R.id.check_name)));
		assertEquals("晚归", text(deal, R.id.check_break_tv));
		deal.findViewById(R.id.common_btn).performClick();
		// An empty opinion is rejected before any request is made.
		assertEquals("请输入处理意见", ShadowToast.getTextOfLatestToast());
		((EditText) deal.findViewById(R.id.check_reason)).setText("已批评教育");
		deal.findViewById(R.id.common_btn).performClick();
		BackendRule.await(deal::isFinishing);
		assertEquals("处理成功", ShadowToast.getTextOfLatestToast());
		// A new page is built from the original intent so the list is fetched again and shows the
		// handled suffix.
		ClassCountDetailsActivity again = Robolectric.buildActivity(ClassCountDetailsActivity.class, cls.getIntent()).setup().get();
		BackendRule.await(() -> rows(again.findViewById(R.id.elsetion_list), R.id.tv_name).equals(List.of("陈小明(已处理)")));
	}

	/**
	 * A record found by name search is handled, shows up under the handled tab with the handler
	 * and opinion, and is no longer listed when going back to the unhandled tab.
	 */
	@Test
	public void searchedUnhandledRecordIsHandledAndMovesToTheHandledTab() throws Exception {
		BackendRule.logIn(RuntimeEnvironment.getApplication(), "lils");
		SleepManagementActivity menu = Robolectric.buildActivity(SleepManagementActivity.class).setup().get();
		menu.findViewById(R.id.ll_sleep_deal).performClick();
		DealWithActivity deal = follow(menu, DealWithActivity.class);
		BackendRule.await(() -> rows(deal.findViewById(R.id.elsetion_list), R.id.election_name).contains("张伟"));
		pickDate(deal, R.id.llout_screen, TWO_DAYS_AGO);
		// Filtering to two days ago drops the late record, which is dated yesterday.
		BackendRule.await(() -> !rows(deal.findViewById(R.id.elsetion_list), R.id.election_name).contains("陈小明"));

		// llout_query opens the search panel; its results go to a separate list inside llout_ll.
		deal.findViewById(R.id.llout_query).performClick();
		((EditText) deal.findViewById(R.id.check_rname)).setText("张伟");
		deal.findViewById(R.id.tv_query).performClick();
		ListView found = deal.findViewById(R.id.llout_ll).findViewById(R.id.elsetion_list);
		BackendRule.await(() -> rows(found, R.id.election_name).equals(List.of("张伟")));
		assertEquals(List.of("未归"), rows(found, R.id.tv_state));
		found.performItemClick(null, 0, 0);
		SleepingDealActivity form = follow(deal, SleepingDealActivity.class);
		((EditText) form.findViewById(R.id.check_reason)).setText("已联系辅导员");
		form.findViewById(R.id.common_btn).performClick();
		BackendRule.await(form::isFinishing);
		assertEquals("处理成功", ShadowToast.getTextOfLatestToast());

		// The contacts tab switches to the handled list.
		deal.findViewById(R.id.contacts).performClick();
		BackendRule.await(() -> rows(deal.findViewById(R.id.elsetion_list), R.id.election_name).contains("张伟"));
		ListView handled = deal.findViewById(R.id.elsetion_list);
		// The row is found by name, since the test does not assume any order in the handled list.
		handled.performItemClick(null, rows(handled, R.id.election_name).indexOf("张伟"), 0);
		YiDealComitActivity detail = follow(deal, YiDealComitActivity.class);
		BackendRule.await(() -> "已联系辅导员".equals(text(detail, R.id.check_reason)));
		assertEquals("李老师", text(detail, R.id.ed_deal_person));
		// dialUp returns to the unhandled tab. The list view is recreated, so the test first waits
		// for a new view instance and then for its adapter.
		deal.findViewById(R.id.dialUp).performClick();
		BackendRule.await(() -> deal.findViewById(R.id.elsetion_list) != handled);
		BackendRule.await(() -> ((ListView) deal.findViewById(R.id.elsetion_list)).getAdapter() != null);
		assertFalse(rows(deal.findViewById(R.id.elsetion_list), R.id.election_name).contains("张伟"));
	}

	/**
	 * Personal query: the student number and date are required and the current day is rejected.
	 * The counts cover the month from day 1 up to the chosen day.
	 */
	@Test
	public void personalQueryCountsTheMonthUpToTheDay() throws Exception {
		BackendRule.logIn(RuntimeEnvironment.getApplication(), "lils");
		SleepManagementActivity menu = Robolectric.buildActivity(SleepManagementActivity.class).setup().get();
		menu.findViewById(R.id.ll_sleep_person).performClick();
		PersonalQueryActivity query = follow(menu, PersonalQueryActivity.class);
		query.findViewById(R.id.common_btn).performClick();
		assertEquals("学号和时间不能为空", ShadowToast.getTextOfLatestToast());
		((EditText) query.findViewById(R.id.seleep_query_xuehao)).setText("20230101");
		pickDate(query, R.id.seleep_query_time_ll, LocalDate.now());
		query.findViewById(R.id.common_btn).performClick();
		assertEquals("不能选择当天时间,请重新选择时间", ShadowToast.getTextOfLatestToast());
		pickDate(query, R.id.seleep_query_time_ll, YESTERDAY);
		query.findViewById(R.id.common_btn).performClick();
		PersonalSleepingQueryActivity person = follow(query, PersonalSleepingQueryActivity.class);
		BackendRule.await(() -> "陈小明".equals(text(person, R.id.tv_name)));
		// Days 1 through yesterday number YESTERDAY.getDayOfMonth(); one was late, so the rest are
		// normal. For example, if yesterday is the 10th there is 1 late and 9 normal.
		assertEquals(List.of("1", "0", String.valueOf(YESTERDAY.getDayOfMonth() - 1), "有未归"),
				List.of(text(person, R.id.tv_late_count), text(person, R.id.tv_wei_count), text(person, R.id.tv_nomal_count),
						text(person, R.id.tv_state)));
	}

	/**
	 * A student writes a self-criticism for a pending late record; it then shows as handled on the
	 * other tab, with the text and the violation type.
	 */
	@Test
	public void studentWritesASelfCriticismThatMovesToHandled() throws Exception {
		BackendRule.logIn(RuntimeEnvironment.getApplication(), "20230101");
		StuSleepManagementActivity home = Robolectric.buildActivity(StuSleepManagementActivity.class).setup().get();
		ListView pending = home.findViewById(R.id.elsetion_list);
		BackendRule.await(() -> rows(pending, R.id.tv_state).equals(List.of("晚归")));
		// The row content is the record's date and time followed by a fixed request to reflect.
		assertEquals(List.of(YESTERDAY + " 23:40晚归，请同学深刻检讨"), rows(pending, R.id.tv_content));
		pending.performItemClick(null, 0, 0);
		DealDetailsActivity form = follow(home, DealDetailsActivity.class);
		// The phone text arrives with the form's data, so it marks the load as finished.
		BackendRule.await(() -> "电话：13800000001".equals(text(form, R.id.delay_phone)));
		form.findViewById(R.id.common_btn).performClick();
		assertEquals("请填写检讨内容", ShadowToast.getTextOfLatestToast());
		((EditText) form.findViewById(R.id.delay_content)).setText("以后按时归寝");
		form.findViewById(R.id.common_btn).performClick();
		BackendRule.await(form::isFinishing);
		assertEquals("提交成功", ShadowToast.getTextOfLatestToast());

		// rbt_yi_deal switches the home list to handled records.
		home.findViewById(R.id.rbt_yi_deal).performClick();
		BackendRule.await(() -> rows(home.findViewById(R.id.elsetion_list), R.id.tv_state).equals(List.of("已处理")));
		((ListView) home.findViewById(R.id.elsetion_list)).performItemClick(null, 0, 0);
		YiDealDetailsActivity detail = follow(home, YiDealDetailsActivity.class);
		assertEquals("以后按时归寝", text(detail, R.id.delay_content));
		assertEquals("晚归", text(detail, R.id.delay_notify));
	}

	/**
	 * The leader sees per-faculty rows with their sizes and the totals above them. The building
	 * view shows one flagged record in the first building and none in the second.
	 */
	@Test
	public void leaderSeesEveryFacultyAndBuilding() throws Exception {
		BackendRule.logIn(RuntimeEnvironment.getApplication(), "wangzr");
		SchoolLeaderManagerActivity menu = Robolectric.buildActivity(SchoolLeaderManagerActivity.class).setup().get();
		menu.findViewById(R.id.ll_sleep_yx).performClick();
		SchoolLeaderYxTolayActivity faculties = follow(menu, SchoolLeaderYxTolayActivity.class);
		ListView list = faculties.findViewById(R.id.elsetion_list);
		BackendRule.await(() -> rows(list, R.id.tv_class).equals(List.of("信息工程学院", "经济管理学院")));
		assertEquals(List.of("3", "1"), rows(list, R.id.tv_classperson_count));
		// The totals are 3 + 1 = 4 people and 1 late, plus the leader's display name.
		assertEquals(List.of("4", "1", "王主任"), List.of(text(faculties, R.id.tv_classperson_count),
				text(faculties, R.id.tv_late_count), text(faculties, R.id.tv_star_class)));
		menu.findViewById(R.id.ll_louyu_sleep).performClick();
		SchoolLeaderBuildingTolayActivity buildings = follow(menu, SchoolLeaderBuildingTolayActivity.class);
		BackendRule.await(() -> rows(buildings.findViewById(R.id.listview), R.id.tv_class).equals(List.of("1号楼", "2号楼")));
		assertEquals(List.of("1", "0"), rows(buildings.findViewById(R.id.listview), R.id.tv_error_count));
	}

	/** 校领导楼宇查询：选的日期带到详情页。 */
	@Test
	public void leaderBuildingQueryCarriesTheChosenDate() throws Exception {
		// Only the date is picked before querying; the details page has to show that same date.
		BackendRule.logIn(RuntimeEnvironment.getApplication(), "wangzr");
		SchoolLeaderLyQueryActivity query = Robolectric.buildActivity(SchoolLeaderLyQueryActivity.class).setup().get();
		pickDate(query, R.id.seleep_query_time_ll, TWO_DAYS_AGO);
		query.findViewById(R.id.common_btn).performClick();
		SuguanSleepManagerDetails details = follow(query, SuguanSleepManagerDetails.class);
		assertEquals(TWO_DAYS_AGO.toString(), text(details, R.id.tv_class_time));
	}

	/**
	 * A dorm supervisor sees only their own building, both in the reminder and in the building
	 * query, which also requires a building and a date.
	 */
	@Test
	public void dormSupervisorQueriesOnlyTheirBuilding() throws Exception {
		BackendRule.logIn(RuntimeEnvironment.getApplication(), "qiansf");
		SupervisorOfDormManagementActivity menu = Robolectric.buildActivity(SupervisorOfDormManagementActivity.class).setup().get();
		menu.findViewById(R.id.ll_sleep_error).performClick();
		SuperDormSleepRemindActivity remind = follow(menu, SuperDormSleepRemindActivity.class);
		BackendRule.await(() -> rows(remind.findViewById(R.id.listview), R.id.tv_class).equals(List.of("1号楼")));
		assertEquals("3", text(remind, R.id.tv_nomal_count));

		menu.findViewById(R.id.ll_room_query).performClick();
		SuperDormQueryActivity query = follow(menu, SuperDormQueryActivity.class);
		query.findViewById(R.id.common_btn).performClick();
		assertEquals("请选择楼宇信息和时间", ShadowToast.getTextOfLatestToast());
		pickRow(query, R.id.seleep_query_faculty_ll, "1号楼");
		pickDate(query, R.id.seleep_query_time_ll, TWO_DAYS_AGO);
		query.findViewById(R.id.common_btn).performClick();
		SuguanSleepManagerDetails building = follow(query, SuguanSleepManagerDetails.class);
		// Two days ago the building has 3 people, 1 absent, 0 late and 1 flagged, and only the
		// absent student is listed.
		BackendRule.await(() -> "3".equals(text(building, R.id.tv_classperson_allcount)));
		assertEquals(List.of("1", "0", "1"), List.of(text(building, R.id.tv_wei_percount), text(building, R.id.tv_late_count),
				text(building, R.id.tv_error_count)));
		assertEquals(List.of("张伟"), rows(building.findViewById(R.id.elsetion_list), R.id.tv_name));
	}

	/**
	 * The class query leads to a warning list that holds all three seeded students; opening one
	 * shows their pass record and home address.
	 */
	@Test
	public void classQueryLeadsToTheWarningListAndAStudentsPasses() throws Exception {
		HomeApartmentCheckActivity home = classQuery("会计2301", TWO_DAYS_AGO);
		assertEquals(List.of("会计2301", "0.00%", "1人", "1人"), List.of(text(home, R.id.home_apartment_banji),
				text(home, R.id.home_apartment_probab), text(home, R.id.home_apartment_ren), text(home, R.id.home_apartment_number4)));
		home.findViewById(R.id.home_apartment_ren_ll).performClick();
		WarningActivity warnings = follow(home, WarningActivity.class);
		ListView list = warnings.findViewById(R.id.go_listview);
		// containsAll leaves the row order open, so the tap index is looked up by name.
		BackendRule.await(() -> rows(list, R.id.election_name).containsAll(List.of("陈小明", "张伟", "刘小红")));
		list.performItemClick(null, rows(list, R.id.election_name).indexOf("刘小红"), 0);
		StudentsMessageActivity student = follow(warnings, StudentsMessageActivity.class);
		BackendRule.await(() -> "刘小红".equals(text(student, R.id.student_message_name)));
		assertEquals(List.of("西门通道", "进", TWO_DAYS_AGO + " 23:55", "河北省石家庄市长安区"), List.of(
				text(student, R.id.student_pass_number), text(student, R.id.student_pass_dir),
				text(student, R.id.student_pass_time), text(student, R.id.studemt_address)));
	}

	/**
	 * Handling a student from the class query empties the unhandled page, and the record moves to
	 * the handled page with its opinion.
	 */
	@Test
	public void classQueryHandlesAStudentWhoMovesToTheHandledPage() throws Exception {
		HomeApartmentCheckActivity home = classQuery("会计2301", TWO_DAYS_AGO);
		home.findViewById(R.id.home_apartment_ll1).performClick();
		ComeDealActivity deal = follow(home, ComeDealActivity.class);
		BackendRule.await(() -> rows(page(deal, 0), R.id.election_name).equals(List.of("刘小红")));
		assertEquals(List.of("晚归"), rows(page(deal, 0), R.id.come_type));
		page(deal, 0).performItemClick(null, 0, 0);
		StudentsMessage1Activity student = follow(deal, StudentsMessage1Activity.class);
		BackendRule.await(() -> "刘小红".equals(text(student, R.id.student_message_name)));
		((EditText) student.findViewById(R.id.check_reason)).setText("已提醒按时归寝");
		// On this page student_message_method is the submit.
		student.findViewById(R.id.student_message_method).performClick();
		BackendRule.await(student::isFinishing);
		assertEquals("处理成功", ShadowToast.getTextOfLatestToast());

		// A new page from the same intent reloads both pager pages after the handling.
		ComeDealActivity again = Robolectric.buildActivity(ComeDealActivity.class, deal.getIntent()).setup().get();
		BackendRule.await(() -> rows(page(again, 1), R.id.election_yijian).contains("已提醒按时归寝"));
		// An empty list of names means nothing is left unhandled for this class and date.
		assertEquals(List.of(), rows(page(again, 0), R.id.election_name));
		page(again, 1).performItemClick(null, rows(page(again, 1), R.id.election_yijian).indexOf("已提醒按时归寝"), 0);
		StudentsMessage2Activity handled = follow(again, StudentsMessage2Activity.class);
		assertEquals(List.of("刘小红", "已提醒按时归寝"), List.of(text(handled, R.id.student_message_name),
				text(handled, R.id.check_reason)));
	}

	/**
	 * Each notification value from 1 to 3 opens its own screen. Each started intent has to carry
	 * FLAG_ACTIVITY_NEW_TASK and must be able to build its activity.
	 */
	@Test
	public void pushNotificationsOpenTheirScreens() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		String[] screens = {StuSleepManagementActivity.class.getName(), NewSleepFacultyQueryActivity.class.getName(),
				RepairPingJiaActivity.class.getName()};
		for (int value = 1; value <= 3; value++) {
			// The push library's opened-notification action, limited to this package; the extra is
			// a JSON object whose extraParm holds the value as a string.
			Intent push = new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED").setPackage(app.getPackageName())
					.putExtra("cn.jpush.android.EXTRA", "{\"extraParm\":\"" + value + "\"}");
			app.sendBroadcast(push);
			// Idling the main looper runs the broadcast receiver before the started intent is
			// read.
			shadowOf(android.os.Looper.getMainLooper()).idle();
			Intent opened = shadowOf(app).getNextStartedActivity();
			assertEquals(screens[value - 1], opened.getComponent().getClassName());
			// Android requires NEW_TASK when an activity is started from a non-activity context
			// such as a receiver.
			assertTrue((opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
			// Building with the received intent checks that each screen can be set up from it.
			Robolectric.buildActivity(Class.forName(screens[value - 1]).asSubclass(Activity.class), opened).setup();
		}
	}

	/** 归寝查询（没有页面打开它）：院系、班级、日期都要选，查出的班级页。 */
	private static HomeApartmentCheckActivity classQuery(String className, LocalDate date) throws Exception {
		// No screen starts this query, so it is built directly. The asserts between the steps
		// check that the validation goes faculty first, then class, then time.
		BackendRule.logIn(RuntimeEnvironment.getApplication(), "lils");
		SleepQueryActivity query = Robolectric.buildActivity(SleepQueryActivity.class).setup().get();
		query.findViewById(R.id.common_btn).performClick();
		assertEquals("请选择院系", ShadowToast.getTextOfLatestToast());
		pickRow(query, R.id.seleep_query_faculty_ll, "经济管理学院");
		query.findViewById(R.id.common_btn).performClick();
		assertEquals("请选择班级", ShadowToast.getTextOfLatestToast());
		// The class dialog opens only once the classes for the faculty are fetched, so the test
		// waits for a dialog other than the previous one.
		Dialog before = ShadowDialog.getLatestDialog();
		query.findViewById(R.id.seleep_query_ll).performClick();
		BackendRule.await(() -> ShadowDialog.getLatestDialog() != before);
		ListView classes = ShadowDialog.getLatestDialog().findViewById(R.id.ban_ji_lis);
		classes.performItemClick(null, rows(classes, android.R.id.text1).indexOf(className), 0);
		query.findViewById(R.id.common_btn).performClick();
		assertEquals("请选择时间", ShadowToast.getTextOfLatestToast());
		query.findViewById(R.id.seleep_query_time_ll).performClick();
		// This screen uses the platform DatePickerDialog, unlike the custom dialog that pickDate
		// handles.
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePicker months are zero-based, so the month value minus one is passed; March becomes
		// 2.
		picker.updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The chosen date is shown in ISO form once it is accepted.
		BackendRule.await(() -> date.toString().equals(text(query, R.id.seleep_query_time_tv)));
		query.findViewById(R.id.common_btn).performClick();
		return follow(query, HomeApartmentCheckActivity.class);
	}

	/** 归寝处理的第 index 页（未处理、已处理）的列表。 */
	private static ListView page(ComeDealActivity deal, int index) {
		// The pager's child order is taken as the page order: 0 is unhandled, 1 is handled.
		ViewPager pager = deal.findViewById(R.id.repair_list_viewpager);
		return pager.getChildAt(index).findViewById(R.id.go_listview);
	}

	/** 点开日期框，选 date，确定。 */
	private static void pickDate(Activity screen, int id, LocalDate date) {
		// These screens open a custom dialog that holds a DatePicker and an ll_ok confirm button.
		screen.findViewById(id).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((DatePicker) dialog.findViewById(R.id.datePicker)).updateDate(date.getYear(), date.getMonthValue() - 1,
				date.getDayOfMonth());
		dialog.findViewById(R.id.ll_ok).performClick();
	}

	/** 等选项载入，点开选择框，选文字为 text 的一行。 */
	private static void pickRow(Activity screen, int id, String text) {
		// Each run of the condition opens the dialog, reads its options, and dismisses it so
		// dialogs do not pile up. This repeats until the options include text.
		BackendRule.await(() -> {
			screen.findViewById(id).performClick();
			ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.ban_ji_lis);
			ShadowDialog.getLatestDialog().dismiss();
			return rows(list, android.R.id.text1).contains(text);
		});
		// The dialog is opened one last time, now with the options loaded, and the matching row is
		// clicked.
		screen.findViewById(id).performClick();
		ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.ban_ji_lis);
		list.performItemClick(null, rows(list, android.R.id.text1).indexOf(text), 0);
	}

	/** screen 启动的下一个页面，应是 type，带着 screen 放的 extras 建起来。 */
	private static <T extends Activity> T follow(Activity screen, Class<T> type) {
		// peek leaves the intent queued so the wait does not use it up; getNextStartedActivity
		// below removes it.
		BackendRule.await(() -> shadowOf(screen).peekNextStartedActivity() != null);
		Intent next = shadowOf(screen).getNextStartedActivity();
		// The started activity must be the expected type, or the test fails here before building
		// it.
		assertEquals(type.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(type, next).setup().get();
	}

	/**
	 * With no adapter the result is an empty list, so a wait condition comparing rows simply stays
	 * false until the data arrives.
	 */
	private static List<String> rows(ListView list, int id) {
		List<String> texts = new ArrayList<>();
		ListAdapter adapter = list.getAdapter();
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			// Each row is rendered fresh through getView, so rows that are off screen are included
			// too.
			texts.add(((TextView) adapter.getView(i, null, list).findViewById(id)).getText().toString());
		}
		return texts;
	}

	/**
	 * Reads a screen's TextView text as a String for comparison.
	 */
	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}
}
