/*
 * Drives a room sanitation-grading screen: the user picks a batch, then area, building, floor and
 * room from pop-up lists that are filled by GET requests, and picking a room loads that room's
 * check items. Each check item gets a star bar, and its score goes into a fixed field according to
 * its list position, with the total rebuilt from all those fields on every change. Remarks can be
 * typed or built from preset tags, and up to 9 photos are kept in the static Bimp.tempSelectBitmap
 * list and shown in a grid. Submitting posts the ids, scores and remarks, as a multipart form when
 * there are photos and to a second endpoint when there are none, then moves to the next room in
 * the loaded list. The pickers must be used in order, because the building, floor and room rows
 * get their click listeners only after the row before them has been clicked. A background thread
 * ticks once a second to refresh the displayed check time.
 */
package byx.hotelmanager_ss.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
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
import byx.hotelmanager_ss.flowlayout.FlowLayout;
import byx.hotelmanager_ss.flowlayout.OnLinesChangeListener;
import byx.hotelmanager_ss.flowlayout.OnLinesUpToMaxListener;
import byx.hotelmanager_ss.flowlayout.TagAdapter;
import byx.hotelmanager_ss.flowlayout.TagFlowLayout;
import byx.hotelmanager_ss.phone.AlbumActivity;
import byx.hotelmanager_ss.phone.Bimp;
import byx.hotelmanager_ss.phone.FileUtils;
import byx.hotelmanager_ss.phone.GalleryActivity;
import byx.hotelmanager_ss.phone.ImageItem;
import byx.hotelmanager_ss.phone.NoScrollGridView;
import byx.hotelmanager_ss.phone.PublicWay;
import byx.hotelmanager_ss.phone.Res;
import byx.hotelmanager_ss.utils.ToastUtils;
import byx.hotelmanager_ss.utils.ToastUtls;
import byx.hotelmanager_ss.utils.Urls;
import byx.hotelmanager_ss.view.MyListView;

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
 * The cast lint check is silenced for the whole class, so the casts of findViewById results rely
 * on each layout id having the widget type it is cast to.
 */
@SuppressLint("WrongViewCast")
public class StudentBedgradingActivity extends Fragment {
	// 区域名称
	private TextView sanitation_quyu_tv;
	// 楼宇名称
	private TextView sanitation_louyu_tv;
	// 楼层名称
	private TextView sanitation_louceng_tv;
	// 批次名称
	private TextView check_batch_tv;
	// 房间号
	private TextView sanitation_check_tv;
	/**
	 * Rows that open the pickers; the building, floor and room rows get listeners only in select1,
	 * select2 and select3, so clicking them does nothing until the row before them has been
	 * clicked.
	 */
	private LinearLayout sanitation_quyu_ll;
	private LinearLayout sanitation_louyu_ll;
	private LinearLayout sanitation_louceng_ll;
	private RelativeLayout check_time_ll;

	/**
	 * Shows the preset remark tags from the tags array; a tap appends that tag's text to the
	 * remarks field.
	 */
	private TagFlowLayout tagFlowLayout;
	private Button delay_method;// 提交按钮
	private EditText delay_reason;// 检查备注

	/**
	 * Holds one row per check item of the chosen room, bound by MyAdapter in initAdapter.
	 */
	private MyListView elsetion_list;
	

	/**
	 * Grid of the selected photos followed by an add cell, backed by GridAdapter.
	 */
	private NoScrollGridView noScrollgridview;
	private GridAdapter adapter;
	 //展示更多标签
    private TextView more_tag_bt;
    
	
	
	/**
	 * Host activity, stored in onCreate; it is cast to Activity when it is registered in
	 * PublicWay, when the album transition is overridden and when a camera result arrives.
	 */
	private Context context;//上下文
	private ImageView firstpage_menu;
	private TextView more;
	private TextView tv;
	private TextView tv_yy;
	/**
	 * Shared by every picker: each one overwrites it with the dialog it shows, and its item click
	 * dismisses whatever dialog2 holds, which is that same dialog.
	 */
	private AlertDialog dialog2;
	private View parentView;
	private LinearLayout sanitation_check_ll;
	/**
	 * Set by the area row click and read in select1, which installs the building-row listener only
	 * once this is true.
	 */
	private boolean falg1 = false;
	private boolean falg2 = false;
	/**
	 * Parsed server responses; each picker maps the clicked position in its string list to the
	 * same position in its bean list, so the two must be filled in the same order.
	 */
	private List<QuYuBean> quyuBean;
	private List<LouyuBean> louyuBean;
	private List<LouCengBean> loucengBean;
	private List<RoomNumberBean> roomNumberBean;
	private List<SanitationCheckBean> checkBean;
	private List<CheckBeackBean> beackBean;
	/**
	 * Back the picker adapters. The area list is cleared in initData and the building, floor and
	 * room lists are cleared on row click, each before the new names are added.
	 */
	private List<String> quyuList = new ArrayList<>();// 存放区域
	private List<String> louyuList = new ArrayList<>();// 存放楼宇
	private List<String> louCengList = new ArrayList<>();// 存放楼层
	private List<String> checkBeachList = new ArrayList<>();// 存放批次
	private List<String> roomList = new ArrayList<>();// 存放房间
	private TextView look_more;//查看更多

	/**
	 * Values sent on submit; loucengId holds the floor's name rather than an id, as popLC assigns
	 * it.
	 */
	private String quyuId;// 区域类别ID
	private String louyuId;// 楼宇类别ID
	private String loucengId;// 楼层类别ID
	private String checkBeachId;// 批次类别ID
	private String roomNumberId;// 房间ID
	/**
	 * Filled from the view in TiJiaomethod just before the request is built.
	 */
	private String time, checkItem, reason;// 时间,检查项,检查备注
	/**
	 * Per-item scores by list position: floor_number is item 0, glass_number item 1, bed_number
	 * item 2 and Number4 to Number10 items 3 to 9; countNumber is their sum.
	 */
	private int countNumber, floor_number, glass_number, bed_number, Number4,
			Number5, Number6, Number7, Number8, Number9, Number10;
	private String checkItemuRL;
	/**
	 * Comma-terminated list of item scores in list order, built in TiJiaomethod and sent as
	 * checkPoint.
	 */
	private String checkN;
	
	private RelativeLayout check_batch_ll;
	
	private TextView sanitation_count;//总分统计
	/**
	 * Created anew in onCreateView. The first argument to each add is a what code that the
	 * listeners here never read; 4 is used by both the batch and check-item requests.
	 */
	private RequestQueue queue;

