/*
 * Shows the floors of one building as a grid and, for the chosen floor, lists its rooms with their
 * beds, so a student can pick a room to move to. onCreate binds the views, then initData reads the
 * building id and name from the launching intent and the student id from SpUtils, and fetches the
 * floor list, whose reply fills the grid. Tapping a floor updates the single-selection state,
 * stores that floor's id and name, and calls getNetWorking to fetch its rooms. The reply fills the
 * list and the parallel roomNumber standards. Tapping a room opens one of four screens chosen by
 * its standard, passing the room id and name with the floor and building names.
 */
package byx.hotelmanager_ss.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import byx.hotelmanager_ss.adapter.DefaultListBaseAdapter;
import byx.hotelmanager_ss.bean.SelectRoomCengBean;
import byx.hotelmanager_ss.bean.SelectRoomCengFangjianBean;
import byx.hotelmanager_ss.utils.SpUtils;
import byx.hotelmanager_ss.utils.ToastUtils;
import byx.hotelmanager_ss.utils.Urls;
import byx.hotelmanager_ss.view.MyGridView;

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

public class HotleChangeCengActivity extends Activity {

	private GridView gridView;
	private int NUM = 9;
	private Context context;
	private RequestQueue queue;
	private List<SelectRoomCengBean> selectRoomCengBeans;
	private LinearLayout title_back;
	private TextView title_text;
	private List<SelectRoomCengFangjianBean> fangjianBeans;
	private ListView elsetion_list;
	private int numb;
	/**
	 * Student id read from SpUtils under "USERID"; it is sent as studentId in both requests.
	 */
	private String userId;

	/**
	 * Selection flag per floor cell, indexed by grid position; after a tap at most one is true,
	 * and only the first 12 positions have a slot.
	 */
	boolean[] rbtn_state = new boolean[12];

