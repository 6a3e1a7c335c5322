/*
 * Builds the approval center screen, a grid of review entries fetched from the server for the
 * current user. onCreate finds the views, sets the title and back button, and posts a request with
 * the stored user id. When the response arrives it is parsed with Gson into dongtaiBean, and its
 * listCheckService list feeds MyAdapter. The adapter and the grid's item click listener both read
 * an entry's name by position from that same list. Each name selects an icon and label for the
 * cell and the screen to open on a tap.
 */
package byx.hotelmanager_ss.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import byx.hotelmanager_ss.adapter.DefaultListBaseAdapter;
import byx.hotelmanager_ss.bean.DongTaiBean;
import byx.hotelmanager_ss.fragment.DelayTuiSuCheckActivity;
import byx.hotelmanager_ss.fragment.HeadCheckActivity;
import byx.hotelmanager_ss.fragment.LeaveCheckComeActivity;
import byx.hotelmanager_ss.fragment.OutApplyRoomActivity;
import byx.hotelmanager_ss.fragment.SelectRoomCheckActivity;
import byx.hotelmanager_ss.fragment.TiaoRoomCheckActivity;
import byx.hotelmanager_ss.fragment.TuiSuCheckActivity;
import byx.hotelmanager_ss.utils.SpUtils;
import byx.hotelmanager_ss.utils.Urls;

import com.example.hotelmanager_ss.R;
import com.google.gson.Gson;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.OnResponseListener;
import com.yolanda.nohttp.Request;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.RequestQueue;
import com.yolanda.nohttp.Response;

import java.util.List;

public class ApproveCenterActivity extends Activity implements View.OnClickListener {

	/**
	 * Holds this activity, so inflation and intents inside the anonymous listeners and the adapter
	 * can use it.
	 */
	private Context context;

