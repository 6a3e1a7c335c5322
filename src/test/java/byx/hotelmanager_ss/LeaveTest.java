/*
 * Covers leave requests, holiday-stay requests and graduation move-out under Robolectric, each
 * test switching between student and staff accounts through logIn so one user's submission can be
 * checked from the reviewer's screen. Choice dialogs are answered through pick, which waits for a
 * newly opened dialog with the expected number of entries. List checks go through rowOf, awaitRow
 * and awaitNoRow, which poll the current elsetion_list for a row by its text, and next confirms
 * which screen was started. The server keeps its tables for the whole class, so approvals and
 * rejections made here persist for the tests run afterwards.
 */
package byx.hotelmanager_ss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import byx.hotelmanager_ss.activity.CheckPendingDetalsActivity;
import byx.hotelmanager_ss.activity.CheckedPassDetalsActivity;
import byx.hotelmanager_ss.activity.DismissalDetalsActivity;
import byx.hotelmanager_ss.activity.DormitoryMembersDetailsActivity;
import byx.hotelmanager_ss.activity.FinalRejectionActivity;
import byx.hotelmanager_ss.activity.GraduatingAndLodgingActivity;
import byx.hotelmanager_ss.activity.HotleStaySchoolActivity;
import byx.hotelmanager_ss.activity.LeaveSchoolAuditActivity;
import byx.hotelmanager_ss.activity.LeavingSchoolModularActivity;
import byx.hotelmanager_ss.activity.MyLeaveActivity;
import byx.hotelmanager_ss.activity.SecurityProtocolActivity;
import byx.hotelmanager_ss.fragment.LeaveCheckComeActivity;

import com.example.hotelmanager_ss.R;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** 请假申请与审核、假期留校申请与审核、毕业退宿盘点与毕业离校进度。 */
@RunWith(RobolectricTestRunner.class)
public class LeaveTest {
	/**
	 * One server per class; tests log in as they go.
	 */
	@ClassRule
	public static final BackendRule BACKEND = new BackendRule();

	private static void logIn(String username) throws Exception {
		BackendRule.logIn(RuntimeEnvironment.getApplication(), username);
	}

	private static String text(Object view, int id) {
		// Activities are searched through their decor view so one helper serves both screens and
		// row views; any other argument type fails the cast.
		View root = view instanceof Activity ? ((Activity) view).getWindow().getDecorView() : (View) view;
		// trim removes only outer whitespace, so inner spacing such as the double gap before a
		// unit survives.
		return ((TextView) root.findViewById(id)).getText().toString().trim();
	}

	private static void awaitToast(String text) {
		BackendRule.await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/** 点开一个选择框（ban_ji_list），等它换成新的且有 count 项，再选第 position 项。 */
	private static void pick(View row, int count, int position) {
		// The latest dialog before the click is remembered so the wait ignores it and only accepts
		// the one the click opens, even if both list the same count.
		Dialog before = ShadowDialog.getLatestDialog();
		row.performClick();
		BackendRule.await(() -> {
			Dialog dialog = ShadowDialog.getLatestDialog();
			ListView list = dialog == null || dialog == before ? null : dialog.findViewById(R.id.ban_ji_lis);
			return list != null && list.getAdapter() != null && list.getAdapter().getCount() == count;
		});
		ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.ban_ji_lis);
		// The shadow's performItemClick goes through the list's own item click handling at that
		// position.
		shadowOf(list).performItemClick(position);
	}

	/** 列表里第一行 id 文字为 value 的位置（-1 没有）。 */
	private static int rowOf(ListView list, int id, String value) {
		// populateItems lays out the list so its children exist; the returned index is a child
		// index, which callers feed back into getChildAt.
		shadowOf(list).populateItems();
		for (int i = 0; i < list.getChildCount(); i++) {
			if (value.equals(text(list.getChildAt(i), id))) {
				return i;
			}
		}
		return -1;
	}

	/** 列表（换了新的也算）里出现 id 文字为 value 的行；返回它的位置。 */
	private static int awaitRow(Activity screen, int id, String value) {
		// A one-element array carries the position out of the lambda, which can only capture
		// effectively final locals.
		int[] at = {-1};
		BackendRule.await(() -> {
			// Looked up on every poll because switching tabs can put a different list in place.
			ListView list = screen.findViewById(R.id.elsetion_list);
			at[0] = list == null || list.getAdapter() == null ? -1 : rowOf(list, id, value);
			return at[0] >= 0;
		});
		return at[0];
	}

