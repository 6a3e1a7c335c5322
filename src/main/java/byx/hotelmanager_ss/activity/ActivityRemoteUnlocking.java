/*
 * Remote lock screen that animates a background while a single button opens or closes a lock over
 * HTTP. A Timer ticks every 500 ms on its own thread and posts messages to handler, which picks a
 * frame for main_imageview from the shared counter i; onDestroy cancels the timer. The static flag
 * holds the lock state that the button toggles: openClock sets it to 1 only after a successful
 * reply, while the close branch resets the UI and flag at once without waiting for the reply to
 * closeClock.
 */
package byx.hotelmanager_ss.activity;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.hotelmanager_ss.R;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.OnResponseListener;
import com.yolanda.nohttp.Request;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.RequestQueue;
import com.yolanda.nohttp.Response;

import java.util.Timer;
import java.util.TimerTask;

/**
 * @Description: 远程开锁
 */
public class ActivityRemoteUnlocking extends BaseActivity {
	
	private LinearLayout title_back;
	private TextView title_text;
	private TextView tv_clock;
	private Button common_btn;
	private ImageView img_clock;
	private ImageView img_open_clock;
	private RequestQueue queue;
	private LinearLayout main_imageview;
	private LinearLayout background_main;
	private LinearLayout sanitation_louyu_ll;
	private LinearLayout sanitation_louceng_ll;
	private LinearLayout sanitation_check_ll;
	private TextView sanitation_louyu_tv;
	private TextView sanitation_louceng_tv;
	private TextView sanitation_check_tv;
	/**
	 * 0 means shown as locked and 1 shown as open; it is static, so it is shared across instances
	 * and reset to 0 in initUI.
	 */
	public static int  flag =0;

	/**
	 * Incremented on the timer thread, then read and reset by handler on the main thread.
	 */
	private int i=0;
	Timer timer = new Timer();

	@Override
	public void initUI() {
		setContentView(R.layout.activity_remote_unlock);
		flag = 0;
		queue = NoHttp.newRequestQueue();
	}
	@Override
	public void initView() {
		title_back = (LinearLayout) findViewById(R.id.title_back);
		title_text = (TextView) findViewById(R.id.title_text);
		tv_clock = (TextView) findViewById(R.id.tv_clock);
		main_imageview = (LinearLayout) findViewById(R.id.main_imageview);
		background_main = (LinearLayout)findViewById(R.id.background_main);
		img_clock = (ImageView) findViewById(R.id.img_clock);
		img_open_clock = (ImageView) findViewById(R.id.img_open_clock);
		sanitation_louyu_ll = (LinearLayout) findViewById(R.id.sanitation_louyu_ll);
		sanitation_louceng_ll = (LinearLayout) findViewById(R.id.sanitation_louceng_ll);
		sanitation_check_ll = (LinearLayout) findViewById(R.id.sanitation_check_ll);
		sanitation_louyu_tv = (TextView) findViewById(R.id.sanitation_louyu_tv);
		sanitation_louceng_tv = (TextView) findViewById(R.id.sanitation_louceng_tv);
		sanitation_check_tv = (TextView) findViewById(R.id.sanitation_check_tv);
		common_btn = (Button) findViewById(R.id.common_btn);
		common_btn.setText("点击开锁");
		// 每500毫秒切换一次背景帧
		timer.scheduleAtFixedRate(new TimerTask() {

			@Override
			public void run() {

				i++;
				Message message = new Message();
				// message.what carries i, but handler reads the field i itself.
				message.what = i;
				handler.sendMessage(message);
			}
		}, 0, 500);
	}
	/**
	 * Trace: ticks give i = 1..6, choosing huan01..huan06; when i reaches 7 the handler resets it
	 * to 0 and sets no frame, so the next tick starts again at 1.
	 */
	private Handler handler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			Log.e("@@@", i+"");
			if(i > 6){
				i=0;
			}else{

				switch (i) {

					case 1:
						main_imageview.setBackgroundResource(R.drawable.huan01);
						break;
					case 2:
						main_imageview.setBackgroundResource(R.drawable.huan02);
						break;
					case 3:
						main_imageview.setBackgroundResource(R.drawable.huan03);
						break;
					case 4:
						main_imageview.setBackgroundResource(R.drawable.huan04);
						break;
					case 5:
						main_imageview.setBackgroundResource(R.drawable.huan05);
						break;
					case 6:
						main_imageview.setBackgroundResource(R.drawable.huan06);
						break;
					case 7:
						main_imageview.setBackgroundResource(R.drawable.huan07);
						break;
					case 8:
						main_imageview.setBackgroundResource(R.drawable.huan08);
						break;
					case 9:
						main_imageview.setBackgroundResource(R.drawable.huan09);
						break;
					case 10:
						main_imageview.setBackgroundResource(R.drawable.huan10);
						break;
					default:
						break;
				}
				background_main.invalidate();
			}
			super.handleMessage(msg);
		};
	};
	@Override
	protected void onDestroy() {
		// Stops the ticks so no more messages reach handler after the activity is destroyed.
		timer.cancel();
		super.onDestroy();
	}
	@Override
	public void initTitle() {
		title_text.setText("远程开锁");
		title_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	@Override
	public void initData() {

	}
	@Override
	public void initListener() {

		common_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 开锁
				// 关锁

				if(flag==0){
					//未开锁
					openClock();

				}else{
					//已开锁,点击关锁
					closeClock();
					// The UI returns to the locked state right after the close request is sent,
					// whatever the reply.
					img_clock.setVisibility(View.VISIBLE);
					img_open_clock.setVisibility(View.GONE);
					tv_clock.setText("");
					common_btn.setText("点击开锁");
					flag = 0;
				}
			}
		});
	}
	private void closeClock() {

		// The base address comes from the system property hotel.lock, with a fallback, and the API
		// path is appended; both lock requests post lock_sn and use what 1.
		String url = System.getProperty("hotel.lock", "http://192.168.1.150:8080/") + "lockmange/api/closelock";
		Request<String> request = NoHttp.createStringRequest(url, RequestMethod.POST);
		request.add("lock_sn", "FB00000030");
		queue.add(1, request, new OnResponseListener<String>() {
			@Override
			public void onStart(int what) {

			}

			@Override
			public void onSucceed(int what, Response<String> response) {
				// The reply is only logged, and failures are silent.
				Log.i("onSucceed",response.get());
			}

			@Override
			public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {

			}

			@Override
			public void onFinish(int what) {

			}
		});
	}

	private void openClock() {

		String url = System.getProperty("hotel.lock", "http://192.168.1.150:8080/") + "lockmange/api/openlock";
		Request<String> request = NoHttp.createStringRequest(url, RequestMethod.POST);
		request.add("lock_sn", "FB00000030");
		queue.add(1, request, new OnResponseListener<String>() {
			@Override
			public void onStart(int what) {

			}

			@Override
			public void onSucceed(int what, Response<String> response) {
				// Only on success do the open image, text and button label appear and flag become
				// 1; a failure leaves the screen locked and silent.
				Log.i("onSucceed",response.get());
				//界面变换出来
				img_clock.setVisibility(View.GONE);
				img_open_clock.setVisibility(View.VISIBLE);
				tv_clock.setText("开启成功");
				common_btn.setText("点击关锁");
				flag = 1;
			}

			@Override
			public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {

			}

			@Override
			public void onFinish(int what) {

			}
		});
	}

}
