/*
 * A fragment form that records a visitor for a student and posts the record to the server. Typing
 * a student number fetches that student's details and photo. Tapping the category row loads the
 * choices into a picker. A goods dialog collects up to five name and count pairs. Submit checks
 * the fields and sends everything as one POST. A background thread ticks once a second, and the
 * main-thread handler rewrites the visit time with the current clock. onCreate must run first to
 * set the context, and onDestroyView stops the ticking that onCreateView starts.
 */
package byx.hotelmanager_ss.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import byx.hotelmanager_ss.bean.ComeRegisterBean;
import byx.hotelmanager_ss.bean.StudentMessageBean;
import byx.hotelmanager_ss.utils.DateTimePickDialogUtil;
import byx.hotelmanager_ss.utils.SpUtils;
import byx.hotelmanager_ss.utils.ToastUtils;
import byx.hotelmanager_ss.utils.ToastUtls;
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 来访登记
 *
 */
public class StudentComeRegisterActivity extends Fragment{
	/**
	 * Root of the inflated layout; every findViewById in initView goes through it, so initView
	 * must run after the inflate in onCreateView.
	 */
	private View partView;
	private EditText register_xuehao;
	/**
	 * The hosting activity, captured in onCreate; the valid-time picker casts it to Activity, and
	 * every dialog, toast and Glide call uses it.
	 */
	private Context context; 
	/**
	 * A new queue is created on each onCreateView; the student lookup, the category fetch and the
	 * submit all go through it.
	 */
	private RequestQueue queue;
	/**
	 * The category list from the last fetch; the picker maps a clicked row straight to an index
	 * here, so it must stay in the same order as classifyName.
	 */
	private List<ComeRegisterBean> comeBean;
	private TextView register_name;
	private TextView register_address;
	private TextView register_address_ad;
	private TextView register_phone;
	private TextView register_classify_tv;
	private TextView register_come_time_tv;
	private TextView register_valid_time_tv;
	private TextView come_register_jia;
	private EditText register_come_name;
	private EditText register_come_phone;
	private EditText come_register_IDcard;
	private EditText same_number;
	private EditText register_reason;
	private Button common_btn;
	private ImageView register_imager;
	private EditText goods1,number1;
	private EditText goods2,number2;
	private EditText goods3,number3;
	private EditText goods4,number4;
	private EditText goods5,number5;
	private RelativeLayout rl_come_regist;
	private RelativeLayout register_valid_time_ll;
	private AlertDialog dialog;
	/**
	 * Category id sent as the "type" field; only a row click in the category dialog sets it, while
	 * the check before submit looks only at the displayed category text.
	 */
	private String classifyId;
	private String xuehao;
	private String classify;
	private String comeName;
	private String comePhone;
	private String comeTime;
	private String validTime;
	private String number;
	private String reason;
	private String idCard;
	/**
	 * The ticking thread for the current view; replaced on each onCreateView and interrupted in
	 * onDestroyView.
	 */
	private TimeThread tt;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context =getActivity();
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		partView = inflater.inflate(R.layout.come_register_activity,null);
		// Created before initView and initListener, because the text watcher and the click
		// handlers use the queue as soon as they fire.
		queue=NoHttp.newRequestQueue();
		initView();
		initListener();
		// One tick thread per created view; without the interrupt in onDestroyView, each new view
		// would leave another thread posting messages.
		tt=new TimeThread();
		tt.start();

