/*
 * Runs a form for registering an outside visitor. The form has a category picked from a dialog, a
 * visit time refreshed every second by a background thread, a valid-until time set through a
 * date-time picker, contact and ID fields, and up to five carried goods with quantities entered in
 * a second dialog. The goods dialog fills two index-aligned lists, and submit joins them into
 * text. Submit then checks that every field is filled, the phone and ID patterns, a companion
 * count below 100 and equal list lengths before posting the form. A reply containing "1" counts as
 * success and clears the form and the goods lists.
 */
package byx.hotelmanager_ss.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import byx.hotelmanager_ss.bean.Bean;
import byx.hotelmanager_ss.utils.DateTimePickDialogUtil;
import byx.hotelmanager_ss.utils.SpUtils;
import byx.hotelmanager_ss.utils.ToastUtils;
import byx.hotelmanager_ss.utils.ToastUtls;
import byx.hotelmanager_ss.utils.Urls;

import com.example.hotelmanager_ss.R;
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
 * 外来人员登记
 */
public class MigrantsComeRegisterFragment extends Fragment{

	/**
	 * Root of the inflated layout; every form lookup in initView goes through it, so it must be
	 * set before initView runs.
	 */
	private View partView;
	/**
	 * A new queue is made on each onCreateView; only the submit request uses it.
	 */
	private RequestQueue queue;
	//申请按钮
	private Button common_btn;
	//加添加按钮
	private TextView come_register_jia;
	//类别选择布局,和时间布局
	private RelativeLayout rl_come_regist,register_valid_time_ll;
	//外来人员类别,来访时间,有效时间
	private TextView register_classify_tv,register_come_time_tv,register_valid_time_tv;
	//姓名,手机号,身份证号,同行人数,地址,事由
	private EditText register_come_name,register_come_phone,come_register_IDcard,
		same_number,come_register_address,register_reason;
	//同行人添加的物品,和数量
	private EditText goods1,goods2,goods3,goods4,goods5,
		number1,number2,number3,number4,number5;
	
