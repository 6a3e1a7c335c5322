/*
 * Drives the dormitory and public-area hygiene screens end to end under Robolectric against the
 * shared backend rule. Each test logs in, builds a screen, fills its cascaded pickers through
 * selection dialogs, submits, and then checks the toast, the rendered list rows, or the last row
 * the backend stored. Robolectric does not launch started activities, so the tests build each
 * follow-up page from the captured intent and hand its result back by hand. The helpers pick,
 * deduct, text and click turn dialogs and adapter rows into single calls, and they render rows
 * through getView instead of reading laid-out children.
 */
package byx.hotelmanager_ss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import byx.hotelmanager_ss.activity.CommunalHygieneAndHistoryActivity;
import byx.hotelmanager_ss.activity.CustomizedNewHealthPerformanceActivtiy;
import byx.hotelmanager_ss.activity.HealthBulletinActivity;
import byx.hotelmanager_ss.activity.NewHealthPerformanceActivtiy;
import byx.hotelmanager_ss.activity.NewSanitationCheckAndHistoryActivity;
import byx.hotelmanager_ss.activity.PubRecorddetailsActivity;
import byx.hotelmanager_ss.activity.RecorddetailsActivity;
import byx.hotelmanager_ss.activity.SanitationCheckAndHistoryActivity;
import byx.hotelmanager_ss.activity.SmallKoufenListActivity;
import byx.hotelmanager_ss.activity.StuHealthBulletinActivity;
import byx.hotelmanager_ss.activity.StudentBedTotal;

import com.example.hotelmanager_ss.R;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

/** 卫生：宿舍卫生打分与扣分小项、打分记录、卫生成绩与详情、公共卫生、卫生公告。 */
@RunWith(RobolectricTestRunner.class)
public class SanitationTest {
	/**
	 * One backend instance serves every test in this class, so a test that changes a seed table
	 * has to undo the change itself, as the bed-grading test does in its finally block.
	 */
	@ClassRule
	public static final BackendRule BACKEND = new BackendRule();

