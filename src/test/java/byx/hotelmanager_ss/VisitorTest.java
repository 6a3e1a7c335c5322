/*
 * Drives the visitor-registration and large-goods screens under Robolectric against the backend
 * held by the class rule. The private helpers fill fields, pick dialog items and submit. Each test
 * then checks the toast that a submit shows and the newest row the backend stored. Every test logs
 * in first and builds its activity. It waits with BackendRule.await wherever the screen fills in
 * later, such as the student lookup, dialog lists and time texts. pick and submit each record or
 * reset state before clicking, so that their wait can only end on the effect of that click.
 */
package byx.hotelmanager_ss;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import byx.hotelmanager_ss.activity.NewApartmentBigGoodsActivity;
import byx.hotelmanager_ss.activity.NewComeRegisterActivity;

import com.example.hotelmanager_ss.R;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** 访客登记与大件物品登记。 */
@RunWith(RobolectricTestRunner.class)
public class VisitorTest {
	/**
	 * A class rule, so one backend instance serves all four tests in this class.
	 */
	@ClassRule
	public static final BackendRule BACKEND = new BackendRule();

	@Test
	public void studentVisitIsRegistered() throws Exception {
		BackendRule.logIn(RuntimeEnvironment.getApplication(), "wangzr");
		Activity screen = Robolectric.buildActivity(NewComeRegisterActivity.class).setup().get();
		screen.findViewById(R.id.common_btn).performClick();
		// Submitting an empty form is refused with the fill-in-the-details toast.
		assertEquals("请完善相关信息", ShadowToast.getTextOfLatestToast());

		type(screen, R.id.register_xuehao, "20230101");
		// Typing the student number makes the screen look the student up. The name appears later,
		// so the test waits for it before checking the phone shown with it.
		BackendRule.await(() -> "陈小明".equals(text(screen, R.id.register_name)));
		assertEquals("13800000001", text(screen, R.id.register_phone));
		pick(screen, R.id.rl_come_regist, "家长");
		fillVisitor(screen, "陈大明", "2");
		addGoods(screen, "行李箱", "1");
		// An unknown student number makes the save fail even though every other field is filled.
		type(screen, R.id.register_xuehao, "20239999"); // 查无此学生：替身不收
		submit(screen, "保存失败");

		type(screen, R.id.register_xuehao, "20230101");
		type(screen, R.id.same_number, "12345678901");
		// An eleven-digit companion count is refused with the under-100 message. The other fields
		// stay filled, so only the count has to be corrected.
		submit(screen, "同行人数不能大于等于100");
		type(screen, R.id.same_number, "2");
		submit(screen, "保存成功");
		// lastRow joins the listed columns with '|' in the order given. Here that is userId 1, the
		// student number, type 1 after picking 家长, the visitor's name, phone, ID and count, and
		// the single goods line.
		assertEquals("1|20230101|1|陈大明|13812345678|110101199001011234|2|行李箱|1", BACKEND.lastRow("visits",
				"userId", "s_id", "type", "visitPerson", "visitMobile", "visitIdcard", "visitCount", "name", "count"));
		// A successful save clears the visitor name and the category text.
		assertEquals("", text(screen, R.id.register_come_name));
		assertEquals("", text(screen, R.id.register_classify_tv));
	}

	@Test
	public void outsiderVisitIsRegisteredAndItsGoodsGoWithIt() throws Exception {
		BackendRule.logIn(RuntimeEnvironment.getApplication(), "wangzr");
		Activity screen = Robolectric.buildActivity(NewComeRegisterActivity.class).setup().get();
		// Switching the category to outsider changes the form. The address field is waited for
		// before any typing.
		pick(screen, R.id.rell_fenlei, "外来人员");
		BackendRule.await(() -> screen.findViewById(R.id.come_register_address) != null);
		pick(screen, R.id.rl_come_regist, "维修");
		fillVisitor(screen, "周师傅", "0");
		type(screen, R.id.come_register_address, "城南路 8 号");
		type(screen, R.id.register_reason, "修空调");
		addGoods(screen, "梯子", "1");
		type(screen, R.id.same_number, "12345678901");
		submit(screen, "同行人数不能大于等于100");
		type(screen, R.id.same_number, "0");
		submit(screen, "保存成功");
		// The outsider row keeps the picked category as text (维修) rather than a number; vistPlace
		// holds the address.
		assertEquals("1|维修|周师傅|13812345678|城南路 8 号|0|修空调|梯子|1", BACKEND.lastRow("outsiderVisits",
				"userId", "type", "visitPerson", "visitMobile", "vistPlace", "visitCount", "remarks", "name", "count"));
		assertEquals("", text(screen, R.id.register_classify_tv));

		// 下一位来访人没有添加物品：不再带上一位的物品
		pick(screen, R.id.rl_come_regist, "保洁");
		fillVisitor(screen, "吴阿姨", "0");
		type(screen, R.id.come_register_address, "城北路 2 号");
		type(screen, R.id.register_reason, "保洁");
		submit(screen, "保存成功");
		// Both goods columns are empty, which gives the two trailing separators.
		assertEquals("吴阿姨||", BACKEND.lastRow("outsiderVisits", "visitPerson", "name", "count"));
	}

