/*
 * Lets the signed-in student submit a move-out request. It shows the stored student number and
 * name, has the student pick a reason from a fixed list in a dialog, and posts that reason with
 * the stored user id. The picked reason is kept in tuiReason. The dialog's item listener writes it
 * and the submit button reads it, so nothing is sent until a reason has been chosen. The server's
 * errorMessage from the reply is shown as a toast.
 */
package byx.hotelmanager_ss.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import byx.hotelmanager_ss.utils.SpUtils;
import byx.hotelmanager_ss.utils.ToastUtils;
import byx.hotelmanager_ss.utils.Urls;

import com.example.hotelmanager_ss.R;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.OnResponseListener;
import com.yolanda.nohttp.Request;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.RequestQueue;
import com.yolanda.nohttp.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class HotleTuiSuActivity extends Activity {
	private Context context;
	private LinearLayout hotle_tui_su, title_back;
	private TextView hotle_tui_su_reason, title_text,
			hotle_holiday_stay_xuehao, hotle_holiday_stay_name;
	private ListView listview;// 弹出窗口的列表
	private Button common_btn;
	/**
	 * Created once in onCreate and reused by every submission from tuiSuMethod.
	 */
	private RequestQueue requestQueue;
	/**
	 * 选择具体理由的对话框
	 */
	private AlertDialog dialog2;

	/**
	 * 退宿理由
	 */
	private String tuiReason;
	private RelativeLayout rl_tui_su;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView adds content, otherwise Android
		// throws, so this call has to stay first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.tui_su_resson);
		requestQueue = NoHttp.newRequestQueue();
		context = this;
		// initView has to run before the other init methods, because each of them dereferences the
		// view fields it assigns.
		initView();
		initTitle();
		initData();
		initListener();
	}

	private void initTitle() {
		this.title_text.setText("退宿申请");
		this.title_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void initView() {
		this.title_text = (TextView) findViewById(R.id.title_text);
		this.hotle_holiday_stay_xuehao = (TextView) findViewById(R.id.hotle_holiday_stay_xuehao);
		this.hotle_holiday_stay_name = (TextView) findViewById(R.id.hotle_holiday_stay_name);
		this.hotle_tui_su = (LinearLayout) findViewById(R.id.hotle_tui_su);
		this.hotle_tui_su_reason = (TextView) findViewById(R.id.hotle_tui_su_reason);
		common_btn = (Button) findViewById(R.id.common_btn);
		this.title_back = (LinearLayout) findViewById(R.id.title_back);
		this.rl_tui_su = (RelativeLayout) findViewById(R.id.rl_tui_su);

	}

	private void initListener() {
		title_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		this.rl_tui_su.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showP();
			}

		});
		common_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// isEmpty is true both for null, when no reason was ever picked, and for an empty
				// string, so both cases only show the hint toast.
				if (TextUtils.isEmpty(tuiReason)) {
					ToastUtils.toast(context, "请选择退宿原因");
				} else {
					tuiSuMethod();
				}
			}
		});

	}

	private void tuiSuMethod() {
		// The id stored under "USERID" is posted as student_id. The reason text itself, not an
		// index, is posted as outReason.
		String studentId = SpUtils.getSp(context, "USERID");
		String url = Urls.APPLICATION_TUISU;
		Log.i("tuisu","tuisuURL:"+url);
		Request<String> request = NoHttp.createStringRequest(url,
				RequestMethod.POST);
		request.add("student_id", studentId);
		request.add("outReason", tuiReason);
		requestQueue.add(0, request, new OnResponseListener<String>() {
			// The dialog is created in onStart, so the later callbacks can dismiss it; onFinish
			// dismisses it again after success or failure.
			private ProgressDialog dialog;

			@Override
			public void onStart(int what) {
				dialog = new ProgressDialog(context);
				dialog.setTitle("正在提交.....");
				dialog.show();
			}

			@Override
			public void onSucceed(int what, Response<String> response) {
				dialog.dismiss();
				try {
					// The reply must be a JSON object with an int errorCode and a string
					// errorMessage. A missing key or a non-JSON body throws JSONException, which
					// is only printed, so no toast appears.
					JSONObject jsonObject = new JSONObject(response.get());
					int errorCode = jsonObject.getInt("errorCode");
					String message = jsonObject.getString("errorMessage");
					Log.i("errorCode", "errorCode:" + errorCode);
					Log.i("message", "message:" + message);
					// The server's message is shown for every errorCode; the code itself is only
					// logged.
					if (1 == errorCode) {
						ToastUtils.toast(context, message);
					} else {
						ToastUtils.toast(context, message);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailed(int what, String url, Object tag,
					Exception exception, int responseCode, long networkMillis) {
				ToastUtils.toast(context, "联网失败");
				dialog.dismiss();
			}

			@Override
			public void onFinish(int what) {
				dialog.dismiss();
			}
		});
	}

	/**
	 * 对话框选择退寝理由
	 */
	private void showP() {
		// The tapped position indexes this array. For example, position 2 selects "毕业", which
		// becomes both the label text and the value sent.
		final String[] objects = { "退学", "休学", "毕业", "留学", "校外交流", "其他" };
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		final View alertView = View.inflate(context, R.layout.ban_ji_list, null);
		final ListView ban_ji_lis = (ListView) alertView
				.findViewById(R.id.ban_ji_lis);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(context,
				android.R.layout.simple_list_item_1, android.R.id.text1,
				objects);
		ban_ji_lis.setAdapter(adapter);
		ban_ji_lis.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				hotle_tui_su_reason.setText(objects[position]);
				tuiReason = objects[position];
				// dialog2 is assigned below before show(), so it is already set by the time a user
				// can tap an item.
				dialog2.dismiss();
			}
		});
		// The builder is given no content; the reason list is attached through setContentView
		// after the window is shown and resized.
		dialog2 = builder.create();
		dialog2.show();
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		int displayWidth = dm.widthPixels;
		int displayHeight = dm.heightPixels;
		WindowManager.LayoutParams p = dialog2.getWindow()
				.getAttributes();
		// Sizes are fractions of the screen in pixels. On a 1080x1920 screen the dialog becomes
		// (int)712.8 = 712 wide and 1056 tall.
		p.width = (int) (displayWidth * 0.66);
		p.height = (int) (displayHeight * 0.55);
		dialog2.setCanceledOnTouchOutside(true);
		dialog2.getWindow().setAttributes(p);
		dialog2.setContentView(alertView);
	}

	/**
	 * 弹出popuwindow
	 */
	protected void showPop(final LinearLayout hotle_tui_su2,
			final TextView hotle_tui_su_reason2) {
		// Anchors a popup list under the first argument and writes the tapped item into the second
		// TextView. Unlike showP, it leaves tuiReason unchanged.
		View popView = View.inflate(context, R.layout.popuwindow, null);
		final String[] objects = { "dsf", "deer", "ww", "dsdf", "d" };
		// 定义数组适配器
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(context,
				R.layout.popwindow_item, R.id.pop_item_tv, objects);
		// The last argument makes the popup focusable, so it takes focus while it is shown.
		final PopupWindow pw = new PopupWindow(popView,
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		pw.setTouchable(true); // 设置为可触摸
		pw.setTouchInterceptor(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returning false lets every touch go on to the popup's normal handling, including
				// item clicks on the list.
				return false;
			}
		});

		listview = (ListView) popView.findViewById(R.id.pop_lv);
		// 设置适配数据
		listview.setAdapter(adapter);
		// 为items设置监听器
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				hotle_tui_su_reason2.setText(objects[position]);
				pw.dismiss();
			}
		});

		pw.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.popwindow_bac)); // 设置背景图片
		pw.showAsDropDown(hotle_tui_su2);
	}

	private void initData() {
		// The student number and name are read by SpUtils under these keys and only displayed;
		// they are not part of the submitted request.
		String xuehao = SpUtils.getSp(context, "studentxuehao");
		String name = SpUtils.getSp(context, "studentName");
		this.hotle_holiday_stay_name.setText(name);
		this.hotle_holiday_stay_xuehao.setText(xuehao);
	}
}
