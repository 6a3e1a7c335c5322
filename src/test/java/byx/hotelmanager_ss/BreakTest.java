/*
 * Drives the violation screens under Robolectric against the BackendServer that BACKEND starts
 * once for the class, logged in as one fixed account before each test. Each test clicks real
 * views, answers the choice dialogs through pick, and polls with BackendRule.await until
 * asynchronous replies have filled a list, reading rows back through rows, texts and text. The
 * server's tables live for the whole class, so data one test writes stays for the tests after it;
 * addViolations puts extra rows straight into the peccancies table and filterByFacultyThenPullUp
 * removes them again in a finally block.
 */
package byx.hotelmanager_ss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import byx.hotelmanager_ss.activity.BreakDelaYiActivity;
import byx.hotelmanager_ss.activity.BreakDelayActivity;
import byx.hotelmanager_ss.activity.BreakManageActivity;
import byx.hotelmanager_ss.activity.BreakManagerList;
import byx.hotelmanager_ss.activity.CustomizationBreakManageActivity;
import byx.hotelmanager_ss.activity.FourBedRoomActivity;
import byx.hotelmanager_ss.fragment.BreakCheckActivity;
import byx.hotelmanager_ss.fragment.NewBreakManageActivity;
import byx.hotelmanager_ss.phone.Bimp;
import byx.hotelmanager_ss.phone.ImageItem;
import byx.hotelmanager_ss.view.PullToRefreshView;

import com.example.hotelmanager_ss.R;
import com.zxing.activity.CaptureActivity;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** 违章检查、登记、处理、通报，扫码后的房间。 */
@RunWith(RobolectricTestRunner.class)
public class BreakTest {
	/**
	 * Class rule, so one server and one set of tables serve every test below, in whatever order
	 * JUnit runs them.
	 */
	@ClassRule
	public static final BackendRule BACKEND = new BackendRule();

	@Before
	public void logIn() throws Exception {
		// Repeated before every test so each one starts from a stored login of its own instead of
		// relying on an earlier test's.
		BackendRule.logIn(RuntimeEnvironment.getApplication(), "wangzr");
	}

	@Test
	public void checkTabPicksRoomAndOpensStudentCheck() {
		BreakManageActivity screen = Robolectric.buildActivity(BreakManageActivity.class).setup().get();
		// The four pickers are answered in order from area down to room; each pick waits for its
		// dialog to list the given count, e.g. pick(2, 0) takes the first of two entries.
		screen.findViewById(R.id.sanitation_quyu_ll).performClick();
		pick(2, 0); // 东区
		screen.findViewById(R.id.sanitation_louyu_ll).performClick();
		pick(1, 0); // 1号楼
		screen.findViewById(R.id.sanitation_louceng_ll).performClick();
		pick(2, 0); // 1层
		screen.findViewById(R.id.sanitation_check_ll).performClick();
		pick(2, 0); // 101
		// Waits for exactly two students in the chosen room; a list not yet loaded, or holding
		// another count, keeps awaitList polling.
		ListView list = awaitList(screen, 2);
		assertEquals("陈小明|张伟", texts(list, R.id.check_name));
		assertEquals("1层", ((TextView) screen.findViewById(R.id.sanitation_louceng_tv)).getText().toString());

		// Position 1 is the second student, whose id must travel to the check screen as the s_id
		// extra.
		list.performItemClick(null, 1, 1);
		Intent check = shadowOf(screen).getNextStartedActivity();
		assertEquals(BreakCheckActivity.class.getName(), check.getComponent().getClassName());
		assertEquals("20230103", check.getStringExtra("s_id"));
	}

	@Test
	public void scannedRoomListsItsStudents() {
		BreakManageActivity screen = Robolectric.buildActivity(BreakManageActivity.class).setup().get();
		// The scan button starts the capture screen for a result; receiveResult then hands back a
		// result extra as the scanner would, which makes the screen open the room's student list.
		screen.findViewById(R.id.ll_sao).performClick();
		Intent scan = shadowOf(screen).getNextStartedActivity();
		assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
		shadowOf(screen).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("result", "4"));
		Intent room = shadowOf(screen).getNextStartedActivity();
		assertEquals(BreakManagerList.class.getName(), room.getComponent().getClassName());

