/*
 * Guides the user through a chain of choices (area, building, floor, room), each list fetched from
 * the server, then loads the students of the chosen room and lists them; tapping a student opens
 * BreakCheckActivity with that student's s_id. The area list is requested when the view is
 * created, and each row's click handler arms the next row, so the rows can only be used in order.
 * The chosen ids live in fields shared by all requests, so each later request sends whatever the
 * earlier dialogs stored. Every request goes through one NoHttp queue owned by the view, and every
 * picker dialog is kept in dialog2 so its item listener can dismiss it.
 */
package byx.hotelmanager_ss.fragment;

import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import byx.hotelmanager_ss.bean.BreakCheckStuList;
import byx.hotelmanager_ss.bean.CheckBeackBean;
import byx.hotelmanager_ss.bean.LouCengBean;
import byx.hotelmanager_ss.bean.LouyuBean;
import byx.hotelmanager_ss.bean.QuYuBean;
import byx.hotelmanager_ss.bean.RoomNumberBean;
import byx.hotelmanager_ss.utils.ToastUtils;
import byx.hotelmanager_ss.utils.Urls;
import byx.hotelmanager_ss.view.LoadDialog;

import com.bumptech.glide.Glide;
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

public class BreakCheckFirstActivity extends Fragment {

	private View parentView;
	private Context context;
	/**
	 * Holds whichever picker dialog was opened last; each pop method overwrites it, and its item
	 * listener dismisses it after a choice.
	 */
	private AlertDialog dialog2;
	private LinearLayout sanitation_quyu_ll;
	private LinearLayout sanitation_louyu_ll;
	private LinearLayout sanitation_louceng_ll;
	private LinearLayout sanitation_check_ll;
	private TextView sanitation_quyu_tv;
	private TextView sanitation_louyu_tv;
	private TextView sanitation_louceng_tv;
	private TextView sanitation_check_tv;
	private ListView elsetion_list;// 查寝的列表

	/**
	 * Set to true by the area row's click just before select1 checks it, so the building row is
	 * only armed after the area row has been tapped once.
	 */
	private boolean falg1 = false;
	private boolean falg2 = false;

	/**
	 * Each bean list is the parsed server reply, and the String list below it holds the names in
	 * the same order, so a dialog position indexes both.
	 */
	private List<QuYuBean> quyuBean;// 区域寝室
	private List<LouyuBean> louyuBean;// 楼区域
	private List<LouCengBean> loucengBean; // 楼层
	private List<CheckBeackBean> beackBean; // 批次号
	private List<RoomNumberBean> roomNumberBean; // 房间号

	private List<BreakCheckStuList> BreakCheckStuLists; // 查寝的列表

	private List<String> quyuList = new ArrayList<String>();
	private List<String> louyuList = new ArrayList<String>();
	private List<String> louCengList = new ArrayList<String>();
	private List<String> checkBeachList = new ArrayList<String>();
	private List<String> roomList = new ArrayList<String>();
	/**
	 * Each id stays null until its dialog item is clicked, and string concatenation turns a null
	 * id into the text "null" in the GET URLs.
	 */
	private String quyuId; // 区域id
	private String louyuId; // 楼宇id
	private String loucengId; // 楼层id
	private String checkBeachId; // 批次id
	private String roomNumberId; // 房间号id

	private RequestQueue queue;
	private int posit; // 当前项的索引

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The view is inflated with no parent; it is attached when returned from this method.
		parentView = inflater.inflate(R.layout.activity_first_check, null);
		// The queue must exist before initData, which enqueues the area request right away.
		queue = NoHttp.newRequestQueue();

