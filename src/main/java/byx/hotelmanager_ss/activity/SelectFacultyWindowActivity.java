/*
 * Shows a per-department summary: it requests the department list for the stored user id, makes
 * the first department current, then requests that department's data to fill the header counts and
 * a list of majors. The yxId field links the steps. The list callbacks and the picker dialog set
 * it, and initData sends it, so initData needs yxId to hold a value first. The same list endpoint
 * is queried twice: the call from initView starts the first data load, and the call from initTitle
 * fills yxNames for the picker. Tapping a major opens ZyFacultiesWindow with that major's zyId.
 */
package byx.hotelmanager_ss.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import byx.hotelmanager_ss.bean.WindYxBean;
import byx.hotelmanager_ss.bean.YxListBean;
import byx.hotelmanager_ss.utils.SpUtils;
import byx.hotelmanager_ss.utils.ToastUtls;
import byx.hotelmanager_ss.utils.Urls;
import byx.hotelmanager_ss.view.LoadDialog;

import com.example.hotelmanager_ss.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.OnResponseListener;
import com.yolanda.nohttp.Request;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.RequestQueue;
import com.yolanda.nohttp.Response;

import java.util.ArrayList;
import java.util.List;

public class SelectFacultyWindowActivity extends BaseActivity {

	private ListView elsetion_list;
	private LinearLayout title_back;
	private TextView title_text;
	private WindYxBean windYxBean;
	private RelativeLayout rell_select_yx;
	private TextView tv_yx_name;// 院系名字
	private TextView tv_yuanxi;// 院系
	private TextView tv_zy_count;// 专业数量
	private TextView tv_bj_count;// 班级数量
	private TextView tv_stu_count;// 学生数量
	private TextView tv_stu_yrzcount;// 已住
	private TextView tv_stu_wrzcount;// 未住
	/**
	 * Read from shared preferences under "USERID" and sent as the userId parameter on every
	 * request this screen makes.
	 */
	private String userid;
	/**
	 * Id of the current department, sent by initData. It is set to the first list entry after each
	 * list response, and to the chosen entry when the picker is used.
	 */
	private String yxId;

	private AlertDialog dialog2;

	/**
	 * Picker labels, appended in the same order as yxlists, so a picker position can index yxlists
	 * directly.
	 */
	private List<String> yxNames = new ArrayList<>();
	private List<YxListBean.YxList> yxlists;

	private RequestQueue queue;
	/**
	 * Parsed window response. Only element 0 is shown, kept in windYxBean.
	 */
	private List<WindYxBean> windyxLists;

	@Override
	public void initUI() {
		setContentView(R.layout.activity_select_facultwindow);
		// One NoHttp queue per activity instance, shared by the list requests and the data
		// request.
		queue = NoHttp.newRequestQueue();

		userid = SpUtils.getSp(context, "USERID");
		Log.i("userid", userid);
	}

	@Override
	public void initView() {
		elsetion_list = (ListView) findView(R.id.elsetion_list);
		title_back = (LinearLayout) findView(R.id.title_back);
		title_text = (TextView) findView(R.id.title_text);
		rell_select_yx = (RelativeLayout) findViewById(R.id.rell_select_yx);
		tv_yx_name = (TextView) findViewById(R.id.tv_yx_name);
		tv_yuanxi = (TextView) findViewById(R.id.tv_yuanxi);
		tv_zy_count = (TextView) findViewById(R.id.tv_zy_count);
		tv_bj_count = (TextView) findViewById(R.id.tv_bj_count);
		tv_stu_count = (TextView) findViewById(R.id.tv_stu_count);
		tv_stu_yrzcount = (TextView) findViewById(R.id.tv_stu_yrzcount);
		tv_stu_wrzcount = (TextView) findViewById(R.id.tv_stu_wrzcount);

		getYxList();
	}

