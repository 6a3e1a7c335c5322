/*
 * Lists the key loans already marked as returned, optionally filtered by student name. Each
 * onStart and each tap on the search area POSTs the typed name and the stored user id through a
 * NoHttp queue. The JSON array in the reply becomes comeBeans2, the one list that both the adapter
 * and the row-click listener read. Tapping a row opens BorrowKeyGuiHaiActivity with that record's
 * id. A loading dialog is shown when the request starts and is dismissed in each later callback.
 */
package byx.hotelmanager_ss.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import byx.hotelmanager_ss.bean.ComeBean;
import byx.hotelmanager_ss.utils.ToastUtils;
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

import java.util.ArrayList;
import java.util.List;

/**
 *
 *已归还
 *
 */
public class BorrowKeyYesFragment extends Fragment {
	private Context context;
	private ListView listview;
	private EditText election_flower_room;
	private LinearLayout query_student;
	private RequestQueue queue;
	/**
	 * Null until the first successful reply; the adapter is attached only once a reply holds at
	 * least one record, so getCount is not called while this is null.
	 */
	private List<ComeBean> comeBeans2;
	private MyAdapter adapter;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context=getActivity();}
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = View.inflate(context, R.layout.list_gouout, null);
		listview = (ListView) view.findViewById(R.id.go_listview);
		election_flower_room = (EditText) view.findViewById(R.id.election_flower_room);
		query_student = (LinearLayout) view.findViewById(R.id.query_student);
		// A new queue is made each time the view is created.
		queue = NoHttp.newRequestQueue();
		adapter = new MyAdapter();
		initData();
		initListener();
		return view;
	}
	@Override
	public void onStart() {
		super.onStart();
		// Reloads on every start, so the list refreshes when the user comes back from the detail
		// screen.
		getWoring();
	}

	private void getWoring() {
		// An empty search box is sent as an empty string.
		String studentName = election_flower_room.getText().toString().trim();
		SharedPreferences sp = context.getSharedPreferences("userid", Context.MODE_PRIVATE);
		String userId = sp.getString("USERID", null);
		String url1 = Urls.BORROW_GUIHUAN_LIST;
		Log.i("borrowList", "borrowUrl:" + url1);
		Request<String> request = NoHttp.createStringRequest(url1, RequestMethod.POST);
		request.add("stuName", studentName);
		request.add("userId",userId);

		// 0 is the request id passed back to each callback; only one kind of request uses this
		// queue.
		queue.add(0, request, new OnResponseListener<String>() {
			@Override
			public void onStart(int what) {
				LoadDialog.show(context);
			}

			@Override
			public void onSucceed(int what, Response<String> response) {
				LoadDialog.dismiss(context);
				Gson gson = new Gson();
				// Gson gives null for an empty body, which is taken as an empty list.
				comeBeans2 = gson.fromJson(response.get(), new TypeToken<List<ComeBean>>() {
				}.getType());
				if (comeBeans2 == null) {
					comeBeans2 = new ArrayList<ComeBean>();
				}
				// An empty result keeps the old adapter but tells it the list has changed.
				if (comeBeans2.size() > 0) {
					Log.i("comeBee", "comeBena:" + comeBeans2.size());
					listview.setAdapter(adapter);
				}
				adapter.notifyDataSetChanged();
			}

			@Override
			public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
				ToastUtils.toast(context, "联网失败");
				LoadDialog.dismiss(context);
			}

			@Override
			public void onFinish(int what) {
				LoadDialog.dismiss(context);
			}
		});
	}
	private void initListener() {
		// listview
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent();
				intent.setClass(context, BorrowKeyGuiHaiActivity.class);
				// The extra key "keiId" must match the key the detail screen reads. The position
				// indexes the same comeBeans2 list the adapter draws from, so the tapped row and
				// its id line up.
				intent.putExtra("keiId",comeBeans2.get(position).id);
				context.startActivity(intent);
			}
		});
		query_student.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				getWoring();
			}
		});
	}
	public void initData() {

	}
	/**
	 * Draws each entry of comeBeans2 as one row, reusing recycled row views.
	 */
	class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return comeBeans2.size();
		}

		@Override
		public Object getItem(int position) {
			return comeBeans2.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The row position doubles as the item id.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Builds a holder only for a new row view; recycled views carry theirs in the tag.
			if (convertView == null) {
				convertView = View.inflate(context, R.layout.list_go_item, null);
				holder = new ViewHolder();
				holder.vh_tv_type = (TextView) convertView.findViewById(R.id.go_time);
				holder.vh_tv_state = (TextView) convertView.findViewById(R.id.go_con1);
				holder.vh_tv_worker = (TextView) convertView.findViewById(R.id.go_con2);
				holder.vh_tv_time = (TextView) convertView.findViewById(R.id.go_con3);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// The holder field names do not match what they show: the go_time slot gets keyDate,
			// and the other three get bed, name and mobile.
			holder.vh_tv_type.setText(comeBeans2.get(position).keyDate);
			holder.vh_tv_state.setText(comeBeans2.get(position).bedinformation);
			holder.vh_tv_worker.setText(comeBeans2.get(position).studentName);
			holder.vh_tv_time.setText(comeBeans2.get(position).studentMobile);
			return convertView;
		}
	}

	public class ViewHolder {
		private TextView vh_tv_type, vh_tv_state, vh_tv_worker, vh_tv_time;
		private TextView come_sype;
		View come_vi;
		LinearLayout ll_come_ground;
	}
}