	private TextView title_text;
	private TextView title_text2;
	private LinearLayout back;
	private LinearLayout approvce_ll1;
	private LinearLayout approvce_ll2;
	private LinearLayout approvce_ll3;
	private LinearLayout approvce_ll4;
	private LinearLayout approvce_ll5;
	private LinearLayout approvce_ll6;
	private LinearLayout approvce_ll7;
	private LinearLayout approvce_ll8;
	private LinearLayout approvce_ll9;
	private LinearLayout approvce_ll10;
	private LinearLayout approvce_ll11;
	private LinearLayout approvce_ll12;
	private String message;
	/**
	 * Opened in onCreate under the name "userid"; the id sent to the server is read through
	 * SpUtils instead.
	 */
	private SharedPreferences user;
	private RequestQueue queue;
	/**
	 * Stays null until the response is parsed; the grid gets no adapter before then, so no cell
	 * can be clicked while it is null.
	 */
	private DongTaiBean dongtaiBean;
	private GridView first_my_service;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, because Android rejects window features once content has
		// been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉标题栏
		setContentView(R.layout.approve_center_activity1);
		context = this;
		// Created before initData, which runs the request on this queue.
		queue = NoHttp.newRequestQueue();
		user = context.getSharedPreferences("userid", context.MODE_PRIVATE);
		// initView runs first because the title, back button and grid listener all need the views
		// it finds.
		initView();
		initData();
		initTitle();
		initListener();
	}

	/**
	 * 头部
	 */
	private void initTitle() {
		title_text.setText("审批中心");
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Closing the activity returns to whichever screen started it.
				ApproveCenterActivity.this.finish();
			}
		});
	}

	/**
	 * 找控件
	 */
	private void initView() {
		back = (LinearLayout) findViewById(R.id.title_back);
		title_text = (TextView) findViewById(R.id.title_text);
		title_text2 = (TextView) findViewById(R.id.text_1);
		first_my_service = (GridView) findViewById(R.id.first_my_service);
	}

	/**
	 * 点击监听
	 */
	private void initListener() {
		// The name at the clicked position picks the target screen; for example, a third entry
		// named "退宿审核" (position 2) opens TuiSuCheckActivity.
		first_my_service.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Created once per click and given its target class only inside a matching branch.
				Intent intent = new Intent();
				// The constant is the receiver of equals, so a null name simply matches no branch.
				// A name outside these thirteen opens nothing.
				if ("请假审核".equals(dongtaiBean.listCheckService.get(position).name)) {
					intent.setClass(context, LeaveCheckComeActivity.class);
					startActivity(intent);
				} else if ("外宿审核".equals(dongtaiBean.listCheckService.get(position).name)) {
					intent.setClass(context, OutApplyRoomActivity.class);
					startActivity(intent);
				} else if ("退宿审核".equals(dongtaiBean.listCheckService.get(position).name)) {
					intent.setClass(context, TuiSuCheckActivity.class);
					startActivity(intent);
				} else if ("室长审核".equals(dongtaiBean.listCheckService.get(position).name)) {
					intent.setClass(context, HeadCheckActivity.class);
					startActivity(intent);
				} else if ("调宿审核".equals(dongtaiBean.listCheckService.get(position).name)) {
					intent.setClass(context, TiaoRoomCheckActivity.class);
					startActivity(intent);
				} else if ("选房审核".equals(dongtaiBean.listCheckService.get(position).name)) {
					intent.setClass(context, SelectRoomCheckActivity.class);
					startActivity(intent);
				} else if ("报失审核".equals(dongtaiBean.listCheckService.get(position).name)) {
					intent.setClass(context, ApproveFindingActivity.class);
					startActivity(intent);
				} else if ("延退审核".equals(dongtaiBean.listCheckService.get(position).name)) {
					intent.setClass(context, DelayTuiSuCheckActivity.class);
					startActivity(intent);
				} else if ("报修派工".equals(dongtaiBean.listCheckService.get(position).name)) {
					intent.setClass(context, RepairPaiActivity.class);
					startActivity(intent);
				} else if ("报修审核".equals(dongtaiBean.listCheckService.get(position).name)) {
					intent.setClass(context, RepairShenHeActivity.class);
					startActivity(intent);
				} else if ("报修完工".equals(dongtaiBean.listCheckService.get(position).name)) {
					intent.setClass(context, RepairWeiActivity.class);
					startActivity(intent);
				} else if ("报修回访".equals(dongtaiBean.listCheckService.get(position).name)) {
					intent.setClass(context, RepairRetuenActivity.class);
					startActivity(intent);
				} else if ("留校审核".equals(dongtaiBean.listCheckService.get(position).name)) {
					intent.setClass(context, LeaveSchoolAuditActivity.class);
					startActivity(intent);
				}
			}
		});
	}

	/**
	 * 数据
	 */
	private void initData() {
		getNetWoring();
	}

	@Override
	public void onClick(View v) {
	}

	// 网络请求
	private void getNetWoring() {
		String userId = SpUtils.getSp(context, "USERID");
		// The user id is sent as a query parameter even though the request method is POST.
		String url = Urls.SHOU_YE_DATA + "?userId=" + userId;
		final Request<String> request = NoHttp.createStringRequest(url, RequestMethod.POST);
		// What is 0, the only request this screen sends; the response arrives through this
		// listener.
		queue.add(0, request, new OnResponseListener<String>() {

			@Override
			public void onSucceed(int what, Response<String> response) {
				// Logs the raw response body under tag "a".
				Log.i("a", "onSucceed:" + response.get());
				Gson gson = new Gson();
				// Gson fills DongTaiBean from the JSON body, including the listCheckService
				// entries that decide which cells the grid shows.
				dongtaiBean = gson.fromJson(response.get(), DongTaiBean.class);
				List<DongTaiBean.listCheckService> listCheckService = dongtaiBean.listCheckService;
				MyAdapter adapter = new MyAdapter(dongtaiBean.listCheckService);
				// When the response has no listCheckService, no adapter is set and the grid stays
				// empty.
				if (dongtaiBean.listCheckService != null) {
					first_my_service.setAdapter(adapter);
				}
			}

			@Override
			public void onStart(int what) {
			}

			@Override
			public void onFinish(int what) {
			}

			// A failed request changes nothing on screen, so the grid keeps whatever it showed
			// before.
			@Override
			public void onFailed(int what, String url, Object tag, Exception exception, int responseCode,
					long networkMillis) {
			}
		});
	}

	// 审批模块网格适配器
	class MyAdapter extends DefaultListBaseAdapter {
		/**
		 * Receives dongtaiBean.listCheckService; getView reads names back from dongtaiBean
		 * directly, so both refer to the same list.
		 */
		public MyAdapter(List datas) {
			super(datas);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Reuses rows through a ViewHolder so findViewById runs only when a cell is first
			// inflated.
			ViewHolder holder = null;
			if (convertView == null) {
				// Inflated with a null parent, so the grid lays the cell out using its own
				// parameters.
				convertView = View.inflate(context, R.layout.approve_center_activity_list, null);
				holder = new ViewHolder();
				holder.img = (ImageView) convertView.findViewById(R.id.gv_image);
				holder.text = (TextView) convertView.findViewById(R.id.gv_text);
				// Stored on the view so a recycled convertView can return its image and text views
				// without another lookup.
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Maps each known name to a drawable and the same label. A name outside these thirteen
			// leaves the image and text as the layout or the reused cell last set them.
			if ("请假审核".equals(dongtaiBean.listCheckService.get(position).name)) {
				holder.img.setBackgroundResource(R.drawable.approve_qingjiash);
				holder.text.setText("请假审核");
			} else if ("外宿审核".equals(dongtaiBean.listCheckService.get(position).name)) {
				holder.img.setBackgroundResource(R.drawable.approve_waisu);
				holder.text.setText("外宿审核");
			} else if ("退宿审核".equals(dongtaiBean.listCheckService.get(position).name)) {
				holder.img.setBackgroundResource(R.drawable.approve_tuisu);
				holder.text.setText("退宿审核");
			} else if ("室长审核".equals(dongtaiBean.listCheckService.get(position).name)) {
				holder.img.setBackgroundResource(R.drawable.approve_sz);
				holder.text.setText("室长审核");
			} else if ("调宿审核".equals(dongtaiBean.listCheckService.get(position).name)) {
				holder.img.setBackgroundResource(R.drawable.approve_tisosu);
				holder.text.setText("调宿审核");
			} else if ("选房审核".equals(dongtaiBean.listCheckService.get(position).name)) {
				holder.img.setBackgroundResource(R.drawable.approve_xuanroom);
				holder.text.setText("选房审核");
			} else if ("报失审核".equals(dongtaiBean.listCheckService.get(position).name)) {
				holder.img.setBackgroundResource(R.drawable.approve_baos);
				holder.text.setText("报失审核");
			} else if ("延退审核".equals(dongtaiBean.listCheckService.get(position).name)) {
				holder.img.setBackgroundResource(R.drawable.approve_yantui);
				holder.text.setText("延退审核");
			} else if ("报修派工".equals(dongtaiBean.listCheckService.get(position).name)) {
				holder.img.setBackgroundResource(R.drawable.approve_paig);
				holder.text.setText("报修派工");
			} else if ("报修审核".equals(dongtaiBean.listCheckService.get(position).name)) {
				holder.img.setBackgroundResource(R.drawable.approve_baox);
				holder.text.setText("报修审核");
			} else if ("报修完工".equals(dongtaiBean.listCheckService.get(position).name)) {
				holder.img.setBackgroundResource(R.drawable.approve_wang);
				holder.text.setText("报修完工");
			} else if ("报修回访".equals(dongtaiBean.listCheckService.get(position).name)) {
				holder.img.setBackgroundResource(R.drawable.approve_huif);
				holder.text.setText("报修回访");
			} else if ("留校审核".equals(dongtaiBean.listCheckService.get(position).name)) {
				holder.img.setBackgroundResource(R.drawable.approve_liuxiao);
				holder.text.setText("留校审核");
			}
			// Returns the same view object that was inflated or passed in as convertView.
			return convertView;
		}
	}

	// 缓存列表项的控件引用
	class ViewHolder {
		ImageView img;
		TextView text;
	}
}