	/**
	 * Covers the scoring path: an empty submit is rejected, the room starts at 100, one 2-point
	 * deduction from the sub-item page gives 98, and the saved record then heads the history list.
	 */
	@Test
	public void dormRoomIsScoredWithDeductionsAndShowsInRecords() throws Exception {
		// The login comes before buildActivity().setup(), because setup() runs the activity's
		// creation callbacks and those then start with the account already in place.
		BackendRule.logIn(RuntimeEnvironment.getApplication(), "wangzr");
		NewSanitationCheckAndHistoryActivity screen = Robolectric.buildActivity(NewSanitationCheckAndHistoryActivity.class)
				.setup().get();
		// Submitting with nothing picked is read back right away with no await, so the validation
		// toast is shown before any backend round trip.
		screen.findViewById(R.id.common_btn).performClick();
		assertEquals("请完善相关信息", ShadowToast.getTextOfLatestToast());

		// The pickers are filled in cascade order: area, building, floor, room. A later dialog may
		// open before its list has loaded, and pick copes with that by closing the dialog and
		// opening it again.
		pick(screen.findViewById(R.id.sanitation_quyu_ll), "东区");
		pick(screen.findViewById(R.id.sanitation_louyu_ll), "1号楼");
		pick(screen.findViewById(R.id.sanitation_louceng_ll), "2");
		pick(screen.findViewById(R.id.sanitation_check_ll), "201");
		TextView counts = (TextView) screen.findViewById(R.id.tv_counts);
		// The full score of 100 appears only once the room's check items have loaded, so waiting
		// on this text also makes sure elsetion_list is filled before row 0 is read.
		BackendRule.await(() -> "100分".equals(counts.getText().toString()));

		// 第一项“房间”打开扣分小项页，勾“桌面有灰”（2 分）后确定
		AdapterView<?> items = (AdapterView<?>) screen.findViewById(R.id.elsetion_list);
		assertEquals("房间", text(items, 0, R.id.tv_txt));
		click(items, 0);
		// The tap starts a page for a result; the shadow records the intent and the request so the
		// result can be delivered later.
		IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();
		assertEquals(SmallKoufenListActivity.class.getName(), started.intent.getComponent().getClassName());
		// The sub-item page is built from the exact intent the screen started, so whatever the
		// screen put in its extras reaches the page unchanged.
		SmallKoufenListActivity page = Robolectric.buildActivity(SmallKoufenListActivity.class, started.intent)
				.setup().get();
		AdapterView<?> tags = (AdapterView<?>) page.findViewById(R.id.listview);
		// The first item has exactly two sub-items in the seed data; the count check also confirms
		// the fetch has finished before any row is tapped.
		BackendRule.await(() -> tags.getAdapter() != null && tags.getAdapter().getCount() == 2);
		// The row text joins the sub-item name, two spaces and the points followed by "分".
		assertEquals("桌面有灰  2分", text(tags, 0, R.id.tv_name));
		click(tags, 0);
		page.findViewById(R.id.ll_yes).performClick();
		// Confirming ends the sub-page; its result code and result intent are then read from its
		// shadow.
		assertTrue(page.isFinishing());
		// receiveResult feeds the page's result back into the screen as if the sub-page had
		// returned, which is what updates the score.
		shadowOf(screen).receiveResult(started.intent, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
		// 100 − 2 = 98, and the score updates as soon as the result arrives, with no await.
		assertEquals("98分", counts.getText().toString());

		TextView time = (TextView) screen.findViewById(R.id.check_time_tv);
		// The check time is filled in asynchronously; the submit waits until that text is
		// non-empty.
		BackendRule.await(() -> time.length() > 0);
		((EditText) screen.findViewById(R.id.delay_reason)).setText("桌面要擦");
		screen.findViewById(R.id.common_btn).performClick();
		// showedToast searches every toast shown, so the success message still counts even though
		// a later toast replaces it.
		BackendRule.await(() -> ShadowToast.showedToast("提交成功"));
		// 提交后表单转到同层的下一个房间；201 是 2 层唯一的房间
		assertEquals("已是最后的房间", ShadowToast.getTextOfLatestToast());

		// The contacts tab switches to the history view; sanitation_yx_ll exists only once that
		// layout is showing, so the wait confirms the switch.
		screen.findViewById(R.id.contacts).performClick();
		BackendRule.await(() -> screen.findViewById(R.id.sanitation_yx_ll) != null);
		AdapterView<?> records = (AdapterView<?>) screen.findViewById(R.id.elsetion_list);
		// At least three rows: the seeded records plus the one just submitted. Row 0 holds the new
		// record, which the next three asserts check.
		BackendRule.await(() -> records.getAdapter() != null && records.getAdapter().getCount() >= 3);
		assertEquals("房间号  ：201", text(records, 0, R.id.text_roomcount));
		assertEquals("98", text(records, 0, R.id.text_fen));
		// The address concatenates area, building, floor followed by "层", and room.
		assertEquals("房间地址:东区1号楼2层201", text(records, 0, R.id.text_address));
	}

	/**
	 * Checks that deductions belong to one room and one submit: switching rooms resets the score,
	 * and a second submit with nothing opened saves no labels.
	 */
	@Test
	public void dormRoomCarriesNoDeductionsToAnotherRoomOrTheNextSubmit() throws Exception {
		BackendRule.logIn(RuntimeEnvironment.getApplication(), "wangzr");
		NewSanitationCheckAndHistoryActivity screen = Robolectric.buildActivity(NewSanitationCheckAndHistoryActivity.class)
				.setup().get();
		pick(screen.findViewById(R.id.sanitation_quyu_ll), "东区");
		pick(screen.findViewById(R.id.sanitation_louyu_ll), "1号楼");
		pick(screen.findViewById(R.id.sanitation_louceng_ll), "1");
		pick(screen.findViewById(R.id.sanitation_check_ll), "101");
		TextView counts = (TextView) screen.findViewById(R.id.tv_counts);
		BackendRule.await(() -> "100分".equals(counts.getText().toString()));
		// 在 101 的“房间”勾“桌面有灰”又换到 102：这一项不带到 102
		deduct(screen, 0, 2);
		// deduct(screen, 0, 2) ticked the first of the two sub-items of item 0, giving 100 − 2 =
		// 98.
		assertEquals("98分", counts.getText().toString());
		pick(screen.findViewById(R.id.sanitation_check_ll), "102");
		// Switching to 102 must bring back the full 100, which shows that the 101 deduction was
		// dropped.
		BackendRule.await(() -> "100分".equals(counts.getText().toString()));

		// “区域保洁”勾“地面有垃圾”后提交；102 是 1 层最后的房间，表单清空后留在 102
		deduct(screen, 2, 1);
		// Just before this, item 2 was opened and its single sub-item ticked for room 102.
		TextView time = (TextView) screen.findViewById(R.id.check_time_tv);
		BackendRule.await(() -> time.length() > 0);
		((EditText) screen.findViewById(R.id.delay_reason)).setText("桌面要擦");
		screen.findViewById(R.id.common_btn).performClick();
		// Since 102 is the last room on floor 1, the submit ends on this toast and not on a move
		// to a following room.
		BackendRule.await(() -> ShadowToast.showedToast("已是最后的房间"));
		// lastRow joins the requested columns with "|": room id 2 and a labels list holding
		// sub-item 4 only, so the 2-point tick made in 101 did not reach this record.
		assertEquals("2|[4]", BACKEND.lastRow("healthChecks", "roomId", "labels"));

		// 不再打开任何项目就再提交一次：这次不扣分
		BackendRule.await(() -> "100分".equals(counts.getText().toString()));
		((EditText) screen.findViewById(R.id.delay_reason)).setText("复查");
		// After the last-room submit the score is back at 100; only the remark changes before the
		// repeat submit.
		screen.findViewById(R.id.common_btn).performClick();
		// Waiting on the new remark tells the second stored row apart from the first, which has
		// the same room id.
		BackendRule.await(() -> "复查".equals(BACKEND.lastRow("healthChecks", "remarks")));
		// Empty labels "[]": the earlier deduction is not carried into the next submit.
		assertEquals("2|[]", BACKEND.lastRow("healthChecks", "roomId", "labels"));
	}

	/**
	 * This screen adds a check batch and shows its labels directly in the form list. The saved
	 * check must then be found in history when filtered by that batch.
	 */
	@Test
	public void roomPlanCheckIsSavedWithItsBatchAndShowsInHistory() throws Exception {
		BackendRule.logIn(RuntimeEnvironment.getApplication(), "qiansf");
		SanitationCheckAndHistoryActivity screen = Robolectric.buildActivity(SanitationCheckAndHistoryActivity.class)
				.setup().get();
		// The batch is picked first, ahead of the location cascade.
		pick(screen.findViewById(R.id.check_batch_ll), "2024春季第2次");
		pick(screen.findViewById(R.id.sanitation_quyu_ll), "东区");
		pick(screen.findViewById(R.id.sanitation_louyu_ll), "1号楼");
		pick(screen.findViewById(R.id.sanitation_louceng_ll), "1");
		pick(screen.findViewById(R.id.sanitation_check_ll), "102");
		AdapterView<?> labels = (AdapterView<?>) screen.findViewById(R.id.elsetion_list);
		// Seven labels are listed inline here, with no sub-page; index 3 is the label checked
		// next.
		BackendRule.await(() -> labels.getAdapter() != null && labels.getAdapter().getCount() == 7);
		assertEquals("地面有垃圾", text(labels, 3, R.id.tv_txt));
		// Tapping a label marks it on this screen directly, with no result round trip.
		click(labels, 3);
		TextView time = (TextView) screen.findViewById(R.id.check_time_tv);
		BackendRule.await(() -> time.length() > 0);
		((EditText) screen.findViewById(R.id.delay_reason)).setText("地面要扫");
		screen.findViewById(R.id.common_btn).performClick();
		BackendRule.await(() -> ShadowToast.showedToast("提交成功"));

		screen.findViewById(R.id.contacts).performClick();
		// election_ids_query exists only in the history layout, so its appearance confirms the tab
		// switch.
		BackendRule.await(() -> screen.findViewById(R.id.election_ids_query) != null);
		// The history filter reuses election_flower_room as the batch picker, and the query button
		// applies it.
		pick(screen.findViewById(R.id.election_flower_room), "2024春季第2次");
		screen.findViewById(R.id.election_ids_query).performClick();
		AdapterView<?> history = (AdapterView<?>) screen.findViewById(R.id.elsetion_list);
		// Exactly one record matches the batch and room, so row 0 is the check just saved.
		BackendRule.await(() -> history.getAdapter() != null && history.getAdapter().getCount() == 1);
		assertEquals("东区1号楼1层102", text(history, 0, R.id.text1));
		assertEquals("2024春季第2次", text(history, 0, R.id.text2));
		assertEquals("地面要扫", text(history, 0, R.id.text5));
	}

	/**
	 * Checks that neither ticked labels nor the chosen bed leak to another room or to the next
	 * submit on this batch screen.
	 */
	@Test
	public void roomPlanCarriesNoLabelsOrBedToAnotherRoomOrTheNextSubmit() throws Exception {
		BackendRule.logIn(RuntimeEnvironment.getApplication(), "qiansf");
		SanitationCheckAndHistoryActivity screen = Robolectric.buildActivity(SanitationCheckAndHistoryActivity.class)
				.setup().get();
		pick(screen.findViewById(R.id.check_batch_ll), "2024春季第1次");
		pick(screen.findViewById(R.id.sanitation_quyu_ll), "东区");
		pick(screen.findViewById(R.id.sanitation_louyu_ll), "1号楼");
		pick(screen.findViewById(R.id.sanitation_louceng_ll), "1");
		pick(screen.findViewById(R.id.sanitation_check_ll), "101");
		AdapterView<?> labels = (AdapterView<?>) screen.findViewById(R.id.elsetion_list);
		BackendRule.await(() -> labels.getAdapter() != null && labels.getAdapter().getCount() == 7);
		// 在 101 勾了一项又换到 102：这一项不带到 102
		click(labels, 0);
		// The adapter object is kept so the next wait can tell that a new adapter was installed
		// for 102. A count of 7 alone would also match 101's old adapter.
		Object room101 = labels.getAdapter();
		pick(screen.findViewById(R.id.sanitation_check_ll), "102");
		BackendRule.await(() -> labels.getAdapter() != room101 && labels.getAdapter().getCount() == 7);
		// 勾“地面有垃圾”、选 1 号床后提交；102 是 1 层最后的房间，表单清空、重取标签后留在 102
		click(labels, 3);
		// check_bed_dafen opens an alert; its alert_position button reveals the bed grid gview on
		// the screen.
		screen.findViewById(R.id.check_bed_dafen).performClick();
		ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.alert_position).performClick();
		AdapterView<?> beds = (AdapterView<?>) screen.findViewById(R.id.gview);
		BackendRule.await(() -> beds.getAdapter() != null);
		// The first bed in the grid is the one later stored as bed id 5.
		click(beds, 0);
		TextView time = (TextView) screen.findViewById(R.id.check_time_tv);
		BackendRule.await(() -> time.length() > 0);
		((EditText) screen.findViewById(R.id.delay_reason)).setText("地面要扫");
		// The submit reloads the labels, and this reference lets the wait detect the new adapter.
		Object before = labels.getAdapter();
		screen.findViewById(R.id.common_btn).performClick();
		BackendRule.await(() -> ShadowToast.showedToast("已是最后的房间") && labels.getAdapter() != before);
		// Stored as room 2, label 4 and bed 5; the label ticked in 101 is absent.
		assertEquals("2|[4]|5", BACKEND.lastRow("healthChecks", "roomId", "labels", "bedId"));

		// 不勾标签、不选床再提交一次：这次没有标签和床位
		((EditText) screen.findViewById(R.id.delay_reason)).setText("复查干净");
		screen.findViewById(R.id.common_btn).performClick();
		BackendRule.await(() -> "复查干净".equals(BACKEND.lastRow("healthChecks", "remarks")));
		// The trailing empty field after the last "|" means no bed id was stored for this submit.
		assertEquals("2|[]|", BACKEND.lastRow("healthChecks", "roomId", "labels", "bedId"));
	}

