/*
 * Drives the consultation and work-opinion screens end to end under Robolectric against the
 * backend held by BackendRule. Each test logs in as a student or staff account, fills the form,
 * submits and then reads back the list, reply thread or dialog that the screen builds from the
 * backend. The helper pickPerson fakes the SelectSenderActivity round trip that both screens need
 * before submitting. The helper awaitRows waits until the screen's elsetion_list shows an exact
 * row count. Later tests read entries that are already in the backend, not ones written by other
 * tests.
 */
package byx.hotelmanager_ss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import byx.hotelmanager_ss.activity.AdvisoryReplyDetails;
import byx.hotelmanager_ss.activity.ConsultingLogisticsActivity;
import byx.hotelmanager_ss.activity.ConsultingLogisticsTeaActivity;
import byx.hotelmanager_ss.activity.SelectSenderActivity;
import byx.hotelmanager_ss.activity.WorkingOpinionsActivity;
import byx.hotelmanager_ss.bean.AllSendPerson;
import byx.hotelmanager_ss.phone.Bimp;
import byx.hotelmanager_ss.phone.ImageItem;

import com.example.hotelmanager_ss.R;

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
import java.util.List;

/** 咨询后勤与工作意见。 */
@RunWith(RobolectricTestRunner.class)
public class ConsultOpinionTest {
	/**
	 * A static class rule, so one backend instance serves every test in the class instead of one
	 * per test.
	 */
	@ClassRule
	public static final BackendRule BACKEND = new BackendRule();

	@Test
	public void studentPublishesConsultationWithPhotoAndSeesItInReplies() throws Exception {
		BackendRule.logIn(RuntimeEnvironment.getApplication(), "20230101");
		ConsultingLogisticsActivity screen = Robolectric.buildActivity(ConsultingLogisticsActivity.class).setup().get();
		// Submitting with nothing filled must be rejected by local validation, shown by the toast.
		screen.findViewById(R.id.common_btn).performClick();
		assertEquals("请完善咨询信息", ShadowToast.getTextOfLatestToast());

		((EditText) screen.findViewById(R.id.et_title)).setText("洗衣机");
		((EditText) screen.findViewById(R.id.et_content)).setText("洗衣机坏了");
		// This radio button sets the type that later comes back as "维修" in the detail intent.
		screen.findViewById(R.id.rb_type_weixiu).performClick();
		pickPerson(screen, "4", "钱师傅");
		// The photo file holds only three arbitrary bytes; the test uses just its path, not a
		// decodable image.
		ImageItem photo = new ImageItem();
		File file = File.createTempFile("photo", ".jpg");
		Files.write(file.toPath(), new byte[] {1, 2, 3});
		photo.setImagePath(file.getPath());
		// tempSelectBitmap is reached through the class, so it is a static list the activity can
		// read without being handed the photo; it is not cleared here.
		Bimp.tempSelectBitmap.add(photo);
		screen.findViewById(R.id.common_btn).performClick();
		// Passes the success-toast condition to BackendRule.await; the steps after it assume the
		// publish has completed.
		BackendRule.await(() -> "发布成功".equals(ShadowToast.getTextOfLatestToast()));

		screen.findViewById(R.id.rb_look_options).performClick();
		// Exactly 2 rows are expected: the consultation just published plus one other for this
		// student.
		ListView list = awaitRows(screen, 2);
		shadowOf(list).performItemClick(0);
		Intent detail = shadowOf(screen).getNextStartedActivity();
		// Clicking row 0 must open AdvisoryReplyDetails carrying the title, the type and the
		// receiver id "4" chosen in pickPerson.
		assertEquals(AdvisoryReplyDetails.class.getName(), detail.getComponent().getClassName());
		assertEquals("洗衣机", detail.getStringExtra("title"));
		assertEquals("维修", detail.getStringExtra("type"));
		assertEquals("4", detail.getStringExtra("dxUserId"));
		assertEquals(1, ((List<?>) detail.getSerializableExtra("list")).size());
	}

	@Test
	public void secondStudentsConsultationShowsItsOwnThread() throws Exception {
		BackendRule.logIn(RuntimeEnvironment.getApplication(), "20230102");
		ConsultingLogisticsActivity screen = Robolectric.buildActivity(ConsultingLogisticsActivity.class).setup().get();
		((EditText) screen.findViewById(R.id.et_title)).setText("热水时间"); // 陈小明问过同题同类（住宿）的
		((EditText) screen.findViewById(R.id.et_content)).setText("2号楼热水几点供应？");
		pickPerson(screen, "4", "钱师傅");
		screen.findViewById(R.id.common_btn).performClick();
		BackendRule.await(() -> "发布成功".equals(ShadowToast.getTextOfLatestToast()));

		screen.findViewById(R.id.rb_look_options).performClick();
		// Row 0 should be this student's new thread, not the other student's one with the same
		// title and type.
		shadowOf(awaitRows(screen, 2)).performItemClick(0);
		Intent intent = shadowOf(screen).getNextStartedActivity();
		AdvisoryReplyDetails detail = Robolectric.buildActivity(AdvisoryReplyDetails.class, intent).setup().get();
		ListView thread = (ListView) detail.findViewById(R.id.elsetion_list);
		BackendRule.await(() -> thread.getAdapter() != null);
		// A comment count of "1" and the content below show that only this student's message is in
		// the thread.
		assertEquals("1", ((TextView) detail.findViewById(R.id.tv_pinglun_count)).getText().toString());
		// populateItems lays out the adapter rows so getChildAt can return them.
		shadowOf(thread).populateItems();
		assertEquals("2号楼热水几点供应？", ((TextView) thread.getChildAt(0).findViewById(R.id.tv_content)).getText().toString());
	}

