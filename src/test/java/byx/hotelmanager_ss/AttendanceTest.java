/*
 * Robolectric tests that drive the attendance screens against the class-wide BackendRule. They
 * cover staff statistics and clock-in, a student's clock-in round trip, and registering and
 * listing early-out and late-return records. Each test logs in through BackendRule.logIn before it
 * builds its first activity. It then moves on by building each next activity from the intent the
 * previous screen started. Answers that arrive later are waited for with BackendRule.await instead
 * of being asserted at once. The helpers read label text, switch tabs, pick rows in the ban_ji_lis
 * dialog and turn list rows into name/remark strings.
 */
package byx.hotelmanager_ss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import byx.hotelmanager_ss.activity.DakaDetails;
import byx.hotelmanager_ss.activity.DakaDetails1;
import byx.hotelmanager_ss.activity.MorningOutNightComeActivity;
import byx.hotelmanager_ss.activity.TeaCheckworkAttendanceActivity;
import byx.hotelmanager_ss.activity.TongjiActivity;
import byx.hotelmanager_ss.activity.YichangActivity;
import byx.hotelmanager_ss.bean.MorningNightListBean;
import byx.hotelmanager_ss.fragment.CheckworkAttendanceActivity;

import com.example.hotelmanager_ss.R;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** 考勤统计、学生打卡、早出晚归登记与记录。 */
@RunWith(RobolectricTestRunner.class)
public class AttendanceTest {
	/**
	 * One backend serves every test in the class: a JUnit ClassRule is applied once around all of
	 * them, not once per test.
	 */
	@ClassRule
	public static final BackendRule BACKEND = new BackendRule();

	/**
	 * Casts the view to TextView, so it throws if the id belongs to a view of another kind.
	 */
	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/** screen 最近启动的界面须是 type，把它建出来。 */
	private static <T extends Activity> T follow(Activity screen, Class<T> type) {
		// getNextStartedActivity removes the intent it returns, so each started screen can be
		// followed only once; if nothing was started the next line throws a NullPointerException
		// instead of failing an assertion.
		Intent next = shadowOf(screen).getNextStartedActivity();
		assertEquals(type.getName(), next.getComponent().getClassName());
		// Building from the captured intent keeps its extras for the new screen, and setup takes
		// it through create, start and resume.
		return Robolectric.buildActivity(type, next).setup().get();
	}

	/** 点 tab（RadioButton），等新的一页换上。 */
	private static void tab(Activity screen, int id) {
		screen.findViewById(id).performClick();
		// Idling the main looper runs the work posted by the tab click, so the new page's views
		// are in place before the caller reads them.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** 在最近的 ban_ji_lis 列表对话框里点第 position 行。 */
	private static void pick(int position) {
		// Uses whichever alert dialog was shown last, so the caller must have opened the list
		// dialog just before; with no dialog shown this throws.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((ListView) dialog.findViewById(R.id.ban_ji_lis)).performItemClick(null, position, position);
	}

	/** 列表里各行的 "姓名/备注"。 */
	private static List<String> rows(ListView list) {
		List<String> rows = new ArrayList<>();
		// The null-adapter check makes a list that has not loaded yet read as empty instead of
		// throwing, which lets await conditions poll it from the start.
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
			// Every item is cast to MorningNightListBean, so this helper only fits lists whose
			// adapter holds those beans.
			MorningNightListBean bean = (MorningNightListBean) list.getAdapter().getItem(i);
			rows.add(bean.s_name + "/" + bean.remarks);
		}
		return rows;
	}

