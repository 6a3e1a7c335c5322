/*
 * Shows the stored user's repair orders in the "待回访" state, reloading them every time the activity
 * starts. onCreate inflates the shared repair_pai_fragment layout, hides two of its three radio
 * buttons, sets the title and wires the listeners. onStart then calls initData, which POSTs the
 * state to NOT_PASS_REPAIR with the user id in the query string, parses the JSON array into
 * hangbeans and builds a new MyAdapter on it. Tapping a row opens RepairRetuen1Detailactivity with
 * that row's url, id and selectNum. The request queue lives from onCreate to onDestroy, and the
 * pull-to-refresh callbacks wait one second before reloading page one or asking REPAIR_JUORNAL for
 * the next page.
 */
package byx.hotelmanager_ss.activity;

import android.app.Activity;
import android.app.ProgressDialog;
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
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import byx.hotelmanager_ss.adapter.DefaultListBaseAdapter;
import byx.hotelmanager_ss.bean.RepairHangBean;
import byx.hotelmanager_ss.bean.RepairSetbackBean;
import byx.hotelmanager_ss.utils.SpUtils;
import byx.hotelmanager_ss.utils.ToastUtls;
import byx.hotelmanager_ss.utils.Urls;
import byx.hotelmanager_ss.view.MyListView;
import byx.hotelmanager_ss.view.PullToRefreshView;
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

import java.util.Calendar;
import java.util.List;

