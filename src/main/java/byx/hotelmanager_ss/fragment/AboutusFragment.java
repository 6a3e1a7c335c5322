/*
 * Builds the account screen: it reads the saved user id and role code from shared preferences,
 * fetches either the student or the staff profile with Volley, and shows the returned name on the
 * login button and the downloaded avatar in the round image view. Rows open password, profile and
 * about screens according to the role code, a cache row shows the cache size and clears it, and
 * the logout button opens a custom dialog. Confirming logout stores a single space as the user id,
 * finishes the host MainAct, opens the login screen and clears the push alias and tags. onCreate
 * must run first because it stores the activity that every later step uses as context.
 */
package byx.hotelmanager_ss.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import byx.hotelmanager_ss.activity.AboutUsActivity;
import byx.hotelmanager_ss.activity.LoginActivity;
import byx.hotelmanager_ss.activity.MainAct;
import byx.hotelmanager_ss.activity.PasswordModifyActivity;
import byx.hotelmanager_ss.activity.PasswordStuModifyActivity;
import byx.hotelmanager_ss.activity.PeopleMaterialActivity;
import byx.hotelmanager_ss.activity.StuPeopleMaterialActivity;
import byx.hotelmanager_ss.bean.PeopleMaterialBean;
import byx.hotelmanager_ss.bean.PeopleMaterialStuBean;
import byx.hotelmanager_ss.utils.DataCleanManager;
import byx.hotelmanager_ss.utils.RoundImageView;
import byx.hotelmanager_ss.utils.SpUtils;
import byx.hotelmanager_ss.utils.ToastUtils;
import byx.hotelmanager_ss.utils.Urls;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.android.volley.AuthFailureError;
import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.example.hotelmanager_ss.R;
import com.google.gson.Gson;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles clicks for the logout button, the cache row and the about row itself; the other rows get
 * their own anonymous listeners in initListener.
 */
