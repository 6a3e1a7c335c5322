/*
 * Shows the current user's repair requests filtered by one of four statuses, with a count for each
 * status shown on the radio buttons. onCreate inflates the layout, wires the views, creates the
 * request queue and registers the listeners. onStart reloads page one of the list and the counts
 * each time the screen becomes visible. Checking a radio button sets selectNum, which initData
 * maps to a status string posted to the server; pull-down reloads page one, and pull-up makes
 * initMore fetch and append the next page. Tapping a row opens the detail screen for that row.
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
import byx.hotelmanager_ss.bean.RepairSetbackBean;
import byx.hotelmanager_ss.utils.SpUtils;
import byx.hotelmanager_ss.utils.ToastUtils;
import byx.hotelmanager_ss.utils.Urls;
import byx.hotelmanager_ss.view.MyListView;
import byx.hotelmanager_ss.view.PullToRefreshView;
import byx.hotelmanager_ss.view.SetPicImage;

import com.example.hotelmanager_ss.R;
import com.google.gson.Gson;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.OnResponseListener;
import com.yolanda.nohttp.Request;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.RequestQueue;
import com.yolanda.nohttp.Response;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class RepairMyActivity extends Activity implements
		PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {
	private Context context;
	private RadioButton mDialUp;
	private RadioButton zhongjian;
	private RadioButton mContacts;
	private RadioButton mContacts1;
	private RadioGroup mSelect;
	private View view;
	private PullToRefreshView mPullToRefreshView;
	private MyListView gridView;
	private LinearLayout back;
	private TextView title_text;
	/**
	 * Selects the status tab: 0 pending evaluation, 1 evaluated, 2 rejected, 3 awaiting repair;
	 * initData turns it into the posted state string, and it is forwarded to the detail screen.
	 */
	private int selectNum = 0;// 默认查询待评价的
	private String userid;
	/**
	 * Reset to 1 by initData and incremented by initMore before each load-more request, so after
	 * two pull-ups the next request asks for page 3.
	 */
	private int pageNum;// 默认查第一页
	private String typeName;
	/**
	 * Null until the first list request succeeds; replaced by each initData response and appended
	 * to by initMore, and the adapter reads rows straight from this field.
	 */
	private List<RepairSetbackBean.Rows> rows;
	private RequestQueue queue;
	private int counts;
	private MyAdapter adapter;
	private ListView elsetion_list;
	private LinearLayout llout_search;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView further down, because Android rejects window features
		// requested after content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		context = this;
		view = View.inflate(context, R.layout.repair_my_fragment, null);
		mPullToRefreshView = (PullToRefreshView) view
				.findViewById(R.id.main_pull_refresh_view);
		gridView = (MyListView) view.findViewById(R.id.gridView1);
		back = (LinearLayout) view.findViewById(R.id.title_back);
		title_text = (TextView) view.findViewById(R.id.title_text);
		// initView has to run before initListener, which attaches the checked-change listener to
		// mSelect.
		initView();
		initTitle();
		queue = NoHttp.newRequestQueue();
		initListener();
		// 刷新相关
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);
		mPullToRefreshView.setLastUpdated(new Date().toLocaleString());
		setContentView(view);
	}

	@Override
	protected void onStart() {
		super.onStart();
		
		// initData runs first because it reloads userid from SpUtils, and initContentData builds
		// its URL from that field. Running both in onStart refreshes the list and counts whenever
		// the user comes back, for example from the detail screen.
		initData();
		initContentData();
	}

	/**
	 * 请求各状态的数量
	 */
	private void initContentData() {
		String url = Urls.MY_REPAIR_CON + "?userId=" + userid+ "&tag=" + 0;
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
				mDialUp.setText("待评价" + "(" + contentBean.dpjCount + ")");
				zhongjian.setText("已评价" + "(" + contentBean.ypjCount + ")");
				mContacts.setText("已驳回" + "(" + contentBean.ybhCount + ")");
				mContacts1.setText("待维修" + "(" + contentBean.dwxCount + ")");
			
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

	private void initTitle() {
		title_text.setText("我的报修");
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void initView() {
		mDialUp = (RadioButton) view.findViewById(R.id.dialUp);
		mContacts = (RadioButton) view.findViewById(R.id.contacts);
		mContacts1 = (RadioButton) view.findViewById(R.id.contacts1);
		zhongjian = (RadioButton) view.findViewById(R.id.zhongjian);
		mSelect = (RadioGroup) view.findViewById(R.id.select);
	}

	private void initListener() {
		mSelect.setOnCheckedChangeListener(listener);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(context,
						RepairJournalDetailactivity.class);
				// The position is used as an index into rows, which is the same list the current
				// adapter displays.
				intent.putExtra("repairJournal", rows.get(position).url);
				intent.putExtra("lrepairId", rows.get(position).id);
				// 跳转判断，0待评价，1已评价，2已驳回，3待维修
				intent.putExtra("selectNum", selectNum);
				intent.putExtra("selectNum1", 1);
				context.startActivity(intent);
			}
		});
	}

	private RadioGroup.OnCheckedChangeListener listener = new RadioGroup.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			switch (checkedId) {
			case R.id.dialUp:
				selectNum = 0;// 待评价
				mDialUp.setTextColor(Color.parseColor("#20a8f2"));
				mContacts.setTextColor(Color.parseColor("#c7c7c7"));
				mContacts1.setTextColor(Color.parseColor("#c7c7c7"));
				zhongjian.setTextColor(Color.parseColor("#c7c7c7"));
				selectMethod();
				break;
			case R.id.contacts:
				selectNum = 2;// 已驳回
				zhongjian.setTextColor(Color.parseColor("#c7c7c7"));
				mContacts.setTextColor(Color.parseColor("#20a8f2"));
				mContacts1.setTextColor(Color.parseColor("#c7c7c7"));
				mDialUp.setTextColor(Color.parseColor("#c7c7c7"));
				selectMethod();
				break;
			case R.id.zhongjian:
				selectNum = 1;// 已评价
				zhongjian.setTextColor(Color.parseColor("#20a8f2"));
				mContacts.setTextColor(Color.parseColor("#c7c7c7"));
				mContacts1.setTextColor(Color.parseColor("#c7c7c7"));
				mDialUp.setTextColor(Color.parseColor("#c7c7c7"));
				selectMethod();
				break;
			case R.id.contacts1:
				selectNum = 3;// 待维修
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
	 * Each of the four valid values leads to the same first-page reload; any other value does
	 * nothing.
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
		// userid is read again on every load rather than cached from onCreate.
		userid = SpUtils.getSp(context, "USERID");
		pageNum = 1;// 默认查第一页
		// A selectNum outside 0 to 3 leaves typeName at its previous value, or null before the
		// first match.
		if (selectNum == 0) {
			typeName = "待评价";
		} else if (selectNum == 1) {
			typeName = "已评价";
		} else if (selectNum == 2) {
			typeName = "已驳回";
		} else if (selectNum == 3) {
			typeName = "待维修";
		}
		String url = Urls.REPAIR_JUORNAL;
		Log.i("Urls.REPAIR_SETBACK", "Urls.REPAIR_SETBACK:" + url);
		Log.i("Urls.REPAIR_SETBACK", "Urls.typeName:" + typeName);
		Request<String> request = NoHttp.createStringRequest(url,
				RequestMethod.POST);
		request.add("userId", userid);
		request.add("state", typeName);
		request.add("pageNum", pageNum);
		// A successful response replaces rows with a fresh list and sets a new adapter, which
		// drops any pages appended earlier and returns the view to page one. A failure only shows
		// a toast.
		queue.add(0, request, new OnResponseListener<String>() {
			private ProgressDialog dialog;

			@Override
			public void onStart(int what) {
			}

			@Override
			public void onSucceed(int what, Response<String> response) {
				Gson gson = new Gson();
				RepairSetbackBean repairJournal = gson.fromJson(
						response.get(), RepairSetbackBean.class);
				rows = repairJournal.rows;
				Log.i("rows", "rowsaaaaaaaaaaaaaaaaaaa:" + rows.size());
				counts = repairJournal.total;
				adapter = new MyAdapter(rows);
				gridView.setAdapter(adapter);

			}

			@Override
			public void onFailed(int what, String url, Object tag,
					Exception exception, int responseCode, long networkMillis) {
				ToastUtils.toast(context, "联网失败");
			}

			@Override
			public void onFinish(int what) {
			}
		});

	}

	/**
	 * 上拉加载更多
	 */
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// Waits one second, closes the footer indicator and then asks for the next page. The
		// indicator is closed before the data arrives, not after.
		mPullToRefreshView.postDelayed(new Runnable() {
			@Override
			public void run() {

				mPullToRefreshView.onFooterRefreshComplete();
				initMore();
			}

		}, 1000);
	}

	/**
	 * 下拉刷新
	 */
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		mPullToRefreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				// Completes the header refresh with a timestamp label and then again without one,
				// then reloads page one for the current status.
				mPullToRefreshView.onHeaderRefreshComplete("更新于:"
						+ Calendar.getInstance().getTime().toLocaleString());
				mPullToRefreshView.onHeaderRefreshComplete();
				initData();
			}
		}, 1000);
	}

	/**
	 * 加载更多
	 */
	protected void initMore() {
		// Before the first list response arrives there is nothing to append to, and pageNum is
		// left untouched.
		if (rows == null) {
			return;
		}
		pageNum++;
		// The list and status are captured so that a response arriving late can be recognised. For
		// example, if the user pulls for page 2 of "待评价" and then switches to "已驳回", initData
		// replaces rows and typeName changes, so the stale page is discarded.
		final List<RepairSetbackBean.Rows> target = rows;
		final String reqType = typeName;
		String url = Urls.REPAIR_JUORNAL;
		Log.i("Urls.REPAIR_SETBACK", "Urls.REPAIR_SETBACK:" + url);
		Request<String> request = NoHttp.createStringRequest(url,
				RequestMethod.POST);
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
				if (target != rows || !reqType.equals(typeName)) {
					return;
				}
				// An empty page adds nothing, but pageNum has already advanced, so a later pull
				// asks for the page after it.
				rows.addAll(repairJournal.rows);
				Log.i("rows", "rowsassssssssssssssssss:" + rows.size());

				// The adapter wraps the same rows list, so a refresh is enough to show the
				// appended items.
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

	/**
	 * 适配器
	 */
	class MyAdapter extends DefaultListBaseAdapter {
		/**
		 * Overwritten on every getView call; it only holds the row currently being bound.
		 */
		private RepairSetbackBean.Rows bean;

		public MyAdapter(List datas) {
			super(datas);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder vh;
			// A new row view is inflated and its children looked up only when no recycled view is
			// passed in; recycled views reuse the holder stored in their tag.
			if (convertView == null) {
				convertView = View.inflate(context,
						R.layout.repair_my_fragment_listiitem, null);
				vh = new ViewHolder();
				vh.text1 = (TextView) convertView.findViewById(R.id.text1);
				vh.text2 = (TextView) convertView.findViewById(R.id.text2);
				vh.text3 = (TextView) convertView.findViewById(R.id.text3);
				vh.text6 = (TextView) convertView.findViewById(R.id.text6);
				vh.repair_setback_pic = (ImageView) convertView.findViewById(R.id.repair_setback_pic);
				convertView.setTag(vh);
			} else {
				vh = (ViewHolder) convertView.getTag();
			}
			bean = rows.get(position);
			vh.text1.setText(bean.itemName);
			vh.text2.setText(bean.repairContent);
			vh.text3.setText(bean.createDate);
			// Maps the server's state to the label shown. "未审核" is displayed as "待审核" and "驳回" as
			// "已驳回". Any state not listed here, including null, is shown as "已评价".
			if ("未审核".equals(bean.state)) {
				vh.text6.setText("待审核");
			} else if ("已审核".equals(bean.state)) {
				vh.text6.setText("已审核");
			} else if ("已派工".equals(bean.state)) {
				vh.text6.setText("已派工");
			} else if ("已转单".equals(bean.state)) {
				vh.text6.setText("已转单");
			} else if ("挂起".equals(bean.state)) {
				vh.text6.setText("挂起");
			} else if ("已完工".equals(bean.state)) {
				vh.text6.setText("已完工");
			} else if ("已回访".equals(bean.state)) {
				vh.text6.setText("已回访");
			} else if ("驳回".equals(bean.state)) {
				vh.text6.setText("已驳回");
			} else {
				vh.text6.setText("已评价");
			}
			// The image URL from the row is handed to SetPicImage, which fills the ImageView on
			// the recycled or newly inflated view.
			SetPicImage.setListZhiPicImage(bean.imgUrl, vh.repair_setback_pic);
			return convertView;
		}
	}

	/**
	 * Caches the views of one list row so that findViewById runs only once per inflated view.
	 */
	class ViewHolder {
		TextView text1;
		TextView text2;
		TextView text3;
		TextView text4;
		TextView text5;
		TextView text6;
		LinearLayout ll_bg;
		ImageView repair_setback_pic;
	}

}
