/*
 * Lists one user's service-supervision replies that carry a fixed review state. A POST request is
 * sent on a NoHttp queue with the stored user id. The JSON reply is parsed by Gson into a list of
 * ReplyPersonBean, which the inner adapter binds to a ListView. onCreate must run first so that
 * context is set before onCreateView inflates views and starts the request.
 */
package byx.hotelmanager_ss.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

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

import java.util.ArrayList;
import java.util.List;

/**
 * 服务质量监督责任人已审核的回复
 */
public class ResponsibleYiShenheFragment extends Fragment {
	/**
	 * Taken from the host activity in onCreate; used for inflation, the loading dialog and toasts,
	 * including inside the network callbacks.
	 */
	private Context context;
	private View view;
	private ListView elsetion_list;
	/**
	 * Null until the request succeeds; the adapter is only created after it has been assigned.
	 */
	private List<ReplyPersonBean> replyBeanlist;
	private RequestQueue queue;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		view = View.inflate(context, R.layout.fragment_noreply, null);
		queue = NoHttp.newRequestQueue();
		// initView must come before initData, because the success callback writes into
		// elsetion_list.
		initView();
		initData();
		initListener();
		return view;
	}

	private void initView() {
		elsetion_list = (ListView) view.findViewById(R.id.elsetion_list);
	}

	private void initData() {
		// The user id stored under the key "USERID" is sent unchanged as the userId parameter.
		String userid = SpUtils.getSp(context, "USERID");
		String state="已审核";//已审核,驳回
		String url= Urls.SHOULI_PERSON;
		Log.i("受理人已审核",url);
		Request<String> request= NoHttp.createStringRequest(url, RequestMethod.POST);
		request.add("userId",userid);
		request.add("state",state);
		// The request is queued with what = 1; the listener shows the loading dialog on start and
		// dismisses it on success, failure and finish.
		queue.add(1, request, new OnResponseListener<String>() {
			@Override
			public void onStart(int what) {
				LoadDialog.show(context);
			}

			@Override
			public void onSucceed(int what, Response<String> response) {
				LoadDialog.dismiss(context);
				Gson gson=new Gson();
				// Gson returns null for an empty body, so the fallback below gives getCount an
				// empty list instead of a null.
				replyBeanlist=gson.fromJson(response.get(),new TypeToken<List<ReplyPersonBean>>(){}.getType());
				if (replyBeanlist == null) {
					replyBeanlist = new ArrayList<ReplyPersonBean>();
				}
				MyAdapter adapter=new MyAdapter();
				elsetion_list.setAdapter(adapter);
			}

			@Override
			public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
				// onFinish dismisses the dialog again after this, so the dialog is dismissed twice
				// on failure.
				ToastUtils.toast(context, "联网失败");
				LoadDialog.dismiss(context);
			}

			@Override
			public void onFinish(int what) {
				LoadDialog.dismiss(context);
			}
		});
	}
	private void initListener() {
	}


	/**
	 * Reads the outer replyBeanlist field directly, so the list must already be non-null when
	 * setAdapter is called.
	 */
	class MyAdapter extends BaseAdapter{
		@Override
		public int getCount() {
			return replyBeanlist.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself rather than the bean at that position.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Inflates and looks up child views only for a new row; recycled rows reuse the
			// ViewHolder stored in the tag.
			if (convertView==null){
				convertView=View.inflate(context, R.layout.servcie_supervise_leader_item,null);
				holder=new ViewHolder();
				holder.img_iv = (ImageView) convertView.findViewById(R.id.img_iv);
				holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
				holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
				holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
				holder.tv_type = (TextView) convertView.findViewById(R.id.tv_type);
				holder.rell_ducu = (RelativeLayout) convertView.findViewById(R.id.rell_ducu);
				holder.tv_ducu = (TextView) convertView.findViewById(R.id.tv_ducu);
				holder.llout_bg =(LinearLayout) convertView.findViewById(R.id.llout_bg);
				convertView.setTag(holder);
			}else{
				holder=(ViewHolder) convertView.getTag();
			}
			// Every row gets the same fixed label, whatever the bean holds.
			holder.tv_ducu.setText("已审核");
			ReplyPersonBean personBean = replyBeanlist.get(position);
			holder.tv_name.setText(personBean.postName);
			holder.tv_time.setText(personBean.createDate);
			holder.tv_content.setText(personBean.content);
			holder.tv_type.setText(personBean.checkType);
			// The background is picked by matching checkType against four literals. Any other
			// value, null included, leaves the background as it was, which on a recycled row is
			// the earlier row's background.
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
		/**
		 * Holds the child views looked up once per inflated row.
		 */
		class ViewHolder{
			public ImageView img_iv;
			public TextView tv_name;
			public TextView tv_time;
			public TextView tv_content;
			public TextView tv_type;
			public RelativeLayout rell_ducu;
			public TextView tv_ducu;
			public LinearLayout llout_bg;
		}

	}
}
