/*
 * Shows sanitation-check results. The user narrows a location step by step (area, building, floor,
 * room) and picks a check batch; a query then posts the chosen ids and lists the returned check
 * records with their summed scores, remarks and photos. Each level's choices are fetched with
 * NoHttp and parsed by Gson into a bean list plus a name list in the same order. The names are
 * offered in an AlertDialog list, and picking an entry stores that bean's id for the next request.
 * The handler for each lower row is attached only once the row above has been tapped, and all
 * pickers share the dialog2 field while the nested adapters read the activity's lists directly.
 */
package byx.hotelmanager_ss.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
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

public class HealthPerformanceActivtiy extends Activity {
	private static final int msgKey1 = 1;
	private Context context;
	private LinearLayout title_back;
	private TextView title_text,election_flower_room,election_ids_query;
	private LinearLayout sanitation_quyu_ll,sanitation_louyu_ll,sanitation_louceng_ll,sanitation_check_ll;
	private RelativeLayout check_time_ll,check_batch_ll;
	private TextView sanitation_quyu_tv,sanitation_louyu_tv,sanitation_louceng_tv,sanitation_check_tv,check_time_tv,check_batch_tv;
	/**
	 * Parsed server responses for each selection level. Each is replaced wholesale on every
	 * successful fetch and is indexed by the position tapped in the matching dialog.
	 */
	private List<QuYuBean> quyuBean;
	private List<LouyuBean> louyuBean;
	private List<LouCengBean> loucengBean;
	private List<RoomNumberBean> roomNumberBean;
	private List<SanitationCheckBean> checkBean;
	private List<CheckBeackBean> beackBean;
	private RequestQueue queue;
	/**
	 * Ids chosen in the dialogs. getNetWorking sends them as they stand, so a level the user has
	 * not picked is still null when the query runs.
	 */
	private String quyuId,louyuId,loucengId,roomNumberId,checkBeachId;
	private ImageView firstpage_menu;
	/**
	 * falg1 gates select1, so the building row becomes clickable only after the area row has been
	 * tapped.
	 */
	private boolean falg1=false,falg2=false;
	/**
	 * Each picker overwrites this field just before show(), and its item listener dismisses
	 * whatever dialog2 holds at the moment of the tap.
	 */
	private AlertDialog dialog2;
	private MyListView elsetion_list;
	/**
	 * Display names for the ArrayAdapters. Each must stay in the same order as its bean list,
	 * because a tapped position is looked up in the bean list, not in these strings.
	 */
	private List<String> quyuList=new ArrayList<String>();
	private List<String> louyuList=new ArrayList<String>();
	private List<String> louCengList=new ArrayList<String>();
	private List<String> checkBeachList=new ArrayList<String>();
	private List<String> roomList=new ArrayList<String>();
	private PopupWindow pop;
	/**
	 * nowPosition picks which check record MyAdapter reads item points from. As an int field it
	 * starts at 0.
	 */
	private int nowPosition,glass_number,floor_number,countNumber,bed_number;
	private ListView elsetion_list2;
	private String beachid;
	private String checkItemuRL,time;
	private List<SanitationCheckHostoryBean> checkhistoryBean;
	private View parentView;
	private TextView look_more,more;
	private String reason;
	private String fjName,lyName,lcName,qyName;
	
	private String boliId,follerId;