	/**
	 * Star grading per item: the extra 17-point sub-item raises the room item's maximum, so a half
	 * star changes the total, and a rating given in 101 must not count in 102.
	 */
	@Test
	public void bedGradingKeepsAHalfStarAndNoScoreFromTheRoomBefore() throws Exception {
		// 给“房间”加一个 17 分的小项，满分 3+17=20，每星 4 分：3.5 星得 14 分
		Map<String, Object> extra = new HashMap<>();
		extra.put("id", 99);
		extra.put("name", "床铺不平");
		extra.put("points", 17);
		extra.put("itemId", 1);
		// The sub-item is added straight into the shared backend table; the finally block removes
		// it so other tests see the original seed data.
		BACKEND.rows("checkSubitems").add(extra);
		try {
			BackendRule.logIn(RuntimeEnvironment.getApplication(), "qiansf");
			StudentBedTotal screen = Robolectric.buildActivity(StudentBedTotal.class).setup().get();
			pick(screen.findViewById(R.id.sanitation_quyu_ll), "东区");
			pick(screen.findViewById(R.id.sanitation_louyu_ll), "1号楼");
			pick(screen.findViewById(R.id.sanitation_louceng_ll), "1");
			pick(screen.findViewById(R.id.sanitation_check_ll), "101");
			ListView items = (ListView) screen.findViewById(R.id.elsetion_list);
			// Eight gradable items are expected for this room on this screen.
			BackendRule.await(() -> items.getAdapter() != null && items.getAdapter().getCount() == 8);
			// populateItems makes the ListView create its child rows, so getChildAt returns live
			// rows whose RatingBar changes reach the screen.
			shadowOf(items).populateItems();
			((RatingBar) items.getChildAt(7).findViewById(R.id.floor_rating_bar)).setRating(5);
			// 101 的“整体杂乱”打了 5 分后换到 102：这 5 分不带到 102
			Object room101 = items.getAdapter();
			pick(screen.findViewById(R.id.sanitation_check_ll), "102");
			BackendRule.await(() -> items.getAdapter() != room101 && items.getAdapter().getCount() == 8);
			// After the adapter swap for 102 the children are created again; the old row views
			// belong to 101's adapter.
			shadowOf(items).populateItems();
			((RatingBar) items.getChildAt(0).findViewById(R.id.floor_rating_bar)).setRating(3.5f);
			// 20 points over 5 stars is 4 per star, and 3.5 × 4 = 14. The 5-star rating from 101
			// adds nothing here.
			assertEquals("总分:14", ((TextView) screen.findViewById(R.id.sanitation_count)).getText().toString());
			TextView time = (TextView) screen.findViewById(R.id.check_time_tv);
			BackendRule.await(() -> time.length() > 0);
			// On this screen delay_method submits, and the stored grade has to be 14.
			screen.findViewById(R.id.delay_method).performClick();
			BackendRule.await(() -> "14".equals(BACKEND.lastRow("healthChecks", "grade")));
		} finally {
			// Runs even when an assert fails, so the extra sub-item cannot leak into later tests.
			BACKEND.rows("checkSubitems").remove(extra);
		}
	}

