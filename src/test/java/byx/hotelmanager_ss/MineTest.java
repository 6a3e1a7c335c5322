/*
 * Robolectric tests for the "my requests", "related to me", to-do and done screens, each built as
 * a real activity after logging in through BackendRule. Helpers wait for answers by watching a
 * loading dialog close or an adapter reach a row count. They also follow the intent a screen just
 * started into a new activity and flatten list rows into text. The tests check list sizes per
 * request kind, first-row states, detail fields, and that each to-do or done row opens its screen
 * with the matching row count.
 */
package byx.hotelmanager_ss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import byx.hotelmanager_ss.activity.AlreadyPaiActivity;
import byx.hotelmanager_ss.activity.AlreadyReturnActivity;
import byx.hotelmanager_ss.activity.AlreadyShenHeActivity;
import byx.hotelmanager_ss.activity.AlreadyWanGActivity;
import byx.hotelmanager_ss.activity.DealStayinStudentInfo;
import byx.hotelmanager_ss.activity.HotleSelectHeadActivity;
import byx.hotelmanager_ss.activity.MySporsonActivity;
import byx.hotelmanager_ss.activity.NeedsPaiActivity;
import byx.hotelmanager_ss.activity.NeedsReturnActvity;
import byx.hotelmanager_ss.activity.NeedsWanGActivity;
import byx.hotelmanager_ss.activity.WaitShenHeActivity;
import byx.hotelmanager_ss.activity.WatingDealActivity;
import byx.hotelmanager_ss.activity.WatingYiDealActivity;
import byx.hotelmanager_ss.activity.WithMyActivity;
import byx.hotelmanager_ss.utils.SpUtils;

import com.example.hotelmanager_ss.R;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** 我发起的、与我相关、待办、已办。 */
@RunWith(RobolectricTestRunner.class)
public class MineTest {
	/**
	 * JUnit creates this class rule once, and every test shares it.
	 */
	@ClassRule
	public static final BackendRule BACKEND = new BackendRule();

	/** 像 LoginActivity 与 MainAct 那样登录，并记下学生的学号（studentxuehao） */
	private static void logIn(String username) throws Exception {
		BackendRule.logIn(RuntimeEnvironment.getApplication(), username);
		// The username doubles as the student number, as it does for student accounts such as
		// 20230102.
		SpUtils.setSp(RuntimeEnvironment.getApplication(), "studentxuehao", username);
	}

	private static String text(Object view, int id) {
		// Accepts either an activity, which is searched through its decor view, or a row view.
		// String.valueOf turns a null text into "null" instead of throwing.
		View root = view instanceof Activity ? ((Activity) view).getWindow().getDecorView() : (View) view;
		return String.valueOf(((TextView) root.findViewById(id)).getText());
	}

	/** 打开界面，等它的加载框关上（替身的回答已到） */
	private static <T extends Activity> T open(Class<T> type) {
		// The latest dialog is noted before the build, so the wait accepts only a dialog this
		// screen showed and then closed. A screen that shows no new dialog can never satisfy it.
		Dialog before = ShadowDialog.getLatestDialog();
		T screen = Robolectric.buildActivity(type, new Intent()).setup().get();
		BackendRule.await(() -> ShadowDialog.getLatestDialog() != before && !ShadowDialog.getLatestDialog().isShowing());
		return screen;
	}

	/** 打开 screen 刚启动的界面（带着它放的 extras） */
	@SuppressWarnings("unchecked")
	private static Activity follow(Activity screen) throws Exception {
		// The started class is resolved by name and built with the same intent, so it receives the
		// extras. If nothing was started, next is null and this throws.
		Intent next = shadowOf(screen).getNextStartedActivity();
		Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
		return Robolectric.buildActivity(type, next).setup().get();
	}

	/** 待办/已办各行的“名称件数”，逗号分隔 */
	private static String rows(ListView list) {
		// Each row joins content and count with no separator, so 需要派工的 plus 3 gives 需要派工的3. Only
		// the populated child views are read.
		shadowOf(list).populateItems();
		List<String> rows = new ArrayList<>();
		for (int i = 0; i < list.getChildCount(); i++) {
			rows.add(text(list.getChildAt(i), R.id.tv_content) + text(list.getChildAt(i), R.id.tv_number));
		}
		return String.join(",", rows);
	}

	/** 点第 row 行：没有界面时 screen 为 null；否则等所开界面的列表（listId）有 count 行 */
	private static void clickOpens(Activity deal, int row, Class<?> screen, int listId, int count) throws Exception {
		ListView list = deal.findViewById(R.id.listview);
		shadowOf(list).performItemClick(row);
		if (screen == null) {
			// A row with no screen must start nothing.
			assertNull(shadowOf(deal).getNextStartedActivity());
			return;
		}
		Activity opened = follow(deal);
		assertEquals(screen, opened.getClass());
		ListView rows = opened.findViewById(listId);
		// Waits until the opened list has exactly count rows, which checks both that the data
		// arrived and its size.
		BackendRule.await(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == count);
	}

