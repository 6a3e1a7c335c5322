/*
 * Shows one holiday-stay application in detail. It takes Id and Type from the launching Intent and
 * posts them joined by a comma as applyId. The reply is parsed with Gson into JiaQlxDetailBean and
 * fills the student and application fields, plus the avatar through Glide. It also lists the
 * approval steps up to and including the first rejected one. newList is filled in the response
 * handler and read by Myadapter. The load dialog is opened in onStart and dismissed on success,
 * failure and finish.
 */
package byx.hotelmanager_ss.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import byx.hotelmanager_ss.bean.JiaQlxDetailBean;
import byx.hotelmanager_ss.bean.JiaQlxDetailBean.Steplist;
import byx.hotelmanager_ss.utils.RoundImageView;
import byx.hotelmanager_ss.utils.ToastUtils;
import byx.hotelmanager_ss.utils.Urls;
import byx.hotelmanager_ss.view.LoadDialog;
import byx.hotelmanager_ss.view.MyListView;

import com.bumptech.glide.Glide;
import com.example.hotelmanager_ss.R;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.OnResponseListener;
import com.yolanda.nohttp.Request;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.RequestQueue;
import com.yolanda.nohttp.Response;

import java.util.ArrayList;
import java.util.List;

public class JiaQilxDetailsActivity extends Activity {

	private LinearLayout back;
	private TextView title_text;
	/**
	 * Holds only the steps to display. It starts empty and is appended to once per successful
	 * reply, and Myadapter reads its size and items.
	 */
	private List<Steplist> newList = new ArrayList<Steplist>();
private List<Steplist> stepList;
	private Context context;
	private String Id;
	private String Type;

	private RoundImageView election_image;
	private TextView tv_xuehao, tv_sex, tv_name, tv_yx, tv_zy, tv_bj, tv_bed;
	private TextView tv_jiaqi, tv_start_time, tv_end_time, tv_outinto;
	private TextView tv_reason, tv_apply_time;
	private MyListView elsetion_list;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		context = this;
		setContentView(R.layout.details_jiaqlx);
		Intent intent = getIntent();
		// For example, Id "12" and Type "3" are posted as applyId "12,3". A missing extra is
		// concatenated as the text "null".
		Id = intent.getStringExtra("Id");
		Type = intent.getStringExtra("Type");
		initView();
		initTitle();
		initData();
	}

	private void initView() {
		title_text = (TextView) findViewById(R.id.title_text);
		back = (LinearLayout) findViewById(R.id.title_back);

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
		elsetion_list = (MyListView) findViewById(R.id.elsetion_list);
	}

	private void initTitle() {
		title_text.setText("假期留校详情");
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	
	
	private void initData() {
		// A new queue is made on each call; 8 below is the request's what code passed back to
		// every callback.
		RequestQueue queue = NoHttp.newRequestQueue();
		String url = Urls.MEFAQI_DETAILS;
		Request<String> request = NoHttp.createStringRequest(url,
				RequestMethod.POST);
		request.add("applyId", Id + "," + Type);
		queue.add(8, request, new OnResponseListener<String>() {
			@Override
			public void onStart(int what) {
				LoadDialog.show(context);
			}

			@Override
			public void onSucceed(int what, Response<String> response) {
				LoadDialog.dismiss(context);
				Log.i("onSucceed假期留校===", response.get());
				Gson gson = new Gson();
				JiaQlxDetailBean detailBean;
				try {
					// An unparseable body is caught and turned into null, and Gson also returns
					// null for an empty body. The method then returns with the views left
					// unfilled.
					detailBean = gson.fromJson(response.get(), JiaQlxDetailBean.class);
				} catch (JsonParseException e) {
					detailBean = null;
				}
				if (detailBean == null) {
					return;
				}
				//提取有用数据。显示已驳回之前必须隐藏之后其他数据。所以保留之前数据，记录之后删除
				 stepList = detailBean.stepList;
					// A reply without stepList makes stepList null, and this loop is then skipped.
					for (int i = 0; stepList != null && i < stepList.size(); i++) {
						Steplist lit = stepList.get(i);
						newList.add(lit);
						// The rejected step is added before the break, so it is shown. For
						// example, states [已通过, 已驳回, 待审核] give newList the first two.
						if("已驳回".equals(lit.state)){
							break;
						}
					}
					
				// The adapter is attached only after newList is complete, so getCount sees the
				// final size.
				Myadapter myadapter = new Myadapter();
				elsetion_list.setAdapter(myadapter);
				tv_xuehao.setText(detailBean.sId);
				tv_sex.setText(detailBean.s_sex);
				tv_name.setText(detailBean.studentName);
				tv_yx.setText(detailBean.yxName);
				tv_zy.setText(detailBean.zyName);
				tv_bj.setText(detailBean.bjName);
				tv_bed.setText(detailBean.bedinfo);
				tv_jiaqi.setText(detailBean.holidayName);
				tv_start_time.setText(detailBean.startDate);
				tv_end_time.setText(detailBean.endDate);
				tv_outinto.setText(detailBean.enterCard);
				tv_reason.setText(detailBean.applyResource);
				tv_apply_time.setText(detailBean.applyTime);
				// 展示头像
				Glide.with(context).load(detailBean.imgUrl)
						.into(election_image);
			}

			@Override
			public void onFailed(int what, String url, Object tag,
					Exception exception, int responseCode, long networkMillis) {
				ToastUtils.toast(context, "联网失败");
				LoadDialog.dismiss(context);
			}

			@Override
			public void onFinish(int what) {
				LoadDialog.dismiss(context);
			}
		});
	}

	/**
	 * Each row shows a step's roleName and state from newList. getItem returns the position, not
	 * the step.
	 */
	class Myadapter extends BaseAdapter {

		@Override
		public int getCount() {
			return newList.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHoler holer;
			// A new row inflates the layout and keeps its holder in the tag. A recycled row reuses
			// the holder and only has its texts replaced.
			if (convertView == null) {
				convertView = View.inflate(context,
						R.layout.list_item_jqdetails, null);
				holer = new ViewHoler();
				holer.tv_name = (TextView) convertView
						.findViewById(R.id.tv_name);
				holer.tv_type = (TextView) convertView
						.findViewById(R.id.tv_type);
				convertView.setTag(holer);
			} else {
				holer = (ViewHoler) convertView.getTag();
			}
			Steplist steplists = newList.get(position);
			holer.tv_name.setText(steplists.roleName);
			holer.tv_type.setText(steplists.state);
			return convertView;
		}

		class ViewHoler {
			public TextView tv_name;
			public TextView tv_type;
		}

	}
}
