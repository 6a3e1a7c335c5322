/*
 * Shows one four-bed dormitory room and lets the logged-in student ask to move into one of its
 * beds. initData fetches the room's beds by the room id passed in the Intent. For each bed it sets
 * the matching bed icon and the per-bed id and flag fields, and fills the parallel lists that the
 * list adapter shows. Tapping an icon goes through onClick, which either shows a toast or opens a
 * confirm dialog. The dialog's confirm button calls submitMethod with the chosen bed id and the
 * user id read in initData.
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
 * 
 * 四人房调配界面
 * 
 */
public class HotleChangeFourBedActivity extends Activity implements OnClickListener{
	private LinearLayout title_back;
	private TextView title_text, select_address;
	private Context context;
	private RequestQueue queue;
	private MyListView elsetion_list;
	/**
	 * Parallel lists filled in the same loop, so index k in each list describes the same bed
	 * record; MyAdapter reads them by position and relies on that alignment.
	 */
	private List<String> names = new ArrayList<String>();
	private List<String> banjis = new ArrayList<String>();
	private List<String> aihaos = new ArrayList<String>();
	private List<String> bedNumbers = new ArrayList<String>();
	private List<String> stats = new ArrayList<String>();
	private List<SelectRoomTuBean> roomToBeans;
	/**
	 * Bed name and bed id of each "已入住" record, added in the same order as the display lists.
	 */
	private List<String> selectBedNumbers = new ArrayList<String>();
	private List<String> ids = new ArrayList<String>();
	private ImageView imageView2,imageView01,imageView02, imageView3;
	/**
	 * Bed id per icon, set only by imagestayColor: id1 is for imageView3, id2 for imageView2, id3
	 * for ImageView01 and id4 for ImageView02. A bed that never reaches imagestayColor keeps null
	 * here.
	 */
	private String id2,id3,id4,id1;
	/**
	 * Per-bed flag: 1 means onClick shows a toast instead of the dialog. The numbering follows the
	 * id fields, so judje1 goes with imageView3 and id1.
	 */
	private int judje1 = 0,judje2=0,judje3=0,judje4=0;
	/**
	 * Filled from SharedPreferences in initData and later sent as studentId by submitMethod.
	 */
	private String userId;
	/**
	 * initView must run first, because initTitle, initData and initListener all use the views it
	 * looks up.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.select_room_four_activity);
		context = this;
		queue = NoHttp.newRequestQueue();
		initView();
		initTitle();
		initData();
		initListener();
	}
	
	private void initTitle() {
		title_text.setText("调换宿舍");
		title_back.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	private void initView() {
		title_back = (LinearLayout) findViewById(R.id.title_back);
		title_text = (TextView) findViewById(R.id.title_text);
		select_address = (TextView) findViewById(R.id.select_address);
		elsetion_list = (MyListView) findViewById(R.id.elsetion_list);
		imageView2 = (ImageView) findViewById(R.id.imageView2);
		imageView3 = (ImageView) findViewById(R.id.imageView3);
		imageView01 = (ImageView) findViewById(R.id.ImageView01);
		imageView02 = (ImageView) findViewById(R.id.ImageView02);
	}
	
	/**
	 * All four bed icons share the activity's onClick, which tells them apart by view id.
	 */
	private void initListener() {
		imageView2.setOnClickListener(this);
		imageView3.setOnClickListener(this);
		imageView01.setOnClickListener(this);
		imageView02.setOnClickListener(this);
	}

