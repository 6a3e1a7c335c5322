/*
 * Runs a visitor registration form. Typing a student number fetches that student's details and
 * photo. A classification list loaded at start fills a picker dialog, and up to five goods rows
 * collect item names and counts. A background thread ticks once a second so the visit-time field
 * follows the clock. On submit, method() joins the goods rows into comma-separated strings, checks
 * the required fields, phone, ID number and companion count, then POSTs the form with Volley. A
 * success reply opens a fresh instance of this activity and finishes the current one.
 */
package byx.hotelmanager_ss.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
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
import android.widget.Toast;

import byx.hotelmanager_ss.bean.Bean;
import byx.hotelmanager_ss.bean.ComeRegisterBean;
import byx.hotelmanager_ss.bean.StudentMessageBean;
import byx.hotelmanager_ss.utils.DateTimePickDialogUtil;
import byx.hotelmanager_ss.utils.ToastUtils;
import byx.hotelmanager_ss.utils.ToastUtls;
import byx.hotelmanager_ss.utils.Urls;
import byx.hotelmanager_ss.view.NoScrollListView;

import com.android.volley.AuthFailureError;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.example.hotelmanager_ss.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class ComeRegisterActivity extends Activity {

	
	/**
	 * Appended to beans each time the add-row control is pressed. The adapter takes its row count
	 * from beans.size(), and the row watchers write typed goods and counts into beans entries.
	 */
	private Bean bean;
	private Context context;
	private TextView title_text; // title
	private ImageView firstpage_menu; // 标题栏图标
	private EditText register_xuehao; // 学号
	private ImageView register_imager; // 头像
	private TextView register_name; // 姓名
	private TextView register_address; // 地址
	private TextView register_address_ad; // 详细地址
	private TextView register_phone; // 手机号
	private TextView register_classify_tv; // 来访人分类内容
	private LinearLayout register_classify_ll; // 来访人分类
	private EditText register_come_name; // 来访人
	private EditText register_come_phone; // 来访人手机号
	private RelativeLayout register_come_time_ll; // 来访日期布局
	private TextView register_come_time_tv; // 来访日期
	private RelativeLayout register_valid_time_ll; // 有效时间布局
	private TextView register_valid_time_tv; // 有效时间
	private EditText same_number; // 同行人数
	private EditText register_reason; // 来访事由
	private NoScrollListView come_list;  //来访人员物品列表
	private Button common_btn; // 提交按钮
	/**
	 * Filled by load() in server order. classifyName is built from it in the same order, so a
	 * position picked from the name list also indexes this list.
	 */
	private List<ComeRegisterBean> comeBean;  //来访人分类数据
	private RequestQueue queue;  //请求队列 访问网络
	private List<String> classifyName = new ArrayList<String>();  //访问到的分类名字
	private String comeName;  //来访人名字
	private String comePhone;  //来访人手机号
	private String comeTime;  //来访时间
	private String validTime; //有效时间
	private TextView come_register_jia;  //添加布局

	private String classify;  //来访人分类
	/**
	 * Set only when a classification is picked from a list, and sent as the type parameter.
	 */
	private String classifyId;  //来访人分类id
	private String xuehao;  //学生学号
	private String number;  //同行人数
	private String reason;  //事件
	private String idCard;  //身份证号码
	private RelativeLayout rl_come_regist;
	private  AlertDialog dialog2;
	/**
	 * Counts presses of the add-row control. It keeps rising past 5, but rows are added only while
	 * it is at most 5, so at most five rows exist.
	 */
	private int num; //物品行计数
	/**
	 * Set by method() to the number of commas in goodsNumbers, and num2 is set the same way from
	 * goodsNames. The two must be equal before the form is sent.
	 */
	private int num1;
	private int num2;
	private int po;
	private List<Bean> beans;
	private String goodsNames;
	
	private String goodsNumbers;
	private List<String> goodsNameList;
	private MyAdapter myadapter;
	/**
	 * Goods names indexed by row position. A slot is null while that row's name field is empty,
	 * and numbers holds the counts the same way.
	 */
	private String[] strings;
	private String[] numbers;
	private List<String> list2;
	private SharedPreferences sp;
	private String userId;
	private EditText come_register_IDcard;
	private TimeThread timeThread;

	
	//  handler处理信息
	private Handler mHandler = new Handler() {
		// Runs on the main thread where this Handler was created, so it may write to the view.
		// Message 1 from TimeThread rewrites the visit time with the current clock, with two
		// spaces between the date and the time.
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1: // 更换时间
				SimpleDateFormat formatter = new SimpleDateFormat(
						"yyyy-MM-dd  HH:mm:ss");
				Date curDate = new Date(System.currentTimeMillis());
				String str = formatter.format(curDate);
				register_come_time_tv.setText(str);
				break;
			}
		};
	};
	
	// 更换学生头像 handler
	private Handler handler = new Handler (){
		public void handleMessage(android.os.Message message){
			// The bitmap decoded on the download thread arrives here on the main thread. A null
			// bitmap from a failed decode clears the image.
			Bitmap bitmap = (Bitmap)message.obj;
			register_imager.setImageBitmap(bitmap);
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.come_register_activity);
		context = ComeRegisterActivity.this;
		// The queue must exist before initData, because its load() and the student-number watcher
		// both enqueue requests.
		queue = Volley.newRequestQueue(this);
		initView();
		initLitle();
		// initData creates beans, the arrays and the adapter before initListener registers the
		// add-row handler that uses them.
		initData();
		initListener();
		// Started after the views are bound, since its messages write to register_come_time_tv.
		timeThread = new TimeThread();
		timeThread.start();
	}

	@Override
	protected void onDestroy() {
		// Interrupting ends TimeThread through its InterruptedException branch. Removing any
		// queued message 1 keeps a tick that was already posted from updating a destroyed screen.
		timeThread.interrupt();
		mHandler.removeMessages(1);
		super.onDestroy();
	}

	private void initView() {
		title_text = (TextView) findViewById(R.id.title_text);
		firstpage_menu = (ImageView) findViewById(R.id.firstpage_menu);
		register_xuehao = (EditText) findViewById(R.id.register_xuehao);
		register_imager = (ImageView) findViewById(R.id.register_imager);
		register_name = (TextView) findViewById(R.id.register_name);
		register_address = (TextView) findViewById(R.id.register_address);
		register_address_ad = (TextView) findViewById(R.id.register_address_ad);
		register_phone = (TextView) findViewById(R.id.register_phone);
		register_classify_tv = (TextView) findViewById(R.id.register_classify_tv);
		register_classify_ll = (LinearLayout) findViewById(R.id.register_classify_ll);
		register_come_name = (EditText) findViewById(R.id.register_come_name);
		register_come_phone = (EditText) findViewById(R.id.register_come_phone);
		register_come_time_ll = (RelativeLayout) findViewById(R.id.register_come_time_ll);
		register_come_time_tv = (TextView) findViewById(R.id.register_come_time_tv);
		register_valid_time_ll = (RelativeLayout) findViewById(R.id.register_valid_time_ll);
		register_valid_time_tv = (TextView) findViewById(R.id.register_valid_time_tv);
		same_number = (EditText) findViewById(R.id.same_number);
		register_reason = (EditText) findViewById(R.id.register_reason);
		come_register_IDcard = (EditText) findViewById(R.id.come_register_IDcard);
		common_btn = (Button) findViewById(R.id.common_btn);
		come_register_jia=(TextView) findViewById(R.id.come_register_jia);
		come_list=(NoScrollListView) findViewById(R.id.c_list);
	rl_come_regist=(RelativeLayout) findViewById(R.id.rl_come_regist);
	}

	private void initLitle() {
		title_text.setText("来访登记");
		firstpage_menu.setImageResource(R.drawable.back);
		LinearLayout backLl = (LinearLayout) findViewById(R.id.title_back);
		backLl.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// 给提交按钮设置监听
		common_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Validates the form and, if it passes, posts it. Each failed check shows a toast
				// and sends nothing.
				method();
			}

			
		});
		
	}
	private void initListener() {
		//设置分类弹出窗
		rl_come_regist.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The dialog shows whatever classifyName holds at this moment, so the list is
				// empty if load() has not replied yet.
				classIfyP();
				
			}
		});
		//设置时间
		register_valid_time_ll.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The current time in this pattern is given to the picker as its starting value,
				// together with the valid-time text view as its target.
				SimpleDateFormat formatter = new SimpleDateFormat(
						"yyyy年MM月dd日    HH:mm");
				Date curDate = new Date(System.currentTimeMillis());
				String str = formatter.format(curDate);
				DateTimePickDialogUtil dateTimePickDialogUtil = new DateTimePickDialogUtil(
						(Activity) context, str);
				DateTimePickDialogUtil dateTimePicKDialog = dateTimePickDialogUtil;
				dateTimePicKDialog.dateTimePicKDialog(register_valid_time_tv);
			}
		});	
		
	
		//动态添加物品行
		come_register_jia.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Incremented before the limit check, so the sixth and later presses only show the
				// limit toast.
				num++;

				if(num>5)
				{
					ToastUtils.toast(context, "已添加至最大数量");
				}
				else
				{
					come_list.setVisibility(View.VISIBLE);
					beans.add(bean);
					// Makes the list call getView again, so the new row is built with its own
					// watchers.
					myadapter.notifyDataSetChanged();
					Log.i("ssss", "ddd:"+beans.size());
				}

			}
		});
	}

	protected void method() {
		
		// Both lists are cleared so that repeated submits rebuild them from the current row slots
		// instead of appending to earlier results.
		goodsNameList.clear();
		list2.clear();

		// Null slots are skipped, so rows with an empty name field drop out and the remaining
		// names keep their row order.
		for (int i = 0; i < strings.length; i++) {
			if(strings[i]!=null)
			{
				goodsNameList.add(strings[i]);
			}
		}
		// Reset so that a submit with no names leaves goodsNames null, which later selects the
		// request without goods parameters.
		goodsNames=null;
		for (int i = 0; i < goodsNameList.size(); i++) {
			if(goodsNames==null)
			{
				goodsNames=goodsNameList.get(i)+",";
				
			}
			else
			{
				goodsNames=goodsNames+goodsNameList.get(i)+",";
				
			}
			Log.i("ssss", "goodsNames:"+goodsNames);
			Log.i("ssss", "goodsNames:"+goodsNames.length());
			// Counts commas in the joined text. Each name adds one trailing comma plus any commas
			// typed inside it, so pen and cup give pen,cup, and num2 = 2.
			int index=0;
			num2=0;
			String des=",";
			while((index=goodsNames.indexOf(des, index)) != -1){  
			    index = index + des.length();
			    num2++;  
			}  
			Log.i("num2", "num2:"+num2);
		}
		// Counts are gathered and joined the same way. num1 is compared with num2 below so that
		// each named item has a count.
		for (int i = 0; i < numbers.length; i++) {
			if(numbers[i]!=null)
			{
				list2.add(numbers[i]);
			}
		}
		goodsNumbers=null;
		for (int i = 0; i < list2.size(); i++) {
			if(goodsNumbers==null)
			{
				goodsNumbers=list2.get(i)+",";
				
			}
			else
			{
				goodsNumbers=goodsNumbers+list2.get(i)+",";
				
			}
			Log.i("ssss", "goodsNumbers:"+goodsNumbers);
			int index1=0;
			num1=0;
			String de=",";
			while((index1=goodsNumbers.indexOf(de, index1)) != -1){  
			    index1 = index1 + de.length();
			    num1++;  
			}  
			Log.i("ssss", "num1:"+num1);
		}
			

		
		xuehao = register_xuehao.getText().toString().trim();
		classify = register_classify_tv.getText().toString().trim();
		comeName = register_come_name.getText().toString().trim();
		comePhone = register_come_phone.getText().toString().trim();
		comeTime = register_come_time_tv.getText().toString().trim();
		validTime = register_valid_time_tv.getText().toString().trim();
		number = same_number.getText().toString().trim();
		reason = register_reason.getText().toString().trim();
		idCard = come_register_IDcard.getText().toString().trim();
		// Every field except the reason must be non-empty. The classification is checked through
		// its label text, not through classifyId.
		if (!TextUtils.isEmpty(idCard) && !TextUtils.isEmpty(xuehao)
				&& !TextUtils.isEmpty(classify) && !TextUtils.isEmpty(comeName)
				&& !TextUtils.isEmpty(comePhone)
				&& !TextUtils.isEmpty(comeTime)
				&& !TextUtils.isEmpty(validTime) && !TextUtils.isEmpty(number)) {
			// Unequal totals stop the submission. For example, two names with one count give num2
			// = 2 and num1 = 1.
			if(num1!=num2)
			{
				ToastUtils.toast(context, "物品与数量列表要保持一致，没有请填 0");
			}
			else
			{
			// The phone number must be 11 digits, a 1 followed by one character from the class and
			// then nine more digits, or 166 or 19 followed by the remaining digits. For example,
			// 13812345678 and 19912345678 match.
			Pattern p = Pattern.compile("^((1[3,4,7,5,8][0-9])|(166)|(19[0-9]))\\d{8}$");
			Matcher m = p.matcher(comePhone);
			if(!m.matches())
			{
				Toast.makeText(context, "手机号输入有误", Toast.LENGTH_SHORT).show();
			}
			else{
			// Accepts 15 or 18 characters that are all digits, except that the last one may also
			// be X or x. matches() requires the whole text to fit, so 17 digits followed by X
			// passes, while 16 characters fail.
			Pattern p1 = Pattern.compile("(\\d{14}[0-9Xx])|(\\d{17}[0-9Xx])");
			Matcher m1 = p1.matcher(idCard);
			System.out.println(m1.matches()+"---");
			if(!m1.matches())
			{
				Toast.makeText(context, "身份证号输入有误", Toast.LENGTH_SHORT).show();
			}
			else
			{

			if (!TextUtils.isEmpty(number)) 
			{
				// Text that does not parse as an int is treated as too large.
				// Values of 100 or more are rejected, so accepted counts are below 100.
				if(parseCount(number)>=100)
				{
					ToastUtils.toast(context, "同行人数不能大于等于100");
				}
				else 
				{
					// When names exist, the request also sends name and count as the joined
					// strings. Otherwise the same form is posted without those two parameters.
					if(goodsNames!=null)
					{
							// The user id stored under USERID in the userid preferences goes into
							// the query string. The form fields travel as POST parameters from
							// getParams().
							SharedPreferences sp = context.getSharedPreferences("userid",
									Context.MODE_PRIVATE);
							String userId = sp.getString("USERID", null);
							String url = Urls.COME_WRITE + "?userId=" + userId;
							Log.i("ss", "userid:"+userId);

							StringRequest request = new StringRequest(
									StringRequest.Method.POST,
									url, 
									new Response.Listener<String>() {

										@Override
										public void onResponse(String response) {
											try {
												// The reply must be JSON with errorCode and
												// errorMessage. A missing key or a non-JSON body
												// throws JSONException, which is only printed, so
												// the user sees no message.
												JSONObject jsonObject = new JSONObject(
														response);
												int errorCode = jsonObject
														.getInt("errorCode");
												String message = jsonObject
														.getString("errorMessage");
												Log.i("errorCode",
														"errorCode:"
																+ errorCode);
												Log.i("message", "message:"
														+ message);
												// Code 1 counts as success: a new instance of this
												// activity starts and this one finishes, which
												// leaves an empty form.
												if (1 == errorCode) {
													ToastUtils.toast(context,
															"提交成功");
													Intent intent = new Intent(
															context,
															ComeRegisterActivity.class);
													startActivity(intent);
													finish();

												} else {
													ToastUtils.toast(context,
															"联网失败");
												}

											} catch (JSONException e) {
												e.printStackTrace();
											}

										}
									}, new Response.ErrorListener() {

										@Override
										public void onErrorResponse(
												VolleyError error) {
											ToastUtils.toast(context, "联网失败");

										}
									}) {

								@Override
								protected Map<String, String> getParams()
										throws AuthFailureError 
								{
									// Volley calls this when it builds the request body, reading
									// the member fields that method() filled just before queuing.
									Map<String, String> params = new HashMap<String, String>();

									params.put("s_id", xuehao);
									params.put("type",classifyId);
									params.put("visitPerson", comeName);
									params.put("visitMobile", comePhone);
									params.put("visitDate", comeTime);
									params.put("visitendDate",validTime);
									params.put("visitCount",number);
									params.put("remarks",reason);
									params.put("visitIdcard", idCard);
									params.put("name", goodsNames);
									params.put("count", goodsNumbers);

									return params;
								}

							};
							queue.add(request);
					
					}
					else
					{
						SharedPreferences sp = context.getSharedPreferences("userid",
								Context.MODE_PRIVATE);
						String userId = sp.getString("USERID", null);
						String url = Urls.COME_WRITE + "?userId=" + userId;
						Log.i("ss", "userid:"+userId);

						// Same request as the goods branch but without name and count. Its reply
						// toasts go through ToastUtls.
						StringRequest request = new StringRequest(
								StringRequest.Method.POST,
								url, 
								new Response.Listener<String>() {

									@Override
									public void onResponse(String response) {
										try {
											JSONObject jsonObject = new JSONObject(
													response);
											int errorCode = jsonObject
													.getInt("errorCode");
											String message = jsonObject
													.getString("errorMessage");
											Log.i("errorCode",
													"errorCode:"
															+ errorCode);
											Log.i("message", "message:"
													+ message);
											if (1 == errorCode) {
												ToastUtls.Toast(context,
														"提交成功");
												Intent intent = new Intent(
														context,
														ComeRegisterActivity.class);
												startActivity(intent);
												finish();

											} else {
												ToastUtls.Toast(context,
														"提交失败");
											}

										} catch (JSONException e) {
											e.printStackTrace();
										}

									}
								}, new Response.ErrorListener() {

									@Override
									public void onErrorResponse(
											VolleyError error) {
										ToastUtils.toast(context, "联网失败");

									}
								}) {

							@Override
							protected Map<String, String> getParams()
									throws AuthFailureError 
							{
								Map<String, String> params = new HashMap<String, String>();
								
								params.put("s_id", xuehao);
								params.put("type",classifyId);
								params.put("visitPerson", comeName);
								params.put("visitMobile", comePhone);
								params.put("visitDate", comeTime);
								params.put("visitendDate",validTime);
								params.put("visitCount",number);
								params.put("remarks",reason);
								params.put("visitIdcard", idCard);

								return params;
							}

						};
						queue.add(request);
					}
				}
			} else {
				ToastUtils.toast(context, "请输入同行人数");
			}
		}
			}
			}
		} else {
			ToastUtils.toast(context, "请完善相关信息");
		}
	}
	
	

	/**
	 * Returns the int value of text, or Integer.MAX_VALUE when text is not a valid int. For
	 * example, 12 gives 12, while 1e3 or 99999999999 give Integer.MAX_VALUE.
	 */
	private int parseCount(String text) {
		try {
			return Integer.parseInt(text);
		} catch (NumberFormatException e) {
			return Integer.MAX_VALUE;
		}
	}

	private void initData() {
		// 获取分类信息
		load();
		// 获取学生信息，设置文本监听
		register_xuehao.addTextChangedListener(new MyWatchChange());
		
		beans=new ArrayList<Bean>();
		// Twenty slots per array, indexed by row position. The add-row handler caps the rows at
		// five.
		strings=new String[20];
		numbers=new String[20];
		bean=new Bean();
		goodsNameList=new ArrayList<String>();
		list2=new ArrayList<String>();
		myadapter=new MyAdapter();
		come_list.setAdapter(myadapter);
	}
	
	/**
	 * Caches a row's two fields and the watchers currently attached to them, so a recycled row can
	 * detach the old watchers.
	 */
	class ListViewHolder {
		EditText tv1;
		EditText tv2;
		TextWatcher w1;
		TextWatcher w2;
	}
	class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return beans.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			final ListViewHolder hodler;
			// A new row view is inflated only when no recycled view is passed in. Otherwise the
			// holder stored in the view's tag is reused.
			if (convertView == null) {
				hodler = new ListViewHolder();
				convertView = View.inflate(context, R.layout.come_list_come, null);
				hodler.tv1 = (EditText) convertView.findViewById(R.id.et1);
				hodler.tv2 = (EditText) convertView
						.findViewById(R.id.et2);
				convertView.setTag(hodler);
			} else {
				hodler = (ListViewHolder) convertView.getTag();
			}
			// Each watcher captures the position it was created for and writes only to that row's
			// slot and bean.
			class MyWat implements TextWatcher
			{

				@Override
				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {
					
				}

				@Override
				public void onTextChanged(CharSequence s, int start,
						int before, int count) {
					
				}

				@Override
				public void afterTextChanged(Editable s) {
					// Empty text clears the slot in strings or numbers; the bean keeps its last
					// non-empty value.
					strings[position]=null;
					if(s!=null&&!"".equals(s.toString()))
					{
						beans.get(position).goods=s.toString();
						Log.i("aa", "aa+"+position);
						strings[position]=s.toString();
						Log.i("a", "a:"+strings[position]);
					}
				}}
			// A recycled row still carries the watcher for its old position. Removing it first
			// stops edits in this row from also writing into the old position's slot.
			if (hodler.w1 != null) hodler.tv1.removeTextChangedListener(hodler.w1);
			hodler.w1 = new MyWat();
			hodler.tv1.addTextChangedListener(hodler.w1);
			class MyWat1 implements TextWatcher
			{

				@Override
				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {
					
				}

				@Override
				public void onTextChanged(CharSequence s, int start,
						int before, int count) {
					
				}

				@Override
				public void afterTextChanged(Editable s) {
					// Empty count text nulls this row's slot in numbers, just as the name watcher
					// does for strings.
					numbers[position]=null;
					if(s!=null&&!"".equals(s.toString()))
					{
						beans.get(position).number=s.toString();
						Log.i("aa", "aa22+"+position);
						numbers[position]=s.toString();
						Log.i("a", "a22:"+numbers[position]);
					
					}
				}}
			if (hodler.w2 != null) hodler.tv2.removeTextChangedListener(hodler.w2);
			hodler.w2 = new MyWat1();
			hodler.tv2.addTextChangedListener(hodler.w2);

			return convertView;
		}

	}

	
	// 文本监听 输入学号 获取学生信息
	class MyWatchChange implements TextWatcher {

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			// The typed text is appended to the URL as s_id without encoding, and each change
			// sends its own request.
			String studentUrl = Urls.STUDENT_MESSAGE + "?s_id=" + s.toString();
			Log.i("student", "studenturl:" + studentUrl);
			StringRequest request = new StringRequest(studentUrl,
					new Response.Listener<String>() {
						@Override
						public void onResponse(String response) {
							Gson gson = new Gson();
							// Gson returns null for an empty body, and in that case the student
							// views are left unchanged.
							StudentMessageBean studentbean = gson.fromJson(
									response, StudentMessageBean.class);
							if (studentbean != null) {
								register_name.setText(studentbean.s_name);
								register_address
										.setText(studentbean.classinfo);
								register_address_ad
										.setText(studentbean.bedinformation);
								register_phone.setText(studentbean.mobile);
								String pic_url = studentbean.imgUrl;
								setPicBitmap(register_imager, pic_url);

							}
						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							ToastUtils.toast(context, "联网失败");

						}
					});
			queue.add(request);

		}
	}
	
	// 更改学生头像
	public void setPicBitmap(final ImageView ivPic, final String pic_url) {

		// The download runs on its own thread, and the decoded bitmap is passed to handler for
		// display on the main thread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					URL url = new URL(pic_url);
					HttpURLConnection conn = (HttpURLConnection) url
							.openConnection();
					conn.setRequestMethod("GET");
					conn.setConnectTimeout(10 * 1000);
					conn.connect();

					// Only HTTP 200 is decoded. Any exception, such as a malformed URL or a
					// connect timeout after 10 seconds, is printed and leaves the image as it was.
					if (conn.getResponseCode() == 200) {
						InputStream is = conn.getInputStream();
						final Bitmap bitmap = BitmapFactory.decodeStream(is);
						android.os.Message msg = handler.obtainMessage();
						msg.obj = bitmap;
						handler.sendMessage(msg);
					} else {
						Toast.makeText(context, "请求失败", Toast.LENGTH_SHORT)
								.show();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	//加载数据
	private void load() {
		String url = Urls.COME_CLASSIFY;
		Log.i("aa", "COME_CLASSIFYurl:" + url);
		StringRequest request = new StringRequest(url,
				new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						Gson gson = new Gson();
						// load() runs once, from initData, so classifyName ends up with the same
						// length and order as comeBean.
						comeBean = gson.fromJson(response,
								new TypeToken<List<ComeRegisterBean>>() {
								}.getType());

						// 循环填入classifyName
						for (int i = 0; i < comeBean.size(); i++) {
							classifyName.add(comeBean.get(i).name);
						}

					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						ToastUtils.toast(context, "联网失败");

					}
				});
		queue.add(request);
	}
	
	private void classIfyP() {
		
		// Builds a dialog listing classifyName. A tap on an item fills the classification label
		// and classifyId, then closes the dialog.
		AlertDialog.Builder builder2=new AlertDialog.Builder(context);
		View alertView2 =View.inflate(context, R.layout.ban_ji_list, null);
		builder2.setView(alertView2);
		ListView ban_ji_lis = (ListView) alertView2.findViewById(R.id.ban_ji_lis);
		
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(context,android.R.layout.simple_list_item_1,android.R.id.text1,classifyName);
		

		ban_ji_lis.setAdapter(adapter);
		ban_ji_lis.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The tapped position indexes comeBean directly, which relies on classifyName
				// having been built from it in the same order.
				register_classify_tv.setText(comeBean.get(position).name);
				classifyId = comeBean.get(position).id;

				Log.i("comeBena",
						"comeBean:" + comeBean.get(position).name);
				Log.i("comeBena", "comeBean:" + classifyId);
				
				dialog2.dismiss();

			
				
			}
		});
		// Kept in a field so the item listener, created before the dialog exists, can dismiss it.
		dialog2=builder2.create();
		dialog2.show();
	}

	// 设置分类弹出窗
		protected void classifyPOp(final LinearLayout classify_ll2, final TextView classify_tv2) {
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(context,
					R.layout.popwindow_item, R.id.pop_item_tv, classifyName);
			View selectView = View.inflate(context, R.layout.popuwindow, null);
			final PopupWindow pw = new PopupWindow(selectView,
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
			pw.setTouchable(true);
			// Returning false lets every touch go on to the popup's normal handling.
			pw.setTouchInterceptor(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {

					return false;
				}
			});

			ListView listView = (ListView) selectView.findViewById(R.id.pop_lv);
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					classify_tv2.setText(comeBean.get(position).name);
					classifyId = comeBean.get(position).id;

					Log.i("comeBena",
							"comeBean:" + comeBean.get(position).name);
					Log.i("comeBena", "comeBean:" + classifyId);
					pw.dismiss();
				}
			});
			pw.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.popwindow_bac));
			pw.showAsDropDown(classify_ll2);
		}

		/**
		 * Sends message 1 every second until the thread is interrupted.
		 */
		public class TimeThread extends Thread {
			@Override
			public void run() {
				// The sleep comes first, so the visit time is first set one second after the
				// thread starts.
				do {
					try {
						Thread.sleep(1000);
						android.os.Message msg = new android.os.Message();
						msg.what = 1;
						mHandler.sendMessage(msg);
					} catch (InterruptedException e) {
						e.printStackTrace();
						// Returning on interrupt ends the loop, including an interrupt that
						// arrives while the thread is sleeping.
						return;
					}
				} while (true);
			}
		}
	}
