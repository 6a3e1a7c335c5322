/*
 * Shows the beds of one two-bed dormitory room and lets the signed-in student ask to swap into one
 * of them. onCreate builds the views, then initData shows the room address from the intent extras
 * and fetches the room's beds by roomId. The response fills the occupant list and sets up two bed
 * icons, storing a bed id for each occupied bed and a taken flag for each bed in any other state.
 * Tapping an icon either shows a "taken" toast or opens a confirm dialog, whose confirm button
 * sends the swap request through submitMethod.
 */
package byx.hotelmanager_ss.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import byx.hotelmanager_ss.adapter.DefaultListBaseAdapter;
import byx.hotelmanager_ss.bean.SelectRoomTuBean;
import byx.hotelmanager_ss.utils.SpUtils;
import byx.hotelmanager_ss.utils.ToastUtils;
import byx.hotelmanager_ss.utils.ToastUtls;
import byx.hotelmanager_ss.utils.Urls;
import byx.hotelmanager_ss.view.MyListView;

import com.example.hotelmanager_ss.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.OnResponseListener;
import com.yolanda.nohttp.Request;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.RequestQueue;
import com.yolanda.nohttp.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own click listener for the two bed icons, so onClick below receives both
 * icon taps.
 */
public class HotleChangeDoubleBedActivity extends Activity implements OnClickListener{
	// 返回
	private LinearLayout title_back;
	// 标题
	private TextView title_text;
	// 地址显示
	private TextView select_address;
	private MyListView elsetion_list;

	private Context context;

	private RequestQueue queue;

	/**
	 * Parsed bed list from the room request; the two icon helpers index into it by loop position,
	 * so they only run while it is being walked in onSucceed.
	 */
	private List<SelectRoomTuBean> roomToBeans;

	/**
	 * These lists run in parallel: index n of each describes the same occupied bed, which is how
	 * the adapter reads them by position.
	 */
	private List<String> names = new ArrayList<String>();
	private List<String> banjis = new ArrayList<String>();
	private List<String> aihaos = new ArrayList<String>();
	private List<String> bedNumbers = new ArrayList<String>();
	private List<String> stats = new ArrayList<String>();
	private List<String> selectBedNumbers = new ArrayList<String>();
	private List<String> ids = new ArrayList<String>();
	private ImageView imageView2;
	private ImageView imageView3;
	/**
	 * Bed id for the icon imageView3 (bed 1); it is set only when that bed comes back with state
	 * 已入住, and is passed to the dialog on tap.
	 */
	private String id1;
	private AlertDialog dialog2;
	/**
	 * Set to 1 when bed 1 arrives in a state other than 已入住; onClick then refuses to open the
	 * dialog for imageView3. judje2 does the same for bed 2 and imageView2.
	 */
	private int judje1 = 0;
	private int judje2 = 0;
	private String userId;
	private String id2;
	
	@Override
		protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The Android window must get this feature request before setContentView, or the call
		// throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.select_room_doubleded_activity);
		
		context = this;
		
		queue = NoHttp.newRequestQueue();
		
		// initView must run first: initTitle, initData and initListener all use the view fields it
		// assigns.
		initView();
		
		initTitle();
		
		initData();
		
