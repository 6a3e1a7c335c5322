/*
 * Shows one dormitory room's beds for a bed swap: it loads the room's bed records from the server
 * by the room id in the launching Intent, then posts the bed the logged-in student picks. onCreate
 * binds views, sets the title and starts the room request, and only then attaches the bed click
 * listeners. Each record in the room response either stores a bed id and adds a row to the
 * parallel lists behind the occupant list, or sets a flag that blocks that bed's image. A click on
 * an unblocked bed opens a confirmation dialog whose confirm button sends the swap request and
 * toasts the server's message.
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
 * 调换床位
 */
public class HotleChangeRoomActivity extends Activity implements OnClickListener {

	private LinearLayout title_back;
	private TextView title_text;
	private Context context;
	private RequestQueue queue;
	/**
	 * Parallel lists with one entry per bed record in the "已入住" state, in response order; the
	 * adapter reads names, banjis, aihaos, bedNumbers and stats at the same position, so the loop
	 * in initData adds to all of them together.
	 */
	private List<String> names = new ArrayList<String>();
	private List<String> banjis = new ArrayList<String>();
	private List<String> aihaos = new ArrayList<String>();
	private List<String> bedNumbers = new ArrayList<String>();
	private List<String> stats = new ArrayList<String>();
	private List<String> selectBedNumbers = new ArrayList<String>();
	private List<String> ids = new ArrayList<String>();
	/**
	 * Parsed room response, kept so imagestayColor and imgaeColors can read a record by its index.
	 */
	private List<SelectRoomTuBean> roomToBeans;
	private MyListView elsetion_list;

	private TextView select_address;
	private ImageView imageView2;
	private ImageView imageView01;
	private ImageView imageView4;
	private ImageView imageView5;
	private ImageView imageView3;
	private ImageView imageView03;
	private ImageView imageView02;
	private ImageView imageView6;

	/**
	 * Server bed ids for beds 1 to 8, set by imagestayColor only for records in the "已入住" state
	 * and otherwise left null; onClick passes the matching one to Dialog.
	 */
	private String id1;
	private String id2;
	private String id3;
	private String id4;
	private String id5;
	private String id6;
	private String id7;
	private String id8;
	/**
	 * Student id read from SpUtils under "USERID" in initData; submitMethod puts it in the
	 * request, and onCreate's call order sets it before any bed listener exists.
	 */
	private String userId;
	/**
	 * The confirmation dialog currently shown; both dialog buttons dismiss through this field, and
	 * each Dialog call replaces it.
	 */
	private AlertDialog dialog2;

