/*
 * Shows a student's one-card spending records for a chosen month. Tapping the time row opens a
 * month picker. On confirmation the picked month is written into the time text view as yyyy-MM,
 * and initData posts it to the one-card endpoint together with the student number stored in shared
 * preferences. The JSON reply is parsed with Gson into OneCardBean and its list is kept in
 * onecardLists; a fresh MyAdapter reads that field to fill the ListView. onCreate sends no
 * request, so the list stays empty until a month is picked.
 */
package byx.hotelmanager_ss.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import byx.hotelmanager_ss.bean.OneCardBean;
import byx.hotelmanager_ss.bean.OneCardBean.ListBean;
import byx.hotelmanager_ss.utils.DateUtils;
import byx.hotelmanager_ss.utils.MonPickerDialog;
import byx.hotelmanager_ss.utils.SpUtils;
import byx.hotelmanager_ss.utils.ToastUtils;
import byx.hotelmanager_ss.utils.ToastUtls;
import byx.hotelmanager_ss.utils.Urls;
import byx.hotelmanager_ss.view.LoadDialog;

import com.example.hotelmanager_ss.R;
import com.google.gson.Gson;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.OnResponseListener;
import com.yolanda.nohttp.Request;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.RequestQueue;
import com.yolanda.nohttp.Response;

import java.text.ParseException;
import java.util.Calendar;
import java.util.List;

/**
 * 一卡通
 *
 */
public class ShoppingHistoryActivity extends Activity {
	private LinearLayout back;
	private TextView title_text;
	private ListView lv_list;

	private Context context;
	/**
	 * One NoHttp queue per activity, created in onCreate and used by initData for the one-card
	 * request.
	 */
	private RequestQueue queue;
	private RelativeLayout rl_hotle_time;
	private TextView hotle_tv_time;
	final int DATE_DIALOG = 1;
	final int DATE_DIALOGG = 2;

