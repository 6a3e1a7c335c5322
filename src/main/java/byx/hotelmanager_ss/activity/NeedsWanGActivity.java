/*
 * Lists the stored user's repair orders awaiting completion ("待完工") and shows how many there are
 * on the radio button. onStart sends two requests on one queue. initContentData GETs MY_REPAIR_CON
 * with userId and tag=1 and puts dwgCount into the button label. initData POSTs the state to
 * WORKER_UNFINISH plus the user id and rebuilds the list adapter from the returned JSON array.
 * Tapping a row opens RepairWeiDetailactivity with that row's url, id and selectNum. The queue is
 * created in onCreate and stopped in onDestroy.
 */
package byx.hotelmanager_ss.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import byx.hotelmanager_ss.adapter.DefaultListBaseAdapter;
import byx.hotelmanager_ss.bean.ReapirContentBean;
import byx.hotelmanager_ss.bean.RepairHangBean;
import byx.hotelmanager_ss.utils.SpUtils;
import byx.hotelmanager_ss.utils.ToastUtls;
import byx.hotelmanager_ss.utils.Urls;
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

public class NeedsWanGActivity extends Activity {
	private View view;
	private ListView repair_pai_list;
	private LinearLayout back;
	private TextView title_text;
	private Context context;
	private List<RepairHangBean> hangbeans;
	/**
	 * Shared by the count request (id 1) and the list request (id 0).
	 */
	private RequestQueue queue;
	private String userid;
	private MyAdapter adapter;
	private RadioButton mDialUp;
	/**
	 * Never changed in this class, so the detail screen always receives 0.
	 */
	private int selectNum = 0;
	private LinearLayout llout_search;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		context = this;
		view = View.inflate(context, R.layout.repair_pai_fragment, null);
		repair_pai_list = (ListView) view.findViewById(R.id.repair_pai_list);
		back = (LinearLayout) view.findViewById(R.id.title_back);
		title_text = (TextView) view.findViewById(R.id.title_text);
		initView();
		initTitle();
		// Created here so it exists before onStart queues the two requests.
		queue = NoHttp.newRequestQueue();
		initListener();
		setContentView(view);
	}

	@Override
	protected void onDestroy() {
		queue.stop();
		super.onDestroy();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// initContentData must come first because it assigns userid, which initData appends to its
		// URL. In the other order, the first start would build a URL ending in "null".
		initContentData();
		initData();
	}

	private void initView() {
		mDialUp = (RadioButton) view.findViewById(R.id.dialUp);
	}

	private void initTitle() {
		title_text.setText("待完工");
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void initContentData() {
		userid = SpUtils.getSp(context,"USERID");
		String url = Urls.MY_REPAIR_CON + "?";
		// For example, a userid of 42 gives MY_REPAIR_CON?userId=42&tag=1.
		url = url + "userId=" + userid + "&tag=1";
		Log.i("content", "content:" + url);
		Request<String> request = NoHttp.createStringRequest(url,
				RequestMethod.GET);
		queue.add(1, request, new OnResponseListener<String>() {

			@Override
			public void onStart(int what) {

			}

			@Override
			public void onSucceed(int what, Response<String> response) {
				Gson gson = new Gson();
				ReapirContentBean contentBean = gson.fromJson(response.get(),
						ReapirContentBean.class);
				Log.i("a", "vcontentBean:" + contentBean.dpjCount);
				// For example, a dwgCount of 3 gives the label "待完工(3)".
				mDialUp.setText("待完工" + "(" + contentBean.dwgCount + ")");
			}

			@Override
			public void onFailed(int what, String url, Object tag,
					Exception exception, int responseCode, long networkMillis) {
			}

			@Override
			public void onFinish(int what) {

			}
		});
	}

	private void initData() {

		String typeName = "待完工";
		// The user id is appended straight after WORKER_UNFINISH, with no parameter name added
		// here.
		String url = Urls.WORKER_UNFINISH + userid;
		Log.i("Urls.REPAIR_SETBACK", "Urls.REPAIR_SETBACK:" + url);
		Log.i("Urls.REPAIR_SETBACK", "Urls.typeName:" + typeName);
		Request<String> request = NoHttp.createStringRequest(url,
				RequestMethod.POST);
		request.add("state", typeName);
		queue.add(0, request, new OnResponseListener<String>() {

			@Override
			public void onStart(int what) {

			}

			@Override
			public void onSucceed(int what, Response<String> response) {
				Gson gson = new Gson();
				// The body is parsed as a JSON array of RepairHangBean, replacing both the list
				// and the adapter on each start.
				hangbeans = gson.fromJson(response.get(),
						new TypeToken<List<RepairHangBean>>() {
						}.getType());
				adapter = new MyAdapter(hangbeans);
				repair_pai_list.setAdapter(adapter);

			}

			@Override
			public void onFailed(int what, String url, Object tag,
					Exception exception, int responseCode, long networkMillis) {
				// Only a failed list request shows a toast; a failed count request leaves the
				// label unchanged without telling the user.
				ToastUtls.Toast(context, "联网失败");
			}

			@Override
			public void onFinish(int what) {
			}
		});

	}

	/** 事件监听 */
	private void initListener() {
		repair_pai_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				Intent intent = new Intent(context,
						RepairWeiDetailactivity.class);
				// arg2 indexes hangbeans, the same list the adapter displays.
				intent.putExtra("hang", hangbeans.get(arg2).url);
				intent.putExtra("reparId", hangbeans.get(arg2).id);
				intent.putExtra("selectNum", selectNum);
				context.startActivity(intent);

			}
		});
	}

	class MyAdapter extends DefaultListBaseAdapter {
		private RepairHangBean bean;

		public MyAdapter(List datas) {
			super(datas);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup arg2) {
			ViewHolder vh = null;
			// A row is inflated only when there is no recycled view; its children are cached in a
			// ViewHolder through setTag.
			if (convertView == null) {
				convertView = View.inflate(context,
						R.layout.repair_my_fragment_listiitem, null);
				vh = new ViewHolder();
				vh.text1 = (TextView) convertView.findViewById(R.id.text1);
				vh.text2 = (TextView) convertView.findViewById(R.id.text2);
				vh.text3 = (TextView) convertView.findViewById(R.id.text3);
				vh.text4 = (TextView) convertView.findViewById(R.id.text4);
				vh.text6 = (TextView) convertView.findViewById(R.id.text6);
				vh.repair_setback_pic = (ImageView) convertView
						.findViewById(R.id.repair_setback_pic);
				convertView.setTag(vh);
			} else {
				vh = (ViewHolder) convertView.getTag();
			}
			// 设置数据
			bean = hangbeans.get(position);
			vh.text4.setVisibility(View.VISIBLE);
			vh.text1.setText(bean.description);
			vh.text2.setText(bean.description_img);
			vh.text3.setText(bean.createDate);// 时间
			vh.text4.setText(bean.applyPerson);// 人
			// The status column always shows the fixed state label rather than a value from the
			// bean.
			vh.text6.setText("待完工");
			SetPicImage.setListZhiPicImage(bean.imgUrl, vh.repair_setback_pic);

			return convertView;
		}

	}

	/**
	 * Holds one row's child views so that recycled rows skip findViewById.
	 */
	class ViewHolder {
		ImageView repair_setback_pic;
		TextView text1, text2, text3, text4, text6, text5;
		LinearLayout ll_bg;

	}

}
