/*
 * Shows an unhandled violation and submits the handler's opinion, optionally with photos. initUI
 * resets the static Bimp selection, so the selection starts empty on every visit. initData loads
 * the record from the violation-detail endpoint. The image label opens AlbumActivity, and onResume
 * shows how many photos Bimp.tempSelectBitmap holds. hander checks the opinion, picks the endpoint
 * by whether any photo is selected, and posts id, userId and handleroption. On errorCode "1" it
 * clears the selection and closes the screen.
 */
package byx.hotelmanager_ss.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import byx.hotelmanager_ss.bean.BreakDeailBean;
import byx.hotelmanager_ss.bean.HuiFuSuccedBean;
import byx.hotelmanager_ss.phone.AlbumActivity;
import byx.hotelmanager_ss.phone.Bimp;
import byx.hotelmanager_ss.utils.SpUtils;
import byx.hotelmanager_ss.utils.ToastUtils;
import byx.hotelmanager_ss.utils.Urls;
import byx.hotelmanager_ss.view.LoadDialog;
import byx.hotelmanager_ss.view.SetPicImage;

import com.example.hotelmanager_ss.R;
import com.google.gson.Gson;
import com.yolanda.nohttp.FileBinary;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.OnResponseListener;
import com.yolanda.nohttp.Request;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.RequestQueue;
import com.yolanda.nohttp.Response;

import java.io.File;

/**
 * 违章处理：显示一条未处理的违章（delayId），填写处理意见，可带图片。
 * 有图片发到 WEI_DEYLAY_Hander（图片为 f_file[]1、f_file[]2…），没有图片发到 WEI_DEYLAY_Hander2。
 */
public class BreakDelayActivity extends BaseActivity {

	private LinearLayout title_back;
	private TextView title_text;
	private ImageView check_image;
	private TextView check_name, check_adress, check_adress_ad, check_phone;
	private TextView check_xuehao, check_break_tv, check_type_tv, tv_time, check_person, check_reason;
	private ImageView iv_img;
	private EditText ed_deal;
	private TextView tv_image;
	private Button common_btn;
	private RequestQueue queue;
	private String delayId;
	/**
	 * Read once in initUI from SpUtils and sent with each submission.
	 */
	private String userId;

	@Override
	public void initUI() {
		setContentView(R.layout.break_delay_activity);
		delayId = getIntent().getStringExtra("delayId");
		userId = SpUtils.getSp(context, "USERID");
		queue = NoHttp.newRequestQueue();
		// Bimp's fields are static and outlive this activity. hander uploads whatever
		// tempSelectBitmap holds, so without this reset a previous selection would be sent with
		// this record.
		Bimp.max = 0;
		Bimp.tempSelectBitmap.clear();
	}

	@Override
	public void initView() {
		title_back = (LinearLayout) findViewById(R.id.title_back);
		title_text = (TextView) findViewById(R.id.title_text);
		check_image = (ImageView) findViewById(R.id.check_image);
		check_name = (TextView) findViewById(R.id.check_name);
		check_adress = (TextView) findViewById(R.id.check_adress);
		check_adress_ad = (TextView) findViewById(R.id.check_adress_ad);
		check_phone = (TextView) findViewById(R.id.check_phone);
		check_xuehao = (TextView) findViewById(R.id.check_xuehao);
		check_break_tv = (TextView) findViewById(R.id.check_break_tv);
		check_type_tv = (TextView) findViewById(R.id.check_type_tv);
		tv_time = (TextView) findViewById(R.id.tv_time);
		check_person = (TextView) findViewById(R.id.check_person);
		check_reason = (TextView) findViewById(R.id.check_reason);
		iv_img = (ImageView) findViewById(R.id.iv_img);
		ed_deal = (EditText) findViewById(R.id.ed_deal);
		tv_image = (TextView) findViewById(R.id.tv_image);
		common_btn = (Button) findViewById(R.id.common_btn);
	}

