/*
 * Shows attendance statistics for one department on one date. onCreate reads the "yuanxi",
 * "yxName" and "time" extras. initData posts the id, the date and the stored USERID to
 * Urls.ALL_CLASS_INFO and fills the department totals, the ring percentage and a per-class list
 * from the parsed YuanxiDetailsBean. The warning row opens FacultyErrorListActivity, a class row
 * opens ClassCountDetailsActivity, and the date row opens a picker whose confirm button calls
 * getWorking to reload the same figures for the chosen date. These paths share yuanxiBean,
 * gradeList and yuanxitime, and getWorking replaces all three only after a response parses.
 */
package byx.hotelmanager_ss.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import byx.hotelmanager_ss.bean.YuanxiDetailsBean;
import byx.hotelmanager_ss.bean.YuanxiDetailsBean.Gradelist;
import byx.hotelmanager_ss.utils.SpUtils;
import byx.hotelmanager_ss.utils.ToastUtils;
import byx.hotelmanager_ss.utils.Urls;
import byx.hotelmanager_ss.view.CircularStatisticsView2;
import byx.hotelmanager_ss.view.LoadDialog;

import com.example.hotelmanager_ss.R;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.OnResponseListener;
import com.yolanda.nohttp.Request;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.RequestQueue;
import com.yolanda.nohttp.Response;

import java.util.Calendar;
import java.util.List;

//院系详情界面
public class FacultyQueryDetailsActivity extends Activity {

