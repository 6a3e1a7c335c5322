/*
 * Test helper for the backend stand-in (the school's backend can't be had): starts it for a test class.
 */
package byx.hotelmanager_ss;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import backend.BackendServer;
import byx.hotelmanager_ss.utils.SpUtils;
import byx.hotelmanager_ss.view.PullToRefreshView;

import org.json.JSONObject;
import org.junit.rules.ExternalResource;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;
import java.util.function.BooleanSupplier;

/**
 * 给一个测试类启动后台替身：{@code @ClassRule public static final BackendRule BACKEND = new BackendRule();}
 * 每个测试类一台新服务器（数据从种子重新读入），测试完停掉。系统属性 hotel.server、hotel.banner、hotel.lock
 * 在测试碰到 Urls 之前设成它的地址；因 Urls 的地址在类初始化时算好一次，之后的测试类都用第一次选到的同一个端口。
 */
public class BackendRule extends ExternalResource {

	/**
	 * Shared by every rule instance in the JVM: it is 0 until the first before() stores the port
	 * its server reported, and each later class then passes that value to start.
	 */
	private static int port;
	/**
	 * Set by before() and read by after() and the table helpers, so those helpers only work while
	 * a class's tests are running.
	 */
	private BackendServer server;

	@Override
	protected void before() throws Throwable {
		// 每个测试类一台新服务器占同一端口：不留长连接，免得下一个类的请求落在上一台已关的连接上
		System.setProperty("http.keepAlive", "false");
		// Started before the properties are written because baseUrl() comes from the running
		// server; the port read back next is the one every following class reuses.
		server = new BackendServer().start(port);
		port = server.port();
		// All three properties get the same base URL, so the normal, banner and lock addresses all
		// reach this one server.
		System.setProperty("hotel.server", server.baseUrl());
		System.setProperty("hotel.banner", server.baseUrl());
		System.setProperty("hotel.lock", server.baseUrl());
	}

	@Override
	protected void after() {
		// Runs once after the class's last test; the next class gets a new server and so freshly
		// loaded tables.
		server.stop();
	}

	/** 替身表 table 最后存下的一行里这些字段的值，以 "|" 相连。 */
	public String lastRow(String table, String... fields) {
		List<Map<String, Object>> rows = server.store().table(table);
		StringJoiner values = new StringJoiner("|");
		for (String field : fields) {
			// Takes the last element of the list, so an empty table throws
			// IndexOutOfBoundsException; a field the row lacks prints as "null", e.g. fields a and
			// b holding 7 and nothing give "7|null".
			values.add(String.valueOf(rows.get(rows.size() - 1).get(field)));
		}
		return values.toString();
	}

	/** 路径 path（如 "Hall/api/loginVerify"）最近一次请求的查询串。 */
	public String lastQuery(String path) {
		return server.lastQuery(path);
	}

	/** 替身表 table 的行，可增删改：测试用它放进种子里没有的行（用完自己删掉）。 */
	public List<Map<String, Object>> rows(String table) {
		return server.store().table(table);
	}

	/**
	 * 像 LoginActivity 那样登录：向替身的 loginVerify 发用户名和密码 123456，把回答的 errorMessage 存作 USERID、
	 * errorCode 存作 errorCode（SharedPreferences "userid"）。返回 USERID。
	 */
	public static String logIn(Context context, String username) throws Exception {
		// The path is appended straight to the hotel.server property, so this works only after
		// before() has set it and relies on that base URL ending in a slash.
		URL url = new URL(System.getProperty("hotel.server") + "Hall/api/loginVerify?username="
				+ URLEncoder.encode(username, "UTF-8") + "&password=123456");
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		String body;
		// getInputStream throws IOException on an error status, so a refused login fails the test
		// rather than returning.
		try (InputStream in = conn.getInputStream()) {
			body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
		JSONObject answer = new JSONObject(body);
		String userId = answer.getString("errorMessage");
		// commit() writes synchronously, so the id is stored before any screen built afterwards
		// reads the preferences.
		context.getSharedPreferences("userid", 0).edit().putString("USERID", userId).commit();
		SpUtils.setSp(context, "errorCode", answer.getInt("errorCode") + "");
		return userId;
	}

	/** 上拉：过了它延后的一秒，再等一秒，让它发出的请求回来。 */
	public static void pullUp(PullToRefreshView.OnFooterRefreshListener list) {
		list.onFooterRefresh(null);
		// Advances the paused main looper by one second so the refresh the listener delayed
		// actually runs.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// Then one more second of real time while await keeps draining the looper, since the reply
		// is produced on another thread.
		long end = System.currentTimeMillis() + 1000;
		await(() -> System.currentTimeMillis() > end);
	}

	/** 让主线程处理消息，直到 done 为真（替身的回答送到、界面更新）；30 秒内不成则失败。 */
	public static void await(BooleanSupplier done) {
		long end = System.currentTimeMillis() + 30000;
		while (true) {
			// Runs everything queued on the main looper, including callbacks posted by background
			// request threads, before done is checked.
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				// fail throws AssertionError, which is what leaves the loop on timeout.
				fail("timed out waiting for the screen");
			}
			try {
				// The short pause gives the network threads time to progress between polls.
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
		}
	}
}
