/*
 * Faculty query screen. A POST on open loads all faculties into a list of names. The faculty row
 * opens that list and the date row opens a date picker, both in one shared dialog. The query
 * button needs a picked faculty and a date, refuses today's date, and opens the faculty statistics
 * screen with the faculty id, name and date as extras.
 */
package byx.hotelmanager_ss.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import byx.hotelmanager_ss.bean.AllYuanxiBean;
import byx.hotelmanager_ss.utils.ToastUtils;
import byx.hotelmanager_ss.utils.Urls;

import com.example.hotelmanager_ss.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.OnResponseListener;
import com.yolanda.nohttp.Request;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.RequestQueue;
import com.yolanda.nohttp.Response;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 新院系查询（角色 2、3 与推送）：从全部院系（ALL_YUANXI）里选院系，再选日期，进入院系统计
 */
public class NewSleepFacultyQueryActivity extends Activity {
	private Context context;
	private TextView title_text;
	private ImageView firstpage_menu;
	private Button common_btn;
	private RelativeLayout seleep_query_faculty_ll, seleep_query_time_ll;
	private TextView seleep_query_faculty_tv, seleep_query_time_tv;
	/**
	 * One dialog at a time: showView replaces it, and the OK, cancel and item handlers dismiss
	 * whichever one is current.
	 */
	private AlertDialog dialog;
	/**
	 * Null until the list loads; popYuanxi indexes it by the clicked position.
	 */
	private List<AllYuanxiBean> yuanxiBean;
	/**
	 * Holds the names in the same order as yuanxiBean, so a list position maps back to its bean.
	 */
	private ArrayList<String> yuanxiList = new ArrayList<String>();
	/**
	 * Empty until a faculty is picked; the button checks it before leaving.
	 */
	private String yuanxiId;
	private String yxName;
	/**
	 * Today's date in yyyy-MM-dd, fixed when the screen opens.
	 */
	private String strDate;
	private RequestQueue queue;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_faculty_query);
		context = this;
		queue = NoHttp.newRequestQueue();
		// Same pattern as the picker text written on OK, so the two strings can be compared with
		// equals.
		strDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		initView();
		initTitle();
		initData();
		initListener();
	}

	private void initView() {
		title_text = (TextView) findViewById(R.id.title_text);
		firstpage_menu = (ImageView) findViewById(R.id.firstpage_menu);
		common_btn = (Button) findViewById(R.id.common_btn);
		common_btn.setText("查询");
		seleep_query_faculty_ll = (RelativeLayout) findViewById(R.id.seleep_query_faculty_ll);
		seleep_query_time_ll = (RelativeLayout) findViewById(R.id.seleep_query_time_ll);
		seleep_query_faculty_tv = (TextView) findViewById(R.id.seleep_query_faculty_tv);
		seleep_query_time_tv = (TextView) findViewById(R.id.seleep_query_time_tv);
	}

	private void initTitle() {
		title_text.setText("院系查询");
		firstpage_menu.setImageResource(R.drawable.back);
		LinearLayout back = (LinearLayout) findViewById(R.id.title_back);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/* 获取全部院系 */
	private void initData() {
		// Fetched by POST with no parameters.
		Request<String> request = NoHttp.createStringRequest(Urls.ALL_YUANXI, RequestMethod.POST);
		queue.add(1, request, new OnResponseListener<String>() {
			@Override
			public void onStart(int what) {
			}

			@Override
			public void onSucceed(int what, Response<String> response) {
				yuanxiBean = new Gson().fromJson(response.get(), new TypeToken<List<AllYuanxiBean>>() {}.getType());
				// Names are appended, so the list grows by one entry per faculty, in response
				// order.
				if (yuanxiBean != null) {
					for (AllYuanxiBean bean : yuanxiBean) {
						yuanxiList.add(bean.pName);
					}
				}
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

	private void initListener() {
		common_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String time = seleep_query_time_tv.getText().toString().trim();
				if (TextUtils.isEmpty(yuanxiId) || TextUtils.isEmpty(time)) {
					ToastUtils.toast(context, "请选择院系信息和时间");
				} else if (strDate.equals(time)) {
					ToastUtils.toast(context, "不能选择当天时间,请选择前一天时间");
				} else {
					// The statistics screen receives the id, the display name and the yyyy-MM-dd
					// date.
					Intent intent = new Intent(context, FacultyQueryDetailsActivity.class);
					intent.putExtra("yuanxi", yuanxiId);
					intent.putExtra("yxName", yxName);
					intent.putExtra("time", time);
					startActivity(intent);
				}
			}
		});
		seleep_query_faculty_ll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popYuanxi();
			}
		});
		seleep_query_time_ll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getBrushtime();
			}
		});
	}

	// 选择日期
	protected void getBrushtime() {
		View view = View.inflate(context, R.layout.work_datepicker_layout, null);
		final DatePicker datePicker = (DatePicker) view.findViewById(R.id.datePicker);
		Calendar cal = Calendar.getInstance();
		// Starts at today; with a null listener, the picker's value is read only when OK is
		// pressed.
		datePicker.init(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH), null);
		view.findViewById(R.id.ll_ok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// getMonth is zero-based, so month index 0 prints as 01; values are zero-padded to
				// match strDate.
				seleep_query_time_tv.setText(String.format("%d-%02d-%02d", datePicker.getYear(),
						datePicker.getMonth() + 1, datePicker.getDayOfMonth()));
				dialog.dismiss();
			}
		});
		view.findViewById(R.id.ll_no).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		showView(view);
	}

	// 选择院系
	protected void popYuanxi() {
		View view = View.inflate(context, R.layout.ban_ji_list, null);
		ListView ban_ji_lis = (ListView) view.findViewById(R.id.ban_ji_lis);
		// The adapter is built on each tap, so it shows whatever names have loaded; before the
		// response arrives it is empty.
		ban_ji_lis.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1,
				android.R.id.text1, yuanxiList));
		ban_ji_lis.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The position indexes yuanxiBean because yuanxiList was filled from it in the
				// same order.
				yuanxiId = yuanxiBean.get(position).id;
				yxName = yuanxiBean.get(position).pName;
				seleep_query_faculty_tv.setText(yxName);
				dialog.dismiss();
			}
		});
		showView(view);
	}

	/**
	 * Shared by both pickers; each call builds a new dialog and stores it so the handlers can
	 * close it.
	 */
	private void showView(View view) {
		dialog = new AlertDialog.Builder(context).create();
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
		// Called after show(), once the alert has built its own window, so the inflated view
		// replaces that content.
		dialog.setContentView(view);
	}
}
