/*
 * Shows a building's occupancy summary and a per-floor list, fetched as JSON from the GY_LOUC
 * endpoint. initUI reads buildId from the launching intent and the user id from stored
 * preferences, then creates the request queue. initData posts these values with the floor filter
 * roomLc and fills the summary fields and the list from the first record returned. Typing a floor
 * number and pressing query sets roomLc and sends the request again. Tapping a floor row opens
 * VacantBedActivity with that floor number and the building id.
 */
package byx.hotelmanager_ss.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import byx.hotelmanager_ss.bean.GyWindLouc;
import byx.hotelmanager_ss.utils.SpUtils;
import byx.hotelmanager_ss.utils.ToastUtls;
import byx.hotelmanager_ss.utils.Urls;
import byx.hotelmanager_ss.view.LoadDialog;

import com.example.hotelmanager_ss.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.OnResponseListener;
import com.yolanda.nohttp.Request;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.RequestQueue;
import com.yolanda.nohttp.Response;

import java.util.List;

/** 公寓视窗楼层页面 */
public class LouCengApartmentWindowsActivity extends BaseActivity {

	/**
	 * Created in initUI; initData needs it, so initUI has to run first.
	 */
	private RequestQueue queue;

	private LinearLayout title_back;
	private ListView elsetion_list;
	private TextView title_text;
	private TextView tv_louyu, tv_yx_count, tv_stu_count, tv_yi_room, tv_no_room;
	private EditText election_flower_room;
	private TextView election_ids_query;
	/**
	 * Null until the first query; after that, the last floor entered stays set and is sent with
	 * every later request.
	 */
	private String roomLc;
	private String userid;
	private String buildId;
	private List<GyWindLouc> GyWindLoucLists;
	/**
	 * First record of the last non-empty response; the adapter and the row click both read its
	 * listLc.
	 */
	private GyWindLouc gyWindLouc;

	@Override
	public void initUI() {
		setContentView(R.layout.activity_louapart_window);
		buildId = getIntent().getStringExtra("buildId");
		userid = SpUtils.getSp(context, "USERID");
		queue = NoHttp.newRequestQueue();
	}

	@Override
	public void initView() {
		elsetion_list = (ListView) this.findView(R.id.elsetion_list);
		title_back = (LinearLayout) findView(R.id.title_back);
		title_text = (TextView) findView(R.id.title_text);
		tv_louyu = (TextView) findViewById(R.id.tv_louyu);
		tv_yx_count = (TextView) findViewById(R.id.tv_yx_count);
		tv_stu_count = (TextView) findViewById(R.id.tv_stu_count);
		tv_yi_room = (TextView) findViewById(R.id.tv_yi_room);
		tv_no_room = (TextView) findViewById(R.id.tv_no_room);
		election_flower_room = (EditText) findViewById(R.id.election_flower_room);
		election_ids_query = (TextView) findViewById(R.id.election_ids_query);

	}

	@Override
	public void initTitle() {
		// 设置标题
		title_text.setText("公寓视窗");
		title_back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();// 关闭当前界面
			}
		});
	}

	@Override
	public void initData() {
		String url = Urls.GY_LOUC;
		Request<String> request = NoHttp
				.createStringRequest(url, RequestMethod.POST);
		request.add("userId", userid);
		request.add("buildId", buildId);
		// roomLc is still null on a load made before any query.
		request.add("roomLc", roomLc);

		// The what value 1 is passed back to each callback; the callbacks here do not read it.
		queue.add(1, request, new OnResponseListener<String>() {

			@Override
			public void onStart(int what) {
				LoadDialog.show(context);
			}

			@Override
			public void onSucceed(int what, Response<String> response) {
				// The dialog is also dismissed in onFinish, so it closes on failure too.
				LoadDialog.dismiss(context);
				Gson gson = new Gson();
				// Gson returns null for an empty body, so the check below tests for null as well.
				GyWindLoucLists = gson.fromJson(response.get(),
						new TypeToken<List<GyWindLouc>>() {
						}.getType());
				// On a null or empty list the previous summary and floor rows are cleared.
				if (GyWindLoucLists != null && GyWindLoucLists.size() != 0) {
					// Only the first record is used; it carries both the building totals and the
					// floor list shown below.
					gyWindLouc = GyWindLoucLists.get(0);
					tv_louyu.setText(gyWindLouc.buildName);
					tv_yx_count.setText(gyWindLouc.lyXyxCount);
					tv_stu_count.setText(gyWindLouc.lyXcwCount);
					tv_yi_room.setText(gyWindLouc.lyXyrzCount);
					tv_no_room.setText(gyWindLouc.lyXwrzCount);
					Myadapter myadapter = new Myadapter();
					elsetion_list.setAdapter(myadapter);
				} else {
					elsetion_list.setAdapter(null);
					tv_louyu.setText("");
					tv_yx_count.setText("");
					tv_stu_count.setText("");
					tv_yi_room.setText("");
					tv_no_room.setText("");
				}

			}

			@Override
			public void onFailed(int what, String url, Object tag,
					Exception exception, int responseCode, long networkMillis) {
				ToastUtls.Toast(context, "联网失败");
			}

			@Override
			public void onFinish(int what) {
				LoadDialog.dismiss(context);
			}
		});
	}

	@Override
	public void initListener() {
		elsetion_list.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// position indexes gyWindLouc.listLc directly, matching how Myadapter lays out its
				// rows.
				GyWindLouc.Listlc s = gyWindLouc.listLc.get(position);
				Intent intent = new Intent();
				intent.setClass(context, VacantBedActivity.class);
				intent.putExtra("roomLc", s.floorNum);
				intent.putExtra("buildId", buildId);
				startActivity(intent);
			}
		});
		election_ids_query.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				QuerryLouyu();
			}
		});
	}

	protected void QuerryLouyu() {

		// The trimmed text becomes the floor filter; blank input shows a toast and sends nothing.
		roomLc = election_flower_room.getText().toString().trim();
		if (TextUtils.isEmpty(roomLc)) {
			ToastUtls.Toast(context, "请输入楼层号查询");
		} else {
			initData();
			// Only the input box is cleared; roomLc keeps the value, so later reloads still filter
			// by this floor.
			election_flower_room.setText("");
		}

	}

	class Myadapter extends BaseAdapter {
		@Override
		public int getCount() {

			// Row count is the length of the first record's floor list, which onSucceed sets
			// before attaching this adapter.
			return gyWindLouc.listLc.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position rather than the floor record; the click listener fetches
			// records itself.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// Rows are inflated only when no recycled view is given; recycled rows reuse the
			// ViewHolder stored in their tag.
			if (convertView == null) {
				convertView = View.inflate(context,
						R.layout.list_item_louceng, null);
				holder = new ViewHolder();
				holder.tv_louc = (TextView) convertView
						.findViewById(R.id.tv_louc);
				holder.tv_yi_room = (TextView) convertView
						.findViewById(R.id.tv_yi_room);
				holder.tv_no_room = (TextView) convertView
						.findViewById(R.id.tv_no_room);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			GyWindLouc.Listlc s = gyWindLouc.listLc.get(position);
			// A floorNum of 3 shows as "3层".
			holder.tv_louc.setText(s.floorNum + "层");
			holder.tv_yi_room.setText(s.lcXyrzCount);
			holder.tv_no_room.setText(s.lcXwrzCount);

			return convertView;
		}

		class ViewHolder {
			public TextView tv_louc;
			public TextView tv_no_room;
			public TextView tv_yi_room;
		}
	}
}
