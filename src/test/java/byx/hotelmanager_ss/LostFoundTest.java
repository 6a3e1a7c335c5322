/*
 * Robolectric tests that drive the lost-and-found screens end to end. Each test logs in a student
 * or staff account through BackendRule and builds the real activities. It then clicks their views
 * and waits with BackendRule.await for asynchronous answers before it checks toasts, started
 * intents and list rows. The helpers at the bottom cover the repeated steps: reading the activity
 * a tile starts, filling the four form fields, picking from a choice dialog, finding a row by
 * title and collecting a list screen's titles. Every test in the class shares one BACKEND
 * instance.
 */
package byx.hotelmanager_ss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import byx.hotelmanager_ss.activity.ApproveFindingActivity;
import byx.hotelmanager_ss.activity.ApproveFindingDetailActivity;
import byx.hotelmanager_ss.activity.LoseFindingActivity;
import byx.hotelmanager_ss.activity.LoseFindingGoodsListActivity;
import byx.hotelmanager_ss.activity.LoseGoodsListActivity;
import byx.hotelmanager_ss.activity.LoseIssueActivity;
import byx.hotelmanager_ss.activity.LoseLingActivity;

import com.example.hotelmanager_ss.R;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** 失物招领与报失审核。 */
@RunWith(RobolectricTestRunner.class)
public class LostFoundTest {
	/**
	 * JUnit creates this class rule once for the whole class. Its static helpers logIn, await and
	 * lastRow, and the instance's lastRow, are used throughout.
	 */
	@ClassRule
	public static final BackendRule BACKEND = new BackendRule();

	/**
	 * The same tile ids lead to different screens by role. For student 20230101, image4 is hidden
	 * and image2, labelled 招领列表, opens the found-goods list. For staff wangzr, image4 is visible
	 * and opens that list, while image2 opens the found-item form instead.
	 */
	@Test
	public void hubOpensScreensByRole() throws Exception {
		// The login comes before the hub is built because the hub's visibility and tile targets
		// are checked right after setup().
		BackendRule.logIn(RuntimeEnvironment.getApplication(), "20230101");
		LoseLingActivity student = Robolectric.buildActivity(LoseLingActivity.class).setup().get();
		assertEquals(View.INVISIBLE, student.findViewById(R.id.image4).getVisibility());
		assertEquals("招领列表", ((TextView) student.findViewById(R.id.tv_1)).getText().toString());
		assertEquals(LoseFindingGoodsListActivity.class.getName(), opened(student, R.id.image2));
		assertEquals(LoseIssueActivity.class.getName(), opened(student, R.id.image1));

		BackendRule.logIn(RuntimeEnvironment.getApplication(), "wangzr");
		LoseLingActivity staff = Robolectric.buildActivity(LoseLingActivity.class).setup().get();
		assertEquals(View.VISIBLE, staff.findViewById(R.id.image4).getVisibility());
		assertEquals(LoseFindingActivity.class.getName(), opened(staff, R.id.image2));
		assertEquals(LoseGoodsListActivity.class.getName(), opened(staff, R.id.image3));
		assertEquals(LoseFindingGoodsListActivity.class.getName(), opened(staff, R.id.image4));
	}

	/**
	 * A student files a loss report and staff approves it. Afterwards the report is gone from the
	 * pending list and heads the lost-goods list, ahead of the existing 校园卡 entry.
	 */
	@Test
	public void studentLossReportIsApprovedIntoLostList() throws Exception {
		BackendRule.logIn(RuntimeEnvironment.getApplication(), "20230102");
		LoseIssueActivity form = Robolectric.buildActivity(LoseIssueActivity.class).setup().get();
		// The form is still empty here. Validation rejects it at once, so the toast can be read
		// without waiting.
		form.findViewById(R.id.common_btn).performClick();
		assertEquals("请完善相关信息", ShadowToast.getTextOfLatestToast());
		fill(form, "学生证", "操场", "刘小红", "13800000002");
		// Item 0 of the type dialog must put 证件 into tv_type.
		pick(form, R.id.tv_type, 0);
		assertEquals("证件", ((TextView) form.findViewById(R.id.tv_type)).getText().toString());
		form.findViewById(R.id.common_btn).performClick();
		// Sending is asynchronous, so the test waits until both the success toast and finish()
		// have happened.
		BackendRule.await(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()) && form.isFinishing());

