/*
 * Robolectric tests for the campus information screens, the remote lock screen and the shared
 * photo picking and image viewing screens. The info screens are checked in a table-driven loop for
 * their title and back button. The lock tests run an open and close cycle and detect the lock
 * server's answers through log entries tagged onSucceed. The photo tests put three images into
 * MediaStore and work on the static Bimp selection. That selection is reset first because it
 * outlives any single activity. Screens built in code without view ids are read by child position
 * through root().
 */
package byx.hotelmanager_ss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import byx.hotelmanager_ss.activity.ActivityRemoteUnlocking;
import byx.hotelmanager_ss.activity.CETQuerryActivity;
import byx.hotelmanager_ss.activity.FindStusentActivity;
import byx.hotelmanager_ss.activity.FreshmanGuideActivity;
import byx.hotelmanager_ss.activity.SchoolTimeActivity;
import byx.hotelmanager_ss.activity.SpaceImageDetailActivity;
import byx.hotelmanager_ss.fragment.HrWebViewActivity;
import byx.hotelmanager_ss.image.ImagePagerActivity;
import byx.hotelmanager_ss.phone.AlbumActivity;
import byx.hotelmanager_ss.phone.Bimp;
import byx.hotelmanager_ss.phone.GalleryActivity;
import byx.hotelmanager_ss.utils.Urls;

import com.example.hotelmanager_ss.R;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;

/** 校园信息、远程开锁、共用的选图与看图界面。 */
@RunWith(RobolectricTestRunner.class)
public class CampusTest {
	@ClassRule
	public static final BackendRule BACKEND = new BackendRule();

	@Test
	public void infoScreensShowTheirTitleAndGoBack() {
		// Each row pairs an activity class with the title it must show; the array holds Object, so
		// the class needs an unchecked cast when it is built.
		Object[][] screens = { { SchoolTimeActivity.class, "校车班车" }, { FreshmanGuideActivity.class, "新生指南" },
				{ FindStusentActivity.class, "成绩查询" }, { CETQuerryActivity.class, "CET查询" } };
		for (Object[] s : screens) {
			Activity screen = Robolectric.buildActivity((Class<? extends Activity>) s[0]).setup().get();
			assertEquals(s[1], ((TextView) screen.findViewById(R.id.title_text)).getText().toString());
			// The back view must finish the screen, and isFinishing turns true as soon as finish()
			// has been called.
			screen.findViewById(R.id.title_back).performClick();
			assertTrue(screen.isFinishing());
		}
	}

	@Test
	public void hrScreenAsksForTheHrPage() {
		HrWebViewActivity screen = Robolectric.buildActivity(HrWebViewActivity.class).setup().get();
		assertEquals("人力资源", ((TextView) screen.findViewById(R.id.title_text)).getText().toString());
		// getLastLoadedUrl reports the URL handed to loadUrl, so this checks which page was
		// requested, not what content arrived.
		assertEquals(Urls.HR_WEBVIEW, shadowOf((WebView) screen.findViewById(R.id.webview)).getLastLoadedUrl());
	}

	@Test
	public void remoteUnlockOpensThenClosesTheLock() {
		// flag is a static field that keeps its value across tests and activity instances, so it
		// is set back to 0 before each lock screen is built.
		ActivityRemoteUnlocking.flag = 0;
		ActivityController<ActivityRemoteUnlocking> controller = Robolectric.buildActivity(ActivityRemoteUnlocking.class).setup();
		ActivityRemoteUnlocking screen = controller.get();
		Button button = (Button) screen.findViewById(R.id.common_btn);
		button.performClick();
		// After the open answer is logged, the status text, the open icon and the button label
		// must all have switched; the second tap below runs the reverse.
		BackendRule.await(() -> answered("开锁成功"));
		assertEquals("开启成功", ((TextView) screen.findViewById(R.id.tv_clock)).getText().toString());
		assertEquals(View.VISIBLE, screen.findViewById(R.id.img_open_clock).getVisibility());
		assertEquals("点击关锁", button.getText().toString());

		button.performClick();
		BackendRule.await(() -> answered("关锁成功"));
		assertEquals(View.VISIBLE, screen.findViewById(R.id.img_clock).getVisibility());
		assertEquals("点击开锁", button.getText().toString());
		// Destroying the controller ends this screen's lifecycle before the next test builds its
		// own.
		controller.destroy();
	}

	@Test
	public void remoteUnlockOpenedAgainAfterLeavingOpensTheLockAgain() {
		ActivityRemoteUnlocking.flag = 0;
		ActivityController<ActivityRemoteUnlocking> first = Robolectric.buildActivity(ActivityRemoteUnlocking.class).setup();
		first.get().findViewById(R.id.common_btn).performClick();
		BackendRule.await(() -> answered("开锁成功"));
		// The first screen opens the lock and is then paused, stopped and destroyed, so the second
		// screen starts from a fresh activity with the static flag left as that one set it.
		first.pause().stop().destroy();

		ActivityController<ActivityRemoteUnlocking> again = Robolectric.buildActivity(ActivityRemoteUnlocking.class).setup();
		ActivityRemoteUnlocking screen = again.get();
		Button button = (Button) screen.findViewById(R.id.common_btn);
		// The new screen must offer opening again, whatever the lock's last state was.
		assertEquals("点击开锁", button.getText().toString());
		button.performClick();
		// The wait ends on either outcome, the button switching to its close label or a close
		// answer being logged, so it does not hang if the tap went the wrong way; the assertions
		// below then require that the lock ended open.
		BackendRule.await(() -> "点击关锁".equals(button.getText().toString()) || answered("关锁成功"));
		// BACKEND.lastRow is asked for the state column of the locks table and must return "1"
		// after the reopen.
		assertEquals("1", BACKEND.lastRow("locks", "state"));
		assertEquals("开启成功", ((TextView) screen.findViewById(R.id.tv_clock)).getText().toString());
		again.destroy();
	}

