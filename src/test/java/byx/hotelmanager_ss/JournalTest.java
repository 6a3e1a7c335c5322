/*
 * Exercises the work-log, schedule and timetable screens under Robolectric against the class's
 * BackendServer, each test logging in with the account it needs instead of through a shared setup.
 * Screens are built with their real layouts, driven by clicks, text entry and the date and time
 * dialogs, and checked once BackendRule.await sees the asynchronous replies in lists or text
 * views. Activity results passing between screens are handed on explicitly with receiveResult. The
 * server keeps its tables for the whole class, so a log or schedule written in one test is still
 * there for the tests that follow.
 */
package byx.hotelmanager_ss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import byx.hotelmanager_ss.activity.ClassWriteActivity;
import byx.hotelmanager_ss.activity.SelectSenderActivity;
import byx.hotelmanager_ss.activity.WorkDayDetailActivity;
import byx.hotelmanager_ss.activity.WorkDayLogActivity;
import byx.hotelmanager_ss.activity.WorkDayWriteActivity;
import byx.hotelmanager_ss.bean.AllSendPerson;
import byx.hotelmanager_ss.bean.ScheduleLookBean;
import byx.hotelmanager_ss.bean.WithMeFaRiZhi;
import byx.hotelmanager_ss.fragment.TimeTableActivity;

import com.example.hotelmanager_ss.R;

import java.util.List;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** 工作日志、日程、课程表，经真实界面与后台替身。 */
@RunWith(RobolectricTestRunner.class)
public class JournalTest {
	/**
	 * One server for all tests here; each test sets its own login first.
	 */
	@ClassRule
	public static final BackendRule BACKEND = new BackendRule();

