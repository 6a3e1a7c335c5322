/*
 * Lets the user filter the logs they sent by start date, end date and title text, then lists the
 * matches. Tapping either date row opens a managed DatePickerDialog through showDialog. The picked
 * date is written as text into tv_1 or tv_2, and both pickers share the mYear/mMonth/mDay fields,
 * which start at today. The search button reads those two text views and the title box and posts
 * them with the user id. The response is parsed into WithMeFaRiZhi, and only an ErrorCode of "0"
 * fills listRizhi and shows it through MyAdapter.
 */
package byx.hotelmanager_ss.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import byx.hotelmanager_ss.adapter.DefaultListBaseAdapter;
import byx.hotelmanager_ss.bean.WithMeFaRiZhi;
import byx.hotelmanager_ss.utils.SpUtils;
import byx.hotelmanager_ss.utils.ToastUtils;
import byx.hotelmanager_ss.utils.Urls;

import com.example.hotelmanager_ss.R;
import com.google.gson.Gson;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.OnResponseListener;
import com.yolanda.nohttp.Request;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.RequestQueue;
import com.yolanda.nohttp.Response;

import java.util.Calendar;
import java.util.List;

/**
 * 筛选(日志-我发出的)
 * */
public class WithMeScreeningRiZHi extends Activity {

