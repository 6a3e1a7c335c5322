/*
 * Shows one dorm room's eight beds for online selection and lets the logged-in student claim a
 * free bed. initData sends a GET with the room id from the launching Intent and the saved user id,
 * then parses the reply into SelectRoomTuBean items. Each item is routed by its state: a free bed
 * records its bed id and reveals its marker, while a taken bed turns its marker red, sets a taken
 * flag and feeds the parallel lists shown by MyAdapter. Clicking a marker checks its flag and then
 * opens a confirm dialog; confirming sends the bed id to the submit endpoint, and a success code
 * runs initData again to redraw the room. Both requests share the one NoHttp queue created in
 * onCreate.
 */
package byx.hotelmanager_ss.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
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

/** 网上选一选 */
public class SelectRoomTuActivity extends Activity implements OnClickListener{

	private LinearLayout title_back;
	private TextView title_text;
	private TextView select_address;
	private MyListView elsetion_list;

	/**
	 * Parallel lists for taken beds: index i in names, banjis, aihaos, bedNumbers, stats and
	 * iamges all describe the same bean, because initData appends to all six in one branch, and
	 * MyAdapter reads them at the same position.
	 */
	private List<String> names = new ArrayList<String>();
	private List<String> banjis = new ArrayList<String>();
	private List<String> aihaos = new ArrayList<String>();
	private String userId;

