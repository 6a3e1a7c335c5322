/*
 * Shows one six-bed dormitory room, lets the user pick one of its six bed images, and submits a
 * move to that bed. onCreate wires the views; initData then reads the room id and address parts
 * from the launching Intent and fetches the room's beds as a JSON list. Each bed is matched by
 * name to one image, which either keeps that bed's id or is painted red and flagged. Clicking an
 * image either shows a toast when its flag is set or opens a confirmation dialog carrying that
 * image's bed id. Confirming sends the student id and bed id to the server, and a result code of 1
 * reloads the room through initData.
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
 * 6人间的调换宿舍界面
 */
public class HotleChangeSixBedActivity extends Activity implements View.OnClickListener{

	/**
	 * The activity itself, kept so callbacks and inner classes can build dialogs, toasts, inflated
	 * views and SpUtils reads.
	 */
	private Context context;

	private LinearLayout title_back;
	private TextView title_text;
	private TextView select_address;
	private MyListView elsetion_list;
	private ImageView imageView2;
	private ImageView imageView3;

	/**
	 * One NoHttp queue per activity: initData adds requests with what 0, submitMethod with what 1,
	 * and onDestroy stops the queue.
	 */
	private RequestQueue queue;
	/**
	 * Holds the most recent confirmation dialog; its two button listeners dismiss it through this
	 * field.
	 */
	private AlertDialog dialog2;

	/**
	 * Beds from the last room response; the two image helpers index into it with the loop position
	 * from initData.
	 */
	private List<SelectRoomTuBean> roomToBeans;

	/**
	 * Read in initData from the "USERID" preference and sent as studentId by submitMethod, so
	 * initData must run before any submit.
	 */
	private String userId;
	/**
	 * Row columns for the list; one loop iteration appends to each, so a position refers to the
	 * same bed in names, banjis, aihaos, bedNumbers and stats.
	 */
	private List<String> names = new ArrayList<>();
	private List<String> banjis = new ArrayList<>();
	private List<String> aihaos = new ArrayList<>();
	private List<String> bedNumbers = new ArrayList<>();
	private List<String> stats = new ArrayList<>();

	/**
	 * Names and ids of beds whose state is "已入住", cleared on each reload.
	 */
	private List<String> selectBedNumbers = new ArrayList<>();
	private List<String> ids = new ArrayList<>();