public class AboutusFragment extends Fragment implements OnClickListener {
	private Button btn_login;
	private Button common_btn;
	private RelativeLayout setting_people;
	private RelativeLayout clear_cache;
	private RelativeLayout about_us;
	private TextView show_caches;
	private View view;
	private SharedPreferences sp;
	/**
	 * Compared with a single space, the value dealMethod stores on logout; it is only assigned in
	 * dealMethod and getData.
	 */
	private String userId;
	private RequestQueue queue;
	private Context context;
	/**
	 * Cache size as returned by DataCleanManager.getFolderSize, formatted for display in initData.
	 */
	long out=0;
	private RelativeLayout setting_phonenumber;
	private EditText alert_psw;
	private String oldPsw;
	private AlertDialog dialog2;
	private RelativeLayout setting_psw;
	private String pwd;
	private RelativeLayout setting_one;
	private RelativeLayout suggestion_goto;
	/**
	 * A no-argument Handler binds to the looper of the thread that builds the fragment, so
	 * handleMessage applies the bitmap sent from setPicBitmap's worker thread on that thread.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			Bitmap bitmap =(Bitmap)msg.obj;
			personal_head_message.setImageBitmap(bitmap);
		}
	};
	private static RoundImageView personal_head_message;
	/**
	 * Role code read from preferences: per the code comments, "1" selects the teacher branch and
	 * "2" the student branch.
	 */
	private String errorCode;
	private String stupsg;
	private String uname;
	private String ssssss;
	/**
	 * Toast text shown when the cache row is tapped while the displayed size reads "0".
	 */
	private String messg="您的应用很干净，无需清理";
    /**
     * Stores the host activity as context; onCreateView and every network and dialog helper depend
     * on it being set here.
     */
    @Override
    //初始化变量    
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	context = getActivity();
    }
  //初始化布局
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
    		Bundle savedInstanceState) {
    	// Inflated without a parent, so the layout's root layout parameters are not applied from a
    	// container.
    	view = inflater.inflate(R.layout.fragment_about, null);
    	sp = context.getSharedPreferences("userid", Context.MODE_PRIVATE);
    	queue = Volley.newRequestQueue(context);
		// Must be read before initIsStudent and the click listeners, which all branch on this role
		// code.
		errorCode = SpUtils.getSp(context, "errorCode");
    	initIsStudent();
    	initView();
    	initListener();
    	initData();
    	return view;
    }

    /**
     * Any value other than "2", including null when nothing is saved, falls through to the staff
     * request.
     */
    private void initIsStudent() {
		if("2".equals(errorCode)){
			getStuWoring();
		}else{ 
			getNetWoring();
		}
	}
	// 学生信息
    private void getStuWoring() {
    	Log.i("学生", "getStuWoring");
    	// A missing id yields null, which string concatenation turns into "studentId=null" in the
    	// URL.
    	String userId=sp.getString("USERID", null);
    	Log.i("学生", "userId=== :"+userId);
    	String url=Urls.GET_STU+"?studentId="+userId;
    	Log.i("学生", "url=== :"+url);
		StringRequest request = new StringRequest(url,new Listener<String>() {
			@Override
			public void onResponse(String response) {
				Gson gson=new Gson();
				// Gson returns null for an empty response body, which the following check skips.
				PeopleMaterialStuBean peopleMaterialBean = gson.fromJson(response, PeopleMaterialStuBean.class);
				if(peopleMaterialBean !=null){
					btn_login.setText(peopleMaterialBean.s_name);
					Log.i("imgurl",  "imgurldsssss:"+peopleMaterialBean.imgUrl);
					setPicBitmap(personal_head_message, peopleMaterialBean.imgUrl);
					Log.i("imag",  "image 宿舍");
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
    
    
    @Override
    public void onResume() {
    	super.onResume();
    	if("1".equals(errorCode)){
			getNetWoring();
		}else if("2".equals(errorCode)){
			getStuWoring();
		}
    }
    
    //初始化控件
	private void initView() {
    	btn_login = (Button)view.findViewById(R.id.btn_login);
    	common_btn=(Button)view.findViewById(R.id.common_btn);
    	common_btn.setText("退出登录");
    	clear_cache=(RelativeLayout)view.findViewById(R.id.clean_cache);
    	about_us=(RelativeLayout)view.findViewById(R.id.about_us);
    	show_caches=(TextView)view.findViewById(R.id.show_cache);
    	setting_people=(RelativeLayout)view.findViewById(R.id.setting_people);
    	personal_head_message=(RoundImageView)view.findViewById(R.id.personal_head_message);
    	setting_psw=(RelativeLayout)view.findViewById(R.id.setting_psw);
    }

	
    // 服务者信息
    private void getNetWoring() {
    	Log.i("老师", "getNetWoring");
    	String userId=sp.getString("USERID", null);
    	Log.i("老师", "userid+"+userId);
    	// The staff endpoint takes the same stored USERID, but as a userId query parameter.
    	String url=Urls.GET_PEOPLE+"?userId="+userId;
    	Log.i("老师", "url====:"+url);
		StringRequest request = new StringRequest(url,new Listener<String>() {
			@Override
			public void onResponse(String response) {
				Gson gson = new Gson();
				PeopleMaterialBean peopleMaterialBean = gson.fromJson(response, PeopleMaterialBean.class);
				// The null check covers an empty response, leaving the previous name and avatar
				// unchanged.
				if(peopleMaterialBean == null){ return; }
				Log.i("peopleMaterialBean", "peopleMaterialBean.s_name:"+peopleMaterialBean.name);
				btn_login.setText(peopleMaterialBean.name);
				Log.i("imageurl", "imageurrr:"+peopleMaterialBean.imgUrl);
				setPicBitmap(personal_head_message, peopleMaterialBean.imgUrl);
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				ToastUtils.toast(context, "联网失败");
			}
		});
		queue.add(request);
	}
    /**
     * Each call starts a new thread; only a 200 response is decoded, and the bitmap reaches the
     * view through handler rather than being set from the worker thread.
     */
    public void setPicBitmap(final ImageView ivPic, final String pic_url) {  
        new Thread(new Runnable() {  
            public void run() {  
                try {  
                    URL url = new URL(pic_url);  
                    HttpURLConnection conn = (HttpURLConnection)url.openConnection();  
                    conn.setRequestMethod("GET");  
                    // Ten-second limit on opening the connection; any exception, including a
                    // malformed URL, is only printed.
                    conn.setConnectTimeout(10000);  
                    conn.connect();  
                    if(conn.getResponseCode() == 200) {  
                        InputStream is = conn.getInputStream();  
                        // decodeStream returns null when the bytes are not an image, and the
                        // handler then sets a null bitmap.
                        Bitmap bitmap = BitmapFactory.decodeStream(is);  
                        Message msg = handler.obtainMessage();  
                        msg.obj = bitmap;  
                        handler.sendMessage(msg);  
                    } else {  
            			Toast.makeText(context, "请求失败", 0).show();
                    }  
                } catch(Exception e) {  
                    e.printStackTrace();  
                }  
            }  
        }).start();  
    }
    //初始化完之后添加监听
    private void initListener() {
    	common_btn.setOnClickListener(this);
    	about_us.setOnClickListener(this);
    	
    	// Acts only when the stored id is the logged-out marker, replacing the host activity with
    	// the login screen.
    	btn_login.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if(" ".equals(userId)){
					Intent intent = new Intent();
					intent.setClass(getActivity(), LoginActivity.class);
					startActivity(intent);
					getActivity().finish();
				}
				
			}
		});
    	//如果未登录则无法点击相应的条目
    	if(" ".equals(userId)){
    		setting_people.setClickable(false);
    	}
    	setting_psw.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Role "1" opens the staff password screen and "2" the student one; any other code
				// does nothing.
				if("1".equals(errorCode)){
					Log.i("useridsssssss", "usersdf:"+userId);
					Intent intent=new Intent(context,PasswordModifyActivity.class);
					startActivity(intent);
				}else if("2".equals(errorCode)){
					Intent intent=new Intent(context,PasswordStuModifyActivity.class);
					startActivity(intent);
				}
			}
		});
    	setting_people.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// 判断用户是否登录， 为老师对应后台、学生对应另外一个后台
				if(" ".equals(userId)){
					ToastUtils.toast(context, "请先登录");
				}else if("1".equals(errorCode)){
					//老师类
					Intent intent = new Intent();
					intent.setClass(getActivity(), PeopleMaterialActivity.class);
					startActivity(intent);	
				}else if("2".equals(errorCode)){
					//学生类
					Intent intent = new Intent();
					intent.setClass(getActivity(), StuPeopleMaterialActivity.class);
					startActivity(intent);
				}
				
				
			}
		});
    	clear_cache.setOnClickListener(this);
	}

    
	private void initData() {
		//获得了当前应用缓存
		String state = Environment.getExternalStorageState();
		// The external cache is measured only while external storage is mounted.
		if (Environment.MEDIA_MOUNTED.equals(state)) {
			//获得外部缓存
			try {
				out = DataCleanManager.getFolderSize(getActivity().getExternalCacheDir());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		//获得内部缓存
		try {
			// This assignment replaces out, so the figure displayed is the internal cache size
			// unless this call throws.
			out = DataCleanManager.getFolderSize(getActivity().getCacheDir());
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The formatted size is wrapped in parentheses before display, e.g. "(" + cache + ")".
		String cache = DataCleanManager.getFormatSize(out);
		
		show_caches.setText("("+cache+")");
	}
	
	 
	@Override
	public void onClick(View v) {
		Intent intent =new Intent();
		switch (v.getId()) {
		case R.id.common_btn:
			exitMethod();
			break;
		case R.id.personal_head_message:
			Intent intenta = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			((Activity)context).startActivityForResult(intenta, 1);
			
			break;
		case R.id.btn_login:
			intent.setClass(getActivity(), LoginActivity.class);
			startActivity(intent);
			break;
			//点击清楚缓存
		case R.id.clean_cache:
			// Compares the exact text "0" with the displayed text; any other text leads to the
			// confirmation dialog.
			if("0".equals(show_caches.getText())){
				ToastUtils.toast(context, messg);
			}else{
				onClickCleanCache();
			}
			break;
		case R.id.about_us:
			intent.setClass(getActivity(), AboutUsActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}
	//清除缓存
	private void onClickCleanCache() {
        // Deletion runs on the UI thread while the progress dialog is up, then the label is set to
        // "(0M)" without measuring again.
        getConfirmDialog(context,"是否清空缓存?", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialogInterface, int i) {
				 final ProgressDialog progressDialog = new ProgressDialog(context);
		            progressDialog.setTitle("正在清除缓存....");
		            progressDialog.show();
		            DataCleanManager.cleanInternalCache(context);
		            DataCleanManager.cleanExternalCache(context);
		            show_caches.setText("(0M)");
		            progressDialog.dismiss();
			}
		}).show();
    }
	/**
	 * The message goes through Html.fromHtml, so HTML markup in it is rendered; the cancel
	 * button's null listener just closes the dialog, and the caller must call show() on the
	 * returned builder.
	 */
	public static AlertDialog.Builder getConfirmDialog(Context context, String message, DialogInterface.OnClickListener onClickListener) {
		final AlertDialog.Builder builder = getDialog(context);
		builder.setMessage(Html.fromHtml(message));
		builder.setPositiveButton("确定", onClickListener);
		builder.setNegativeButton("取消", null);
	
		return builder;
	}
	public static AlertDialog.Builder getDialog(Context context) {
		return new AlertDialog.Builder(context);
	}
    private void exitMethod() {
    	
        // Builds a custom logout dialog whose two layout areas act as confirm and cancel buttons.
        AlertDialog.Builder builder=new AlertDialog.Builder(context);
        View alertView = View.inflate(context, R.layout.exit_method, null);
        LinearLayout alert_position = (LinearLayout) alertView.findViewById(R.id.alert_position);
        LinearLayout alert_negative=(LinearLayout)alertView.findViewById(R.id.alert_negative);
        alert_negative.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// dialog2 is assigned below before the dialog can be shown, so it is set by the
				// time this runs.
				dialog2.dismiss();
			}
		});
        alert_position.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dealMethod();
			}
		});
	    // Kept in a field so the cancel area and getData can dismiss it later.
	    dialog2 = builder.create();
	    dialog2.show();
    	DisplayMetrics dm = context.getResources().getDisplayMetrics();
    	int displayWidth = dm.widthPixels;
    	int displayHeight = dm.heightPixels;
    	WindowManager.LayoutParams p = dialog2.getWindow().getAttributes();  //获取对话框当前的参数值 
    	// Example: on a 1080×1920 screen the dialog becomes 594 pixels wide and 441 pixels high,
    	// since 1920 × 0.23 = 441.6 truncates to 441.
    	p.width = (int) (displayWidth * 0.55);    //宽度为屏幕宽度的0.55
    	p.height = (int) (displayHeight * 0.23);    //高度为屏幕高度的0.23

        dialog2.setCanceledOnTouchOutside(true);

	    dialog2.getWindow().setAttributes(p);
	    // Called after show() so the custom layout replaces the content the AlertDialog installed
	    // when shown.
	    dialog2.setContentView(alertView);
    }
    protected void dealMethod() {
    	//点击确定时，清除用户信息,并且删除登陆信息
    	sp.edit().putString("USERID", " ").commit();
    	SharedPreferences spf = context.getSharedPreferences("first", Context.MODE_PRIVATE);
		spf.edit().putBoolean("isFirst", false).commit();
		// Reads the flag back only for logging; with the commit above it logs false.
		boolean s = spf.getBoolean("isFirst", true);
    	Log.i("boolean", "boolean:"+s);
    	btn_login.setText("点此登录");
    	userId =sp.getString("USERID", null);
    	Log.i("useri", "useri:"+userId);
    	
    	//即刻退出此Activity
        MainAct Activity = (MainAct) context;
        Activity.finish();
		Intent Intent = new Intent(context,LoginActivity.class);
		startActivity(Intent);
		//极光推送取消别名设置
		cancleTagAndAlias();
	}
    private void cancleTagAndAlias() {
		Set<String> tags = new HashSet<String>();
		// An empty alias with an empty tag set asks the push service to drop both for this device;
		// the result arrives in mAliasCallback.
		JPushInterface.setAliasAndTags(context, "", tags, mAliasCallback);
	}
    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {
		@Override
		public void gotResult(int code, String alias, Set<String> tags) {
			String logs;
			// Only logs the outcome: 0 means success, 6002 a timeout, and any other code is logged
			// with its number; no retry is scheduled.
			switch (code) {
			case 0:						
				logs = "Set tag and alias success极光推送取消别名设置成功";
				Log.e("TAG", logs);
				break;
			case 6002:
				logs = "Failed to set alias and tags due to timeout. Try again after 60s.极光推送别名设置失败，60秒后重试";
				Log.e("TAG", logs);
				break;
			default:
				logs = "极光推送设置失败，Failed with errorCode = " + code;
				Log.e("TAG", logs);
			}
		}
    };
   
  //数据的处理
    protected void getData() {
    	oldPsw = alert_psw.getText().toString().trim();
		userId =sp.getString("USERID", null);
		Log.i("dfdsf", "PSSS:"+Urls.PWS_NUMBER+"?userId="+userId);
		StringRequest request = new StringRequest(
				Method.POST, Urls.PWS_NUMBER,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						try {
							JSONObject jsonObject = new JSONObject(response);
							// This local errorCode shadows the role-code field; values other than
							// 1 are reported as a wrong password.
							int errorCode = jsonObject.getInt("errorCode");
							String errorMessage = jsonObject.getString("errorMessage");
							if(1==errorCode){ 
								Intent intent = new Intent(context, PasswordModifyActivity.class);
								startActivity(intent);
								dialog2.dismiss(); 
							}else{
								ToastUtils.toast(context, "密码错误");
								// Resets the input to a single space rather than empty text.
								alert_psw.setText(" ");
							} 
						} catch (JSONException e) {
							// A body that is not JSON, or lacks errorCode or errorMessage, is only
							// printed and leaves the dialog open.
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {

						ToastUtils.toast((Activity) context, "联网失败");

					}
				}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> map = new HashMap<>();
				map.put("userId", userId);
				map.put("password", oldPsw);
				return map;
			}
		};
		queue.add(request);	 
	}
}
