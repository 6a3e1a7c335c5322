/*
 * Collects a repair request and submits it as one multipart POST. On creation it fires three GET
 * requests that fill the common-repair grid, the area list and the fault-type list. The pick-list
 * dialogs and the grid then put the chosen labels into the views and the matching server ids into
 * first_a, second_a, first_typ and second_typ. Photos live in the shared Bimp.tempSelectBitmap
 * list: the camera result appends to it and GridAdapter reads it, with a background counter
 * driving redraws. Submitting checks every field and requires at least one photo before upload()
 * sends them; on success the screen restarts itself with an empty form.
 */
package byx.hotelmanager_ss.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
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
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import byx.hotelmanager_ss.bean.CommonRepair;
import byx.hotelmanager_ss.bean.RepairAreaBean;
import byx.hotelmanager_ss.bean.RepairProgectBean;
import byx.hotelmanager_ss.bean.RepairTypeBean;
import byx.hotelmanager_ss.phone.AlbumActivity;
import byx.hotelmanager_ss.phone.Bimp;
import byx.hotelmanager_ss.phone.FileUtils;
import byx.hotelmanager_ss.phone.GalleryActivity;
import byx.hotelmanager_ss.phone.ImageItem;
import byx.hotelmanager_ss.phone.NoScrollGridView;
import byx.hotelmanager_ss.phone.PublicWay;
import byx.hotelmanager_ss.phone.Res;
import byx.hotelmanager_ss.utils.DateTimePickDialogUtil;
import byx.hotelmanager_ss.utils.SpUtils;
import byx.hotelmanager_ss.utils.ToastUtils;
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

/**
 * Holds the form state between the pickers and the submit step; the ids chosen in dialogs sit in
 * plain fields until upload() reads them.
 */
public class RepairOnline1Activity extends Activity implements View.OnClickListener {
	private Context context;
	private View parentView;
	private TextView title_text;
	private RelativeLayout repair_ordertime;
	private RelativeLayout repair_type;
	private TextView repair_type_name;//维修类型名称
	private int MINE_REPAIR_TIME =1;
	/**
	 * Static; the date-time dialog writes the chosen time into this label, and onClick reads its
	 * text back as the booking time.
	 */
	private static TextView repair_ordertime_tv;
	private EditText repair_people_name;
	private TextView	mine_repair_first_areas;//选择区域第一级
	private EditText third_area;//房间号 第三级
	private TextView repair_project_name;
	private TextView	mine_repair_second_areas;//选择区域第2级
	/**
	 * Index into list_area_resource of the area picked in showAreapopu; it stays -1 until that
	 * dialog is used, and the building dialog indexes with it.
	 */
	private int  arealocation=-1;//一级位置
	/**
	 * Index into list_type_resource set by the fault-type dialog; getAllProgect reads it to build
	 * the item query, so a type must be picked before items are fetched.
	 */
	private int  typelocation=-1;//一级类型位置
	private MyGridView mine_repair_gv;
	private EditText r_repair_description;
	private Button btn_upload;
	private EditText mine_telnum;
	private EditText mine_repai_biaoti ;//标题
	/**
	 * These hold what upload() sends: name, third_a, time, description and telnum are read from
	 * the views on submit, while first_a, second_a, first_typ and second_typ are server ids set by
	 * the pickers, the common grid or the address prefill.
	 */
	private String name  ;// 报修人
	private String first_a  ;// 区域
	private String second_a  ;// 选择栋号
	private String first_typ  ;// 维修类型
	private String second_typ  ;// 维修项目
	private String time ; // 时间
	private String description  ;// 描述
	private String telnum  ;// 电话
	private String third_a  ;// 房间号
	/**
	 * Shared by all requests, each enqueued with its own what code: 0 common list, 1 items, 2
	 * upload with photos, 3 upload without, 4 areas, 5 types.
	 */
	private RequestQueue queue;
	/**
	 * Static, so these server lists outlive the activity and are still present in the fresh
	 * instance that a successful upload starts; each is replaced whole when its response arrives.
	 */
	private static ArrayList<RepairAreaBean> list_area_resource = new ArrayList<RepairAreaBean>();
	private static ArrayList<RepairTypeBean> list_type_resource = new ArrayList<RepairTypeBean>();
	private RelativeLayout repair_project;
	