	private Context context;
	private ImageView firstpage_menu;
	private TextView title_text;
	private ListView listview;
	private TextView tv_admin;
	private TextView tv_nomal_count;
	private TextView tv_wei_count;
	private TextView tv_late_count;
	private TextView tv_error_toal_count;
	private LinearLayout llout_error_per;
	/**
	 * Department id from the "yuanxi" extra; sent as "id" on every load and forwarded to the
	 * warning list screen.
	 */
	private String yuanxiId;
	private CircularStatisticsView2 circu_guiqin;
	private RequestQueue queue;
	private String yxName;
	private TextView tv_brush_time;
	private LinearLayout llout_brush_time;
	private String username;
	private YuanxiDetailsBean yuanxiBean;
	/**
	 * Replaced on each parsed response; the adapter and the row click handler index into whatever
	 * list it holds at that moment.
	 */
	private List<Gradelist> gradeList;
	/**
	 * Kept as a field so getWorking can reuse it instead of creating a new one.
	 */
	private MyAdapter adapter;
	/**
	 * Starts as the "time" extra; getWorking overwrites it only after a reload parses, and both
	 * child screens receive its current value.
	 */
	private String yuanxitime;
	/**
	 * A field because the confirm and cancel listeners are built before builder.create() assigns
	 * it; it is set before show, so no click can see it unset.
	 */
	private AlertDialog dialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_faculty_details_count);
		context = this;
		username = SpUtils.getSp(context, "name");
		Intent intent = getIntent();
		yuanxiId = intent.getStringExtra("yuanxi");
		yxName = intent.getStringExtra("yxName");
		yuanxitime = intent.getStringExtra("time");
		queue=NoHttp.newRequestQueue();
		initView();
		initTitle();
		initData();
		initListener();
	}


	private void initView() {
		title_text = (TextView) findViewById(R.id.title_text);
		firstpage_menu = (ImageView) findViewById(R.id.firstpage_menu);
		circu_guiqin = (CircularStatisticsView2) findViewById(R.id.circu_guiqin);
		tv_error_toal_count = (TextView) findViewById(R.id.tv_error_toal_count);
		llout_error_per = (LinearLayout) findViewById(R.id.llout_error_per);
		listview = (ListView) findViewById(R.id.listview);
		tv_admin = (TextView) findViewById(R.id.tv_admin);
		// The department name and date are shown from the intent straight away, before any data
		// arrives.
		tv_admin.setText(yxName);
		llout_brush_time = (LinearLayout) findViewById(R.id.llout_brush_time);
		tv_brush_time = (TextView) findViewById(R.id.tv_brush_time);
		tv_brush_time.setText(yuanxitime);
		tv_nomal_count = (TextView) findViewById(R.id.tv_nomal_count);
		tv_wei_count = (TextView) findViewById(R.id.tv_wei_count); 
		tv_late_count = (TextView) findViewById(R.id.tv_late_count);
	}

	private void initTitle() {
		title_text.setText("院系统计");
		firstpage_menu.setImageResource(R.drawable.back);
		LinearLayout back = (LinearLayout) findViewById(R.id.title_back);
		back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}

	private void initData() {
		String userid = SpUtils.getSp(context, "USERID");
		String url = Urls.ALL_CLASS_INFO;
		Log.i("院系统计url", url);
		Request<String> request = NoHttp.createStringRequest(url,
				RequestMethod.POST);
		// Only the first load sets these timeouts, a 60 s read and a 30 s connect; getWorking's
		// request sets neither.
		request.setReadTimeout(60 * 1000);// 设置超时时间
		request.setConnectTimeout(30 * 1000);
		request.add("id", yuanxiId);
		request.add("time", yuanxitime);
		request.add("user_id", userid);
		
		// Request code 333 is passed to the callbacks but none of them reads it.
		queue.add(333, request, new OnResponseListener<String>() {
			@Override
			public void onStart(int what) {
				LoadDialog.show(context);
			}
			@Override
			public void onSucceed(int what, Response<String> response) {
				LoadDialog.dismiss(context);
				Log.i("onSucceed院系统计", response.get());
				Gson gson = new Gson();
				// A JsonParseException leaves yuanxiBean null, so the block below is skipped and
				// the previous figures stay on screen.
				try {
					yuanxiBean = gson.fromJson(response.get(), YuanxiDetailsBean.class);
				} catch (JsonParseException e) {
					yuanxiBean = null;
				}
				if(yuanxiBean!=null){
					gradeList=yuanxiBean.gradeList;//班级集合
					// total is a number, cast to int and joined with "" to make text, so 40.0
					// shows as "40".
					tv_nomal_count.setText((int) yuanxiBean.departDataNum.total+"");//应到
					tv_wei_count.setText(yuanxiBean.departDataNum.notReturnNum);//未归
					tv_late_count.setText(yuanxiBean.departDataNum.nightNum);//晚归
					tv_error_toal_count.setText(yuanxiBean.departDataNum.nobackNum);//预警
					
					float totalLeaveNum = yuanxiBean.departDataNum.leave;
					float complianceTolal= yuanxiBean.departDataNum.normalNum;//正常
					float toalCount = yuanxiBean.departDataNum.total;//总数
					// The ring shows normal / (total - leave) * 100. For example, total 50, leave
					// 10 and normal 30 gives 30 / 40 * 100 = 75. If the divisor is 0, the ring is
					// set to 0 instead of dividing by zero.
					if(toalCount==0 || (toalCount-totalLeaveNum)==0){
						circu_guiqin.setPercentage(0);
					}else{
						float per = complianceTolal/(toalCount-totalLeaveNum)*100;
						circu_guiqin.setPercentage(per);
					}
					adapter=new MyAdapter();
					listview.setAdapter(adapter);
				}
			}
			
			@Override
			public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
				LoadDialog.dismiss(context);
				ToastUtils.toast(context, "联网失败");
			}
			@Override
			public void onFinish(int what) {
				LoadDialog.dismiss(context);
			}
		});
	}

	/**
	 * Reads the gradeList field on every call, so replacing that field and setting the adapter
	 * again shows the new classes.
	 */
	class MyAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return gradeList.size();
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
			ViewHolder holder;
			if(convertView == null){
				holder = new ViewHolder();
				convertView = View.inflate(context, R.layout.list_item_faculty, null);
				holder.tv_class = (TextView) convertView.findViewById(R.id.tv_class);
				holder.tv_classperson_count = (TextView) convertView.findViewById(R.id.tv_classperson_count);
				holder.tv_wei_percount = (TextView) convertView.findViewById(R.id.tv_wei_percount);
				holder.tv_late_count = (TextView) convertView.findViewById(R.id.tv_late_count);
				holder.tv_error_count = (TextView) convertView.findViewById(R.id.tv_error_count);
				holder.tv_moring_count = (TextView) convertView.findViewById(R.id.tv_moring_count);
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder) convertView.getTag();
			}
			// One Gradelist per row; each count field is passed to setText as it comes from the
			// bean.
			Gradelist dataNum = gradeList.get(position);
			holder.tv_class.setText(gradeList.get(position).gradeName);//班级
			holder.tv_classperson_count.setText(dataNum.total);//总人数
			holder.tv_wei_percount.setText(dataNum.notReturnNum);//未归
			holder.tv_late_count.setText(dataNum.nightNum);//晚归
			holder.tv_error_count.setText(dataNum.nobackNum);//预警
			holder.tv_moring_count.setText(dataNum.earlyNum);//早起
			return convertView;
		}
		class ViewHolder {
			public TextView tv_class;
			public TextView tv_classperson_count;
			public TextView tv_wei_percount;
			public TextView tv_late_count;
			public TextView tv_error_count;
			public TextView tv_moring_count;
		}
	}


	private void initListener() {
		llout_error_per.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the warning list only when the shown warning count is not "0", so an empty
				// department does not open an empty list.
				String count = tv_error_toal_count.getText().toString().trim();
				if(!"0".equals(count) && count!=null){
					Intent intent=new Intent();
					intent.putExtra("Id", yuanxiId);
					intent.putExtra("time", yuanxitime);
					intent.setClass(context, FacultyErrorListActivity.class);
					startActivity(intent);
				}
			}
		});
		//点击每个班级获取每班的考勤情况
		listview.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
					// Passes the class id and name together with the date currently loaded.
					String gradeId = gradeList.get(position).gradeId;
					String gradeName =gradeList.get(position).gradeName;
					Intent intent=new Intent();
					intent.setClass(context, ClassCountDetailsActivity.class);
					intent.putExtra("time", yuanxitime);
					intent.putExtra("gradeId", gradeId);
					intent.putExtra("gradeName", gradeName);
					startActivity(intent);
				}

		});

		llout_brush_time.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				getBrushtime();
			}
		});
	}

	//选择日期后刷新统计
	protected void getBrushtime() {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		View view = View.inflate(context,R.layout.work_datepicker_layout, null);
		final DatePicker datePicker = (DatePicker) view.findViewById(R.id.datePicker);
		LinearLayout ll_ok = (LinearLayout) view.findViewById(R.id.ll_ok);
		LinearLayout ll_no = (LinearLayout) view.findViewById(R.id.ll_no);
		// The picker starts at today, and its change listener is null, so the chosen values are
		// read only when OK is tapped.
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(System.currentTimeMillis());
		datePicker.init(cal.get(Calendar.YEAR),
				cal.get(Calendar.MONTH),
				cal.get(Calendar.DAY_OF_MONTH),
				null);
		ll_ok.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				StringBuffer sb = new StringBuffer();
				// DatePicker months are 0-based, so 1 is added; %02d pads the values, so month
				// index 0 gives "01" and day 5 gives "05".
				sb.append(String.format("%d-%02d-%02d",
						datePicker.getYear(),
						datePicker.getMonth() + 1,
						datePicker.getDayOfMonth()));
				// Two trailing spaces are appended to the label; getWorking trims the label text,
				// so the request gets only the date.
				sb.append("  ");
				tv_brush_time.setText(sb);
				// Closes the picker before the reload starts, so the loading dialog is not stacked
				// under it.
				dialog.cancel();
				getWorking();
			}
		});

		ll_no.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		// The dialog is shown first and then resized, because its window attributes are changed
		// after show.
		dialog = builder.create();
		dialog.show();
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		int displayWidth = dm.widthPixels;
		int displayHeight = dm.heightPixels;
		WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
		// Width is 66% and height 55% of the screen; a 1080 px wide screen gives (int) 712.8 = 712
		// px.
		p.width = (int) (displayWidth * 0.66);
		p.height = (int) (displayHeight * 0.55);
		dialog.setCanceledOnTouchOutside(true);
		dialog.getWindow().setAttributes(p);
		// Replaces the dialog's whole content with the picker layout, so the builder needs no
		// title or buttons.
		dialog.setContentView(view);
	}

	/**
	 *  刷新
	 */
	protected void getWorking() {
		// The date is read back from the label, not from the picker, so the label must already
		// hold the chosen date.
		final String brushtime = tv_brush_time.getText().toString().trim();
		String url = Urls.ALL_CLASS_INFO;
		Log.i("院系统计点击时间刷新url", url);
		Request<String> request = NoHttp.createStringRequest(url,
				RequestMethod.POST);
		request.add("id", yuanxiId);
		request.add("time", brushtime);
		// This reload sends only id and time, with request code 1.
		queue.add(1, request, new OnResponseListener<String>() {
			
			@Override
			public void onStart(int what) {
				LoadDialog.show(context);
			}
			@Override
			public void onSucceed(int what, Response<String> response) {
				LoadDialog.dismiss(context);
				Gson gson = new Gson();
				try {
					yuanxiBean = gson.fromJson(response.get(), YuanxiDetailsBean.class);
				} catch (JsonParseException e) {
					yuanxiBean = null;
				}
				if(yuanxiBean!=null){
					gradeList=yuanxiBean.gradeList;//班级集合
					// The label already shows the new date, but yuanxitime changes only here, so
					// if the reload fails, the child screens still get the last date that loaded.
					yuanxitime = brushtime;
					tv_nomal_count.setText((int) yuanxiBean.departDataNum.total+"");//应到
					tv_wei_count.setText(yuanxiBean.departDataNum.notReturnNum);//未归
					tv_late_count.setText(yuanxiBean.departDataNum.nightNum);//晚归
					tv_error_toal_count.setText(yuanxiBean.departDataNum.nobackNum);//预警
					
					float totalLeaveNum = yuanxiBean.departDataNum.leave;
					float complianceTolal= yuanxiBean.departDataNum.normalNum;
					float toalCount = yuanxiBean.departDataNum.total;
					if(toalCount==0 || (toalCount-totalLeaveNum)==0){
						circu_guiqin.setPercentage(0);
					}else{
						float per = complianceTolal/(toalCount-totalLeaveNum)*100;
						circu_guiqin.setPercentage(per);
					}
					// The adapter reads the gradeList field on each call, so setting it again
					// shows the new classes. If the first load never set an adapter, one is
					// created here.
					if(adapter==null){
						adapter=new MyAdapter();
					}
					listview.setAdapter(adapter);
				}
			}
			
			@Override
			public void onFailed(int what, String url, Object tag, Exception exception,
								 int responseCode, long networkMillis) {
				LoadDialog.dismiss(context);
				ToastUtils.toast(context, "联网失败");
			}
			@Override
			public void onFinish(int what) {
				LoadDialog.dismiss(context);
			}
		});
	}
}
