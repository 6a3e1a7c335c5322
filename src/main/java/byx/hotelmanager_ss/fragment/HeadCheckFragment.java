/*
 * Shows the list of items awaiting a decision for the user whose id is stored under "USERID", and
 * lets each row be rejected or approved. getWorking posts the user id and state 1 to the list URL,
 * parses the JSON array with Gson into weiBeans, and installs a new Myadapter over it. Each row's
 * two click areas pass that row's id to rejectMethodWorking or agreeMethodWorking. When the server
 * answers with errorCode 1, getWorking runs again so the list is reloaded from the server.
 * agreeMethodWorking sends the userId cached by getWorking, so the list load has to happen before
 * an approval.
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
import byx.hotelmanager_ss.bean.HeadCheckFragmentBean;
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

/**
 *  班主任审批 (待审核)
 */
public class HeadCheckFragment extends Fragment {

	private ListView elsetion_list;//审核列表
	/**
	 * Replaced as a whole on each successful load; the adapter and the row click handlers both
	 * index into it by list position.
	 */
	private List<HeadCheckFragmentBean> weiBeans;//审核数据集合
	private RequestQueue queue;
	private Context context;	
	/**
	 * Written by getWorking and read by agreeMethodWorking; it stays null until the first list
	 * request has been built.
	 */
	private String userId;//用户id
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The host activity is kept here and used for inflating views, showing dialogs and toasts,
		// and reading stored preferences.
		context = getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// View.inflate with a null parent does not apply the container's layout parameters to the
		// root of the inflated layout.
		View view=View.inflate(context,R.layout.leave_check_approve_fragment, null);
		elsetion_list = (ListView) view.findViewById(R.id.elsetion_list);
		
