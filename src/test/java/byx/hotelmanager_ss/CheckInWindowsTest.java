/*
 * Robolectric tests for check-in handling, the roster, the apartment and faculty windows, bed
 * changes and the information report, run against the class-wide BackendRule. Each test logs in an
 * account, builds its starting screen and moves on by building activities from the intents they
 * start. Data loaded from the backend is waited for with BackendRule.await. The helpers pick(),
 * rows(), openBed() and awaitStarted() wrap those waits, so a dialog row, a list or a started
 * intent is used only once it is there.
 */
package byx.hotelmanager_ss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import byx.hotelmanager_ss.activity.AdjustablePlacesActivity;
import byx.hotelmanager_ss.activity.BedsideActivity;
import byx.hotelmanager_ss.activity.CheckInManager;
import byx.hotelmanager_ss.activity.CheckInStudentListActivity;
import byx.hotelmanager_ss.activity.ApartmentWindowsActivity;
import byx.hotelmanager_ss.activity.ClassFaultWindowDetails;
import byx.hotelmanager_ss.activity.DealStayinStudentInfo;
import byx.hotelmanager_ss.activity.ElectionFlowerActivity;
import byx.hotelmanager_ss.activity.HotleMessageMethodActivity;
import byx.hotelmanager_ss.activity.LouCengApartmentWindowsActivity;
import byx.hotelmanager_ss.activity.SelectFacultyWindowActivity;
import byx.hotelmanager_ss.activity.StuLouyuWindowsDetails;
import byx.hotelmanager_ss.activity.StudentMessageActivity;
import byx.hotelmanager_ss.activity.StudentSingleInfo;
import byx.hotelmanager_ss.activity.VacantBedActivity;
import byx.hotelmanager_ss.activity.ZyFacultiesWindow;
import byx.hotelmanager_ss.bean.CheckInManagerBean;
import byx.hotelmanager_ss.fragment.FacultyWindowActivity;
import byx.hotelmanager_ss.fragment.NewFacultiesWindowActivity;

import com.example.hotelmanager_ss.R;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * 入住办理、电子花名册、公寓视窗与院系视窗、信息上报。床位的改动各用各的床位：
 * 退宿 9 号床、分配 10 号床、调宿 1 号床到 3 号床、对调 2 号床，所以顺序不影响别的测试。
 */
@RunWith(RobolectricTestRunner.class)
public class CheckInWindowsTest {
	@ClassRule
	public static final BackendRule BACKEND = new BackendRule();