	@Override
	public void initTitle() {
		title_text.setText("违章处理");
		title_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	public void initData() {
		Request<String> request = NoHttp.createStringRequest(Urls.WEI_DEYLAY_DETAIL, RequestMethod.POST);
		request.add("id", delayId);
		queue.add(1, request, new OnResponseListener<String>() {
			@Override
			public void onStart(int what) {
			}

			@Override
			public void onSucceed(int what, Response<String> response) {
				Log.i("违章详情onSucceed", response.get());
				BreakDeailBean bean = new Gson().fromJson(response.get(), BreakDeailBean.class);
				check_name.setText(bean.studentName);
				check_adress.setText(bean.className);
				check_adress_ad.setText(bean.bedinformation);
				check_phone.setText(bean.studentMobile);
				SetPicImage.setPicBitmap(context, check_image, bean.studentimgUrl);
				check_xuehao.setText(bean.studentCode);
				check_break_tv.setText(bean.peccancyName);
				// Type, brand and power are joined with single spaces; string concatenation prints
				// a null field as the word null.
				check_type_tv.setText(bean.type + " " + bean.brand + " " + bean.power);
				// checkDate, checkPerson and remarks come from the original inspection; the
				// handler's own text is entered in ed_deal.
				tv_time.setText(bean.checkDate);
				check_person.setText(bean.checkPerson);
				check_reason.setText(bean.remarks);
				SetPicImage.setPicBitmap(context, iv_img, bean.forenimgUrl);
			}

			@Override
			public void onFailed(int what, String url, Object tag, Exception exception, int responseCode,
					long networkMillis) {
				ToastUtils.toast(context, "联网失败");
			}

			@Override
			public void onFinish(int what) {
			}
		});
	}

	@Override
	public void initListener() {
		// 从相册选图片，回来后在 onResume 里显示张数
		tv_image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(context, AlbumActivity.class));
			}
		});
		common_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				hander();
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// onResume runs on every return to this screen, including when AlbumActivity closes, so
		// the count is rebuilt from the static list each time. With three photos selected, the
		// label reads 添加图片(3).
		tv_image.setText("添加图片(" + Bimp.tempSelectBitmap.size() + ")");
	}

	/**
	 * 提交处理意见
	 */
	private void hander() {
		String option = ed_deal.getText().toString().trim();
		// Input made only of spaces trims to empty and is rejected before any request is built.
		if (TextUtils.isEmpty(option)) {
			ToastUtils.toast(context, "请输入处理意见");
			return;
		}
		Request<String> request;
		// The selection size decides both the endpoint and whether file parts are added; zero
		// photos sends only the text fields.
		if (Bimp.tempSelectBitmap.size() > 0) {
			request = NoHttp.createStringRequest(Urls.WEI_DEYLAY_Hander, RequestMethod.POST);
			for (int i = 0; i < Bimp.tempSelectBitmap.size(); i++) {
				String path = Bimp.tempSelectBitmap.get(i).getImagePath();
				request.add("f_file[]" + (i + 1), new FileBinary(new File(path)));
			}
		} else {
			request = NoHttp.createStringRequest(Urls.WEI_DEYLAY_Hander2, RequestMethod.POST);
		}
		// These three fields are added after the branch, so both endpoints receive them.
		request.add("id", delayId);
		request.add("userId", userId);
		request.add("handleroption", option);
		queue.add(2, request, new OnResponseListener<String>() {
			@Override
			public void onStart(int what) {
				LoadDialog.show(context);
			}

			@Override
			public void onSucceed(int what, Response<String> response) {
				Log.i("违章处理onSucceed", response.get());
				LoadDialog.dismiss(context);
				HuiFuSuccedBean bean = new Gson().fromJson(response.get(), HuiFuSuccedBean.class);
				ToastUtils.toast(context, bean.errorMessage);
				// errorCode is compared as the string "1". On any other code the message is shown
				// and the screen stays open, with the opinion and the photo selection kept for
				// another try.
				if ("1".equals(bean.errorCode)) {
					// Cleared before finish so the submitted photos are not still selected when
					// another screen reads Bimp.
					Bimp.tempSelectBitmap.clear();
					finish();
				}
			}

			@Override
			public void onFailed(int what, String url, Object tag, Exception exception, int responseCode,
					long networkMillis) {
				ToastUtils.toast(context, "联网失败");
			}

			@Override
			public void onFinish(int what) {
				LoadDialog.dismiss(context);
			}
		});
	}
}