	private List<String> bedNumbers = new ArrayList<String>();
	private List<SelectRoomTuBean> roomToBeans;
	private List<String> stats = new ArrayList<String>();
	private List<String> iamges = new ArrayList<String>();
	private Context context;
	/**
	 * Bed names and ids of beds still in the online-selection state, filled together in initData.
	 */
	private List<String> selectBedNumbers = new ArrayList<String>();
	private ImageView imageView4;
	private ImageView imageView01;
	private ImageView imageView5;
	private ImageView imageView6;
	private ImageView imageView03;
	private ImageView imageView2;
	private ImageView imageView3;
	private ImageView imageView02;
	/**
	 * id1 to id8 hold the server id of beds 1 to 8 as last seen in the selectable state; onClick
	 * passes the matching one to Dialog, which forwards it as bedid.
	 */
	private String id1;
	private String id2;
	private String id3;
	private String id4;
	private String id5;
	private String id6;
	private String id7;
	private String id8;
	private List<String> ids = new ArrayList<String>();
	/**
	 * judje1 to judje8 become 1 when bed 1 to 8 is reported as under review, occupied or awaiting
	 * check-in; onClick then refuses that bed with a toast instead of opening the dialog.
	 */
	private int judje1=0;
	private int judje2=0;
	private int judje3=0;
	private int judje4=0;
	private int judje5=0;
	private int judje6=0;
	private int judje7=0;
	private int judje8=0;
	private String idd;
	/**
	 * The confirm dialog now on screen, kept in a field so the button listeners built in Dialog
	 * can dismiss it.
	 */
	private AlertDialog dialog2;
	private RequestQueue queue;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The queue must exist before initData runs, because initData adds the room request to it.
		queue = NoHttp.newRequestQueue();
		setContentView(R.layout.select_room_tu_activity);
		context = this;
		// Views are looked up first because initTitle, initData and initListener all dereference
		// them.
		initView();
		initTitle();
		initData();
		initListener();
	}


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
		imageView01 = (ImageView) findViewById(R.id.ImageView01);
		imageView4 = (ImageView) findViewById(R.id.imageView4);
		imageView5 = (ImageView) findViewById(R.id.imageView5);
		imageView3 = (ImageView) findViewById(R.id.imageView3);
		imageView03 = (ImageView) findViewById(R.id.ImageView03);
		imageView02 = (ImageView) findViewById(R.id.ImageView02);
		imageView6 = (ImageView) findViewById(R.id.imageView6);
	}
	/**
	 * Every bed marker routes to this activity's onClick, which tells the markers apart by view
	 * id.
	 */
	private void initListener() {
		imageView4.setOnClickListener(this);
		imageView01.setOnClickListener(this);
		imageView5.setOnClickListener(this);
		imageView6.setOnClickListener(this);
		imageView03.setOnClickListener(this);
		imageView2.setOnClickListener(this);
		imageView3.setOnClickListener(this);
		imageView02.setOnClickListener(this);
	}

	/**
	 * Builds and shows a confirm dialog with the student name and class read through SpUtils; id12
	 * is the bed id chosen in onClick, and the confirm listener captures it.
	 */
	protected void Dialog(final String id12) {
		String sName = SpUtils.getSp(context, "studentName");
		String bName = SpUtils.getSp(context, "bName");
		Log.i("a","sName:"+sName);
		Log.i("a","bName:"+bName);
		Builder builder = new AlertDialog.Builder(context);
		View view = View.inflate(context, R.layout.select_room_dialog, null);
		builder.setView(view);
		TextView view1 = (TextView) view.findViewById(R.id.select_sushe);
		TextView select_dia_1 = (TextView) view.findViewById(R.id.select_dia_1);
		TextView select_dia_2 = (TextView) view.findViewById(R.id.select_dia_2);
		Button alert_negative = (Button) view.findViewById(R.id.alert_negative);
		Button alert_position = (Button) view.findViewById(R.id.alert_position);
		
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
				Log.i("a","id12:"+id12);
				// Submits first, then closes; the request runs on the queue, so the dialog closes
				// without waiting for the reply.
				submitMethod(id12);
				dialog2.dismiss();
			}
		});

		dialog2 = builder.create();
		dialog2.show();
	}


	/**
	 * Sends a GET that claims bed id12 for the saved userId, which initData sets before any marker
	 * can be clicked. The request uses what=1, which keeps it distinct from the room load that
	 * uses 0.
	 */
	protected void submitMethod(String id12) {
		Log.i("a","id12:"+id12);
		String url = Urls.REQUEST_SUBMIT_LIKE + "?loginid=" + userId
				+ "&bedid=" + id12;
		Request<String> request = NoHttp.createStringRequest(url, RequestMethod.GET);
		queue.add(1, request, new OnResponseListener<String>() {

			@Override
			public void onFinish(int arg0) {
				
			}
			private ProgressDialog dialog;

			@Override
			public void onStart(int arg0) {
			}
			
			@Override
			public void onSucceed(int arg0, Response<String> arg1) {
				Log.i("response","response:"+arg1.get());
				JSONObject jsonObject;
				try {
					jsonObject = new JSONObject(arg1.get());
					
					
					// The server answers with errorCode and errorMessage; the message is toasted
					// in both branches, and only code 1 reloads the room so the claimed bed shows
					// as taken.
					int errorCode = jsonObject.getInt("errorCode");
					String message = jsonObject.getString("errorMessage");
					Log.i("errorCode","errorCode:"+errorCode);
					Log.i("message","message:"+message);
					if (1==errorCode) {
						ToastUtils.toast(context, message);
						initData();
					}else {
						ToastUtils.toast(context, message);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			
			@Override
			public void onFailed(int arg0, String arg1, Object arg2, Exception arg3,
					int arg4, long arg5) {
				ToastUtils.toast(context, "联网失败");
			}
		});
		
	}


	/**
	 * Loads the room from the server and rebuilds the bed markers and the occupant list;
	 * submitMethod also calls it after a successful claim.
	 */
	private void initData() {
		Intent intent = this.getIntent();
		String id = intent.getStringExtra("id");
		String louName = intent.getStringExtra("louName");
		String cengName = intent.getStringExtra("cengName");
		String fangName = intent.getStringExtra("fangName");
		String roomInfo = intent.getStringExtra("roomInfo");
		Log.i("aa","roomInfo:"+roomInfo);
		Log.i("aa","louName:"+louName);
		// Two launch paths: without louName the address comes from a ready-made roomInfo extra;
		// otherwise it is joined as building-floor-room, e.g. louName "A", cengName "3" and
		// fangName "302" give "A-3-302".
		if (louName==null) {
			select_address.setText(roomInfo);
		}else {
			select_address.setText(louName+"-"+cengName+"-"+fangName);
		}
		// Stored in a field because submitMethod reads it later.
		userId = SpUtils.getSp(context, "USERID");
		String url = Urls.REQUEST_SELECT_LIKE + "?id=" + id
				+ "&loginid=" + userId;
		Log.i("aa","select_like_URL:"+url);
		Request<String> request = NoHttp.createStringRequest(url, RequestMethod.GET);
		queue.add(0, request, new OnResponseListener<String>() {
			private ProgressDialog dialog;

			@Override
			public void onStart(int what) {
			}
			
			@Override
			public void onSucceed(int what, Response<String> response) {
				
				Gson gson = new Gson();
				roomToBeans = gson.fromJson(response.get(), new TypeToken<List<SelectRoomTuBean>>(){}.getType());
				// Cleared before refilling so that a reload does not append a second copy of every
				// entry.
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
						// Beds in the online-selection state count as free; a state that is
						// neither this nor one of the three below is skipped entirely.
						if ("网上选房".equals(roomToBeans.get(i).state)) {
							selectBedNumbers.add(roomToBeans.get(i).bedName);
							ids.add(roomToBeans.get(i).id);
							imagestayColor(i);
						}else if ("审核中".equals(roomToBeans.get(i).state)||"已入住".equals(roomToBeans.get(i).state) ||"待入住".equals(roomToBeans.get(i).state)) {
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
				// The adapter receives names as its data, so the row count equals the number of
				// taken beds.
				MyAdapter adapter = new MyAdapter(names);
				elsetion_list.setAdapter(adapter);
			}
			
			@Override
			public void onFinish(int what) {
			}
			
			@Override
			public void onFailed(int what, String url, Object tag, Exception exception,
					int responseCode, long networkMillis) {
				ToastUtils.toast(context, "联网失败");
			}
		});
		
	}



	/**
	 * Maps bed i to its marker by name, accepting either a bare digit or the digit followed by
	 * 号床位; e.g. bedName "3" or "3号床位" makes imageView5 visible and stores the bed's id in id3. The
	 * view ids do not follow the digit order, so bed 2 maps to ImageView01 and bed 6 maps to
	 * imageView2.
	 */
	protected void imagestayColor(int i) {
		if ("1".equals(roomToBeans.get(i).bedName) || "1号床位".equals(roomToBeans.get(i).bedName)) {
			imageView4.setVisibility(View.VISIBLE);
			id1 = roomToBeans.get(i).id;
		}else if ("2".equals(roomToBeans.get(i).bedName)||"2号床位".equals(roomToBeans.get(i).bedName)) {
			imageView01.setVisibility(View.VISIBLE);
			id2 = roomToBeans.get(i).id;
		}else if ("3".equals(roomToBeans.get(i).bedName)||"3号床位".equals(roomToBeans.get(i).bedName)) {
			imageView5.setVisibility(View.VISIBLE);
			id3 = roomToBeans.get(i).id;
		}else if ("4".equals(roomToBeans.get(i).bedName)||"4号床位".equals(roomToBeans.get(i).bedName)) {
			imageView6.setVisibility(View.VISIBLE);
			id4 = roomToBeans.get(i).id;
		}else if ("5".equals(roomToBeans.get(i).bedName)||"5号床位".equals(roomToBeans.get(i).bedName)) {
			imageView03.setVisibility(View.VISIBLE);
			id5 = roomToBeans.get(i).id;
		}else if ("6".equals(roomToBeans.get(i).bedName)||"6号床位".equals(roomToBeans.get(i).bedName)) {
			imageView2.setVisibility(View.VISIBLE);
			id6 = roomToBeans.get(i).id;
		}else if ("7".equals(roomToBeans.get(i).bedName)||"7号床位".equals(roomToBeans.get(i).bedName)) {
			imageView3.setVisibility(View.VISIBLE);
			id7 = roomToBeans.get(i).id;
		}else if ("8".equals(roomToBeans.get(i).bedName)||"8号床位".equals(roomToBeans.get(i).bedName)) {
			imageView02.setVisibility(View.VISIBLE);
			id8 = roomToBeans.get(i).id;
		}else {
			imageView4.setBackgroundResource(R.drawable.addres_red);
			imageView01.setBackgroundResource(R.drawable.addres_red);
			imageView5.setBackgroundResource(R.drawable.addres_red);
			imageView6.setBackgroundResource(R.drawable.addres_red);
			imageView03.setBackgroundResource(R.drawable.addres_red);
			imageView2.setBackgroundResource(R.drawable.addres_red);
			imageView3.setBackgroundResource(R.drawable.addres_red);
			imageView02.setBackgroundResource(R.drawable.addres_red);
		}
	}

	/**
	 * Uses the same name-to-marker mapping as imagestayColor, but for a taken bed: it shows the
	 * marker with the red background and sets that bed's flag instead of storing an id.
	 */
	protected void imgaeColors(int i) {
		if ("1".equals(roomToBeans.get(i).bedName) || "1号床位".equals(roomToBeans.get(i).bedName)) {
			imageView4.setVisibility(View.VISIBLE);
			imageView4.setBackgroundResource(R.drawable.addres_red);
			judje1=1;
		}else if ("2".equals(roomToBeans.get(i).bedName)||"2号床位".equals(roomToBeans.get(i).bedName)) {
			imageView01.setVisibility(View.VISIBLE);
			imageView01.setBackgroundResource(R.drawable.addres_red);
			judje2=1;
		}else if ("3".equals(roomToBeans.get(i).bedName)||"3号床位".equals(roomToBeans.get(i).bedName)) {
			imageView5.setVisibility(View.VISIBLE);
			imageView5.setBackgroundResource(R.drawable.addres_red);
			judje3=1;
		}else if ("4".equals(roomToBeans.get(i).bedName)||"4号床位".equals(roomToBeans.get(i).bedName)) {
			imageView6.setVisibility(View.VISIBLE);
			imageView6.setBackgroundResource(R.drawable.addres_red);
			judje4=1;
		}else if ("5".equals(roomToBeans.get(i).bedName)||"5号床位".equals(roomToBeans.get(i).bedName)) {
			imageView03.setVisibility(View.VISIBLE);
			imageView03.setBackgroundResource(R.drawable.addres_red);
			judje5=1;
		}else if ("6".equals(roomToBeans.get(i).bedName)||"6号床位".equals(roomToBeans.get(i).bedName)) {
			imageView2.setVisibility(View.VISIBLE);
			imageView2.setBackgroundResource(R.drawable.addres_red);
			judje6=1;
		}else if ("7".equals(roomToBeans.get(i).bedName)||"7号床位".equals(roomToBeans.get(i).bedName)) {
			imageView3.setVisibility(View.VISIBLE);
			imageView3.setBackgroundResource(R.drawable.addres_red);
			judje7=1;
		}else if ("8".equals(roomToBeans.get(i).bedName)||"8号床位".equals(roomToBeans.get(i).bedName)) {
			imageView02.setVisibility(View.VISIBLE);
			imageView02.setBackgroundResource(R.drawable.addres_red);
			judje8=1;
		}else {
			imageView4.setBackgroundResource(R.drawable.addres_red);
			imageView01.setBackgroundResource(R.drawable.addres_red);
			imageView5.setBackgroundResource(R.drawable.addres_red);
			imageView6.setBackgroundResource(R.drawable.addres_red);
			imageView03.setBackgroundResource(R.drawable.addres_red);
			imageView2.setBackgroundResource(R.drawable.addres_red);
			imageView3.setBackgroundResource(R.drawable.addres_red);
			imageView02.setBackgroundResource(R.drawable.addres_red);
		}
	}


	/**
	 * Each marker checks its taken flag first; only a bed whose flag is still 0 opens the dialog,
	 * passing the id stored for that bed.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imageView4:
			Log.i("a","judje:"+judje1);
			if (1==judje1) {
				ToastUtils.toast(context, "该床位现在已有人选");
			}else {
				Dialog(id1);
			}
			break;
		case R.id.ImageView01:
			if (1==judje2) {
				ToastUtils.toast(context, "该床位现在已有人选");
			}else {
				Dialog(id2);
			}
			break;
		case R.id.imageView5:
			if (1==judje3) {
				ToastUtils.toast(context, "该床位现在已有人选");
			}else {
				Dialog(id3);
			}
			break;
		case R.id.imageView6:
			if (1==judje4) {
				ToastUtils.toast(context, "该床位现在已有人选");
			}else {
				Dialog(id4);
			}
			break;
		case R.id.ImageView03:
			if (1==judje5) {
				ToastUtils.toast(context, "该床位现在已有人选");
			}else {
				Dialog(id5);
			}
			break;
		case R.id.imageView2:
			if (1==judje6) {
				ToastUtils.toast(context, "该床位现在已有人选");
			}else {
				Dialog(id6);
			}
			break;
		case R.id.imageView3:
			if (1==judje7) {
				ToastUtils.toast(context, "该床位现在已有人选");
			}else {
				Dialog(id7);
			}
			break;
		case R.id.ImageView02:
			if (1==judje8) {
				ToastUtils.toast(context, "该床位现在已有人选");
			}else {
				Dialog(id8);
			}
			break;
			default:
			break;
		}
	}

	/**
	 * Binds one row per taken bed by reading the parallel lists at the row position; the lists
	 * must stay the same length, which the single append branch in initData ensures.
	 */
	class MyAdapter extends DefaultListBaseAdapter{

		public MyAdapter(List datas) {
			super(datas);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHoler vh = null;
			// Inflates the layout and looks up child views only for a new row; a recycled row
			// reuses the holder stored in its tag.
			if (convertView==null) {
				convertView = View.inflate(context, R.layout.select_room_tu_list, null);
				vh = new ViewHoler();
				vh.name = (TextView) convertView.findViewById(R.id.select_name);
				vh.banji = (TextView) convertView.findViewById(R.id.select_banji);
				vh.aihao = (TextView) convertView.findViewById(R.id.select_aihao);
				vh.select_bed_number = (TextView) convertView.findViewById(R.id.select_bed_number);
				vh.election_image = (ImageView) convertView.findViewById(R.id.election_image);
				convertView.setTag(vh);
			}else {
				vh = (ViewHoler) convertView.getTag();
			}
			vh.name.setText(names.get(position));
			vh.banji.setText(banjis.get(position));
			vh.aihao.setText(aihaos.get(position));
			// Shows bed and state together, e.g. "3号床位-已入住".
			vh.select_bed_number.setText(bedNumbers.get(position)+"-"+stats.get(position));
			SetPicImage.setListZhiPicImage(iamges.get(position), vh.election_image);
			return convertView;
		}
		
	}
	
	/**
	 * Caches a row's child views so that getView skips findViewById when the row is reused.
	 */
	class ViewHoler{
		TextView name;
		TextView banji;
		TextView aihao;
		TextView select_bed_number;
		ImageView election_image;
	}
}
