/*
 * Robolectric tests for canteen popularity ranking and the online restaurant screens, run against
 * the class-wide BackendRule. Navigation is checked by tapping a view, taking the intent it
 * started through next(), and building the target activity from that intent so each step keeps its
 * extras. Popularity rows are flattened by rows() into rank, canteen and count joined by |, so one
 * string compares a whole ranking. Only loaded lists and swapped fragments are waited for;
 * dialogs, toasts and selection marks are asserted right after the click.
 */
package byx.hotelmanager_ss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import byx.hotelmanager_ss.activity.ApplyActivity;
import byx.hotelmanager_ss.activity.BeautifulyFoodActivity;
import byx.hotelmanager_ss.activity.BusinessFoodActivity;
import byx.hotelmanager_ss.activity.CanteenPopularityActivity;
import byx.hotelmanager_ss.activity.FaPingjiaActivity;
import byx.hotelmanager_ss.activity.FoodQuerryActivity;
import byx.hotelmanager_ss.activity.MyFabuDingdanActivity;
import byx.hotelmanager_ss.activity.MyOrdersActivity;
import byx.hotelmanager_ss.activity.NewCommentaryActivity;
import byx.hotelmanager_ss.activity.OnlineRestaurantDetailsActivity;
import byx.hotelmanager_ss.activity.OnlineRestaurantFirstActivity;
import byx.hotelmanager_ss.activity.OrderStatusActivity;
import byx.hotelmanager_ss.activity.PersonFoodActivity;
import byx.hotelmanager_ss.activity.ShoppingTrolleyActivity;
import byx.hotelmanager_ss.fragment.SpecialSnacksFragment;
import byx.hotelmanager_ss.view.HorizontalListView;

import com.example.hotelmanager_ss.R;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** 食堂人气（后台替身）和网上餐厅的各页面。 */
@RunWith(RobolectricTestRunner.class)
public class CanteenTest {
	@ClassRule
	public static final BackendRule BACKEND = new BackendRule();

