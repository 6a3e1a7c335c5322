/*
 * Shows a handled violation record, read only. initUI sets the layout, reads the delayId extra and
 * creates the queue. initView and initTitle bind and label the views. initData posts delayId to
 * the violation-detail endpoint; on success it parses a BreakDeailBean and fills in the student
 * details, the violation name, the modify date, the handler, the handler's opinion and two photos.
 * The views must already be bound when initData's callback writes to them.
 */
package byx.hotelmanager_ss.activity;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import byx.hotelmanager_ss.bean.BreakDeailBean;
import byx.hotelmanager_ss.utils.ToastUtils;
import byx.hotelmanager_ss.utils.Urls;
import byx.hotelmanager_ss.view.SetPicImage;

import com.example.hotelmanager_ss.R;
import com.google.gson.Gson;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.OnResponseListener;
import com.yolanda.nohttp.Request;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.RequestQueue;
import com.yolanda.nohttp.Response;

/**
 * 违章已处理详情：一条已处理的违章（delayId），含处理人、处理意见和处理图片。
 */
public class BreakDelaYiActivity extends BaseActivity {

	private TextView title_text;
	private ImageView firstpage_menu;
	private TextView check_xuehao, check_break_tv, tv_time, ed_deal_person, check_reason;
	private TextView check_name, check_adress, check_adress_ad, check_phone;
	private ImageView check_image, iv_img;
	private RequestQueue queue;
	private String delayId;

	@Override
	public void initUI() {
		// setContentView must run before the findViewById calls in initView, or every lookup
		// returns null.
		setContentView(R.layout.activity_wei_comit);
		delayId = getIntent().getStringExtra("delayId");
		queue = NoHttp.newRequestQueue();
	}

	@Override
	public void initView() {
		title_text = (TextView) findViewById(R.id.title_text);
		firstpage_menu = (ImageView) findViewById(R.id.firstpage_menu);
		check_xuehao = (TextView) findViewById(R.id.check_xuehao);
		check_break_tv = (TextView) findViewById(R.id.check_break_tv);
		tv_time = (TextView) findViewById(R.id.tv_time);
		ed_deal_person = (TextView) findViewById(R.id.ed_deal_person);
		check_reason = (TextView) findViewById(R.id.check_reason);
		check_name = (TextView) findViewById(R.id.check_name);
		check_adress = (TextView) findViewById(R.id.check_adress);
		check_adress_ad = (TextView) findViewById(R.id.check_adress_ad);
		check_phone = (TextView) findViewById(R.id.check_phone);
		check_image = (ImageView) findViewById(R.id.check_image);
		iv_img = (ImageView) findViewById(R.id.iv_img);
	}

	@Override
	public void initTitle() {
		title_text.setText("违章详情");
		// The title bar's menu icon is replaced by a back arrow, matching the click handler below
		// that closes the screen.
		firstpage_menu.setImageResource(R.drawable.back);
		LinearLayout title_back = (LinearLayout) findViewById(R.id.title_back);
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
				Log.i("违章已处理详情onSucceed", response.get());
				// Uses the same endpoint and bean as BreakDelayActivity, but shows modifyDate as
				// the time and the handler and handleroption fields where that screen shows the
				// check details.
				BreakDeailBean bean = new Gson().fromJson(response.get(), BreakDeailBean.class);
				check_xuehao.setText(bean.studentCode);
				check_break_tv.setText(bean.peccancyName);
				tv_time.setText(bean.modifyDate);
				ed_deal_person.setText(bean.handler);
				check_reason.setText(bean.handleroption);
				check_name.setText(bean.studentName);
				check_adress.setText(bean.className);
				check_adress_ad.setText(bean.bedinformation);
				check_phone.setText(bean.studentMobile);
				// The two photos come from different URL fields: studentimgUrl goes to check_image
				// and handerimgUrl goes to iv_img.
				SetPicImage.setPicBitmap(context, check_image, bean.studentimgUrl);
				SetPicImage.setPicBitmap(context, iv_img, bean.handerimgUrl);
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

	/**
	 * Nothing to wire here; the back control is set up in initTitle.
	 */
	@Override
	public void initListener() {
	}
}