	/**
	 * A student account sees the scored records for a chosen room and can open one into a detail
	 * page that lists the deducted sub-items under each item.
	 */
	@Test
	public void studentSeesRoomScoresAndTheirDetail() throws Exception {
		// A student number is used as the login account.
		BackendRule.logIn(RuntimeEnvironment.getApplication(), "20230101");
		NewHealthPerformanceActivtiy screen = Robolectric.buildActivity(NewHealthPerformanceActivtiy.class).setup().get();
		pick(screen.findViewById(R.id.sanitation_quyu_ll), "东区");
		pick(screen.findViewById(R.id.sanitation_louyu_ll), "1号楼");
		pick(screen.findViewById(R.id.sanitation_louceng_ll), "1");
		pick(screen.findViewById(R.id.sanitation_check_ll), "101");
		AdapterView<?> records = (AdapterView<?>) screen.findViewById(R.id.elsetion_list);
		BackendRule.await(() -> records.getAdapter() != null && records.getAdapter().getCount() == 1);
		assertEquals("98", text(records, 0, R.id.text_fen));

		click(records, 0);
		// getNextStartedActivity removes the intent the row tap started; the detail page is built
		// from it.
		Intent next = shadowOf(screen).getNextStartedActivity();
		RecorddetailsActivity detail = Robolectric.buildActivity(RecorddetailsActivity.class, next).setup().get();
		TextView room = (TextView) detail.findViewById(R.id.text_roomcount);
		// The detail fields load asynchronously, and the room number is the signal that they are
		// filled.
		BackendRule.await(() -> room.length() > 0);
		// The detail label has one space before "：", while the list row in other tests has two.
		assertEquals("房间号 ：101", room.getText().toString());
		assertEquals("98", ((TextView) detail.findViewById(R.id.text_fen)).getText().toString());
		assertEquals("2024-03-01 09:00:00", ((TextView) detail.findViewById(R.id.tv_time)).getText().toString());
		AdapterView<?> groups = (AdapterView<?>) detail.findViewById(R.id.elsetion_list);
		assertEquals("房间", text(groups, 0, R.id.tv_title));
		// Each group row holds its own nested list listmxs; rendering group 0 through getView
		// gives that inner list with the group's sub-items.
		AdapterView<?> little = (AdapterView<?>) groups.getAdapter().getView(0, null, groups).findViewById(R.id.listmxs);
		assertEquals("桌面有灰", text(little, 0, R.id.tv_mx_small));
	}

