/*
 * Shows a dorm room for the room id passed in the launching intent: its address text, a bed
 * diagram and a list of its occupants. initData posts that id to the room-info endpoint, parses
 * the reply with Gson into IntRoomBean, marks each occupied bed image red and fills the list
 * through MyAdapter. Tapping a list row opens BreakCheckActivity with that student's s_id, and
 * tapping the ll_jupp area opens SanitationCheckAndHistoryActivity. The queue created in initUI is
 * cancelled and stopped in onDestroy.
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
import byx.hotelmanager_ss.bean.IntRoomBean.StuRoomlist;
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

/**
 * 选择学生时的图谱
 */
public class SixBedRoomActivity extends BaseActivity {
	private TextView select_address;
	private ListView elsetion_list;
	private ImageView imageView1;
	private ImageView imageView2;
	private ImageView imageView3;
	private ImageView imageView4;
	private ImageView imageView5;
	private ImageView imageView6;
	private RequestQueue queue;
	/**
	 * Room id read from the intent extra "id" and sent as roomId.
	 */
	private String id;
	/**
	 * Occupants from the latest reply. Both the adapter and the row click handler index into this
	 * field, so their positions match.
	 */
	private List<StuRoomlist> list;
	private LinearLayout ll_jupp;

	private TextView title_text;

	private LinearLayout title_back;

	@Override
	public void initUI() {
		// Inflates whatever layout() returns, so a subclass can supply a different room layout
		// with the same view ids.
		setContentView(layout());
		id = getIntent().getStringExtra("id");
		queue = NoHttp.newRequestQueue();
	}

	@Override
	protected void onDestroy() {
		// queue is assigned only in initUI, so the null check covers destruction before initUI has
		// run.
		if (queue != null) {
			queue.cancelAll();
			queue.stop();
		}
		super.onDestroy();
	}

	/** 房间图的布局；四人间用少两张床的布局。 */
	protected int layout() {
		return R.layout.activity_six_room;
	}

	@Override
	public void initView() {
		ll_jupp = (LinearLayout) findViewById(R.id.ll_jupp);
		title_back = (LinearLayout) findViewById(R.id.title_back);
		title_text = (TextView) findViewById(R.id.title_text);
		select_address = (TextView) findViewById(R.id.select_address);
		elsetion_list = (ListView) findViewById(R.id.elsetion_list);
		// Field numbers follow bed numbers, not view ids: imageView1 is the view with id
		// imageView3, and imageView3 to imageView6 are ImageView01 to ImageView04.
		imageView1 = (ImageView) findViewById(R.id.imageView3);
		imageView2 = (ImageView) findViewById(R.id.imageView2);
		imageView3 = (ImageView) findViewById(R.id.ImageView01);
		imageView4 = (ImageView) findViewById(R.id.ImageView02);
		imageView5 = (ImageView) findViewById(R.id.ImageView03);
		imageView6 = (ImageView) findViewById(R.id.ImageView04);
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
		Request<String> request = NoHttp.createStringRequest(url,
				RequestMethod.POST);
		request.add("roomId", id);
		// The what value 1 only tags this request. onStart, onFailed and onFinish are empty, so a
		// failed request leaves the screen as laid out.
		queue.add(1, request, new OnResponseListener<String>() {

			@Override
			public void onStart(int what) {
			}

			@Override
			public void onSucceed(int what, Response<String> response) {
				// A null body is ignored, and the address, beds and list keep their current state.
				if (response.get() != null) {
					Gson gson = new Gson();
					IntRoomBean intRoomBean = gson.fromJson(response.get(),
							IntRoomBean.class);
					select_address.setText(intRoomBean.roomInfo);
					list = intRoomBean.list;
					// With an empty list no bed is marked and no adapter is set, so the list stays
					// empty.
					if (list.size() != 0) {
						for (int i = 0; i < list.size(); i++) {
							String bedName = list.get(i).bedName;
							String state = list.get(i).state;
							// A bed image turns red only when the bed name is one of the six fixed
							// names and the state exactly equals the occupied text. Any other
							// entry changes no image, and images are never reset to another color
							// here.
							if ("1号床位".equals(bedName) && "已入住".equals(state)) {
								imageView1
										.setBackgroundResource(R.drawable.addres_red);
							} else if ("2号床位".equals(bedName)
									&& "已入住".equals(state)) {
								imageView2
										.setBackgroundResource(R.drawable.addres_red);
							} else if ("3号床位".equals(bedName)
									&& "已入住".equals(state)) {
								imageView3
										.setBackgroundResource(R.drawable.addres_red);
							} else if ("4号床位".equals(bedName)
									&& "已入住".equals(state)) {
								imageView4
										.setBackgroundResource(R.drawable.addres_red);
							} else if ("5号床位".equals(bedName)
									&& "已入住".equals(state)) {
								imageView5
										.setBackgroundResource(R.drawable.addres_red);
							} else if ("6号床位".equals(bedName)
									&& "已入住".equals(state)) {
								imageView6
										.setBackgroundResource(R.drawable.addres_red);
							}
						}
						MyAdapter myAdapter = new MyAdapter(list);
						elsetion_list.setAdapter(myAdapter);
					}
				}
			}

			@Override
			public void onFailed(int what, String url, Object tag,
					Exception exception, int responseCode, long networkMillis) {

			}

			@Override
			public void onFinish(int what) {

			}
		});
	}

	@Override
	public void initListener() {
		// 点击进入卫生检查记录
		ll_jupp.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(context, SanitationCheckAndHistoryActivity.class);
				startActivity(intent);
			}
		});
		// 列表监听器 进入违纪查看
		elsetion_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				// list was filled in onSucceed before the adapter was set, so every visible row
				// position indexes the same entry here.
				String s_id = list.get(position).s_id;
				
				Intent intent = new Intent();
				intent.setClass(context, BreakCheckActivity.class);
				intent.putExtra("s_id",s_id);
				startActivity(intent);
			}
		});
	}

	class MyAdapter extends DefaultListBaseAdapter {

		/**
		 * datas go to DefaultListBaseAdapter, but getView reads the activity's list field.
		 * initData passes that same field here, so both refer to the same list.
		 */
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
				vh.banji = (TextView) convertView
						.findViewById(R.id.select_banji);
				vh.aihao = (TextView) convertView
						.findViewById(R.id.select_aihao);
				vh.select_bed_number = (TextView) convertView
						.findViewById(R.id.select_bed_number);
				vh.election_image = (ImageView) convertView
						.findViewById(R.id.election_image);
				convertView.setTag(vh);
			} else {
				// Recycled rows reuse the ViewHoler cached in the tag instead of looking the views
				// up again.
				vh = (ViewHoler) convertView.getTag();
			}
			StuRoomlist mlists = list.get(position);
			vh.name.setText(mlists.studentName);
			vh.banji.setText(mlists.organizeName);
			// The hobby column always shows the fixed text 无, whatever the student data holds.
			vh.aihao.setText("无");
			// The bed label joins bedName and state with a dash, so the diagram and the list show
			// the same occupancy.
			vh.select_bed_number.setText(mlists.bedName + "-" + mlists.state);

			// 头像
			SetPicImage.setListZhiPicImage(mlists.img_url, vh.election_image);

			return convertView;
		}
	}

	class ViewHoler {
		TextView name;// 姓名
		TextView banji;// 班级
		TextView aihao;// 爱好
		TextView select_bed_number;// 编号
		ImageView election_image;// 头像
	}
}
