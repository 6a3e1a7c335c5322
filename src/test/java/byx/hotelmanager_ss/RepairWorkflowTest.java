/*
 * Drives the staff repair workflow end to end through real Robolectric activities, checking where
 * a repair row ends up after each action. A test logs in a seeded user through BackendRule, opens
 * a list screen, and follows the Intents that taps and row clicks start into detail and form
 * screens. It then fills and submits the form and reopens list screens to see which list now holds
 * the row id. Server answers arrive asynchronously, so every read of an adapter, dialog option or
 * toast goes through BackendRule.await. The helpers chain screens without a real task stack: tap
 * or click returns the next started Intent, and follow builds that activity from it.
 */
package byx.hotelmanager_ss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import byx.hotelmanager_ss.activity.AlreadyPaiActivity;
import byx.hotelmanager_ss.activity.AlreadyReturnActivity;
import byx.hotelmanager_ss.activity.AlreadyShenHeActivity;
import byx.hotelmanager_ss.activity.AlreadyWanGActivity;
import byx.hotelmanager_ss.activity.NeedsPaiActivity;
import byx.hotelmanager_ss.activity.NeedsReturnActvity;
import byx.hotelmanager_ss.activity.NeedsWanGActivity;
import byx.hotelmanager_ss.activity.RepairBalanceActivity;
import byx.hotelmanager_ss.activity.RepairPaiActivity;
import byx.hotelmanager_ss.activity.RepairRetuenActivity;
import byx.hotelmanager_ss.activity.RepairShenHeActivity;
import byx.hotelmanager_ss.activity.RepairTimeActivity;
import byx.hotelmanager_ss.activity.RepairWeiActivity;
import byx.hotelmanager_ss.activity.RepairlistActivity;
import byx.hotelmanager_ss.activity.WorkerFinishDetailsActivity;
import byx.hotelmanager_ss.activity.RevisionStatisticsActivity;
import byx.hotelmanager_ss.activity.WaitShenHeActivity;
import byx.hotelmanager_ss.bean.GodAndChaBean;
import byx.hotelmanager_ss.bean.RepairHangBean;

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

/**
 * The staff's repair workflow (review, dispatch, completion, return visit) and the repair statistics,
 * through the real screens and the backend stand-in. Each test works on its own seed rows (stubs/server/data.json).
 */
@RunWith(RobolectricTestRunner.class)
public class RepairWorkflowTest {
	/**
	 * As a class rule, a single backend instance and its data last for every test in the class, so
	 * a row changed by one test stays changed for the tests that run after it.
	 */
	@ClassRule
	public static final BackendRule BACKEND = new BackendRule();

	@Test
	public void reviewPassAfterBackFromTheFormMovesRowFromWaitingToReviewed() throws Exception {
		// The waiting-review screen is opened first to confirm that row 1 is still pending before
		// the review starts.
		logIn("wangzr");
		assertTrue(ids(open(WaitShenHeActivity.class)).contains("1"));
		RepairShenHeActivity list = open(RepairShenHeActivity.class);
		List<String> waiting = ids(list);
		// Waits until the header label counts the same rows the list loaded, so both come from the
		// same response; with three rows the label must read "待审核(3)".
		BackendRule.await(() -> ("待审核(" + waiting.size() + ")").equals(text(list, R.id.dialUp)));

		// The click uses the row's position in the loaded list, so the test does not depend on
		// where row 1 is sorted.
		Activity first = follow(click(list, R.id.repair_pai_list, waiting.indexOf("1")));
		// The back button on the form starts the detail again instead of finishing, so the pass
		// below runs on a detail rebuilt from that Intent.
		Activity detail = follow(tap(follow(tap(first, R.id.repair_my_1)), R.id.title_back)); // 表单的返回回到详情
		// The journal adapter appears only after the rebuilt detail has loaded its order, so the
		// test waits for it before tapping the button again.
		BackendRule.await(() -> adapter(detail, R.id.repair_journal_listview) != null);
		Activity pass = follow(tap(detail, R.id.repair_my_1));
		((EditText) pass.findViewById(R.id.repair_description)).setText("同意维修");
		// text_1 is the submit control on these forms; the success toast is set asynchronously
		// after the server answers.
		pass.findViewById(R.id.text_1).performClick();
		BackendRule.await(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));

