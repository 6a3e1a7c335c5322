/*
 * Loads the leave requests of a second state from the same list URL, parses them with Gson and
 * shows them read-only, with no per-row actions. Each row gets a fixed state label and colour. The
 * request queue is created in onCreateView and torn down in onDestroyView. That cancels pending
 * calls and dismisses the loading dialog when the view goes away. `weiBeans` is set by the list
 * reply and read by getView.
 */
package byx.hotelmanager_ss.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import byx.hotelmanager_ss.adapter.DefaultListBaseAdapter;
import byx.hotelmanager_ss.bean.LeaveCheckRejectBean;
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

public class LeaveCheckRejctFragment extends Fragment {

	/**
	 * Set from the host activity in onCreate; inflation, the loading dialog and toasts depend on
	 * it.
	 */
	private Context context;
	private ListView elsetion_list;
	private List<LeaveCheckRejectBean> weiBeans;
	private RequestQueue queue;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = View.inflate(context, R.layout.leave_check_reject_fragment, null);
		elsetion_list = (ListView) view.findViewById(R.id.elsetion_list);
		// Created before initData adds the list request. Because onDestroyView stops it, each new
		// view needs this fresh queue.
		queue = NoHttp.newRequestQueue();
		initData();
		return view;
	}

	/**
	 * Dismisses the loading dialog and then cancels and stops the queue. Without this, a reply
	 * could arrive after the view is gone and set an adapter on a detached ListView. The null
	 * check covers a view torn down before onCreateView created the queue.
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (queue != null) {
			LoadDialog.dismiss(context);
			queue.cancelAll();
			queue.stop();
		}
	}

	private void initData() {
		getWorking();
	}

	private void getWorking() {
		String url = Urls.LEAVE_CHECK_LIST;
		Log.i("leave_chech", "leave_rejectURL:" + url);
		Request<String> request = NoHttp.createStringRequest(url, RequestMethod.POST);
		// The same list URL as the sibling fragment, filtered by a different state value.
		request.add("state", "已驳回");
		queue.add(0, request, new OnResponseListener<String>() {

			@Override
			public void onStart(int what) {
				LoadDialog.show(context);
			}

			@Override
			public void onSucceed(int what, Response<String> response) {
				LoadDialog.dismiss(context);
				Gson gson = new Gson();
				// The TypeToken keeps the element type, so each entry becomes a
				// LeaveCheckRejectBean. A body that is not a JSON array throws here.
				weiBeans = gson.fromJson(response.get(), new TypeToken<List<LeaveCheckRejectBean>>() {
				}.getType());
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

	class Myadapter extends DefaultListBaseAdapter {
		private LeaveCheckRejectBean bean;
		private int number;

		public Myadapter(List datas) {
			super(datas);
		}

		@Override
		public View getView(final int po, View convertView, ViewGroup parent) {
			ViewHolder vh;
			if (convertView == null) {
				// This row layout has no action buttons, so unlike the sibling adapter no click
				// listeners are set.
				convertView = View.inflate(context, R.layout.list_item_application_for_leave, null);
				vh = new ViewHolder();
				vh.text1 = (TextView) convertView.findViewById(R.id.text1);
				vh.text2 = (TextView) convertView.findViewById(R.id.text2);
				vh.text3 = (TextView) convertView.findViewById(R.id.text3);
				vh.text4 = (TextView) convertView.findViewById(R.id.text4);
				vh.text5 = (TextView) convertView.findViewById(R.id.text5);
				vh.text6 = (TextView) convertView.findViewById(R.id.text6);
				vh.text_end = (TextView) convertView.findViewById(R.id.text_end);
				vh.text_qj_day = (TextView) convertView.findViewById(R.id.text_qj_day);
				vh.text_state = (TextView) convertView.findViewById(R.id.text_state);
				convertView.setTag(vh);
			} else {
				vh = (ViewHolder) convertView.getTag();
			}
			// `number` and `bean` are overwritten on each call, so they reflect only the last row
			// drawn.
			number = po;
			bean = weiBeans.get(po);
			vh.text1.setText("姓名："+bean.studentName);
			vh.text2.setText(bean.leaveDate);
			vh.text3.setText(bean.sId);
			vh.text4.setText(bean.class_name);
			vh.text_qj_day.setText(bean.fordays + "  天");
			vh.text5.setText(bean.leaveDate);
			vh.text_end.setText(bean.endDate);
			vh.text6.setText("请假事由："
					+ bean.reason);
			// 设置假条状态
			vh.text_state.setText("已驳回");
			// Every row fetched here has the same state, so the label and colour are constants
			// rather than read from the bean.
			vh.text_state.setTextColor(Color.parseColor("#17C295"));
			return convertView;
		}

	}

	/**
	 * Kept as the convertView tag so recycled rows reuse these lookups instead of calling
	 * findViewById again.
	 */
	class ViewHolder {
		TextView text1, text2, text3, text4, text5, text6, text_end, text_qj_day, text_state;
	}
}
