/*
 * Robolectric tests of the student repair flow: sending the repair form with photos and finding it
 * under my repairs and in staff review. They also page and filter the repair square, read its
 * timeline, and rate a repair. logInWithProfile fetches the repair address over HTTP from the
 * hotel.server property and stores name, phone and address through SpUtils, and the form must then
 * show those values. Choice fields use AlertDialogs whose ban_ji_lis list fills asynchronously, so
 * loadedDialog reopens them until they have rows. Waits go through BackendRule.await on text,
 * toasts or adapter sizes.
 */
package byx.hotelmanager_ss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import byx.hotelmanager_ss.activity.RatedActivity;
import byx.hotelmanager_ss.activity.RepairJournalActivity;
import byx.hotelmanager_ss.activity.RepairOnline1Activity;
import byx.hotelmanager_ss.activity.RepairPingJiaActivity;
import byx.hotelmanager_ss.activity.RepairShenHeActivity;
import byx.hotelmanager_ss.bean.RepairHangBean;
import byx.hotelmanager_ss.bean.RepairSetbackBean;
import byx.hotelmanager_ss.bean.repairShenHeBean;
import byx.hotelmanager_ss.utils.SpUtils;

import com.example.hotelmanager_ss.R;

import org.json.JSONObject;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The student's repair form, my repairs, the repair square with its timeline, and the evaluation,
 * through the real screens and the backend stand-in (seed rows in stubs/server/data.json).
 */
@RunWith(RobolectricTestRunner.class)
public class RepairStudentTest {
	/**
	 * JUnit creates this class rule once, and every test shares it. The test also uses it to read
	 * the last repairs row.
	 */
	@ClassRule
	public static final BackendRule BACKEND = new BackendRule();

