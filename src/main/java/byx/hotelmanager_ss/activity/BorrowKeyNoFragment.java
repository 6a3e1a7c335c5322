/*
 * Lists keys that are lent out and not yet returned, and lets the user mark one as returned. Every
 * onStart reloads the list through getWoring, which posts the search box text and the stored
 * USERID. The parsed list replaces comeBeans, and MyAdapter reads straight from that field.
 * Tapping a row asks for confirmation and calls giveBack with that row's id. When the server
 * answers errorCode 1, the list is fetched again and the returned key drops out. The search button
 * reruns the same query.
 */
package byx.hotelmanager_ss.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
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
import byx.hotelmanager_ss.utils.SpUtils;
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

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 *
 *未归还：点一条确认归还后，它移到“已归还”
 *
 */
public class BorrowKeyNoFragment extends Fragment {
	private Context context;
	private ListView listview;
	private EditText election_flower_room;
	private LinearLayout query_student;
	private RequestQueue queue;
	/**
	 * Each load reassigns this field rather than refilling the old list. The adapter and the click
	 * listener always read the current field, so they follow the new list.
	 */
	private List<ComeBean> comeBeans = new ArrayList<ComeBean>();
	private MyAdapter adapter;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set here because onCreateView, which runs after onCreate, inflates with it, and every
		// later callback toasts through it.
		context = getActivity();
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = View.inflate(context, R.layout.list_gouout, null);
		listview = (ListView) view.findViewById(R.id.go_listview);
		election_flower_room = (EditText) view.findViewById(R.id.election_flower_room);
		query_student = (LinearLayout) view.findViewById(R.id.query_student);
		// One queue per created view, shared by the list load (what 0) and the return call (what
		// 1).
		queue = NoHttp.newRequestQueue();
		adapter = new MyAdapter();
		listview.setAdapter(adapter);
		initListener();
		return view;
	}

	@Override
	public void onStart() {
		super.onStart();
		// Reloading in onStart refreshes the list each time the fragment becomes visible again,
		// not only the first time.
		getWoring();
	}

	/** 未归还的钥匙，按学号或姓名查 */
	private void getWoring() {
		Request<String> request = NoHttp.createStringRequest(Urls.BORROW_KEY_LIST, RequestMethod.POST);
		// The trimmed text is sent as is, so an empty box posts an empty stuName.
		request.add("stuName", election_flower_room.getText().toString().trim());
		request.add("userId", SpUtils.getSp(context, "USERID"));
		queue.add(0, request, new OnResponseListener<String>() {
			@Override
			public void onStart(int what) {
				LoadDialog.show(context);
			}

			@Override
			public void onSucceed(int what, Response<String> response) {
				// Gson parses the JSON array into a new list. notifyDataSetChanged then makes the
				// adapter re-read getCount and the rows from that list.
				comeBeans = new Gson().fromJson(response.get(), new TypeToken<List<ComeBean>>() {
				}.getType());
				adapter.notifyDataSetChanged();
			}

			@Override
			public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
				ToastUtils.toast(context, "联网失败");
			}

			@Override
			public void onFinish(int what) {
				LoadDialog.dismiss(context);
			}
		});
	}

	/** 归还钥匙 */
	private void giveBack(String id) {
		Request<String> request = NoHttp.createStringRequest(Urls.KET_Back_METHOD, RequestMethod.POST);
		request.add("id", id);
		request.add("userId", SpUtils.getSp(context, "USERID"));
		queue.add(1, request, new OnResponseListener<String>() {
			@Override
			public void onStart(int what) {
			}

			@Override
			public void onSucceed(int what, Response<String> response) {
				try {
					JSONObject jsonObject = new JSONObject(response.get());
					ToastUtils.toast(context, jsonObject.getString("errorMessage"));
					// The server's errorMessage is shown whatever the code is, and only errorCode
					// 1 triggers a reload. If either key is missing, getString or getInt throws;
					// the catch below then skips both the toast and the reload.
					if (1 == jsonObject.getInt("errorCode")) {
						getWoring();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
				ToastUtils.toast(context, "联网失败");
			}

			@Override
			public void onFinish(int what) {
			}
		});
	}

	private void initListener() {
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position indexes comeBeans directly. bean is final so the anonymous dialog
				// listener can capture it, and it stays the tapped row's object even if comeBeans
				// is replaced before the user confirms.
				final ComeBean bean = comeBeans.get(position);
				new AlertDialog.Builder(context).setMessage(bean.studentName + " 归还钥匙？")
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								giveBack(bean.id);
							}
						}).setNegativeButton("取消", null).show();
			}
		});
		query_student.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				getWoring();
			}
		});
	}

	class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return comeBeans.size();
		}

		@Override
		public Object getItem(int position) {
			return comeBeans.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The item id is simply the row position.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are recycled: a view is inflated only when convertView is null. All four text
			// fields are set on every call, so a reused row keeps no stale text.
			if (convertView == null) {
				convertView = View.inflate(context, R.layout.list_go_item, null);
			}
			ComeBean bean = comeBeans.get(position);
			((TextView) convertView.findViewById(R.id.go_time)).setText(bean.keyDate);
			((TextView) convertView.findViewById(R.id.go_con1)).setText(bean.bedinformation);
			((TextView) convertView.findViewById(R.id.go_con2)).setText(bean.studentName);
			((TextView) convertView.findViewById(R.id.go_con3)).setText(bean.studentMobile);
			return convertView;
		}
	}
}