	@Test
	public void checkInManagerFiltersByClassAndChecksStudentIn() throws Exception {
		BackendRule.logIn(RuntimeEnvironment.getApplication(), "wangzr");
		CheckInManager screen = Robolectric.buildActivity(CheckInManager.class).setup().get();
		// Faculty, then class, then year: each dialog's rows come from the backend, so pick waits
		// for the wanted row before clicking it.
		screen.findViewById(R.id.seleep_query_faculty_ll).performClick();
		pick("信息工程学院");
		screen.findViewById(R.id.seleep_query_ll).performClick();
		pick("软件2301");
		screen.findViewById(R.id.seleep_query_classify_ll).performClick();
		pick("2023");
		screen.findViewById(R.id.common_btn).performClick();
		Intent intent = shadowOf(screen).getNextStartedActivity();
		// The banji extra carries the chosen class's id as a string.
		assertEquals("1", intent.getStringExtra("banji"));

		CheckInStudentListActivity list = Robolectric.buildActivity(CheckInStudentListActivity.class, intent).setup().get();
		ListView rows = rows(list, R.id.elsetion_list, 3);
		int zhao = indexOf(rows, "赵敏");
		// The row is found by name, so the test does not depend on the order in which students are
		// returned.
		shadowOf(rows).performItemClick(zhao);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("未入住", text(dialog.findViewById(R.id.check_diaolog_state)));
		// hotle_big_method in the dialog submits the check-in; the wait needs both the toast and
		// the row's bean, which must be updated in place to checked in.
		dialog.findViewById(R.id.hotle_big_method).performClick();
		BackendRule.await(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast())
				&& "已入住".equals(((CheckInManagerBean) rows.getAdapter().getItem(zhao)).checkinState));
	}

	@Test
	public void toDoCheckInApprovedLeavesTheList() throws Exception {
		BackendRule.logIn(RuntimeEnvironment.getApplication(), "wangzr");
		DealStayinStudentInfo screen = Robolectric.buildActivity(DealStayinStudentInfo.class).setup().get();
		ListView list = (ListView) screen.findViewById(R.id.listview);
		BackendRule.await(() -> list.getAdapter() != null && indexOf(list, "张伟") >= 0);
		// The row is inflated from the adapter to read its class label and to reach its ll_1
		// approve view.
		View row = list.getAdapter().getView(indexOf(list, "张伟"), null, list);
		assertEquals("软件2301", text(row.findViewById(R.id.tv_class)));
		row.findViewById(R.id.ll_1).performClick();
		// The wait ends only when the approved student has left the list, not just when the toast
		// appears.
		BackendRule.await(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()) && indexOf(list, "张伟") < 0);
	}

	@Test
	public void rosterOfAnAreaOpensStudentInformation() throws Exception {
		BackendRule.logIn(RuntimeEnvironment.getApplication(), "wangzr");
		ElectionFlowerActivity screen = Robolectric.buildActivity(ElectionFlowerActivity.class).setup().get();
		screen.findViewById(R.id.elect_flower_area_ll).performClick();
		pick("东区");
		// Choosing the area must load three rows; the name search then narrows them to one.
		rows(screen, R.id.elsetion_list, 3);
		((EditText) screen.findViewById(R.id.election_flower_room)).setText("张伟");
		screen.findViewById(R.id.election_ids_query).performClick();
		shadowOf(rows(screen, R.id.elsetion_list, 1)).performItemClick(0);

		Intent intent = shadowOf(screen).getNextStartedActivity();
		// The s_ID extra carries the tapped student's number, which the info screen then loads.
		assertEquals("20230103", intent.getStringExtra("s_ID"));
		StudentMessageActivity info = Robolectric.buildActivity(StudentMessageActivity.class, intent).setup().get();
		BackendRule.await(() -> "张伟".equals(text(info.findViewById(R.id.student_message_name))));
		assertEquals("信息工程学院软件2301", text(info.findViewById(R.id.student_message_faculty)));
	}

	@Test
	public void apartmentWindowCountsBedsAndSearchesBuildingsAndFloors() throws Exception {
		BackendRule.logIn(RuntimeEnvironment.getApplication(), "wangzr");
		ApartmentWindowsActivity screen = Robolectric.buildActivity(ApartmentWindowsActivity.class).setup().get();
		// The area label is filled in later; once it shows, the student, occupied and empty counts
		// are read as one string such as "8 3 5".
		BackendRule.await(() -> "东区".equals(text(screen.findViewById(R.id.tv_quyu))));
		assertEquals("8 3 5", text(screen.findViewById(R.id.tv_stu_count)) + " "
				+ text(screen.findViewById(R.id.tv_yi_room)) + " " + text(screen.findViewById(R.id.tv_no_room)));
		shadowOf(rows(screen, R.id.elsetion_list, 1)).performItemClick(0);
		// The building's start intent is taken now, so later clicks cannot be confused with it,
		// and it is used after the searches have been checked.
		Intent floors = shadowOf(screen).getNextStartedActivity();

		// An empty query is refused at once; a room number finds nothing, and a building name
		// moves the view to that building's area.
		screen.findViewById(R.id.election_ids_query).performClick();
		assertEquals("查询内容不能为空", ShadowToast.getTextOfLatestToast());
		search(screen, "101");
		BackendRule.await(() -> "没有数据".equals(ShadowToast.getTextOfLatestToast()));
		search(screen, "2号楼");
		BackendRule.await(() -> "西区".equals(text(screen.findViewById(R.id.tv_quyu))));

		LouCengApartmentWindowsActivity building = Robolectric.buildActivity(LouCengApartmentWindowsActivity.class, floors)
				.setup().get();
		rows(building, R.id.elsetion_list, 2);
		// Searching for floor "2" must narrow the two floor rows to one, whose tap passes "2" as
		// roomLc.
		search(building, "2");
		ListView list = rows(building, R.id.elsetion_list, 1);
		assertEquals("2层", text(list.getAdapter().getView(0, null, list).findViewById(R.id.tv_louc)));
		shadowOf(list).performItemClick(0);
		Intent intent = shadowOf(building).getNextStartedActivity();
		assertEquals("2", intent.getStringExtra("roomLc"));
		VacantBedActivity beds = Robolectric.buildActivity(VacantBedActivity.class, intent).setup().get();
		ListView rooms = rows(beds, R.id.elsetion_list, 1);
		assertEquals("东区1号楼201室", text(rooms.getAdapter().getView(0, null, rooms).findViewById(R.id.tv_address)));
	}

	@Test
	public void emptyBedIsAssignedToStudent() throws Exception {
		BackendRule.logIn(RuntimeEnvironment.getApplication(), "wangzr");
		// Building "2", floor "1"; in the first room, bed 1 is empty and opens the assign dialog.
		VacantBedActivity screen = vacantBeds("2", "1");
		clickBed(screen, 0, 1);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.findViewById(R.id.ll_feipei).performClick();
		// Assigning with no number is refused; typing a number makes the dialog look up the name,
		// and assigning again succeeds.
		assertEquals("请输入学号", ShadowToast.getTextOfLatestToast());
		((EditText) dialog.findViewById(R.id.et_xuehao)).setText("20230104");
		BackendRule.await(() -> "周小燕".equals(text(dialog.findViewById(R.id.et_name))));
		dialog.findViewById(R.id.ll_feipei).performClick();
		BackendRule.await(() -> "分配成功".equals(ShadowToast.getTextOfLatestToast()));

		// After the assignment the same bed must open the student's details for id "4"; openBed
		// retries until the reloaded list does so.
		Intent intent = openBed(screen, 0, 1);
		assertEquals(StuLouyuWindowsDetails.class.getName(), intent.getComponent().getClassName());
		assertEquals("4", intent.getStringExtra("studentId"));
	}

	@Test
	public void studentChecksOutAndTheBedIsEmpty() throws Exception {
		BackendRule.logIn(RuntimeEnvironment.getApplication(), "wangzr");
		StuLouyuWindowsDetails details = details("9", "2", "刘小红");
		details.findViewById(R.id.bt_tuisu).performClick();
		// alert_position confirms the checkout in the second dialog, which then has to finish the
		// details screen.
		ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.alert_position).performClick();
		BackendRule.await(() -> "退宿成功".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(details.isFinishing());

		VacantBedActivity screen = vacantBeds("2", "1");
		clickBed(screen, 0, 0);
		// The vacated bed now opens the assign dialog, which is the one holding et_xuehao.
		assertNotNull(ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.et_xuehao));
	}

	@Test
	public void studentMovesToAFreeBed() throws Exception {
		BackendRule.logIn(RuntimeEnvironment.getApplication(), "wangzr");
		// No name is given, so details() waits for any name to appear.
		StuLouyuWindowsDetails details = details("1", "1", null);
		details.findViewById(R.id.bt_tiaosu).performClick();
		AdjustablePlacesActivity screen = Robolectric.buildActivity(AdjustablePlacesActivity.class,
				shadowOf(details).getNextStartedActivity()).setup().get();
		// Confirming with no choices is refused before any dialog is filled.
		screen.findViewById(R.id.bt_confirm).performClick();
		assertEquals("请完善信息", ShadowToast.getTextOfLatestToast());

		// Each level's choices depend on the one above, so area, building, floor, room and bed are
		// picked in that order.
		screen.findViewById(R.id.ll_check_quyu).performClick();
		pick("东区");
		screen.findViewById(R.id.ll_check_louyu).performClick();
		pick("1号楼");
		screen.findViewById(R.id.ll_check_louceng).performClick();
		pick("1");
		screen.findViewById(R.id.ll_check_room).performClick();
		pick("101");
		screen.findViewById(R.id.ll_check_bed).performClick();
		pick("3号床");
		((EditText) screen.findViewById(R.id.register_reason)).setText("靠窗");
		screen.findViewById(R.id.bt_confirm).performClick();
		BackendRule.await(() -> "调宿成功".equals(ShadowToast.getTextOfLatestToast()));
		// A successful move finishes both the form and the details screen it came from.
		assertTrue(screen.isFinishing() && details.isFinishing());

		// The chosen bed in building "1" is now taken, so clicking it opens a student's details.
		assertEquals(StuLouyuWindowsDetails.class.getName(), openBed(vacantBeds("1", "1"), 0, 2).getComponent().getClassName());
	}

	@Test
	public void twoStudentsSwapBeds() throws Exception {
		BackendRule.logIn(RuntimeEnvironment.getApplication(), "wangzr");
		StuLouyuWindowsDetails details = details("2", "3", "张伟");
		details.findViewById(R.id.bt_duidiao).performClick();
		BedsideActivity screen = Robolectric.buildActivity(BedsideActivity.class,
				shadowOf(details).getNextStartedActivity()).setup().get();
		// The swap form starts with the current bed holder's name; typing the other student's
		// number fills in the other name.
		assertEquals("张伟", text(screen.findViewById(R.id.student_message_name)));
		screen.findViewById(R.id.bt_confirm).performClick();
		assertEquals("请完善信息", ShadowToast.getTextOfLatestToast());

		((EditText) screen.findViewById(R.id.ed_student_message_xuehao)).setText("20230101");
		BackendRule.await(() -> "陈小明".equals(text(screen.findViewById(R.id.ed_student_message_name))));
		((EditText) screen.findViewById(R.id.register_reason)).setText("同学互换");
		screen.findViewById(R.id.bt_confirm).performClick();
		BackendRule.await(() -> "对调成功".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(details.isFinishing());
		// After the swap, bed "2" must show the other student, and details() waits for that name.
		details("2", "1", "陈小明");
	}

	@Test
	public void schoolRolePicksAnotherFaculty() throws Exception {
		BackendRule.logIn(RuntimeEnvironment.getApplication(), "wangzr");
		SelectFacultyWindowActivity screen = Robolectric.buildActivity(SelectFacultyWindowActivity.class).setup().get();
		// The first faculty is shown by default; picking another must reload the label and the
		// major list.
		BackendRule.await(() -> "信息工程学院".equals(text(screen.findViewById(R.id.tv_yuanxi))));
		screen.findViewById(R.id.rell_select_yx).performClick();
		pick("经济管理学院");
		BackendRule.await(() -> "经济管理学院".equals(text(screen.findViewById(R.id.tv_yuanxi))));
		shadowOf(rows(screen, R.id.elsetion_list, 1)).performItemClick(0);
		// The one major row passes its id as zyId.
		assertEquals("2", shadowOf(screen).getNextStartedActivity().getStringExtra("zyId"));
	}

	@Test
	public void facultyWindowLeadsFromMajorToClassToStudent() throws Exception {
		BackendRule.logIn(RuntimeEnvironment.getApplication(), "sunls");
		NewFacultiesWindowActivity screen = Robolectric.buildActivity(NewFacultiesWindowActivity.class).setup().get();
		BackendRule.await(() -> "信息工程学院".equals(text(screen.findViewById(R.id.tv_yuanxi))));
		// The major, class, student, checked-in and not-checked-in counts are joined with spaces
		// and compared as one string.
		assertEquals("1 1 3 3 0", text(screen.findViewById(R.id.tv_zy_count)) + " "
				+ text(screen.findViewById(R.id.tv_bj_count)) + " " + text(screen.findViewById(R.id.tv_stu_count)) + " "
				+ text(screen.findViewById(R.id.tv_stu_yrzcount)) + " " + text(screen.findViewById(R.id.tv_stu_wrzcount)));
		shadowOf(rows(screen, R.id.elsetion_list, 1)).performItemClick(0);

		ZyFacultiesWindow major = Robolectric.buildActivity(ZyFacultiesWindow.class,
				shadowOf(screen).getNextStartedActivity()).setup().get();
		shadowOf(rows(major, R.id.elsetion_list, 1)).performItemClick(0);
		// Tapping the major row leaves its name in the tv_zy label and starts the class screen.
		assertEquals("软件工程", text(major.findViewById(R.id.tv_zy)));

		ClassFaultWindowDetails cls = Robolectric.buildActivity(ClassFaultWindowDetails.class,
				shadowOf(major).getNextStartedActivity()).setup().get();
		ListView students = rows(cls, R.id.elsetion_list, 3);
		// Row 1 of the three class members is the student opened next; that details screen loads
		// the name later.
		assertEquals("张伟", text(students.getAdapter().getView(1, null, students).findViewById(R.id.tv_name)));
		shadowOf(students).performItemClick(1);
		StudentSingleInfo info = Robolectric.buildActivity(StudentSingleInfo.class,
				shadowOf(cls).getNextStartedActivity()).setup().get();
		BackendRule.await(() -> "张伟".equals(text(info.findViewById(R.id.student_message_name))));
		assertEquals("20230103", text(info.findViewById(R.id.student_message_xuehao)));
	}

	@Test
	public void facultySearchFindsMajorClassOrStudent() throws Exception {
		BackendRule.logIn(RuntimeEnvironment.getApplication(), "qiansf");
		NewFacultiesWindowActivity screen = Robolectric.buildActivity(NewFacultiesWindowActivity.class).setup().get();
		BackendRule.await(() -> "信息工程学院".equals(text(screen.findViewById(R.id.tv_yuanxi))));
		screen.findViewById(R.id.election_ids_query).performClick();
		assertEquals("查询内容不能为空", ShadowToast.getTextOfLatestToast());
		// A major name in another faculty switches the shown faculty.
		search(screen, "会计学");
		BackendRule.await(() -> "经济管理学院".equals(text(screen.findViewById(R.id.tv_yuanxi))));

		// A class name starts ZyFacultiesWindow with its major id and the class name; a student
		// name starts the class screen with that class's id.
		search(screen, "会计2301");
		Intent cls = awaitStarted(screen);
		assertEquals(ZyFacultiesWindow.class.getName() + " 2 会计2301",
				cls.getComponent().getClassName() + " " + cls.getStringExtra("zyId") + " " + cls.getStringExtra("bjName"));
		search(screen, "刘小红");
		Intent student = awaitStarted(screen);
		assertEquals(ClassFaultWindowDetails.class.getName() + " 2", student.getComponent().getClassName() + " "
				+ student.getStringExtra("bjId"));
		// A term that matches nothing leads to the no-data toast.
		search(screen, "物理");
		BackendRule.await(() -> "没有数据".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void olderFacultyWindowQueriesStudentsByNameAndType() throws Exception {
		BackendRule.logIn(RuntimeEnvironment.getApplication(), "wangzr");
		FacultyWindowActivity screen = Robolectric.buildActivity(FacultyWindowActivity.class).setup().get();
		screen.findViewById(R.id.election_ids_query).performClick();
		// Querying with no text is refused; picking a type lists two students.
		assertEquals("请输入姓名或学号查询", ShadowToast.getTextOfLatestToast());
		screen.findViewById(R.id.elect_flower_leibie_ll).performClick();
		pick("专科");
		rows(screen, R.id.elsetion_list, 2);

		search(screen, "张伟");
		shadowOf(rows(screen, R.id.elsetion_list, 1)).performItemClick(0);
		Intent intent = shadowOf(screen).getNextStartedActivity();
		assertEquals(StudentMessageActivity.class.getName() + " 20230103",
				intent.getComponent().getClassName() + " " + intent.getStringExtra("s_ID"));
	}

	@Test
	public void informationReportIsSubmitted() throws Exception {
		BackendRule.logIn(RuntimeEnvironment.getApplication(), "20230101");
		HotleMessageMethodActivity screen = Robolectric.buildActivity(HotleMessageMethodActivity.class).setup().get();
		// An empty report is refused; a filled one is submitted and the screen finishes.
		screen.findViewById(R.id.common_btn).performClick();
		assertEquals("请输入上报内容", ShadowToast.getTextOfLatestToast());
		((EditText) screen.findViewById(R.id.message_content)).setText("3楼楼道灯不亮");
		screen.findViewById(R.id.common_btn).performClick();
		BackendRule.await(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(screen.isFinishing());
	}

	/** 学生信息界面（床位 bedId 上的学生）；name 不为 null 时等它显示这个名字，否则等任一名字。 */
	private static StuLouyuWindowsDetails details(String bedId, String studentId, String name) {
		// Both ids go in as String extras.
		Intent intent = new Intent().putExtra("bedId", bedId).putExtra("studentId", studentId);
		StuLouyuWindowsDetails screen = Robolectric.buildActivity(StuLouyuWindowsDetails.class, intent).setup().get();
		// When name is null any non-empty name ends the wait, so callers who do not know the
		// holder can still open the screen.
		BackendRule.await(() -> name == null ? !text(screen.findViewById(R.id.student_message_name)).isEmpty()
				: name.equals(text(screen.findViewById(R.id.student_message_name))));
		return screen;
	}

	private static VacantBedActivity vacantBeds(String buildId, String floor) {
		Intent intent = new Intent().putExtra("buildId", buildId).putExtra("roomLc", floor);
		VacantBedActivity screen = Robolectric.buildActivity(VacantBedActivity.class, intent).setup().get();
		// The wait only needs an adapter to be set, not a given number of rooms.
		BackendRule.await(() -> ((ListView) screen.findViewById(R.id.elsetion_list)).getAdapter() != null);
		return screen;
	}

	/** 点第 room 个房间的第 bed 张床。 */
	private static void clickBed(VacantBedActivity screen, int room, int bed) {
		ListView list = (ListView) screen.findViewById(R.id.elsetion_list);
		// Row room is inflated fresh from the adapter, and the click goes to the bed grid inside
		// it, so this works only if the adapter attaches the grid's listener while building the
		// row.
		GridView grid = (GridView) list.getAdapter().getView(room, null, list).findViewById(R.id.service_all_per);
		grid.performItemClick(null, bed, bed);
	}

	/** 点床位直到它打开学生信息界面（床位列表重新载入后）；回打开的 Intent。 */
	private static Intent openBed(VacantBedActivity screen, int room, int bed) {
		// A one-element array lets the lambda store the intent it found.
		Intent[] started = new Intent[1];
		BackendRule.await(() -> {
			// Each check clicks the bed again, since a click before the reload still opens a
			// dialog instead of starting a screen.
			clickBed(screen, room, bed);
			return (started[0] = shadowOf(screen).getNextStartedActivity()) != null;
		});
		return started[0];
	}

	/** 在查询框里输入 text，点查询。 */
	private static void search(Activity screen, String text) {
		((EditText) screen.findViewById(R.id.election_flower_room)).setText(text);
		screen.findViewById(R.id.election_ids_query).performClick();
	}

	/** 在最新弹出的选择框里点 text 那一行。 */
	private static void pick(String text) {
		// Ends only when a dialog exists, is showing and lists the text, so a stale or not yet
		// filled dialog is not clicked.
		BackendRule.await(() -> {
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			ListView list = dialog == null ? null : (ListView) dialog.findViewById(R.id.ban_ji_lis);
			return list != null && dialog.isShowing() && indexOf(list, text) >= 0;
		});
		ListView list = (ListView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.ban_ji_lis);
		// The row is looked up again after the wait, with the same latest dialog.
		shadowOf(list).performItemClick(indexOf(list, text));
	}

	/** 列表里显示 text 的行（按条目对象或行里的文字找）；没有则 -1。 */
	private static int indexOf(ListView list, String text) {
		ListAdapter adapter = list.getAdapter();
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			Object item = adapter.getItem(i);
			// Beans compare by s_name and other items by String.valueOf, so bean lists and string
			// lists share this helper; with duplicates the first match wins.
			if (text.equals(item instanceof CheckInManagerBean ? ((CheckInManagerBean) item).s_name : String.valueOf(item))) {
				return i;
			}
		}
		return -1;
	}

	private static ListView rows(Activity screen, int id, int count) {
		ListView list = (ListView) screen.findViewById(id);
		// Waits for exactly count rows, so a list still growing or holding extra rows keeps the
		// wait going.
		BackendRule.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == count);
		return list;
	}

	private static Intent awaitStarted(Activity screen) {
		Intent[] started = new Intent[1];
		// Each check takes an intent off the queue, and the first one found is kept.
		BackendRule.await(() -> (started[0] = shadowOf(screen).getNextStartedActivity()) != null);
		return started[0];
	}

	private static String text(View view) {
		return ((TextView) view).getText().toString();
	}
}
