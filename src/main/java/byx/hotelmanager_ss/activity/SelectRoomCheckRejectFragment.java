/*
 * Loads the stored user's room-check records posted with state 0 and shows them read-only in a
 * ListView. onCreateView inflates the layout, creates the request queue and calls getWorking. Its
 * listener parses the JSON array into weiBeans and sets a new Myadapter. Each row shows the
 * student, time and bed location plus a fixed notice on a yellow strip, with no buttons wired.
 */
package byx.hotelmanager_ss.activity;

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
import byx.hotelmanager_ss.bean.SelecctRoomCheckBean;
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

public class SelectRoomCheckRejectFragment extends Fragment {


	/**
	 * Set in onCreate, ahead of onCreateView, and used for inflation, dialogs and toasts.
	 */
	private Context context;
	private ListView elsetion_list;
	private List<SelecctRoomCheckBean> weiBeans;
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
		// Must exist before initData, since getWorking adds its request at once.
		queue = NoHttp.newRequestQueue();
		initData();
		return view;
	}

	private void initData() {
		getWorking();
	}

	private void getWorking() {
		// Kept local here because no other request in this fragment needs it.
		String userId = SpUtils.getSp(context, "USERID");
		String url = Urls.SELECT_ROOM_CHECK_LIST;
		Log.i("leave_chech", "head_approveURL:" + url);
		Log.i("leave_chech", "userId:" + userId);
		Request<String> request = NoHttp.createStringRequest(url,
				RequestMethod.POST);
		request.add("userId", userId);
		// State 0 selects this fragment's records from the same list URL that
		// SelectRoomCheckFragment queries with 1.
		request.add("state", 0);
		queue.add(0, request, new OnResponseListener<String>() {
			private ProgressDialog dialog;

			@Override
			public void onStart(int what) {

				// One dialog per request; it is closed on success or failure and again in
				// onFinish, and the repeat close does nothing.
				dialog = new ProgressDialog(context);
				dialog.setTitle("正在查询.....");
				dialog.show();
			}

			@Override
			public void onSucceed(int what, Response<String> response) {
				dialog.dismiss();
				Gson gson = new Gson();
				weiBeans = gson.fromJson(response.get(),
						new TypeToken<List<SelecctRoomCheckBean>>() {
						}.getType());
				// The adapter reads rows from weiBeans, so the field and the adapter are replaced
				// together.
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
	 * Binds each SelecctRoomCheckBean to a row of the agree-style layout without click handling.
	 */
	class Myadapter extends DefaultListBaseAdapter {
		public Myadapter(List datas) {
			super(datas);
		}

		private int number;

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder vh = null;
			// Child views are looked up once per inflated row and reused through the tag on
			// recycling.
			if (convertView == null) {
				convertView = View.inflate(context, R.layout.select_room_check_agree_fragment_listview, null);
				vh = new ViewHolder();
				vh.text1 = (TextView) convertView.findViewById(R.id.text1);
				vh.text2 = (TextView) convertView.findViewById(R.id.text2);
				vh.text3 = (TextView) convertView.findViewById(R.id.text3);
				vh.text4 = (TextView) convertView.findViewById(R.id.text4);
				vh.text5 = (TextView) convertView.findViewById(R.id.text5);
				// Only ll_leave3 is looked up; this layout's rows need no button containers.
				vh.ll_leave3 = (LinearLayout) convertView.findViewById(R.id.ll_leave3);
				convertView.setTag(vh);
			} else {
				vh = (ViewHolder) convertView.getTag();
			}
			number = position;

			bean = weiBeans.get(position);
			// For example, studentName X with sId 7 reads "X(7)", and text4 joins building, room
			// and bed with hyphens.
			vh.text1.setText(bean.studentName + "(" + bean.sId + ")");
			vh.text2.setText(bean.applyTime);
			vh.text4.setText(bean.buildingName+"-"+bean.roomName+"-"+bean.bedName);
			// The same notice text is written on every row, whatever the record holds.
			vh.text5.setText("该床位已被占，不可办理");
			// Every row gets the same #ffcc00 background on ll_leave3.
			vh.ll_leave3.setBackgroundColor(Color.parseColor("#ffcc00"));

			return convertView;
		}

		private SelecctRoomCheckBean bean;


	}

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

	
}
