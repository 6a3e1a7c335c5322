/*
 * Loads review totals from a server and shows them as text and as a two-bar chart. initUI creates
 * the request queue, so it must run before initData, which uses it. initData sends one GET
 * request. On success it parses the JSON, writes the overall, positive and negative counts, and
 * passes the two counts to the chart. Tapping the positive or negative row opens
 * RevisionEvaluation with a "tag" extra that says which category was chosen.
 */
package byx.hotelmanager_ss.activity;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import byx.hotelmanager_ss.bean.PingjiaBean;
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

/**
 * 评价统计页面
 * 
 */
public class MaintenanceEvaluation extends BaseActivity implements
		View.OnClickListener {
	// 柱状图
	private HistogramView hisgramview;
	// 标题栏相关
	private LinearLayout title_back;
	private TextView title_text;

	private RelativeLayout rell_good;
	private RelativeLayout rell_cha;

	/**
	 * There are three X labels for two values, and the first label is blank; the chart receives
	 * this array unchanged.
	 */
	private String mText_X[] = new String[] { "", "好评", "差评" };

	/**
	 * Index 0 holds the positive count and index 1 the negative count; both are overwritten on
	 * each successful response.
	 */
	private int data[] = new int[2];

	private TextView tv_allcount;
	private TextView tv_shu_good;
	private TextView tv_shu_cha;

	private RequestQueue queue;

	@Override
	public void initUI() {
		setContentView(R.layout.activity_mainten_evsluats);
		queue = NoHttp.newRequestQueue();
	}

	@Override
	public void initView() {

		title_back = (LinearLayout) findViewById(R.id.title_back);
		title_text = (TextView) findViewById(R.id.title_text);

		rell_good = (RelativeLayout) findViewById(R.id.rell_good);
		rell_cha = (RelativeLayout) findViewById(R.id.rell_cha);

		rell_good.setOnClickListener(this);
		rell_cha.setOnClickListener(this);

		hisgramview = (HistogramView) findViewById(R.id.hisgramview);

		tv_allcount = (TextView) findViewById(R.id.tv_allcount);
		tv_shu_good = (TextView) findViewById(R.id.tv_shu_good);
		tv_shu_cha = (TextView) findViewById(R.id.tv_shu_cha);

	}

	@Override
	public void initTitle() {
		title_text.setText("评价统计");
		title_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}

	@Override
	public void initData() {
		String url = Urls.BAO_PINGJIA;
		Request<String> request = NoHttp.createStringRequest(url,
				RequestMethod.GET);
		// Request id 1 is passed back to each callback as "what". The loading dialog is shown in
		// onStart and dismissed in both onSucceed and onFinish, so it also closes when the request
		// fails.
		queue.add(1, request, new OnResponseListener<String>() {
			@Override
			public void onStart(int what) {
				LoadDialog.show(context);
			}

			@Override
			public void onSucceed(int what, Response<String> response) {
				LoadDialog.dismiss(context);

				Gson gson = new Gson();
				// Example: a body with goodCount 12 and badCounnt 3 gives data {12, 3}, which then
				// drives the Y-axis scaling and the bars.
				PingjiaBean bean = gson.fromJson(response.get(),
						PingjiaBean.class);
				// Appending "" turns the int into a String, because TextView.setText(int) would
				// read the number as a resource id.
				tv_allcount.setText(bean.pjCount + "");
				tv_shu_good.setText(bean.goodCount+"");
				tv_shu_cha.setText(bean.badCounnt+"");
				data[0] = bean.goodCount;
				data[1] = bean.badCounnt;

				// 设置X坐标文字
				hisgramview.upDateTextForX(mText_X);

				// 对要显示的Y坐标动态换算
				HistogramView.getText_Y(data);

				// 更新数据，动态显示
				hisgramview.upData(data);
			}

			@Override
			public void onFailed(int what, String url, Object tag,
					Exception exception, int responseCode, long networkMillis) {
				// On failure only a toast appears; the counts and the chart keep whatever they
				// showed before.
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

	/**
	 * 条目点击事件跳转到详情页
	 * 
	 */
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();

		// The "tag" extra is "0" for positive and "1" for negative; other view ids start nothing.
		switch (v.getId()) {

		// 好评
		case R.id.rell_good:
			intent.setClass(context, RevisionEvaluation.class);
			intent.putExtra("tag", "0");
			startActivity(intent);
			break;
		// 差评
		case R.id.rell_cha:
			intent.setClass(context, RevisionEvaluation.class);
			intent.putExtra("tag", "1");
			startActivity(intent);
			break;

		default:
			break;
		}

	}

}
