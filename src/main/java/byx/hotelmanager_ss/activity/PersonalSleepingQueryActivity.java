/*
 * Shows one student's return-to-dorm statistics for a chosen date. onCreate reads the "xuehao" and
 * "time" extras, and initData posts them as "id" and "time" to Urls.SINGLE_QUERY_DETAILS through a
 * NoHttp queue. The success callback parses the JSON into SingleQueryBean, then fills the name,
 * the three counts, a state label and the circular chart. The chart value is the not-returned
 * count divided by the day of month, which is taken from the last two characters of the time
 * string.
 */
package byx.hotelmanager_ss.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import byx.hotelmanager_ss.bean.SingleQueryBean;
import byx.hotelmanager_ss.utils.ToastUtils;
import byx.hotelmanager_ss.utils.Urls;
import byx.hotelmanager_ss.view.CircularStatisticsViewThree;
import byx.hotelmanager_ss.view.LoadDialog;

import com.example.hotelmanager_ss.R;
import com.google.gson.Gson;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.OnResponseListener;
import com.yolanda.nohttp.Request;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.RequestQueue;
import com.yolanda.nohttp.Response;

public class PersonalSleepingQueryActivity extends Activity {
	private TextView title_text;
	private ImageView firstpage_menu;
	private Context context;
	private String xuehao;
	private String time;
	private TextView tv_name; // 姓名
	private TextView tv_time; // 时间
	private CircularStatisticsViewThree circu_guiqin; // 圆圈
	private TextView tv_nomal_count; // 正常次数
	private TextView tv_late_count; // 晚归次数
	private TextView tv_wei_count; // 未归次数
	private TextView tv_state; // 状态
	private RequestQueue queue;
	/**
	 * Holds the trailing two characters of time, the day of month, while the success callback
	 * computes the chart value.
	 */
	private String result;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_single_inquiry);
		context = this;
		Intent intent = getIntent();
		xuehao = intent.getStringExtra("xuehao");
		time = intent.getStringExtra("time");
		// The queue must exist before initData, which adds the request to it.
		queue = NoHttp.newRequestQueue();

		initView();
		initTitle();
		initData();
		initListener();
	}

	private void initView() {
		title_text = (TextView) findViewById(R.id.title_text);
		firstpage_menu = (ImageView) findViewById(R.id.firstpage_menu);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_time = (TextView) findViewById(R.id.tv_time);
		// Shows the raw time extra, which onCreate reads before calling initView.
		tv_time.setText(time);
		circu_guiqin = (CircularStatisticsViewThree) findViewById(R.id.circu_guiqin);
		tv_nomal_count = (TextView) findViewById(R.id.tv_nomal_count);
		tv_late_count = (TextView) findViewById(R.id.tv_late_count);
		tv_wei_count = (TextView) findViewById(R.id.tv_wei_count);
		tv_state = (TextView) findViewById(R.id.tv_state);
	}

	private void initTitle() {
		title_text.setText("归寝查询");
		firstpage_menu.setImageResource(R.drawable.back);
		LinearLayout back = (LinearLayout) findViewById(R.id.title_back);
		back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void initData() {
		String url = Urls.SINGLE_QUERY_DETAILS;
		Log.i("个人查询url----", url);
		Request<String> request = NoHttp.createStringRequest(url,
				RequestMethod.POST);
		request.add("id", xuehao);
		request.add("time", time);
		// Both the read and connect timeouts are 30000 ms, that is 30 seconds.
		request.setReadTimeout(30000);
		request.setConnectTimeout(30000);
		queue.add(66, request, new OnResponseListener<String>() {

			@Override
			public void onStart(int what) {
				// The loading dialog opened here is dismissed in the success, failure and finish
				// callbacks.
				LoadDialog.show(context);
			}

			@Override
			public void onSucceed(int what, Response<String> response) {
				LoadDialog.dismiss(context);
				Gson gson = new Gson();
				SingleQueryBean singleQueryBean = gson.fromJson(
						response.get(), SingleQueryBean.class);
				String nobackNum = singleQueryBean.nobackNum;
				// nobackNum must be a decimal integer string, because otherwise parseInt throws
				// NumberFormatException inside this callback.
				int num = Integer.parseInt(nobackNum);
				// Requires time to have at least two characters ending in digits, as the
				// yyyy-MM-dd text from the query screen does.
				result = time.substring(time.length() - 2);
				Log.i("time===", result);
				// Turns "08" into "8". The later parseInt calls read either form as the same
				// number.
				if(Integer.parseInt(result) < 10){
					result = result.substring(1);
				}
				Log.i("result2===", result);
				Log.i("nobackNum===", nobackNum);
				tv_name.setText(singleQueryBean.studentName);
				// A day value of 0 is mapped to 0% instead of being divided. The cast to float
				// happens before the division, so a not-returned count of "2" with a time ending
				// in "08" gives 2 / 8 * 100 = 25.0, not an integer-truncated 0.
				if(Integer.parseInt(result) == 0){
					circu_guiqin.setPercentage(0.00f);
				}else{
					circu_guiqin
					.setPercentage((float) num / Integer.parseInt(result) * 100);
				}
				
				tv_nomal_count.setText(singleQueryBean.normalNum);
				tv_late_count.setText(singleQueryBean.nightNum);
				tv_wei_count.setText(singleQueryBean.notReturnNum);
				// The state label depends only on the not-returned count, so any count above zero
				// shows the not-returned text.
				if (num > 0) {
					tv_state.setText("有未归");
				} else {
					tv_state.setText("正常");
				}
			}

			@Override
			public void onFailed(int what, String url, Object tag,
					Exception exception, int responseCode, long networkMillis) {
				LoadDialog.dismiss(context);
				// On failure only tv_time has been filled, and every other view keeps its layout
				// content.
				ToastUtils.toast(context, "联网失败");
			}

			@Override
			public void onFinish(int what) {
				LoadDialog.dismiss(context);
			}
		});
	}

	private void initListener() {
	}

}