	/**
	 * Logs in as a staff account: the day tab shows today's date as yyyy-MM-dd, and the second tab
	 * switches the same label to yyyy-MM.
	 */
	@Test
	public void staffStatisticsShowDayMonthAndMine() throws Exception {
		BackendRule.logIn(RuntimeEnvironment.getApplication(), "wangzr");
		TeaCheckworkAttendanceActivity screen = Robolectric.buildActivity(TeaCheckworkAttendanceActivity.class).setup().get();
		assertEquals("统计", text(screen, R.id.title_text));
		assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), text(screen, R.id.tv_date));
		tab(screen, R.id.rbt_deal);
		assertEquals(new SimpleDateFormat("yyyy-MM").format(new Date()), text(screen, R.id.tv_date));
		tab(screen, R.id.rbt_yi_deal);
		// The clock-in tile starts DakaDetails, whose setup raises the success toast; its
		// statistics tile then only finishes it and starts nothing.
		screen.findViewById(R.id.ll_daka).performClick();
		DakaDetails daka = follow(screen, DakaDetails.class);
		assertEquals("打卡成功", ShadowToast.getTextOfLatestToast());
		daka.findViewById(R.id.ll_tongji).performClick();
		assertTrue(daka.isFinishing());
		screen.findViewById(R.id.ll_yichang).performClick();
		assertEquals("异常卡", text(follow(screen, YichangActivity.class), R.id.title_text));
	}

	/**
	 * A student account opens CheckworkAttendanceActivity: the statistics tile in DakaDetails1
	 * leads to TongjiActivity, and its clock-in tile both finishes it and starts a new attendance
	 * screen.
	 */
	@Test
	public void studentClocksInAndComesBackThroughStatistics() throws Exception {
		BackendRule.logIn(RuntimeEnvironment.getApplication(), "20230101");
		CheckworkAttendanceActivity screen = Robolectric.buildActivity(CheckworkAttendanceActivity.class).setup().get();
		assertEquals("考勤", text(screen, R.id.title_text));
		screen.findViewById(R.id.ll_daka).performClick();
		DakaDetails1 daka = follow(screen, DakaDetails1.class);
		assertEquals("打卡成功", ShadowToast.getTextOfLatestToast());
		daka.findViewById(R.id.ll_tongji).performClick();
		TongjiActivity tongji = follow(daka, TongjiActivity.class);
		tongji.findViewById(R.id.ll_daka).performClick();
		assertTrue(tongji.isFinishing());
		assertEquals("考勤", text(follow(tongji, CheckworkAttendanceActivity.class), R.id.title_text));
	}

	@Test
	public void lateReturnIsRegisteredAndListed() throws Exception {
		BackendRule.logIn(RuntimeEnvironment.getApplication(), "wangzr");
		MorningOutNightComeActivity screen = Robolectric.buildActivity(MorningOutNightComeActivity.class).setup().get();
		// Submitting the empty form has to raise the fill-in toast; the time label is filled in
		// later, so the test waits for it before typing a number.
		screen.findViewById(R.id.common_btn).performClick();
		assertEquals("请填写相关信息", ShadowToast.getTextOfLatestToast());
		BackendRule.await(() -> !text(screen, R.id.hotle_big_time_tv).isEmpty());
		EditText number = screen.findViewById(R.id.hotle_big_goods_xuehao);
		// A four-digit number is refused with the wrong-number toast when submitted.
		number.setText("2023");
		screen.findViewById(R.id.common_btn).performClick();
		assertEquals("学号输入有误", ShadowToast.getTextOfLatestToast());
		// 等“2023”的查询（查无此人，姓名清空）先答完，免得它晚于下一个学号的回答而把姓名清掉；主线程未空转，回答尚未送到
		TextView name = screen.findViewById(R.id.hotle_big_name);
		// The placeholder makes the lookup's clearing visible: without it the name could already
		// be empty, and the wait would pass before the short number's answer came in.
		name.setText("?");
		BackendRule.await(() -> name.getText().length() == 0);
		number.setText("20230101");
		BackendRule.await(() -> "陈小明".equals(text(screen, R.id.hotle_big_name)));
		assertEquals("信息工程学院软件2301", text(screen, R.id.hotle_big_adress));
		// Row 1 of the type dialog is the late-return choice, which the type label must then show.
		screen.findViewById(R.id.rell_leixing).performClick();
		pick(1);
		assertEquals("晚归", text(screen, R.id.check_break_tv));
		((EditText) screen.findViewById(R.id.hotle_big_beizhu)).setText("球赛");
		screen.findViewById(R.id.common_btn).performClick();
		// The form finishes once the registration is answered, and it has started another
		// MorningOutNightComeActivity that the test follows to the lists.
		BackendRule.await(screen::isFinishing);
		assertEquals("登记成功", ShadowToast.getTextOfLatestToast());

		MorningOutNightComeActivity lists = follow(screen, MorningOutNightComeActivity.class);
		tab(lists, R.id.rbt_yi_deal);
		// The late-return tab must reach three rows, with the record just registered as the first
		// row.
		BackendRule.await(() -> rows(lists.findViewById(R.id.elsetion_list)).size() == 3);
		assertEquals("陈小明/球赛", rows(lists.findViewById(R.id.elsetion_list)).get(0));
		tab(lists, R.id.rbt_deal);
		// The early-out tab must hold exactly one record, so the new late return does not appear
		// there.
		BackendRule.await(() -> rows(lists.findViewById(R.id.elsetion_list)).equals(List.of("陈小明/晨跑")));
	}

	@Test
	public void lateReturnsFilterByCampusAndName() throws Exception {
		BackendRule.logIn(RuntimeEnvironment.getApplication(), "wangzr");
		MorningOutNightComeActivity screen = Robolectric.buildActivity(MorningOutNightComeActivity.class).setup().get();
		tab(screen, R.id.rbt_yi_deal);
		// Waits until a known record is listed before filtering, so the name filter is tested
		// against loaded data.
		BackendRule.await(() -> rows(screen.findViewById(R.id.elsetion_list)).contains("张伟/社团活动"));
		((EditText) screen.findViewById(R.id.election_flower_room)).setText("张");
		screen.findViewById(R.id.query_student).performClick();
		BackendRule.await(() -> rows(screen.findViewById(R.id.elsetion_list)).equals(List.of("张伟/社团活动")));
		// 换到别的 tab 再回来，校区又载一次：列表仍只有两个校区
		tab(screen, R.id.rbt_deal);
		tab(screen, R.id.rbt_yi_deal);
		BackendRule.await(() -> rows(screen.findViewById(R.id.elsetion_list)).size() >= 2);
		((EditText) screen.findViewById(R.id.election_flower_room)).setText("");
		screen.findViewById(R.id.elect_area_ll).performClick();
		ListView campuses = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.ban_ji_lis);
		// Exactly two campus rows after the reload means loading the campuses again did not add
		// them a second time.
		assertEquals(2, campuses.getAdapter().getCount());
		// Row 1 is the second campus; querying with it must leave only that campus's single late
		// return.
		pick(1);
		assertEquals("西区", text(screen, R.id.elect_area_tv));
		screen.findViewById(R.id.query_student).performClick();
		BackendRule.await(() -> rows(screen.findViewById(R.id.elsetion_list)).equals(List.of("刘小红/图书馆闭馆晚")));
	}
}