	private String bedId;
	private List<BedInfoBean> bedinfolist;
	private String bed_id;
	public static Bitmap bimap;
	private MyGridView hotle_stay_dormitory;
	private TextView text1,text2,text3,text4,text5;
	/**
	 * Image list of the record most recently bound by MyCheckAdapter.getView. It is overwritten on
	 * every row bind.
	 */
	private List<SanitationCheckHostoryBean.Newimageurl> newImageUrls;
	/**
	 * Holds the last point value parsed while summing a row's score. It is shared across rows, so
	 * only the local sum in getView carries the row's total.
	 */
	double parseDouble;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_health_performance_activity);
		
		context=HealthPerformanceActivtiy.this;
		// The queue must exist before getBeachWorking and initData, which enqueue on it straight
		// away.
		queue=NoHttp.newRequestQueue();
		
		// initView must run first, because initTitle and initListener dereference the views it
		// looks up.
		initView();
		initTitle();
		// Batch and area lists load asynchronously. Until their responses arrive, the batch and
		// area dialogs open with whatever names have been added so far, possibly none.
		getBeachWorking();
		initData();
		initListener();
	}
	private void initTitle() {
		title_text.setText("卫生成绩");
		title_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	private void initView() {
		title_back=(LinearLayout) findViewById(R.id.title_back);
		title_text=(TextView) findViewById(R.id.title_text);
		
		 election_flower_room=(TextView) findViewById(R.id.election_flower_room);
		 election_ids_query=(TextView) findViewById(R.id.election_ids_query);
		
		// The result ListView is kept in elsetion_list2, and getNetWorking binds MyCheckAdapter to
		// it.
		elsetion_list2 = (ListView) findViewById(R.id.elsetion_list);
		
		sanitation_quyu_ll=(LinearLayout) findViewById(R.id.sanitation_quyu_ll);
		sanitation_louyu_ll=(LinearLayout) findViewById(R.id.sanitation_louyu_ll);
		sanitation_louceng_ll=(LinearLayout) findViewById(R.id.sanitation_louceng_ll);
		sanitation_check_ll=(LinearLayout) findViewById(R.id.sanitation_check_ll);

		sanitation_quyu_tv=(TextView) findViewById(R.id.sanitation_quyu_tv);
		sanitation_louyu_tv=(TextView) findViewById(R.id.sanitation_louyu_tv);
		sanitation_louceng_tv=(TextView) findViewById(R.id.sanitation_louceng_tv);
		sanitation_check_tv=(TextView) findViewById(R.id.sanitation_check_tv);
	}
	//查询批次
	private void getBeachWorking() {
		// Cleared before the request so that the response's names are the only entries, matching
		// beackBean index for index.
		checkBeachList.clear();
		String url=Urls.GET_BESCH;
		Request<String> request = NoHttp.createStringRequest(url, RequestMethod.GET);
		// what=4 only tags the request. Each call passes its own listener, so responses are routed
		// by listener, not by this value.
		queue.add(4, request, new OnResponseListener<String>() {
			@Override
			public void onStart(int what) {
				
			}
			@Override
			public void onSucceed(int what, Response<String> response) {
				 Gson gson=new Gson();
				 beackBean = gson.fromJson(response.get(), new TypeToken<List<CheckBeackBean>>(){}.getType());
				 for (int i = 0; i < beackBean.size(); i++) {
					checkBeachList.add(beackBean.get(i).name);
				}
			}
			@Override
			public void onFailed(int what, String url, Object tag,Exception exception, int responseCode, long networkMillis) {
				// On failure checkBeachList stays empty, so the batch picker shows no entries.
				ToastUtils.toast(context, "联网失败");
			}
			@Override
			public void onFinish(int what) {
				
			}
		});
	}
	private void initListener() {
		election_flower_room.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				beachPOP();
			}
		});
		sanitation_quyu_ll.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// falg1 is set before select1 so that select1 attaches the building row's handler.
				// popQY does not block, so the building row becomes tappable even if the area
				// dialog is closed without a choice.
				falg1=true;
				popQY();
				select1();
			}
		});
		election_ids_query.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// beachid takes the batch name on screen, but the request sends checkBeachId,
				// which only the batch picker sets.
				beachid = election_flower_room.getText().toString().trim();
				getNetWorking();
			}
		});
	}
	//选择检查批次
		protected void beachPOP() {
			AlertDialog.Builder builder=new AlertDialog.Builder(context);
			View alertView = View.inflate(context, R.layout.ban_ji_list, null);
			//2.添加布局到AlertDialog
			builder.setView(alertView);
			//3.初始化控件
			ListView ban_ji_lis=(ListView) alertView.findViewById(R.id.ban_ji_lis);
			ArrayAdapter adapter=new ArrayAdapter<>(context,android.R.layout.simple_list_item_1,android.R.id.text1,checkBeachList);
			ban_ji_lis.setAdapter(adapter);
			ban_ji_lis.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					election_flower_room.setText(beackBean.get(position).name);
					checkBeachId=beackBean.get(position).id;
					Log.i("beack", "beackId:"+checkBeachId);
					dialog2.dismiss();
				}
			});
			
			dialog2 = builder.create();
			dialog2.show();
		}
	//查询卫生检查记录
	protected void getNetWorking() {
		String url=Urls.SANITATION_CHECK_CLASS;
		Request<String> request = NoHttp.createStringRequest(url, RequestMethod.POST);
		request.add("areaId", quyuId);
		request.add("buildingId", louyuId);
		request.add("floor", loucengId);
		request.add("roomId", roomNumberId);
		request.add("batchId", checkBeachId);
		Log.i("url", "hostoryUrl:"+url);
		queue.add(5, request, new OnResponseListener<String>() {
			@Override
			public void onStart(int what) {
				// The loading dialog is dismissed in onSucceed or onFailed and again in onFinish,
				// so it closes whichever way the request ends.
				LoadDialog.show(context);
			}
			@Override
			public void onSucceed(int what, Response<String> response) {
				LoadDialog.dismiss(context);
				Gson gson=new Gson();
				// checkhistoryBean is also read by the rows of MyAdapter and MyCheckAdapter, so it
				// must be assigned before the adapter is set.
				checkhistoryBean = gson.fromJson(response.get(), new TypeToken<List<SanitationCheckHostoryBean>>(){}.getType());
				 MyCheckAdapter myCheckAdapter=new MyCheckAdapter(checkhistoryBean);
				 elsetion_list2.setAdapter(myCheckAdapter);
			}
			@Override
			public void onFailed(int what, String url, Object tag,Exception exception, int responseCode, long networkMillis) {
				LoadDialog.dismiss(context);
			}
			@Override
			public void onFinish(int what) {
				LoadDialog.dismiss(context);
			}
		});
	}
	
	@Override
	public void onDestroy() {
		//在finish方法时清空内存缓存
        ImageLoader.getInstance().clearMemoryCache();
        Log.e("wj","Clear MemoryCache Sucess!");
		super.onDestroy();
	}
	
	
	//选择区域的对话框
	protected void popQY() {
		AlertDialog.Builder builder=new AlertDialog.Builder(context);
		View alertView = View.inflate(context, R.layout.ban_ji_list, null);
		//2.添加布局到AlertDialog
		builder.setView(alertView);
		//3.初始化控件
		ListView ban_ji_lis=(ListView) alertView.findViewById(R.id.ban_ji_lis);
		ArrayAdapter adapter=new ArrayAdapter<>(context,android.R.layout.simple_list_item_1,android.R.id.text1,quyuList);
		ban_ji_lis.setAdapter(adapter);
		ban_ji_lis.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				sanitation_quyu_tv.setText(quyuBean.get(position).name);
				quyuId=quyuBean.get(position).id;
				qyName = quyuBean.get(position).name;
				Log.i("mingc", "banjiminng:"+quyuBean.get(position).name);
				Log.i("mingc", "banjiid:"+quyuId);
				dialog2.dismiss();
			}
		});
		
		dialog2 = builder.create();
		dialog2.show();
	}
	//选择区域后点击选择楼宇
	protected void select1() {
		 if(falg1){
			sanitation_louyu_ll.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					falg2=true;
					// Clearing before the fetch stops a second tap from appending a duplicate set
					// of names to the building dialog.
					louyuList.clear();
					selectGetWoring1();
					// The floor row's handler is attached by the building-row tap itself, not
					// after a building is picked.
					select2();
				}
			});
		 }
	}
	//楼宇网络数据
	protected void selectGetWoring1() {
		// If no area has been picked, quyuId is null and string concatenation puts the literal
		// text null into the URL.
		String url = Urls.GET_BUild+"?areaId="+quyuId;
		Log.i("楼宇", "louyuuurl:"+url);
		Request<String> request=NoHttp.createStringRequest(url,RequestMethod.GET);
		queue.add(11, request, new OnResponseListener<String>() {
			@Override
			public void onStart(int what) {
				
			}
			@Override
			public void onSucceed(int what, Response<String> response) {
				Gson gson=new Gson();
				louyuBean = gson.fromJson(response.get(), new TypeToken<List<LouyuBean>>(){}.getType());
				for (int i = 0; i < louyuBean.size(); i++) {
					louyuList.add(louyuBean.get(i).name);
				}
					popLY();
			}
			@Override
			public void onFailed(int what, String url, Object tag,Exception exception, int responseCode, long networkMillis) {
				ToastUtils.toast(context, "联网失败");
			}
			@Override
			public void onFinish(int what) {
				
			}
		});
	}
	//楼宇选择对话框
		protected void popLY() {
			AlertDialog.Builder builder=new AlertDialog.Builder(context);
			View alertView = View.inflate(context, R.layout.ban_ji_list, null);
			//2.添加布局到AlertDialog
			builder.setView(alertView);
			//3.初始化控件
			ListView ban_ji_lis=(ListView) alertView.findViewById(R.id.ban_ji_lis);
			ArrayAdapter adapter=new ArrayAdapter<>(context,android.R.layout.simple_list_item_1,android.R.id.text1,louyuList);
			ban_ji_lis.setAdapter(adapter);
			ban_ji_lis.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					sanitation_louyu_tv.setText(louyuBean.get(position).name);
					louyuId=louyuBean.get(position).id;
					Log.i("aaa", "beack:"+louyuBean.get(position).name);
					Log.i("aaa", "checkId:"+louyuId);
					lyName = louyuBean.get(position).name;
					dialog2.dismiss();
				}
			});
			
			dialog2 = builder.create();
			dialog2.show();
		}
		//选择楼宇后点击选择楼层
		protected void select2() {
			sanitation_louceng_ll.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					louCengList.clear();
					getWorking2();
					select3();
				}
			});
		}
		//选择楼层后点击选择房间
		protected void select3() {
			sanitation_check_ll.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					roomList.clear();
					getWoring3();
				}
			});
		}
		//房间数据
		protected void getWoring3() {
			// Rooms are requested by building id and floorNum. loucengId holds the floor's name,
			// so the name is what gets sent.
			String url = Urls.GET_Room+"?buildingId="+louyuId+"&floorNum="+loucengId;
			Log.i("楼cc", "roomurl:"+url);
			Request<String> request=NoHttp.createStringRequest(url,RequestMethod.GET);
			queue.add(3, request, new OnResponseListener<String>() {
				@Override
				public void onStart(int what) {
					
				}
				@Override
				public void onSucceed(int what, Response<String> response) {
					Gson gson=new Gson();
					roomNumberBean=gson.fromJson(response.get(), new TypeToken<List<RoomNumberBean>>(){}.getType());
					// A null or empty room list returns without opening a dialog, so tapping the
					// room row then shows nothing.
					if (roomNumberBean==null||roomNumberBean.size()==0) {
						return;
					}else {
						for (int i = 0; i < roomNumberBean.size(); i++) {
							roomList.add(roomNumberBean.get(i).name);
						}
						checkPop3(sanitation_check_ll,sanitation_check_tv);
					}
				}
				@Override
				public void onFailed(int what, String url, Object tag,Exception exception, int responseCode, long networkMillis) {
					ToastUtils.toast(context, "联网失败");
				}
				@Override
				public void onFinish(int what) {
				}
			});
		}
		
		/**
		 * Index into roomNumberBean of the room last tapped. It stays 0 until the first tap.
		 */
		private int posit;
		
		//房间响应和床位接口
		protected void selectBed() {
			String url = Urls.GET_BED_INFO;
			Log.i("onSucceed床位信息url", url);
			Request<String> request=NoHttp.createStringRequest(url,RequestMethod.POST);
			// posit is only set when a room is tapped in checkPop3. This runs from that tap, so
			// it uses the room just picked from the current list.
			roomNumberId = roomNumberBean.get(posit).id;
			Log.i("onSucceed床位信息roomNumberId", roomNumberId);
			request.add("roomId", roomNumberId);
			queue.add(222, request, new OnResponseListener<String>() {
				@Override
				public void onStart(int what) {
					
				}
					@Override
					public void onSucceed(int what, Response<String> response) {
					String s = response.get();
					Gson gson = new Gson();
					bedinfolist = gson.fromJson(response.get(),
							new TypeToken<List<BedInfoBean>>() {
							}.getType());

				}

				@Override
				public void onFailed(int what, String url, Object tag,
						Exception exception, int responseCode,
						long networkMillis) {
					
				}

				@Override
				public void onFinish(int what) {
				}
			});
		}
		//房间选择的对话框
		protected void checkPop3(LinearLayout sanitation_check_ll2, TextView sanitation_check_tv2) {
			AlertDialog.Builder builder=new AlertDialog.Builder(context);
			View alertView = View.inflate(context, R.layout.ban_ji_list, null);
			//2.添加布局到AlertDialog
			builder.setView(alertView);
			//3.初始化控件
			ListView ban_ji_lis=(ListView) alertView.findViewById(R.id.ban_ji_lis);
			ArrayAdapter adapter=new ArrayAdapter<>(context,android.R.layout.simple_list_item_1,android.R.id.text1,roomList);
			ban_ji_lis.setAdapter(adapter);
			ban_ji_lis.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						 int position, long id) {
					// posit must be set before selectBed, which reads this field instead of taking
					// the position as a parameter.
					posit=position;
					sanitation_check_tv2.setText(roomNumberBean.get(position).name);
					roomNumberId=roomNumberBean.get(position).id;
					Log.i("aaa", "beack:"+roomNumberBean.get(position).name);
					Log.i("aaa", "roomNumberId:"+roomNumberId);
					fjName = roomNumberBean.get(position).name;
					Log.i("CheckItemuRL", "CheckItemuRL:"+checkItemuRL);
					selectBed();
					dialog2.dismiss();
				}
			});
			dialog2 = builder.create();
			dialog2.show();
		}
	
	/**
	 * Fetches the check items for the chosen room with a GET roomId parameter and hands the parsed
	 * list to initAdapter.
	 */
	protected void getWoringCheck() {
		String url = Urls.GET_CHECK_CLASS+"?roomId="+roomNumberId;
		Log.i("url", "classUrl:"+url);
		Request<String> request=NoHttp.createStringRequest(url,RequestMethod.GET);
		queue.add(4, request, new OnResponseListener<String>() {
			@Override
			public void onStart(int what) {
				
			}
			@Override
			public void onSucceed(int what, Response<String> response) {
				Gson gson=new Gson();
				checkBean = gson.fromJson(response.get(), new TypeToken<List<SanitationCheckBean>>(){}.getType());
					initAdapter();
			}
			@Override
			public void onFailed(int what, String url, Object tag,Exception exception, int responseCode, long networkMillis) {
				ToastUtils.toast(context, "联网失败");
			}
			@Override
			public void onFinish(int what) {
			}
		});
	}
	//楼层网络数据
	protected void getWorking2() {
		String url = Urls.GET_Ceng+"?buildingId="+louyuId;
		Log.i("楼cc", "louccurl:"+url);
		Request<String> request=NoHttp.createStringRequest(url,RequestMethod.GET);
		queue.add(2, request, new OnResponseListener<String>() {
			@Override
			public void onStart(int what) {
				
			}
			@Override
			public void onSucceed(int what, Response<String> response) {
				 Gson gson=new Gson();
				 loucengBean = gson.fromJson(response.get(), new TypeToken<List<LouCengBean>>(){}.getType());
				 if (loucengBean == null) {
					return;
				}
				 for (int i = 0; i < loucengBean.size(); i++) {
					louCengList.add(loucengBean.get(i).name);
				}
					popLC();
			}
			@Override
			public void onFailed(int what, String url, Object tag,Exception exception, int responseCode, long networkMillis) {
				ToastUtils.toast(context, "联网失败");
			}
			@Override
			public void onFinish(int what) {
				
			}
		});
	}
	//楼层选择对话框
		protected void popLC() {
			AlertDialog.Builder builder=new AlertDialog.Builder(context);
			View alertView = View.inflate(context, R.layout.ban_ji_list, null);
			//2.添加布局到AlertDialog
			builder.setView(alertView);
			//3.初始化控件
			ListView ban_ji_lis=(ListView) alertView.findViewById(R.id.ban_ji_lis);
			ArrayAdapter adapter=new ArrayAdapter<>(context,android.R.layout.simple_list_item_1,android.R.id.text1,louCengList);
			ban_ji_lis.setAdapter(adapter);
			ban_ji_lis.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// Shows the floor name with the 层 suffix but stores the bare name as
					// loucengId, which is sent as floor and as floorNum. For example, the name "3"
					// shows "3层" and sends 3.
					sanitation_louceng_tv.setText(loucengBean.get(position).name+"层");
					loucengId=loucengBean.get(position).name;
					Log.i("aaa", "beack:"+loucengBean.get(position).name);
					Log.i("aaa", "loucengId:"+loucengId);
					lcName = loucengBean.get(position).name;
					dialog2.dismiss();
				}
			});
			
			dialog2 = builder.create();
			dialog2.show();
		}
	//区域数据
	private void initData() {
		quyuList.clear();
		String url=Urls.GET_APartment;
		Request<String> request = NoHttp.createStringRequest(url, RequestMethod.GET);
		queue.add(0, request, new OnResponseListener<String>() {
			@Override
			public void onStart(int what) {
				
			}
			@Override
			public void onSucceed(int what, Response<String> response) {
				 Gson gson=new Gson();
				 quyuBean = gson.fromJson(response.get(), new TypeToken<List<QuYuBean>>(){}.getType());
				 for (int i = 0; i < quyuBean.size(); i++) {
					quyuList.add(quyuBean.get(i).name);
				}
			}
			@Override
			public void onFailed(int what, String url, Object tag,Exception exception, int responseCode, long networkMillis) {
				ToastUtils.toast(context, "联网失败");
			}
			@Override
			public void onFinish(int what) {
				
			}
		});
	}
	/**
	 * Binds MyAdapter only when checkBean has entries, so an empty result leaves the previous
	 * adapter in place.
	 */
	private void initAdapter() {
			if(!checkBean.isEmpty()){
		MyAdapter adapter=new MyAdapter(checkBean);
		elsetion_list.setAdapter(adapter);
			}
}
	/**
	 * Row contents come from the checkhistoryBean record at nowPosition, indexed by row position,
	 * not from the list given to the constructor.
	 */
	class MyAdapter extends DefaultListBaseAdapter{

		public MyAdapter(List datas) {
			super(datas);
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewH vh=null;
			if (convertView==null) {
				convertView = View.inflate(context, R.layout.sanitation_check_hostory_jilu_listview, null);
				vh=new ViewH();
				vh.text1 = (TextView) convertView.findViewById(R.id.text1);
				vh.rating = (RatingBar) convertView.findViewById(R.id.floor_rating_bar);
				convertView.setTag(vh);
			}else {
				vh=(ViewH) convertView.getTag();
			}
					final SanitationCheckHostoryBean.Itempoint item = checkhistoryBean.get(nowPosition).itemPoint.get(position);
					// total is split into five bands. For example, total "100" gives scroe 20, and
					// point "85" then rates 85/20 = 4.25 stars. Integer division truncates, so a
					// total below 5 makes scroe 0 and the float division yields Infinity or NaN
					// instead of throwing. A non-integer total such as "10.5" makes parseInt
					// throw.
					int scroe=Integer.parseInt(item.total)/5;
					vh.text1.setText(item.name);
				    vh.rating.setRating((Float.parseFloat(item.point))/scroe);
			return convertView;
		}

		/**
		 * Batch picker like beachPOP, except that it writes the chosen name into check_batch_tv.
		 * It sets the same checkBeachId field.
		 */
		private void popCheck() {
			AlertDialog.Builder builder=new AlertDialog.Builder(context);
			View alertView = View.inflate(context, R.layout.ban_ji_list, null);
			//2.添加布局到AlertDialog
			builder.setView(alertView);
			//3.初始化控件
			ListView ban_ji_lis=(ListView) alertView.findViewById(R.id.ban_ji_lis);
			ArrayAdapter adapter=new ArrayAdapter<>(context,android.R.layout.simple_list_item_1,android.R.id.text1,checkBeachList);
			ban_ji_lis.setAdapter(adapter);
			ban_ji_lis.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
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
		 * Row view cache stored as the convertView tag, so recycled rows skip findViewById.
		 */
		class ViewH{
			TextView text1;
			RatingBar rating;
		}
	}
	//卫生成绩适配器
	class  MyCheckAdapter extends DefaultListBaseAdapter{
		public MyCheckAdapter(List datas) {
			super(datas);
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewcheckHolder vch=null;
			if (convertView==null) {
				convertView= View.inflate(context,R.layout.sanitation_check_hostory_listview,null);
				vch=new ViewcheckHolder();
				vch.text1=(TextView) convertView.findViewById(R.id.text1);
				vch.text2=(TextView) convertView.findViewById(R.id.text2);
				vch.text3=(TextView) convertView.findViewById(R.id.text3);
				vch.text4=(TextView) convertView.findViewById(R.id.text4);
				vch.text5=(TextView) convertView.findViewById(R.id.text5);
				vch.myGridview=(MyGridView) convertView.findViewById(R.id.hotle_stay_dormitory);
				convertView.setTag(vch);
			}else {
				vch=(ViewcheckHolder) convertView.getTag();
			}
			// Rows read checkhistoryBean by position, so it must be the same list this adapter was
			// built with.
			final SanitationCheckHostoryBean bean = checkhistoryBean.get(position);
			// The score is the sum of every item's point parsed as a double. For example, points
			// "8", "9.5" and "10" show "27.5". A non-numeric or null point makes parseDouble
			// throw.
			double result=0;
			List<SanitationCheckHostoryBean.Itempoint> itemPoint=bean.itemPoint;
				for (int i = 0; i < itemPoint.size(); i++) {
					SanitationCheckHostoryBean.Itempoint get = itemPoint.get(i);
					String point=get.point;
					parseDouble = Double.parseDouble(point);
					result+=parseDouble;
					Log.i("总分------", result+"");
				}
			
				vch.text1.setText(bean.roomInfor);
				vch.text2.setText(bean.batchCode);
				vch.text3.setText(bean.createDate);
				vch.text4.setText(""+result);
				// TextUtils.isEmpty covers both null and "", so either one shows 无.
				if (TextUtils.isEmpty(bean.remarks)) {
					vch.text5.setText("无");
				}else {
					vch.text5.setText(bean.remarks);
				}
				newImageUrls=bean.newImageUrl;
				// A record with no photos gets the one-cell MyImagAdapter as a placeholder;
				// otherwise MyGridAdapter shows each photo. A new adapter is set on every bind, so
				// a recycled row does not keep another record's images.
				if (newImageUrls.size()==0) {
					MyImagAdapter myImagAdapter=new MyImagAdapter();
					vch.myGridview.setAdapter(myImagAdapter);
				}else {
					MyGridAdapter myGridAdapter=new MyGridAdapter(newImageUrls);
					vch.myGridview.setAdapter(myGridAdapter);
				}
			
			return convertView;
		}
	}
	//显示布局适配器
	class MyImagAdapter extends BaseAdapter{
		@Override
		public int getCount() {
			return 1;
		}
		@Override
		public Object getItem(int position) {
			return position;
		}@Override
		public long getItemId(int position) {
			return position;
		}
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				ViewHh vh=new ViewHh();
				convertView = View.inflate(context,R.layout.sanitstion_check_history_image_listview, null);
				vh.imagee=(ImageView) convertView.findViewById(R.id.grid_list);
				convertView.setTag(vh);
			}else {
				ViewHh tag=(ViewHh) convertView.getTag();
			}
			return convertView;
		}
	}
	//显示图片适配器
	class  MyGridAdapter extends DefaultListBaseAdapter<SanitationCheckHostoryBean.Newimageurl>{
		 
		public MyGridAdapter(List<SanitationCheckHostoryBean.Newimageurl> datas) {
			super(datas);
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHh vh=null;
			if(convertView==null){
				vh=new ViewHh();
				convertView = View.inflate(context, R.layout.sanitstion_check_history_image_listview, null);
				vh.imagee=(ImageView) convertView.findViewById(R.id.grid_list);
				convertView.setTag(vh);
			}else {
				vh=(ViewHh) convertView.getTag();
			}
			// These options are rebuilt on each bind. They set a loading drawable while fetching,
			// an error drawable for a null or empty URL, memory caching, RGB_565 (two bytes per
			// pixel, half of ARGB_8888) and corners rounded with radius 10.
			DisplayImageOptions options = new DisplayImageOptions.Builder()   
		    .showImageOnLoading(R.drawable.i_loading) 
		    .showImageForEmptyUri(R.drawable.i_error)
		    .cacheInMemory(true)     
		    .bitmapConfig(Bitmap.Config.RGB_565)  
		    .displayer(new RoundedBitmapDisplayer(10))  
		    .build(); 
			// Reads the inherited datas list that was passed to the constructor.
			final SanitationCheckHostoryBean.Newimageurl newimageurl=datas.get(position);
			String ingUrl = newimageurl.imgUrl;
			// Log.i throws on a null message, so the URL is logged as text and a null imgUrl
			// still reaches the loader's empty-URI placeholder.
			Log.i("ingUrl----------", ""+ingUrl);
			// The loader fetches asynchronously and binds the result to the given ImageView, so a
			// recycled cell is pointed at the new URL on each bind.
			ImageLoader.getInstance().displayImage(ingUrl, vh.imagee,options);
		return convertView;
	}
		
	}
	/**
	 * Holder shared by both image-grid adapters. MyGridAdapter reuses it from a recycled view's
	 * tag.
	 */
	class ViewHh{
		ImageView imagee;
		}
	class ViewcheckHolder{ 
		TextView text1,text2,text3,text4,text5;
		MyGridView myGridview;
	}
	
	//床位
		class BedAdapter extends BaseAdapter {

			@Override
			public int getCount() {
				return bedinfolist.size();
			}

			@Override
			public Object getItem(int position) {
				// getItem returns the position, not the bean. Code that needs the bed reads
				// bedinfolist at that index.
				return position;
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				ViewHolder holder;
				if (convertView == null) {
					convertView = View.inflate(context,
							R.layout.item_bed_info, null);
					holder = new ViewHolder();
					holder.bt_bedinfo = (TextView) convertView
							.findViewById(R.id.bt_bedinfo);

					convertView.setTag(holder);
				} else {
					holder = (ViewHolder) convertView.getTag();
				}
				BedInfoBean bedInfoBean = bedinfolist
						.get(position);

				holder.bt_bedinfo.setText(bedInfoBean.name);
				return convertView;
			}

			class ViewHolder {
				public TextView bt_bedinfo;
			}
		}
}
