/*
 * Records a person carrying goods out or in through a form of name, phone, ID number, goods and
 * remark, plus a direction picked from a dialog and a clock label. TimeThread posts msgKey1 to
 * mHandler about once a second, and handleMessage writes the current time into hotle_big_time_tv.
 * onDestroyView interrupts the thread and discards queued ticks. The button runs initData, which
 * requires all seven values non-empty, then checks the phone and the ID patterns. Only after both
 * checks pass does it POST the fields to the goods URL and report the server's answer in a toast.
 */
package byx.hotelmanager_ss.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import byx.hotelmanager_ss.utils.ToastUtils;
import byx.hotelmanager_ss.utils.Urls;
import byx.hotelmanager_ss.view.LoadDialog;

import com.example.hotelmanager_ss.R;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.OnResponseListener;
import com.yolanda.nohttp.Request;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.RequestQueue;
import com.yolanda.nohttp.Response;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MigrantsBigGoodsFragent extends Fragment {
	private View partview;
	private Context context;
	private AlertDialog dialog2;
	/**
	 * Built with the no-argument constructor when the fragment is created, so messages are handled
	 * on that thread's looper, where the label is updated.
	 */
	private android.os.Handler mHandler = new Handler() {

		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {
			case msgKey1:
				// The pattern has two spaces between date and time; the text is later sent
				// verbatim as inputTime.
				SimpleDateFormat formatter = new SimpleDateFormat(
						"yyyy-MM-dd  HH:mm:ss");
				Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
				String formattedTime = formatter.format(curDate);

				
				hotle_big_time_tv.setText(formattedTime);
				break;

			default:
				break;
			}
		};

	};
	private EditText hotle_big_name;
	private EditText hotle_big_phone;
	private EditText hotle_big_idcard;
	private EditText hotle_big_goods;
	private EditText hotle_big_beizhu;
	private RelativeLayout rl_hotle_big;
	private TextView hotle_big_tv;
	private TextView hotle_big_time_tv;
	/**
	 * The message code shared by TimeThread and handleMessage.
	 */
	private static final int msgKey1 = 1;
	private Button common_btn;
	private RequestQueue queue;
	/**
	 * A new thread is started on every onCreateView and interrupted in onDestroyView.
	 */
	private TimeThread thread;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getActivity();
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		partview = inflater.inflate(R.layout.fragment_migrant_biggoods, null);
		// The queue initData submits to; it is created again on each onCreateView.
		queue = NoHttp.newRequestQueue();
		initView();
		initListener();
		thread = new TimeThread();
		// The first tick arrives after about one second, so until then the time label can be empty
		// and a submit fails the filled-in check with 请完善信息.
		thread.start();

		return partview;
	}

	@Override
	public void onDestroyView() {
		// Interrupting makes the sleep throw, and run returns; removeMessages drops a tick already
		// queued so handleMessage does not write to a dismissed view.
		thread.interrupt();
		mHandler.removeMessages(msgKey1);
		super.onDestroyView();
	}

	private void initView() {
		hotle_big_name = (EditText) partview.findViewById(R.id.hotle_big_name);
		hotle_big_phone = (EditText) partview
				.findViewById(R.id.hotle_big_phone);
		hotle_big_idcard = (EditText) partview
				.findViewById(R.id.hotle_big_idcard);
		hotle_big_goods = (EditText) partview.findViewById(R.id.hotle_big_goods);
		hotle_big_beizhu = (EditText) partview
				.findViewById(R.id.hotle_big_beizhu);
		rl_hotle_big = (RelativeLayout) partview
				.findViewById(R.id.rl_hotle_big);
		hotle_big_tv = (TextView) partview.findViewById(R.id.hotle_big_tv);
		hotle_big_time_tv = (TextView) partview.findViewById(R.id.hotle_big_time_tv);
		common_btn = (Button) partview.findViewById(R.id.common_btn);

	}
	private void initData(){
		// Values are trimmed, so whitespace-only input counts as empty.
		String name = hotle_big_name.getText().toString().trim();
		String phone = hotle_big_phone.getText().toString().trim();
		String idcards = hotle_big_idcard.getText().toString().trim();
		String goods = hotle_big_goods.getText().toString().trim();
		String beizhu = hotle_big_beizhu.getText().toString().trim();
		// Holds the direction chosen in popO.
		String state = hotle_big_tv.getText().toString().trim();
		String time = hotle_big_time_tv.getText().toString().trim();
		// All seven must be non-empty; any blank one leads to the final else and its toast.
		if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(phone)
				&& !TextUtils.isEmpty(idcards) && !TextUtils.isEmpty(goods) && !TextUtils.isEmpty(beizhu) && !TextUtils.isEmpty(state) && !TextUtils.isEmpty(time)) {
			
			
			// Accepts exactly 11 characters: "1", one char from the class [3,4,7,5,8] (the comma
			// is a literal member), then 9 digits; or "166" or "19", then the remaining digits.
			// For example "13812345678" and "16612345678" match but "12812345678" does not.
			Pattern phonePattern = Pattern.compile("^((1[3,4,7,5,8][0-9])|(166)|(19[0-9]))\\d{8}$");
			 Matcher m2= phonePattern.matcher(phone);
			
			 // The phone is checked first, so a bad phone stops before the ID is looked at.
			 if(!m2.matches()){Toast.makeText(context, "联系方式输入有误", Toast.LENGTH_SHORT).show();}else{
			
				 // matches() needs the whole string: 15 chars (14 digits then a digit, X or x) or
				 // 18 chars (17 digits then a digit, X or x); "12345678901234567X" passes, a
				 // 16-char string fails.
				 Pattern idCardPattern = Pattern.compile("(\\d{14}[0-9Xx])|(\\d{17}[0-9Xx])");
				 Matcher m1= idCardPattern.matcher(idcards);
				 // Prints the ID check result to standard output.
				 System.out.println(m1.matches()+"---");
				if(m1.matches()){
					String url = Urls.OUT_GOODS;
					Request<String> dmrequest = NoHttp.createStringRequest(
							url, RequestMethod.POST);
					dmrequest.add("personName", name);
					dmrequest.add("mobile", phone);
					dmrequest.add("idCard", idcards);
					dmrequest.add("goodsName", goods);
					dmrequest.add("state", state);
					dmrequest.add("inputTime", time);
					dmrequest.add("remark", beizhu);
					queue.add(1, dmrequest, new OnResponseListener<String>() {

						@Override
						public void onSucceed(int what, Response<String> response) {
							Log.i("onSucceed外来人员登记", response.get());
							LoadDialog.dismiss(context);
							// Any body containing the character 1 counts as success: "1" shows
							// 添加成功, "0" shows 添加失败. The form fields are left as entered either
							// way.
							if (response.get().contains("1")) {
								ToastUtils.toast(context, "添加成功");

							} else {
								ToastUtils.toast(context, "添加失败");
							}

						}

						@Override
						public void onStart(int what) {
							LoadDialog.show(context);
						}

						@Override
						public void onFinish(int what) {
							LoadDialog.dismiss(context);
						}

						@Override
						public void onFailed(int what, String url, Object tag,
								Exception exception, int responseCode,
								long networkMillis) {
							ToastUtils.toast(context, "联网失败");
							LoadDialog.dismiss(context);

						}
					});
				}else{Toast.makeText(context, "证件号号输入有误", Toast.LENGTH_SHORT).show();}
			
			
			
			 }
			
		}else{
			ToastUtils.toast(context, "请完善信息");
			
		}
		
	}

	public static boolean isMobile(String str) {
		// Needs exactly 11 digits: 1, then one of 3, 4, 5, 7 or 8, then nine more; null or empty
		// input returns false before matching.
		String match = "[1][34578]\\d{9}";
		if (TextUtils.isEmpty(str))
			return false;
		else
			return str.matches(match);
	}

	private void initListener() {

		rl_hotle_big.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Opens the direction picker whose choice fills hotle_big_tv.
				popO();

			}
		});
		common_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				initData();
			}
		});

	}

	protected void popO() {

		// The tapped row's position indexes this array, so row 0 gives 带出 and row 1 gives 带入.
		final String[] objects = { "带出", "带入"};
		AlertDialog.Builder builder = new AlertDialog.Builder(context);

		View alertView = View.inflate(context, R.layout.ban_ji_list, null);
		ListView ban_ji_lis = (ListView) alertView
				.findViewById(R.id.ban_ji_lis);

		ArrayAdapter<String> adapter = new ArrayAdapter<String>(context,
				android.R.layout.simple_list_item_1, android.R.id.text1,
				objects);

		ban_ji_lis.setAdapter(adapter);
		ban_ji_lis.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// The chosen text becomes the state value initData sends.
				hotle_big_tv.setText(objects[position]);
			
				dialog2.dismiss();

			}
		});

		// Kept in a field so the item click listener can close it; each popO replaces it with a
		// new dialog.
		dialog2 = builder.create();
		dialog2.show();
		DisplayMetrics d = context.getResources().getDisplayMetrics();
		int dialogwidth = d.widthPixels;
		int dialogheight = d.heightPixels;
		WindowManager.LayoutParams params = dialog2.getWindow()
				.getAttributes();
		// Sizes the window from the screen, e.g. 1080×1920 pixels gives 712 (1080×0.66=712.8,
		// truncated) by 1056.
		params.width = (int) (dialogwidth * 0.66);
		params.height = (int) (dialogheight * 0.55);
		dialog2.setCanceledOnTouchOutside(true);
		// Applied after show() so the size set on the live window takes effect.
		dialog2.getWindow().setAttributes(params);
		// Set after show(); the builder was given no view, so the list appears only through this
		// call.
		dialog2.setContentView(alertView);// 添加布局
	}

	// 启动一个线程
	public class TimeThread extends Thread {
		/**
		 * The catch returns, so an interrupt is the only way out of the loop.
		 */
		public void run() {
			// Posts msgKey1 about once per second until the thread is interrupted, which ends the
			// loop.
			while (true) {
				try {
					// 线程休眠一秒钟
					Thread.sleep(1000);
					Message msg = new Message();
					msg.what = msgKey1;
					mHandler.sendMessage(msg);
				} catch (InterruptedException e) {
					e.printStackTrace();
					return;
				}
			}
		};
	}

}