		BackendRule.logIn(RuntimeEnvironment.getApplication(), "wangzr");
		ApproveFindingDetailActivity detail = openDetail("学生证");
		TextView xuehao = (TextView) detail.findViewById(R.id.text_xuehao);
		// The reporter's details arrive after setup, so the test waits on the student-number line
		// before reading the other fields.
		BackendRule.await(() -> "学号：20230102".equals(xuehao.getText().toString()));
		assertEquals("证件", ((TextView) detail.findViewById(R.id.text_type)).getText().toString());
		assertEquals("操场", ((TextView) detail.findViewById(R.id.text_address)).getText().toString());
		// Approving with an empty opinion must be refused at once, so no wait is needed.
		detail.findViewById(R.id.hotle_aggree).performClick();
		assertEquals("请输入审核意见", ShadowToast.getTextOfLatestToast());
		((EditText) detail.findViewById(R.id.hotle_big_beizhu)).setText("属实");
		detail.findViewById(R.id.hotle_aggree).performClick();
		BackendRule.await(() -> "审核成功".equals(ShadowToast.getTextOfLatestToast()));
		// After a successful review, the detail screen starts the pending list again.
		Intent back = shadowOf(detail).getNextStartedActivity();
		assertEquals(ApproveFindingActivity.class.getName(), back.getComponent().getClassName());