		// initView must run first, because initData's callbacks and initListener use the views it
		// finds.
		initView();
		initData();
		initListener();
		return parentView;
	}

	@Override
	public void onDestroyView() {
		// The queue belongs to this view; onCreateView makes a new one.
		if (queue != null) {
			// Closes a loading dialog that getStuLists may still be showing, then cancels and
			// stops the queue so no pending request is left on the discarded queue.
			LoadDialog.dismiss(context);
			queue.cancelAll();
			queue.stop();
			queue = null;
		}
		super.onDestroyView();
	}

	// 初始化控件
	private void initView() {
		elsetion_list = (ListView) parentView.findViewById(R.id.elsetion_list);
		sanitation_quyu_ll = (LinearLayout) parentView
				.findViewById(R.id.sanitation_quyu_ll); // 区域选择
		sanitation_quyu_tv = (TextView) parentView
				.findViewById(R.id.sanitation_quyu_tv);// 区域文字

		sanitation_louyu_ll = (LinearLayout) parentView
				.findViewById(R.id.sanitation_louyu_ll);// 楼宇选择
		sanitation_louyu_tv = (TextView) parentView
				.findViewById(R.id.sanitation_louyu_tv);// 楼宇文字

		sanitation_louceng_ll = (LinearLayout) parentView
				.findViewById(R.id.sanitation_louceng_ll);// 楼层选择
		sanitation_louceng_tv = (TextView) parentView
				.findViewById(R.id.sanitation_louceng_tv);// 楼层文字

		sanitation_check_ll = (LinearLayout) parentView
				.findViewById(R.id.sanitation_check_ll);// 房间号选择
		sanitation_check_tv = (TextView) parentView
				.findViewById(R.id.sanitation_check_tv);// 房间号文字

	}

	// 加载数据
	private void initData() {
		// 区域的数据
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
				// Cleared on every reply so a repeated area request replaces the names rather than
				// appending them.
				quyuList.clear();
				quyuBean = gson.fromJson(response.get(),
						new TypeToken<List<QuYuBean>>() {
						}.getType());
				// quyuList is filled in the same order as quyuBean, so position n in the area
				// dialog maps to quyuBean.get(n).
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

	// 为控件添加点击事件
	private void initListener() {
		sanitation_quyu_ll.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The flag is set before select1 runs because select1 only installs the building
				// row's listener when the flag is true.
				falg1 = true;
				popQY();
				select1();
			}
		});

		// 列表的点击事件
		elsetion_list.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// BreakCheckStuLists is the list that the current Myadapter shows, so the clicked
				// position picks the same student whose row was tapped.
				String s_id = BreakCheckStuLists.get(position).s_id;
				Intent intent = new Intent();
				intent.setClass(context, BreakCheckActivity.class);
				intent.putExtra("s_id", s_id);
				startActivity(intent);
			}
		});
	}

	/**
	 * 弹出区域选择的对话框
	 */
	private void popQY() {
		Builder builder = new AlertDialog.Builder(context);
		View alertView = View.inflate(context, R.layout.ban_ji_list, null);
		builder.setView(alertView);
		ListView ban_ji_lis = (ListView) alertView
				.findViewById(R.id.ban_ji_lis);

		// Shows quyuList as it is now; if the area reply has not arrived yet, the dialog opens
		// empty.
		ArrayAdapter adapter = new ArrayAdapter<String>(context,
				android.R.layout.simple_list_item_1, android.R.id.text1,
				quyuList);
		ban_ji_lis.setAdapter(adapter);

		ban_ji_lis.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// 跟新界面
				sanitation_quyu_tv.setText(quyuBean.get(position).name);
				// The stored area id is later sent as areaId, both to the building request and to
				// the student list request.
				quyuId = quyuBean.get(position).id; // 将区域id存储起来

				Log.i("mingc", "banjiminng:" + quyuBean.get(position).name);
				Log.i("mingc", "banjiid:" + quyuId);
				// 消失
				dialog2.dismiss();
			}
		});
		dialog2 = builder.create();
		dialog2.show();
	}

	/**
	 * 选择区域后才能选择楼宇的选择
	 */
	protected void select1() {
		if (falg1) {
			// Setting a listener replaces any earlier one, so calling select1 on every area click
			// does not stack handlers.
			sanitation_louyu_ll.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// 请求楼宇的数据
					falg2 = true;
					// The building names are cleared before the request because selectGetWoring1
					// appends to louyuList without clearing it.
					louyuList.clear();
					selectGetWoring1();
					select2();
				}
			});
		}
	}

	/**
	 * 选择楼层用异步进行请求
	 */
	protected void select2() {

		// Installed on each building click; the floor row does nothing until the building row has
		// been tapped once.
		sanitation_louceng_ll.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// 创建item项，为楼层填充数据
				louCengList.clear();
				// The floor request reads louyuId, so a floor choice only fits the building chosen
				// in the dialog that was last confirmed.
				getWorking2();
				select3();
			}
		});
	}

	// 选择完楼层则用选择房间号
	protected void select3() {
		sanitation_check_ll.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				getWoring3();
			}
		});
	}

	protected void getWoring3() {
		// Cleared before each request because the reply handler appends room names.
		roomList.clear();
		String url = Urls.GET_Room_WEI;
		Log.i("房间号------", "roomurl:" + url);
		Request<String> request = NoHttp.createStringRequest(url,
				RequestMethod.POST);
		// The building, the floor name stored in loucengId and the batch id field are sent as form
		// parameters of the POST.
		request.add("buildingId", louyuId);
		request.add("floorNum", loucengId);
		request.add("batchId", checkBeachId);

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

				// A null or empty reply opens no dialog, so the room row appears to do nothing
				// when a floor has no rooms.
				if (roomNumberBean == null || roomNumberBean.size() == 0) {
				} else {
					// 创建item项，为房间号填充数据
					for (int i = 0; i < roomNumberBean.size(); i++) {
						roomList.add(roomNumberBean.get(i).name);
					}
					// The dialog is opened only after roomNumberBean is set, because MyboxAdapter
					// reads that list for its count and rows.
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
	 * 选择房间号,并对房间号定义一个界面
	 */
	protected void checkPop3(LinearLayout break_ll2, TextView break_tv2) {
		Builder builder = new AlertDialog.Builder(context);
		View alertView = View.inflate(context, R.layout.ban_ji_list, null);
		builder.setView(alertView);
		// The parameter is copied into a final local so the anonymous listener below can use it.
		final TextView break_tv = break_tv2;
		ListView ban_ji_lis = (ListView) alertView
				.findViewById(R.id.ban_ji_lis);
		// 定义一个适配器，为适配器填充数据
		MyboxAdapter mybox = new MyboxAdapter();
		ban_ji_lis.setAdapter(mybox);

		ban_ji_lis.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				posit = position;
				// 跟新界面
				break_tv.setText(roomNumberBean.get(position).name);
				roomNumberId = roomNumberBean.get(position).id;
				Log.i("选择的房间号为---",
						"beack:" + roomNumberBean.get(position).name);
				Log.i("选择的房间号Id---", "roomNumberId:" + roomNumberId);
				// 消失
				dialog2.dismiss();

				// Choosing a room is what triggers the student list request; the dialog is
				// dismissed first.
				getStuLists();
			}
		});
		dialog2 = builder.create();
		dialog2.show();
	}

	/**
	 * 当确定房间号信息选择成功后，获取学生的信息
	 */
	protected void getStuLists() {
		String url = Urls.GET_STULIST;
		Request<String> request = NoHttp.createStringRequest(url,
				RequestMethod.POST);
		// All four selections are sent; any field never chosen is passed as null.
		request.add("areaId", quyuId);
		request.add("buildingId", louyuId);
		request.add("floorNum", loucengId);
		request.add("roomId", roomNumberId);
		queue.add(111, request, new OnResponseListener<String>() {
			@Override
			public void onStart(int what) {
				// The loading dialog opens when the request starts and is dismissed on success, on
				// failure and again in onFinish, so every path closes it.
				LoadDialog.show(context);
			}

			@Override
			public void onSucceed(int what, Response<String> response) {
				LoadDialog.dismiss(context);
				Log.i("onSucceed列表", response.get());
				Gson gson = new Gson();
				// The parsed list is assigned before the adapter is built, because Myadapter reads
				// BreakCheckStuLists for its count and rows.
				BreakCheckStuLists = gson.fromJson(response.get(),
						new TypeToken<List<BreakCheckStuList>>() {
						}.getType());

				// A new adapter is set on each reply instead of notifying the old one, so the list
				// always shows the latest reply.
				Myadapter myadapter = new Myadapter();
				elsetion_list.setAdapter(myadapter);

			}

			@Override
			public void onFailed(int what, String url, Object tag,
					Exception exception, int responseCode, long networkMillis) {
				LoadDialog.dismiss(context);
				ToastUtils.toast(context, "联网失败");
			}

			@Override
			public void onFinish(int what) {
				LoadDialog.dismiss(context);
			}
		});
	}

	/**
	 * 选择层，查请求
	 */
	protected void getWorking2() {
		// 请求楼层的数据
		String url = Urls.GET_Ceng + "?buildingId=" + louyuId;
		Log.i("楼cc", "louccurl:" + url);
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
				// 创建item项，为楼层填充数据
				if (loucengBean == null) {
					return;
				}
				for (int i = 0; i < loucengBean.size(); i++) {
					louCengList.add(loucengBean.get(i).name);
				}
				// The dialog is opened from the reply handler so it shows the floors just loaded,
				// not an older list.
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

	private void popLC() {
		Builder builder = new AlertDialog.Builder(context);
		View alertView = View.inflate(context, R.layout.ban_ji_list, null);
		builder.setView(alertView);

		ListView ban_ji_lis = (ListView) alertView
				.findViewById(R.id.ban_ji_lis);
		ArrayAdapter adapter = new ArrayAdapter<String>(context,
				android.R.layout.simple_list_item_1, android.R.id.text1,
				louCengList);
		ban_ji_lis.setAdapter(adapter);

		ban_ji_lis.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// 跟新界面
				sanitation_louceng_tv.setText(loucengBean.get(position)
						.name + "层");
				// The floor's name, not an id field, is stored; for the floor named "3", loucengId
				// becomes "3" and is sent as floorNum.
				loucengId = loucengBean.get(position).name; // 将楼层id存储起来
				Log.i("aaa", "beack:" + loucengBean.get(position).name);
				Log.i("aaa", "loucengId:" + loucengId);
				// 消失
				dialog2.dismiss();
			}
		});
		dialog2 = builder.create();
		dialog2.show();
	}

	/**
	 * 根据区域获取楼宇
	 */
	protected void selectGetWoring1() {
		// The area id is appended as a query parameter; for quyuId "5" the URL ends with
		// "?areaId=5".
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
				// Appends to louyuList, which the building row's click clears before calling this
				// method.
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
	 * 创建弹窗，为弹窗填充楼宇的内容
	 */
	private void popLY() {
		Builder builder = new AlertDialog.Builder(context);
		View alertView = View.inflate(context, R.layout.ban_ji_list, null);
		builder.setView(alertView);

		ListView ban_ji_lis = (ListView) alertView
				.findViewById(R.id.ban_ji_lis);
		ArrayAdapter adapter = new ArrayAdapter<String>(context,
				android.R.layout.simple_list_item_1, android.R.id.text1,
				louyuList);
		ban_ji_lis.setAdapter(adapter);

		ban_ji_lis.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// 跟新界面
				sanitation_louyu_tv.setText(louyuBean.get(position).name);
				// The stored building id is sent as buildingId to the floor, room and student
				// requests.
				louyuId = louyuBean.get(position).id; // 将楼宇id存储起来
				Log.i("aaa", "beack:" + louyuBean.get(position).name);
				Log.i("aaa", "checkId:" + louyuId);
				// 消失
				dialog2.dismiss();
			}
		});
		dialog2 = builder.create();
		dialog2.show();
	}

	/**
	 * 当前控件展现的适配器
	 * 
	 */
	class Myadapter extends BaseAdapter {

		@Override
		public int getCount() {
			return BreakCheckStuLists.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself rather than the student; the item click listener reads
			// the list directly.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// A row is inflated and its views looked up only when there is no recycled view;
			// otherwise the holder stored in the tag is reused.
			if (convertView == null) {
				convertView = View.inflate(context,
						R.layout.list_item_firstcheck, null);
				// 1、先实例一个holder
				holder = new ViewHolder();
				// 2、找到布局中的控件
				holder.check_image = (ImageView) convertView
						.findViewById(R.id.check_image);
				holder.check_name = (TextView) convertView
						.findViewById(R.id.check_name);
				holder.check_adress = (TextView) convertView
						.findViewById(R.id.check_adress);
				holder.check_adress_ad = (TextView) convertView
						.findViewById(R.id.check_adress_ad);
				holder.check_phone = (TextView) convertView
						.findViewById(R.id.check_phone);
				// 3、将holder与View 进行绑定，使用其中一个的setTag();
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			BreakCheckStuList breakCheckStuList = BreakCheckStuLists
					.get(position);
			holder.check_name.setText(breakCheckStuList.s_name);
			holder.check_adress.setText(breakCheckStuList.classinfo);
			holder.check_adress_ad.setText(breakCheckStuList.bedinfo);
			holder.check_phone.setText(breakCheckStuList.mobile);
			// Glide loads the student's image URL into the row's image, fetching it off the main
			// thread.
			Glide.with(context).load(breakCheckStuList.img_url)
					.into(holder.check_image);
			return convertView;
		}

		// 创建一个内部类对象
		class ViewHolder {
			public ImageView check_image;
			public TextView check_name;
			public TextView check_adress;
			public TextView check_adress_ad;
			public TextView check_phone;
		}
	}

	/**
	 * mybox适配器
	 */
	class MyboxAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return roomNumberBean.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			// Every row reports id 0; the room dialog's click listener uses the position, not the
			// id.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// ViewHolder here resolves to the fragment's own holder class below, not the one
			// nested in Myadapter.
			ViewHolder holder;
			if (convertView == null) {
				convertView = View.inflate(context, R.layout.item_bed_box, null);
				// 1、先实例一个holder
				holder = new ViewHolder();
				// 2、找到布局中的控件
				holder.text_name = (TextView) convertView
						.findViewById(R.id.text_name);
				holder.iv_img = (ImageView) convertView
						.findViewById(R.id.iv_img);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			RoomNumberBean numberBean = roomNumberBean.get(position);
			holder.text_name.setText(numberBean.name);
			// The row layout's image is hidden, so each room row shows only its name.
			holder.iv_img.setVisibility(View.GONE);
			return convertView;
		}
	}

	/**
	 * Holds the name and image views of one room row for MyboxAdapter.
	 */
	class ViewHolder {
		public TextView text_name;
		public ImageView iv_img;
	}
}