	@Test
	public void receivedLogOpensItsDetailAndTakesAComment() throws Exception {
		BackendRule.logIn(RuntimeEnvironment.getApplication(), "wangzr");
		WorkDayLogActivity log = Robolectric.buildActivity(WorkDayLogActivity.class).setup().get();
		ListView list = log.findViewById(R.id.elsetion_list);
		// The adapter only appears once the reply has arrived, so its presence marks the end of
		// loading.
		BackendRule.await(() -> list.getAdapter() != null);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("宿舍安全检查", title(list, 1));
		// Clicking the second log must start the detail screen with that log's id as the id extra.
		list.performItemClick(null, 1, 1);
		Intent intent = shadowOf(log).getNextStartedActivity();
		assertEquals("1", intent.getStringExtra("id"));

		WorkDayDetailActivity detail = Robolectric.buildActivity(WorkDayDetailActivity.class, intent).setup().get();
		TextView count = detail.findViewById(R.id.tv_pingluns);
		// The comment count is the loading signal; it starts at one existing comment.
		BackendRule.await(() -> "1".equals(count.getText().toString()));
		assertEquals("宿舍安全检查", text(detail, R.id.tv_title));
		assertEquals("李老师", text(detail, R.id.tv_name));
		// An empty comment is refused with a toast.
		detail.findViewById(R.id.election_fabiao).performClick();
		assertEquals("请输入点评内容", ShadowToast.getTextOfLatestToast());
		((EditText) detail.findViewById(R.id.ed_content)).setText("已阅");
		detail.findViewById(R.id.election_fabiao).performClick();
		// Posting reloads the count, which rises by one.
		BackendRule.await(() -> "2".equals(count.getText().toString()));
		assertEquals("发表成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void sentLogsListAndSearch() throws Exception {
		BackendRule.logIn(RuntimeEnvironment.getApplication(), "lils");
		WorkDayLogActivity log = Robolectric.buildActivity(WorkDayLogActivity.class).setup().get();
		ListView received = log.findViewById(R.id.elsetion_list);
		BackendRule.await(() -> received.getAdapter() != null);
		assertEquals("卫生检查总结", title(received, 0));

		// Switching to the sent tab puts a new ListView in place, so the wait checks both that the
		// view changed and that its adapter is set.
		log.findViewById(R.id.zhongjian).performClick();
		BackendRule.await(() -> log.findViewById(R.id.elsetion_list) != received
				&& ((ListView) log.findViewById(R.id.elsetion_list)).getAdapter() != null);
		ListView sent = log.findViewById(R.id.elsetion_list);
		assertEquals(2, sent.getAdapter().getCount());
		assertEquals("新生入住安排", title(sent, 0));
		// Items are read from the adapter as WithMeFaRiZhi.Datas; the second sent log has been
		// read once.
		assertEquals("1", ((WithMeFaRiZhi.Datas) sent.getAdapter().getItem(1)).readNum);

		// 筛选：三项都要填；结果比原列表少时，列表按结果重建（原先只刷新旧适配器，条数不对）
		log.findViewById(R.id.tv_2).performClick();
		// The filter needs a start date, an end date and a keyword; with none filled it is
		// refused.
		log.findViewById(R.id.common_btn).performClick();
		assertEquals("请完善信息", ShadowToast.getTextOfLatestToast());
		// The start field is opened with a touch-down event, while the end field below reacts to a
		// plain click.
		log.findViewById(R.id.el_start_time).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		pickDate(2024, 9, 1);
		log.findViewById(R.id.el_end_time).performClick();
		pickDate(2024, 9, 5);
		((EditText) log.findViewById(R.id.et_content)).setText("安全");
		log.findViewById(R.id.common_btn).performClick();
		// The same ListView must still be attached and now hold only the one matching log.
		BackendRule.await(() -> sent.getParent() != null && sent.getAdapter().getCount() == 1);
		assertEquals("宿舍安全检查", title(sent, 0));
	}

	@Test
	public void writtenLogReachesItsRecipient() throws Exception {
		BackendRule.logIn(RuntimeEnvironment.getApplication(), "zhaols");
		WorkDayWriteActivity write = Robolectric.buildActivity(WorkDayWriteActivity.class).setup().get();
		// With no recipient, title or content the submission is refused.
		write.findViewById(R.id.common_btn).performClick();
		assertEquals("请完善相关信息", ShadowToast.getTextOfLatestToast());

		write.findViewById(R.id.iv_per).performClick();
		Intent pick = shadowOf(write).getNextStartedActivity();
		SelectSenderActivity select = Robolectric.buildActivity(SelectSenderActivity.class, pick).setup().get();
		ListView people = select.findViewById(R.id.listview);
		// More than one person means the full list has loaded, so the search that follows really
		// narrows it.
		BackendRule.await(() -> people.getAdapter() != null && people.getAdapter().getCount() > 1);
		((EditText) select.findViewById(R.id.election_flower_room)).setText("T004"); // 钱师傅的工号
		select.findViewById(R.id.election_ids_query).performClick();
		BackendRule.await(() -> people.getAdapter().getCount() == 1);
		people.performItemClick(null, 0, 0);
		select.findViewById(R.id.bt_yes).performClick();
		// The select screen's result code and intent are passed back to the write screen
		// explicitly, which is how the chosen recipient reaches it.
		shadowOf(write).receiveResult(pick, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());

		((EditText) write.findViewById(R.id.et_title)).setText("钥匙清点");
		((EditText) write.findViewById(R.id.et_content)).setText("2号楼备用钥匙已清点。");
		write.findViewById(R.id.common_btn).performClick();
		BackendRule.await(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));

		// Logging in as the recipient and building a fresh log screen shows whether the log
		// arrived: it must be the only received entry, with its sender's name.
		BackendRule.logIn(RuntimeEnvironment.getApplication(), "qiansf");
		WorkDayLogActivity log = Robolectric.buildActivity(WorkDayLogActivity.class).setup().get();
		ListView received = log.findViewById(R.id.elsetion_list);
		BackendRule.await(() -> received.getAdapter() != null);
		assertEquals(1, received.getAdapter().getCount());
		assertEquals("钥匙清点", title(received, 0));
		assertEquals("赵老师", ((WithMeFaRiZhi.Datas) received.getAdapter().getItem(0)).userName);
	}

