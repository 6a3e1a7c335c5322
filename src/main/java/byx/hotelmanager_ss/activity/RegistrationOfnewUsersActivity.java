/*
 * Lets a user narrow down to one room by choosing an area, then a building, then a floor, then a
 * room, each from a list dialog filled by an HTTP reply. Area names load once at startup. Each
 * later row tap sends a request keyed on what was picked in the step before, and opens a dialog
 * when the reply arrives. Picks are stored in shared fields (quyuId, louyuId, loucengId,
 * roomNumberId) that the next request reads, so each request depends on the pick before it. All
 * four dialogs are held in the one field dialog2 and sized by the same screen-fraction rule.
 */
package byx.hotelmanager_ss.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import byx.hotelmanager_ss.bean.LouCengBean;
import byx.hotelmanager_ss.bean.LouyuBean;
import byx.hotelmanager_ss.bean.QuYuBean;
import byx.hotelmanager_ss.bean.RoomNumberBean;
import byx.hotelmanager_ss.utils.SpUtils;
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
 * The BaseActivity hooks set up the layout, views, title, data and listeners. The class is itself
 * the click listener for the four selector rows.
 */
public class RegistrationOfnewUsersActivity extends BaseActivity implements
		View.OnClickListener {

	private TextView title_text;
	private LinearLayout title_back;
	private LinearLayout sanitation_quyu_ll;
	private TextView sanitation_quyu_tv;
	private LinearLayout sanitation_louyu_ll;
	private TextView sanitation_louyu_tv;
	private LinearLayout sanitation_louceng_ll;
	private TextView sanitation_louceng_tv;
	private LinearLayout sanitation_check_ll;
	private TextView sanitation_check_tv;
	/**
	 * Display names for each dialog. Each list is built from its matching bean list in the same
	 * order, so a tapped dialog position also indexes that bean list.
	 */
	private List<String> quyuList = new ArrayList<String>();
	private List<String> louyuList = new ArrayList<String>();
	private List<String> louCengList = new ArrayList<String>();
	private List<String> roomList = new ArrayList<String>();
	/**
	 * Holds whichever selector dialog was created last. Every item-click handler dismisses through
	 * this field, so it closes the most recently created dialog.
	 */
	private AlertDialog dialog2;
	private RequestQueue queue;
	private Context context;
	private List<QuYuBean> quyuBean;
	private List<LouyuBean> louyuBean;
	private List<LouCengBean> loucengBean;
	private List<RoomNumberBean> roomNumberBean;
	private String louyuId;
	/**
	 * Set when the area row is tapped. The building row does nothing until this is true.
	 */
	private boolean falg1 = false;
	private boolean falg2 = false;
	private String quyuId;
	/**
	 * Holds the floor's name rather than an id, and is sent as floorNum in the room request.
	 */
	private String loucengId;
	private String roomNumberId;
	private String userid;
	/**
	 * Position of the last room picked in the room dialog.
	 */
	private int posit;

	@Override
	public void initUI() {
		setContentView(R.layout.activity_registios_users);
		context = this;
		// One request queue serves every lookup on this screen and is cancelled and stopped in
		// onDestroy.
		queue = NoHttp.newRequestQueue();
		userid = SpUtils.getSp(context, "USERID");
	}

	@Override
	public void initView() {
		title_text = (TextView) findViewById(R.id.title_text);
		title_back = (LinearLayout) findViewById(R.id.title_back);
		sanitation_quyu_ll = (LinearLayout) findViewById(R.id.sanitation_quyu_ll);
		sanitation_quyu_tv = (TextView) findViewById(R.id.sanitation_quyu_tv);
		sanitation_louyu_ll = (LinearLayout) findViewById(R.id.sanitation_louyu_ll);
		sanitation_louyu_tv = (TextView) findViewById(R.id.sanitation_louyu_tv);
		sanitation_louceng_ll = (LinearLayout) findViewById(R.id.sanitation_louceng_ll);
		sanitation_louceng_tv = (TextView) findViewById(R.id.sanitation_louceng_tv);
		sanitation_check_ll = (LinearLayout) findViewById(R.id.sanitation_check_ll);
		sanitation_check_tv = (TextView) findViewById(R.id.sanitation_check_tv);

	}

	@Override
	public void initTitle() {
		title_text.setText("注册新用户");
		title_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}

	@Override
	public void initData() {
		// Runs at startup with request code 0. It only fills the area names and opens no dialog,
		// so the area dialog shows whatever has arrived by the time the row is tapped, which may
		// be nothing.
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
				// Cleared before refilling so a repeat load doesn't leave old names ahead of new
				// ones and break the index match with quyuBean.
				quyuList.clear();
				quyuBean = gson.fromJson(response.get(),
						new TypeToken<List<QuYuBean>>() {
						}.getType());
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

	@Override
	public void initListener() {
		sanitation_quyu_ll.setOnClickListener(this);
		sanitation_louyu_ll.setOnClickListener(this);
		sanitation_louceng_ll.setOnClickListener(this);
		sanitation_check_ll.setOnClickListener(this);

	}

	@Override
	protected void onDestroy() {
		// Dismissed first because a room request may still have the loading dialog showing when
		// the screen closes.
		LoadDialog.dismiss(context);
		queue.cancelAll();
		queue.stop();
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.sanitation_quyu_ll:
			falg1 = true;
			popQY();
			break;
		case R.id.sanitation_louyu_ll:
			// The building list is cleared here because selectGetWoring1 only appends. The request
			// sends whatever quyuId the area dialog last stored.
			if (falg1) {
				falg2 = true;
				louyuList.clear();
				selectGetWoring1();
			}
			break;

		// Unlike the building row, the floor and room rows check no flag. They request with
		// whatever louyuId and loucengId hold at the time of the tap.
		case R.id.sanitation_louceng_ll:
			louCengList.clear();
			getLouCWorking();
			break;
		case R.id.sanitation_check_ll:
			getRoomWoring();

			break;

		}
	}

	/**
	 * Shows the area names in a list dialog. Picking one writes the name to the area row and
	 * stores the area id for the building request.
	 */
	private void popQY() {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		View alertView = View.inflate(context, R.layout.ban_ji_list, null);
		ListView ban_ji_lis = (ListView) alertView
				.findViewById(R.id.ban_ji_lis);
		ArrayAdapter adapter = new ArrayAdapter(context,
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
		// The dialog is shown before its window is sized and its content set. AlertDialog installs
		// its own layout when first shown, so calling setContentView afterwards is what puts the
		// list in place.
		dialog2 = builder.create();
		dialog2.show();
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		int screenWidth = dm.widthPixels;
		int screenHeight = dm.heightPixels;
		WindowManager.LayoutParams params = dialog2.getWindow()
				.getAttributes();
		// Size is a share of the screen. On a 1080×1920 display, 1080×0.66=712.8 casts to 712
		// pixels wide, and 1920×0.55 gives 1056 pixels high.
		params.width = (int) (screenWidth * 0.66);
		params.height = (int) (screenHeight * 0.55);
		dialog2.setCanceledOnTouchOutside(true);
		dialog2.getWindow().setAttributes(params);
		dialog2.setContentView(alertView);
	}

	/**
	 * 通过区域id查询楼宇
	 */
	private void selectGetWoring1() {
		// The area id is passed as a query parameter, and request code 11 marks this reply.
		String url = Urls.GET_BUild + "?areaId=" + quyuId;
		Log.i("楼宇", "louyuuurl:" + url);
		Request<String> request = NoHttp.createStringRequest(url,
				RequestMethod.GET);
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
				// Names are appended in louyuBean order. This keeps dialog positions aligned with
				// the bean list only because onClick cleared louyuList first.
				for (int i = 0; i < louyuBean.size(); i++) {
					louyuList.add(louyuBean.get(i).name);
				}
				popLY();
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
	 * Same dialog layout and sizing as popQY, for buildings. Picking one stores the building id
	 * that both the floor and room requests use.
	 */
	protected void popLY() {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		View alertView = View.inflate(context, R.layout.ban_ji_list, null);
		ListView ban_ji_lis = (ListView) alertView
				.findViewById(R.id.ban_ji_lis);
		ArrayAdapter adapter = new ArrayAdapter(context,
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
		int screenWidth = dm.widthPixels;
		int screenHeight = dm.heightPixels;
		WindowManager.LayoutParams params = dialog2.getWindow()
				.getAttributes();
		params.width = (int) (screenWidth * 0.66);
		params.height = (int) (screenHeight * 0.55);
		dialog2.setCanceledOnTouchOutside(true);
		dialog2.getWindow().setAttributes(params);
		dialog2.setContentView(alertView);
	}

	/**
	 * 获取楼层信息
	 */
	private void getLouCWorking() {
		// Floor lookup by building id, with request code 2.
		String url = Urls.GET_Ceng + "?buildingId=" + louyuId;
		Log.i("楼层", "louccurl:" + url);
		Request<String> request = NoHttp.createStringRequest(url,
				RequestMethod.GET);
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

				// Gson gives null for an empty body, so an empty reply ends here with no dialog
				// and no message.
				if (loucengBean == null) {
					return;
				}
				for (int i = 0; i < loucengBean.size(); i++) {
					louCengList.add(loucengBean.get(i).name);
				}
				popLC();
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
	 * Same dialog as the others, for floors. The row text gets 层 appended, so a floor named "3"
	 * shows as "3层" while loucengId keeps "3".
	 */
	protected void popLC() {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		View alertView = View.inflate(context, R.layout.ban_ji_list, null);
		ListView ban_ji_lis = (ListView) alertView
				.findViewById(R.id.ban_ji_lis);
		ArrayAdapter adapter = new ArrayAdapter(context,
				android.R.layout.simple_list_item_1, android.R.id.text1,
				louCengList);
		ban_ji_lis.setAdapter(adapter);
		ban_ji_lis.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				sanitation_louceng_tv
						.setText(loucengBean.get(position).name + "层");
				loucengId = loucengBean.get(position).name;
				Log.i("aaa", "beack:" + loucengBean.get(position).name);
				Log.i("aaa", "loucengId:" + loucengId);
				dialog2.dismiss();
			}
		});
		dialog2 = builder.create();
		dialog2.show();
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		int screenWidth = dm.widthPixels;
		int screenHeight = dm.heightPixels;
		WindowManager.LayoutParams params = dialog2.getWindow()
				.getAttributes();
		params.width = (int) (screenWidth * 0.66);
		params.height = (int) (screenHeight * 0.55);
		dialog2.setCanceledOnTouchOutside(true);
		dialog2.getWindow().setAttributes(params);
		dialog2.setContentView(alertView);
	}

	/**
	 * Room lookup is a POST with form fields rather than a query string. The shared loading dialog
	 * covers the wait.
	 */
	private void getRoomWoring() {
		roomList.clear();
		String url = Urls.GET_ROOM;
		Log.i("房间号------", "roomurl:" + url);
		Request<String> request = NoHttp.createStringRequest(url,
				RequestMethod.POST);
		request.add("buildingId", louyuId);
		request.add("floorNum", loucengId);
		queue.add(3, request, new OnResponseListener<String>() {
			@Override
			public void onStart(int what) {
				LoadDialog.show(context);
			}

			@Override
			public void onSucceed(int what, Response<String> response) {
				Log.i("房间号=====", response.get());
				LoadDialog.dismiss(context);
				Gson gson = new Gson();
				roomNumberBean = gson.fromJson(response.get(),
						new TypeToken<List<RoomNumberBean>>() {
						}.getType());
				// The room dialog opens only when at least one room came back. A null or empty
				// result leaves the row unchanged and shows no message.
				if (roomNumberBean != null && roomNumberBean.size() != 0) {
					for (int j = 0; j < roomNumberBean.size(); j++) {
						roomList.add(roomNumberBean.get(j).name);
					}
					checkPop3(sanitation_check_ll, sanitation_check_tv);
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
				// Dismissing here as well as in onSucceed and onFailed covers every path that ends
				// the request.
				LoadDialog.dismiss(context);
			}
		});

	}

	/**
	 * Unlike the other dialogs, the room list uses MyboxAdapter so each row can show a state
	 * image. The picked room's name goes into break_tv2 and its id into roomNumberId.
	 */
	protected void checkPop3(LinearLayout break_ll2, final TextView break_tv2) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		View alertView = View.inflate(context, R.layout.ban_ji_list, null);
		ListView ban_ji_lis = (ListView) alertView
				.findViewById(R.id.ban_ji_lis);
		MyboxAdapter myboxAdapter = new MyboxAdapter();
		ban_ji_lis.setAdapter(myboxAdapter);
		ban_ji_lis.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				posit = position;
				break_tv2.setText(roomNumberBean.get(position).name);
				roomNumberId = roomNumberBean.get(position).id;
				Log.i("选择的房间号为---", "beack:" + roomNumberBean.get(position).name);
				Log.i("选择的房间号Id---", "roomNumberId:" + roomNumberId);
				dialog2.dismiss();
			}
		});
		dialog2 = builder.create();
		dialog2.show();
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		int screenWidth = dm.widthPixels;
		int screenHeight = dm.heightPixels;
		WindowManager.LayoutParams params = dialog2.getWindow()
				.getAttributes();
		params.width = (int) (screenWidth * 0.66);
		params.height = (int) (screenHeight * 0.55);
		dialog2.setCanceledOnTouchOutside(true);
		dialog2.getWindow().setAttributes(params);
		dialog2.setContentView(alertView);
	}

	/**
	 * Reads roomNumberBean directly rather than roomList, so it shows whatever that field holds
	 * when the list is drawn.
	 */
	class MyboxAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return roomNumberBean.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself, and getItemId returns a fixed 0. The click handler
			// indexes roomNumberBean by position instead of using either value.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Rows are recycled. A new row inflates item_bed_box and caches its views in a
			// ViewHolder tag; a reused row reads them back from the tag.
			if (convertView == null) {
				convertView = View.inflate(context, R.layout.item_bed_box, null);
				holder = new ViewHolder();

				holder.text_name = (TextView) convertView
						.findViewById(R.id.text_name);
				holder.iv_img = (ImageView) convertView
						.findViewById(R.id.iv_img);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			RoomNumberBean mb = roomNumberBean.get(position);
			holder.text_name.setText(mb.name);
			// State "0" hides the image and "1" shows it. Any other state leaves the visibility
			// the reused row already had.
			if ("0".equals(mb.state)) {

				holder.iv_img.setVisibility(View.GONE);

			} else if ("1".equals(mb.state)) {

				holder.iv_img.setVisibility(View.VISIBLE);

			}

			return convertView;
		}

	}

	/**
	 * Caches the name text and image of one room row, so getView skips the view lookups when the
	 * row is reused.
	 */
	class ViewHolder {
		public TextView text_name;
		public ImageView iv_img;
	}

}
