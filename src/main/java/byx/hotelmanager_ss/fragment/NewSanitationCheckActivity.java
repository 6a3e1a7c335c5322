/*
 * Records a sanitation check for one room. The inspector picks area, building, floor and room
 * through chained server lookups shown in list dialogs, and picking a room loads that room's
 * deduction categories into a grid. Tapping a category starts a sub-activity for result, and
 * onActivityResult stores that category's label ids and deduction total and shows 100 minus all
 * eight totals. Photos from the camera or an album are kept in the shared Bimp.tempSelectBitmap
 * list and shown in a grid. Submitting joins every label id into one quoted, comma-separated
 * string and posts the form, with photo files to one URL or without them to another; on success
 * the form moves on to the next fetched room and resets.
 */
package byx.hotelmanager_ss.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import byx.hotelmanager_ss.activity.SmallKoufenAllActivity;
import byx.hotelmanager_ss.activity.SmallKoufenBedActivity;
import byx.hotelmanager_ss.activity.SmallKoufenDmActivity;
import byx.hotelmanager_ss.activity.SmallKoufenListActivity;
import byx.hotelmanager_ss.activity.SmallKoufenMcActivity;
import byx.hotelmanager_ss.activity.SmallKoufenQbActivity;
import byx.hotelmanager_ss.activity.SmallKoufenYtActivity;
import byx.hotelmanager_ss.activity.SmallKoufenZyActivity;
import byx.hotelmanager_ss.bean.KouFenTagBean;
import byx.hotelmanager_ss.bean.KoufenBean;
import byx.hotelmanager_ss.bean.LouCengBean;
import byx.hotelmanager_ss.bean.LouyuBean;
import byx.hotelmanager_ss.bean.QuYuBean;
import byx.hotelmanager_ss.bean.RoomNumberBean;
import byx.hotelmanager_ss.phone.AlbumActivity;
import byx.hotelmanager_ss.phone.Bimp;
import byx.hotelmanager_ss.phone.FileUtils;
import byx.hotelmanager_ss.phone.GalleryActivity;
import byx.hotelmanager_ss.phone.ImageItem;
import byx.hotelmanager_ss.phone.NoScrollGridView;
import byx.hotelmanager_ss.phone.PublicWay;
import byx.hotelmanager_ss.phone.Res;
import byx.hotelmanager_ss.utils.SpUtils;
import byx.hotelmanager_ss.utils.ToastUtils;
import byx.hotelmanager_ss.utils.ToastUtls;
import byx.hotelmanager_ss.utils.Urls;
import byx.hotelmanager_ss.view.LoadDialog;
import byx.hotelmanager_ss.view.MyGridView;

import com.example.hotelmanager_ss.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yolanda.nohttp.FileBinary;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.OnResponseListener;
import com.yolanda.nohttp.Request;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.RequestQueue;
import com.yolanda.nohttp.Response;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新卫生检查界面
 * 
 *
 */
public class NewSanitationCheckActivity extends Fragment implements OnClickListener {
	/**
	 * Set in onCreate from getActivity(). It is later cast to Activity and used for every dialog,
	 * toast and intent, so it must be set before onCreateView runs.
	 */
	private Context context;
	//照相Bitmap
	private static final int TAKE_PICTURE = 0x000001;
	public static Bitmap bimap;
	private Button common_btn;
	private NoScrollGridView noScrollgridview;
	/**
	 * Adapter of the photo grid. It is created in Init and refreshed by tijiaoHou and onResume
	 * through update().
	 */
	private GridAdapter adapter;
	/**
	 * Bottom popup offering camera, album and cancel. It opens when the extra tile of the photo
	 * grid is tapped.
	 */
	private PopupWindow pop;
	private LinearLayout ll_popup;
	private View parentView;
	private TextView sanitation_quyu_tv,sanitation_louyu_tv,
	sanitation_louceng_tv,sanitation_check_tv,tv_counts;
	private TextView check_time_tv;
	private LinearLayout sanitation_quyu_ll,sanitation_louyu_ll,
	sanitation_louceng_ll,sanitation_check_ll;
	/**
	 * Parsed server lists. A dialog row position indexes straight into them, so they must stay in
	 * the same order as the matching string lists below.
	 */
	private List<QuYuBean> quyuBean;
	private List<LouyuBean> louyuBean;
	private List<LouCengBean> loucengBean;
	private List<RoomNumberBean> roomNumberBean;
	/**
	 * Display names copied from the bean lists in order, so row n of a dialog is element n of its
	 * bean list.
	 */
	private List<String> quyuList = new ArrayList<String>();
	private List<String> louyuList = new ArrayList<String>();
	private List<String> louCengList = new ArrayList<String>();
	private List<String> roomList = new ArrayList<String>();
	/**
	 * One dialog field shared by the area, building, floor and room pickers. Each picker
	 * overwrites it, and each picker's item click dismisses whichever dialog was created last.
	 */
	private AlertDialog dialog2;
	private String userid;
	private String time;
	private String delay_reason;
	/**
	 * Current selections. Picking an area sets the other three back to null. loucengId holds the
	 * floor's name rather than an id field, and that name is what both the room query and the
	 * submission send as the floor.
	 */
	private String quyuId,louyuId,loucengId,roomNumberId,kouname;
	private EditText delay_reason_et;
	private static final int msgKey1 = 1;
	private TimeThread timeThread;
	private RequestQueue queue;
	/**
	 * The field shares its name with the type. In KoufenBean.list the simple name reads this
	 * field, while KoufenBean.class names the type.
	 */
	private KoufenBean  KoufenBean;
	/**
	 * Deduction categories of the current room. The grid's onItemClick maps positions 0 to 7 to
	 * eight fixed sub-activities, so the order the server returns decides which screen each tile
	 * opens.
	 */
	private List<KoufenBean.KouList> KoufenBeanllist;
	private MyGridView elsetion_list;
	/**
	 * Rebuilt on each submit to hold the joined label string.
	 */
	private StringBuffer buffer;
	private String smallid;//扣分小项Id
	private RelativeLayout check_bed_dafen;
	
