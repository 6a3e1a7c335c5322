/*
 * Shows one eight-bed room: it posts the room id from the launching intent to the room-info
 * endpoint, then uses the JSON reply to fill the address line, colour each occupied bed's icon red
 * and list the occupants. initData relies on the queue created in initUI, and the handlers rely on
 * views found in initView. The parsed bed list is kept in one field that the response handler, the
 * row adapter and the row click handler all read by position, so a row and its click refer to the
 * same record. Clicking a row opens BreakCheckActivity for that student, and the ll_jupp area
 * opens SanitationCheckAndHistoryActivity.
 */
package byx.hotelmanager_ss.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import byx.hotelmanager_ss.adapter.DefaultListBaseAdapter;
import byx.hotelmanager_ss.bean.IntRoomBean;
import byx.hotelmanager_ss.fragment.BreakCheckActivity;
import byx.hotelmanager_ss.utils.Urls;
import byx.hotelmanager_ss.view.SetPicImage;

import com.example.hotelmanager_ss.R;
import com.google.gson.Gson;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.OnResponseListener;
import com.yolanda.nohttp.Request;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.RequestQueue;
import com.yolanda.nohttp.Response;

import java.util.List;

public class EightBedRoomActivity extends BaseActivity{
	private LinearLayout ll_jupp;
	private LinearLayout title_back;
	private TextView title_text;
	private TextView select_address;
	/**
	 * Room id taken from the "id" intent extra and sent as the "roomId" request parameter.
	 */
	private String  id; 
	private RequestQueue queue;
	private ListView elsetion_list;
	/**
	 * Beds from the last successful reply; it stays null until a reply arrives, and its indexes
	 * match the ListView rows.
	 */
	private List<IntRoomBean.StuRoomlist> list; 
	/**
	 * imageView1 to imageView8 stand for beds 1 to 8 in that order.
	 */
	private ImageView imageView1 ;
	private ImageView imageView2 ;
	private ImageView imageView3 ;
	private ImageView imageView4 ;
	private ImageView imageView5 ;
	private ImageView imageView6 ;
	private ImageView imageView7 ;
	private ImageView imageView8 ;
	@Override
	public void initUI() {
		setContentView(R.layout.activity_eight_room);
		id = getIntent().getStringExtra("id");
		queue = NoHttp.newRequestQueue();
	}

	@Override
	public void initView() {
		ll_jupp = (LinearLayout) findViewById(R.id.ll_jupp);
		 title_back = (LinearLayout) findViewById(R.id.title_back);
			 title_text = (TextView) findViewById(R.id.title_text);
		select_address = (TextView) findViewById(R.id.select_address);
		elsetion_list = (ListView) findViewById(R.id.elsetion_list);
		// Field numbers follow bed numbers, not layout ids. For example, bed 1 binds
		// R.id.imageView4 and bed 4 binds R.id.imageView3, so a layout change must keep this
		// mapping.
		imageView1 = (ImageView) findViewById(R.id.imageView4);
		imageView2 = (ImageView) findViewById(R.id.ImageView03);
		imageView3 = (ImageView) findViewById(R.id.imageView5);
		imageView4 = (ImageView) findViewById(R.id.imageView3);
		imageView5 = (ImageView) findViewById(R.id.ImageView01);
		imageView6 = (ImageView) findViewById(R.id.imageView2);
		imageView7 = (ImageView) findViewById(R.id.imageView6);
		imageView8 = (ImageView) findViewById(R.id.ImageView02);
	}

	@Override
	public void initTitle() {
		title_text.setText("房间信息");
		title_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	} 

