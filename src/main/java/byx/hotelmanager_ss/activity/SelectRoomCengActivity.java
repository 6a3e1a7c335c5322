/*
 * Shows an online room-selection screen for one building. The building id and name arrive as
 * intent extras, a first GET loads that building's floors into a grid, and tapping a floor sends a
 * second GET for that floor's rooms. Each room becomes a list row holding a grid of its beds that
 * does not respond to taps. Tapping a row opens one of four detail activities, chosen by the
 * room's standard text. Both requests share one NoHttp queue created in onCreate, and the floor,
 * room and selection state live in activity fields that the three inner adapters read directly.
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

/**
 * 网上实现选层
 */

public class SelectRoomCengActivity extends Activity {

	/**
	 * Rooms on the selected floor; its adapter is replaced on every room response.
	 */
	private ListView elsetion_list;
	private TextView title_text;
	private LinearLayout title_back;

	/**
	 * Floor grid; it has no adapter until the floor request returns a non-empty list.
	 */
	private GridView gridView;
	private MyCengAdapter adapter;
	/**
	 * One queue serves both the floor request (what 0) and the room request (what 1), so it must
	 * exist before initData runs.
	 */
	private RequestQueue queue;
	private Context context;
	/**
	 * Read from shared preferences under "USERID" and sent as the userid query parameter of both
	 * requests.
	 */
	private String userId;
	private DisplayMetrics dm;
	@SuppressWarnings("unused")
	private int LIEWIDTH;
	private int numb;
	private int NUM = 9;

	/**
	 * Floors of the current building, filled from the first response and indexed by grid position.
	 */
	private List<SelectRoomCengBean> selectRoomCengBeans;
	/**
	 * Rooms of the selected floor, filled from the second response and indexed by list position.
	 */
	private List<SelectRoomCengFangjianBean> fangjianBeans;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The no-title feature has to be requested before setContentView, otherwise Android
		// throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.select_room_ceng_activity);
		context = this;

		// Created before initData, which queues the floor request on it right away.
		queue = NoHttp.newRequestQueue();
		
		// Views are looked up first because initTitle and initListener use the fields it sets.
		initView();

		initTitle();

		initData();

