/*
 * Shows one class's return-to-dormitory check result, passed in through the launching Intent, and
 * lets the user pick a date and move on to follow-up screens. onCreate binds the views, fills the
 * title bar, copies the Intent extras into the views and then wires the click listeners. initData
 * must run after initView because it writes into the bound TextViews. The class image is fetched
 * on a worker thread and handed to a main-thread Handler. hotle_time_tv is first set from the
 * Intent and then overwritten by the date picker, and both action rows read it when tapped.
 */
package byx.hotelmanager_ss.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.DatePickerDialog.OnDateSetListener;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import byx.hotelmanager_ss.bean.SleepQueryBean;

import com.example.hotelmanager_ss.R;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Calendar;

public class HomeApartmentCheckActivity extends Activity{
	private Context context;
	//	点击gridview传递过来的数据
	private SleepQueryBean sleepQueryBean; 
	private LinearLayout home_apartment_ren_ll,home_apartment_ll1,home_apartment_ll2,hotle_time_ll;
	private ImageView home_apartment_image,firstpage_menu;
	private TextView home_apartment_banji,home_apartment_probab,home_apartment_ren,home_apartment_number1,
	home_apartment_number2,home_apartment_number3,home_apartment_number4,hotle_time_tv,title_text;
	/**
	 * Warning count parsed from the bean's warnCount. Zero selects the all-zero display and leaves
	 * the warning row without a click listener.
	 */
	private int number;
	/**
	 * Class id from the banjiId extra, forwarded unchanged as the banji extra by both action rows.
	 */
	private String banji;
	/**
	 * Date parts shared by onCreateDialog and the picker listener. onCreateDialog stores the
	 * zero-based Calendar month in amon, while onDateSet stores the one-based month.
	 */
	private int ayear,amon,aday;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 去掉标题栏显示
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Must come after requestWindowFeature, because requesting a window feature after the
		// content is set throws.
		setContentView(R.layout.home_apartment_check_activity);
		context = this;
		
