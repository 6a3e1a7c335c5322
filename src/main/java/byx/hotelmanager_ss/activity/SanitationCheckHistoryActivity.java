/*
 * A fragment that lets the user narrow down an area, building, floor, room and check batch, then
 * fetches and lists sanitation check history for that choice. Each level's options come from a GET
 * request whose results fill both a bean list and a parallel list of names, and a shared
 * AlertDialog shows those names for picking. Each level's row only gets its click listener after
 * the row above it has been clicked, so the pickers must be opened top to bottom. The query button
 * posts the chosen ids and shows each returned record with its summed score, remarks and an image
 * grid.
 */
package byx.hotelmanager_ss.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import byx.hotelmanager_ss.adapter.DefaultListBaseAdapter;
import byx.hotelmanager_ss.bean.BedInfoBean;
import byx.hotelmanager_ss.bean.CheckBeackBean;
import byx.hotelmanager_ss.bean.LouCengBean;
import byx.hotelmanager_ss.bean.LouyuBean;
import byx.hotelmanager_ss.bean.QuYuBean;
import byx.hotelmanager_ss.bean.RoomNumberBean;
import byx.hotelmanager_ss.bean.SanitationCheckBean;
import byx.hotelmanager_ss.bean.SanitationCheckHostoryBean;
import byx.hotelmanager_ss.utils.ToastUtils;
import byx.hotelmanager_ss.utils.Urls;
import byx.hotelmanager_ss.view.LoadDialog;
import byx.hotelmanager_ss.view.MyGridView;
import byx.hotelmanager_ss.view.MyListView;

import com.example.hotelmanager_ss.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.OnResponseListener;
import com.yolanda.nohttp.Request;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.RequestQueue;
import com.yolanda.nohttp.Response;

import java.util.ArrayList;
import java.util.List;

/**
 * Hosts the picker state as fields because the network callbacks and dialog listeners all run
 * later and read or write the same ids, bean lists and name lists.
 */
public class SanitationCheckHistoryActivity extends Fragment{
	private Context context;
	private View parentView;
	private RequestQueue queue;
	private LinearLayout sanitation_quyu_ll;
	private LinearLayout sanitation_louyu_ll;
	private LinearLayout sanitation_louceng_ll;
	private LinearLayout sanitation_check_ll;
	private TextView sanitation_quyu_tv;
	private TextView sanitation_louyu_tv;
	private TextView sanitation_louceng_tv;
	private TextView sanitation_check_tv;
	/**
	 * Set to true when the area row or the building row is clicked; select1 checks falg1 before it
	 * wires up the building row.
	 */
	private boolean falg1 = false, falg2 = false;
	
	private List<QuYuBean> quyuBean;
	private List<LouyuBean> louyuBean;
	private List<LouCengBean> loucengBean;
	private List<RoomNumberBean> roomNumberBean;
	private List<SanitationCheckBean> checkBean;
	
	/**
	 * Always refers to the most recently created picker dialog, because every pop method reassigns
	 * it before show; item clicks dismiss it through this field.
	 */
	private AlertDialog dialog2;
	
