/*
 * Lets the user pick a faculty and a date, then opens FacultyQueryDetailsActivity with the chosen
 * faculty id, name and date. onCreate records today's date and posts the stored user id to fetch
 * the faculty list. The response fills both list (full entries) and yuanxiList (names only, in the
 * same order). popYuanxi shows the names in a dialog and, on a tap, uses the same position to read
 * the id and name from list; getBrushtime writes the picked date into the time text view. The
 * query button reads these shared fields and proceeds only when a faculty and a date are set and
 * the date is not today.
 */
package byx.hotelmanager_ss.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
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
import byx.hotelmanager_ss.bean.YxListBean;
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 
 * @Description:院系查询Activity
 */
public class SleepFacultyQueryActivity extends Activity {
	private ImageView firstpage_menu;
	private Button common_btn;
	private TextView title_text;
	private RelativeLayout seleep_query_faculty_ll,seleep_query_time_ll;
	private TextView seleep_query_faculty_tv,seleep_query_time_tv;
	private Context context;
	private AlertDialog dialog,dialog2;
	/**
	 * Entries from the faculty-list response; index i here matches index i of yuanxiList, which
	 * popYuanxi relies on to map a tapped name back to its id and name.
	 */
	List<YxListBean.YxList> list;
	private ArrayList<String> yuanxiList = new ArrayList<String>();
	private List<AllYuanxiBean> yuanxiBean;
	private String yuanxiId;
	private String yxName;
	/**
	 * Today's date as yyyy-MM-dd, set once in onCreate; the query button compares the picked date
	 * against it.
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
		initView();
		initTitle();
		// Runs before initListener, so strDate is already set by the time the query button can be
		// pressed.
		getCurrentDate();
		initData();
		initListener();
	}

	private void getCurrentDate() {
		// This pattern produces the same text shape as the "%d-%02d-%02d" string written by
		// getBrushtime, so the same day gives equal strings.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
			   Date curDate = new Date(System.currentTimeMillis());//获取当前时间 
		strDate = formatter.format(curDate);
	}

	private void initView() {
		title_text =(TextView) findViewById(R.id.title_text);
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
				SleepFacultyQueryActivity.this.finish();
			}
		});

	}

	private void initData() {
		/*获取所有院系*/
		String userId = SpUtils.getSp(context, "USERID");
		String url = Urls.YX_LIST;
		Request<String> request = NoHttp.createStringRequest(url, RequestMethod.POST);
		request.add("userId", userId);
		// The 2 is the request's what code; none of the listener methods read it.
		queue.add(2, request, new OnResponseListener<String>() {
			@Override
			public void onStart(int what) {
			}
			@Override
			public void onSucceed(int what, Response<String> response) {
				Log.i("onSucceed院系",response.get());
				// The body is parsed only when its raw text contains the character "1" anywhere;
				// any other body shows the invalid-user toast and leaves both faculty lists empty.
				if(response.get().contains("1")){
					Gson gson = new Gson();
					YxListBean yxlistBean = gson.fromJson(response.get(), YxListBean.class);
					list = yxlistBean.list;
					// A null or empty list adds no names, so the faculty dialog then shows no
					// rows.
					if(list != null && list.size()>0){
						for (int i = 0; i < list.size(); i++) {
							yuanxiList.add(list.get(i).yxName);
						}
						
					}
				}else{
					ToastUtils.toast(context, "用户不合法");
				}
			}

			@Override
			public void onFailed(int what, String url, Object tag, Exception exception, int responseCode,
								  long networkMillis) {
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
				// Trimming strips the two spaces getBrushtime appends, leaving a bare yyyy-MM-dd
				// string for the comparison with strDate.
				String time = seleep_query_time_tv.getText().toString().trim();
				if(!TextUtils.isEmpty(yuanxiId)&&!TextUtils.isEmpty(time)){
					// Only the current day is refused here; any other picked date is passed on to
					// the details screen.
					if(strDate.equals(time)){
						ToastUtils.toast(context, "不能选择当天时间,请选择前一天时间");
					}else{
						Intent intent = new Intent();
						intent.putExtra("yuanxi", yuanxiId); 
						intent.putExtra("yxName", yxName); 
						intent.putExtra("time", time); 
						intent.setClass(context, FacultyQueryDetailsActivity.class);
						startActivity(intent);
					}
				}else{
					ToastUtils.toast(context, "请选择院系信息和时间");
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


	//选择日子
	protected void getBrushtime() {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		View view = View.inflate(context, R.layout.work_datepicker_layout, null);
		final DatePicker datePicker = (DatePicker) view.findViewById(R.id.datePicker);
		LinearLayout ll_ok = (LinearLayout) view.findViewById(R.id.ll_ok);
		LinearLayout ll_no = (LinearLayout) view.findViewById(R.id.ll_no);
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(System.currentTimeMillis());
		// The picker starts at the device's current date; with a null change listener, its values
		// are read only when OK is pressed.
		datePicker.init(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH), null);
		ll_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				StringBuffer sb = new StringBuffer();
				// DatePicker months are zero-based, hence the +1; month index 2 prints as "03",
				// and %02d pads day 5 to "05".
				sb.append(String.format("%d-%02d-%02d", datePicker.getYear(), datePicker.getMonth() + 1, datePicker
						.getDayOfMonth()));
				sb.append("  ");
				seleep_query_time_tv.setText(sb);
				dialog2.cancel();
			}
		});
		ll_no.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog2.dismiss();
			}
		});
		dialog2 = builder.create();
		dialog2.show();
		//设置Dailog大小位置
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		int displayWidth = dm.widthPixels;
		int displayHeight = dm.heightPixels;
		android.view.WindowManager.LayoutParams p = dialog2.getWindow()
				.getAttributes(); // 获取对话框当前的参数值
		// On a 1080×1920 screen this gives a 712×1056 pixel dialog, because the int cast truncates
		// 1080 × 0.66 = 712.8 down to 712.
		p.width = (int) (displayWidth * 0.66); // 宽度设置为手机屏幕的0.66
		p.height = (int) (displayHeight * 0.55); // 高度设置为手机屏幕的0.55
		dialog2.setCanceledOnTouchOutside(true);
		dialog2.getWindow().setAttributes(p);     //设置生效
		dialog2.setContentView(view);
	}

	/*选中院系*/
	protected void popYuanxi() {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		View view = View.inflate(context, R.layout.ban_ji_list, null);
		ListView ban_ji_lis = (ListView) view.findViewById(R.id.ban_ji_lis);
		// The adapter wraps yuanxiList itself, so the rows are whatever names the faculty-list
		// response has added by the time the dialog opens.
		final ArrayAdapter<String> adapter = new ArrayAdapter<String>(context,
				android.R.layout.simple_list_item_1, android.R.id.text1,
				yuanxiList);
		ban_ji_lis.setAdapter(adapter);
		ban_ji_lis.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				seleep_query_faculty_tv.setText(yuanxiList.get(position));
				// position indexes list directly, which holds because yuanxiList was filled from
				// list in the same order.
				yuanxiId = list.get(position).yxId;
				yxName = list.get(position).yxName;
				Log.i("统计界面yuanxiId",yuanxiId);
				dialog.dismiss();
			}

		});
		dialog = builder.create();
		dialog.show();
		//设置Dailog大小位置
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		int displayWidth = dm.widthPixels;
		int displayHeight = dm.heightPixels;
		android.view.WindowManager.LayoutParams p = dialog.getWindow()
				.getAttributes(); // 获取对话框当前的参数值
		p.width = (int) (displayWidth * 0.66); // 宽度设置为手机屏幕的0.66
		p.height = (int) (displayHeight * 0.55); // 高度设置为手机屏幕的0.55
		dialog.setCanceledOnTouchOutside(true);
		dialog.getWindow().setAttributes(p);     //设置生效
		dialog.setContentView(view);

	}
}
