/*
 * Shows and edits one student's five-row class timetable for a weekday chosen from a radio group.
 * Each day pick clears the rows, posts the day label and stored user id to the query URL, and
 * spreads the JSON reply over the rows by slot label. Tapping a row opens an input dialog whose
 * time fields use a time picker, and confirming copies the inputs into that row. The submit button
 * packs the named rows, tagged with the day code in WName, into one star-separated string and
 * posts it to the write URL. The row text views are the state shared by loading, editing and
 * submitting.
 */
package byx.hotelmanager_ss.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import byx.hotelmanager_ss.bean.ClassWriteBean;
import byx.hotelmanager_ss.utils.SpUtils;
import byx.hotelmanager_ss.utils.ToastUtils;
import byx.hotelmanager_ss.utils.Urls;

import com.example.hotelmanager_ss.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.OnResponseListener;
import com.yolanda.nohttp.Request;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.RequestQueue;
import com.yolanda.nohttp.Response;

import java.util.Calendar;
import java.util.List;

/**
 * Serves as the click listener for the five rows and the submit button; the title back button has
 * its own listener that just finishes the activity.
 */
public class ClassWriteActivity extends Activity implements OnClickListener{
	
	
	private ImageView img_1;
	private ImageView img_2;
	private ImageView img_3;
	private ImageView img_4;
	private ImageView img_5;
	private ImageView img_6;
	private ImageView img_7;
	private RadioButton rbt_1;
	private RadioButton rbt_2;
	private RadioButton rbt_3;
	private RadioButton rbt_4;
	private RadioButton rbt_5;
	private RadioButton rbt_6;
	private RadioButton rbt_7;
	private RadioGroup mSelect;
	/**
	 * Each case sets currentId to the tab index 0-4 before calling initData, so the query captures
	 * the new index. It shows only the matching marker image and clears the rows first, so a slot
	 * missing from the new reply stays blank. It then sets WName, which submit appends to each row
	 * record. Example: the third button gives currentId 2, loads the third day label and sets
	 * WName to "_3_".
	 */
	private RadioGroup.OnCheckedChangeListener listener=new RadioGroup.OnCheckedChangeListener(){

		
		@SuppressLint("NewApi")
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			  switch (checkedId) {
	                case R.id.rbt_1:
	                	currentId=0;
	                	 img_1.setVisibility(View.VISIBLE);
	                     img_2.setVisibility(View.INVISIBLE);
	                     img_3.setVisibility(View.INVISIBLE);
	                     img_4.setVisibility(View.INVISIBLE);
	                     img_5.setVisibility(View.INVISIBLE);
	                  
						clearMethod();
						initData("星期一");
						 WName="_1_";
	                		break;
	                case R.id.rbt_2:
	                	currentId=1;
	                	 img_1.setVisibility(View.INVISIBLE);
	                     img_2.setVisibility(View.VISIBLE);
	                     img_3.setVisibility(View.INVISIBLE);
	                     img_4.setVisibility(View.INVISIBLE);
	                     img_5.setVisibility(View.INVISIBLE);
	                    
						clearMethod();
						initData("星期二");
						 WName="_2_";
	                		break;
	                case R.id.rbt_3:
	                	currentId=2;
	                	 img_1.setVisibility(View.INVISIBLE);
	                     img_2.setVisibility(View.INVISIBLE);
	                     img_3.setVisibility(View.VISIBLE);
	                     img_4.setVisibility(View.INVISIBLE);
	                     img_5.setVisibility(View.INVISIBLE);
	                    
						clearMethod();
						initData("星期三");
						 WName="_3_";
	                		break;
	                case R.id.rbt_4:
	                	currentId=3;
	                	 img_1.setVisibility(View.INVISIBLE);
	                     img_2.setVisibility(View.INVISIBLE);
	                     img_3.setVisibility(View.INVISIBLE);
	                     img_4.setVisibility(View.VISIBLE);
	                     img_5.setVisibility(View.INVISIBLE);
	                    
						clearMethod();
						initData("星期四");
						 WName="_4_";
	                		break;
	                case R.id.rbt_5:
	                	currentId=4;
	                	 img_1.setVisibility(View.INVISIBLE);
	                     img_2.setVisibility(View.INVISIBLE);
	                     img_3.setVisibility(View.INVISIBLE);
	                     img_4.setVisibility(View.INVISIBLE);
	                     img_5.setVisibility(View.VISIBLE);
	                    
						clearMethod();
						initData("星期五");
						 WName="_5_";
	                		break;

	                // An unknown id only resets the index; no rows are cleared or loaded.
	                default:
	                	currentId=0;
	                	 break;
	            }

		}
		
	};
	private TextView time_1;
	private TextView time_2;
	private TextView time_3;
	private TextView time_4;
	private TextView time_5;
	private TextView class_name_1;
	private TextView class_name_2;
	private TextView class_name_3;
	private TextView class_name_4;
	private TextView class_name_5;
	private TextView jiaoshi_name_1;
	private TextView jiaoshi_name_2;
	private TextView jiaoshi_name_3;
	private TextView jiaoshi_name_4;
	private TextView jiaoshi_name_5;
	private LinearLayout ll_click_1;
	private LinearLayout ll_click_2;
	private LinearLayout ll_click_3;
	private LinearLayout ll_click_4;
	private LinearLayout ll_click_5;
	private Button common_btn;
	private Context context;
	/**
	 * Index 0-4 of the selected day tab; it starts at 0, matching the first-day load in onCreate.
	 */
	private int currentId;
	private LinearLayout title_back;
	private TextView title_text;
	private String userId;
	private RequestQueue queue;
	/**
	 * Last accepted query reply, replaced by each such response and read only by writeMessage.
	 */
	private List<ClassWriteBean>  classBeans;
	/**
	 * The most recently built row editor; popMethod replaces it on every call, and the cancel
	 * button and sureMethod dismiss it.
	 */
	private AlertDialog  dialog2;
	
	private TextView  class_title;
	
	private EditText  curriculum_name;//课程名称
	private EditText  curriclum_className;//课堂名称
	private TextView  curriculum_starttime;//课程开始时间
	private TextView  curriculum_endtime;//课程结束时间
	private RelativeLayout   curriculum_starttime_ll;//课程开始时间图层
	private RelativeLayout   curriculum_endtime_ll;//结束课程时间图层
	/**
	 * Current time used to preset the picker when onCreateDialog builds it; onTimeSet also
	 * overwrites hurse with the chosen hour.
	 */
	private int minute;
	private int hurse;
	/**
	 * Payload built by submit and sent by getWorking as the cla parameter.
	 */
	private String cl;
	/**
	 * Per-row records for submission; an empty value leaves only that row's star separator.
	 * clearMethod resets them on every day change, but submit does not, so a value persists until
	 * overwritten.
	 */
	private String num1_1="";
	private String num2_1="";
	private String num3_1="";
	private String num4_1="";
	private String num5_1="";
	@SuppressLint("UseSparseArrays")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.class_write_activity);
		
		context=this;
		// One queue carries both the query (what 0) and the submit (what 1).
		queue = NoHttp.newRequestQueue();//创建队列 
		//初始化控件获取对象
		initView();
		//初始化顶部标题
		initTitle();
		// The first day's code and load are set up here, matching what the radio listener does for
		// the first button, with currentId already 0 by default.
		WName="_1_";
		clearMethod();
		initData("星期一");
		//设置监听
		initListener();
	}

	/**
	 * Sets the fixed title text and makes the back area close the activity.
	 */
	private void initTitle() {
		title_text.setText("课程表");
		title_back.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
	}

	/**
	 * Must run before clearMethod and initData, which write to these views; it also attaches the
	 * day listener, so later tab changes trigger loads.
	 */
	private void initView() {
		title_back=(LinearLayout) findViewById(R.id.title_back);
		title_text=(TextView) findViewById(R.id.title_text);
		mSelect=(RadioGroup) findViewById(R.id.select);
		ll_click_1=(LinearLayout) findViewById(R.id.ll_click_1);
		ll_click_2=(LinearLayout) findViewById(R.id.ll_click_2);
		ll_click_3=(LinearLayout) findViewById(R.id.ll_click_3);
		ll_click_4=(LinearLayout) findViewById(R.id.ll_click_4);
		ll_click_5=(LinearLayout) findViewById(R.id.ll_click_5);
		
		rbt_1=(RadioButton) findViewById(R.id.rbt_1);
		rbt_2=(RadioButton) findViewById(R.id.rbt_2);
		rbt_3=(RadioButton) findViewById(R.id.rbt_3);
		rbt_4=(RadioButton) findViewById(R.id.rbt_4);
		rbt_5=(RadioButton) findViewById(R.id.rbt_5);
		common_btn=(Button) findViewById(R.id.common_btn);
		common_btn.setText("编辑提交");
		
		img_1=(ImageView) findViewById(R.id.img_1);
		img_2=(ImageView) findViewById(R.id.img_2);
		img_3=(ImageView) findViewById(R.id.img_3);
		img_4=(ImageView) findViewById(R.id.img_4);
		img_5=(ImageView) findViewById(R.id.img_5);
		mSelect.setOnCheckedChangeListener(listener);
		
		class_name_1=(TextView) findViewById(R.id.class_name_1);
		class_name_2=(TextView) findViewById(R.id.class_name_2);
		class_name_3=(TextView) findViewById(R.id.class_name_3);
		class_name_4=(TextView) findViewById(R.id.class_name_4);
		class_name_5=(TextView) findViewById(R.id.class_name_5);
		
		jiaoshi_name_1=(TextView) findViewById(R.id.jiaoshi_name_1);
		jiaoshi_name_2=(TextView) findViewById(R.id.jiaoshi_name_2);
		jiaoshi_name_3=(TextView) findViewById(R.id.jiaoshi_name_3);
		jiaoshi_name_4=(TextView) findViewById(R.id.jiaoshi_name_4);
		jiaoshi_name_5=(TextView) findViewById(R.id.jiaoshi_name_5);
		
		time_1=(TextView) findViewById(R.id.time_1);
		time_2=(TextView) findViewById(R.id.time_2);
		time_3=(TextView) findViewById(R.id.time_3);
		time_4=(TextView) findViewById(R.id.time_4);
		time_5=(TextView) findViewById(R.id.time_5);
		
	}
	
	/**
	 * Blanks every row and resets the packed row strings, so a previous day's data cannot show up
	 * in the next display or submission.
	 */
	protected void clearMethod() {
		class_name_1.setText("");
		class_name_2.setText("");
		class_name_3.setText("");
		class_name_4.setText("");
		class_name_5.setText("");
		
		jiaoshi_name_1.setText("");
		jiaoshi_name_2.setText("");
		jiaoshi_name_3.setText("");
		jiaoshi_name_4.setText("");
		jiaoshi_name_5.setText("");
		
		
		time_1.setText("");
		time_2.setText("");
		time_3.setText("");
		time_4.setText("");
		time_5.setText("");
		num1=null;
		num2=null;
		num3=null;
		num4=null;
		num5=null;
		num1_1="";
		num2_1="";
		num3_1="";
		num4_1="";
		num5_1="";
		
	}

	/**
	 * Routes row taps and the submit button to this activity's onClick; it runs last in onCreate.
	 */
	private void initListener() {
		ll_click_1.setOnClickListener(this);
		ll_click_2.setOnClickListener(this);
		ll_click_3.setOnClickListener(this);
		ll_click_4.setOnClickListener(this);
		ll_click_5.setOnClickListener(this);
		
		common_btn.setOnClickListener(this);
		
	}

	/**
	 * 初始化数据
	 */
	
	private void initData(String name) {
		// The user id is re-read on every load and kept in the field, and getWorking sends that
		// field, so a submit uses the id from the latest query.
		userId = SpUtils.getSp(context, "USERID");
		String url=Urls.QUERY_CLASSY;
		Log.i("url", "classUrl:"+url);
		Log.i("url", "userId:"+userId);
		Request<String> request=NoHttp.createStringRequest(url, RequestMethod.POST);
		request.add("studentId",userId);
		request.add("week",name);
		// What 0 marks this as the query request. A reply that arrives after another tab was
		// picked is ignored, because the tab index it was sent for is compared first.
		final int requestId=currentId;
		queue.add(0, request, new OnResponseListener<String>() {
			
			@Override
			public void onSucceed(int what, Response<String> response) {
				if(requestId!=currentId){
					return;
				}
				Gson gson=new Gson();
				 // Gson returns null for an empty body, so writeMessage() is only called for a
				 // parsed list.
				 classBeans=gson.fromJson(response.get(), new TypeToken<List<ClassWriteBean>>(){}.getType());
				if(classBeans!=null){
					writeMessage();
				}
				
			}
			
			@Override
			public void onStart(int what) {
				
			}
			
			@Override
			public void onFinish(int what) {
				
			}
			
			@Override
			public void onFailed(int what,String url,Object tag,Exception exception,
					int responseCode,long networkMillis) {
				// A failure only shows the network toast; the rows stay blank because clearMethod
				// ran before the request.
				ToastUtils.LianWangToast(context);
				
			}
		});
		
	}

	/**
	 * Each bean goes to the row whose slot label equals its classnum. Beans with any other label
	 * are skipped, and if two beans share a label the later one wins. Time is shown as
	 * starttime-endtime, so 8:00 and 9:40 become "8:00-9:40". Rows with no bean keep the blank
	 * text set by clearMethod.
	 */
	protected void writeMessage() {
		for (int i = 0; i < classBeans.size(); i++) {
			if ("第一节".equals(classBeans.get(i).classnum)) {
				class_name_1.setText(classBeans.get(i).classname);
				jiaoshi_name_1.setText(classBeans.get(i).jiaoshi);
				time_1.setText(classBeans.get(i).starttime+"-"+classBeans.get(i).endtime);
			}else if("第二节".equals(classBeans.get(i).classnum)){
				class_name_2.setText(classBeans.get(i).classname);
				jiaoshi_name_2.setText(classBeans.get(i).jiaoshi);
				time_2.setText(classBeans.get(i).starttime+"-"+classBeans.get(i).endtime);
			}else if("第三节".equals(classBeans.get(i).classnum)){
				class_name_3.setText(classBeans.get(i).classname);
				jiaoshi_name_3.setText(classBeans.get(i).jiaoshi);
				time_3.setText(classBeans.get(i).starttime+"-"+classBeans.get(i).endtime);
			}else if("第四节".equals(classBeans.get(i).classnum)){
				class_name_4.setText(classBeans.get(i).classname);
				jiaoshi_name_4.setText(classBeans.get(i).jiaoshi);
				time_4.setText(classBeans.get(i).starttime+"-"+classBeans.get(i).endtime);
			}else if("第五节".equals(classBeans.get(i).classnum)){
				class_name_5.setText(classBeans.get(i).classname);
				jiaoshi_name_5.setText(classBeans.get(i).jiaoshi);
				time_5.setText(classBeans.get(i).starttime+"-"+classBeans.get(i).endtime);
			}

			
		}
		
	}

	/**
	 * Row 1-5 whose editor is open; onClick sets it before popMethod, and sureMethod reads it to
	 * choose which row receives the inputs.
	 */
	private int number;
	@Override
	public void onClick(View v) {
		// Each row tap passes a title string for the dialog; the fifth row's title differs in kind
		// from the first four, but only the number value decides the target row.
		switch (v.getId()) {
		case R.id.common_btn:
			//获取五个框框的文本---进行提交
           submit();
			break;
		
		case R.id.ll_click_1:
			number=1;
			popMethod("第一大节");
			break;
		case R.id.ll_click_2:
			number=2;
			popMethod("第二大节");
			break;
		case R.id.ll_click_3:
			number=3;
			popMethod("第三大节");
			break;
		case R.id.ll_click_4:
			number=4;
			popMethod("第四大节");
			break;
		case R.id.ll_click_5:
			number=5;
			popMethod("晚上");
			break;
		default:
			break;
		}
		
	}

	/**
	 * Reads the five rows back from the text views, so it sends whatever is on screen, whether
	 * loaded or edited. Each row becomes name,time,second field, and a row with a non-empty name
	 * also gets WName plus its row number. Example: a first-day row 1 with name A, time 8:0-9:0
	 * and second field B becomes "A,8:0-9:0,B,_1_1".
	 */
	private void submit() {
		//获取五个框框的值---进行提交
			String calssName_1 = class_name_1.getText().toString().trim();
			String jiaoshiName_1 = jiaoshi_name_1.getText().toString().trim();
			String time1 = time_1.getText().toString().trim();
			
			
			String calssName_2 = class_name_2.getText().toString().trim();
			String jiaoshiName_2 = jiaoshi_name_2.getText().toString().trim();
			String time2 = time_2.getText().toString().trim();
			
			String calssName_3 = class_name_3.getText().toString().trim();
			String jiaoshiName_3 = jiaoshi_name_3.getText().toString().trim();
			String time3 = time_3.getText().toString().trim();
			
			String calssName_4 = class_name_4.getText().toString().trim();
			String jiaoshiName_4 = jiaoshi_name_4.getText().toString().trim();
			String time4 = time_4.getText().toString().trim();
			
			String calssName_5 = class_name_5.getText().toString().trim();
			String jiaoshiName_5 = jiaoshi_name_5.getText().toString().trim();
			String time5 = time_5.getText().toString().trim();
			
			Log.i("a", "calssName_5:"+calssName_5);
			num1=calssName_1+","+time1+","+jiaoshiName_1;
			num2=calssName_2+","+time2+","+jiaoshiName_2;
			num3=calssName_3+","+time3+","+jiaoshiName_3;
			num4=calssName_4+","+time4+","+jiaoshiName_4;
			num5=calssName_5+","+time5+","+jiaoshiName_5;
		    
			// Only the name decides whether a row is sent; a row with a time or second field but
			// no name is left out.
			if(!"".equals(calssName_1))
			{
				num1_1=num1+","+WName+"1";
			}
			if(!"".equals(calssName_2))
			{
				num2_1=num2+","+WName+"2";
			}
			if(!"".equals(calssName_3))
			{
				num3_1=num3+","+WName+"3";
			}
			if(!"".equals(calssName_4))
			{
				num4_1=num4+","+WName+"4";
			}
			if(!"".equals(calssName_5))
			{
				num5_1=num5+","+WName+"5";
			}
			
		    // A star is always appended after each of the five rows, so position identifies the
		    // row: with only rows 1 and 3 filled the result is "R1**R3***".
		    cl=num1_1+"*"+num2_1+"*"+num3_1+"*"+num4_1+"*"+num5_1+"*";
			Log.i("a", "cl:"+cl);
			getWorking();
		 }
	
	/**
	 * Posts the stored user id and cl with what 1. userId is set by initData, so a load must have
	 * run first, which onCreate ensures.
	 */
	private void getWorking() {
			String url = Urls.Write_CLASSY;
			Request<String> request = NoHttp.createStringRequest(url, RequestMethod.POST);
			request.add("studentId",userId);
			request.add("cla",cl);
			queue.add(1, request, new OnResponseListener<String>() {
				// Created in onStart; the other callbacks dismiss it, so they rely on onStart
				// having run before them.
				private ProgressDialog dialog;

				@Override
				public void onSucceed(int what, Response<String> response) {
					dialog.dismiss();
					ToastUtils.toast(context, "提交成功");
					
				}
				
				@Override
				public void onStart(int what) {
					dialog = new ProgressDialog(context);
					dialog.setTitle("正在提交.....");
					dialog.show();
					
				}
				
				@Override
				public void onFinish(int what) {
					// onFinish dismisses again after success or failure; dismissing a dialog that
					// is no longer showing has no effect.
					dialog.dismiss();
				}
				
				@Override
				public void onFailed(int what,String url,Object tag,Exception exception,
						int responseCode,long networkMillis) {
					ToastUtils.LianWangToast(context);
					dialog.dismiss();
				}
			});
		}
	


	/**
	 * Inflates a fresh editor on every call and points the curriculum fields at its views, so the
	 * time listener and sureMethod always work on the latest dialog. The passed name is only the
	 * dialog title; the target row comes from number, which the caller sets.
	 */
	private void popMethod(String name) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		View view = View.inflate(context, R.layout.class_write_activity_item, null);

	   builder.setView(view);
	   curriculum_starttime=(TextView) view.findViewById(R.id.curriculum_starttime);
	   curriculum_endtime=(TextView) view.findViewById(R.id.curriculum_endtime);
	   class_title=(TextView)view.findViewById(R.id.class_title);
	   curriculum_name=(EditText) view.findViewById(R.id.curriculum_name);
	   curriclum_className=(EditText) view.findViewById(R.id.curriclum_className);
	   curriculum_starttime_ll=(RelativeLayout) view.findViewById(R.id.curriculum_starttime_ll);
	   curriculum_endtime_ll=(RelativeLayout) view.findViewById(R.id.curriculum_endtime_ll);
	   LinearLayout alert_negative=(LinearLayout) view.findViewById(R.id.alert_negative);
	   LinearLayout alert_position=(LinearLayout) view.findViewById(R.id.alert_position);
	   
	   class_title.setText(name);
	   curriculum_starttime_ll.setOnClickListener(new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			 // timeNnumber tells onTimeSet which field receives the chosen time: 1 for start, 2
			 // for end.
			 timeNnumber=1;
			// showDialog uses the Activity's managed dialogs: onCreateDialog(1) is called only the
			// first time, and the same picker is reused afterwards for both start and end.
			showDialog(1);
		}
	});
	   
	   curriculum_endtime_ll.setOnClickListener(new OnClickListener() {
			
		@Override
		public void onClick(View v) {
			 timeNnumber=2;
			showDialog(1);
		}
	});
	 //取消
	   alert_negative.setOnClickListener(new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			dialog2.dismiss();
		}
	});
	 //确定
	   alert_position.setOnClickListener(new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			sureMethod();
		}
	});
	
		dialog2 = builder.create();
		dialog2.show();
		
		
	}



	/**
	 * All four inputs must be non-empty after trimming; otherwise a toast asks for them and the
	 * dialog stays open. The second input fills the row's jiaoshi text, and the start and end
	 * times form the row's time text.
	 */
	protected void sureMethod() {
		String curriculemName = curriculum_name.getText().toString().trim();
		String className = curriclum_className.getText().toString().trim();
		String startTime = curriculum_starttime.getText().toString().trim();
		String endTime = curriculum_endtime.getText().toString().trim();
		if(!TextUtils.isEmpty(curriculemName)&&!TextUtils.isEmpty(className)
				&&!TextUtils.isEmpty(startTime)&&!TextUtils.isEmpty(endTime)){
			dialog2.dismiss();
			if(1==number){
				
				class_name_1.setText(curriculemName);
				time_1.setText("上课"+startTime+"-"+"下课"+endTime);
				jiaoshi_name_1.setText(className);
			}else if(2==number){
				class_name_2.setText(curriculemName);
				time_2.setText(startTime+"-"+endTime);
				jiaoshi_name_2.setText(className);
			}else if(3==number){
				//话不多说  与上边的一样的代码
				class_name_3.setText(curriculemName);
				time_3.setText(startTime+"-"+endTime);
				jiaoshi_name_3.setText(className);
			}else if(4==number){
				//话不多说  与上边的一样的代码
				class_name_4.setText(curriculemName);
				time_4.setText(startTime+"-"+endTime);
				jiaoshi_name_4.setText(className);
			}else if(5==number){
				//话不多说  与上边的一样的代码
				class_name_5.setText(curriculemName);
				time_5.setText(startTime+"-"+endTime);
				jiaoshi_name_5.setText(className);
			}
		}else{
			ToastUtils.toast(context, "请完善相关信息");
		}
		
		
	}
	
	/**
	 * Set by the time rows in popMethod; any value other than 1 sends the picked time to the end
	 * field.
	 */
	private int timeNnumber;
	/**
	 * Day code "_1_" to "_5_", set on each day change and appended by submit to every named row.
	 */
	private String WName;
	/**
	 * Scratch strings rebuilt by each submit from the row texts; clearMethod sets them to null.
	 */
	private String num1;
	private String num2;
	private String num3;
	private String num4;
	private String num5;
	/**
	 * Writes hour:minute with no zero padding, so 8:05 appears as "8:5", into whichever time field
	 * timeNnumber selects.
	 */
	public TimePickerDialog.OnTimeSetListener listener1=new TimePickerDialog.OnTimeSetListener(){

		@Override
		public void onTimeSet(TimePicker view, int hourOfDay, int min) {
			hurse=hourOfDay;
			if(1==timeNnumber){
			//开课时间
				curriculum_starttime.setText(hurse+":"+min);
			}else{
				curriculum_endtime.setText(hurse+":"+min);
			}
			
		}
		
	};
	/**
	 * Only id 1 builds a dialog: a 24-hour TimePickerDialog preset to the current time and
	 * reporting to listener1. Any other id returns null.
	 */
	protected Dialog onCreateDialog(int id){
		Dialog dialog=null;
		switch(id)
		{
		case 1:
			final Calendar c=Calendar.getInstance();
			hurse=c.get(Calendar.HOUR_OF_DAY);
			minute=c.get(Calendar.MINUTE);
			
			dialog=new TimePickerDialog(context, listener1, hurse, minute, true);
			break;
		}
		return dialog;
	}
}