	private Context context;
	private View view;
	private LinearLayout title_back;
	private TextView title_text;
	/**
	 * The most recently chosen date, shared by both pickers. mMonth is zero-based, as Calendar and
	 * DatePicker use.
	 */
	int mYear;
	int mMonth;
	int mDay; 
	/**
	 * Dialog ids passed to showDialog and matched in onCreateDialog.
	 */
	final int DATE_DIALOG = 1;
	final int DATE_DIALOGG = 2;
	private RelativeLayout el_start_time;
	private RelativeLayout el_end_time;
	private Button hotle_big_method;
	private RequestQueue queue;
	private ListView elsetion_list;
	/**
	 * Set only on an ErrorCode of "0"; MyAdapter.getView reads rows from this field.
	 */
	private List<WithMeFaRiZhi.Datas> listRizhi;
	private EditText et_content;
	private String usid;
	private TextView tv_1;
	private TextView tv_2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, which the framework requires for window features.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.work_serach_fa);
		context = WithMeScreeningRiZHi.this;
		
		//请求队列
		queue = NoHttp.newRequestQueue();
		usid = SpUtils.getSp(context, "USERID");
		Log.i("我发出人-----", usid);
		
		//获取当前时间
		Calendar ca = Calendar.getInstance();
		mYear = ca.get(Calendar.YEAR);
		mMonth = ca.get(Calendar.MONTH);
		mDay = ca.get(Calendar.DAY_OF_MONTH);
		
		// initView must run first, because inittitle and initListener use the fields it assigns.
		initView();
		inittitle();
		initListener();
	}

	private void inittitle() {
		title_text.setText("筛选");
		title_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@SuppressLint("WrongViewCast")
	private void initView() {
		title_back = (LinearLayout) findViewById(R.id.title_back);
		title_text = (TextView) findViewById(R.id.title_text);
		el_start_time = (RelativeLayout) findViewById(R.id.el_start_time);
		el_end_time = (RelativeLayout) findViewById(R.id.el_end_time);
		tv_1 = (TextView) findViewById(R.id.tv_1);
		tv_2 = (TextView) findViewById(R.id.tv_2);
		hotle_big_method = (Button) findViewById(R.id.hotle_big_method);
		elsetion_list = (ListView) findViewById(R.id.elsetion_list);
		et_content = (EditText) findViewById(R.id.et_content);

	}
	
	
	private void initData() {
		// Read at search time, so each search uses the current contents. trim also drops the
		// trailing space that the date listeners append.
		String startTime = tv_1.getText().toString().trim();
		String endTime = tv_2.getText().toString().trim();
		String title = et_content.getText().toString().trim();
		String url = Urls.WITHME_FA_RIZHI;
		Log.i("我发出日志url-----", url);
		Request<String> request = NoHttp.createStringRequest(url, RequestMethod.POST);
		request.add("userId", usid);
		request.add("send_startTime", startTime);
		request.add("send_endTime", endTime);
		request.add("send_title", title);
		
		queue.add(1, request, new OnResponseListener<String>() {
			@Override
			public void onStart(int what) {
			}
			@Override
			public void onSucceed(int what, Response<String> response) {
				Log.i("我发出日志-----", response.get());
				Gson gson = new Gson();
				WithMeFaRiZhi meFaRiZhi = gson.fromJson(response.get(), WithMeFaRiZhi.class);
				// Only the exact string "0" counts as success. Otherwise a "no data" toast appears
				// and any list already shown stays.
				if ("0".equals(meFaRiZhi.ErrorCode)) {
					listRizhi = meFaRiZhi.Data;
					Log.i("我发出日志listRizhi-----", listRizhi.toString());
					MyAdapter adapter = new MyAdapter(listRizhi);
					elsetion_list.setAdapter(adapter);
				}else{
					ToastUtils.toast(context, "暂无数据");
				}
			}
			@Override
			public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
			}
			@Override
			public void onFinish(int what) {
			}
		});
	}
	
	private void initListener() {
		//开始时间
		el_start_time.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// showDialog calls onCreateDialog only the first time for each id and reuses that
				// dialog afterwards. Its initial date is therefore the shared date at that first
				// opening.
				showDialog(DATE_DIALOG);
			}
		});
		//结束时间
		el_end_time.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showDialog(DATE_DIALOGG);
			}
		});
		//点击搜索
		hotle_big_method.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				initData();
			}
		});

	}
	
	@Override
	protected Dialog onCreateDialog(int id) {
		// An id other than the two constants returns null.
		Dialog dialog = null;
		switch (id) {
		case DATE_DIALOG:
			dialog = new DatePickerDialog(context, mdateListener , mYear,mMonth, mDay);
			break;
		case DATE_DIALOGG:
			dialog = new DatePickerDialog(context, mdateListener2 , mYear,mMonth, mDay);
			break;
		}
		return dialog;
	}

	/**
	 * Updating the shared fields means the end picker, if created later, opens on the date chosen
	 * here.
	 */
	private DatePickerDialog.OnDateSetListener mdateListener = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear,int dayOfMonth) {
			mYear = year;
			mMonth = monthOfYear;
			mDay = dayOfMonth;
			// There is no zero padding: monthOfYear 2 and dayOfMonth 5 give "Y-3-5 " with a
			// trailing space, where Y is the year.
			tv_1.setText(new StringBuffer().append(mYear).append("-").append(mMonth+1).append("-").append((mDay)).append(" "));
		}
	};
	/**
	 * Same as mdateListener, but writes into tv_2 for the end date.
	 */
	private DatePickerDialog.OnDateSetListener mdateListener2 = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear,int dayOfMonth) {
			mYear = year;
			mMonth = monthOfYear;
			mDay = dayOfMonth;
			tv_2.setText(new StringBuffer().append(mYear).append("-").append(mMonth+1).append("-").append((mDay)).append(" "));
		}
	};

	/**
	 * The list given to the super constructor is listRizhi, and getView indexes that same field by
	 * position.
	 */
	class MyAdapter extends DefaultListBaseAdapter {
		public MyAdapter(List datas) {
			super(datas);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// View-holder pattern: child views are looked up once per inflated row and cached in
			// its tag for recycled rows.
			if (convertView == null) {
				convertView = View.inflate(context, R.layout.work_day_my_fa_activity_list, null);
				holder = new ViewHolder();
				holder.work_name = (TextView) convertView.findViewById(R.id.work_name);
				holder.work_time = (TextView) convertView.findViewById(R.id.work_time);
				holder.work_title = (TextView) convertView.findViewById(R.id.work_title);
				holder.work_content = (TextView) convertView.findViewById(R.id.work_content);
				holder.work_readNum = (TextView) convertView.findViewById(R.id.work_readNum);
				holder.work_countNum = (TextView) convertView.findViewById(R.id.work_countNum);
				holder.iv_tou = (ImageView) convertView.findViewById(R.id.iv_tou);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			WithMeFaRiZhi.Datas datasfa = listRizhi.get(position);
			Log.i("我发出日志withMeFaRiZhi-----", datasfa.toString());
			Log.i("我发出日志username-----", datasfa.userName);
			holder.work_name.setText(datasfa.userName);
			holder.work_time.setText(datasfa.sendTime);
			holder.work_readNum.setText(datasfa.readNum);
			holder.work_countNum.setText(datasfa.countNum);
			holder.work_title.setText(datasfa.title);
			holder.work_content.setText(datasfa.sendText);
			return convertView;
		}

		class ViewHolder {
			TextView work_name;
			TextView work_time;
			TextView work_title;
			TextView work_content;
			TextView work_readNum;
			TextView work_countNum;
			ImageView iv_tou;
		}

	}
	
	

}
