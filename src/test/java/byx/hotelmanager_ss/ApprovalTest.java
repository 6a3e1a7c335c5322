package byx.hotelmanager_ss;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import byx.hotelmanager_ss.activity.ApproveCenterActivity;
import byx.hotelmanager_ss.activity.ApproveFindingActivity;
import byx.hotelmanager_ss.activity.HotleOutApplyActivity;
import byx.hotelmanager_ss.activity.LeaveSchoolAuditActivity;
import byx.hotelmanager_ss.activity.RepairPaiActivity;
import byx.hotelmanager_ss.activity.RepairRetuenActivity;
import byx.hotelmanager_ss.activity.RepairShenHeActivity;
import byx.hotelmanager_ss.activity.RepairWeiActivity;
import byx.hotelmanager_ss.activity.SelectRoomDoubleBedActivity;
import byx.hotelmanager_ss.fragment.DelayTuiSuCheckActivity;
import byx.hotelmanager_ss.fragment.HeadCheckActivity;
import byx.hotelmanager_ss.fragment.LeaveCheckComeActivity;
import byx.hotelmanager_ss.fragment.OutApplyRoomActivity;
import byx.hotelmanager_ss.fragment.SelectRoomCheckActivity;
import byx.hotelmanager_ss.fragment.TiaoRoomCheckActivity;
import byx.hotelmanager_ss.fragment.TuiSuCheckActivity;

import com.example.hotelmanager_ss.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** 审批中心，与选房、调宿、退宿、延缓退宿、外宿、选室长的审核。 */
@RunWith(RobolectricTestRunner.class)
public class ApprovalTest {
	@ClassRule
	public static final BackendRule BACKEND = new BackendRule();

	private final Context app = RuntimeEnvironment.getApplication();

	@Test
	public void eachCenterTileOpensItsReviewScreen() throws Exception {
		BackendRule.logIn(app, "wangzr");
		ApproveCenterActivity center = Robolectric.buildActivity(ApproveCenterActivity.class).setup().get();
		GridView grid = center.findViewById(R.id.first_my_service);
		BackendRule.await(() -> grid.getAdapter() != null);
		List<Class<? extends Activity>> screens = Arrays.asList(LeaveCheckComeActivity.class,
				OutApplyRoomActivity.class, TuiSuCheckActivity.class, HeadCheckActivity.class, TiaoRoomCheckActivity.class,
				SelectRoomCheckActivity.class, ApproveFindingActivity.class, DelayTuiSuCheckActivity.class,
				RepairPaiActivity.class, RepairShenHeActivity.class, RepairWeiActivity.class, RepairRetuenActivity.class,
				LeaveSchoolAuditActivity.class);
		assertEquals(screens.size(), grid.getAdapter().getCount());
		assertEquals("延退审核", text(grid.getAdapter().getView(7, null, grid), R.id.gv_text));
		for (int i = 0; i < screens.size(); i++) {
			grid.performItemClick(null, i, 0);
			Intent intent = shadowOf(center).getNextStartedActivity();
			assertEquals(screens.get(i).getName(), intent.getComponent().getClassName());
			Robolectric.buildActivity(screens.get(i), intent).setup();
		}
	}

	@Test
	public void roomSelectionIsRejectedThenApprovedAndTheStudentMovesIn() throws Exception {
		chooseBed(); // 周小燕（会计）选 2号楼101室 2号床位
		BackendRule.logIn(app, "sunls"); // 辅导员只看本院（信息工程）的学生
		names(Robolectric.buildActivity(SelectRoomCheckActivity.class).setup().get(), 0);

		BackendRule.logIn(app, "wangzr");
		Activity screen = Robolectric.buildActivity(SelectRoomCheckActivity.class).setup().get();
		assertEquals(Arrays.asList("周小燕"), names(screen, 1));
		assertEquals("2号楼-101-2号床", text(row(screen, 0), R.id.text4));
		act(screen, R.id.ll_leave1, "已驳回", 0);

		chooseBed(); // 驳回后床位又可选
		BackendRule.logIn(app, "wangzr");
		screen = Robolectric.buildActivity(SelectRoomCheckActivity.class).setup().get();
		names(screen, 1);
		act(screen, R.id.ll_leave2, "审核通过", 0);
		assertEquals(Arrays.asList("周小燕"), tab(screen, R.id.rbt_deal, 1));
		assertEquals(Arrays.asList("刘小红", "周小燕"), tab(screen, R.id.rbt_yi_deal, 2)); // 刘小红另有一份被驳回的

		assertEquals("2号床位-已入住", text(row(beds("4"), 1), R.id.select_bed_number));
	}

	@Test
	public void approvedRoomChangeSwapsTheTwoStudentsBeds() throws Exception {
		View row = review(TiaoRoomCheckActivity.class, "张伟", "赵敏");
		assertEquals("东区1号楼101室2号床 → 东区1号楼101室1号床", text(row, R.id.text5) + " → " + text(row, R.id.text4));
		BackendRule.logIn(app, "20230101"); // 陈小明与张伟对调了
		HotleOutApplyActivity mine = Robolectric.buildActivity(HotleOutApplyActivity.class).setup().get();
		BackendRule.await(() -> "东区1号楼101室2号床".equals(text(mine.findViewById(R.id.my_now_sushe))));
	}

