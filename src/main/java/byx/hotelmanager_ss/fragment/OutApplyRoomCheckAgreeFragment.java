/*
 * Lists stay-out applications for the logged-in user on the approved tab. onCreateView inflates
 * the list, creates a request queue and starts the load. A POST with userId and state 2 returns
 * JSON that is parsed into weiBeans, and a new Myadapter over that list is attached. Each row
 * shows the applicant's details plus a fixed approved label in green.
 */
package byx.hotelmanager_ss.fragment;

import android.app.ProgressDialog;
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

public class OutApplyRoomCheckAgreeFragment extends Fragment {
		private ListView elsetion_list;
		private RequestQueue queue;
		private Context context;
		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			// Captured once the fragment is attached, then reused for inflation and toasts.
			context = getActivity();
		}
		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			View view = View.inflate(context, R.layout.leave_check_approve_fragment, null);
			elsetion_list = (ListView) view.findViewById(R.id.elsetion_list);
			queue = NoHttp.newRequestQueue();
			initData();
			return view;
		}

		private void initData() {
			getWorking();
		}

	private void getWorking() {
		// Read from shared storage under USERID each time the request is built, rather than kept
		// in a field.
		String userId = SpUtils.getSp(context, "USERID");
		String url = Urls.OUT_APPLY_ROOM_CHECK_LIST;
			Log.i("leave_chech","head_approveURL:"+url);
			Log.i("leave_chech","userId:"+userId);
			Request<String> request = NoHttp.createStringRequest(url, RequestMethod.POST);
			request.add("userId",userId);
			// The state value 2 is sent as an int parameter next to userId, and every row built
			// from this response is labelled approved.
			request.add("state", 2);
			queue.add(0,request, new OnResponseListener<String>() {
				private ProgressDialog dialog;

				@Override
				public void onStart(int what) {
				}

				@Override
				public void onSucceed(int what, Response<String> response) {
					Gson gson = new Gson();
					// weiBeans is replaced on each response and is the same list handed to
					// Myadapter, whose getView reads it by position.
					weiBeans = gson.fromJson(response.get(),new TypeToken<List<OutAppplyRoomCheckFragmentBean>>() {}.getType());
					Myadapter myadapter = new Myadapter(weiBeans);
					elsetion_list.setAdapter(myadapter);
				}

				@Override
				public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
					// Failure only shows a toast, so the list keeps whatever adapter it already
					// had, which is none on the first load.
					ToastUtls.Toast(context, "联网失败");
				}

				@Override
				public void onFinish(int what) {

				}
			});
		}
		private List<OutAppplyRoomCheckFragmentBean> weiBeans;

		/**
		 * The list goes to DefaultListBaseAdapter's constructor, while getView reads rows from the
		 * fragment's weiBeans field, which holds that same list.
		 */
		class Myadapter extends DefaultListBaseAdapter{
			public Myadapter(List datas) {
				super(datas);
			}
			/**
			 * Both fields are overwritten on every getView call, so they only ever hold the most
			 * recently bound row.
			 */
			private OutAppplyRoomCheckFragmentBean bean;
			private int number;
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				ViewHolder vh;
				// A null convertView means a new row is inflated and its views are cached in a
				// ViewHolder tag; recycled rows reuse that holder.
				if(convertView == null){
					convertView = View.inflate(context, R.layout.leave_check_approve_fragment_listview,null);
					vh = new ViewHolder();
					vh.text1 = (TextView) convertView.findViewById(R.id.text1);
					vh.text2 = (TextView) convertView.findViewById(R.id.text2);
					vh.text3 = (TextView) convertView.findViewById(R.id.text3);
					vh.text4 = (TextView) convertView.findViewById(R.id.text4);
					vh.text5 = (TextView) convertView.findViewById(R.id.text5);
					vh.text6 = (TextView) convertView.findViewById(R.id.text6);
					vh.text_end = (TextView) convertView.findViewById(R.id.text_end);
					vh.text_state = (TextView) convertView.findViewById(R.id.text_state);
					convertView.setTag(vh);
				}else {
					vh = (ViewHolder) convertView.getTag();
				}
				number = position;
				bean = weiBeans.get(position);
				// Only the name and the reason get text prefixes; the other fields are shown
				// exactly as received.
				vh.text1.setText("姓名:"+bean.studentName);
				vh.text2.setText(bean.applyTime);
				vh.text3.setText(bean.sId);
				vh.text4.setText(bean.majorName);
				vh.text5.setText(bean.outTime);
				vh.text_end.setText(bean.endTime);
				vh.text6.setText("申请理由："+bean.reason);
				vh.text_state.setText("已批准");
				// The state label is fixed text in a fixed green, regardless of the bean's
				// contents.
				vh.text_state.setTextColor(Color.parseColor("#17C295"));
				return convertView;
			}
		}

		/**
		 * Holds one row's views, found once when the row is inflated.
		 */
		class ViewHolder {
			TextView text1,text2,text3,text4,text5,text6,text_end,text_state;
			LinearLayout ll_leave1,ll_leave2;
		}
}
