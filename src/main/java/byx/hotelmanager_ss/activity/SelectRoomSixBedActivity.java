/*
 * An Android screen for picking a bed in a six-bed room. It shows the room address from the
 * launching Intent's extras and fetches the room's bed list from the server. Each record either
 * marks a free bed, keeping its id, or a taken bed, painted red and added to the occupant list.
 * Tapping a free bed's image opens a confirm dialog, and confirming submits the bed id. After a
 * successful submit, initData runs again, so the lists, flags and colours are rebuilt from a fresh
 * response.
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

/**
 * 类描述:网上系统选房(6个床位的房间)
 * 
 */
public class SelectRoomSixBedActivity extends Activity implements OnClickListener {

	/**
	 * One NoHttp queue carries both requests: what 0 fetches the bed list and what 1 submits a
	 * choice.
	 */
	private RequestQueue queue;
	private Context context;
	// 标题布局
	private LinearLayout title_back;
	// 标题文字
	private TextView title_text;
	//选择的详细地址(楼名-层名-房名)
	private TextView select_address;
	//居住此房间的学生信息 
	private MyListView elsetion_list;
	//数据处理的类
	private List<SelectRoomTuBean> roomToBeans;
	private ImageView imageView2;
	private ImageView imageView3;
	//选座位的弹窗
	private AlertDialog dialog2;
	private String userId;
	/**
	 * These six lists run in parallel, one entry per occupied bed, so each index refers to the
	 * same student; MyAdapter reads them all by position.
	 */
	private List<String> names=new ArrayList<String>();
	private List<String> banjis=new ArrayList<String>();
	private List<String> aihaos=new ArrayList<String>();
	private List<String> bedNumbers=new ArrayList<String>();
	private List<String> stats=new ArrayList<String>();
	private List<String> iamges=new ArrayList<String>();
	//床位号
	private ImageView imageView01;
	private ImageView imageView02;
	private ImageView imageView03;
	private ImageView imageView04;
	/**
	 * The bed names and ids of beds still open for selection, filled in step with each other from
	 * the same records.
	 */
	private List<String> selectBedNumbers=new ArrayList<String>();
	private List<String> ids=new ArrayList<String>();
	//标记床位是否可选
	private int judje1=0;
	private int judje2=0;
	private int judje3=0;
	private int judje4=0;
	private int judje5=0;
	private int judje6=0;
	/**
	 * The server ids of free beds 1 to 6, set by imagestayColor and passed to Dialog when the
	 * matching image is tapped.
	 */
	private String id1;
	private String id2;
	private String id3;
	private String id4;
	private String id5;
	private String id6;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.select_room_six_activity);
		context = this;
		// The queue must exist before initData runs, because initData adds the first request to
		// it.
		queue = NoHttp.newRequestQueue();

		// initView has to run first: the title, data and listener steps all use the views it looks
		// up.
		initView();// 实例化控件
		initTitle();
		initData();
		initListener();
	}

	/**
	 * 方法描述:标题
	 * 
	 */
	private void initTitle() {
		title_text.setText("网上选房");
		title_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}

	/**
	 * 方法描述:初始化控件
	 * 
	 */
	private void initView() {

		// 获取标题的布局
		title_back = (LinearLayout) findViewById(R.id.title_back);
		// 标题的文字
		title_text = (TextView) findViewById(R.id.title_text);
		//选择的详细地址(楼名-层名-房名)
		select_address = (TextView) findViewById(R.id.select_address);
		//居住此房间的学生信息 
		elsetion_list = (MyListView) findViewById(R.id.elsetion_list);
		//床位号
		imageView2 = (ImageView) findViewById(R.id.imageView2);
		imageView3 = (ImageView) findViewById(R.id.imageView3);
		imageView01= (ImageView) findViewById(R.id.ImageView01);
		imageView02= (ImageView) findViewById(R.id.ImageView02);
		imageView03= (ImageView) findViewById(R.id.ImageView03);
		imageView04= (ImageView) findViewById(R.id.ImageView04);
	
		

	}
	/**
	 * 方法描述:监听事件
	 * 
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
	 * 方法描述:自定义dialog
	 */
	protected void Dialog(final String bedId) {
		// The student name and class shown in the dialog come from SpUtils storage under these
		// keys rather than from the fetched bed list.
		String sName = SpUtils.getSp(context, "studentName");
		String bName = SpUtils.getSp(context, "bName");
		Log.i("a", "sName:"+sName);
		Log.i("a", "bName:"+bName);
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		View view = View.inflate(context, R.layout.select_room_dialog, null);
		builder.setView(view);
		// 获取控件
		TextView view1 = (TextView) view.findViewById(R.id.select_sushe);
		TextView  select_dia_1= (TextView) view.findViewById(R.id.select_dia_1);
		TextView  select_dia_2= (TextView) view.findViewById(R.id.select_dia_2);
		Button alert_negative = (Button) view
				.findViewById(R.id.alert_negative);
		
		Button alert_position = (Button) view.findViewById(R.id.alert_position);
		select_dia_1.setText(sName);
		select_dia_2.setText("班级："+bName);
		alert_negative.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog2.dismiss();
			}
		});

		// Confirming passes the tapped bed's id to submitMethod and closes the dialog at once,
		// without waiting for the server reply.
		alert_position.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.i("a", "id12:"+bedId);
				submitMethod(bedId);
				dialog2.dismiss();
			}
		});

		// The dialog is kept in a field so the button listeners above, created before it exists,
		// can dismiss it when clicked.
		dialog2 = builder.create();
		dialog2.show();
	}
	/**
	 * 方法描述:选择好床位后点击确定
	 */
	protected void submitMethod(String bedId) {
		Log.i("a", "id12:"+bedId);
		// userId is not set here; it holds the value initData read under the USERID key.
		String url=Urls.REQUEST_SUBMIT_LIKE+"?loginid="+userId+"&bedid="+bedId;
		Request<String>request=NoHttp.createStringRequest(url,RequestMethod.GET);
		// The reply is parsed as a JSON object with errorCode and errorMessage, unlike the list
		// reply that initData expects.
		queue.add(1, request, new OnResponseListener<String>() {
			private ProgressDialog dialog;
			@Override
			public void onStart(int what) {
			}

			@Override
			public void onSucceed(int what, Response<String> response) {
				Log.i("response", "response:"+response.get());
				try {
					JSONObject jsonObject=new JSONObject(response.get());
					int errorCode = jsonObject.getInt("errorCode");
					String message = jsonObject.getString("errorMessage");
					Log.i("errorCode", "errorCode:"+errorCode);
					Log.i("message", "message:"+message);
					// An errorCode of 1 is treated as success: the server's message is shown and
					// the room is fetched again so the chosen bed appears occupied. Any other code
					// only shows the message.
					if (1==errorCode) {
						ToastUtils.toast(context, message);
						initData();
					}else {
						ToastUtils.toast(context,message);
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
	 *方法描述：为数据赋值
	 */
	private void initData() {
		// The room address comes from one of two sets of extras: building, floor and room names,
		// or a single roomInfo string.
		Intent intent=getIntent();
		String id = intent.getStringExtra("id");
		String louName = intent.getStringExtra("louName");
		String cengName = intent.getStringExtra("cengName");
		String fangName = intent.getStringExtra("fangName");
		String roomInfo = intent.getStringExtra("roomInfo");
		Log.i("aa", "roomInfo:"+roomInfo);
		Log.i("aa", "louName:"+louName);
		// A missing louName extra means the caller sent roomInfo instead; otherwise the parts are
		// joined, for example building A, floor 3, room 301 shows as A-3-301.
		if (louName==null) {
			select_address.setText(roomInfo);
		}else {
			select_address.setText(louName+"-"+cengName+"-"+fangName);
		}
		
		// The user id is stored here for later use by submitMethod.
		userId = SpUtils.getSp(context, "USERID");
		String url=Urls.REQUEST_SELECT_LIKE+"?id="+id+"&loginid="+userId;
		Log.i("aa", "select_like_URL:"+url);
		Request<String>request=NoHttp.createStringRequest(url,RequestMethod.GET);
		// The reply body is expected to be a JSON array of SelectRoomTuBean records, one per bed.
		queue.add(0, request, new OnResponseListener<String>() {
			
			private ProgressDialog dialog;

			@Override
			public void onStart(int what) {
			}
			@Override
			public void onSucceed(int what, Response<String> response) {
				Log.i("onSucceed", response.get());
				Gson gson=new Gson();
				//解析json
				roomToBeans = gson.fromJson(response.get(), new TypeToken<List<SelectRoomTuBean>>() {}.getType());
				// All lists are cleared before refilling, because this callback also runs after
				// each successful submit and would otherwise add duplicate rows.
				names.clear();
				banjis.clear();
				aihaos.clear();
				bedNumbers.clear();
				stats.clear();
				selectBedNumbers.clear();
				ids.clear();
				iamges.clear();
				// Records are sorted by state: 网上选房 marks a free bed, while 审核中, 已入住 and 待入住 mark
				// a taken one. A record with any other state is skipped.
				if (!roomToBeans.isEmpty()) {
					int i = 0;
					for (i = 0; i <roomToBeans.size(); i++) {
						if ("网上选房".equals(roomToBeans.get(i).state)) {
						selectBedNumbers.add(roomToBeans.get(i).bedName);
						ids.add(roomToBeans.get(i).id);
						imagestayColor(i);
						} else if ("审核中".equals(roomToBeans.get(i).state)||"已入住".equals(roomToBeans.get(i).state)||"待入住".equals(roomToBeans.get(i).state)){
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
				
				// A new adapter is built on every response, sized by names, which grows together
				// with the other occupant lists.
				MyAdapter adapter=new MyAdapter(names);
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
	 * 方法描述：遍历床位号后绘制床位的颜色
	 */
	protected void imagestayColor(int i) {
		// Bed names are matched either as a bare digit or with the 号床位 suffix, so "3" and "3号床位"
		// both select bed 3. The image for bed N is not the Nth view: beds 1 and 2 use imageView3
		// and imageView2, and beds 3 to 6 use ImageView01 to ImageView04.
		if ("1".equals(roomToBeans.get(i).bedName)||"1号床位".equals(roomToBeans.get(i).bedName)) {
			imageView3.setVisibility(View.VISIBLE);
			id1=roomToBeans.get(i).id;
		}else if("2".equals(roomToBeans.get(i).bedName)||"2号床位".equals(roomToBeans.get(i).bedName)) {
			imageView2.setVisibility(View.VISIBLE);
			id2=roomToBeans.get(i).id;
		}else if("3".equals(roomToBeans.get(i).bedName)||"3号床位".equals(roomToBeans.get(i).bedName)) {
			imageView01.setVisibility(View.VISIBLE);
			id3=roomToBeans.get(i).id;
		}else if("4".equals(roomToBeans.get(i).bedName)||"4号床位".equals(roomToBeans.get(i).bedName)) {
			imageView02.setVisibility(View.VISIBLE);
			id4=roomToBeans.get(i).id;
		}else if("5".equals(roomToBeans.get(i).bedName)||"5号床位".equals(roomToBeans.get(i).bedName)) {
			imageView03.setVisibility(View.VISIBLE);
			id5=roomToBeans.get(i).id;
		}else if("6".equals(roomToBeans.get(i).bedName)||"6号床位".equals(roomToBeans.get(i).bedName)) {
			imageView04.setVisibility(View.VISIBLE);
			id6=roomToBeans.get(i).id;
		}
	}
	/**
	 * 方法描述：遍历后的颜色
	 */
	protected void imgaeColors(int i) {
		// Uses the same bed-to-image mapping as imagestayColor, but for an occupied bed it paints
		// the image with the addres_red background and sets that bed's flag instead of storing an
		// id.
		if ("1".equals(roomToBeans.get(i).bedName)||"1号床位".equals(roomToBeans.get(i).bedName)) {
			imageView3.setVisibility(View.VISIBLE);
			imageView3.setBackgroundResource(R.drawable.addres_red);
			 judje1=1;
		}else if("2".equals(roomToBeans.get(i).bedName)||"2号床位".equals(roomToBeans.get(i).bedName)) {
			imageView2.setVisibility(View.VISIBLE);
			imageView2.setBackgroundResource(R.drawable.addres_red);
			judje2=1;
		}else if("3".equals(roomToBeans.get(i).bedName)||"3号床位".equals(roomToBeans.get(i).bedName)) {
			imageView01.setVisibility(View.VISIBLE);
			imageView01.setBackgroundResource(R.drawable.addres_red);
			 judje3=1;
		}else if("4".equals(roomToBeans.get(i).bedName)||"4号床位".equals(roomToBeans.get(i).bedName)) {
			imageView02.setVisibility(View.VISIBLE);
			imageView02.setBackgroundResource(R.drawable.addres_red);
			judje4=1;
		}else if("5".equals(roomToBeans.get(i).bedName)||"5号床位".equals(roomToBeans.get(i).bedName)) {
			imageView03.setVisibility(View.VISIBLE);
			imageView03.setBackgroundResource(R.drawable.addres_red);
			judje5=1;
		}else if("6".equals(roomToBeans.get(i).bedName)||"6号床位".equals(roomToBeans.get(i).bedName)) {
			imageView04.setVisibility(View.VISIBLE);
			imageView04.setBackgroundResource(R.drawable.addres_red);
			judje6=1;
		}
		
	}
	/**
	 * Lists the occupants of the room. The base adapter gets names as its data, and each row reads
	 * the matching index from the other parallel lists.
	 */
	class MyAdapter extends DefaultListBaseAdapter{
		public MyAdapter(List datas) {
			super(datas);
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHoler vh;
			// Recycled rows reuse the ViewHoler stored in the view's tag, so the findViewById
			// lookups happen only when a row is first inflated.
			if (convertView==null) {
				convertView=View.inflate(context, R.layout.select_room_tu_list, null);
				vh=new ViewHoler();
				vh.name =(TextView) convertView.findViewById(R.id.select_name);
				vh.banji =(TextView) convertView.findViewById(R.id.select_banji);
				vh.aihao =(TextView) convertView.findViewById(R.id.select_aihao);
				vh.select_bed_number=(TextView) convertView.findViewById(R.id.select_bed_number);
				vh.election_image=(ImageView) convertView.findViewById(R.id.election_image);
				convertView.setTag(vh);
			} else {
				vh=(ViewHoler) convertView.getTag();
			}
			//绑定数据
			vh.name.setText(names.get(position));
			vh.banji.setText(banjis.get(position));
			vh.aihao.setText(aihaos.get(position));
			// Bed number and state are joined with a dash, for example "2号床位-已入住".
			vh.select_bed_number.setText(bedNumbers.get(position)+"-"+stats.get(position));
			String imageUrl = iamges.get(position);
			SetPicImage.setListZhiPicImage(imageUrl,vh.election_image);
			return convertView;
		}
		
		
	}
	
	class ViewHoler{
		//名字
		TextView name;
		//班级
		TextView banji;
		//爱好
		TextView aihao;
		//床位号
		TextView select_bed_number;
		//学生照片
		ImageView election_image;
	}
	@Override
	public void onClick(View v) {
		// Each image id is checked against the flag and id of the bed it was mapped to in
		// imagestayColor, so ImageView02 uses judje4 and id4.
		switch (v.getId()) {
	
		case R.id.imageView3:
			Log.i("a", "judje:"+judje1);
			if(1==judje1) {
				ToastUtils.toast(context, "该床位现在已有人选");
			}else {
				Dialog(id1);}
	
			break;
		case R.id.imageView2:
			if(1==judje2) {
				ToastUtils.toast(context, "该床位现在已有人选");
			}else {
				Dialog(id2);}
			break;
		case R.id.ImageView02:
			if(1==judje4) {
				ToastUtils.toast(context, "该床位现在已有人选");
			}else {
				Dialog(id4);}
			break;
		case R.id.ImageView01:
			if(1==judje3) {
				ToastUtils.toast(context, "该床位现在已有人选");
			}else {
				Dialog(id3);}
			break;
		case R.id.ImageView03:
			if(1==judje5) {
				ToastUtils.toast(context, "该床位现在已有人选");
			}else {
				Dialog(id5);}
			break;
		case R.id.ImageView04:
			if(1==judje6) {
				ToastUtils.toast(context, "该床位现在已有人选");
			}else {
				Dialog(id6);}
			break;
	
		default:
			break;
		}
	}


}