	@Test
	public void sentRepairShowsInMyRepairsAndStaffReview() throws Exception {
		logInWithProfile("20230101");
		RepairOnline1Activity form = Robolectric.buildActivity(RepairOnline1Activity.class).setup().get();
		// The test waits for the prefilled room 1-101 before checking the other prefilled fields.
		BackendRule.await(() -> "1-101".equals(text(form, R.id.mine_repair_third_area)));
		assertEquals("东区", text(form, R.id.mine_repair_first_area));
		assertEquals("1号楼", text(form, R.id.mine_repair_second_area));
		assertEquals("陈小明", text(form, R.id.repairor_name));
		// Type and project are still empty, so sending fails at once.
		form.findViewById(R.id.common_btn).performClick();
		assertEquals("请完善报修信息", ShadowToast.getTextOfLatestToast());

		pick(loadedDialog(form, R.id.mine_repai_type), 0);
		// The type dialog is remembered so that the project click can be confirmed to have opened
		// a different dialog.
		AlertDialog typeDialog = ShadowAlertDialog.getLatestAlertDialog();
		form.findViewById(R.id.mine_repai_project).performClick();
		BackendRule.await(() -> ShadowAlertDialog.getLatestAlertDialog() != typeDialog);
		pick(ShadowAlertDialog.getLatestAlertDialog(), 0);
		assertEquals("水电", text(form, R.id.mine_repair_trye_name));
		assertEquals("灯具", text(form, R.id.mine_repai_project_name));
		((EditText) form.findViewById(R.id.mine_repai_biaoti)).setText("台灯坏了");
		((EditText) form.findViewById(R.id.repair_description)).setText("书桌台灯不亮");
		form.findViewById(R.id.mine_repair_ordertime).performClick();
		// The default time is accepted, and the field fills asynchronously.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		BackendRule.await(() -> !text(form, R.id.mine_repair_ordertime_tv).isEmpty());
		form.findViewById(R.id.common_btn).performClick();
		// With every text field filled, the missing photo is the next thing validation rejects.
		assertEquals("请上传图片", ShadowToast.getTextOfLatestToast());

		// photo() starts a capture intent. receiveResult hands back a 4x4 bitmap in the data
		// extra, the way a camera thumbnail arrives.
		for (int i = 0; i < 2; i++) { // 两张照片
			form.photo();
			shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
					new Intent().putExtra("data", Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)));
		}
		form.findViewById(R.id.common_btn).performClick();
		BackendRule.await(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
		// After success, the form starts RepairOnline1Activity again.
		assertEquals(RepairOnline1Activity.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());

		Activity mine = follow(tap(form, R.id.repair_my_1));
		mine.findViewById(R.id.contacts1).performClick(); // 待维修
		BackendRule.await(() -> rows(mine).contains("书桌台灯不亮 未审核 灯具"));
		// The tab caption carries the count, and the new repair is among the rows it counts.
		BackendRule.await(() -> "待维修(5)".equals(text(mine, R.id.contacts1)));

		BackendRule.logIn(RuntimeEnvironment.getApplication(), "wangzr");
		Activity review = Robolectric.buildActivity(RepairShenHeActivity.class).setup().get();
		ListView waiting = review.findViewById(R.id.repair_pai_list);
		BackendRule.await(() -> waiting.getAdapter() != null);
		List<String> titles = new ArrayList<>();
		for (int i = 0; i < waiting.getAdapter().getCount(); i++) {
			// The descriptions are read from the adapter's beans rather than from views, so no
			// populateItems is needed.
			titles.add(((RepairHangBean) waiting.getAdapter().getItem(i)).description);
		}
		assertTrue(titles.contains("书桌台灯不亮"));

		// 经办人的详情里，申报那一步的图片格子是这两张照片，各自的地址取得到文件
		waiting.performItemClick(null, titles.indexOf("书桌台灯不亮"), 0);
		Activity detail = follow(shadowOf(review).getNextStartedActivity());
		ListView steps = detail.findViewById(R.id.repair_journal_listview);
		BackendRule.await(() -> steps.getAdapter() != null);
		// Row 0 is the submission step. getView builds it directly, and its photo grid's adapter
		// holds the uploaded pictures.
		ListAdapter photos = ((GridView) steps.getAdapter().getView(0, null, steps).findViewById(R.id.hotle_stay_dormitory)).getAdapter();
		assertEquals(2, photos.getCount());
		for (int i = 0; i < 2; i++) {
			// Each imgUrl is opened as a plain URL stream, and a non-empty body shows the picture
			// is served.
			try (InputStream in = new URL(((repairShenHeBean.Repairq) photos.getItem(i)).imgUrl).openStream()) {
				assertTrue(in.readAllBytes().length > 0);
			}
		}
	}

	/**
	 * After 东区 and 1号楼 are chosen, switching to 西区 leaves the building unset. Even with everything
	 * else filled, sending is refused, and no repairs row with the common-repair description is
	 * written.
	 */
	@Test
	public void switchingAreaAsksForItsBuildingBeforeSending() throws Exception {
		logInWithProfile("20230101");
		RepairOnline1Activity form = Robolectric.buildActivity(RepairOnline1Activity.class).setup().get();
		BackendRule.await(() -> "1-101".equals(text(form, R.id.mine_repair_third_area)));
		pick(loadedDialog(form, R.id.mine_repair_first_area), 0); // 东区
		form.findViewById(R.id.mine_repair_second_area).performClick();
		pick(ShadowAlertDialog.getLatestAlertDialog(), 0); // 1号楼
		pick(loadedDialog(form, R.id.mine_repair_first_area), 1); // 西区，不再选楼宇
		assertEquals("西区", text(form, R.id.mine_repair_first_area));
		AdapterView<?> grid = form.findViewById(R.id.mine_repair_gv);
		BackendRule.await(() -> grid.getAdapter() != null);
		grid.performItemClick(null, 0, 0); // 常用报修填好类型、项目、标题和描述
		form.findViewById(R.id.mine_repair_ordertime).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		BackendRule.await(() -> !text(form, R.id.mine_repair_ordertime_tv).isEmpty());
		form.photo();
		shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)));
		form.findViewById(R.id.common_btn).performClick();
		BackendRule.await(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("请完善报修信息", ShadowToast.getTextOfLatestToast());
		// If the send had gone through, the last repairs row would carry this common-repair
		// description.
		assertNotEquals("卫生间水龙头漏水", BACKEND.lastRow("repairs", "description"));
	}

	/**
	 * Tapping common-repair item 0 fills the title, description, type and project.
	 */
	@Test
	public void commonRepairFillsTheForm() throws Exception {
		logInWithProfile("20230101");
		RepairOnline1Activity form = Robolectric.buildActivity(RepairOnline1Activity.class).setup().get();
		AdapterView<?> grid = form.findViewById(R.id.mine_repair_gv);
		BackendRule.await(() -> grid.getAdapter() != null);
		grid.performItemClick(null, 0, 0);
		assertEquals("水龙头漏水", text(form, R.id.mine_repai_biaoti));
		assertEquals("卫生间水龙头漏水", text(form, R.id.repair_description));
		assertEquals("水电", text(form, R.id.mine_repair_trye_name));
		assertEquals("水龙头", text(form, R.id.mine_repai_project_name));
	}

	/**
	 * The square first shows 10 rows. A footer refresh appends more, and index 12 belongs to 刘小红.
	 * The 已驳回 tab holds one row with lrepairId 6, whose detail hides the rating button and shows a
	 * 2-step timeline.
	 */
	@Test
	public void squarePagesFiltersAndShowsTheTimelineOfTheRowPicked() throws Exception {
		BackendRule.logIn(RuntimeEnvironment.getApplication(), "20230101");
		RepairJournalActivity square = Robolectric.buildActivity(RepairJournalActivity.class).setup().get();
		BackendRule.await(() -> list(square).getAdapter() != null);
		assertEquals(10, list(square).getAdapter().getCount());
		// onFooterRefresh(null) requests the next page. idleFor moves the main looper forward one
		// second so that work posted with a delay of up to that long runs.
		square.onFooterRefresh(null);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// A count above 10 shows that the next page was appended, not swapped in.
		BackendRule.await(() -> list(square).getAdapter().getCount() > 10);
		assertEquals("刘小红", ((RepairSetbackBean.Rows) list(square).getAdapter().getItem(12)).name);

		square.findViewById(R.id.contacts).performClick(); // 已驳回
		BackendRule.await(() -> list(square).getAdapter().getCount() == 1);
		Intent open = click(list(square), square, 0);
		assertEquals("6", open.getStringExtra("lrepairId"));
		Activity detail = follow(open);
		assertEquals("报修流程", text(detail, R.id.title_text));
		assertEquals(View.GONE, detail.findViewById(R.id.repir_pingjia).getVisibility());
		List<String> timeline = timeline(detail, 2);
		assertEquals("报修内容：想换一张新书桌", timeline.get(0));
		assertEquals("驳回原因：不属于报修范围", timeline.get(1));
	}

	/**
	 * 刘小红 has one repair waiting for a rating, with a 4-step timeline. Submitting without a choice
	 * toasts and keeps the screen open. After 满意 is chosen the screen finishes, the counts become
	 * 0 waiting and 1 rated, and the rated timeline's 5th step records the evaluation.
	 */
	@Test
	public void ratingMovesRepairFromWaitingToRated() throws Exception {
		BackendRule.logIn(RuntimeEnvironment.getApplication(), "20230102");
		RepairPingJiaActivity waiting = Robolectric.buildActivity(RepairPingJiaActivity.class).setup().get();
		BackendRule.await(() -> "待评价(1)".equals(text(waiting, R.id.dialUp)));
		BackendRule.await(() -> list(waiting).getAdapter() != null);
		Activity detail = follow(click(list(waiting), waiting, 0));
		assertEquals("报修评价", text(detail, R.id.title_text));
		assertEquals("报修内容：阳台窗户关不上", timeline(detail, 4).get(0));

		Intent rate = tap(detail, R.id.repir_pingjia);
		assertEquals("4", rate.getStringExtra("lrepairId"));
		RatedActivity rated = Robolectric.buildActivity(RatedActivity.class, rate).setup().get();
		rated.findViewById(R.id.rate_submit).performClick();
		BackendRule.await(() -> "请选择满意度".equals(ShadowToast.getTextOfLatestToast()));
		// A failed validation must leave the rating screen open.
		assertFalse(rated.isFinishing());
		rated.findViewById(R.id.contacts).performClick(); // 满意
		((EditText) rated.findViewById(R.id.rate_suggestion)).setText("修得很及时");
		rated.findViewById(R.id.rate_submit).performClick();
		BackendRule.await(() -> "评价成功".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(rated.isFinishing());

		RepairPingJiaActivity again = Robolectric.buildActivity(RepairPingJiaActivity.class).setup().get();
		BackendRule.await(() -> "待评价(0)".equals(text(again, R.id.dialUp)) && "已评价(1)".equals(text(again, R.id.zhongjian)));
		again.findViewById(R.id.zhongjian).performClick();
		BackendRule.await(() -> list(again).getAdapter() != null && list(again).getAdapter().getCount() == 1);
		List<String> timeline = timeline(follow(click(list(again), again, 0)), 5);
		assertEquals("用户【刘小红】给出了【满意】的评价", timeline.get(4));
	}

	/** 像 MainAct 那样：登录后按 GET_PEOPLE1 的回答存姓名、电话和报修地址 */
	private static void logInWithProfile(String user) throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		// logIn returns the user id, which is used as studentId in the address query.
		String userId = BackendRule.logIn(app, user);
		String body;
		try (InputStream in = new URL(System.getProperty("hotel.server") + "service/api/getRepairAddress?studentId=" + userId)
				.openStream()) {
			body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
		// The keys s_name, mobile, areaName, buildName and repairAddress must all be present, or
		// getString throws.
		JSONObject people = new JSONObject(body);
		SpUtils.setSp(app, "name", people.getString("s_name"));
		SpUtils.setSp(app, "phone", people.getString("mobile"));
		SpUtils.setSp(app, "areaName", people.getString("areaName"));
		SpUtils.setSp(app, "buildName", people.getString("buildName"));
		SpUtils.setSp(app, "repairAddress", people.getString("repairAddress"));
	}

	/**
	 * Builds the activity named by the intent, using that same intent so it receives the extras.
	 */
	private static Activity follow(Intent intent) throws Exception {
		@SuppressWarnings("unchecked")
		Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/**
	 * Clicks a view and returns the intent it started, or null if nothing was started.
	 */
	private static Intent tap(Activity screen, int id) {
		screen.findViewById(id).performClick();
		return shadowOf(screen).getNextStartedActivity();
	}

	/**
	 * Uses the position as the item id too, and returns the intent the click started, or null.
	 */
	private static Intent click(ListView list, Activity screen, int position) {
		list.performItemClick(null, position, position);
		return shadowOf(screen).getNextStartedActivity();
	}

	private static ListView list(Activity screen) {
		// The square and the rating screens both keep their list under gridView1. The generic
		// findViewById casts the result to ListView.
		return screen.findViewById(R.id.gridView1);
	}

	/** 列表各行：内容、状态、项目 */
	private static List<String> rows(Activity screen) {
		List<String> rows = new ArrayList<>();
		ListAdapter adapter = list(screen).getAdapter();
		// A null adapter yields an empty list, so a caller's await simply keeps polling.
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			RepairSetbackBean.Rows row = (RepairSetbackBean.Rows) adapter.getItem(i);
			rows.add(row.repairContent + " " + row.state + " " + row.itemName);
		}
		return rows;
	}

	/** 等流程有了 size 步，返回每步第一行可见的说明（申报的报修内容、驳回原因、评价……） */
	private static List<String> timeline(Activity detail, int size) {
		ListView steps = detail.findViewById(R.id.repair_journal_listview);
		BackendRule.await(() -> steps.getAdapter() != null && steps.getAdapter().getCount() == size);
		List<String> out = new ArrayList<>();
		for (int i = 0; i < size; i++) {
			// getView with a null convertView builds a fresh row, so the list needs no
			// populateItems.
			View row = steps.getAdapter().getView(i, null, steps);
			// Step 0 always reads rev_tv_5. Later steps read rev_tv_4 and fall back to rev_tv_5
			// when rev_tv_4 is GONE.
			TextView text = row.findViewById(i == 0 || row.findViewById(R.id.rev_tv_4).getVisibility() == View.GONE
					? R.id.rev_tv_5 : R.id.rev_tv_4);
			out.add(text.getText().toString());
		}
		return out;
	}

	/** 点 id 打开选择对话框；它的列表还空（替身的选项未到）就关掉再点 */
	private static AlertDialog loadedDialog(Activity screen, int id) {
		// A one-element array lets the lambda store the dialog it opened.
		AlertDialog[] dialog = new AlertDialog[1];
		BackendRule.await(() -> {
			screen.findViewById(id).performClick();
			dialog[0] = ShadowAlertDialog.getLatestAlertDialog();
			if (((ListView) dialog[0].findViewById(R.id.ban_ji_lis)).getAdapter().getCount() > 0) {
				return true;
			}
			// The empty dialog is dismissed, so the next poll's click opens a fresh one and
			// getLatestAlertDialog returns it.
			dialog[0].dismiss();
			return false;
		});
		return dialog[0];
	}

	private static void pick(AlertDialog dialog, int position) {
		ListView list = dialog.findViewById(R.id.ban_ji_lis);
		// Waits until the list has a row at position before clicking it.
		BackendRule.await(() -> list.getAdapter().getCount() > position);
		list.performItemClick(null, position, position);
	}

	private static String text(Activity screen, int id) {
		// Works for EditText and TextView alike, since both are TextViews.
		return ((TextView) screen.findViewById(id)).getText().toString();
	}
}
