/*
 * Shows a dormitory's sanitation-check history. The user picks a check batch, then narrows the
 * place through area, building, floor and room pickers, and a query posts the chosen ids and lists
 * the returned records. Batches and areas load once when the view is built. Each later picker
 * fetches its options using the id picked one step above, then opens a list dialog whose item
 * click stores the chosen id in a field. All pickers share the dialog2 field, and each result row
 * nests a rating list and an image grid whose adapters find their record through nowPosition.
 */
package byx.hotelmanager_ss.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import byx.hotelmanager_ss.adapter.DefaultListBaseAdapter;
import byx.hotelmanager_ss.bean.CheckBeackBean;
import byx.hotelmanager_ss.bean.LouCengBean;
import byx.hotelmanager_ss.bean.LouyuBean;
import byx.hotelmanager_ss.bean.QuYuBean;
import byx.hotelmanager_ss.bean.RoomNumberBean;
import byx.hotelmanager_ss.bean.SanitationCheckBean;
import byx.hotelmanager_ss.bean.SanitationCheckHostoryBean;
import byx.hotelmanager_ss.utils.ToastUtils;
import byx.hotelmanager_ss.utils.Urls;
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
 *  宿舍查询（历史记录查询）
 */

public class StudentBedgradingHistoryActivity extends Fragment {

	/**
	 * Host activity, taken in onCreate and used to inflate views and build dialogs and toasts.
	 */
	private Context context;
	private View parentView;
    private ImageView firstpage_menu;


	private List<QuYuBean> quyuBean;
	private List<LouyuBean> louyuBean;
	private List<CheckBeackBean> beackBean;
	private List<LouCengBean> loucengBean;
	private List<RoomNumberBean> roomNumberBean;
	private List<SanitationCheckBean> checkBean;

	private TextView sanitation_quyu_tv,election_flower_room,look_more,more;//批次
	private TextView sanitation_louyu_tv;//楼宇
	private TextView sanitation_louceng_tv;//楼层
	private TextView sanitation_check_tv;//房间号
	private TextView check_batch_tv;//检查批次
	private TextView check_time_tv;
	private TextView text1,text2,text3,text4,text5;

	private TextView election_ids_query;//批次选择查询


	private RelativeLayout check_batch_ll,check_time_ll;
	/**
	 * Display names for the pickers. Each is filled in the same order as its bean list, so a
	 * dialog position indexes both the name and the bean.
	 */
	private List<String> quyuList=new ArrayList<String>();
	private List<String> louyuList=new ArrayList<String>();//楼宇
	private List<String> louCengList=new ArrayList<String>();//楼层
	private List<String> checkBeachList=new ArrayList<String>();//批次
	private List<String> roomList=new ArrayList<String>();//房间
	private LinearLayout sanitation_quyu_ll,sanitation_louyu_ll,sanitation_louceng_ll,sanitation_check_ll;

	private RequestQueue queue;
	/**
	 * Ids chosen in the pickers and sent with the history query. Each stays null until its picker
	 * is used. loucengId holds the floor's name, because floors are keyed by name.
	 */
	private String quyuId,louyuId,loucengId,qyName,lyName,lcName,checkItemuRL,roomNumberId;
	private String fjName,checkBeachId;
	private String bedId;
	private String boliId;
	private int bed_number,glass_number;
	/**
	 * falg1 is set when the area row is tapped, and select1 wires the building row only while it
	 * is true.
	 */
	private boolean falg1=false,falg2=false;
	private PopupWindow pop;
	private String beachid;

	private String time,reason;
	private int posit;
	private MyListView elsetion_list;
	private ListView  elsetion_list2;
	private String follerId;
	private MyGridView hotle_stay_dormitory;

	private int floor_number;
	public static Bitmap bimap;
	/**
	 * Records from the last history query. MyCheckAdapter and MyGridAdapter both index into it by
	 * row position.
	 */
	private List<SanitationCheckHostoryBean> checkhistoryBean;
	private int countNumber;
	/**
	 * The picker dialog built most recently. Every item click dismisses this field, so it closes
	 * whichever picker was opened last.
	 */
	private AlertDialog dialog2;
	/**
	 * Row index last bound by MyCheckAdapter, read by the MyGridAdapter constructor.
	 */
	private int nowPosition;

