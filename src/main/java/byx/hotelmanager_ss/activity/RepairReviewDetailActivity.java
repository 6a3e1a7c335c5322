/*
 * Shows the details of one repair request passed in through the launching Intent, and lets the
 * reviewer approve or reject it. onCreate runs initView, then initTitle, then initData. initView
 * binds the views, reads the Intent and creates the Volley queue and the row adapter. initTitle
 * wires the back control and the two review buttons to those views. initData fetches the JSON list
 * from the ReviewBean's url, parses it with Gson into details, and attaches MyAdapter. Each row
 * shows one ReviewDetailsBean and nests a grid of that entry's repair images. agree and disagree
 * each POST the repair id, the stored user id and the typed text, then return to
 * RepairlistActivity.
 */
package byx.hotelmanager_ss.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import byx.hotelmanager_ss.adapter.DefaultListBaseAdapter;
import byx.hotelmanager_ss.bean.ReviewBean;
import byx.hotelmanager_ss.bean.ReviewDetailsBean;
import byx.hotelmanager_ss.bean.ReviewDetailsBean.Repairq;
import byx.hotelmanager_ss.utils.ToastUtls;
import byx.hotelmanager_ss.utils.Urls;
import byx.hotelmanager_ss.view.MyGridView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.example.hotelmanager_ss.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RepairReviewDetailActivity extends Activity {
	private ReviewBean review_bean;
	private Button review_btn_agree;
	private Button review_btn_disagree;
	private EditText review_option;// 审核不通过的原因
	private LinearLayout review_option_lin;
	private LinearLayout review_btns_lin;
	private Context context;
	private ListView listview;
	private TextView repair_num;
	/**
	 * Assigned in initView and read in initData, so initView must run first or
	 * getSerializableExtra would be called on null.
	 */
	private Intent intent = null;
	private MyAdapter adapter;
	private LinearLayout back;
	private TextView title_text;

	/**
	 * Starts empty so getCount reports 0 before any response arrives; initData replaces the whole
	 * list with the parsed result rather than adding to it.
	 */
	private ArrayList<ReviewDetailsBean> details = new ArrayList<ReviewDetailsBean>();
	private RequestQueue queue;
	/**
	 * id and userid2 are filled by agree, and userid by disagree. Their getParams overrides read
	 * them when Volley builds the request body.
	 */
	private String id ;
	private String userid ;
	private String userid2 ;
	/**
	 * Set from the option box by both buttons just before sending, so the approve request also
	 * carries whatever text is typed there. After trim it can be an empty string.
	 */
	private String disagreeReson ;
	boolean isCheck = false;
	boolean isDisAgress = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// requestWindowFeature has to come before setContentView, or Android throws when the
		// content has already been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.repairlist_details_activity);
		context = this;
		initView();
		initTitle();
		
		initData();
	}
	private void initTitle() {
		title_text.setText("报修流程");
		// Going back starts a fresh RepairlistActivity and finishes this one, rather than only
		// popping this screen off the stack.
		back.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,RepairlistActivity.class);
				startActivity(intent);
				finish();
			}
		});
		review_btn_agree.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// 通过 
				disagreeReson = review_option.getText().toString().trim();
				agree();
			}
		});
		
		review_btn_disagree.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Reading the box at click time means edits made after opening the screen are the
				// ones that get sent.
				disagreeReson = review_option.getText().toString().trim();
				disagree();
			}
		});
	}
	public void initView() 
		{
			back = (LinearLayout) findViewById(R.id.back);
			title_text = (TextView) findViewById(R.id.title_text);
			listview = (ListView) findViewById(R.id.pager_repairlist_listview);
			repair_num = (TextView) findViewById(R.id.repair_details);
			review_option_lin = (LinearLayout) findViewById(R.id.review_option_lin);
			review_btns_lin = (LinearLayout) findViewById(R.id.review_btns_lin);
			review_option = (EditText) findViewById(R.id.review_option);
			review_btn_agree = (Button) findViewById(R.id.review_btn_agree);
			review_btn_disagree = (Button) findViewById(R.id.review_btn_disagree);
			// The activity-level review box and buttons are forced visible here, while getView
			// hides the same-named controls inside each list row, so only one set of controls
			// shows.
			review_option_lin.setVisibility(View.VISIBLE);
			review_btns_lin.setVisibility(View.VISIBLE);
			intent = getIntent();
			// If the extra is absent, getStringExtra gives null and the concatenation shows the
			// literal text null after the label.
			String document_number = intent.getStringExtra("document_number");
			repair_num.setText("报修编号："+document_number);
			queue = Volley.newRequestQueue(this);
			adapter = new MyAdapter();

	}

	public void initData() {
		// The ReviewBean from extra "review" supplies both the detail url fetched below and the id
		// sent when approving or rejecting.
		review_bean = (ReviewBean) intent.getSerializableExtra("review");
		Log.i("review_bean.url", "review_bean.url:"+review_bean.url);
		// With no method argument, Volley's StringRequest issues a GET. The response is handed to
		// the listener on the main thread, so the list can be touched directly.
		StringRequest request = new StringRequest(review_bean.url	// 审核页面
				, new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						Gson gson = new Gson();
						details = gson.fromJson(response,
								new TypeToken<List<ReviewDetailsBean>>() {
								}.getType());
						// The adapter is attached only when at least one entry was parsed; an
						// empty JSON array leaves the list with no adapter and nothing shown.
						if (details.size() > 0) {
							listview.setAdapter(adapter);
						} 
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						// On failure, details keeps its earlier contents and only a toast is
						// shown.
						ToastUtls.Toast(RepairReviewDetailActivity.this, "获取网络失败");
					}
				});
		queue.add(request);

	}

	// 同意
	private void agree() {
		SharedPreferences sp2 = getSharedPreferences("userid", Context.MODE_PRIVATE);

		// The user id comes from the "userid" preferences file under key USERID, and is null if it
		// was never stored.
		userid2 = sp2.getString("USERID", null);
		id = review_bean.id;
		String agreenUrl = Urls.PASS_REPAIR+userid2+"&lrepairid="+id;
		
		// The parameters are not in the URL; Volley sends the map from getParams as a form-encoded
		// POST body.
		StringRequest request = new StringRequest(Request.Method.POST, Urls.PASS_REPAIR, 
				new Listener<String>() {

					@Override
					public void onResponse(String response) {
						ToastUtls.Toast(context, "成功");
						Intent intent = new Intent(context,RepairlistActivity.class);
						context.startActivity(intent);
						// Success, whatever the response text, returns to the repair list and
						// closes this screen, so the request is not submitted twice from here.
						finish();
					}
		}, new Response.ErrorListener() {
			
			@Override
			public void onErrorResponse(VolleyError error) {
				error.printStackTrace();
				Log.i("转单提交", "转单提交联网失败");
				ToastUtls.Toast(context, "联网失败");
			}
		})
		{
			
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				// Built when Volley prepares the body, so it uses the field values from the moment
				// agree ran.
				Map<String,String> parmas = new HashMap<String, String>();
				parmas.put("lrepairid", id);
				parmas.put("userId", userid2);
				parmas.put("shenhereson", disagreeReson);
				
				Log.i("lrepairid", "lrepairid:"+id);
				Log.i("userId", "userId:"+userid2);
				Log.i("depart", "returnReason:"+disagreeReson);
				return parmas;
			}
		};
		queue.add(request);
	
	}

	// 不同意
	private void disagree() {
		// Same preferences lookup as agree, but stored in the separate userid field.
		SharedPreferences sp1 = getSharedPreferences("userid", Context.MODE_PRIVATE);

		userid = sp1.getString("USERID", null);
		String repairid = review_bean.id;
		String agressUrl = Urls.NOT_Agree_REPAIR+userid+"&lrepairid="+repairid+"&shenhereson="+disagreeReson;
		Log.i("url", "agressUrl:"+agressUrl);
		StringRequest request = new StringRequest(Request.Method.POST, Urls.NOT_Agree_REPAIR, 
				new Listener<String>() {

					@Override
					public void onResponse(String response) {
						ToastUtls.Toast(context, "成功");
						Intent intent = new Intent(context,RepairlistActivity.class);
						context.startActivity(intent);
						finish();
					}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				error.printStackTrace();
				Log.i("转单提交", "转单提交联网失败");
				ToastUtls.Toast(context, "联网失败");
			}
		})
		{
			
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String,String> parmas = new HashMap<String, String>();
				// Reads the repair id straight from review_bean instead of a copied field.
				parmas.put("lrepairid", review_bean.id);
				parmas.put("userId", userid);
				parmas.put("shenhereson", disagreeReson);
				Log.i("lrepairid", "lrepairid:"+review_bean.id);
				Log.i("userId", "userId:"+userid);
				Log.i("depart", "returnReason:"+disagreeReson);
				return parmas;
			}
		};
		queue.add(request);
		
		
	}

	/**
	 * Caches one row's views in the row's tag, so a recycled row skips the findViewById calls. It
	 * includes the review controls because the row layout contains its own copies.
	 */
	public class ViewHolder {
		private TextView vh_tv_1;
		private TextView vh_tv_2;
		private TextView vh_tv_3;
		private TextView vh_tv_4;
		private TextView vh_tv_5;
		private TextView vh_tv_6;
		private TextView rev_tv_lou;
		private EditText vh_review_option;
		private LinearLayout vh_review_option_Lin;
		private Button review_btn_disagree;
		private LinearLayout vh_review_btns_Lin;
		private Button review_btn_agree;
		MyGridView myGridView;
	}

	/**
	 * Reads the outer details list directly, so whatever list initData last stored is what the
	 * rows show.
	 */
	public class MyAdapter extends BaseAdapter {
		private ViewHolder mholder;
		@Override
		public int getCount() {
			// One row per parsed entry; each row renders the entry at its own position.
			return details.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View contentView, ViewGroup parent) {
			ViewHolder holder = null;
			// A row is inflated only when ListView offers no recycled view; otherwise the holder
			// saved in the tag is reused.
			if (contentView == null) {
				contentView = View.inflate(RepairReviewDetailActivity.this,
						R.layout.review_details_item, null);
				holder = new ViewHolder();
				holder.vh_tv_1 = (TextView) contentView.findViewById(R.id.rev_tv_1);
				holder.vh_tv_2 = (TextView) contentView.findViewById(R.id.rev_tv_2);
				holder.vh_tv_3 = (TextView) contentView.findViewById(R.id.rev_tv_3);
				holder.vh_tv_4 = (TextView) contentView.findViewById(R.id.rev_tv_4);
				holder.vh_tv_5 = (TextView) contentView.findViewById(R.id.rev_tv_5);
				holder.vh_tv_6 = (TextView) contentView.findViewById(R.id.rev_tv_6);
				holder.rev_tv_lou = (TextView) contentView.findViewById(R.id.rev_tv_lou);
				holder.myGridView = (MyGridView) contentView.findViewById(R.id.hotle_stay_dormitory);
				holder.vh_review_option_Lin = (LinearLayout) contentView.findViewById(R.id.review_option_lin);
				holder.vh_review_btns_Lin = (LinearLayout) contentView.findViewById(R.id.review_btns_lin);
				holder.vh_review_option = (EditText) contentView.findViewById(R.id.review_option);
				holder.review_btn_disagree = (Button) contentView.findViewById(R.id.review_btn_disagree);
				holder.review_btn_agree = (Button) contentView.findViewById(R.id.review_btn_agree);
				contentView.setTag(holder);
			} else {
				holder = (ViewHolder) contentView.getTag();
			}
			getViewHolder(holder);
			// The first line is a fixed label; the other texts come from the entry at this
			// position.
			holder.vh_tv_1.setText("申报");
			// position is always below details.size(), which getCount reports.
			holder.vh_tv_2.setText(details.get(position).date);
			holder.vh_tv_3.setText("报修人：" + details.get(position).applyPerson);
			holder.vh_tv_4.setText("报修区域：" + details.get(position).areaName);
			holder.vh_tv_5.setText("报修地址：" + details.get(position).address);
			holder.vh_tv_6.setText("报修内容：" + details.get(position).description_img);
			holder.rev_tv_lou.setText("报修楼宇：" + details.get(position).buildingName);
			// Visibility is set on every bind because a recycled row may carry state from earlier
			// use.
			holder.vh_tv_2.setVisibility(View.VISIBLE);
			holder.vh_tv_3.setVisibility(View.VISIBLE);
			holder.vh_tv_4.setVisibility(View.VISIBLE);
			holder.vh_tv_5.setVisibility(View.VISIBLE);
			holder.vh_tv_6.setVisibility(View.VISIBLE);
			holder.rev_tv_lou.setVisibility(View.VISIBLE);
			
			// The row's own review box and buttons are hidden so the activity-level controls are
			// the only ones used.
			holder.vh_review_option_Lin.setVisibility(View.GONE);
			holder.vh_review_btns_Lin.setVisibility(View.GONE);
			// A new grid adapter is built on every bind, from this row's repairQ list.
			MyGridViewAdaper adapter = new MyGridViewAdaper(details.get(position).repairQ);
				holder.myGridView.setAdapter(adapter);
			return contentView;
		}
		private void getViewHolder(ViewHolder holder) {
			mholder = holder;
			
		}
	}
	
	/**
	 * Grid adapter over one entry's Repairq list. The list goes to DefaultListBaseAdapter and is
	 * also kept here, typed, for reading imgUrl.
	 */
	public class MyGridViewAdaper extends DefaultListBaseAdapter {

		private List<Repairq> repairs;

		public MyGridViewAdaper(List datas) {
			super(datas);
			// The raw List is assigned unchecked, so the elements are assumed to be Repairq when
			// get(position).imgUrl is read.
			repairs = datas;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			GridViewHoler gvh ;
			if (convertView == null) {
				gvh = new GridViewHoler();
				convertView = View.inflate(context, R.layout.grid_adapter_list, null);
				gvh.image = (ImageView) convertView.findViewById(R.id.grid_list);
				convertView.setTag(gvh);
			}else {
				gvh = (GridViewHoler) convertView.getTag();
			}
			// The options are rebuilt on every cell bind. RGB_565 stores 2 bytes per pixel instead
			// of 4 for ARGB_8888, so a 100 by 100 image takes 20,000 bytes in the memory cache
			// instead of 40,000.
			DisplayImageOptions options = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.i_loading) // 加载图片时的图片
			.showImageForEmptyUri(R.drawable.i_error) // 没有图片资源时的默认图片
			.cacheInMemory(true) // 加载到内存
			.bitmapConfig(Bitmap.Config.RGB_565)
			.displayer(new RoundedBitmapDisplayer(20)) // 设置时候显示圆角图片
			.build();
			// The image comes from the list handed to the constructor, so position stays within
			// its size.
			ImageLoader.getInstance().displayImage(repairs.get(position).imgUrl,gvh.image, options);
			return convertView;
		}
	}
	
	/**
	 * Holds the single ImageView of a grid cell so recycled cells skip the lookup.
	 */
	class GridViewHoler {
		ImageView image;
	}
	/* 点击返回键懂返回报修列表 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 拦截BACK键
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back opens the repair list and finishes this screen, the same as the title-bar back
			// control; the key event is still passed to super afterwards.
			Intent intent = new Intent(context, RepairlistActivity.class);
			startActivity(intent);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
}
