/*
 * Shows the processing history of one repair order and lets the user dispatch it to a worker. On
 * creation it reads the stored user id, requests the order's history from a URL passed in the
 * intent, copies the transfer departments out of that response, and only then requests the worker
 * list. MyAdapter draws one row per history entry plus one final dispatch row. The dispatch row's
 * selector opens showWorkPop, which stores the chosen worker in worname and paiGongId; its send
 * button calls method(), which posts the dispatch and returns to RepairlistActivity. All requests
 * go through the single Volley queue, and the list gets its adapter only after hangbean has been
 * parsed, because getCount reads it.
 */
package byx.hotelmanager_ss.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import byx.hotelmanager_ss.adapter.DefaultListBaseAdapter;
import byx.hotelmanager_ss.bean.HangDetailsBean;
import byx.hotelmanager_ss.bean.HangDetailsBean.Repair.Repairq;
import byx.hotelmanager_ss.bean.WorkerBean;
import byx.hotelmanager_ss.utils.ToastUtls;
import byx.hotelmanager_ss.utils.Urls;
import byx.hotelmanager_ss.view.MyGridView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RepairHangDetailsActivity extends Activity {

	/**
	 * Created once in onCreate and shared by the history, worker and dispatch requests.
	 */
	private RequestQueue queue;
	private ListView listview;
	/**
	 * Built in initView but attached to the ListView only inside the history response, since its
	 * getCount dereferences hangbean, which is null until then.
	 */
	private MyAdapter adapter;
	
	/**
	 * Holds this activity, for use inside anonymous listeners and the grid adapter, where "this"
	 * would refer to the listener.
	 */
	private Context context;
	// 拿到userId
	private String userid;
	private TextView title_text;
	private LinearLayout back;
	private TextView title;
	//hang详情集合
	private HangDetailsBean hangbean;
	//维修工人
	private List<WorkerBean> workers = new ArrayList<WorkerBean>();
	//部门
	private List<String> departments = new ArrayList<String>();
	//部门ID
	private List<String>reapidId=new ArrayList<String>();
	//工人
	private List<String> worksnames=new ArrayList<String>();
	//工人ID
		private List<String> paiId=new ArrayList<String>();
	//记录选择哪个工人
	private String worname = null;
	
	//请求参数工人ID
	private String paiGongId=null;
	//记录选择哪个部门
	private String depname = null;

	/**
	 * Department id chosen in showDepPop; it is cleared and set together with depname so the two
	 * always describe the same choice.
	 */
	private String id = null;
	/**
	 * Read from the "reparId" intent extra each time method() runs, and sent as the lrepairid form
	 * field.
	 */
	private String reapirId;
		@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A window feature has to be requested before setContentView, so this order is required.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		this.setContentView(R.layout.repairlist_details_activity);

		// 创建请求队列
		queue = Volley.newRequestQueue(this);
		context = this;
		// initView must run first: initTitle and initData both use views that it looks up.
		initView();
		initTitle();
		initData();
	}
	private void initTitle(){
		title_text.setText("报修流程");
		back.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Leaving goes back by starting the list screen and finishing this one, the same
				// as the hardware back key in onKeyDown.
				Intent intent=new Intent(context, RepairlistActivity.class);
				startActivity(intent);
				finish();
			}
		});
	}
	public void initView() {
		back = (LinearLayout) findViewById(R.id.back);
		title_text = (TextView) findViewById(R.id.title_text);
		title = (TextView) findViewById(R.id.repair_details);
		listview = (ListView) this.findViewById(R.id.pager_repairlist_listview);

		adapter = new MyAdapter();
	}
	public void initData() {
		//获取userid
		SharedPreferences sp = getSharedPreferences("userid", MODE_PRIVATE);
		// If no id was ever saved, getString returns null and the concatenation below puts the
		// text "null" into the URL.
		userid = sp.getString("USERID", null);
		Intent intent=getIntent();
		String document_number=intent.getStringExtra("document_number");
		title.setText("报修编号："+document_number);
		// 获取访问网络的URl
		 String url = intent.getStringExtra("hang")+"&userId="+userid;
		 Log.i("hang","hanguurk:"+url);
		StringRequest request = new StringRequest(url, new Response.Listener<String>() {

					@Override
					public void onResponse(String string) {
						Gson gson = new Gson();
						// After parsing, hangbean is non-null, so it is now safe to attach the
						// adapter that reads it.
						hangbean = gson.fromJson(string, HangDetailsBean.class);
					listview.setAdapter(adapter);
					// Names and ids go into two parallel lists at the same index, so a department
					// picked in showDepPop can be mapped back to its id.
					for (int i = 0; i < hangbean.zhuanList.size(); i++) {
						departments.add(hangbean.zhuanList.get(i).name);	
						reapidId.add(hangbean.zhuanList.get(i).id);
					}
						//查询维修工
						
							SharedPreferences sp = getSharedPreferences("userid", MODE_PRIVATE);
							// This local id shadows the field id; it is the stored user id,
							// re-read and handed to getWorker.
							String id = sp.getString("USERID", null);
							Log.i("id","id:"+id);
							// The worker request is chained here, so it is sent only after the
							// history arrives; if the history request fails, workers stays the
							// empty list it started as.
							getWorker(id);						
						
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						ToastUtls.Toast(RepairHangDetailsActivity.this, "联网失败");
					}
				});
		queue.add(request);
	}
	public void getWorker(String id){
		// Urls.WORKER is joined directly with the id, so it must end in a form ready to take the
		// value.
		String url=Urls.WORKER+id;
		System.out.println(url);
		
		StringRequest request=new StringRequest(url, new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {
				Log.i("WorkerBean","WorkerBean:"+response);
				Gson gson=new Gson();
				// Replaces the workers list as a whole; showWorkPop later reads whatever list is
				// current when the dialog opens.
				workers = gson.fromJson(response, new TypeToken<List<WorkerBean>>(){}.getType());
				Log.i("获取的到的维修工的大小：", "获取的到的维修工的大小："+workers.size());
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				ToastUtls.Toast(context, "联网失败");			
			}
		}
	); 
		queue.add(request);
	}
	
	 //派单
	  private void method() {
		  
		  // The user id and repair id are re-read here so that getParams below sees current values
		  // when Volley builds the body.
		  SharedPreferences sp = getSharedPreferences("userid", MODE_PRIVATE);
			userid = sp.getString("USERID", null);
			Intent intent=getIntent();
			 reapirId = intent.getStringExtra("reparId");
			// 获取访问网络的URl
			 String url = Urls.WORKER_Pai+userid+"&lrepairid="+reapirId+"&workerId="+paiGongId;
			 Log.i("url","urlurl:"+url);
			 // A POST whose body Volley takes from getParams, sent form-encoded.
			 StringRequest request = new StringRequest(Request.Method.POST,Urls.WORKER_Pai, new Response.Listener<String>() {

				@Override
				public void onResponse(String response) {
					// Any success response, whatever its content, shows the success toast and
					// returns to the list screen.
					ToastUtls.Toast( context, "成功");
					Intent intent=new Intent(context, RepairlistActivity.class);
					startActivity(intent);
					finish();
				}
			}, new Response.ErrorListener() {

				@Override
				public void onErrorResponse(VolleyError error) {
					error.printStackTrace();
				
					Log.i("转单提交", "转单提交联网失败");
					ToastUtls.Toast( context, "联网失败");

				}
			}) {
				@Override
				protected Map<String, String> getParams() throws AuthFailureError {
			        Map<String, String> parmas = new HashMap<String, String>();
					// 以form表单形式传参数，服务器会提取出form
					parmas.put("lrepairid", reapirId);
					parmas.put("userId", userid);//拿到userId
					parmas.put("workerId", paiGongId);
					Log.i("lrepairid", "lrepairid:"+reapirId);
					Log.i("userId", "userId:"+userid);
					Log.i("workerId", "workerId:"+paiGongId);
					return parmas;
				}
			};
			queue.add(request);
	}

	public void showWorkPop() {
		// Names and ids are appended in the same order as workers, so index i of paiId belongs to
		// worker i.
		for (int i = 0; i < workers.size(); i++) {
			worksnames.add(workers.get(i).name);
			paiId.add(workers.get(i).id);
			
		}
		// The dialog items come from this array, whose length equals workers.size(); an empty
		// worker list gives a dialog with no items.
		final String wors[] = new String[workers.size()];
		for (int i = 0; i < workers.size(); i++) {
			wors[i] = workers.get(i).name;

		}
		View.inflate(this, R.layout.showpop, null);
		new ArrayAdapter<String>(this, R.layout.pop_item, R.id.pop_item_tv, worksnames);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setItems(wors, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				if (worname != null) {
					worname = null;

				}
				// The tapped index selects both name and id; for example, tapping the third item
				// gives which = 2, worname = wors[2] and paiGongId = paiId.get(2).
				worname = wors[which];
				paiGongId=paiId.get(which);
				// Redraws the list so that the dispatch row's hang_ren shows the newly chosen name
				// instead of "请选择".
				adapter.notifyDataSetChanged();

			}
		});
		builder.create().show();

	}
	public void showDepPop() {		
		// deps and depId are filled by one loop, so deps[k] and depId[k] describe the same
		// department.
		final String	deps[] = new String[departments.size()];
		final String depId[] = new String[reapidId.size()];
		for (int i = 0; i<departments.size(); i++) {
			deps[i] = departments.get(i);
			depId[i] = reapidId.get(i);

		}
		View.inflate(this, R.layout.showpop, null);
		new ArrayAdapter<String>(this, R.layout.pop_item, R.id.pop_item_tv, departments);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setItems(deps, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				if (depname != null) {
					depname = null;
					id = null;
				}
				depname = deps[which];
				// Example: picking the second department sets depname = deps[1] and id = depId[1].
				id = depId[which];
				adapter.notifyDataSetChanged();

			}
		});
		builder.create().show();

	}
	// 监听返回键
		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			// Back acts like the title bar's back button; super.onKeyDown is still called
			// afterward.
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				Intent intent = new Intent(context, RepairlistActivity.class);
				startActivity(intent);
				finish();
			}
			return super.onKeyDown(keyCode, event);
		}
	
	public class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// One row per history entry plus one dispatch row; for example, 3 entries give 4 rows,
			// with positions 0 to 2 for history and 3 for the dispatch controls.
			return hangbean.repairList.size() + 1;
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
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder vh;
			// Rows are recycled between history and dispatch positions, so the branches below set
			// view visibility explicitly, because a reused view may still carry another row's
			// state.
			if (convertView == null) {
				convertView = View.inflate(RepairHangDetailsActivity.this, R.layout.hang_details_item, null);
				vh = new ViewHolder();
				vh.vh_tv1 = (TextView) convertView.findViewById(R.id.hang_tv_1);
				vh.vh_tv2 = (TextView) convertView.findViewById(R.id.hang_tv_2);
				vh.vh_tv3 = (TextView) convertView.findViewById(R.id.hang_tv_3);
				vh.vh_tv4 = (TextView) convertView.findViewById(R.id.hang_tv_4);
				vh.vh_tv5 = (TextView) convertView.findViewById(R.id.hang_tv_5);
				vh.vh_tv6 = (TextView) convertView.findViewById(R.id.hang_tv_6);
				vh.hang_tv_lou = (TextView) convertView.findViewById(R.id.hang_tv_lou);
				vh.hang_ren = (TextView) convertView.findViewById(R.id.hang_ren);
				vh.hang_send = (Button) convertView.findViewById(R.id.hang_btn);
				vh.vh_hang_ren = (LinearLayout) convertView.findViewById(R.id.hang_detail_ren);
				vh.hang_select_department = ((LinearLayout) convertView.findViewById(R.id.hang_select_department));
				vh.myGridView = (MyGridView) convertView.findViewById(R.id.hotle_stay_dormitory);
				vh.vh_hang_send = (LinearLayout) convertView.findViewById(R.id.hang_send);
				convertView.setTag(vh);
			} else {
				vh = (ViewHolder) convertView.getTag();
			}
			//不是最后一个 显示其他的
			if (position<hangbean.repairList.size()) {
				// The entry's type string chooses the layout; any type not matched below falls
				// through to the final branch, which shows dispatch details.
				if (hangbean.repairList.get(position).type.equals("未审核")) {
					vh.vh_tv1.setText("申报");
					vh.vh_tv2.setText(hangbean.repairList.get(position).date);
					vh.vh_tv3.setText("报修人：" + hangbean.repairList.get(position).applyPerson);
					vh.vh_tv4.setText("报修区域：" + hangbean.repairList.get(position).areaName);
					vh.vh_tv5.setText("报修地址：" + hangbean.repairList.get(position).address);
					vh.vh_tv6.setText("报修内容：" + hangbean.repairList.get(position).description_img);
					vh.hang_tv_lou.setText("报修楼宇：" + hangbean.repairList.get(position).buildingName);
					vh.vh_tv1.setTextColor(Color.parseColor("#00bb9c"));
					vh.vh_tv2.setVisibility(View.VISIBLE);
					vh.vh_tv3.setVisibility(View.VISIBLE);
					vh.vh_tv4.setVisibility(View.VISIBLE);
					vh.vh_tv5.setVisibility(View.VISIBLE);
					vh.vh_tv6.setVisibility(View.VISIBLE);
					vh.vh_hang_send.setVisibility(View.GONE);
					vh.hang_tv_lou.setVisibility(View.VISIBLE);
					vh.myGridView.setVisibility(View.VISIBLE);
				// The image grid is fed with the repairQ list of the first history entry.
				final	MyGridViewAdaper	adapter = new MyGridViewAdaper(hangbean.repairList.get(0).repairQ);
					vh.myGridView.setAdapter(adapter);
				}else if(hangbean.repairList.get(position).type.equals("已审核")){
					vh.vh_tv1.setText("审核");
					vh.vh_tv2.setText(hangbean.repairList.get(position).date);
					vh.vh_tv3.setText("审核人：" +hangbean.repairList.get(position).person);
					vh.vh_tv4.setText("审核意见：" + hangbean.repairList.get(position).reson);
					vh.vh_tv5.setText("响应时间：" + hangbean.repairList.get(position).response);
					vh.myGridView.setVisibility(View.GONE);
					vh.vh_tv1.setTextColor(Color.parseColor("#70cc1e"));
					vh.vh_tv2.setVisibility(View.VISIBLE);
					vh.vh_tv3.setVisibility(View.VISIBLE);
					vh.vh_tv4.setVisibility(View.VISIBLE);
					vh.vh_tv5.setVisibility(View.VISIBLE);
					vh.vh_tv6.setVisibility(View.GONE);
					vh.hang_tv_lou.setVisibility(View.GONE);
					vh.vh_hang_send.setVisibility(View.GONE);
				}else if(hangbean.repairList.get(position).type.equals("已转单")){
					vh.vh_tv1.setText("转单");
					vh.vh_tv2.setText(hangbean.repairList.get(position).date);
					vh.vh_tv3.setText("转单人：" +hangbean.repairList.get(position).person);
					vh.vh_tv4.setText("转单原因：" + hangbean.repairList.get(position).reson);
					vh.myGridView.setVisibility(View.GONE);
					vh.vh_tv1.setTextColor(Color.parseColor("#ffb100"));
					vh.vh_tv2.setVisibility(View.VISIBLE);
					vh.vh_tv3.setVisibility(View.VISIBLE);
					vh.vh_tv4.setVisibility(View.VISIBLE);
					vh.vh_tv5.setVisibility(View.GONE);
					vh.vh_tv6.setVisibility(View.GONE);
					vh.vh_hang_send.setVisibility(View.GONE);
				}else if(hangbean.repairList.get(position).type.equals("挂起")){
					vh.vh_tv1.setText("挂起");
					vh.vh_tv2.setText(hangbean.repairList.get(position).date);
					vh.vh_tv3.setText("挂起人：" +hangbean.repairList.get(position).person);
					vh.vh_tv4.setText("挂起原因：" + hangbean.repairList.get(position).reson);
					vh.myGridView.setVisibility(View.GONE);
					vh.vh_tv1.setTextColor(Color.parseColor("#58cc58"));
					vh.vh_tv2.setVisibility(View.VISIBLE);
					vh.vh_tv3.setVisibility(View.VISIBLE);
					vh.vh_tv4.setVisibility(View.VISIBLE);
					vh.vh_tv5.setVisibility(View.GONE);
					vh.hang_tv_lou.setVisibility(View.GONE);
					vh.vh_tv6.setVisibility(View.GONE);
					vh.vh_hang_send.setVisibility(View.GONE);
					vh.myGridView.setVisibility(View.GONE);
				}else {
					vh.vh_tv1.setText("派工");
					vh.vh_tv2.setText(hangbean.repairList.get(position).date);
					vh.vh_tv3.setText("派工人：" + hangbean.repairList.get(position).person);
					vh.vh_tv4.setText("维修工：" + hangbean.repairList.get(position).workerName);
					vh.vh_tv5.setText("维修工电话：" + hangbean.repairList.get(position).telephone);

					vh.vh_tv6.setText("响应时间：" + hangbean.repairList.get(position).response);
					vh.vh_tv1.setTextColor(Color.parseColor("#a135ce"));
					vh.vh_tv2.setVisibility(View.VISIBLE);
					vh.vh_tv3.setVisibility(View.VISIBLE);
					vh.vh_tv4.setVisibility(View.VISIBLE);
					vh.vh_tv5.setVisibility(View.VISIBLE);
					vh.myGridView.setVisibility(View.GONE);
					vh.hang_tv_lou.setVisibility(View.GONE);
					vh.vh_tv6.setVisibility(View.VISIBLE);
					vh.vh_hang_send.setVisibility(View.GONE);
				}	
			}else {
				// The extra last position draws the dispatch controls instead of a history entry.
				vh.vh_tv1.setText("派工");
				vh.vh_tv2.setVisibility(View.GONE);
				vh.vh_tv3.setVisibility(View.GONE);
				vh.vh_tv4.setVisibility(View.GONE);
				vh.vh_tv5.setVisibility(View.GONE);
				vh.myGridView.setVisibility(View.GONE);
				vh.hang_tv_lou.setVisibility(View.GONE);
				vh.vh_tv6.setVisibility(View.GONE);
				vh.vh_hang_send.setVisibility(View.VISIBLE);
				// Shows "请选择" until a worker has been picked in showWorkPop.
				if (worname == null) {
					vh.hang_ren.setText("请选择");

				} else {
					vh.hang_ren.setText(worname);
				}
				// Although it is named for a department, this container opens the worker dialog.
				vh.hang_select_department.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						showWorkPop();
					}
				});
				vh.hang_send.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {

						// isEmpty treats null and "" alike, so sending is blocked until a worker
						// has been chosen.
						if (TextUtils.isEmpty(worname)) {
							ToastUtls.Toast(context, "请选择");
						} else {
							method();							
							
						}
					}
				});				
			}
			return convertView;
		}

	}	
	/**
	 * Caches one row's views in the row's tag so that findViewById runs only when a row is first
	 * inflated.
	 */
	public class ViewHolder {
		private LinearLayout vh_hang_send;
		private TextView vh_tv1, vh_tv2, vh_tv3, hang_danwei,hang_ren;
		MyGridView myGridView;
		private LinearLayout vh_hang_ren,hang_select_department;
		private TextView vh_tv4, vh_tv5, vh_tv6,hang_tv_lou;
		private Button hang_send;
	}
	
	/**
	 * Caches the ImageView of one grid cell in the cell's tag.
	 */
	class GridViewHoler {
		ImageView image;
	}

	/**
	 * Image grid adapter for the first history entry; the list it receives is passed to
	 * DefaultListBaseAdapter.
	 */
	public class MyGridViewAdaper extends DefaultListBaseAdapter {

		public MyGridViewAdaper(List datas) {
			super(datas);
		}

		@SuppressWarnings("unchecked")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			GridViewHoler gvh;
			if (convertView == null) {
				gvh = new GridViewHoler();
				convertView = View.inflate(context, R.layout.grid_adapter_list, null);
				gvh.image = (ImageView) convertView.findViewById(R.id.grid_list);
				convertView.setTag(gvh);
			} else {
				gvh = (GridViewHoler) convertView.getTag();
			}

			// 效果图片使用
			DisplayImageOptions options = new DisplayImageOptions.Builder()
					// 正在加载的过程中显示的图片
					.showImageOnLoading(R.drawable.i_loading)
					// url为空显示的图片
					.showImageForEmptyUri(R.drawable.i_error)
					// 是否缓存到内存
					.cacheInMemory(true)
					// 解码配置：设置像素是565
					.bitmapConfig(Bitmap.Config.RGB_565)
					.displayer(new RoundedBitmapDisplayer(20))
					.build();
			// Looks up the URL in hangbean's first entry's repairQ, the same list given to the
			// constructor in MyAdapter, so position indexes that list.
			List<Repairq> ss = hangbean.repairList.get(0).repairQ;
				// The image loads asynchronously into the recycled ImageView; the options show
				// i_loading while loading and i_error for an empty URL.
				ImageLoader.getInstance().displayImage(ss.get(position).imgUrl, gvh.image, options);
			
			return convertView;
		}
	}
}
