/*
 * The start command's launcher (README, "Start"): brings up the backend stand-in and runs the app from
 * LoginActivity under Robolectric, as the user it is given.
 */
package byx.hotelmanager_ss;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import byx.hotelmanager_ss.activity.LoginActivity;
import byx.hotelmanager_ss.activity.MainAct;

import com.example.hotelmanager_ss.R;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 启动：{@code mvn -q test -Dtest=StartApp -Dstart.user=20230101 [-Dstart.password=123456] [-Dstart.picture=screen.png]}。
 * 在登录页输入用户名和密码并登录，打印到达的首页与服务页所显示的：底部标签、新闻、各个服务格子的名字；
 * 给了 start.picture 则把服务页画成 PNG 存到那里。
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
	/**
	 * One rule instance serves this single launcher test, and the login below goes through it.
	 */
	@ClassRule
	public static final BackendRule BACKEND = new BackendRule();

	@Test
	public void start() throws Exception {
		// Without -Dstart.user, it logs in as 20230101; without -Dstart.password, it uses 123456.
		String user = System.getProperty("start.user", "20230101");
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.num)).setText(user);
		((EditText) login.findViewById(R.id.psw)).setText(System.getProperty("start.password", "123456"));
		login.findViewById(R.id.login).performClick();
		// Waits for either outcome, a started activity or a toast; peek leaves the intent queued
		// for the next line.
		BackendRule.await(() -> shadowOf(login).peekNextStartedActivity() != null || ShadowToast.shownToastCount() > 0);
		// A null intent means the login failed, so the latest toast is printed and the run stops.
		Intent next = shadowOf(login).getNextStartedActivity();
		if (next == null) {
			System.out.println("登录失败：" + ShadowToast.getTextOfLatestToast());
			return;
		}
		assertEquals(MainAct.class.getName(), next.getComponent().getClassName());
		// Building MainAct with the login's intent passes on its extras.
		MainAct main = Robolectric.buildActivity(MainAct.class, next).setup().get();
		System.out.println("已登录 " + user + "，到达 " + main.getClass().getSimpleName() + "（底部标签："
				+ text(main, R.id.rb_firstpage) + " | " + text(main, R.id.rb_service) + " | " + text(main, R.id.rb_aboutus) + "）");

		ListView news = (ListView) main.findViewById(R.id.first_listview);
		GridView home = (GridView) main.findViewById(R.id.first_my_service);
		// Both home lists fill only after the backend answers, so the test waits for both
		// adapters.
		BackendRule.await(() -> news.getAdapter() != null && home.getAdapter() != null);
		List<String> titles = new ArrayList<>();
		for (int i = 0; i < news.getAdapter().getCount(); i++) {
			titles.add(((TextView) news.getAdapter().getView(i, null, news).findViewById(R.id.tv_title)).getText().toString());
		}
		System.out.println("首页 新闻：" + String.join("、", titles));
		System.out.println("首页 服务：" + String.join("、", names(home)));

		main.findViewById(R.id.rb_service).performClick();
		// Runs the work queued by the tab click so the service page's views are in place before
		// they are looked up.
		shadowOf(Looper.getMainLooper()).idle();
		GridView all = (GridView) main.findViewById(R.id.service_all_service);
		BackendRule.await(() -> all.getAdapter() != null);
		System.out.println("服务 " + String.join("、", names((GridView) main.findViewById(R.id.gridview_first))));
		System.out.println("服务 我的服务：" + String.join("、", names((GridView) main.findViewById(R.id.service_my_service))));
		System.out.println("服务 学校服务：" + String.join("、", names(all)));

		// The empty default means no picture is written.
		String picture = System.getProperty("start.picture", "");
		if (!picture.isEmpty()) {
			View screen = main.getWindow().getDecorView();
			// The class's NATIVE graphics mode lets this draw real pixels into the bitmap.
			Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
			screen.draw(new Canvas(bitmap));
			// The stream is closed even if compress fails; for PNG, the quality of 100 is ignored.
			try (OutputStream out = new FileOutputStream(picture)) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			System.out.println("画面存为 " + picture);
		}
	}

	private static String text(MainAct main, int id) {
		return ((TextView) main.findViewById(id)).getText().toString();
	}

	/**
	 * Reads gv_text from each cell in adapter order; the grid must already have its adapter.
	 */
	private static List<String> names(GridView grid) {
		List<String> names = new ArrayList<>();
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			names.add(((TextView) grid.getAdapter().getView(i, null, grid).findViewById(R.id.gv_text)).getText().toString());
		}
		return names;
	}
}