	private static Intent next(Activity screen, Class<?> expected) {
		// Consumes the next started intent; a class mismatch fails showing both class names.
		Intent intent = shadowOf(screen).getNextStartedActivity();
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		return intent;
	}

	private static void setDate(DatePickerDialog dialog, int year, int month, int day) {
		// DatePicker months are zero-based, hence month - 1.
		dialog.updateDate(year, month - 1, day);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle(); // 按钮的点击经消息送达
	}

	/**
	 * Prefix shown before each leave reason in the review list; rows are matched on prefix plus
	 * reason.
	 */
	private static final String CAUSE = "请假事由：";

	/** 等到当前页的列表里不再有 id 文字为 value 的行。 */
	private static void awaitNoRow(Activity screen, int id, String value) {
		// A negative result from rowOf means no child carries the value.
		BackendRule.await(() -> rowOf(screen.findViewById(R.id.elsetion_list), id, value) < 0);
	}

	@Test
	public void leaveApplicationIsCheckedThenListedForReview() throws Exception {
		logIn("20230101");
		MyLeaveActivity form = Robolectric.buildActivity(MyLeaveActivity.class).setup().get();
		// Waiting also for the type row to have a click listener makes sure the form has loaded
		// its choices before the first click.
		BackendRule.await(() -> "陈小明".equals(text(form, R.id.leave_name))
				&& form.findViewById(R.id.leave_type_rl).hasOnClickListeners());
		// Submitting an empty form is refused.
		form.findViewById(R.id.common_btn).performClick();
		assertEquals("请完善相关信息", ShadowToast.getTextOfLatestToast());
		// The leave type dialog lists three types; the first is taken.
		pick(form.findViewById(R.id.leave_type_rl), 3, 0);
		assertEquals("事假", text(form, R.id.leave_type));
		form.findViewById(R.id.leave_start_rl).performClick();
		setDate((DatePickerDialog) ShadowDialog.getLatestDialog(), 2024, 6, 12);
		form.findViewById(R.id.leave_end_rl).performClick();
		// An end date two days before the start must be rejected on submit.
		setDate((DatePickerDialog) ShadowDialog.getLatestDialog(), 2024, 6, 10);
		((EditText) form.findViewById(R.id.leave_reason)).setText("回家办理证件");
		form.findViewById(R.id.common_btn).performClick();
		assertEquals("开始时间不能大于结束时间", ShadowToast.getTextOfLatestToast());
		form.findViewById(R.id.leave_end_rl).performClick();
		// Moving the end two days after the start makes the form valid.
		setDate((DatePickerDialog) ShadowDialog.getLatestDialog(), 2024, 6, 14);
		form.findViewById(R.id.common_btn).performClick();
		awaitToast("提交成功");
		// A successful submission closes the form.
		assertTrue(form.isFinishing());

		logIn("wangzr");
		LeaveCheckComeActivity review = Robolectric.buildActivity(LeaveCheckComeActivity.class).setup().get();
		View row = ((ListView) review.findViewById(R.id.elsetion_list)).getChildAt(
				awaitRow(review, R.id.text6, CAUSE + "回家办理证件"));
		// The day count includes both ends: a start and end two days apart give 3.
		assertEquals("20230101 2024-06-12 2024-06-14 3  天", text(row, R.id.text3) + " " + text(row, R.id.text_starttime)
				+ " " + text(row, R.id.text_endtime) + " " + text(row, R.id.text5));
	}

	@Test
	public void leaveReviewMovesRowsToApprovedAndRejectedTabs() throws Exception {
		logIn("wangzr");
		LeaveCheckComeActivity review = Robolectric.buildActivity(LeaveCheckComeActivity.class).setup().get();
		ListView pending = review.findViewById(R.id.elsetion_list);
		// ll_leave2 on a row approves it; the row must then leave the pending list.
		pending.getChildAt(awaitRow(review, R.id.text6, CAUSE + "家中有事")).findViewById(R.id.ll_leave2).performClick();
		awaitToast("审核通过");
		awaitNoRow(review, R.id.text6, CAUSE + "家中有事");
		// ll_leave1 on a row rejects it, and it too must leave the pending list.
		pending.getChildAt(awaitRow(review, R.id.text6, CAUSE + "牙科复诊")).findViewById(R.id.ll_leave1).performClick();
		awaitToast("已驳回");
		awaitNoRow(review, R.id.text6, CAUSE + "牙科复诊");

		// The approved tab lists the approved request and not the rejected one.
		review.findViewById(R.id.rbt_deal).performClick();
		awaitRow(review, R.id.text6, CAUSE + "家中有事");
		assertEquals(-1, rowOf(review.findViewById(R.id.elsetion_list), R.id.text6, CAUSE + "牙科复诊"));
		// The rejected tab shows the rejected request with its state text.
		review.findViewById(R.id.rbt_yi_deal).performClick();
		int row = awaitRow(review, R.id.text6, CAUSE + "牙科复诊");
		ListView rejected = review.findViewById(R.id.elsetion_list);
		assertEquals("已驳回", text(rejected.getChildAt(row), R.id.text_state));
	}

