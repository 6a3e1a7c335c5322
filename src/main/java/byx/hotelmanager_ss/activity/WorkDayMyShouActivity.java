/*
 * A fragment that lists the logs other users sent to the current user. It posts the id saved under
 * "USERID" to WITHME_SHOU_RIZHI, parses the reply as WithMeFaRiZhi and shows the Data list through
 * MyAdapter. Tapping a row opens WorkDayDetailActivity with that entry's id. listRizhi is shared:
 * the response callback fills it and the click listener indexes into it.
 */
package byx.hotelmanager_ss.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import byx.hotelmanager_ss.adapter.DefaultListBaseAdapter;
import byx.hotelmanager_ss.bean.WithMeFaRiZhi;
import byx.hotelmanager_ss.utils.SpUtils;
import byx.hotelmanager_ss.utils.ToastUtils;
import byx.hotelmanager_ss.utils.Urls;
import byx.hotelmanager_ss.view.LoadDialog;
import byx.hotelmanager_ss.view.SetPicImage;

import com.example.hotelmanager_ss.R;
import com.google.gson.Gson;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.OnResponseListener;
import com.yolanda.nohttp.Request;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.RequestQueue;
import com.yolanda.nohttp.Response;

import java.util.List;

/**
 * 日志-我收到的：别人发给本用户的日志列表，点条目看详情。
 */
public class WorkDayMyShouActivity extends Fragment {
	private Context context;
	private View view;
	private ListView elsetion_list;
	private RequestQueue queue;
	private String usid;
	/**
	 * Set only when the reply has ErrorCode "0". The adapter is built from this same list, so a
	 * tapped row's position always indexes the matching entry here.
	 */
	private List<WithMeFaRiZhi.Datas> listRizhi;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		context = getActivity();
		view = View.inflate(context, R.layout.work_day_my_shou_activity, null);
		// Each new view gets its own request queue.
		queue = NoHttp.newRequestQueue();
		usid = SpUtils.getSp(context, "USERID");
		elsetion_list = (ListView) view.findViewById(R.id.elsetion_list);
		initData();
		elsetion_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(context, WorkDayDetailActivity.class);
				// Rows exist only after the adapter has been set from listRizhi, so this lookup
				// cannot run while the list is still null.
				intent.putExtra("id", listRizhi.get(position).id);
				startActivity(intent);
			}
		});
		return view;
	}

	private void initData() {
		Request<String> request = NoHttp.createStringRequest(Urls.WITHME_SHOU_RIZHI, RequestMethod.POST);
		request.add("userId", usid);
		// The request is added with what = 1. The loading dialog is shown in onStart and closed in
		// onFinish, which runs after either success or failure.
		queue.add(1, request, new OnResponseListener<String>() {
			@Override
			public void onStart(int what) {
				LoadDialog.show(context);
			}

			@Override
			public void onSucceed(int what, Response<String> response) {
				WithMeFaRiZhi meShouRiZhi = new Gson().fromJson(response.get(), WithMeFaRiZhi.class);
				// Any ErrorCode other than "0" shows "暂无数据" and leaves the list without an
				// adapter, so there is nothing to tap.
				if ("0".equals(meShouRiZhi.ErrorCode)) {
					listRizhi = meShouRiZhi.Data;
					elsetion_list.setAdapter(new MyAdapter(listRizhi));
				} else {
					ToastUtils.toast(context, "暂无数据");
				}
			}

			@Override
			public void onFailed(int what, String url, Object tag,
					Exception exception, int responseCode, long networkMillis) {
				// On a network failure only a toast is shown. onFinish still closes the loading
				// dialog.
				ToastUtils.toast(context, "联网失败");
			}

			@Override
			public void onFinish(int what) {
				LoadDialog.dismiss(context);
			}
		});
	}

	/**
	 * 收到的日志条目：发送人、时间、标题、正文、阅读数、评论数、头像
	 */
	class MyAdapter extends DefaultListBaseAdapter<WithMeFaRiZhi.Datas> {
		public MyAdapter(List<WithMeFaRiZhi.Datas> datas) {
			super(datas);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				// Rows reuse the item layout of the sent-logs list, because the fields shown are
				// the same.
				convertView = View.inflate(context, R.layout.work_day_my_fa_activity_list, null);
				holder = new ViewHolder();
				holder.work_name = (TextView) convertView.findViewById(R.id.work_name);
				holder.work_time = (TextView) convertView.findViewById(R.id.work_time);
				holder.work_title = (TextView) convertView.findViewById(R.id.work_title);
				holder.work_content = (TextView) convertView.findViewById(R.id.work_content);
				holder.work_readNum = (TextView) convertView.findViewById(R.id.work_readNum);
				holder.work_countNum = (TextView) convertView.findViewById(R.id.work_countNum);
				holder.iv_tou = (ImageView) convertView.findViewById(R.id.iv_tou);
				// The holder is stored on the row, so a recycled row skips the findViewById calls
				// and only has its text and image reset below.
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			WithMeFaRiZhi.Datas datas = getItem(position);
			holder.work_name.setText(datas.userName);
			holder.work_time.setText(datas.sendTime);
			holder.work_title.setText(datas.title);
			holder.work_content.setText(datas.sendText);
			holder.work_readNum.setText(datas.readNum); // 阅读
			holder.work_countNum.setText(datas.countNum); // 评论
			// The portrait is reloaded for every bound row, so a recycled row does not keep the
			// previous entry's picture.
			SetPicImage.setListPicImage(datas.portrait_url, holder.iv_tou);
			return convertView;
		}

		class ViewHolder {
			TextView work_name, work_time, work_title, work_content,
					work_readNum, work_countNum; // 姓名，时间，标题，正文，阅读，评论
			ImageView iv_tou; // 头像
		}
	}
}