	/**
	 * Labels for the category dialog; the tapped entry's text becomes the type sent on submit.
	 */
	private String[] classifyName = new String[]{
			"保洁",
			"维修",
			"其他"
	};
	/**
	 * Kept as a field so the list's item click listener can close the category dialog.
	 */
	private AlertDialog dialog;
	/**
	 * Goods dialog, closed by the cancel row and at the end of addGoodsAndnumbers.
	 */
	private AlertDialog dialog2;
	/**
	 * Taken from getActivity in onCreate and used for dialogs, toasts, preferences and the
	 * picker's Activity cast.
	 */
	private Context context;
	/**
	 * Message code that TimeThread sends and mHandler matches; onDestroyView also removes queued
	 * messages with it.
	 */
	private static final int msgKey1 = 1;
	/**
	 * Goods names, kept index-aligned with numCounts: addGoodsAndnumbers adds to both in pairs and
	 * clears both first.
	 */
	private List<String> godsNames = new ArrayList<String>();
	//保存用户输入的数量
	private List<String> numCounts = new ArrayList<String>(); 
	private String[] numbers;
	private String[] strings;
	private Bean bean;
	//同行人 物品和数量 名称
	private String WpNames,NumNames;
	private List<String> list2;
	private List<String> goodsNameList;
	/**
	 * Started in onCreateView and interrupted in onDestroyView, so one ticking thread lives per
	 * created view.
	 */
	private TimeThread timeThread;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Captured here, before onCreateView, so the view setup and listeners can use it.
		context = getActivity();
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		partView = inflater.inflate(R.layout.fragment_margin_comeregis, null);
		queue = NoHttp.newRequestQueue();
		// initView must run before initListener, because the listeners are set on the views it
		// finds.
		initView();
		initData();
		initListener();
		//获取手机当前时间
		timeThread = new TimeThread();
		// The first tick comes about one second after the view is built, so until then the visit
		// time shows the layout's own text.
		timeThread.start();
		return partView;
	}
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (timeThread != null) {
			// The interrupt ends run: a sleeping thread gets InterruptedException and returns, and
			// a thread that is not sleeping throws at its next sleep.
			timeThread.interrupt();
			timeThread = null;
		}
		// Drops ticks already queued so they do not write the time after the view is gone.
		mHandler.removeMessages(msgKey1);
	}
	private void initData() {
	}
	//初始化控件
	private void initView() {
		rl_come_regist = (RelativeLayout) partView.findViewById(R.id.rl_come_regist);
		register_classify_tv = (TextView) partView.findViewById(R.id.register_classify_tv);
		register_come_time_tv = (TextView) partView.findViewById(R.id.register_come_time_tv);
		//有效时间条目
		register_valid_time_ll = (RelativeLayout) partView.findViewById(R.id.register_valid_time_ll);
		register_valid_time_tv = (TextView) partView.findViewById(R.id.register_valid_time_tv);
		register_come_name = (EditText) partView.findViewById(R.id.register_come_name);
		register_come_phone = (EditText) partView.findViewById(R.id.register_come_phone);
		come_register_IDcard = (EditText) partView.findViewById(R.id.come_register_IDcard);
		same_number = (EditText) partView.findViewById(R.id.same_number);
		come_register_address = (EditText) partView.findViewById(R.id.come_register_address);
		register_reason = (EditText) partView.findViewById(R.id.register_reason);
		common_btn = (Button) partView.findViewById(R.id.common_btn);
		//同行人添加
		come_register_jia = (TextView) partView.findViewById(R.id.come_register_jia);
	}
	
	/**
	 * 勤杂种类的对话框
	 */
	protected void classIfyP() {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		final View alertView = View.inflate(context, R.layout.ban_ji_list, null);
		ListView ban_ji_lis=(ListView) alertView.findViewById(R.id.ban_ji_lis);
		// The adapter is built on classifyName itself, so a list position indexes straight into
		// that array.
		ArrayAdapter adapter=new ArrayAdapter(context, android.R.layout.simple_list_item_1, android.R.id.text1, classifyName);
		ban_ji_lis.setAdapter(adapter);
		ban_ji_lis.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				register_classify_tv.setText(classifyName[position]);
				dialog.dismiss();
			}
		});
		dialog = builder.create();
		// The window is sized after show, and the list is put in with setContentView last, so it
		// replaces the dialog's own content.
		dialog.show();
		DisplayMetrics dm = context.getResources().getDisplayMetrics();    
		int displayWidth = dm.widthPixels; //宽  
		int displayHeight = dm.heightPixels;//高  
		WindowManager.LayoutParams p = dialog.getWindow().getAttributes();//获取对话框当前的参数值  
		// On a 1080x1920 screen the dialog is 712 by 1056 pixels (1080*0.66=712.8 and
		// 1920*0.55=1056, both truncated by the int cast).
		p.width = (int) (displayWidth * 0.66);    //宽度为屏幕的0.66  
		p.height = (int) (displayHeight * 0.55); 
		dialog.setCanceledOnTouchOutside(true);
		dialog.getWindow().setAttributes(p); 
		dialog.setContentView(alertView);
	}
	//添加点击事件
	private void initListener() {
		rl_come_regist.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//调出选择类别的对话框
				classIfyP();
			}
		});
		register_valid_time_ll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The current time in this pattern goes to the picker helper with the activity,
				// and the helper gets register_valid_time_tv as the field it writes into.
				SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日    HH:mm");    
				Date curDate = new Date(System.currentTimeMillis());//获取当前时间    
				String str = formatter.format(curDate);    
				DateTimePickDialogUtil dateTimePickDialogUtil = new DateTimePickDialogUtil(
						(Activity) context, str);
				DateTimePickDialogUtil dateTimePicKDialog = dateTimePickDialogUtil;
				dateTimePicKDialog.dateTimePicKDialog(register_valid_time_tv);
			}
		});
		//点击添加按钮,添加携带物品
		come_register_jia.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				addGoods();
			}
		});
		//点击提交,申请
		common_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				tijiaoMethd();
			}
		});
	}
	/**
	 * 提交申请信息的请求
	 */
	protected void tijiaoMethd() {
		// List.toString gives "[bag, box]", and the substring drops the brackets to leave "bag,
		// box". When no goods are listed, WpNames and NumNames are left as they were, null at
		// start and after a successful save.
		if(godsNames.size()>0&&numCounts.size()>0){
			//把两个集合转化为字符串,去掉两端的括号
			WpNames = godsNames.toString().substring(1,godsNames.toString().length() - 1);
			
			NumNames = numCounts.toString().substring(1,numCounts.toString().length() - 1);
			Log.i("WpNames", WpNames);
			Log.i("NumNames", NumNames);
		}
		//用户id
		String userId = SpUtils.getSp(context, "USERID");
		//类别种类
		String type = register_classify_tv.getText().toString().trim();
		//来访时间
		String visitDate = register_come_time_tv.getText().toString().trim();
		//有效时间
		String visitendDate = register_valid_time_tv.getText().toString().trim();
		//来访人员姓名
		String visitPerson = register_come_name.getText().toString().trim();
		//来访人员手机号
		String visitMobile = register_come_phone.getText().toString().trim();
		//来访人员身份证号
		String visitIdcard = come_register_IDcard.getText().toString().trim();
		//同行人人数
		String visitCount = same_number.getText().toString().trim();
		//居住地址
		String vistPlace = come_register_address.getText().toString().trim();
		//进访原因
		String remarks = register_reason.getText().toString().trim();
		// All nine texts must be non-empty after trim before any pattern or number check;
		// otherwise the single "fill in the details" toast below is shown.
		if(!TextUtils.isEmpty(type)&&!TextUtils.isEmpty(visitDate)&&
			!TextUtils.isEmpty(visitendDate)&&!TextUtils.isEmpty(visitPerson)&&!TextUtils.isEmpty(visitMobile)&&
			!TextUtils.isEmpty(visitIdcard)&&!TextUtils.isEmpty(visitCount)&&!TextUtils.isEmpty(vistPlace)&&
			!TextUtils.isEmpty(remarks)){
			//验证用户输入电话号信的合法性
			Pattern p = Pattern.compile("^((1[3,4,7,5,8][0-9])|(166)|(19[0-9]))\\d{8}$");
			// The number must be exactly 11 digits starting with 1 and a second digit from the
			// listed set, or with 166 or 19; for example, 13812345678 matches.
			Matcher m = p.matcher(visitMobile);
			boolean b = m.matches();
			if(!b){
				Toast.makeText(context, "手机号输入有误", Toast.LENGTH_SHORT).show();
			}else{
				//验证身份证号输入是否正确
				Pattern p1 = Pattern.compile("(\\d{14}[0-9Xx])|(\\d{17}[0-9Xx])");
				// matches() needs the whole ID to fit: 15 characters (14 digits then a digit or
				// X/x) or 18 characters (17 digits then a digit or X/x).
				Matcher m1 = p1.matcher(visitIdcard);
				System.out.println(m1.matches()+"---");
				boolean b1 = m1.matches();
				if(!b1){
					Toast.makeText(context, "身份证号输入有误", Toast.LENGTH_SHORT).show();
				}else{
					//输入的同行人数量
					if(!TextUtils.isEmpty(visitCount)){
						// visitCount is known to be non-empty here because of the check above.
						// Counts from 0 to 99 pass; 100 or more, or text that is not a plain int,
						// is rejected.
						int num = parseCount(visitCount);
						if(num>=100){
								ToastUtils.toast(context, "同行人数不能大于等于100");
						}else{
							//同行人携带的物品和数量长度一致性验证
							if(godsNames.size()!=numCounts.size()){
								ToastUtils.toast(context, "物品与数量列表要保持一致，没有请填 0");
							}else{
									// Only reached when every check passes; the form values go as
									// POST parameters, together with the stored user id and the
									// joined goods strings.
									String url = Urls.OUT_WRITE;
									Request<String> request = NoHttp.createStringRequest(url, RequestMethod.POST);
									request.add("userId", userId);
									request.add("type", type);
									request.add("visitDate", visitDate);
									request.add("visitIdcard", visitIdcard);
									request.add("visitendDate", visitendDate);
									request.add("visitCount", visitCount);
									request.add("name", WpNames);
									request.add("count", NumNames);
									request.add("vistPlace", vistPlace);
									request.add("remarks", remarks);
									request.add("visitPerson", visitPerson);
									request.add("visitMobile", visitMobile);
									// Request code 2 tags this submit; onStart, onFailed and
									// onFinish do nothing, so a network failure shows no message.
									queue.add(2, request, new OnResponseListener<String>() {
										@Override
										public void onStart(int what) {
										}
										@Override
										public void onSucceed(int what, Response<String> response) {
											Log.i("外来人员提交onSucceed",response.get());
											// Success is any reply body containing the character 1
											// anywhere, so "1" and {"code":1} both pass.
											if(response.get().contains("1")){
												ToastUtls.Toast(context, "保存成功");
												//提交申请成功后,清空用户输入
												tijiaoHou();
											}else{
												ToastUtls.Toast(context, "保存失败");
											}
										}
										@Override
										public void onFailed(int what, String url, Object tag, Exception exception,
												int responseCode, long networkMillis) {
										}
										@Override
										public void onFinish(int what) {
										}
									});
								}

						}
					}
				}
			}
		}else{
			ToastUtls.Toast(context, "请完善相关信息");
		}
	}
	/**
	 * Turns the companion count into an int for the limit check. Text that is not a plain int,
	 * such as "abc" or a number beyond int range, becomes Integer.MAX_VALUE so the >=100 check
	 * rejects it, while "-5" parses to -5 and passes.
	 */
	private int parseCount(String text) {
		try {
			return Integer.parseInt(text);
		} catch (NumberFormatException e) {
			return Integer.MAX_VALUE;
		}
	}

	/**
	 * 提交清空数据
	 */
	protected void tijiaoHou() {
		// Clears the form after a successful save, the goods lists too, so the next visitor's
		// submit does not send these items again.
		register_classify_tv.setText("");
		//来访人员姓名
		 register_come_name.setText("");
		//来访人员手机号
		 register_come_phone.setText("");
		System.currentTimeMillis();
		//来访时间重置为当前时间
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		Date curDate = new Date(System.currentTimeMillis());
		String str = formatter.format(curDate);
		Log.i("time", "time:" + str);
		register_come_time_tv.setText(str);
		//居住地址
		come_register_address.setText("");
		//有效时间
		register_valid_time_tv.setText("");
		//同行人人数
		same_number.setText("");
		//进访原因
		register_reason.setText("");
		come_register_IDcard.setText("");
		//清空物品和数量字符串
		WpNames=null;
		NumNames=null;
		godsNames.clear();
		numCounts.clear();
	}
	//同行人添加
	protected void addGoods() {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		// Each opening inflates a new layout and points the goods and number fields at it, so
		// entries from an earlier dialog are not shown again and confirm reads only the newest
		// dialog.
		View view = LayoutInflater.from(context).inflate(R.layout.activity_alert_goods, null);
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
		//取消按钮
		ll_no.setOnClickListener(new View.OnClickListener() {		
			@Override
			public void onClick(View v) {
				dialog2.dismiss();
			}
		});
		//确定按钮
		ll_yes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//点击确定,保存用户输入到物品和数量
				addGoodsAndnumbers();
			}
		});
		dialog2 = builder.create();
		dialog2.show();
		// Clearing these flags lets the EditTexts put into the dialog after show take focus, so
		// the soft keyboard can come up for them.
		dialog2.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		dialog2.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
		DisplayMetrics dm = context.getResources().getDisplayMetrics();    
		int displayWidth = dm.widthPixels; //宽  
		int displayHeight = dm.heightPixels;//高  
		WindowManager.LayoutParams p = dialog2.getWindow().getAttributes();//获取对话框当前的参数值  
		// On a 1080-pixel-wide screen the goods dialog is 831 pixels wide (1080*0.77=831.6,
		// truncated).
		p.width = (int) (displayWidth * 0.77);    //宽度为屏幕的0.77  
		p.height = (int) (displayHeight * 0.55); 
		dialog2.setCanceledOnTouchOutside(true);
		dialog2.getWindow().setAttributes(p); 
		dialog2.setContentView(view);
		
	}
	/**
	 * 同行人携带物品
	 */
	protected void addGoodsAndnumbers() {
		//防止用户重复点击
		godsNames.clear();
		numCounts.clear();
		//用户输入物品名称
		String god1 = goods1.getText().toString().trim();
		String god2 = goods2.getText().toString().trim();
		String god3 = goods3.getText().toString().trim();
		String god4 = goods4.getText().toString().trim();
		String god5 = goods5.getText().toString().trim();
		//同行人携带物品数量
		String num1 = number1.getText().toString().trim();
		String num2 = number2.getText().toString().trim();
		String num3 = number3.getText().toString().trim(); 
		String num4 = number4.getText().toString().trim(); 
		String num5 = number5.getText().toString().trim(); 
		//有几个物品和数量,就放入几个,暂时定义5个
		
		if(!TextUtils.isEmpty(god1)&&!TextUtils.isEmpty(num1)){
			//保证数量不为空和物品不为空
			godsNames.add(god1);
			numCounts.add(num1);
		}
		// A row is kept only when both its name and its quantity are filled. For example, row 1
		// "bag"/"2" and row 2 "box"/"" give godsNames [bag] and numCounts [2], so the two lists
		// stay the same length.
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
		// The dialog closes only after both lists are rebuilt, so the next submit sees the new
		// pairs.
		dialog2.dismiss();
		
	}
	//获取手机系统时间码,开启计时器
	public	class TimeThread extends Thread {
		@Override
		public void run() {
			do {
				try {
					// Loops until interrupted: each pass waits one second and then posts one tick,
					// and an interrupt makes run return.
					Thread.sleep(1000);
					Message msg = new Message();
					msg.what = msgKey1;
					mHandler.sendMessage(msg);
				} catch (InterruptedException e) {
					return;
				}
			} while (true);
		}
	}
	/**
	 * A Handler built with no Looper binds to the thread that constructs the fragment, and
	 * handleMessage runs there, which is what lets it touch the TextView.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case msgKey1:
				// Ticks write seconds and two spaces between date and time, and submit sends
				// whatever the field shows, so visitDate usually carries this format.
				SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd  HH:mm:ss");    
				Date curDate = new Date(System.currentTimeMillis());//获取当前时间
				String str = formatter.format(curDate);    
				
				register_come_time_tv.setText(str);
				
				break;
			}
		}
	};
	
}
