/*
 * Shows the details of one move-out application. onCreate reads the Id and Type extras, binds the
 * views and sets the title and back button. initData then posts Id and Type as applyId to the same
 * MEFAQI_DETAILS endpoint the bed-exchange details screen uses. The JSON reply is mapped onto
 * MeFaQiDetailsBean, whose fields fill the labels and avatar. A load dialog shown in onStart is
 * dismissed in onSucceed, onFailed and onFinish.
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

public class TuiSuDetailsActivity extends Activity {

	private TextView title_text;
	private LinearLayout back;
	private String Id;
	private String Type;
	private Context context;
	private RoundImageView personal_head_message;
	private TextView tv_name;
	private TextView tv_xuehao;
	private TextView tv_applyState;
	private TextView yx_info;
	private TextView bed_info;
	private TextView tv_reason;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		context = this;
		setContentView(R.layout.details_tuisu);
		Intent intent = getIntent();
		Id = intent.getStringExtra("Id");
		Type = intent.getStringExtra("Type");
		// The views must be bound before initTitle and initData run, because both, and the later
		// response callback, write into them.
		initView();
		initTitle();
		initData();
	}

	
	private void initView() {
		title_text = (TextView) findViewById(R.id.title_text);
		back = (LinearLayout) findViewById(R.id.title_back);
		tv_name = (TextView) findViewById(R.id.tv_name);
		personal_head_message = (RoundImageView) findViewById(R.id.personal_head_message);
		tv_xuehao = (TextView) findViewById(R.id.tv_xuehao);
		tv_applyState = (TextView) findViewById(R.id.tv_applyState);
		yx_info = (TextView) findViewById(R.id.yx_info);
		bed_info = (TextView) findViewById(R.id.bed_info);
		tv_reason = (TextView) findViewById(R.id.tv_reason);
		

	}

	private void initTitle() {
		title_text.setText("退宿详情");
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}


	private void initData() {
		RequestQueue queue = NoHttp.newRequestQueue();
		String url = Urls.MEFAQI_DETAILS;
		Request<String> request = NoHttp.createStringRequest(url, RequestMethod.POST);
		// Id "5" with Type "2" is sent as applyId "5,2".
		request.add("applyId", Id + "," + Type);
		Log.i("退宿Id", Id);
		Log.i("退宿Type", Type);
		// Each call builds a new queue; 111 is the what code handed back to every callback of this
		// request.
		queue.add(111, request, new OnResponseListener<String>() {
			@Override
			public void onSucceed(int what, Response<String> response) {
				Log.i("退宿==========", response.get());
				LoadDialog.dismiss(context);
				Gson gson = new Gson();
				// The whole body must parse as MeFaQiDetailsBean; a body Gson cannot read throws
				// here before any label changes.
				MeFaQiDetailsBean mefaqiDetails = gson.fromJson(response.get(), MeFaQiDetailsBean.class);
				tv_name.setText(mefaqiDetails.s_name);
				tv_xuehao.setText(mefaqiDetails.s_id);
				tv_applyState.setText(mefaqiDetails.applyState);
				// Image loading is handed to SetPicImage together with the context, so the avatar
				// may appear after the text fields.
				SetPicImage.setPicBitmap(context, personal_head_message, mefaqiDetails.imgUrl);
				yx_info.setText(mefaqiDetails.classInfo);
				bed_info.setText(mefaqiDetails.roomInfo);
				// The bean's outResource field is what fills the reason label.
				tv_reason.setText(mefaqiDetails.outResource);

			}

			@Override
			public void onStart(int what) {
				LoadDialog.show(context);
			}

			@Override
			public void onFinish(int what) {
				LoadDialog.dismiss(context);
			}

			@Override
			public void onFailed(int what, String url, Object tag, Exception exception, int responseCode,
					long networkMillis) {
				ToastUtils.toast(context, "联网失败");
				// onFinish dismisses the dialog again after this, so every way the request ends
				// closes it.
				LoadDialog.dismiss(context);
			}
		});
	}

	
}
