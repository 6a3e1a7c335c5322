/*
 * Shows one student's schedule for a single day and lets the user pick another day, add an entry,
 * edit one or delete one, all through GET requests on one NoHttp queue. The date text in
 * hotle_big_tv is the key for every load: initData and getworking fetch the list for it, parse the
 * JSON into scheduleBeans and bind a fresh Myadapter that reads that list. Add, edit and delete
 * each finish by calling getworking, so the list is reloaded from the server. The add and edit
 * dialogs share the dlg field, and the edit dialog records the tapped entry in schedullist and pos
 * for submitMe.
 */
package byx.hotelmanager_ss.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import byx.hotelmanager_ss.bean.ScheduleLookBean;
import byx.hotelmanager_ss.utils.DateTimePickDialogUtil;
import byx.hotelmanager_ss.utils.SpUtils;
import byx.hotelmanager_ss.utils.TimePickerDialog;
import byx.hotelmanager_ss.utils.TimePickerDialog.TimePickerDialogInterface;
import byx.hotelmanager_ss.utils.ToastUtils;
import byx.hotelmanager_ss.utils.ToastUtls;
import byx.hotelmanager_ss.utils.Urls;
import byx.hotelmanager_ss.view.LoadDialog;
import byx.hotelmanager_ss.view.SilderListView;
import byx.hotelmanager_ss.view.SliderView;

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
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class TimeTableActivity extends Activity implements OnClickListener,
		TimePickerDialogInterface {
	private LinearLayout back;
	private SilderListView listview;
	private ImageView iv_no_content;
	private RequestQueue queue;
	private Context context;
	private String userId;
	private List<ScheduleLookBean> scheduleBeans;
	private Myadapter myadapter;
	private RelativeLayout rellout_query;
	private Button bt_add_agenda;
	private AlertDialog dlg;
	private EditText et_title;
	private EditText et_content;
	private TextView choose_time;
	private TextView hotle_big_tv;
	private TextView hotle_big_tv1;
	private TimePickerDialog mTimePickerDialog;
	private RelativeLayout rl_hotle_big;
	private EditText work_day_biaoti1;
	private EditText work_day_neirong1;
	private RelativeLayout llout_rement_choose_time;
	private TextView et_rement_title;
	private TextView et_rement_content;
	private TextView rement_choose_time;
	private LinearLayout bt_rement_cancel;
	private LinearLayout bt_ament;
	private ScheduleLookBean schedullist;
	private int pos;

	/**
	 * initView has to run before initData because the first load reads the date text that initView
	 * writes; the queue and userId must exist before initData builds its request.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		context = this;
		setContentView(R.layout.time_table_activity);
		mTimePickerDialog = new TimePickerDialog(context);
		queue = NoHttp.newRequestQueue();
		userId = SpUtils.getSp(context, "USERID");
		initView();
		initData();
		initListener();
	}

	/**
	 * Seeds the date label with today's date from settime, which is the value initData later sends
	 * as the time parameter.
	 */
	private void initView() {
		hotle_big_tv = (TextView) findViewById(R.id.hotle_big_tv);
		String settime = settime();
		hotle_big_tv.setText(settime);
		back = (LinearLayout) findViewById(R.id.back);
		iv_no_content = (ImageView) findViewById(R.id.iv_no_content);
		rellout_query = (RelativeLayout) findViewById(R.id.rellout_query);
		bt_add_agenda = (Button) findViewById(R.id.bt_add_agenda);
		listview = (SilderListView) findViewById(R.id.listview);
	}

	/**
	 * Loads the list for the date in the label; the list view and the empty-state image are
	 * toggled against each other, so an empty array shows only the image and a non-empty one only
	 * the list.
	 */
	private void initData() {
		// 获取当前时间
		String settime = hotle_big_tv.getText().toString().trim();
		if (!TextUtils.isEmpty(settime)) {
			// 访问网络，获取数据
			String findCheckListUrl = Urls.SCHEDULE_LOOK_DAY + "?studentId="
					+ userId + "&time=" + settime;
			Request<String> request = NoHttp.createStringRequest(
					findCheckListUrl, RequestMethod.GET);
			queue.add(0, request, new OnResponseListener<String>() {

				@Override
				public void onStart(int what) {
					LoadDialog.show(context);
				}

				@Override
				public void onSucceed(int what, Response<String> response) {
					// The loading dialog is dismissed here and again in onFinish, so it also
					// closes when the request fails.
					LoadDialog.dismiss(context);
					Gson gson = new Gson();
					// Replaces the whole list; the adapter built below reads this field, so rows
					// tapped later index into the new data.
					scheduleBeans = gson.fromJson(response.get(),
							new TypeToken<List<ScheduleLookBean>>() {
							}.getType());
					if (scheduleBeans.size() != 0) {
						iv_no_content.setVisibility(View.GONE);
						listview.setVisibility(View.VISIBLE);
						myadapter = new Myadapter();
						listview.setAdapter(myadapter);
					} else {
						iv_no_content.setVisibility(View.VISIBLE);
						listview.setVisibility(View.GONE);
					}
				}

				@Override
				public void onFailed(int what, String url, Object tag,
						Exception exception, int responseCode,
						long networkMillis) {
					ToastUtils.toast(context, "联网失败");
				}

				@Override
				public void onFinish(int what) {
					LoadDialog.dismiss(context);
				}
			});
		}
	}

	/**
	 * Builds year-month-day with no zero padding; Calendar.MONTH counts from zero, so March gives
	 * 2 + 1 = 3, and the fifth of that month ends in "-3-5".
	 */
	public String settime() {
		Calendar cal = Calendar.getInstance();
		int year = cal.get(Calendar.YEAR);
		int month = cal.get(Calendar.MONTH) + 1;
		int day = cal.get(Calendar.DAY_OF_MONTH);
		return year + "-" + month + "-" + day;
	}

	/**
	 * Tapping a row opens the edit dialog for that position; deleting is wired per row in
	 * Myadapter.
	 */
	private void initListener() {
		back.setOnClickListener(this);
		rellout_query.setOnClickListener(this);
		bt_add_agenda.setOnClickListener(this);
		listview.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				pop(position);
			}
		});
	}

	/**
	 * Opens the edit dialog prefilled from the tapped entry, storing the entry in schedullist and
	 * its index in pos, which submitMe later uses to detect unchanged input and to find the id to
	 * send.
	 */
	protected void pop(int position) {
		schedullist = scheduleBeans.get(position);
		AlertDialog.Builder databuilder = new AlertDialog.Builder(this);

		View v_data = getLayoutInflater().inflate(R.layout.dialogone, null);

		llout_rement_choose_time = (RelativeLayout) v_data
				.findViewById(R.id.llout_rement_choose_time);
		et_rement_title = (EditText) v_data.findViewById(R.id.et_rement_title);
		et_rement_content = (EditText) v_data
				.findViewById(R.id.et_rement_content);
		rement_choose_time = (TextView) v_data
				.findViewById(R.id.rement_choose_time);
		bt_rement_cancel = (LinearLayout) v_data
				.findViewById(R.id.bt_rement_cancel);
		bt_ament = (LinearLayout) v_data.findViewById(R.id.bt_ament);

		et_rement_title.setText(schedullist.title);
		et_rement_content.setText(schedullist.content);
		// The time field shows date and time joined by one space, the same form submitMe compares
		// against and sends as the time parameter.
		rement_choose_time.setText(schedullist.date+" "+schedullist.time);
		
		pos = position;

		initOnclick();
		// The window size is changed only after show, and the content view is set last; the dialog
		// takes 88% of the screen width and 70% of the height, e.g. a 1080 px wide screen gives
		// (int) 950.4 = 950 px.
		dlg = databuilder.create();
		dlg.show();
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		int displayWidth = dm.widthPixels;
		int displayHeight = dm.heightPixels;
		WindowManager.LayoutParams p = dlg.getWindow().getAttributes();
		p.width = (int) (displayWidth * 0.88);
		p.height = (int) (displayHeight * 0.7);
		dlg.setCanceledOnTouchOutside(true);
		dlg.getWindow().setAttributes(p);
		// Clearing this flag lets the EditTexts in the custom content bring up the soft keyboard,
		// which an AlertDialog built without text fields would otherwise block.
		dlg.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		dlg.setContentView(v_data);
	}

	/**
	 * Binds the three controls of the edit dialog; it relies on pop having just looked them up in
	 * the freshly inflated view.
	 */
	private void initOnclick() {

		bt_ament.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				submitMe();
			}
		});

		bt_rement_cancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dlg.dismiss();
			}
		});
		llout_rement_choose_time.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				showRementTime();
			}
		});

	}

	/**
	 * Saves edits to the entry at pos. All three fields must be non-empty, and if all equal the
	 * values the dialog opened with, a toast says nothing changed and no request is sent.
	 */
	protected void submitMe() {
		String scheduleId = scheduleBeans.get(pos).id;
		String url = Urls.SCHEDULE_MODIFIES_DAY;
		String titile = et_rement_title.getText().toString().trim();
		String content = et_rement_content.getText().toString().trim();
		String time = rement_choose_time.getText().toString().trim();
		if (!TextUtils.isEmpty(titile) && !TextUtils.isEmpty(content)
				&& !TextUtils.isEmpty(time)) {
			if(titile.equals(schedullist.title)&&content.equals(schedullist.content)&&time.equals(schedullist.date+" "+schedullist.time)){
				ToastUtils.toast(context, "修改内容相同，无需修改");
			}else{
				// Sent as request 22 with scheduleId, time, title and content; on success the day
				// is reloaded and the dialog closed, on failure the dialog stays open with the
				// user's edits.
				Request<String> teacherWork = NoHttp.createStringRequest(url, RequestMethod.GET);
				teacherWork.add("scheduleId", scheduleId);
				teacherWork.add("time", time);
				teacherWork.add("title", titile);
				teacherWork.add("content", content);
				queue.add(22, teacherWork, new OnResponseListener<String>() {

					@Override
					public void onStart(int what) {
					}

					@Override
					public void onSucceed(int what, Response<String> response) {
						getworking();
						dlg.dismiss();
					}

					@Override
					public void onFailed(int what, String url, Object tag,
							Exception exception, int responseCode,
							long networkMillis) {
						ToastUtils.toast(context, "联网失败");
					}

					@Override
					public void onFinish(int what) {
					}
				});
			}
			
		} else {
			ToastUtils.toast(context, "请完善相关信息");
		}
	}

	/**
	 * Opens the date-time picker for the edit dialog, seeded with the current moment in the
	 * year年month月day日 hours:minutes pattern, and hands it that dialog's time field.
	 */
	protected void showRementTime() {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日  HH:mm");
		Date curDate = new Date(System.currentTimeMillis());
		String str = formatter.format(curDate);
		DateTimePickDialogUtil dateTimePickDialogUtil = new DateTimePickDialogUtil((Activity) context,  
				str);
		DateTimePickDialogUtil dateTimePicKDialog = dateTimePickDialogUtil;    
		dateTimePicKDialog.dateTimePicKDialog(rement_choose_time);
	}

	/**
	 * Handles both the activity's own views and the add dialog's controls, which showAgendaialog
	 * registers with this listener; bt_cancel, bt_add and llout_choose_time only arrive while that
	 * dialog exists, since dlg and the add fields are set there.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_cancel:
			dlg.dismiss();
			break;
		case R.id.back:
			finish();
			break;
		case R.id.llout_choose_time:
			showTime();
			break;
		case R.id.bt_add:
			submit();
			break;
		case R.id.rellout_query:
			// The chosen date comes back through positiveListener.
			mTimePickerDialog.showDatePickerDialog();
			break;
		case R.id.bt_add_agenda:
			showAgendaialog();
			break;
		}
	}

	/**
	 * Reloads the list for the date in the label after a date change, add, edit or delete; unlike
	 * initData it reads the user id from preferences again and shows a toast instead of silently
	 * skipping when the date text is empty.
	 */
	private void getworking() {
		// 获取用户Id，和日期
		String userId = SpUtils.getSp(context, "USERID");

		String time = hotle_big_tv.getText().toString().trim();

		if (TextUtils.isEmpty(time)) {
			ToastUtls.Toast(context, "请选择时间");
		} else {
			String scheduleLookUrl = Urls.SCHEDULE_LOOK_DAY + "?studentId="
					+ userId + "&time=" + time;
			Log.i("a", "scheduleLookUrl:" + scheduleLookUrl);
			Request<String> request = NoHttp.createStringRequest(
					scheduleLookUrl, RequestMethod.GET);
			// 请求队列添加一个Request
			queue.add(0, request, new OnResponseListener<String>() {

				@Override
				public void onStart(int what) {
					LoadDialog.show(context);
				}

				@Override
				public void onSucceed(int what, Response<String> response) {
					LoadDialog.dismiss(context);
					Gson gson = new Gson();
					scheduleBeans = gson.fromJson(response.get(),
							new TypeToken<List<ScheduleLookBean>>() {
							}.getType());
					if (scheduleBeans.size() != 0) {
						iv_no_content.setVisibility(View.GONE);
						listview.setVisibility(View.VISIBLE);
						myadapter = new Myadapter();
						listview.setAdapter(myadapter);
					} else {
						iv_no_content.setVisibility(View.VISIBLE);
						listview.setVisibility(View.GONE);
					}
				}

				@Override
				public void onFailed(int what, String url, Object tag,
						Exception exception, int responseCode,
						long networkMillis) {
					ToastUtils.toast(context, "联网失败");
				}

				@Override
				public void onFinish(int what) {
					LoadDialog.dismiss(context);
				}
			});
		}
	}

	/**
	 * Reads scheduleBeans on every call instead of keeping its own copy, so it shows whatever list
	 * that field holds; the loaders still build a new adapter after each fetch.
	 */
	class Myadapter extends BaseAdapter {

		private LayoutInflater mInflater;

		Myadapter() {
			mInflater = getLayoutInflater();
		}

		@Override
		public int getCount() {
			return scheduleBeans.size();
		}

		@Override
		public Object getItem(int position) {
			return scheduleBeans.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Reuses a recycled SliderView when one is passed in; a new row wraps the inflated item
		 * layout in a SliderView, starts shrunk and carries its ViewHolder as the tag.
		 */
		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder holder;
			SliderView slideView = (SliderView) convertView;

			if (slideView == null) {
				View itemView = mInflater.inflate(
						R.layout.list_item_time_table, null);

				slideView = new SliderView(TimeTableActivity.this);
				slideView.setContentView(itemView);

				holder = new ViewHolder(slideView);
				slideView.shrink();
				slideView.setTag(holder);
			} else {

				holder = (ViewHolder) slideView.getTag();
			}
			final ScheduleLookBean scheduleLookBean = scheduleBeans
					.get(position);

			String id = scheduleLookBean.id;
			holder.tv_time.setText(scheduleLookBean.time);
			holder.tv_title.setText(scheduleLookBean.title);
			holder.tv_content.setText(scheduleLookBean.content);
			// The delete listener is set on every bind because a recycled row can stand for a
			// different position each time.
			holder.llout_delete.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					deleteMethod(position);
				}
			});
			return slideView;
		}
	}

	/**
	 * 编写删除网络请求
	 * 
	 * @param position
	 */
	private void deleteMethod(int position) {
		// Deletes by the entry id passed in the query string as request 23; success reloads the
		// day, so the list and the empty-state image follow the server's new state.
		String scheduleId = scheduleBeans.get(position).id;
		String url = Urls.SCHEDULE_DELETE_DAY + "?scheduleId=" + scheduleId;

		Request<String> teacherWork = NoHttp.createStringRequest(url,
				RequestMethod.GET);
		queue.add(23, teacherWork, new OnResponseListener<String>() {

			@Override
			public void onStart(int what) {
			}

			@Override
			public void onSucceed(int what, Response<String> response) {
				getworking();
			}

			@Override
			public void onFailed(int what, String url, Object tag,
					Exception exception, int responseCode, long networkMillis) {
				ToastUtils.toast(context, "联网失败");
			}

			@Override
			public void onFinish(int what) {
			}
		});
	}

	/**
	 * Caches a row's child views once per SliderView so rebinding skips the lookups.
	 */
	class ViewHolder {
		public TextView tv_time;
		public TextView tv_title;
		public TextView tv_content;
		public LinearLayout llout_delete;

		public ViewHolder(SliderView slideView) {
			tv_time = (TextView) slideView.findViewById(R.id.tv_time);
			tv_title = (TextView) slideView.findViewById(R.id.tv_title);
			tv_content = (TextView) slideView.findViewById(R.id.tv_content);
			llout_delete = (LinearLayout) slideView
					.findViewById(R.id.llout_delete);
		}
	}

	/**
	 * Same picker as showRementTime, but it targets the add dialog's time field.
	 */
	private void showTime() {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日  HH:mm");
		Date curDate = new Date(System.currentTimeMillis());
		String str = formatter.format(curDate);
		DateTimePickDialogUtil dateTimePickDialogUtil = new DateTimePickDialogUtil((Activity) context,  
				str);
		DateTimePickDialogUtil dateTimePicKDialog = dateTimePickDialogUtil;    
		dateTimePicKDialog.dateTimePicKDialog(choose_time);
	}

	// 判斷數據合法性
	private void submit() {

		String titile = et_title.getText().toString().trim();
		String content = et_content.getText().toString().trim();
		String time = choose_time.getText().toString().trim();

		Log.i("submit", titile);
		Log.i("submit", content);
		Log.i("submit", time);

		// The time counts as missing while the field still shows its placeholder text, not when it
		// is empty.
		if (TextUtils.isEmpty(titile) || TextUtils.isEmpty(content)
				|| "请选择日期".equals(time)) {
			ToastUtils.toast(context, "请完善相关信息");

		} else {
			String url = Urls.SCHEDULE_DAY;
			Log.i("url", url);
			Request<String> teacherWork = NoHttp.createStringRequest(url,
					RequestMethod.GET);
			// Sent as request 22 with studentId, time, title and content; success reloads the day
			// and closes the add dialog.
			teacherWork.add("studentId", userId);
			teacherWork.add("time", time);
			teacherWork.add("title", titile);
			teacherWork.add("content", content);
			queue.add(22, teacherWork, new OnResponseListener<String>() {

				@Override
				public void onStart(int what) {
					LoadDialog.show(context);
				}

				@Override
				public void onSucceed(int what, Response<String> response) {
					LoadDialog.dismiss(context);
					getworking();

					dlg.dismiss();
				}

				@Override
				public void onFailed(int what, String url, Object tag,
						Exception exception, int responseCode,
						long networkMillis) {
					ToastUtils.toast(context, "联网失败");
				}

				@Override
				public void onFinish(int what) {
					LoadDialog.dismiss(context);
				}
			});
		}
	}

	/**
	 * Inflates a new add dialog and rebinds et_title, et_content and choose_time to its views each
	 * time, so submit reads the dialog currently open; sizing and keyboard handling match pop.
	 */
	private void showAgendaialog() {
		AlertDialog.Builder databuilder = new AlertDialog.Builder(context);

		View v_data = getLayoutInflater().inflate(R.layout.dialog, null);

		RelativeLayout llout_choose_time = (RelativeLayout) v_data
				.findViewById(R.id.llout_choose_time);
		et_title = (EditText) v_data.findViewById(R.id.et_title);
		et_content = (EditText) v_data.findViewById(R.id.et_content);
		choose_time = (TextView) v_data.findViewById(R.id.choose_time);
		LinearLayout bt_cancel = (LinearLayout) v_data
				.findViewById(R.id.bt_cancel);
		LinearLayout bt_add = (LinearLayout) v_data.findViewById(R.id.bt_add);

		bt_cancel.setOnClickListener(this);
		bt_add.setOnClickListener(this);
		llout_choose_time.setOnClickListener(this);

		dlg = databuilder.create();
		dlg.show();
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		int displayWidth = dm.widthPixels;
		int displayHeight = dm.heightPixels;
		WindowManager.LayoutParams p = dlg.getWindow().getAttributes();
		p.width = (int) (displayWidth * 0.88);
		p.height = (int) (displayHeight * 0.7);
		dlg.setCanceledOnTouchOutside(true);
		dlg.getWindow().setAttributes(p);
		dlg.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		dlg.setContentView(v_data);
	}

	/**
	 * 弹出软键盘
	 * 
	 * @param activity
	 * 
	 * @param editText
	 */
	public static void showSoftInputFromWindow(Activity activity,
			EditText editText) {
		// Makes the field focusable, focuses it and asks the activity window to keep the soft
		// keyboard visible.
		editText.setFocusable(true);
		editText.setFocusableInTouchMode(true);
		editText.requestFocus();
		activity.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
	}

	/**
	 * Writes the picked date into the label in the same dash-joined form as settime, then reloads,
	 * since the label text is what getworking sends as the time parameter.
	 */
	@Override
	public void positiveListener() {
		int year = mTimePickerDialog.getYear();
		int month = mTimePickerDialog.getMonth();
		int day = mTimePickerDialog.getDay();

		hotle_big_tv.setText(year + "-" + month + "-" + day);
		
		getworking();
	}

	/**
	 * Cancelling the picker keeps the current date and list.
	 */
	@Override
	public void negativeListener() {

	}

	/**
	 * Closes any loading dialog, cancels queued requests and stops the queue before the activity
	 * is torn down, so pending requests end with it.
	 */
	@Override
	protected void onDestroy() {
		LoadDialog.dismiss(context);
		queue.cancelAll();
		queue.stop();
		super.onDestroy();
	}
}