	@Test
	public void senderChosenThenFoundBySearchStaysTickedAndASecondTapDropsThem() {
		SelectSenderActivity select = Robolectric.buildActivity(SelectSenderActivity.class).setup().get();
		ListView people = select.findViewById(R.id.listview);
		BackendRule.await(() -> people.getAdapter() != null && people.getAdapter().getCount() > 1);
		int row = 0;
		// Walks the full list to the row with the searched code, so the tick is set before any
		// filtering.
		while (!"T004".equals(((AllSendPerson) people.getItemAtPosition(row)).code)) {
			row++;
		}
		people.performItemClick(null, row, 0);
		((EditText) select.findViewById(R.id.election_flower_room)).setText("T004");
		select.findViewById(R.id.election_ids_query).performClick();
		BackendRule.await(() -> people.getAdapter().getCount() == 1);
		// The person ticked in the full list must still show as ticked in the search result.
		assertTrue(((AllSendPerson) people.getItemAtPosition(0)).isChecked);
		people.performItemClick(null, 0, 0);
		// A second tap unticks, so the selected count drops back to zero.
		assertEquals("0", ((TextView) select.findViewById(R.id.tv_count)).getText().toString());
		select.findViewById(R.id.bt_yes).performClick();
		// Confirming with nobody ticked returns an empty persList extra.
		assertEquals(0, ((List<?>) shadowOf(select).getResultIntent().getSerializableExtra("persList")).size());
	}

	@Test
	public void scheduleOfAPickedDayIsEditedAndDeleted() throws Exception {
		BackendRule.logIn(RuntimeEnvironment.getApplication(), "20230101");
		TimeTableActivity table = Robolectric.buildActivity(TimeTableActivity.class).setup().get();
		ListView list = table.findViewById(R.id.listview);
		// The query button opens an AlertDialog whose view is a DatePicker.
		table.findViewById(R.id.rellout_query).performClick();
		AlertDialog day = ShadowAlertDialog.getLatestAlertDialog();
		((DatePicker) shadowOf(day).getView()).updateDate(2024, 8, 2);
		day.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		BackendRule.await(() -> list.getAdapter() != null);
		assertEquals("2024-9-2", text(table, R.id.hotle_big_tv));
		// Only the one seeded schedule for that day is listed.
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("班会", ((ScheduleLookBean) list.getAdapter().getItem(0)).title);

		list.performItemClick(null, 0, 0);
		Dialog edit = ShadowDialog.getLatestDialog();
		// Saving unchanged fields is refused with a toast.
		edit.findViewById(R.id.bt_ament).performClick();
		assertEquals("修改内容相同，无需修改", ShadowToast.getTextOfLatestToast());
		((EditText) edit.findViewById(R.id.et_rement_title)).setText("班会改到下午");
		edit.findViewById(R.id.bt_ament).performClick();
		// The list reloads after the edit, so the new title shows at the same position.
		BackendRule.await(() -> "班会改到下午".equals(((ScheduleLookBean) list.getAdapter().getItem(0)).title));

		// The delete button is reached through a row view built from the adapter; once nothing is
		// left the list hides and the empty-state image shows.
		list.getAdapter().getView(0, null, list).findViewById(R.id.llout_delete).performClick();
		BackendRule.await(() -> list.getVisibility() == View.GONE);
		assertEquals(View.VISIBLE, table.findViewById(R.id.iv_no_content).getVisibility());
	}

	@Test
	public void scheduleAddedNeedsATimeAndShowsToday() throws Exception {
		BackendRule.logIn(RuntimeEnvironment.getApplication(), "20230102");
		TimeTableActivity table = Robolectric.buildActivity(TimeTableActivity.class).setup().get();
		ListView list = table.findViewById(R.id.listview);
		table.findViewById(R.id.bt_add_agenda).performClick();
		Dialog add = ShadowDialog.getLatestDialog();
		((EditText) add.findViewById(R.id.et_title)).setText("交电费");
		((EditText) add.findViewById(R.id.et_content)).setText("去后勤处");
		// 时间未选时框里是"请选择日期"，提交被拒（布局原先没有这句，空时间也会发出）
		add.findViewById(R.id.bt_add).performClick();
		assertEquals("请完善相关信息", ShadowToast.getTextOfLatestToast());
		add.findViewById(R.id.llout_choose_time).performClick();
		// Confirming the date dialog unchanged accepts its preset date, after which the field no
		// longer shows its placeholder.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		BackendRule.await(() -> !"请选择日期".equals(((TextView) add.findViewById(R.id.choose_time)).getText().toString()));
		add.findViewById(R.id.bt_add).performClick();
		// The list then holds the added entry alone.
		BackendRule.await(() -> list.getAdapter() != null);
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("交电费", ((ScheduleLookBean) list.getAdapter().getItem(0)).title);
	}

