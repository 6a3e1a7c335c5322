/*
 * Loads the one-card records for the student number kept in shared preferences and keeps only
 * those whose FROMNAME equals feeName. onCreateView makes the queue and the list, calls initData,
 * and sets a row click that opens PowerAndWaterDetailsActivity. initData posts to Urls.ONE_CARD;
 * on success it refills feeLists and installs MyAdapter. feeName is protected so a subclass can
 * set another category before the view is created.
 */
package byx.hotelmanager_ss.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import byx.hotelmanager_ss.activity.PowerAndWaterDetailsActivity;
import byx.hotelmanager_ss.bean.OneCardBean;
import byx.hotelmanager_ss.bean.OneCardBean.ListBean;
import byx.hotelmanager_ss.utils.SpUtils;
import byx.hotelmanager_ss.utils.ToastUtils;
import byx.hotelmanager_ss.utils.Urls;
import byx.hotelmanager_ss.view.LoadDialog;

import com.example.hotelmanager_ss.R;
import com.google.gson.Gson;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.OnResponseListener;
import com.yolanda.nohttp.Request;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.RequestQueue;
import com.yolanda.nohttp.Response;

import java.util.ArrayList;
import java.util.List;

/**
 * 电费查询：一卡通记录（Urls.ONE_CARD）里名目为“电费”的缴费，点一行看水电详情。
 */
public class PowerrateQuerryFragment extends Fragment {

	/** 一卡通记录的名目（FROMNAME） */
	protected String feeName = "电费";
	private View view;
	private ListView lv_list;
	private Context context;
	private RequestQueue queue;
	/**
	 * Starts empty and is cleared before each refill, so a second successful load replaces the
	 * rows instead of appending to them.
	 */
	private List<ListBean> feeLists = new ArrayList<>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = View.inflate(context, R.layout.fragment_rate_querry, null);
		queue = NoHttp.newRequestQueue();
		lv_list = (ListView) view.findViewById(R.id.lv_list);
		// Called after queue and lv_list are assigned, because the request and its response
		// handler use both.
		initData();
		lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				startActivity(new Intent(context, PowerAndWaterDetailsActivity.class));
			}
		});
		return view;
	}

	private void initData() {
		Request<String> request = NoHttp.createStringRequest(Urls.ONE_CARD, RequestMethod.POST);
		request.add("stuInfo", SpUtils.getSp(context, "studentxuehao"));
		queue.add(1, request, new OnResponseListener<String>() {
			@Override
			public void onStart(int what) {
				LoadDialog.show(context);
			}

			@Override
			public void onSucceed(int what, Response<String> response) {
				LoadDialog.dismiss(context);
				OneCardBean cardBean = new Gson().fromJson(response.get(), OneCardBean.class);
				// Going by the toasts, errorCode 0 is an unknown student number and 1 is missing
				// synced data. Any other value, null included, takes the branch that reads
				// cardBean.list.
				if ("0".equals(cardBean.errorCode)) {
					ToastUtils.toast(context, "学号不存在");
				} else if ("1".equals(cardBean.errorCode)) {
					ToastUtils.toast(context, "同步数据不存在");
				} else {
					feeLists.clear();
					for (ListBean listBean : cardBean.list) {
						// Calling equals on feeName means a null FROMNAME simply fails to match.
						// Records named 电费, 水费和其他费 and 电费 leave two rows here.
						if (feeName.equals(listBean.FROMNAME)) {
							feeLists.add(listBean);
						}
					}
					lv_list.setAdapter(new MyAdapter());
				}
			}

			@Override
			public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
				LoadDialog.dismiss(context);
				ToastUtils.toast(context, "联网失败");
			}

			@Override
			public void onFinish(int what) {
				LoadDialog.dismiss(context);
			}
		});
	}

	class MyAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return feeLists.size();
		}

		@Override
		public Object getItem(int position) {
			return feeLists.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Recycled rows are reused as given, and the three TextViews are looked up again on
			// every bind because no holder is cached.
			if (convertView == null) {
				convertView = View.inflate(context, R.layout.list_item_onecard, null);
			}
			ListBean listBean = feeLists.get(position);
			((TextView) convertView.findViewById(R.id.tv_time)).setText(listBean.JDATETIME);
			((TextView) convertView.findViewById(R.id.tv_address)).setText(listBean.TONAME);
			((TextView) convertView.findViewById(R.id.tv_money)).setText(listBean.TRANAMT);
			return convertView;
		}
	}
}
