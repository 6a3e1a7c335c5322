/*
 * Shows the processing history of one repair order as a list of records. onCreate wires the views,
 * sets the title and back handling, then initData reads the request URL and order number from the
 * launching Intent and fetches the records with Volley. Gson parses the JSON response into the
 * shared fbeans list, and only then is MyAdapter attached to the ListView, so getCount and getView
 * read the parsed list. getView lays out each row by the record's type string, and two grid
 * adapters show photos: one from the first record's repairQ list, the other from each completion
 * record's own repairH list. The title-bar back button and the back key both open
 * RepairlistActivity and finish this screen.
 */
package byx.hotelmanager_ss.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import byx.hotelmanager_ss.adapter.DefaultListBaseAdapter;
import byx.hotelmanager_ss.bean.WorkerFinishDetailsBean;
import byx.hotelmanager_ss.utils.ToastUtls;
import byx.hotelmanager_ss.view.MyGridView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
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
import java.util.List;

public class WorkerFinishDetailsActivity extends Activity{
	boolean hide=true;
	/**
	 * Starts empty and is replaced wholesale in onResponse by the parsed list; MyAdapter and
	 * MyGridViewAdaper both read this field directly rather than a copy.
	 */
	ArrayList<WorkerFinishDetailsBean> fbeans = new ArrayList<WorkerFinishDetailsBean>();	
	private Context context;
	private LinearLayout back;
	private TextView title_text;
	private MyAdapter adapter;
	private ListView listview;
	private TextView repair_details;
	private TextView title;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.repairlist_details_activity);
		// Kept so the click listener and onKeyDown can build Intents to RepairlistActivity.
		context = this;
		// initView must run first, because initTitle and initData use back, title_text,
		// repair_details and listview, which are only looked up there.
		initView();
		initTitle();
		initData();
	}

	private void initTitle() {
		title_text.setText("报修流程");
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Starts a new RepairlistActivity and then finishes this one, so the list screen
				// is shown again when leaving.
				Intent intent = new Intent(context, RepairlistActivity.class);
				startActivity(intent);
				finish();
			}
		});
	}

	public void initView() {
		back = (LinearLayout) findViewById(R.id.back);
		title_text=(TextView) findViewById(R.id.title_text);
		listview = (ListView) findViewById(R.id.pager_repairlist_listview);
		repair_details=(TextView) findViewById(R.id.repair_details);
		// The adapter is created here but attached to the ListView only in onResponse, once fbeans
		// holds the fetched records.
		adapter = new MyAdapter();
	}

	public void initData() {
		Intent intent = getIntent();
		// The "finish" extra carries the full request URL; "document_number" is only shown in the
		// header line.
		String url=intent.getStringExtra("finish");
		String document_number=intent.getStringExtra("document_number");
		repair_details.setText("报修编号："+document_number);
		Log.i("url", "wanurl::::"+url);

		// A new RequestQueue is made on each call; Volley delivers both callbacks on the main
		// thread, so they can touch views directly.
		RequestQueue queue = Volley.newRequestQueue(this);
		StringRequest request = new StringRequest(url, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				Gson gson = new Gson();
				// A TypeToken is needed because the generic List type is erased at runtime; the
				// parsed list replaces fbeans rather than being merged into it.
				fbeans = gson.fromJson(response,
						new TypeToken<List<WorkerFinishDetailsBean>>() {
						}.getType());
				System.out.println(fbeans.size());
				// Setting the adapter here makes the list render only after data arrives; getCount
				// then returns fbeans.size().
				listview.setAdapter(adapter);
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				// On failure only a toast appears; the adapter is never attached, so the list
				// stays blank.
				ToastUtls.Toast(WorkerFinishDetailsActivity.this, "联网失败");
			}
		});
		queue.add(request);
	}

	public class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return fbeans.size();
		}

		@Override
		public Object getItem(int position) {
			// getItem and getItemId return fixed values, so rows are addressed only by position
			// into fbeans.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			
			ViewHolder holder;

			// First use inflates the row and caches its child views in the tag; a recycled row
			// reuses that holder and keeps whatever text, colour and visibility the last record
			// gave it, which is why the branches below set visibility explicitly.
			if (convertView == null) {
					holder = new ViewHolder();
					convertView = View.inflate(WorkerFinishDetailsActivity.this,
							R.layout.finifsh_details_item, null);
					holder.vh_tv1 = (TextView) convertView.findViewById(R.id.fin_tv_1);
					holder.vh_tv2 = (TextView) convertView.findViewById(R.id.fin_tv_2);
					holder.vh_tv3 = (TextView) convertView.findViewById(R.id.fin_tv_3);
					holder.vh_tv4 = (TextView) convertView.findViewById(R.id.fin_tv_4);
					holder.vh_tv5 = (TextView) convertView.findViewById(R.id.fin_tv_5);
					holder.vh_tv6 = (TextView) convertView.findViewById(R.id.fin_tv_6);
					holder.fin_tv_lou = (TextView) convertView.findViewById(R.id.fin_tv_lou);		
					holder.vh_btn=(Button) convertView.findViewById(R.id.ufin_btn);
					holder.myGridView=(MyGridView) convertView.findViewById(R.id.hotle_stay_dormitory);
					 convertView.setTag(holder);
			} else {
				 holder = (ViewHolder) convertView.getTag();
			}
			// The type string picks the row's label, its colour and which of vh_tv5, vh_tv6,
			// fin_tv_lou and the grid are shown. For example, a "已派工" record shows the dispatcher,
			// worker name, phone and response time, and hides the grid and building line.
			if (fbeans.get(position).type.equals("未审核")) {
				
				holder.vh_tv1.setText("申报");
				holder.vh_tv2.setText(fbeans.get(position).date);
				holder.vh_tv3.setText("报修人：" + fbeans.get(position).applyPerson);				
				holder.vh_tv4.setText("报修区域：" + fbeans.get(position).areaName);
				holder.vh_tv5.setText("报修地址：" + fbeans.get(position).address);
				holder.vh_tv6.setText("报修内容：" + fbeans.get(position).description_img);
				holder.fin_tv_lou.setText("报修楼宇：" + fbeans.get(position).buildingName);
				holder.vh_tv1.setTextColor(Color.parseColor("#00bb9c"));
				// setTextSize(float) is in scaled pixels, so the area line becomes 11sp; its
				// margins are cleared through the view's own LayoutParams object.
				holder.vh_tv4.setTextSize(11f);
				LinearLayout.LayoutParams layoutParams=(LinearLayout.LayoutParams) holder.vh_tv4.getLayoutParams();
				layoutParams.setMargins(0, 0, 0, 0);

				holder.vh_tv5.setVisibility(View.VISIBLE);
				holder.vh_tv6.setVisibility(View.VISIBLE);
				holder.fin_tv_lou.setVisibility(View.VISIBLE);	
				holder.myGridView.setVisibility(View.VISIBLE);
				// Report photos always come from the first record's repairQ, whatever the row
				// position; the grid adapter is set only when that list has entries.
				if (!fbeans.get(0).repairQ.isEmpty()) {
					MyGridViewAdaper myGridViewAdaper = new MyGridViewAdaper(fbeans.get(0).repairQ);
					holder.myGridView.setAdapter(myGridViewAdaper);
				}
			} 		
			else if (fbeans.get(position).type.equals("已审核")) {
				holder.vh_tv1.setText("审核");
				holder.vh_tv2.setText(fbeans.get(position).date);
				holder.vh_tv3.setText("审核人：" + fbeans.get(position).person);
				// Without this check, string concatenation would print the literal text "null"
				// after the label.
				if (fbeans.get(position).audit_opinion==null) {
					holder.vh_tv4.setText("审核意见：");
				}else{
					holder.vh_tv4.setText("审核意见：" + fbeans.get(position).audit_opinion);
				}
				holder.vh_tv5.setText("响应时间：" + fbeans.get(position).response);
				holder.vh_tv1.setTextColor(Color.parseColor("#70CC1E"));
				holder.vh_tv5.setVisibility(View.VISIBLE);
				holder.vh_tv6.setVisibility(View.GONE);
				holder.fin_tv_lou.setVisibility(View.GONE);	
				holder.myGridView.setVisibility(View.GONE);

			}
			else if (fbeans.get(position).type.equals("已派工")) {
				holder.vh_tv1.setText("派工");
				holder.vh_tv2.setText(fbeans.get(position).date);
				holder.vh_tv3.setText("派工人：" + fbeans.get(position).person);
				holder.vh_tv4.setText("维修工：" + fbeans.get(position).workerName);
				holder.vh_tv5.setText("维修工电话：" + fbeans.get(position).telephone);
				holder.vh_tv6.setText("响应时间：" + fbeans.get(position).response);
				holder.vh_tv1.setTextColor(Color.parseColor("#A135CE"));
				holder.vh_tv5.setVisibility(View.VISIBLE);
				holder.vh_tv6.setVisibility(View.VISIBLE);
				holder.myGridView.setVisibility(View.GONE);
				holder.fin_tv_lou.setVisibility(View.GONE);				
			} else if (fbeans.get(position).type.equals("已转单")) {
				holder.vh_tv1.setText("转单");
				holder.vh_tv2.setText(fbeans.get(position).date);
				holder.vh_tv3.setText("转单人：" + fbeans.get(position).person);
				holder.vh_tv4.setText("转单原因：" + fbeans.get(position).reson);				
				holder.vh_tv1.setTextColor(Color.parseColor("#FFB100"));
				holder.vh_tv5.setVisibility(View.GONE);
				holder.vh_tv6.setVisibility(View.GONE);
				holder.fin_tv_lou.setVisibility(View.GONE);	
				holder.myGridView.setVisibility(View.GONE);
			} 
			else if (fbeans.get(position).type.equals("挂起")) {
				holder.vh_tv1.setText("挂起");
				holder.vh_tv2.setText(fbeans.get(position).date);
				holder.vh_tv3.setText("挂起人：" + fbeans.get(position).person);
				holder.vh_tv4.setText("挂起原因：" + fbeans.get(position).reson);				
				holder.vh_tv1.setTextColor(Color.parseColor("#58cc58"));
				holder.vh_tv5.setVisibility(View.GONE);
				holder.vh_tv6.setVisibility(View.GONE);
				holder.myGridView.setVisibility(View.GONE);
			} else if (fbeans.get(position).type.equals("驳回")) {
				holder.vh_tv1.setText("驳回");
				holder.vh_tv2.setText(fbeans.get(position).date);
				holder.vh_tv3.setText("驳回人：" + fbeans.get(position).person);
				holder.vh_tv4.setText("驳回原因：" + fbeans.get(position).reson);
				holder.vh_tv1.setTextColor(Color.parseColor("#ff5000"));
				holder.vh_tv5.setVisibility(View.GONE);
				holder.vh_tv6.setVisibility(View.GONE);
				holder.myGridView.setVisibility(View.GONE);
			} else if (fbeans.get(position).type.equals("已完工")) {
				holder.vh_tv1.setText("完工");
				holder.vh_tv2.setText(fbeans.get(position).date);
				holder.vh_tv3.setText("完工人：" + fbeans.get(position).workerName);
				holder.vh_tv4.setText("响应时间：" + fbeans.get(position).response);
				holder.vh_tv1.setTextColor(Color.parseColor("#188CD7"));
				holder.vh_tv5.setText("完工用料：" + fbeans.get(position).wuliao);
				holder.vh_tv6.setText("工时费：" + fbeans.get(position).gongshi);
				holder.vh_tv5.setVisibility(View.VISIBLE);
				holder.vh_tv6.setVisibility(View.VISIBLE);
				holder.fin_tv_lou.setVisibility(View.GONE);	
				holder.myGridView.setVisibility(View.VISIBLE);
				// Each bind builds a fresh adapter over this record's own repairH list, so every
				// completion row shows its own photos.
				MyGridViewAdaper1 myGridViewAdaper1 = new MyGridViewAdaper1(fbeans.get(position).repairH);
				holder.myGridView.setAdapter(myGridViewAdaper1);
			} 
			else{
				holder.vh_tv1.setText("回访");
				holder.vh_tv2.setText(fbeans.get(position).date);
				holder.vh_tv3.setText("回访人：" + fbeans.get(position).person);
				holder.vh_tv4.setText("回访原因：" + fbeans.get(position).reson);
				holder.myGridView.setVisibility(View.GONE);
				holder.vh_tv1.setTextColor(Color.parseColor("#78bb38"));
				holder.vh_tv5.setVisibility(View.GONE);
				holder.vh_tv6.setVisibility(View.GONE);
				holder.fin_tv_lou.setVisibility(View.GONE);	
			}
			return convertView;
		}
	}

	/**
	 * One instance per inflated row, stored with setTag so getView can skip findViewById on
	 * recycled rows.
	 */
	public class ViewHolder {
		private TextView vh_tv1;
		private TextView vh_tv2;
		private TextView vh_tv3;
		private TextView vh_tv4;
		private TextView vh_tv5;
		private TextView vh_tv6;
		private TextView fin_tv_lou;
		private Button vh_btn;
		MyGridView myGridView;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Opens the list screen and finishes, then still passes the event on to the superclass
		// handler.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent(context, RepairlistActivity.class);
			startActivity(intent);
			finish();

		}
		return super.onKeyDown(keyCode, event);
	}
	 
	/**
	 * Holds the single ImageView of one grid cell, cached in the cell's tag.
	 */
	class GridViewHoler {
		ImageView image;
	}

	// GridView适配器
	public class MyGridViewAdaper extends DefaultListBaseAdapter {
		/**
		 * getView reads image URLs by position from fbeans.get(0).repairQ, not from datas, so the
		 * two must be the same list, as the call in the "未审核" branch makes them.
		 */
		public MyGridViewAdaper(List datas) {
			super(datas);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			GridViewHoler gvh = null;
			if (convertView == null) {
				gvh = new GridViewHoler();
				convertView = View.inflate(WorkerFinishDetailsActivity.this, R.layout.grid_adapter_list, null);
				gvh.image = (ImageView) convertView
						.findViewById(R.id.grid_list);
				convertView.setTag(gvh);
			} else {
				gvh = (GridViewHoler) convertView.getTag();
			}

			// RGB_565 stores 2 bytes per pixel instead of the 4 of ARGB_8888, halving memory for
			// cached photos; the options are rebuilt for every cell.
			DisplayImageOptions options = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.i_loading)// 显示图片正在加载的图片
					.showImageForEmptyUri(R.drawable.i_error)// 空路径的图片
					.cacheInMemory(true)// 加载的图片将会被缓存到内存中
					.bitmapConfig(Bitmap.Config.RGB_565)
					.displayer(new RoundedBitmapDisplayer(20)) // 设置圆角
					.build();
			List<WorkerFinishDetailsBean.Repairq> ss = fbeans.get(0).repairQ;
			// ImageLoader.getInstance() must have been given a configuration with init before
			// displayImage is called, or the library throws.
			ImageLoader.getInstance()
					.displayImage(ss.get(position).imgUrl, gvh.image, options);

			return convertView;
		}
	}

	public class MyGridViewAdaper1 extends DefaultListBaseAdapter {
		// 本条完工记录的图片列表
		private List<WorkerFinishDetailsBean.Repairh> images;

		/**
		 * Keeps its own reference to the passed list, so each completion row's grid indexes its
		 * own repairH photos by position.
		 */
		public MyGridViewAdaper1(List datas) {
			super(datas);
			images = datas;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			GridViewHoler gvh = null;
			if (convertView == null) {
				gvh = new GridViewHoler();
				convertView = View.inflate(WorkerFinishDetailsActivity.this, R.layout.grid_adapter_list, null);
				gvh.image = (ImageView) convertView
						.findViewById(R.id.grid_list);
				convertView.setTag(gvh);
			} else {
				gvh = (GridViewHoler) convertView.getTag();
			}

			DisplayImageOptions options = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.i_loading)// 显示图片正在加载的图片
					.showImageForEmptyUri(R.drawable.i_error)// 空路径的图片
					.cacheInMemory(true)// 加载的图片将会被缓存到内存中
					.bitmapConfig(Bitmap.Config.RGB_565)
					.displayer(new RoundedBitmapDisplayer(20)) // 设置圆角
					.build();
			List<WorkerFinishDetailsBean.Repairh> ss = images;
			ImageLoader.getInstance()
					.displayImage(ss.get(position).imgUrl, gvh.image, options);

			return convertView;
		}

	}
}
