package byx.hotelmanager_ss;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.TextView;

import byx.hotelmanager_ss.activity.HotleChangeActivity;
import byx.hotelmanager_ss.activity.HotleChangeCengActivity;
import byx.hotelmanager_ss.activity.HotleChangeFourBedActivity;
import byx.hotelmanager_ss.activity.HotleDelayActivity;
import byx.hotelmanager_ss.activity.HotleOutApplyActivity;
import byx.hotelmanager_ss.activity.HotleSelectHeadActivity;
import byx.hotelmanager_ss.activity.HotleTuiSuActivity;
import byx.hotelmanager_ss.activity.SelectRoomActivity;
import byx.hotelmanager_ss.activity.SelectRoomCengActivity;
import byx.hotelmanager_ss.activity.SelectRoomDoubleBedActivity;
import byx.hotelmanager_ss.bean.SelectRoomCengFangjianBean;
import byx.hotelmanager_ss.utils.SpUtils;

import com.example.hotelmanager_ss.R;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** 住宿申请（学生）：网上选房、调宿、退宿、延缓退宿、外宿、选室长。 */
@RunWith(RobolectricTestRunner.class)
public class AccommodationTest {
	@ClassRule
	public static final BackendRule BACKEND = new BackendRule();

	private final Context app = RuntimeEnvironment.getApplication();

