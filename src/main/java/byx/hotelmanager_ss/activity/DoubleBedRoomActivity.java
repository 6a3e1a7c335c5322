/*
 * Shows a two-bed room from the "id" extra, which is posted as roomId. The reply is parsed into an
 * IntRoomBean: roomInfo fills the address line, bed icons for occupied beds 1 and 2 turn red, and
 * the occupants are listed. Tapping an occupant opens BreakCheckActivity with that student's s_id;
 * ll_jupp opens SanitationCheckAndHistoryActivity. The list field is set in the response callback
 * and read by both the adapter and the item click listener.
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

/**
 * 正中双人房
 *
 */
public class DoubleBedRoomActivity extends BaseActivity {

	private LinearLayout ll_jupp;
	private LinearLayout title_back;
	private TextView title_text;
	private TextView select_address;
	private ListView elsetion_list;
	private RequestQueue queue;
	private String id;
	/**
	 * Occupant rows from the last reply, shared by the adapter and the click handler; null until
	 * the first successful response.
	 */
	private List<IntRoomBean.StuRoomlist> list;
	/**
	 * imageView1 is the icon for bed 1 and is bound to R.id.imageView3; imageView2 is the icon for
	 * bed 2.
	 */
	private ImageView imageView1;
	private ImageView imageView2;

	@Override
	public void initUI() {
		setContentView(R.layout.activity_doublebed_room);
		Intent intent = getIntent();
		id = intent.getStringExtra("id");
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
		Request<String> request = NoHttp
				.createStringRequest(url, RequestMethod.POST);
		request.add("roomId", id);
		queue.add(1, request, new OnResponseListener<String>() {

			@Override
			public void onStart(int what) {

			}

			@Override
			public void onSucceed(int what, Response<String> response) {
				// A null body skips all view updates.
				if (response.get() != null) {
					Gson gson = new Gson();
					IntRoomBean roomBean = gson.fromJson(response.get(),
							IntRoomBean.class);
					select_address.setText(roomBean.roomInfo);
					list = roomBean.list;
					// An empty list marks no beds and sets no adapter, so the room shows only its
					// address.
					if (list.size() != 0) {
						for (int i = 0; i < list.size(); i++) {

							String bedName = list.get(i).bedName;
							String state = list.get(i).state;
							// For example, an entry with bedName "1号床位" and state "已入住" turns
							// imageView1 red; any other bed name or state leaves both icons as
							// they were, and nothing here resets them.
							if (("1号床位".equals(bedName) && "已入住".equals(state))) {
								imageView1
										.setBackgroundResource(R.drawable.addres_red);
							} else if (("2号床位".equals(bedName) && "已入住"
									.equals(state))) {
								imageView2
										.setBackgroundResource(R.drawable.addres_red);
							}
						}
						// The adapter gets the same list instance, and getView reads the outer
						// field, which is that same instance.
						MyAdapter adapter = new MyAdapter(list);
						elsetion_list.setAdapter(adapter);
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

	/**
	 * Cached row views stored in each row's tag, so recycled rows skip findViewById.
	 */
	class ViewHoler {
		ImageView election_image;
		TextView name;
		TextView banji;
		TextView aihao;
		TextView select_bed_number;
	}

	class MyAdapter extends DefaultListBaseAdapter {

		public MyAdapter(List datas) {
			super(datas);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHoler vh = null;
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
			IntRoomBean.StuRoomlist stuRoomlistBean = list.get(position);
			vh.name.setText(stuRoomlistBean.studentName);
			vh.banji.setText(stuRoomlistBean.organizeName);
			// The hobby column always shows the fixed text "无", whatever the reply contains.
			vh.aihao.setText("无");
			// The bed label joins bed name and state with a hyphen, e.g. "2号床位-已入住".
			vh.select_bed_number.setText(stuRoomlistBean.bedName+"-"+stuRoomlistBean.state);
			SetPicImage.setListZhiPicImage(stuRoomlistBean.img_url,
					vh.election_image);
			return convertView;
		}

	}
	@Override
	public void initListener() {
		ll_jupp.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				// The sanitation screen is opened with no extras, so it gets neither the room id
				// nor any student id.
				intent.setClass(context, SanitationCheckAndHistoryActivity.class);
				startActivity(intent);
			}
		});


		elsetion_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The position indexes list directly, which works because the adapter was built
				// from this list and the ListView has no header rows.
				String s_id = list.get(position).s_id;

				Intent intent = new Intent();
				intent.setClass(context, BreakCheckActivity.class);
				intent.putExtra("s_id", s_id);
				startActivity(intent);

			}
		});
	}
}
