/*
 * Robolectric tests that drive the service-supervision screens as a student, an acceptor, a
 * replier and a supervisor, each logged in through BackendRule.logIn before its first screen is
 * built. Each test builds an activity, waits with BackendRule.await until the backend's data has
 * reached a list adapter, then clicks views and checks toasts and row texts. The popup, open and
 * follow helpers chain together: a click starts an intent, and follow takes that intent from the
 * screen's shadow and builds the target activity with it. The rows helper turns an adapter into
 * the texts of one view id, in adapter order, and most waits and row clicks rest on it.
 */
package byx.hotelmanager_ss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import byx.hotelmanager_ss.activity.AdvisoryReplyActivity;
import byx.hotelmanager_ss.activity.LeaderServiceSuperviseActivity;
import byx.hotelmanager_ss.activity.OneKeypushActivity;
import byx.hotelmanager_ss.activity.ResponsibleServiceSuperviseActivity;
import byx.hotelmanager_ss.activity.ServiceSuperviceInformationActivity;
import byx.hotelmanager_ss.activity.ServiceSuperviceMyActivity;
import byx.hotelmanager_ss.activity.ServiceSuperviceMyPingjiaActivity;
import byx.hotelmanager_ss.activity.ServiceSupervicePingjiaActivity;
import byx.hotelmanager_ss.activity.ServiceSupserviceListDetailActivity;
import byx.hotelmanager_ss.activity.ServiceSupervise;
import byx.hotelmanager_ss.activity.ServiceSuperviseWriteActivity;
import byx.hotelmanager_ss.activity.TeacherServiceSuperviseActivity;
import byx.hotelmanager_ss.fragment.MyPublishActivity;
import byx.hotelmanager_ss.fragment.ServiceSuperviceQuerry;
import byx.hotelmanager_ss.fragment.ServiceSuperviseActivity;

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

/** 服务监督：学生的列表、发帖、跟帖、消息、评价，受理人审核，回复人回复，督导人督促。 */
@RunWith(RobolectricTestRunner.class)
public class ServiceSuperviseTest {
	@ClassRule
	public static final BackendRule BACKEND = new BackendRule();

	/**
	 * A student sees only reviewed posts, opens one, and adds a comment after an empty send is
	 * refused.
	 */
	@Test
	public void studentListShowsReviewedPostsAndAPostTakesAComment() throws Exception {
		BackendRule.logIn(RuntimeEnvironment.getApplication(), "20230101");
		ServiceSuperviseActivity screen = Robolectric.buildActivity(ServiceSuperviseActivity.class).setup().get();
		ListView list = screen.findViewById(R.id.elsetion_list);
		// The list fills only after the backend answers, so the test waits for the row instead of
		// reading the adapter right after setup.
		BackendRule.await(() -> rows(list, R.id.tv_content).contains("宿管阿姨帮忙修好了门锁"));
		// Checked after the wait, so a missing row here means the unreviewed post is kept out, not
		// that it has yet to load.
		assertFalse(rows(list, R.id.tv_content).contains("食堂晚餐能否延长供应")); // 未审核的不公开

		AdvisoryReplyActivity detail = open(screen, list, R.id.tv_content, "宿管阿姨帮忙修好了门锁", AdvisoryReplyActivity.class);
		BackendRule.await(() -> "感谢同学的表扬".equals(text(detail, R.id.tv_official_reply)));
		assertEquals("陈小明", text(detail, R.id.tv_name));
		// Read before sending so the later wait can expect exactly one more; for example "2" must
		// become "3".
		int comments = Integer.parseInt(text(detail, R.id.tv_count));
		// An empty box only gives the prompt toast; if it also posted, the count would rise by two
		// and the wait at the end would not match.
		detail.findViewById(R.id.election_send).performClick();
		assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
		((EditText) detail.findViewById(R.id.election_content)).setText("谢谢阿姨");
		detail.findViewById(R.id.election_send).performClick();
		BackendRule.await(() -> String.valueOf(comments + 1).equals(text(detail, R.id.tv_count)));
	}