	@Test
	public void timetableShowsEachWeekdayAndSavesAnEditedSlot() throws Exception {
		BackendRule.logIn(RuntimeEnvironment.getApplication(), "20230101");
		ClassWriteActivity week = Robolectric.buildActivity(ClassWriteActivity.class).setup().get();
		// The first slot of the opening weekday is the loading signal; teacher and time come in
		// the same reply.
		BackendRule.await(() -> "高等数学".equals(text(week, R.id.class_name_1)));
		assertEquals("张老师", text(week, R.id.jiaoshi_name_1));
		assertEquals("8:00-9:40", text(week, R.id.time_1));
		week.findViewById(R.id.rbt_2).performClick();
		BackendRule.await(() -> "大学英语".equals(text(week, R.id.class_name_2)));
		// Slots without a class on the second weekday show empty text instead of keeping the first
		// weekday's values.
		assertEquals("", text(week, R.id.class_name_1));

		// A second student has a different timetable, which the edit below changes.
		BackendRule.logIn(RuntimeEnvironment.getApplication(), "20230102");
		ClassWriteActivity mine = Robolectric.buildActivity(ClassWriteActivity.class).setup().get();
		BackendRule.await(() -> "会计学原理".equals(text(mine, R.id.class_name_2)));
		mine.findViewById(R.id.ll_click_4).performClick();
		AlertDialog slot = ShadowAlertDialog.getLatestAlertDialog();
		// Confirming the slot dialog with empty fields is refused.
		slot.findViewById(R.id.alert_position).performClick();
		assertEquals("请完善相关信息", ShadowToast.getTextOfLatestToast());
		((EditText) slot.findViewById(R.id.curriculum_name)).setText("统计学");
		((EditText) slot.findViewById(R.id.curriclum_className)).setText("郑老师");
		slot.findViewById(R.id.curriculum_starttime_ll).performClick();
		pickTime(14, 0);
		slot.findViewById(R.id.curriculum_endtime_ll).performClick();
		pickTime(15, 40);
		slot.findViewById(R.id.alert_position).performClick();
		// The whole week is submitted from the main button after the slot dialog is confirmed.
		mine.findViewById(R.id.common_btn).performClick();
		BackendRule.await(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));

		ClassWriteActivity again = Robolectric.buildActivity(ClassWriteActivity.class).setup().get();
		BackendRule.await(() -> "统计学".equals(text(again, R.id.class_name_4)));
		assertEquals("郑老师", text(again, R.id.jiaoshi_name_4));
		// Minutes are shown without zero padding, so 14:00 appears as 14:0, and slots not edited
		// keep their values.
		assertEquals("14:0-15:40", text(again, R.id.time_4));
		assertEquals("会计学原理", text(again, R.id.class_name_2));
	}

	private static String title(ListView list, int position) {
		return ((WithMeFaRiZhi.Datas) list.getAdapter().getItem(position)).title;
	}

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/** 日志筛选的日期框（work_datepicker_layout） */
	private static void pickDate(int year, int month, int day) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		((DatePicker) dialog.findViewById(R.id.datePicker)).updateDate(year, month - 1, day);
		// This layout confirms through its own ll_ok view, not a dialog button.
		dialog.findViewById(R.id.ll_ok).performClick();
	}

	private static void pickTime(int hour, int minute) {
		// Takes the latest dialog to be the TimePickerDialog just opened; any other dialog fails
		// with ClassCastException.
		TimePickerDialog dialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
		dialog.updateTime(hour, minute);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
	}
}
