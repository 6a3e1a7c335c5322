/*
 * Shows the logged-in user's supervision items that are in the unreplied state, and lets the user
 * urge all of them at once. onCreate reads the user id from shared preferences. onCreateView
 * inflates the layout, creates one NoHttp request queue, binds the views, posts the list query and
 * attaches listeners. The success callback parses the JSON into replyBeanlist and installs a new
 * MyAdapter. That list is shared by the adapter and the item-click handler, which both index it by
 * row position, so rows and clicks exist only after a successful response.
 */
package byx.hotelmanager_ss.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import byx.hotelmanager_ss.activity.OneKeypushActivity;
import byx.hotelmanager_ss.bean.ReplyPersonBean;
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

import java.util.List;

/**
 * 领导 监督  --  未回复
 * 
 */
public class WeireplyFragment extends Fragment {

	/**
	 * The hosting activity, captured in onCreate; used for inflation, toasts and the loading
	 * dialog.
	 */
	private Context context;
	private View view;
	/**
	 * Assigned only by initData's success callback. Adapter rows and click positions map
	 * one-to-one onto its indices.
	 */
	private List<ReplyPersonBean> replyBeanlist;
	private RequestQueue queue;
	private ListView elsetion_list;
	private Button register_method;
	/**
	 * Read once in onCreate and used by oneKeyDucu; initData reads its own local copy instead.
	 */
	private String userid;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context=getActivity();
		userid = SpUtils.getSp(context, "USERID");
		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = View.inflate(context, R.layout.fragment_leader_noreply, null);
		//请求队列
		queue = NoHttp.newRequestQueue();
		// The order matters: the queue must exist before initData enqueues, and the views must be
		// bound before the callback and the listeners touch them.
		initView();
		initData();
		initListener();
		return view;
	}
	private void initView() {
		elsetion_list = (ListView) view.findViewById(R.id.elsetion_list);
		register_method = (Button) view.findViewById(R.id.register_method);
	}
	private void initData() {
		String userid = SpUtils.getSp(context, "USERID");
		// Sent as the state filter, so the server returns only items in this unreplied state.
		String state="未回复";
		String url = Urls.LEDER_PERSON;
		Log.i("督导人未回复url", url);
		// 参数：地址、请求方法
		Request<String> request = NoHttp.createStringRequest(url,RequestMethod.POST);
		request.add("userId", userid);
		request.add("state", state);
		
		// Request code 1 tags this query on the shared queue. onStart shows the loading dialog
		// before the request runs.
		queue.add(1, request, new OnResponseListener<String>() {

			@Override
			public void onStart(int what) {
				LoadDialog.show(context);
			}
			// 成功
				@Override
				public void onSucceed(int what, Response<String> response) {
					// onFinish also dismisses the dialog, so it closes whether the request
					// succeeds or fails.
					LoadDialog.dismiss(context);
						Gson gson = new Gson();
						// A TypeToken is needed because a plain List.class would lose the element
						// type. The body is expected to be a JSON array of ReplyPersonBean
						// objects.
						replyBeanlist = gson.fromJson(response.get(), new TypeToken<List<ReplyPersonBean>>(){}.getType());
						MyAdapter adapter = new MyAdapter();
						elsetion_list.setAdapter(adapter);
			}
			
			@Override
			public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
				ToastUtils.toast(context,"联网失败");
				LoadDialog.dismiss(context);
			}
			
			@Override
			public void onFinish(int what) {
				LoadDialog.dismiss(context);
			}
		});

	}
	
	private void initListener() {
		elsetion_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Position indexes replyBeanlist directly, because getCount returns that list's
				// size.
				ReplyPersonBean personBean = replyBeanlist.get(position);
				String postName = personBean.postName;
				String createDate = personBean.createDate;
				String content = personBean.content;
				String checkType = personBean.checkType;
				String isd = personBean.id;
				// Passes the tapped item's five string fields to OneKeypushActivity as extras.
				Intent ducu = new Intent();
				ducu.setClass(context, OneKeypushActivity.class);
				ducu.putExtra("postName", postName);
				ducu.putExtra("createDate", createDate);
				ducu.putExtra("content", content);
				ducu.putExtra("checkType", checkType);
				ducu.putExtra("id", isd);
				startActivity(ducu);
			}
			
		});
		
		register_method.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				oneKeyDucu();
			}
		});
	}
	
	/**
	 * 一键督促    全部未回复
	 */
	protected void oneKeyDucu() {
		// The request carries only the user id and no item ids, matching the "all unreplied"
		// scope.
		String url=Urls.ALL_DUCU;
		Log.i("一键督促全部url", url);
		Request<String> ducu_all = NoHttp.createStringRequest(url, RequestMethod.POST);
		ducu_all.add("userId", userid);
		// Request code 222 tags this request on the same queue used by the list query. Only
		// success gives feedback: a toast with no loading dialog.
		queue.add(222, ducu_all, new OnResponseListener<String>() {
			@Override
			public void onStart(int what) {
			}
			// 成功
			@Override
			public void onSucceed(int what, Response<String> response) {
				ToastUtils.toast(context, "一键督促成功");
			}

			@Override
			public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
			}

			@Override
			public void onFinish(int what) {
			}
		});
	}

	//未回复listview
	class MyAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			// Safe to read because an adapter is created only after replyBeanlist has been
			// assigned.
			return replyBeanlist.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public  View getView(int position, View convertView , ViewGroup parent) {
			// View-holder pattern: children are looked up once, when a row is first inflated, and
			// stored in the row's tag; recycled rows reuse them.
			ViewHolder holder = null;
			if (convertView == null) {
				convertView = View.inflate(context,R.layout.servcie_supervise_leader_item, null);
				holder= new ViewHolder();
				holder.img_iv = (ImageView) convertView.findViewById(R.id.img_iv);
				holder.tv_name = (TextView) convertView. findViewById(R.id.tv_name);
				holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
				holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
				holder.rell_ducu = (RelativeLayout) convertView.findViewById(R.id.rell_ducu);
				holder.tv_type = (TextView) convertView.findViewById(R.id.tv_type);
				holder.llout_bg = (LinearLayout) convertView.findViewById(R.id.llout_bg);
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder) convertView.getTag();
			}
			ReplyPersonBean personBean = replyBeanlist.get(position);

			holder.tv_name.setText(personBean.postName);
			holder.tv_time.setText(personBean.createDate);
			holder.tv_content.setText(personBean.content);
			holder.tv_type.setText(personBean.checkType);
			// The row background is chosen by checkType, with four known values each mapped to a
			// drawable. Any other value leaves whatever background the recycled row already had.
			if ("表扬".equals(personBean.checkType)) {
				holder.llout_bg.setBackgroundResource(R.drawable.shape_kuang);
			}else if ("投诉".equals(personBean.checkType)) {
				holder.llout_bg.setBackgroundResource(R.drawable.shape_yellow);
			}else if ("咨询".equals(personBean.checkType)) {
				holder.llout_bg.setBackgroundResource(R.drawable.shape_green);
			}else if ("建议".equals(personBean.checkType)) {
				holder.llout_bg.setBackgroundResource(R.drawable.shape_blue);
			}
			return convertView;
			
		}
		
		class ViewHolder {
			public ImageView img_iv;
			public TextView tv_name;
			public TextView tv_time;
			public TextView tv_content;
			public RelativeLayout rell_ducu;
			public TextView tv_type;
			public LinearLayout llout_bg;
		}
	}
}