		initListener();
		
	}
	
	// 标题初始化方法
	private void initTitle() {
		// 设置标头
		title_text.setText("调换宿舍");
		// 设置返回监听事件
		title_back.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
			
				finish();
			}
		});	
	}
	/**
	 * 获取界面控件对象
	 */
	private void initView() {
		//返回
		title_back = (LinearLayout) findViewById(R.id.title_back);
		// 标题
		title_text = (TextView) findViewById(R.id.title_text);
		// 地址显示
		select_address = (TextView)findViewById(R.id.select_address);
		//列表
		elsetion_list = (MyListView) findViewById(R.id.elsetion_list);
		// 床位图标
		imageView2 = (ImageView) findViewById(R.id.imageView2);
		imageView3 = (ImageView) findViewById(R.id.imageView3);
	}
	private void initListener() {
		//点击调换
		imageView2.setOnClickListener(this);
		imageView3.setOnClickListener(this);
	}
	/**
	 * 对话框
	 */
	protected void Dialog(final String bedId) {
		// The dialog shows the current student's stored name and class, not the occupant of the
		// chosen bed.
		String sName = SpUtils.getSp(context, "studentName");
		String bName = SpUtils.getSp(context, "bName");
		Log.i("a","sName:"+sName);
		Log.i("a","bName:"+bName);
		AlertDialog.Builder dialog = new AlertDialog.Builder(context);
		View view = View.inflate(context, R.layout.select_room_dialog, null);
		dialog.setView(view);
		TextView view1 = (TextView) view.findViewById(R.id.select_sushe);
		TextView select_dia_1 = (TextView) view.findViewById(R.id.select_dia_1);
		TextView select_dia_2 = (TextView) view.findViewById(R.id.select_dia_2);
		TextView select_dia_3 = (TextView) view.findViewById(R.id.select_dia_3);
		Button alert_negative = (Button) view.findViewById(R.id.alert_negative);
		Button alert_position = (Button) view.findViewById(R.id.alert_position);
		// 文本
		select_dia_1.setText(sName);
		select_dia_2.setText("班级："+bName);
		select_dia_3.setText("确认无误后即可点击确认调换");
		// 取消
		alert_negative.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {

				// dialog2 is read when the button is clicked, after create() below has assigned
				// it, so it refers to this dialog.
				dialog2.dismiss();
			}
		});
		// 确定
		alert_position.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {

				Log.i("a","id12:"+bedId);
				
				// The request is asynchronous, so the dialog is dismissed right away while the
				// result later arrives as a toast.
				submitMethod(bedId);
				dialog2.dismiss();
			}
		});
		
		dialog2 = dialog.create();
		dialog2.show();
	}
	
	/**
	 * 提交调宿舍
	 */
	protected void submitMethod(final String bedId) {

		Log.i("a","id12:"+bedId);
		
		// Values are appended unencoded; for example userId "42" and bedId "7" give the submit URL
		// followed by ?studentId=42&bedId=7. userId comes from initData.
		String url =  Urls.IS_CHANGE_CENG_SUBMIT_HOTLE + "?studentId=" + userId + "&bedId=" + bedId;
	
		Request<String> request = NoHttp.createStringRequest(url,RequestMethod.GET);
		
		// The what value 1 tags this request apart from the room query, which uses 0 on the same
		// queue.
		queue.add(1, request, new OnResponseListener<String>() {
			private ProgressDialog dialog;
			@Override
			public void onStart(int what) {
			}
			
			@Override
			public void onSucceed(int what, Response<String> response) {
				Log.i("response", "response:"+ response.get());
				// The body must be a JSON object with errorCode and errorMessage; if either is
				// missing or the body is not JSON, the exception is only printed and no toast
				// appears.
				try {
					JSONObject jsonObject = new JSONObject(response.get());
					// 请求之后的参数列表
					
					int errorCode = jsonObject.getInt("errorCode");
					String message = jsonObject.getString("errorMessage");
					Log.i("errorCode", "errorCode:"+ errorCode);
					Log.i("message", "message:"+ message);
					
					if(1 == errorCode) {
						ToastUtls.Toast(context, message);
					} else {
						ToastUtls.Toast(context, message);
					}
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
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
	
	/**
	 * 对应的数据显示
	 */
	private void initData() {

		Intent intent = getIntent();
		String id = intent.getStringExtra("id");
		String louName = intent.getStringExtra("louName");
		String cengName = intent.getStringExtra("cengName");
		String fangName = intent.getStringExtra("fangName");
		
		
		select_address.setText(louName + "-" + cengName + "-" + fangName);
		
		// Read here, before any tap is possible, so submitMethod already has the student id when
		// the dialog is confirmed.
		userId = SpUtils.getSp(context, "USERID");
		
		String url = Urls.IS_CHANGE_CENG_STUENT_HOTLE + "?roomId=" + id;
		Log.i("aa","select_like_URL:"+url);
		
		Request<String> request = NoHttp.createStringRequest(url,RequestMethod.GET);
		
		queue.add(0, request, new OnResponseListener<String>() {
			private ProgressDialog dialog;
			@Override
			public void onStart(int what) {
			}
			
			@Override
			public void onSucceed(int what, Response<String> response) {
				
				Gson gson = new Gson();
				// Expects a JSON array of bed objects; a null result skips the loop and leaves the
				// list empty.
				roomToBeans = gson.fromJson(response.get(), new TypeToken<List<SelectRoomTuBean>>() {
					}.getType());
				
				names.clear();
				banjis.clear();
				aihaos.clear();
				bedNumbers.clear();
				selectBedNumbers.clear();
				ids.clear();
				
				if(roomToBeans != null) {
					for (int i = 0; i < roomToBeans.size(); i++) {
					
						// 先判断床位是否有人居住
						if("已入住".equals(roomToBeans.get(i).state)) {
							
							selectBedNumbers.add(roomToBeans.get(i).bedName);
							
							ids.add(roomToBeans.get(i).id);
							
							// Besides the parallel lists, an occupied bed also gets its icon shown
							// and its id stored for the swap request.
							imagestayColor(i);
							
							names.add(roomToBeans.get(i).studentName);
							banjis.add(roomToBeans.get(i).organizeName);
							aihaos.add(roomToBeans.get(i).hobby);
							bedNumbers.add(roomToBeans.get(i).bedName);
							stats.add(roomToBeans.get(i).state);
						} else {
							imgaeColors(i);
						}
						
						
					}
				}
				
				// MyAdapter is built on names but getView reads all the parallel lists at the same
				// position.
				MyAdapter adapter = new MyAdapter(names);
				
				elsetion_list.setAdapter(adapter);
				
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
	// 已入住的床位：显示图标并记录床位id
	protected void imagestayColor(int i) {
		// Only the exact bed names 1号床位 and 2号床位 reach an icon; any other bed name leaves both
		// icons and ids untouched.
		if ("1号床位".equals(roomToBeans.get(i).bedName)) {
			imageView3.setVisibility(View.VISIBLE);
			
			id1 = roomToBeans.get(i).id;
			
		} else if ("2号床位".equals(roomToBeans.get(i).bedName)) {
			imageView2.setVisibility(View.VISIBLE);
			
			id2 = roomToBeans.get(i).id;
		} 
	}
	// 其他状态的床位：显示红色图标并标记为不可选
	protected void imgaeColors(int i) {
		if ("1号床位".equals(roomToBeans.get(i).bedName)) {
			imageView3.setVisibility(View.VISIBLE);
			imageView3.setBackgroundResource(R.drawable.addres_red);
			// Once set, this flag is never reset within the activity.
			judje1 = 1;
		} else if ("2号床位".equals(roomToBeans.get(i).bedName)) {
			imageView2.setVisibility(View.VISIBLE);
			imageView2.setBackgroundResource(R.drawable.addres_red);
			judje2 = 1;
		} 
	}
	class MyAdapter extends DefaultListBaseAdapter {
		
		public MyAdapter(List datas) {
			super(datas);
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			ViewHoler vh;
			
			if(convertView == null) {
				
				convertView = View.inflate(context, R.layout.select_room_tu_list, null);
				
				vh = new ViewHoler();
				
				vh.name = (TextView) convertView.findViewById(R.id.select_name);
				vh.banji = (TextView) convertView.findViewById(R.id.select_banji);
				vh.aihao = (TextView) convertView.findViewById(R.id.select_aihao);
				vh.select_bed_number = (TextView) convertView.findViewById(R.id.select_bed_number);
				
				convertView.setTag(vh);
				
			} else {
				vh = (ViewHoler) convertView.getTag();
			}
			
			// Each row joins bed name and state with a dash, for example 1号床位-已入住.
			vh.name.setText(names.get(position));
			vh.banji.setText(banjis.get(position));
			vh.aihao.setText(aihaos.get(position));
			vh.select_bed_number.setText(bedNumbers.get(position) + "-" +stats.get(position));
			
			return convertView;
		}
		
	}
	
	class ViewHoler{
		TextView name;
		TextView banji;
		TextView aihao;
		TextView select_bed_number;
	}
	
	@Override
	public void onClick(View v) {
		// A tap on a bed marked taken only toasts; otherwise the dialog opens with that bed's
		// stored id.
		switch (v.getId()) {
		case R.id.imageView3:
			
			Log.i("a","judje:"+judje1);
			
			if(1 == judje1) {
			
				ToastUtils.toast(context, "该床位现在已有人选");
				
			} else {
				Dialog(id1);
			}
			
			break;
		case R.id.imageView2:
			
			if(1 == judje2) {
			
				ToastUtils.toast(context, "该床位现在已有人选");
				
			} else {

				Dialog(id2);
			}
			
			break;

		default:
			break;
		}
		
	}
	
}