	@Test
	public void bedlessStudentPicksAFreeBedThatThenShowsUnderReview() throws Exception {
		BackendRule.logIn(app, "20230104"); // 周小燕，女，无床位
		SelectRoomActivity buildings = Robolectric.buildActivity(SelectRoomActivity.class).setup().get();
		AbsListView grid = buildings.findViewById(R.id.service_my_service);
		BackendRule.await(() -> grid.getAdapter() != null);
		assertEquals(1, grid.getAdapter().getCount()); // 1号楼住着男生，只剩 2号楼
		SelectRoomCengActivity floors = next(buildings, grid, 0, SelectRoomCengActivity.class);
		AbsListView floorGrid = floors.findViewById(R.id.gridView1);
		BackendRule.await(() -> floorGrid.getAdapter() != null);
		floorGrid.performItemClick(null, 0, 0);
		AbsListView rooms = floors.findViewById(R.id.elsetion_list);
		BackendRule.await(() -> rooms.getAdapter() != null);
		SelectRoomCengFangjianBean room = (SelectRoomCengFangjianBean) rooms.getAdapter().getItem(0);
		assertEquals("101 双人间 2号床位", room.name + " " + room.roomStandard + " " + room.bedInfo.get(0).name);

		SelectRoomDoubleBedActivity beds = next(floors, rooms, 0, SelectRoomDoubleBedActivity.class);
		assertEquals("2号楼-1-101", text(beds, R.id.select_address));
		AbsListView holders = beds.findViewById(R.id.elsetion_list);
		BackendRule.await(() -> holders.getAdapter() != null && holders.getAdapter().getCount() == 1);
		beds.findViewById(R.id.imageView3).performClick(); // 1号床位：刘小红已入住
		assertEquals("该床位现在已有人选", ShadowToast.getTextOfLatestToast());
		beds.findViewById(R.id.imageView2).performClick();
		ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.alert_position).performClick();
		BackendRule.await(() -> "选房申请已提交，等待审核".equals(ShadowToast.getTextOfLatestToast()));
		BackendRule.await(() -> holders.getAdapter().getCount() == 2);
		shadowOf(holders).populateItems();
		assertEquals("周小燕", text(holders.getChildAt(1), R.id.select_name));
		assertEquals("2号床位-审核中", text(holders.getChildAt(1), R.id.select_bed_number));
	}

	@Test
	public void residentAsksToSwapBedsWithASameSexRoommate() throws Exception {
		BackendRule.logIn(app, "20230104"); // 周小燕：没有床位，无可对调
		Robolectric.buildActivity(HotleChangeActivity.class).setup();
		BackendRule.await(() -> "不在调宿范围内".equals(ShadowToast.getTextOfLatestToast()));

		BackendRule.logIn(app, "20230101");
		HotleChangeActivity buildings = Robolectric.buildActivity(HotleChangeActivity.class).setup().get();
		AbsListView grid = buildings.findViewById(R.id.service_my_service);
		BackendRule.await(() -> grid.getAdapter() != null);
		assertEquals(1, grid.getAdapter().getCount());
		HotleChangeCengActivity floors = next(buildings, grid, 0, HotleChangeCengActivity.class);
		AbsListView floorGrid = floors.findViewById(R.id.gridView1);
		BackendRule.await(() -> floorGrid.getAdapter() != null);
		floorGrid.performItemClick(null, 0, 0);
		AbsListView rooms = floors.findViewById(R.id.elsetion_list);
		BackendRule.await(() -> rooms.getAdapter() != null);
		HotleChangeFourBedActivity beds = next(floors, rooms, 0, HotleChangeFourBedActivity.class);
		AbsListView residents = beds.findViewById(R.id.elsetion_list);
		BackendRule.await(() -> residents.getAdapter() != null && residents.getAdapter().getCount() == 2);

		beds.findViewById(R.id.ImageView01).performClick(); // 3号床位空着，不能对调
		assertEquals("该床位现在已有人选", ShadowToast.getTextOfLatestToast());
		beds.findViewById(R.id.imageView3).performClick(); // 1号床位是自己
		ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.alert_position).performClick();
		BackendRule.await(() -> "该床位不能对调".equals(ShadowToast.getTextOfLatestToast()));
		beds.findViewById(R.id.imageView2).performClick(); // 2号床位：张伟
		ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.alert_position).performClick();
		BackendRule.await(() -> "调宿申请已提交，等待审核".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void checkOutNeedsAReasonAndIsTakenOnce() throws Exception {
		BackendRule.logIn(app, "20230101");
		HotleTuiSuActivity screen = Robolectric.buildActivity(HotleTuiSuActivity.class).setup().get();
		screen.findViewById(R.id.common_btn).performClick();
		assertEquals("请选择退宿原因", ShadowToast.getTextOfLatestToast());
		screen.findViewById(R.id.rl_tui_su).performClick();
		pick(2);
		assertEquals("毕业", text(screen, R.id.hotle_tui_su_reason));
		screen.findViewById(R.id.common_btn).performClick();
		BackendRule.await(() -> "退宿申请已提交，等待审核".equals(ShadowToast.getTextOfLatestToast()));
		screen.findViewById(R.id.common_btn).performClick();
		BackendRule.await(() -> "你已提交过退宿申请".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void delayedCheckOutKeepsWithinTheMaximumDays() throws Exception {
		BackendRule.logIn(app, "20230101");
		SpUtils.setSp(app, "studentxuehao", "20230101"); // 如 MainAct 登录后所存
		SpUtils.setSp(app, "studentName", "陈小明");
		HotleDelayActivity screen = Robolectric.buildActivity(HotleDelayActivity.class).setup().get();
		BackendRule.await(() -> "东区1号楼101室1号床".equals(text(screen, R.id.my_now_sushe))
				&& "15天)".equals(text(screen, R.id.hotle_delay_time_tian)));
		screen.findViewById(R.id.common_btn).performClick();
		assertEquals("请完善相关信息", ShadowToast.getTextOfLatestToast());

		screen.findViewById(R.id.hotle_delay_type_ll).performClick();
		pick(1);
		screen.findViewById(R.id.hotle_delay_time_ll).performClick();
		date(2024, 6, 30);
		assertEquals("请先选择延缓时间", ShadowToast.getTextOfLatestToast());
		screen.findViewById(R.id.hotle_delay_time_ll1).performClick();
		date(2024, 6, 20);
		screen.findViewById(R.id.hotle_delay_time_ll).performClick();
		date(2024, 7, 20);
		assertEquals("所选日期超过最大天数", ShadowToast.getTextOfLatestToast());
		screen.findViewById(R.id.hotle_delay_time_ll).performClick();
		date(2024, 6, 30);
		((EditText) screen.findViewById(R.id.hotle_delay_reason)).setText("实习单位七月初放假");
		screen.findViewById(R.id.common_btn).performClick();
		BackendRule.await(() -> "延缓退宿申请已提交，等待审核".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("实习未结束 2024-06-20 2024-06-30", text(screen, R.id.hotle_delay_type) + " "
				+ text(screen, R.id.hotle_delay_time1) + " " + text(screen, R.id.hotle_delay_time));
	}

	@Test
	public void outStayNeedsItsFieldsAndAnEndAfterTheStart() throws Exception {
		BackendRule.logIn(app, "20230102");
		HotleOutApplyActivity screen = Robolectric.buildActivity(HotleOutApplyActivity.class).setup().get();
		BackendRule.await(() -> "西区2号楼101室1号床".equals(text(screen, R.id.my_now_sushe)));
		assertEquals("刘小红", text(screen, R.id.hotle_delay_name));
		screen.findViewById(R.id.common_btn).performClick();
		assertEquals("请完善相关信息", ShadowToast.getTextOfLatestToast());
		screen.findViewById(R.id.hotle_out_apply_start_rl).performClick();
		date(2024, 6, 10);
		screen.findViewById(R.id.hotle_out_apply_rl).performClick();
		date(2024, 6, 8);
		((EditText) screen.findViewById(R.id.hotle_delay_reason)).setText("回家照顾生病的家人");
		screen.findViewById(R.id.common_btn).performClick();
		BackendRule.await(() -> "结束时间不能早于开始时间".equals(ShadowToast.getTextOfLatestToast()));
		screen.findViewById(R.id.hotle_out_apply_rl).performClick();
		date(2024, 6, 12);
		screen.findViewById(R.id.common_btn).performClick();
		BackendRule.await(() -> "外宿申请已提交，等待审核".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void roomHeadApplicationIsSentOnce() throws Exception {
		BackendRule.logIn(app, "20230102");
		HotleSelectHeadActivity screen = Robolectric.buildActivity(HotleSelectHeadActivity.class).setup().get();
		BackendRule.await(() -> "20230102".equals(text(screen, R.id.et_xuehao)));
		assertEquals("西区2号楼101室1号床\n", text(screen, R.id.et_address));
		((EditText) screen.findViewById(R.id.my_leave_reason)).setText("愿意为大家服务");
		screen.findViewById(R.id.common_btn).performClick();
		BackendRule.await(() -> "室长申请已提交，等待审核".equals(ShadowToast.getTextOfLatestToast()));
		Robolectric.buildActivity(HotleSelectHeadActivity.class).setup();
		assertEquals("你已提交过，不能重复提交", ShadowToast.getTextOfLatestToast());
	}

	/** 点列表（或格子）的第 position 项，返回它打开的界面（带上调用方放的 extras）。 */
	private static <T extends Activity> T next(Activity from, AbsListView list, int position, Class<T> type) {
		list.performItemClick(null, position, 0);
		return Robolectric.buildActivity(type, shadowOf(from).getNextStartedActivity()).setup().get();
	}

	/** 在最近的对话框（ban_ji_list）里选第 position 项。 */
	private static void pick(int position) {
		AbsListView list = ShadowDialog.getLatestDialog().findViewById(R.id.ban_ji_lis);
		BackendRule.await(() -> list.getAdapter().getCount() > position); // 选项可能还在路上
		list.performItemClick(null, position, 0);
	}

	/** 在最近打开的日期对话框里选日期（month 从 1 起）并确定。 */
	private static void date(int year, int month, int day) {
		DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
		dialog.updateDate(year, month - 1, day);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle(); // 按钮的点击经主线程的消息送到
	}

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	private static String text(android.view.View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}
}