	/**
	 * Table-driven test over eight request kinds. Each kind's tile is clicked and the started list
	 * is checked for its size, its first row's state and one field. Then the first row's detail is
	 * opened and one field is awaited.
	 */
	@Test
	public void myRequestsOfEveryKindOpenTheirListsAndDetails() throws Exception {
		logIn("20230102"); // 刘小红，西区2号楼101室1号床
		MySporsonActivity mine = open(MySporsonActivity.class);
		// 行、列表行数、首行状态、首行的一项与其文字、详情的一项与其文字
		Object[][] kinds = {
				{R.id.rell_onlinebx, 7, "已派工", R.id.tv_title, "灯管闪烁", R.id.tv_name, "刘小红"},
				{R.id.rell_qingjiasq, 2, "已驳回", R.id.tv_stype, "事假", R.id.tv_day, "1天"},
				{R.id.rell_tiaosusq, 1, "已驳回", R.id.tv_into_bed, "东区1号楼201室1号床", R.id.otherbed_info, "东区1号楼201室1号床"},
				{R.id.rell_tuisusq, 1, "审核中", R.id.tv_xuehao, "20230102", R.id.tv_reason, "毕业"},
				{R.id.rell_waisusq, 1, "已通过", R.id.tv_reason, "回家探亲", R.id.tv_starttime, "2024-04-10"},
				{R.id.rell_onlineroom, 1, "已驳回", R.id.tv_tag, "双人间", R.id.bed_info, "西区2号楼101室2号床"},
				{R.id.rell_xshizhang, 1, "已驳回", R.id.tv_sushe_address, "西区2号楼101室1号床", R.id.tv_haveMontitor, "否"},
				{R.id.rell_jqliuxiao, 2, "已驳回", R.id.tv_stype, "2024年寒假", R.id.tv_jiaqi, "2024年寒假"}};
		for (Object[] kind : kinds) {
			mine.findViewById((Integer) kind[0]).performClick();
			Activity list = follow(mine);
			// List screens use either listview or elsetion_list, and listview is tried first.
			ListView rows = list.findViewById(R.id.listview) != null ? list.findViewById(R.id.listview)
					: list.findViewById(R.id.elsetion_list);
			// kind[1] is a boxed Integer and getCount() is autoboxed, so assertEquals compares two
			// Integer values.
			assertEquals(kind[1], rows.getAdapter().getCount());
			shadowOf(rows).populateItems();
			View first = rows.getChildAt(0);
			// Repair rows show their state in tv_deal, and every other kind uses tv_state.
			assertEquals(kind[2], text(first, kind[0].equals(R.id.rell_onlinebx) ? R.id.tv_deal : R.id.tv_state));
			assertEquals(kind[4], text(first, (Integer) kind[3]));
			shadowOf(rows).performItemClick(0);
			Activity detail = follow(list);
			// Detail fields arrive after setup, so the test waits instead of asserting at once.
			BackendRule.await(() -> kind[6].equals(text(detail, (Integer) kind[5])));
		}
	}

	/**
	 * With no application on record, the tile only toasts and starts nothing. After a head-of-room
	 * application is sent, the same tile opens a one-row list showing 审核中 and the dorm address.
	 */
	@Test
	public void aSentRequestShowsUpWhereThereWasNone() throws Exception {
		logIn("20230101"); // 陈小明还没申请过室长
		MySporsonActivity mine = open(MySporsonActivity.class);
		mine.findViewById(R.id.rell_xshizhang).performClick();
		assertEquals("您没有发起选室长申请", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(mine).getNextStartedActivity());

		HotleSelectHeadActivity form = Robolectric.buildActivity(HotleSelectHeadActivity.class).setup().get();
		// The form fills in the student number asynchronously, so the test waits before typing the
		// reason.
		BackendRule.await(() -> "20230101".equals(text(form, R.id.et_xuehao)));
		((EditText) form.findViewById(R.id.my_leave_reason)).setText("愿意为大家服务");
		form.findViewById(R.id.common_btn).performClick();
		BackendRule.await(() -> "室长申请已提交，等待审核".equals(ShadowToast.getTextOfLatestToast()));

		MySporsonActivity again = open(MySporsonActivity.class);
		again.findViewById(R.id.rell_xshizhang).performClick();
		ListView rows = follow(again).findViewById(R.id.elsetion_list);
		shadowOf(rows).populateItems();
		assertEquals(1, rows.getChildCount());
		assertEquals("审核中 东区1号楼101室1号床", text(rows.getChildAt(0), R.id.tv_state) + " "
				+ text(rows.getChildAt(0), R.id.tv_sushe_address));
	}