public class NeedsReturnActvity extends Activity implements
		PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {
	/**
	 * Root view inflated once in onCreate; every findViewById in this class goes through it before
	 * it becomes the content view.
	 */
	private View view;
	private ListView repair_pai_list;
	private LinearLayout back;
	private TextView title_text;
	private Context context;
	private List<RepairHangBean> hangbeans;
	private MyListView gridView;
	private ListView elsetion_list;
	/**
	 * Set to 1 by initData and raised before each initMore request, so the first load-more after a
	 * reload asks for page 2.
	 */
	private int pageNum;
	/**
	 * Created in onCreate, so it already exists when onStart first calls initData.
	 */
	private RequestQueue queue;
	private List<RepairSetbackBean.Rows> rows;
	private String userid;
	private MyAdapter adapter;
	private int counts;
	private PullToRefreshView mPullToRefreshView;
	private String typeName;
	private String url;
	private RadioButton mDialUp;
	private RadioButton mContacts;
	private RadioButton mContacts1;
	private RadioGroup mSelect;
	/**
	 * Sent to the detail screen with each tapped row; the radio listener sets it to 0 when dialUp
	 * is checked.
	 */
	private int selectNum = 0;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		// Must run before setContentView, which is why the content view is set only at the end of
		// onCreate.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		context = this;
		view = View.inflate(context, R.layout.repair_pai_fragment, null);
		repair_pai_list = (ListView) view.findViewById(R.id.repair_pai_list);
		back = (LinearLayout) view.findViewById(R.id.title_back);
		title_text = (TextView) view.findViewById(R.id.title_text);

		// initView must run before initListener, because initListener attaches the listener to
		// mSelect, which initView assigns.
		initView();
		initTitle();
		queue = NoHttp.newRequestQueue();
		initListener();
		setContentView(view);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Running the load in onStart rather than onCreate refreshes the list each time the user
		// comes back from the detail screen.
		initData();
	}

	@Override
	protected void onDestroy() {
		if (queue != null) {
			queue.cancelAll();
			queue.stop();
		}
		super.onDestroy();
	}

	private void initData() {
		// User id read from shared preferences under "USERID"; initMore reuses the value stored
		// here.
		userid = SpUtils.getSp(context,"USERID");

		pageNum = 1;
		typeName = "待回访";
		// The user id goes in the query string, while the state is sent in the POST body.
		url =Urls.NOT_PASS_REPAIR+ "?userId=" + userid;
		Log.i("Urls.REPAIR_SETBACK", "Urls.REPAIR_SETBACK:" + url);
		Log.i("Urls.REPAIR_SETBACK", "Urls.typeName:" + typeName);
		Request<String> request = NoHttp.createStringRequest(url,
				RequestMethod.POST);
		request.add("state", typeName);
		// Request id 0 marks the first-page load; initMore uses 1.
		queue.add(0, request, new OnResponseListener<String>() {

			private ProgressDialog dialog;

			@Override
			public void onStart(int what) {
			}

			@Override
			public void onSucceed(int what, Response<String> response) {
				Gson gson = new Gson();
				// The body is read as a JSON array of RepairHangBean, and each reload replaces
				// both the list and the adapter. The click handler and getView index this same
				// list.
				hangbeans = gson.fromJson(response.get(),
						new TypeToken<List<RepairHangBean>>() {
						}.getType());
				adapter = new MyAdapter(hangbeans);
				repair_pai_list.setAdapter(adapter);

			}

			@Override
			public void onFailed(int what, String url, Object tag,
					Exception exception, int responseCode, long networkMillis) {
				// On failure only a toast appears, and whatever adapter was set before stays in
				// place.
				ToastUtls.Toast(context, "联网失败");
			}

			@Override
			public void onFinish(int what) {
			}
		});

	}

	private void initView() {
		mDialUp = (RadioButton) view.findViewById(R.id.dialUp);
		mContacts = (RadioButton) view.findViewById(R.id.contacts);
		mContacts1 = (RadioButton) view.findViewById(R.id.contacts1);
		mSelect = (RadioGroup) view.findViewById(R.id.select);
		// Only the dialUp button stays visible, relabelled with the single state this screen
		// loads.
		mContacts1.setVisibility(View.GONE);
		mContacts.setVisibility(View.GONE);
		mDialUp.setText("待回访");
	}

	private void initTitle() {
		title_text.setText("报修回访");
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/** 事件监听 */
	private void initListener() {
		// The listener field is set by its initializer when the object is built, so it is non-null
		// here.
		mSelect.setOnCheckedChangeListener(listener);
		repair_pai_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				Intent intent = new Intent(context,
						RepairRetuen1Detailactivity.class);
				// arg2 is the tapped position, which indexes hangbeans in the same order the
				// adapter shows it.
				intent.putExtra("hang",hangbeans.get(arg2).url);
				intent.putExtra("reparId",hangbeans.get(arg2).id);
				intent.putExtra("selectNum", selectNum);
				context.startActivity(intent);

			}
		});
	}

	private RadioGroup.OnCheckedChangeListener listener = new RadioGroup.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			// Only dialUp resets selectNum to 0 and turns blue. Any other id leaves selectNum
			// alone, and selectMethod reloads only when selectNum is 1.
			switch (checkedId) {
			case R.id.dialUp:
				selectNum = 0;
				mDialUp.setTextColor(Color.parseColor("#20a8f2"));
				selectMethod();
				break;

			default:
				selectMethod();
				break;
			}
		}
	};

	/***
	 * 底部刷新用到的方法
	 */
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// After a one-second delay, the footer is marked complete and then the next page is
		// requested.
		mPullToRefreshView.postDelayed(new Runnable() {

			@Override
			public void run() {
				mPullToRefreshView.onFooterRefreshComplete();
				initMore();
			}
		}, 1000);

	}

	protected void selectMethod() {
		if (selectNum == 1) {
			initData();
		}
	}

	/** 底部加载更多时，请求下一页数据 */
	protected void initMore() {
		// Incremented before the request is built, so the page after 1 is 2.
		pageNum++;
		// second请求数据
		String url = Urls.REPAIR_JUORNAL;
		Log.i("Urls.REPAIR_SETBACK", "Urls.REPAIR_SETBACK:" + url);

		Request<String> request = NoHttp.createStringRequest(url,
				RequestMethod.POST);
		request.add("userId", userid);
		request.add("state", typeName);
		// Unlike initData, this request sends the user id, state and page number all in the POST
		// body.
		request.add("pageNum", pageNum);

		queue.add(1, request, new OnResponseListener<String>() {

			@Override
			public void onStart(int what) {
			}

			@Override
			public void onSucceed(int what, Response<String> response) {
				Gson gson = new Gson();
				RepairSetbackBean repairJournal = gson.fromJson(
						response.get(), RepairSetbackBean.class);
				// New rows are appended to rows, then the adapter is told to redraw.
				rows.addAll(repairJournal.rows);
				Log.i("rows", "rowsassssssssssssssssss:" + rows.size());
				adapter.notifyDataSetChanged();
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

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// After one second, the header shows an update time and initData reloads from page 1.
		mPullToRefreshView.postDelayed(new Runnable() {

			@Override
			public void run() {
				mPullToRefreshView.onHeaderRefreshComplete("更新于:"
						+ Calendar.getInstance().getTime().toLocaleString());
				// first请求数据
				mPullToRefreshView.onHeaderRefreshComplete();
				initData();
			}
		}, 1000);
	}

	/**
	 * Backed by the list passed to super; getView reads each item from the outer hangbeans by
	 * position.
	 */
	class MyAdapter extends DefaultListBaseAdapter {
		private RepairHangBean bean;

		public MyAdapter(List datas) {
			super(datas);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup arg2) {
			ViewHolder vh = null;
			// A new row is inflated only when there is no recycled view; its child views are
			// cached in a ViewHolder through setTag.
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
			// text4 is made visible on every bind, so the applicant always shows, whatever state
			// the reused row view was in.
			vh.text4.setVisibility(View.VISIBLE);
			vh.text1.setText(bean.description);
			vh.text2.setText(bean.description_img);
			vh.text3.setText(bean.createDate);// 时间
			vh.text4.setText(bean.applyPerson);// 人
			vh.text6.setText(bean.state);
			// The row image is loaded from bean.imgUrl into the cached ImageView by SetPicImage.
			SetPicImage.setListZhiPicImage(bean.imgUrl,vh.repair_setback_pic);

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