	// 开锁界面把门锁服务器的回答记在日志 "onSucceed" 里
	private static boolean answered(String message) {
		// An entry counts only when it holds both the expected message and the fixed code text, so
		// answers logged without that code are ignored.
		return ShadowLog.getLogsForTag("onSucceed").stream()
				.anyMatch(l -> l.msg.contains(message) && l.msg.contains("FB00000030"));
	}

	@Test
	public void albumAddsPickedPhotosAndGalleryDeletesOne() {
		ContentResolver media = RuntimeEnvironment.getApplication().getContentResolver();
		// Inserting three rows into MediaStore gives the album three photos to list, in the order
		// the grid later shows them.
		for (String name : new String[] { "a.png", "b.png", "c.png" }) { // 手机相册里的三张照片
			ContentValues photo = new ContentValues();
			photo.put(MediaStore.Images.Media.DISPLAY_NAME, name);
			photo.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
			media.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, photo);
		}
		Bimp.tempSelectBitmap.clear(); // 表单打开时清空
		// Bimp.max is reset with the selection, since no form screen runs here to keep it in step.
		Bimp.max = 0;

		AlbumActivity album = Robolectric.buildActivity(AlbumActivity.class).setup().get();
		ViewGroup albumRoot = root(album);
		// In the album's code-built layout child 0 is the top bar, whose third child is the done
		// button, and child 1 is the photo grid.
		GridView grid = (GridView) albumRoot.getChildAt(1);
		Button ok = (Button) ((LinearLayout) albumRoot.getChildAt(0)).getChildAt(2);
		assertEquals(3, grid.getAdapter().getCount());
		String third = (String) grid.getAdapter().getItem(2);
		// Tapping position 2 and then 0 selects two photos in that order, so the button reads 2 of
		// 9 and the first stored path is the third photo.
		grid.performItemClick(null, 2, 2);
		grid.performItemClick(null, 0, 0);
		assertEquals("完成(2/9)", ok.getText().toString());
		ok.performClick();
		assertTrue(album.isFinishing());
		assertEquals(2, Bimp.tempSelectBitmap.size());
		assertEquals(third, Bimp.tempSelectBitmap.get(0).getImagePath());
		Bimp.max = 2; // 表单的格子已刷新到两张

		// 表单点第二张图
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), GalleryActivity.class)
				.putExtra("position", "1").putExtra("ID", 1);
		GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class, intent).setup().get();
		LinearLayout bar = (LinearLayout) root(gallery).getChildAt(0);
		// With Bimp.max set to 2 and position 1, the counter at child 1 of the bar reads 2/2.
		assertEquals("2/2", ((TextView) bar.getChildAt(1)).getText().toString());
		// Child 2 of the bar deletes the shown photo: the second pick goes, the third photo stays
		// first, max drops to 1 and the counter becomes 1/1.
		bar.getChildAt(2).performClick();
		assertEquals(1, Bimp.tempSelectBitmap.size());
		assertEquals(third, Bimp.tempSelectBitmap.get(0).getImagePath());
		assertEquals(1, Bimp.max);
		assertEquals("1/1", ((TextView) bar.getChildAt(1)).getText().toString());
	}

	@Test
	public void imageViewersOpenAtThePictureTapped() {
		// Image URLs are built under the upload path of the server address that the hotel.server
		// system property holds.
		String base = System.getProperty("hotel.server") + "upload/";
		// 公告详情：一张图
		Intent one = new Intent(RuntimeEnvironment.getApplication(), ImagePagerActivity.class)
				.putExtra("image_urls", new String[] { base + "notice.png" }).putExtra("image_index", 0);
		ViewGroup root = root(Robolectric.buildActivity(ImagePagerActivity.class, one).setup().get());
		// One URL opened at index 0 gives the counter at child 1 the text 1/1.
		assertEquals("1/1", ((TextView) root.getChildAt(1)).getText().toString());

		// 违章检讨详情：点了三张图里的第二张
		Intent detail = new Intent(RuntimeEnvironment.getApplication(), SpaceImageDetailActivity.class)
				.putExtra("images", new ArrayList<>(Arrays.asList(base + "1.png", base + "2.png", base + "3.png")))
				.putExtra("position", 1).putExtra("locationX", 40).putExtra("locationY", 300)
				.putExtra("width", 100).putExtra("height", 100);
		root = root(Robolectric.buildActivity(SpaceImageDetailActivity.class, detail).setup().get());
		ViewPager pager = (ViewPager) root.getChildAt(0);
		assertEquals(1, pager.getCurrentItem());
		assertEquals("2/3", ((TextView) root.getChildAt(1)).getText().toString());
		// Moving the pager to item 2 updates the counter to 3/3 right away, with no looper idle
		// needed.
		pager.setCurrentItem(2);
		assertEquals("3/3", ((TextView) root.getChildAt(1)).getText().toString());
	}

	// 选图、看图界面在代码里建界面，不带 id
	private static ViewGroup root(Activity screen) {
		// android.R.id.content is the frame that holds the content view, so its first child is the
		// root view the activity set.
		return (ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
	}
}