	@Test
	public void holidayStayNeedsTheAgreementThenReachesTheReview() throws Exception {
		logIn("20230101");
		HotleStaySchoolActivity form = Robolectric.buildActivity(HotleStaySchoolActivity.class).setup().get();
		// Waits for the loaded name and a clickable holiday selector before choosing.
		BackendRule.await(() -> "陈小明".equals(text(form, R.id.hotle_holiday_stay_name))
				&& form.findViewById(R.id.hotle_holiday_stay_select1).hasOnClickListeners());
		pick(form.findViewById(R.id.hotle_holiday_stay_select1), 1, 0); // 只剩未结束的暑假
		assertEquals("暑假", text(form, R.id.hotle_holiday_stay1));
		// Waits until the screen has logged under this tag, so the date picks below only happen
		// after that point in its loading.
		BackendRule.await(() -> !ShadowLog.getLogsForTag("onSucceed时间段").isEmpty());
		form.findViewById(R.id.holday_time_ll).performClick();
		pickDay(2099, 7, 1); // 假期的第一天和最后一天都在时间段内
		// The last-day field is opened with a touch-down event rather than a click.
		form.findViewById(R.id.holday_time_ll1)
				.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 0, 0, 0));
		pickDay(2099, 8, 31);
		((EditText) form.findViewById(R.id.hotle_holiday_stay_reason)).setText("暑期留校做实验");
		// The second selector offers two entries; the first is taken.
		pick(form.findViewById(R.id.hotle_holiday_stay_select2), 2, 0);
		form.findViewById(R.id.common_btn).performClick();
		// Without the agreement ticked the request is refused.
		assertEquals("请选择安全协议", ShadowToast.getTextOfLatestToast());
		form.findViewById(R.id.ll_select).performClick();
		// The agreement cannot be ticked before it has been opened.
		assertEquals("请先阅读安全协议", ShadowToast.getTextOfLatestToast());
		readAgreement(form);
		form.findViewById(R.id.common_btn).performClick();
		awaitToast("申请成功");

		// 提交后表单重开：新表单的协议勾选也要一点就选上
		HotleStaySchoolActivity again = Robolectric.buildActivity(HotleStaySchoolActivity.class,
				next(form, HotleStaySchoolActivity.class)).setup().get();
		readAgreement(again);

		logIn("wangzr");
		LeaveSchoolAuditActivity review = Robolectric.buildActivity(LeaveSchoolAuditActivity.class).setup().get();
		// The reviewer finds the request by applicant name, then checks the reason in that row.
		int row = awaitRow(review, R.id.tv_name, "陈小明");
		ListView list = review.findViewById(R.id.elsetion_list);
		assertEquals("暑期留校做实验", text(list.getChildAt(row), R.id.tv_reason));
	}

	/** 工作日期框（work_datepicker_layout）里选日子并确定。 */
	private static void pickDay(int year, int month, int day) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		((DatePicker) dialog.findViewById(R.id.datePicker)).updateDate(year, month - 1, day);
		dialog.findViewById(R.id.ll_ok).performClick();
	}

	/** 打开安全协议，返回，再勾选协议：勾选图应显示。 */
	private static void readAgreement(HotleStaySchoolActivity form) {
		// Opening the agreement starts the protocol screen; its back button sets the result that
		// receiveResult hands to the form.
		form.findViewById(R.id.tv_xieyi).performClick();
		Intent open = next(form, SecurityProtocolActivity.class);
		SecurityProtocolActivity protocol = Robolectric.buildActivity(SecurityProtocolActivity.class, open).setup().get();
		assertEquals("安全协议", text(protocol, R.id.title_text));
		protocol.findViewById(R.id.title_back).performClick();
		shadowOf(form).receiveResult(open, shadowOf(protocol).getResultCode(), shadowOf(protocol).getResultIntent());
		// With the agreement read, one click ticks it: the ticked image shows and the unticked one
		// hides.
		form.findViewById(R.id.ll_select).performClick();
		assertEquals(View.VISIBLE, form.findViewById(R.id.img_two).getVisibility());
		assertEquals(View.GONE, form.findViewById(R.id.img_one).getVisibility());
	}

	/** 待审核列表点开某人的申请。 */
	private static CheckPendingDetalsActivity openPending(ActivityController<LeaveSchoolAuditActivity> audit, String name) {
		// The controller is passed in so callers can pause and resume the same list screen
		// afterwards.
		LeaveSchoolAuditActivity screen = audit.get();
		int row = awaitRow(screen, R.id.tv_name, name);
		// Opens the applicant's row and builds the detail screen from the intent that click
		// started.
		shadowOf((ListView) screen.findViewById(R.id.elsetion_list)).performItemClick(row);
		CheckPendingDetalsActivity detail = Robolectric.buildActivity(CheckPendingDetalsActivity.class,
				next(screen, CheckPendingDetalsActivity.class)).setup().get();
		BackendRule.await(() -> name.equals(text(detail, R.id.tv_name)));
		return detail;
	}

	@Test
	public void holidayStayApprovalMovesItToTheReviewedTab() throws Exception {
		logIn("wangzr");
		ActivityController<LeaveSchoolAuditActivity> audit = Robolectric.buildActivity(LeaveSchoolAuditActivity.class)
				.setup();
		CheckPendingDetalsActivity detail = openPending(audit, "张伟");
		// Detail fields of the pending request: major, bed, holiday and reason.
		assertEquals("软件工程 东区1号楼101室2号床 暑假 暑期实习", text(detail, R.id.tv_zy) + " " + text(detail, R.id.tv_bed)
				+ " " + text(detail, R.id.tv_jiaqi) + " " + text(detail, R.id.tv_reason));
		// Approving closes the detail screen.
		detail.findViewById(R.id.ll_pass).performClick();
		awaitToast("审核通过成功");
		assertTrue(detail.isFinishing());

		LeaveSchoolAuditActivity screen = audit.pause().resume().get(); // 从详情回到列表时重新加载
		// The approved request must leave the pending tab, matched by its reason.
		awaitNoRow(screen, R.id.tv_reason, "暑期实习");
		screen.findViewById(R.id.rbt_deal).performClick();
		int row = awaitRow(screen, R.id.tv_reason, "暑期实习");
		ListView list = screen.findViewById(R.id.elsetion_list);
		// In the reviewed tab the row's type reads as reviewed.
		assertEquals("已审核", text(list.getChildAt(row), R.id.tv_type));
		shadowOf(list).performItemClick(row);
		CheckedPassDetalsActivity passed = Robolectric.buildActivity(CheckedPassDetalsActivity.class,
				next(screen, CheckedPassDetalsActivity.class)).setup().get();
		BackendRule.await(() -> "暑期实习".equals(text(passed, R.id.tv_reason)));
		// The approved detail shows the applicant's sex and the stay's start date.
		assertEquals("男 2099-07-05", text(passed, R.id.tv_sex) + " " + text(passed, R.id.tv_start_time));
	}

	@Test
	public void holidayStayRejectionNeedsAReasonAndShowsIt() throws Exception {
		logIn("wangzr");
		ActivityController<LeaveSchoolAuditActivity> audit = Robolectric.buildActivity(LeaveSchoolAuditActivity.class)
				.setup();
		CheckPendingDetalsActivity detail = openPending(audit, "刘小红");
		// The reject button opens a separate screen for the reason.
		detail.findViewById(R.id.ll_turn).performClick();
		FinalRejectionActivity reject = Robolectric.buildActivity(FinalRejectionActivity.class,
				next(detail, FinalRejectionActivity.class)).setup().get();
		reject.findViewById(R.id.common_btn).performClick();
		// An empty reason is refused.
		assertEquals("请填写驳回原因", ShadowToast.getTextOfLatestToast());
		((EditText) reject.findViewById(R.id.reject_reason)).setText("名额已满");
		reject.findViewById(R.id.common_btn).performClick();
		awaitToast("驳回成功");
		// A successful rejection closes both the reason screen and the detail screen beneath it.
		assertTrue(reject.isFinishing() && detail.isFinishing());

		LeaveSchoolAuditActivity screen = audit.get();
		screen.findViewById(R.id.rbt_yi_deal).performClick();
		// The rejected request is found in the rejected tab by its reason.
		int row = awaitRow(screen, R.id.tv_reason, "考研复习");
		shadowOf((ListView) screen.findViewById(R.id.elsetion_list)).performItemClick(row);
		DismissalDetalsActivity dismissed = Robolectric.buildActivity(DismissalDetalsActivity.class,
				next(screen, DismissalDetalsActivity.class)).setup().get();
		// The detail waits for the rejection reason just entered.
		BackendRule.await(() -> "名额已满".equals(text(dismissed, R.id.tv_reject_reason)));
		assertEquals("刘小红 经济管理学院 暑假", text(dismissed, R.id.tv_name) + " " + text(dismissed, R.id.tv_yx) + " "
				+ text(dismissed, R.id.tv_jiaqi));
	}

	@Test
	public void graduationInventoryCompletesTheStudentsDormStep() throws Exception {
		logIn("20230101");
		ActivityController<LeavingSchoolModularActivity> before = Robolectric.buildActivity(
				LeavingSchoolModularActivity.class).setup();
		// Before the inventory the student's dorm step reads as unreviewed; the screen is
		// destroyed before the account changes.
		assertEquals("未审核 等待办理离校", dormStep(before.get()));
		before.destroy();

		logIn("qiansf");
		GraduatingAndLodgingActivity form = Robolectric.buildActivity(GraduatingAndLodgingActivity.class).setup().get();
		// Area, building, floor and room are chosen in order, each dialog waited for with its own
		// count.
		pick(form.findViewById(R.id.sanitation_quyu_ll), 2, 0);
		pick(form.findViewById(R.id.sanitation_louyu_ll), 1, 0);
		pick(form.findViewById(R.id.sanitation_louceng_ll), 2, 0);
		pick(form.findViewById(R.id.sanitation_check_ll), 2, 0);
		assertEquals("东区 1号楼 1层 101", text(form, R.id.sanitation_quyu_tv) + " " + text(form, R.id.sanitation_louyu_tv)
				+ " " + text(form, R.id.sanitation_louceng_tv) + " " + text(form, R.id.sanitation_check_tv));
		GridView goods = form.findViewById(R.id.elsetion_gg_goods);
		GridView beds = form.findViewById(R.id.elsetion_bed_per);
		// Both grids fill from replies and each holds two entries.
		BackendRule.await(() -> goods.getAdapter() != null && beds.getAdapter() != null);
		assertEquals(2, goods.getAdapter().getCount());
		assertEquals(2, beds.getAdapter().getCount());
		// A view built by the adapter is passed as the clicked item view for the first goods
		// entry.
		goods.performItemClick(goods.getAdapter().getView(0, null, goods), 0, 0);
		View bed = beds.getAdapter().getView(0, null, beds);
		assertEquals("陈小明", text(bed, R.id.mine_repair_gv_tv));
		// Clicking the first bed, whose occupant is the student checked above, opens that
		// student's item list.
		beds.performItemClick(bed, 0, 0);

		Intent open = next(form, DormitoryMembersDetailsActivity.class);
		DormitoryMembersDetailsActivity items = Robolectric.buildActivity(DormitoryMembersDetailsActivity.class, open)
				.setup().get();
		ListView own = items.findViewById(R.id.listview);
		// The member's own item list holds two entries; the second is marked.
		BackendRule.await(() -> own.getAdapter() != null && own.getAdapter().getCount() == 2);
		shadowOf(own).performItemClick(1);
		// ll_yes sets the result, which receiveResult then hands back to the form.
		items.findViewById(R.id.ll_yes).performClick();
		shadowOf(form).receiveResult(open, shadowOf(items).getResultCode(), shadowOf(items).getResultIntent());

		form.findViewById(R.id.common_btn).performClick();
		// Without a description the submission is refused.
		assertEquals("请完善信息", ShadowToast.getTextOfLatestToast());
		((EditText) form.findViewById(R.id.repair_description)).setText("衣柜门损坏");
		form.findViewById(R.id.common_btn).performClick();
		awaitToast("提交成功");

		logIn("20230101");
		// After the submission the same student's dorm step reads as reviewed and agreed.
		assertEquals("已审核 同意办理离校", dormStep(Robolectric.buildActivity(LeavingSchoolModularActivity.class)
				.setup().get()));
	}

	/** 毕业离校进度里"宿管"一行的状态与说明。 */
	private static String dormStep(LeavingSchoolModularActivity screen) {
		// The progress list is ready when it holds three steps.
		BackendRule.await(() -> {
			ListView list = screen.findViewById(R.id.elsetion_list);
			return list.getAdapter() != null && list.getAdapter().getCount() == 3;
		});
		ListView list = screen.findViewById(R.id.elsetion_list);
		// The dorm-manager step is found by its name column; its state and remark are joined with
		// a space.
		View row = list.getChildAt(rowOf(list, R.id.election_name, "宿管"));
		return text(row, R.id.tv_type) + " " + text(row, R.id.election_apartment);
	}
}
