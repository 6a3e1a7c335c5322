/*
 * Shows the current user's service-supervision posts that have the state 已回复, and opens the rating
 * screen for the post that is tapped. The list is requested on every onStart, so it refreshes when
 * the user comes back from the rating screen. The reply is parsed into xingmBean, which the
 * adapter and the item-click handler both read by position. Each row is styled by its checkType.
 */
package byx.hotelmanager_ss.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import byx.hotelmanager_ss.adapter.DefaultListBaseAdapter;
import byx.hotelmanager_ss.bean.ServiceSuperviceListBean;
import byx.hotelmanager_ss.utils.SpUtils;
import byx.hotelmanager_ss.utils.ToastUtils;
import byx.hotelmanager_ss.utils.Urls;

import com.example.hotelmanager_ss.R;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.OnResponseListener;
import com.yolanda.nohttp.Request;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.RequestQueue;
import com.yolanda.nohttp.Response;

import java.util.List;

public class ServiceSuperviceMyPingjiaActivity extends Activity {

	private LinearLayout title_back;
	private TextView title_text;
	private Context context;
	private RequestQueue queue;
	private ListView elsetion_list;
	/**
	 * Holds the last list that parsed successfully and stays null until the first good reply.
	 * Item-click positions index into it, so it must be the same list the current adapter was
	 * built from.
	 */
	private List<ServiceSuperviceListBean> xingmBean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.service_supervice_my_activity);
		context = this;
		// One NoHttp queue per screen; every request this activity makes goes through it.
		queue = NoHttp.newRequestQueue();
		// initView must run first, because initTitle and initListener both use the views it looks
		// up.
		initView();
		initTitle();
		initListener();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Runs on each start rather than once in onCreate, so returning from
		// ServiceSupervicePingjiaActivity fetches the list again and shows updated data.
		initData();
	}

	private void initTitle() {
		title_text.setText("我发布过的");
		title_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void initView() {
		title_back = (LinearLayout) findViewById(R.id.title_back);
		title_text = (TextView) findViewById(R.id.title_text);
		elsetion_list = (ListView) findViewById(R.id.elsetion_list);
	}

	private void initListener() {
		elsetion_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(context, ServiceSupervicePingjiaActivity.class);
				// Passes the post id under the key "id", which ServiceSupervicePingjiaActivity
				// reads back in its initData.
				intent.putExtra("id", xingmBean.get(position).id);

				startActivity(intent);
			}
		});
	}

	private void initData() {
		// The stored USERID value is read through SpUtils and sent as the userId form field.
		String userId = SpUtils.getSp(context, "USERID");
		String url = Urls.GET_SERVICE_lits;
		Log.i("lietsUrl", "lidmyURL:" + url);
		Log.i("lietsUrl", "userId:"+userId);
		Request<String> request = NoHttp.createStringRequest(url, RequestMethod.POST);
		request.add("userId", userId);
		// Limits the query to posts in the 已回复 state.
		request.add("state", "已回复");
		// 666 is this request's what code, which the queue passes back to each callback.
		queue.add(666, request, new OnResponseListener<String>() {
			@Override
			public void onStart(int what) {
			}

			@Override
			public void onSucceed(int what, Response<String> response) {
				Log.i("onSucceed评价---", response.get());
				Gson gson = new Gson();
				// Expects the body to be a bare JSON array of list beans; if it is not, or is
				// empty, the list is left as it was.
				List<ServiceSuperviceListBean> parsed;
				try {
					parsed = gson.fromJson(response.get(), new TypeToken<List<ServiceSuperviceListBean>>() {
					}.getType());
				} catch (JsonSyntaxException e) {
					return;
				}
				if (parsed == null) {
					return;
				}
				// The new list replaces the old one and a fresh adapter is set, instead of
				// updating the existing adapter.
				xingmBean = parsed;
				MyCheckAdapter adapter = new MyCheckAdapter(xingmBean);
				elsetion_list.setAdapter(adapter);
			}

			@Override
			public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
				// On a network failure the list already on screen stays as it is, and only a toast
				// is shown.
				ToastUtils.toast(context, "联网失败");
			}

			@Override
			public void onFinish(int what) {
			}
		});
	}

	public void writeUi(TextView text_1, String info) {
		text_1.setText(info);
	}

	/**
	 * Binds each ServiceSuperviceListBean to one row and reuses recycled rows through ViewHolder.
	 */
	class MyCheckAdapter extends DefaultListBaseAdapter<ServiceSuperviceListBean> {

		private int clickposition;

		public MyCheckAdapter(List<ServiceSuperviceListBean> datas) {
			super(datas);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder vch = null;
			// A new row is inflated and its child views are looked up once. The holder is stored
			// as the view's tag, so recycled rows skip findViewById.
			if (convertView == null) {
				convertView = View.inflate(context, R.layout.servcie_supervise_activity_item, null);
				vch = new ViewHolder();
				vch.text1 = (TextView) convertView.findViewById(R.id.text_1);
				vch.text2 = (TextView) convertView.findViewById(R.id.text_2);
				vch.text3 = (TextView) convertView.findViewById(R.id.text_3);
				vch.text4 = (TextView) convertView.findViewById(R.id.text_4);
				vch.text5 = (TextView) convertView.findViewById(R.id.text_5);

				vch.image_1 = (ImageView) convertView.findViewById(R.id.image_1);
				vch.ll_leave1 = (LinearLayout) convertView.findViewById(R.id.ll_leave1);
				convertView.setTag(vch);

			} else {
				vch = (ViewHolder) convertView.getTag();
			}
			ServiceSuperviceListBean bean = datas.get(position);
			Log.i("aa", "typeName:" + xingmBean.get(position).checkType);

			vch.text1.setText(bean.checkType);
			vch.text2.setText(bean.checkDate);
			vch.text3.setText(bean.content);
			// Counts follow fixed labels; for example, a click_rate of 12 shows as "点击12".
			vch.text4.setText("点击" + bean.click_rate);
			vch.text5.setText("跟帖" + bean.thread_rate);
			clickposition = position;
			// Styling is chosen by checkType: each of the three known values gets its own
			// background, icon and title color, and any other value, including null, falls to the
			// last branch. Every branch sets all three, so a recycled row never keeps the previous
			// row's style.
			if ("表扬".equals(bean.checkType)) {
				vch.ll_leave1.setBackgroundResource(R.drawable.apartment_stay_red);
				vch.image_1.setBackgroundResource(R.drawable.biaoyang);
				vch.text1.setTextColor(Color.parseColor("#ff6565"));
			} else if ("投诉".equals(bean.checkType)) {
				vch.ll_leave1.setBackgroundResource(R.drawable.apartment_stay_red1);
				vch.image_1.setBackgroundResource(R.drawable.tousu);
				vch.text1.setTextColor(Color.parseColor("#ff6702"));
			} else if ("咨询".equals(bean.checkType)) {
				vch.ll_leave1.setBackgroundResource(R.drawable.apartment_stay_green);
				vch.image_1.setBackgroundResource(R.drawable.zixun);
				vch.text1.setTextColor(Color.parseColor("#60ca88"));
			} else {
				vch.ll_leave1.setBackgroundResource(R.drawable.apartment_stay);
				vch.image_1.setBackgroundResource(R.drawable.jianyi);
				vch.text1.setTextColor(Color.parseColor("#20a8f2"));
			}
			return convertView;
		}
	}

	/**
	 * Caches a row's child views so that getView can find them through the view tag.
	 */
	class ViewHolder {
		TextView text1, text2, text3, text4, text5;
		ImageView image_1, image_2;
		LinearLayout ll_leave1, ll_leave2;

	}
}
