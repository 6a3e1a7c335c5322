/*
 * Shows the current user's consultation replies as a list and opens a detail screen for a tapped
 * row. initData posts the stored user id with tag "1" to the list URL through a NoHttp queue. On
 * success the JSON body is parsed into ZxBeanLists and a fresh Myadapter is bound to the ListView.
 * The adapter and the item click listener both index ZxBeanLists by position, so rows exist to tap
 * only after that list has been filled.
 */
package byx.hotelmanager_ss.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import byx.hotelmanager_ss.activity.AdvisoryReplyDetails;
import byx.hotelmanager_ss.bean.ZxBean;
import byx.hotelmanager_ss.utils.RoundImageView;
import byx.hotelmanager_ss.utils.SpUtils;
import byx.hotelmanager_ss.utils.ToastUtls;
import byx.hotelmanager_ss.utils.Urls;
import byx.hotelmanager_ss.view.LoadDialog;
import byx.hotelmanager_ss.view.SetPicImage;

import com.example.hotelmanager_ss.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.OnResponseListener;
import com.yolanda.nohttp.Request;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.RequestQueue;
import com.yolanda.nohttp.Response;

import java.io.Serializable;
import java.util.List;

public class LookConsultationReplyFragment extends BaseFragment {

	/**
	 * Read from shared preferences under "USERID" in init and sent as userId in every list
	 * request; if init has not run first, the request carries null.
	 */
	private String userid;
	private ListView elsetion_list;
	/**
	 * Null until the first successful response, then replaced wholesale; the adapter and the click
	 * listener both read it.
	 */
	private List<ZxBean> ZxBeanLists;
	/**
	 * Built lazily on the first initData and reused afterwards; onDestroy cancels, stops and nulls
	 * it, so a later initData would build a new one.
	 */
	private RequestQueue queue;

	@Override
	protected int setLayoutResourceID() {
		return R.layout.fragment_look_consult;
	}

	@Override
	protected void init() {
		super.init();
		userid = SpUtils.getSp(getActivity(), "USERID");
	}

	@Override
	protected void initView() {
		elsetion_list = (ListView) getContentView().findViewById(
				R.id.elsetion_list);
	}

	@Override
	protected void initData() {
		if (queue == null) {
			queue = NoHttp.newRequestQueue();
		}
		String url = Urls.ZX_LIST;
		Request<String> listrequest = NoHttp
				.createStringRequest(url, RequestMethod.POST);
		listrequest.add("userId", userid);
		listrequest.add("tag", "1");
		queue.add(1, listrequest, new OnResponseListener<String>() {

			@Override
			public void onSucceed(int what, Response<String> response) {
				Log.i("后勤列表onSucceed", response.get());
				LoadDialog.dismiss(getActivity());
				Gson gson = new Gson();
				// Expects a JSON array of ZxBean objects; an empty array "[]" yields an empty
				// list, so the adapter reports zero rows.
				ZxBeanLists = gson.fromJson(response.get(),
						new TypeToken<List<ZxBean>>() {
						}.getType());
				// A new adapter per response rather than notifying the old one, because
				// ZxBeanLists is reassigned, not mutated in place.
				Myadapter myadapter = new Myadapter();
				elsetion_list.setAdapter(myadapter);
			}

			@Override
			public void onStart(int what) {
				LoadDialog.show(getActivity());
			}

			@Override
			public void onFinish(int what) {
				LoadDialog.dismiss(getActivity());
			}

			@Override
			public void onFailed(int what, String url, Object tag,
					Exception exception, int responseCode, long networkMillis) {
				// Only a toast; the list keeps whatever adapter it had before.
				ToastUtls.Toast(getActivity(), "联网失败");
			}
		});
	}

	@Override
	public void onDestroy() {
		// Runs only when a queue exists: closes the loading dialog, drops pending requests, stops
		// the queue and clears the field.
		if (queue != null) {
			LoadDialog.dismiss(getActivity());
			queue.cancelAll();
			queue.stop();
			queue = null;
		}
		super.onDestroy();
	}

	@Override
	protected void initListener() {
		// Needs elsetion_list, which initView assigns.
		elsetion_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The row position maps straight to ZxBeanLists because getView draws row n from
				// element n.
				ZxBean zxBean = ZxBeanLists.get(position);
				Intent intent = new Intent();
				intent.setClass(getMContext(), AdvisoryReplyDetails.class);
				intent.putExtra("title", zxBean.title);
				intent.putExtra("type", zxBean.contype);
				intent.putExtra("sId", zxBean.sId);
				intent.putExtra("dxUserId", zxBean.dxUserId);
				intent.putExtra("s_name", zxBean.s_name);
				intent.putExtra("inputTime", zxBean.inputTime);
				intent.putExtra("zcontent", zxBean.zcontent);
				intent.putExtra("imgUrl", zxBean.imgUrl);
				Bundle bundle = new Bundle();
				// The cast needs the runtime list to be Serializable; Gson builds an ArrayList for
				// a List field, which is.
				bundle.putSerializable("list", (Serializable) zxBean.listImgUrl);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
	}

	class Myadapter extends BaseAdapter {

		@Override
		public int getCount() {
			// Row count follows the parsed list, e.g. a 3-element response gives 3 rows.
			return ZxBeanLists.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position as an Integer, not the bean; the click listener reads
			// ZxBeanLists itself.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// Inflates and caches the child views only for a new row; a recycled row reuses the
			// ViewHolder stored in its tag.
			if (convertView == null) {
				convertView = View.inflate(getMContext(),
						R.layout.list_item_look_consults, null);
				holder = new ViewHolder();
				holder.tv_name = (TextView) convertView
						.findViewById(R.id.tv_name);
				holder.tv_time = (TextView) convertView
						.findViewById(R.id.tv_time);
				holder.tv_content = (TextView) convertView
						.findViewById(R.id.tv_content);
				holder.tv_reply = (TextView) convertView
						.findViewById(R.id.tv_reply);
				holder.img_iv = (RoundImageView) convertView
						.findViewById(R.id.img_iv);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			ZxBean zxBean = ZxBeanLists.get(position);
			holder.tv_name.setText(zxBean.s_name);
			holder.tv_time.setText(zxBean.inputTime);
			holder.tv_content.setText(zxBean.zcontent);
			holder.tv_reply.setText(zxBean.contype);
			// Called for every bind, so a recycled row gets the current bean's image rather than
			// the previous one.
			SetPicImage.setListPicImage(zxBean.imgUrl, holder.img_iv);
			return convertView;
		}

		class ViewHolder {

			public TextView tv_name, tv_time, tv_content, tv_reply;

			public RoundImageView img_iv;

		}

	}

}
