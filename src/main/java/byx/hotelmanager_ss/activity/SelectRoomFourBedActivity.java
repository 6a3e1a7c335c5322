/*
 * Shows one four-bed room for online room selection and lets the logged-in user claim a free bed.
 * onCreate reads the room id and address from the Intent and binds the views. initData then
 * fetches the room's beds. Beds in state 网上选房 get their image shown and their id kept in id1–id4.
 * Beds under review, occupied or awaiting check-in are marked red, flagged in judje1–judje4 and
 * listed through MyAdapter. Tapping a bed image either toasts that it is taken or opens a
 * confirmation dialog, and confirming sends the bed id through submitMethod, whose success reloads
 * everything via initData.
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
import byx.hotelmanager_ss.utils.Urls;
import byx.hotelmanager_ss.view.MyListView;
import byx.hotelmanager_ss.view.SetPicImage;

import com.example.hotelmanager_ss.R;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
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

public class SelectRoomFourBedActivity extends Activity implements OnClickListener{

	private TextView title_text;		
	private LinearLayout title_back;
	/**
	 * Last parsed server reply; imagestayColor and imgaeColors index into it, so it must be
	 * assigned before they are called.
	 */
	private List<SelectRoomTuBean> roomToBeans;
	private MyListView elsetion_list;
	private RequestQueue queue;
	/**
	 * These six lists are parallel, with one entry per taken bed in response order; MyAdapter
	 * reads the same position from each, so they must always be filled together to keep equal
	 * sizes.
	 */
	private List<String> names = new ArrayList<String>();
	private List<String> banjis = new ArrayList<String>();
	private List<String> aihaos = new ArrayList<String>();
	private List<String> bedNumbers = new ArrayList<String>();
	private List<String> stats = new ArrayList<String>();
	private List<String> iamges = new ArrayList<String>();
	/**
	 * Bed names and ids of beds in state 网上选房, rebuilt on each load.
	 */
	private List<String> selectBedNumbers = new ArrayList<String>();
	private List<String> ids = new ArrayList<String>();
	private String id,louName,cengName,fangName,roomInfo;
	private TextView select_address;
	private Context context;
	private ImageView imageView2;
	private ImageView imageView3;
	private ImageView imageView01;
	private ImageView imageView02;
	/**
	 * The confirmation dialog currently shown; its buttons dismiss it through this field, so each
	 * Dialog call replaces it.
	 */
	private AlertDialog dialog2;
	/**
	 * Read from SpUtils in initData and reused by submitMethod, so a submit relies on initData
	 * having run first.
	 */
	private String userId;
	/**
	 * Set to 1 by imgaeColors when the matching bed is taken, and onClick then refuses that bed;
	 * only imgaeColors writes them.
	 */
	private int judje1=0;
	private int judje2=0;
	private int judje3=0;
	private int judje4=0;
	/**
	 * Server ids of free beds 1 to 4, set by imagestayColor and handed to Dialog when that bed's
	 * image is tapped.
	 */
	private String id1;
	private String id2;
	private String id3;
	private String id4;
	private String id12;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 不显示程序的标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.select_room_four_activity);
		context = this;
		// One queue serves both the load request (what 0) and the submit request (what 1).
		queue = NoHttp.newRequestQueue();
		Intent intent = getIntent();
		id = intent.getStringExtra("id");
		louName = intent.getStringExtra("louName");
		cengName = intent.getStringExtra("cengName");
		fangName = intent.getStringExtra("fangName");
		roomInfo = intent.getStringExtra("roomInfo");
		Log.i("aa", "id:"+id);
		Log.i("aa", "louName:"+louName);
		Log.i("aa", "cengName:"+cengName);
		Log.i("aa", "fangName:"+fangName);
		Log.i("aa", "roomInfo:"+roomInfo);
		// initView must run first, because the other three init steps use the view fields it
		// assigns.
		initView();
		initTitle();
		initData();
		initListener();
	}
	// title设置
	private void initTitle() {
		title_text.setText("网上选房");
		title_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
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
	private void initListener(){
		imageView2.setOnClickListener(this);
		imageView3.setOnClickListener(this);
		imageView01.setOnClickListener(this);
		imageView02.setOnClickListener(this);
	}
	/**
	 * Fills the dialog with the student name and class cached in SpUtils under studentName and
	 * bName; confirming submits id12 and closes the dialog, while cancelling only closes it.
	 */
	protected void Dialog(final String id12) {
		String sName = SpUtils.getSp(context, "studentName");
		String bName = SpUtils.getSp(context, "bName");
		Log.i("a", "sName:"+sName);
		Log.i("a", "bName:"+bName);
		AlertDialog.Builder creatdialog = new AlertDialog.Builder(context);		
		View dialogView = View.inflate(context, R.layout.select_room_dialog,
				null);
		creatdialog.setView(dialogView);
		TextView view1=(TextView)dialogView.findViewById(R.id.select_sushe);
		TextView select_dia_1 = (TextView) dialogView.findViewById(R.id.select_dia_1);
		TextView select_dia_2 = (TextView) dialogView.findViewById(R.id.select_dia_2);
		Button alert_negative = (Button) dialogView.findViewById(R.id.alert_negative);
		Button alert_position = (Button) dialogView.findViewById(R.id.alert_position);
		select_dia_1.setText(sName);
		select_dia_2.setText("班级："+bName);
		alert_negative.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dialog2.dismiss();

			}
		});
		alert_position.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Log.i("a", "id12:"+id12);
				submitMethod(id12);
				dialog2.dismiss();
			}
		});
		dialog2 = creatdialog.create();
		dialog2.show();
	}
	protected void submitMethod(String id12) {
		Log.i("a", "id12:"+id12);
		// The login id and the chosen bed id travel in the query string of a GET request.
		String url = Urls.REQUEST_SUBMIT_LIKE+"?loginid="+userId+"&bedid="+id12;
		Request<String> request = NoHttp.createStringRequest(url,
				RequestMethod.GET);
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
					// errorCode 1 means the claim went through; the server's message is shown
					// either way, and only on success is the room reloaded so the flags and list
					// follow the server's new state.
					if (1 == (errorCode)) {
						ToastUtils.toast(context, message);
						initData();
					} else {
						ToastUtils.toast(context, message);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			@Override
			public void onFinish(int what) {

			}
			@Override
			public void onFailed(int what, String url, Object tag,
					Exception exception, int responseCode, long networkMillis) {
				ToastUtils.toast(context, "联网失败");
			}
		});
	}
	private void initData() {
	
		// Without louName the caller's roomInfo text is shown; otherwise the three parts are
		// joined with hyphens, e.g. louName A, cengName 3 and fangName 301 give A-3-301.
		if (louName==null){
			select_address.setText(roomInfo);
		}else{
			select_address.setText(louName+"-"+cengName+"-"+fangName);
		}
		userId = SpUtils.getSp(context, "USERID");
		// The room id from the Intent and the user id go as query parameters.
		String url = Urls.REQUEST_SELECT_LIKE+"?id="+id+"&loginid="+userId;
		Log.i("aa", "select_like_URL:"+url);
		Request<String> request = NoHttp.createStringRequest(url,
				RequestMethod.GET);
		queue.add(0, request, new OnResponseListener<String>() {
			private ProgressDialog dialog;

			@Override
			public void onStart(int what) {

			}

			@Override
			public void onSucceed(int what, Response<String> response) {
				Log.i("onSucceed", response.get());
				Gson gson = new Gson();
				// If the body is the literal JSON null or not JSON at all, the screen is left as
				// it was.
				try {
					roomToBeans = gson.fromJson(response.get(),
							new TypeToken<List<SelectRoomTuBean>>() {
							}.getType());
				} catch (JsonParseException e) {
					e.printStackTrace();
					roomToBeans = null;
				}
				if (roomToBeans == null) {
					return;
				}
				// The lists are cleared only after a usable reply, so an unparsable body keeps the
				// previous rows.
				names.clear();
				banjis.clear(); 
				aihaos.clear();
				bedNumbers.clear();
				stats.clear();
				selectBedNumbers.clear();
				ids.clear();
				iamges.clear();
				if (!roomToBeans.isEmpty()) {
					for (int i = 0; i < roomToBeans.size(); i++) {
						// The state picks the bucket: 网上选房 marks a free bed; 审核中, 已入住 and 待入住 mark
						// a taken one; any other state is skipped.
						if ("网上选房"
								.equals(roomToBeans.get(i).state)) {
							selectBedNumbers.add(roomToBeans.get(i).bedName);
							ids.add(roomToBeans.get(i).id);
							imagestayColor(i);
						}else if("审核中".equals(roomToBeans.get(i).state)||"已入住".equals(roomToBeans.get(i).state)||"待入住".equals(roomToBeans.get(i).state)){
							names.add(roomToBeans.get(i).studentName);
							banjis.add(roomToBeans.get(i).organizeName);
							aihaos.add(roomToBeans.get(i).hobby);
							bedNumbers.add(roomToBeans.get(i).bedName);
							stats.add(roomToBeans.get(i).state);
							iamges.add(roomToBeans.get(i).img_url);
							imgaeColors(i);
						}
					}
				}
				// The adapter is set only when at least one taken bed was found.
				if(!names.isEmpty()){
					MyAdapter adapter = new MyAdapter(names);
					elsetion_list.setAdapter(adapter);
				}			
			}
			@Override
			public void onFinish(int what) {

			}
			@Override
			public void onFailed(int what, String url, Object tag,
					Exception exception, int responseCode, long networkMillis) {
				ToastUtils.toast(context, "联网失败");
			}

		});
	}


	/**
	 * Maps a bed name to its image: 1 or 1号床位 to imageView3, 2 to imageView2, 3 to ImageView01 and
	 * 4 to ImageView02. For example, a free bean with bedName 3号床位 shows ImageView01 and stores
	 * its id in id3. Any other name changes nothing.
	 */
	protected void imagestayColor(int i) {
		if ("1".equals(roomToBeans.get(i).bedName)||"1号床位".equals(roomToBeans.get(i).bedName)) {
			imageView3.setVisibility(View.VISIBLE);
			id1 = roomToBeans.get(i).id;
		} else if("2".equals(roomToBeans.get(i).bedName)||"2号床位".equals(roomToBeans.get(i).bedName)){
			imageView2.setVisibility(View.VISIBLE);
			id2 = roomToBeans.get(i).id;
		} else if("3".equals(roomToBeans.get(i).bedName)||"3号床位".equals(roomToBeans.get(i).bedName)){
			imageView01.setVisibility(View.VISIBLE);
			id3 = roomToBeans.get(i).id;
		}else if("4".equals(roomToBeans.get(i).bedName)||"4号床位".equals(roomToBeans.get(i).bedName)){
			imageView02.setVisibility(View.VISIBLE);
			id4 = roomToBeans.get(i).id;
		} 
	}

	/**
	 * Uses the same name-to-image mapping as imagestayColor; the background left in place is
	 * addres_red, and the matching judje flag becomes 1 so onClick refuses that bed.
	 */
	protected void imgaeColors(int i) {
		if ("1".equals(roomToBeans.get(i).bedName)||"1号床位".equals(roomToBeans.get(i).bedName)) {
			imageView3.setBackgroundResource(R.drawable.addres);
			imageView3.setBackgroundResource(R.drawable.addres_red);
			judje1=1;
		} else if("2".equals(roomToBeans.get(i).bedName)||"2号床位".equals(roomToBeans.get(i).bedName)){
			imageView2.setBackgroundResource(R.drawable.addres);
			imageView2.setBackgroundResource(R.drawable.addres_red);
			judje2=1;
		} else if("3".equals(roomToBeans.get(i).bedName)||"3号床位".equals(roomToBeans.get(i).bedName)){
			imageView01.setBackgroundResource(R.drawable.addres);
			imageView01.setBackgroundResource(R.drawable.addres_red);
			judje3=1;
		}else if("4".equals(roomToBeans.get(i).bedName)||"4号床位".equals(roomToBeans.get(i).bedName)){
			imageView02.setBackgroundResource(R.drawable.addres);
			imageView02.setBackgroundResource(R.drawable.addres_red);
			judje4 = 1;
		} 
		
	}
	/**
	 * Builds each row from one position of the parallel lists, so the list passed in must be the
	 * names field, whose size matches the other five.
	 */
	class MyAdapter extends DefaultListBaseAdapter {
		public MyAdapter(List datas) {
			super(datas);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHoler vh;
			if (convertView == null) {
				convertView = View.inflate(context,
						R.layout.select_room_tu_list, null);
				vh = new ViewHoler();
				vh.name = (TextView) convertView.findViewById(R.id.select_name);
				vh.banji = (TextView) convertView.findViewById(R.id.select_banji);
				vh.aihao = (TextView) convertView.findViewById(R.id.select_aihao);
				vh.select_bed_number = (TextView) convertView.findViewById(R.id.select_bed_number);
				vh.election_image = (ImageView)convertView.findViewById(R.id.election_image);
				convertView.setTag(vh);
			} else {
				vh = (ViewHoler) convertView.getTag();
			}
			vh.name.setText(names.get(position));
			vh.banji.setText(banjis.get(position));
			vh.aihao.setText(aihaos.get(position));
			// Bed and state are joined, e.g. 2号床位 and 已入住 give 2号床位-已入住.
			vh.select_bed_number.setText(bedNumbers.get(position)+"-"+stats.get(position));
			SetPicImage.setListZhiPicImage(iamges.get(position), vh.election_image);
			return convertView;
		}
	}

	/**
	 * Holds a row's child views in the row's tag so a recycled row skips the findViewById lookups.
	 */
	class ViewHoler {
		TextView name;
		TextView banji;
		TextView aihao;
		TextView select_bed_number;
		ImageView election_image;
	}

	/**
	 * Each bed image checks its own flag: a taken bed only toasts, and any other bed opens the
	 * confirmation dialog with the id stored for it.
	 */
	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case  R.id.imageView3:
			Log.i("a", "judje:"+judje1);
			if (1==(judje1)){
				ToastUtils.toast(context, "该床位现在已有人选");
			}else{
				Dialog(id1); 
			}	
			break;
		case R.id.imageView2:
			
			if (1==judje2){
				ToastUtils.toast(context, "该床位现在已有人选");
			}else{
				Dialog(id2);
			}
			break;
		case  R.id.ImageView02:
				
				if (1==judje4){
					ToastUtils.toast(context, "该床位现在已有人选");
				}else{
					Dialog(id4);
				}
				break;
		case  R.id.ImageView01:
				
				if (1==judje3){
					ToastUtils.toast(context, "该床位现在已有人选");
				}else{
					Dialog(id3);
				}
				break;
		default:
			break;
		}
	}
}