	@Test
	public void popularityRanksCanteensForTheChosenPeriod() {
		CanteenPopularityActivity screen = Robolectric.buildActivity(CanteenPopularityActivity.class).setup().get();
		ListView list = screen.findViewById(R.id.elsetion_list);
		// The first ranking arrives later, so the test waits for an adapter before reading the
		// default period's rows.
		BackendRule.await(() -> list.getAdapter() != null);
		assertEquals("1 2号食堂 700|2 3号食堂 390|3 4号食堂 60", rows(list));

		screen.findViewById(R.id.ll_query).performClick();
		ListView periods = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.ban_ji_lis);
		periods.performItemClick(null, 1, 1); // 本月
		// The adapter is already set here, so the wait checks for the new leader instead; a
		// non-null check would pass before the new period's data arrived.
		BackendRule.await(() -> rows(list).startsWith("1 3号食堂"));
		assertEquals("1 3号食堂 390|2 2号食堂 200|3 4号食堂 60", rows(list));
		assertEquals("本月", ((TextView) screen.findViewById(R.id.tv_time)).getText().toString());
	}

	@Test
	public void restaurantEntryOpensFoodMerchantsAndPersonalPage() {
		Activity entry = Robolectric.buildActivity(OnlineRestaurantFirstActivity.class).setup().get();
		// Each tile of the entry screen must start its own screen; next() takes each intent off
		// the queue, so the three checks do not see one another's starts.
		assertEquals(BeautifulyFoodActivity.class.getName(), next(entry, R.id.llout_meishi).getComponent().getClassName());
		assertEquals(BusinessFoodActivity.class.getName(), next(entry, R.id.llout_shangjia).getComponent().getClassName());
		assertEquals(PersonFoodActivity.class.getName(), next(entry, R.id.llout_geren).getComponent().getClassName());
	}

	@Test
	public void categoryShowsItsDishesAndSearchFindsDishesByName() {
		BusinessFoodActivity shop = Robolectric.buildActivity(BusinessFoodActivity.class).setup().get();
		ListView kinds = shop.findViewById(R.id.elsetion_list);
		kinds.performItemClick(null, 1, 1); // 特色小吃
		// The category click swaps the fragment in R.id.fallout later, so the test waits for that
		// fragment before reading its horizontal strip.
		BackendRule.await(() -> shop.getSupportFragmentManager().findFragmentById(R.id.fallout) instanceof SpecialSnacksFragment);
		HorizontalListView strip = shop.findViewById(R.id.horizon_listview);
		// Row 1 is inflated fresh from the strip's adapter, and trim drops padding around the dish
		// name.
		assertEquals("煎饼果子", text(strip.getAdapter(), 1, strip).trim());

		FoodQuerryActivity search = Robolectric.buildActivity(FoodQuerryActivity.class, next(shop, R.id.img_sousuo)).setup().get();
		search.findViewById(R.id.common_btn).performClick();
		// An empty name is refused with a toast; after typing, the matches are asserted at once,
		// so the search fills its list without waiting on the backend.
		assertEquals("请输入菜名", ShadowToast.getTextOfLatestToast());
		((EditText) search.findViewById(R.id.et_name)).setText("豆浆");
		search.findViewById(R.id.common_btn).performClick();
		ListView found = search.findViewById(R.id.elsetion_list);
		assertEquals(2, found.getAdapter().getCount());
		assertEquals("豆浆", found.getAdapter().getItem(0));
		assertEquals("五谷豆浆", found.getAdapter().getItem(1));
	}

	@Test
	public void orderGoesFromCartThroughPaymentToReview() {
		PersonFoodActivity person = Robolectric.buildActivity(PersonFoodActivity.class).setup().get();
		// Person page to cart to payment, each screen built from the intent the previous tap
		// started.
		Activity cart = Robolectric.buildActivity(ShoppingTrolleyActivity.class, next(person, R.id.llout_fukuan)).setup().get();
		ApplyActivity pay = Robolectric.buildActivity(ApplyActivity.class, next(cart, R.id.llout_yes)).setup().get();
		pay.findViewById(R.id.rell_onecard).performClick();
		// Choosing the one-card row must show its check mark and hide iv_wei; isShown also needs
		// every parent to be visible.
		assertTrue(pay.findViewById(R.id.iv_onecard).isShown() && !pay.findViewById(R.id.iv_wei).isShown());
		pay.findViewById(R.id.common_btn).performClick();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		// The llo_shangjia view in the confirmation dialog started by payment must lead to the
		// review screen.
		confirm.findViewById(R.id.llo_shangjia).performClick();
		Intent review = shadowOf(pay).getNextStartedActivity();
		assertEquals(FaPingjiaActivity.class.getName(), review.getComponent().getClassName());

		Activity pingjia = Robolectric.buildActivity(FaPingjiaActivity.class, review).setup().get();
		// Publishing the review raises the success toast and starts the my-orders screen, whose
		// llo chakan tile opens a list of three comments.
		Intent orders = next(pingjia, R.id.fabu);
		assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
		Activity mine = Robolectric.buildActivity(MyFabuDingdanActivity.class, orders).setup().get();
		Activity comments = Robolectric.buildActivity(NewCommentaryActivity.class, next(mine, R.id.llout_chakan)).setup().get();
		assertEquals(3, ((ListView) comments.findViewById(R.id.elsetion_list)).getAdapter().getCount());
	}

	@Test
	public void foodRowOpensTheOrderPageWithItsPaymentChoice() {
		BeautifulyFoodActivity food = Robolectric.buildActivity(BeautifulyFoodActivity.class).setup().get();
		((ListView) food.findViewById(R.id.elsetion_list)).performItemClick(null, 0, 0);
		Intent detail = shadowOf(food).getNextStartedActivity();
		Activity order = Robolectric.buildActivity(OnlineRestaurantDetailsActivity.class, detail).setup().get();
		// Ordering opens a payment dialog in which choosing rell_wei must show iv_wei and hide the
		// one-card mark.
		order.findViewById(R.id.ll_xiadan).performClick();
		AlertDialog payment = ShadowAlertDialog.getLatestAlertDialog();
		payment.findViewById(R.id.rell_wei).performClick();
		assertTrue(payment.findViewById(R.id.iv_wei).isShown() && !payment.findViewById(R.id.iv_onecard).isShown());
	}

	@Test
	public void personalPageListsOrdersAndShowsOrderStatus() {
		PersonFoodActivity person = Robolectric.buildActivity(PersonFoodActivity.class).setup().get();
		MyOrdersActivity orders = Robolectric.buildActivity(MyOrdersActivity.class, next(person, R.id.llout)).setup().get();
		orders.findViewById(R.id.rab_fahuo).performClick();
		// findViewById can return null for the list until the tab's page is attached, hence the
		// wait.
		BackendRule.await(() -> orders.findViewById(R.id.elsetion_list) != null);
		assertEquals(3, ((ListView) orders.findViewById(R.id.elsetion_list)).getAdapter().getCount());

		// The second tile of the personal page opens the order status screen, whose first step row
		// is the submitted state.
		Activity status = Robolectric.buildActivity(OrderStatusActivity.class, next(person, R.id.shouhuo)).setup().get();
		assertEquals("订单状态", ((TextView) status.findViewById(R.id.title_text)).getText().toString());
		assertEquals("订单已提交", ((ListView) status.findViewById(R.id.elsetion_list)).getAdapter().getItem(0));
	}

	/** 点 id 的视图，返回页面接着打开的 Intent。 */
	private static Intent next(Activity screen, int id) {
		screen.findViewById(id).performClick();
		// Returns null when the click started nothing; the intent returned is also removed from
		// the queue.
		return shadowOf(screen).getNextStartedActivity();
	}

	/** 排名、食堂、人次，各行用 | 隔开。 */
	private static String rows(ListView list) {
		StringBuilder all = new StringBuilder();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// getView with a null convertView inflates a new row each time, so the values read do
			// not depend on what the ListView has laid out.
			android.view.View row = list.getAdapter().getView(i, null, list);
			// For example, three rows give "1 2号食堂 700|2 3号食堂 390|3 4号食堂 60": no separator before
			// the first row, and single spaces between fields.
			all.append(i == 0 ? "" : "|").append(((TextView) row.findViewById(R.id.tv_xulie)).getText()).append(' ')
					.append(((TextView) row.findViewById(R.id.tv_canting)).getText()).append(' ')
					.append(((TextView) row.findViewById(R.id.tv_scale)).getText());
		}
		return all.toString();
	}

	private static String text(ListAdapter adapter, int i, android.view.ViewGroup parent) {
		// Builds row i fresh from the adapter and reads its tv_txt label.
		return ((TextView) adapter.getView(i, null, parent).findViewById(R.id.tv_txt)).getText().toString();
	}
}
