/*
 * Shows the out-stay applications still awaiting review and lets the reviewer approve or reject
 * each one. When the view is created, a NoHttp queue is built and the stored user id is posted
 * with state 1 to the list URL. Gson turns the JSON array reply into beans held in weiBeans, which
 * the adapter reads by position. Each row's two button layouts call rejectMethodWorking or
 * agreeMethodWorking with that row's id, and a reply with errorCode 1 reloads the list through
 * getWorking. Both actions depend on the queue from onCreateView and on userId being set by
 * getWorking beforehand.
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
import byx.hotelmanager_ss.bean.OutAppplyRoomCheckFragmentBean;
import byx.hotelmanager_ss.utils.SpUtils;
import byx.hotelmanager_ss.utils.ToastUtls;
import byx.hotelmanager_ss.utils.Urls;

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

/**
 * 外宿审核-------------正在审核
 */
public class OutApplyRoomCheckFragment extends Fragment {

	private ListView elsetion_list;
	/**
	 * Set from getActivity in onCreate and used for inflating views, dialogs and toasts, so
	 * onCreate must run before onCreateView.
	 */
	private Context context;
	/**
	 * Replaced with a new list by each list reply. getView and the click handlers read this field
	 * rather than the adapter's own list, so after a reload they resolve positions against the
	 * newest data.
	 */
	private List<OutAppplyRoomCheckFragmentBean> weiBeans;
	private RequestQueue queue;
	/**
	 * Filled by getWorking from shared preferences under "USERID". agreeMethodWorking sends it, so
	 * it holds a value only after a list request has been made.
	 */
	private String userId;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = View.inflate(context, R.layout.leave_check_approve_fragment, null);
		elsetion_list = (ListView) view.findViewById(R.id.elsetion_list);
		// One queue per created view, shared by the list, approve and reject requests.
		queue = NoHttp.newRequestQueue();
		initData();
		return view;
	}

	private void initData() {
		getWorking();
	}

	/**
	 * 请求网络，得到正在审核内容
	 */
	private void getWorking() {
		userId=SpUtils.getSp(context, "USERID");
		String url = Urls.OUT_APPLY_ROOM_CHECK_LIST;
		Log.i("leave_chech", "head_approveURL:" + url);
		Log.i("leave_chech", "userId:" + userId);
		Request<String> request = NoHttp.createStringRequest(url, RequestMethod.POST);
		request.add("userId", userId);
		// State 1 selects the pending list. The rejected tab posts state 0 to the same URL.
		request.add("state", 1);
		// The what values are 0 for the list, 2 for approve and 1 for reject. None of the
		// callbacks read them.
		queue.add(0, request, new OnResponseListener<String>() {
			private ProgressDialog dialog;

			@Override
			public void onStart(int what) {
			}

			@Override
			public void onSucceed(int what, Response<String> response) {
				Gson gson = new Gson();
				// The body must be a JSON array of bean objects. An empty array gives an empty
				// list and an empty ListView.
				weiBeans = gson.fromJson(response.get(),
						new TypeToken<List<OutAppplyRoomCheckFragmentBean>>() {}.getType());
				// A new adapter is set on every reply, replacing the previous one.
				Myadapter myadapter = new Myadapter(weiBeans);
				elsetion_list.setAdapter(myadapter);
			}

			@Override
			public void onFailed(int what, String url, Object tag, Exception exception, int responseCode,
					long networkMillis) {
				ToastUtls.Toast(context, "联网失败");
			}

			@Override
			public void onFinish(int what) {

			}
		});

	}

	/**
	 * 同意具体方法，传入申请的id
	 * 
	 * @param id 申请的id
	 */
	protected void agreeMethodWorking(String id) {
		String url = Urls.OUT_APPLY_ROOM_CHECK_AGREE_LIST;
		Request<String> request = NoHttp.createStringRequest(url, RequestMethod.POST);
		// Sends the application id together with the reviewer's userId.
		request.add("id", id);
		request.add("userId", userId);
		queue.add(2, request, new OnResponseListener<String>() {
			private ProgressDialog dialog;

			@Override
			public void onStart(int what) {
				// 显示进度条
				dialog = new ProgressDialog(context);
				dialog.setTitle("正在提交.....");
				dialog.show();

			}

			@Override
			public void onSucceed(int what, Response<String> response) {
				// 取消进度条显示
				dialog.dismiss();
				JSONObject jsonObject;
				try {
					jsonObject = new JSONObject(response.get());
					// The reply is an object with errorCode and errorMessage. The message is
					// toasted in both branches, but only errorCode 1 re-requests the pending list.
					int errorCode = jsonObject.getInt("errorCode");
					String message = jsonObject.getString("errorMessage");
					Log.i("errorCode", "errorCode:" + errorCode);
					Log.i("message", "message:" + message);
					if (1 == errorCode) {
						ToastUtls.Toast(context, message);
						getWorking();
					} else {
						ToastUtls.Toast(context, message);
					}
				} catch (JSONException e) {
					// A body that is not valid JSON, or one missing either key, ends here and is
					// only logged, with no toast.
					e.printStackTrace();
				}
			}

			@Override
			public void onFailed(int what, String url, Object tag, Exception exception, int responseCode,
					long networkMillis) {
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
	 * 驳回具体方法，传入申请的id
	 * 
	 * @param id 申请的id
	 */
	protected void rejectMethodWorking(String id) {
		String url = Urls.OUT_APPLY_ROOM_CHECK_REJECT_LIST;
		Request<String> request = NoHttp.createStringRequest(url, RequestMethod.POST);
		// Only the application id is sent, unlike approve, which also sends userId.
		request.add("id", id);
		queue.add(1, request, new OnResponseListener<String>() {
			private ProgressDialog dialog;

			@Override
			public void onStart(int what) {
				// 显示进度条
				dialog = new ProgressDialog(context);
				dialog.setTitle("正在提交.....");
				dialog.show();
			}

			@Override
			public void onSucceed(int what, Response<String> response) {
				// 取消进度条显示
				dialog.dismiss();
				JSONObject jsonObject;
				try {
					jsonObject = new JSONObject(response.get());
					int errorCode = jsonObject.getInt("errorCode");
					String message = jsonObject.getString("errorMessage");
					Log.i("errorCode", "errorCode:" + errorCode);
					Log.i("message", "message:" + message);
					// Same handling as approve: errorCode 1 toasts the message and reloads the
					// list, and any other code only toasts.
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
			public void onFailed(int what, String url, Object tag, Exception exception, int responseCode,
					long networkMillis) {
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
	 * listView驳回和同意的适配器
	 */
	class Myadapter extends DefaultListBaseAdapter {
		private int number;
		private OutAppplyRoomCheckFragmentBean bean;

		@SuppressWarnings("rawtypes")
		public Myadapter(List datas) {
			super(datas);
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder vh = null;
			if (convertView == null) {
				convertView = View.inflate(context, R.layout.out_apply_room_check_fragment_listview, null);
				vh = new ViewHolder();
				vh.text1 = (TextView) convertView.findViewById(R.id.text1);// 姓名
				vh.text2 = (TextView) convertView.findViewById(R.id.text2);// 申请时间
				vh.text3 = (TextView) convertView.findViewById(R.id.text3);// 学号
				vh.text4 = (TextView) convertView.findViewById(R.id.text4);// 申请班级
				vh.text5 = (TextView) convertView.findViewById(R.id.text5);// 外宿日期
				vh.text6 = (TextView) convertView.findViewById(R.id.text6);// 申请理由
				vh.text_end = (TextView) convertView.findViewById(R.id.text_end);// 结束日期
				vh.ll_leave1 = (LinearLayout) convertView.findViewById(R.id.ll_leave1);// 驳回布局按钮
				vh.ll_leave2 = (LinearLayout) convertView.findViewById(R.id.ll_leave2);// 同意布局按钮
				convertView.setTag(vh);
			} else {
				vh = (ViewHolder) convertView.getTag();
			}
			number = position;
			// The row is read from the current weiBeans by position. For example, position 3 binds
			// weiBeans.get(3).
			bean = weiBeans.get(position);
			vh.text1.setText("姓名:"+bean.studentName);// 姓名
			vh.text2.setText(bean.applyTime);// 申请时间
			vh.text3.setText(bean.sId);// 学号
			vh.text4.setText(bean.class_name);// 申请班级
			vh.text5.setText(bean.outTime);// 外宿日期
			vh.text_end.setText(bean.endTime);// 结束日期
			vh.text6.setText("申请理由："+bean.reason);// 申请理由
			// The listeners are set again on every bind, so a recycled row never keeps an earlier
			// row's position. The final position is looked up at click time, so after a reload
			// index 2 refers to the new list's third item.
			vh.ll_leave1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// 驳回具体内容
					rejectMethodWorking(weiBeans.get(position).id);
				}
			});
			vh.ll_leave2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// 同意具体内容
					agreeMethodWorking(weiBeans.get(position).id);
				}
			});
			return convertView;
		}
	}

	/**
	 * Stored as the row's tag so that recycled rows skip the findViewById calls.
	 */
	class ViewHolder {
		TextView text1;
		TextView text2;
		TextView text3;
		TextView text4;
		TextView text5;
		TextView text6;
		TextView text_end;
		LinearLayout ll_leave1;
		LinearLayout ll_leave2;
	}

}
