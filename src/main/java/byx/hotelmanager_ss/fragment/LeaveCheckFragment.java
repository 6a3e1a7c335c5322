/*
 * Loads the leave requests of one state from the server, parses the JSON array with Gson and shows
 * them in a ListView through the inner adapter. Each row has two clickable layouts: the first
 * posts a reject for that row's id and the second posts an agree. When either reply carries
 * errorCode 1, the list is fetched again. All three requests go through one queue that
 * onCreateView creates. They share `context` from onCreate and `weiBeans`, which the list reply
 * sets and the adapter rows and click handlers read.
 */
package byx.hotelmanager_ss.fragment;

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
import byx.hotelmanager_ss.bean.LeaveCheckApproveBean;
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

import org.json.JSONException;
import org.json.JSONObject;

public class LeaveCheckFragment extends Fragment {

	/**
	 * Taken from the host activity in onCreate, before onCreateView runs. It is used for inflating
	 * views, dialogs and toasts in every callback.
	 */
	private Context context;
	private ListView elsetion_list;
	/**
	 * Replaced on each list reply. getView and the row click handlers index into this field, so
	 * positions refer to the most recently parsed list.
	 */
	private List<LeaveCheckApproveBean> weiBeans;
	private RequestQueue queue;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = View.inflate(context, R.layout.leave_check_fragmnet, null);
		elsetion_list = (ListView) view.findViewById(R.id.elsetion_list);
		// Must exist before initData, because getWorking adds to it straight away. A fresh queue
		// is built each time the view is created.
		queue = NoHttp.newRequestQueue();
		initData();
		return view;
	}

	private void initData() {
		getWorking();
	}

	private void getWorking() {
		String url = Urls.LEAVE_CHECK_LIST;
		Log.i("leave_chech", "leave_chechURL:" + url);
		Request<String> request = NoHttp.createStringRequest(url, RequestMethod.POST);
		// The server filters the list by this state value; the sibling fragment sends a different
		// value to the same URL.
		request.add("state", "未审核");
		// The what ids (0 for the list, 1 for reject, 2 for agree) tag requests on the shared
		// queue; the listeners here do not branch on them.
		queue.add(0, request, new OnResponseListener<String>() {
			
			@Override
			public void onStart(int what) {
				LoadDialog.show(context);
			}

			@Override
			public void onSucceed(int what, Response<String> response) {
				Log.i("onSucceed--", response.get());
				LoadDialog.dismiss(context);
				Gson gson = new Gson();
				// The anonymous TypeToken subclass keeps the generic element type, so Gson builds
				// LeaveCheckApproveBean objects rather than maps. A body that is not a JSON array
				// makes this call throw.
				weiBeans = gson.fromJson(response.get(),new TypeToken<List<LeaveCheckApproveBean>>() {}.getType());
				// A new adapter is built on every reply instead of refreshing the old one, so a
				// reload after agree or reject swaps in the whole new list.
				Myadapter myadapter = new Myadapter(weiBeans);
				elsetion_list.setAdapter(myadapter);
			}
			
			@Override
			public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
				LoadDialog.dismiss(context);
				ToastUtls.Toast(context, "联网失败");
			}

			@Override
			public void onFinish(int what) {
				LoadDialog.dismiss(context);
			}
		});
	}
	
	protected void agreeMethodWorking(String id) {
		String url = Urls.LEAVE_CHECK_AGREE_LIST;
		Request<String> request = NoHttp.createStringRequest(url, RequestMethod.POST);
		request.add("id",id);
		queue.add(2, request, new OnResponseListener<String>() {
			// Created in onStart and kept in the listener so that onSucceed, onFailed and onFinish
			// all dismiss the same dialog instance.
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
				try {
					// The reply must be a JSON object with an int errorCode and a string
					// errorMessage. A missing key throws JSONException, caught below, and then no
					// toast appears.
					JSONObject jsonObject = new JSONObject(response.get());
					int errorCode = jsonObject.getInt("errorCode");
					String message = jsonObject.getString("errorMessage");
					Log.i("errorCode", "errorCode:" + errorCode);
					Log.i("message", "message:" + message);
					// errorCode 1 counts as success: the message is shown and getWorking reloads
					// the list to match the server. Any other code only shows the message and
					// leaves the list as it is.
					if (1 == errorCode) {
						ToastUtls.Toast(context, message);
						getWorking();
					}else{
						ToastUtls.Toast(context, message);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			@Override
			public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
				dialog.dismiss();
				ToastUtls.Toast(context, "联网失败");
			}

			@Override
			public void onFinish(int what) {
				dialog.dismiss();
			}
		});
	}

	protected void rejectMethodWorking(String id) {
		String url = Urls.LEAVE_CHECK_DIS_LIST;
		Request<String> request = NoHttp.createStringRequest(url, RequestMethod.POST);
		request.add("rejectReason", " ");
		request.add("id", id);
		// Same reply handling as the agree path, but with what 1 and the reject URL, so success
		// here also reloads the list.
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
				try {
					JSONObject jsonObject = new JSONObject(response.get());
					int errorCode = jsonObject.getInt("errorCode");
					String message = jsonObject.getString("errorMessage");
					Log.i("errorCode", "errorCode:" + errorCode);
					Log.i("message", "message:" + message);
					if (1 == errorCode) {
						ToastUtls.Toast(context, message);
						getWorking();
					}else{
						ToastUtls.Toast(context, message);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			
			@Override
			public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
				dialog.dismiss();
				ToastUtls.Toast(context, "联网失败");
			}

			@Override
			public void onFinish(int what) {
				dialog.dismiss();
			}
		});
	}


	class Myadapter extends DefaultListBaseAdapter{
		/**
		 * Both fields are overwritten on every getView call, so they hold only the last row drawn.
		 * The click handlers therefore use the final parameter po, not these fields.
		 */
		private LeaveCheckApproveBean bean;
		private int number;
		
		public Myadapter(List datas) {
			super(datas);
		}

		@Override
		public View getView(final int po, View convertView, ViewGroup parent) {
			ViewHolder vh;
			if (convertView==null) {
				convertView = View.inflate(context, R.layout.leave_check_fragment_listview, null);
				vh = new ViewHolder();
				vh.text1 = (TextView) convertView.findViewById(R.id.text1);
				vh.text2 = (TextView) convertView.findViewById(R.id.text2);
				vh.text3 = (TextView) convertView.findViewById(R.id.text3);
				vh.text4 = (TextView) convertView.findViewById(R.id.text4);
				vh.text5 = (TextView) convertView.findViewById(R.id.text5);
				vh.text6 = (TextView) convertView.findViewById(R.id.text6);
				vh.text_starttime = (TextView) convertView.findViewById(R.id.text_starttime);
				vh.text_endtime = (TextView) convertView.findViewById(R.id.text_endtime);
				vh.ll_leave1 = (LinearLayout) convertView.findViewById(R.id.ll_leave1);
				vh.ll_leave2 = (LinearLayout) convertView.findViewById(R.id.ll_leave2);
				convertView.setTag(vh);
			}else{
				vh = (ViewHolder) convertView.getTag();
			}
			number = po;
			bean = weiBeans.get(po);
			vh.text1.setText("姓名："+bean.studentName);
			vh.text2.setText(bean.leaveDate);
			vh.text3.setText(bean.sId);
			vh.text4.setText(bean.class_name);
			vh.text5.setText(bean.fordays + "  天");
			vh.text6.setText("请假事由："
					+ bean.reason);
			vh.text_starttime.setText(bean.leaveDate);
			vh.text_endtime.setText(bean.endDate);
			// Listeners are set again on every getView, including for recycled views. This
			// replaces a reused row's old handlers with ones bound to the current position.
			vh.ll_leave1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The id is read from weiBeans at click time, so it comes from whichever list
					// is current when the user taps.
					rejectMethodWorking(weiBeans.get(po).id);
				}
			});
			vh.ll_leave2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					agreeMethodWorking(weiBeans.get(po).id);
				}
			});
			return convertView;
		}
		
	}
	/**
	 * Stored as the convertView tag, so recycled rows skip the findViewById lookups.
	 */
	class ViewHolder{
		TextView text1, text2, text3, text4,text5,text6,text_starttime,text_endtime;
		LinearLayout ll_leave1,ll_leave2;
	}
}
