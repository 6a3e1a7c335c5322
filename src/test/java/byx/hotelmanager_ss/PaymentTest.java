/*
 * Robolectric tests for the one-card record screen, the power and water fee query, and the two fee
 * payment flows. Accounts log in through BackendRule, and students also have their number stored
 * under studentxuehao; the staff login skips that step and gets the 学号不存在 toast. Months are chosen
 * through the date dialog, and waits use BackendRule.await on adapter counts or toast text.
 * settle() walks pay screen, settlement screen and payment-method dialog in turn.
 */
package byx.hotelmanager_ss;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import byx.hotelmanager_ss.activity.DianfeiBalabceActivity;
import byx.hotelmanager_ss.activity.DianfeiPaymentActivity;
import byx.hotelmanager_ss.activity.ElectricityInquiryActivity;
import byx.hotelmanager_ss.activity.OneCardPayMent;
import byx.hotelmanager_ss.activity.PowerAndWaterDetailsActivity;
import byx.hotelmanager_ss.activity.XuefeiBalabceActivity;
import byx.hotelmanager_ss.activity.XuefeiPaymentActivity;
import byx.hotelmanager_ss.utils.SpUtils;

import com.example.hotelmanager_ss.R;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** 一卡通消费记录、电费/水费查询、电费/学费缴费。 */
@RunWith(RobolectricTestRunner.class)
public class PaymentTest {
	/**
	 * JUnit creates this class rule once, and every test shares it.
	 */
	@ClassRule
	public static final BackendRule BACKEND = new BackendRule();

	/** 登录；学生再像 MainAct 那样存下学号（studentxuehao）。 */
	private static void logIn(String username, boolean student) throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		BackendRule.logIn(app, username);
		if (student) {
			SpUtils.setSp(app, "studentxuehao", username);
		}
	}

	/** 点时间栏，在月份对话框里选 year-month（month 从 1 起）并确定。 */
	private static void pickMonth(Activity screen, int year, int month) {
		screen.findViewById(R.id.rl_hotle_time).performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePicker months start at 0, so month 3 becomes 2. The day is fixed at 1, since the
		// screen shows only year and month (2024-03).
		picker.updateDate(year, month - 1, 1);
		// Confirming fires the screen's date callback, which loads that month.
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	/**
	 * Student 20230101 has 4 records for March 2024, and row 1 is a -12.50 spend at 第一食堂. May 2024
	 * has none and only toasts.
	 */
	@Test
	public void oneCardListsTheMonthsRecords() throws Exception {
		logIn("20230101", true);
		OneCardPayMent screen = Robolectric.buildActivity(OneCardPayMent.class).setup().get();
		ListView list = screen.findViewById(R.id.lv_list);
		pickMonth(screen, 2024, 3);
		BackendRule.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 4);
		assertEquals("2024-03", ((TextView) screen.findViewById(R.id.hotle_tv_time)).getText().toString());
		shadowOf(list).populateItems();
		assertEquals("第一食堂", ((TextView) list.getChildAt(1).findViewById(R.id.tv_address)).getText().toString());
		assertEquals("-12.50", ((TextView) list.getChildAt(1).findViewById(R.id.tv_money)).getText().toString());
		// A second pick on the same screen must query again, and an empty month ends in a toast.
		pickMonth(screen, 2024, 5);
		BackendRule.await(() -> "本月没有消费记录".equals(ShadowToast.getTextOfLatestToast()));
	}

	/**
	 * The staff account has no stored student number and gets 学号不存在. Student 20230102 has a number
	 * but gets 同步数据不存在.
	 */
	@Test
	public void oneCardTellsStaffAndUnsyncedStudentsApart() throws Exception {
		logIn("wangzr", false);
		OneCardPayMent staff = Robolectric.buildActivity(OneCardPayMent.class).setup().get();
		pickMonth(staff, 2024, 3);
		BackendRule.await(() -> "学号不存在".equals(ShadowToast.getTextOfLatestToast()));
		logIn("20230102", true);
		OneCardPayMent student = Robolectric.buildActivity(OneCardPayMent.class).setup().get();
		pickMonth(student, 2024, 3);
		BackendRule.await(() -> "同步数据不存在".equals(ShadowToast.getTextOfLatestToast()));
	}

	/**
	 * The screen first lists 2 power rows. contacts switches it to 1 water row of -20.00, and
	 * tapping that row opens PowerAndWaterDetailsActivity.
	 */
	@Test
	public void utilityQueryShowsPowerThenWaterFees() throws Exception {
		logIn("20230101", true);
		ElectricityInquiryActivity screen = Robolectric.buildActivity(ElectricityInquiryActivity.class).setup().get();
		// lv_list is looked up again on every poll and null-checked, rather than held from an
		// earlier lookup.
		BackendRule.await(() -> {
			ListView list = screen.findViewById(R.id.lv_list);
			return list != null && list.getAdapter() != null && list.getAdapter().getCount() == 2;
		});
		screen.findViewById(R.id.contacts).performClick();
		BackendRule.await(() -> {
			ListView list = screen.findViewById(R.id.lv_list);
			return list != null && list.getAdapter() != null && list.getAdapter().getCount() == 1;
		});
		ListView water = screen.findViewById(R.id.lv_list);
		shadowOf(water).populateItems();
		assertEquals("-20.00", ((TextView) water.getChildAt(0).findViewById(R.id.tv_money)).getText().toString());
		shadowOf(water).performItemClick(0);
		assertEquals(PowerAndWaterDetailsActivity.class.getName(),
				shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void paymentsOpenTheSettlementAndItsMethodDialog() {
		// Both flows run the same steps and differ only in their classes and expected title.
		settle(DianfeiPaymentActivity.class, DianfeiBalabceActivity.class, "电费结算");
		settle(XuefeiPaymentActivity.class, XuefeiBalabceActivity.class, "学费结算");
	}

	/** 缴费页的按钮打开结算页，结算页的按钮打开支付方式对话框，点哪种方式只显示它的勾。 */
	private static void settle(Class<? extends Activity> pay, Class<? extends Activity> balance, String title) {
		Activity screen = Robolectric.buildActivity(pay).setup().get();
		screen.findViewById(R.id.common_btn).performClick();
		Intent next = shadowOf(screen).getNextStartedActivity();
		assertEquals(balance.getName(), next.getComponent().getClassName());
		// Built from the started intent so the settlement screen receives whatever the pay screen
		// put into it.
		Activity settlement = Robolectric.buildActivity(balance, next).setup().get();
		assertEquals(title, ((TextView) settlement.findViewById(R.id.title_text)).getText().toString());
		settlement.findViewById(R.id.common_btn).performClick();
		// The newest dialog is the payment-method dialog this click opened.
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.rell_onecard).performClick();
		assertEquals(View.VISIBLE, dialog.findViewById(R.id.iv_onecard).getVisibility());
		// Choosing rell_wei must hide the iv_onecard tick and show iv_wei, so these two ticks
		// exclude each other.
		dialog.findViewById(R.id.rell_wei).performClick();
		assertEquals(View.GONE, dialog.findViewById(R.id.iv_onecard).getVisibility());
		assertEquals(View.VISIBLE, dialog.findViewById(R.id.iv_wei).getVisibility());
	}
}