	@Override
	public void initData() {
		String url = Urls.INT_ROOM_INFO;
		// The POST carries only roomId, and the reply is handled in onSucceed below.
		Request<String> request = NoHttp.createStringRequest(url,RequestMethod.POST);
		request.add("roomId",id);
		// The what value 1 only tags the request, and none of the handlers read it.
		queue.add(1, request, new OnResponseListener<String>() {

			@Override
			public void onStart(int what) {
				
			}

			@Override
			public void onSucceed(int what, Response<String> response) {

				// A null body leaves the screen as it was, and onFailed does nothing either.
				if(response.get()!=null){

					Gson  gson  =new Gson();
					IntRoomBean bean = gson.fromJson(response.get(), IntRoomBean.class);
					select_address.setText(bean.roomInfo); 
					list = bean.list; 

					// An empty bed list skips both the red marking and the adapter, so the
					// ListView keeps whatever it showed before.
					if(list.size()!=0){
						// 已入住的床位标红
						for (int i = 0; i < list.size(); i++) {
							String bedName = list.get(i).bedName;
							String state  = list.get(i).state;
							// A bed is marked only when its name and its state both match exactly.
							// For example, "3号床位" with any state other than "已入住" leaves
							// imageView3 unchanged. No branch resets a background, so a red icon
							// stays red.
							if("1号床位".equals(bedName)&&"已入住".equals(state)){
								imageView1.setBackgroundResource(R.drawable.addres_red);
							}else if("2号床位".equals(bedName) && "已入住".equals(state)){
								imageView2.setBackgroundResource(R.drawable.addres_red);
							}else if("3号床位".equals(bedName) && "已入住".equals(state)){
								imageView3.setBackgroundResource(R.drawable.addres_red);
							}else if("4号床位".equals(bedName)  && "已入住".equals(state)){
								imageView4.setBackgroundResource(R.drawable.addres_red);
							}else if("5号床位".equals(bedName)  && "已入住".equals(state)){
								imageView5.setBackgroundResource(R.drawable.addres_red);
							}else if("6号床位".equals(bedName) && "已入住".equals(state)){
								imageView6.setBackgroundResource(R.drawable.addres_red);
							}else if("7号床位".equals(bedName)  && "已入住".equals(state)){
								imageView7.setBackgroundResource(R.drawable.addres_red);
							}else if("8号床位".equals(bedName)  && "已入住".equals(state)){
								imageView8.setBackgroundResource(R.drawable.addres_red);
							}
						}


						// A new adapter is built around the current list on each successful reply
						// that has beds.
						MyAdapter myAdapter =new MyAdapter(list);
						elsetion_list.setAdapter(myAdapter);
					}
				} 
			}

			@Override
			public void onFailed(int what, String url, Object tag, Exception exception, int responseCode,
					long networkMillis) {

			}

			@Override
			public void onFinish(int what) {

			}
		});

	}

	@Override
	public void initListener() {
		ll_jupp.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Intent intent = new Intent();
				// Opens the sanitation check screen without passing any extras.
				intent.setClass(context, SanitationCheckAndHistoryActivity.class);
				startActivity(intent);
			}
		});
		elsetion_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long itemId) {
				// position indexes the same list the adapter shows, so the s_id belongs to the
				// tapped row.
				String s_id = list.get(position).s_id;
				Intent intent = new Intent();
				intent.setClass(context, BreakCheckActivity.class);
				intent.putExtra("s_id", s_id);
				startActivity(intent);
			}
		});
	}
	/**
	 * Builds one row per bed. Each row shows the student name, the organisation name, a fixed "无",
	 * the bed and state pair, and a photo.
	 */
	class MyAdapter extends DefaultListBaseAdapter{

		public MyAdapter(List datas) {
			super(datas);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHoler vh;
			// A row is inflated only when no recycled view is offered, and its child views are
			// cached in a ViewHoler tag so recycled rows skip findViewById.
			if(convertView==null){
				convertView = View.inflate(context, R.layout.select_room_tu_list, null);
				vh = new ViewHoler();
				vh.name = (TextView) convertView.findViewById(R.id.select_name);
				vh.banji = (TextView) convertView.findViewById(R.id.select_banji);
				vh.aihao = (TextView) convertView.findViewById(R.id.select_aihao);
				vh.select_bed_number = (TextView) convertView.findViewById(R.id.select_bed_number);
				vh.election_image = (ImageView) convertView.findViewById(R.id.election_image);
				convertView.setTag(vh);
			}else{
				vh = (ViewHoler) convertView.getTag();  
				
			}
			IntRoomBean.StuRoomlist  StuRoomlist = list.get(position);
			vh.name.setText(StuRoomlist.studentName);
			vh.banji.setText(StuRoomlist.organizeName);
			vh.aihao.setText("无");
			// For example, bed "2号床位" with state "已入住" shows "2号床位-已入住".
			vh.select_bed_number.setText(StuRoomlist.bedName+"-"+StuRoomlist.state);
			// The photo is loaded from img_url into the row's image view through SetPicImage.
			SetPicImage.setListZhiPicImage(StuRoomlist.img_url, vh.election_image);
			return convertView;
		}

	}
	/**
	 * Holds one row's looked-up child views and travels with the row through setTag and getTag.
	 */
	class ViewHoler{
		TextView name; 
		TextView banji; 
		TextView aihao; 
		TextView select_bed_number; 
		ImageView  election_image; 
	}
}