		// Order matters: views are looked up first because initTitle and initData write into them.
		initView();
		initTitle();
		initData();
		initListener();
	}
	/**
	 * 加载标题栏
	 */
	private void initTitle() {
		title_text.setText("归寝查询");
		firstpage_menu.setImageResource(R.drawable.back);
		/**返回按钮的点击事件**/
		LinearLayout back = (LinearLayout) findViewById(R.id.title_back);
		back.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				HomeApartmentCheckActivity.this.finish();
			}
		});
		
		
	}
	private void initView() {
		title_text = (TextView) findViewById(R.id.title_text);
		firstpage_menu = (ImageView) findViewById(R.id.firstpage_menu);
		//班级名称(大标题)
		home_apartment_banji = (TextView) findViewById(R.id.home_apartment_banji);
		//概率
		home_apartment_probab = (TextView) findViewById(R.id.home_apartment_probab);
		//人数
		home_apartment_ren = (TextView) findViewById(R.id.home_apartment_ren);
		//落寝情况1
		home_apartment_number1 = (TextView) findViewById(R.id.home_apartment_number1);
		//落寝情况2
		home_apartment_number2 = (TextView) findViewById(R.id.home_apartment_number2);
		//落寝情况3
		home_apartment_number3 = (TextView) findViewById(R.id.home_apartment_number3);
		//落寝情况4
		home_apartment_number4 = (TextView) findViewById(R.id.home_apartment_number4);
		//切割归寝
		home_apartment_ll2 = (LinearLayout) findViewById(R.id.home_apartment_ll2);
		//发送信息
		home_apartment_ll1 = (LinearLayout) findViewById(R.id.home_apartment_ll1);
		// 跳转人数
		home_apartment_ren_ll = (LinearLayout) findViewById(R.id.home_apartment_ren_ll);
		//加载图片
		home_apartment_image = (ImageView) findViewById(R.id.home_apartment_image);
		//时间选择
		hotle_time_ll = (LinearLayout) findViewById(R.id.hotle_time_ll);
		hotle_time_tv = (TextView) findViewById(R.id.hotle_time_tv);  
	}
	@Override
	protected void onStart() {
		super.onStart();
	}
	
	//用来接收跳转时候带过来的参数
	private void initData() {
		//获取整个实体类的数据
		sleepQueryBean = (SleepQueryBean) getIntent().getSerializableExtra("serial");
		//获取班级id
		String banjiId = getIntent().getStringExtra("banjiId");
		banji =banjiId;
		//获取年级名称
		String nianjiNa = getIntent().getStringExtra("nianjiNa");
		//获取院系id
		String yuanxiId = getIntent().getStringExtra("yuanxiId");
		//获取点击时间
		String time = getIntent().getStringExtra("time");
		
		Log.i("a", "banji:"+banji);
		Log.i("a", "nianji:"+nianjiNa);
		Log.i("a", "yuanxi:"+yuanxiId);
		Log.i("a", "time:"+time);
		//将时间显示在textview上
		hotle_time_tv.setText(time);
		
		//获取预警信息  人数
		number = Integer.parseInt(sleepQueryBean.warnCount);
		Log.i("sleepQueryBean", "sleepQueryBean:"+sleepQueryBean);
		if(number!=0){
			Log.i("sleepQueryBean", "sleepQueryBeanstrName:"+sleepQueryBean.strName);
			//班级名称
			home_apartment_banji.setText(sleepQueryBean.strName);
			//归寝概率
			home_apartment_probab.setText(sleepQueryBean.goSleepRate);
			//预警人数
			home_apartment_ren.setText(sleepQueryBean.warnCount+"人");
			//4个宿舍的归寝情况
			home_apartment_number1.setText(sleepQueryBean.html4+"人");
			home_apartment_number2.setText(sleepQueryBean.html3+"人");
			home_apartment_number3.setText(sleepQueryBean.html1+"人");
			home_apartment_number4.setText(sleepQueryBean.html2+"人");
			//加载班级图片
			setPicBitmap(home_apartment_image,sleepQueryBean.imgUrl);
			initListener();
		}else
		{
			//班级名称
			home_apartment_banji.setText(sleepQueryBean.strName);
			//归寝概率
			home_apartment_probab.setText(sleepQueryBean.goSleepRate);
			//预警人数
			home_apartment_ren.setText("0人");
			//4个宿舍的归寝情况
			home_apartment_number1.setText("0人");
			home_apartment_number2.setText("0人");
			home_apartment_number3.setText("0人");
			home_apartment_number4.setText("0人");
		}
	}
	/**
	 * 为控件添加事件
	 */
	private void initListener() {
		hotle_time_ll.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Id 1 is the only id onCreateDialog handles; any other id would yield a null
				// dialog.
				showDialog(1);
			}
		});
		//如果人数不为空，就跳转
		if(number!=0){
			home_apartment_ren_ll.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.setClass(context, WarningActivity.class);
					startActivity(intent);
				}
			});
		}
		
		//发送信息
		home_apartment_ll1.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The date is read when the row is tapped, so a date chosen in the picker replaces
				// the one from the Intent.
				String time = hotle_time_tv.getText().toString().trim();
				Intent intent = new Intent();
				intent.setClass(context, ComeDealActivity.class);
				intent.putExtra("banji", banji);
				intent.putExtra("time", time);
				startActivity(intent);
			}
		});
		//切割归寝
		home_apartment_ll2.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Same target and same extras as the send-message row; the two rows differ only in
				// which view is tapped.
				String time = hotle_time_tv.getText().toString().trim();
				Intent intent = new Intent();
				intent.setClass(context, ComeDealActivity.class);
				intent.putExtra("banji", banji);
				intent.putExtra("time", time);
				startActivity(intent);
			}
		});
	}
	/**
	 * 创建一个handler，接收图片并显示
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			// msg.obj carries the Bitmap from setPicBitmap. BitmapFactory returns null for
			// undecodable data, which clears the image.
			Bitmap bitmap = (Bitmap) msg.obj;
			home_apartment_image.setImageBitmap(bitmap);
			
		}
	};
	
	
	/*
	 * 1、创建线程，获取图片的请求连接
	 * 2、将url作为参数，传入url的打开
	 * 3、设置请求方式和超时时间，连接图片网络
	 * 4、通过输入流读取图片路径，建立一个图片
	 * 5、发送消息到handler
	 * */
		
	 public void setPicBitmap(final ImageView ivPic, final String pic_url) {
			// Network I/O runs on a new thread because Android forbids it on the main thread. The
			// decoded bitmap is shown through the field handler, which was created on the main
			// thread.
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						URL url = new URL(pic_url);
						HttpURLConnection conn = (HttpURLConnection) url.openConnection();
							conn.setRequestMethod("GET");
							// Only connecting is limited to 10 seconds; no read timeout is set.
							conn.setConnectTimeout(10000);
							conn.connect();
						// Only HTTP 200 counts as success; any other code shows a toast and leaves
						// the image unchanged.
						if (conn.getResponseCode() == 200) {
							InputStream is = conn.getInputStream();
							 Bitmap bitmap = BitmapFactory.decodeStream(is);
							 // obtainMessage takes a pooled Message already targeted at this
							 // handler.
							 Message msg = handler.obtainMessage();
							 msg.obj = bitmap;
							 handler.sendMessage(msg);
						} else {
							// Toast只能在主线程中显示
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									Toast.makeText(context, "请求失败", 0).show();
								}
							});
						}
					} catch (Exception e) {
							// Malformed URLs, connection failures and timeouts end here with only
							// a stack trace, so the user sees nothing.
							e.printStackTrace();
					}
				}
			}).start();
		}
	 /**
	  * 时间选择器
	  */
	 public OnDateSetListener listener = new OnDateSetListener() {
		
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			 ayear = year;
			 // The picker's month is zero-based, so adding 1 gives the calendar month; for
			 // example, index 2 becomes 3.
			 amon = monthOfYear+1 ;
			 aday = dayOfMonth;
			 String mon;
			 String da;
			 
			 // Zero-padding keeps a fixed yyyy-MM-dd shape: month 3 and day 7 become "03" and
			 // "07".
			 if(amon <10){
				 mon = "0"+amon;
			 }else{
				 mon = amon+"";
			 }
			 if(aday<10){
				 da = "0"+aday;
			 }else{
				 da = aday+"";
			 }
			 Log.i("a", "ayear:"+ayear);
			 Log.i("a", "da:"+da);
			 Log.i("a", "mon:"+mon);
			 hotle_time_tv.setText(ayear+"-"+mon+"-"+da);
		}
	};
	  /**
	   * The managed-dialog mechanism calls this only the first time an id is shown and reuses that
	   * dialog afterwards. As a result, the picker's initial date is the current date at first
	   * use.
	   */
	  @Override    
	  protected Dialog onCreateDialog(int id) {    
		  Dialog dialog = null;    
		  switch (id) {    
		   case 1: 
			   Calendar c = Calendar.getInstance();
			   ayear = c.get(Calendar.YEAR);
			   // Calendar.MONTH is zero-based, which matches what the DatePickerDialog constructor
			   // expects.
			   amon = c.get(Calendar.MONTH );
			   aday = c.get(Calendar.DATE);
			   dialog = new DatePickerDialog(HomeApartmentCheckActivity.this, listener, ayear, amon, aday);
			   break;    
		  }    
		  return dialog;    
	  }  
}
