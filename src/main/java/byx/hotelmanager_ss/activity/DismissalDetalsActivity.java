/*
 * Shows the details of one rejected application. The "id" extra from the launching Intent is
 * posted to the server, and the JSON reply is parsed into a CheckPendBean. Each of that bean's
 * fields is written into its own TextView, and the photo URL is loaded into the round image.
 * initUI must run before initData, since it stores the id and creates the queue. The response
 * callback writes into views bound in initView, so those views must already exist when a reply
 * arrives.
 */
package byx.hotelmanager_ss.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import byx.hotelmanager_ss.bean.CheckPendBean;
import byx.hotelmanager_ss.utils.RoundImageView;
import byx.hotelmanager_ss.utils.Urls;

import com.bumptech.glide.Glide;
import com.example.hotelmanager_ss.R;
import com.google.gson.Gson;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.OnResponseListener;
import com.yolanda.nohttp.Request;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.RequestQueue;
import com.yolanda.nohttp.Response;

/**
 * 已驳回的详情
 *
 */
public class DismissalDetalsActivity extends BaseActivity {
	private LinearLayout back;
	private TextView title_text;
	private RoundImageView election_image;
	private TextView tv_xuehao;
    private TextView tv_sex;
	private TextView tv_name;
	private TextView tv_yx;
	private TextView tv_zy;
	private TextView tv_bj;
	private TextView tv_bed;
	private TextView tv_jiaqi;
	private TextView tv_start_time;
	private TextView tv_end_time;
	private TextView tv_outinto;
	private TextView tv_reason;
	private TextView tv_apply_time;
	private TextView tv_reject_reason;
	private RequestQueue queue;
	/**
	 * Record key read from the "id" Intent extra and sent unchanged as the "id" POST parameter;
	 * null if the caller passed no such extra.
	 */
	private String id;

	@Override
	public void initUI() {
		setContentView(R.layout.activity_dismiss_details);
		// initData needs this per-activity queue, so initUI has to create it first.
		queue = NoHttp.newRequestQueue();
		Intent intent = getIntent();
	    id = intent.getStringExtra("id");
	}

	@Override
	public void initView() {
		back = (LinearLayout) findViewById(R.id.title_back);
		title_text = (TextView) findViewById(R.id.title_text);
		election_image = (RoundImageView) findViewById(R.id.election_image);
		tv_xuehao = (TextView) findViewById(R.id.tv_xuehao);
	    tv_sex = (TextView) findViewById(R.id.tv_sex);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_yx = (TextView) findViewById(R.id.tv_yx);
		tv_zy = (TextView) findViewById(R.id.tv_zy);
		tv_bj = (TextView) findViewById(R.id.tv_bj);
		tv_bed = (TextView) findViewById(R.id.tv_bed);
		tv_jiaqi = (TextView) findViewById(R.id.tv_jiaqi);
		tv_start_time = (TextView) findViewById(R.id.tv_start_time);
		tv_end_time = (TextView) findViewById(R.id.tv_end_time);
		tv_outinto = (TextView) findViewById(R.id.tv_outinto);
		tv_reason = (TextView) findViewById(R.id.tv_reason);
		tv_apply_time = (TextView) findViewById(R.id.tv_apply_time);
		tv_reject_reason = (TextView) findViewById(R.id.tv_reject_reason);
	}

	@Override
	public void initTitle() {
		title_text.setText("已驳回");
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();

			}
		});
	}

	@Override
	public void initData() {
		// The request is a POST whose only parameter is the record id.
		String url=Urls.GET_QUERY_SCHOOL_DETAILS;
		Request<String> request = NoHttp.createStringRequest(url, RequestMethod.POST);
		request.add("id", id);
		// The request is tagged with what=1; the callbacks below ignore that tag since this is the
		// only request the activity sends.
		queue.add(1, request, new OnResponseListener<String>() {

			@Override
			public void onStart(int what) {
			}

			@Override
			public void onSucceed(int what, Response<String> response) {
				Log.i("已驳回详情", response.get());
				Gson gson = new Gson();
				// The body is parsed as one JSON object, not a list; keys absent from the reply
				// leave the bean's String fields null, which TextView.setText shows as empty text.
				CheckPendBean CheckPendBeanList = gson.fromJson(response.get(), CheckPendBean.class);
				tv_xuehao.setText(CheckPendBeanList.sId);
				tv_sex.setText(CheckPendBeanList.s_sex);
				tv_name.setText(CheckPendBeanList.studentName);
				tv_yx.setText(CheckPendBeanList.yxName);
				tv_zy.setText(CheckPendBeanList.zyName);
				tv_bj.setText(CheckPendBeanList.bjName);
				tv_bed.setText(CheckPendBeanList.bedinfo);
				tv_jiaqi.setText(CheckPendBeanList.holidayName);
				tv_start_time.setText(CheckPendBeanList.startDate);
				tv_end_time.setText(CheckPendBeanList.endDate);
				tv_outinto.setText(CheckPendBeanList.enterCard);
				tv_reason.setText(CheckPendBeanList.applyResource);
				tv_apply_time.setText(CheckPendBeanList.applyTime);
				tv_reject_reason.setText(CheckPendBeanList.rejectReason);
				// Glide fetches the image asynchronously and places it in the round view once
				// loaded.
				Glide.with(context).load(CheckPendBeanList.imgUrl).into(
						election_image);

			}

			// Failures are ignored, so on a network or server error every view keeps the text from
			// the layout.
			@Override
			public void onFailed(int what, String url, Object tag, Exception exception, int responseCode,
					long networkMillis) {
			}

			@Override
			public void onFinish(int what) {
			}
		});

	}

	/**
	 * No extra listeners are needed; the only control, the back button, is wired in initTitle.
	 */
	@Override
	public void initListener() {

	}
}
