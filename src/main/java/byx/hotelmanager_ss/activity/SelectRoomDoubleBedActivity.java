/*
 * Shows one two-bed dormitory room, lists the students already in it, and lets the logged-in user
 * claim a free bed. onCreate wires views, then initData fetches every bed record for the room and
 * sorts each one into either a tappable open-bed marker or an occupied entry in the list. Tapping
 * a marker checks the judje flags, opens a confirmation dialog, and on confirm calls submitMethod.
 * A successful submit reruns initData, so the claimed bed is redrawn as taken. The parallel lists
 * below are shared between initData, which fills them, and MyAdapter, which reads them.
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

public class SelectRoomDoubleBedActivity extends Activity implements OnClickListener {

	private LinearLayout title_back;
	private Context context;
	private TextView title_text,select_address;
	private MyListView elsetion_list;
	/**
	 * names, banjis, aihaos, bedNumbers, stats and iamges run in parallel: index i in each
	 * describes the same occupied bed, and MyAdapter reads all six by one position, so they are
	 * always appended together.
	 */
	private List<String> names=new ArrayList<>();
	private List<String> banjis=new ArrayList<>();
	private List<String> aihaos=new ArrayList<>();
	private List<String> bedNumbers=new ArrayList<>();
	private List<String> stats=new ArrayList<>();
	private List<String> iamges=new ArrayList<>();
	/**
	 * selectBedNumbers and ids collect the name and id of beds still open for selection.
	 */
	private List<String> selectBedNumbers=new ArrayList<>();
	private List<String> ids=new ArrayList<>();
	private RequestQueue queue;
	private List<SelectRoomTuBean> roomToBeans;
	private ImageView imageView2,imageView3;
	/**
	 * id1 belongs to bed 1 (imageView3) and id2 to bed 2 (imageView2); each is set only from an
	 * open-bed record and is the id that Dialog submits.
	 */
	private String id1,id2;
	// set to 1 when the corresponding bed is already taken
	private int judje1=0,judje2=0;
	/**
	 * Kept as a field so the button listeners, created before builder.create(), can dismiss the
	 * dialog.
	 */
	private AlertDialog dialog2;
	private String userId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.select_room_doubleded_activity);
		context=this;
		// The queue must exist before initData, which enqueues its request at once.
		queue = NoHttp.newRequestQueue();
		// initView runs first because initTitle and initData write into the views it looks up.
		initView();
		initTitle();
		initData();
		initListener();
		
	}

	private void initTitle() {
		title_text.setText("网上选房");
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
		select_address=(TextView) findViewById(R.id.select_address);
		elsetion_list=(MyListView) findViewById(R.id.elsetion_list);
		imageView2=(ImageView) findViewById(R.id.imageView2);
		imageView3=(ImageView) findViewById(R.id.imageView3);
		
	}
	private void initListener() {
		imageView2.setOnClickListener(this);
		imageView3.setOnClickListener(this);
	}
	/**
	 * Reads the student name and class name from shared preferences and shows them in a
	 * confirmation dialog; confirm submits bedId, and either button closes the dialog.
	 */
	protected void Dialog(final String bedId) {
		String sName = SpUtils.getSp(context, "studentName");
		String bName = SpUtils.getSp(context, "bName");
		Log.i("a", "sName:"+sName);
		Log.i("a", "bName:"+bName);
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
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
			public void onClick(View v) {
				dialog2.dismiss();
			}
		});
		alert_position.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Log.i("a", "id12:"+bedId);
				submitMethod(bedId);
				dialog2.dismiss();
			}
		});
		// dialog2 is assigned here, after the listeners are attached; they can only fire once the
		// dialog is shown, so it is set by then.
		dialog2 = builder.create();
		dialog2.show();

	}
	protected void submitMethod(final String bedId) {
		Log.i("a", "id12:"+bedId);
		// Builds REQUEST_SUBMIT_LIKE?loginid=<userId>&bedid=<bedId>; userId is read in initData,
		// so initData must have run before any submit.
		StringBuilder url = new StringBuilder(Urls.REQUEST_SUBMIT_LIKE).append("?loginid=").append(userId).append("&bedid=").append(bedId);
		Request<String> request = NoHttp.createStringRequest(url.toString(), RequestMethod.GET);
		// Request code 1 marks the submit, while the room fetch uses 0.
		queue.add(1, request, new OnResponseListener<String>() {

			private ProgressDialog dialog;

			@Override
			public void onStart(int what) {
			}

			@Override
			public void onSucceed(int what, Response<String> response) {
				Log.i("response","response:"+response.get());
				try {
					JSONObject jsonObject = new JSONObject(response.get());
					int errorCode = jsonObject.getInt("errorCode");
					String message = jsonObject.getString("errorMessage");
					Log.i("errorCode", "errorCode:"+errorCode);
					Log.i("message", "message:"+message);
					// errorCode 1 means the claim succeeded: the server message is shown and the
					// room is fetched again. Any other code only shows the message, and a reply
					// that is not valid JSON is just logged.
					if (1 == errorCode) {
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
			public void onFailed(int what, String url, Object tag, Exception exception, int responseCode,
					long networkMillis) {
				ToastUtils.toast(context, "联网失败");
			}

			@Override
			public void onFinish(int what) {
			}
		});
	}

	private void initData() {
		Intent intent = getIntent();
		// id selects the room to fetch. If louName is absent, the prebuilt roomInfo text is shown
		// instead; otherwise the address is joined with dashes, e.g. "A", "3", "301" gives
		// "A-3-301".
		String id = intent.getStringExtra("id");
		String louName = intent.getStringExtra("louName");
		String cengName = intent.getStringExtra("cengName");
		String fangName = intent.getStringExtra("fangName");
		String roomInfo = intent.getStringExtra("roomInfo");
		Log.i("aa", "roomInfo:"+roomInfo);
		Log.i("aa", "louName:"+louName);
		if (louName==null) {
			select_address.setText(roomInfo);
		}else {
			select_address.setText(new StringBuilder(louName).append("-").append(cengName).append("-").append(fangName).toString());
		}
		// Stored in a field so submitMethod can send the same login id.
		userId = SpUtils.getSp(context, "USERID");
		StringBuilder url = new StringBuilder(Urls.REQUEST_SELECT_LIKE).append("?id=").append(id).append("&loginid=").append(userId);
		Log.i("aa", "select_like_URL:"+url);
		Request<String> request = NoHttp.createStringRequest(url.toString(), RequestMethod.GET);
		queue.add(0, request, new OnResponseListener<String>() {

			private ProgressDialog dialog;

			@Override
			public void onStart(int what) {
			}

			@Override
			public void onSucceed(int what, Response<String> response) {
				Gson gson=new Gson();
				// The body is parsed as a JSON array of bed records.
				roomToBeans = gson.fromJson(response.get(), new TypeToken<List<SelectRoomTuBean>>(){}.getType());
				// Every list is cleared before refilling, so a refresh after a submit does not
				// duplicate rows.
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
							// The first state string marks an open bed and the other three mark a
							// taken bed. A record with any other state is neither listed nor
							// drawn.
							if ("网上选房".equals(roomToBeans.get(i).state)) {
								selectBedNumbers.add(roomToBeans.get(i).bedName);
								ids.add(roomToBeans.get(i).id);
								imagestayColor(i);
							}else if ("审核中".equals(roomToBeans.get(i).state) || "已入住".equals(roomToBeans.get(i).state) || "待入住".equals(roomToBeans.get(i).state)) {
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
					// A new adapter is set on each fetch. Its rows follow names, and the other
					// lists are indexed in step with it.
					MyAdapter adapter = new MyAdapter(names);
					elsetion_list.setAdapter(adapter);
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
	 * A bedName of "1号床位" or "1" maps to imageView3, and "2号床位" or "2" maps to imageView2; any
	 * other name changes neither marker. An open bed gets its marker shown and its id remembered.
	 */
	protected void imagestayColor(int i) {
		if ("1号床位".equals(roomToBeans.get(i).bedName) || "1".equals(roomToBeans.get(i).bedName)) {
			imageView3.setVisibility(View.VISIBLE);
			id1 = roomToBeans.get(i).id;
		}else if ("2号床位".equals(roomToBeans.get(i).bedName) || "2".equals(roomToBeans.get(i).bedName)) {
			imageView2.setVisibility(View.VISIBLE);
			id2 = roomToBeans.get(i).id;
		}
	}

	/**
	 * Uses the same name-to-marker mapping as imagestayColor, but paints the marker red and raises
	 * the matching judje flag so onClick refuses it.
	 */
	protected void imgaeColors(int i) {
		if ("1号床位".equals(roomToBeans.get(i).bedName) || "1".equals(roomToBeans.get(i).bedName)) {
			imageView3.setVisibility(View.VISIBLE);
			imageView3.setBackgroundResource(R.drawable.addres_red);
			judje1=1;
		}else if ("2号床位".equals(roomToBeans.get(i).bedName) || "2".equals(roomToBeans.get(i).bedName)) {
			imageView2.setVisibility(View.VISIBLE);
			imageView2.setBackgroundResource(R.drawable.addres_red);
			judje2=1;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// imageView3 stands for bed 1, so it is checked against judje1 and submits id1.
		case R.id.imageView3:
			Log.i("a", "judje:"+judje1);
			if (1 == judje1) {
				ToastUtils.toast(context, "该床位现在已有人选");
			}else {
				Dialog(id1);
			}
			break;
		// imageView2 stands for bed 2, using judje2 and id2.
		case R.id.imageView2:
			if (1 == judje2) {
				ToastUtils.toast(context, "该床位现在已有人选");
			}else {
				Dialog(id2);
			}
			break;
		default:
			break;
		}
		
	}
	
	/**
	 * Builds one row per occupied bed, reading the outer activity's parallel lists at the same
	 * position.
	 */
	class MyAdapter extends DefaultListBaseAdapter {

		public MyAdapter(List datas) {
			super(datas);
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHoler vh;
			// A fresh row is inflated only when no recycled view is offered; otherwise the cached
			// holder from the tag is reused, which avoids repeated findViewById calls.
			if (convertView == null) {
				convertView = View.inflate(context, R.layout.select_room_tu_list, null);
				vh = new ViewHoler();
				vh.name=(TextView) convertView.findViewById(R.id.select_name);
				vh.banji=(TextView) convertView.findViewById(R.id.select_banji);
				vh.aihao=(TextView) convertView.findViewById(R.id.select_aihao);
				vh.select_bed_number=(TextView) convertView.findViewById(R.id.select_bed_number);
				vh.election_image=(ImageView) convertView.findViewById(R.id.election_image);
				convertView.setTag(vh);
			}else {
				vh = (ViewHoler) convertView.getTag();
			}
			vh.name.setText(names.get(position));
			vh.banji.setText(banjis.get(position));
			vh.aihao.setText(aihaos.get(position));
			// Joins the bed name and state with a dash, e.g. "2" and "已入住" give "2-已入住".
			vh.select_bed_number.setText(bedNumbers.get(position)+"-"+stats.get(position));
			// Loads the occupant's picture from its image URL into the row's image view.
			SetPicImage.setListZhiPicImage(iamges.get(position),vh.election_image);
			return convertView;
		}
	}
	/**
	 * Caches a row's child views so a recycled row can be refilled without looking them up again.
	 */
	class ViewHoler{
		TextView name,banji,aihao,select_bed_number;
		ImageView election_image;
	}
	
}