	/**
	 * A student publishes through the write form after its checks, and the acceptor then approves
	 * the post.
	 */
	@Test
	public void publishedPostReachesTheAcceptorWhoApprovesIt() throws Exception {
		BackendRule.logIn(RuntimeEnvironment.getApplication(), "20230102");
		ServiceSuperviseActivity list = Robolectric.buildActivity(ServiceSuperviseActivity.class).setup().get();
		// Item 0 of the title bar's "more" menu starts the write form.
		ServiceSuperviseWriteActivity form = popup(list, 0, ServiceSuperviseWriteActivity.class);
		// Submitting with nothing chosen gives the category prompt first, so the category is
		// checked before the content.
		form.findViewById(R.id.service_method).performClick();
		assertEquals("请选择类别", ShadowToast.getTextOfLatestToast());
		// The pickers are chosen in this order; the assert below pins that item 1, offered after
		// category 3 and type 0, reads "热水供应".
		choose(form, R.id.service_leibie, 3);
		choose(form, R.id.service_leixing, 0);
		choose(form, R.id.service_tiaomu, 1);
		assertEquals("热水供应", text(form, R.id.service_tiaomu));
		form.findViewById(R.id.service_method).performClick();
		assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
		((EditText) form.findViewById(R.id.service_content)).setText("洗衣房的洗衣机坏了");
		form.findViewById(R.id.service_method).performClick();
		// The form finishes itself once the publish succeeds, so isFinishing marks the backend's
		// answer.
		BackendRule.await(form::isFinishing);
		assertEquals("发布成功", ShadowToast.getTextOfLatestToast());

		// The same test switches to the acceptor, whose screen built next lists the posts waiting
		// for review.
		BackendRule.logIn(RuntimeEnvironment.getApplication(), "wangzr");
		ResponsibleServiceSuperviseActivity acceptor =
				Robolectric.buildActivity(ResponsibleServiceSuperviseActivity.class).setup().get();
		BackendRule.await(() -> rows(acceptor.findViewById(R.id.elsetion_list), R.id.tv_content).contains("洗衣房的洗衣机坏了"));
		ListView pending = acceptor.findViewById(R.id.elsetion_list);
		// The position comes from rows, whose order is the adapter's, so indexOf gives the clicked
		// post's adapter position.
		pending.performItemClick(null, rows(pending, R.id.tv_content).indexOf("洗衣房的洗衣机坏了"), 0);
		// The item click opens a dialog, and its llout_yes view approves the post.
		ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.llout_yes).performClick();
		BackendRule.await(() -> "审核成功".equals(ShadowToast.getTextOfLatestToast()));
		// Once approved, the post must leave the pending list.
		BackendRule.await(() -> !rows(acceptor.findViewById(R.id.elsetion_list), R.id.tv_content).contains("洗衣房的洗衣机坏了"));
		// The contacts tab shows the handled posts, where the approved one must now appear.
		acceptor.findViewById(R.id.contacts).performClick();
		BackendRule.await(() -> rows(acceptor.findViewById(R.id.elsetion_list), R.id.tv_content).contains("洗衣房的洗衣机坏了"));
	}

	/**
	 * The replier answers an unreplied post, then finds it under replied and no longer under
	 * unreplied.
	 */
	@Test
	public void replierAnswersAndThePostMovesToReplied() throws Exception {
		BackendRule.logIn(RuntimeEnvironment.getApplication(), "lils");
		TeacherServiceSuperviseActivity screen = Robolectric.buildActivity(TeacherServiceSuperviseActivity.class).setup().get();
		ListView list = screen.findViewById(R.id.elsetion_list);
		BackendRule.await(() -> rows(list, R.id.tv_content).contains("三楼热水经常不热"));
		// For this user, the same send box that takes student comments sets the official reply
		// shown in tv_official_reply.
		AdvisoryReplyActivity detail = open(screen, list, R.id.tv_content, "三楼热水经常不热", AdvisoryReplyActivity.class);
		((EditText) detail.findViewById(R.id.election_content)).setText("已安排维修热水器");
		detail.findViewById(R.id.election_send).performClick();
		BackendRule.await(() -> "已安排维修热水器".equals(text(detail, R.id.tv_official_reply)));

		// The contacts tab switches to the replied posts.
		screen.findViewById(R.id.contacts).performClick();
		BackendRule.await(() -> rows(screen.findViewById(R.id.elsetion_list), R.id.tv_content).contains("三楼热水经常不热"));
		// The current ListView is kept so the wait below can tell when the tab switch has put in a
		// new one.
		ListView replied = screen.findViewById(R.id.elsetion_list);
		screen.findViewById(R.id.dialUp).performClick();
		// Both checks are needed: a different view alone may still have no adapter, and then the
		// assertFalse below would pass on an empty list.
		BackendRule.await(() -> screen.findViewById(R.id.elsetion_list) != replied
				&& ((ListView) screen.findViewById(R.id.elsetion_list)).getAdapter() != null);
		assertFalse(rows(screen.findViewById(R.id.elsetion_list), R.id.tv_content).contains("三楼热水经常不热"));
	}

	/**
	 * The supervisor urges every post at once, then urges one post with a typed message.
	 */
	@Test
	public void supervisorUrgesAllAndOnePost() throws Exception {
		BackendRule.logIn(RuntimeEnvironment.getApplication(), "zhaols");
		LeaderServiceSuperviseActivity screen = Robolectric.buildActivity(LeaderServiceSuperviseActivity.class).setup().get();
		ListView list = screen.findViewById(R.id.elsetion_list);
		BackendRule.await(() -> rows(list, R.id.tv_content).contains("值班室晚上常没人"));
		// register_method urges every listed post in one go.
		screen.findViewById(R.id.register_method).performClick();
		BackendRule.await(() -> "一键督促成功".equals(ShadowToast.getTextOfLatestToast()));

		// Clicking a row starts OneKeypushActivity for that post.
		OneKeypushActivity push = open(screen, list, R.id.tv_content, "值班室晚上常没人", OneKeypushActivity.class);
		assertEquals("建议", text(push, R.id.tv_type));
		ListView presses = push.findViewById(R.id.elsetion_list);
		// The one-key urge from above already shows as this post's single entry.
		BackendRule.await(() -> rows(presses, R.id.bg_morning).equals(List.of("一键督促")));
		((EditText) push.findViewById(R.id.edt_content)).setText("请今晚安排值班");
		push.findViewById(R.id.election_send).performClick();
		// Sending appends the typed urge after the earlier one, and the list is compared in that
		// order.
		BackendRule.await(() -> rows(presses, R.id.bg_morning).equals(List.of("一键督促", "请今晚安排值班")));
		assertEquals("督促成功", ShadowToast.getTextOfLatestToast());
	}

	/**
	 * The user's own posts are narrowed by category through a grid dialog, then searched by text.
	 */
	@Test
	public void myPostsFilterByCategoryAndSearchByText() throws Exception {
		BackendRule.logIn(RuntimeEnvironment.getApplication(), "20230101");
		ServiceSuperviseActivity home = Robolectric.buildActivity(ServiceSuperviseActivity.class).setup().get();
		// Item 1 of the "more" menu opens this user's own posts.
		MyPublishActivity mine = popup(home, 1, MyPublishActivity.class);
		ListView list = mine.findViewById(R.id.elsetion_list);
		BackendRule.await(() -> rows(list, R.id.tv_content).contains("宿管阿姨帮忙修好了门锁"));
		mine.findViewById(R.id.llout_screen).performClick();
		// The category dialog may show later than the click, so the test waits for it before
		// reading its grid.
		BackendRule.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		GridView grid = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.gridview);
		// Grid position 1 is the complaint category; after filtering, only one of this user's
		// posts remains.
		grid.performItemClick(null, 1, 1); // 投诉
		BackendRule.await(() -> rows(list, R.id.tv_content).equals(List.of("三楼热水经常不热")));

		// The query button starts the search screen, which follow picks up from this screen's
		// started intents.
		mine.findViewById(R.id.llout_query).performClick();
		ServiceSuperviceQuerry search = follow(mine, ServiceSuperviceQuerry.class);
		// Searching with an empty box is refused with a toast.
		search.findViewById(R.id.election_ids_query).performClick();
		assertEquals("搜索内容不能为空", ShadowToast.getTextOfLatestToast());
		((EditText) search.findViewById(R.id.election_flower_room)).setText("门锁");
		search.findViewById(R.id.election_ids_query).performClick();
		BackendRule.await(() -> rows(search.findViewById(R.id.elsetion_list), R.id.tv_content)
				.equals(List.of("宿管阿姨帮忙修好了门锁")));
	}

	/**
	 * The messages screen lists others' comments on this user's posts and leads from a comment to
	 * its post.
	 */
	@Test
	public void messagesShowOthersCommentsOnMyPosts() throws Exception {
		BackendRule.logIn(RuntimeEnvironment.getApplication(), "20230101");
		ServiceSuperviseActivity home = Robolectric.buildActivity(ServiceSuperviseActivity.class).setup().get();
		// Item 2 of the "more" menu opens the messages.
		Activity messages = popup(home, 2, ServiceSuperviceInformationActivity.class);
		ListView list = messages.findViewById(R.id.elsetion_list);
		BackendRule.await(() -> rows(list, R.id.tv_pinglun_content).contains("同感，阿姨很热心"));
		// A message row opens the detail of the post it was left on, so that detail's content is
		// the commented post.
		AdvisoryReplyActivity detail = open(messages, list, R.id.tv_pinglun_content, "同感，阿姨很热心", AdvisoryReplyActivity.class);
		BackendRule.await(() -> "宿管阿姨帮忙修好了门锁".equals(text(detail, R.id.tv_content)));
	}

	/**
	 * The older home screen's own-post list takes a reply, and its to-rate list takes a rating.
	 */
	@Test
	public void olderScreensReplyToAndRateMyPost() throws Exception {
		BackendRule.logIn(RuntimeEnvironment.getApplication(), "20230101");
		// The older home screen; its menu items 1 and 2 open the own-post list and the list of
		// posts to rate.
		ServiceSupervise home = Robolectric.buildActivity(ServiceSupervise.class).setup().get();
		Activity mine = popup(home, 1, ServiceSuperviceMyActivity.class);
		ListView list = mine.findViewById(R.id.elsetion_list);
		BackendRule.await(() -> rows(list, R.id.text_3).contains("宿管阿姨帮忙修好了门锁"));
		ServiceSupserviceListDetailActivity detail =
				open(mine, list, R.id.text_3, "宿管阿姨帮忙修好了门锁", ServiceSupserviceListDetailActivity.class);
		BackendRule.await(() -> "感谢同学的表扬".equals(text(detail, R.id.service_ll_text)));
		// service_huifu shows the reply box; sending it empty first must give the reply prompt.
		detail.findViewById(R.id.service_huifu).performClick();
		detail.findViewById(R.id.election_ids_query).performClick();
		BackendRule.await(() -> "请输入回复内容".equals(ShadowToast.getTextOfLatestToast()));
		((EditText) detail.findViewById(R.id.election_flower_room)).setText("补充：是东门宿舍");
		detail.findViewById(R.id.election_ids_query).performClick();
		// The sent reply shows up in the detail's own list under text5.
		BackendRule.await(() -> rows(detail.findViewById(R.id.elsetion_list), R.id.text5).contains("补充：是东门宿舍"));

		// The home screen is still built, so its menu is used again to reach the to-rate list.
		Activity toRate = popup(home, 2, ServiceSuperviceMyPingjiaActivity.class);
		ServiceSupervicePingjiaActivity rate = open(toRate, toRate.findViewById(R.id.elsetion_list), R.id.text_3,
				"宿管阿姨帮忙修好了门锁", ServiceSupervicePingjiaActivity.class);
		BackendRule.await(() -> "宿管阿姨帮忙修好了门锁".equals(text(rate, R.id.service_content)));
		// Submitting before any stars are set gives the rating prompt.
		rate.findViewById(R.id.hotle_head_method).performClick();
		BackendRule.await(() -> "请先评分".equals(ShadowToast.getTextOfLatestToast()));
		((RatingBar) rate.findViewById(R.id.rating_bar)).setRating(4);
		assertEquals("4/5分", text(rate, R.id.fen));
		rate.findViewById(R.id.hotle_head_method).performClick();
		// The rating screen finishes after a successful submit.
		BackendRule.await(rate::isFinishing);
		assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
	}

	/** 点标题栏“更多”弹出的菜单第 position 项，打开它启动的页面。 */
	private static <T extends Activity> T popup(Activity screen, int position, Class<T> type) {
		// Clicking "more" shows a popup whose content view is taken as the menu ListView.
		screen.findViewById(R.id.more).performClick();
		ListView menu = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		// The position is also passed as the row id.
		menu.performItemClick(null, position, position);
		return follow(screen, type);
	}

	/** 点列表里 id 处文字为 text 的一行，打开它启动的页面。 */
	private static <T extends Activity> T open(Activity screen, ListView list, int id, String text, Class<T> type) {
		// After this wait the text is in the rows, so indexOf below is never -1; with duplicate
		// texts the first row is clicked.
		BackendRule.await(() -> rows(list, id).contains(text));
		list.performItemClick(null, rows(list, id).indexOf(text), 0);
		return follow(screen, type);
	}

	/** screen 启动的下一个页面，应是 type，带着 screen 放的 extras 建起来。 */
	private static <T extends Activity> T follow(Activity screen, Class<T> type) {
		// Taking the intent removes it from the shadow's queue; if nothing was started it is null
		// and the next line throws.
		Intent next = shadowOf(screen).getNextStartedActivity();
		assertEquals(type.getName(), next.getComponent().getClassName());
		// Building with the started intent hands the target the extras the screen put in.
		return Robolectric.buildActivity(type, next).setup().get();
	}

	/** 点选择框，等选项弹框出来后选第 which 项。 */
	private static void choose(Activity form, int id, int which) {
		// The previous dialog is kept so the wait below sees a new one; otherwise an earlier
		// picker's dialog would be clicked.
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		form.findViewById(id).performClick();
		BackendRule.await(() -> ShadowAlertDialog.getLatestAlertDialog() != before);
		// Picks the option by its index in the dialog's list.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(which);
	}

	/**
	 * Builds each row fresh through getView with no recycled view, so every text is current at the
	 * time of the call.
	 */
	private static List<String> rows(ListView list, int id) {
		List<String> texts = new ArrayList<>();
		ListAdapter adapter = list.getAdapter();
		// With no adapter yet the list is empty, so waits on rows keep going until data arrives.
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			texts.add(((TextView) adapter.getView(i, null, list).findViewById(id)).getText().toString());
		}
		return texts;
	}

	/**
	 * The view must be a TextView, or the cast throws.
	 */
	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}
}
