/*
 * Shows, inside a support-library Fragment, the log entries the signed-in user has sent, and lets
 * the user switch to a search form that filters them by start date, end date and title. The user
 * id read from shared preferences is posted to Urls.WITHME_FA_RIZHI, and the Gson-parsed reply
 * fills listRizhi. Both MyAdapter and the item click handler index that list by position. Tapping
 * tv_2 toggles between the list and the form, with the static flag recording which one is showing.
 * The form's two date rows open the same screen-sized DatePicker dialog, and its query button
 * posts the same URL with the filters added.
 */
package byx.hotelmanager_ss.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import byx.hotelmanager_ss.adapter.DefaultListBaseAdapter;
import byx.hotelmanager_ss.bean.WithMeFaRiZhi;
import byx.hotelmanager_ss.utils.SpUtils;
import byx.hotelmanager_ss.utils.TimePickerDialog;
import byx.hotelmanager_ss.utils.ToastUtils;
import byx.hotelmanager_ss.utils.Urls;
import byx.hotelmanager_ss.view.LoadDialog;
import byx.hotelmanager_ss.view.SetPicImage;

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

public class WorkDayMyFaActivity extends Fragment implements
		View.OnClickListener, TimePickerDialog.TimePickerDialogInterface, View.OnTouchListener {
	/**
	 * list_v is inflated once in initView and re-added to fl_content after a successful filtered
	 * search; list_v1 holds the search form, which is rebuilt on each switch to it.
	 */
	private View view, list_v, list_v1;
	private LinearLayout back, ll_work_write;
	private FrameLayout fl_content;

	private TextView title_text, tv_1, tv_2, tv_starttime, tv_endtime;
	private ListView elsetion_list;
	private List<String> list;

	private EditText et_1, et_content;
	/**
	 * Static, so its value is shared by every instance of this fragment. 0 means the list is
	 * showing and the next tv_2 tap opens the search form; 1 means the form is showing.
	 */
	public static int flag = 0;

	private Context context;

	private TimePickerDialog timePickerDialog;

	/**
	 * Holds whichever date dialog was opened last; the OK and cancel handlers close the dialog
	 * through this field rather than through a local.
	 */
	private Dialog dialog;

	private RequestQueue queue;
	private String usid;
	/**
	 * Latest result from either the initial load or a filtered search, replaced wholesale on each
	 * reply whose ErrorCode is "0".
	 */
	private List<WithMeFaRiZhi.Datas> listRizhi;
	private MyAdapter adapter;

	private FragmentManager manager;
	
	/**
	 * Captures the host activity and the fragment manager before onCreateView runs, since the
	 * views, the requests and the tv_2 toggle all use them.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getActivity();
		manager = getFragmentManager();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = View.inflate(context,
				R.layout.work_day_my_fa_activity, null);

		// 网络初始化
		queue = NoHttp.newRequestQueue();

		// usid is sent as userId with both the initial request and the filtered request.
		usid = SpUtils.getSp(context, "USERID");
		Log.i("我发出人-----", usid);

		// Order matters: initView must create the list and tv_2 before initData can set an adapter
		// and before initListener can attach click handlers.
		initView();
		initData();
		initListener();
		

		return view;
	}


	/**
	 * Starts in list mode by placing the list layout in fl_content. tv_2 lives in the fragment's
	 * own layout, so it stays in place across mode switches.
	 */
	private void initView() {

		fl_content = (FrameLayout) view.findViewById(R.id.fl_content);
		tv_2 = (TextView) view.findViewById(R.id.tv_2);

		list_v = View.inflate(context, R.layout.list_view, null);
		fl_content.addView(list_v);

		elsetion_list = (ListView) list_v.findViewById(R.id.elsetion_list);
		ll_work_write = (LinearLayout) list_v
				.findViewById(R.id.ll_work_write);

	}

	/**
	 * Posts only userId. When ErrorCode is the string "0", the Data list is shown; any other code
	 * shows a no-data toast, and a network failure shows a connection-failure toast.
	 */
	private void initData() {

		String url = Urls.WITHME_FA_RIZHI;
		Log.i("我发出日志url-----", url);
		Request<String> request = NoHttp
				.createStringRequest(url, RequestMethod.POST);
		request.add("userId", usid);

		// The loading dialog is shown in onStart and dismissed in both onSucceed and onFinish, so
		// it also closes when the request fails.
		queue.add(1, request, new OnResponseListener<String>() {

			@Override
			public void onFinish(int what) {
				LoadDialog.dismiss(context);
			}

			@Override
			public void onFailed(int what, String url, Object tag,
					Exception exception, int responseCode, long networkMillis) {
				ToastUtils.toast(context, "联网失败");
			}

			@Override
			public void onSucceed(int what, Response<String> response) {
				LoadDialog.dismiss(context);

				Gson gson = new Gson();
				WithMeFaRiZhi meFaRiZhi = gson.fromJson(response.get(),
						WithMeFaRiZhi.class);
				// Putting the literal first keeps a null ErrorCode from throwing and sends it to
				// the no-data branch.
				if ("0".equals(meFaRiZhi.ErrorCode)) {
					listRizhi = meFaRiZhi.Data;

					Log.i("我发出日志listRizhi-----",listRizhi.toString());

					adapter = new MyAdapter(listRizhi);
					if (adapter != null) {
						elsetion_list.setAdapter(adapter);
					}					
				} else {
					ToastUtils.toast(context, "暂无数据");
				}

			}

			@Override
			public void onStart(int what) {
				LoadDialog.show(context);
			}
		});

	}

	/**
	 * Item clicks index listRizhi by the clicked position, so the list must be the one the current
	 * adapter was built from. The chosen entry's id goes to the detail screen as the "id" extra.
	 */
	private void initListener() {

		tv_2.setOnClickListener(this);
		ll_work_write.setOnClickListener(this);

		elsetion_list.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				
				WithMeFaRiZhi.Datas datas = listRizhi.get(position);
				
				Intent intent=new Intent(context, WorkDayDetailActivity.class);
				intent.putExtra("id", datas.id);
				startActivity(intent);
			}

			
		});
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.ll_work_write:
			Intent intent = new Intent(context, WorkDayWriteActivity.class);
			startActivity(intent);
			break;
		// In list mode the tap builds the search form into fl_content, highlights tv_2 and sets
		// flag to 1. In form mode it greys tv_2, clears the container and commits a fresh instance
		// of this fragment into fl_content, then sets flag back to 0.
		case R.id.tv_2:
			if (flag == 0) {
				tv_2.setTextColor(Color.parseColor("#20a8f2"));

				fl_content.removeAllViews();

				list_v1 = View.inflate(context, R.layout.work_serach_fa,
						null);
				fl_content.addView(list_v1);

				RelativeLayout el_start_time = (RelativeLayout) list_v1
						.findViewById(R.id.el_start_time);
				tv_starttime = (TextView) list_v1
						.findViewById(R.id.tv_starttime);
				RelativeLayout el_end_time = (RelativeLayout) list_v1
						.findViewById(R.id.el_end_time);
				tv_endtime = (TextView) list_v1.findViewById(R.id.tv_endtime);

				et_content = (EditText) list_v1.findViewById(R.id.et_content);

				Button common_btn = (Button) list_v1
						.findViewById(R.id.common_btn);
				common_btn.setText("查询");
				common_btn.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						getFaqiShaiXu();
					}
				});

				// The start row opens its picker from onTouch on ACTION_DOWN, while the end row
				// uses a normal click; both build the same dialog layout.
				el_start_time.setOnTouchListener(this);

				el_end_time.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						getEndtime();
					}
				});

				// flag changes only after the form is fully wired, so the next tv_2 tap takes the
				// return branch.
				flag = 1;
			} else {
				tv_2.setTextColor(Color.parseColor("#6f6f6f"));
				fl_content.removeAllViews();
				
				// The new instance runs its own onCreateView, which reloads the unfiltered list
				// from the server.
				WorkDayMyFaActivity switchFragment=new WorkDayMyFaActivity();
				manager.beginTransaction().replace(R.id.fl_content, switchFragment).commit();
				
				if(adapter!=null){
					adapter.notifyDataSetChanged();
				}

				flag = 0;
			}
			break;

		default:
			break;
		}
	}

	/**
	 * All three fields must be non-empty after trimming; otherwise only a prompt toast is shown
	 * and no request is sent. Trimming also drops the two spaces that the date dialogs append
	 * after each date.
	 */
	protected void getFaqiShaiXu() {
		String startTime = tv_starttime.getText().toString().trim();
		String endTime = tv_endtime.getText().toString().trim();
		String title = et_content.getText().toString().trim();

		if (TextUtils.isEmpty(startTime) || TextUtils.isEmpty(endTime)
				|| TextUtils.isEmpty(title)) {
			ToastUtils.toast(context, "请完善信息");
		} else {
			String url = Urls.WITHME_FA_RIZHI;
			Log.i("发出日志的筛选url-----", url);
			Request<String> request = NoHttp.createStringRequest(url,
					RequestMethod.POST);
			request.add("userId", usid);
			request.add("send_startTime", startTime);
			request.add("send_endTime", endTime);
			request.add("send_title", title);
			// Same endpoint as the initial load, with send_startTime, send_endTime and send_title
			// added to userId.
			queue.add(1, request, new OnResponseListener<String>() {

				@Override
				public void onStart(int what) {
					LoadDialog.show(context);
				}

				@Override
				public void onSucceed(int what, Response<String> response) {
					LoadDialog.dismiss(context);
					Gson gson = new Gson();
					WithMeFaRiZhi faShaixuan = gson.fromJson(response.get(),
							WithMeFaRiZhi.class);

					if ("0".equals(faShaixuan.ErrorCode)) {

						listRizhi = faShaixuan.Data;
						Log.i("发出日志的筛选listRizhi-----",
								listRizhi.toString());
						// Only a non-empty result leaves form mode: the form is removed, the
						// original list view is re-added and rebound, flag returns to 0 and tv_2
						// goes back to grey. An empty list shows a no-data toast and keeps the
						// form, while a non-zero ErrorCode shows nothing.
						if (listRizhi.size() != 0) {
							fl_content.removeAllViews();
							fl_content.addView(list_v);
							elsetion_list = (ListView) list_v
									.findViewById(R.id.elsetion_list);
							
							adapter = new MyAdapter(listRizhi);
							elsetion_list.setAdapter(adapter);

							flag = 0;
							tv_2.setTextColor(Color.parseColor("#6f6f6f"));

						} else {
							ToastUtils.toast(context, "暂无数据");
						}
					}

				}

				@Override
				public void onFinish(int what) {
					LoadDialog.dismiss(context);
				}

				@Override
				public void onFailed(int what, String url, Object tag,
						Exception exception, int responseCode, long networkMillis) {
					ToastUtils.toast(context, "联网失败");
				}
			});
		}

	}

	/**
	 * Builds a DatePicker dialog preset from Calendar to the current day. OK writes the picked
	 * date into tv_endtime and cancels the dialog; the other button only dismisses it.
	 */
	protected void getEndtime() {

		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

		final View view = View.inflate(context,
				R.layout.work_datepicker_layout, null);
		final DatePicker datePicker = (DatePicker) view
				.findViewById(R.id.datePicker);
		LinearLayout ll_ok = (LinearLayout) view.findViewById(R.id.ll_ok);
		LinearLayout ll_no = (LinearLayout) view.findViewById(R.id.ll_no);

		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(System.currentTimeMillis());
		datePicker.init(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),
				cal.get(Calendar.DAY_OF_MONTH), null);

		ll_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				StringBuffer sb = new StringBuffer();
				// DatePicker months are zero-based, hence the +1. With %02d, a picker month of 2
				// and a day of 7 are written as 03 and 07, while the year is written unpadded.
				sb.append(String.format("%d-%02d-%02d",
						datePicker.getYear(), datePicker.getMonth() + 1,
						datePicker.getDayOfMonth()));
				sb.append("  ");

				tv_endtime.setText(sb);
				dialog.cancel();
			}
		});
		ll_no.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		// The window attributes are changed after show(). The size is a fraction of the screen: a
		// 1080 by 1920 pixel display gives 712 by 1056 pixels, because the int casts truncate
		// 712.8 and 1056.0.
		dialog = builder.create();
		dialog.show();

		// 设置宽高天添加
		final DisplayMetrics dm = context.getResources()
				.getDisplayMetrics(); // 获取分辨类
		final int displayWidth = dm.widthPixels; // 获取界面显示宽
		final int displayHeight = dm.heightPixels;// 获取界面显示高

		// 获取dialog窗口的布局填充器属性
		WindowManager.LayoutParams p = dialog.getWindow()
				.getAttributes(); // 获取对话框当前的参数值
		p.width = (int) (displayWidth * 0.66); // 宽度设置为屏幕的0.66
		p.height = (int) (displayHeight * 0.55); // 高度设置为屏幕的0.55
		dialog.setCanceledOnTouchOutside(true);
		dialog.getWindow().setAttributes(p);// 设置生效

		dialog.setContentView(view);
	}

	@Override
	public void positiveListener() {
		int year = timePickerDialog.getYear();
		int monthOfYear = timePickerDialog.getMonth();
		int dayOfMonth = timePickerDialog.getDay();
	}

	@Override
	public void negativeListener() {
	}

	/**
	 * Binds rows with the ViewHolder pattern. A fresh row inflates the layout and caches its views
	 * in the tag, and a recycled row reuses them.
	 */
	class MyAdapter extends DefaultListBaseAdapter {

		public MyAdapter(List datas) {
			super(datas);

		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				convertView = View.inflate(context,
						R.layout.work_day_my_fa_activity_list,
						null);
				holder = new ViewHolder();

				holder.work_name = (TextView) convertView
						.findViewById(R.id.work_name);
				holder.work_time = (TextView) convertView
						.findViewById(R.id.work_time);
				holder.work_title = (TextView) convertView
						.findViewById(R.id.work_title);
				holder.work_content = (TextView) convertView
						.findViewById(R.id.work_content);
				holder.work_readNum = (TextView) convertView
						.findViewById(R.id.work_readNum);
				holder.work_countNum = (TextView) convertView
						.findViewById(R.id.work_countNum);
				holder.iv_tou = (ImageView) convertView
						.findViewById(R.id.iv_tou);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// Rows are read from the fragment's listRizhi field, not from the list passed to the
			// constructor. The two are the same list whenever an adapter is created and set.
			WithMeFaRiZhi.Datas datasfa = listRizhi
					.get(position);

			Log.i("我发出日志withMeFaRiZhi-----", datasfa.toString());
			Log.i("我发出日志username-----", datasfa.userName);
			holder.work_name.setText(datasfa.userName);
			holder.work_time.setText(datasfa.sendTime);
			holder.work_readNum.setText(datasfa.readNum); // 阅读
			holder.work_countNum.setText(datasfa.countNum); // 评论
			holder.work_title.setText(datasfa.title);
			holder.work_content.setText(datasfa.sendText);
			SetPicImage.setListPicImage(datasfa.portrait_url,
					holder.iv_tou);

			return convertView;
		}

		class ViewHolder {

			TextView work_name, work_time, work_title, work_content,
					work_readNum, work_countNum; // 姓名，时间，标题，正文，阅读，评论
			ImageView iv_tou; // 头像
		}
	}

	/**
	 * Opens the start-date dialog on ACTION_DOWN only. Returning true for every action consumes
	 * the whole gesture, so the row receives no click events.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {

		case MotionEvent.ACTION_DOWN:
			AlertDialog.Builder builder = new AlertDialog.Builder(
					getActivity());

			final View view = View.inflate(context,
					R.layout.work_datepicker_layout, null);
			final DatePicker datePicker = (DatePicker) view
					.findViewById(R.id.datePicker);
			LinearLayout ll_ok = (LinearLayout) view
					.findViewById(R.id.ll_ok);
			LinearLayout ll_no = (LinearLayout) view
					.findViewById(R.id.ll_no);

			Calendar cal = Calendar.getInstance();
			cal.setTimeInMillis(System.currentTimeMillis());
			datePicker.init(cal.get(Calendar.YEAR),
					cal.get(Calendar.MONTH),
					cal.get(Calendar.DAY_OF_MONTH), null);

			ll_ok.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					StringBuffer sb = new StringBuffer();
					sb.append(String.format("%d-%02d-%02d", datePicker
							.getYear(), datePicker.getMonth() + 1,
							datePicker.getDayOfMonth()));
					sb.append("  ");

					// The chosen date, followed by two spaces, goes to tv_starttime; getFaqiShaiXu
					// trims it before sending.
					tv_starttime.setText(sb);
					dialog.cancel();
				}
			});
			ll_no.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});

			dialog = builder.create();
			dialog.show();

			// 设置宽高天添加
			final DisplayMetrics dm = context.getResources()
					.getDisplayMetrics(); // 获取分辨类
			final int displayWidth = dm.widthPixels; // 获取界面显示宽
			final int displayHeight = dm.heightPixels;// 获取界面显示高

			// 获取dialog窗口的布局填充器属性
			WindowManager.LayoutParams p = dialog.getWindow()
					.getAttributes(); // 获取对话框当前的参数值
			p.width = (int) (displayWidth * 0.66); // 宽度设置为屏幕的0.66
			p.height = (int) (displayHeight * 0.55); // 高度设置为屏幕的0.55
			dialog.setCanceledOnTouchOutside(true);
			dialog.getWindow().setAttributes(p);// 设置生效

			dialog.setContentView(view);

			break;
		default:
			break;
		}
		return true;
	}
}