	/**
	 * 获取院系列表
	 */
	private void getYxList() {
		String url = Urls.YX_LIST;
		Log.i("url-------", url);
		Request<String> request = NoHttp.createStringRequest(url, RequestMethod.POST);
		// 设置请求参数
		request.add("userId", userid);
		// NoHttp passes the what value, 2, back to each callback, and the callbacks here ignore
		// it. On a failed request or an empty list nothing loads and no message is shown.
		queue.add(2, request, new OnResponseListener<String>() {
			@Override
			public void onStart(int what) {

			}

			@Override
			public void onSucceed(int what, Response<String> response) {
				Gson gson = new Gson();
				YxListBean yxlistBean = gson.fromJson(response.get(), YxListBean.class);
				yxlists = yxlistBean.list;
				// Only a non-empty list triggers the first data load, using the first department's
				// id.
				if (yxlists.size() != 0) {
					yxId = yxlists.get(0).yxId;
					initData();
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

	@Override
	public void initTitle() {
		title_text.setText("院系视窗");
		title_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// Sends a second request to the list endpoint. Its success only fills yxNames, without
		// loading data, so the picker stays empty until this response arrives.
		getYxWorking();
	}

	private void getYxWorking() {
		String url = Urls.YX_LIST;
		Log.i("url-------", url);
		Request<String> request = NoHttp.createStringRequest(url, RequestMethod.POST);
		// 设置请求参数
		request.add("userId", userid);
		queue.add(2, request, new OnResponseListener<String>() {
			@Override
			public void onStart(int what) {

			}

			@Override
			public void onSucceed(int what, Response<String> response) {
				Gson gson = new Gson();
				YxListBean yxlistBean = gson.fromJson(response.get(), YxListBean.class);
				yxlists = yxlistBean.list;
				if (yxlists.size() > 0) {
					yxId = yxlists.get(0).yxId;
					Log.i("yxId", yxId);

					// Copies names in list order, keeping yxNames aligned with yxlists by index.
					for (int i = 0; i < yxlists.size(); i++) {
						yxNames.add(yxlists.get(i).yxName);
					}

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

	@Override
	public void initData() {
		String url = Urls.WIND_FACULTY;
		Log.i("url-------", url);
		Request<String> request = NoHttp.createStringRequest(url, RequestMethod.POST);
		// 设置请求参数
		request.add("userId", userid);
		request.add("yxId", yxId);
		// Raises the read timeout to 60 * 1000 = 60000 ms, which is 60 seconds, for this request
		// only.
		request.setReadTimeout(60 * 1000);
		queue.add(1, request, new OnResponseListener<String>() {
			@Override
			public void onStart(int what) {
				// The loading dialog shows when the request starts. It is dismissed both on
				// success and in onFinish, so it also closes after a failure.
				LoadDialog.show(context);
			}

			@Override
			public void onSucceed(int what, Response<String> response) {
				Log.i("院系视窗(院系-专业)------", response.get());
				LoadDialog.dismiss(context);
				Gson gson = new Gson();
				windyxLists = gson.fromJson(response.get(), new TypeToken<List<WindYxBean>>() {
				}.getType());
				// An empty array leaves the previous header and list unchanged.
				if (windyxLists.size() != 0) {
					windYxBean = windyxLists.get(0);
					tv_yuanxi.setText(windYxBean.yxName);
					tv_zy_count.setText(windYxBean.zyCount);
					tv_bj_count.setText(windYxBean.bjCount);
					tv_stu_count.setText(windYxBean.stuCount);
					tv_stu_yrzcount.setText(windYxBean.stuYrzCount);
					tv_stu_wrzcount.setText(windYxBean.stuWrzCount);
					// A fresh adapter is built on each load so the list reflects the newly
					// assigned windYxBean.
					Myadapter myadapter = new Myadapter();
					elsetion_list.setAdapter(myadapter);
				}

			}

			@Override
			public void onFailed(int what, String url, Object tag, Exception exception, int responseCode,
					long networkMillis) {
				ToastUtls.Toast(context, "联网失败");
			}

			@Override
			public void onFinish(int what) {
				LoadDialog.dismiss(context);
			}
		});

	}

	@Override
	public void initListener() {
		elsetion_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				// Row positions equal indices into windYxBean.listZy, because Myadapter renders
				// that list in order.
				WindYxBean.Listzy listzy = windYxBean.listZy.get(position);
				Intent intent = new Intent();
				intent.setClass(context, ZyFacultiesWindow.class);
				intent.putExtra("zyId", listzy.zyId);
				startActivity(intent);

			}
		});
		rell_select_yx.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				yxPop();
			}
		});

	}

	protected void yxPop() {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		View alertView = View.inflate(context, R.layout.ban_ji_list, null);
		ListView ban_ji_lis = (ListView) alertView.findViewById(R.id.ban_ji_lis);
		ArrayAdapter adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, android.R.id.text1,
				yxNames);
		ban_ji_lis.setAdapter(adapter);
		ban_ji_lis.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Relies on yxNames and yxlists sharing indices. The choice updates the label and
				// yxId, then closes the dialog and reloads data for the new department.
				tv_yx_name.setText(yxlists.get(position).yxName);
				yxId = yxlists.get(position).yxId;
				Log.i("院系名字", "comeBean:" + yxlists.get(position).yxName);
				Log.i("院系id", "comeBean:" + yxId);
				dialog2.dismiss();
				initData();
			}
		});

		// The dialog is shown before its size is set and its view is attached.
		dialog2 = builder.create();
		dialog2.show();
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		int displayWidth = dm.widthPixels;
		int dispayHeight = dm.heightPixels;
		WindowManager.LayoutParams p = dialog2.getWindow().getAttributes();
		// Sizes the dialog as a fraction of the screen. For example, on a 1080 x 1920 display it
		// becomes (int) 712.8 = 712 px wide and (int) 1056.0 = 1056 px tall.
		p.width = (int) (displayWidth * 0.66);
		p.height = (int) (dispayHeight * 0.55);
		dialog2.setCanceledOnTouchOutside(true);
		dialog2.getWindow().setAttributes(p);
		dialog2.setContentView(alertView);
	}