	private Calendar calendar = Calendar.getInstance();
	int mYear, mMonth, mDay;
	/**
	 * Rows from the latest reply. MyAdapter reads this field directly, so it must be assigned
	 * before a new adapter is set.
	 */
	private List<ListBean> onecardLists;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_sale_history);

		context = this;
		queue = NoHttp.newRequestQueue();
		initView();
		initTitle();
		initListener();
	}

	private void initView() {
		back = (LinearLayout) findViewById(R.id.title_back);
		title_text = (TextView) findViewById(R.id.title_text);
		lv_list = (ListView) findViewById(R.id.lv_list);
		rl_hotle_time = (RelativeLayout) findViewById(R.id.rl_hotle_time);
		hotle_tv_time = (TextView) findViewById(R.id.hotle_tv_time);
	}

	private void initTitle() {
		title_text.setText("消费记录");
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void initData() {

		// The text holds the month that the picker set, in yyyy-MM form, and is sent as the date
		// parameter.
		String time = hotle_tv_time.getText().toString().trim();
		// Student number saved earlier in shared preferences under studentxuehao; it is sent as
		// stuInfo.
		String xuehao = SpUtils.getSp(context, "studentxuehao");
		if (TextUtils.isEmpty(time)) {
			ToastUtils.toast(context, "请选择时间");
		} else {

			String url = Urls.ONE_CARD;
			Log.i("一卡通url", url);
			Log.i("一卡通time", time);
			Request<String> request = NoHttp.createStringRequest(url,
					RequestMethod.POST);
			request.add("date", time);
			request.add("stuInfo", xuehao);

			/**
			 * what:当多个请求同时使用同一个OnResponseListener时， 用来区分请求。
			 */
			queue.add(1111, request, new OnResponseListener<String>() {
				@Override
				public void onStart(int what) {
					// The loading dialog opened here is dismissed in onSucceed and onFailed, and
					// again in onFinish, so it closes however the request ends.
					LoadDialog.show(context);
				}

				@Override
				public void onSucceed(int what, Response<String> response) {
					LoadDialog.dismiss(context);
					String s = response.get();
					Gson gson = new Gson();
					OneCardBean cardBean = gson.fromJson(response.get(),
							OneCardBean.class);
					// Each handled errorCode replaces onecardLists and sets a new adapter; codes
					// "0" and "1" also show a toast. Any code other than "0", "1" or "2" leaves
					// the list and adapter from the previous reply in place.
					if ("0".equals(cardBean.errorCode)) {
						ToastUtils.toast(context, "学号不存在");
						onecardLists=cardBean.list;
						MyAdapter myAdapter = new MyAdapter();
						lv_list.setAdapter(myAdapter);
					} else if("1".equals(cardBean.errorCode)){
						ToastUtils.toast(context, "同步数据不存在");
						onecardLists=cardBean.list;
						MyAdapter myAdapter = new MyAdapter();
						lv_list.setAdapter(myAdapter);
					}else if("2".equals(cardBean.errorCode)){
						onecardLists=cardBean.list;
						// With errorCode "2" and an empty list a new adapter is set as well, so
						// the list is cleared under the toast.
						if (onecardLists.size()==0) {
							ToastUtls.Toast(context, "本月没有消费记录");
							MyAdapter myAdapter = new MyAdapter();
							lv_list.setAdapter(myAdapter);
						}else{
							MyAdapter myAdapter = new MyAdapter();
							lv_list.setAdapter(myAdapter);
						}
					}
				}

				@Override
				public void onFailed(int what, String url, Object tag,
						Exception exception, int responseCode,
						long networkMillis) {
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

	private void initListener() {
		// Tapping the time row is the only path that leads to a query.
		rl_hotle_time.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				selectMonthTime();
			}
		});

	}

	protected void selectMonthTime() {
		// Seed the picker from the month already shown. If parsing throws ParseException, it is
		// caught and the calendar keeps the current date.
		final Calendar localCalendar = Calendar.getInstance();
		try {
			localCalendar.setTime(DateUtils.strToDate("yyyy-MM", hotle_tv_time.getText().toString()));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// The dialog opens on the seeded calendar's year, month and day, and onDateSet receives
		// the values the user picked.
		MonPickerDialog monpick = new MonPickerDialog(this,new DatePickerDialog.OnDateSetListener() {
			
			@Override
			public void onDateSet(DatePicker view, int year, int monthOfYear,
					int dayOfMonth) {
				// Only YEAR and MONTH are changed. monthOfYear is zero-based like Calendar.MONTH,
				// so it is stored without adjustment.
				localCalendar.set(Calendar.YEAR, year);
				localCalendar.set(Calendar.MONTH, monthOfYear);
				// The formatted month must be in the text view before initData runs, because
				// initData reads the month from there.
				hotle_tv_time.setText(DateUtils.clanderTodatetime(localCalendar, "yyyy-MM"));
				// 选好月份后再查询
				initData();
			}
		}, localCalendar.get(Calendar.YEAR), localCalendar.get(Calendar.MONTH),
				localCalendar.get(Calendar.DAY_OF_MONTH));
		monpick.show();
	}

	/**
	 * Builds one row per entry in onecardLists. getItem and getItemId both return the position,
	 * not the bean.
	 */
	class MyAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			// onecardLists is read at each call, so the count follows whatever list is assigned at
			// that moment.
			return onecardLists.size();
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
			// Rows are recycled: a row is inflated and its views are cached in a ViewHolder tag
			// only when no convertView is passed in.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = View.inflate(context,
						R.layout.list_item_onecard, null);
				holder.tv_time = (TextView) convertView
						.findViewById(R.id.tv_time);
				holder.tv_address = (TextView) convertView
						.findViewById(R.id.tv_address);
				holder.tv_money = (TextView) convertView
						.findViewById(R.id.tv_money);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			ListBean listBean = onecardLists.get(position);
			// Time, place and amount are shown as the server's strings, with no formatting.
			holder.tv_time.setText(listBean.JDATETIME);
			holder.tv_address.setText(listBean.TONAME);
			holder.tv_money.setText(listBean.TRANAMT);
			return convertView;
		}
	}

	static class ViewHolder {
		public TextView tv_time;
		public TextView tv_address;
		public TextView tv_money;
	}
}
