/*
 * Shows the step-by-step history of one repair request and lets the user send a follow-up for it.
 * onCreate binds the views and sets the header. initData then reads "document_number" and a
 * ready-made "press" URL from the launching Intent and fetches that URL with Volley. Gson turns
 * the JSON array into pressDetailBean, and only then is MyAdapter attached to the list. MyAdapter
 * draws one row per record, styled by its type string, plus a trailing row whose button calls
 * PressMethod. The back arrow, the back key and a successful follow-up all open RepairlistActivity
 * and finish this screen.
 */
package byx.hotelmanager_ss.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import byx.hotelmanager_ss.adapter.DefaultListBaseAdapter;
import byx.hotelmanager_ss.bean.PressDetailBean;
import byx.hotelmanager_ss.utils.ToastUtls;
import byx.hotelmanager_ss.utils.Urls;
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

import java.util.List;

public class PressDetailActivity extends Activity {

	private ListView listview;
	/**
	 * Null until the first response is parsed; MyAdapter dereferences it, so the adapter must not
	 * be attached to the list before then.
	 */
	private List<PressDetailBean> pressDetailBean;
	private MyAdapter adapter;
	private RequestQueue queue;
	private Context context;
	private TextView title;
	private LinearLayout back;
	private	TextView title_text;
	/**
	 * Refilled from shared preferences each time PressMethod runs.
	 */
	private String userid;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, so this call has to stay first.
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		setContentView(R.layout.repairlist_details_activity);
		queue=Volley.newRequestQueue(this);
		context=this;
		// initView must run before initTitle and initData, because both write into the views it
		// looks up.
		initView();
		initTitle();
		initData();
	}
	//加载头
	private void initTitle(){
		title_text.setText("报修流程");
		back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Opens the list screen explicitly instead of relying on the back stack, then
				// finishes this one.
				Intent intent = new Intent(context, RepairlistActivity.class);
				startActivity(intent);
				finish();
			}
		});
	}
	//加载控件
	private void initView() {
		back=(LinearLayout)findViewById(R.id.back);
		title=(TextView)findViewById(R.id.repair_details);
		title_text=(TextView)findViewById(R.id.title_text);
		listview = (ListView) findViewById(R.id.pager_repairlist_listview);
		adapter = new MyAdapter();
	}

	//加载网络数据
	private void initData() {
		Intent intent = getIntent();
		String document_number=intent.getStringExtra("document_number");
		// The number is shown before the request is sent, so it appears even when loading fails.
		title.setText("报修编号："+document_number);
		// The whole request URL comes from the caller under the "press" extra; nothing is appended
		// here.
		String url = intent.getStringExtra("press");
		StringRequest stringRequest = new StringRequest(url,
				new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						Gson gson = new Gson();
						// The body must be a JSON array; each element maps to one PressDetailBean
						// in server order.
						pressDetailBean = gson.fromJson(response,
								new TypeToken<List<PressDetailBean>>() {
								}.getType());
						// Attaching here rather than in initView keeps getCount from reading
						// pressDetailBean while it is still null.
						listview.setAdapter(adapter);
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						// On failure no adapter is set, so the list stays empty and only the toast
						// appears.
						ToastUtls.Toast(PressDetailActivity.this, "联网失败");
					}
				});
		queue.add(stringRequest);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// For the back key the list screen is opened and this one finished, and super is still
		// called afterwards; other keys go straight to the default handling.
		case KeyEvent.KEYCODE_BACK:
			Intent intent=new Intent(context,RepairlistActivity.class);
			startActivity(intent);
			finish();
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * All rows share the press_detail_item layout and are recycled, so every branch in getView
	 * sets the visibility of every part; otherwise a reused row would keep parts shown by its
	 * previous record.
	 */
	class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// One row more than there are records: with 3 records, positions 0 to 2 are history
			// entries and position 3 is the button row.
			return pressDetailBean.size()+1;
		}

		@Override
		public Object getItem(int position) {
			return pressDetailBean.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if(convertView==null){
				convertView=View.inflate(PressDetailActivity.this, R.layout.press_detail_item, null);
				holder=new ViewHolder();
				holder.vh_tv1 = (TextView) convertView.findViewById(R.id.press_tv_1);
				holder.vh_tv2 = (TextView) convertView.findViewById(R.id.press_tv_2);
				holder.vh_tv3 = (TextView) convertView.findViewById(R.id.press_tv_3);
				holder.vh_tv4 = (TextView) convertView.findViewById(R.id.press_tv_4);
				holder.vh_tv5 = (TextView) convertView.findViewById(R.id.press_tv_5);
				holder.vh_tv6 = (TextView) convertView.findViewById(R.id.press_tv_6);
				holder.press_tv_lou = (TextView) convertView.findViewById(R.id.press_tv_lou);
				holder.press_repair = (Button) convertView.findViewById(R.id.press_repair);
				holder.myGridView=(MyGridView) convertView.findViewById(R.id.hotle_stay_dormitory);
				convertView.setTag(holder);
			}else{
				holder=(ViewHolder) convertView.getTag();
			}
			// Positions below size() are records; the single position equal to size() is the
			// button row.
			if (position < pressDetailBean.size()) {
				// Type strings are matched exactly; any type not listed in the branches below
				// falls to the final else and is drawn as a reminder entry with worker name and
				// phone.
				if(pressDetailBean.get(position).type.equals("未审核")){
					holder.vh_tv1.setText("申报");
					holder.vh_tv2.setText(pressDetailBean.get(position).date);
					holder.vh_tv3.setText("报修人："+pressDetailBean.get(position).applyPerson);
					holder.vh_tv4.setText("报修区域："+pressDetailBean.get(position).areaName);
					holder.vh_tv5.setText("报修地址："+pressDetailBean.get(position).address);
					holder.vh_tv6.setText("报修内容："+pressDetailBean.get(position).description_img);
					holder.press_tv_lou.setText("报修楼宇："+pressDetailBean.get(position).buildingName);

					holder.vh_tv1.setTextColor(Color.parseColor("#00bb9c"));
					holder.vh_tv1.setVisibility(View.VISIBLE);
					holder.vh_tv2.setVisibility(View.VISIBLE);
					holder.vh_tv3.setVisibility(View.VISIBLE);
					holder.vh_tv4.setVisibility(View.VISIBLE);
					holder.vh_tv5.setVisibility(View.VISIBLE);
					holder.vh_tv6.setVisibility(View.VISIBLE);
					holder.press_tv_lou.setVisibility(View.VISIBLE);
					holder.press_repair.setVisibility(View.GONE);
					holder.myGridView.setVisibility(View.VISIBLE);
					// The image grid always uses the repairQ list of record 0, whatever position
					// this row has.
					MyGridViewAdaper adapter=new MyGridViewAdaper(pressDetailBean.get(0).repairQ);
					holder.myGridView.setAdapter(adapter);
				}else if(pressDetailBean.get(position).type.equals("驳回")){
					holder.vh_tv1.setText("驳回");
					holder.vh_tv2.setText(pressDetailBean.get(position).date);
					holder.vh_tv3.setText("驳回人:"+pressDetailBean.get(position).person);
					holder.vh_tv4.setText("驳回原因："+pressDetailBean.get(position).reson);
					holder.vh_tv1.setTextColor(Color.parseColor("#ff5000"));
					holder.vh_tv1.setVisibility(View.VISIBLE);
					holder.vh_tv2.setVisibility(View.VISIBLE);
					holder.vh_tv3.setVisibility(View.VISIBLE);
					holder.vh_tv4.setVisibility(View.VISIBLE);
					holder.vh_tv5.setVisibility(View.GONE);
					holder.vh_tv6.setVisibility(View.GONE);
					holder.press_tv_lou.setVisibility(View.GONE);
					holder.myGridView.setVisibility(View.GONE);
					holder.press_repair.setVisibility(View.GONE);
				}else if(pressDetailBean.get(position).type.equals("已审核")){
					holder.vh_tv1.setText("审核");
					holder.vh_tv2.setText(pressDetailBean.get(position).date);
					holder.vh_tv3.setText("审核人："+pressDetailBean.get(position).person);
					holder.vh_tv4.setText("审核原因："+pressDetailBean.get(position).reson);
					holder.vh_tv5.setText("响应时间："+pressDetailBean.get(position).response);
					holder.vh_tv1.setTextColor(Color.parseColor("#70CC1E"));
					holder.vh_tv1.setVisibility(View.VISIBLE);
					holder.vh_tv2.setVisibility(View.VISIBLE);
					holder.vh_tv3.setVisibility(View.VISIBLE);
					holder.vh_tv4.setVisibility(View.VISIBLE);//原因
					holder.vh_tv5.setVisibility(View.VISIBLE);//响应时间
					holder.vh_tv6.setVisibility(View.GONE);
					holder.press_tv_lou.setVisibility(View.GONE);
					holder.myGridView.setVisibility(View.GONE);
					holder.press_repair.setVisibility(View.GONE);
					}else if(pressDetailBean.get(position).type.equals("已派工")){
						holder.vh_tv1.setText("派工");
						holder.vh_tv2.setText(pressDetailBean.get(position).date);
						holder.vh_tv3.setText("派工人："+pressDetailBean.get(position).person);
						holder.vh_tv4.setText("维修工："+pressDetailBean.get(position).workerName);
						holder.vh_tv5.setText("维修工电话："+pressDetailBean.get(position).telephone);
						holder.vh_tv1.setTextColor(Color.parseColor("#A135CE"));
						holder.vh_tv1.setVisibility(View.VISIBLE);
						holder.vh_tv2.setVisibility(View.VISIBLE);
						holder.vh_tv3.setVisibility(View.VISIBLE);
						holder.vh_tv4.setVisibility(View.VISIBLE);
						holder.myGridView.setVisibility(View.GONE);
						holder.vh_tv5.setVisibility(View.VISIBLE);
						holder.vh_tv6.setVisibility(View.GONE);
						holder.press_tv_lou.setVisibility(View.GONE);
						holder.press_repair.setVisibility(View.GONE);
					}else if(pressDetailBean.get(position).type.equals("已转单")){
						holder.vh_tv1.setText("转单");
						holder.vh_tv2.setText(pressDetailBean.get(position).date);
						holder.vh_tv3.setText("转单人："+pressDetailBean.get(position).person);
						holder.vh_tv4.setText("转单原因："+pressDetailBean.get(position).reson);
						holder.vh_tv1.setTextColor(Color.parseColor("#FFB100"));
						holder.vh_tv1.setVisibility(View.VISIBLE);
						holder.vh_tv2.setVisibility(View.VISIBLE);
						holder.vh_tv3.setVisibility(View.VISIBLE);
						holder.vh_tv4.setVisibility(View.VISIBLE);
						holder.vh_tv5.setVisibility(View.GONE);
						holder.myGridView.setVisibility(View.GONE);
						holder.vh_tv6.setVisibility(View.GONE);
						holder.press_tv_lou.setVisibility(View.GONE);
						holder.press_repair.setVisibility(View.GONE);
					}else if(pressDetailBean.get(position).type.equals("挂起")){
						holder.vh_tv1.setText("挂起");
						holder.vh_tv2.setText(pressDetailBean.get(position).date);
						holder.vh_tv3.setText("挂起人："+pressDetailBean.get(position).person);
						holder.vh_tv4.setText("挂起原因："+pressDetailBean.get(position).reson);
						holder.vh_tv1.setTextColor(Color.parseColor("#58cc58"));
						holder.vh_tv1.setVisibility(View.VISIBLE);
						holder.vh_tv2.setVisibility(View.VISIBLE);
						holder.vh_tv3.setVisibility(View.VISIBLE);
						holder.vh_tv4.setVisibility(View.VISIBLE);
						holder.vh_tv5.setVisibility(View.GONE);
						holder.vh_tv6.setVisibility(View.GONE);
						holder.press_tv_lou.setVisibility(View.GONE);
						holder.myGridView.setVisibility(View.GONE);
						holder.press_repair.setVisibility(View.GONE);
					}else{
					holder.vh_tv1.setText("催促");
					holder.vh_tv2.setText(pressDetailBean.get(position).date);
					holder.vh_tv3.setText("维修工："+pressDetailBean.get(position).workerName);
					holder.vh_tv4.setText("维修电话："+pressDetailBean.get(position).telephone);
					holder.vh_tv1.setTextColor(Color.parseColor("#ff0000"));
					holder.vh_tv1.setVisibility(View.VISIBLE);
					holder.vh_tv2.setVisibility(View.VISIBLE);
					holder.vh_tv3.setVisibility(View.VISIBLE);
					holder.vh_tv4.setVisibility(View.VISIBLE);
					holder.vh_tv5.setVisibility(View.GONE);
					holder.vh_tv6.setVisibility(View.GONE);
					holder.press_tv_lou.setVisibility(View.GONE);
					holder.myGridView.setVisibility(View.GONE);
					holder.press_repair.setVisibility(View.GONE);
				}
			} else{
				// Button row: all text views and the grid are hidden and only press_repair is
				// shown.
				holder.myGridView.setVisibility(View.GONE);
				holder.vh_tv1.setVisibility(View.GONE);
				holder.vh_tv2.setVisibility(View.GONE);
				holder.vh_tv3.setVisibility(View.GONE);
				holder.vh_tv4.setVisibility(View.GONE);
				holder.vh_tv5.setVisibility(View.GONE);
				holder.vh_tv6.setVisibility(View.GONE);
				holder.press_tv_lou.setVisibility(View.GONE);
				holder.press_repair.setVisibility(View.VISIBLE);
				// A new listener is attached each time this row is drawn, replacing any earlier
				// one on a recycled view.
				holder.press_repair.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						PressMethod();
					}
				});
			}
			return convertView;
		}
		/**
		 * Sends the follow-up by GET to Urls.WORKER_Cui_Cu followed by userId and lrepairid query
		 * parameters. userId is the USERID stored in the "userid" preferences and lrepairid is the
		 * launching Intent's "pressId" extra. For example, prefix + "userId=7&lrepairid=42". The
		 * response body is ignored; any success returns to RepairlistActivity.
		 */
		private void PressMethod() {
			SharedPreferences sp = getSharedPreferences("userid", MODE_PRIVATE);
			// If no USERID is stored, the default null is concatenated into the URL as the text
			// "null".
			userid = sp.getString("USERID",null);
			Intent intent=getIntent();
			String pressId=intent.getStringExtra("pressId");
			String pressUrl=Urls.WORKER_Cui_Cu+"userId="+userid+"&lrepairid="+pressId;
			Log.i("urls", "pressUrl:"+pressUrl);
			StringRequest stringRequest=new StringRequest(pressUrl, new Response.Listener<String>() {

				@Override
				public void onResponse(String arg0) {
					Intent intent=new Intent(context,RepairlistActivity.class);
					startActivity(intent);
					finish();
				}
			}, new Response.ErrorListener() {
				
				@Override
				public void onErrorResponse(VolleyError arg0) {
					// On error the user stays on this screen and can press the button again.
					ToastUtls.Toast(PressDetailActivity.this, "联网失败");
				}
			});
			queue.add(stringRequest);
		}

		/**
		 * Holds the looked-up views of one inflated row; setTag stores it on the row so recycled
		 * views skip findViewById.
		 */
		class ViewHolder {
			TextView vh_tv1;
			TextView vh_tv2;
			TextView vh_tv3;
			TextView vh_tv4;
			TextView vh_tv5;
			TextView vh_tv6;
			Button press_repair;
			MyGridView myGridView;
			TextView press_tv_lou;
		}
		//九宫格
		public class MyGridViewAdaper extends DefaultListBaseAdapter{

			/**
			 * The list given here goes to the superclass, while getView below reads record 0's
			 * repairQ directly by cell position.
			 */
			public MyGridViewAdaper(List datas) {
				super(datas);
			}
			
			
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				GridViewHoler gvh;
				if (convertView == null) {
					gvh=new GridViewHoler();
					convertView=View.inflate(context, R.layout.grid_adapter_list, null);
					gvh.image=(ImageView) convertView.findViewById(R.id.grid_list);
					convertView.setTag(gvh);
				} else {
					gvh=(GridViewHoler) convertView.getTag();
				}
				// Options are rebuilt for every cell: a placeholder while loading, an error image
				// for an empty URL, memory caching, RGB_565 bitmaps and corners rounded with
				// radius 20.
				DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.i_loading)
				.showImageForEmptyUri(R.drawable.i_error)
				.cacheInMemory(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(
						new RoundedBitmapDisplayer(20)).build();
				List<PressDetailBean.Repairq> ss = pressDetailBean.get(0).repairQ;
				ImageLoader.getInstance().displayImage(ss.get(position).imgUrl,gvh.image, options);
				return convertView;
			}


			class GridViewHoler {
				ImageView image;

			}
		}
}
}
