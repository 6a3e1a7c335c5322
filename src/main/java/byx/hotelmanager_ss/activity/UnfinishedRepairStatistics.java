/*
 * Fetches counts of unfinished repair jobs grouped by how long they have been open and shows them
 * both as a three-bar histogram and as numbers, plus a total. initData sends a single GET to
 * Urls.BAO_NOFINISH. The reply is parsed into BaoXcountBean, copied into data and pushed to
 * HistogramView together with the x-axis labels. Tapping one of the three age rows opens
 * TimeoutReminding with a string tag that names the chosen group.
 */
package byx.hotelmanager_ss.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import byx.hotelmanager_ss.bean.BaoXcountBean;
import byx.hotelmanager_ss.utils.ToastUtls;
import byx.hotelmanager_ss.utils.Urls;
import byx.hotelmanager_ss.view.HistogramView;
import byx.hotelmanager_ss.view.LoadDialog;

import com.example.hotelmanager_ss.R;
import com.google.gson.Gson;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.OnResponseListener;
import com.yolanda.nohttp.Request;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.RequestQueue;
import com.yolanda.nohttp.Response;

public class UnfinishedRepairStatistics extends BaseActivity implements View.OnClickListener{
	private LinearLayout title_back;
	private TextView title_text;
	private RelativeLayout rell_time_five;
	private RelativeLayout rell_time_three;
	private RelativeLayout rell_time_one;
	private HistogramView hisgramview;
	private TextView tv_big_count;
	private TextView tv_center_count;
	private TextView tv_small_count;
	private TextView tv_allcount;
	/**
	 * Holds one label more than data, and the first label is empty. The other three follow data's
	 * order of big, center and little counts, matching the five-or-more, three-to-four and
	 * one-to-two day groups.
	 */
	private String[] mText_X = { "", "5天以上", "3天到4天", "1天到2天" };
	/**
	 * Reused across replies. Index 0 holds bigCount, 1 holds centerCount and 2 holds littleCount.
	 */
	private int[] data = new int[3];
	
	private RequestQueue queue;
	
	@Override
	public void initUI() {
		setContentView(R.layout.activity_unfinish_repails);
		queue = NoHttp.newRequestQueue();
	}

	@Override
	public void initView() {
		title_back = (LinearLayout) findViewById(R.id.title_back);
		title_text = (TextView) findViewById(R.id.title_text);
		rell_time_five = (RelativeLayout) findViewById(R.id.rell_time_five);
		rell_time_three = (RelativeLayout) findViewById(R.id.rell_time_three);
		rell_time_one = (RelativeLayout) findViewById(R.id.rell_time_one);
		hisgramview = (HistogramView) findViewById(R.id.hisgramview);
		tv_big_count = (TextView) findViewById(R.id.tv_big_count);
		tv_center_count = (TextView) findViewById(R.id.tv_center_count);
		tv_small_count = (TextView) findViewById(R.id.tv_small_count);
		tv_allcount = (TextView) findViewById(R.id.tv_allcount);
		
		rell_time_five.setOnClickListener(this);
		rell_time_three.setOnClickListener(this);
		rell_time_one.setOnClickListener(this);
	}

	@Override
	public void initTitle() {
		title_text.setText("未完工统计");
		title_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
	}

	@Override
	public void initData() {
		String url = Urls.BAO_NOFINISH;
		Request<String> request = NoHttp.createStringRequest(url, RequestMethod.GET);
		// Request id 1 is the only request this screen queues. The loading dialog opened in
		// onStart is closed in onSucceed and again in onFinish, so it also closes after a failure.
		queue.add(1, request, new OnResponseListener<String>() {
			@Override
			public void onStart(int what) {
				LoadDialog.show(context);
			}
			@Override
			public void onSucceed(int what, Response<String> response) {
				Log.i("报修统计未完成onSucceed====", response.get());
				LoadDialog.dismiss(context);
				Gson gson = new Gson();
				// For a reply with bigCount 4, centerCount 2 and littleCount 1, data becomes {4,
				// 2, 1} and the bars are drawn in that order.
				BaoXcountBean baoXcountBean = gson.fromJson(response.get(), BaoXcountBean.class);
				data[0] = baoXcountBean.bigCount;
				data[1] = baoXcountBean.centerCount;
				data[2] = baoXcountBean.littleCount;
				hisgramview.upDateTextForX(mText_X);
				HistogramView.getText_Y(data);// 重新设置Y轴的值
				hisgramview.upData(data);
				
				// The three counts are shown as text by appending an empty string to each int.
				tv_big_count.setText(baoXcountBean.bigCount+"");
				tv_center_count.setText(baoXcountBean.centerCount+"");
				tv_small_count.setText(baoXcountBean.littleCount+"");
				// The total comes from its own field, wwcCount, rather than from summing the three
				// groups.
				tv_allcount.setText(baoXcountBean.wwcCount+"");
			}
			@Override
			public void onFailed(int what, String url, Object tag,
					Exception exception, int responseCode, long networkMillis) {
				// A failure leaves the previous numbers and chart unchanged, and nothing is
				// retried.
				ToastUtls.Toast(context, "联网失败");
			}
			@Override
			public void onFinish(int what) {
				LoadDialog.dismiss(context);
			}
		});
	}

	@Override
	public void initListener() {
		
	}
	@Override
	public void onClick(View v) {
		Intent intent=new Intent();
		// Each age row passes its group as a string tag: "0" for five days or more, "1" for three
		// to four days and "2" for one to two days, the same order as data.
		switch (v.getId()) {
		
		case R.id.rell_time_five:
			intent.setClass(context, TimeoutReminding.class);
			intent.putExtra("tag", "0");
			startActivity(intent);
			break;
		case R.id.rell_time_three:
			intent.setClass(context, TimeoutReminding.class);
			intent.putExtra("tag", "1");
			startActivity(intent);
			break;
		case R.id.rell_time_one:
			intent.setClass(context, TimeoutReminding.class);
			intent.putExtra("tag", "2");
			startActivity(intent);
			break;
		}
	}
}
