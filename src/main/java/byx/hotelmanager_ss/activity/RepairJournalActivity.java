/*
 * Shows a paged list of repair reports fetched from the server, filtered by a three-button radio
 * group and refreshed by pulling the list down or up. onCreate inflates the layout and wires the
 * filter, item clicks and pull listeners. onStart, each filter change and each header pull call
 * initData, which requests page 1 and replaces both the row list and the adapter. A footer pull
 * calls initMore, which requests the next page with the same state filter and appends it to the
 * existing list. The fields selectNum, typeName, pageNum and rows are shared by both request paths
 * and by the adapter, and selectNum also changes the label the adapter shows for finished items.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import byx.hotelmanager_ss.adapter.DefaultListBaseAdapter;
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

/**
 * 报修广场
 */
public class RepairJournalActivity extends Activity implements PullToRefreshView.OnHeaderRefreshListener,PullToRefreshView.OnFooterRefreshListener {

	private PullToRefreshView mPullToRefreshView;
	private Context context;
	private RadioButton mDialUp;
	private RadioButton mContacts;
	private RadioButton zhongjian;
	private RadioGroup mSelect;
	private RequestQueue queue;

	private ListView elsetion_list;

	private View view;
	/**
	 * Filter code: 0 means all, 1 means awaiting evaluation, and 2 means rejected. initData turns
	 * it into typeName, and the adapter and the item-click intent also read it.
	 */
	private int selectNum = 0;

	/**
	 * Set back to 1 by initData and increased by one for each load-more.
	 */
	private int pageNum;
	private MyListView gridView;
	/**
	 * The list the adapter draws from. initMore appends into this same instance, so a row position
	 * in the list view indexes it directly.
	 */
	private List<RepairSetbackBean.Rows> rows;
	private RelativeLayout btn_ll;
	private MyAdapter adapter;
	private String userid;
	private String typeName;
	private int counts;
	private LinearLayout back;
	private TextView title_text;
	private LinearLayout llout_search;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		context = this;
		// The root view is kept in a field because initView and the other lookups search it before
		// setContentView runs at the end of onCreate.
		view = View.inflate(context, R.layout.repair_my_fragment, null);
		mPullToRefreshView = (PullToRefreshView) view
				.findViewById(R.id.main_pull_refresh_view);
		gridView= (MyListView) view.findViewById(R.id.gridView1);
		btn_ll= (RelativeLayout) view.findViewById(R.id.btn_ll);
		back= (LinearLayout) view.findViewById(R.id.title_back);
		title_text= (TextView) view.findViewById(R.id.title_text);
		
		// Must run before initListener, which attaches the filter listener to mSelect and would
		// get null otherwise.
		initView();
		//隐藏底部
		btn_ll.setVisibility(View.GONE);
		//标题
		initTitle();
		// Created here because onStart runs after onCreate and initData puts its first request on
		// this queue.
		queue= NoHttp.newRequestQueue();

		
		