	private String qyName;
	private String quyuId; //区域id
	private String lyName;
	private String lcName;
	private String louyuId;//楼宇id
	/**
	 * popLC stores the chosen floor's name here, and that value is sent as both floorNum and
	 * floor.
	 */
	private String loucengId;//楼层id
	private String roomNumberId;//房间id
	private String fjName;
	private List<String> quyuList = new ArrayList<String>();
	private List<String> louyuList = new ArrayList<String>();
	private List<String> louCengList = new ArrayList<String>();
	private List<String> checkBeachList = new ArrayList<String>();
	private List<CheckBeackBean> beackBean;
	private String bedId;
	private String boliId;
	private String bed_id;
	private int floor_number;
	private int bed_number;
	private int glass_number;
	private int countNumber;
	private String follerId;
	private MyListView elsetion_list;
	private PopupWindow pop;
	private String reason;
	private String checkItemuRL;
	/**
	 * Index into checkhistoryBean that MyAdapter reads its item scores from; nothing shown here
	 * changes it from its default of 0.
	 */
	private int nowPosition;
	private List<SanitationCheckHostoryBean> checkhistoryBean;
	private List<SanitationCheckHostoryBean.Newimageurl> newImageUrls;
	private MyGridView hotle_stay_dormitory;
	private TextView text1;
	private TextView text2;
	private TextView text3;
	private TextView text4;
	private TextView text5;
	private String time;
	private static final int msgKey1 = 1;
	private RelativeLayout check_time_ll;
	private TextView check_time_tv;
	private RelativeLayout check_batch_ll;
	private TextView check_batch_tv;
	private String checkBeachId;
	private String beachid;
	/**
	 * Row last picked in checkPop3; selectBed uses it to look up the room id again.
	 */
	private int posit;
	/**
	 * Scratch value reused by MyCheckAdapter for each parsed point while it sums a record.
	 */
	double parseDouble;
	private ListView elsetion_list2;
	private List<BedInfoBean> bedinfolist;
	private TextView election_flower_room;
	private TextView election_ids_query;
	private ImageView firstpage_menu;
	private TextView more;
	private TextView look_more;
	public static Bitmap bimap;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keeps the host activity as the context used for inflating views, building dialogs and
		// showing toasts.
		context = getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated without a parent, so the returned view is attached by the fragment framework
		// rather than here.
		parentView = View.inflate(context, R.layout.sanitation_check_history_activity
				, null);
		// A fresh NoHttp queue is made per view creation; every request in this fragment goes
		// through it.
		queue = NoHttp.newRequestQueue();
		initView();
		// The batch list and the area list load in parallel; their dialogs only show what has
		// arrived by the time they are opened, and they stay empty until then.
		getBeachWorking();
		initData();
		initListener();
		return parentView;
	}
	private void initView() {
		election_flower_room = (TextView)parentView.findViewById(R.id.election_flower_room);
		election_ids_query = (TextView)parentView.findViewById(R.id.election_ids_query);
		elsetion_list2 = (ListView)parentView.findViewById(R.id.elsetion_list);
		sanitation_quyu_ll = (LinearLayout)parentView.findViewById(R.id.sanitation_quyu_ll);
		sanitation_louyu_ll = (LinearLayout)parentView.findViewById(R.id.sanitation_louyu_ll);
		sanitation_louceng_ll = (LinearLayout)parentView.findViewById(R.id.sanitation_louceng_ll);
		sanitation_check_ll = (LinearLayout)parentView.findViewById(R.id.sanitation_check_ll);
		sanitation_quyu_tv = (TextView)parentView.findViewById(R.id.sanitation_quyu_tv);
		sanitation_louyu_tv = (TextView)parentView.findViewById(R.id.sanitation_louyu_tv);
		sanitation_louceng_tv = (TextView)parentView.findViewById(R.id.sanitation_louceng_tv);
		sanitation_check_tv = (TextView)parentView.findViewById(R.id.sanitation_check_tv);
	}
	private void getBeachWorking() {
		// Cleared before the request so that names line up one to one with beackBean; beachPOP
		// relies on that to map a clicked position to a bean.
		checkBeachList.clear();
		String url = Urls.GET_BESCH;
		Request<String> request = NoHttp.createStringRequest(url,RequestMethod.GET);
		queue.add(4, request, new OnResponseListener<String>() {
			@Override
			public void onStart(int what) {}
			@Override
			public void onSucceed(int what, Response<String> response) {
				Gson gson = new Gson();
				// Gson parses the body as a JSON array of batches; a null or non-array body would
				// make the loop below fail.
				beackBean = gson.fromJson(response.get(), new TypeToken<List<CheckBeackBean>>(){}.getType());
				for (int i = 0; i < beackBean.size(); i++) {
					checkBeachList.add(beackBean.get(i).name);
				}
			}
			@Override
			public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
				ToastUtils.toast(context, "联网失败");
			}
			@Override
			public void onFinish(int what) {}
		});
	
	}
	/**
	 * Only the batch picker, the area row and the query button get listeners here; the building,
	 * floor and room rows are wired later by select1, select2 and select3.
	 */
	private void initListener() {
		election_flower_room.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				beachPOP();
			}
		});
		sanitation_quyu_ll.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Marks that the area row has been used, so select1 will attach the building row
				// listener.
				falg1 = true;
				popQY();
				// Runs right after the dialog opens, before any area is picked, so the building
				// row becomes clickable even if the user cancels the area dialog.
				select1();
			}
		});
		
		election_ids_query.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The displayed batch name is kept in beachid, but the query itself sends
				// checkBeachId, which is set when a batch is picked in beachPOP.
				beachid = election_flower_room.getText().toString().trim();
				getNetWorking();
				
			}
		});
	}
	/**
	 * Shows the batch names in a list dialog; the adapter wraps checkBeachList itself, so it
	 * reflects whatever getBeachWorking has added so far.
	 */
	protected void beachPOP() {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		View alertView = View.inflate(context, R.layout.ban_ji_list, null);
		builder.setView(alertView);
		ListView ban_ji_lis = (ListView)alertView.findViewById(R.id.ban_ji_lis);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(context,
				android.R.layout.simple_list_item_1, android.R.id.text1,
				checkBeachList);
		ban_ji_lis.setAdapter(adapter);
		ban_ji_lis.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The position indexes beackBean directly, which holds because checkBeachList was
				// built from beackBean in the same order.
				election_flower_room.setText(beackBean.get(position).name);
				checkBeachId = beackBean.get(position).id;
				Log.i("beack","beackId:" + checkBeachId);
				dialog2.dismiss();
			}

		});
		// Stored in dialog2 before show so the item listener above can dismiss this exact dialog.
		dialog2 = builder.create();
		dialog2.show();
	
	}
	
	/**
	 * Posts every selected id at once; any level the user skipped is added with whatever value its
	 * field still has.
	 */
	protected void getNetWorking() {
		String url = Urls.SANITATION_CHECK_CLASS;
		Request<String> request = NoHttp.createStringRequest(url, RequestMethod.POST);
		// Parameter names follow the server form: areaId, buildingId, floor, roomId and batchId,
		// filled from the picker fields in that order.
		request.add("areaId", quyuId);
		request.add("buildingId", louyuId);
		request.add("floor", loucengId);
		request.add("roomId", roomNumberId);
		request.add("batchId", checkBeachId);
		Log.i("url", "hostoryUrl:" + url);
		queue.add(5, request,new OnResponseListener<String>() {
			@Override
			public void onStart(int what) {
				// The blocking loading dialog opens when the request starts and is dismissed in
				// each callback that follows, so a failure does not leave it on screen.
				LoadDialog.show(context);
			}
			@SuppressWarnings("unchecked")
			@Override
			public void onSucceed(int what, Response<String> response) {
				LoadDialog.dismiss(context);
				Gson gson = new Gson();
				// Replaces checkhistoryBean with the new result; MyCheckAdapter and MyAdapter both
				// read this field, not a copy.
				checkhistoryBean = gson.fromJson(response.get(), new TypeToken<List<SanitationCheckHostoryBean>>(){}.getType());
				MyCheckAdapter myCheckAdapter = new MyCheckAdapter(checkhistoryBean);
				elsetion_list2.setAdapter(myCheckAdapter);
			}
			@Override
			public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
				LoadDialog.dismiss(context);
			}
			@Override
			public void onFinish(int what) {
				// Dismissed again here as well, since onFinish runs after success or failure;
				// repeated dismiss calls are expected to be harmless.
				LoadDialog.dismiss(context);
			}
		});
	
	}
	@Override
	public void onDestroy() {
		// 程序推出时清楚内存中的缓存信息
		ImageLoader.getInstance().clearMemoryCache();
		Log.e("wj", "Clear MemoryCache Sucess!");
		super.onDestroy();
	}
	/**
	 * Area picker: lists quyuList, which initData filled in the same order as quyuBean, so a
	 * clicked position maps to the same area bean.
	 */
	protected void popQY() {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		View alertView = View.inflate(context, R.layout.ban_ji_list, null);
		builder.setView(alertView);
		ListView ban_ji_lis = (ListView)alertView.findViewById(R.id.ban_ji_lis);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, android.R.id.text1, quyuList);
		ban_ji_lis.setAdapter(adapter);
		ban_ji_lis.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Updates the label and stores both id and name; the id feeds the building request
				// and the final query.
				sanitation_quyu_tv.setText(quyuBean.get(position).name);
				quyuId = quyuBean.get(position).id;
				qyName = quyuBean.get(position).name;
				Log.i("mingc","banjiminng:" + quyuBean.get(position).name);
				Log.i("mingc","banjiid:" + quyuId);
				dialog2.dismiss();
			}
		});
		dialog2 = builder.create();
		dialog2.show();
		
	}
	/**
	 * Wires the building row only when falg1 is set; calling it again replaces the old listener,
	 * since a View keeps a single click listener.
	 */
	protected void select1() {
		if (falg1){
			sanitation_louyu_ll.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					falg2 = true;
					// Cleared before each fetch so names from a previously chosen area do not pile
					// up ahead of the new ones.
					louyuList.clear();
					selectGetWoring1();
					select2();
				}
			});
		}
	}
	/**
	 * Fetches the buildings of the chosen area by adding areaId as a query string parameter, then
	 * opens the picker only after the data has arrived.
	 */
	protected void selectGetWoring1() {
		String url = Urls.GET_BUild + "?areaId=" + quyuId;
		Log.i("楼宇", "louyuuurl:" + url);
		Request<String> request = NoHttp.createStringRequest(url,RequestMethod.GET);
		queue.add(11, request, new OnResponseListener<String>() {
			
			@Override
			public void onStart(int what) {
				
			}
			
			@Override
			public void onSucceed(int what, Response<String> response) {
				Gson gson = new Gson();
				louyuBean = gson.fromJson(response.get(), new TypeToken<List<LouyuBean>>(){}.getType());
				for (int i = 0; i < louyuBean.size(); i++) {
					louyuList.add(louyuBean.get(i).name);
				}
				// The dialog is opened from the success callback, so it never shows before the
				// list is filled.
				popLY();
			}
			
			@Override
			public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
				ToastUtils.toast(context, "联网失败");
			}
			
			@Override
			public void onFinish(int what) {
				
			}
		});
	
	}
	/**
	 * Building picker; louyuList and louyuBean are in the same order, so the clicked position
	 * gives the matching bean and its id.
	 */
	protected void popLY() {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		View alertView = View.inflate(context, R.layout.ban_ji_list, null);
		builder.setView(alertView);
		ListView ban_ji_lis = (ListView)alertView.findViewById(R.id.ban_ji_lis);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, android.R.id.text1, louyuList);
		ban_ji_lis.setAdapter(adapter);
		ban_ji_lis.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				sanitation_louyu_tv.setText(louyuBean.get(position).name);
				louyuId = louyuBean.get(position).id;
				Log.i("aaa","beack:" + louyuBean.get(position).name);
				Log.i("aaa","checkId:" + louyuId);
				lyName = louyuBean.get(position).name;
				dialog2.dismiss();
			}
		});
		dialog2 = builder.create();
		dialog2.show();
		
	}
	/**
	 * Wires the floor row; each click clears the old floor names, fetches floors for the current
	 * building and then wires the room row.
	 */
	protected void select2() {
		sanitation_louceng_ll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				louCengList.clear();
				getWorking2();
				select3();
				
			}
		});
	}
	/**
	 * Wires the room row; a click clears roomList and fetches rooms for the current building and
	 * floor.
	 */
	protected void select3() {
		sanitation_check_ll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				roomList.clear();
				getWoring3();	
			}
		});
	}
	/**
	 * Builds the room URL from louyuId and the floor name kept in loucengId, e.g.
	 * buildingId=B1&floorNum=3 for building B1, floor 3.
	 */
	protected void getWoring3() {
		String url = Urls.GET_Room + "?buildingId=" + louyuId + "&floorNum=" + loucengId;
		Log.i("楼cc", "roomurl:" + url);
		Request<String> request = NoHttp.createStringRequest(url,RequestMethod.GET);
		queue.add(3, request, new OnResponseListener<String>() {
			@Override
			public void onStart(int what) {
				
			}
			@Override
			public void onSucceed(int what, Response<String> response) {
				Gson gson = new Gson();
				roomNumberBean =gson.fromJson(response.get(), new TypeToken<List<RoomNumberBean>>(){}.getType());
				// The picker only opens when at least one room comes back; an empty or null result
				// shows nothing and leaves the previous room choice in place.
				if (roomNumberBean != null && roomNumberBean.size() != 0){
					for (int i = 0; i < roomNumberBean.size(); i++) {
						roomList.add(roomNumberBean.get(i).name);
					}
					checkPop3(sanitation_check_ll,sanitation_check_tv);
				}
				
			}
			@Override
			public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
				ToastUtils.toast(context, "联网失败");
			}
			@Override
			public void onFinish(int what) {
				
			}
		});
	}
	/**
	 * Posts the room at posit to fetch its beds, storing the parsed list in bedinfolist, which
	 * BedAdapter reads; failures are ignored.
	 */
	protected void selectBed() {
		String url = Urls.GET_BED_INFO;
		Log.i("onSucceed床位信息url", url);
		Request<String> request = NoHttp.createStringRequest(url, RequestMethod.POST);
		// Reads roomNumberBean at posit, so a room must have been picked in checkPop3 first or the
		// lookup uses index 0 of the current list.
		roomNumberId = roomNumberBean.get(posit).id;
		Log.i("onSucceed床位信息roomNumberId", roomNumberId);
		request.add("roomId", roomNumberId);
		queue.add(222, request, new OnResponseListener<String>() {
			@Override
			public void onStart(int what) {
				
			}

			@Override
			public void onSucceed(int what, Response<String> response) {
				String string = response.get();
				Log.i("onSucceed床位信息", string);
				Gson gson = new Gson();
				bedinfolist = gson.fromJson(response.get(), new TypeToken<List<BedInfoBean>>(){}.getType());
			}

			@Override
			public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
				
			}

			@Override
			public void onFinish(int what) {
				
			}
		});
		
	}

	/**
	 * Room names shown by checkPop3, built in the same order as roomNumberBean.
	 */
	private List<String> roomList = new ArrayList<String>();
	/**
	 * Room picker; the chosen name goes into the passed TextView and the chosen id into
	 * roomNumberId, which the history query then sends.
	 */
	protected void checkPop3(LinearLayout sanitation_check_ll2,TextView sanitation_check_tv2) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		View alertView = View.inflate(context, R.layout.ban_ji_list, null);
		builder.setView(alertView);
		ListView ban_ji_lis = (ListView)alertView.findViewById(R.id.ban_ji_lis);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, android.R.id.text1, roomList);
		ban_ji_lis.setAdapter(adapter);
		ban_ji_lis.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Remembers the row so selectBed can look up the same room later.
				posit = position;
				sanitation_check_tv2.setText(roomNumberBean.get(position).name);
				roomNumberId = roomNumberBean.get(position).id;
				Log.i("aaa","beack:" + roomNumberBean.get(position).name);
				Log.i("aaa","roomNumberId:" + roomNumberId);
				fjName = roomNumberBean.get(position).name;
				Log.i("CheckItemuRL","CheckItemuRL:" + checkItemuRL);
				dialog2.dismiss();
			}
		});
		dialog2 = builder.create();
		dialog2.show();
	}
	
	/**
	 * Fetches the check items for the chosen room and hands them to initAdapter once parsed into
	 * checkBean.
	 */
	protected void getWoringCheck() {
		String url = Urls.GET_CHECK_CLASS + "?roomId=" + roomNumberId;
		Log.i("url", "classUrl:" + url);
		Request<String> request = NoHttp.createStringRequest(url,RequestMethod.GET);
		queue.add(4, request, new OnResponseListener<String>() {
			@Override
			public void onStart(int what) {

			}
			@Override
			public void onSucceed(int what, Response<String> response) {
				Gson gson = new Gson();
				checkBean = gson.fromJson(response.get(), new TypeToken<List<SanitationCheckBean>>(){}.getType());
				initAdapter();
			}
			@Override
			public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
				ToastUtils.toast(context, "联网失败");
			}
			@Override
			public void onFinish(int what) {
				
			}
		});
	}
	/**
	 * Fetches the floors of the chosen building; a null parse stops early, while an empty list
	 * still opens an empty picker.
	 */
	protected void getWorking2() {
		String url = Urls.GET_Ceng + "?buildingId=" + louyuId;
		Log.i("楼cc", "louccurl:" + url);
		Request<String> request = NoHttp.createStringRequest(url,RequestMethod.GET);
		queue.add(2, request, new OnResponseListener<String>() {
			
			@Override
			public void onStart(int what) {
				
			}
			
			@Override
			public void onSucceed(int what, Response<String> response) {
				Gson gson = new Gson();
				loucengBean =gson.fromJson(response.get(), new TypeToken<List<LouCengBean>>(){}.getType());
				// Gson yields null for an empty body, so this guards the loop below.
				if (loucengBean == null) {
					return;
				}
				for (int i = 0; i < loucengBean.size(); i++) {
					louCengList.add(loucengBean.get(i).name);
				}
				popLC();
			}
			
			@Override
			public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
				ToastUtils.toast(context, "联网失败");
			}
			
			@Override
			public void onFinish(int what) {
				
			}
		});
	}
	/**
	 * Floor picker; labels the row with the floor name followed by a floor suffix and keeps that
	 * name as the floor value for later requests.
	 */
	protected void popLC() {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		View alertView = View.inflate(context, R.layout.ban_ji_list, null);
		builder.setView(alertView);
		ListView ban_ji_lis = (ListView)alertView.findViewById(R.id.ban_ji_lis);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, android.R.id.text1, louCengList);
		ban_ji_lis.setAdapter(adapter);
		ban_ji_lis.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				sanitation_louceng_tv.setText(loucengBean.get(position).name + "层");
				// The floor name, not an id, is what both the room request and the history query
				// receive.
				loucengId = loucengBean.get(position).name;
				Log.i("aaa","beack:" + loucengBean.get(position).name);
				Log.i("aaa","loucengId:" + loucengId);
				lcName = loucengBean.get(position).name;
				dialog2.dismiss();
			}
		});
		dialog2 = builder.create();
		dialog2.show();
		
	}
	
	/**
	 * Loads the area list once at view creation; the area picker shows these names.
	 */
	private void initData() {
		quyuList.clear();
		String url = Urls.GET_APartment;
		Request<String> request = NoHttp.createStringRequest(url,RequestMethod.GET);
		queue.add(0, request, new OnResponseListener<String>() {
			@Override
			public void onStart(int what) {
				
			}
			@Override
			public void onSucceed(int what, Response<String> response) {
				Gson gson = new Gson();
				// Names are appended in bean order so popQY can index quyuBean by the clicked
				// position.
				quyuBean = gson.fromJson(response.get(), new TypeToken<List<QuYuBean>>(){}.getType());
				for (int i = 0; i < quyuBean.size(); i++) {
					quyuList.add(quyuBean.get(i).name);
				}
			}
			
			@Override
			public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
				ToastUtils.toast(context, "联网失败");
			}
			
			@Override
			public void onFinish(int what) {
				
			}
		});
	}
	
	/**
	 * Sets the adapter only when checkBean has entries, so an empty result leaves the list as it
	 * was.
	 */
	private void initAdapter() {
		if (!checkBean.isEmpty()) {
			MyAdapter adapter = new MyAdapter(checkBean);
			elsetion_list.setAdapter(adapter);
		}
	}
	/**
	 * Shows one rating row per scored item of a history record.
	 */
	class MyAdapter extends DefaultListBaseAdapter{
		public MyAdapter(List datas) {
			super(datas);
		}
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewH vh = null;
			if (convertView == null) {
				convertView = View.inflate(context, R.layout.sanitation_check_hostory_jilu_listview, null);
				vh = new ViewH();
				vh.text1 = (TextView)convertView.findViewById(R.id.text1);
				vh.rating = (RatingBar)convertView.findViewById(R.id.floor_rating_bar);
				convertView.setTag(vh);
			} else {
				vh = (ViewH)convertView.getTag();
			}
			// Row data comes from the itemPoint list of the history record at nowPosition, indexed
			// by the row position, rather than from the list given to the constructor.
			SanitationCheckHostoryBean.Itempoint itempoint = checkhistoryBean.get(nowPosition).itemPoint.get(position);
			// Turns the item's maximum into the points per star using integer division: a total of
			// 100 gives 20, and a total of 12 gives 2.
			int scroe = Integer.parseInt(itempoint.total)/5;
			vh.text1.setText(itempoint.name);
			// Stars are the earned points divided by points per star, e.g. 85 points with a total
			// of 100 gives 85 / 20 = 4.25 stars.
			vh.rating.setRating(Float.parseFloat(itempoint.point)/scroe);
			return convertView;
		}
		/**
		 * Same batch picker as beachPOP, but it writes the chosen name into check_batch_tv.
		 */
		private void popCheck() {
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			View alertView = View.inflate(context, R.layout.ban_ji_list, null);
			builder.setView(alertView);
			ListView ban_ji_lis = (ListView)alertView.findViewById(R.id.ban_ji_lis);
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(context,
					android.R.layout.simple_list_item_1, android.R.id.text1,
					checkBeachList);
			ban_ji_lis.setAdapter(adapter);
			ban_ji_lis.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					check_batch_tv.setText(beackBean.get(position).name);
					checkBeachId = beackBean.get(position).id;
					Log.i("beack","beackId:" + checkBeachId);
					dialog2.dismiss();
				}

			});
			dialog2 = builder.create();
			dialog2.show();
		
		}
		class ViewH {
			TextView text1;
			RatingBar rating;
		}
	}
	/**
	 * One row per history record returned by getNetWorking, read from checkhistoryBean by
	 * position.
	 */
	class MyCheckAdapter extends DefaultListBaseAdapter{
		public MyCheckAdapter(List datas) {
			super(datas);
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewcheckHolder vch = null;
			if (convertView == null) {
				convertView =View.inflate(context, R.layout.sanitation_check_hostory_listview, null);
				vch = new ViewcheckHolder();
				vch.text1 = (TextView) convertView.findViewById(R.id.text1);
				vch.text2 = (TextView) convertView.findViewById(R.id.text2);
				vch.text3 = (TextView) convertView.findViewById(R.id.text3);
				vch.text4 = (TextView) convertView.findViewById(R.id.text4);
				vch.text5 = (TextView) convertView.findViewById(R.id.text5);
				vch.myGridview = (MyGridView) convertView.findViewById(R.id.hotle_stay_dormitory);
				convertView.setTag(vch);
			} else {
				vch = (ViewcheckHolder)convertView.getTag();
			}
			SanitationCheckHostoryBean checkHostoryBean = checkhistoryBean.get(position);
			List<SanitationCheckHostoryBean.Itempoint> itempoints = checkHostoryBean.itemPoint;
			// The score column is the sum of every item's point parsed as a double, e.g. points 8,
			// 9.5 and 7 give 24.5; all-integer points such as 8, 9 and 7 show as 24.0 because a
			// double is printed.
			double result = 0;
			for (int i = 0; i < itempoints.size(); i++) {
				SanitationCheckHostoryBean.Itempoint itempoints2 = itempoints.get(i);
				String point = itempoints2.point;
				parseDouble = Double.parseDouble(point);
				result += parseDouble;
				Log.i("总分------", result+"");
				
			}
			vch.text1.setText(checkHostoryBean.roomInfor);
			vch.text2.setText(checkHostoryBean.batchCode);
			vch.text3.setText(checkHostoryBean.createDate);
			vch.text4.setText(result+"");
			// Missing or empty remarks show a placeholder character instead of a blank cell.
			if (TextUtils.isEmpty(checkHostoryBean.remarks)) {
				vch.text5.setText("无");
			} else {
				vch.text5.setText(checkHostoryBean.remarks);
			}
			
			newImageUrls = checkHostoryBean.newImageUrl;
			// A record with no images gets a grid with one empty image cell; otherwise each image
			// URL fills its own cell.
			if (newImageUrls.size() == 0) {
				MyImagAdapter myImagAdapter = new MyImagAdapter();
				vch.myGridview.setAdapter(myImagAdapter);
			} else {
				MyGridAdapter myGridAdapter = new MyGridAdapter(newImageUrls);
				vch.myGridview.setAdapter(myGridAdapter);
			}	
			return convertView;
		}
	}
	/**
	 * Grid of a record's photos, each loaded asynchronously by ImageLoader from its imgUrl.
	 */
	class MyGridAdapter extends DefaultListBaseAdapter<SanitationCheckHostoryBean.Newimageurl>{
		public MyGridAdapter(List<SanitationCheckHostoryBean.Newimageurl> datas) {
			super(datas);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHh vh = null;
			if (convertView == null) {
				vh = new ViewHh();
				convertView = View.inflate(context, R.layout.sanitstion_check_history_image_listview, null);
				vh.imagee = (ImageView) convertView.findViewById(R.id.grid_list);
				convertView.setTag(vh);
			} else {
				vh = (ViewHh)convertView.getTag();
			}
			// Options are rebuilt for each cell: a loading drawable while fetching, an error
			// drawable for an empty URL, memory caching, RGB_565 to halve bitmap memory compared
			// with ARGB_8888, and corners rounded with a radius of 10.
			DisplayImageOptions	options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.i_loading)
					.showImageForEmptyUri(R.drawable.i_error)
					.cacheInMemory(true)
					.bitmapConfig(Bitmap.Config.RGB_565)
					.displayer(new RoundedBitmapDisplayer(10))
					.build();
			SanitationCheckHostoryBean.Newimageurl newimageurl = datas.get(position);
			String ingUrl = newimageurl.imgUrl;
			Log.i("ingUrl----------", ingUrl);
			ImageLoader.getInstance().displayImage(ingUrl, vh.imagee, options);
			return convertView;
		}
		
	}
	/**
	 * Fills an image grid with exactly one cell that has no image loaded, used when a record has
	 * no photos.
	 */
	class MyImagAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			// Fixed at one so the grid still shows a cell for records without images.
			return 1;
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
			if (convertView == null) {
				ViewHh vh = new ViewHh();
				convertView = View.inflate(context, R.layout.sanitstion_check_history_image_listview, null);
				vh.imagee = (ImageView) convertView.findViewById(R.id.grid_list);
				convertView.setTag(vh);
			} else {
				// The tag is read back here, but nothing is bound, since the cell never shows
				// content.
				ViewHh tag = (ViewHh)convertView.getTag();
			}
			
			return convertView;
		}
		
	}
	/**
	 * Holds the ImageView of one grid cell so recycled cells skip findViewById.
	 */
	class ViewHh {
		ImageView imagee;
	}
	class ViewcheckHolder{
		TextView text1,text2,text3,text4,text5;
		MyGridView myGridview;
	}
	/**
	 * Lists the beds in bedinfolist by name; its size and contents come from the last selectBed
	 * response.
	 */
	class BedAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return bedinfolist.size();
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
			ViewHolder vh = null;
			if (convertView == null) {
				convertView = View.inflate(context, R.layout.item_bed_info, null);
				vh = new ViewHolder();
				vh.bt_bedinfo = (TextView) convertView.findViewById(R.id.bt_bedinfo);
				convertView.setTag(vh);
			} else {
				vh = (ViewHolder) convertView.getTag();
			}
			// Reads bedinfolist live, so it must not be replaced between getCount and getView
			// calls of the same layout pass.
			BedInfoBean bedInfoBean = bedinfolist.get(position);
			
			vh.bt_bedinfo.setText(bedInfoBean.name);
		return convertView;
		}
        class ViewHolder{
        	public TextView bt_bedinfo;
        }
	}
}