	@Test
	public void staffRepliesToConsultation() throws Exception {
		BackendRule.logIn(RuntimeEnvironment.getApplication(), "lils");
		ConsultingLogisticsTeaActivity screen = Robolectric.buildActivity(ConsultingLogisticsTeaActivity.class)
				.setup().get();
		// The staff list must hold 2 consultations, and row 1 is the one whose content is checked
		// below.
		ListView list = awaitRows(screen, 2);
		shadowOf(list).performItemClick(1);
		Intent intent = shadowOf(screen).getNextStartedActivity();
		AdvisoryReplyDetails detail = Robolectric.buildActivity(AdvisoryReplyDetails.class, intent).setup().get();
		TextView count = (TextView) detail.findViewById(R.id.tv_pinglun_count);
		// The count starts at "2" before the reply, so a successful post should raise it to "3".
		BackendRule.await(() -> "2".equals(count.getText().toString()));
		assertEquals("1号楼热水几点供应？", ((TextView) detail.findViewById(R.id.tv_content)).getText().toString());

		detail.findViewById(R.id.check_method).performClick();
		// An empty reply is refused with a toast before anything is sent.
		assertEquals("请输入回复内容", ShadowToast.getTextOfLatestToast());
		((EditText) detail.findViewById(R.id.ed_content)).setText("已安排");
		detail.findViewById(R.id.check_method).performClick();
		// Both the toast and the new count are required, so the list is not read before it
		// refreshes.
		BackendRule.await(() -> "发表成功".equals(ShadowToast.getTextOfLatestToast())
				&& "3".equals(count.getText().toString()));
		ListView replies = (ListView) detail.findViewById(R.id.elsetion_list);
		shadowOf(replies).populateItems();
		// Index 2 is the third entry, the reply just posted, shown under the logged-in staff
		// member's display name.
		assertEquals("李老师", ((TextView) replies.getChildAt(2).findViewById(R.id.tv_name)).getText().toString());
		assertEquals("已安排", ((TextView) replies.getChildAt(2).findViewById(R.id.tv_content)).getText().toString());
	}

	@Test
	public void studentWritesOpinionAndSeesIt() throws Exception {
		BackendRule.logIn(RuntimeEnvironment.getApplication(), "20230102");
		WorkingOpinionsActivity screen = Robolectric.buildActivity(WorkingOpinionsActivity.class).setup().get();
		((EditText) screen.findViewById(R.id.et_content)).setText("食堂排队太久");
		screen.findViewById(R.id.common_btn).performClick();
		// Content alone is not enough; a receiver must also be picked.
		assertEquals("请完善相关信息", ShadowToast.getTextOfLatestToast());

		pickPerson(screen, "1", "王主任");
		screen.findViewById(R.id.common_btn).performClick();
		BackendRule.await(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));

		screen.findViewById(R.id.rb_look_options).performClick();
		ListView list = awaitRows(screen, 1);
		shadowOf(list).populateItems();
		// The single row shows the submitting student's name, 刘小红, for account "20230102".
		assertEquals("刘小红", ((TextView) list.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
		assertEquals("食堂排队太久", ((TextView) list.getChildAt(0).findViewById(R.id.tv_content)).getText().toString());
	}

	@Test
	public void staffReadsOpinionSentToThem() throws Exception {
		BackendRule.logIn(RuntimeEnvironment.getApplication(), "lils");
		WorkingOpinionsActivity screen = Robolectric.buildActivity(WorkingOpinionsActivity.class).setup().get();
		screen.findViewById(R.id.rb_look_options).performClick();
		ListView list = awaitRows(screen, 1);
		shadowOf(list).performItemClick(0);
		// The dialog comes up only after an asynchronous load, so it is awaited rather than read
		// at once.
		BackendRule.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		String message = shadowOf(dialog).getMessage().toString();
		// Only the prefix is fixed, the content line followed by the receiver line; the rest of
		// the message is free, and the message doubles as the failure text.
		assertTrue(message, message.startsWith("希望延长自习室开放时间\n接收人：李老师\n"));
		// The dialog's view is a GridView that must hold exactly one item.
		assertEquals(1, ((GridView) shadowOf(dialog).getView()).getAdapter().getCount());
	}

	/** 点“选择人员”，像 SelectSenderActivity 那样把选中的人带回来。 */
	private static void pickPerson(Activity screen, String id, String name) {
		// The click must start SelectSenderActivity, whose intent is then answered by hand.
		screen.findViewById(R.id.tv_person).performClick();
		Intent pick = shadowOf(screen).getNextStartedActivity();
		assertEquals(SelectSenderActivity.class.getName(), pick.getComponent().getClassName());
		AllSendPerson person = new AllSendPerson();
		person.id = id;
		person.personnelName = name;
		ArrayList<AllSendPerson> persList = new ArrayList<>();
		persList.add(person);
		// Delivers result code 3 with a one-person persList extra to the original pick intent, the
		// same shape the screen reads back.
		shadowOf(screen).receiveResult(pick, 3, new Intent().putExtra("persList", persList));
		assertEquals(name, ((TextView) screen.findViewById(R.id.tv_person)).getText().toString());
	}

	/**
	 * Looks the list up again on each check, since it may not exist yet; an exact count avoids
	 * matching a half-loaded list.
	 */
	private static ListView awaitRows(Activity screen, int rows) {
		BackendRule.await(() -> {
			ListView list = (ListView) screen.findViewById(R.id.elsetion_list);
			return list != null && list.getAdapter() != null && list.getAdapter().getCount() == rows;
		});
		return (ListView) screen.findViewById(R.id.elsetion_list);
	}
}
