/*
 * Lists the current user's pending records (state 1) and lets the user approve or reject each one.
 * getWorking posts the list request, parses the JSON array into weiBeans and binds Myadapter. Each
 * row's two click targets pass that record's id to rejectMethodWorking or agreeMethodWorking. Both
 * actions post to their own endpoint, and when the reply's errorCode is 1 they call getWorking
 * again, so the list is reloaded from the server. getWorking stores userId in a field, so
 * agreeMethodWorking depends on getWorking having run first, which onCreateView ensures.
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
import byx.hotelmanager_ss.bean.TuiSuCheckFragmentBean;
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

import org.json.JSONException;
import org.json.JSONObject;

//退宿审核
public class TuiSuCheckFragment extends Fragment {

	private Context context;
	private ListView elsetion_list;
	private List<TuiSuCheckFragmentBean> weiBeans;
	private RequestQueue queue;
	/**
	 * getWorking sets this, and agreeMethodWorking sends it; rejectMethodWorking does not send it.
	 */
	private String userId;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getActivity();
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		View view = View.inflate(context, R.layout.tui_su_check_fragment,null);
		// The queue is created before initData because getWorking and both action methods add
		// their requests to this one queue.
		queue = NoHttp.newRequestQueue();
		elsetion_list = (ListView) view.findViewById(R.id.elsetion_list);
		initData();
		return view;
	}
	private void initData() {
		getWorking();
	}
	private void getWorking() {
		userId = SpUtils.getSp(context, "USERID");
		String tuisuListUrl = Urls.TUI_SU_LIST;
		Log.i("tuisuLi", "tuisuListUrl:"+tuisuListUrl);
		Log.i("tuisuLi", "userId:"+userId);
		// This list request is a POST, while the approved and rejected screens use GET.
		Request<String> request = NoHttp.createStringRequest(tuisuListUrl, RequestMethod.POST);
		request.add("userId", userId);
		// State 1 asks for the records still waiting; the rejected screen's comment gives 0 for
		// rejected and 2 for approved.
		request.add("state", 1);
		// The list load uses request id 0, while the approve and reject requests use 1 and 2.
		queue.add(0, request, new OnResponseListener<String>() {
			
			@Override
			public void onSucceed(int what, Response<String> response) {
				LoadDialog.dismiss(context);
				Gson gson = new Gson();
				// Replacing weiBeans here also changes what the row click listeners read, so after
				// a refresh a click resolves against the new list.
				weiBeans = gson.fromJson(response.get(), new TypeToken<List<TuiSuCheckFragmentBean>>(){}.getType());
				Myadapter myadapter = new Myadapter(weiBeans);
				// A new adapter is set on every load, including the reloads after an action.
				elsetion_list.setAdapter(myadapter);
				//拿到后台传来的数据
			}
			
			@Override
			public void onStart(int what) {
				LoadDialog.show(context);
			}
			
			@Override
			public void onFinish(int what) {
				LoadDialog.dismiss(context);
			}
			
			@Override
			public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
				LoadDialog.dismiss(context);
				ToastUtls.Toast(context, "联网失败");
			}
		});
	}
	class Myadapter extends DefaultListBaseAdapter{
		private int number;
		/**
		 * This holds the record of the most recently bound row; the click listeners look up
		 * weiBeans by position at click time instead.
		 */
		private TuiSuCheckFragmentBean bean;

		public Myadapter(List datas) {
			super(datas);
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		if (convertView == null) {
				convertView = View.inflate(context, R.layout.tui_su_check_fragment_listview,
						null);
				vh = new ViewHolder();
				vh.text1 = (TextView) convertView.findViewById(R.id.text1);//姓名
				vh.text2 = (TextView) convertView.findViewById(R.id.text2);//申请时间
				vh.text3 = (TextView) convertView.findViewById(R.id.text3);//原因
				vh.text4 = (TextView) convertView.findViewById(R.id.text4);//宿舍
				vh.text_xuehao = (TextView) convertView.findViewById(R.id.text_xuehao);//学号
				vh.ll_leave1 = (LinearLayout) convertView.findViewById(R.id.ll_leave1);
				vh.ll_leave2 = (LinearLayout) convertView.findViewById(R.id.ll_leave2);
				convertView.setTag(vh);
			} else {
				vh = (ViewHolder) convertView.getTag();
			}		
			number = position;
			bean = weiBeans.get(position);
			vh.text1.setText("姓名："+bean.studentName);
			vh.text_xuehao.setText("学号："+bean.sId);
			vh.text2.setText(bean.applyTime);
			vh.text3.setText("退宿原因："+bean.outResource);
			vh.text4.setText(bean.buildingName+"-"+bean.roomName+"-"+bean.bedName);
			// The listeners are set on every bind, replacing those left from a recycled row's
			// earlier position, so a click acts on the row's current position.
			vh.ll_leave1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The id is read at click time from weiBeans, which a reload may have replaced
					// since the row was bound.
					rejectMethodWorking(weiBeans.get(position).id);
				}
			});
			// ll_leave2 approves, while ll_leave1 above rejects.
			vh.ll_leave2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					agreeMethodWorking(weiBeans.get(position).id);
				}
			});
			return convertView;
		}
	}
	class ViewHolder {
		TextView text_xuehao;
		TextView text1;//姓名
		TextView text2;//申请时间
		TextView text3;//原因
		TextView text4;//宿舍
		TextView text5;
		TextView text6;
		LinearLayout ll_leave1;
		LinearLayout ll_leave2;
	}
	/**
	 * Posts the record id and the current userId to the approve endpoint. A JSON reply whose
	 * errorCode is 1 shows the message and reloads the list; any other code only shows the
	 * message.
	 */
	protected void agreeMethodWorking(String id) {
		String agreeWordingUrl = Urls.TUI_SU_AGREE_LIST;
		Request<String> request = NoHttp.createStringRequest(agreeWordingUrl, RequestMethod.POST);
		request.add("id", id);//record的id
		request.add("userId", userId);
		// The ProgressDialog is created in onStart and kept in the listener field so that
		// onSucceed, onFailed and onFinish can dismiss it; those callbacks rely on onStart having
		// run first.
		queue.add(1, request, new OnResponseListener<String>() {
			private ProgressDialog dialog;
			@Override
			public void onSucceed(int what, Response<String> response) {
				dialog.dismiss();
				try {
					// A reply that is not JSON, or that lacks errorCode or errorMessage, throws
					// JSONException, which is only printed: no toast is shown and the list is not
					// reloaded.
					JSONObject jsonObject = new JSONObject(response.get());
					int errorCode = jsonObject.getInt("errorCode");
					String message = jsonObject.getString("errorMessage");
					Log.i("errorCode", "errorCode:"+errorCode);
					Log.i("message", "message:"+message);
					// For example, {"errorCode":1,"errorMessage":"ok"} toasts "ok" and reloads,
					// while an errorCode of 0 toasts the message and leaves the list as it is.
					if(1==errorCode){//成功后刷新列表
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
			public void onStart(int what) {
				dialog = new ProgressDialog(context);
				dialog.setTitle("正在提交.....");
				dialog.show();
			}
			
			@Override
			public void onFinish(int what) {
				dialog.dismiss();
			}
			
			@Override
			public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
				dialog.dismiss();
				ToastUtls.Toast(context, "联网失败");
			}
		});
	
	}
	/**
	 * Mirrors agreeMethodWorking, but it posts only the record id, to the reject endpoint, under
	 * request id 2.
	 */
	protected void rejectMethodWorking(String id) {
		String rejectWordingUrl = Urls.TUI_SU_DIS_LIST;
		Log.i("a", "id:"+id);
		Request<String> request = NoHttp.createStringRequest(rejectWordingUrl, RequestMethod.POST);
		request.add("id", id);//record的id
		// The dialog lifecycle and the errorCode handling match the approve request, and a reply
		// with errorCode 1 also reloads the list through getWorking.
		queue.add(2, request, new OnResponseListener<String>() {
			private ProgressDialog dialog;
			@Override
			public void onSucceed(int what, Response<String> response) {
				dialog.dismiss();
				try {
					JSONObject jsonObject = new JSONObject(response.get());
					int errorCode = jsonObject.getInt("errorCode");
					String message = jsonObject.getString("errorMessage");
					Log.i("errorCode", "errorCode:"+errorCode);
					Log.i("message", "message:"+message);
					if(1==errorCode){//成功后刷新列表
						ToastUtls.Toast(context, message);
						getWorking();
					}else{
						ToastUtls.Toast(context, message);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				//拿到后台传来的数据
			}
			
			@Override
			public void onStart(int what) {
				dialog = new ProgressDialog(context);
				dialog.setTitle("正在提交.....");
				dialog.show();
			}
			
			@Override
			public void onFinish(int what) {
				dialog.dismiss();
			}
			
			@Override
			public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
				dialog.dismiss();
				ToastUtls.Toast(context, "联网失败");
			}
		});
	}
	
}
