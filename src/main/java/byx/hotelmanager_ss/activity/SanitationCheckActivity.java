/*
 * Runs the sanitation-check screen of a dormitory app as a support-library Fragment. Area names
 * and check batches are fetched when the view is created. The user then picks area, building,
 * floor and room in dialogs chained through click listeners, and each step sends a NoHttp request
 * built from the ids chosen before it. Picking a room loads its labels, and the user may also open
 * a bed grid with a separate label list. Photos are kept in the shared static
 * Bimp.tempSelectBitmap list, and their presence decides which of two endpoints receives the
 * submission. After a successful submit the screen moves to the next room in the loaded list, and
 * a background ticker rewrites the check time every second while the view exists.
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
import android.graphics.Color;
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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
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
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import byx.hotelmanager_ss.bean.BedInfoBean;
import byx.hotelmanager_ss.bean.CheckBeackBean;
import byx.hotelmanager_ss.bean.HygienicLabel;
import byx.hotelmanager_ss.bean.HygienicLabel.Label;
import byx.hotelmanager_ss.bean.LouCengBean;
import byx.hotelmanager_ss.bean.LouyuBean;
import byx.hotelmanager_ss.bean.QuYuBean;
import byx.hotelmanager_ss.bean.RoomNumberBean;
import byx.hotelmanager_ss.bean.SanitationCheckBean;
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
 * Keeps every choice the user makes in fields, and the submit step reads them all: ids such as
 * quyuId, louyuId, loucengId, roomNumberId, checkBeachId and bed_id, the room index posit, and the
 * label buffer.
 */
public class SanitationCheckActivity extends Fragment  {
		private ImageView 				firstpage_menu;
		private LinearLayout 			ll_popup;
		private PopupWindow				pop;
		private RelativeLayout 			check_bed_dafen;
		private TextView 				bed_score;
		private TextView 				floor_score;
		private TextView 				glass_score;
		private byx.hotelmanager_ss.phone.NoScrollGridView noScrollgridview;
	  
		/**
		 * Photo grid adapter; built in Init and refreshed with update after each resume and each
		 * successful submit.
		 */
		private GridAdapter 			adapter; // 照片bin
		  
		/**
		 * Request code for both the camera intent and the album activity, so onActivityResult
		 * handles both results under one case.
		 */
		private static final int 		TAKE_PICTURE 	= 1;
		/**
		 * Message code that TimeThread posts once a second and mHandler handles by rewriting
		 * check_time_tv.
		 */
		private static final int 		msgKey1 		= 1;
		private TimeThread timeThread;
		
		 public static Bitmap bimap ;
		
	    private byx.hotelmanager_ss.view.MyGridView 				elsetion_list;
	    private LinearLayout 			sanitation_quyu_ll ,sanitation_louyu_ll,sanitation_louceng_ll,
	    								sanitation_check_ll;
	    private TextView 				sanitation_quyu_tv,sanitation_louyu_tv,sanitation_louceng_tv,sanitation_check_tv,sanitation_count;
		  
		private int 					floor_number, glass_number, bed_number;//地面
		private int 					Number4, Number5, Number6, Number7, Number8, Number9, Number10;
		
		/**
		 * falg1 is set to true when the area row is tapped, and select1 wires the building row
		 * only while it is true.
		 */
		private boolean 				falg1=false,falg2=false;
		private TextView 				more;
		private Button 					delay_method;
		private RadioButton 			dialUp_one, dialUp_two, dialUp_three, dialUp_four;
		private TextView 				more_tag_bt;
		private RadioGroup 				select_rbt;
		private TagFlowLayout 			tagFlowLayout;
		private EditText 				delay_reason;
		private TextView 				tv,tv_yy,look_more;
		private AlertDialog 			dlg;
		private String 					checkItem;
		private String 					checkItemuRL;
		private File 					f1;
		
		private RequestQueue 							queue;
		private Context 								context;

		private View 									parentView;
		private RelativeLayout check_time_ll;
		private TextView check_time_tv;
		private String time;
		private String reason;
		
		
		//======卫生检查接口
		private List<QuYuBean>							quyuBean;//区域
		/**
		 * Id of the chosen area, set by popQY; it goes into the building query and is sent as
		 * areaId.
		 */
		private String									quyuId;
		/**
		 * Area names in the order of quyuBean, so a tap at index i in the area dialog reads
		 * quyuBean.get(i).
		 */
		private List<String>							quyuList	= new ArrayList<String>();
	
		private List<LouCengBean>						loucengBean;//楼层
		private List<String>							louCengList	= new ArrayList<String>();//楼层
		/**
		 * Holds the chosen floor's name, not an id, because popLC stores name; it is sent as
		 * floorNum when listing rooms and as floor when submitting.
		 */
		private	String									loucengId;
		
		/**
		 * Sent as checkPoint in both submit requests, and checkItem is sent the same way.
		 */
		private String									checkN; 
		/**
		 * Id of the room being checked; set by the room dialog or by tijiaoHou, and required
		 * before beds or a submit.
		 */
		private String									roomNumberId;
		  /**
		   * Sent as grade only in the photo-less submission; as an int field it is 0 until
		   * something assigns it.
		   */
		  private int countNumber;
		
		private boolean isExpanded = true;
		//================宿舍楼
		private List<LouyuBean>							louyuBean;//楼宇
		private List<String>							louyuList	= new ArrayList<String>();
		/**
		 * Id of the chosen building, set by popLY; it is used for the floor query, the room query
		 * and buildingId.
		 */
		private 			String  					louyuId;
		private String 									boliId;
		/**
		 * Id of the tapped bed from bedinfolist; showHygieniclabel resets it to null, and only the
		 * photo-less request sends it as bedId.
		 */
		private String 									bed_id;
		private String follerId;
		private String delayId;
		
		//========批次
		private List<CheckBeackBean> 				beackBean;
		/**
		 * Id of the chosen check batch, set by popCheck and sent as batchId in the room query and
		 * as batch on submit.
		 */
		private String 								checkBeachId;
		private List<String>						checkBeachList	= new ArrayList<String>();
		private RelativeLayout 						check_batch_ll;
		private TextView 							check_batch_tv;
		/**
		 * Rooms returned for the chosen building, floor and batch; the room dialog, selectBed and
		 * tijiaoHou all index it through posit.
		 */
		private List<RoomNumberBean> 				roomNumberBean;
		private List<String> 						roomList= new ArrayList<String>();
		private List<SanitationCheckBean> 			checkBean;//====检查项
		/**
		 * Index in roomNumberBean of the current room; a dialog tap sets it, tijiaoHou advances it
		 * by one, and selectBed reads the id back through it.
		 */
		private int 								posit;
		 /**
		  * Holds whichever picker dialog was created last, so each picker's item listener
		  * dismisses the dialog it opened.
		  */
		 private     AlertDialog dialog2;
		/**
		 * Beds of the current room from GET_BED_INFO; BedAdapter and the bed tap listener read it
		 * by position.
		 */
		private List<BedInfoBean> 					bedinfolist;

    
	private MyGridView 								gview;