	/**
	 * Only captures the host activity as context. The view and all data loading happen in
	 * onCreateView.
	 */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getActivity();
	}

	/**
	 * Order matters here. Bimp state is reset before the grid is built, the view is inflated
	 * before initView looks up children, and the request queue exists before initData enqueues the
	 * area request. Init runs last because it finds the photo grid inside parentView and builds
	 * the popup that the grid shows.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Res.init(context);
		bimap = BitmapFactory.decodeResource(
				getResources(),
				R.drawable.photo);
		// The host activity is added to PublicWay.activityList again each time this view is
		// created.
		PublicWay.activityList.add((Activity) context);
		// Setting max and clearing the selected list starts the grid loader from zero photos.
		Bimp.max=0;
		Bimp.tempSelectBitmap.clear();
		parentView = inflater.inflate(R.layout.fragment_new_sanitation, null);
		queue = NoHttp.newRequestQueue();
		initView();
		initData();
		initListener();
		Init();
		return parentView;
	}

	/*初始化扣分项目数据*/
	private void initDeductingProject() {
		//清空已选的扣分小项和各项扣分
		zdlistids.clear();
		bedlistids.clear();
		qblistids.clear();
		dmlistids.clear();
		mclistids.clear();
		zylistids.clear();
		ytlists.clear();
		alllistids.clear();
		// The chained assignment sets all eight category totals to 0 in one statement.
		sum1 = sum2 = sum3 = sum4 = sum5 = sum6 = sum7 = sum8 = 0;
		String url = Urls.GET_ROOM_KOU;
		final Request<String> request = NoHttp.createStringRequest(url,
				RequestMethod.POST);
		// roomNumberId is set only by the room dialog or by tijiaoHou before this call.
		request.add("roomId", roomNumberId);
		
		// getRoomWoring also uses 3 as the what value. Each request carries its own listener, so
		// the value only tags the callback.
		queue.add(3, request, new OnResponseListener<String>() {
			@Override
			public void onStart(int what) {
			}

			@Override
			public void onSucceed(int what, Response<String> response) {
				Log.i("onSucceed扣分项目", response.get());
				// The whole body counts as success if it contains the character 1 anywhere.
				// Otherwise a toast appears and the grid keeps its previous adapter and list.
				if(response.get().contains("1")){
					Gson gson = new Gson();
					KoufenBean = gson.fromJson(response.get(), KoufenBean.class);
					KoufenBeanllist = KoufenBean.list;
					// A new adapter is built for each load, so the grid redraws from the freshly
					// parsed KoufenBeanllist.
					MyTagAdapter myTagAdapter = new MyTagAdapter();
					elsetion_list.setAdapter(myTagAdapter);
					// Matches the totals cleared above: with no deductions the score is 100.
					tv_counts.setText("100分");
				} else {
					ToastUtils.toast(context, "检查项目未配置");
				}
			}

			// A failed load shows nothing, and the grid keeps showing the previous room's
			// categories.
			@Override
			public void onFailed(int what, String url, Object tag, Exception exception,
					int responseCode, long networkMillis) {
			}

			@Override
			public void onFinish(int what) {
			}
		});
	}
	
	/**
	 * Binds the views of the inflated layout and starts the clock thread, so it needs parentView
	 * to be set first.
	 */
	private void initView() {
		check_bed_dafen = (RelativeLayout) parentView.findViewById(R.id.check_bed_dafen);
		elsetion_list = (MyGridView) parentView.findViewById(R.id.elsetion_list);//扣分集合
		check_time_tv = (TextView) parentView.findViewById(R.id.check_time_tv);
		delay_reason_et = (EditText) parentView.findViewById(R.id.delay_reason);
		common_btn = (Button) parentView.findViewById(R.id.common_btn);
		tv_counts = (TextView) parentView.findViewById(R.id.tv_counts);//总的扣分
		sanitation_quyu_ll = (LinearLayout) parentView.findViewById(R.id.sanitation_quyu_ll);
		sanitation_quyu_tv = (TextView) parentView.findViewById(R.id.sanitation_quyu_tv);
		sanitation_louyu_ll = (LinearLayout) parentView.findViewById(R.id.sanitation_louyu_ll);
		sanitation_louyu_tv = (TextView) parentView.findViewById(R.id.sanitation_louyu_tv);
		sanitation_louceng_ll = (LinearLayout) parentView.findViewById(R.id.sanitation_louceng_ll);
		sanitation_louceng_tv = (TextView) parentView.findViewById(R.id.sanitation_louceng_tv);
		sanitation_check_ll = (LinearLayout) parentView.findViewById(R.id.sanitation_check_ll);
		sanitation_check_tv = (TextView) parentView.findViewById(R.id.sanitation_check_tv);
		// This thread sleeps one second per loop until it is interrupted in onDestroyView.
		timeThread=new TimeThread();
		timeThread.start();
	}
			
	/** 显示时间**/
	public class TimeThread extends Thread{
		@Override
		public void run() {
			do{
				try{
					//每個1秒更新时间
					Thread.sleep(1000);
					// A fresh Message is posted on each tick, and the handler reads only its what
					// field.
					Message msg=new Message();
					msg.what=msgKey1;
					mHandler.sendMessage(msg);
				}catch(InterruptedException e){
					e.printStackTrace();
					return;
				}
			} while(true);
		}
	}
	
	/**
	 * Built without an explicit Looper, so it handles messages on the thread that constructs the
	 * fragment. Each tick writes the current time, to the second, into check_time_tv. TiJiaomethod
	 * later reads that text as checkDate.
	 */
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch(msg.what){
				//动态显示时间
				case msgKey1:
				// The pattern has two spaces between date and time. tijiaoHou writes a
				// minute-precision pattern with one space, which the next tick overwrites within
				// about a second.
				SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd  HH:mm:ss");
				Date curDate = new Date(System.currentTimeMillis());//获取当前时间
				String str = formatter.format(curDate);
				check_time_tv.setText(str);
				break;
			default:
				break;
			}
		};
	};

	/**
	 * Loads the area list once per view creation with a GET request. If the area row is tapped
	 * before the reply arrives, popQY shows whatever quyuList holds at that moment, which may be
	 * empty.
	 */
	private void initData() {
		String url = Urls.GET_APartment;
		final Request<String> request = NoHttp.createStringRequest(url,
				RequestMethod.GET);
		queue.add(0, request, new OnResponseListener<String>() {
			@Override
			public void onStart(int what) {
			}

			@Override
			public void onSucceed(int what, Response<String> response) {
				Gson gson = new Gson();
				// Cleared before refilling so a repeated load does not duplicate the names.
				quyuList.clear();
				quyuBean = gson.fromJson(response.get(),
						new TypeToken<List<QuYuBean>>() {
						}.getType());
				for (int i = 0; i < quyuBean.size(); i++) {
					quyuList.add(quyuBean.get(i).name);
				}

			}

			@Override
			public void onFailed(int what, String url, Object tag, Exception exception,
					int responseCode, long networkMillis) {
				ToastUtils.toast(context, "联网失败");
			}

			@Override
			public void onFinish(int what) {
			}
		});
	}

	/**
	 * The four selector rows share the fragment's onClick, which chains the lookups. The score
	 * tile, the submit button and the category grid get their own listeners.
	 */
	private void initListener() {
		//区域
		sanitation_quyu_ll.setOnClickListener(this);
		//楼宇
		sanitation_louyu_ll.setOnClickListener(this);
		//楼层
		sanitation_louceng_ll.setOnClickListener(this);
		//房间
		sanitation_check_ll.setOnClickListener(this);
		
		//弹出大分
		check_bed_dafen.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ToastUtils.toast(context, "该功能暂未开通");
			}
		});
		
		//提交内容
		common_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				TiJiaomethod();
			}
		});
		
		// Records the tapped category's id and name, then opens that category's deduction screen
		// with the id as "smallid". The request code tells onActivityResult which category's ids
		// and total to replace. A position above 7 opens nothing.
		elsetion_list.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				TextView tv_txt = (TextView) view.findViewById(R.id.tv_txt);
				// 0xFF323232 is opaque dark grey. MyTagAdapter sets blue again on every bind, so
				// this change lasts only until the cell is redrawn.
				tv_txt.setTextColor(0xFF323232);
				smallid = KoufenBeanllist.get(position).id;
				//扣分小项名称
				kouname = KoufenBeanllist.get(position).name;
				Intent intent = new Intent();
				switch (position) {
				//房间
				case 0:
					intent.setClass(context, SmallKoufenListActivity.class);
					intent.putExtra("smallid", smallid);
					// Called on the fragment, not the activity, so the result comes back to this
					// fragment's onActivityResult with the code unchanged.
					NewSanitationCheckActivity.this.startActivityForResult(intent, REQUEST_FOR_KOUFEN);
					break;
				//床上用品
				case 1 :
					intent.setClass(context, SmallKoufenBedActivity.class);
					intent.putExtra("smallid", smallid);
					NewSanitationCheckActivity.this.startActivityForResult(intent, REQUEST_FOR_BED);
					break;
				//区域
				case 2 :
					intent.setClass(context, SmallKoufenQbActivity.class);
					intent.putExtra("smallid", smallid);
					NewSanitationCheckActivity.this.startActivityForResult(intent, REQUEST_FOR_QB);
					break;
				//大门
				case 3 :
					intent.setClass(context, SmallKoufenDmActivity.class);
					intent.putExtra("smallid", smallid);
					NewSanitationCheckActivity.this.startActivityForResult(intent, REQUEST_FOR_DM);
					break;
				//欢迎茶
				case 4 :
					intent.setClass(context, SmallKoufenMcActivity.class);
					intent.putExtra("smallid", smallid);
					NewSanitationCheckActivity.this.startActivityForResult(intent, REQUEST_FOR_MC);
					break;
				//智能终端
				case 5 :
					intent.setClass(context, SmallKoufenZyActivity.class);
					intent.putExtra("smallid", smallid);
					NewSanitationCheckActivity.this.startActivityForResult(intent, REQUEST_FOR_ZY);
					break;
				//阳台
				case 6 :
					intent.setClass(context, SmallKoufenYtActivity.class);
					intent.putExtra("smallid", smallid);
					NewSanitationCheckActivity.this.startActivityForResult(intent, REQUEST_FOR_YANGTAI);
					break;
				//整体效果
				case 7 :
					intent.setClass(context, SmallKoufenAllActivity.class);
					intent.putExtra("smallid", smallid);
					NewSanitationCheckActivity.this.startActivityForResult(intent, REQUEST_FOR_ALL);
					break;
				}
			}
			
		});
	}
	/**
	 * Rebuilt from the eight category id lists on every submit.
	 */
	private ArrayList<String> newAllIdLists = new ArrayList<String>();   //所有的标签id的集合
	/**提交按钮的点击事件**/
	protected void  TiJiaomethod() {
		buffer = new StringBuffer();
		newAllIdLists.clear();
		userid = SpUtils.getSp(context, "USERID");
		time = check_time_tv.getText().toString().trim();
		delay_reason = delay_reason_et.getText().toString().trim();
		
		for (int i = 0; i < zdlistids.size(); i++) {
			newAllIdLists.add(zdlistids.get(i));
		}
		for (int i = 0; i < bedlistids.size(); i++) {
			newAllIdLists.add(bedlistids.get(i));
		}
		for (int i = 0; i < qblistids.size(); i++) {
			newAllIdLists.add(qblistids.get(i));
		}
		for (int i = 0; i < dmlistids.size(); i++) {
			newAllIdLists.add(dmlistids.get(i));
		}
		for (int i = 0; i < mclistids.size(); i++) {
			newAllIdLists.add(mclistids.get(i));
		}
		for (int i = 0; i < zylistids.size(); i++) {
			newAllIdLists.add(zylistids.get(i));
		}
		for (int i = 0; i < ytlists.size(); i++) {
			newAllIdLists.add(ytlists.get(i));
		}
		for (int i = 0; i < alllistids.size(); i++) {//整体效果
			newAllIdLists.add(alllistids.get(i));
		}
		Log.i("newAllIdLists-----", newAllIdLists.toString());
		//拼接一起的Id
		for (int i = 0; i < newAllIdLists.size(); i++) {
			String lablesingle = newAllIdLists.get(i);
			lablesingle = "'"+lablesingle+"'";
			Log.i("lablesingle-----", lablesingle);
			buffer.append(lablesingle+",");
		}
		//去掉最后的逗号
		if (buffer.length() > 0) {
			buffer.deleteCharAt(buffer.length()-1);
		}
		Log.i("buffer-----", buffer.toString());
		//选择的区域，楼宇，楼层,房间号
		String quyu = sanitation_quyu_tv.getText().toString().trim();
		String louyu = sanitation_louyu_tv.getText().toString().trim();
		String louceng = sanitation_louceng_tv.getText().toString().trim();
		String room = sanitation_check_tv.getText().toString().trim();
		String url = Urls.SAVE_WEISHENG;
		String url2 = Urls.SAVE_WEISHENG2;
		// All four selections, their display texts and the time must be non-empty, or only a toast
		// is shown. The remarks may be empty.
		if (!TextUtils.isEmpty(quyuId) && !TextUtils.isEmpty(louyuId) && !TextUtils.isEmpty(loucengId)
				&& !TextUtils.isEmpty(roomNumberId) && !TextUtils.isEmpty(time) && !TextUtils
				.isEmpty(quyu) && !TextUtils.isEmpty(louyu) && !TextUtils.isEmpty(louceng) && !TextUtils
				.isEmpty(room)) {
			// Sized to the photo count, and filled below with one FileBinary per selected image
			// path.
			FileBinary fileb[] = new FileBinary[Bimp.tempSelectBitmap.size()];
			ArrayList<String> pathList = new ArrayList<String>();
			String sss;
			// Selected photos decide the endpoint: SAVE_WEISHENG with file parts (what 5),
			// otherwise SAVE_WEISHENG2 with the same text fields (what 6).
			if (Bimp.tempSelectBitmap.size() > 0) {
				final Request<String> request2 = NoHttp.createStringRequest(
						url, RequestMethod.POST);
				request2.add("userId", userid);
				request2.add("areaId", quyuId);
				request2.add("buildingId", louyuId);
				request2.add("floor", loucengId);
				request2.add("roomId", roomNumberId);
				request2.add("checkDate", time);
				request2.add("remarks", delay_reason);
				request2.add("label", buffer.toString());
				for (int i = 0; i < Bimp.tempSelectBitmap.size(); i++) {
					sss = Bimp.tempSelectBitmap.get(i).getImagePath();
					fileb[i] = new FileBinary(new File(sss));
					// Part names are numbered from 1. For three photos they are f_file[]1,
					// f_file[]2 and f_file[]3.
					request2.add("f_file[]" + (i + 1), fileb[i]);
				}
				queue.add(5, request2, new OnResponseListener<String>() {
					@Override
					public void onStart(int what) {
						// The loading dialog is shown when the request starts, and dismissed on
						// success, on failure and again in onFinish, so every outcome closes it.
						LoadDialog.show(context);
					}

					@Override
					public void onSucceed(int what, Response<String> response) {
						LoadDialog.dismiss(context);
						try {
							// The reply must be JSON with errorCode and errorMessage. Only
							// errorCode 1 counts as success and moves the form on; a parse error
							// is only printed.
							JSONObject jsonObject = new JSONObject(response.get());
							int errorCode = jsonObject.getInt("errorCode");
							String message = jsonObject.getString("errorMessage");
							Log.i("errorCode", "errorCode:" + errorCode);
							Log.i("message", "message:" + message);
							if (1 == (errorCode)) {
								ToastUtls.Toast(context, "提交成功");
								tijiaoHou();
							} else {
								ToastUtls.Toast(context, "提交失败");
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailed(int what, String url, Object tag, Exception e,
							int responseCode, long networkMillis) {
						ToastUtils.toast(context, "联网失败");
						LoadDialog.dismiss(context);
					}

					@Override
					public void onFinish(int what) {
						LoadDialog.dismiss(context);
					}
				});
			} else{
				// The same text fields as the photo branch, sent without file parts.
				final Request<String> request2 = NoHttp.createStringRequest(
						url2, RequestMethod.POST);
				request2.add("userId", userid);
				request2.add("areaId", quyuId);
				request2.add("buildingId", louyuId);
				request2.add("floor", loucengId);
				request2.add("roomId", roomNumberId);
				request2.add("checkDate", time);
				request2.add("remarks", delay_reason);
				request2.add("label", buffer.toString());
				queue.add(6, request2, new OnResponseListener<String>() {
					@Override
					public void onStart(int what) {
						LoadDialog.show(context);
					}

					@Override
					public void onSucceed(int what, Response<String> response) {
						LoadDialog.dismiss(context);
						try {
							JSONObject jsonObject = new JSONObject(response.get());
							int errorCode = jsonObject.getInt("errorCode");
							String message = jsonObject.getString("errorMessage");
							Log.i("errorCode", "errorCode:" + errorCode);
							Log.i("message", "message:" + message);
							if (1 == (errorCode)) {
								ToastUtls.Toast(context, "提交成功");
								tijiaoHou();
							} else {
								ToastUtls.Toast(context, "提交失败");
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailed(int what, String url, Object tag, Exception e,
							int responseCode, long networkMillis) {
						ToastUtils.toast(context, "联网失败");
						LoadDialog.dismiss(context);
					}

					@Override
					public void onFinish(int what) {
						LoadDialog.dismiss(context);
					}
				});
			}
		} else {
			ToastUtils.toast(context, "请完善相关信息");
		}
	}

	/**
	 * Runs after a successful submit. It moves to the next room of the last fetched list, or stays
	 * on the last one with a toast. Either way it reloads categories for roomNumberId and clears
	 * remarks, score, photos and time. With 5 rooms, posit 3 becomes 4; at posit 4 the room stays.
	 * roomNumberBean is non-null here because a room id can only be set from that list.
	 */
	protected void tijiaoHou() {
		if(posit < roomNumberBean.size()-1){
			//更新选定的位置
			posit++;
			//更新房间的数据
			sanitation_check_tv.setText(roomNumberBean.get(posit).name);
			//选中的房间Id
			roomNumberId = roomNumberBean.get(posit).id;
			Log.i("aaa", "beack:"+roomNumberBean.get(posit).name);
			Log.i("aaa", "roomNumberId:"+roomNumberId);
		} else {
			ToastUtils.toast(context, "已是最后的房间");
		}
		//更新扣分项目的数据
		initDeductingProject();
		//清空输入框
		delay_reason_et.setText("");
		// initDeductingProject has only queued its request. Its reply arrives later on the main
		// thread and replaces this empty score with 100.
		tv_counts.setText("");
		//清空图片
		Bimp.max=0;
		// Resetting max and the list together lets update() see max equal to size (both 0) and
		// refresh the grid down to just the add tile.
		Bimp.tempSelectBitmap.clear();
		adapter.update();
		//重新获取当前时间并格式化
		long now = System.currentTimeMillis();
		// Minute precision, unlike the clock handler's seconds. The next tick overwrites this
		// text.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		Date curDate = new Date(System.currentTimeMillis());//获取当前时间
		String str = formatter.format(curDate);
		Log.i("time", "time:"+str);
		check_time_tv.setText(str);
	}

	/**
	 * The area row always opens its dialog. The building row does nothing until the area row has
	 * been tapped at least once. The floor and room rows always request, using whatever louyuId
	 * and loucengId hold, possibly null.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.sanitation_quyu_ll:
			// Marks that the area picker was opened, which unlocks the building selector from then
			// on.
			falg1 = true;
			popQY();
            break;

		case R.id.sanitation_louyu_ll:
			if (falg1) {
				falg2 = true;
				// Cleared before the reply is appended, so reopening the picker does not stack
				// duplicate names.
				louyuList.clear();
				selectGetWoring1();
			} 
            break;
            
		case R.id.sanitation_louceng_ll:
			louCengList.clear();
			getLouCWorking();
            break;
            
		case R.id.sanitation_check_ll:
			getRoomWoring();
            break;
		}
	}
	
	/** 获取房间号 **/
	private void getRoomWoring() {
		// Posts buildingId and floorNum (the floor name) and shows the room picker only when the
		// reply has at least one room. An empty or null reply shows no dialog and leaves roomList
		// empty.
		roomList.clear();
		String url = Urls.GET_ROOM;
		Log.i("房间号------", "roomurl:" + url);
		Request<String> request = NoHttp.createStringRequest(url, RequestMethod.POST);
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
				roomNumberBean = gson.fromJson(response.get(), new TypeToken<List<RoomNumberBean>>() {
				}.getType());
				// A null or empty list ends here without a dialog or toast.
				if (roomNumberBean != null && roomNumberBean.size() != 0) {
					for (int i = 0; i < roomNumberBean.size(); i++) {
						roomList.add(roomNumberBean.get(i).name);
					}
					checkPop3(sanitation_check_ll,sanitation_check_tv);
				}
			}

			@Override
			public void onFailed(int what, String url, Object tag, Exception exception,
					int responseCode, long networkMillis) {
				ToastUtils.toast(context, "联网失败");
				LoadDialog.dismiss(context);
			}

			@Override
			public void onFinish(int what) {
				LoadDialog.dismiss(context);
			}
		});
	}
	
	/** 房间号的弹框 **/
	private int posit;
	/**
	 * Shows the room list sized to 66% of screen width and 55% of height; for a 1080x1920 display
	 * that is 712x1056 pixels. Picking a room stores its index in posit, which tijiaoHou uses to
	 * advance, then reloads the categories for that room.
	 */
	protected void checkPop3(LinearLayout break_ll2, final TextView break_tv2) {
		android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context);
		View alertView = View.inflate(context, R.layout.ban_ji_list, null);
		ListView ban_ji_lis = (ListView) alertView.findViewById(R.id.ban_ji_lis);
		// This adapter reads roomNumberBean directly to show each room's name and state icon;
		// roomList is not used for display.
		MyboxAdapter myboxAdapter = new MyboxAdapter();
		ban_ji_lis.setAdapter(myboxAdapter);
		ban_ji_lis.setOnItemClickListener(new OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Remembering the index lets tijiaoHou step to the next room after a successful
				// submit.
				posit = position;
				break_tv2.setText(roomNumberBean.get(position).name);
				roomNumberId = roomNumberBean.get(position).id;
				Log.i("选择的房间号为---", "beack:" + roomNumberBean.get(position).name);
				Log.i("选择的房间号Id---", "roomNumberId:" + roomNumberId);
				dialog2.dismiss();
				// A new room clears every category total and id list through initDeductingProject,
				// so deductions never carry over between rooms.
				initDeductingProject();//更新扣分项目的数据
			}

		});
		dialog2 = builder.create();
		dialog2.show();
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		int displayWidth = dm.widthPixels;
		int displayHeight = dm.heightPixels;
		android.view.WindowManager.LayoutParams p = dialog2.getWindow()
				.getAttributes(); // 获取对话框当前的参数值
		// The casts truncate. 1080 * 0.66 = 712.8 becomes 712, and 1920 * 0.55 = 1056 stays 1056.
		p.width = (int) (displayWidth * 0.66); // 宽度
		p.height = (int) (displayHeight * 0.55); // 高度
		dialog2.setCanceledOnTouchOutside(true);
		dialog2.getWindow().setAttributes(p);
		dialog2.setContentView(alertView);
	}

	/** 楼层 **/
	private void getLouCWorking() {
		// Sends the building as a query parameter on a GET request. If no building has been
		// picked, louyuId is null and the query reads buildingId=null.
		String url = Urls.GET_Ceng + "?buildingId=" + louyuId;
		Log.i("楼层", "louccurl:" + url);
		Request<String> request = NoHttp.createStringRequest(url, RequestMethod.GET);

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
				// A null parse result ends here, so no floor dialog opens.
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
	
	/** 楼层对话框 **/
	protected void popLC() {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		View alertView = View.inflate(context, R.layout.ban_ji_list, null);
		ListView ban_ji_lis = (ListView) alertView.findViewById(R.id.ban_ji_lis);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(context,
				android.R.layout.simple_list_item_1, android.R.id.text1,
				louCengList);
		ban_ji_lis.setAdapter(adapter);
		ban_ji_lis.setOnItemClickListener(new OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// The label adds the floor suffix for display, but loucengId below keeps the bare
				// name that later requests send.
				sanitation_louceng_tv.setText(loucengBean.get(position).name
						+ "层");
				// Floors are identified by their name, so this value goes to GET_ROOM as floorNum
				// and to the submit as floor.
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
		android.view.WindowManager.LayoutParams p = dialog2.getWindow()
				.getAttributes(); // 获取对话框当前的参数值
		p.width = (int) (displayWidth * 0.66); // 宽度
		p.height = (int) (displayHeight * 0.55); // 高度
		dialog2.setCanceledOnTouchOutside(true);
		dialog2.getWindow().setAttributes(p);
		dialog2.setContentView(alertView);
	}
	
	/** 楼宇 **/
	private void selectGetWoring1() {
		// Fetches the buildings of the chosen area with a GET query and then opens the building
		// picker.
		String url = Urls.GET_BUild + "?areaId=" + quyuId;
		Log.i("楼宇", "louyuuurl:" + url);
		Request<String> request = NoHttp.createStringRequest(url, RequestMethod.GET);

		queue.add(11, request, new OnResponseListener<String>() {
			@Override
			public void onStart(int what) {
			}

			@Override
			public void onSucceed(int what, Response<String> response) {
				// 获取楼宇数据
				Gson gson = new Gson();
				louyuBean = gson.fromJson(response.get(),
						new TypeToken<List<LouyuBean>>() {
						}.getType());
				// Names are appended to a list onClick has just cleared, so the picker shows only
				// this reply.
				for (int i = 0; i < louyuBean.size(); i++) {
					louyuList.add(louyuBean.get(i).name);
				}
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
	
	/**楼宇对话框**/
	protected void popLY() {

		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		View alertView = View.inflate(context, R.layout.ban_ji_list, null);
		ListView ban_ji_lis = (ListView) alertView.findViewById(R.id.ban_ji_lis);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(context,
				android.R.layout.simple_list_item_1, android.R.id.text1,
				louyuList);
		ban_ji_lis.setAdapter(adapter);
		ban_ji_lis.setOnItemClickListener(new OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// Picking a building does not clear the floor or room chosen before it, unlike
				// picking an area.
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
		p.width = (int) (displayWidth * 0.66); // 宽度
		p.height = (int) (displayHeight * 0.55); // 高度
		dialog2.setCanceledOnTouchOutside(true);
		dialog2.getWindow().setAttributes(p);
		dialog2.setContentView(alertView);
	}
	/**
	 * Area picker. Choosing an area sets the building, floor and room ids to null and blanks their
	 * labels, so the submit check fails until the chain is picked again.
	 */
	private void popQY() {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		View alertView = View.inflate(context, R.layout.ban_ji_list, null);
		ListView ban_ji_lis = (ListView) alertView.findViewById(R.id.ban_ji_lis);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(context,
				android.R.layout.simple_list_item_1, android.R.id.text1,
				quyuList);
		ban_ji_lis.setAdapter(adapter);
		ban_ji_lis.setOnItemClickListener(new OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				sanitation_quyu_tv.setText(quyuBean.get(position).name);
				quyuId = quyuBean.get(position).id;
				// Nulling the downstream ids makes the TextUtils checks in TiJiaomethod fail until
				// the chain is redone.
				louyuId = null;
				loucengId = null;
				roomNumberId = null;
				sanitation_louyu_tv.setText("");
				sanitation_louceng_tv.setText("");
				sanitation_check_tv.setText("");
				String banjiming = quyuBean.get(position).name;
				Log.i("mingc", "banjiminng:" + banjiming);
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
		p.width = (int) (displayWidth * 0.66); // 宽度
		p.height = (int) (displayHeight * 0.55); // 高度
		dialog2.setCanceledOnTouchOutside(true);
		dialog2.getWindow().setAttributes(p);
		dialog2.setContentView(alertView);
	}

	/**
	 * Builds the photo popup and the photo grid. The popup must exist before the grid's click
	 * listener can show it. The selected photos are cleared again here, after onCreateView already
	 * cleared them.
	 */
	private void Init() {

		Bimp.tempSelectBitmap.clear();
		pop = new PopupWindow(context);

		View view = View.inflate(context, R.layout.item_popupwindows, null);

		ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);

		pop.setWidth(LayoutParams.MATCH_PARENT);
		pop.setHeight(LayoutParams.WRAP_CONTENT);
		// A non-null background lets the focusable, outside-touchable popup close when the user
		// touches outside it.
		pop.setBackgroundDrawable(new BitmapDrawable());
		pop.setFocusable(true);
		pop.setOutsideTouchable(true);
		pop.setContentView(view);

		RelativeLayout parent = (RelativeLayout) view.findViewById(R.id.parent);
		Button bt1 = (Button) view
				.findViewById(R.id.item_popupwindows_camera);
		Button bt2 = (Button) view
				.findViewById(R.id.item_popupwindows_Photo);
		Button bt3 = (Button) view
				.findViewById(R.id.item_popupwindows_cancel);
		// Tapping the popup's outer layout closes it the same way the cancel button does.
		parent.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				pop.dismiss();
				ll_popup.clearAnimation();
			}
		});
		// Each option closes the popup and clears the slide-in animation started when it was
		// opened.
		bt1.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				photo();
				pop.dismiss();
				ll_popup.clearAnimation();
			}
		});
		// The album is opened with TAKE_PICTURE as its request code, so its result reaches the
		// same case as a camera capture.
		bt2.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(context, AlbumActivity.class);
				startActivityForResult(intent, TAKE_PICTURE);
				((Activity) context).overridePendingTransition(R.anim.activity_translate_in, R.anim.activity_translate_out);
				pop.dismiss();
				ll_popup.clearAnimation();
			}
		});
		bt3.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				pop.dismiss();
				ll_popup.clearAnimation();
			}
		});
		noScrollgridview = (NoScrollGridView)parentView.findViewById(R.id.noScrollgridview);
		noScrollgridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
		adapter = new GridAdapter(context);
		adapter.update();
		noScrollgridview.setAdapter(adapter);
		// Cells before the add tile hold photos, so the tile's position equals the photo count.
		// With 2 photos, position 2 opens the popup, while positions 0 and 1 open GalleryActivity
		// with that index as "ID".
		noScrollgridview.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> arg0,View arg1,int position, long arg3) {
				if (position == Bimp.tempSelectBitmap.size()) {
					Log.i("ddddddd","----------");
					ll_popup.startAnimation(
							AnimationUtils.loadAnimation(context,
									R.anim.activity_translate_in));
					pop.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
				}else {
					Intent intent = new Intent(context,GalleryActivity.class);
					intent.putExtra("position", "1");
					intent.putExtra("ID", position);
					startActivity(intent);
				}
			}
		});
	}

	public String getString(String s) {
		String path = null;
		if (s == null)
			return "";
		for (int i = s.length() - 1; i > 0; i--) {
			s.charAt(i);
		}
		return path;
	}

	/**
	 * Starts the system camera without an output file, so the result carries the picture as a
	 * Bitmap under the "data" extra, which onActivityResult reads.
	 */
	public void photo() {
		Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		startActivityForResult(openCameraIntent, TAKE_PICTURE);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case TAKE_PICTURE:
			Log.i("dsfds", "dsfdsdsfsf");
			// -1 is Activity.RESULT_OK. Photos are only added while fewer than 9 are held, which
			// matches the grid's cap.
			if (Bimp.tempSelectBitmap.size() < 9 && resultCode == -1) {
				// The current time in milliseconds names the file. The path saved on the item is
				// FileUtils.SDPATH + name + ".JPEG", and TiJiaomethod later uploads the file at
				// that path.
				String fileName = String.valueOf(System.currentTimeMillis());
				Bitmap bm = (Bitmap) data.getExtras().get("data");
				FileUtils.saveBitmap(bm, fileName);
				ImageItem takePhoto = new ImageItem();
				takePhoto.setBitmap(bm);
				takePhoto.setImagePath(FileUtils.SDPATH+ fileName+ ".JPEG");
				Bimp.tempSelectBitmap.add(takePhoto);
				Log.i("Bimp.tempSelectBitmap", "Bimp.tempSelectBitmap:"+ Bimp.tempSelectBitmap.size());
			}
			break;
		// The returned list replaces this category's state. With tags of cfCount 2 and 3 and all
		// other totals 0, sum1 becomes 5 and the score shows 95. An id that repeats is kept once
		// in zdlistids, but each of its counts is still added to sum1.
		case REQUEST_FOR_KOUFEN://房间（床，沙发，椅子）
			if (data != null) {
				koufenList = (ArrayList<KouFenTagBean>) data.getSerializableExtra("koufenList");
				Log.i("传递回来的数据persLists", koufenList.toString());
				cfCountlist.clear();
				zdlistids.clear();
				Log.i("cfCountlist", cfCountlist.toString());
				sum1 = 0;
				for (int i = 0; i < koufenList.size(); i++) {
					KouFenTagBean kouFenTagBean = koufenList.get(i);
					int cfCount = kouFenTagBean.cfCount;
					String littleId = kouFenTagBean.littleId;
					if(!zdlistids.contains(littleId)){
						zdlistids.add(littleId);
					}
					sum1 = sum1+cfCount;
					cfCountlist.add(cfCount);
				}
				// Nothing bounds the result, so deductions above 100 show a negative score.
				int allCount = 100-sum1-sum2-sum3-sum4-sum5-sum6-sum7-sum8;//总得分扣分
				Log.i("allCount总得分", allCount+"");
				Log.i("sum1扣分", sum1 + "");
				tv_counts.setText(allCount
						+ "分");
			}
			break;
		// Same replacement as above, applied to bedlistids, bedCountlist and sum2.
		case REQUEST_FOR_BED ://床上
			if (data != null) {
				koufenList = (ArrayList<KouFenTagBean>) data.getSerializableExtra("koufenList");
				Log.i("传递回来的数据persLists", koufenList.toString());
				bedCountlist.clear();
				bedlistids.clear();
				Log.i("bedCountlist", bedCountlist.toString());
				sum2 = 0;
				for (int i = 0; i < koufenList.size(); i++) {
					KouFenTagBean kouFenTagBean = koufenList.get(i);
					int cfCount = kouFenTagBean.cfCount;
					String littleId = kouFenTagBean.littleId;
					Log.i("标签id", littleId);
					if(!bedlistids.contains(littleId)){
						bedlistids.add(littleId);
					}
					Log.i("床上用品标签集合", bedlistids.toString());
					sum2 = sum2+cfCount;
					bedCountlist.add(cfCount);
				}
				int allCount = 100-sum1-sum2-sum3-sum4-sum5-sum6-sum7-sum8;//总得分扣分
				Log.i("allCount总得分", allCount+"");
				Log.i("sum2扣分", sum2 + "");
				tv_counts.setText(allCount
						+ "分");
			}
			break;
		// Same replacement, applied to qblistids, qbCountlist and sum3.
		case REQUEST_FOR_QB ://区域透明保洁
			if (data != null) {
				koufenList = (ArrayList<KouFenTagBean>) data.getSerializableExtra("koufenList");
				Log.i("传递回来的数据persLists", koufenList.toString());
				qblistids.clear();
				qbCountlist.clear();
				Log.i("qbCountlist", qbCountlist.toString());
				sum3 = 0;
				for (int i = 0; i < koufenList.size(); i++) {
					KouFenTagBean kouFenTagBean = koufenList.get(i);
					int cfCount = kouFenTagBean.cfCount;
					String littleId = kouFenTagBean.littleId;
					Log.i("标签id", littleId);
					if(!qblistids.contains(littleId)){
						qblistids.add(littleId);
					}
					sum3 = sum3+cfCount;
					qbCountlist.add(cfCount);
				}
				int allCount = 100-sum1-sum2-sum3-sum4-sum5-sum6-sum7-sum8;//总得分扣分
				Log.i("allCount总得分", allCount+"");
				Log.i("sum2扣分", sum2 + "");
				tv_counts.setText(allCount
						+ "分");
			}
			break;
		// Same replacement, applied to dmlistids, dmCountlist and sum4.
		case REQUEST_FOR_DM ://大门
			if (data != null) {
				koufenList = (ArrayList<KouFenTagBean>) data.getSerializableExtra("koufenList");
				Log.i("传递回来的数据persLists", koufenList.toString());
				dmCountlist.clear();
				dmlistids.clear();
				Log.i("dmCountlist", dmCountlist.toString());
				sum4 = 0;
				for (int i = 0; i < koufenList.size(); i++) {
					KouFenTagBean kouFenTagBean = koufenList.get(i);
					int cfCount = kouFenTagBean.cfCount;
					String littleId = kouFenTagBean.littleId;
					Log.i("标签id", littleId);
					if(!dmlistids.contains(littleId)){
						dmlistids.add(littleId);
					}
					sum4 = sum4+cfCount;
					dmCountlist.add(cfCount);
				}
				int allCount = 100-sum1-sum2-sum3-sum4-sum5-sum6-sum7-sum8;//总得分扣分
				Log.i("allCount总得分", allCount+"");
				Log.i("sum2扣分", sum2 + "");
				tv_counts.setText(allCount
						+ "分");
			}
			break;
		// Same replacement, applied to mclistids, mcCountlist and sum5.
		case REQUEST_FOR_MC ://欢迎茶
			if (data != null) {
				koufenList = (ArrayList<KouFenTagBean>) data.getSerializableExtra("koufenList");
				Log.i("传递回来的数据persLists", koufenList.toString());
				mcCountlist.clear();
				mclistids.clear();
				Log.i("mcCountlist", mcCountlist.toString());
				sum5 = 0;
				for (int i = 0; i < koufenList.size(); i++) {
					KouFenTagBean kouFenTagBean = koufenList.get(i);
					int cfCount = kouFenTagBean.cfCount;
					String littleId = kouFenTagBean.littleId;
					Log.i("标签id", littleId);
					if(!mclistids.contains(littleId)){
						mclistids.add(littleId);
					}
					sum5 = sum5+cfCount;
					mcCountlist.add(cfCount);
				}
				int allCount = 100-sum1-sum2-sum3-sum4-sum5-sum6-sum7-sum8;//总得分扣分
				Log.i("allCount总得分", allCount+"");
				Log.i("sum扣分", sum5 + "");
				tv_counts.setText(allCount
						+ "分");
			}
			break;
		// Same replacement, applied to zylistids, zyCountlist and sum6.
		case REQUEST_FOR_ZY ://智能终端
			if (data != null) {
				koufenList = (ArrayList<KouFenTagBean>) data.getSerializableExtra("koufenList");
				Log.i("传递回来的数据persLists", koufenList.toString());
				zyCountlist.clear();
				zylistids.clear();
				Log.i("zyCountlist", zyCountlist.toString());
				sum6 = 0;
				for (int i = 0; i < koufenList.size(); i++) {
					KouFenTagBean kouFenTagBean = koufenList.get(i);
					int cfCount = kouFenTagBean.cfCount;
					String littleId = kouFenTagBean.littleId;
					Log.i("标签id", littleId);
					if(!zylistids.contains(littleId)){
						zylistids.add(littleId);
					}
					sum6 = sum6+cfCount;
					zyCountlist.add(cfCount);
				}
				int allCount = 100-sum1-sum2-sum3-sum4-sum5-sum6-sum7-sum8;//总得分扣分
				Log.i("allCount总得分", allCount+"");
				Log.i("sum扣分", sum5 + "");
				tv_counts.setText(allCount
						+ "分");
			}
			break;
		// Same replacement, applied to ytlists, ytCountlist and sum7.
		case REQUEST_FOR_YANGTAI ://阳台
			if (data != null) {
				koufenList = (ArrayList<KouFenTagBean>) data.getSerializableExtra("koufenList");
				Log.i("传递回来的数据persLists", koufenList.toString());
				ytCountlist.clear();
				ytlists.clear();
				Log.i("cfCountlist", cfCountlist.toString());
				sum7 = 0;
				for (int i = 0; i < koufenList.size(); i++) {
					KouFenTagBean kouFenTagBean = koufenList.get(i);
					int cfCount = kouFenTagBean.cfCount;
					String littleId = kouFenTagBean.littleId;
					Log.i("标签id", littleId);
					if(!ytlists.contains(littleId)){
						ytlists.add(littleId);
					}
					Log.i("阳台标签ytlists集合", ytlists.toString());
					sum7 = sum7+cfCount;
					ytCountlist.add(cfCount);
				}
				int allCount = 100-sum1-sum2-sum3-sum4-sum5-sum6-sum7-sum8;//总得分扣分
				Log.i("allCount总得分", allCount+"");
				Log.i("sum7扣分", sum7 + "");
				tv_counts.setText(allCount+ "分");
			}
			break;
		// Same replacement, applied to alllistids, allCountlist and sum8.
		case REQUEST_FOR_ALL://整体效果
			if (data != null) {
				koufenList = (ArrayList<KouFenTagBean>) data.getSerializableExtra("koufenList");
				Log.i("传递回来的数据persLists", koufenList.toString());
				allCountlist.clear();
				alllistids.clear();
				Log.i("allCountlist", allCountlist.toString());
				sum8 = 0;
				for (int i = 0; i < koufenList.size(); i++) {
					KouFenTagBean kouFenTagBean = koufenList.get(i);
					int cfCount = kouFenTagBean.cfCount;
					String littleId = kouFenTagBean.littleId;
					Log.i("标签id", littleId);
					if(!alllistids.contains(littleId)){
						alllistids.add(littleId);
					}
					Log.i("整体效果标签ytlists集合", ytlists.toString());
					sum8 = sum8+cfCount;;
					allCountlist.add(cfCount);
				}
				int allCount = 100-sum1-sum2-sum3-sum4-sum5-sum6-sum7-sum8;//总得分扣分
				Log.i("allCount总得分", allCount+"");
				Log.i("sum扣分", sum5 + "");
				tv_counts.setText(allCount
						+ "分");
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Shows the photos in Bimp.tempSelectBitmap plus one add tile. With 3 photos there are 4
	 * cells, the last being the add tile; with 9 there are 9 cells and no add tile.
	 */
	@SuppressLint("HandlerLeak") public class GridAdapter extends BaseAdapter {
		private LayoutInflater inflater;
		private int selectedPosition = -1;
		private boolean shape;

		public boolean isShape() {
			return shape;
		}

		public void setShape(boolean shape) {
			this.shape = shape;
		}

		public GridAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}

		public void update() {
			loading();
		}

		/**
		 * The +1 adds the tile that opens the camera/album popup, dropped once 9 photos fill the
		 * grid.
		 */
		public int getCount() {
			if (Bimp.tempSelectBitmap.size() == 9) {
				return 9;
			}
			return (Bimp.tempSelectBitmap.size() + 1);
		}

		public Object getItem(int arg0) {
			return null;
		}

		public long getItemId(int arg0) {
			return 0;
		}

		public void setSelectedPosition(int position) {
			selectedPosition = position;
		}

		public int getSelectedPosition() {
			return selectedPosition;
		}

		/**
		 * Recycles cells through ViewHolder tags. Visibility is set back to VISIBLE first because
		 * a recycled cell may have been hidden as the add tile.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.item_published_grida,parent, false);
				holder = new ViewHolder();
				holder.image = (ImageView) convertView.findViewById(R.id.item_grida_image);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.image.setVisibility(View.VISIBLE);
			// The cell right after the last photo is the add tile and shows the photo drawable.
			if (position ==Bimp.tempSelectBitmap.size()) {
				holder.image.setImageBitmap(BitmapFactory.decodeResource(getResources(),R.drawable.photo));
				// At index 9 the add tile image is hidden.
				if (position == 9) {
					holder.image.setVisibility(View.GONE);
				}
			} else {
				holder.image.setImageBitmap(Bimp.tempSelectBitmap.get(position).getBitmap());
			}
			return convertView;
		}

		public class ViewHolder {
			public ImageView image;
		}

		/**
		 * Created along with the adapter, so it handles messages on the thread that builds the
		 * adapter. Each message refreshes the fragment's adapter field.
		 */
		Handler handler = new Handler() {
			public void handleMessage(android.os.Message msg) {
				switch (msg.what) {
				case 1:
					adapter.notifyDataSetChanged();
					break;
				}
				super.handleMessage(msg);
			}
		};

		/**
		 * A background thread raises Bimp.max one step at a time until it equals the photo count,
		 * posting a refresh for each step and once more at the end. From max 0 with 3 photos it
		 * posts 4 refreshes.
		 */
		public void loading() {
			new Thread(new Runnable() {
				public void run() {
					while (true) {
						if (Bimp.max== Bimp.tempSelectBitmap.size()) {
							Message message = new Message();
							message.what = 1;
							handler.sendMessage(message);
							break;
						} else {
							Bimp.max += 1;
							Message message = new Message();
							message.what = 1;
							handler.sendMessage(message);
						}
					}
				}
			}).start();
		}
	}

	/**
	 * Interrupting stops the clock thread, and removing pending msgKey1 messages keeps a queued
	 * tick from writing to the destroyed view.
	 */
	@Override
	public void onDestroyView() {
		timeThread.interrupt();
		mHandler.removeMessages(msgKey1);
		super.onDestroyView();
	}

	/**
	 * The selected photos live in a shared static list, so they are cleared when the fragment is
	 * destroyed.
	 */
	public void onDestroy() {
		Bimp.tempSelectBitmap.clear();
		super.onDestroy();
	}
	
	/**
	 * Refreshes the photo grid on return from the camera, album or gallery, so images added there
	 * appear.
	 */
	public void onResume() {
		super.onResume();
		adapter.update();
		Log.i("aa", "onResume()");
	}
	
	/*扣分标签适配器*/
	class MyTagAdapter extends BaseAdapter {
		/**
		 * Counts KoufenBeanllist, which is set just before this adapter is created in
		 * initDeductingProject.
		 */
		@Override
		public int getCount() {
			return KoufenBeanllist.size();
		}
	
		@Override
		public Object getItem(int position) {
			return position;
		}
	
		@Override
		public long getItemId(int position) {
			return 0;
		}
	
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TxtViewHolder holder;
			if(convertView == null){
				convertView = View.inflate(context, R.layout.list_item_gridv_item, null);
				holder = new TxtViewHolder();
				holder.tv_txt = (TextView) convertView.findViewById(R.id.tv_txt);
				convertView.setTag(holder);
			} else {
				holder = (TxtViewHolder) convertView.getTag();
			}
			String name = KoufenBeanllist.get(position).name;
			holder.tv_txt.setText(name);
			// Every bind sets the text back to blue, undoing the grey set when a tile was tapped.
			holder.tv_txt.setTextColor(Color.parseColor("#22a7f4"));
			return convertView;
		}
	
		class TxtViewHolder {
			public TextView tv_txt;
		}
	}

	/*房间号码适配器*/
	class MyboxAdapter extends BaseAdapter{

		/**
		 * Backed by roomNumberBean, which getRoomWoring has just filled with at least one room
		 * before the dialog is built.
		 */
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
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				convertView = View.inflate(context, R.layout.item_bed_box, null);
				holder = new ViewHolder();
				holder.text_name = (TextView) convertView.findViewById(R.id.text_name);
				holder.iv_img = (ImageView) convertView.findViewById(R.id.iv_img);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			final RoomNumberBean numberBean = roomNumberBean.get(position);
			holder.text_name.setText(numberBean.name);
			// State "0" hides the icon and "1" shows it. Any other value leaves the visibility a
			// recycled row already had.
			if ("0".equals(numberBean.state)) {
				holder.iv_img.setVisibility(View.GONE);
			} else if ("1".equals(numberBean.state)) {
				holder.iv_img.setVisibility(View.VISIBLE);
			}
			return convertView;
		}
	}

	/**
	 * Row holder for MyboxAdapter. GridAdapter declares its own nested ViewHolder, which hides
	 * this one inside that adapter.
	 */
	class ViewHolder {
		public TextView text_name;
		public ImageView iv_img;
	}
	
	//房间扣分弹框
	private ArrayList<KouFenTagBean> koufenList;//扣分数据
	/**
	 * Set on the first area tap and never reset. It keeps the building picker closed until then.
	 */
	private boolean  falg1 = false;//是否点击区域
	private boolean  falg2 = false;//是否点击区域
	/**
	 * Per-category lists of the cfCount values from the last result, cleared and refilled together
	 * with the matching id list and total.
	 */
	private ArrayList<Integer> cfCountlist = new ArrayList<Integer>();
	private ArrayList<Integer> ytCountlist = new ArrayList<Integer>();
	private ArrayList<Integer> bedCountlist = new ArrayList<Integer>();
	private ArrayList<Integer> qbCountlist = new ArrayList<Integer>();
	private ArrayList<Integer> dmCountlist = new ArrayList<Integer>();
	private ArrayList<Integer> mcCountlist = new ArrayList<Integer>();
	private ArrayList<Integer> zyCountlist = new ArrayList<Integer>();
	private ArrayList<Integer> allCountlist = new ArrayList<Integer>();
	/**
	 * Each sum holds the current deduction of one category, in the order listed; they are reset
	 * when that category returns a new result and when the room's check items are loaded again.
	 */
	int sum1,sum2,sum3,sum4,sum5,sum6,sum7,sum8;//房间（床，沙发，桌子）  床上用品 区域保洁 大门 欢迎茶 智能终端 阳台 整体效果
	/**
	 * Codes 2 to 9 differ from TAKE_PICTURE (1), so onActivityResult can tell each category apart
	 * from photo results. They are small enough for the support library's fragment request-code
	 * limit.
	 */
	private static final int REQUEST_FOR_KOUFEN = 0x000002;//请求房间（床，沙发，椅子）
	private static final int REQUEST_FOR_BED = 0x000003;//请求扣分床上用品
	private static final int REQUEST_FOR_QB = 0x000004;//区域清洁进入
	private static final int REQUEST_FOR_DM = 0x000005;//大门
	private static final int REQUEST_FOR_MC = 0x000006;//欢迎茶
	private static final int REQUEST_FOR_ZY = 0x000007;//智能终端
	private static final int REQUEST_FOR_YANGTAI = 0x000008;//阳台
	private static final int REQUEST_FOR_ALL = 0x000009;//整体效果
	/**
	 * One id list per category, in the same order as the totals. TiJiaomethod joins them in this
	 * order, and initDeductingProject clears them all.
	 */
	private ArrayList<String> zdlistids = new ArrayList<String>();
	private ArrayList<String> bedlistids = new ArrayList<String>();
	private ArrayList<String> qblistids = new ArrayList<String>();
	private ArrayList<String> dmlistids = new ArrayList<String>();
	private ArrayList<String> mclistids = new ArrayList<String>();
	private ArrayList<String> zylistids = new ArrayList<String>();
	private ArrayList<String> ytlists = new ArrayList<String>();
	private ArrayList<String> alllistids = new ArrayList<String>();
}