	/**
	 * Block flags for beds 1 to 8: imgaeColors sets a flag to 1 for a bed whose record is not
	 * "已入住", and onClick then shows a toast instead of the dialog. They start at 0 and nothing
	 * here resets them.
	 */
	private int judje1 = 0;
	private int judje2 = 0;
	private int judje3 = 0;
	private int judje4 = 0;
	private int judje5 = 0;
	private int judje6 = 0;
	private int judje7 = 0;
	private int judje8 = 0;
	private int judge;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because Android rejects window features requested after
		// the content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.hotle_change_room_activity);
		this.context = this;
		queue = NoHttp.newRequestQueue();
		// initView runs first because initTitle and initData write to the views it binds;
		// listeners are attached last, after the room request has been queued.
		initView();
		initTitle();
		initData();
		initLIstener();
	}
	
	private void initTitle() {
		title_text.setText("调换宿舍");
	   	title_back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void initView() {
		title_back = (LinearLayout) findViewById(R.id.title_back);
		title_text = (TextView)findViewById(R.id.title_text);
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

	private void initLIstener() {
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
	 * Builds a confirmation dialog for bed id id12, showing the student name and class stored in
	 * SpUtils; confirm submits the swap and closes, cancel only closes.
	 */
	protected void Dialog(final String id12) {
		String sName = SpUtils.getSp(context, "studentName");
		String bName = SpUtils.getSp(context, "bName");
		Log.i("a", "sName:" + sName);
		Log.i("a", "bName:" + bName);
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		View view = View.inflate(context, R.layout.select_room_dialog, null);
		builder.setView(view);

		TextView view1 = (TextView) view.findViewById(R.id.select_sushe);
		TextView select_dia_1 = (TextView) view
				.findViewById(R.id.select_dia_1);
		TextView select_dia_2 = (TextView) view
				.findViewById(R.id.select_dia_2);
		TextView select_dia_3 = (TextView) view
				.findViewById(R.id.select_dia_3);

		Button alert_negative = (Button) view
				.findViewById(R.id.alert_negative);
		Button alert_position = (Button) view
				.findViewById(R.id.alert_position);

		select_dia_1.setText(sName);
		select_dia_2.setText("班级：" + bName);
		select_dia_3.setText("确认无误后即可点击确认调换");
		alert_negative.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog2.dismiss();
			}
		});
		// The listener reads dialog2 only when clicked, by which time the create call below has
		// assigned it.
		alert_position.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Log.i("a", "id12:"+id12);
				submitMethod(id12);
				dialog2.dismiss();
			}
		});
		dialog2 = builder.create();
		dialog2.show();

	}

	/**
	 * Sends the swap as a GET with studentId and bedId appended unencoded, queued under what code
	 * 1 (the room load uses 0). For example, userId "12" and id12 "34" give the query
	 * ?studentId=12&bedId=34, and a null id12 is appended as the text "null".
	 */
	protected void submitMethod(String id12) {
		Log.i("a", "id12:"+id12);
		String url = Urls.IS_CHANGE_CENG_SUBMIT_HOTLE + "?studentId=" + userId
				+ "&bedId=" + id12;
		Request<String> request = NoHttp.createStringRequest(url,
				RequestMethod.GET);
		queue.add(1, request, new OnResponseListener<String>() {
			private android.app.ProgressDialog dialog;

			@Override
			public void onStart(int what) {
			}
			@Override
			public void onSucceed(int what, Response<String> response) {
				Log.i("response", "response:" + response.get());
				try {
					// The body must be a JSON object with an int errorCode and a string
					// errorMessage; a missing key or a non-JSON body throws JSONException, which
					// is only printed, so no toast appears. Both branches toast the server's
					// message whatever the code is.
					JSONObject jsonObject = new JSONObject(response.get());
					int errorCode = jsonObject.getInt("errorCode");
					String message = jsonObject.getString("errorMessage");
					Log.i("errorCode", "errorCode:" + errorCode);
					Log.i("message", "message:" + message);
					if (1 == errorCode) {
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
				// A network or HTTP failure shows one generic toast, with no retry.
				ToastUtils.toast(context, "联网失败");
			}

			@Override
			public void onFinish(int what) {
			}

		});

	}

	/**
	 * Shows the building-floor-room label built from the Intent extras, so extras "A", "3" and
	 * "301" give "A-3-301" and a missing extra shows as "null", then requests the room's bed
	 * records by roomId.
	 */
	private void initData() {
		Intent intent = getIntent();
		String id = intent.getStringExtra("id");
		String louName = intent.getStringExtra("louName");
		String cengName = intent.getStringExtra("cengName");
		String fangName = intent.getStringExtra("fangName");
		select_address.setText(louName + "-" + cengName + "-" + fangName);

		userId = SpUtils.getSp(context, "USERID");

		String url = Urls.IS_CHANGE_CENG_STUENT_HOTLE + "?roomId=" + id;
		Log.i("aa", "select_like_URL:" + url);
		Request<String> request = NoHttp.createStringRequest(url,
				RequestMethod.GET);
		queue.add(0, request, new OnResponseListener<String>() {
			private android.app.ProgressDialog dialog;

			@Override
			public void onStart(int what) {
			}

			@Override
			public void onSucceed(int what, Response<String> response) {
				Gson gson = new Gson();

				// Gson reads the body as a JSON array of SelectRoomTuBean and can return null, for
				// example on an empty body; the null check below then leaves the lists empty and
				// the adapter shows no rows.
				roomToBeans = gson.fromJson(response.get(),
						new TypeToken<List<SelectRoomTuBean>>() {
						}.getType());
				// Clears the lists before refilling them from this response.
				names.clear();
				banjis.clear();
				aihaos.clear();
				bedNumbers.clear();
				selectBedNumbers.clear();
				ids.clear();
				if (roomToBeans != null) {
					for (int i = 0; i < roomToBeans.size(); i++) {
						// Only records whose state equals "已入住" become list rows and store their
						// ids; every other record goes to imgaeColors. Example: beds 1 and 2 "已入住"
						// and bed 3 in another state give two rows, id1 and id2 set, and judje3 =
						// 1.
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
				// The adapter is built after the loop, so it always sees the fully filled lists
				// for this response.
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

	/**
	 * Maps a "已入住" record to its image by exact bed name and stores its id. Beds 1 to 8 go to
	 * imageView4, ImageView01, imageView5, imageView6, ImageView03, imageView2, imageView3 and
	 * ImageView02 in that order; a name outside those eight gives all eight images the red
	 * background instead.
	 */
	protected void imagestayColor(int i) {

		if ("1号床位".equals(roomToBeans.get(i).bedName)) {
			imageView4.setVisibility(View.VISIBLE);
			id1 = roomToBeans.get(i).id;
		} else if ("2号床位".equals(roomToBeans.get(i).bedName)) {
			imageView01.setVisibility(View.VISIBLE);
			id2 = roomToBeans.get(i).id;
		} else if ("3号床位".equals(roomToBeans.get(i).bedName)) {
			imageView5.setVisibility(View.VISIBLE);
			id3 = roomToBeans.get(i).id;
		} else if ("4号床位".equals(roomToBeans.get(i).bedName)) {
			imageView6.setVisibility(View.VISIBLE);
			id4 = roomToBeans.get(i).id;
		} else if ("5号床位".equals(roomToBeans.get(i).bedName)) {
			imageView03.setVisibility(View.VISIBLE);
			id5 = roomToBeans.get(i).id;
		} else if ("6号床位".equals(roomToBeans.get(i).bedName)) {
			imageView2.setVisibility(View.VISIBLE);
			id6 = roomToBeans.get(i).id;
		} else if ("7号床位".equals(roomToBeans.get(i).bedName)) {
			imageView3.setVisibility(View.VISIBLE);
			id7 = roomToBeans.get(i).id;
		} else if ("8号床位".equals(roomToBeans.get(i).bedName)) {
			imageView02.setVisibility(View.VISIBLE);
			id8 = roomToBeans.get(i).id;
		}else{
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
	 * Uses the same name-to-image mapping as imagestayColor, but shows the bed with the red
	 * background and sets its block flag; it stores no id, and an unmatched name reddens all eight
	 * images.
	 */
	protected void imgaeColors(int i) {
		if ("1号床位".equals(roomToBeans.get(i).bedName)) {
			imageView4.setVisibility(View.VISIBLE);
			imageView4.setBackgroundResource(R.drawable.addres_red);
			judje1 = 1;
		} else if ("2号床位".equals(roomToBeans.get(i).bedName)) {
			imageView01.setVisibility(View.VISIBLE);
			imageView01.setBackgroundResource(R.drawable.addres_red);
			judje2 = 1;
		} else if ("3号床位".equals(roomToBeans.get(i).bedName)) {
			imageView5.setVisibility(View.VISIBLE);
			imageView5.setBackgroundResource(R.drawable.addres_red);
			judje3 = 1;
		} else if ("4号床位".equals(roomToBeans.get(i).bedName)) {
			imageView6.setVisibility(View.VISIBLE);
			imageView6.setBackgroundResource(R.drawable.addres_red);
			judje4 = 1;
		} else if ("5号床位".equals(roomToBeans.get(i).bedName)) {
			imageView03.setVisibility(View.VISIBLE);
			imageView03.setBackgroundResource(R.drawable.addres_red);
			judje5 = 1;
		} else if ("6号床位".equals(roomToBeans.get(i).bedName)) {
			imageView2.setVisibility(View.VISIBLE);
			imageView2.setBackgroundResource(R.drawable.addres_red);
			judje6 = 1;
		} else if ("7号床位".equals(roomToBeans.get(i).bedName)) {
			imageView3.setVisibility(View.VISIBLE);
			imageView3.setBackgroundResource(R.drawable.addres_red);
			judje7 = 1;
		} else if ("8号床位".equals(roomToBeans.get(i).bedName)) {
			imageView02.setVisibility(View.VISIBLE);
			imageView02.setBackgroundResource(R.drawable.addres_red);
			judje8 = 1;
		}else{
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


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ImageView01:
			if (1 == judje2) {
				ToastUtils.toast(context,"该床位现在已有人选");
			} else {
				Dialog(id2);
			}
			break;
		case R.id.ImageView02:
			if (1 == judje8) {
				ToastUtils.toast(context,"该床位现在已有人选");
			} else {
				Dialog(id8);
			}
			break;
		case R.id.ImageView03:
			if (1 == judje5) {
				ToastUtils.toast(context,"该床位现在已有人选");
			} else {
				Dialog(id5);
			}
			break;
		case R.id.imageView2:
			if (1 == judje6) {
				ToastUtils.toast(context,"该床位现在已有人选");
			} else {
				Dialog(id6);
			}
			break;
		case R.id.imageView3:
			if (1 == judje7) {
				ToastUtils.toast(context,"该床位现在已有人选");
			} else {
				Dialog(id7);
			}
			break;
		case R.id.imageView4:
			Log.i("a", "judje:" + judje1);
			if (1 == judje1) {
				ToastUtils.toast(context,"该床位现在已有人选");
			} else {
				Dialog(id1);
			}
			break;
		case R.id.imageView5:
			if (1 == judje3) {
				ToastUtils.toast(context,"该床位现在已有人选");
			} else {
				Dialog(id3);
			}
			break;
		case R.id.imageView6:
			if (1 == judje4) {
				ToastUtils.toast(context,"该床位现在已有人选");
			} else {
				Dialog(id4);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Renders one row per entry of names; getView reads the other parallel lists at the same
	 * position, so each one must be at least as long as names.
	 */
	class MyAdapter extends DefaultListBaseAdapter {

		public MyAdapter(List datas) {
			super(datas);
		}

		/**
		 * A recycled row reuses the ViewHoler kept in its tag to skip the findViewById calls; the
		 * bed cell joins bed name and state with "-", for example "1号床位-已入住".
		 */
		public View getView(int position, View view, ViewGroup parent) {
			ViewHoler vh;
			if (view == null) {
				view = View.inflate(context, R.layout.select_room_tu_list, null);
				vh = new ViewHoler();
				vh.name = (TextView) view.findViewById(R.id.select_name);
				vh.banji = (TextView) view.findViewById(R.id.select_banji);
				vh.aihao = (TextView) view.findViewById(R.id.select_aihao);
				vh.select_bed_number = (TextView) view
						.findViewById(R.id.select_bed_number);
				view.setTag(vh);
			} else {
				vh = (ViewHoler) view.getTag();
			}
			Log.i("a", "names:" + names.get(position));
			vh.name.setText(names.get(position));
			vh.banji.setText(banjis.get(position));
			vh.aihao.setText(aihaos.get(position));
			vh.select_bed_number.setText(bedNumbers.get(position) + "-"
					+ stats.get(position));

			return view;
		}
	}

	/**
	 * Holds one row's four text views, stored as that row's tag so getView binds them only when it
	 * inflates a new row.
	 */
	class ViewHoler {
		TextView name;
		TextView banji;
		TextView aihao;
		TextView select_bed_number;

	}

}