	String bedName;
	
	//=====标签
	private StringBuffer 							buffer;
	private HygienicLabel 							hygienicLabel;
	private lableAdapter 							lableAdapter;
	private List<HygienicLabel> 					lablelist;
	/**
	 * Label ids tapped for the current room, each kept once in first-tap order; the buffer field
	 * is rebuilt from them as a quoted, comma-separated list.
	 */
	private ArrayList<String> 						listids = new ArrayList<String>();
	/**
	 * Labels of every group flattened into one list, so its positions match the cells of
	 * elsetion_list.
	 */
	ArrayList<HygienicLabel.Label> 					arrayListLable = new ArrayList<HygienicLabel.Label>();
	

	/**
	 * Stores the host activity as context before onCreateView, which uses it for inflation,
	 * dialogs and the shared photo state.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getActivity();
	}

	/**
	 * Runs setup in a fixed order: shared photo state is reset, the layout is inflated, the
	 * request queue is created, then views are bound, data requests are queued, and listeners and
	 * the photo grid are attached.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Res.init(context);
		bimap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_addpic_unfocused);  
	    // Adds the host activity to PublicWay.activityList each time the view is created.
	    PublicWay.activityList.add((Activity) context);  
		// Bimp.max and the shared photo list are zeroed together so GridAdapter.loading starts
		// with both equal and no photos from an earlier screen show up.
		Bimp.max=0;
		Bimp.tempSelectBitmap .clear();
		parentView = View.inflate(context, R.layout.sanitation_check_activity, null);
		// The queue has to exist before initData and getBeachWorking, because both add requests to
		// it straight away.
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
	 * Binds the layout's views into fields and starts the one-second ticker; initListener and Init
	 * depend on these fields being set first.
	 */
	private void initView() {
		 elsetion_list = (MyGridView) parentView.findViewById(R.id.elsetion_list);
    	gview = (MyGridView) parentView.findViewById(R.id.gview);
    	
		check_time_ll = (RelativeLayout) parentView.findViewById(R.id.check_time_ll); //时间
		check_time_tv = (TextView) parentView.findViewById(R.id.check_time_tv);
		check_bed_dafen = (RelativeLayout) parentView.findViewById(R.id.check_bed_dafen);
    	 check_batch_ll = (RelativeLayout) parentView.findViewById(R.id.check_batch_ll); //批次
    	 check_batch_tv = (TextView) parentView.findViewById(R.id.check_batch_tv);

    		//================区域============
        	sanitation_quyu_ll = (LinearLayout) parentView.findViewById(R.id.sanitation_quyu_ll);
        
        	sanitation_quyu_tv = (TextView) parentView.findViewById(R.id.sanitation_quyu_tv);
        	//----
            sanitation_louyu_ll = (LinearLayout) parentView.findViewById(R.id.sanitation_louyu_ll);
            sanitation_louyu_tv = (TextView) parentView.findViewById(R.id.sanitation_louyu_tv);
           
            //-----
            sanitation_louceng_ll = (LinearLayout) parentView.findViewById(R.id.sanitation_louceng_ll);
            sanitation_louceng_tv = (TextView) parentView.findViewById(R.id.sanitation_louceng_tv);
            
            //-------
            sanitation_check_ll = (LinearLayout) parentView.findViewById(R.id.sanitation_check_ll);
            sanitation_check_tv = (TextView) parentView.findViewById(R.id.sanitation_check_tv);
            
          //=====发起按钮---------------------------------
       	   delay_method = (Button) parentView.findViewById(R.id.common_btn);
       	 delay_reason = (EditText) parentView.findViewById(R.id.delay_reason);
       	 
        // The ticker starts only after check_time_tv is bound, because every tick handled by
        // mHandler writes to that view.
        timeThread = new TimeThread();
		timeThread.start();//开启时间线程
		
		
		
	}

	private void initTitle() {
		
	}
	  