		// Built from the intent the screen started, so its extras reach the list screen as a real
		// launch would deliver them.
		BreakManagerList students = Robolectric.buildActivity(BreakManagerList.class, room).setup().get();
		ListView list = awaitList(students, 1);
		assertEquals("刘小红", texts(list, R.id.check_name));
		assertEquals("西区2号楼101室1号床", texts(list, R.id.check_adress_ad));
		list.performItemClick(null, 0, 0);
		assertEquals("20230102", shadowOf(students).getNextStartedActivity().getStringExtra("s_id"));
	}

	@Test
	public void violationEntryIsRefusedWithoutTypeAndListedOnceSent() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), BreakCheckActivity.class)
				.putExtra("s_id", "20230103");
		BreakCheckActivity screen = Robolectric.buildActivity(BreakCheckActivity.class, intent).setup().get();
		BackendRule.await(() -> "张伟".equals(text(screen, R.id.check_name)));
		assertEquals("东区1号楼101室2号床", text(screen, R.id.check_adress_ad));
		// Submitting before any violation type is chosen is refused with a toast.
		screen.findViewById(R.id.common_btn).performClick();
		assertEquals("请选择违章类型", ShadowToast.getTextOfLatestToast());

		screen.findViewById(R.id.check_break_ll).performClick();
		pick(3, 0); // 违章电器
		screen.findViewById(R.id.check_type_ll).performClick();
		pick(2, 1); // 电热毯
		((EditText) screen.findViewById(R.id.ed_power)).setText("60W");
		// A three-byte temporary file serves as the photo and is put straight into the static
		// Bimp.tempSelectBitmap list instead of going through a picker.
		ImageItem photo = new ImageItem();
		File file = File.createTempFile("photo", ".jpg");
		Files.write(file.toPath(), new byte[] {1, 2, 3});
		photo.setImagePath(file.getPath());
		Bimp.tempSelectBitmap.add(photo);
		screen.findViewById(R.id.common_btn).performClick();
		BackendRule.await(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
		// The screen closes itself once the submission succeeds.
		assertTrue(screen.isFinishing());

		// A freshly built host opens on the unhandled tab, where the new row must appear with its
		// not-yet-handled status.
		CustomizationBreakManageActivity host = Robolectric.buildActivity(CustomizationBreakManageActivity.class)
				.setup().get();
		BackendRule.await(() -> rows(host).contains("张伟 学号：20230103 违章电器 尚未处理"));
	}

	@Test
	public void handlingMovesViolationToHandledTab() {
		CustomizationBreakManageActivity host = Robolectric.buildActivity(CustomizationBreakManageActivity.class)
				.setup().get();
		String row = "陈小明 学号：20230101 违章电器 尚未处理";
		host.findViewById(R.id.rbt_check).performClick(); // 再点已显示的“未处理”，这一页仍在
		BackendRule.await(() -> rows(host).contains(row));
		ListView list = host.findViewById(R.id.elsetion_list);
		// The row's position is looked up rather than fixed, since it depends on the order in
		// which the server returns the violations.
		list.performItemClick(null, rows(host).indexOf(row), 0);
		Intent intent = shadowOf(host).getNextStartedActivity();
		assertEquals(BreakDelayActivity.class.getName(), intent.getComponent().getClassName());

		BreakDelayActivity deal = Robolectric.buildActivity(BreakDelayActivity.class, intent).setup().get();
		BackendRule.await(() -> "陈小明".equals(text(deal, R.id.check_name)));
		assertEquals("热得快 美的 1500W", text(deal, R.id.check_type_tv));
		assertEquals("王主任", text(deal, R.id.check_person));
		assertEquals("床下藏有热得快", text(deal, R.id.check_reason));
		// An empty handling opinion is refused with a toast; the second click, with text entered,
		// goes through.
		deal.findViewById(R.id.common_btn).performClick();
		assertEquals("请输入处理意见", ShadowToast.getTextOfLatestToast());
		((EditText) deal.findViewById(R.id.ed_deal)).setText("没收电器");
		deal.findViewById(R.id.common_btn).performClick();
		BackendRule.await(() -> "处理成功".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(deal.isFinishing());

		// The handled tab must now show the violation with the entered opinion as its status.
		host.findViewById(R.id.rbt_deal).performClick();
		BackendRule.await(() -> rows(host).contains("陈小明 学号：20230101 违章电器 没收电器"));
		host.findViewById(R.id.rbt_check).performClick();
		// Waiting first for another student's unhandled row makes sure the tab has reloaded before
		// checking that the handled row is gone from it.
		BackendRule.await(() -> rows(host).contains("刘小红 学号：20230102 留宿外人 尚未处理"));
		assertFalse(rows(host).contains(row));
	}

	@Test
	public void unhandledListFiltersByFacultyMajorAndClass() {
		CustomizationBreakManageActivity host = Robolectric.buildActivity(CustomizationBreakManageActivity.class)
				.setup().get();
		List<String> ecoOnly = new ArrayList<>();
		ecoOnly.add("刘小红 学号：20230102 留宿外人 尚未处理");
		// containsAll only waits for the first load; the list may still hold rows of other
		// faculties here.
		BackendRule.await(() -> rows(host).containsAll(ecoOnly));
		host.findViewById(R.id.sanitation_yx_ll).performClick();
		pick(2, 1); // 经济管理学院
		// After the faculty filter the list must equal the single row exactly.
		BackendRule.await(() -> rows(host).equals(ecoOnly));
		host.findViewById(R.id.sanitation_zy_ll).performClick();
		pick(1, 0); // 会计学
		// Narrowing further by major and class must keep that same single row.
		host.findViewById(R.id.sanitation_bj_ll).performClick();
		pick(1, 0); // 会计2301
		assertEquals("会计2301", text(host, R.id.sanitation_bj_tv));
		BackendRule.await(() -> rows(host).equals(ecoOnly));
	}

	@Test
	public void pullingUpTheFacultyListAddsNoUnfilteredRows() {
		// State 0 is the unhandled tab and state 1 the handled tab.
		filterByFacultyThenPullUp(0, "刘小红 学号：20230102 留宿外人 尚未处理");
	}

	@Test
	public void pullingUpTheHandledFacultyListAddsNoUnfilteredRows() {
		filterByFacultyThenPullUp(1, "刘小红 学号：20230102 私拉电线 已拆除并批评教育");
	}

	@Test
	public void bulletinFindsHandledViolationByNameAndShowsIt() {
		NewBreakManageActivity screen = Robolectric.buildActivity(NewBreakManageActivity.class).setup().get();
		// Waits for the first load before searching by name.
		BackendRule.await(() -> !rows(screen).isEmpty());
		((EditText) screen.findViewById(R.id.election_flower_room)).setText("刘小红");
		screen.findViewById(R.id.query_student).performClick();
		List<String> found = new ArrayList<>();
		found.add("刘小红 学号：20230102 私拉电线 已拆除并批评教育");
		// The search must narrow the list to exactly one handled violation.
		BackendRule.await(() -> rows(screen).equals(found));

		((ListView) screen.findViewById(R.id.elsetion_list)).performItemClick(null, 0, 0);
		Intent intent = shadowOf(screen).getNextStartedActivity();
		BreakDelaYiActivity detail = Robolectric.buildActivity(BreakDelaYiActivity.class, intent).setup().get();
		// The detail fields fill asynchronously, so the wait is on one of them before the others
		// are checked.
		BackendRule.await(() -> "李老师".equals(text(detail, R.id.ed_deal_person)));
		assertEquals("20230102", text(detail, R.id.check_xuehao));
		assertEquals("私拉电线", text(detail, R.id.check_break_tv));
		assertEquals("已拆除并批评教育", text(detail, R.id.check_reason));
		assertEquals("2024-03-07 10:00", text(detail, R.id.tv_time));
	}

	@Test
	public void fourBedRoomMarksTakenBedsAndOpensCheck() {
		// The room id travels as the id extra.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), FourBedRoomActivity.class).putExtra("id", "1");
		FourBedRoomActivity screen = Robolectric.buildActivity(FourBedRoomActivity.class, intent).setup().get();
		ListView list = awaitList(screen, 2);
		assertEquals("东区1号楼101室", text(screen, R.id.select_address));
		assertEquals("1号床位-已入住|2号床位-已入住", texts(list, R.id.select_bed_number));
		// Only occupied bed slots get a background drawable; the empty third slot has none.
		assertNotNull(screen.findViewById(R.id.imageView3).getBackground()); // 1号床
		assertNotNull(screen.findViewById(R.id.imageView2).getBackground()); // 2号床
		assertNull(screen.findViewById(R.id.ImageView01).getBackground()); // 3号床空

		// The first row leads to the check screen with that bed's student id.
		list.performItemClick(null, 0, 0);
		Intent check = shadowOf(screen).getNextStartedActivity();
		assertEquals(BreakCheckActivity.class.getName(), check.getComponent().getClassName());
		assertEquals("20230101", check.getStringExtra("s_id"));
	}

	/**
	 * 给赵敏（信息工程学院）加 15 条状态为 state 的违章，放在表首（最旧），使这一状态的违章多于一页（15 行），
	 * 别的测试看的第一页不变。返回加的行，测试完删掉。
	 */
	private static List<Map<String, Object>> addViolations(int state) {
		List<Map<String, Object>> added = new ArrayList<>();
		for (int i = 0; i < 15; i++) {
			Map<String, Object> row = new HashMap<>();
			// Ids are 100 + state * 100 + i, so state 0 gives 100 to 114 and state 1 gives 200 to
			// 214, and the two sets never clash with each other.
			row.put("id", 100 + state * 100 + i);
			row.put("s_id", "20230105");
			row.put("peccancyId", 2);
			row.put("createDate", "2024-02-01 20:00");
			row.put("state", state);
			// Only handled rows carry a handling opinion.
			row.put("handleroption", state == 1 ? "已批评教育" : null);
			row.put("forensics", new ArrayList<>());
			added.add(row);
		}
		// Inserted at index 0 so the first page other tests read keeps its contents; the same map
		// objects are returned so removeAll can take them out again.
		BACKEND.rows("peccancies").addAll(0, added);
		return added;
	}

	/**
	 * 违章页（state 0 未处理，1 已处理）多于一页时按经济管理学院筛选，只剩 row 一行；再上拉，仍只有这一行。
	 */
	private static void filterByFacultyThenPullUp(int state, String row) {
		List<Map<String, Object>> added = addViolations(state);
		try {
			CustomizationBreakManageActivity host = Robolectric.buildActivity(CustomizationBreakManageActivity.class)
					.setup().get();
			if (state == 1) {
				host.findViewById(R.id.rbt_deal).performClick();
			}
			// A full page of 15 rows shows the extra rows are in and another page is waiting
			// behind it.
			BackendRule.await(() -> rows(host).size() == 15);
			host.findViewById(R.id.sanitation_yx_ll).performClick();
			pick(2, 1); // 经济管理学院
			List<String> ecoOnly = new ArrayList<>();
			ecoOnly.add(row);
			BackendRule.await(() -> rows(host).equals(ecoOnly));
			// The footer listener is the fragment inside fl_content; pullUp calls it and waits for
			// its delayed request to be answered.
			BackendRule.pullUp((PullToRefreshView.OnFooterRefreshListener) host.getSupportFragmentManager()
					.findFragmentById(R.id.fl_content));
			// Checked at once because pullUp has already waited; any further rows of other
			// faculties added by the pull-up would make this fail.
			assertEquals(ecoOnly, rows(host));
		} finally {
			// Runs even when an assertion fails, so later tests of the class read the table
			// without these rows.
			BACKEND.rows("peccancies").removeAll(added);
		}
	}

	/** 等最新弹出的选择框（ban_ji_lis）列出 count 项，点第 position 项。 */
	private static void pick(int count, int position) {
		BackendRule.await(() -> {
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			// A missing or no longer showing dialog counts as not ready, so the wait only ends on
			// an open dialog whose list has exactly count entries.
			ListView items = dialog == null || !dialog.isShowing() ? null : dialog.findViewById(R.id.ban_ji_lis);
			return items != null && items.getAdapter() != null && items.getAdapter().getCount() == count;
		});
		ListView items = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.ban_ji_lis);
		// The position is passed as the row id as well.
		items.performItemClick(null, position, position);
	}

	private static ListView awaitList(Activity screen, int count) {
		BackendRule.await(() -> {
			ListView list = screen.findViewById(R.id.elsetion_list);
			// Ready only when the adapter holds exactly count rows, so a half-loaded or longer
			// list keeps the wait going.
			return list.getAdapter() != null && list.getAdapter().getCount() == count;
		});
		return screen.findViewById(R.id.elsetion_list);
	}

	/** 违章列表的各行：姓名 学号 违章 处理情况。 */
	private static List<String> rows(Activity screen) {
		List<String> rows = new ArrayList<>();
		ListView list = screen.findViewById(R.id.elsetion_list);
		// A missing list or adapter yields an empty result instead of an exception, so awaits can
		// poll before the first load.
		for (int i = 0; list != null && list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
			// Each row view is built fresh from the adapter, so rows scrolled out of sight are
			// read too.
			android.view.View row = list.getAdapter().getView(i, null, list);
			// Fields text1, text2, text3 and text5 are joined with single spaces, giving strings
			// of the form the tests compare: name, id label, violation, status.
			rows.add(text(row, R.id.text1) + " " + text(row, R.id.text2) + " " + text(row, R.id.text3) + " "
					+ text(row, R.id.text5));
		}
		return rows;
	}

	/** 列表各行里 id 这个文字，用“|”连起来。 */
	private static String texts(ListView list, int id) {
		List<String> texts = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			texts.add(text(list.getAdapter().getView(i, null, list), id));
		}
		// Two rows reading a and b give "a|b".
		return String.join("|", texts);
	}

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	private static String text(android.view.View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}
}
