/*
 * Covers the key-loan flow on BorrowRepayActivity: it registers a loan, returns a key and opens
 * the detail of a returned loan. The helper tab clicks a tab button and waits until the matching
 * fragment is in fl_content and its go_listview holds an exact row count. The three tests use
 * different staff accounts, so each tab shows only that account's own loans.
 */
package byx.hotelmanager_ss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import byx.hotelmanager_ss.activity.BorrowKeyGuiHaiActivity;
import byx.hotelmanager_ss.activity.BorrowKeyNoFragment;
import byx.hotelmanager_ss.activity.BorrowKeyYesFragment;
import byx.hotelmanager_ss.activity.BorrowRepayActivity;
import byx.hotelmanager_ss.bean.ComeBean;

import com.example.hotelmanager_ss.R;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** 借钥匙：登记、未归还、归还、已归还与详情。每个测试用自己的教职工，只看到自己登记的。 */
@RunWith(RobolectricTestRunner.class)
public class KeyTest {
	/**
	 * One backend for the whole class, set up once by this static class rule.
	 */
	@ClassRule
	public static final BackendRule BACKEND = new BackendRule();

	@Test
	public void keyLoanIsRegisteredAndShowsAsNotReturned() throws Exception {
		BackendRule.logIn(RuntimeEnvironment.getApplication(), "qiansf");
		BorrowRepayActivity screen = Robolectric.buildActivity(BorrowRepayActivity.class).setup().get();
		// Submitting before any field is filled is refused locally.
		screen.findViewById(R.id.common_btn).performClick();
		assertEquals("请完善相关信息", ShadowToast.getTextOfLatestToast());

		TextView time = (TextView) screen.findViewById(R.id.hotle_big_time_tv);
		// The time field is filled asynchronously, so the test waits for text before reading it
		// later.
		BackendRule.await(() -> time.length() > 0);
		EditText xuehao = (EditText) screen.findViewById(R.id.hotle_big_goods_xuehao);
		xuehao.setText("20239999");
		// An unknown student number passes local validation but is rejected by the backend lookup.
		screen.findViewById(R.id.common_btn).performClick();
		BackendRule.await(() -> "没有这个学生".equals(ShadowToast.getTextOfLatestToast()));

		xuehao.setText("20230101");
		// Typing a known number fills the name field by lookup; no extra click is needed.
		BackendRule.await(() -> "陈小明".equals(((TextView) screen.findViewById(R.id.hotle_big_name)).getText().toString()));
		((EditText) screen.findViewById(R.id.hotle_big_beizhu)).setText("钥匙锁在屋里");
		// The displayed time is captured here so it can be compared with the keyDate the backend
		// stores.
		String sent = time.getText().toString();
		screen.findViewById(R.id.common_btn).performClick();
		BackendRule.await(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
		// On success the screen finishes itself and starts a fresh BorrowRepayActivity, which is
		// built next from that intent.
		assertTrue(screen.isFinishing());
		Intent again = shadowOf(screen).getNextStartedActivity();
		assertEquals(BorrowRepayActivity.class.getName(), again.getComponent().getClassName());

		BorrowRepayActivity next = Robolectric.buildActivity(BorrowRepayActivity.class, again).setup().get();
		// The not-returned tab must list exactly this loan, with the student name and the same
		// time that was sent.
		ListView list = tab(next, R.id.rbt_deal, BorrowKeyNoFragment.class, 1);
		assertEquals("陈小明", ((ComeBean) list.getAdapter().getItem(0)).studentName);
		assertEquals(sent, ((ComeBean) list.getAdapter().getItem(0)).keyDate);
	}

	@Test
	public void returnedKeyMovesToReturnedTab() throws Exception {
		BackendRule.logIn(RuntimeEnvironment.getApplication(), "lils");
		BorrowRepayActivity screen = Robolectric.buildActivity(BorrowRepayActivity.class).setup().get();
		// lils starts with one unreturned loan, and clicking it opens a confirmation dialog naming
		// the student.
		ListView list = tab(screen, R.id.rbt_deal, BorrowKeyNoFragment.class, 1);
		shadowOf(list).performItemClick(0);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("陈小明 归还钥匙？", shadowOf(dialog).getMessage().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The same list object must drop to 0 rows once the return succeeds.
		BackendRule.await(() -> "归还成功".equals(ShadowToast.getTextOfLatestToast()) && list.getAdapter().getCount() == 0);

		// The returned tab then shows that loan.
		ListView returned = tab(screen, R.id.rbt_yi_deal, BorrowKeyYesFragment.class, 1);
		assertEquals("陈小明", ((ComeBean) returned.getAdapter().getItem(0)).studentName);
	}

	@Test
	public void returnedKeyDetailShowsTheLoan() throws Exception {
		BackendRule.logIn(RuntimeEnvironment.getApplication(), "wangzr");
		BorrowRepayActivity screen = Robolectric.buildActivity(BorrowRepayActivity.class).setup().get();
		ListView list = tab(screen, R.id.rbt_yi_deal, BorrowKeyYesFragment.class, 1);
		shadowOf(list).performItemClick(0);
		Intent intent = shadowOf(screen).getNextStartedActivity();
		// The detail intent carries the loan id under the key "keiId", spelled as the screens use
		// it.
		assertEquals("2", intent.getStringExtra("keiId"));
		BorrowKeyGuiHaiActivity detail = Robolectric.buildActivity(BorrowKeyGuiHaiActivity.class, intent).setup().get();
		TextView name = (TextView) detail.findViewById(R.id.key_name);
		// The detail fields fill asynchronously; the name is awaited first, then the return time
		// is read.
		BackendRule.await(() -> "姓名：刘小红".equals(name.getText().toString()));
		assertEquals("归还时间：2024-03-01 20:30:00", ((TextView) detail.findViewById(R.id.key_back_time)).getText().toString());
	}

	/** 点开一个标签页，等它的列表有 rows 行。 */
	private static ListView tab(BorrowRepayActivity screen, int button, Class<?> page, int rows) {
		// Both tabs use the id go_listview, so the fragment class check keeps a list left over
		// from the previous tab from passing.
		screen.findViewById(button).performClick();
		BackendRule.await(() -> {
			Object shown = screen.getSupportFragmentManager().findFragmentById(R.id.fl_content);
			ListView list = (ListView) screen.findViewById(R.id.go_listview);
			return page.isInstance(shown) && list != null && list.getAdapter() != null
					&& list.getAdapter().getCount() == rows;
		});
		// Looks the list up again after the wait, since the fragment may have been swapped while
		// waiting.
		return (ListView) screen.findViewById(R.id.go_listview);
	}
}