	class Myadapter extends BaseAdapter {
		@Override
		public int getCount() {
			// Row count is the number of majors in the current windYxBean.
			return windYxBean.listZy.size();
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
			ViewHolder holder = null;
			// Inflates and looks up the row's views only for a new row. Recycled rows reuse the
			// ViewHolder stored in the tag.
			if (convertView == null) {
				convertView = View.inflate(context, R.layout.list_new_faults, null);
				holder = new ViewHolder();
				holder.tv_zhuanye = (TextView) convertView.findViewById(R.id.tv_zhuanye);
				holder.tv_class_count = (TextView) convertView.findViewById(R.id.tv_class_count);
				holder.tv_stu_count = (TextView) convertView.findViewById(R.id.tv_stu_count);
				holder.tv_yi_room = (TextView) convertView.findViewById(R.id.tv_yi_room);
				holder.tv_no_room = (TextView) convertView.findViewById(R.id.tv_no_room);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			WindYxBean.Listzy listzy = windYxBean.listZy.get(position);
			holder.tv_zhuanye.setText(listzy.zyName);
			holder.tv_class_count.setText(listzy.zyXbjCount);
			holder.tv_stu_count.setText(listzy.zyXstuCount);
			holder.tv_yi_room.setText(listzy.zyXyrzCount);
			holder.tv_no_room.setText(listzy.zyXwrzCount);
			return convertView;
		}

		class ViewHolder {
			public TextView tv_zhuanye;
			public TextView tv_class_count;
			public TextView tv_stu_count;
			public TextView tv_yi_room;
			public TextView tv_no_room;
		}
	}
}