	  /**
	   * Attaches the tap handlers for labels, beds, the area and batch pickers and the submit
	   * button; the building, floor and room rows get their handlers later through select1,
	   * select2 and select3.
	   */
	  private void initListener() {
		  
		  //------标签--复用----
		    elsetion_list.setOnItemClickListener(new OnItemClickListener() {
			  public void onItemClick(AdapterView<?> arg0, View arg1,
			      int arg2, long arg3) {
			     // The buffer is rebuilt from scratch on every tap from all of listids, so it
			     // always reflects every label tapped so far and not just the latest one.
			     buffer = new StringBuffer();  
			TextView 	tv_txt = (TextView) arg1.findViewById(R.id.tv_txt);
			// Only the tapped cell's text is recolored; the adapter does not store which labels
			// are marked.
			tv_txt.setTextColor(0xff32A4F6);
			HygienicLabel.Label elsetionsingle = arrayListLable.get(arg2);	    //获取集合中的某个对象 
		     String littleId = elsetionsingle.littleId;
			// Tapping a label that is already chosen changes nothing in listids, so a second tap
			// does not deselect it.
			if (!listids.contains(littleId)) {
				listids.add(littleId);
			}
			Log.i("标签id-----", listids.toString());
			// Wraps each id in single quotes and adds a comma, so ids 7 and 9 give 'x7','9', with
			// a trailing comma, written here as '7','9', before the next step.
			for (int i = 0; i < listids.size(); i++) {
			    String lablesingle =listids.get(i);
			   lablesingle="'"+lablesingle+"'";
			   Log.i("lablesingle-----", lablesingle);
			   buffer.append(lablesingle+",");
			}
		// Drops the trailing comma, for example '7','9', becomes '7','9'; listids always holds at
		// least the tapped id here, so the buffer is never empty.
		buffer.deleteCharAt(buffer.length()-1);//取出最后一个，
		Log.i("buffer-----", buffer.toString());
		
			  }
			
			});
		  
	        // Opens the confirmation dialog that leads to selectBed and the bed grid.
	        check_bed_dafen.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					showAgendaialog();
				}
			});
	        
	        // The position indexes bedinfolist, which BedAdapter also renders, so the tapped
	        // cell's bed id is stored before that bed's label list is loaded.
	        gview.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					bed_id = bedinfolist.get(position).id;
					showBedLable();
				}
	        });
	       //================分区，楼宇，楼层，查寝，放弃
	        sanitation_quyu_ll.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The area dialog lists whatever quyuList holds; if initData has not returned
					// yet it opens with no rows. select1 then arms the building row.
					falg1=true;
					popQY();
					select1();
				}
			});
	        
	        //==========查寝批次
	        check_batch_ll.setOnClickListener(new OnClickListener() {
				
				// Shows the batch names that getBeachWorking loaded when the view was created.
				@Override
				public void onClick(View v) {
					popCheck();
				}

				
			});
	        
	        // The submit button validates the form and sends it to one of two endpoints.
	        delay_method.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				TiJiaomethod();
			}
			});
    }
	   
	  /**
	   * Replaces the label list with the personal labels for the tapped bed. listids and the
	   * buffer are left as they are, so labels tapped before choosing the bed still go out with
	   * the submission.
	   */
	  protected void showBedLable() {
		  arrayListLable.clear();
			String url = Urls.GET_PERSON_LABLE;
			Log.i("卫生标签====",url);
			Request<String> request = NoHttp.createStringRequest(url, RequestMethod.GET);
			// Uses request code 77, which showHygieniclabel also uses; both callbacks write to
			// arrayListLable and elsetion_list.
			queue.add(77, request,new OnResponseListener<String>() {
				
				public void onStart(int what) {
					LoadDialog.show(context);
				}
				
				@Override
				public void onSucceed(int what, Response<String> response) {
					LoadDialog.dismiss(context);
					Gson gson = new Gson();
				
					// Gson parses the body into label groups; a body that is not a JSON array
					// makes fromJson throw inside this callback.
					lablelist = gson.fromJson(response.get(), new TypeToken<List<HygienicLabel>>() {}.getType());
					Log.i("卫生标签lablelist", lablelist.toString());
						//====遍历集合中的每个对象
					for (int i = 0; i < lablelist.size(); i++) {
						HygienicLabel labelsingle = lablelist.get(i);
						List<Label> socorelabel = labelsingle.socorelabel;
						for (int j = 0; j < socorelabel.size(); j++) {
							Label singl = socorelabel.get(j);
							arrayListLable.add(singl);
						}
		
					}
					Log.i("卫生标签arrayListLable", arrayListLable.toString());
					// A new adapter is set on every response, so the grid redraws from the new
					// arrayListLable contents.
					MyTagAdapter adapter = new MyTagAdapter();
					if (adapter != null) {
						elsetion_list.setAdapter(adapter);
					}
		
				}
				
				public void onFinish(int what) {
					LoadDialog.dismiss(context);
				}
			
				@Override
				public void onFailed(int what, String url, Object tag, Exception exception, int responseCode,
						long networkMillis) {
					LoadDialog.dismiss(context);
				}
			});
	}
	
	/**
	 * Shows a two-button dialog; the confirm button calls selectBed and the cancel button only
	 * closes it.
	 */
	protected void showAgendaialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());   
        // Inflates the dialog layout with the fragment's inflater, passing the fragment arguments
        // as the saved state.
        LayoutInflater inflater =this.getLayoutInflater(this.getArguments());   
        View layout =inflater.inflate(R.layout.dialog_bed,null);   
        builder.setView(layout);   
        LinearLayout alert_negative = (LinearLayout) layout.findViewById(R.id.alert_negative);   
        LinearLayout alert_position = (LinearLayout) layout.findViewById(R.id.alert_position);   
        alert_negative.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// dlg is assigned just below, before show, so it already holds this dialog when
				// either button is tapped.
				dlg.dismiss();
				 
			}
		});
        alert_position.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				selectBed();
		        dlg.dismiss();
			}

		});

       // The dialog is kept in dlg because both button listeners dismiss it through that field.
       dlg =builder.create();  
       dlg.show();  
 
    }

	     //----------提交数据 -----------------------------------------
	protected void TiJiaomethod() {
		// Reads the stored user id from the private "userid" preferences; if nothing is stored it
		// is null.
		SharedPreferences sharedPreferences = context.getSharedPreferences("userid",Activity.MODE_PRIVATE);   
		String userId = sharedPreferences.getString("USERID", null);   
		time = check_time_tv.getText().toString().trim();
		reason = delay_reason.getText().toString().trim();
		String quyu = sanitation_quyu_tv.getText().toString().trim();
		String louyu = sanitation_louyu_tv.getText().toString().trim();
		String louceng = sanitation_louceng_tv.getText().toString().trim();
		String room_id = sanitation_check_tv.getText().toString().trim();
		String url = Urls.SAVE_WEISHENG;
		// Requires the area, building, floor and room ids, the time, and the four picker texts to
		// be non-empty; the batch id, remarks and photos are not checked.
		if (TextUtils.isEmpty(quyuId)|| TextUtils.isEmpty(louyuId) || TextUtils.isEmpty(loucengId) ||TextUtils.isEmpty(roomNumberId) || TextUtils.isEmpty(time) ||
				TextUtils.isEmpty(quyu) || TextUtils.isEmpty(louyu) || TextUtils.isEmpty(louceng) || TextUtils.isEmpty(room_id)) {
			 ToastUtils.toast(context, "请完善相关信息");
		}else {
			Log.i("ss","checkN:"+checkN);
			Log.i("checkItem","checkItem:"+checkItem);
			// One FileBinary slot per chosen photo; the array is filled only in the photo branch.
			FileBinary[] fileb=new FileBinary[Bimp.tempSelectBitmap.size()];
			String  sss=null;
			List<String> list= new ArrayList<String>();
			// no label tapped yet: send an empty label list
			String label = buffer == null ? "" : buffer.toString();
			// With photos, the form goes as multipart to SAVE_WEISHENG without grade or bedId;
			// without photos, it goes to SAVE_WEISHENG2 with grade and bedId added.
			if (Bimp.tempSelectBitmap.size()>0) {
				Request<String> request = NoHttp.createStringRequest(Urls.SAVE_WEISHENG, RequestMethod.POST);
				request.add("userId",userId);
				request.add("areaId",quyuId);
				request.add("buildingId",louyuId);
				request.add("floor", loucengId);
				request.add("roomId", roomNumberId);
				request.add("batch", checkBeachId);
				request.add("checkDate", time);
				request.add("remarks", reason);
				request.add("checkItem", checkItem);
				request.add("checkPoint", checkN);
				request.add("label", label);
				// Each photo is sent from its saved file path under a numbered key, so three
				// photos go as f_file[]1, f_file[]2 and f_file[]3.
				for (int i = 0; i < Bimp.tempSelectBitmap.size(); i++) {
					sss = Bimp.tempSelectBitmap.get(i).getImagePath();
					fileb[i] = new FileBinary(new File(sss));
					request.add("f_file[]"+(i+1), fileb[i]);
				}
				
				// Request code 5 marks the photo submission; request code 6 marks the photo-less
				// one.
				queue.add(5, request, new OnResponseListener<String>() {
					
					// A progress dialog is created for each request in onStart and dismissed on
					// success, on failure and again in onFinish.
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
							try {
								JSONObject jsonObject = new JSONObject(response.get());
								// The reply must have errorCode and errorMessage; if either is
								// missing, a JSONException is thrown and only logged, with no
								// toast.
								int errorCode = jsonObject.getInt("errorCode");
								String message = jsonObject.getString("errorMessage");
								Log.i("errorCode", "errorCode:"+errorCode);
								Log.i("message", "message:"+message);
								// An errorCode of 1 counts as success and moves on to the next
								// room; any other value only shows a failure toast.
								if (1 == errorCode) {
									ToastUtls.Toast(context, "提交成功");
									tijiaoHou();
								}else{
									ToastUtls.Toast(context, "提交失败");
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
							
						}
						
						@Override
						public void onFinish(int what) {
							 quan.dismiss();
						}
						@Override
						public void onFailed(int what, String url, Object tag, Exception exception, int responseCode,
								long networkMillis) {
							ToastUtils.toast(context, "联网失败");
							quan.dismiss();
						}
					});
			}else{
				Request<String> request = NoHttp.createStringRequest(Urls.SAVE_WEISHENG2, RequestMethod.POST);
				request.add("userId",userId);
				request.add("areaId",quyuId);
				request.add("buildingId",louyuId);
				request.add("floor", loucengId);
				request.add("roomId", roomNumberId);
				request.add("batch", checkBeachId);
				// countNumber goes out as the grade field, and only this request carries it.
				request.add("grade", countNumber);
				request.add("checkDate", time);
				request.add("remarks", reason);
				request.add("checkItem", checkItem);
				request.add("checkPoint", checkN);
				request.add("bedId", bed_id);
				request.add("label", label);
			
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
							try {
								JSONObject jsonObject = new JSONObject(response.get());
								int errorCode = jsonObject.getInt("errorCode");
								String message = jsonObject.getString("errorMessage");
								Log.i("errorCode", "errorCode:"+errorCode);
								Log.i("message", "message:"+message);
								if (1 == errorCode) {
									ToastUtls.Toast(context, "提交成功");
									tijiaoHou();
								}else{
									ToastUtls.Toast(context, "提交失败");
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
							
						}
						
						@Override
						public void onFinish(int what) {
							 quan.dismiss();
						}
						@Override
						public void onFailed(int what, String url, Object tag, Exception exception, int responseCode,
								long networkMillis) {
							ToastUtils.toast(context, "联网失败");
							quan.dismiss();
						}
					});
			}
		}
	}

	/**
	 * Runs after a successful submit. It advances to the next room when one is left, reloads
	 * labels and resets the bed, remarks, photos and time for the room now showing.
	 */
	private void tijiaoHou() {
		// With five rooms, posit 3 becomes 4 and room 4 is loaded; at posit 4 only a toast is
		// shown and the same room stays selected.
		if (posit< roomNumberBean.size()-1) {
			posit=posit+1;
		sanitation_check_tv.setText(roomNumberBean.get(posit).name);
		roomNumberId = roomNumberBean.get(posit).id;
		Log.i("aaa", "beack:"+roomNumberBean.get(posit).name);
		Log.i("aaa", "roomNumberId:"+roomNumberId);
		}else {
			ToastUtils.toast(context, "已是最后的房间");
		}
		// Reloads labels for the current roomNumberId, which is the new room or the same last
		// room, and clears the chosen label ids and the bed.
		showHygieniclabel();//提交完后，清空一次标签
		delay_reason.setText("");
		Bimp.max=0;
		Bimp.tempSelectBitmap.clear();
		// Both Bimp.max and the list are 0 here, so the adapter's loading thread posts a single
		// refresh and stops.
		adapter.update();
		long currentTimeMillis = System.currentTimeMillis();
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");  
		 Date curDate =  new Date(System.currentTimeMillis());
		 String str = formatter.format(curDate);  
		 
		 Log.i("time", "time:"+str);
		// Shows the time to the minute, but the next ticker message replaces it with a
		// to-the-second value.
		check_time_tv.setText(str);
		
	}

	/**
	 * Arms the building row, which clears the old building names and then fetches the buildings
	 * for quyuId; each tap also re-arms the floor row.
	 */
	protected void select1() {
		if (falg1) {
			sanitation_louyu_ll.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					falg2=true;
					// selectGetWoring1 appends to louyuList, so the list is cleared first to keep
					// a repeat visit from doubling the names.
					louyuList.clear();
					selectGetWoring1();
					select2();
				}
			});
		}
	}
	
	/**
	 * Arms the floor row; each tap clears louCengList, fetches floors for louyuId, and re-arms the
	 * room row.
	 */
	protected void select2() {
		sanitation_louceng_ll.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// getWorking2 appends to louCengList, so it is cleared first for the same reason.
				louCengList.clear();
				getWorking2();
				select3();
			}
		});
	}
	
	/**
	 * Arms the room row to fetch rooms for the chosen building, floor and batch.
	 */
	protected void select3() {
		sanitation_check_ll.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				getWoring3();
			}
		});
	}
	
	/**
	 * Needs a chosen room. It swaps the bed prompt for the bed grid, then fills the grid from
	 * GET_BED_INFO for the room at posit.
	 */
	protected void selectBed() {
		if (TextUtils.isEmpty(roomNumberId)) {
			ToastUtils.toast(context, "请先选择房间");
		}else{
			gview.setVisibility(View.VISIBLE);
			check_bed_dafen.setVisibility(View.GONE);
		String url = Urls.GET_BED_INFO;
		Log.i("onSucceed床位信息url", url);
		Request<String> request = NoHttp.createStringRequest(url, RequestMethod.POST);
		// Takes the id again from roomNumberBean at posit, so the beds match the room the list
		// index points to.
		roomNumberId = roomNumberBean.get(posit).id;
		Log.i("onSucceed床位信息roomNumberId", roomNumberId);
		request.add("roomId",roomNumberId); 
		// Request code 222; on failure nothing is shown and the grid stays empty.
		queue.add(222, request, new OnResponseListener<String>() {
			
			@Override
			public void onStart(int what) {
			}
			
			@Override
			public void onSucceed(int what, Response<String> response) {
				String result = response.get();
				Log.i("onSucceed床位信息", result);
				
				Gson gson = new Gson();
				bedinfolist = gson.fromJson(response.get(), new TypeToken<List<BedInfoBean>>() {}.getType());
			
				gview.setAdapter(new BedAdapter());
			}
			
			@Override
			public void onFinish(int what) {
			}
			
			@Override
			public void onFailed(int what, String url, Object tag, Exception exception, int responseCode,
					long networkMillis) {
			}
		});
		}
	}
	
	
	/**
	 * Resets the per-room state and fetches the room's label groups, flattening them into
	 * arrayListLable for elsetion_list the same way showBedLable does.
	 */
	protected void showHygieniclabel() {
		arrayListLable.clear();
		// A room picked or stepped to starts with no chosen labels and no bed.
		listids.clear();
		buffer = null;
		bed_id = null;
		gview.setVisibility(View.GONE);
		check_bed_dafen.setVisibility(View.VISIBLE);
		// roomId is added to the URL by concatenation, so a null roomNumberId is sent as the text
		// null.
		String url = Urls.GET_LABLE+"?roomId="+roomNumberId;
		Log.i("卫生标签====",url);
		Request<String> request = NoHttp.createStringRequest(url, RequestMethod.GET);
		queue.add(77, request,new OnResponseListener<String>() {
			
			public void onStart(int what) {
				LoadDialog.show(context);
			}
			
			@Override
			public void onSucceed(int what, Response<String> response) {
				LoadDialog.dismiss(context);
				Gson gson = new Gson();
			
				lablelist = gson.fromJson(response.get(), new TypeToken<List<HygienicLabel>>() {}.getType());
				Log.i("卫生标签lablelist", lablelist.toString());
					//====遍历集合中的每个对象
				for (int i = 0; i < lablelist.size(); i++) {
					HygienicLabel labelsingle = lablelist.get(i);
					List<Label> socorelabel = labelsingle.socorelabel;
					for (int j = 0; j < socorelabel.size(); j++) {
						Label singl = socorelabel.get(j);
						arrayListLable.add(singl);
					}
	
				}
				Log.i("卫生标签arrayListLable", arrayListLable.toString());
				MyTagAdapter adapter = new MyTagAdapter();
				if (adapter != null) {
					elsetion_list.setAdapter(adapter);
				}
	
			}
			
			public void onFinish(int what) {
				LoadDialog.dismiss(context);
			}
		
			@Override
			public void onFailed(int what, String url, Object tag, Exception exception, int responseCode,
					long networkMillis) {
				LoadDialog.dismiss(context);
			}
		});
	}
	//---------查找房间Id--------2
		protected void getWoring3() {
			// POSTs building, floor name and batch to get the room list; the room dialog opens
			// only when the parsed list is non-empty, and an empty reply shows nothing.
			roomList.clear();
			String url2 = Urls.GET_Room_WEI;
			Log.i("房间号------", "roomurl:"+url2);
			Request<String> request = NoHttp.createStringRequest(url2, RequestMethod.POST);
			request.add("buildingId", louyuId);
			request.add("floorNum", loucengId);
			request.add("batchId", checkBeachId);
			queue.add(3, request, new OnResponseListener<String>() {
				
				public void onStart(int what) {
					LoadDialog.show(context);
				}
				
				@Override
				public void onSucceed(int what, Response<String> response) {
					LoadDialog.dismiss(context);
					Gson gson = new Gson();
					roomNumberBean = gson.fromJson(response.get(), new TypeToken<List<RoomNumberBean>>() {}.getType());
					if (roomNumberBean != null && roomNumberBean.size() != 0) {
					for (int i = 0; i < roomNumberBean.size(); i++) {
						String roomid = roomNumberBean.get(i).name;
						roomList.add(roomid);
					}
					checkPop3(sanitation_check_ll,sanitation_check_tv);
				}
			}
				
	
				public void onFinish(int what) {
					LoadDialog.dismiss(context);
				}
				@Override
				public void onFailed(int what, String url, Object tag, Exception exception, int responseCode,
						long networkMillis) {
					ToastUtils.toast(context, "联网失败");
					LoadDialog.dismiss(context);
				}
			});
		
		}