	@Test
	public void approvedCheckOutFreesTheBed() throws Exception {
		View row = review(TuiSuCheckActivity.class, "赵敏", "张伟");
		assertEquals("退宿原因：休学 1号楼-201-1号床", text(row, R.id.text3) + " " + text(row, R.id.text4));
		names(beds("3"), 0); // 1号楼201室再无人住
	}

	@Test
	public void delayedCheckOutIsReviewed() throws Exception {
		View row = review(DelayTuiSuCheckActivity.class, "张伟", "赵敏");
		assertEquals("院系信息：信息工程学院 考研复试 2024-06-20 2024-06-30 1号楼-101-2号床",
				text(row, R.id.text_yx) + " " + text(row, R.id.text_type) + " " + text(row, R.id.text_start_time) + " "
						+ text(row, R.id.text_end_time) + " " + text(row, R.id.text5));
	}

	@Test
	public void outStayIsReviewed() throws Exception {
		View row = review(OutApplyRoomActivity.class, "张伟", "赵敏");
		assertEquals("20230103 软件2301 2024-06-10 2024-06-12 申请理由：回家探亲", text(row, R.id.text3) + " "
				+ text(row, R.id.text4) + " " + text(row, R.id.text5) + " " + text(row, R.id.text_end) + " "
				+ text(row, R.id.text6));
	}

	@Test
	public void roomHeadIsReviewed() throws Exception {
		View row = review(HeadCheckActivity.class, "张伟", "赵敏");
		assertEquals("20230103 东区-1号楼-101", text(row, R.id.text3) + " " + text(row, R.id.text4));
	}

	/**
	 * 孙老师（辅导员，只看信息工程学院的学生）打开审核界面 host：待审核页两行 approved、rejected；前者同意、
	 * 后者驳回，各自移到已批准、已驳回页。返回审核前待审核页的第一行。
	 */
	private View review(Class<? extends Activity> host, String approved, String rejected) throws Exception {
		BackendRule.logIn(app, "sunls");
		Activity screen = Robolectric.buildActivity(host).setup().get();
		assertEquals(Arrays.asList(approved, rejected), names(screen, 2));
		View first = row(screen, 0);
		act(screen, R.id.ll_leave2, "审核通过", 1);
		act(screen, R.id.ll_leave1, "已驳回", 0);
		assertEquals(Arrays.asList(approved), tab(screen, R.id.rbt_deal, 1));
		assertEquals(Arrays.asList(rejected), tab(screen, R.id.rbt_yi_deal, 1));
		return first;
	}

	/** 周小燕在 2号楼101室（双人间）选 2号床位并提交。 */
	private void chooseBed() throws Exception {
		BackendRule.logIn(app, "20230104");
		beds("4").findViewById(R.id.imageView2).performClick();
		ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.alert_position).performClick();
		BackendRule.await(() -> "选房申请已提交，等待审核".equals(ShadowToast.getTextOfLatestToast()));
	}

	/** 以当前登录的学生打开房间 roomId 的选床界面（如首页“网上选房”所开），等住着或已选的人列出。 */
	private Activity beds(String roomId) {
		Intent intent = new Intent(app, SelectRoomDoubleBedActivity.class).putExtra("id", roomId);
		Activity screen = Robolectric.buildActivity(SelectRoomDoubleBedActivity.class, intent).setup().get();
		BackendRule.await(() -> ((ListView) screen.findViewById(R.id.elsetion_list)).getAdapter() != null);
		return screen;
	}

	/** 点当前页第一行的按钮（ll_leave2 同意、ll_leave1 驳回），等提示 toast 与刷新后剩 left 行。 */
	private static void act(Activity screen, int button, String toast, int left) {
		row(screen, 0).findViewById(button).performClick();
		BackendRule.await(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
		names(screen, left);
	}

	/** 切到页签 tab，返回该页的姓名（等到 count 行）。 */
	private static List<String> tab(Activity screen, int tab, int count) {
		screen.findViewById(tab).performClick();
		return names(screen, count);
	}

	/** 等当前页的列表有 count 行，返回各行的姓名（text1 去掉“姓名：”）。 */
	private static List<String> names(Activity screen, int count) {
		BackendRule.await(() -> {
			ListView list = screen.findViewById(R.id.elsetion_list);
			return list != null && list.getAdapter() != null && list.getAdapter().getCount() == count;
		});
		List<String> names = new ArrayList<>();
		for (int i = 0; i < count; i++) {
			names.add(text(row(screen, i), R.id.text1).replaceFirst("^姓名\\s*[:：]\\s*", ""));
		}
		return names;
	}

	private static View row(Activity screen, int position) {
		ListView list = screen.findViewById(R.id.elsetion_list);
		return list.getAdapter().getView(position, null, list);
	}

	private static String text(View row, int id) {
		return text(row.findViewById(id));
	}

	private static String text(View view) {
		return ((TextView) view).getText().toString();
	}
}