		return partView;
	}
	@Override
	public void onDestroyView() {
		// Interrupting wakes the thread's sleep so its loop returns, and removing queued messages
		// drops a tick that has already been posted, so the handler does not write to a view that
		// is being torn down.
		tt.interrupt();
		mHandler.removeMessages(msgKey1);
		super.onDestroyView();
	}
	private void initView() {
		register_xuehao = (EditText) partView.findViewById(R.id.register_xuehao);
        register_xuehao.addTextChangedListener(new MyWatchChange());
        register_name = (TextView) partView.findViewById(R.id.register_name);
        register_address = (TextView) partView.findViewById(R.id.register_address);
        register_address_ad = (TextView) partView.findViewById(R.id.register_address_ad);
        register_phone = (TextView) partView.findViewById(R.id.register_phone);
        register_imager = (ImageView) partView.findViewById(R.id.register_imager);
        rl_come_regist = (RelativeLayout) partView.findViewById(R.id.rl_come_regist);
        register_classify_tv = (TextView) partView.findViewById(R.id.register_classify_tv);
        register_come_time_tv = (TextView) partView.findViewById(R.id.register_come_time_tv);
        register_valid_time_ll = (RelativeLayout) partView.findViewById(R.id.register_valid_time_ll);
        register_valid_time_tv = (TextView) partView.findViewById(R.id.register_valid_time_tv);
        register_come_name = (EditText) partView.findViewById(R.id.register_come_name);
        register_come_phone = (EditText) partView.findViewById(R.id.register_come_phone);
        come_register_IDcard = (EditText) partView.findViewById(R.id.come_register_IDcard);
        same_number = (EditText) partView.findViewById(R.id.same_number);
        register_reason = (EditText) partView.findViewById(R.id.register_reason);
        common_btn = (Button) partView.findViewById(R.id.common_btn);
        come_register_jia = (TextView) partView.findViewById(R.id.come_register_jia);
	}
	private void initListener() {
		//分类选择框
		rl_come_regist.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				initData();
			}
		});
		//来访有效期
		register_valid_time_ll.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Builds the picker's starting value from the current time, with Chinese year,
				// month and day labels; the picker writes its choice into register_valid_time_tv.
				SimpleDateFormat   formatter   =   new   SimpleDateFormat("yyyy年MM月dd日    HH:mm");     
	    		Date   curDate   =   new   Date(System.currentTimeMillis());//获取当前时间     
	    		String str   =   formatter.format(curDate);
	  
				DateTimePickDialogUtil dateTimePickDialogUtil = new DateTimePickDialogUtil((Activity) context,str);
	            DateTimePickDialogUtil dateTimePicKDialog = dateTimePickDialogUtil;
	            dateTimePicKDialog.dateTimePicKDialog(register_valid_time_tv);
			}
		});
		//添加物品
		come_register_jia.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				addGoods();
			}
		});
		//提交
		common_btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				method();
			}
		});
	}
	//提交数据
	protected void method() {
		// List.toString gives "[cup, pen]", and the substring removes the brackets, so WpNames
		// becomes "cup, pen" and NumNames "2, 1". With no goods added, both keep their old value,
		// which is null at first and after a reset.
		if(godsNames.size()>0&&numCounts.size()>0){
			WpNames = godsNames.toString().substring(1, godsNames.toString().length()-1);
			NumNames = numCounts.toString().substring(1, numCounts.toString().length()-1);
			Log.i("WpNames", WpNames);
			Log.i("NumNames", NumNames);
		}
		
		xuehao = register_xuehao.getText().toString().trim();
		classify = register_classify_tv.getText().toString().trim();
		comeName = register_come_name.getText().toString().trim();
		comePhone = register_come_phone.getText().toString().trim();
		comeTime = register_come_time_tv.getText().toString().trim();
		validTime = register_valid_time_tv.getText().toString().trim();
		number = same_number.getText().toString().trim();
		reason = register_reason.getText().toString().trim();
		idCard=come_register_IDcard.getText().toString().trim();
		// All of these must be non-empty; the reason and the goods are optional.
		if(!TextUtils.isEmpty(idCard)&&!TextUtils.isEmpty(xuehao)&&!TextUtils.isEmpty(classify)
				&&!TextUtils.isEmpty(comeName)&&!TextUtils.isEmpty(comePhone)&&!TextUtils.isEmpty(comeTime)&&!TextUtils.isEmpty(validTime)&&!TextUtils.isEmpty(number)){
			
			if(godsNames.size()!=numCounts.size()){
				ToastUtils.toast(context,"物品与数量列表要保持一致，没有请填 0");
			}else{
				//验证手机格式是否正确
				Pattern p = Pattern.compile("^((1[3,4,7,5,8][0-9])|(166)|(19[0-9]))\\d{8}$");
				Matcher m = p.matcher(comePhone);
				if(!m.matches()){
					Toast.makeText(context, "手机号输入有误", 0).show();
				}else{
					// Accepts 15 or 18 characters, all digits except the last, which may also be X
					// or x; a 16-digit string fails both forms.
					Pattern p1 = Pattern.compile("(\\d{14}[0-9Xx])|(\\d{17}[0-9Xx])");  
					Matcher m1 = p1.matcher(idCard);
					System.out.println(m1.matches()+"---");  
					if(!m1.matches()){  
						Toast.makeText(context, "身份证号输入有误", 0).show();
					}else{
						if(!TextUtils.isEmpty(number)){
							// Values of 100 and above, and text that is not a plain int, are
							// rejected here.
							if(parseCount(number)>=100){
							ToastUtils.toast(context,"同行人数不能大于等于100");	
							}else{
								//请求数据
								String userId=SpUtils.getSp(context,"USERID");
								String url=Urls.COME_WRITE+"?userId="+userId;
								
								Request<String> request = NoHttp.createStringRequest(url,RequestMethod.POST);
								request.add("s_id", xuehao);
								// The category's id from the picker, not the name shown on screen.
								request.add("type", classifyId);
								request.add("visitPerson", comeName);
								request.add("visitMobile", comePhone);
								request.add("visitDate", comeTime);
								request.add("visitendDate", validTime);
								request.add("visitCount", number);
								request.add("remarks", reason);
								request.add("visitIdcard", idCard);
								//物品和物品数量
								request.add("name", WpNames);
								request.add("count", NumNames);
								queue.add(7, request,    new OnResponseListener<String>() {
									
									public void onStart(int what) {
									}
									
									public void onSucceed(int what, Response<String> response) {
										// Any response body containing the character 1 counts as a
										// saved record and resets the form; anything else only
										// shows a failure toast.
										if(response.get().contains("1")){
											ToastUtls.Toast(context, "保存成功");
											tijiaoHou();
										}else{
											ToastUtls.Toast(context, "保存失败");
										}
									}
									
									public void onFailed(int what, String url, Object tag, Exception exception, int responseCode,
											long networkMillis) {
									
									}
									
									public void onFinish(int what) {
										
									}
								});
							}
						}
					}
					
				}
			}
		}else{
			ToastUtils.toast(context, "请完善相关信息");
		}
		
	}
	//上传数据结束之后
	protected void tijiaoHou() {
		// Resets the form after a save. The goods lists and joined strings are cleared so the next
		// record does not send the previous goods again.
		register_xuehao.setText("");
		register_classify_tv.setText("");
		register_come_name.setText("");
		register_come_phone.setText("");
		System.currentTimeMillis();
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm");
		Date curDate = new Date(System.currentTimeMillis());
		String str = simpleDateFormat.format(curDate);
		Log.i("time", "time:" + str);
		// Minute-precision time; within a second the ticking handler overwrites it with its own
		// seconds format.
		register_come_time_tv.setText(str);
		register_valid_time_tv.setText("");
		same_number.setText("");
		register_reason.setText("");
		come_register_IDcard.setText("");
		WpNames=null;
		NumNames=null;
		godsNames.clear();
		numCounts.clear();
	}
	/**
	 * Category names in the same order as comeBean, used as the picker's list rows.
	 */
	private List<String> classifyName=new ArrayList<String>();
	/**
	 * Each tap fetches the categories again. The loading dialog opens in onStart and is dismissed
	 * on success, on failure and again in onFinish.
	 */
	private void initData() {
		String url=Urls.COME_CLASSIFY;
		Request<String> request = NoHttp.createStringRequest(url,RequestMethod.POST);
		queue.add(1, request,    new OnResponseListener<String>() {
			
			public void onStart(int what) {
				LoadDialog.show(context);
			}
			
			public void onSucceed(int what, Response<String> response) {
				LoadDialog.dismiss(context);
				Gson gson=new Gson();
				// Parses the body as a JSON array of categories; classifyName is rebuilt from it
				// before the picker opens.
				comeBean = gson.fromJson(response.get(),new TypeToken<List<ComeRegisterBean>>() {}.getType());
				classifyName.clear();
				for (int i = 0; i < comeBean.size(); i++) {
					classifyName.add(comeBean.get(i).name);
				}
				classIfyP();
				
			}
			
			public void onFailed(int what, String url, Object tag, Exception exception, int responseCode,
					long networkMillis) {
				ToastUtls.Toast(context, "联网失败");
				LoadDialog.dismiss(context);
			}
			
			public void onFinish(int what) {
				LoadDialog.dismiss(context);
			}
		});
	}
	/**
	 * The dialog is shown first so its window exists, then it is sized and given its content. On a
	 * 1080×1920 screen it becomes 712×1056 pixels, since 1080×0.66 is 712.8 and 1920×0.55 is 1056,
	 * cut to int.
	 */
	protected void classIfyP() {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		View alertView = View.inflate(context,
				R.layout.ban_ji_list, null);
		ListView ban_ji_lis = (ListView) alertView.findViewById(R.id.ban_ji_lis);
		ArrayAdapter adapter=new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, android.R.id.text1, classifyName);
		ban_ji_lis.setAdapter(adapter);
		ban_ji_lis.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Position indexes comeBean directly because classifyName was built from it in the
				// same order.
				register_classify_tv.setText(comeBean.get(position).name);
				classifyId = comeBean.get(position).id;
				dialog.dismiss();
			}
		});
		dialog = builder.create();
		dialog.show();
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		int displayWidth = dm.widthPixels;
		int displayHeight = dm.heightPixels;
		WindowManager.LayoutParams p = dialog.getWindow().getAttributes(); // 获取对话框当前的参数值
		p.width = (int) (displayWidth * 0.66); // 宽度设置为屏幕的0.66
		p.height = (int) (displayHeight * 0.55); // 高度设置为屏幕的0.55
		dialog.setCanceledOnTouchOutside(true);
		dialog.getWindow().setAttributes(p); // 设置生效
		dialog.setContentView(alertView);
	}
	private AlertDialog dialog2;
	//添加物品
	protected void addGoods() {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		View view = View.inflate(context,
				R.layout.activity_alert_goods, null);
		LinearLayout ll_no = (LinearLayout) view.findViewById(R.id.ll_no);
		LinearLayout ll_yes = (LinearLayout) view.findViewById(R.id.ll_yes);
		goods1 = (EditText) view.findViewById(R.id.goods1);
		goods2 = (EditText) view.findViewById(R.id.goods2);
		goods3 = (EditText) view.findViewById(R.id.goods3);
		goods4 = (EditText) view.findViewById(R.id.goods4);
		goods5 = (EditText) view.findViewById(R.id.goods5);
		number1 = (EditText) view.findViewById(R.id.number1);
		number2 = (EditText) view.findViewById(R.id.number2);
		number3 = (EditText) view.findViewById(R.id.number3);
		number4 = (EditText) view.findViewById(R.id.number4);
		number5 = (EditText) view.findViewById(R.id.number5);
		ll_no.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				dialog2.dismiss();
			}
		});
		ll_yes.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				 addGoodsAndnumbers();
			}
		});
		dialog2 = builder.create();
		dialog2.show();
		// 允许对话框中的输入框获取焦点并弹出软键盘
		dialog2.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		dialog2.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		int displayWidth = dm.widthPixels;
		int displayHeight = dm.heightPixels;
		WindowManager.LayoutParams p = dialog2.getWindow().getAttributes(); // 获取对话框当前的参数值
		// Sized the same way as the category picker but wider; 1080 pixels wide gives 831, from
		// 1080×0.77 = 831.6.
		p.width = (int) (displayWidth * 0.77); // 宽度设置为屏幕的0.77
		p.height = (int) (displayHeight * 0.55); // 高度设置为屏幕的0.55
		dialog2.setCanceledOnTouchOutside(true);
		dialog2.getWindow().setAttributes(p); // 设置生效
		dialog2.setContentView(view);
	}
	private List<String> godsNames=new ArrayList<String>();
	private List<String> numCounts=new ArrayList<String>();
	/**
	 * Clears both lists, then keeps only the rows where both the name and the count are filled.
	 * For example, "cup"/"2" and "pen"/"" give ["cup"] and ["2"], so the two lists always grow
	 * together. Counts are not checked to be numbers.
	 */
	protected void addGoodsAndnumbers() {
		godsNames.clear();
		numCounts.clear();
		String god1 = goods1.getText().toString().trim();
		String god2 = goods2.getText().toString().trim();
		String god3 = goods3.getText().toString().trim();
		String god4 = goods4.getText().toString().trim();
		String god5 = goods5.getText().toString().trim();
		
		String num1 = number1.getText().toString().trim();
		String num2 = number2.getText().toString().trim();
		String num3 = number3.getText().toString().trim();
		String num4 = number4.getText().toString().trim();
		String num5 = number5.getText().toString().trim();
		
		if(!TextUtils.isEmpty(god1) &&!TextUtils.isEmpty(num1)){
			godsNames.add(god1);
			numCounts.add(num1);
		}
		if(!TextUtils.isEmpty(god2)&&!TextUtils.isEmpty(num2)){
			godsNames.add(god2);
			numCounts.add(num2);
		}
		if(!TextUtils.isEmpty(god3)&&!TextUtils.isEmpty(num3)){
			godsNames.add(god3);
			numCounts.add(num3);
		}
		if(!TextUtils.isEmpty(god4)&&!TextUtils.isEmpty(num4)){
			godsNames.add(god4);
			numCounts.add(num4);
		}
		if(!TextUtils.isEmpty(god5)&&!TextUtils.isEmpty(num5)){
			godsNames.add(god5);
			numCounts.add(num5);
		}
		Log.i("物品名称====", godsNames.toString());
		Log.i("物品数量====", numCounts.toString());
		
		dialog2.dismiss();
	}
	/**
	 * Looks up the student on every edit of the number field, so typing "123" sends requests for
	 * "1", "12" and "123". The labels show whichever response is handled last.
	 */
	class MyWatchChange implements TextWatcher{
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			
		}

		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			
		}

		public void afterTextChanged(Editable s) {
			// 请求网络获取学生信息
			String studentUrl=Urls.STUDENT_MESSAGE+"?s_id="+s.toString();
			String url = studentUrl;
			Request<String> request = NoHttp.createStringRequest(url,RequestMethod.POST);
			queue.add(1, request,    new OnResponseListener<String>() {
				
				public void onStart(int what) {
				}
				
				public void onSucceed(int what, Response<String> response) {
					Gson gson=new Gson();
					// Gson returns null for an empty body, and then the labels and photo keep
					// their previous values.
					StudentMessageBean studentbean = gson.fromJson(response.get(),StudentMessageBean.class);
					if(studentbean!=null){
						register_name.setText(studentbean.s_name);
						register_address.setText(studentbean.classinfo);
						register_address_ad.setText(studentbean.bedinformation);
						register_phone.setText(studentbean.mobile);
						Glide.with(context).load(studentbean.imgUrl).into(register_imager);
					}
					
				}
				
				public void onFailed(int what, String url, Object tag, Exception exception, int responseCode,
						long networkMillis) {
					ToastUtls.Toast(context, "联网失败");
				}
				
				public void onFinish(int what) {
					
				}
			});
		}
		
		
	}

	/**
	 * Turns the companion count into an int, with Integer.MAX_VALUE for text that is not a plain
	 * int. So "42" gives 42, while "abc", "3.5" or a value beyond the int range give MAX_VALUE and
	 * fail the check against 100.
	 */
	private int parseCount(String text) {
		try {
			return Integer.parseInt(text);
		} catch (NumberFormatException e) {
			return Integer.MAX_VALUE;
		}
	}
	/**
	 * Message code the tick thread sends and the handler switches on.
	 */
	private static final int msgKey1 = 1;  
	/**
	 * This loop ends when the thread is interrupted as the view is destroyed. Each onCreateView
	 * starts another instance.
	 */
	public class TimeThread extends Thread {  
	    public void run() {  
	        while (true) {  
	            try {  
	                // Sleeps before the first send, so the first tick arrives after one second. An
	                // interrupt during the sleep, or one already pending when the sleep starts,
	                // throws here and ends the loop.
	                sleep(1000);  
	                // A new Message is created for each tick because a Message cannot be sent
	                // again while it is queued.
	                Message msg = new Message();  
	                msg.what = msgKey1;  
	                mHandler.sendMessage(msg);  
	            } catch (InterruptedException e) {  
	                e.printStackTrace();  
	                return;
	            }  
	        }  
	    }  
	} 
	/**
	 * Created with the no-arg constructor on the thread that builds the fragment, so handleMessage
	 * runs on that thread's looper, where the views can be changed.
	 */
	private Handler mHandler = new Handler() {  
	    public void handleMessage(Message msg) {  
	        super.handleMessage(msg);  
	        switch (msg.what) {  
	            case msgKey1:
	                // Two spaces before the time and seconds shown, unlike the minute-precision
	                // value set after a save.
	                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd  HH:mm:ss");     
	            	Date   curDate   =   new   Date(System.currentTimeMillis());//获取当前时间     
	            	String   str   =   formatter.format(curDate);     
	                register_come_time_tv.setText(str);
	                break;  
	        }  
	    };  
	}; 
	/**
	 * Joined goods counts, built in method and cleared in tijiaoHou.
	 */
	private String NumNames;
	/**
	 * Joined goods names, in the same order as NumNames.
	 */
	private String WpNames;
}