	/**
	 * A staff account filters the record list through the faculty, major and class pickers; a
	 * query with an empty room field is rejected.
	 */
	@Test
	public void staffFindsRecordsByClassAndNeedsARoomToSearch() throws Exception {
		BackendRule.logIn(RuntimeEnvironment.getApplication(), "lils");
		CustomizedNewHealthPerformanceActivtiy screen = Robolectric.buildActivity(CustomizedNewHealthPerformanceActivtiy.class)
				.setup().get();
		AdapterView<?> records = (AdapterView<?>) screen.findViewById(R.id.elsetion_list);
		// The unfiltered list has to load first, with at least two records.
		BackendRule.await(() -> records.getAdapter() != null && records.getAdapter().getCount() >= 2);

		pick(screen.findViewById(R.id.sanitation_yx_ll), "经济管理学院");
		pick(screen.findViewById(R.id.sanitation_zy_ll), "会计学");
		// The adapter is captured before the class pick, because that pick triggers the reload the
		// wait detects.
		Object before = records.getAdapter();
		pick(screen.findViewById(R.id.sanitation_bj_ll), "会计2301");
		BackendRule.await(() -> records.getAdapter() != before);
		// Only one seeded record belongs to that class, at the address and score checked next.
		assertEquals(1, records.getAdapter().getCount());
		assertEquals("房间地址:西区2号楼1层101", text(records, 0, R.id.text_address));
		assertEquals("92", text(records, 0, R.id.text_fen));

		// In this screen query_student needs a typed room; with the field empty, the validation
		// toast shows synchronously.
		screen.findViewById(R.id.query_student).performClick();
		assertEquals("请输入查询条件", ShadowToast.getTextOfLatestToast());
	}