///-----查找楼层------1
	protected void getWorking2() {
		String url1 = Urls.GET_Ceng+"?"+"buildingId="+louyuId;
		Log.i("楼cc", "louccurl:"+url1);
		Request<String> request = NoHttp.createStringRequest(url1, RequestMethod.GET);
		queue.add(2, request, new OnResponseListener<String>() {
			
			public void onStart(int what) {
			}
			
			@Override
			public void onSucceed(int what, Response<String> response) {
				Gson gson = new Gson();
				loucengBean = gson.fromJson(response.get(), new TypeToken<List<LouCengBean>>() {}.getType());
				if (loucengBean == null) {
					return;
				}
				for (int i = 0; i < loucengBean.size(); i++) {
					String loucengName = loucengBean.get(i).name;
					louCengList.add(loucengName);
				}
				popLC();
			}

			public void onFinish(int what) {

			}
			@Override
			public void onFailed(int what, String url, Object tag, Exception exception, int responseCode,
					long networkMillis) {
				ToastUtils.toast(context, "联网失败");
			}
		});
	
	}
//	--------查找楼宇--------
	protected void selectGetWoring1() {
		String louyuurl = Urls.GET_BUild+"?"+"areaId="+quyuId;
		Log.i("楼宇", "louyuuurl:"+louyuurl);
		Request<String> request = NoHttp.createStringRequest(louyuurl, RequestMethod.GET);
		queue.add(11, request, new OnResponseListener<String>() {
			public void onStart(int what) {
			}
			
			@Override
			public void onSucceed(int what, Response<String> response) {
				Gson gson = new Gson();
				louyuBean = gson.fromJson(response.get(), new TypeToken<List<LouyuBean>>() {}.getType());
				for (int i = 0; i < louyuBean.size(); i++) {
					String louyuName = louyuBean.get(i).name;
					louyuList.add(louyuName);
				}
				popLY();
			}

			public void onFinish(int what) {

			}
			@Override
			public void onFailed(int what, String url, Object tag, Exception exception, int responseCode,
					long networkMillis) {
				ToastUtils.toast(context, "联网失败");
			}
		});
	
	}
	//-----------选择房间------------------
	protected void checkPop3(LinearLayout break_ll, final TextView break_tv) {
		  AlertDialog.Builder builder = new AlertDialog.Builder(context);
			 
			 View alertView = View.inflate(context,R.layout.ban_ji_list, null);
			 builder.setView(alertView);
			 ListView ban_ji_lis=(ListView) alertView.findViewById(R.id.ban_ji_lis);
			 MyboxAdapter adapter = new MyboxAdapter();
			 ban_ji_lis.setAdapter(adapter);
			 ban_ji_lis.setOnItemClickListener(new OnItemClickListener() {
				 public void onItemClick(AdapterView<?> arg0, View arg1,
					      int arg2, long arg3) {
					posit = arg2;
					break_tv.setText(roomNumberBean.get(arg2).name);
					roomNumberId = roomNumberBean.get(arg2).id;
					
						Log.i("选择的房间号为---", "beack:"+roomNumberBean.get(arg2).name);
						Log.i("选择的房间号Id---", "roomNumberId:"+roomNumberId);
				
					dialog2.dismiss();
					showHygieniclabel();
				 }
			});
			 // Stored in dialog2 so the item listener can dismiss this dialog.
			 dialog2 = builder.create();
			 dialog2.show();	
	}
	
	/**
	 * GETs the check types for roomNumberId and keeps them in checkBean; it uses request code 4,
	 * the same code getBeachWorking uses.
	 */
	protected void getWoringCheck() {
							String url1 = Urls.GET_CHECK_CLASS+"?roomId="+roomNumberId;
							Log.i("检查类型url------", "classUrl:"+url1);
							Request<String> request = NoHttp.createStringRequest(url1, RequestMethod.GET);
							queue.add(4, request, new OnResponseListener<String>() {
								
								public void onStart(int what) {
								}
								
								@Override
								public void onSucceed(int what, Response<String> response) {
									Log.i("onSucceed检查类型---", response.get());
									Gson gson = new Gson();
									checkBean = gson.fromJson(response.get(), new TypeToken<List<SanitationCheckBean>>() {}.getType());
									Log.i("onSucceed床位信息", response.get());
								}
			
								public void onFinish(int what) {
			
								}
								@Override
								public void onFailed(int what, String url, Object tag, Exception exception, int responseCode,
										long networkMillis) {
									ToastUtils.toast(context, "联网失败");
								}
							});
						
	}
	
	//----------弹窗-------------
	private void popLC() {
		 // Floor picker over louCengList. A tap shows the floor name followed by the floor
		 // character, and stores the bare name as loucengId.
		 AlertDialog.Builder builder = new AlertDialog.Builder(context);
		 
		 View alertView = View.inflate(context,R.layout.ban_ji_list, null);
		 builder.setView(alertView);
		 ListView ban_ji_lis=(ListView) alertView.findViewById(R.id.ban_ji_lis);
		 ArrayAdapter<String> adapter = new ArrayAdapter<String>(context,android.R.layout.simple_list_item_1, android.R.id.text1, louCengList); 
		 ban_ji_lis.setAdapter(adapter);
		 ban_ji_lis.setOnItemClickListener(new OnItemClickListener() {
			 public void onItemClick(AdapterView<?> arg0, View arg1,
				      int arg2, long arg3) {
					sanitation_louceng_tv.setText(loucengBean.get(arg2).name+"层");
					loucengId = loucengBean.get(arg2).name;
					Log.i("aaa", "beack:"+loucengBean.get(arg2).name);
					Log.i("aaa", "loucengId:"+loucengId);
				dialog2.dismiss();
			 }
		});
		 dialog2 = builder.create();
		 dialog2.show();	
	}
	/**
	 * Building picker over louyuList, whose index i matches louyuBean.get(i) because both are
	 * filled in the same loop.
	 */
	private void popLY() {
		 AlertDialog.Builder builder = new AlertDialog.Builder(context);
		 
		 View alertView = View.inflate(context,R.layout.ban_ji_list, null);
		 builder.setView(alertView);
		 ListView ban_ji_lis=(ListView) alertView.findViewById(R.id.ban_ji_lis);
		 ArrayAdapter<String> adapter = new ArrayAdapter<String>(context,android.R.layout.simple_list_item_1, android.R.id.text1, louyuList); 
		 ban_ji_lis.setAdapter(adapter);
		 ban_ji_lis.setOnItemClickListener(new OnItemClickListener() {
			 public void onItemClick(AdapterView<?> arg0, View arg1,
				      int arg2, long arg3) {
					sanitation_louyu_tv.setText(louyuBean.get(arg2).name);
					louyuId = louyuBean.get(arg2).id;
					Log.i("aaa", "beack:"+louyuBean.get(arg2).name);
					Log.i("aaa", "checkId:"+louyuId);
				dialog2.dismiss();
			 }
		});
		 dialog2 = builder.create();
		 dialog2.show();	
	}
	/**
	 * Area picker over quyuList; a tap stores the id and name of quyuBean at the same index.
	 */
	private void popQY() {

		            AlertDialog.Builder builder = new AlertDialog.Builder(context);
					 
					 View alertView = View.inflate(context,R.layout.ban_ji_list, null);
					 builder.setView(alertView);
					 ListView ban_ji_lis=(ListView) alertView.findViewById(R.id.ban_ji_lis);
					 ArrayAdapter<String> adapter = new ArrayAdapter<String>(context,android.R.layout.simple_list_item_1, android.R.id.text1, quyuList); 
					 ban_ji_lis.setAdapter(adapter);
					 ban_ji_lis.setOnItemClickListener(new OnItemClickListener() {
						 public void onItemClick(AdapterView<?> arg0, View arg1,
							      int arg2, long arg3) {
								sanitation_quyu_tv.setText(quyuBean.get(arg2).name);
								quyuId = quyuBean.get(arg2).id;
								Log.i("mingc", "banjiminng:"+quyuBean.get(arg2).name);
								Log.i("mingc", "banjiid:"+quyuId);
							dialog2.dismiss();
						 }
					});
					 dialog2 = builder.create();
					 dialog2.show();	

	}
	
	//--------初始化 区域


	private void initData() {
		// Loads the areas with request code 0; the list is cleared in the callback itself, so a
		// late reply replaces the names and does not add to them.
		String url = Urls.GET_APartment;
		Request<String> request = NoHttp.createStringRequest(url, RequestMethod.GET);
		queue.add(0, request, new OnResponseListener<String>() {
			
			public void onStart(int what) {
			}
			
			@Override
			public void onSucceed(int what, Response<String> response) {
				
				Gson gson = new Gson();
				quyuList.clear();
				quyuBean = gson.fromJson(response.get(), new TypeToken<List<QuYuBean>>() {
				}.getType());
				
				for (int i = 0; i < quyuBean.size(); i++) {
					String quyu = quyuBean.get(i).name;
					quyuList.add(quyu);
				}
			}

			public void onFinish(int what) {

			}
			@Override
			public void onFailed(int what, String url, Object tag, Exception exception, int responseCode,
					long networkMillis) {
				ToastUtils.toast(context, "联网失败");
			}
		});
	
	}

	
	//----------查寝批次------------------
	private void getBeachWorking() {
		// Loads the check batches into beackBean and fills checkBeachList with their names at
		// matching indexes for popCheck.
		checkBeachList.clear();
		String url1 = Urls.GET_BESCH;//查寝批次
		Request<String> request = NoHttp.createStringRequest(url1, RequestMethod.GET);
		queue.add(4, request, new OnResponseListener<String>() {
			
			public void onStart(int what) {
			}
			
			@Override
			public void onSucceed(int what, Response<String> response) {
				Gson gson = new Gson();
				beackBean = gson.fromJson(response.get(), new TypeToken<List<CheckBeackBean>>() {}.getType());
				for (int i = 0; i < beackBean.size(); i++) {
					String beackName = beackBean.get(i).name;
					checkBeachList.add(beackName);
				}
			}

			public void onFinish(int what) {

			}
			@Override
			public void onFailed(int what, String url, Object tag, Exception exception, int responseCode,
					long networkMillis) {
				ToastUtils.toast(context, "联网失败");
			}
		});
	
	}
	
	/**
	 * Batch picker; a tap stores the batch name and id from beackBean at the tapped index.
	 */
	private void popCheck() {
		 AlertDialog.Builder builder = new AlertDialog.Builder(context);
		 
		 View alertView = View.inflate(context,R.layout.ban_ji_list, null);
		 builder.setView(alertView);
		 ListView ban_ji_lis=(ListView) alertView.findViewById(R.id.ban_ji_lis);
		 ArrayAdapter<String> adapter = new ArrayAdapter<String>(context,android.R.layout.simple_list_item_1, android.R.id.text1, checkBeachList); 
		 ban_ji_lis.setAdapter(adapter);
		 ban_ji_lis.setOnItemClickListener(new OnItemClickListener() {
			 public void onItemClick(AdapterView<?> arg0, View arg1,
				      int arg2, long arg3) {
			
					 check_batch_tv.setText(beackBean.get(arg2).name);
					 checkBeachId = beackBean.get(arg2).id;
					Log.i("beack", "beackId:" + checkBeachId);
				
				dialog2.dismiss();
				
			 }
		});
		 dialog2 = builder.create();
		 dialog2.show();	
	}
	  /**
	   * Builds the bottom popup with camera, album and cancel buttons, and the photo grid whose
	   * last cell opens that popup.
	   */
	  private void Init() {  
		  Bimp.tempSelectBitmap.clear();  
	    // The popup is created here once per view and is reused for every add-photo tap.
	    pop = new PopupWindow(context);  
	    
	    View view = View.inflate(context, R.layout.item_popupwindows, null);  
	    ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);  
	   
	    pop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);  
	    pop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);  
	    // A background drawable is set because PopupWindow on older Android versions dismisses on
	    // outside touch only when it has a background.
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
	    parent.setOnClickListener(new OnClickListener() {  
	  
	      public void onClick(View v) {
	        pop.dismiss();  
	        ll_popup.clearAnimation();  
	      }  
	    });  
	    // The camera button starts the image-capture intent and closes the popup right away.
	    bt1.setOnClickListener(new OnClickListener() {  
	  
	      public void onClick(View v) {  
	        photo();
	        pop.dismiss();  
	        ll_popup.clearAnimation();  
	      }  
	    });  
	    bt2.setOnClickListener(new OnClickListener() {  
	  
	      public void onClick(View v) {  
	        Intent intent = new Intent(context, AlbumActivity.class);  
	        // The album result comes back under TAKE_PICTURE too, and onResume refreshes the grid
	        // when the album closes.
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
	    noScrollgridview = (NoScrollGridView) parentView.findViewById(R.id.noScrollgridview);  
	    noScrollgridview.setSelector(new ColorDrawable(Color.TRANSPARENT));  
	    adapter = new GridAdapter(context);  
	    adapter.update();  
	    noScrollgridview.setAdapter(adapter);  
	    // Cells at indexes below the photo count show photos, and the cell at index size is the
	    // add cell.
	    noScrollgridview.setOnItemClickListener(new OnItemClickListener() {  
	  
	      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {  
	        // For example, with 2 photos, position 2 opens the popup and positions 0 and 1 open
	        // GalleryActivity at that index.
	        if (position == Bimp.tempSelectBitmap.size()) {  
	        	Log.i("ddddddd", "----------");
	          ll_popup.startAnimation(AnimationUtils.loadAnimation(context, R.anim.activity_translate_in));  
	          pop.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);  
	        } else {  
	          Intent intent = new Intent(context, GalleryActivity.class);  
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
		    for (int i = s.length() - 1; i > 0; i++) {  
		      s.charAt(i);  
		    }  
		    return path;  
		  }  
	 
	 /**
	  * Draws Bimp.tempSelectBitmap as thumbnails followed by an add cell, and keeps Bimp.max in
	  * step with the list through a background thread that posts refreshes to a main-thread
	  * Handler.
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
		     * Starts the loading thread again; the grid learns about list changes through this
		     * call.
		     */
		    public void update() {  
		      loading();  
		    }  
		   
		    /**
		     * With 3 photos there are 4 cells, three thumbnails and the add cell; with 9 photos
		     * there are 9 cells.
		     */
		    @Override  
		    public int getCount() {  
		      if (Bimp.tempSelectBitmap.size() == 9) {  
		        return 9;  
		      }  
		      return (Bimp.tempSelectBitmap.size() + 1);  
		    }  
		   
		    @Override  
		    public Object getItem(int arg0) {  
		   
		      return null;  
		    }  
		   
		    @Override  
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
		     * Reuses the cell's ViewHolder when the grid passes back a recycled view.
		     */
		    @Override  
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
		   
		   
		      // Visibility is reset on every call because a recycled cell may have been hidden
		      // before.
		      holder.image.setVisibility(View.VISIBLE);
		      if (position ==Bimp.tempSelectBitmap.size()) {  
		        holder.image.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.icon_addpic_unfocused));  
		        // The add cell is hidden when it falls at index 9, that is when nine photos are
		        // already chosen, the limit getCount and onActivityResult allow.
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
		     * Created with the adapter on the main thread, so notifyDataSetChanged runs on the UI
		     * thread; it refreshes the fragment's adapter field.
		     */
		    Handler handler = new Handler() {  
		      public void handleMessage(Message msg) {  
		        switch (msg.what) {  
		        case 1:  
		          adapter.notifyDataSetChanged();  
		          break;  
		        }  
		        super.handleMessage(msg);  
		      }  
		    };  
		   
		    /**
		     * Raises the shared Bimp.max by one per pass until it equals the photo count, posting
		     * a refresh each pass; with max 0 and 3 photos that is four refreshes.
		     */
		    public void loading() {  
		      new Thread(new Runnable() {  
		        public void run() {  
		          while (true) {  
		            // Bimp.max is static and is also reset by onCreateView and tijiaoHou, so it
		            // and the photo list are always changed together.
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
	 
	   @Override  
		  public void onResume() {  
		    super.onResume();  
		    // Refreshes the grid when the fragment returns from the camera, album or gallery
		    // screens.
		    adapter.update();
		    Log.i("aa", "onResume()");
		  }
	   
	   /**
	    * Launches the system camera; the thumbnail comes back to onActivityResult under
	    * TAKE_PICTURE.
	    */
	   public void photo() {
		    	 Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);    
		         startActivityForResult(openCameraIntent, TAKE_PICTURE); 
		    }
	   
	   
	   /**
	    * Adds a camera photo to the shared list when fewer than 9 are held and the result is OK;
	    * -1 is Activity.RESULT_OK. The grid shows it after onResume calls update.
	    */
	   @Override
	   public void onActivityResult(int requestCode, int resultCode, Intent data) {
			switch (requestCode) {
			case TAKE_PICTURE:
				Log.i("dsfds", "dsfdsdsfsf");
								if (Bimp.tempSelectBitmap.size() < 9 && resultCode == -1) {
									Activity context = (Activity) this.context;
									// The current millisecond count names the file, and the same
									// name builds the stored path below.
									String fileName = String.valueOf(System.currentTimeMillis());
									  // The bitmap comes from the intent's data extra, which is
									  // the small thumbnail the camera returns.
									  Bitmap bm = (Bitmap) data.getExtras().get("data");
									  FileUtils.saveBitmap(bm, fileName);  
					                   
									ImageItem takePhoto = new ImageItem();
									takePhoto.setBitmap(bm);
									// The path must match where FileUtils.saveBitmap wrote the
									// file, because the photo submission uploads from this path.
									takePhoto.setImagePath(FileUtils.SDPATH+fileName+ ".JPEG");// 展示图片
									Bimp.tempSelectBitmap.add(takePhoto);
									Log.i("Bimp.tempSelectBitmap", "Bimp.tempSelectBitmap:"+Bimp.tempSelectBitmap.size());								
								}
				break;
			}

			}
	   
	   
	   @Override
	   public void onDestroyView() {
		   // Interrupting the ticker ends it: sleep throws, and run returns from the catch block.
		   timeThread.interrupt();
		   // Drops any pending tick so none writes to check_time_tv after the view is gone.
		   mHandler.removeMessages(msgKey1);
		   super.onDestroyView();
	   }
	   
	   @SuppressWarnings("deprecation")
		@Override  
		  public void onDestroy() {  
		    // Empties the shared static photo list so the next screen that uses Bimp starts
		    // without these photos.
		    Bimp.tempSelectBitmap.clear();
		    super.onDestroy();  
		  } 
	   
	   
	   /**
	    * Posts a tick every second until it is interrupted as the fragment's view is destroyed.
	    */
	   public class TimeThread extends Thread {
			/**
			 * Sleeps one second, then posts a tick. An interrupt arriving during sendMessage sets
			 * the interrupt flag, so the next sleep throws at once.
			 */
			@Override
			public void run() {
				while (true) {
					try {
						Thread.sleep(1000); // 休眠1秒
						Message msg = new Message();
						msg.what = msgKey1;
						mHandler.sendMessage(msg); // 发送消息
					} catch (InterruptedException e) {
						// This is the only way out of the loop.
						e.printStackTrace();
						return;
					}
				}
			}

		
		}
		/**
		 * Formats the current time to the second, with two spaces between date and time, and
		 * writes it into check_time_tv, which the submit step then sends as checkDate.
		 */
		private Handler mHandler = new Handler() {
			public void handleMessage(android.os.Message msg) {
				super.handleMessage(msg);
					switch (msg.what) {
					case msgKey1:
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
			
			
			//=====标签=======
			class MyTagAdapter extends BaseAdapter{

				@Override
				public int getCount() {
					// Reads arrayListLable as it is at draw time, so positions match the label tap
					// handler, which uses the same list.
					return arrayListLable.size();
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
					View view;
					TxtViewHolder holder;
					if(convertView==null){//没有缓存
						view = View.inflate(context, R.layout.list_item_gridv_item, null);
						holder= new TxtViewHolder();
						holder.tv_txt = (TextView) view.findViewById(R.id.tv_txt);
						view.setTag(holder);
					}else{
						view=convertView;
						holder=(TxtViewHolder) view.getTag();
					}
					//赋值
				HygienicLabel.Label object = arrayListLable.get(position);//获取集合中的某个对象
				// Each cell shows the label's littleName, and its littleId is what a tap adds to
				// listids.
				holder.tv_txt.setText(object.littleName);
					return view;
				}
				
				class TxtViewHolder{

					public TextView tv_txt;
					
				}

			}
			
			/**
			 * Counts rows from lablelist, but each row shows bigName from the hygienicLabel field
			 * and not from the row's own entry.
			 */
			class lableAdapter extends BaseAdapter{

				@Override
				public int getCount() {
					return lablelist.size();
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
					View view;
					ViewHolder holder;
					if(convertView==null){//没有缓存
						view = View.inflate(context, R.layout.list_item_lable, null);
						holder= new ViewHolder();
						holder.tv_lable = (TextView) view.findViewById(R.id.tv_lable);
						view.setTag(holder);
					}else{
						view=convertView;
						holder=(ViewHolder) view.getTag();
					}
					//赋值
					holder.tv_lable.setText(hygienicLabel.bigName);
					// Returns the reused or newly inflated row.
					return view;
				}
				
				class ViewHolder{

					public TextView tv_lable;
					
				}

			}
			
			class MyboxAdapter extends BaseAdapter {

				@Override
				public int getCount() {
					// Room rows come straight from roomNumberBean, which getWoring3 fills before
					// it opens the dialog.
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
					View view;
					ViewHolder holder;
					//判断缓存
					if(convertView == null){
						//创建新视图
						view = View.inflate(context, R.layout.item_bed_box, null);
						holder = new ViewHolder();
						holder.text_name = (TextView) view.findViewById(R.id.text_name);
						holder.iv_img=(ImageView) view.findViewById(R.id.iv_img);
						view.setTag(holder);
					}else{
						view = convertView;
						holder = (ViewHolder) view.getTag();
					}
					
					RoomNumberBean bean = roomNumberBean.get(position);
					holder.text_name.setText(bean.name);
					
					// State "0" hides the room's icon and "1" shows it; any other value leaves the
					// visibility the recycled row already had.
					String state = bean.state;	
					if ("0".equals(state)) {
						holder.iv_img.setVisibility(View.GONE);
					} else if ("1".equals(state)) {
						holder.iv_img.setVisibility(View.VISIBLE);
					}
					
					
					return view;
				}
				
			}
			
			/**
			 * Row holder shared by MyboxAdapter for the room name and its state icon.
			 */
			class ViewHolder{
				public TextView text_name;
				public ImageView iv_img;
			}
			
			/**
			 * Fills the bed grid from bedinfolist, one cell per bed showing its name; taps are
			 * read back through the same index.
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
					// Returns the position as the item id, unlike the other adapters here, which
					// return 0.
					return position;
				}

				@Override
				public View getView(int position, View convertView, ViewGroup parent) {
					
					View view;
					ViewHolder holder;
					if(convertView==null){//没有缓存
						
						view = View.inflate(context, R.layout.item_bed_info, null);
						holder= new ViewHolder();
						holder.bt_bedinfo = (TextView) view.findViewById(R.id.bt_bedinfo);
						view.setTag(holder);
					}else{
						view=convertView;
						holder=(ViewHolder) view.getTag();
					}
					//赋值
					BedInfoBean object = bedinfolist.get(position);
					
					holder.bt_bedinfo.setText(object.name);
					
					
					return view;
				}
				
				
				class ViewHolder{

					public TextView bt_bedinfo;
				}

			}
}