		// A fresh activity is built so the list is fetched again, not read from the old screen's
		// adapter.
		assertFalse(ids(open(RepairShenHeActivity.class)).contains("1"));
		assertTrue(ids(open(AlreadyShenHeActivity.class)).contains("1"));
	}

	@Test
	public void reviewRejectMovesRowToRejected() throws Exception {
		logIn("wangzr");
		RepairShenHeActivity list = open(RepairShenHeActivity.class);
		Activity detail = follow(click(list, R.id.repair_pai_list, ids(list).indexOf("9")));
		Activity reject = follow(tap(detail, R.id.repair_my_2));
		((EditText) reject.findViewById(R.id.repair_description)).setText("不属于报修范围");
		reject.findViewById(R.id.text_1).performClick();
		BackendRule.await(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));

		RepairShenHeActivity again = open(RepairShenHeActivity.class);
		assertFalse(ids(again).contains("9"));
		again.findViewById(R.id.contacts).performClick(); // 已驳回
		// The old adapter already exists, so ids would return at once with the previous tab's
		// rows; rows is polled instead until the rejected tab's data contains 9.
		BackendRule.await(() -> rows(again).contains("9"));
	}

	@Test
	public void dispatchAssignsTheChosenWorker() throws Exception {
		logIn("wangzr");
		assertTrue(ids(open(NeedsPaiActivity.class)).contains("2"));
		RepairPaiActivity list = open(RepairPaiActivity.class);
		Activity detail = follow(click(list, R.id.repair_pai_list, ids(list).indexOf("2")));
		Activity form = follow(tap(detail, R.id.repair_my_1));
		// The first dialog lists units; picking one lets the worker dialog load the workers for
		// that unit.
		form.findViewById(R.id.rl_hotle_big).performClick();
		pick(ShadowAlertDialog.getLatestAlertDialog(), 0); // 水电维修中心
		// The unit dialog is kept so the wait below can tell when the worker dialog has replaced
		// it as the latest dialog.
		AlertDialog units = ShadowAlertDialog.getLatestAlertDialog();
		form.findViewById(R.id.rl_hotle_big1).performClick();
		BackendRule.await(() -> ShadowAlertDialog.getLatestAlertDialog() != units);
		pick(ShadowAlertDialog.getLatestAlertDialog(), 0);
		// The worker label is filled from the picked item, which confirms the choice before
		// submitting.
		assertEquals("钱师傅", text(form, R.id.hotle_big_tv1));
		form.findViewById(R.id.text_1).performClick();
		BackendRule.await(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));

		assertTrue(ids(open(AlreadyPaiActivity.class)).contains("2"));
		logIn("qiansf");
		// The dispatched row must appear in the chosen worker's own list after logging in as that
		// worker.
		RepairWeiActivity mine = open(RepairWeiActivity.class);
		Activity flow = follow(click(mine, R.id.repair_pai_list, ids(mine).indexOf("2")));
		BackendRule.await(() -> adapter(flow, R.id.repair_journal_listview) != null);
		ListView steps = flow.findViewById(R.id.repair_journal_listview);
		// The last journal entry is the dispatch step; getView builds that row's view directly
		// from the adapter, with no layout pass needed.
		TextView dispatched = steps.getAdapter().getView(steps.getAdapter().getCount() - 1, null, steps).findViewById(R.id.rev_tv_4);
		assertTrue(dispatched.getText().toString().contains("指派维修工【钱师傅:13900000004】")); // 维修工自己的电话
	}

	@Test
	public void hangNeedsAReason() throws Exception {
		logIn("wangzr");
		RepairPaiActivity list = open(RepairPaiActivity.class);
		Activity form = follow(tap(follow(click(list, R.id.repair_pai_list, ids(list).indexOf("10"))), R.id.repair_my_2));
		form.findViewById(R.id.text_1).performClick();
		// The empty-reason check runs before any request, so the toast is read without waiting.
		assertEquals("请填写挂起原因", ShadowToast.getTextOfLatestToast());
		((EditText) form.findViewById(R.id.repair_description)).setText("等待配件");
		form.findViewById(R.id.text_1).performClick();
		BackendRule.await(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));

		RepairPaiActivity again = open(RepairPaiActivity.class);
		assertFalse(ids(again).contains("10"));
		again.findViewById(R.id.contacts1).performClick(); // 已挂起
		BackendRule.await(() -> rows(again).contains("10"));
	}

	@Test
	public void transferNeedsAUnitAndAReason() throws Exception {
		logIn("wangzr");
		RepairPaiActivity list = open(RepairPaiActivity.class);
		Activity form = follow(tap(follow(click(list, R.id.repair_pai_list, ids(list).indexOf("11"))), R.id.repair_my_3));
		((EditText) form.findViewById(R.id.repair_description)).setText("不归本中心");
		form.findViewById(R.id.text_1).performClick();
		// A reason alone is rejected because no unit has been picked yet; again the toast is
		// synchronous.
		assertEquals("请完善相关信息", ShadowToast.getTextOfLatestToast());
		form.findViewById(R.id.rl_hotle_big).performClick();
		pick(ShadowAlertDialog.getLatestAlertDialog(), 1); // 土建维修中心
		form.findViewById(R.id.text_1).performClick();
		BackendRule.await(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));

		RepairPaiActivity again = open(RepairPaiActivity.class);
		again.findViewById(R.id.contacts).performClick(); // 已转单
		BackendRule.await(() -> rows(again).contains("11"));
	}

	/** 转单的表单开着时这单已被派工：替身回 errorCode 0，不能报提交成功、关掉表单。 */
	@Test
	public void transferOfAnOrderDispatchedMeanwhileIsRefused() throws Exception {
		logIn("wangzr");
		RepairPaiActivity list = open(RepairPaiActivity.class);
		Activity transfer = follow(tap(follow(click(list, R.id.repair_pai_list, ids(list).indexOf("11"))), R.id.repair_my_3));
		((EditText) transfer.findViewById(R.id.repair_description)).setText("不归本中心");
		transfer.findViewById(R.id.rl_hotle_big).performClick();
		pick(ShadowAlertDialog.getLatestAlertDialog(), 1); // 土建维修中心

		// A second instance of the list acts as another screen dispatching the same row while the
		// transfer form stays open.
		RepairPaiActivity other = open(RepairPaiActivity.class);
		Activity dispatch = follow(tap(follow(click(other, R.id.repair_pai_list, ids(other).indexOf("11"))), R.id.repair_my_1));
		dispatch.findViewById(R.id.rl_hotle_big).performClick();
		pick(ShadowAlertDialog.getLatestAlertDialog(), 0); // 水电维修中心
		AlertDialog units = ShadowAlertDialog.getLatestAlertDialog();
		dispatch.findViewById(R.id.rl_hotle_big1).performClick();
		BackendRule.await(() -> ShadowAlertDialog.getLatestAlertDialog() != units);
		pick(ShadowAlertDialog.getLatestAlertDialog(), 0); // 钱师傅
		dispatch.findViewById(R.id.text_1).performClick();
		BackendRule.await(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));

		transfer.findViewById(R.id.text_1).performClick();
		// The refusal must surface as its own toast rather than the success one.
		BackendRule.await(() -> "该报修当前不能办理".equals(ShadowToast.getTextOfLatestToast()));
		// The transfer form stays open after the refusal so the user can see it.
		assertFalse(transfer.isFinishing());

		// 维修工把这单转回派工，留给别的测试的仍是待派工的 11
		logIn("qiansf");
		RepairWeiActivity mine = open(RepairWeiActivity.class);
		Activity back = follow(tap(follow(click(mine, R.id.repair_pai_list, ids(mine).indexOf("11"))), R.id.repair_my_2));
		((EditText) back.findViewById(R.id.repair_description)).setText("不归本中心");
		back.findViewById(R.id.text_1).performClick();
		// Waiting for the form to finish as well as for the toast makes sure the hand-back has
		// fully completed before the test ends.
		BackendRule.await(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()) && back.isFinishing());
	}

	@Test
	public void workerCompletesWithANote() throws Exception {
		logIn("wangzr");
		assertTrue(ids(open(NeedsWanGActivity.class)).contains("3")); // 受理人派出的待完工
		logIn("qiansf");
		RepairWeiActivity list = open(RepairWeiActivity.class);
		Activity detail = follow(click(list, R.id.repair_pai_list, ids(list).indexOf("3")));
		BackendRule.await(() -> adapter(detail, R.id.repair_journal_listview) != null);
		Activity form = follow(tap(detail, R.id.repair_my_1));
		form.findViewById(R.id.text_1).performClick();
		// An empty completion note is rejected locally before any request.
		assertEquals("请填写完工说明", ShadowToast.getTextOfLatestToast());
		((EditText) form.findViewById(R.id.repair_description)).setText("换了门锁");
		form.findViewById(R.id.text_1).performClick();
		BackendRule.await(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));

		assertFalse(ids(open(RepairWeiActivity.class)).contains("3"));
		assertTrue(ids(open(AlreadyWanGActivity.class)).contains("3"));
	}

	@Test
	public void workerTransferSendsTheOrderBackToDispatch() throws Exception {
		logIn("qiansf");
		RepairWeiActivity list = open(RepairWeiActivity.class);
		Activity form = follow(tap(follow(click(list, R.id.repair_pai_list, ids(list).indexOf("12"))), R.id.repair_my_2));
		((EditText) form.findViewById(R.id.repair_description)).setText("需要电工");
		form.findViewById(R.id.text_1).performClick();
		BackendRule.await(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));

		assertFalse(ids(open(RepairWeiActivity.class)).contains("12"));
		logIn("wangzr");
		assertTrue(ids(open(NeedsPaiActivity.class)).contains("12"));
	}

	@Test
	public void returnVisitMovesRowToVisited() throws Exception {
		logIn("wangzr");
		assertTrue(ids(open(NeedsReturnActvity.class)).contains("4"));
		RepairRetuenActivity list = open(RepairRetuenActivity.class);
		Activity detail = follow(click(list, R.id.repair_pai_list, ids(list).indexOf("4")));
		BackendRule.await(() -> adapter(detail, R.id.repair_journal_listview) != null);
		assertEquals(4, adapter(detail, R.id.repair_journal_listview).getCount()); // 申报、审核、派工、完工
		ListView steps = detail.findViewById(R.id.repair_journal_listview);
		// Index 1 is the review step, the second entry in the journal.
		TextView reviewed = steps.getAdapter().getView(1, null, steps).findViewById(R.id.rev_tv_4);
		assertTrue(reviewed.getText().toString().startsWith("系统将任务分配给【土建维修中心】")); // 土建类报修的单位
		Activity form = follow(tap(detail, R.id.repir_pingjia));
		((EditText) form.findViewById(R.id.repair_description)).setText("用户满意");
		// personal_center_back is the submit control on the return-visit form.
		form.findViewById(R.id.personal_center_back).performClick();
		BackendRule.await(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));

		assertFalse(ids(open(RepairRetuenActivity.class)).contains("4"));
		assertTrue(ids(open(AlreadyReturnActivity.class)).contains("4"));
	}

	@Test
	public void statisticsShowFinishedUnfinishedAndEvaluations() throws Exception {
		logIn("wangzr");
		RevisionStatisticsActivity stats = open(RevisionStatisticsActivity.class);
		BackendRule.await(() -> adapter(stats, R.id.elsetion_list) != null);
		// The first statistics row is formatted "name：count".
		String worker = (String) adapter(stats, R.id.elsetion_list).getItem(0);
		assertTrue(worker.startsWith("钱师傅："));
		// substring(4) drops the three-character name and the full-width colon; "钱师傅：5" leaves
		// "5", which must equal the finished total.
		assertEquals(worker.substring(4), text(stats, R.id.tv_allcount)); // 完工的都是钱师傅修的

		Activity unfinished = follow(tap(stats, R.id.rell_unfinish));
		BackendRule.await(() -> !text(unfinished, R.id.tv_allcount).isEmpty());
		assertEquals(text(unfinished, R.id.tv_allcount), text(unfinished, R.id.tv_big_count)); // 种子的单都已过了 5 天
		Activity timeout = follow(tap(unfinished, R.id.rell_time_five));
		BackendRule.await(() -> adapter(timeout, R.id.elsetion_list) != null);
		ListView overdue = timeout.findViewById(R.id.elsetion_list);
		// Every overdue row shown must be counted in the over-five-days label, and no more.
		assertEquals(text(unfinished, R.id.tv_big_count), overdue.getAdapter().getCount() + "");
		// populateItems makes the ListView create its child views, so getChildAt(0) returns a real
		// row.
		shadowOf(overdue).populateItems();
		// ll_cuicu is the per-row button that sends a reminder for that overdue order.
		overdue.getChildAt(0).findViewById(R.id.ll_cuicu).performClick();
		BackendRule.await(() -> "催促成功".equals(ShadowToast.getTextOfLatestToast()));

		Activity evaluation = follow(tap(stats, R.id.rell_pingjia));
		// Waits for the evaluation total, then expects the good and bad counts to be one each.
		BackendRule.await(() -> "2".equals(text(evaluation, R.id.tv_allcount)));
		assertEquals("1", text(evaluation, R.id.tv_shu_good));
		assertEquals("1", text(evaluation, R.id.tv_shu_cha));
		Activity bad = follow(tap(evaluation, R.id.rell_cha));
		BackendRule.await(() -> adapter(bad, R.id.elsetion_list) != null);
		// Items in this list are GodAndChaBean, and the single bad evaluation is on the drain
		// order.
		assertEquals("下水道堵塞", ((GodAndChaBean) adapter(bad, R.id.elsetion_list).getItem(0)).title);
		Activity flow = follow(click(bad, R.id.elsetion_list, 0));
		BackendRule.await(() -> adapter(flow, R.id.repair_journal_listview) != null);
		assertEquals(5, adapter(flow, R.id.repair_journal_listview).getCount()); // 申报、审核、派工、完工、评价
	}

	/** 旧的报修列表没有界面打开它（角色 jurisdiction 也没人存），这里按它读的存好角色。 */
	@Test
	public void legacyWorkerListCompletesWithMaterials() throws Exception {
		logIn("qiansf");
		// commit writes synchronously, so the role is stored before the activity reads it during
		// setup.
		RuntimeEnvironment.getApplication().getSharedPreferences("userid", 0).edit().putString("jurisdiction", "维修工").commit();
		RepairlistActivity legacy = open(RepairlistActivity.class);
		ViewPager pager = legacy.findViewById(R.id.repair_list_viewpager);
		// The to-do list sits on the pager's first page.
		ListView todo = pager.getChildAt(0).findViewById(R.id.pager_repairlist_return_listview);
		BackendRule.await(() -> todo.getAdapter() != null);
		shadowOf(todo).populateItems();
		int row = 0;
		// Rows are matched by their repair type text because the order of the to-do list is not
		// fixed.
		while (!"走廊灯管闪烁".equals(((TextView) todo.getChildAt(row).findViewById(R.id.repair_type)).getText().toString())) {
			row++;
		}
		todo.performItemClick(null, row, row);
		todo.layout(0, 1, 100, 10001); // 点过一行后列表被父布局挪动、重排（不重新测量）：列表清空须已通知 ListView
		// The row click starts the detail from the legacy list, so the Intent is read from that
		// activity.
		Activity detail = follow(shadowOf(legacy).getNextStartedActivity());
		BackendRule.await(() -> adapter(detail, R.id.pager_repairlist_listview) != null);
		// The agree button opens the materials screen, where the chosen items are confirmed before
		// completion.
		Activity materials = follow(tap(detail, R.id.review_btn_agree));
		ListView goods = materials.findViewById(R.id.cart_shopping_listview);
		shadowOf(goods).populateItems();
		goods.performItemClick(goods.getChildAt(0), 0, 0); // 灯管
		// After settling the materials, the note and submit are done on the detail screen that is
		// still open.
		materials.findViewById(R.id.jiesuan_button).performClick();
		((EditText) detail.findViewById(R.id.return_option)).setText("换了灯管");
		detail.findViewById(R.id.return_btn).performClick();
		BackendRule.await(() -> "成功".equals(ShadowToast.getTextOfLatestToast()));

		Intent finished = new Intent(RuntimeEnvironment.getApplication(), WorkerFinishDetailsActivity.class)
				.putExtra("finish", System.getProperty("hotel.server") + "service/api/getRepairDetail?id=13");
		Activity flow = follow(finished);
		BackendRule.await(() -> adapter(flow, R.id.pager_repairlist_listview) != null);
		ListView steps = flow.findViewById(R.id.pager_repairlist_listview);
		shadowOf(steps).populateItems();
		// The last journal row must list the materials chosen above with their quantity.
		assertEquals("完工用料：灯管×1", ((TextView) steps.getChildAt(steps.getChildCount() - 1).findViewById(R.id.fin_tv_5)).getText().toString());
	}

	/** 进程重启后用料、工时界面单独重建，详情已丢：两个界面都关掉，回到详情页重新读取。 */
	@Test
	public void materialAndHourScreensRebuiltWithoutTheDetailClose() throws Exception {
		// Clearing both static messages reproduces the state after a process restart, where the
		// detail data is gone.
		RepairBalanceActivity.setJieSuanMessage(null);
		RepairTimeActivity.setJieSuanMessage(null);
		// setup drives onCreate, where the screen finishes itself because the message is missing.
		assertTrue(open(RepairBalanceActivity.class).isFinishing());
		assertTrue(open(RepairTimeActivity.class).isFinishing());
	}

	// ------------------------------------------------------------------ helpers

	private static void logIn(String user) throws Exception {
		BackendRule.logIn(RuntimeEnvironment.getApplication(), user);
	}

	private static <T extends Activity> T open(Class<T> type) {
		// setup runs create, start and resume, so the screen has sent its first request when this
		// returns.
		return Robolectric.buildActivity(type).setup().get();
	}

	private static Activity follow(Intent intent) throws Exception {
		@SuppressWarnings("unchecked")
		Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** 点一个控件，返回它启动的界面的 Intent */
	private static Intent tap(Activity screen, int id) {
		screen.findViewById(id).performClick();
		// getNextStartedActivity removes the Intent from the shadow's queue, so each call returns
		// the next screen started.
		return shadowOf(screen).getNextStartedActivity();
	}

	/** 点列表的第 position 行，返回它启动的界面的 Intent */
	private static Intent click(Activity screen, int listId, int position) {
		ListView list = screen.findViewById(listId);
		// No view is passed, and the id equals the position, which these list screens do not tell
		// apart.
		list.performItemClick(null, position, position);
		return shadowOf(screen).getNextStartedActivity();
	}

	private static ListAdapter adapter(Activity screen, int listId) {
		return ((ListView) screen.findViewById(listId)).getAdapter();
	}

	/** 等报修列表（repair_pai_list）有了替身的回答，返回各行的 id */
	private static List<String> ids(Activity screen) {
		// Waits only for the first response; after that the adapter stays non-null, and later tab
		// changes must be polled with rows.
		BackendRule.await(() -> adapter(screen, R.id.repair_pai_list) != null);
		return rows(screen);
	}

	/** 列表现在的各行 id（不等回答） */
	private static List<String> rows(Activity screen) {
		List<String> ids = new ArrayList<>();
		ListAdapter adapter = adapter(screen, R.id.repair_pai_list);
		// A missing adapter gives an empty list rather than an exception.
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			// Each row of repair_pai_list is a RepairHangBean, and its id is what the tests
			// compare.
			ids.add(((RepairHangBean) adapter.getItem(i)).id);
		}
		return ids;
	}

	/** 等对话框里的列表（ban_ji_list）有了选项，点第 position 项 */
	private static void pick(AlertDialog dialog, int position) {
		ListView list = dialog.findViewById(R.id.ban_ji_lis);
		// The dialog's options load asynchronously, and the wait needs more than position items,
		// so position 1 needs at least two.
		BackendRule.await(() -> list.getAdapter().getCount() > position);
		list.performItemClick(null, position, position);
	}

	private static String text(Activity screen, int id) {
		// Returns the view's current text without waiting, so callers await first where the text
		// comes from the server.
		return ((TextView) screen.findViewById(id)).getText().toString();
	}
}