	/**
	 * Checks that pulling up at the end of a fully loaded list adds no duplicate rows, both for
	 * the full list and for a room search.
	 */
	@Test
	public void staffPullingUpAWholeRecordListAddsNoRows() throws Exception {
		BackendRule.logIn(RuntimeEnvironment.getApplication(), "lils");
		CustomizedNewHealthPerformanceActivtiy screen = Robolectric.buildActivity(CustomizedNewHealthPerformanceActivtiy.class)
				.setup().get();
		AdapterView<?> records = (AdapterView<?>) screen.findViewById(R.id.elsetion_list);
		BackendRule.await(() -> records.getAdapter() != null && records.getAdapter().getCount() >= 2);
		int all = records.getAdapter().getCount();
		// pullUp asks for more rows; an unchanged count means no page was appended a second time.
		BackendRule.pullUp(screen);
		assertEquals(all, records.getAdapter().getCount());

		((EditText) screen.findViewById(R.id.election_flower_room)).setText("101");
		// On this screen election_flower_room is a text field holding the room to search.
		Object before = records.getAdapter();
		screen.findViewById(R.id.query_student).performClick();
		BackendRule.await(() -> records.getAdapter() != before);
		// Two seeded records exist for room 101; the count stays at 2 after the second pull-up.
		assertEquals(2, records.getAdapter().getCount());
		BackendRule.pullUp(screen);
		assertEquals(2, records.getAdapter().getCount());
		assertEquals("房间号  ：101", text(records, 1, R.id.text_roomcount));
	}

