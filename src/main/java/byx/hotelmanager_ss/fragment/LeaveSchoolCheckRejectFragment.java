/*
 * Lists the current user's rejected stay-at-school applications and opens DismissalDetalsActivity
 * for a tapped row. onCreateView inflates the list, starts the single request that posts the
 * stored user id with state "3", and sets the click listener. The response is parsed into a list,
 * and a new adapter is built from it. The click handler reads the same list the adapter shows, so
 * each row position maps directly to its entry.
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
import android.widget.ListView;
import android.widget.TextView;

import byx.hotelmanager_ss.activity.DismissalDetalsActivity;
import byx.hotelmanager_ss.adapter.DefaultListBaseAdapter;
import byx.hotelmanager_ss.bean.AuditedBean;
import byx.hotelmanager_ss.utils.RoundImageView;
import byx.hotelmanager_ss.utils.SpUtils;
import byx.hotelmanager_ss.utils.Urls;

import com.bumptech.glide.Glide;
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
 * 留校审核：已驳回的申请（状态 "3"），点击查看驳回详情
 */
public class LeaveSchoolCheckRejectFragment extends Fragment {

	private Context context;
	private ListView elsetion_list;
	/**
	 * Set only when the response arrives. Until then the list has no adapter and no rows, so the
	 * click handler never sees it null.
	 */
	private List<AuditedBean> AuditedBeanlists;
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
		queue = NoHttp.newRequestQueue();
		initData();
		elsetion_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent();
				intent.setClass(context, DismissalDetalsActivity.class);
				// Only the application id is passed to the detail screen.
				intent.putExtra("id", AuditedBeanlists.get(position).id);
				startActivity(intent);
			}
		});
		return view;
	}

	private void initData() {
		Request<String> request = NoHttp.createStringRequest(Urls.GET_QUERY_SCHOOL, RequestMethod.POST);
		request.add("userId", SpUtils.getSp(context, "USERID"));
		// State "3" selects rejected applications.
		request.add("state", "3");
		queue.add(1, request, new OnResponseListener<String>() {
			@Override
			public void onStart(int what) {
			}

			@Override
			public void onSucceed(int what, Response<String> response) {
				Log.i("onSucceed已驳回", response.get());
				AuditedBeanlists = new Gson().fromJson(response.get(), new TypeToken<List<AuditedBean>>() {
				}.getType());
				// Setting a new adapter replaces any rows shown before.
				elsetion_list.setAdapter(new MyAdapter(AuditedBeanlists));
			}

			// Failures are ignored: no toast is shown and the list stays empty.
			@Override
			public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
			}

			@Override
			public void onFinish(int what) {
			}
		});
	}

	/**
	 * Binds each AuditedBean to a list_item_daischool row, taking rows from the datas list held by
	 * DefaultListBaseAdapter.
	 */
	class MyAdapter extends DefaultListBaseAdapter<AuditedBean> {

		public MyAdapter(List<AuditedBean> datas) {
			super(datas);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Each row's views are looked up once and cached in a ViewHolder stored as the view's
			// tag; later calls only rebind the data.
			if (convertView == null) {
				convertView = View.inflate(context, R.layout.list_item_daischool, null);
				holder = new ViewHolder();
				holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
				holder.tv_xuehao = (TextView) convertView.findViewById(R.id.tv_xuehao);
				holder.tv_jiaqi = (TextView) convertView.findViewById(R.id.tv_jiaqi);
				holder.tv_reason = (TextView) convertView.findViewById(R.id.tv_reason);
				holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
				holder.tv_type = (TextView) convertView.findViewById(R.id.tv_type);
				holder.election_image = (RoundImageView) convertView.findViewById(R.id.election_image);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			AuditedBean auditedBean = datas.get(position);
			// Glide ties the image load to the view, so a recycled row's earlier request is
			// replaced by this one.
			Glide.with(context).load(auditedBean.imgUrl).into(holder.election_image);
			holder.tv_name.setText(auditedBean.studentName);
			holder.tv_xuehao.setText(auditedBean.sId);
			holder.tv_jiaqi.setText(auditedBean.holidayName);
			holder.tv_reason.setText(auditedBean.applyResource);
			holder.tv_time.setText(auditedBean.applyTime);
			// The status label is fixed because the request only asks for state "3".
			holder.tv_type.setText("已驳回");
			return convertView;
		}

		class ViewHolder {
			public RoundImageView election_image;
			public TextView tv_name, tv_xuehao, tv_jiaqi, tv_reason, tv_time, tv_type;
		}
	}
}
