/*
 * Shows a history of sanitation score records. The user narrows the search with cascading pickers
 * for area, building, floor and room, or by typing a room number. Each picker fetches its options
 * from the server with NoHttp, parses the JSON with Gson, and opens a list dialog. Choosing an
 * option stores its id in a field that later requests read. Results are fetched by a POST and
 * shown in a ListView. Tapping a row opens RecorddetailsActivity for that record.
 */
package byx.hotelmanager_ss.fragment;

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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import byx.hotelmanager_ss.activity.RecorddetailsActivity;
import byx.hotelmanager_ss.bean.DaFenJiLuBean;
import byx.hotelmanager_ss.bean.LouCengBean;
import byx.hotelmanager_ss.bean.LouyuBean;
import byx.hotelmanager_ss.bean.QuYuBean;
import byx.hotelmanager_ss.bean.RoomNumberBean;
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
 * 卫生检查
 */
public class NewSanitationCheckHistoryActivity extends Fragment implements
		OnClickListener {

	/**
	 * Set in onCreate from getActivity() and used for every inflate, toast, dialog and loading
	 * indicator, so it is null until onCreate has run.
	 */
	private Context context;
	/**
	 * One queue per created view; every request goes through it, and each request gets its own
	 * what code (0, 2, 3, 11 or 22) that the listeners receive but never inspect.
	 */
	private RequestQueue queue;
	private EditText et_querry;
	private ImageView iv_img;
	private ListView elsetion_list;

	/**
	 * Each bean list is paired with a list of display names. Name i belongs to bean i, so a
	 * position clicked in a picker dialog indexes the bean list directly. Both lists must be
	 * filled together and in the same order.
	 */
	private List<QuYuBean> quyuBean;
	private List<String> quyuList = new ArrayList<String>();
	private List<LouyuBean> louyuBean;
	private List<String> louyuList = new ArrayList<String>();
	private List<LouCengBean> loucengBean;
	private List<String> louCengList = new ArrayList<String>();
	private List<RoomNumberBean> roomNumberBean;
	private List<String> roomList = new ArrayList<String>();

	private LinearLayout sanitation_quyu_ll;
	private TextView sanitation_quyu_tv;
	private LinearLayout sanitation_louyu_ll;
	private TextView sanitation_louyu_tv;
	private LinearLayout sanitation_louceng_ll;
	private TextView sanitation_louceng_tv;
	private LinearLayout sanitation_check_ll;
	private TextView sanitation_check_tv;

	private View parentView;

	private AlertDialog dialog2;
	/**
	 * The selected area, building and room ids stay null until picked in their dialogs; they are
	 * sent as parameters by the building, floor, room and record requests.
	 */
	private String quyuId;
	private String louyuId;
	/**
	 * Holds the chosen floor's name, not an id, because popLC stores the name; it is sent as
	 * floorNum and as floor.
	 */
	private String loucengId;
	private String roomNumberId;
	private String fjName;
	/**
	 * posit and fjName are written when a room is picked in checkPop3.
	 */
	private int posit;
	/**
	 * falg1 becomes true when the area picker is opened, and the building picker only runs once it
	 * is set. falg2 is set when the building list is requested.
	 */
	private boolean falg1 = false;
	private boolean falg2 = false;

	private Myadapter adapter;
	/**
	 * The latest score records. The whole list is replaced on each record response and read by
	 * Myadapter and by the result row click handler.
	 */
	private List<DaFenJiLuBean> DaFenJiLuBeanList;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Captured here because onCreateView and every later callback need a Context for inflating
		// views and showing dialogs.
		context = getActivity();

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// Inflated without a parent, so the fragment container lays out the returned root.
		parentView = View.inflate(context,
				R.layout.sanitation_checkhistory_activity, null);
		queue = NoHttp.newRequestQueue();
		initView();
		// Starts the area fetch asynchronously. The area picker shows an empty list until this
		// response arrives.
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
		sanitation_check_ll = (LinearLayout) parentView
				.findViewById(R.id.sanitation_check_ll);
		sanitation_check_tv = (TextView) parentView
				.findViewById(R.id.sanitation_check_tv);


	}

	/**
	 * Loads the area list once, when the view is created. There is no loading dialog, and on
	 * failure the area list stays empty.
	 */
	private void initData() {
		String url = Urls.GET_APartment;
		Request<String> request = NoHttp.createStringRequest(url,
				RequestMethod.GET);
		queue.add(0, request, new OnResponseListener<String>() {

			@Override
			public void onStart(int what) {

			}

			@Override
			public void onSucceed(int what, Response<String> response) {
				Gson gson = new Gson();
				// The names are cleared before the refill so they stay index-aligned with the
				// freshly parsed quyuBean.
				quyuList.clear();
				quyuBean = gson.fromJson(response.get(),
						new TypeToken<List<QuYuBean>>() {
						}.getType());

				// A null parse result becomes an empty list, so the loop and the picker simply
				// show no areas.
				if (quyuBean == null) {
					quyuBean = new ArrayList<QuYuBean>();
				}
				for (int i = 0; i < quyuBean.size(); i++) {
					quyuList.add(quyuBean.get(i).name);

				}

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

	private void initListener() {
		// The four selector rows share the fragment's onClick, which dispatches on view id.
		sanitation_quyu_ll.setOnClickListener(this);
		sanitation_louyu_ll.setOnClickListener(this);
		sanitation_louceng_ll.setOnClickListener(this);
		sanitation_check_ll.setOnClickListener(this);

		// The search icon runs the text-based record query.
		iv_img.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				getWorking();
			}
		});

		elsetion_list.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				// The position indexes DaFenJiLuBeanList directly because Myadapter renders that
				// list in order.
				String checkId = DaFenJiLuBeanList.get(position).checkId;

				Intent intent = new Intent();
				intent.setClass(context, RecorddetailsActivity.class);
				// The record is passed only as its checkId string under the key "checkId".
				intent.putExtra("checkId", checkId);
				startActivity(intent);
			}
		});
	}

	/**
	 * 获取打分记录根据全部条件
	 */
	protected void getWorking() {
		// Text is trimmed, so input made only of spaces counts as empty and is rejected with a
		// toast.
		String qurName = et_querry.getText().toString().trim();
		if (TextUtils.isEmpty(qurName)) {
			ToastUtils.toast(context, "请输入查询条件");
		} else {
			String url = Urls.SANITATION_CHECK_JILU;

			Request<String> request = NoHttp.createStringRequest(url,
					RequestMethod.POST);
			// The picker ids are sent as they currently stand, whether picked or not, together
			// with the typed text as roomNo.
			request.add("areaId", quyuId);
			request.add("buildingId", louyuId);
			request.add("floor", loucengId);
			request.add("roomId", roomNumberId);
			request.add("roomNo", qurName);// 根据条件查询

			// The what code 22 is also used by getSelectWorking; the two listeners are separate
			// objects, so each response reaches its own handler.
			queue.add(22, request, new OnResponseListener<String>() {

				@Override
				public void onStart(int what) {
					// The loading dialog opened here is dismissed in onSucceed, onFailed and
					// onFinish, so it closes on every outcome.
					LoadDialog.show(context);

				}

				@Override
				public void onSucceed(int what, Response<String> response) {
					LoadDialog.dismiss(context);

					Gson gson = new Gson();
					DaFenJiLuBeanList = gson.fromJson(response.get(),
							new TypeToken<List<DaFenJiLuBean>>() {
							}.getType());

					if (DaFenJiLuBeanList == null) {
						DaFenJiLuBeanList = new ArrayList<DaFenJiLuBean>();
					}
					// Both branches install a new adapter so any old results are cleared. The
					// empty case also shows a notice. A null parse result is treated as empty.
					if (DaFenJiLuBeanList.size() > 0) {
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

	}

	@Override
	public void onClick(View v) {
		// Each row opens its own picker. Only the building row checks a precondition before
		// fetching.
		switch (v.getId()) {
			case R.id.sanitation_quyu_ll:
				falg1 = true;
				popQY();
				break;
			case R.id.sanitation_louyu_ll:
				// The flag is set by opening the area picker, not by choosing an area, so quyuId
				// can still be null when this runs.
				if (falg1 == true) {
					falg2 = true;
					// The names are cleared here, before the request, and the response handler
					// only appends, which keeps names aligned with louyuBean.
					louyuList.clear();
					selectGetWoring1();
				}
				break;
			case R.id.sanitation_louceng_ll:
				// The floor fetch is not gated and uses whatever louyuId currently holds.
				louCengList.clear();
				getLouCWorking();
				break;
			case R.id.sanitation_check_ll:
				// The room names are cleared before the request; the response appends to them.
				roomList.clear();
				getWoring3();
				break;
		}
	}

	/**
	 * Fetches the rooms for the chosen building and floor, then opens the room picker. For
	 * example, louyuId "5" and loucengId "3" give GET_Room?buildingId=5&floorNum=3.
	 */
	private void getWoring3() {
		String url = Urls.GET_Room + "?" + "buildingId" + "=" + louyuId + "&"
				+ "floorNum" + "=" + loucengId;
		Log.i("楼cc","roomurl:"+url);
		Request<String> request = NoHttp.createStringRequest(url,
				RequestMethod.GET);
		queue.add(3, request, new OnResponseListener<String>() {

			@Override
			public void onStart(int what) {

			}

			@Override
			public void onSucceed(int what, Response<String> response) {
				Gson gson = new Gson();
				roomNumberBean = gson.fromJson(response.get(),
						new TypeToken<List<RoomNumberBean>>() {
						}.getType());

				// A null or empty room list shows neither a dialog nor a message, so the tap
				// appears to do nothing.
				if (roomNumberBean == null || roomNumberBean.size() == 0) {
				} else {

					for (int i = 0; i < roomNumberBean.size(); i++) {
						roomList.add(roomNumberBean.get(i).name);

					}
					// The dialog opens only after roomList is filled, so its adapter sees the full
					// list.
					checkPop3(sanitation_check_ll, sanitation_check_tv);
				}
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
	 * Shows the room names in a sized dialog and writes the chosen room's name into the given
	 * TextView.
	 */
	protected void checkPop3(LinearLayout sanitation_check_ll2,
							 TextView sanitation_check_tv2) {
		final TextView textView = sanitation_check_tv2;
		AlertDialog.Builder builder = new AlertDialog.Builder(context);

		final View alertView = View.inflate(context, R.layout.ban_ji_list,
				null);
		final ListView ban_ji_lis = (ListView) alertView
				.findViewById(R.id.ban_ji_lis);

		ArrayAdapter<String> adapter = new ArrayAdapter<String>(context,
				android.R.layout.simple_list_item_1, android.R.id.text1,
				roomList);
		ban_ji_lis.setAdapter(adapter);

		ban_ji_lis.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				posit = position;

				// The clicked position indexes roomNumberBean, relying on roomList having been
				// built from it in the same order.
				textView.setText(roomNumberBean.get(position).name);

				roomNumberId = roomNumberBean.get(position).id;
				Log.i("aaa", "beack:" + roomNumberBean.get(position).name);
				Log.i("aaa", "roomNumberId:" + roomNumberId);

				fjName = roomNumberBean.get(position).name;
				dialog2.dismiss();
				// Picking a room at once runs the record query by selectors, without needing any
				// typed text.
				getSelectWorking();
			}
		});
		// dialog2 is shared by all four pickers. Each one overwrites it, and each item click
		// dismisses whichever dialog was opened last.
		dialog2 = builder.create();
		dialog2.show();
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		int displayWidth = dm.widthPixels;
		int displayHeight = dm.heightPixels;
		WindowManager.LayoutParams p = dialog2.getWindow().getAttributes();
		// The dialog is sized from the screen. On a 1080x1920 display it becomes 712 px wide
		// (1080*0.66=712.8, truncated) and 1056 px tall (1920*0.55).
		p.width = (int) (displayWidth * 0.66);
		p.height = (int) (displayHeight * 0.55);
		dialog2.setCanceledOnTouchOutside(true);
		dialog2.getWindow().setAttributes(p);
		// The builder was given no view, so the list layout is installed as content after show().
		dialog2.setContentView(alertView);
	}

	/**
	 * 选择房间获取打分记录
	 */
	protected void getSelectWorking() {
		// Works like getWorking but sends no roomNo and needs no typed text; it is triggered by a
		// room selection.
		String url = Urls.SANITATION_CHECK_JILU;

		Request<String> request = NoHttp.createStringRequest(url,
				RequestMethod.POST);
		request.add("areaId", quyuId);
		request.add("buildingId", louyuId);
		request.add("floor", loucengId);
		request.add("roomId", roomNumberId);

		queue.add(22, request, new OnResponseListener<String>() {

			@Override
			public void onStart(int what) {
				LoadDialog.show(context);

			}

			@Override
			public void onSucceed(int what, Response<String> response) {
				LoadDialog.dismiss(context);

				Gson gson = new Gson();
				DaFenJiLuBeanList = gson.fromJson(response.get(),
						new TypeToken<List<DaFenJiLuBean>>() {
						}.getType());
				if (DaFenJiLuBeanList == null) {
					DaFenJiLuBeanList = new ArrayList<DaFenJiLuBean>();
				}

				// A null result was already replaced by an empty list, so both branches can build
				// an adapter over it.
				if (DaFenJiLuBeanList.size() > 0) {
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
		// Building-scoped floor lookup; the floor list is cleared in onClick before this request.
		String url = Urls.GET_Ceng + "?" + "buildingId" + "=" + louyuId;
		Log.i("楼层", "louccurl:" + url);
		Request<String> request = NoHttp.createStringRequest(url,
				RequestMethod.GET);
		queue.add(2, request, new OnResponseListener<String>() {

			@Override
			public void onStart(int what) {
				LoadDialog.show(context);
			}

			@Override
			public void onSucceed(int what, Response<String> response) {
				LoadDialog.dismiss(context);
				Gson gson = new Gson();
				loucengBean = gson.fromJson(response.get(),
						new TypeToken<List<LouCengBean>>() {
						}.getType());

				// An empty body from the server makes Gson return null, which is treated as an
				// empty floor list.
				if (loucengBean == null) {
					loucengBean = new ArrayList<LouCengBean>();
				}
				for (int i = 0; i < loucengBean.size(); i++) {
					louCengList.add(loucengBean.get(i).name);

				}
				// The floor picker opens even when the list is empty.
				popLC();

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

	protected void popLC() {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);

		final View alertView = View.inflate(context, R.layout.ban_ji_list,
				null);
		final ListView ban_ji_lis = (ListView) alertView
				.findViewById(R.id.ban_ji_lis);

		ArrayAdapter<String> adapter = new ArrayAdapter<String>(context,
				android.R.layout.simple_list_item_1, android.R.id.text1,
				louCengList);
		ban_ji_lis.setAdapter(adapter);

		ban_ji_lis.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {

				// "层" is appended only for display, so for a floor named "3" the label reads "3层"
				// while loucengId stays "3".
				sanitation_louceng_tv.setText(loucengBean.get(position).name
						+ "层");

				loucengId = loucengBean.get(position).name;
				Log.i("aaa", "beack:" + loucengBean.get(position).name);
				Log.i("aaa", "loucengId:" + loucengId);

				dialog2.dismiss();
			}
		});
		dialog2 = builder.create();
		dialog2.show();
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		int displayWidth = dm.widthPixels;
		int displayHeight = dm.heightPixels;
		WindowManager.LayoutParams p = dialog2.getWindow().getAttributes();
		p.width = (int) (displayWidth * 0.66);
		p.height = (int) (displayHeight * 0.55);
		dialog2.setCanceledOnTouchOutside(true);
		dialog2.getWindow().setAttributes(p);
		dialog2.setContentView(alertView);

	}

	private void selectGetWoring1() {
		// Fetches the buildings of the chosen area, for example GET_BUild?areaId=7 when quyuId is
		// "7".
		String url = Urls.GET_BUild + "?" + "areaId" + "=" + quyuId;
		Log.i("楼宇", "louyuuurl:" + url);
		Request<String> request = NoHttp.createStringRequest(url,
				RequestMethod.GET);
		queue.add(11, request, new OnResponseListener<String>() {

			@Override
			public void onStart(int what) {
				LoadDialog.show(context);

			}

			@Override
			public void onSucceed(int what, Response<String> response) {
				LoadDialog.dismiss(context);

				Gson gson = new Gson();
				louyuBean = gson.fromJson(response.get(),
						new TypeToken<List<LouyuBean>>() {
						}.getType());

				if (louyuBean == null) {
					louyuBean = new ArrayList<LouyuBean>();
				}
				for (int i = 0; i < louyuBean.size(); i++) {
					louyuList.add(louyuBean.get(i).name);

				}
				// The building picker opens even if no buildings came back.
				popLY();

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

	protected void popLY() {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);

		final View alertView = View.inflate(context, R.layout.ban_ji_list,
				null);
		final ListView ban_ji_lis = (ListView) alertView
				.findViewById(R.id.ban_ji_lis);

		ArrayAdapter<String> adapter = new ArrayAdapter<String>(context,
				android.R.layout.simple_list_item_1, android.R.id.text1,
				louyuList);
		ban_ji_lis.setAdapter(adapter);

		ban_ji_lis.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {

				// The position indexes louyuBean, which is aligned with louyuList.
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
		WindowManager.LayoutParams p = dialog2.getWindow().getAttributes();
		p.width = (int) (displayWidth * 0.66);
		p.height = (int) (displayHeight * 0.55);
		dialog2.setCanceledOnTouchOutside(true);
		dialog2.getWindow().setAttributes(p);
		dialog2.setContentView(alertView);

	}

	/**
	 * Opens the area picker over quyuList, which initData filled when the view was created.
	 */
	private void popQY() {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);

		final View alertView = View.inflate(context, R.layout.ban_ji_list,
				null);
		final ListView ban_ji_lis = (ListView) alertView
				.findViewById(R.id.ban_ji_lis);

		ArrayAdapter<String> adapter = new ArrayAdapter<String>(context,
				android.R.layout.simple_list_item_1, android.R.id.text1,
				quyuList);
		ban_ji_lis.setAdapter(adapter);

		ban_ji_lis.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {

				// The position indexes quyuBean, which initData built in step with quyuList.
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
		WindowManager.LayoutParams p = dialog2.getWindow().getAttributes();
		p.width = (int) (displayWidth * 0.66);
		p.height = (int) (displayHeight * 0.55);
		dialog2.setCanceledOnTouchOutside(true);
		dialog2.getWindow().setAttributes(p);
		dialog2.setContentView(alertView);
	}

	/**
	 * Renders DaFenJiLuBeanList row by row. A new instance is set on each record response, so the
	 * list must already be non-null when it is installed.
	 */
	class Myadapter extends BaseAdapter {

		@Override
		public int getCount() {
			return DaFenJiLuBeanList.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself as an Integer, not the record; callers fetch records
			// from DaFenJiLuBeanList instead.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// New rows get their views looked up once and cached in a ViewHolder tag. Recycled
			// rows reuse the cached views.
			if (convertView == null) {
				convertView = View.inflate(context,
						R.layout.list_item_jilu, null);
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

			// Fills the row from the record at the same position: room number, check date, total
			// score and room address.
			DaFenJiLuBean daFenJiLuBean = DaFenJiLuBeanList.get(position);
			holder.text_roomcount.setText("房间号  ：" + daFenJiLuBean.roomNo);

			holder.tv_time.setText(daFenJiLuBean.checkDate);

			holder.text_fen.setText(daFenJiLuBean.totalPoint);
			holder.text_address.setText("房间地址:" + daFenJiLuBean.roomInfor);
			return convertView;
		}

		class ViewHolder {
			public TextView text_fen;
			public TextView text_address;
			public TextView tv_time;
			public TextView text_roomcount;
		}

	}

}
