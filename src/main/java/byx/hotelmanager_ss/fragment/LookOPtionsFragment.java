/*
 * Lists the opinions returned for the stored user id and opens one opinion's details in a dialog.
 * init reads the user id and makes the request queue. initData posts it to GZ_YJLIST, and on
 * success parses the JSON array into yjLists and installs Myadapter. A row click passes that row's
 * f_id to getDetails, which posts to GZ_YJLIST_DETAILS and builds the dialog with a three-column
 * image grid. yjLists is set only by a successful list response, and both the adapter and the
 * click handler read it. The loading dialog is shown in onStart and dismissed in onSucceed and
 * again in onFinish.
 */
package byx.hotelmanager_ss.fragment;

import android.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import byx.hotelmanager_ss.bean.GzListDetailsBean;
import byx.hotelmanager_ss.bean.GzLookYjBean;
import byx.hotelmanager_ss.utils.SpUtils;
import byx.hotelmanager_ss.utils.ToastUtils;
import byx.hotelmanager_ss.utils.Urls;
import byx.hotelmanager_ss.view.LoadDialog;
import byx.hotelmanager_ss.view.MyGridView;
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

import java.util.List;

/**
 * 看意见：我发的和发给我的意见（GZ_YJLIST），点一条看详情（GZ_YJLIST_DETAILS）。
 */
public class LookOPtionsFragment extends BaseFragment {

	/**
	 * Read from shared preferences under USERID in init and sent as userId with the list request.
	 */
	private String userid;
	/**
	 * One queue serves both requests: the list uses what code 1 and the details use what code 2.
	 */
	private RequestQueue queue;
	private ListView elsetion_list;
	/**
	 * Stays null until the list request succeeds; Myadapter and the click handler index into it by
	 * list position.
	 */
	private List<GzLookYjBean> yjLists;

	@Override
	protected int setLayoutResourceID() {
		return R.layout.fragment_look_consult;
	}

	@Override
	protected void init() {
		userid = SpUtils.getSp(getActivity(), "USERID");
		queue = NoHttp.newRequestQueue();
	}

	@Override
	protected void initView() {
		elsetion_list = (ListView) getContentView().findViewById(R.id.elsetion_list);
	}

	@Override
	protected void initData() {
		Request<String> request = NoHttp.createStringRequest(Urls.GZ_YJLIST, RequestMethod.POST);
		request.add("userId", userid);
		queue.add(1, request, new OnResponseListener<String>() {
			@Override
			public void onStart(int what) {
				LoadDialog.show(getMContext());
			}

			@Override
			public void onSucceed(int what, Response<String> response) {
				Log.i("意见列表onSucceed", response.get());
				LoadDialog.dismiss(getMContext());
				// The TypeToken carries the generic List type, so Gson builds GzLookYjBean
				// elements instead of generic maps.
				yjLists = new Gson().fromJson(response.get(), new TypeToken<List<GzLookYjBean>>() {
				}.getType());
				// A fresh adapter is set on each successful load rather than refreshing an old
				// one.
				elsetion_list.setAdapter(new Myadapter());
			}

			@Override
			public void onFailed(int what, String url, Object tag, Exception exception, int responseCode,
					long networkMillis) {
				ToastUtils.toast(getMContext(), "联网失败");
			}

			@Override
			public void onFinish(int what) {
				LoadDialog.dismiss(getMContext());
			}
		});
	}

	@Override
	protected void initListener() {
		elsetion_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The position matches the index in yjLists because Myadapter returns rows in list
				// order.
				getDetails(yjLists.get(position).f_id);
			}
		});
	}

	/**
	 * 意见详情：内容、接收人、时间和图片，在对话框里显示
	 */
	private void getDetails(String f_id) {
		Request<String> request = NoHttp.createStringRequest(Urls.GZ_YJLIST_DETAILS, RequestMethod.POST);
		request.add("f_id", f_id);
		queue.add(2, request, new OnResponseListener<String>() {
			@Override
			public void onStart(int what) {
				LoadDialog.show(getMContext());
			}

			@Override
			public void onSucceed(int what, Response<String> response) {
				Log.i("意见详情onSucceed", response.get());
				LoadDialog.dismiss(getMContext());
				// Held in a final local so the anonymous grid adapter below can read
				// details.listImgUrl.
				final GzListDetailsBean details = new Gson().fromJson(response.get(), GzListDetailsBean.class);
				MyGridView grid_all_img = new MyGridView(getMContext());
				// With three columns, five image URLs fill one full row and two cells of a second
				// row.
				grid_all_img.setNumColumns(3);
				grid_all_img.setAdapter(new BaseAdapter() {
					@Override
					public int getCount() {
						return details.listImgUrl.size();
					}

					@Override
					public Object getItem(int position) {
						return details.listImgUrl.get(position);
					}

					@Override
					public long getItemId(int position) {
						return position;
					}

					@Override
					public View getView(int position, View convertView, ViewGroup parent) {
						if (convertView == null) {
							convertView = View.inflate(getMContext(), R.layout.sanitstion_check_history_image_listview, null);
						}
						SetPicImage.setListZhiPicImage(details.listImgUrl.get(position),
								(ImageView) convertView.findViewById(R.id.grid_list));
						return convertView;
					}
				});
				// Each | in the receiver string becomes 、, so a|b shows as a、b. No click action is
				// given, so 确定 only closes the dialog.
				new AlertDialog.Builder(getMContext()).setTitle("意见详情")
						.setMessage(details.f_content + "\n接收人：" + details.f_sendee.replace("|", "、")
								+ "\n" + details.f_inputtime)
						.setView(grid_all_img).setPositiveButton("确定", null).show();
			}

			@Override
			public void onFailed(int what, String url, Object tag, Exception exception, int responseCode,
					long networkMillis) {
				ToastUtils.toast(getMContext(), "联网失败");
			}

			@Override
			public void onFinish(int what) {
				LoadDialog.dismiss(getMContext());
			}
		});
	}

	class Myadapter extends BaseAdapter {

		@Override
		public int getCount() {
			// This is only reached once yjLists is assigned, because the adapter is installed
			// inside onSucceed.
			return yjLists.size();
		}

		@Override
		public Object getItem(int position) {
			return yjLists.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// The first use of a row inflates it and caches its three TextViews in a ViewHolder
			// tag; recycled rows reuse the tag and skip the lookups.
			if (convertView == null) {
				convertView = View.inflate(getMContext(), R.layout.list_item_huifudetais, null);
				holder = new ViewHolder();
				holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
				holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
				holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			GzLookYjBean yjBean = yjLists.get(position);
			holder.tv_name.setText(yjBean.sendUserName);
			holder.tv_time.setText(yjBean.f_inputtime);
			holder.tv_content.setText(yjBean.f_content);
			return convertView;
		}

		class ViewHolder {
			public TextView tv_name, tv_time, tv_content;
		}
	}
}