		initListener();
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);
		mPullToRefreshView.setLastUpdated(new Date().toLocaleString());

		setContentView(view);

	}
	@Override
	protected void onStart() {
		super.onStart();
		// Reloads page 1 each time the screen becomes visible, for example when returning from the
		// detail screen. This resets paging.
		initData();
	}
	private void initTitle() {
		
		title_text.setText("报修广场");//标题
		
		//返回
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
		zhongjian = (RadioButton) view.findViewById(R.id.zhongjian);
		mSelect = (RadioGroup) view.findViewById(R.id.select);
	}

	private void initListener() {
		mSelect.setOnCheckedChangeListener(listener);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(context, RepairJournalDetailactivity.class);
				intent.putExtra("repairJournal", rows.get(position).url);
				intent.putExtra("lrepairId", rows.get(position).id);
				intent.putExtra("selectNum", selectNum);
				// The detail screen gets the current filter code, and a second flag is always 0
				// from here.
				intent.putExtra("selectNum1", 0);
				
				context.startActivity(intent);

			}
		});
	}

	/**
	 * Each branch records the filter code, colours the chosen button blue and the other two grey,
	 * and then reloads. An unknown id reloads with selectNum unchanged.
	 */
	private RadioGroup.OnCheckedChangeListener listener = new RadioGroup.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {

			switch (checkedId) {
			case R.id.dialUp:// 全部

				selectNum = 0;
				mDialUp.setTextColor(Color.parseColor("#20a8f2"));
				mContacts.setTextColor(Color.parseColor("#c7c7c7"));
				zhongjian.setTextColor(Color.parseColor("#c7c7c7"));
				selectMethod();
				break;
			case R.id.contacts:// 已驳回

				selectNum = 2;
				zhongjian.setTextColor(Color.parseColor("#c7c7c7"));
				mContacts.setTextColor(Color.parseColor("#20a8f2"));
				mDialUp.setTextColor(Color.parseColor("#c7c7c7"));
				selectMethod();
				break;
			case R.id.zhongjian:// 待评价

				selectNum = 1;
				zhongjian.setTextColor(Color.parseColor("#20a8f2"));
				mContacts.setTextColor(Color.parseColor("#c7c7c7"));
				mDialUp.setTextColor(Color.parseColor("#c7c7c7"));
				selectMethod();
				break;
			default:
				selectMethod();
				break;
			}

		}

	};

	// 选择状态查询不同数据
	protected void selectMethod() {
		if (selectNum == 0) {

			selectNum = 0;
			initData();

		} else if (selectNum == 1) {

			selectNum = 1;
			initData();

		} else if (selectNum == 2) {

			initData();

		}
	}

	private void initData() {
		userid= SpUtils.getSp(context, "USERID");
		// Starting again from page 1 drops any pages loaded before. Example: tapping the rejected
		// button sets selectNum to 2, typeName becomes "已驳回", and the request posts state=已驳回 with
		// pageNum=1. For "all", an empty state is sent.
		pageNum=1;
		if (selectNum == 0) {// 全部
			typeName = "";

		}else if (selectNum == 1) {
			typeName="待评价";
		}else if (selectNum == 2) {
			typeName="已驳回";
		}
		String url = Urls.REPAIR_JUORNAL;
		Log.i("Urls.REPAIR_SETBACK", "Urls.REPAIR_SETBACK:" + url);
		Log.i("Urls.REPAIR_SETBACK", "Urls.typeName:" +typeName);

		Request<String> request = NoHttp.createStringRequest(url,RequestMethod.POST);
		request.add("state", typeName);
		request.add("pageNum", pageNum);

		// Request id 0 marks a first-page load, and initMore uses 1.
		queue.add(0, request, new OnResponseListener<String>() {

			private ProgressDialog dialog;

			@Override
			public void onStart(int what) {
			}

			@Override
			public void onSucceed(int what, Response<String> response) {
				// 解析json,用gson
				Log.i("onSucceed", response.get());
				Gson gson = new Gson();
				RepairSetbackBean repairJournal = gson.fromJson(response.get(), RepairSetbackBean.class);
				// Replaces the list reference and builds a fresh adapter, so rows appended earlier
				// by initMore are discarded.
				rows = repairJournal.rows;
				Log.i("rows", "rowsaaaaaaaaaaaaaaaaaaa:" + rows.size());

				counts = repairJournal.total;
				
				
				adapter = new MyAdapter(rows);
				gridView.setAdapter(adapter);
			}

			@Override
			public void onFailed(int what, String url, Object tag,
					Exception exception, int responseCode, long networkMillis) {

				// 请求失败
				ToastUtils.toast(context, "联网失败");
			}

			@Override
			public void onFinish(int what) {
			}

		});

	}
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// Waits one second, hides the footer indicator, and only then asks for the next page, so
		// the indicator is gone before the data arrives.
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
				// Shows the update time in the header, completes the refresh and then reloads the
				// first page with the current filter.
				mPullToRefreshView.onHeaderRefreshComplete("更新于:"
						+ Calendar.getInstance().getTime().toLocaleString());
				mPullToRefreshView.onHeaderRefreshComplete();
				initData();

			}
		}, 1000);
	}
	protected void initMore() {
		// Load-more needs a list and an adapter from a successful first-page load, because it
		// appends into them.
		if (rows == null || adapter == null) {
			return;
		}
		// Incremented before the request is sent. For example, after page 1 the first footer pull
		// asks for page 2.
		pageNum++;
		String url = Urls.REPAIR_JUORNAL;
		Log.i("Urls.REPAIR_SETBACK", "Urls.REPAIR_SETBACK:" + url);
		Request<String> request = NoHttp.createStringRequest(url,
				RequestMethod.POST);
		// 下一页沿用当前筛选状态
		request.add("state", typeName);
		request.add("pageNum", pageNum);

		queue.add(1, request, new OnResponseListener<String>() {

			@Override
			public void onStart(int what) {
			}

			@Override
			public void onSucceed(int what, Response<String> response) {
				// 解析json,用gson
				Gson gson = new Gson();
				RepairSetbackBean repairJournal = gson.fromJson(response.get(), RepairSetbackBean.class);
				// Appending to the list the adapter already reads makes notifyDataSetChanged
				// enough to show the new page. Example: 10 rows plus a page of 10 gives 20.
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
	/**
	 * getView reads the activity's rows field rather than the list passed to the constructor. Both
	 * refer to the same list as long as initData built the adapter from it.
	 */
	class MyAdapter extends DefaultListBaseAdapter {
		public MyAdapter(List datas) {
			super(datas);
		}
		

		/**
		 * Holds the row currently being bound and is overwritten on each getView call.
		 */
		private RepairSetbackBean.Rows bean;

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder vh;
			// A new row view is inflated only when none is offered for reuse. Reused views carry
			// their ViewHolder in the tag, so the findViewById lookups run once per view.
			if (convertView == null) {
				convertView = View.inflate(context,
						R.layout.repair_my_fragment_listiitem, null);
				vh = new ViewHolder();

				vh.text1 = (TextView) convertView.findViewById(R.id.text1);
				vh.text2 = (TextView) convertView.findViewById(R.id.text2);
				vh.text3 = (TextView) convertView.findViewById(R.id.text3);
				vh.text4 = (TextView) convertView.findViewById(R.id.text4);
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
			
			// Made visible on every bind so a reused row view always shows the reporter name.
			vh.text4.setVisibility(View.VISIBLE);
			vh.text4.setText(bean.name);//姓名
			
			//待审核
			if ("未审核".equals(bean.state)) {
				
				vh.text6.setText("待审核");
				
			}else if("已审核".equals(bean.state)||"已派工".equals(bean.state)||"已转单".equals(bean.state)||"挂起".equals(bean.state)||"驳回".equals(bean.state)){
				
				vh.text6.setText("待维修");
				
			}else if("已完工".equals(bean.state)||"已回访".equals(bean.state)) {
				if (selectNum==1) {
					vh.text6.setText("待评价");
				}else {
					vh.text6.setText("已完工");
				}
				
			}else {
				vh.text6.setText("已评价");
			}
			// Loads the row's image URL into the row's image view on every bind, including reused
			// rows.
			SetPicImage.setListZhiPicImage(bean.imgUrl, vh.repair_setback_pic);
			return convertView;
		}

	}

	/**
	 * Caches one row's child views so that binding a reused row skips the lookups.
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