	private static final int msgKey1 = 1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// onCreate runs before onCreateView, so context is set by the time views and dialogs are
		// built.
		this.context=getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		parentView=View.inflate(context, R.layout.stu_check_history_activity, null); 
		// The queue must exist before getBeachWorking and initData, because both add requests to
		// it at once.
		queue= NoHttp.newRequestQueue();//创建请求队列
		initView();
		// Batches and areas are requested together. A picker opened before its reply arrives shows
		// an empty list.
		getBeachWorking();
		initData();
		// Listeners come last because they attach to views found in initView.
		initListener();
		return parentView;
	}
	private void initView() {
		election_flower_room= (TextView) parentView.findViewById(R.id.election_flower_room);
		election_ids_query= (TextView) parentView.findViewById(R.id.election_ids_query);
		elsetion_list2= (ListView) parentView.findViewById(R.id.elsetion_list);

		sanitation_quyu_ll= (LinearLayout) parentView.findViewById(R.id.sanitation_quyu_ll);
		sanitation_louyu_ll= (LinearLayout) parentView.findViewById(R.id.sanitation_louyu_ll);
		sanitation_louceng_ll= (LinearLayout) parentView.findViewById(R.id.sanitation_louceng_ll);
		sanitation_check_ll= (LinearLayout) parentView.findViewById(R.id.sanitation_check_ll);

		sanitation_quyu_tv= (TextView) parentView.findViewById(R.id.sanitation_quyu_tv);
		sanitation_louyu_tv= (TextView) parentView.findViewById(R.id.sanitation_louyu_tv);
		sanitation_louceng_tv= (TextView) parentView.findViewById(R.id.sanitation_louceng_tv);
		sanitation_check_tv= (TextView) parentView.findViewById(R.id.sanitation_check_tv);
	}


	/**
	 * Fetches the check batches, fills beackBean and checkBeachList for beachPOP, and sends no
	 * parameters.
	 */
	private void getBeachWorking() {
		//获取批次list
		String url= Urls.GET_BESCH;
		Request<String> request= NoHttp.createStringRequest(url, RequestMethod.GET);
		queue.add(4, request, new OnResponseListener<String>() {
			@Override
			public void onStart(int i) {
			}
			@Override
			public void onSucceed(int i, Response<String> response) {
				Gson gson=new Gson();
				beackBean=gson.fromJson(response.get(), new TypeToken<List<CheckBeackBean>>() {}.getType());
				// A null reply body makes gson return null, and size() then throws. The batch
				// names replace any earlier ones in checkBeachList.
				checkBeachList.clear();
				for (int j = 0; j < beackBean.size(); j++) {
					checkBeachList.add(beackBean.get(j).name);//把批次的name添加到list里面
				}
			}

			@Override
			public void onFailed(int i, String s, Object o, Exception e, int i1, long l) {
				// On failure only a toast is shown, and checkBeachList keeps whatever it held
				// before.
				ToastUtils.toast(context,"联网失败");
			}
			@Override
			public void onFinish(int i) {
			}
		});
	}



	/**
	 * Only the batch label, the area row and the query button are wired here. The building, floor
	 * and room rows get listeners later through select1, select2 and select3, so tapping them
	 * earlier does nothing.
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
				falg1=true;
				popQY();
				// Runs on every area tap and sets a fresh building-row listener, replacing the
				// previous one.
				select1();
			}
		});
		/**
		 * 查询按钮！
		 */
		election_ids_query.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				beachid = election_flower_room.getText().toString().trim();
				// getNetWorking sends checkBeachId from the batch picker, not the label text read
				// above.
				getNetWorking();

			}
		});

	}

	/**
	 * Batch picker. A tapped position indexes beackBean directly; for example, the third row sets
	 * checkBeachId to beackBean.get(2).id and shows its name on the label.
	 */
	protected void beachPOP() {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		final View alertView=View.inflate(context, R.layout.ban_ji_list, null);
		builder.setView(alertView);
		ListView ban_ji_lis = (ListView) alertView.findViewById(R.id.ban_ji_lis);
		ArrayAdapter adapter=new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1,android.R.id.text1, checkBeachList);
		ban_ji_lis.setAdapter(adapter);
		ban_ji_lis.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				election_flower_room.setText(beackBean.get(position).name);
				checkBeachId=beackBean.get(position).id;
				Log.i("beack", "beackId:"+checkBeachId);
				dialog2.dismiss();
			}
		});
		dialog2 = builder.create();
		dialog2.show();
	}

	/**
	 * 网络查询数据请求
	 */
	protected void getNetWorking() {
		// Posts the five ids picked so far. Results replace checkhistoryBean and get a new adapter
		// on each query.
		String url= Urls.SANITATION_CHECK_CLASS ;
		Request<String> request= NoHttp.createStringRequest(url,RequestMethod.POST);
		request.add("areaId",quyuId);//区域id
		request.add("buildingId",louyuId);//楼宇Id
		request.add("floor",loucengId);//楼层
		request.add("roomId",roomNumberId);//房间iD
		request.add("batchId",checkBeachId);//批次iD

		Log.i("url", "hostoryUrl:"+url);

		queue.add(5, request, new OnResponseListener<String>() {
			// A new progress dialog is created for each request in onStart.
			private ProgressDialog dialog;

			@Override
			public void onStart(int i) {
				dialog = new ProgressDialog(context);
				dialog.setTitle("正在查询");
				dialog.show();
			}

			@Override
			public void onSucceed(int i, Response<String> response) {
				dialog.dismiss();
				Gson gson=new Gson();
				// A new adapter is built per query and reads checkhistoryBean by position, so this
				// assignment must happen before it.
				checkhistoryBean = gson.fromJson(response.get(), new TypeToken<List<SanitationCheckHostoryBean>>() {
				}.getType());
				MyCheckAdapter myCheckAdapter = new MyCheckAdapter(checkhistoryBean);
				elsetion_list2.setAdapter(myCheckAdapter);
			}

			@Override
			public void onFailed(int i, String s, Object o, Exception e, int i1, long l) {
				// A failed query just closes the progress dialog and leaves the previous results
				// on screen.
				dialog.dismiss();
			}

			@Override
			public void onFinish(int i) {
				// onFinish also dismisses, so the dialog closes on every path. Repeating the
				// dismiss after onSucceed or onFailed has no further effect.
				dialog.dismiss();
			}
		});
	}

	@Override
	public void onDestroy() {
		// ImageLoader is a process-wide singleton, so this empties the in-memory image cache for
		// every screen, not just this one.
		ImageLoader.getInstance().clearMemoryCache();
		Log.e("wj", "Clear MemoryCache Sucess!");
		super.onDestroy();
	}



	/**
	 * Area picker. Picking a new area does not reset louyuId, loucengId or roomNumberId, which
	 * keep any values chosen earlier.
	 */
	protected void popQY() {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		final View alertView=View.inflate(context, R.layout.ban_ji_list, null);
		builder.setView(alertView);
		ListView ban_ji_lis = (ListView) alertView.findViewById(R.id.ban_ji_lis);
		ArrayAdapter adapter=new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1,android.R.id.text1, quyuList);
		ban_ji_lis.setAdapter(adapter);
		ban_ji_lis.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				sanitation_quyu_tv.setText(quyuBean.get(position).name);
				quyuId = quyuBean.get(position).id;
				qyName = quyuBean.get(position).name;
				Log.i("mingc", "banjiminng:"+quyuBean.get(position).name);
				Log.i("mingc", "banjiid:"+quyuId);
				dialog2.dismiss();
			}
		});
		dialog2 = builder.create();
		dialog2.show();
	}


	/**
	 * Wires the building row only after the area row has been tapped at least once, even if no
	 * area was then chosen.
	 */
	protected void select1() {
		if(falg1){
			sanitation_louyu_ll.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					falg2=true;
					// Cleared before the fetch so the new reply does not append to the previous
					// area's building names.
					louyuList.clear();
					selectGetWoring1();
					// Wires the floor row at once, before any building has been picked.
					select2();
				}
			});
		}

	}
	/**
	 * 楼宇获取工具类
	 */
	protected void selectGetWoring1() {
		// String concatenation writes a null quyuId as the text "null" in the query string.
		String url=Urls.GET_BUild+"?areaId="+quyuId;
		Log.i("楼宇", "louyuuurl:"+url);
		Request<String> request= NoHttp.createStringRequest(url, RequestMethod.GET);
		queue.add(11, request, new OnResponseListener<String>() {
			@Override
			public void onStart(int i) {
			}
			@Override
			public void onSucceed(int i, Response<String> response) {
				Gson gson=new Gson();
				louyuBean=gson.fromJson(response.get(), new TypeToken<List<LouyuBean>>() {}.getType());
				// Unlike the floor and room fetches, this reply is used without a null check.
				for (int j = 0; j < louyuBean.size(); j++) {
					louyuList.add(louyuBean.get(j).name);//把楼宇的name添加到list里面
				}
				// The building dialog opens from the reply, so it appears only after the buildings
				// arrive, and it opens even when the list is empty.
				popLY();
			}

			@Override
			public void onFailed(int i, String s, Object o, Exception e, int i1, long l) {
				ToastUtils.toast(context,"联网失败");
			}
			@Override
			public void onFinish(int i) {
			}
		});
	}

	/**
	 * Building picker. The position indexes louyuBean, which matches louyuList because both come
	 * from the same reply.
	 */
	protected void popLY() {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		final View alertView=View.inflate(context, R.layout.ban_ji_list, null);
		builder.setView(alertView);
		ListView ban_ji_lis = (ListView) alertView.findViewById(R.id.ban_ji_lis);
		ArrayAdapter adapter=new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1,android.R.id.text1, louyuList);
		ban_ji_lis.setAdapter(adapter);
		ban_ji_lis.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				sanitation_louyu_tv.setText(louyuBean.get(position).name);
				louyuId = louyuBean.get(position).id;
				Log.i("aaa", "beack:"+louyuBean.get(position).name);
				Log.i("aaa", "checkId:"+louyuId);
				lyName = louyuBean.get(position).name;
				dialog2.dismiss();
			}
		});
		dialog2 = builder.create();
		dialog2.show();
	}


	/**
	 * Sets the floor-row listener. Each tap clears the old floor names, fetches new ones and wires
	 * the room row.
	 */
	protected void select2() {
		sanitation_louceng_ll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				louCengList.clear();
				getWorking2();
				select3();
			}
		});
	}


	/**
	 * Sets the room-row listener, which clears the old room names before each fetch.
	 */
	protected void select3() {
		sanitation_check_ll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				roomList.clear();
				getWoring3();
			}
		});
	}
	/**
	 * 房间号
	 */
	protected void getWoring3() {
		// The floor is sent as its name in floorNum, since loucengId holds the floor's name.
		String url=Urls.GET_Room+"?buildingId="+louyuId+"&floorNum="+loucengId;
		Log.i("楼cc", "roomurl:"+url);
		Request<String> request= NoHttp.createStringRequest(url, RequestMethod.GET);
		queue.add(3, request, new OnResponseListener<String>() {
			@Override
			public void onStart(int i) {
			}
			@Override
			public void onSucceed(int i, Response<String> response) {
				Gson gson=new Gson();
				roomNumberBean=gson.fromJson(response.get(), new TypeToken<List<RoomNumberBean>>() {}.getType());
				// The room dialog opens only when at least one room came back. A null or empty
				// reply shows nothing and leaves roomList empty.
				if(roomNumberBean!=null&&roomNumberBean.size()!=0){
					for (int j = 0; j < roomNumberBean.size(); j++) {
						roomList.add(roomNumberBean.get(j).name);//把房间的name添加到list里面
					}
					// Passes the room row's label in, and checkPop3 writes the chosen room name
					// into that TextView.
					checkPop3(sanitation_check_ll, sanitation_check_tv);//统一弹出框
				}
			}
			@Override
			public void onFailed(int i, String s, Object o, Exception e, int i1, long l) {
				ToastUtils.toast(context,"联网失败");
			}
			@Override
			public void onFinish(int i) {
			}
		});
	}

	/**
	 * Room picker. It writes the name into the passed TextView, stores roomNumberId and fjName,
	 * and keeps the tapped index in posit.
	 */
	protected void checkPop3(LinearLayout sanitation_check_ll2,final TextView sanitation_check_tv2) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		final View alertView=View.inflate(context, R.layout.ban_ji_list, null);
		builder.setView(alertView);
		ListView ban_ji_lis = (ListView) alertView.findViewById(R.id.ban_ji_lis);
		ArrayAdapter adapter=new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1,android.R.id.text1, roomList);
		ban_ji_lis.setAdapter(adapter);
		ban_ji_lis.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				posit = position;
				sanitation_check_tv2.setText(roomNumberBean.get(position).name);
				roomNumberId = roomNumberBean.get(position).id;
				Log.i("aaa", "beack:"+roomNumberBean.get(position).name);
				Log.i("aaa","roomNumberId:"+roomNumberId);
				fjName = roomNumberBean.get(position).name;
				Log.i("CheckItemuRL", "CheckItemuRL:"+checkItemuRL);
				dialog2.dismiss();
			}
		});
		dialog2 = builder.create();
		dialog2.show();
	}

	/**
	 * Fetches the check items for the chosen room, then hands them to initAdapter.
	 */
	protected void getWoringCheck() {
		String url=Urls.GET_CHECK_CLASS+"?roomId="+roomNumberId;
		Log.i("url", "classUrl:"+url);
		Request<String> request= NoHttp.createStringRequest(url, RequestMethod.GET);
		queue.add(4, request, new OnResponseListener<String>() {
			@Override
			public void onStart(int i) {
			}
			@Override
			public void onSucceed(int i, Response<String> response) {
				Gson gson=new Gson();
				checkBean=gson.fromJson(response.get(), new TypeToken<List<SanitationCheckBean>>() {}.getType());
				initAdapter();
			}

			@Override
			public void onFailed(int i, String s, Object o, Exception e, int i1, long l) {
				ToastUtils.toast(context,"联网失败");
			}
			@Override
			public void onFinish(int i) {
			}
		});
	}

	/**
	 * 楼层获取工具类
	 */
	protected void getWorking2() {
		// Fetches the floors of louyuId. Each floor bean's name doubles as its key in the later
		// queries.
		String url=Urls.GET_Ceng+"?buildingId="+louyuId;
		Log.i("楼cc", "louccurl:"+url);
		Request<String> request= NoHttp.createStringRequest(url, RequestMethod.GET);
		queue.add(2, request, new OnResponseListener<String>() {
			@Override
			public void onStart(int i) {
			}
			@Override
			public void onSucceed(int i, Response<String> response) {
				Gson gson=new Gson();
				loucengBean=gson.fromJson(response.get(), new TypeToken<List<LouCengBean>>() {}.getType());
				// A null reply returns before any dialog opens, leaving louCengList empty after
				// the earlier clear.
				if (loucengBean == null) {
					return;
				}
				for (int j = 0; j < loucengBean.size(); j++) {
					louCengList.add(loucengBean.get(j).name);//把楼层的name添加到list里面
				}
				popLC();
			}

			@Override
			public void onFailed(int i, String s, Object o, Exception e, int i1, long l) {
				ToastUtils.toast(context,"联网失败");
			}
			@Override
			public void onFinish(int i) {
			}
		});
	}

	protected void popLC() {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		final View alertView=View.inflate(context, R.layout.ban_ji_list, null);
		builder.setView(alertView);
		ListView ban_ji_lis = (ListView) alertView.findViewById(R.id.ban_ji_lis);
		ArrayAdapter adapter=new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1,android.R.id.text1, louCengList);
		ban_ji_lis.setAdapter(adapter);
		ban_ji_lis.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The label gets the 层 suffix while loucengId keeps the bare name. For example,
				// name "3" shows "3层" and stores "3".
				sanitation_louceng_tv.setText(loucengBean.get(position).name+"层");
				loucengId = loucengBean.get(position).name;
				Log.i("aaa", "beack:"+loucengBean.get(position).name);
				Log.i("aaa", "loucengId:"+loucengId);
				lcName = loucengBean.get(position).name;
				dialog2.dismiss();
			}
		});
		dialog2 = builder.create();
		dialog2.show();
	}



	/**
	 * Fetches the area list once, at view creation, for popQY.
	 */
	private void initData() {
		//获取区域list
			String url= Urls.GET_APartment;
			Request<String> request= NoHttp.createStringRequest(url, RequestMethod.GET);
			queue.add(0, request, new OnResponseListener<String>() {
			@Override
			public void onStart(int i) {
			}

			@Override
			public void onSucceed(int i, Response<String> response) {
				Gson gson=new Gson();
				quyuBean=gson.fromJson(response.get(), new TypeToken<List<QuYuBean>>() {}.getType());
				// Cleared first so a repeated reply replaces the names rather than appending to
				// them.
				quyuList.clear();
				for (int j = 0; j < quyuBean.size(); j++) {
					quyuList.add(quyuBean.get(j).name);//把区域的name添加到list里面
				}
			}

			@Override
			public void onFailed(int i, String s, Object o, Exception e, int i1, long l) {
				ToastUtils.toast(context,"联网失败");
			}
			@Override
			public void onFinish(int i) {
			}
		});
	}

	/**
	 * 适配
	 */
	private void initAdapter() {
		// The list adapter is set only when at least one check item came back; an empty reply
		// leaves the list unchanged.
		if(!checkBean.isEmpty()){
			MyAdapter adapter = new MyAdapter(checkBean);
			elsetion_list.setAdapter(adapter);
		}
	}
	/**
	 * Binds one check item per row, showing its name and a star rating scaled from its points.
	 */
	class  MyAdapter extends DefaultListBaseAdapter{

		private final List items;

		public MyAdapter(List datas) {
			super(datas);
			// Keeps the list passed in so getView can read the item for each row.
			items = datas;
		}

		@Override
		public View getView(int i, View convertView, ViewGroup viewGroup) {
			ViewH vh;
			// A recycled row reuses the holder stored in its tag, so findViewById runs only when a
			// row is first inflated.
			if(convertView==null){
				convertView=View.inflate(context, R.layout.sanitation_check_hostory_jilu_listview, null);
				vh=new ViewH();
				vh.text1=(TextView) convertView.findViewById(R.id.text1);
				vh.rating= (RatingBar) convertView.findViewById(R.id.floor_rating_bar);

				convertView.setTag(vh);
			}else{
				vh =(ViewH) convertView.getTag();
			}

			// Child rows read their item from the list this adapter was built with.
			final SanitationCheckHostoryBean.Itempoint item=(SanitationCheckHostoryBean.Itempoint) items.get(i);
			// Integer division gives points per star, and the rating is points divided by that.
			// For example, total "100" gives 20, and point "85" gives 85/20 = 4.25 stars. parseInt
			// throws if total is not a whole-number string.
			int scroe = Integer.parseInt(item.total)/5;
			vh.text1.setText(item.name);
			vh.rating.setRating(Float.parseFloat(item.point)/scroe);


			return convertView;
		}



		/**
		 * Batch picker that writes the chosen batch name into check_batch_tv and the id into
		 * checkBeachId, indexing beackBean by position like beachPOP.
		 */
		private void popCheck() {
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			final View alertView=View.inflate(context, R.layout.ban_ji_list, null);
			builder.setView(alertView);
			ListView ban_ji_lis = (ListView) alertView.findViewById(R.id.ban_ji_lis);
			ArrayAdapter adapter=new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1,android.R.id.text1, checkBeachList);
			ban_ji_lis.setAdapter(adapter);
			ban_ji_lis.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					check_batch_tv.setText(beackBean.get(position).name);
					checkBeachId=beackBean.get(position).id;
					Log.i("beack", "beackId:"+checkBeachId);
					dialog2.dismiss();
				}
			});
			dialog2 = builder.create();
			dialog2.show();
		}


		/**
		 * Holds the name label and rating bar of a check-item row.
		 */
		class ViewH{
			TextView text1;RatingBar rating;
		}
	}

	/**
	 * One row per history record, showing room, batch code, date, grade and remarks, with the
	 * record's check items and photos nested inside.
	 */
	class  MyCheckAdapter extends DefaultListBaseAdapter{

		public MyCheckAdapter(List datas) {
			super(datas);
		}

		@Override
		public View getView(int i, View convertView, ViewGroup viewGroup) {
			ViewcheckHolder vch;
			if(convertView==null){
				convertView=View.inflate(context, R.layout.sanitation_check_hostory_listview, null);
				vch=new ViewcheckHolder();
				vch.text1=(TextView) convertView.findViewById(R.id.text1);
				vch.text2=(TextView) convertView.findViewById(R.id.text2);
				vch.text3=(TextView) convertView.findViewById(R.id.text3);
				vch.text4=(TextView) convertView.findViewById(R.id.text4);
				vch.text5=(TextView) convertView.findViewById(R.id.text5);
				vch.myGridview= (MyGridView) convertView.findViewById(R.id.hotle_stay_dormitory);
				vch.myListview= (MyListView) convertView.findViewById(R.id.elsetion_list);

				convertView.setTag(vch);
			}else{
				vch =(ViewcheckHolder) convertView.getTag();
			}

			final SanitationCheckHostoryBean bean=checkhistoryBean.get(i);
			// Records the row being bound so MyGridAdapter can find this record's
			// nested lists. The inner adapters created just below depend on this value.
			nowPosition = i;
			vch.text1.setText(bean.roomInfor);
			vch.text2.setText(bean.batchCode);
			vch.text3.setText(bean.createDate);
			vch.text4.setText(bean.grade+"");
			vch.text5.setText(bean.remarks);

			// A fresh nested adapter is built on every bind, including for recycled rows.
			MyAdapter adapter = new MyAdapter(bean.itemPoint);
			vch.myListview.setAdapter(adapter);


			//把图片的url适配到网格里面
			MyGridAdapter myGridAdapter = new MyGridAdapter(bean.newImageUrl);
			vch.myGridview.setAdapter(myGridAdapter);

			return convertView;
		}
	}

	/**
	 * Shows one record's photos in a grid and loads each image URL through ImageLoader.
	 */
	class MyGridAdapter extends DefaultListBaseAdapter{

		private final SanitationCheckHostoryBean record;

		public MyGridAdapter(List datas) {
			super(datas);
			// The record is fixed here from nowPosition. Built outside MyCheckAdapter.getView, it
			// would bind to whichever record was bound last.
			record = checkhistoryBean.get(nowPosition);
		}

		@Override
		public View getView(int i, View convertView, ViewGroup viewGroup) {
			ViewHh vh;
			if(convertView==null){
				vh =new ViewHh();
				convertView=View.inflate(context, R.layout.sanitstion_check_history_image_listview, null);
				vh.imagee= (ImageView) convertView.findViewById(R.id.grid_list);
				convertView.setTag(vh);
			}else{
				vh=(ViewHh) convertView.getTag();
			}

			// Rounded corners of radius 10 and RGB_565, which uses 2 bytes per pixel instead of 4
			// for ARGB_8888. Images are kept in the memory cache that onDestroy clears.
			DisplayImageOptions options = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.i_loading) // 设置图片下载期间显示的图片
					.showImageForEmptyUri(R.drawable.i_error) // 设置图片Uri为空或是错误的时候显示的图片
					.cacheInMemory(true).bitmapConfig(Bitmap.Config.RGB_565).displayer(new RoundedBitmapDisplayer(10)).build();
			// The image URL comes from the record captured when this adapter was built, so index i
			// is within that record's newImageUrl.
			String ingUrl = record.newImageUrl.get(i).imgUrl;
			ImageLoader.getInstance().displayImage(ingUrl, vh.imagee, options);

			return convertView;
		}


	}

	/**
	 * Holds the image view of a grid cell.
	 */
	class ViewHh{
		ImageView imagee;
	}


	/**
	 * Holds the five labels and the nested grid and list of a history row.
	 */
	class ViewcheckHolder{
		TextView text1,text2,text3,text4,text5;
		MyGridView myGridview;
		MyListView myListview;
	}

}