	/**
	 * For the room's account, six repairs are listed and the first row opens its detail. An
	 * account with no bed and no repairs gets only a toast.
	 */
	@Test
	public void relatedToMeListsTheRoomsRepairs() throws Exception {
		logIn("20230101"); // 东区1号楼101室
		WithMyActivity related = open(WithMyActivity.class);
		related.findViewById(R.id.rell_onlinebx).performClick();
		Activity list = follow(related);
		ListView rows = list.findViewById(R.id.listview);
		assertEquals(6, rows.getAdapter().getCount());
		shadowOf(rows).populateItems();
		assertEquals("风扇不转 已派工", text(rows.getChildAt(0), R.id.tv_title) + " " + text(rows.getChildAt(0), R.id.tv_deal));
		shadowOf(rows).performItemClick(0);
		Activity detail = follow(list);
		BackendRule.await(() -> "陈小明".equals(text(detail, R.id.tv_name)));
		assertEquals("吊扇不转", text(detail, R.id.tv_contxt));

		logIn("20230104"); // 没有床位，也没报过修
		WithMyActivity none = open(WithMyActivity.class);
		none.findViewById(R.id.rell_onlinebx).performClick();
		assertEquals("没有与我相关的报修内容", ShadowToast.getTextOfLatestToast());
	}

	/**
	 * Staff wangzr sees six to-do rows, each with an icon. Rows 0 to 4 open screens whose lists
	 * have the row's count, and row 5 opens nothing.
	 */
	@Test
	public void toDoRowsCountWhatWaitsAndOpenItsScreen() throws Exception {
		logIn("wangzr");
		WatingDealActivity deal = Robolectric.buildActivity(WatingDealActivity.class).setup().get();
		ListView list = deal.findViewById(R.id.listview);
		BackendRule.await(() -> list.getAdapter() != null);
		// The expected string fixes the order and count of every row. The counts match the
		// clickOpens calls below; for example, 需要派工的3 pairs with NeedsPaiActivity holding 3 rows.
		assertEquals("需要办理入住的2,需要派工的3,需要报修审核2,需要完工的报修3,需要回访的1,需要报失审核的数据2", rows(list));
		for (int i = 0; i < list.getChildCount(); i++) {
			assertNotNull(list.getChildAt(i).findViewById(R.id.iv_img).getBackground()); // 每行有图标
		}
		clickOpens(deal, 0, DealStayinStudentInfo.class, R.id.listview, 2);
		clickOpens(deal, 1, NeedsPaiActivity.class, R.id.repair_pai_list, 3);
		clickOpens(deal, 2, WaitShenHeActivity.class, R.id.repair_pai_list, 2);
		clickOpens(deal, 3, NeedsWanGActivity.class, R.id.repair_pai_list, 3);
		clickOpens(deal, 4, NeedsReturnActvity.class, R.id.repair_pai_list, 1);
		clickOpens(deal, 5, null, 0, 0); // 报失审核没有对应的界面
	}

	/**
	 * Staff wangzr sees four done rows. Worker qiansf sees only two, and the first opens
	 * AlreadyWanGActivity with 3 rows.
	 */
	@Test
	public void doneRowsCountWhatTheUserDidAndOpenItsScreen() throws Exception {
		logIn("wangzr");
		WatingYiDealActivity done = Robolectric.buildActivity(WatingYiDealActivity.class).setup().get();
		ListView list = done.findViewById(R.id.listview);
		BackendRule.await(() -> list.getAdapter() != null);
		assertEquals("已派工的报修6,已审核的报修10,报修已回访1,报失已审核1", rows(list));
		clickOpens(done, 0, AlreadyPaiActivity.class, R.id.repair_pai_list, 6);
		clickOpens(done, 1, AlreadyShenHeActivity.class, R.id.repair_pai_list, 10);
		clickOpens(done, 2, AlreadyReturnActivity.class, R.id.repair_pai_list, 1);
		clickOpens(done, 3, null, 0, 0);

		logIn("qiansf"); // 维修工：只有完工
		WatingYiDealActivity worker = Robolectric.buildActivity(WatingYiDealActivity.class).setup().get();
		ListView workerList = worker.findViewById(R.id.listview);
		BackendRule.await(() -> workerList.getAdapter() != null);
		assertEquals("已经完工的报修3,报失已审核1", rows(workerList));
		clickOpens(worker, 0, AlreadyWanGActivity.class, R.id.repair_pai_list, 3);
	}
}
