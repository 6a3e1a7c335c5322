/*
 * Lists public-area sanitation scoring records and opens a record's detail screen when a row is
 * tapped. Records are fetched in one of two ways: a free-text address typed into et_querry and
 * sent when iv_img is tapped, or a cascade of three pickers (area, then building, then floor)
 * where choosing a floor sends the three selections. The area names load once when the view is
 * created. Each building or floor list is fetched when its picker is tapped, and the picker dialog
 * opens after the list arrives. Both queries replace JiLuGgBeanlist and attach a fresh Myadapter,
 * and every request goes through the single NoHttp queue.
 */
package byx.hotelmanager_ss.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import byx.hotelmanager_ss.bean.JiLuGgBean;
import byx.hotelmanager_ss.bean.LouCengBean;
import byx.hotelmanager_ss.bean.LouyuBean;
import byx.hotelmanager_ss.bean.QuYuBean;
import byx.hotelmanager_ss.utils.ToastUtils;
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

/**
 * 新公共卫生打分记录
 */
public class NewCommunalCheckHistoryActivity extends Fragment implements
		View.OnClickListener {
	/**
	 * Set from getActivity() in onCreate and used for every inflate, toast, dialog and Intent, so
	 * onCreateView depends on onCreate having already run.
	 */
	private Context context;
	/**
	 * Created in onCreateView before initData queues its first request; every later request reuses
	 * it.
	 */
	private RequestQueue queue;
	private EditText et_querry;
	private ImageView iv_img;
	private ListView elsetion_list;
	/**
	 * Stays null until a query succeeds; Myadapter and the row click listener read this field
	 * directly, so each query result replaces what the list shows.
	 */
	private List<JiLuGgBean> JiLuGgBeanlist;
	/**
	 * Assigned only by getSelectWorking; getWorking builds its adapter in a local variable
	 * instead.
	 */
	private Myadapter adapter;
	private View parentView;
	private LinearLayout sanitation_louceng_ll;
	private LinearLayout sanitation_louyu_ll;
	private LinearLayout sanitation_quyu_ll;
	/**
	 * Holds the names shown in the area picker in the same order as quyuBean, so a tapped row
	 * position indexes straight into quyuBean; louyuList/louyuBean and louCengList/loucengBean are
	 * paired the same way.
	 */
	private List<String> quyuList = new ArrayList<String>();
	private List<QuYuBean> quyuBean;
	private TextView sanitation_quyu_tv, sanitation_louyu_tv,
			sanitation_louceng_tv;
	private List<LouyuBean> louyuBean;
	private List<LouCengBean> loucengBean;
	private List<String> louyuList = new ArrayList<String>();
	private List<String> louCengList = new ArrayList<String>();
	
	/**
	 * Holds whichever picker dialog was created most recently; each picker's item listener
	 * dismisses it through this field.
	 */
	private AlertDialog dialog2;
	private String louyuId;
	/**
	 * Set when the area picker is opened; the building picker only fetches when this is true.
	 */
	private boolean falg1 = false;
	private boolean falg2 = false;
	/**
	 * Receives the chosen floor's name rather than an id field, and is sent as "floornum".
	 */
	private String loucengId;
	private String quyuId;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getActivity();
	}

	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		parentView = View.inflate(context, R.layout.activity_newpublic_weis,
				null);
		// The queue must exist before initData adds the area request.
		queue = NoHttp.newRequestQueue();
		initView();
		initData();

		initListener();

		return parentView;
	}

	private void initView() {
		et_querry = (EditText) parentView.findViewById(R.id.et_querry);
		iv_img = (ImageView) parentView.findViewById(R.id.iv_img);
		elsetion_list = (ListView) parentView.findViewById(R.id.elsetion_list);
		sanitation_quyu_ll = (LinearLayout) parentView
				.findViewById(R.id.sanitation_quyu_ll);
		sanitation_quyu_tv = (TextView) parentView
				.findViewById(R.id.sanitation_quyu_tv);
		sanitation_louyu_ll = (LinearLayout) parentView
				.findViewById(R.id.sanitation_louyu_ll);
		sanitation_louyu_tv = (TextView) parentView
				.findViewById(R.id.sanitation_louyu_tv);
		sanitation_louceng_ll = (LinearLayout) parentView
				.findViewById(R.id.sanitation_louceng_ll);
		sanitation_louceng_tv = (TextView) parentView
				.findViewById(R.id.sanitation_louceng_tv);
	}

	/**
	 * Fetches the area list with GET. On success it replaces quyuList with the area names. On
	 * failure it only shows a toast, so quyuList stays as it was and the area picker opens empty
	 * on first use.
	 */
	private void initData() {
		String url = Urls.GET_APartment;
		Request<String> request = NoHttp.createStringRequest(url, RequestMethod.GET);
		queue.add(0, request, new OnResponseListener<String>() {
			@Override
			public void onStart(int what) {

			}
			@Override
			public void onSucceed(int what, Response<String> response) {
				Gson gson = new Gson();
				// Cleared before refilling so a second successful load doesn't duplicate names.
				quyuList.clear();
				quyuBean = gson.fromJson(response.get(),
						new TypeToken<List<QuYuBean>>() {
						}.getType());
				for (int i = 0; i < quyuBean.size(); i++) {
					quyuList.add(quyuBean.get(i).name);
				}
			}
			@Override
			public void onFinish(int what) {
			}
			@Override
			public void onFailed(int what, String url, Object tag,
					Exception exception, int responseCode, long networkMillis) {
				ToastUtils.toast(context, "联网失败");
			}
		});

	}

	private void initListener() {
		sanitation_quyu_ll.setOnClickListener(this);
		sanitation_louyu_ll.setOnClickListener(this);
		sanitation_louceng_ll.setOnClickListener(this);
		iv_img.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				getWorking();
			}
		});
		elsetion_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Row positions map one-to-one onto JiLuGgBeanlist, because Myadapter builds row N
				// from element N.
				String pubLId = JiLuGgBeanlist.get(position).pubLId;
				Intent intent = new Intent();
				intent.setClass(context, PubRecorddetailsActivity.class);
				intent.putExtra("pubLId", pubLId);
				startActivity(intent);
			}
		});

	}

	/**
	 * Sends a free-text address search. If the trimmed text is empty it only shows a toast and
	 * makes no request. Otherwise it POSTs "address" with request id 22. The loading dialog is
	 * shown in onStart, dismissed in onSucceed or onFailed, and dismissed again in onFinish.
	 */
	protected void getWorking() {
		String qurName = et_querry.getText().toString().trim();
		if (TextUtils.isEmpty(qurName))
			ToastUtils.toast(context, "请输入查询条件");
		else {
			String url = Urls.PUBLIC_WEISHENG;

			Request<String> request = NoHttp.createStringRequest(url, RequestMethod.POST);
			request.add("address",qurName);
			queue.add(22, request, new OnResponseListener<String>() {
				@Override
				public void onStart(int what) {
					LoadDialog.show(context);
				}

				@Override
				public void onSucceed(int what, Response<String> response) {
					LoadDialog.dismiss(context);
					Log.i("onSucceed公共打分记录", response.get());

					Gson gson = new Gson();
					JiLuGgBeanlist = gson
							.fromJson(response.get(),
									new TypeToken<List<JiLuGgBean>>() {
									}.getType());

					// Both branches attach a new adapter, so an empty result (getCount 0) also
					// clears rows left from an earlier search; the empty case additionally shows a
					// toast.
					if (JiLuGgBeanlist.size() > 0) {
						Myadapter adapter = new Myadapter();
						elsetion_list.setAdapter(adapter);
					} else {
						ToastUtils.toast(context, "没有打分记录");
						Myadapter adapter = new Myadapter();
						elsetion_list.setAdapter(adapter);
					}
				}

				@Override
				public void onFailed(int what, String url, Object tag,
						Exception exception, int responseCode, long networkMillis) {
					ToastUtils.toast(context, "联网失败");
					LoadDialog.dismiss(context);
				}

				@Override
				public void onFinish(int what) {
					LoadDialog.dismiss(context);
				}
			});
		}
	}

	/** 优化处理adapter */
	class Myadapter extends BaseAdapter {

		@Override
		public int getCount() {
			// Reads the fragment's current list, which is always assigned before any Myadapter is
			// set on the ListView.
			return JiLuGgBeanlist.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position index itself, not the record bean.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Inflates a row and caches its four TextViews in a ViewHolder tag only when no
			// recycled view is passed in; recycled rows reuse the cached holder and skip the
			// findViewById calls.
			if (convertView == null) {
				convertView = View.inflate(context, R.layout.list_item_jilu,
						null);
				holder = new ViewHolder();
				holder.text_roomcount = (TextView) convertView
						.findViewById(R.id.text_roomcount);
				holder.tv_time = (TextView) convertView
						.findViewById(R.id.tv_time);
				holder.text_fen = (TextView) convertView
						.findViewById(R.id.text_fen);
				holder.text_address = (TextView) convertView
						.findViewById(R.id.text_address);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Every holder field is overwritten here, so a recycled row never keeps text from its
			// previous position.
			JiLuGgBean jiLuGgBean = JiLuGgBeanlist.get(position);
			holder.text_roomcount.setText("具体位置  ：" + jiLuGgBean.f_address);
			holder.tv_time.setText(jiLuGgBean.f_input_time);
			holder.text_fen.setText(jiLuGgBean.f_total_point);
			holder.text_address.setText("完整地址:" + jiLuGgBean.allinfo);
			return convertView;
		}

		class ViewHolder {
			public TextView text_roomcount, tv_time, text_fen, text_address;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.sanitation_quyu_ll:// 选择区域
			// The flag is set when the area dialog opens, not when an area is chosen, so quyuId
			// may still be unset when the building step runs.
			falg1 = true;
			popQY();
			break;
		case R.id.sanitation_louyu_ll://选择楼宇
			if(falg1){
				falg2 = true;
				// Cleared before the fetch so the new area's buildings replace, rather than
				// extend, the previous names.
				louyuList.clear();
				selectGetWoring1();
			}
			
			break;
		case R.id.sanitation_louceng_ll:
			// Unlike the building step, no flag is checked here; the floor request uses whatever
			// louyuId currently holds.
			louCengList.clear();
			getLouCWorking();
			break;

		default:
			break;
		}

	}
	
	/**
	 * Sends the picker-based query: a POST to the same URL as the text search, with areaId,
	 * buildId and floornum taken from the current selections. Results are handled the same way as
	 * in getWorking, except that the adapter is stored in the field.
	 */
	protected void getSelectWorking() {

			String url = Urls.PUBLIC_WEISHENG;

			Request<String> request = NoHttp.createStringRequest(url, RequestMethod.POST);
			request.add("areaId", quyuId);
			request.add("buildId", louyuId);
			request.add("floornum", loucengId);
			queue.add(22, request, new OnResponseListener<String>() {
				@Override
				public void onStart(int what) {
					LoadDialog.show(context);
				}
				@Override
				public void onSucceed(int what, Response<String> response) {
					LoadDialog.dismiss(context);
					Gson gson = new Gson();
					JiLuGgBeanlist = gson
							.fromJson(response.get(),
									new TypeToken<List<JiLuGgBean>>() {
									}.getType());
					if (JiLuGgBeanlist.size() > 0) {
						adapter = new Myadapter();
						elsetion_list.setAdapter(adapter);
					} else {
						ToastUtils.toast(context, "没有打分记录");
						adapter = new Myadapter();
						elsetion_list.setAdapter(adapter);
					}
				}

				@Override
				public void onFailed(int what, String url, Object tag,
						Exception exception, int responseCode, long networkMillis) {
					ToastUtils.toast(context, "联网失败");
					LoadDialog.dismiss(context);
				}

				@Override
				public void onFinish(int what) {
					LoadDialog.dismiss(context);
				}
			});
		
	}

	private void getLouCWorking() {
		// The building id is appended as a query parameter; for example, louyuId "7" gives
		// GET_Ceng + "?buildingId=7".
		String louccurl = Urls.GET_Ceng + "?buildingId=" + louyuId;
		Log.i("楼层", "louccurl:" + louccurl);
		Request<String> request = NoHttp.createStringRequest(louccurl, RequestMethod.GET);
		queue.add(2, request, new OnResponseListener<String>() {
			@Override
			public void onStart(int what) {
			}
			@Override
			public void onSucceed(int what, Response<String> response) {
				Gson gson = new Gson();
				loucengBean = gson.fromJson(response.get(),
						new TypeToken<List<LouCengBean>>() {
						}.getType());
				// A null parse result, such as from an empty body, returns without opening the
				// floor picker.
				if (loucengBean == null) {
					return;
				}
				for (int i = 0; i < loucengBean.size(); i++) {
					louCengList.add(loucengBean.get(i).name);
				}
				// The picker opens only after louCengList has been filled, so it never shows a
				// stale list.
				popLC();
			}
			@Override
			public void onFinish(int what) {
			}
			@Override
			public void onFailed(int what, String url, Object tag,
					Exception exception, int responseCode, long networkMillis) {
				ToastUtils.toast(context, "联网失败");
			}
		});

	}

	/**
	 * Shows louCengList in a dialog. Choosing a row labels the floor with a "层" suffix, stores its
	 * name in loucengId, dismisses the dialog and immediately calls getSelectWorking; it is the
	 * only picker whose choice starts a query.
	 */
	protected void popLC() {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		View alertView = View.inflate(context, R.layout.ban_ji_list, null);
		ListView ban_ji_lis = (ListView) alertView
				.findViewById(R.id.ban_ji_lis);
		ArrayAdapter adapter = new ArrayAdapter<String>(context,
				android.R.layout.simple_list_item_1, android.R.id.text1,
				louCengList);
		ban_ji_lis.setAdapter(adapter);
		ban_ji_lis.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				sanitation_louceng_tv.setText(loucengBean.get(position).name
						+ "层");
				loucengId = loucengBean.get(position).name;
				Log.i("aaa", "beack:" + loucengBean.get(position).name);
				Log.i("aaa", "loucengId:" + loucengId);
				dialog2.dismiss();
				getSelectWorking();
			}
		});
		dialog2 = builder.create();
		dialog2.show();
		// The dialog is sized from the screen; on a 1080×1920 display, 1080×0.66 = 712.8 truncates
		// to 712 wide and 1920×0.55 = 1056 high.
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		int displayWidth = dm.widthPixels;
		int displayHeight = dm.heightPixels;
		android.view.WindowManager.LayoutParams p = dialog2.getWindow()
				.getAttributes(); // 获取对话框当前的参数值
		p.width = (int) (displayWidth * 0.66); // 宽度为屏幕宽度的0.66
		p.height = (int) (displayHeight * 0.55); // 高度为屏幕高度的0.55
		dialog2.setCanceledOnTouchOutside(true);
		dialog2.getWindow().setAttributes(p);
		dialog2.setContentView(alertView);
	}
	/**
	 * Fetches the buildings of the area in quyuId, appends their names to louyuList (which onClick
	 * has just cleared) and then opens popLY.
	 */
	private void selectGetWoring1() {

		String loyuurl = Urls.GET_BUild + "?areaId=" + quyuId;
		Log.i("楼宇", "louyuuurl:" + loyuurl);
		Request<String> request = NoHttp.createStringRequest(loyuurl, RequestMethod.GET);
		queue.add(11, request, new OnResponseListener<String>() {
			@Override
			public void onStart(int what) {
			}

			@Override
			public void onSucceed(int what, Response<String> response) {
				Gson gson = new Gson();
				louyuBean = gson.fromJson(response.get(),
						new TypeToken<List<LouyuBean>>() {
						}.getType());
				for (int i = 0; i < louyuBean.size(); i++) {
					louyuList.add(louyuBean.get(i).name);
				}
				popLY();
			}
			@Override
			public void onFinish(int what) {
			}
			@Override
			public void onFailed(int what, String url, Object tag,
					Exception exception, int responseCode, long networkMillis) {
				ToastUtils.toast(context, "联网失败");
			}
		});
		
	}
	/**
	 * Shows louyuList in a dialog. Choosing a row displays the building name and stores its id in
	 * louyuId for the floor request; no query is sent.
	 */
	protected void popLY() {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		View alertView = View.inflate(context, R.layout.ban_ji_list, null);
		ListView ban_ji_lis = (ListView) alertView
				.findViewById(R.id.ban_ji_lis);
		ArrayAdapter adapter = new ArrayAdapter<String>(context,
				android.R.layout.simple_list_item_1, android.R.id.text1,
				louyuList);
		ban_ji_lis.setAdapter(adapter);
		ban_ji_lis.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				sanitation_louyu_tv.setText(louyuBean.get(position).name);
				louyuId = louyuBean.get(position).id;
				Log.i("aaa", "beack:" + louyuBean.get(position).name);
				Log.i("aaa", "checkId:" + louyuId);
				dialog2.dismiss();
			}
		});

		dialog2 = builder.create();
		dialog2.show();
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		int displayWidth = dm.widthPixels;
		int displayHeight = dm.heightPixels;
		android.view.WindowManager.LayoutParams p = dialog2.getWindow()
				.getAttributes(); // 获取对话框当前的参数值
		p.width = (int) (displayWidth * 0.66); // 宽度为屏幕宽度的0.66
		p.height = (int) (displayHeight * 0.55); // 高度为屏幕高度的0.55
		dialog2.setCanceledOnTouchOutside(true);
		dialog2.getWindow().setAttributes(p);
		dialog2.setContentView(alertView);
	}

	/**
	 * Shows the area names loaded by initData. Choosing a row stores the area id in quyuId for the
	 * building request; the building and floor labels and ids are left unchanged.
	 */
	private void popQY() {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		View alertView = View.inflate(context, R.layout.ban_ji_list, null);
		ListView ban_ji_lis = (ListView) alertView
				.findViewById(R.id.ban_ji_lis);
		ArrayAdapter adapter = new ArrayAdapter<String>(context,
				android.R.layout.simple_list_item_1, android.R.id.text1,
				quyuList);
		ban_ji_lis.setAdapter(adapter);
		ban_ji_lis.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				sanitation_quyu_tv.setText(quyuBean.get(position).name);
				quyuId = quyuBean.get(position).id;
				Log.i("mingc", "banjiminng:" + quyuBean.get(position).name);
				Log.i("mingc", "banjiid:" + quyuId);
				dialog2.dismiss();
			}
		});
		dialog2 = builder.create();
		dialog2.show();
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		int displayWidth = dm.widthPixels;
		int displayHeight = dm.heightPixels;
		android.view.WindowManager.LayoutParams p = dialog2.getWindow()
				.getAttributes(); // 获取对话框当前的参数值
		p.width = (int) (displayWidth * 0.66); // 宽度为屏幕宽度的0.66
		p.height = (int) (displayHeight * 0.55); // 高度为屏幕高度的0.55
		dialog2.setCanceledOnTouchOutside(true);
		dialog2.getWindow().setAttributes(p);
		dialog2.setContentView(alertView);
	}
}
