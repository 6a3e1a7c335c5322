/*
 * Loads the stored user's room-check records (posted with state 1) into a ListView and lets each
 * row be rejected or agreed. onCreateView inflates the layout, creates the request queue and calls
 * getWorking, whose listener parses the JSON array into weiBeans and installs a fresh Myadapter.
 * Each row's ll_leave1 and ll_leave2 call rejectMethodWorking and agreeMethodWorking with the
 * record id; when the server answers errorCode 1 they call getWorking again, so the list reloads.
 * The fragment's context, queue and userId are shared by every request, and the adapter reads
 * weiBeans directly.
 */
package byx.hotelmanager_ss.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import byx.hotelmanager_ss.adapter.DefaultListBaseAdapter;
import byx.hotelmanager_ss.bean.SelecctRoomCheckBean;
import byx.hotelmanager_ss.utils.SpUtils;
import byx.hotelmanager_ss.utils.ToastUtls;
import byx.hotelmanager_ss.utils.Urls;

import com.example.hotelmanager_ss.R;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.OnResponseListener;
import com.yolanda.nohttp.Request;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.RequestQueue;
import com.yolanda.nohttp.Response;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SelectRoomCheckFragment extends Fragment {


	/**
	 * Set in onCreate, which runs before onCreateView, so it is ready for inflation, dialogs and
	 * toasts.
	 */
	private Context context;
	private ListView elsetion_list;
	/**
	 * Replaced on every successful load, and Myadapter reads rows from this field, so it must
	 * match the adapter currently installed.
	 */
	private List<SelecctRoomCheckBean> weiBeans;
	/**
	 * Written by getWorking and reused by agreeMethodWorking, which can only run after a load has
	 * filled the list.
	 */
	private String userId;
	private RequestQueue queue;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = View.inflate(context, R.layout.leave_check_approve_fragment, null);
		elsetion_list = (ListView) view.findViewById(R.id.elsetion_list);
		// Created before initData because getWorking immediately adds a request to it.
		queue = NoHttp.newRequestQueue();
		initData();
		return view;
	}

	private void initData() {
		getWorking();
	}

	private void getWorking() {
		// Re-read from preferences on every load, including reloads after agree or reject.
		userId = SpUtils.getSp(context, "USERID");
		String url = Urls.SELECT_ROOM_CHECK_LIST;
		Log.i("leave_chech", "head_approveURL:" + url);
		Log.i("leave_chech", "userId:" + userId);
		Request<String> request = NoHttp.createStringRequest(url,
				RequestMethod.POST);
		request.add("userId", userId);
		// State 1 picks which records the list URL returns; SelectRoomCheckRejectFragment posts 0
		// to the same URL.
		request.add("state", 1);
		// The what value 0 tags the list request (reject uses 1, agree 2); none of the listeners
		// inspect it.
		queue.add(0, request, new OnResponseListener<String>() {
			private ProgressDialog dialog;

			@Override
			public void onStart(int what) {

				// A new dialog is made per request; it is dismissed in onSucceed or onFailed and
				// again in onFinish, and a second dismiss of a hidden dialog does nothing.
				dialog = new ProgressDialog(context);
				dialog.setTitle("正在查询.....");
				dialog.show();
			}

			@Override
			public void onSucceed(int what, Response<String> response) {
				dialog.dismiss();
				Gson gson = new Gson();
				// The body must be a bare JSON array of SelecctRoomCheckBean. A malformed body
				// is logged and leaves the current list as it was.
				List<SelecctRoomCheckBean> parsed;
				try {
					parsed = gson.fromJson(response.get(),
							new TypeToken<List<SelecctRoomCheckBean>>() {
							}.getType());
				} catch (JsonParseException e) {
					e.printStackTrace();
					return;
				}
				weiBeans = parsed;
				// A new adapter per load rebuilds every row, which is how a reload after agree or
				// reject shows the updated list.
				Myadapter myadapter = new Myadapter(weiBeans);
				elsetion_list.setAdapter(myadapter);
			}

			@Override
			public void onFailed(int what, String url, Object tag,
					Exception exception, int responseCode, long networkMillis) {
				dialog.dismiss();
				ToastUtls.Toast(context, "联网失败");
			}

			@Override
			public void onFinish(int what) {
				dialog.dismiss();
			}
		});
	}

	/**
	 * Binds one SelecctRoomCheckBean per row and wires the reject and agree buttons to the
	 * fragment's request methods.
	 */
	class Myadapter extends DefaultListBaseAdapter {
		public Myadapter(List datas) {
			super(datas);
		}

		private int number;

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder vh = null;
			// Views are found only when a row is first inflated and cached in the tag, so a
			// recycled convertView skips the lookups.
			if (convertView == null) {
				convertView = View.inflate(context, R.layout.select_room_check_fragment_listvuew, null);
				vh = new ViewHolder();
				vh.text1 = (TextView) convertView.findViewById(R.id.text1);
				vh.text2 = (TextView) convertView.findViewById(R.id.text2);
				vh.text3 = (TextView) convertView.findViewById(R.id.text3);
				vh.text4 = (TextView) convertView.findViewById(R.id.text4);
				vh.text5 = (TextView) convertView.findViewById(R.id.text5);
				vh.ll_leave1 = (LinearLayout) convertView.findViewById(R.id.ll_leave1);
				vh.ll_leave2 = (LinearLayout) convertView.findViewById(R.id.ll_leave2);
				vh.ll_leave3 = (LinearLayout) convertView.findViewById(R.id.ll_leave3);
				convertView.setTag(vh);
			} else {
				vh = (ViewHolder) convertView.getTag();
			}
			number = position;

			bean = weiBeans.get(position);
			// For example, studentName X and sId 7 show as "X(7)".
			vh.text1.setText(bean.studentName + "(" + bean.sId + ")");
			vh.text2.setText(bean.applyTime);
			// For example, building B1, room 203 and bed 2 show as "B1-203-2".
			vh.text4.setText(bean.buildingName+"-"+bean.roomName+"-"+bean.bedName);



			// Listeners are set again on every bind so a recycled row acts on its current
			// position; the id is looked up in weiBeans at click time.
			vh.ll_leave1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					rejectMethodWorking(weiBeans.get(position).id);
				}
			});
			vh.ll_leave2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					agreeMethodWorking(weiBeans.get(position).id);
				}
			});
			return convertView;
		}

		private SelecctRoomCheckBean bean;


	}

	/**
	 * Cached child views of one row, stored as the row's tag.
	 */
	class ViewHolder {
		TextView text1;
		TextView text2;
		TextView text3;
		TextView text4;
		TextView text5;
		TextView text6;
		LinearLayout ll_leave1;
		LinearLayout ll_leave2;
		LinearLayout ll_leave3;
	}

	/**
	 * Posts the record id and the userId saved by the last getWorking call.
	 */
	protected void agreeMethodWorking(String id) {
		String url = Urls.SELECT_ROOM_CHECK_AGREE_LIST;
		Request<String> request = NoHttp.createStringRequest(url,
				RequestMethod.POST);
		request.add("id", id);
		request.add("userId", userId);
		queue.add(2, request, new OnResponseListener<String>() {
			private ProgressDialog dialog;

			@Override
			public void onStart(int what) {

				dialog = new ProgressDialog(context);
				dialog.setTitle("正在提交.....");
				dialog.show();
			}

			@Override
			public void onSucceed(int what, Response<String> response) {
				dialog.dismiss();
				JSONObject jsonObject;
				try {
					jsonObject = new JSONObject(response.get());
					int errorCode = jsonObject.getInt("errorCode");
					String message = jsonObject.getString("errorMessage");
					Log.i("errorCode", "errorCode:" + errorCode);
					Log.i("message", "message:" + message);
					// Only errorCode 1 triggers a reload; any other code just toasts the server
					// message, and a body missing either key is logged without a toast.
					if (1 == errorCode) {
						ToastUtls.Toast(context, message);
						getWorking();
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
				dialog.dismiss();
				ToastUtls.Toast(context, "联网失败");
			}

			@Override
			public void onFinish(int what) {
				dialog.dismiss();
			}
		});
	}
	/**
	 * Unlike agree, only the record id is posted.
	 */
	protected void rejectMethodWorking(String id) {

		String url = Urls.SELECT_ROOM_CHECK_REJECT_LIST;
		Request<String> request = NoHttp.createStringRequest(url,
				RequestMethod.POST);
		request.add("id", id);
		queue.add(1, request, new OnResponseListener<String>() {
			private ProgressDialog dialog;

			@Override
			public void onStart(int what) {

				dialog = new ProgressDialog(context);
				dialog.setTitle("正在提交.....");
				dialog.show();
			}

			@Override
			public void onSucceed(int what, Response<String> response) {
				dialog.dismiss();
				JSONObject jsonObject;
				try {
					jsonObject = new JSONObject(response.get());
					int errorCode = jsonObject.getInt("errorCode");
					String message = jsonObject.getString("errorMessage");
					Log.i("errorCode", "errorCode:" + errorCode);
					Log.i("message", "message:" + message);
					// Same handling as agree: code 1 toasts and reloads, anything else only
					// toasts.
					if (1 == errorCode) {
						ToastUtls.Toast(context, message);
						getWorking();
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
				dialog.dismiss();
				ToastUtls.Toast(context, "联网失败");
			}

			@Override
			public void onFinish(int what) {
				dialog.dismiss();
			}
		});
	}
}