	/**
	 * Bed ids for beds 1 to 6, set by imagestayColor and passed to Dialog when the matching image
	 * is clicked.
	 */
	private String id1,id2,id3,id4,id5,id6;
	private ImageView imageView01;
	private ImageView imageView02;
	private ImageView imageView03;
	private ImageView imageView04;
	/**
	 * Set to 1 by imgaeColors for beds 1 to 6 whose state is not "已入住"; onClick then shows a toast
	 * instead of the dialog.
	 */
	private int judje1=0;
	private int judje2=0;
	private int judje3=0;
	private int judje4=0;
	private int judje5=0;
	private int judje6=0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires window features to be requested before setContentView adds content.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.select_room_six_activity);

		context = this;
		// The queue must exist before initData adds its request.
		queue = NoHttp.newRequestQueue();
		// initView runs first because the title, data and listener setup all use the fields it
		// fills.
		initView();
		initTitle();
		initData();
		initListener();

	}

	@Override
	protected void onDestroy() {
		// Cancels pending requests and stops the queue before the activity is destroyed.
		if (queue != null) {
			queue.cancelAll();
			queue.stop();
		}
		super.onDestroy();
	}

	/**
	 * 标题
	 */
	private void initTitle() {
		title_text.setText("调换宿舍");
		title_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
	}

	/**
	 * 视图初始化
	 */
	private void initView() {
		title_back = (LinearLayout) findViewById(R.id.title_back);
		title_text = (TextView) findViewById(R.id.title_text);
		//地址
		select_address = (TextView) findViewById(R.id.select_address);
		//listView
		elsetion_list = (MyListView) findViewById(R.id.elsetion_list);
		
		//床位图片
		imageView2 = (ImageView) findViewById(R.id.imageView2);
		// Bed 1 maps to imageView3, bed 2 to imageView2, and beds 3 to 6 to ImageView01 through
		// ImageView04; the helpers and onClick use the same mapping.
		imageView3 = (ImageView) findViewById(R.id.imageView3);
		imageView01= (ImageView) findViewById(R.id.ImageView01);
		imageView02= (ImageView) findViewById(R.id.ImageView02);
		imageView03= (ImageView) findViewById(R.id.ImageView03);
		imageView04= (ImageView) findViewById(R.id.ImageView04);

	}

	/**
	 * 监听
	 */
	private void initListener() {
		imageView2.setOnClickListener(this);
		imageView3.setOnClickListener(this);
		imageView01.setOnClickListener(this);
		imageView02.setOnClickListener(this);
		imageView03.setOnClickListener(this);
		imageView04.setOnClickListener(this);
	}

	/**
	 * 选定床位
	 * @param bedId 
	 */
	protected void Dialog(final String bedId) {

		// The student and class names come from saved preferences and are only displayed, not
		// sent.
		String sName = SpUtils.getSp(context, "studentName");
		String bName = SpUtils.getSp(context, "bName");

		Log.i("a", "sName:" + sName);
		Log.i("a", "bName:" + bName);

		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		View view = View.inflate(context, R.layout.select_room_dialog, null);
		builder.setView(view);

		TextView view1 = (TextView) view.findViewById(R.id.select_sushe);
		TextView	select_dia_1 = (TextView) view.findViewById(R.id.select_dia_1);
		TextView	select_dia_2= (TextView) view.findViewById(R.id.select_dia_2);
		TextView select_dia_3= (TextView) view.findViewById(R.id.select_dia_3);

		Button alert_negative = (Button) view.findViewById(R.id.alert_negative);
		Button alert_position = (Button) view.findViewById(R.id.alert_position);

		select_dia_1.setText(sName);
		select_dia_2.setText("班级："+bName);
		select_dia_3.setText("确认无误后即可点击确认调换");

		alert_negative.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog2.dismiss();
			}
		});
		// Confirming submits the bed id captured when the dialog was opened, then closes the
		// dialog without waiting for the reply.
		alert_position.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.i("a", "id12:"+bedId);
				submitMethod(bedId);
				dialog2.dismiss();
			}
		});

		// dialog2 is assigned before show, so it is already set by the time either button can be
		// clicked.
		dialog2 = builder.create();
		dialog2.show();
	}

	/**
	 * @param bedId
	 * 确定调用服务器接口提交数据
	 */
	protected void submitMethod(String bedId) {
		Log.i("a", "id12:"+bedId);
		// The bed id goes into a GET query string; if onClick passed a null id, the string "null"
		// is sent.
		String submitUrl = Urls.IS_CHANGE_CENG_SUBMIT_HOTLE+"?studentId="+userId+"&bedId="+bedId;
		Log.i("roomUrl", "roomUrl:"+submitUrl);
		Request<String> queueRequest = NoHttp.createStringRequest(submitUrl, RequestMethod.GET);
		queue.add(1, queueRequest, new OnResponseListener<String>() {
			private ProgressDialog dialog;

			@Override
			public void onStart(int what) {

			}

			@Override
			public void onSucceed(int what, Response<String> response) {
				
				Log.i("response", "response:"+response.get());
								
				try {
					JSONObject jsonObject = new JSONObject(response.get());
					int errorCode = jsonObject.getInt("errorCode");
					String message = jsonObject.getString("errorMessage");
					
					Log.i("errorCode", "errorCode:"+errorCode);
					Log.i("message", "message:"+message);
					
					// Only errorCode 1 counts as success; in both branches the server's
					// errorMessage is shown as the toast text.
					if (1 ==errorCode) {
						
						//成功
						ToastUtls.Toast(context, message);
						
						// Reloads the room so the images and list reflect the change.
						initData();
						
					}else {
						ToastUtls.Toast(context, message);
					}
					
				} catch (JSONException e) {
					// A reply that isn't JSON or lacks either key only prints a stack trace; the
					// user sees nothing.
					e.printStackTrace();
				}
			}

			@Override
			public void onFailed(int what, String url, Object tag, Exception exception, int responseCode,
								 long networkMillis) {
				// Any transport failure shows the same fixed toast; the exception and response
				// code are ignored.
				ToastUtils.toast(context, "联网失败");
			}

			@Override
			public void onFinish(int what) {
			}
		});
	}

	private void initData() {

		Intent intent = getIntent();
		// The room id and the building, floor and room names come from the Intent that launched
		// this screen; on a reload the same values are read again.
		String id = intent.getStringExtra("id");
		String louName = intent.getStringExtra("louName");
		String cengName = intent.getStringExtra("cengName");
		String fangName = intent.getStringExtra("fangName");

		// For example, extras "A", "3" and "301" display "A-3-301".
		select_address.setText(louName+"-"+cengName+"-"+fangName);

		userId = SpUtils.getSp(context, "USERID");

		// The room id is sent as the roomId query parameter; the reply is expected to be a JSON
		// array of bed objects.
		String select_like_URL = Urls.IS_CHANGE_CENG_STUENT_HOTLE+"?roomId="+id;

		Log.i("aa", "select_like_URL:" + select_like_URL);

		Request<String> stringRequest = NoHttp.createStringRequest(select_like_URL, RequestMethod.GET);

		queue.add(0, stringRequest, new OnResponseListener<String>() {
			private ProgressDialog dialog;

			@Override
			public void onStart(int what) {

			}

			@Override
			public void onSucceed(int what, Response<String> response) {

				Gson gson = new Gson();
				// Gson maps each array element onto a SelectRoomTuBean; an empty body yields null,
				// which the check below skips.
				roomToBeans = gson.fromJson(response.get(),new TypeToken<List<SelectRoomTuBean>>() {}.getType());

				// Clearing first lets a reload after a successful submit rebuild the lists instead
				// of appending duplicates.
				names.clear();
				banjis.clear();
				aihaos.clear();
				bedNumbers.clear();
				selectBedNumbers.clear();
				ids.clear();

				if (roomToBeans != null) {

					for (int i = 0; i < roomToBeans.size(); i++) {

						// For example, a bed whose state is "已入住" and whose name is "2号床位" makes
						// imageView2 visible, stores its id in id2 and adds a list row, while any
						// other state paints its image red and sets that bed's flag.
						if ("已入住".equals(roomToBeans.get(i).state)) {

							selectBedNumbers.add(roomToBeans.get(i).bedName);
							ids.add(roomToBeans.get(i).id);

							imagestayColor(i);

							names.add(roomToBeans.get(i).studentName);
							banjis.add(roomToBeans.get(i).organizeName);
							aihaos.add(roomToBeans.get(i).hobby);
							bedNumbers.add(roomToBeans.get(i).bedName);
							stats.add(roomToBeans.get(i).state);

						}else {

							imgaeColors(i);

						}
					}
				}

				// A new adapter is set on every load; row contents come from the parallel lists,
				// not only from names.
				MyAdapter myAdapter = new MyAdapter(names);

				elsetion_list.setAdapter(myAdapter);
			}

			@Override
			public void onFailed(int what, String url, Object tag, Exception exception, int responseCode,
								 long networkMillis) {
				ToastUtils.toast(context, "联网失败");
			}

			@Override
			public void onFinish(int what) {

			}
		});
	}

	/**
	 * @param i
	 * 图片的颜色
	 */
	protected void imagestayColor(int i) {

		// Matches the exact bed-name strings for beds 1 to 6; any other name leaves every image
		// and id unchanged.
		if ("1号床位".equals(roomToBeans.get(i).bedName)) {

			imageView3.setVisibility(View.VISIBLE);
			
			id1 = roomToBeans.get(i).id;

		}else if ("2号床位".equals(roomToBeans.get(i).bedName)) {

			imageView2.setVisibility(View.VISIBLE);
			
			id2 = roomToBeans.get(i).id;
		}else if ("3号床位".equals(roomToBeans.get(i).bedName)) {
			
			imageView01.setVisibility(View.VISIBLE);
			
			id3 = roomToBeans.get(i).id;
			
		}else if ("4号床位".equals(roomToBeans.get(i).bedName)) {
			
			imageView02.setVisibility(View.VISIBLE);
			
			id4 = roomToBeans.get(i).id;
			
		}else if ("5号床位".equals(roomToBeans.get(i).bedName)) {
			
			imageView03.setVisibility(View.VISIBLE);
			
			id5 = roomToBeans.get(i).id;
			
		}else if ("6号床位".equals(roomToBeans.get(i).bedName)) {
			
			imageView04.setVisibility(View.VISIBLE);
			
			id6 = roomToBeans.get(i).id;
		}
	}

	/**
	 * @param i
	 * 图片颜色
	 */
	protected void imgaeColors(int i) {

		// Uses the same name-to-image mapping as imagestayColor, but paints the image red and sets
		// the flag instead of storing an id.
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

		}else if ("5号床位".equals(roomToBeans.get(i).bedName)) {
			
			imageView03.setVisibility(View.VISIBLE);
			
			imageView03.setBackgroundResource(R.drawable.addres_red);
			
			judje5 = 1;
			
		}else if ("6号床位".equals(roomToBeans.get(i).bedName)) {
			
			imageView04.setVisibility(View.VISIBLE);
			
			imageView04.setBackgroundResource(R.drawable.addres_red);
			
			judje6 = 1;
		}
	}

	@Override
	public void onClick(View v) {
		// The cases are not in bed order; each image id is checked against its own bed's flag and
		// id, following the mapping in initView.
		switch (v.getId()) {
		case R.id.imageView3:
			
			Log.i("a", "judje:"+judje1);
				
			if (1==judje1 ) {
				
				ToastUtils.toast(context, "该床位现在已有人选");
				
			}else {
				Dialog(id1);
			}
			break;
		case R.id.imageView2:
			
			if (1==judje2) {
				
				ToastUtils.toast(context, "该床位现在已有人选");
			}else {
				Dialog(id2);
			}
			break;
		// ImageView02 is bed 4, so it uses judje4 and id4.
		case R.id.ImageView02:
			
			if (1==judje4) {
				
				ToastUtils.toast(context, "该床位现在已有人选");
			}else {
				Dialog(id4);
			}
			
			break;
		case R.id.ImageView01:
			
			if (1==judje3) {
				
				ToastUtils.toast(context, "该床位现在已有人选");
			}else {
				Dialog(id3);
			}
			break;
		case R.id.ImageView03:
			
			if (1==judje5) {
				
				ToastUtils.toast(context, "该床位现在已有人选");
			}else {
				Dialog(id5);
			}
			
			break;
		case R.id.ImageView04:
			
			if (1==judje6) {
				
				ToastUtils.toast(context, "该床位现在已有人选");
			}else {
				Dialog(id6);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Rows come from the activity's parallel lists, read by position.
	 */
	class MyAdapter extends DefaultListBaseAdapter {

		public MyAdapter(List datas) {
			super(datas);
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHoler vh;

			// A recycled row view already holds its ViewHoler in its tag, so the views are only
			// looked up when a row is first inflated.
			if (null == convertView) {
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

			vh.name.setText(names.get(position));
			vh.banji.setText(banjis.get(position));
			vh.aihao.setText(aihaos.get(position));
			// For example, bed "2号床位" with state "已入住" shows "2号床位-已入住".
			vh.select_bed_number.setText(bedNumbers.get(position)+"-"+stats.get(position));

			return convertView;
		}
	}

	/**
	 * Caches the four text views of one row so that recycled rows skip findViewById.
	 */
	class ViewHoler {
		TextView name;
		TextView banji;
		TextView aihao;
		TextView select_bed_number;
	}

}
