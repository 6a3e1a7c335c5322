/*
 * Shows the details of one leave application. onCreate reads the "Id" and "Type" extras, binds the
 * views, sets the title and back button, then posts both values as one comma-joined "applyId"
 * parameter to the details URL. Gson parses the JSON reply into MeFaQiDetailsBean, and its fields
 * are copied into the text views and the round head image. A loading dialog is shown when the
 * request starts and is dismissed on success, on failure and again on finish.
 */
package byx.hotelmanager_ss.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import byx.hotelmanager_ss.bean.MeFaQiDetailsBean;
import byx.hotelmanager_ss.bean.MyFaQiBean;
import byx.hotelmanager_ss.utils.ToastUtils;
import byx.hotelmanager_ss.utils.Urls;
import byx.hotelmanager_ss.view.LoadDialog;
import byx.hotelmanager_ss.view.RoundImageView;
import byx.hotelmanager_ss.view.SetPicImage;

import com.example.hotelmanager_ss.R;
import com.google.gson.Gson;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.OnResponseListener;
import com.yolanda.nohttp.Request;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.RequestQueue;
import com.yolanda.nohttp.Response;

import java.util.List;

/**
 * 请假详情界面
 */
public class QingJiaSqDetailsActivity extends Activity{
	/**
	 * Both are read from the launching intent; an absent extra is null, and string concatenation
	 * in initData then sends the text "null" in its place.
	 */
	private String Id,Type;

	private TextView title_text;
	private LinearLayout back;
	private TextView tv_name, tv_xuehao, tv_applyState, yx_info, bed_info,
			tv_askType, tv_starttime, tv_endtime, tv_day, tv_reason, tv_time;
	private RoundImageView personal_head_message;
	private List<MyFaQiBean.Qingjsq> qingjsq;

	private Context context;
	private RequestQueue queue;
	/**
	 * Holds the most recent parsed reply; it is replaced on each successful response.
	 */
	private MeFaQiDetailsBean mefaqiDetails;
	private String stuId, stuType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//去掉标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		context=this;
		setContentView(R.layout.details_qingjiasq);

		Intent intent = getIntent();
		Id = intent.getStringExtra("Id");
		Type = intent.getStringExtra("Type");

		// initView must run first because initTitle and initData use the views it binds; otherwise
		// they would hit null references.
		initView();
		initTitle();
		initData();
	}

	private void initTitle() {
		title_text.setText("我要请假详情");
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void initView() {
		title_text = (TextView) findViewById(R.id.title_text);
		back = (LinearLayout) findViewById(R.id.title_back);

		personal_head_message = (RoundImageView) findViewById(R.id.personal_head_message);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_xuehao = (TextView) findViewById(R.id.tv_xuehao);
		tv_applyState = (TextView) findViewById(R.id.tv_applyState);
		yx_info = (TextView) findViewById(R.id.yx_info);
		bed_info = (TextView) findViewById(R.id.bed_info);
		tv_askType = (TextView) findViewById(R.id.tv_askType);
		tv_starttime = (TextView) findViewById(R.id.tv_starttime);
		tv_endtime = (TextView) findViewById(R.id.tv_endtime);
		tv_day = (TextView) findViewById(R.id.tv_day);
		tv_reason = (TextView) findViewById(R.id.tv_reason);
		}

	private void initData() {
		// Each screen creates its own queue, so requests do not share a queue with other
		// activities.
		queue = NoHttp.newRequestQueue();
		String url = Urls.MEFAQI_DETAILS;
		Log.i("请假详情url==========", url);
		Request<String> request = NoHttp.createStringRequest(url, RequestMethod.POST);
		// 用applyId传Id和Type，以逗号分隔
		request.add("applyId",Id+","+Type);
		Log.i("请假申请",Id);
		Log.i("请假申请",Type);
		// The what value 2 is passed back to every callback, but these callbacks ignore it.
		queue.add(2, request, new OnResponseListener<String>() {
			@Override
			public void onStart(int what) {
				LoadDialog.show(context);
			}

			@Override
			public void onSucceed(int what, Response<String> response) {
				LoadDialog.dismiss(context);
				Gson gson = new Gson();
				// The response body is mapped onto the bean by matching JSON keys to field names;
				// keys with no matching field are ignored by Gson.
				mefaqiDetails = gson.fromJson(response.get(),
						MeFaQiDetailsBean.class);
				tv_name.setText(mefaqiDetails.s_name);
				tv_xuehao.setText(mefaqiDetails.s_id);
				tv_applyState.setText(mefaqiDetails.applyState);
				// Hands the image URL to SetPicImage to fill the round head view.
				SetPicImage.setPicBitmap(context, personal_head_message, mefaqiDetails.imgUrl);
				yx_info.setText(mefaqiDetails.classInfo);
				bed_info.setText(mefaqiDetails.roomInfo);
				// The day count is shown with the 天 (day) unit, e.g. 3 becomes "3天".
				tv_day.setText(mefaqiDetails.fordays+"天");
				tv_askType.setText(mefaqiDetails.askType);
				tv_reason.setText(mefaqiDetails.reason);
				tv_starttime.setText(mefaqiDetails.leaveDate);
				tv_endtime.setText(mefaqiDetails.endDate);
			}

			@Override
			public void onFailed(int what, String url, Object tag, Exception exception,
								 int responseCode, long networkMillis) {
				ToastUtils.toast(context,"联网失败");
				// onFinish also dismisses the dialog after this, so it is dismissed twice on
				// failure.
				LoadDialog.dismiss(context);
			}

			@Override
			public void onFinish(int what) {
				// Runs after both success and failure, so it is the final dismissal in both paths.
				LoadDialog.dismiss(context);
			}
		});
	}

}
