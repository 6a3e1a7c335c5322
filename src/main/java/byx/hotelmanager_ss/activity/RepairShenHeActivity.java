/*
 * Shows a list of repair requests for review, split into tabs by review state, and opens a detail
 * screen for a tapped request. Each time the screen starts, it reads the user id from preferences,
 * posts the selected state's name to the server and binds the returned records to the list, then
 * fetches per-state counts into the tab labels. A tab change sets selectNum and reloads the list,
 * and pull-to-refresh either reloads the first page or asks for the next one. The request queue
 * built in onCreate serves every request, while userid, typeName and pageNum carry values from
 * initData to initMore.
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
import byx.hotelmanager_ss.bean.ReapirContentBean;
import byx.hotelmanager_ss.bean.RepairHangBean;
import byx.hotelmanager_ss.bean.RepairSetbackBean;
import byx.hotelmanager_ss.utils.SpUtils;
import byx.hotelmanager_ss.utils.ToastUtils;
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

public class RepairShenHeActivity extends Activity implements
		PullToRefreshView.OnHeaderRefreshListener,
		PullToRefreshView.OnFooterRefreshListener {

	private ListView repair_pai_list;
	private int selectNum = 0;// 0是待审核，1是已审核，2是已驳回，3是已挂起
	private ListView elsetion_list;
	private View view;
	private TextView title_text;
	private LinearLayout back;
	private LinearLayout llout_search;
	private RequestQueue queue;
	private String typeName;
	private String url;
	private String userid;
	/**
	 * Page of the paged journal request; initData resets it to 1 and initMore raises it before
	 * each further request.
	 */
	private int pageNum;
	/**
	 * Records shown by the list; each initData success replaces it, and both the row click handler
	 * and MyAdapter index into it by position.
	 */
	private List<RepairHangBean> hangbeans;
	private MyAdapter adapter;
	private PullToRefreshView mPullToRefreshView;
	private int counts;
	/**
	 * Rows that initMore appends to; while it is null, initMore returns at once.
	 */
	private List<RepairSetbackBean.Rows> rows;
	private RadioButton mDialUp;
	private RadioButton mContacts;
	private RadioButton zhongjian;
	private RadioGroup mSelect;
	private RadioButton mContacts1;
	private MyListView gridView;
	private Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		context = RepairShenHeActivity.this;
		view = View.inflate(context, R.layout.repair_pai_fragment, null);
		repair_pai_list = (ListView) view.findViewById(R.id.repair_pai_list);
		back = (LinearLayout) view.findViewById(R.id.title_back);
		title_text = (TextView) view.findViewById(R.id.title_text);
		initView();
		initTitle();
		// The queue must exist before onStart, since onStart's two loads both add requests to it.
		queue = NoHttp.newRequestQueue();
		initListener();
		setContentView(view);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Runs on every start, so returning from the detail screen refreshes the list and counts.
		// initData must come first: it sets userid, which initContentData puts into its URL.
		initData();
		initContentData();
	}

	private void initTitle() {
		title_text.setText("报修审核");
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * Tab labels start with zero counts until initContentData's response replaces them; the fourth
	 * tab is hidden, so only three states can be picked by the user.
	 */
	private void initView() {
		mDialUp = (RadioButton) view.findViewById(R.id.dialUp);
		mContacts = (RadioButton) view.findViewById(R.id.contacts);
		mContacts1 = (RadioButton) view.findViewById(R.id.contacts1);
		zhongjian = (RadioButton) view.findViewById(R.id.zhongjian);
		mDialUp.setText("待审核(0)");
		zhongjian.setText("已审核(0)");
		mContacts.setText("已驳回(0)");
		mSelect = (RadioGroup) view.findViewById(R.id.select);
		mContacts1.setVisibility(View.GONE);
	}

	private void initContentData() {
		// Reuses the userid set by initData; the tag=1 query selects the counts returned in the
		// response.
		String url = Urls.MY_REPAIR_CON + "?userId=" + userid + "&tag=1";
		Log.i("content", "content:" + url);
		Request<String> request = NoHttp.createStringRequest(url,
				RequestMethod.GET);
		// Uses request id 1, separate from the list request's id 0, so the two responses can be
		// told apart in the callbacks.
		queue.add(1, request, new OnResponseListener<String>() {

			@Override
			public void onStart(int what) {

			}

			@Override
			public void onSucceed(int what, Response<String> response) {
				Gson gson = new Gson();
				// Only the three counts for the visible tabs are read from the parsed bean; a
				// failed request leaves the labels as they were.
				ReapirContentBean contentBean = gson.fromJson(response.get(),
						ReapirContentBean.class);
				Log.i("a", "vcontentBean:" + contentBean.dpjCount);
				mDialUp.setText("待审核(" + contentBean.dshCount + ")");
				zhongjian.setText("已审核(" + contentBean.yshCount + ")");
				mContacts.setText("已驳回(" + contentBean.ybhCount + ")");
			}

			@Override
			public void onFinish(int what) {

			}

			@Override
			public void onFailed(int what, String url, Object tag,
					Exception exception, int responseCode, long networkMillis) {

			}
		});

	}

	private void initListener() {
		mSelect.setOnCheckedChangeListener(listener);
		repair_pai_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(context,
						RepairShenHeDetailactivity.class);
				// Passes the tapped record's url and id, plus the current tab, so the detail
				// screen knows which record and which state it was opened from.
				intent.putExtra("hang", hangbeans.get(position).url);
				intent.putExtra("reparId", hangbeans.get(position).id);
				intent.putExtra("selectNum", selectNum);
				context.startActivity(intent);
			}
		});
	}

	private android.widget.RadioGroup.OnCheckedChangeListener listener = new RadioGroup.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			// Each case marks its tab with the highlight color and greys the rest, then reloads;
			// an unknown id reloads without changing selectNum.
			switch (checkedId) {
			case R.id.dialUp:
				selectNum = 0;
				mDialUp.setTextColor(Color.parseColor("#20a8f2"));
				mContacts.setTextColor(Color.parseColor("#c7c7c7"));
				mContacts1.setTextColor(Color.parseColor("#c7c7c7"));
				zhongjian.setTextColor(Color.parseColor("#c7c7c7"));
				selectMethod();
				break;
			case R.id.contacts:
				selectNum = 2;
				zhongjian.setTextColor(Color.parseColor("#c7c7c7"));
				mContacts.setTextColor(Color.parseColor("#20a8f2"));
				mContacts1.setTextColor(Color.parseColor("#c7c7c7"));
				mDialUp.setTextColor(Color.parseColor("#c7c7c7"));
				selectMethod();
				break;
			case R.id.zhongjian:
				selectNum = 1;
				zhongjian.setTextColor(Color.parseColor("#20a8f2"));
				mContacts.setTextColor(Color.parseColor("#c7c7c7"));
				mContacts1.setTextColor(Color.parseColor("#c7c7c7"));
				mDialUp.setTextColor(Color.parseColor("#c7c7c7"));
				selectMethod();
				break;
			case R.id.contacts1:
				selectNum = 3;
				zhongjian.setTextColor(Color.parseColor("#c7c7c7"));
				mContacts.setTextColor(Color.parseColor("#c7c7c7"));
				mContacts1.setTextColor(Color.parseColor("#20a8f2"));
				mDialUp.setTextColor(Color.parseColor("#c7c7c7"));
				selectMethod();
				break;
			default:
				selectMethod();
				break;
			}
		}
	};

	/**
	 * Every branch calls initData, so any selectNum from 0 to 3 reloads the list; a value outside
	 * that range does nothing.
	 */
	protected void selectMethod() {
		if (selectNum == 0) {
			initData();
		} else if (selectNum == 1) {
			initData();
		} else if (selectNum == 2) {
			initData();
		} else if (selectNum == 3) {
			initData();
		}

	}

	private void initData() {
		// Re-read on each load, so a changed stored user id takes effect on the next refresh.
		userid = SpUtils.getSp(context, "USERID");
		pageNum = 1;
		// Maps the tab index to the state name sent to the server, for example selectNum 2 sends
		// the rejected-state name; an out-of-range value keeps the previous typeName.
		if (selectNum == 0) {
			typeName = "待审核";
		} else if (selectNum == 1) {
			typeName = "已审核";
		} else if (selectNum == 2) {
			typeName = "已驳回";
		} else if (selectNum == 3) {
			typeName = "已挂起";
		}

		url = Urls.NOT_PASS_REPAIR + "?userId=" + userid;
		Log.i("Urls.REPAIR_SETBACK", "Urls.REPAIR_SETBACK:" + url);
		Log.i("Urls.REPAIR_SETBACK", "Urls.typeName:" + typeName);
		Request<String> request = NoHttp.createStringRequest(url,
				RequestMethod.POST);
		request.add("state", typeName);
		queue.add(0, request, new OnResponseListener<String>() {
			private ProgressDialog dialog;

			@Override
			public void onStart(int what) {
			}

			@Override
			public void onSucceed(int what, Response<String> response) {
				Gson gson = new Gson();
				// The response is parsed as a JSON array of records, and a new adapter is built on
				// it, which replaces the whole list rather than appending.
				hangbeans = gson
						.fromJson(response.get(),
								new TypeToken<List<RepairHangBean>>() {
								}.getType());
				adapter = new MyAdapter(hangbeans);
				repair_pai_list.setAdapter(adapter);
			}

			@Override
			public void onFinish(int what) {
			}

			@Override
			public void onFailed(int what, String url, Object tag,
					Exception exception, int responseCode, long networkMillis) {
				// On failure the old list stays on screen and only a toast is shown.
				ToastUtils.toast(context, "联网失败");
			}
		});
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// Waits one second before ending the footer animation and asking for the next page.
		mPullToRefreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				mPullToRefreshView.onFooterRefreshComplete();
				initMore();
			}
		}, 1000);
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		mPullToRefreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				// Ends the header animation first with a timestamp label, then with the plain
				// call, and reloads page one after the one-second delay.
				mPullToRefreshView.onHeaderRefreshComplete("更新于:"
						+ Calendar.getInstance().getTime().toLocaleString());
				mPullToRefreshView.onHeaderRefreshComplete();
				initData();
			}
		}, 1000);
	}

	protected void initMore() {
		if (rows == null) {
			return;
		}
		// Raised before the request, so the first call after initData asks for page 2; a failed
		// request does not roll it back.
		pageNum++;
		String url = Urls.REPAIR_JUORNAL;
		Log.i("Urls.REPAIR_SETBACK", "Urls.REPAIR_SETBACK:" + url);
		Request<String> request = NoHttp.createStringRequest(url,
				RequestMethod.POST);
		// Unlike initData, this request sends the user id, state and page as POST parameters to
		// the journal URL rather than in the query string.
		request.add("userId", userid);
		request.add("state", typeName);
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
				// New page rows are appended to rows and the adapter is told to redraw.
				rows.addAll(repairJournal.rows);
				Log.i("rows", "rowsassssssssssssssssss:" + rows.size());
				adapter.notifyDataSetChanged();
			}

			@Override
			public void onFinish(int what) {

			}

			@Override
			public void onFailed(int what, String url, Object tag,
					Exception exception, int responseCode, long networkMillis) {

			}
		});
	}

	class MyAdapter extends DefaultListBaseAdapter {
		private RepairHangBean bean;

		/**
		 * Passes the list to the base adapter; getView itself reads hangbeans by position.
		 */
		public MyAdapter(List datas) {
			super(datas);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder vh;
			// Inflates and caches the row's views only for a new row; a recycled row takes its
			// holder from the tag, avoiding repeated findViewById calls.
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
			bean = hangbeans.get(position);
			// Set on every bind because a recycled row may carry another state's visibility.
			vh.text4.setVisibility(View.VISIBLE);
			vh.text1.setText(bean.description);
			vh.text2.setText(bean.description_img);
			vh.text3.setText(bean.createDate);
			vh.text4.setText(bean.applyPerson);
			vh.text6.setText(bean.state);
			// Loads the record's image into the row's image view through the shared image helper.
			SetPicImage.setListZhiPicImage(bean.imgUrl, vh.repair_setback_pic);
			return convertView;
		}
	}

	/**
	 * Holds one row's views so getView can fill a recycled row without looking them up again;
	 * text5 and ll_bg are not filled by getView.
	 */
	class ViewHolder {
		ImageView repair_setback_pic;
		TextView text1, text2, text3, text4, text5, text6;
		LinearLayout ll_bg;
	}
}