	/**
	 * Floor grid adapter, created only once a non-empty floor list arrives; the grid click handler
	 * calls notifyDataSetChanged on it to redraw the highlights.
	 */
	private MyCengAdapter adapter;
	/**
	 * Id of the floor tapped last, sent as floorId by getNetWorking.
	 */
	private String louCengId;
	private DisplayMetrics dm;
	private int LIEWIDTH;
	private HorizontalScrollView horizontalScrollView;
	/**
	 * Room standards in the same order as fangjianBeans, so one list position indexes both; the
	 * room click handler matches labels against it.
	 */
	private List<String> roomNumber = new ArrayList<>();
	/**
	 * Name of the floor tapped last; it is shown on every room row and passed on to the room
	 * screens.
	 */
	private String cengName;
	/**
	 * Building name taken from the launching intent and forwarded unchanged.
	 */
	private String louName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.hotle_change_ceng_activity);
		context = HotleChangeCengActivity.this;
		// One request queue serves both the floor request and the room request.
		queue = NoHttp.newRequestQueue();
		// initView must run first: initTitle and initListener use the views it looks up, and the
		// reply to initData's request sets the grid's adapter.
		initView();
		initTitle();
		initData();
		initListener();

	}

	private void initTitle() {
		title_text.setText("调换宿舍");
		title_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}

	private void initView() {
		gridView = (GridView) findViewById(R.id.gridView1);
		title_back = (LinearLayout) findViewById(R.id.title_back);
		title_text = (TextView) findViewById(R.id.title_text);
		elsetion_list = (ListView) findViewById(R.id.elsetion_list);

	}

	private void initListener() {
		elsetion_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The standard matches when it equals or ends with this label;
				// anything not matching the eight, six or four bed labels falls through to the
				// double bed screen.
				if (roomNumber.get(position).endsWith("八人间")) {
					// Every branch passes the same four extras: room id and name from
					// fangjianBeans at this position, plus the current floor and building names.
					Intent intent = new Intent(context,
							HotleChangeRoomActivity.class);
					intent.putExtra("id",
							fangjianBeans.get(position).id);
					intent.putExtra("fangName",
							fangjianBeans.get(position).name);
					intent.putExtra("cengName", cengName);
					intent.putExtra("louName", louName);
					startActivity(intent);
				} else if (roomNumber.get(position).endsWith("六人间")) {
					Intent intent = new Intent(context,
							HotleChangeSixBedActivity.class);
					intent.putExtra("id",
							fangjianBeans.get(position).id);
					intent.putExtra("fangName",
							fangjianBeans.get(position).name);
					intent.putExtra("cengName", cengName);
					intent.putExtra("louName", louName);
					startActivity(intent);
				} else if (roomNumber.get(position).endsWith("四人间")) {
					Intent intent = new Intent(context,
							HotleChangeFourBedActivity.class);
					intent.putExtra("id",
							fangjianBeans.get(position).id);
					intent.putExtra("fangName",
							fangjianBeans.get(position).name);
					intent.putExtra("cengName", cengName);
					intent.putExtra("louName", louName);
					startActivity(intent);
				} else {
					Intent intent = new Intent(context,
							HotleChangeDoubleBedActivity.class);
					intent.putExtra("id",
							fangjianBeans.get(position).id);
					intent.putExtra("fangName",
							fangjianBeans.get(position).name);
					intent.putExtra("cengName", cengName);
					intent.putExtra("louName", louName);
					startActivity(intent);
				}
			}
		});

		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Tapping the highlighted floor clears it; tapping any other floor highlights it
				// and clears the rest, so with floor 2 selected, a tap on floor 5 leaves only
				// rbtn_state[5] true.
				if (rbtn_state[position] == true) {
					rbtn_state[position] = false;

				} else {
					rbtn_state[position] = true;
					for (int i = 0; i < rbtn_state.length; i++) {
						if (i != position && rbtn_state[i] == true)
							rbtn_state[i] = false;
					}
				}
				adapter.notifyDataSetChanged();
				// The rooms are reloaded even when the tap only cleared the highlight, so the list
				// always shows the floor tapped last.
				louCengId = selectRoomCengBeans.get(position).id;
				cengName =selectRoomCengBeans.get(position).name;
				getNetWorking();
			}
		});

	}

	protected void getNetWorking() {
		String url = Urls.IS_CHANGE_CENG_ROOM_HOTLE+"?studentId="+userId+"&floorId="+louCengId;
		Log.i("louCengId", "louCengId:" + louCengId);
		Log.i("louCengId", "louCengurl:" + url);
		Request<String> request = NoHttp.createStringRequest(url,
				RequestMethod.GET);
		// What code 1 tags the room request; the floor request uses 0.
		queue.add(1, request, new OnResponseListener<String>() {
			private ProgressDialog dialog;

			@Override
			public void onStart(int what) {
			}

			@Override
			public void onSucceed(int what, Response<String> response) {
				Gson gson = new Gson();
				// Replaces the room list even when it is empty; in that case roomNumber is cleared
				// and the list is given an empty adapter.
				fangjianBeans = gson.fromJson(response.get(),
						new TypeToken<List<SelectRoomCengFangjianBean>>() {
						}.getType());
				if (!fangjianBeans.isEmpty()) {
					// keep room standards in step with the rooms of the newly chosen floor
					roomNumber.clear();
					for (int i = 0; i < fangjianBeans.size(); i++) {
						roomNumber.add(fangjianBeans.get(i).roomStandard);
					}

					// A fresh adapter is built for each reply, which also drops the previous
					// floor's rows; each row then builds its own bed grid.
					MyFangjianAdapter adapter = new MyFangjianAdapter(
							fangjianBeans);
					elsetion_list.setAdapter(adapter);

				} else {
					roomNumber.clear();
					elsetion_list.setAdapter(new MyFangjianAdapter(fangjianBeans));
				}
			}

			@Override
			public void onFinish(int what) {

			}

			@Override
			public void onFailed(int what, String url, Object tag,
					Exception exception, int responseCode, long networkMillis) {
				ToastUtils.toast(context, "联网 失败");

			}
		});
	}

	/**
	 * Builds the floor adapter over selectRoomCengBeans; MyCengAdapter reads that same field by
	 * position when binding.
	 */
	private void setValue() {

		adapter = new MyCengAdapter(selectRoomCengBeans);
		gridView.setAdapter(adapter);

	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		// Expects the building id under "id" and its name under "louName" in the launching intent.
		Intent intent = getIntent();
		String louyuId = intent.getStringExtra("id");
		louName = intent.getStringExtra("louName");
		userId = SpUtils.getSp(context, "USERID");
		String url = Urls.IS_CHANGE_CENG_HOTLE +"?studentId="+userId+"&"+"buildId="+louyuId;
		Log.i("select", "selectCengUrl:" + url);
		Request<String> request = NoHttp.createStringRequest(url,
				RequestMethod.GET);
		queue.add(0, request, new OnResponseListener<String>() {
			private ProgressDialog dialog;

			@Override
			public void onStart(int what) {
			}

			@Override
			public void onSucceed(int what, Response<String> response) {
				Gson gson = new Gson();
				selectRoomCengBeans = gson.fromJson(response.get(),
						new TypeToken<List<SelectRoomCengBean>>() {
						}.getType());
				// An empty floor list leaves the grid without an adapter, so no floor can be
				// tapped and no room request is made.
				if (!selectRoomCengBeans.isEmpty()) {
					setValue();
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

	/**
	 * Binds each floor cell: its name, with white text on the selected background when rbtn_state
	 * marks it, else black text on the plain background.
	 */
	class MyCengAdapter extends DefaultListBaseAdapter {

		public MyCengAdapter(List datas) {
			super(datas);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolde vh = null;
			// Cells are inflated once and their views cached in a ViewHolde tag; recycled cells
			// reuse it, so each bind must reset both text colour and background.
			if (convertView == null) {
				convertView = View.inflate(context,
						R.layout.select_room_ceng_list, null);
				vh = new ViewHolde();

				vh.select_text = (TextView) convertView
						.findViewById(R.id.select_text);
				vh.select_ceng_1 = (LinearLayout) convertView
						.findViewById(R.id.select_ceng_1);
				convertView.setTag(vh);
			} else {
				vh = (ViewHolde) convertView.getTag();
			}
			vh.select_text.setText(selectRoomCengBeans.get(position).name);
			if (rbtn_state[position]) {
				vh.select_text.setTextColor(Color.parseColor("#ffffff"));
				vh.select_ceng_1
						.setBackgroundResource(R.drawable.apartment_select_room);
			} else {

				vh.select_ceng_1
						.setBackgroundResource(R.drawable.apartment_select_room_1);
				vh.select_text.setTextColor(Color.parseColor("#000000"));
			}
			return convertView;
		}
	}

	/**
	 * Binds one room row: the floor name, the room name followed by 室, and a nested grid of that
	 * room's beds.
	 */
	class MyFangjianAdapter extends DefaultListBaseAdapter {

		public MyFangjianAdapter(List datas) {
			super(datas);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolde vHolder = null;
			if (convertView == null) {
				convertView = View.inflate(context,
						R.layout.select_room_ceng_gangjian_list, null);
				vHolder = new ViewHolde();
				vHolder.select_room_fangjian_hao = (TextView) convertView
						.findViewById(R.id.select_room_fangjian_hao);
				vHolder.select_room_fangjian_hao_1 = (TextView) convertView
						.findViewById(R.id.select_room_fangjian_hao_1);
				vHolder.select_grid_view = (MyGridView) convertView
						.findViewById(R.id.select_grid_view);
				convertView.setTag(vHolder);
			} else {
				vHolder = (ViewHolde) convertView.getTag();
			}
			// Records which room row is being bound; MyGridAdapter reads its beds through its
			// own data list, not through this field.
			numb = position;
			SelectRoomCengFangjianBean fanhgjianBeans = fangjianBeans
					.get(position);
			vHolder.select_room_fangjian_hao_1.setText(cengName);
			vHolder.select_room_fangjian_hao.setText(fanhgjianBeans.name + "室");
			// A new bed adapter is set on every bind, so a recycled row shows the beds of the room
			// now bound, not those of its earlier room.
			MyGridAdapter adapter = new MyGridAdapter(
					fangjianBeans.get(position).bedInfo);

			vHolder.select_grid_view.setAdapter(adapter);
			// The bed grid is display-only: clicks, enabling and pressed state are switched off.
			vHolder.select_grid_view.setClickable(false);
			vHolder.select_grid_view.setEnabled(false);
			vHolder.select_grid_view.setPressed(false);
			return convertView;
		}
	}

	/**
	 * Shows the bed names of one room; every item in its list must be a Bedinfo, since getView
	 * casts to it.
	 */
	class MyGridAdapter extends DefaultListBaseAdapter {

		private List beds;

		public MyGridAdapter(List datas) {
			super(datas);
			beds = datas;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolde holder = null;
			if (convertView == null) {
				convertView = View.inflate(context,
						R.layout.select_room_fangjian_gridview_list, null);
				holder = new ViewHolde();

				holder.bed_number = (TextView) convertView
						.findViewById(R.id.bed_number);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolde) convertView.getTag();
			}
			// Looks up the bed in the list this adapter was built over.
			SelectRoomCengFangjianBean.Bedinfo bedInfo = (SelectRoomCengFangjianBean.Bedinfo) beds
					.get(position);
			holder.bed_number.setText(bedInfo.name);
			return convertView;
		}
	}

	/**
	 * Single holder type shared by all three adapters; each adapter fills and reads only its own
	 * fields and leaves the rest null.
	 */
	class ViewHolde {
		TextView select_text;
		LinearLayout select_ceng_1;

		TextView select_room_fangjian_hao;
		TextView select_room_fangjian_hao_1;
		MyGridView select_grid_view;
		TextView bed_number;

	}

}