	@Test
	public void studentBigGoodsAreReported() throws Exception {
		BackendRule.logIn(RuntimeEnvironment.getApplication(), "wangzr");
		Activity screen = Robolectric.buildActivity(NewApartmentBigGoodsActivity.class).setup().get();
		// The time text is filled after setup, so submit is only tried once it is non-empty.
		BackendRule.await(() -> !text(screen, R.id.hotle_big_time_tv).isEmpty());
		screen.findViewById(R.id.common_btn).performClick();
		assertEquals("请完善相关信息", ShadowToast.getTextOfLatestToast());

		type(screen, R.id.hotle_big_goods_xuehao, "20230102");
		BackendRule.await(() -> "刘小红".equals(text(screen, R.id.hotle_big_name)));
		type(screen, R.id.hotle_big_goods, "电脑桌");
		pick(screen, R.id.rl_hotle_big, "带出");
		submit(screen, "提交成功");
		// The direction is stored as the picked text 带出.
		assertEquals("1|20230102|电脑桌|带出", BACKEND.lastRow("goodsInOut", "userId", "s_id", "name", "state"));
		assertEquals("", text(screen, R.id.hotle_big_goods));
		assertEquals("", text(screen, R.id.hotle_big_tv));
	}

	@Test
	public void outsiderBigGoodsAreRegistered() throws Exception {
		BackendRule.logIn(RuntimeEnvironment.getApplication(), "wangzr");
		Activity screen = Robolectric.buildActivity(NewApartmentBigGoodsActivity.class).setup().get();
		pick(screen, R.id.rell_fenlei, "外来人员");
		// The outsider form has an ID-card field. Both it and the time text must be present before
		// the fields are typed.
		BackendRule.await(() -> screen.findViewById(R.id.hotle_big_idcard) != null
				&& !text(screen, R.id.hotle_big_time_tv).isEmpty());
		type(screen, R.id.hotle_big_name, "周师傅");
		type(screen, R.id.hotle_big_phone, "13712345678");
		type(screen, R.id.hotle_big_idcard, "11010119900101123X");
		type(screen, R.id.hotle_big_goods, "旧冰箱");
		type(screen, R.id.hotle_big_beizhu, "回收");
		screen.findViewById(R.id.common_btn).performClick();
		// Leaving out the in/out direction gets a different refusal wording here, 请完善信息.
		assertEquals("请完善信息", ShadowToast.getTextOfLatestToast());

		pick(screen, R.id.rl_hotle_big, "带出");
		submit(screen, "添加成功");
		assertEquals("周师傅|13712345678|11010119900101123X|旧冰箱|带出|回收", BACKEND.lastRow("outsiderGoods",
				"personName", "mobile", "idCard", "goodsName", "state", "remark"));
	}

	/** 来访人、手机、身份证、同行人数，再用日期对话框定有效期。 */
	private static void fillVisitor(Activity screen, String name, String count) {
		type(screen, R.id.register_come_name, name);
		type(screen, R.id.register_come_phone, "13812345678");
		type(screen, R.id.come_register_IDcard, "110101199001011234");
		type(screen, R.id.same_number, count);
		screen.findViewById(R.id.register_valid_time_ll).performClick();
		// Accepting the date dialog with its preset date is enough. The validity text is filled
		// afterwards, hence the wait below.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		BackendRule.await(() -> !text(screen, R.id.register_come_time_tv).isEmpty());
	}

	/** “添加”对话框里填第一行物品和数量，确定。 */
	private static void addGoods(Activity screen, String goods, String number) {
		screen.findViewById(R.id.come_register_jia).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) dialog.findViewById(R.id.goods1)).setText(goods);
		((EditText) dialog.findViewById(R.id.number1)).setText(number);
		// ll_yes is a view inside the dialog's own layout, not its positive button, so it is
		// clicked directly.
		dialog.findViewById(R.id.ll_yes).performClick();
	}

	/** 点 row 打开选择对话框（可能要等替身的分类），点名为 name 的一项。 */
	private static void pick(Activity screen, int row, String name) {
		// Remembers the current dialog, so the wait ends only once this click has opened a new
		// one, even when the list has to load first.
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		screen.findViewById(row).performClick();
		BackendRule.await(() -> ShadowAlertDialog.getLatestAlertDialog() != before);
		AdapterView<?> list = (AdapterView<?>) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.ban_ji_lis);
		for (int i = 0; i < list.getCount(); i++) {
			if (name.equals(list.getItemAtPosition(i))) {
				// performItemClick needs an item view, so one is built from the adapter; position
				// and id are both i.
				list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
				return;
			}
		}
		// An item missing from the list fails the test instead of leaving the selection unchanged.
		throw new AssertionError("no " + name);
	}

	private static void submit(Activity screen, String toast) {
		// Clearing the recorded toasts means the wait can only be met by a toast from this click,
		// even if an earlier toast had the same text.
		ShadowToast.reset();
		screen.findViewById(R.id.common_btn).performClick();
		BackendRule.await(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
	}

	/**
	 * The cast means id must name an EditText.
	 */
	private static void type(Activity screen, int id, String value) {
		((EditText) screen.findViewById(id)).setText(value);
	}

	/**
	 * Works for both plain labels and input fields, since EditText is a TextView.
	 */
	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}
}
