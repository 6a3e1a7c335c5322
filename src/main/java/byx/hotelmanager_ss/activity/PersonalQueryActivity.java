/*
 * Collects a student number and a date and forwards them to PersonalSleepingQueryActivity as the
 * "xuehao" and "time" extras. The date comes from a DatePicker dialog that writes formatted text
 * into a text view. The query button reads that text back, trims it, and refuses it if it equals
 * today's date, which getCurrentDate stores once in onCreate. getCurrentDate must run before any
 * click, because the query handler dereferences strDate.
 */
package byx.hotelmanager_ss.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import byx.hotelmanager_ss.utils.ToastUtils;

import com.example.hotelmanager_ss.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class PersonalQueryActivity extends Activity {
	private Button common_btn;
	private TextView title_text;
	private ImageView firstpage_menu;
	private EditText seleep_query_xuehao;
	private TextView seleep_query_time_tv;
	private Context context;
	/**
	 * Rebuilt on every confirm in the date dialog; it only carries the text handed to the time
	 * view.
	 */
	private StringBuffer sb;
	/**
	 * Holds the dialog most recently built by getBrushtime, and the OK and cancel handlers close
	 * whichever dialog this field refers to when they fire.
	 */
	private AlertDialog dialog2;
	private RelativeLayout seleep_query_time_ll;
	/**
	 * Today's date as yyyy-MM-dd, the same shape the picker writes, so the two can be compared as
	 * plain strings.
	 */
	private String strDate;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE); // 无标题栏
		setContentView(R.layout.activity_personal_queries);
		context = this;
		initView();
		initTitle();
		getCurrentDate();
		initData();
		initListener();
	}

	private void getCurrentDate() {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		Date curDate = new Date(System.currentTimeMillis());
		strDate = formatter.format(curDate);
		Log.i("当前日期----", strDate);
	}

	private void initView() {
		title_text = (TextView) findViewById(R.id.title_text);
		firstpage_menu = (ImageView) findViewById(R.id.firstpage_menu);
		seleep_query_xuehao = (EditText) findViewById(R.id.seleep_query_xuehao);
		seleep_query_time_tv = (TextView) findViewById(R.id.seleep_query_time_tv);
		seleep_query_time_ll = (RelativeLayout) findViewById(R.id.seleep_query_time_ll);
		common_btn = (Button) findViewById(R.id.common_btn);
		common_btn.setText("查询");
	}

	private void initTitle() {
		title_text.setText("个人查询");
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
	}

	private void initListener() {
		common_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				String curTime = seleep_query_time_tv.getText().toString()
						.trim();
				String xuehao = seleep_query_xuehao.getText().toString().trim();
				// Both values are trimmed first, so input made only of spaces counts as empty and
				// gets the empty-field toast.
				if (!TextUtils.isEmpty(xuehao) && !TextUtils.isEmpty(curTime)) {
					// The match works only because the trim above removed the two trailing spaces
					// the picker appends: choosing today gives "yyyy-MM-dd  ", which trims to
					// exactly strDate.
					if (strDate.equals(curTime)) {
						ToastUtils.toast(context, "不能选择当天时间,请重新选择时间");
					} else {
						Intent intent = new Intent();
						intent.putExtra("xuehao", xuehao);
						intent.putExtra("time", curTime);
						intent.setClass(context,
								PersonalSleepingQueryActivity.class);
						startActivity(intent);
					}
				} else {
					ToastUtils.toast(context, "学号和时间不能为空");
				}

			}
		});
		
		seleep_query_time_ll.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				getBrushtime();//获取时间
			}
		});
	}

	// 获取时间
	protected void getBrushtime() {
		// Each tap builds a fresh builder, view and dialog, and nothing is reused from an earlier
		// open.
		AlertDialog.Builder builder = new AlertDialog.Builder(context); // 先得到构造器
		View view = View.inflate(context, R.layout.work_datepicker_layout, null);
		final DatePicker datePicker = (DatePicker) view
				.findViewById(R.id.datePicker);

		LinearLayout ll_ok = (LinearLayout) view.findViewById(R.id.ll_ok);
		LinearLayout ll_no = (LinearLayout) view.findViewById(R.id.ll_no);

		// 获取本机当前时间
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(System.currentTimeMillis());

		// DatePicker months are zero-based like Calendar.MONTH, so no adjustment is needed here,
		// and the null listener means no callback runs on each change.
		datePicker.init(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),
				cal.get(Calendar.DAY_OF_MONTH), null);
		// 确定按钮
		ll_ok.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				sb = new StringBuffer();
				// The +1 turns the zero-based month into a calendar month, and %02d pads it, so
				// month index 2 and day 7 format as "-03-07".
				sb.append(String.format("%d-%02d-%02d", datePicker.getYear(),
						datePicker.getMonth() + 1, datePicker.getDayOfMonth()));
				// These two spaces are shown in the time view but stripped again by the trim in
				// the query handler.
				sb.append("  ");
				seleep_query_time_tv.setText(sb);
				dialog2.cancel();
			}
		});
		// 取消按钮
		ll_no.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog2.dismiss();
			}
		});
		// 创建对话框
		dialog2 = builder.create();
		// The dialog is shown before its window is resized and before the custom view replaces its
		// content. On a 1080×1920 screen the size works out to (int)712.8 = 712 by (int)1056.0 =
		// 1056 pixels.
		dialog2.show();
		// 获取屏幕的宽高
		Resources res = context.getResources();
		DisplayMetrics dm = res.getDisplayMetrics();
		int displayWidth = dm.widthPixels;
		int displayHeight = dm.heightPixels;
		WindowManager.LayoutParams p = dialog2.getWindow()
				.getAttributes(); // 获取对话框当前的参数值
		p.width = (int) (displayWidth * 0.66);
		p.height = (int) (displayHeight * 0.55);
		// Tapping outside closes the dialog and leaves the time text unchanged.
		dialog2.setCanceledOnTouchOutside(true);
		dialog2.getWindow().setAttributes(p); // 设置生效

		// 加载创建的view
		dialog2.setContentView(view);
	}
}