		// The queue is made on the first view creation and reused by later ones.
		if(queue==null){
			queue=NoHttp.newRequestQueue();
		}
		// Runs on every view creation, so coming back to this fragment fetches the list again.
		initData();
		return view;
	}
	
	/**
	 * 初始化数据
	 */
	private void initData() {	
		
		getWorking();
		
	}
	
	//获取待审核信息列表
	private void getWorking() {
		// Read again on each call, so a refresh after approve or reject uses the id that is stored
		// at that moment.
		userId = SpUtils.getSp(context, "USERID");
		
		String url=Urls.HEAD_CHECK_LIST;
		Log.i("leave_chech", "head_approveURL:"+url);
		Log.i("leave_chech", "userId:"+userId);
		Request<String> request=NoHttp.createStringRequest(url,RequestMethod.POST);
		request.add("userId",userId);
		// State 1 selects this list; HeadCheckRejectFragment posts to the same URL with state 0.
		request.add("state",1);
		// The first argument (0 here, 2 for approve, 1 for reject) is passed back to the
		// callbacks, but none of them branch on it.
		queue.add(0, request, new OnResponseListener<String>() {
			@Override
			public void onStart(int what) {
				//进度条对话框
				LoadDialog.show(context);
			}

			@Override
			public void onSucceed(int what, Response<String> response) {
				//取消对话框
				LoadDialog.dismiss(context);
				Gson gson=new Gson();
				//解析json数组数据
				weiBeans = gson.fromJson(response.get(), new TypeToken<List<HeadCheckFragmentBean>>(){}.getType());
				//为适配器提供集合数据来源
				Myadapter myadapter = new Myadapter(weiBeans);
				//为listview提供适配器
				elsetion_list.setAdapter(myadapter);
			}

			@Override
			public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
				//取消对话框
				LoadDialog.dismiss(context);
				// Only a toast is shown on failure; the list keeps its previous adapter, and
				// onFinish dismisses the dialog again afterwards.
				ToastUtls.Toast(context,"联网失败");
			}

			@Override
			public void onFinish(int what) {
				//取消对话框
				LoadDialog.dismiss(context);
			}
		});
	}
	
	/**
	 * 通过post方式请求，向服务器提交数据
	 */
	protected void agreeMethodWorking(String id) {
		
		// Approval posts the row id together with the cached userId.
		String url=Urls.HEAD_CHECK_AGREE_LIST;
		Request<String> request=NoHttp.createStringRequest(url,RequestMethod.POST);
		request.add("id", id);
		request.add("userId", userId);
		queue.add(2, request, new OnResponseListener<String>() {
			
			// Each anonymous listener holds its own dialog, so an approval and a rejection in
			// flight at the same time each dismiss only their own dialog.
			private ProgressDialog dialog;

			@Override
			public void onStart(int what) {
				dialog = new ProgressDialog(context);
				dialog.setTitle("正在提交.....");
				dialog.show();
			}
			
			@Override
			public void onSucceed(int what, Response<String> response) {
				//取消进度条提示对话框
				dialog.dismiss();
				String string=response.get();
				try {
					JSONObject jsonObject = new JSONObject(string);
					// getInt and getString throw JSONException when a key is missing; that jumps
					// to the catch below, and no toast is shown.
					int errorCode = jsonObject.getInt("errorCode");
					String message = jsonObject.getString("errorMessage");
					Log.i("errorCode", "errorCode:"+errorCode);
					Log.i("message", "message:"+message);
					// Only errorCode 1 refreshes the list. Any other code, for example 0, only
					// shows the server's errorMessage, and the rows stay as they were.
					if(1==errorCode){
						ToastUtls.Toast(context, message);
						//刷新
						getWorking();
					}else{
						ToastUtls.Toast(context, message);
					}
					
				} catch (JSONException e) {
					// A body that is not JSON, or that lacks errorCode or errorMessage, ends here
					// with only a stack trace. The dialog was already dismissed above.
					e.printStackTrace();
				}
			}
			
			@Override
			public void onFinish(int what) {
				//取消进度条提示对话框
				dialog.dismiss();
			}

			@Override
			public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
				//取消进度条提示对话框
				dialog.dismiss();
				ToastUtls.Toast(context, "联网失败");
			}
		});
		
	}
	/**
	 * 通过post方式请求，向服务器提交数据
	 */
	protected void rejectMethodWorking(String id) {
		// Rejection posts only the row id, under request code 1. The reply is handled the same way
		// as in agreeMethodWorking.
		String url=Urls.HEAD_CHECK_REJECT_LIST;
		Request<String> request=NoHttp.createStringRequest(url,RequestMethod.POST);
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
				//取消进度条提示对话框
				dialog.dismiss();
				String string=response.get();
				try {
					JSONObject jsonObject = new JSONObject(string);
					int errorCode = jsonObject.getInt("errorCode");
					String message = jsonObject.getString("errorMessage");
					Log.i("errorCode", "errorCode:"+errorCode);
					Log.i("message", "message:"+message);
					// As with approval, errorCode 1 triggers a fresh getWorking; any other value
					// leaves the list unchanged.
					if(1==errorCode){
						ToastUtls.Toast(context, message);
						//刷新
						getWorking();
					}else{
						ToastUtls.Toast(context, message);
					}
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			
			@Override
			public void onFinish(int what) {
				//取消进度条提示对话框
				dialog.dismiss();
			}

			@Override
			public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
				//取消进度条提示对话框
				dialog.dismiss();
				ToastUtls.Toast(context, "联网失败");
			}
		});
		
	}
	
	/**
	 * Holds the views found once for each inflated row, so a recycled row skips the findViewById
	 * lookups.
	 */
	class ViewHolder{
		LinearLayout ll_leave1,ll_leave2;
		TextView  text1,text2,text3,text4,text5,text6;
	}
	
	//为listView提供适配器数据
	class Myadapter extends DefaultListBaseAdapter{

		private HeadCheckFragmentBean bean;

		public Myadapter(List datas) {
			super(datas);
		}
		
		private  int number;
		/**
		 * Reuses convertView when the ListView offers one, then binds the item at position from
		 * weiBeans. The two click listeners are set again on every bind and capture the final
		 * position, so a recycled row acts on the item it currently shows.
		 */
		@Override
		public View getView( final int position, View convertView, ViewGroup parent) {
			ViewHolder vh;
			if(convertView==null){
				convertView=View.inflate(context, R.layout.head_check_fragment_listview, null);//设置listview的样式
				vh=new ViewHolder();
				vh.text1 = (TextView) convertView.findViewById(R.id.text1);
				vh.text2 = (TextView) convertView.findViewById(R.id.text2);
				vh.text3 = (TextView) convertView.findViewById(R.id.text3);
				vh.text4 = (TextView) convertView.findViewById(R.id.text4);
				vh.ll_leave1 = (LinearLayout) convertView.findViewById(R.id.ll_leave1);
				vh.ll_leave2 = (LinearLayout) convertView.findViewById(R.id.ll_leave2);
				
				convertView.setTag(vh);
			}else {
				vh=(ViewHolder) convertView.getTag();
			}
			number=position;
			// The item is read from weiBeans, the field, not from the list given to the
			// constructor. onSucceed sets both to the same list just before the adapter is
			// created.
			bean=weiBeans.get(position);

			vh.text1.setText("姓名:  "+bean.sName);
			vh.text2.setText(bean.applyTime);
			vh.text3.setText(bean.sId);
			// Campus, building and room are joined with hyphens, so "A", "3" and "201" display as
			// "A-3-201".
			vh.text4.setText(bean.campusName+"-"+bean.buildingName+"-"+bean.roomName);
			
			vh.ll_leave1.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View v) {
					// The id is looked up when the click happens, so it comes from whatever list
					// weiBeans holds at that moment.
					rejectMethodWorking(weiBeans.get(position).id);
				}
			});
			vh.ll_leave2.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View v) {
					agreeMethodWorking(weiBeans.get(position).id);
				}
			});
			
			return convertView;
		}
		
	}

}