	private TextView bed_score, glass_score, floor_score;// 床铺，玻璃，地面评级

	/**
	 * Content of the photo-source popup; it is animated in when the add cell is tapped and its
	 * animation is cleared whenever the popup closes.
	 */
	private LinearLayout ll_popup;
	//标签是否处于收起状态
	private boolean isExpanded = true;

	/**
	 * Static add-picture icon bitmap, decoded again on each onCreateView.
	 */
	public static Bitmap bimap;
	private String bedId;
	private String follerId;
	private String boliId;
	private String delayId;
	/**
	 * Index of the chosen room in roomNumberBean; set by checkPop3 and advanced by tijiaoHou after
	 * a successful submit.
	 */
	private int posit;
	
	/**
	 * Popup that offers camera, album or cancel, built once in Init.
	 */
	private PopupWindow pop;
	/**
	 * Request code of the camera intent; onActivityResult handles only this code, not the album's
	 * code 1.
	 */
	private static final int TAKE_PICTURE = 0x000001;
	private File f1;
	 /**
	  * Tag positions index straight into this array, both in the tag adapter's getView and in the
	  * click handler.
	  */
	 private String[] tags = {"地面不干净，有垃圾", "墙壁不干净，乱贴乱画", "座椅未摆放整齐", "书桌摆放不整齐",
         "阳台杂乱不整洁", "衣服晾晒不整齐", "床铺不整洁", "床铺上摆放其他物品",
         "鞋子没有摆放指定位置", "鞋架堆放其他杂物", "书架上摆放不整齐", "桌面不干净或摆放其他东西(杂物摆放不整齐)",
         "洗手间不干净", "厕所不干净,有异味", "下水道丢放杂物,下水道不通顺", "使用违章电器", "使用劣质拖线板或充电器",
         "离开宿舍没有将电器切断电源", "宿舍整体印象不好"};
	/**
	 * The activity is captured here because onCreateView and every helper use context before the
	 * view exists.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getActivity();
		
	}

	/**
	 * The order matters: queue must exist before initData and getBeachWorking enqueue requests,
	 * initView must find the widgets before initListener and Init attach to them, and parentView
	 * must be inflated before any of them.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		Res.init(context);
		bimap = BitmapFactory.decodeResource(
				getResources(),
				R.drawable.icon_addpic_unfocused);
		// The host activity is appended on every view creation, so a recreated view adds it again.
		PublicWay.activityList.add((Activity) context);
		// Bimp.max and tempSelectBitmap are static and outlive the view, so they are reset here so
		// that a new view starts with no photos and the grid's loading count starts from zero.
		Bimp.max=0;
		Bimp.tempSelectBitmap.clear();
		// Inflated with no parent; the fragment framework attaches the returned view to the
		// container itself.
		parentView = View.inflate(context, R.layout.activity_bed_grading, null);
		
		queue = NoHttp.newRequestQueue();
		initView();
		initTitle();
		initData();
		getBeachWorking();
		initListener();
		Init();
		return parentView;
	}

	/**
	 * Only looks up widgets and starts the clock; no listeners are attached here.
	 */
	private void initView() {
		tagFlowLayout = parentView.findViewById(R.id.tag_flow_layout);
        more_tag_bt = parentView.findViewById(R.id.more_tag_bt);
		elsetion_list = parentView.findViewById(R.id.elsetion_list);
		firstpage_menu = parentView.findViewById(R.id.firstpage_menu);
		more = parentView.findViewById(R.id.more);
		
		check_time_ll = parentView.findViewById(R.id.check_time_ll);
		check_time_tv = parentView.findViewById(R.id.check_time_tv);
		
		check_batch_ll = parentView.findViewById(R.id.check_batch_ll);
		check_batch_tv = parentView.findViewById(R.id.check_batch_tv);
		
		sanitation_quyu_ll = parentView.findViewById(R.id.sanitation_quyu_ll);
		sanitation_quyu_tv = parentView.findViewById(R.id.sanitation_quyu_tv);
		
		sanitation_louyu_ll = parentView.findViewById(R.id.sanitation_louyu_ll);
		sanitation_louyu_tv = parentView.findViewById(R.id.sanitation_louyu_tv);
		
		sanitation_louceng_ll = parentView.findViewById(R.id.sanitation_louceng_ll);
		sanitation_louceng_tv = parentView.findViewById(R.id.sanitation_louceng_tv);
		
		sanitation_check_ll = parentView.findViewById(R.id.sanitation_check_ll);
		sanitation_check_tv = parentView.findViewById(R.id.sanitation_check_tv);
		sanitation_count = parentView.findViewById(R.id.sanitation_count);

		delay_method = parentView.findViewById(R.id.delay_method);
		delay_reason = parentView.findViewById(R.id.delay_reason);
		// A new ticking thread for each created view; onDestroyView interrupts it, which ends its
		// loop.
		timeThread = new TimeThread();
		timeThread.start();
	}
	
	/**
	 * 检查项列表
	 */
	private void initAdapter() {
		// 换房间后评分条从零开始，上个房间的分不带过来
		floor_number = glass_number = bed_number = Number4 = Number5 = Number6 = Number7 = Number8
				= Number9 = Number10 = countNumber = 0;
		// The total label must match the zeroed fields, because the rating listeners rebuild it
		// from them only on the next change.
		sanitation_count.setText("总分:0");
		// Setting a null adapter on an empty or missing item list clears the rows left by the
		// previous room.
		if (checkBean != null && !checkBean.isEmpty()) {
			MyAdapter adapter = new MyAdapter(checkBean);
			elsetion_list.setAdapter(adapter);
		} else {
			elsetion_list.setAdapter(null);
		}
	}

	private void initTitle() {

	}