		// titles() builds a fresh screen each time, so the lists reflect the backend after the
		// review.
		assertTrue(!titles(ApproveFindingActivity.class).contains("学生证"));
		List<String> lost = titles(LoseGoodsListActivity.class);
		// The newly approved report is expected at index 0.
		assertEquals("学生证", lost.get(0));
		assertTrue(lost.contains("校园卡"));
	}

	/**
	 * For a report filed by staff, the detail shows 工号 and 部门信息 instead of a student number.
	 * Rejecting it removes it from the pending list and does not add it to the lost list.
	 */
	@Test
	public void staffReportDetailShowsReporterAndIsRejected() throws Exception {
		BackendRule.logIn(RuntimeEnvironment.getApplication(), "zhaols");
		ApproveFindingDetailActivity detail = openDetail("办公室钥匙");
		TextView code = (TextView) detail.findViewById(R.id.text_xuehao);
		BackendRule.await(() -> "工号：T002".equals(code.getText().toString()));
		assertEquals("部门信息：学生处", ((TextView) detail.findViewById(R.id.text_yx)).getText().toString());
		((EditText) detail.findViewById(R.id.hotle_big_beizhu)).setText("已找到");
		detail.findViewById(R.id.hotle_disAggree).performClick();
		BackendRule.await(() -> "审核成功".equals(ShadowToast.getTextOfLatestToast()));

		assertTrue(!titles(ApproveFindingActivity.class).contains("办公室钥匙"));
		assertTrue(!titles(LoseGoodsListActivity.class).contains("办公室钥匙"));
	}

	/**
	 * Select-all ticks every row and a second click clears them all. Submitting with nothing
	 * ticked only warns. Then one ticked row is sent through tv_balance_counts, and the row is
	 * rejected: it leaves the pending list without entering the lost list.
	 */
	@Test
	public void batchReviewRejectsCheckedRows() throws Exception {
		BackendRule.logIn(RuntimeEnvironment.getApplication(), "wangzr");
		ApproveFindingActivity screen = Robolectric.buildActivity(ApproveFindingActivity.class).setup().get();
		ListView list = awaitList(screen);
		CheckBox all = (CheckBox) screen.findViewById(R.id.cb_call_select);
		// populateItems is required so that row views exist before row 0's checkbox is read.
		all.performClick();
		shadowOf(list).populateItems();
		assertTrue(((CheckBox) list.getChildAt(0).findViewById(R.id.pro_checkbox)).isChecked());
		// The second click clears the ticks. The toast reset makes sure the next assertion sees
		// only the warning this click produces.
		all.performClick();
		ShadowToast.reset();
		screen.findViewById(R.id.jiesuan_button).performClick();
		assertEquals("请先选择要提交的选项", ShadowToast.getTextOfLatestToast());

		shadowOf(list).populateItems();
		// The row is found by title rather than a fixed index, because the order of pending rows
		// is not fixed by this test.
		list.getChildAt(position(list, "蓝牙耳机")).findViewById(R.id.pro_checkbox).performClick();
		screen.findViewById(R.id.tv_balance_counts).performClick();
		BackendRule.await(() -> "审核成功：1条".equals(ShadowToast.getTextOfLatestToast()));
		Intent again = shadowOf(screen).getNextStartedActivity();
		assertEquals(ApproveFindingActivity.class.getName(), again.getComponent().getClassName());
		assertTrue(!titles(ApproveFindingActivity.class).contains("蓝牙耳机"));
		assertTrue(!titles(LoseGoodsListActivity.class).contains("蓝牙耳机"));
	}

	/**
	 * Two reports are filed first. Ticking every row by hand must also tick select-all.
	 * jiesuan_button then approves them all, the pending list ends up empty, and the last losts
	 * row, 雨衣 (filed second), reads 已审核.
	 */
	@Test
	public void batchReviewApprovesEveryRowTickedOneByOne() throws Exception {
		BackendRule.logIn(RuntimeEnvironment.getApplication(), "20230101");
		for (String title : new String[] { "水杯", "雨衣" }) {
			LoseIssueActivity form = Robolectric.buildActivity(LoseIssueActivity.class).setup().get();
			fill(form, title, "教学楼", "陈小明", "13800000001");
			pick(form, R.id.tv_type, 0);
			form.findViewById(R.id.common_btn).performClick();
			BackendRule.await(() -> form.isFinishing());
		}

		BackendRule.logIn(RuntimeEnvironment.getApplication(), "wangzr");
		// ids is a static field, so it can outlive screens built earlier in the same run. It is
		// reset before a fresh screen is built.
		ApproveFindingActivity.ids = null;
		ApproveFindingActivity screen = Robolectric.buildActivity(ApproveFindingActivity.class).setup().get();
		ListView list = awaitList(screen);
		shadowOf(list).populateItems();
		// The row count comes from the adapter, not a constant, so the expected toast follows what
		// is pending. For example, 3 rows gives 审核成功：3条.
		int rows = list.getAdapter().getCount();
		for (int i = 0; i < rows; i++) {
			list.getChildAt(i).findViewById(R.id.pro_checkbox).performClick();
		}
		assertTrue(((CheckBox) screen.findViewById(R.id.cb_call_select)).isChecked());
		ShadowToast.reset();
		screen.findViewById(R.id.jiesuan_button).performClick();
		// The reset above cleared older toasts, so any toast now is this submission's answer.
		BackendRule.await(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("审核成功：" + rows + "条", ShadowToast.getTextOfLatestToast());
		assertTrue(titles(ApproveFindingActivity.class).isEmpty());
		assertEquals("雨衣|已审核", BACKEND.lastRow("losts", "title", "state"));
	}

	@Test
	public void staffPostsFoundItemIntoFoundList() throws Exception {
		BackendRule.logIn(RuntimeEnvironment.getApplication(), "qiansf");
		LoseFindingActivity form = Robolectric.buildActivity(LoseFindingActivity.class).setup().get();
		assertEquals("招领登记", ((TextView) form.findViewById(R.id.title_text)).getText().toString());
		fill(form, "饭卡", "", "钱师傅", "13900000004");
		form.findViewById(R.id.common_btn).performClick();
		assertEquals("请完善相关信息", ShadowToast.getTextOfLatestToast());
		pick(form, R.id.tv_type, 0);
		// On this form, et_place is chosen from a dialog (item 1) instead of being typed, which is
		// why an empty string was filled above.
		pick(form, R.id.et_place, 1);
		form.findViewById(R.id.common_btn).performClick();
		BackendRule.await(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()) && form.isFinishing());

		LoseFindingGoodsListActivity found = Robolectric.buildActivity(LoseFindingGoodsListActivity.class).setup().get();
		ListView list = awaitList(found);
		shadowOf(list).populateItems();
		// The new item is expected in row 0, above the existing 黑色雨伞 in row 1, with its department
		// in text2.
		assertEquals("饭卡", ((TextView) list.getChildAt(0).findViewById(R.id.text1)).getText().toString());
		assertEquals("学生处", ((TextView) list.getChildAt(0).findViewById(R.id.text2)).getText().toString());
		assertEquals("黑色雨伞", ((TextView) list.getChildAt(1).findViewById(R.id.text1)).getText().toString());
		assertTrue(!titles(LoseGoodsListActivity.class).contains("饭卡"));
	}

	/**
	 * Clicks a tile and returns the class name of the activity it started. getNextStartedActivity
	 * removes that intent from the queue, so each call sees only its own click.
	 */
	private static String opened(Activity hub, int tile) {
		hub.findViewById(tile).performClick();
		return shadowOf(hub).getNextStartedActivity().getComponent().getClassName();
	}

	/**
	 * Writes the four text fields that the loss and found forms share. Empty strings are allowed
	 * and are used to trigger validation.
	 */
	private static void fill(Activity form, String title, String place, String person, String phone) {
		((EditText) form.findViewById(R.id.et_title)).setText(title);
		((EditText) form.findViewById(R.id.et_place)).setText(place);
		((EditText) form.findViewById(R.id.et_person)).setText(person);
		((EditText) form.findViewById(R.id.et_phone)).setText(phone);
	}

	/** 等选项取回，点开选择框选第 item 项。 */
	private static void pick(Activity form, int field, int item) {
		View view = form.findViewById(field);
		// A click listener on the field is the sign that its options have arrived. Clicking
		// earlier would not open the choice dialog this method relies on.
		BackendRule.await(view::hasOnClickListeners);
		view.performClick();
		// The newest alert dialog is the one this click just opened.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
	}

	/** 待审核列表里点标题为 title 的一行，打开它的详情。 */
	private static ApproveFindingDetailActivity openDetail(String title) {
		ApproveFindingActivity screen = Robolectric.buildActivity(ApproveFindingActivity.class).setup().get();
		ListView list = awaitList(screen);
		shadowOf(list).populateItems();
		// The row is located by title, so the order of pending rows does not matter.
		shadowOf(list).performItemClick(position(list, title));
		Intent intent = shadowOf(screen).getNextStartedActivity();
		// The list sends the title as an extra. Checking it confirms that the right row was
		// clicked before the detail is built from the same intent.
		assertEquals(title, intent.getStringExtra("title"));
		return Robolectric.buildActivity(ApproveFindingDetailActivity.class, intent).setup().get();
	}

	/**
	 * Linear search over the populated rows, so populateItems must run first or getChildAt returns
	 * null. An absent title throws an AssertionError carrying that title.
	 */
	private static int position(ListView list, String title) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (title.equals(((TextView) list.getChildAt(i).findViewById(R.id.title)).getText().toString())) {
				return i;
			}
		}
		throw new AssertionError(title);
	}

	/** 打开列表界面，等它的行取回，给出各行的标题。 */
	private static List<String> titles(Class<? extends Activity> screenClass) {
		Activity screen = Robolectric.buildActivity(screenClass).setup().get();
		ListView list = awaitList(screen);
		shadowOf(list).populateItems();
		// The pending-review list shows titles in R.id.title, and the lost and found lists use
		// R.id.text1.
		int titleId = screenClass == ApproveFindingActivity.class ? R.id.title : R.id.text1;
		List<String> titles = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			titles.add(((TextView) list.getChildAt(i).findViewById(titleId)).getText().toString());
		}
		return titles;
	}

	private static ListView awaitList(Activity screen) {
		// Every lost-and-found list screen keeps its list under elsetion_list.
		ListView list = (ListView) screen.findViewById(R.id.elsetion_list);
		// The adapter is set only when the rows have arrived, so a non-null adapter signals that
		// the data is ready.
		BackendRule.await(() -> list.getAdapter() != null);
		return list;
	}
}