	/**
	 * Public areas are scored by a typed position and points, not by sub-items. The saved record
	 * appears in history filtered by location and opens into a detail page.
	 */
	@Test
	public void publicAreaIsScoredAndShowsInRecords() throws Exception {
		BackendRule.logIn(RuntimeEnvironment.getApplication(), "wangzr");
		CommunalHygieneAndHistoryActivity screen = Robolectric.buildActivity(CommunalHygieneAndHistoryActivity.class)
				.setup().get();
		pick(screen.findViewById(R.id.sanitation_quyu_ll), "东区");
		pick(screen.findViewById(R.id.sanitation_louyu_ll), "1号楼");
		pick(screen.findViewById(R.id.sanitation_louceng_ll), "2");
		((EditText) screen.findViewById(R.id.et_address)).setText("西侧楼梯");
		// Only the position has been typed and the points and remark are still empty, so the
		// submit is rejected at once.
		screen.findViewById(R.id.common_btn).performClick();
		assertEquals("请完善相关信息", ShadowToast.getTextOfLatestToast());
		((EditText) screen.findViewById(R.id.et_point)).setText("3");
		((EditText) screen.findViewById(R.id.delay_reason)).setText("扶手有灰");
		screen.findViewById(R.id.common_btn).performClick();
		BackendRule.await(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));

		screen.findViewById(R.id.contacts).performClick();
		// et_querry exists only on the history tab.
		BackendRule.await(() -> screen.findViewById(R.id.et_querry) != null);
		// The history filter asks for the location again; this is a separate set of pickers from
		// the form.
		pick(screen.findViewById(R.id.sanitation_quyu_ll), "东区");
		pick(screen.findViewById(R.id.sanitation_louyu_ll), "1号楼");
		pick(screen.findViewById(R.id.sanitation_louceng_ll), "2");
		AdapterView<?> records = (AdapterView<?>) screen.findViewById(R.id.elsetion_list);
		BackendRule.await(() -> records.getAdapter() != null && records.getAdapter().getCount() == 1);
		// The row shows the typed position in place of a room number.
		assertEquals("具体位置  ：西侧楼梯", text(records, 0, R.id.text_roomcount));
		assertEquals("3", text(records, 0, R.id.text_fen));

