/*
 * Lets the user change the mobile number stored on the server. The save button calls getData,
 * which requires both fields and checks the first against a regular expression of 11-digit numbers
 * with listed prefixes. The two entries must also match before userId and mobile are posted with
 * Volley. The endpoint depends on the "errorCode" value read through SpUtils: "2" selects
 * PHONE_NUMBER1 and anything else selects PHONE_NUMBER. A server errorCode of 1 counts as success
 * and closes the screen.
 */
package byx.hotelmanager_ss.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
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

import byx.hotelmanager_ss.utils.SpUtils;
import byx.hotelmanager_ss.utils.ToastUtils;
import byx.hotelmanager_ss.utils.Urls;

import com.android.volley.AuthFailureError;
import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.example.hotelmanager_ss.R;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

//修改手机号
public class PhoneNumberActivity extends Activity  {
	
	private EditText phone_news_number1;
	private EditText phone_news_number2;
	private Button phone_modify_save;
	private ImageView phone_back;
	
	private RequestQueue queue;
	//初始化手机号
	private String phoneNumber1;
	private String phoneNumber2;
	
	private String userId;
	private Context context;
	
	private SharedPreferences sp;
	
	private String url;
	
	/**
	 * The stored preference value that picks the endpoint, not the server's reply, which the
	 * response handler reads into a local variable of the same name.
	 */
	private String errorCode;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.phone_number_activity);
		context = this;
		// One Volley queue is created per activity instance and reused for every save tap.
		queue = Volley.newRequestQueue(this);
		initView();
		initData();
	}

	private void initView() {
		phone_news_number1 =(EditText)findViewById(R.id.phone_news_number1);
		phone_news_number2 =(EditText)findViewById(R.id.phone_news_number2);
		phone_modify_save=(Button) findViewById(R.id.common_btn);
		phone_modify_save.setText("确认修改");
		phone_back=(ImageView)findViewById(R.id.phone_back);
	}

	private void initData() {
		LinearLayout back=(LinearLayout)findViewById(R.id.back);
		back.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();	
			}
		});
		
		phone_modify_save.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				getData();
			}
		});
		
	}

	//校验手机号并提交修改
	protected void getData() {
		phoneNumber1=phone_news_number1.getText().toString().trim();
		phoneNumber2=phone_news_number2.getText().toString().trim();
		// Both preference values are read again on every save tap, so values written elsewhere
		// between taps are picked up.
		errorCode=SpUtils.getSp(context, "errorCode");
		userId=SpUtils.getSp(context, "USERID");
		if(!TextUtils.isEmpty(phoneNumber1)&&!TextUtils.isEmpty(phoneNumber2)){
			
			//验证手机号是否合法
			Pattern p = Pattern.compile("^((17[0-9])|(13[0-9])|(14[0-9])|(15[^4,//D])|(166)|(18[0-9])|(19[0-9]))\\d{8}$");
			Matcher m=p.matcher(phoneNumber1);
			if(!m.matches()){
				ToastUtils.toast(context, "手机号输入有误");
				return;
			}
			if(phoneNumber1.equals(phoneNumber2)){
				Log.i("dfdsf", "phone:"+Urls.PHONE_NUMBER+"?userId="+userId+"&mobile="+phoneNumber1);
				
				// The literal comes first, so a null errorCode selects PHONE_NUMBER instead of
				// throwing.
				if("2".equals(errorCode)){
					url=Urls.PHONE_NUMBER1;
				}else{
					url=Urls.PHONE_NUMBER;
				}
				
				StringRequest request=new StringRequest(Method.POST, url, new Listener<String>(){

					@Override
					public void onResponse(String response) {
						try {
							JSONObject jsonObject=new JSONObject(response);
							// If the reply lacks errorCode or errorMessage, or is not JSON, a
							// JSONException jumps to the catch, which only prints the stack trace
							// and shows no toast.
							int errorCode=jsonObject.getInt("errorCode");
							String errorMessage=jsonObject.getString("errorMessage");
							
							if(1==errorCode){
								ToastUtils.toast(context, "修改成功");
								finish();
							}else{
								ToastUtils.toast(context, "修改失败");
							}
							
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					
				}, new ErrorListener(){

					@Override
					public void onErrorResponse(VolleyError error) {
						ToastUtils.toast(PhoneNumberActivity.this, "联网失败");
					}
					
				}){
					// Volley calls this when it builds the form-encoded POST body, so the userId
					// and phoneNumber1 field values are read at that moment, not when the request
					// was created.
					@Override
					protected Map<String, String> getParams()
							throws AuthFailureError {
						Map<String, String> map =new HashMap<String,String>();
						map.put("userId", userId);
						map.put("mobile", phoneNumber1);
						
						return map;
					}
				};
				
				// Nothing blocks repeated taps, so each tap that passes the checks queues another
				// request.
				queue.add(request);
				
				
			}else{
				ToastUtils.toast(context, "两次手机号输入以一致，请重新输入!");
				// The fields are reset to a single space, which the trim on the next tap turns
				// back into empty, so an unedited retry gets the empty-number toast.
				phone_news_number1.setText(" ");
				phone_news_number2.setText(" ");
			}
		}else{
			ToastUtils.toast(context, "手机号不能为空");
		}
	}
	
}
