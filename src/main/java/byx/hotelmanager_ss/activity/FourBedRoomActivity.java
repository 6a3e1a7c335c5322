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
 * 四人间的房间图：扫码得到的房间（extra id），已入住的床位标红，点住宿学生进入违章登记
 */
public class FourBedRoomActivity extends BaseActivity {
	private TextView select_address;
	private ListView elsetion_list;
	private ImageView imageView1;
	private ImageView imageView2;
	private ImageView imageView3;
	private ImageView imageView4;
	private RequestQueue queue;
	private String id;
	private List<StuRoomlist> list;
	private LinearLayout ll_jupp;

	private TextView title_text;

	private LinearLayout title_back;

	@Override
	public void initUI() {
		setContentView(R.layout.activity_four_room);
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
		imageView1 = (ImageView) findViewById(R.id.imageView3);
		imageView2 = (ImageView) findViewById(R.id.imageView2);
		imageView3 = (ImageView) findViewById(R.id.ImageView01);
		imageView4 = (ImageView) findViewById(R.id.ImageView02);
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
		queue.add(1, request, new OnResponseListener<String>() {

			@Override
			public void onStart(int what) {
			}

			@Override
			public void onSucceed(int what, Response<String> response) {
				if (response.get() != null) {
					Gson gson = new Gson();
					IntRoomBean intRoomBean = gson.fromJson(response.get(),
							IntRoomBean.class);
					select_address.setText(intRoomBean.roomInfo);
					list = intRoomBean.list;
					if (list.size() != 0) {
						for (int i = 0; i < list.size(); i++) {
							String bedName = list.get(i).bedName;
							String state = list.get(i).state;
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
				
				String s_id = list.get(position).s_id;
				
				Intent intent = new Intent();
				intent.setClass(context, BreakCheckActivity.class);
				intent.putExtra("s_id",s_id);
				startActivity(intent);
			}
		});
	}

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
				vh = (ViewHoler) convertView.getTag();
			}
			StuRoomlist mlists = list.get(position);
			vh.name.setText(mlists.studentName);
			vh.banji.setText(mlists.organizeName);
			vh.aihao.setText("无");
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