		click(records, 0);
		PubRecorddetailsActivity detail = Robolectric.buildActivity(PubRecorddetailsActivity.class,
				shadowOf(screen).getNextStartedActivity()).setup().get();
		TextView address = (TextView) detail.findViewById(R.id.text_address);
		BackendRule.await(() -> address.length() > 0);
		// The detail address is area, building, floor followed by "层", and the typed position.
		assertEquals("东区1号楼2层西侧楼梯", address.getText().toString());
		assertEquals("扶手有灰", ((TextView) detail.findViewById(R.id.tv_beizhu_content)).getText().toString());
	}

	/**
	 * Changing the area after building and floor were chosen has to clear them, so a submit with
	 * only the area picked is rejected and nothing is stored.
	 */
	@Test
	public void switchingPublicAreaAsksForBuildingAndFloorAgain() throws Exception {
		BackendRule.logIn(RuntimeEnvironment.getApplication(), "wangzr");
		CommunalHygieneAndHistoryActivity screen = Robolectric.buildActivity(CommunalHygieneAndHistoryActivity.class)
				.setup().get();
		pick(screen.findViewById(R.id.sanitation_quyu_ll), "东区");
		pick(screen.findViewById(R.id.sanitation_louyu_ll), "1号楼");
		pick(screen.findViewById(R.id.sanitation_louceng_ll), "2");
		// Only the area changes; the building and floor are left as they were.
		pick(screen.findViewById(R.id.sanitation_quyu_ll), "西区"); // 不再选楼宇、楼层
		((EditText) screen.findViewById(R.id.et_address)).setText("东侧楼梯");
		((EditText) screen.findViewById(R.id.et_point)).setText("2");
		((EditText) screen.findViewById(R.id.delay_reason)).setText("台阶有灰");
		screen.findViewById(R.id.common_btn).performClick();
		// Waits for any toast first, so the next assert sees the toast this submit produced.
		BackendRule.await(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("请完善相关信息", ShadowToast.getTextOfLatestToast());
		// The latest stored public check does not carry the new position, so nothing was saved.
		assertNotEquals("东侧楼梯", BACKEND.lastRow("publicChecks", "address"));
	}

	/**
	 * Both bulletin screens list the scores newest first. The oldest seeded records sit at the
	 * end, so the asserts read from the last row backwards.
	 */
	@Test
	public void bulletinsListTheScoresNewestFirst() throws Exception {
		for (Class<? extends Activity> bulletin : java.util.Arrays.asList(HealthBulletinActivity.class,
				StuHealthBulletinActivity.class)) {
			// No login is done, so the bulletins are loaded without an account.
			Activity screen = Robolectric.buildActivity(bulletin).setup().get();
			AdapterView<?> scores = (AdapterView<?>) screen.findViewById(R.id.elsetion_list);
			BackendRule.await(() -> scores.getAdapter() != null && scores.getAdapter().getCount() >= 2);
			assertEquals("卫生公告", ((TextView) screen.findViewById(R.id.title_text)).getText().toString());
			// Index of the final row; the one before it is the newer record, at the west-area
			// address.
			int last = scores.getAdapter().getCount() - 1;
			assertEquals("房间地址:东区1号楼1层101", text(scores, last, R.id.text_address));
			assertEquals("98", text(scores, last, R.id.text_fen));
			assertEquals("房间地址:西区2号楼1层101", text(scores, last - 1, R.id.text_address));
		}
	}

	/** 点选择行，等弹出的选择框里有 name 再点它；框里还没有（列表尚未取到）就关掉重点。 */
	private static void pick(View row, String name) {
		// A one-element array, because the lambda has to reassign it. It starts as the dialog
		// already showing, so a dialog left over from an earlier pick is never taken as the new
		// one.
		AlertDialog[] seen = {ShadowAlertDialog.getLatestAlertDialog()};
		row.performClick();
		// The condition is written to run repeatedly. Each run that does not find the name
		// dismisses the dialog and clicks the row again, so options fetched later show up in a
		// fresh dialog.
		BackendRule.await(() -> {
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			// No dialog has opened since the last click, or the one showing was already inspected
			// and rejected.
			if (dialog == null || dialog == seen[0]) {
				return false;
			}
			AdapterView<?> list = (AdapterView<?>) dialog.findViewById(R.id.ban_ji_lis);
			for (int i = 0; i < list.getCount(); i++) {
				// Rows are matched by the text_name view of each rendered row.
				if (name.equals(text(list, i, R.id.text_name))) {
					click(list, i);
					return true;
				}
			}
			dialog.dismiss();
			// The rejected dialog is remembered so the next run waits for the dialog that the
			// click below opens.
			seen[0] = dialog;
			row.performClick();
			return false;
		});
	}

	/** 打开第 item 个检查项目，等它的 count 个扣分小项，勾第一个，确定。 */
	private static void deduct(Activity screen, int item, int count) {
		// Mirrors the steps of the first test without checking which activity was started; the
		// intent is assumed to be the sub-item page.
		click((AdapterView<?>) screen.findViewById(R.id.elsetion_list), item);
		IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();
		SmallKoufenListActivity page = Robolectric.buildActivity(SmallKoufenListActivity.class, started.intent)
				.setup().get();
		AdapterView<?> tags = (AdapterView<?>) page.findViewById(R.id.listview);
		// Waiting for the exact count makes sure the right item's sub-items loaded before the
		// first one is ticked.
		BackendRule.await(() -> tags.getAdapter() != null && tags.getAdapter().getCount() == count);
		click(tags, 0);
		page.findViewById(R.id.ll_yes).performClick();
		// Delivering the result is what changes the screen's score or labels; without it the tick
		// stays on the sub-page.
		shadowOf(screen).receiveResult(started.intent, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
	}

	/** 列表第 i 行里 id 的文字（行本身是 TextView 时取它）。 */
	private static String text(AdapterView<?> list, int i, int id) {
		// Builds a fresh row with no recycled view, so it works for rows that were never laid out,
		// including those inside dialogs.
		View row = list.getAdapter().getView(i, null, list);
		// Some adapters return a bare TextView as the whole row, and then the id lookup is
		// skipped.
		TextView view = row instanceof TextView ? (TextView) row : (TextView) row.findViewById(id);
		return view.getText().toString();
	}

	/**
	 * Passes the position as both position and row id, so a listener that reads either one gets
	 * the index.
	 */
	private static void click(AdapterView<?> list, int i) {
		list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
	}
}