	/**
	 * Wires the tags, the expand button, the area and batch rows and the submit button; the
	 * building, floor and room rows are wired later through select1.
	 */
	private void initListener() {
		 // The adapter is given the tags array, and getView inflates one item_tag TextView per
		 // position, keeping the latest one in the tv field.
		 tagFlowLayout.setAdapter(new TagAdapter(tags) {
			@Override
			public View getView(FlowLayout parent, int position, Object o) {
				tv = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.item_tag, tagFlowLayout, false);
				tv.setText(tags[position]);
				return tv;
			}
		});
		//已选标签
		final StringBuilder sb = new StringBuilder();
		//标签的点击事件
		tagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
			@Override
			public boolean onTagClick(View view, int position, FlowLayout parent) {
				// Duplicates are found by substring match on the joined text, so a tag contained
				// in an already chosen one counts as added. The builder is reset when the remarks
				// text is empty, such as after a save.
				if (delay_reason.getText().length() == 0) {
					sb.setLength(0);
				}
				String labName = tags[position];
				if (sb.toString().contains(labName)) {
					ToastUtils.toast(context, "该标签已添加");
				} else {
					// Each tag is followed by a comma, so picking two tags A then B gives the text
					// "A,B,".
					sb.append(labName + ",");
				}
				// The whole remarks text is replaced by the builder, so anything typed by hand is
				// lost on the next tag tap unless the field was empty first.
				delay_reason.setText(sb);
				return false;
			}
		});
		
		//行数变化监听
		tagFlowLayout.setOnLinesChangeListener(new OnLinesChangeListener() {
			@Override
			public void onlinesChanged(int lines) {
				Log.i("flowlog","Listen+lines"+lines);
			}
		});
		//超过最大行数监听
		tagFlowLayout.setOnLinesUpToMaxListener(new OnLinesUpToMaxListener() {
			@Override
			public void onlinesUptoMax(int maxLines) {
				Log.i("flowlog","listen+max"+maxLines);
			}

			//第一次超过最大值监听
			@Override
			public void onlinesGreaterThanMaxFisrt(int lines) {
				Log.i("flowlog","listen+max"+lines);
				more_tag_bt.setVisibility(View.VISIBLE);
			}
		});
		
		//展示所有标签的按钮
        more_tag_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isExpanded being true means the tags are collapsed. Integer.MAX_VALUE as the
                // line limit shows every line and 2 shows two, and onChanged re-lays the tags out
                // with the new limit.
                if (isExpanded) {
                    //展开
                    tagFlowLayout.setMinLines(Integer.MAX_VALUE);
                    tagFlowLayout.onChanged();
                    isExpanded = false;
                    more_tag_bt.setText("收起");

                } else {
                    //收起
                    tagFlowLayout.setMinLines(2);
                    tagFlowLayout.onChanged();
                    isExpanded = true;
                    more_tag_bt.setText("展示更多");
                }
            }
        });
		// 区域的选择
		sanitation_quyu_ll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The flag must be set before select1 runs, because select1 installs the
				// building-row listener only when it is true. popQY shows whatever initData has
				// loaded so far and is empty if that request has not yet returned.
				falg1 = true;
				popQY();
				select1();
			}
		});
		// 选择批次
		check_batch_ll.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				popCheck();
			}
		});
		// 提交
		delay_method.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				TiJiaomethod();
			}
		});
	}

	/**
	 * Validates the chosen area, building, floor, room and time, joins the check-item ids and
	 * scores into comma lists, and posts them; success moves to the next room through tijiaoHou.
	 * The user id comes from the private "userid" preferences under the key "USERID".
	 */
	protected void TiJiaomethod() {
		// 获得userId
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				"userid", Context.MODE_PRIVATE);
		String userId = sharedPreferences.getString("USERID", null);
		// The time sent is the text the clock thread last wrote, not a fresh reading.
		time = check_time_tv.getText().toString().trim();
		reason = delay_reason.getText().toString().trim();

		final String url = Urls.SAVE_WEISHENG;

		if (!TextUtils.isEmpty(quyuId) && !TextUtils.isEmpty(louyuId)
				&& !TextUtils.isEmpty(loucengId)
				&& !TextUtils.isEmpty(roomNumberId) && !TextUtils.isEmpty(time)
				&& !TextUtils.isEmpty(countNumber + "")) {
			// Needs the room's check items, which arrive only after a room is picked, because both
			// comma lists are built from them.
			if (checkBean == null || checkBean.size() == 0) {
				ToastUtils.toast(context, "请选择房间号");
				return;
			}
			// Walks backwards and prepends, so the ids end up in list order with a trailing comma:
			// ids a, b, c give "c," then "b,c," then "a,b,c,".
			for (int i = checkBean.size() - 1; i >= 0; i--) {
				if (i == checkBean.size() - 1) {
					checkItem = checkBean.get(i).id + ",";
				} else {
					checkItem = checkBean.get(i).id + "," + checkItem;
				}
			}
			// Takes as many score fields as there are items, in position order. With 3 items
			// scored 20, 15 and 10 it gives "20,15,10,".
			if (1 == checkBean.size()) {
				checkN = floor_number + ",";
			} else if (2 == checkBean.size()) {
				checkN = floor_number + "," + glass_number + ",";
			} else if (3 == checkBean.size()) {
				checkN = floor_number + "," + glass_number + "," + bed_number
						+ ",";
			} else if (4 == checkBean.size()) {
				checkN = floor_number + "," + glass_number + "," + bed_number
						+ "," + Number4 + ",";
			} else if (5 == checkBean.size()) {
				checkN = floor_number + "," + glass_number + "," + bed_number
						+ "," + Number4 + "," + Number5 + ",";
			} else if (6 == checkBean.size()) {
				checkN = floor_number + "," + glass_number + "," + bed_number
						+ "," + Number4 + "," + Number5 + "," + Number6 + ",";
			} else if (7 == checkBean.size()) {
				checkN = floor_number + "," + glass_number + "," + bed_number
						+ "," + Number4 + "," + Number5 + "," + Number6 + ","
						+ Number7 + ",";
			} else if (8 == checkBean.size()) {
				checkN = floor_number + "," + glass_number + "," + bed_number
						+ "," + Number4 + "," + Number5 + "," + Number6 + ","
						+ Number7 + "," + Number8 + ",";
			} else if (9 == checkBean.size()) {
				checkN = floor_number + "," + glass_number + "," + bed_number
						+ "," + Number4 + "," + Number5 + "," + Number6 + ","
						+ Number7 + "," + Number8 + "," + Number9 + ",";
			}else if (10 == checkBean.size()) {
				checkN = floor_number + "," + glass_number + "," + bed_number
						+ "," + Number4 + "," + Number5 + "," + Number6 + ","
						+ Number7 + "," + Number8 + "," + Number9 + ","+Number10+",";
			} 
			
			Log.i("ss", "checkN:" + checkN);
			Log.i("checkItem", "checkItem:" + checkItem);
			// Sized to the photo count; each slot wraps the file at that photo's saved path.
			FileBinary[] fileb = new FileBinary[Bimp.tempSelectBitmap.size()];
			final List<String> path = new ArrayList<>();
			// With photos the form goes to SAVE_WEISHENG with the files attached; without photos
			// the same fields go to SAVE_WEISHENG2.
			if(Bimp.tempSelectBitmap.size()>0){
				Request<String> request = NoHttp.createStringRequest(
						url, RequestMethod.POST);
				request.add("userId", userId);
				request.add("areaId", quyuId);
				request.add("buildingId", louyuId);
				request.add("floor", loucengId);
				request.add("roomId", roomNumberId);
				request.add("batch", checkBeachId);
				request.add("grade", countNumber);
				request.add("checkDate", time);
				request.add("remarks", reason);
				request.add("checkItem", checkItem);
				request.add("checkPoint", checkN);
				
				for (int i = 0; i < Bimp.tempSelectBitmap.size(); i++) {
					String sss = Bimp.tempSelectBitmap.get(i).getImagePath();
					fileb[i] = new FileBinary(new File(sss));
					// File part names are numbered from 1: the first photo is "f_file[]1", the
					// second "f_file[]2".
					request.add("f_file[]" + (i + 1), fileb[i]);
				}
				// The progress dialog is created in onStart and dismissed in onSucceed or onFailed
				// and again in onFinish. An errorCode of 1 in the JSON reply means saved, any
				// other code shows the failure toast, and a reply that cannot be parsed only
				// prints the stack trace.
				queue.add(5, request, new OnResponseListener<String>() {
					private ProgressDialog quan;

					@Override
					public void onStart(int what) {
						quan = new ProgressDialog(context);
						quan.setTitle("正在编辑数据...");
						quan.show();
					}

					@Override
					public void onSucceed(int what, Response<String> response) {
						quan.dismiss();
						JSONObject jsonObject;
						try {
							jsonObject = new JSONObject(response.get());
							int errorCode = jsonObject.getInt("errorCode");
							String message = jsonObject.getString("errorMessage");
							Log.i("errorCode", "errorCode:" + errorCode);
							Log.i("message", "message:" + message);
							if (1 == errorCode) {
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
					public void onFailed(int what, String url, Object tag,
							Exception exception, int responseCode,
							long networkMillis) {
						ToastUtils.toast(context, "联网失败");
						quan.dismiss();
					}

					@Override
					public void onFinish(int what) {
						quan.dismiss();
					}
				});
			
			}else{
				// Same fields as the photo branch but without file parts.
				Request<String> request = NoHttp.createStringRequest(
						Urls.SAVE_WEISHENG2, RequestMethod.POST);
				request.add("userId", userId);
				request.add("areaId", quyuId);
				request.add("buildingId", louyuId);
				request.add("floor", loucengId);
				request.add("roomId", roomNumberId);
				request.add("batch", checkBeachId);
				request.add("grade", countNumber);
				request.add("checkDate", time);
				request.add("remarks", reason);
				request.add("checkItem", checkItem);
				request.add("checkPoint", checkN);
				// Handles the response the same way as the photo branch: errorCode 1 advances the
				// room and any other code shows the failure toast.
				queue.add(6, request, new OnResponseListener<String>() {
					private ProgressDialog quan;

					@Override
					public void onStart(int what) {
						quan = new ProgressDialog(context);
						quan.setTitle("正在编辑数据...");
						quan.show();
					}

					@Override
					public void onSucceed(int what, Response<String> response) {
						quan.dismiss();
						JSONObject jsonObject;
						try {
							jsonObject = new JSONObject(response.get());
							int errorCode = jsonObject.getInt("errorCode");
							String message = jsonObject.getString("errorMessage");
							Log.i("errorCode", "errorCode:" + errorCode);
							Log.i("message", "message:" + message);
							if (1 == errorCode) {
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
					public void onFailed(int what, String url, Object tag,
							Exception exception, int responseCode,
							long networkMillis) {
						ToastUtils.toast(context, "联网失败");
						quan.dismiss();
					}

					@Override
					public void onFinish(int what) {
						quan.dismiss();
					}
				});
				
			}
		} else {
			ToastUtils.toast(context, "请完善相关信息");
		}
	}

	/**
	 * Runs after a successful save. Only the room label, roomNumberId and posit change; the check
	 * items and scores on screen are not reloaded. At the last room it only shows a toast and
	 * stays on that room.
	 */
	private void tijiaoHou() {
		// 提交成功后切换到下一个房间
		if(posit<roomNumberBean.size()-1){
			posit=posit+1;
			sanitation_check_tv.setText(roomNumberBean.get(posit).name);
			roomNumberId = roomNumberBean.get(posit).id;
			Log.i("aaa", "beack:" + roomNumberBean.get(posit).name);
			Log.i("aaa", "roomNumberId:" + roomNumberId);
		}else{
			ToastUtils.toast(context, "已是最后的房间");
		}
		// An empty remarks field also makes the next tag tap start a fresh tag list.
		delay_reason.setText("");	
		// Bimp.max is reset together with the list so that the grid's loading loop counts up from
		// zero again.
		Bimp.max=0;
		Bimp.tempSelectBitmap.clear();
		adapter.update();		
		long time = System.currentTimeMillis();				
		// This minute-precision text lasts until the next tick, when the clock thread writes its
		// own format with seconds.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");     
		Date curDate = new Date(System.currentTimeMillis());
		String str = formatter.format(curDate);  
		Log.i("time", "time:" + str);
		check_time_tv.setText(str);
	}

	/**
	 * Called from the area click; it replaces the building row's listener on every area click.
	 */
	protected void select1() {
		if (falg1 == true) {
			sanitation_louyu_ll.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					falg2 = true;
					//清除楼宇
					louyuList.clear();
					// The building list is cleared before the request, so repeated clicks do not
					// stack duplicate names. The query uses whatever quyuId currently holds.
					selectGetWoring1();
					// Installs the floor-row listener, replacing any earlier one, so the floor row
					// works only after the building row has been clicked.
					select2();
				}
			});
		}
	}

	protected void select2() {
			sanitation_louceng_ll.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					//清除楼层
					louCengList.clear();
					getWorking2();
					select3();
				}
			});
		
	}
	/**
	 * Installs the room-row listener; each click clears the room names and requests them again.
	 */
	protected void select3() {
		sanitation_check_ll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//清除房间
				roomList.clear();
				getWoring3();
			}
		});
	
}
	/**
	 * Loads the rooms for the chosen building and floor. floorNum carries the floor name stored in
	 * loucengId, and an empty or null result shows no picker.
	 */
	protected void getWoring3() {
		String url = Urls.GET_Room + "?buildingId=" + louyuId + "&floorNum="
				+ loucengId;
		Log.i("楼cc", "roomurl:" + url);
		Request<String> request = NoHttp.createStringRequest(url,
				RequestMethod.GET);
		queue.add(3, request, new OnResponseListener<String>() {

			@Override
			public void onStart(int what) {
			}

			@Override
			public void onSucceed(int what, Response<String> response) {
				Gson gson = new Gson();
				roomNumberBean = gson.fromJson(
						response.get(),
						new TypeToken<List<RoomNumberBean>>() {
						}.getType());
				if (roomNumberBean != null && roomNumberBean.size() != 0) {
					for (int i = 0; i < roomNumberBean.size(); i++) {
						roomList.add(roomNumberBean.get(i).name);
					}
					checkPop3(sanitation_check_ll, sanitation_check_tv);
				}
			}
			@Override
			public void onFailed(int what, String url, Object tag,
					Exception exception, int responseCode,
					long networkMillis) {
				ToastUtils.toast(context, "联网失败");
			}
			@Override
			public void onFinish(int what) {
				
			}

		});
	}

	/**
	 * Loads the floors of the chosen building; popLC is shown only once the names have been added.
	 */
	protected void getWorking2() {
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
				loucengBean = gson.fromJson(
						response.get(),
						new TypeToken<List<LouCengBean>>() {
						}.getType());
				// A null body from Gson, such as an empty response, returns here with no picker.
				// The building, area and batch loaders still throw on it.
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
					Exception exception, int responseCode,
					long networkMillis) {
				ToastUtils.toast(context, "联网失败");
			}
			@Override
			public void onFinish(int what) {
			
			}
		});
		
	}

	/**
	 * Loads the buildings of the chosen area and shows popLY after adding their names.
	 */
	protected void selectGetWoring1() {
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
					louyuBean = gson.fromJson(
							response.get(),
							new TypeToken<List<LouyuBean>>() {
							}.getType());
					for (int i = 0; i < louyuBean.size(); i++) {
						louyuList.add(louyuBean.get(i).name);
					}
					popLY();
				}
				@Override
				public void onFailed(int what, String url, Object tag,
						Exception exception, int responseCode,
						long networkMillis) {
					ToastUtils.toast(context, "联网失败");
				}
				@Override
				public void onFinish(int what) {
					
				}
			});
	}

	/**
	 * Shows the room names; roomList was built from roomNumberBean in the same order, so the
	 * clicked position indexes both lists. break_ll2 is not used.
	 */
	protected void checkPop3(final LinearLayout break_ll2,
									  final TextView break_tv2) {
			
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			View alertView = View.inflate(context, R.layout.ban_ji_list, null);
			builder.setView(alertView);
			ListView ban_ji_lis = (ListView) alertView
					.findViewById(R.id.ban_ji_lis);
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(
					context, android.R.layout.simple_list_item_1,
					android.R.id.text1, roomList);
			ban_ji_lis.setAdapter(adapter);
			ban_ji_lis.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// Kept so that tijiaoHou can step to the room that follows this one.
					posit=position;//记录房间位置
					break_tv2.setText(roomNumberBean.get(position).name);
					roomNumberId = roomNumberBean.get(position).id;
					Log.i("aaa", "beack:" + roomNumberBean.get(position).name);
					Log.i("aaa", "roomNumberId:" + roomNumberId);
					// Starts the check-item request; its response replaces checkBean and resets
					// every score through initAdapter.
					getWoringCheck();
					Log.i("CheckItemuRL", "CheckItemuRL:" + checkItemuRL);
					dialog2.dismiss();
				}
			});
			dialog2 = builder.create();
			dialog2.show();
		}
	
	//获取房间的检查项
	protected void getWoringCheck() {
		String url = Urls.GET_CHECK_CLASS + "?roomId=" + roomNumberId;
		Log.i("url", "classUrl:" + url);
		Request<String> request = NoHttp.createStringRequest(url,
				RequestMethod.GET);
		queue.add(4, request, new OnResponseListener<String>() {

			@Override
			public void onStart(int what) {

			}

			@Override
			public void onSucceed(int what, Response<String> response) {
			    Gson gson=new Gson();
			    checkBean=gson.fromJson(response.get(), new TypeToken<List<SanitationCheckBean>>() {}.getType());
				initAdapter();
			}

			@Override
			public void onFailed(int what, String url, Object tag,
					Exception exception, int responseCode,
					long networkMillis) {
				ToastUtils.toast(context, "联网失败");
			}

			@Override
			public void onFinish(int what) {
				
			}

		});
	}

	//选择楼层
	private void popLC() {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		View alertView = View.inflate(context, R.layout.ban_ji_list, null);
		builder.setView(alertView);
		ListView ban_ji_lis = (ListView) alertView
				.findViewById(R.id.ban_ji_lis);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(
				context, android.R.layout.simple_list_item_1,
				android.R.id.text1, louCengList);
		ban_ji_lis.setAdapter(adapter);
		ban_ji_lis.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				sanitation_louceng_tv.setText(loucengBean.get(position).name + "层");
				loucengId = loucengBean.get(position).name;
				Log.i("aaa", "beack:" + loucengBean.get(position).name);
				Log.i("aaa", "loucengId:" + loucengId);
				dialog2.dismiss();
			}
		});
		dialog2 = builder.create();
		dialog2.show();
	
	}

	/**
	 * Shows the buildings. Choosing a building keeps any earlier floor and room selection.
	 */
	private void popLY() {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		View alertView = View.inflate(context, R.layout.ban_ji_list, null);
		builder.setView(alertView);
		ListView ban_ji_lis = (ListView) alertView
				.findViewById(R.id.ban_ji_lis);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(
				context, android.R.layout.simple_list_item_1,
				android.R.id.text1, louyuList);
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
	}

	/**
	 * Shows the areas. Choosing one clears the building, floor and room ids and labels, because
	 * they belonged to the earlier area, so submit is refused until they are picked again.
	 */
	private void popQY() {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		View alertView = View.inflate(context, R.layout.ban_ji_list, null);
		builder.setView(alertView);
		ListView ban_ji_lis = (ListView) alertView
				.findViewById(R.id.ban_ji_lis);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(
				context, android.R.layout.simple_list_item_1,
				android.R.id.text1, quyuList);
		ban_ji_lis.setAdapter(adapter);
		ban_ji_lis.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				sanitation_quyu_tv.setText(quyuBean.get(position).name);
				quyuId = quyuBean.get(position).id;
				louyuId = null;
				loucengId = null;
				roomNumberId = null;
				sanitation_louyu_tv.setText("");
				sanitation_louceng_tv.setText("");
				sanitation_check_tv.setText("");
				Log.i("mingc", "banjiminng:" + quyuBean.get(position).name);
				Log.i("mingc", "banjiid:" + quyuId);
				dialog2.dismiss();
			}
		});
		dialog2 = builder.create();
		dialog2.show();
	}

	/**
	 * quyuList is cleared before adding, so a reload of this request does not duplicate the area
	 * names.
	 */
	private void initData() {// 请求区域信息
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
				quyuList.clear();
				quyuBean = gson.fromJson(
						response.get(),
						new TypeToken<List<QuYuBean>>() {
						}.getType());
				for (int i = 0; i < quyuBean.size(); i++) {
					quyuList.add(quyuBean.get(i).name);
				}
			}
			@Override
			public void onFailed(int what, String url, Object tag,
					Exception exception, int responseCode,
					long networkMillis) {
				ToastUtils.toast(context, "联网失败");
			}

			@Override
			public void onFinish(int what) {
				
			}
		});
	}

	/** 请求批次信息 */
	private void getBeachWorking() {
		String url = Urls.GET_BESCH;
		Request<String> request = NoHttp.createStringRequest(url,
				RequestMethod.GET);
		queue.add(4, request, new OnResponseListener<String>() {

			@Override
			public void onStart(int what) {
			
			}

			@Override
			public void onSucceed(int what, Response<String> response) {
				Gson gson = new Gson();
				beackBean = gson.fromJson(
						response.get(),
						new TypeToken<List<CheckBeackBean>>() {
						}.getType());
				for (int i = 0; i < beackBean.size(); i++) {
					checkBeachList.add(beackBean.get(i).name);
				}
			}
			@Override
			public void onFailed(int what, String url, Object tag,
					Exception exception, int responseCode,
					long networkMillis) {
				ToastUtils.toast(context, "联网失败");
			}
			@Override
			public void onFinish(int what) {
			
			}
		});
	}

	/**
	 * Shows the batches; the clicked position indexes beackBean, which checkBeachList mirrors in
	 * order.
	 */
	private void popCheck() {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		View alertView = View.inflate(context, R.layout.ban_ji_list, null);
		builder.setView(alertView);
		ListView ban_ji_lis = (ListView) alertView
				.findViewById(R.id.ban_ji_lis);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(
				context, android.R.layout.simple_list_item_1,
				android.R.id.text1, checkBeachList);
		ban_ji_lis.setAdapter(adapter);
		ban_ji_lis.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				check_batch_tv.setText(beackBean.get(position).name);
				checkBeachId = beackBean.get(position).id;
				Log.i("beack", "beackId:" + checkBeachId);
				dialog2.dismiss();
			}
		});
		dialog2 = builder.create();
		dialog2.show();
	}

	/**
	 * Builds the photo-source popup and the photo grid. It must run after parentView is inflated,
	 * because it both finds the grid in parentView and anchors the popup to it.
	 */
	private void Init() {
		Bimp.tempSelectBitmap.clear();
		pop = new PopupWindow(context);
		View view = View.inflate(context, R.layout.item_popupwindows, null);
		ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
		pop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		pop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

		// PopupWindow needs a background drawable for outside touches to dismiss it, which the
		// next two lines enable.
		pop.setBackgroundDrawable(new BitmapDrawable());
		pop.setFocusable(true);
		pop.setOutsideTouchable(true);
		pop.setContentView(view);

		RelativeLayout parent = (RelativeLayout) view.findViewById(R.id.parent);
		Button bt1 = (Button) view
				.findViewById(R.id.item_popupwindows_camera);
		Button bt2 = (Button) view.findViewById(R.id.item_popupwindows_Photo);
		Button bt3 = (Button) view
				.findViewById(R.id.item_popupwindows_cancel);
		// Tapping the dim area around the buttons closes the popup.
		parent.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pop.dismiss();
				ll_popup.clearAnimation();
			}
		});
		bt1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				photo();
				pop.dismiss();
				ll_popup.clearAnimation();
			}
		});
		// Opens the album with request code 1; onActivityResult has no case for that code, and the
		// grid refreshes through adapter.update in onResume.
		bt2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				 Intent intent = new Intent(context, AlbumActivity.class);
                 startActivityForResult(intent, 1);
                 ((Activity) context)
                         .overridePendingTransition(R.anim.activity_translate_in,
                                 R.anim.activity_translate_out);
				pop.dismiss();
				ll_popup.clearAnimation();
			}
		});
		bt3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pop.dismiss();
				ll_popup.clearAnimation();
			}
		});
		noScrollgridview =parentView.findViewById(R.id.noScrollgridview);
        // A transparent selector stops the grid from drawing a highlight on the tapped cell.
        noScrollgridview.setSelector(new ColorDrawable(0));
		adapter = new GridAdapter(context);
		adapter.update();
		noScrollgridview.setAdapter(adapter);
		noScrollgridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
									long arg3) {
				// The cell at index size is the add cell: with 2 photos, cells 0 and 1 open the
				// gallery and cell 2 opens the popup. Photo cells pass their index as the "ID"
				// extra.
				if (arg2 == Bimp.tempSelectBitmap.size()) {
					Log.i("ddddddd", "----------");
					ll_popup.startAnimation(AnimationUtils.loadAnimation(
							context, R.anim.activity_translate_in));
					pop.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
				} else {
					Intent intent = new Intent(context, GalleryActivity.class);
					intent.putExtra("position", "1");
					intent.putExtra("ID", arg2);
					startActivity(intent);
				}
			}
		});
	}

	public String getString(String s) {
		String path = null;
		if (s == null)
			return "";
		for (int i = s.length() - 1; i > 0; i++) {
			s.charAt(i);
		}
		return path;
	}

	/**
	 * Refreshes the photo grid when returning from the camera, album or gallery.
	 */
	@Override
	public void onResume() {
		super.onResume();
		adapter.update();
		Log.i("aa", "onResume()");
	}

	/**
	 * Without an output URI the capture intent returns only a small bitmap in the "data" extra,
	 * which onActivityResult saves to a file itself.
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
			// -1 is Activity.RESULT_OK; a ninth photo is accepted only while fewer than 9 are
			// held, so the list never grows past 9 through this path.
			if (Bimp.tempSelectBitmap.size() < 9 && resultCode == -1) {
				Activity context = (Activity) this.context;
				if (resultCode == -1) {
                // The current time in milliseconds names the file, so each capture gets its own
                // file name.
                String fileName = String.valueOf(System.currentTimeMillis());
                Bitmap bm = (Bitmap) data.getExtras().get("data");
                FileUtils.saveBitmap(bm, fileName);
                ImageItem takePhoto = new ImageItem();
                takePhoto.setBitmap(bm);
                // This path is the file that TiJiaomethod uploads for the photo, so it must match
                // where saveBitmap writes.
                takePhoto.setImagePath(FileUtils.SDPATH + fileName + ".JPEG");
                Bimp.tempSelectBitmap.add(takePhoto);
                		Log.i("Bimp.tempSelectBitmap", "Bimp.tempSelectBitmap:"+Bimp.tempSelectBitmap.size());
				}
			}
		}
	}

	/**
	 * Interrupting wakes the clock thread from its sleep, and its catch block returns, so no ticks
	 * reach a destroyed view.
	 */
	@Override
	public void onDestroyView() {
		timeThread.interrupt();
		super.onDestroyView();
	}

	/**
	 * The static photo list would otherwise keep this screen's bitmaps after the fragment is gone.
	 */
	@Override
	public void onDestroy() {
		Bimp.tempSelectBitmap.clear();
		super.onDestroy();
	}
	
	/**
	 * Lists the photos in Bimp.tempSelectBitmap plus a trailing add cell, capped at 9 cells: 0
	 * photos give 1 cell, 8 photos give 9 cells and 9 photos give 9 cells with no add cell.
	 */
	@SuppressLint("HandlerLeak")
	public class GridAdapter extends BaseAdapter {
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

		/**
		 * Refreshes the grid through loading's background thread rather than calling
		 * notifyDataSetChanged directly.
		 */
		public void update() {
			loading();
		}

		public int getCount() {
			if(Bimp.tempSelectBitmap.size() == 9){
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

		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				// Cells are recycled, so the visibility is set again on each bind.
				convertView = inflater.inflate(
						R.layout.item_published_grida, parent, false);
				holder = new ViewHolder();
				holder.image = (ImageView) convertView
						.findViewById(R.id.item_grida_image);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Recycled cells may still be hidden, so every bind restores visibility first.
			holder.image.setVisibility(View.VISIBLE);
			if (position == Bimp.tempSelectBitmap.size()) {
				holder.image.setImageBitmap(BitmapFactory.decodeResource(
						getResources(),
						R.drawable.icon_addpic_unfocused));
				// The add icon is hidden only once the limit of 9 pictures is reached.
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
		 * Created on the thread that builds the adapter and refreshes the fragment's adapter
		 * field, which holds this same adapter instance.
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
		 * Steps Bimp.max up to the photo count, posting a refresh after each step and once more on
		 * reaching it. With max 0 and 3 photos it posts 4 refreshes and leaves max at 3.
		 */
		public void loading() {
			new Thread(new Runnable() {
				public void run() {
					while (true) {
						if (Bimp.max == Bimp.tempSelectBitmap.size()) {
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
	 * Binds one row per check item; the rating listener chosen by the row's position writes into
	 * the matching score field.
	 */
	class MyAdapter extends DefaultListBaseAdapter {
		public MyAdapter(List datas) {
			super(datas);
		}
		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewH vh;
			if (convertView == null) {
				convertView = View.inflate(context,
						R.layout.sanitation_ration_list, null);
				vh = new ViewH();
				vh.text1 = (TextView) convertView.findViewById(R.id.text1);
				vh.rating = (RatingBar) convertView
						.findViewById(R.id.floor_rating_bar);
				convertView.setTag(vh);
			} else {
				vh = (ViewH) convertView.getTag();
			}
			// Rows are recycled, so the name and listener are set again on every bind.
			vh.text1.setText(checkBean.get(position).name);
			/* 按位置为各检查项设置评分监听 */
			if (position == 0) {
				// Item 0 writes floor_number.
				vh.rating
						.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {

							@Override
							public void onRatingChanged(
									RatingBar ratingBar, float rating,
									boolean fromUser) {
								// The per-star value is point / 5 with integer division, so a
								// point of 12 gives 2 per star and 5 stars give 10 rather than 12.
								// A point that is not a whole number makes parseInt throw.
								int m = ratingBar.getNumStars();
								String feishu = checkBean.get(0).point;
								int scroe = Integer.parseInt(feishu) / 5;
								floor_number = 0;
								countNumber = 0;
								// The product is truncated after the multiply, so a half star counts:
								// 3.5 stars at 4 per star gives 14.
								floor_number = (int) (rating * scroe);
								// The total is rebuilt from all ten item fields on each change, so
								// a field never rated stays 0. A room's loaded items start them at 0.
								countNumber = glass_number + bed_number
										+ floor_number + Number4+Number5+Number6
										+Number7+Number8+Number9+Number10;
								sanitation_count.setText("总分:"
										+ countNumber);
							}
						});

			} else if (1 == position) {
				// Same scoring rule as position 0, writing item 1's score into glass_number.
				vh.rating
						.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {

							@Override
							public void onRatingChanged(
									RatingBar ratingBar, float rating,
									boolean fromUser) {
								int m = ratingBar.getNumStars();
								String feishu = checkBean.get(1).point;
								int scroe = Integer.parseInt(feishu) / 5;
								glass_number = 0;
								countNumber = 0;
								glass_number = (int) (rating * scroe);
								countNumber = glass_number + bed_number
										+ floor_number + Number4+Number5+Number6
										+Number7+Number8+Number9+Number10;
								sanitation_count.setText("总分:"
										+ countNumber);
							}
						});
			} else if (2 == position) {
				// Same scoring rule, writing item 2's score into bed_number.
				vh.rating
						.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {

							@Override
							public void onRatingChanged(
									RatingBar ratingBar, float rating,
									boolean fromUser) {
								int m = ratingBar.getNumStars();
								String feishu = checkBean.get(2).point;
								int scroe = Integer.parseInt(feishu) / 5;
								bed_number = 0;
								countNumber = 0;
								bed_number = (int) (rating * scroe);
								countNumber = glass_number + bed_number
										+ floor_number + Number4+Number5+Number6
										+Number7+Number8+Number9+Number10;
								sanitation_count.setText("总分:"
										+ countNumber);
							}
						});
			} else if (3 == position) {
				// Same scoring rule, writing item 3's score into Number4.
				vh.rating
						.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {

							@Override
							public void onRatingChanged(
									RatingBar ratingBar, float rating,
									boolean fromUser) {
								int m = ratingBar.getNumStars();
								String feishu = checkBean.get(3).point;
								int scroe = Integer.parseInt(feishu) / 5;
								Number4 = 0;
								countNumber = 0;
								Number4 = (int) (rating * scroe);
								countNumber = glass_number + bed_number
										+ floor_number + Number4+Number5+Number6
										+Number7+Number8+Number9+Number10;
								sanitation_count.setText("总分:"
										+ countNumber);
							}
						});
			} else if (4 == position) {
				// Same scoring rule, writing item 4's score into Number5.
				vh.rating
						.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {

							@Override
							public void onRatingChanged(
									RatingBar ratingBar, float rating,
									boolean fromUser) {
								String feishu = checkBean.get(4).point;
								int scroe = Integer.parseInt(feishu) / 5;
								int m = ratingBar.getNumStars();
								Number5 = 0;
								countNumber = 0;
								Number5 = (int) (rating * scroe);
								countNumber = glass_number + bed_number
										+ floor_number + Number4+Number5+Number6
										+Number7+Number8+Number9+Number10;
								sanitation_count.setText("总分:"
										+ countNumber);
							}
						});
			} else if (5 == position) {
				// Same scoring rule, writing item 5's score into Number6.
				vh.rating
						.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {

							@Override
							public void onRatingChanged(
									RatingBar ratingBar, float rating,
									boolean fromUser) {
								String feishu = checkBean.get(5).point;
								int scroe = Integer.parseInt(feishu) / 5;
								int m = ratingBar.getNumStars();
								Number6 = 0;
								countNumber = 0;
								Number6 = (int) (rating * scroe);
								countNumber = glass_number + bed_number
										+ floor_number + Number4+Number5+Number6
										+Number7+Number8+Number9+Number10;
								sanitation_count.setText("总分:"
										+ countNumber);
							}
						});
			} else if (6 == position) {
				// Same scoring rule, writing item 6's score into Number7.
				vh.rating
						.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {

							@Override
							public void onRatingChanged(
									RatingBar ratingBar, float rating,
									boolean fromUser) {
								String feishu = checkBean.get(6).point;
								int scroe = Integer.parseInt(feishu) / 5;
								int m = ratingBar.getNumStars();
								Number7 = 0;
								countNumber = 0;
								Number7 = (int) (rating * scroe);
								countNumber = glass_number + bed_number
										+ floor_number + Number4+Number5+Number6
										+Number7+Number8+Number9+Number10;
								sanitation_count.setText("总分:"
										+ countNumber);
							}
						});
			} else if (7 == position) {
				// Same scoring rule, writing item 7's score into Number8.
				vh.rating
						.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {

							@Override
							public void onRatingChanged(
									RatingBar ratingBar, float rating,
									boolean fromUser) {
								int m = ratingBar.getNumStars();
								String feishu = checkBean.get(7).point;
								int scroe = Integer.parseInt(feishu) / 5;
								Number8 = 0;
								countNumber = 0;
								Number8 = (int) (rating * scroe);
								countNumber = glass_number + bed_number
										+ floor_number + Number4+Number5+Number6
										+Number7+Number8+Number9+Number10;
								sanitation_count.setText("总分:"
										+ countNumber);
							}
						});
			} else if (8 == position) {
				// Same scoring rule, writing item 8's score into Number9.
				vh.rating
						.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {

							@Override
							public void onRatingChanged(
									RatingBar ratingBar, float rating,
									boolean fromUser) {
								int m = ratingBar.getNumStars();
								String feishu = checkBean.get(8).point;
								int scroe = Integer.parseInt(feishu) / 5;
								Number9 = 0;
								countNumber = 0;
								Number9 = (int) (rating * scroe);
								countNumber = glass_number + bed_number
										+ floor_number + Number4+Number5+Number6
										+Number7+Number8+Number9+Number10;
								sanitation_count.setText("总分:"
										+ countNumber);
							}
						});
			}else if (9 == position) {
				// Same scoring rule, writing item 9's score into Number10; rows past the tenth get
				// no listener from this adapter.
				vh.rating
						.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {

							@Override
							public void onRatingChanged(
									RatingBar ratingBar, float rating,
									boolean fromUser) {
								int m = ratingBar.getNumStars();
								String feishu = checkBean.get(9).point;
								int scroe = Integer.parseInt(feishu) / 5;
								Number10 = 0;
								countNumber = 0;
								Number10 = (int) (rating * scroe);
								countNumber = glass_number + bed_number
										+ floor_number + Number4+Number5+Number6
										+Number7+Number8+Number9+Number10;
								sanitation_count.setText("总分:"
										+ countNumber);
							}
						});
			} 
			// The returned row keeps whatever rating its bar last held; initAdapter zeroes the
			// score fields when a new adapter is set.
			return convertView;
		}
	}
	
	/**
	 * Row holder for MyAdapter, stored as the row's tag so recycled rows skip the lookups.
	 */
	class ViewH {
		TextView text1;
		RatingBar rating;
	}
	
	/**
	 * The what code that TimeThread posts and mHandler acts on.
	 */
	private static final int msgKey1 = 1;
	private TextView check_time_tv;
	private TimeThread timeThread;
	
	 //动态监听系统时间
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case msgKey1:
                // This format includes seconds, and since submit reads the label text, the
                // checkDate sent normally carries seconds as well.
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd  HH:mm:ss");
                Date curDate = new Date(System.currentTimeMillis());
                String str = formatter.format(curDate);
                check_time_tv.setText(str);
                    break;
            }
        }
    };

    /**
     * Posts a tick every second so mHandler refreshes the check time shown. The loop ends when the
     * thread is interrupted as the view is destroyed, and a new thread starts each time the view is
     * created.
     */
    public class TimeThread extends Thread {
        @Override
        public void run() {
            do {
                try {
                    Thread.sleep(1000);
                    Message msg = new Message();
                    msg.what = msgKey1;
                    mHandler.sendMessage(msg);
                } catch (InterruptedException e) {
                    // Returning here is the only way the do-while loop ends.
                    e.printStackTrace();
                    return;
                }
            } while (true);
        }
    }

}