	/**
	 * Static list of preset repairs behind the grid; MyAdapter's cell count and the click handler
	 * both index it by position.
	 */
	private static ArrayList<CommonRepair> common = new ArrayList<CommonRepair>();
	/**
	 * Item beans for the currently chosen type, refilled by getAllProgect and emptied after an
	 * item is picked.
	 */
	private ArrayList<RepairProgectBean> repairProgct = new ArrayList<RepairProgectBean>();//所有的维修项目
	/**
	 * Each label list runs parallel to its bean list, so a dialog position picks the bean at the
	 * same index for its id.
	 */
	private ArrayList<String> first_areal = new ArrayList<String>();//第一级别区域
	private ArrayList<String> second_areal = new ArrayList<String>();//第二级栋号
	private ArrayList<String> first_type = new ArrayList<String>();//故障类型一级目录
	private ArrayList<String> second_type = new ArrayList<String>();//维修项目二级目录
	private MyAdapter myAdapter;
	private LinearLayout repair_my_1;
	private LinearLayout repair_my_2;
	private AlertDialog dialog2;
	private String checkItem;
	private ArrayAdapter type_adapter;
    /**
     * One selection flag per common-repair cell, read by MyAdapter to colour each cell.
     */
    boolean[] rbtn_state = new boolean[12];
    /**
     * Turned on once any common cell is selected; while it is still off in initView, the item row
     * starts unclickable.
     */
    boolean click=false;
    private String  checkN;
    private String delayId;
    private Dialog dialog;
    private File f1;
    private ListView listview;
    private String userId;
    
    
    
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, since window features cannot be requested once content
		// is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);		
		context = this;
		// Res.init and the Bimp reset come before the views are built, so the image grid starts
		// from an empty shared list with its counter at zero.
		Res.init(context);
		bimap = BitmapFactory.decodeResource(getResources(),
				R.drawable.add_phones);
		// Adds this screen to the shared PublicWay activity list.
		PublicWay.activityList.add((Activity) context);
		Bimp.max = 0;
		Bimp.tempSelectBitmap.clear();
		parentView = View.inflate(context, R.layout.mine_repair, null);
		// The queue is created before initData, which enqueues the three lookups on it.
		queue = NoHttp.newRequestQueue();	
		// initView must run first, because initTitle, initListener and Init all use the views it
		// looks up.
		initView();		
		initTitle();
		initData();
		initListener();
		Init();
		setContentView(parentView);
	}

	private void initTitle() {
		// The back row only finishes this screen; nothing is saved.
		title_text.setText("报修详情");
		LinearLayout back = (LinearLayout) parentView.findViewById(R.id.title_back);
		back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				((Activity) context).finish();
			}
		});
	}

	private void initView() {
		firstpage_menu = (ImageView) parentView.findViewById(R.id.firstpage_menu);
		title_text = (TextView) parentView.findViewById(R.id.title_text);
		repair_pic = (ImageView) parentView.findViewById(R.id.mine_repair_pic);
		repair_type = (RelativeLayout) parentView.findViewById(R.id.mine_repai_type);
		repair_project = (RelativeLayout) parentView.findViewById(R.id.mine_repai_project);
		repair_ordertime = (RelativeLayout) parentView.findViewById(R.id.mine_repair_ordertime);
		repair_type_name = (TextView) parentView.findViewById(R.id.mine_repair_trye_name);
		repair_project_name = (TextView) parentView.findViewById(R.id.mine_repai_project_name);
		repair_ordertime_tv = (TextView) parentView.findViewById(R.id.mine_repair_ordertime_tv);
		mine_repair_first_areas = (TextView) parentView.findViewById(R.id.mine_repair_first_area);
		mine_repair_second_areas = (TextView) parentView.findViewById(R.id.mine_repair_second_area);
		mine_repair_gv = (MyGridView) parentView.findViewById(R.id.mine_repair_gv);
		btn_upload = (Button) parentView.findViewById(R.id.common_btn);
		repair_people_name = (EditText) parentView.findViewById(R.id.repairor_name);
		r_repair_description = (EditText) parentView.findViewById(R.id.repair_description);
		mine_telnum = (EditText) parentView.findViewById(R.id.mine_repair_telnum);
		third_area = (EditText) parentView.findViewById(R.id.mine_repair_third_area);
		noScrollgridview=(NoScrollGridView) parentView.findViewById(R.id.noScrollgridview); // 选取的图片
        mine_repai_biaoti
                = (EditText) parentView.findViewById(R.id.mine_repai_biaoti);//标题
		repair_my_1=(LinearLayout) parentView.findViewById(R.id.repair_my_1);
		repair_my_2=(LinearLayout) parentView.findViewById(R.id.repair_my_2);
		// The item row stays unclickable with a placeholder until a fault type is chosen, because
		// items are fetched per type.
		if(!click){
			repair_project_name.setText("请选择");
			repair_project.setClickable(false);
		}
		myAdapter = new MyAdapter();
		//自动填写用户信息
		String teacherName= SpUtils.getSp(context,"name");
		String  teacherPhone= SpUtils.getSp(context,"phone");
		if (teacherName!=null){
			repair_people_name.setText(teacherName);
		}
		if (teacherPhone!=null){
			mine_telnum.setText(teacherPhone);
		}

	}

	private void initData() {
		// The three GET requests run asynchronously, so their responses may arrive in any order;
		// each response fills only its own list.
		getRepairClassify();
		getReapairQuYu();		
		getServiceClassify();
	}
	

	// 报修项目分类
	private void getServiceClassify() {
		Request<String> request = NoHttp.createStringRequest(
				Urls.MINE_REPAIR_TYPE, RequestMethod.GET);
		queue.add(5, request, new OnResponseListener<String>() {
			public void onStart(int what) {
			}

			public void onSucceed(int what, Response<String> response) {
				Gson gson = new Gson();
				// Replaces the static type list with the parsed JSON array, then appends each type
				// name to first_type in the same order for the fault-type dialog.
				list_type_resource = gson.fromJson(response.get(),
						new TypeToken<List<RepairTypeBean>>() {
						}.getType());
				// A null or empty response leaves first_type as it was, so the type dialog has
				// nothing new to show.
				if (list_type_resource == null
						|| list_type_resource.size() == 0) {
				} else {
					for (int i = 0; i < list_type_resource.size(); i++) {
						first_type.add(list_type_resource.get(i).name);
					}
				}
			}

			public void onFailed(int what, String url, Object tag,
					Exception exception, int responseCode, long networkMillis) {
				// On failure only a toast appears; the type lists keep their previous contents.
				ToastUtils.toast(context, "联网失败");
			}

			public void onFinish(int what) {
			}
		});
	}

	// 维修区域
	private void getReapairQuYu() {
		Log.i("s", "MINE_REPAIR_AREAurl:" + Urls.MINE_REPAIR_AREA);
		Request<String> request = NoHttp.createStringRequest(
				Urls.MINE_REPAIR_AREA, RequestMethod.GET);
		// 请求对象、请求onResponse监听
		queue.add(4, request, new OnResponseListener<String>() {
			public void onStart(int what) {// 请求开始
			}

			public void onSucceed(int what, Response<String> response) {
				Gson gson = new Gson();
				// Replaces the area list; a null or empty response skips both the label rebuild
				// and the address prefill.
				list_area_resource = gson.fromJson(response.get(),
						new TypeToken<List<RepairAreaBean>>() {
                        }.getType());
				// 如果一级空。或者为空直接跳过
				if (list_area_resource == null
						|| list_area_resource.size() == 0) {
				} else {
					// Cleared first so that a repeated response does not duplicate the area
					// labels.
					first_areal.clear();
					for (int x = 0; x < list_area_resource.size(); x++) {
						first_areal.add(list_area_resource.get(x).name);
					}
					// Runs only after the area list is filled, since the prefill searches it by
					// name.
					dizhiMethod();//自动获取地址
				}
			}

			public void onFailed(int what, String url, Object tag,
					Exception exception, int responseCode, long networkMillis) {
				ToastUtils.toast(context, "联网失败");
			}

			public void onFinish(int what) {
			}
		});
	}

	/**
	 * Matches the saved area and building names against the server list to set labels and ids
	 * without any dialog. When no name matches, the fields stay unset and must be picked by hand;
	 * arealocation and second_areal are left untouched here.
	 */
	protected void dizhiMethod() {
		//地址
		String areaName = SpUtils.getSp(context, "areaName");//楼区
		String buildName = SpUtils.getSp(context, "buildName");//楼栋
		String repairAddress = SpUtils.getSp(context, "repairAddress");//楼层/房间-0-0-401
		Log.i("first_a", "list_area_resource:" + list_area_resource.size());
		for (int i=0;i<list_area_resource.size();i++){
			String quyuName = list_area_resource.get(i).name;
			if (quyuName.equals(areaName)){//一级区域名称
				mine_repair_first_areas.setText(quyuName);
				first_a = list_area_resource.get(i).id;//一级区域Id
				Log.i("first_a", "first_a:" + list_area_resource.get(i).id);
				for (int j=0;j<list_area_resource.get(i).lbuilding.size();j++){
					String louyuName = list_area_resource.get(i).lbuilding.get(j).name;//楼宇名称
					if (louyuName.equals(buildName)){
						mine_repair_second_areas.setText(louyuName);
						second_a = list_area_resource.get(i).lbuilding.get(j).id;//楼宇id
						Log.i("second_a", "second_a:" + second_a);
						if (repairAddress!=null){
							// The saved address is split on hyphens, and parts 2 and 3 form the
							// room: "a-b-3-401" gives "3-401". This needs at least four parts.
							String[] split = repairAddress.split("\\-");
							third_area.setText(split[2]+"-"+split[3]);
						}
					}
				}
			}
		}
	}
	
	// 常用报修分类
	private void getRepairClassify() {
		Log.i("MINE_COMMON_REPAIR", "MINE_COMMON_REPAIRurl:"+Urls.MINE_COMMON_REPAIR);
		Request<String> request = NoHttp.createStringRequest(
				Urls.MINE_COMMON_REPAIR, RequestMethod.GET);
		queue.add(0, request, new OnResponseListener<String>() {
			public void onStart(int what) {
			}
			public void onSucceed(int what, Response<String> response) {
				Gson gson = new Gson();
				// Replaces the static preset list with the parsed JSON array of common repairs.
				common=gson.fromJson(response.get(), new TypeToken<List<CommonRepair>>() {}.getType());				
				// With a null or empty list the grid gets no adapter and stays empty.
				if(common!=null&&common.size()!=0){
					// The flags array is replaced to match the list length before the adapter is
					// attached, so MyAdapter and the click handler can index it at every position.
					rbtn_state = new boolean[common.size()];
					mine_repair_gv.setAdapter(myAdapter);
				}
			}
			public void onFailed(int what, String url, Object tag,
					Exception exception, int responseCode, long networkMillis) {
				ToastUtils.toast(context, "联网失败");
			}
			public void onFinish(int what) {
			}
		});
	}

	private void initListener() {
		repair_type.setOnClickListener(this);
		repair_ordertime.setOnClickListener(this);
		btn_upload.setOnClickListener(this);
		mine_repair_first_areas.setOnClickListener(this);
		mine_repair_second_areas.setOnClickListener(this);
		repair_my_1.setOnClickListener(this);
		repair_my_2.setOnClickListener(this);
		mine_repair_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
			 // Clicking a selected cell only clears its flag; the form fields it filled keep their
			 // values.
			 if(rbtn_state[position]) {
	                rbtn_state[position] = false;
	            }else {
	                rbtn_state[position] = true;
	                // Selecting a preset fills type, item, title and description from it in one
	                // step; the item row is locked because the item comes from the preset rather
	                // than from the item dialog.
	                repair_type_name.setText(common.get(position).typeName);
	                repair_type.setClickable(true);
	                first_typ=common.get(position).lserviceTypeId;
	                repair_project_name.setText(common.get(position).itemName);//二级目录
	                repair_project.setClickable(false);
	                second_typ=common.get(position).lserviceItemId;//二级目录id
	                mine_repai_biaoti.setText(common.get(position).title);//标题
	                r_repair_description.setText(common.get(position).content);//描述
	                // Keeps at most one common item selected. rbtn_state is sized to the common
	                // repair list when that list arrives.
	                for(int i = 0; i< rbtn_state.length; i++) {
	                    if (i != position) {
	                        if (rbtn_state[i]==true) {
	                            rbtn_state[i] = false;
	                        }
	                    }
	                }
	            }
			 // Turns click on when at least one flag is set; with none set it keeps its previous
			 // value.
			 for(int i = 0; i< rbtn_state.length; i++) {
		          if(rbtn_state[i]){
		           click=true;
		           break;
		          }
			 }
			 // Redraws the grid so each cell's colour follows the new flags.
			 myAdapter.notifyDataSetChanged();
			}
		});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		//维修上传
		case R.id.common_btn:
			name = repair_people_name.getText().toString().trim();// 报修人
			third_a = third_area.getText().toString().trim();// 房间号
			time = repair_ordertime_tv.getText().toString().trim();// 时间
			description = r_repair_description.getText().toString().trim();// 描述
			telnum = mine_telnum.getText().toString().trim();// 电话
			String   biaoti=mine_repai_biaoti.getText().toString().trim();//标题
			// Every text field and every picked id must be non-empty; first_a, second_a, first_typ
			// and second_typ are null until a picker, the common grid or the prefill sets them.
			if(TextUtils.isEmpty(name)||TextUtils.isEmpty(first_a)
					||TextUtils.isEmpty(second_a)||TextUtils.isEmpty(first_typ)
					||TextUtils.isEmpty(second_typ)||TextUtils.isEmpty(time)
					||TextUtils.isEmpty(description)||TextUtils.isEmpty(telnum)
					||TextUtils.isEmpty(third_a)||TextUtils.isEmpty(biaoti)){				
				ToastUtils.toast(context, "请完善报修信息");
				break;
			}
			// At least one photo is required, so this path only reaches upload() with a non-empty
			// image list.
			if (Bimp.tempSelectBitmap.size()==0){ 
				ToastUtils.toast(context, "请上传图片"); 
				break; 
			}
			upload();
			break;
		 case R.id.mine_repair_first_area:
			// Choosing the area again resets the building label and the building id, so a
			// building must be picked again for the new area.
			mine_repair_second_areas.setText("选择楼宇");
			second_a = null;
			type_adapter = new ArrayAdapter(context, R.layout.popwindow_item,R.id.pop_item_tv,first_areal);
			// The area dialog builds its own adapter over first_areal, filled when the area
			// response arrived.
			showAreapopu(mine_repair_first_areas,mine_repair_first_areas, first_areal);
			break;
		 case R.id.mine_repair_second_area:			
			// second_areal is filled only by a pick in the area dialog; until then this dialog
			// lists nothing.
			type_adapter = new ArrayAdapter(context, R.layout.popwindow_item,R.id.pop_item_tv,second_areal);
			showAreaSecondpopu(mine_repair_second_areas, mine_repair_second_areas, second_areal);	
			break;
		case R.id.mine_repair_ordertime:
			// 选择预约时间
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日    HH:mm");
			Date curDate = new Date(System.currentTimeMillis());
			String str = formatter.format(curDate);			
			DateTimePickDialogUtil dateTimePickDialogUtil = new DateTimePickDialogUtil((Activity) context, str);
			DateTimePickDialogUtil dateTimePicKDialog = dateTimePickDialogUtil;
			dateTimePicKDialog.dateTimePicKDialog(repair_ordertime_tv);
			break;
		case R.id.mine_repai_type:
			//故障类型
            type_adapter = new ArrayAdapter(context, R.layout.popwindow_item,R.id.pop_item_tv,first_type);
		    // Picking a type resets the item, so the type has to be chosen before items can be
		    // fetched.
		    showTypepopu(repair_type,repair_type_name, first_type);
			break;
		case R.id.mine_repai_project:			
		    // Fetches the items for the chosen type; the fetch's own response also opens the item
		    // dialog.
		    getAllProgect();	
		    //维修项目
		    type_adapter = new ArrayAdapter(context, R.layout.popwindow_item,R.id.pop_item_tv,second_type);
		    showProgectpopu(repair_project,repair_project_name, second_type);	
			break;
		case R.id.repair_my_1:// 我的报修
			// Opens the list of this user's repair requests.
			Intent intent = new Intent(context, RepairMyActivity.class);
			startActivity(intent);
			break;
		case R.id.repair_my_2:// 报修日志
			// Opens the repair log screen.
			Intent intent2 = new Intent(context, RepairJournalActivity.class);
			startActivity(intent2);
			break;
        default:
        	break;
		
		}	
	}
	//选择楼宇
	public void showAreaSecondpopu(View v,final TextView tv,final ArrayList<String>strs){
		// Lists the building names of the area chosen in showAreapopu; the clicked position
		// indexes that area's lbuilding list, so label and id stay aligned.
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		View alertView = View.inflate(context, R.layout.ban_ji_list, null);
		ListView ban_ji_lis = (ListView) alertView.findViewById(R.id.ban_ji_lis);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, android.R.id.text1, second_areal);
		ban_ji_lis.setAdapter(adapter);
		ban_ji_lis.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				writeUi(tv,strs.get(position));
				// Depends on arealocation from the area dialog; the prefill path does not set it.
				second_a=list_area_resource.get(arealocation).lbuilding.get(position).id;//楼宇区域id
				Log.i("second_a", "second_a:" + second_a);
				dialog2.dismiss();
			}
		});
		// dialog2 is shared by all four pick-list dialogs, and a click dismisses whichever one
		// opened last.
		dialog2 = builder.create();
		dialog2.show();
		
		//获取屏幕分辨率
	     DisplayMetrics dm = context.getResources().getDisplayMetrics(); 
	     int officalWidth = dm.widthPixels; 
	     int officalHeight = dm.heightPixels; 
	     // The size is set after show(): 66% of screen width and 55% of screen height, so a
	     // 1080x1920 screen gives a 712x1056 pixel dialog.
	     WindowManager.LayoutParams p = dialog2.getWindow().getAttributes();
	     p.width =   (int) (officalWidth*0.66);
	     p.height =   (int) (officalHeight*0.55);
	     dialog2.setCanceledOnTouchOutside(true);
	     dialog2.getWindow().setAttributes(p);	
		// The content is set after show and resizing, filling the builder's empty dialog body.
		dialog2.setContentView(alertView);
	}
	
	// 获取维修项目
	private void getAllProgect() {
		// The query carries the id of the type at typelocation, so the type dialog must have set
		// that index first.
		String url = Urls.MINE_REPAIR_PROGECT + "?typeId="
				+ list_type_resource.get(typelocation).id;
		Log.i("MINE_REPAIR_PROGECT", "MINE_REPAIR_PROGECT:" + url);
		Request<String> request = NoHttp.createStringRequest(url,
				RequestMethod.GET);
		queue.add(1, request, new OnResponseListener<String>() {
			@Override
			public void onStart(int what) {
			}

			@Override
			public void onSucceed(int what, Response<String> response) {
				Gson gson = new Gson();
				repairProgct = gson.fromJson(response.get(),
						new TypeToken<List<RepairProgectBean>>() {}.getType());
				Log.i("sadaaaa","dsadfddd:"+(repairProgct == null ? 0 : repairProgct.size()));
				// Cleared before refilling so second_type matches repairProgct index for index,
				// even when the response is empty.
				second_type.clear();
				if (repairProgct == null || repairProgct.size() == 0) {
				} else {
					for (int i = 0; i < repairProgct.size(); i++) {
						second_type.add(repairProgct.get(i).name);
					}
				}
				type_adapter = new ArrayAdapter(context, R.layout.popwindow_item,R.id.pop_item_tv,second_type);
				// The dialog opens from the response, so every click on the item row fetches again
				// before showing.
				showProgectpopu(repair_project,repair_project_name, second_type);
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
	
	public void showAreapopu(View v,final TextView tv,final ArrayList<String>strs){
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		View alertView = View.inflate(context, R.layout.ban_ji_list, null);
		ListView ban_ji_lis = (ListView) alertView.findViewById(R.id.ban_ji_lis);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, android.R.id.text1, first_areal);
		ban_ji_lis.setAdapter(adapter);
		ban_ji_lis.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				 writeUi(tv,strs.get(position));
				 // arealocation is kept for the building dialog, and second_areal is rebuilt from
				 // this area's buildings.
				 arealocation=position;//位置
		    		second_areal.clear();
		    		Log.i("clear", "clear");
					for(int i=0;i<list_area_resource.get(arealocation).lbuilding.size();i++){
						second_areal.add(list_area_resource.get(arealocation).lbuilding.get(i).name);
						Log.i("second_areal","dsad:"+list_area_resource.get(arealocation).lbuilding.get(i).name);
					}
				Log.i("list_area_resource.get(position).building.size()","size:"+list_area_resource.get(position).lbuilding.size());
				// Stores the area id; the building has to be picked again from the freshly built
				// list.
				first_a=list_area_resource.get(position).id;//区域id
				Log.i("first_a", "first_a:" + first_a);
				dialog2.dismiss();
			}
		});
		dialog2 = builder.create();
		dialog2.show();
		
		//获取屏幕分辨率
	     DisplayMetrics dm = context.getResources().getDisplayMetrics(); 
	     int officalWidth = dm.widthPixels; 
	     int officalHeight = dm.heightPixels; 
	     WindowManager.LayoutParams p = dialog2.getWindow().getAttributes();
	     p.width =   (int) (officalWidth*0.66);
	     p.height =   (int) (officalHeight*0.55);
	     dialog2.setCanceledOnTouchOutside(true);
	     dialog2.getWindow().setAttributes(p);	
		dialog2.setContentView(alertView);
	}
	
	public void writeUi(TextView tv, String str) {
		// Every dialog writes its chosen label through this.
		tv.setText(str);
	}
	
	//故障类型一级目录
	public void showTypepopu(View v,final TextView tv,final ArrayList<String>strs){

		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		View alertView = View.inflate(context, R.layout.ban_ji_list, null);
		ListView ban_ji_lis = (ListView) alertView.findViewById(R.id.ban_ji_lis);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, android.R.id.text1, first_type);
		ban_ji_lis.setAdapter(adapter);	
		ban_ji_lis.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				writeUi(tv,strs.get(position)); 
				typelocation=position;//故障类型位置
				// Saves the type id and clears the old item id, because an item belongs to a
				// single type.
				first_typ=list_type_resource.get(position).id;//维修类型id
				second_typ=null;
				repair_project_name.setText("请选择");
				repair_project.setClickable(true);
				// The item row gets a new listener on each type pick; it calls getAllProgect,
				// which reads typelocation only when clicked.
				repair_project.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
					    getAllProgect();
					}
				});
				 dialog2.dismiss();
			}
		});
		dialog2 = builder.create();
		dialog2.show();
		//获取屏幕分辨率
	     DisplayMetrics dm = context.getResources().getDisplayMetrics(); 
	     int officalWidth = dm.widthPixels; 
	     int officalHeight = dm.heightPixels; 
	     WindowManager.LayoutParams p = dialog2.getWindow().getAttributes();
	     p.width =   (int) (officalWidth*0.66);
	     p.height =   (int) (officalHeight*0.55);
	     dialog2.setCanceledOnTouchOutside(true);
	     dialog2.getWindow().setAttributes(p);	
		 dialog2.setContentView(alertView);
	}
	
	public void showProgectpopu(View v,final TextView tv,final ArrayList<String>strs){

		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		View alertView = View.inflate(context, R.layout.ban_ji_list, null);
		ListView ban_ji_lis = (ListView) alertView.findViewById(R.id.ban_ji_lis);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, android.R.id.text1, second_type);
		ban_ji_lis.setAdapter(adapter);
		ban_ji_lis.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				writeUi(tv,strs.get(position)); 
				// repairProgct and second_type are parallel, so the position gives the item id.
				second_typ=repairProgct.get(position).id;
				Log.i("second_typ", "second_typ:" + second_typ);
				Log.i("repairProgct", "repairProgctddddddd:" + repairProgct.size());
				// Both lists are emptied after the pick, so the next opening of the item dialog
				// relies on a new fetch.
				repairProgct.clear();
				second_type.clear();
				Log.i("repairProgct", "repairProgctddddddd:" + repairProgct.size());
				 dialog2.dismiss();
			}
		});
		dialog2 = builder.create();
		dialog2.show();
		
		//获取屏幕分辨率
	     DisplayMetrics dm = context.getResources().getDisplayMetrics(); 
	     int officalWidth = dm.widthPixels; 
	     int officalHeight = dm.heightPixels; 
	     WindowManager.LayoutParams p = dialog2.getWindow().getAttributes();
	     p.width =   (int) (officalWidth*0.66);
	     p.height =   (int) (officalHeight*0.55);
	     dialog2.setCanceledOnTouchOutside(true);
	     dialog2.getWindow().setAttributes(p);	
		dialog2.setContentView(alertView);
	}
	// 上传
	public void upload() {
		// Reads the fields set in onClick, plus the user id from preferences and the title read
		// again from its view.
		String userId = SpUtils.getSp(context, "USERID");
		String   biaoti=mine_repai_biaoti.getText().toString().trim();//标题
		// With photos, each image path becomes a file part named f_file[] plus a 1-based index:
		// three photos give f_file[]1, f_file[]2 and f_file[]3.
		if (Bimp.tempSelectBitmap.size() > 0) {
			FileBinary[] fileb = new FileBinary[Bimp.tempSelectBitmap.size()];
			ArrayList<String> fails = new ArrayList<String>();
			Request<String> request = NoHttp.createStringRequest(Urls.MINE_REPAIR_UPLOAD, RequestMethod.POST);
			request.add("telephone", telnum);
			request.add("room", third_a);
			request.add("content", description);
			request.add("Lservice_areas_id", first_a);
			request.add("Lservice_buildings_id", second_a);
			request.add("Lservice_type_id", first_typ);
			request.add("Lservice_item_id", second_typ);
			request.add("booking_time", time);
			request.add("name", name);
			request.add("userId", userId);
			request.add("title", biaoti);
			for (int i = 0; i < Bimp.tempSelectBitmap.size(); i++) {
				String sss = Bimp.tempSelectBitmap.get(i).getImagePath();
				// Files are read from the path stored in each ImageItem, such as the .JPEG path
				// recorded after a camera shot.
				fileb[i] = new FileBinary(new File(sss));
				request.add("f_file[]" + (i + 1), fileb[i]);		
			}
			 
			 
			queue.add(2, request, new OnResponseListener<String>() {
				@Override
				public void onStart(int what) {
					// The loading dialog shows at start; onSucceed, onFailed and onFinish each
					// dismiss it.
					LoadDialog.show(context);// 加载动画
				}
				@Override
				public void onSucceed(int what, Response<String> response) {				
					ToastUtils.toast(context,"提交成功");
					LoadDialog.dismiss(context);
					// On success a new instance of this screen starts and this one finishes,
					// giving an empty form; the static lists carry over to it.
					Intent intent = new Intent(context,RepairOnline1Activity.class);
					startActivity(intent);
					((Activity) context).finish();
					
				}
				@Override
				public void onFailed(int what, String url, Object tag,
						Exception exception, int responseCode, long networkMillis) {
					ToastUtils.toast(context, "联网失败");
					LoadDialog.dismiss(context);
				}
				@Override
				public void onFinish(int what) {
					LoadDialog.dismiss(context);// 加载动画
				}
			});
			// Returns so that the no-photo request below is not sent as well.
			return;
		}
		// Reached only when the image list is empty; it sends the same fields with a single file
		// part named f_file[] built with no file.
		Request<String> request = NoHttp.createStringRequest(Urls.MINE_REPAIR_UPLOAD, RequestMethod.POST);
		FileBinary[] fileb = new FileBinary[] { new FileBinary(null, "", "multipart/form-data") };
		request.add("telephone", telnum);
		request.add("room", third_a);
		request.add("content", description);
		request.add("Lservice_areas_id", first_a);
		request.add("Lservice_buildings_id", second_a);
		request.add("Lservice_type_id", first_typ);
		request.add("Lservice_item_id", second_typ);
		request.add("booking_time", time);
		request.add("name", name);
		request.add("userId", userId);
		request.add("title", biaoti);
		request.add("f_file[]", fileb[0]);
		queue.add(3, request, new OnResponseListener<String>() {
			@Override
			public void onStart(int what) {
				LoadDialog.show(context);// 加载动画
			}
			@Override
			public void onSucceed(int what, Response<String> response) {			
				ToastUtils.toast(context,"提交成功");
				LoadDialog.dismiss(context);
				Intent intent = new Intent(context,RepairOnline1Activity.class);
				startActivity(intent);
				((Activity) context).finish();
			}
			@Override
			public void onFailed(int what, String url, Object tag,
					Exception exception, int responseCode, long networkMillis) {
				ToastUtils.toast(context, "联网失败");
				LoadDialog.dismiss(context);
			}
			@Override
			public void onFinish(int what) {
				LoadDialog.dismiss(context);// 加载动画
			}
		});
	}
   
    /**
     * Holds the views of one common-repair cell so that recycled cells skip the lookups.
     */
    public class ViewHolder { 
		private LinearLayout ll_bg;
		private TextView vh_tv;
	}

	/**
	 * Shows one cell per preset repair; getItem and getItemId return fixed values because the
	 * click handler works by position.
	 */
	public class MyAdapter extends BaseAdapter{
		@Override
		public int getCount() {	
			return common.size();
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder=null;
			if(convertView==null){
				convertView=View.inflate(context, R.layout.mine_repair_gv_tvtwo, null);
				holder=new ViewHolder();
				holder.vh_tv=(TextView) convertView.findViewById(R.id.mine_repair_gv_tv);
				holder.ll_bg=(LinearLayout) convertView.findViewById(R.id.ll_bg);
				
				convertView.setTag(holder);
			}else{
				holder=(ViewHolder) convertView.getTag();
			}
			
			holder.vh_tv.setText(common.get(position).itemName);
			// A selected cell gets the lighter "#83b0ff" background and every other cell gets
			// "#5895ff".
			if (rbtn_state[position]) {
				holder.ll_bg.setBackgroundColor(Color.parseColor("#83b0ff"));
			} else {
				holder.ll_bg.setBackgroundColor(Color.parseColor("#5895ff"));
			}
			
			return convertView;
		}
		@Override
		public Object getItem(int position) {
			
			return null;
		}
		@Override
		public long getItemId(int position) {
			
			return 0;
		} 
     
	}
	private GridAdapter adapter;
	private Button add_btn;//增加按钮
	private Button reduce_btn;
	private ImageView pick_pic;
	
	
	
	private PopupWindow pop;
	private LinearLayout ll_popup;
	private NoScrollGridView noScrollgridview;
	/**
	 * Request code for the camera intent; the album screen is started with the same code 1, so
	 * both results reach the TAKE_PICTURE case.
	 */
	private static final int TAKE_PICTURE = 1;
	private static String pic_path;
	/**
	 * Decoded in onCreate from the add-photo drawable.
	 */
	public static Bitmap bimap ;
	private static Bitmap bit;
	private static ImageView	repair_pic;


	

	/**
	 * Builds the photo-source popup (camera, album, cancel) and the image grid; tapping the add
	 * cell slides the popup in from the bottom.
	 */
	private void Init() {
		//相机上传图片
		Bimp.tempSelectBitmap.clear();
		pop = new PopupWindow(context);
		View view = View.inflate(context, R.layout.item_popupwindows, null);
		ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
		pop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		pop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// Setting a background drawable lets the popup close on outside touches together with
		// setOutsideTouchable.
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
		// Tapping the popup's root layout closes it, as the cancel button does.
		parent.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				pop.dismiss();
				ll_popup.clearAnimation();		 		 
			}
		});
		bt1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {			
					photo();
		
				pop.dismiss();
				ll_popup.clearAnimation();
			}
		});
		bt2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// 自己的相册
				Intent intent = new Intent(context,
						AlbumActivity.class);
				// The album screen returns through onActivityResult with request code 1, and
				// onResume refreshes the grid on return.
				startActivityForResult(intent, 1);

				((Activity) context).overridePendingTransition(
						R.anim.activity_translate_in,
						R.anim.activity_translate_out);
				pop.dismiss();
				ll_popup.clearAnimation();			
			}
		});
		bt3.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				pop.dismiss();
				ll_popup.clearAnimation();
			}
		});
		// 图片展示
		noScrollgridview=(NoScrollGridView) parentView.findViewById(R.id.noScrollgridview); // 选取的图片
		noScrollgridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
		adapter = new GridAdapter((Activity) context);
		adapter.update();
		noScrollgridview.setAdapter(adapter);
		noScrollgridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				// The cell whose index equals the image count is the add cell; any other index is
				// an existing photo, opened in GalleryActivity by its index.
				if (arg2 == Bimp.tempSelectBitmap.size()) {
					Log.i("ddddddd", "----------");
					ll_popup.startAnimation(AnimationUtils.loadAnimation(
							context, R.anim.activity_translate_in));
					pop.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
				} else {
					Intent intent = new Intent(context,
							GalleryActivity.class);
					intent.putExtra("position", "1");
					intent.putExtra("ID", arg2);
					startActivity(intent);
				}
			}
		});
	}

	// 对传过来的字符串进行处理
	public String getString(String s) {
		String path = null;
		if (s == null)
			return "";
		for (int i = s.length() - 1; i > 0; i++) {
			s.charAt(i);
		}
		return path;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs after every return to this screen, including right after onCreate, so photos added
		// to the shared list while away show up in the grid.
		adapter.update();
		Log.i("aa", "onResume()");
	}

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
		public void update() {
			loading();
		}
		public int getCount() {
			// Shows every image plus one add cell, capped at nine cells: 3 images give 4 cells,
			// and 9 images give 9.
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
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				convertView = inflater.inflate(
						R.layout.item_published_grida, parent, false);
				holder = new ViewHolder();
				holder.image = (ImageView) convertView
						.findViewById(R.id.item_grida_image);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}	
			// The cell at index size() is the "add" cell. When that index is 9, it is hidden, so
			// the add button disappears after nine images, the limit camera results are accepted to.
			holder.image.setVisibility(View.VISIBLE);
			if (position == Bimp.tempSelectBitmap.size()) {
				// The add cell decodes its drawable on each bind rather than reusing bimap.
				holder.image.setImageBitmap(BitmapFactory.decodeResource(
						getResources(), R.drawable.add_phones));
				if (position == 9) {
					holder.image.setVisibility(View.GONE);
				}
			} else {	
				holder.image.setImageBitmap(Bimp.tempSelectBitmap
						.get(position).getBitmap());
			}

			return convertView;
		}
		public class ViewHolder {
			public ImageView image;
		}
		/**
		 * Created while the adapter is built on the main thread, so handleMessage runs there and
		 * may touch views; message 1 redraws the grid.
		 */
		Handler handler = new Handler() {
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 1:
					adapter.
					notifyDataSetChanged();

					break;
				}
				super.handleMessage(msg);
			}
		};
		/**
		 * A worker thread raises Bimp.max by one and posts a redraw at each step until it equals
		 * the image count, then posts one final redraw. For example, max 0 with 2 images posts
		 * three redraws and leaves max at 2.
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
	public void photo() {
		Intent openCameraIntent = new Intent(
				MediaStore.ACTION_IMAGE_CAPTURE);
		// Starts the system camera without an output file, so the result carries only the small
		// bitmap in its "data" extra.
		startActivityForResult(openCameraIntent, TAKE_PICTURE);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case TAKE_PICTURE:
			Log.i("dsfds", "dsfdsdsfsf");
			// Accepts a shot only while there are fewer than nine images and resultCode is -1, the
			// RESULT_OK value.
			if (Bimp.tempSelectBitmap.size() < 9 && resultCode == -1) {
				// The bitmap is saved under a millisecond-timestamp name, and the matching
				// FileUtils.SDPATH path with a .JPEG suffix is recorded for upload.
				String fileName = String.valueOf(System.currentTimeMillis());
				Bitmap bm = (Bitmap) data.getExtras().get("data");
				FileUtils.saveBitmap(bm, fileName);
				ImageItem takePhoto = new ImageItem();
				takePhoto.setBitmap(bm);
				takePhoto.setImagePath(FileUtils.SDPATH + fileName + ".JPEG");
				// The new item appears through the onResume refresh that follows this result.
				Bimp.tempSelectBitmap.add(takePhoto);
				Log.i("Bimp.tempSelectBitmap", "Bimp.tempSelectBitmap:"+Bimp.tempSelectBitmap.size());
		
			}		
			break;
		}
	}
	@Override
	public void onDestroy() {
		// Empties the shared image list so that a later screen does not inherit this form's
		// photos.
		Bimp.tempSelectBitmap.clear();	
		super.onDestroy();
	}
	private ImageView	firstpage_menu;
}
