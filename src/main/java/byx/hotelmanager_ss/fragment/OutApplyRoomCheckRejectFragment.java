/*
 * Shows a read-only list of rejected out-stay applications. When the view is created, a NoHttp
 * queue is built, and the stored user id is posted with state 0 to the same list URL the pending
 * tab uses. Gson parses the JSON array reply into weiBeans, and the adapter binds each entry by
 * position along with a fixed status label. Rows carry no approve or reject actions.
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

/** 
 * 外宿审核-------------已驳回
 */
public class OutApplyRoomCheckRejectFragment extends Fragment {
	private ListView elsetion_list;
	private Context context;
	/**
	 * Replaced by each list reply. The adapter's getView reads rows from this field by position.
	 */
	private List<OutAppplyRoomCheckFragmentBean> weiBeans;
	private RequestQueue queue;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Log.i("onCreateView", "外宿审核----已驳回");
		View view = View.inflate(context, R.layout.leave_check_approve_fragment, null);
		elsetion_list = (ListView) view.findViewById(R.id.elsetion_list);
		queue = NoHttp.newRequestQueue();
		initData();
		return view;
	}

	private void initData() {
		getWorking();
	}

	/**
	 * 请求网络，得到已驳回内容
	 */
	private void getWorking() {
		// Kept local here, because this tab sends no further requests that need it.
		String userId=SpUtils.getSp(context, "USERID");
		String url = Urls.OUT_APPLY_ROOM_CHECK_LIST;
		Log.i("leave_chech", "head_approveURL:" + url);
		Log.i("leave_chech", "userId:" + userId);
		Request<String> request = NoHttp.createStringRequest(url, RequestMethod.POST);
		request.add("userId", userId);
		// State 0 selects rejected applications. The pending tab sends 1 to the same URL.
		request.add("state", 0);
		queue.add(0, request, new OnResponseListener<String>() {

			@Override
			public void onStart(int what) {
			}

			@Override
			public void onSucceed(int what, Response<String> response) {
				Gson gson = new Gson();
				// Expects a JSON array of bean objects. An empty array leaves the list empty.
				weiBeans = gson.fromJson(response.get(),
						new TypeToken<List<OutAppplyRoomCheckFragmentBean>>() {}.getType());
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
	 * listView已驳回内容的适配器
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
				// Uses a different row layout from the pending tab. This one has a status text and
				// no button layouts.
				convertView = View.inflate(context, R.layout.leave_check_approve_fragment_listview, null);
				vh = new ViewHolder();
				vh.text1 = (TextView) convertView.findViewById(R.id.text1);// 姓名
				vh.text2 = (TextView) convertView.findViewById(R.id.text2);// 申请时间
				vh.text3 = (TextView) convertView.findViewById(R.id.text3);// 学号
				vh.text4 = (TextView) convertView.findViewById(R.id.text4);// 专业
				vh.text5 = (TextView) convertView.findViewById(R.id.text5);// 外宿日期
				vh.text6 = (TextView) convertView.findViewById(R.id.text6);// 申请理由
				vh.text_end = (TextView) convertView.findViewById(R.id.text_end);// 结束日期
				vh.text_state = (TextView) convertView.findViewById(R.id.text_state);
				convertView.setTag(vh);
			} else {
				vh = (ViewHolder) convertView.getTag();
			}
			number = position;
			bean = weiBeans.get(position);
			vh.text1.setText("姓名 :"+bean.studentName);// 姓名
			vh.text2.setText(bean.applyTime);// 申请时间
			vh.text3.setText(bean.sId);// 学号
			// Shows majorName where the pending tab shows class_name.
			vh.text4.setText(bean.majorName);// 专业
			vh.text5.setText(bean.outTime);// 外宿日期
			vh.text_end.setText(bean.endTime);// 结束日期
			vh.text6.setText("申请理由:"+bean.reason);// 申请理由
			// The label and colour are the same for every row and are not read from the bean. They
			// are set on each bind, so recycled rows show them too.
			vh.text_state.setText("已驳回");// 状态
			vh.text_state.setTextColor(Color.parseColor("#17C295"));// 状态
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
		TextView text_state;
		LinearLayout ll_leave1;
		LinearLayout ll_leave2;
	}
}