		initListener();

	}
	private void initTitle() {
		title_text.setText("网上选房");
		title_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	private void initView() {
		gridView = (GridView)findViewById(R.id.gridView1);
		title_back = (LinearLayout)findViewById(R.id.title_back);
		title_text = (TextView)findViewById(R.id.title_text);
		
		elsetion_list = (ListView) findViewById(R.id.elsetion_list);

	}
	
	 /**
	  * Called only after rbtn_state has been resized to the floor count, since the adapter indexes
	  * that array by position.
	  */
	 private void setValue(){
	    	adapter=new MyCengAdapter(selectRoomCengBeans);
	    	gridView.setAdapter(adapter);
	    }

	/**
	 * Room standard strings in the same order as fangjianBeans, so one list position picks both
	 * the standard and the matching bean.
	 */
	private List<String> roomNumber = new ArrayList<>();
	
	/**
	 * louyuId is the building id from the intent and louCengId the tapped floor's id; louName and
	 * cengName are display names forwarded to the next screen.
	 */
	private String louCengId,louyuId,louName,cengName;

	private void initListener() {
		//返回选择的条目
		elsetion_list
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
											int position, long id) {
						// The test passes when roomStandard ends with the literal; a null one
						// throws. Anything not matching one of the three literals falls
						// through to the double-bed screen.
						if (roomNumber.get(position).endsWith("八人间")) {
							// Each branch passes the same four extras: room id, room name, floor
							// name and building name.
							Intent intent = new Intent(context,
									SelectRoomTuActivity.class);
							intent.putExtra("id", fangjianBeans.get(position).id);
							intent.putExtra("fangName", fangjianBeans.get(position).name);
							intent.putExtra("cengName", cengName);
							intent.putExtra("louName", louName);
							startActivity(intent);
						}else if (roomNumber.get(position).endsWith("六人间")) {
							Intent intent = new Intent(context,
									SelectRoomSixBedActivity.class);
							intent.putExtra("id", fangjianBeans.get(position).id);
							intent.putExtra("fangName", fangjianBeans.get(position).name);
							intent.putExtra("louName", louName);
							intent.putExtra("cengName", cengName);
							startActivity(intent);
						}else if(roomNumber.get(position).endsWith("四人间")){
							Intent intent = new Intent(context,
									SelectRoomFourBedActivity.class);
							intent.putExtra("id", fangjianBeans.get(position).id);
							intent.putExtra("fangName", fangjianBeans.get(position).name);
							intent.putExtra("louName", louName);
							intent.putExtra("cengName", cengName);
							startActivity(intent);
						}else {
							Intent intent = new Intent(context,
									SelectRoomDoubleBedActivity.class);
							intent.putExtra("id", fangjianBeans.get(position).id);
							intent.putExtra("fangName", fangjianBeans.get(position).name);
							intent.putExtra("louName", louName);
							intent.putExtra("cengName", cengName);
							startActivity(intent);
						}

					}
				});
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				// Tapping a selected floor clears it; tapping another selects it and clears the
				// rest, so at most one entry is true. rbtn_state is sized to the loaded floors.
				if (rbtn_state[position]) {
					rbtn_state[position] = false;
				} else {
					rbtn_state[position] = true;
					// 另一种情况，就是已有路径被选中，新选的路径把上一次的refs改为false
					for (int i = 0; i < rbtn_state.length; i++) {
						if (i != position) {
							if (rbtn_state[i]) {
								rbtn_state[i] = false;
							}
						}
					}
				}
				// Redraws every floor cell so its background and text colour follow the new
				// rbtn_state.
				adapter.notifyDataSetChanged();
				// 定义邻域id，即获取指定楼层的房间
				louCengId = selectRoomCengBeans.get(position).id;
				// The id above and this name come from the tapped floor even when the tap only
				// cleared its selection, so the room request below still runs for that floor.
				cengName = selectRoomCengBeans.get(position).name;
				// The room list is reloaded on every response; an empty reply shows no rooms.
				getNetWorking();
			}
		});

	}

	/**
	 * Reads the building from the intent and sends the floor request; for example, user "u1" and
	 * id "5" give REQUEST_SELECT_CEnG + "?userid=u1&id=5".
	 */
	private void initData() {
		
		Intent intent = getIntent();
		louyuId = intent.getStringExtra("id");
		louName = intent.getStringExtra("louName");
		userId = SpUtils.getSp(context, "USERID");

		String selectCengUrl = Urls.REQUEST_SELECT_CEnG + "?userid=" + userId
				+ "&id=" + louyuId;
		Log.i("select", "selectCengUrl:" + selectCengUrl);
		final Request<String> selectCengRequest = NoHttp.createStringRequest(
				selectCengUrl, RequestMethod.GET);
		// The start and finish callbacks here do nothing, so no progress dialog appears while
		// floors load.
		queue.add(0, selectCengRequest,  new OnResponseListener<String>() {
			private ProgressDialog dialog;
			@Override
			public void onStart(int what) {

			}
			@Override
			public void onSucceed(int what, Response<String> response) {
				Log.i("onSucceed", response.get());
				Gson gson = new Gson();
				// The response body is expected to be a JSON array of floor objects.
				selectRoomCengBeans = gson.fromJson(response.get(),new TypeToken<List<SelectRoomCengBean>>() {
				}.getType());

				// On an empty array the grid stays without an adapter and the initial 12-slot
				// rbtn_state is kept.
				if (!selectRoomCengBeans.isEmpty()) {                //加载网络楼层
					// One flag per floor, all false, so no floor starts highlighted.
					rbtn_state = new boolean[selectRoomCengBeans.size()];
					setValue();
				}
			}

			@Override
			public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
				// Only a toast is shown; the grid stays empty and the request is not repeated.
				ToastUtils.toast(context, "联网失败");
			}

			@Override
			public void onFinish(int what) {

			}
		});
	}
	/**
	 * 获取指定楼层，即网络实现房间联网
	 */
	protected void getNetWorking() {

		// For example, user "u1" and floor id "12" give REQUEST_SELECT_FANGJIAN +
		// "?userid=u1&id=12".
		final String louCengUrl = Urls.REQUEST_SELECT_FANGJIAN + "?userid="
				+ userId + "&id=" + louCengId;
		Log.i("louCengId", "louCengId:" + louCengId);
		Log.i("louCengId", "louCengurl:" + louCengUrl);

		final Request<String> louCengRequest = NoHttp.createStringRequest(
				louCengUrl, RequestMethod.GET);
		queue.add(1, louCengRequest, new OnResponseListener<String>() {
			private ProgressDialog dialog;
			@Override
			public void onStart(int what) {
				// Dismissed in onSucceed or onFailed and again in onFinish, so the dialog closes
				// whichever way the request ends.
				dialog = new ProgressDialog(context);
				dialog.setTitle("正在查询.....");
				dialog.show();
			}
			@Override
			public void onSucceed(int what, Response<String> response) {
				dialog.dismiss();
					Log.i("onSucceed-----", response.get());
					// Cleared before parsing so standards from the previous floor never mix with
					// this one.
					roomNumber.clear();
					Gson gson = new Gson();
					fangjianBeans = gson.fromJson(
							response.get(),
							new TypeToken<List<SelectRoomCengFangjianBean>>() {
							}.getType());
					if (!fangjianBeans.isEmpty()) {                      //加载网络房间
						for (int i = 0; i < fangjianBeans.size(); i++) {
							// Copied in the same order as fangjianBeans so both lists stay aligned
							// by position.
							roomNumber.add(fangjianBeans.get(i).roomStandard);
						}
						MyFangjianAdapter adapter = new MyFangjianAdapter(
								fangjianBeans);
						elsetion_list.setAdapter(adapter);
					} else {
						// An empty list still gets a fresh adapter, which removes the previous
						// floor's rows.
						elsetion_list.setAdapter(new MyFangjianAdapter(fangjianBeans));
					}
				}

			@Override
			public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
				  dialog.dismiss();
				  // The room list keeps whatever rows it already showed.
				  ToastUtils.toast(context, "联网 失败");
			}

			@Override
			public void onFinish(int what) {

				dialog.dismiss();
			}
		});

	}

	// 选择楼层
	 boolean[] rbtn_state = new boolean[12];    //有12层
	 boolean[] rbtn_state1 = new boolean[12];
	/**
	 * Takes floor names from the activity's selectRoomCengBeans and each highlight from rbtn_state
	 * at the same position, not from the list passed to the constructor.
	 */
	class MyCengAdapter extends DefaultListBaseAdapter {
		public MyCengAdapter(List datas) {
			super(datas);
		}
		@Override
		public View getView(final int position, View convertView,
							ViewGroup parent) {

			ViewHolde vh = null;
			// Inflates and caches the cell's views once; a recycled view reuses its holder.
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
			// Selected floors get the apartment_select_room background with white text; the others
			// get apartment_select_room_1 with black text.
			if (rbtn_state[position]) {
				vh.select_ceng_1
						.setBackgroundResource(R.drawable.apartment_select_room);
				vh.select_text.setTextColor(Color.parseColor("#ffffff"));
			} else {
				vh.select_ceng_1
						.setBackgroundResource(R.drawable.apartment_select_room_1);
				vh.select_text.setTextColor(Color.parseColor("#000000"));
			}

			return convertView;
		}

	}



	//选择房间
	class MyFangjianAdapter extends DefaultListBaseAdapter{

		public MyFangjianAdapter(List datas) {
			super(datas);
		}

		/**
		 * Fills one room row with the room name plus "室", the current floor name and a nested bed
		 * grid.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			ViewHolde vHolder = null;
			if (convertView == null) {
				convertView = View.inflate(context,R.layout.select_room_ceng_gangjian_list, null);
				vHolder = new ViewHolde();
				vHolder.select_room_fangjian_hao = (TextView) convertView.findViewById(R.id.select_room_fangjian_hao);
				vHolder.select_room_fangjian_hao_1 = (TextView) convertView.findViewById(R.id.select_room_fangjian_hao_1);
				vHolder.select_grid_view = (MyGridView) convertView.findViewById(R.id.select_grid_view);
				convertView.setTag(vHolder);
			} else {
				vHolder = (ViewHolde) convertView.getTag();
			}
        // Stored in the activity; MyGridAdapter reads the beds given to its constructor instead.
        numb = position;
		// Taken from the activity's fangjianBeans at this position.
		SelectRoomCengFangjianBean fanhgjianBeans = fangjianBeans.get(position);

		vHolder.select_room_fangjian_hao_1.setText(cengName);
		// For example, name "201" is shown as "201室".
		vHolder.select_room_fangjian_hao.setText(fanhgjianBeans.name +"室");

		// A new bed adapter is built on each bind, so a recycled row always shows the beds of the
		// room now at this position.
		MyGridAdapter adapter = new MyGridAdapter(fanhgjianBeans.bedInfo);
		vHolder.select_grid_view.setAdapter(adapter);

		// The bed grid only displays beds; disabling it keeps it from handling taps itself.
		vHolder.select_grid_view.setClickable(false);
		vHolder.select_grid_view.setEnabled(false);
		vHolder.select_grid_view.setPressed(false);

			return convertView;
		}

	}

	/**
	 * Shows one room's beds, one cell per bed name.
	 */
	class MyGridAdapter extends DefaultListBaseAdapter{

		private List<SelectRoomCengFangjianBean.Bedinfo> beds;

		public MyGridAdapter(List datas) {
			super(datas);
			// Kept as a typed list; the unchecked assignment relies on callers passing bed
			// entries, as MyFangjianAdapter does with bedInfo.
			beds = datas;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			ViewHolde holder = null;

			if (convertView == null) {
				convertView = View.inflate(context,R.layout.select_room_fangjian_gridview_list, null);
				holder = new ViewHolde();
				holder.bed_number = (TextView) convertView.findViewById(R.id.bed_number);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolde) convertView.getTag();
			}

			// Reads from the bed list given to the constructor for this row's room.
			SelectRoomCengFangjianBean.Bedinfo bedInfo = beds.get(position);
			holder.bed_number.setText(bedInfo.name);

			return convertView;
		}

	}

	/**
	 * All three adapters share this holder type, and each one sets and reads only the fields for
	 * its own layout.
	 */
	class ViewHolde {
		private TextView select_text,select_room_fangjian_hao,select_room_fangjian_hao_1,bed_number;
		private LinearLayout select_ceng_1;
		private MyGridView select_grid_view;
	}

}
