/*
 * Shows the step-by-step history of one repair request and lets the user submit a written reason
 * to return it. onCreate wires the views, then the listeners, then loads data: initData fetches a
 * JSON list of ReturnDetailsBean entries from the address carried by the "return" extra and, once
 * that list is non-empty, attaches MyAdapter to the ListView. MyAdapter picks each row's labels
 * and visible fields from the entry's type string, and two nested grid adapters load that entry's
 * images through the Universal Image Loader. The return button sends the reason through retrun();
 * a successful send, the back view and the back key each start RepairlistActivity and finish this
 * screen. The details list, return_bean and userid are shared state, filled before the adapters
 * and retrun() read them.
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
import byx.hotelmanager_ss.bean.ReturnBean;
import byx.hotelmanager_ss.bean.ReturnDetailsBean;
import byx.hotelmanager_ss.bean.ReviewBean;
import byx.hotelmanager_ss.utils.ToastUtls;
import byx.hotelmanager_ss.utils.Urls;
import byx.hotelmanager_ss.view.MyGridView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.Response.ErrorListener;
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

public class RepairReturnDetailActivity extends Activity{
	private LinearLayout back;
	private TextView title_text;
	private ListView listview;
	private TextView repair_num;
	private RequestQueue queue;
	
	private LinearLayout return_option_lin;
	private EditText return_option;
	private Button return_btn;
	/**
	 * Trimmed text of return_option, set by the button listener just before retrun() runs;
	 * retrun() and its getParams both read it from here.
	 */
	private String returnReason;
	
	private Context context;
	private Intent intent = null;
	/**
	 * Starts empty so getCount returns 0 before any data arrives; onResponse replaces the whole
	 * list with the parsed result rather than adding to it.
	 */
	private ArrayList<ReturnDetailsBean> details = new ArrayList<ReturnDetailsBean>();
	private MyAdapter adapter;
	private String intent_action;
	/**
	 * Serializable extra "return"; it must be present, because initData dereferences its url and
	 * retrun() its id.
	 */
	private ReturnBean return_bean;
	private ReviewBean review_bean;
	private String userid;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, since Android rejects window feature requests once
		// content has been added.
		this.requestWindowFeature( Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.repairlist_details_activity);
		context = this;
		// The order matters: initView finds the views that initListener uses and creates the
		// intent, queue and adapter that initData needs.
		initView();
		initListener();
		initData();
	}

	private void initListener() {
		title_text.setText("报修流程");
		back.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				
				// Starts a new list screen instead of only popping this one, then finishes this
				// activity so it is not left on the stack.
				Intent intent = new Intent(context, RepairlistActivity.class);
				startActivity(intent);
				finish();
				
			}
		});
		return_btn.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				
				// An empty box yields an empty string, which is still passed on to retrun() as the
				// reason.
				returnReason = return_option.getText().toString().trim();
				Log.i("returnReason","returnReason:"+returnReason);
				retrun();
			}
		});
	}

	public void initView() {
		back = (LinearLayout) findViewById(R.id.back);
		title_text = (TextView) findViewById(R.id.title_text);
		listview = (ListView) findViewById(R.id.pager_repairlist_listview);
		repair_num = (TextView) findViewById(R.id.repair_details);
		return_option_lin = (LinearLayout) findViewById(R.id.return_option_lin);
		return_option = (EditText) findViewById(R.id.return_option);
		return_btn = (Button) findViewById(R.id.return_btn);
		// The return form in the activity layout is shown here; the copies of the same views
		// inside each list row are hidden by getView.
		return_option_lin.setVisibility(View.VISIBLE);
		return_btn.setVisibility(View.VISIBLE);
		
		
		intent = getIntent();
		// If the extra is absent, getStringExtra returns null and the concatenation shows the text
		// "null" after the label.
		String document_number = intent.getStringExtra("document_number");
		repair_num.setText("报修编号："+document_number);
		// One queue per activity, used by both the detail fetch and the return submission.
		queue = Volley.newRequestQueue(this);
		// Created now but attached to the ListView only after a non-empty response arrives.
		adapter = new MyAdapter();
	}
	public void initData() {
		
		
		// The row the pager passes under "return" holds the address of its process, with the user
		// id appended as a query parameter. userid is read here from the same preferences that
		// retrun() reads.
		return_bean = (ReturnBean) intent.getSerializableExtra("return");
		userid = getSharedPreferences("userid", 0).getString("USERID", null);
		String url = return_bean.url+"&userId="+userid;
		// This constructor, with only a URL, sends a GET request.
		StringRequest request = new StringRequest(url, new Listener<String>() {
			@Override
			public void onResponse(String response) {

				Gson gson = new Gson();	
				// The TypeToken keeps the generic element type, so Gson builds ReturnDetailsBean
				// objects instead of generic maps.
				details =  gson.fromJson(response, new TypeToken<List<ReturnDetailsBean>>(){}.getType());
				// With an empty list no adapter is attached, so the ListView stays blank with no
				// message.
				if (details.size() > 0) {
					Log.i("address","details.get(0).address:"+details.get(0).address);
					listview.setAdapter(adapter);
				}

			}
		}, new ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// On failure only a toast is shown; details stays as it was and the list is not
				// filled.
				ToastUtls.Toast(RepairReturnDetailActivity.this, "获取网络失败");
			}
		});
		queue.add(request);
		
	}
	/**
	 * 申请单点击按钮提交转单信息
	 * 
	 */
	private void retrun() {
		SharedPreferences spf = getSharedPreferences("userid", 0);
		// USERID is read again from the "userid" preferences file; if the key is missing the value
		// is null and appears as "null" in the logged URL.
		userid = spf.getString("USERID", null);

		// This concatenated URL is only written to the log; the request below posts to
		// Urls.NOT_Return_REPAIR and carries the same three values as form fields.
		String url = Urls.NOT_Return_REPAIR+userid+"&lrepairid="+return_bean.id+"&huifangreson="+returnReason;
		Log.i("url", "rtrunurl:"+url);
		// With Method.POST, Volley builds the request body from the map returned by getParams.
		StringRequest request = new StringRequest(Method.POST	, Urls.NOT_Return_REPAIR, new Listener<String>() {

			@Override
			public void onResponse(String response) {
				// Any successful HTTP response counts as success here; the response body is not
				// examined.
				ToastUtls.Toast(context, "成功");
				Intent intent = new Intent(context,RepairlistActivity.class);
				startActivity(intent);
				finish();
			}
		}, new ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				error.printStackTrace();
				Log.i("转单提交", "转单提交联网失败");
				ToastUtls.Toast(context, "联网失败");
			}
		}) {	
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
					Map<String,String> parmas = new HashMap<String, String>();
					parmas.put("lrepairid", return_bean.id);
					parmas.put("userId", userid);
					parmas.put("huifangreson", returnReason);
					Log.i("lrepairid","lrepairid:"+return_bean.id);
					Log.i("userId","userId:"+userid);
					Log.i("depart","returnReason:"+returnReason);
					return parmas;
			}
		};
		
		queue.add(request);
	}

	/**
	 * Row count follows details.size(); getItem returns null and getItemId returns 0 for every
	 * position, so rows are told apart only by position.
	 */
	public class MyAdapter extends BaseAdapter{
			
		@Override
		public int getCount() {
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
		public View getView(final int position, View convertView, ViewGroup parent) {
			
			// Holder pattern: a new row is inflated once and its views are cached in the tag; a
			// recycled convertView reuses the cached lookups.
			ViewHolder holder = null;
			if (convertView == null) {
				convertView = View.inflate(RepairReturnDetailActivity.this, R.layout.return_details_item, null);
				holder = new ViewHolder();
				holder.vh_tv_1 = (TextView)convertView.findViewById(R.id.ret_tv_1);
				holder.vh_tv_2 = (TextView)convertView.findViewById(R.id.ret_tv_2);
				holder.vh_tv_3 = (TextView)convertView.findViewById(R.id.ret_tv_3);
				holder.vh_tv_4 = (TextView)convertView.findViewById(R.id.ret_tv_4);
				holder.vh_tv_5 = (TextView)convertView.findViewById(R.id.ret_tv_5);
				holder.vh_tv_6 = (TextView)convertView.findViewById(R.id.ret_tv_6);
				holder.ret_tv_lou = (TextView)convertView.findViewById(R.id.ret_tv_lou);
				holder.myGridView = (MyGridView)convertView.findViewById(R.id.hotle_stay_dormitory);
				holder.vh_return_option_Lin = (LinearLayout) convertView.findViewById(R.id.return_option_lin);
				holder.vh_return_btn = (Button) convertView.findViewById(R.id.return_btn);
				holder.vh_return_option = (EditText) convertView.findViewById(R.id.return_option);
				
				convertView.setTag(holder);
			}else {
				holder = (ViewHolder) convertView.getTag();
			}
			getViewHolder(holder);
			// The entry's type string picks the layout; a recycled row keeps whatever text, size,
			// margins and visibilities its previous type set, which is why each branch sets the
			// visibilities it relies on.
			if(details.get(position).type.equals("未审核")){
				holder.vh_tv_1.setText("申报");
				holder.vh_tv_2.setText(details.get(position).date);
				holder.vh_tv_3.setText("报修人："+details.get(position).applyPerson);
				holder.vh_tv_4.setText("报修区域："+ details.get(position).areaName);
				holder.vh_tv_5.setText("报修地址："+details.get(position).address);
				holder.vh_tv_6.setText("报修内容："+details.get(position).description_img);
				holder.ret_tv_lou.setText("报修楼宇："+details.get(position).buildingName);
				holder.vh_tv_3.setVisibility(View.VISIBLE);
				holder.vh_tv_4.setVisibility(View.VISIBLE);
				holder.vh_tv_5.setVisibility(View.VISIBLE);
				holder.vh_tv_6.setVisibility(View.VISIBLE);
				holder.ret_tv_lou.setVisibility(View.VISIBLE);
				holder.vh_return_option_Lin.setVisibility(View.GONE);
				holder.vh_return_btn.setVisibility(View.GONE);
				holder.myGridView.setVisibility(View.VISIBLE);
			
				// The grid is built from the first entry's repairQ list, whatever this row's
				// position; MyGridViewAdaper.getView reads from that same list.
				MyGridViewAdaper adapter = new MyGridViewAdaper(details.get(0).repairQ);
				holder.myGridView.setAdapter(adapter);
			}else if(details.get(position).type.equals("已审核")){
				holder.vh_tv_1.setText("审核");
				holder.vh_tv_2.setText(details.get(position).date);
				holder.vh_tv_3.setText("审核人："+details.get(position).person);
				holder.vh_tv_4.setText("审核意见："+ details.get(position).audit_opinion);
				holder.vh_tv_5.setText("响应时间："+details.get(position).response);
				holder.vh_tv_3.setVisibility(View.VISIBLE);
				holder.vh_tv_4.setVisibility(View.VISIBLE);
				holder.vh_tv_5.setVisibility(View.VISIBLE);
				holder.vh_tv_6.setVisibility(View.GONE);
				holder.ret_tv_lou.setVisibility(View.GONE);
				holder.vh_return_option_Lin.setVisibility(View.GONE);
				holder.vh_return_btn.setVisibility(View.GONE);
				holder.myGridView.setVisibility(View.GONE);
			}else if(details.get(position).type.equals("已派工")){
				holder.vh_tv_1.setText("派工");
				holder.vh_tv_2.setText(details.get(position).date);
				holder.vh_tv_3.setText("派工人："+details.get(position).person);
				holder.vh_tv_4.setText("维修工："+ details.get(position).workerName);
				holder.vh_tv_5.setText("维修工电话："+details.get(position).telephone);
				holder.vh_tv_6.setText("响应时间："+details.get(position).response);
				holder.myGridView.setVisibility(View.GONE);
				holder.vh_tv_3.setVisibility(View.VISIBLE);
				holder.vh_tv_4.setVisibility(View.VISIBLE);
				holder.vh_tv_5.setVisibility(View.VISIBLE);
				holder.vh_tv_6.setVisibility(View.VISIBLE);
				holder.ret_tv_lou.setVisibility(View.GONE);
				holder.vh_return_option_Lin.setVisibility(View.GONE);
				holder.vh_return_btn.setVisibility(View.GONE);
			}else if(details.get(position).type.equals("已转单")){
				holder.vh_tv_1.setText("转单");
				holder.vh_tv_2.setText(details.get(position).date);
				holder.vh_tv_3.setText("转单人："+details.get(position).person);
				holder.vh_tv_4.setText("转单原因："+ details.get(position).reson);
				holder.vh_tv_3.setVisibility(View.VISIBLE);
				holder.vh_tv_4.setVisibility(View.VISIBLE);
				// Text size is set in scaled pixels, and the bottom margin of 40 is in raw pixels;
				// the cast requires the row's parent of vh_tv_4 to be a LinearLayout, or it throws
				// ClassCastException.
				holder.vh_tv_4.setTextSize(11);
				   LinearLayout.LayoutParams mParams = (LinearLayout.LayoutParams)holder.vh_tv_4.getLayoutParams();
				   mParams.setMargins(0,0,0,40);
				   holder.vh_tv_4.setLayoutParams(mParams);
				holder.myGridView.setVisibility(View.GONE);
				holder.vh_tv_5.setVisibility(View.GONE);
				holder.vh_tv_6.setVisibility(View.GONE);
				holder.vh_return_option_Lin.setVisibility(View.GONE);
				holder.vh_return_btn.setVisibility(View.GONE);
			}else if(details.get(position).type.equals("挂起")){
				holder.vh_tv_1.setText("挂起");
				holder.vh_tv_2.setText(details.get(position).date);
				holder.vh_tv_3.setText("挂起人："+details.get(position).person);
				holder.vh_tv_4.setText("挂起原因："+ details.get(position).reson);
				holder.vh_tv_4.setTextSize(11);
				   LinearLayout.LayoutParams mParams = (LinearLayout.LayoutParams)holder.vh_tv_4.getLayoutParams();
				   mParams.setMargins(0,0,0,40);
				   holder.vh_tv_4.setLayoutParams(mParams);
				holder.myGridView.setVisibility(View.GONE);
				holder.vh_tv_3.setVisibility(View.VISIBLE);
				holder.vh_tv_4.setVisibility(View.VISIBLE);
				holder.vh_tv_5.setVisibility(View.GONE);
				holder.vh_tv_6.setVisibility(View.GONE);
				holder.ret_tv_lou.setVisibility(View.GONE);
				holder.vh_return_option_Lin.setVisibility(View.GONE);
				holder.vh_return_btn.setVisibility(View.GONE);
			}else if(details.get(position).type.equals("驳回")){
				holder.vh_tv_1.setText("驳回");
				holder.vh_tv_2.setText(details.get(position).date);
				holder.vh_tv_3.setText("驳回人："+details.get(position).person);
				holder.vh_tv_4.setText("驳回原因："+ details.get(position).reson);
				holder.myGridView.setVisibility(View.GONE);
				holder.vh_tv_4.setTextSize(11);
				   LinearLayout.LayoutParams mParams = (LinearLayout.LayoutParams)holder.vh_tv_4.getLayoutParams();
				   mParams.setMargins(0,0,0,40);
				   holder.vh_tv_4.setLayoutParams(mParams);
				   holder.vh_tv_3.setVisibility(View.VISIBLE);
					holder.vh_tv_4.setVisibility(View.VISIBLE);
					holder.vh_tv_5.setVisibility(View.GONE);
					holder.vh_tv_6.setVisibility(View.GONE);
					holder.ret_tv_lou.setVisibility(View.GONE);
					holder.vh_return_option_Lin.setVisibility(View.GONE);
					holder.vh_return_btn.setVisibility(View.GONE);
			} else{
				holder.vh_tv_1.setText("完工");
				holder.vh_tv_2.setText(details.get(position).date);
				holder.vh_tv_3.setText("完工人："+details.get(position).workerName);
				holder.vh_tv_4.setText("响应时间："+ details.get(position).response);
				holder.vh_tv_5.setText("维修用料："+details.get(position).wuliao);
				holder.vh_tv_6.setText("工时费："+details.get(position).gongshi);
					holder.vh_tv_3.setVisibility(View.VISIBLE);
					holder.vh_tv_4.setVisibility(View.VISIBLE);
					holder.vh_tv_5.setVisibility(View.VISIBLE);
					holder.vh_tv_6.setVisibility(View.VISIBLE);
					holder.ret_tv_lou.setVisibility(View.GONE);
					holder.vh_return_option_Lin.setVisibility(View.GONE);
					holder.vh_return_btn.setVisibility(View.GONE);
					holder.myGridView.setVisibility(View.VISIBLE);

					// Unlike the first grid branch, this one passes the row's own list, so each
					// completed row shows its own images.
					MyGridViewAdaper1 adapter = new MyGridViewAdaper1(details.get(position).repairH);
					holder.myGridView.setAdapter(adapter);
			}
			return convertView;
		}
		private void getViewHolder(ViewHolder holder){
			this.mholder = holder;
		}
		private ViewHolder mholder;	
	}
	/**
	 * Cached views for one list row; the row's own return form views are found and stored but only
	 * ever hidden.
	 */
	public class ViewHolder{
		private TextView vh_tv_1;
		private TextView vh_tv_2;
		private TextView vh_tv_3;
		private TextView vh_tv_4;
		private TextView vh_tv_5;
		private TextView vh_tv_6;
		private TextView ret_tv_lou;
		MyGridView myGridView;
		
		
		private LinearLayout vh_return_option_Lin;
		private EditText vh_return_option;
		private Button vh_return_btn;
		
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		// The back key opens a new list screen and finishes this one; super.onKeyDown is still
		// called afterwards for the same event.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent(context, RepairlistActivity.class);
			startActivity(intent);
			finish();
		}
		return super.onKeyDown(keyCode, event);	
	}
	
	/**
	 * Holds the single ImageView of one grid cell so recycled cells skip findViewById.
	 */
	class GridViewHoler{
		ImageView image;
	}

	
	/*
	 *报修界面适配器 
	 */
	public class MyGridViewAdaper extends DefaultListBaseAdapter{

		/**
		 * The list is handed to DefaultListBaseAdapter; getView below does not use it and instead
		 * reads details.get(0).repairQ, which is the same list when built as on the first grid
		 * branch.
		 */
		public MyGridViewAdaper(List datas) {
				super(datas);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			GridViewHoler gvh = null;
			if (convertView == null) {
				gvh = new GridViewHoler();
				convertView = View.inflate(RepairReturnDetailActivity.this, R.layout.grid_adapter_list, null);
				gvh.image = (ImageView)convertView.findViewById(R.id.grid_list);
				convertView.setTag(gvh);
			}else {
				gvh = (GridViewHoler) convertView.getTag();
			}				

			// Options are rebuilt for each cell: placeholders while loading and for an empty URI,
			// an in-memory cache, RGB_565 decoding at 2 bytes per pixel instead of 4 for
			// ARGB_8888, and corners rounded with a radius of 20 pixels.
			DisplayImageOptions options = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.i_loading)
			.showImageForEmptyUri(R.drawable.i_error)
			.cacheInMemory(true)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.displayer(new RoundedBitmapDisplayer(20))
			.build();
			
			
			List<ReturnDetailsBean.Repairq> ss = details.get(0).repairQ;
			
			// A null or empty imgUrl makes the loader show the i_error drawable instead of
			// fetching anything.
			ImageLoader.getInstance().displayImage(ss.get(position).imgUrl, gvh.image,options);
			
			return convertView;
		}			
	}
	/**
	 * Grid adapter for the completion branch; it keeps its own reference to the list it was given,
	 * so each row's grid indexes only that row's images.
	 */
	public class MyGridViewAdaper1 extends DefaultListBaseAdapter{
		// images of the list item this grid belongs to
		private List<ReturnDetailsBean.Repairh> repairImages;

		public MyGridViewAdaper1(List datas) {
				super(datas);
				// The raw List is stored in a typed field without a check, so its elements must be
				// Repairh objects or reading imgUrl in getView throws ClassCastException.
				repairImages = datas;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			GridViewHoler gvh = null;
			if (convertView == null) {
				gvh = new GridViewHoler();
				convertView = View.inflate(RepairReturnDetailActivity.this, R.layout.grid_adapter_list, null);
				gvh.image = (ImageView)convertView.findViewById(R.id.grid_list);
				convertView.setTag(gvh);
			}else {
				gvh = (GridViewHoler) convertView.getTag();
			}				

			// Same display options as the first grid adapter, rebuilt for each cell.
			DisplayImageOptions options = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.i_loading)
			.showImageForEmptyUri(R.drawable.i_error)
			.cacheInMemory(true)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.displayer(new RoundedBitmapDisplayer(20))
			.build();
			
			List<ReturnDetailsBean.Repairh> ss = repairImages;
			// The cell position indexes this adapter's own list directly, so cell n shows the nth
			// image of the entry it was built from.
			ImageLoader.getInstance().displayImage(ss.get(position).imgUrl, gvh.image,options);
			
			return convertView;
		}			
	}
}