	/**
	 * Kept as a field so the dialog's own buttons can dismiss it. It is assigned before show, so
	 * it is set by the time a button can be clicked.
	 */
	private AlertDialog dialog2;
	/**
	 * The dialog shows the student's name and class from SharedPreferences, not details of the
	 * bed. The id parameter is final so the confirm listener can capture it.
	 */
	protected void Dialog(final String id) {

		String sName = SpUtils.getSp(context, "studentName");
		String bName = SpUtils.getSp(context, "bName");
		Log.i("a", "sName:" + sName);
		Log.i("a", "bName:" + bName);
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		View view = View.inflate(context, R.layout.select_room_dialog, null);
		builder.setView(view);

		TextView view1 = (TextView) view.findViewById(R.id.select_sushe);
		TextView select_dia_1 = (TextView) view.findViewById(R.id.select_dia_1);
		TextView select_dia_2 = (TextView) view.findViewById(R.id.select_dia_2);
		TextView select_dia_3 = (TextView) view.findViewById(R.id.select_dia_3);
		Button alert_negative = (Button) view.findViewById(R.id.alert_negative);
		Button alert_position = (Button) view.findViewById(R.id.alert_position);
		select_dia_1.setText(sName);
		select_dia_2.setText("班级：" + bName);
		select_dia_3.setText("确认无误后即可点击确认调换");
		alert_negative.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog2.dismiss();
			}
		});
		// Sends the change request first and then closes the dialog. The server's answer arrives
		// later as a toast.
		alert_position.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Log.i("a","id12:" + id);
				submitMethod(id);
				dialog2.dismiss();
			}
		});
		dialog2 = builder.create();
		dialog2.show();
	
	}
	/**
	 * Sends a GET with studentId=userId and bedId=id12. Request code 1 keeps this call apart from
	 * the room query, which uses code 0.
	 */
	protected void submitMethod(String id12) {
		Log.i("a","id12:" + id12);
		String url = Urls.IS_CHANGE_CENG_SUBMIT_HOTLE + "?studentId=" + userId + "&bedId=" + id12;
		Request<String> request = NoHttp.createStringRequest(url, RequestMethod.GET);
		queue.add(1, request, new OnResponseListener<String>() {
			private ProgressDialog dialog;
		
			@Override
			public void onStart(int what) {
	
			}
			@Override
			public void onSucceed(int what, Response<String> response) {
				Log.i("response", "response:" + response.get());
				try {
					JSONObject jsonObject = new JSONObject(response.get());
					int errorCode = jsonObject.getInt("errorCode");
					String message = jsonObject.getString("errorMessage");
					Log.i("errorCode", "errorCode:" + errorCode);
					Log.i("message", "message:" + message);
					// Both branches show the server's errorMessage, so any errorCode value shows
					// the same kind of toast. A body without these keys throws JSONException,
					// which is only printed.
					if(1 == errorCode){
						ToastUtls.Toast(context, message);
					}else{
						ToastUtls.Toast(context, message);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
	
			@Override
			public void onFinish(int what) {
			
			}
	
			@Override
			public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
				ToastUtils.toast(context, "联网失败");
			}
		});
	}
	
	/**
	 * Reads the room id and the building, floor and room names from the Intent. Shows them as
	 * "building-floor-room", then queues the bed query for that room.
	 */
	private void initData() {
		Intent intent = getIntent();
		String id = intent.getStringExtra("id");
		String louName = intent.getStringExtra("louName");
		String cengName = intent.getStringExtra("cengName");
		String fangName = intent.getStringExtra("fangName");
		
		select_address.setText(louName + "-" + cengName + "-" + fangName);
		userId = SpUtils.getSp(context, "USERID");
		String url = Urls.IS_CHANGE_CENG_STUENT_HOTLE + "?roomId=" + id ;
		Log.i("aa", "select_like_URL:" +url);
		Request<String> request = NoHttp.createStringRequest(url, RequestMethod.GET);
		queue.add(0, request, new OnResponseListener<String>() {
			private ProgressDialog dialog;
			
			@Override
			public void onStart(int what) {
	
			}
	
			@Override
			public void onSucceed(int what, Response<String> response) {
				// The body must be a JSON array of SelectRoomTuBean; Gson returns null for an
				// empty body, which the null check below handles.
				Gson gson = new Gson();
				roomToBeans = gson.fromJson(response.get(), new TypeToken<List<SelectRoomTuBean>>() {
				}.getType());
				// The lists are emptied before refilling so the adapter does not show rows from an
				// earlier response.
				names.clear();
				banjis.clear();
				aihaos.clear();
				bedNumbers.clear();
				selectBedNumbers.clear();
				ids.clear();
				if (roomToBeans != null) {
					for (int i = 0; i < roomToBeans.size(); i++) {
						// Only records whose state is "已入住" fill the display lists and get an id
						// stored. Every other record goes to imgaeColors, which sets that bed's
						// flag.
						if ("已入住".equals(roomToBeans.get(i).state)) {
							selectBedNumbers.add(roomToBeans.get(i).bedName);
							ids.add(roomToBeans.get(i).id);
							imagestayColor(i);
							names.add(roomToBeans.get(i).studentName);
							banjis.add(roomToBeans.get(i).organizeName);
							aihaos.add(roomToBeans.get(i).hobby);
							bedNumbers.add(roomToBeans.get(i).bedName);
							stats.add(roomToBeans.get(i).state);
							
						}else{
							imgaeColors(i);
						}
					}
					
				}
				// The adapter receives names, but getView also reads the other parallel lists at
				// the same position.
				MyAdapter adapter = new MyAdapter(names);
				elsetion_list.setAdapter(adapter);
			}
			@Override
			public void onFinish(int what) {
			}
			
			@Override
			public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
				ToastUtils.toast(context, "联网失败");
			}
		});
	}
	
	/**
	 * Matches the bed name exactly, from "1号床位" to "4号床位". It makes that icon visible and stores
	 * the bed id. Any other name changes nothing.
	 */
	protected void imagestayColor(int i) {
		if ("1号床位".equals(roomToBeans.get(i).bedName)) {
			imageView3.setVisibility(View.VISIBLE);
			id1=roomToBeans.get(i).id;
		}else if ("2号床位".equals(roomToBeans.get(i).bedName)) {
			imageView2.setVisibility(View.VISIBLE);
			id2=roomToBeans.get(i).id;
		}else if ("3号床位".equals(roomToBeans.get(i).bedName)) {
			imageView01.setVisibility(View.VISIBLE);
			id3=roomToBeans.get(i).id;
		}else if ("4号床位".equals(roomToBeans.get(i).bedName)) {
			imageView02.setVisibility(View.VISIBLE);
			id4=roomToBeans.get(i).id;
		}
	}

	/**
	 * For the same four bed names, shows the icon with the red background and sets its flag to 1.
	 * The bed id is not stored, so a click on this icon stops at the toast.
	 */
	protected void imgaeColors(int i) {
		if ("1号床位".equals(roomToBeans.get(i).bedName)) {
			imageView3.setVisibility(View.VISIBLE);
			imageView3.setBackgroundResource(R.drawable.addres_red);
			judje1 = 1;
		}else if ("2号床位".equals(roomToBeans.get(i).bedName)) {
			imageView2.setVisibility(View.VISIBLE);
			imageView2.setBackgroundResource(R.drawable.addres_red);
			judje2 = 1;
		}else if ("3号床位".equals(roomToBeans.get(i).bedName)) {
			imageView01.setVisibility(View.VISIBLE);
			imageView01.setBackgroundResource(R.drawable.addres_red);
			judje3 = 1;
		}else if ("4号床位".equals(roomToBeans.get(i).bedName)) {
			imageView02.setVisibility(View.VISIBLE);
			imageView02.setBackgroundResource(R.drawable.addres_red);
			judje4 = 1;
		}
	}
	
	
	/**
	 * Example: a tap on imageView3 checks judje1. If it is 1, a toast says the bed is already
	 * chosen; otherwise Dialog(id1) opens. ImageView02 maps to judje4 and id4, and ImageView01
	 * maps to judje3 and id3.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imageView3:
			Log.i("a", "judje:"+judje1);
			if(1 == judje1){
				ToastUtils.toast(context, "该床位现在已有人选");
			}else{
				Dialog(id1);
			}
			break;
		case R.id.imageView2:
			if(1 == judje2){
				ToastUtils.toast(context, "该床位现在已有人选");
			}else{
				Dialog(id2);
			}
			break;
		case R.id.ImageView02:
			if(1 == judje4){
				ToastUtils.toast(context, "该床位现在已有人选");
			}else{
				Dialog(id4);
			}
			break;
		case R.id.ImageView01:
			if(1 == judje3){
				ToastUtils.toast(context, "该床位现在已有人选");
			}else{
				Dialog(id3);
			}
			break;
		}
	}
	/**
	 * Row adapter for the room's bed records; the row layout is inflated only when no view is
	 * recycled.
	 */
	class MyAdapter extends DefaultListBaseAdapter {
		
		public MyAdapter(List datas) {
			super(datas);
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHoler vh = null;
			
			if (convertView == null) {
				convertView = View.inflate(context, R.layout.select_room_tu_list, null);
					vh = new ViewHoler();
					vh.name = (TextView) convertView.findViewById(R.id.select_name);
					vh.banji = (TextView) convertView.findViewById(R.id.select_banji);
					vh.aihao = (TextView) convertView.findViewById(R.id.select_aihao);
					vh.select_bed_number = (TextView) convertView.findViewById(R.id.select_bed_number);
					convertView.setTag(vh);
			}else{
				vh = (ViewHoler) convertView.getTag();
			}
			// Position indexes all five lists, so each must hold at least as many entries as the
			// number of rows the adapter reports.
			vh.name.setText(names.get(position));
			vh.banji.setText(banjis.get(position));
			vh.aihao.setText(aihaos.get(position));
			// The bed label is built as bed name, a dash, then state, for example "2号床位-已入住".
			vh.select_bed_number.setText(bedNumbers.get(position) + "-" + stats.get(position));
			return convertView;
		}
		
	}
	/**
	 * Caches the four row TextViews in the row's tag so a recycled row skips findViewById.
	 */
	class ViewHoler {
		TextView name, banji, aihao, select_bed_number;
	}
}
