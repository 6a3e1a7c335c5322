/*
 * Shows the current user's repair requests in a pull-to-refresh list with two tabs, pending rating
 * and rated. Each onStart reads the user id, loads page one of the selected tab's state through a
 * POST request, and fetches both tab counts with a GET request. A tab change or a header pull
 * reloads page one, and a footer pull appends the next page to the shared rows list and refreshes
 * the adapter. The fields selectNum, typeName, pageNum, userid and rows carry state between these
 * steps, so initData must run before initMore or initContentData use them.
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

public class RepairPingJiaActivity extends Activity implements PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {
	private ListView elsetion_list;
	private RadioButton mDialUp;
	private RadioButton mContacts;
	private RadioButton mContacts1;
	private RadioButton zhongjian;
	private RadioGroup mSelect;
	/**
	 * Index of the selected tab, 0 for pending rating and 1 for rated; initData also maps 2 and 3,
	 * but the listener only ever sets 0 or 1.
	 */
	private int selectNum = 0;
	private View view;
	private Context context;
	private PullToRefreshView mPullToRefreshView;
	private MyListView gridView;
	private RequestQueue queue;
	/**
	 * Page last requested; initData resets it to 1 and initMore increments it before each request.
	 */
	private int pageNum;
	private String userid;
	private String typeName;
	private int counts;
	/**
	 * The list getView reads from; each first-page load replaces it and initMore appends to it.
	 */
	private List<RepairSetbackBean.Rows> rows;
	private MyAdapter adapter;
	private LinearLayout back;
	private TextView title_text;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//隐藏标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		context =this;
		view=View.inflate(context, R.layout.repair_my_fragment, null);
		mPullToRefreshView = (PullToRefreshView) view.findViewById(R.id.main_pull_refresh_view);
		gridView=(MyListView) view.findViewById(R.id.gridView1);
		back=(LinearLayout) view.findViewById(R.id.title_back);
		title_text=(TextView) view.findViewById(R.id.title_text);
		// initView must run before initListener, because initListener attaches to the mSelect
		// group that initView looks up.
		initView();
		initTitle();
		queue = NoHttp.newRequestQueue();
		initListener();
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);
		 // Seeds the header's last-updated text with the current time.
		 mPullToRefreshView.setLastUpdated(new Date().toLocaleString());
		setContentView(view);
	}
	@Override
	protected void onStart() {
		super.onStart();
		// initData runs first so that userid is read from SpUtils before initContentData puts it
		// in the count URL; both run on every return to the activity, so the list goes back to
		// page one.
		initData();
		initContentData();
	}
	/**
	 * 初始化上部数量数据
	 */
	private void initContentData() {
		String url =Urls.MY_REPAIR_CON+ "?userId="+userid+"&tag=0";
		Log.i("content", "content:"+url);
		Request<String> request= NoHttp.createStringRequest(url, RequestMethod.GET);
		queue.add(1, request, new OnResponseListener<String>() {
			
			@Override
			public void onSucceed(int what, Response<String> response) {
				Gson gson=new Gson();
				// The pending count goes on the first tab and the rated count on the second, so
				// dpjCount 3 gives the label 待评价(3).
				ReapirContentBean contentBean = gson.fromJson(response.get(),ReapirContentBean.class);
				Log.i("a", "vcontentBean:"+contentBean.dpjCount);
				mDialUp.setText("待评价("+contentBean.dpjCount+")");
				zhongjian.setText("已评价("+contentBean.ypjCount+")");
			}
			@Override
			public void onStart(int what) {
				
			}
			
			@Override
			public void onFinish(int what) {
				
			}
			
			@Override
			public void onFailed(int what, String failedUrl, Object tag, Exception exception, int responseCode, long networkMillis) {
			
			}
		});
	}
	/**
	 *  初始化标题
	 */
	private void initTitle() {
		title_text.setText("报修评价");
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	/**
	 * 初始化四个按钮
	 */
	private void initView() {
		mDialUp = (RadioButton) view.findViewById(R.id.dialUp);
		mContacts = (RadioButton) view.findViewById(R.id.contacts);
		mContacts1 = (RadioButton) view.findViewById(R.id.contacts1);
		zhongjian= (RadioButton) view.findViewById(R.id.zhongjian);
		mSelect = (RadioGroup) view.findViewById(R.id.select);
		// Only the dialUp and zhongjian tabs stay visible.
		mContacts.setVisibility(View.GONE);
		mContacts1.setVisibility(View.GONE);
	}

	/**
	 * 初始化监听
	 */
	private void initListener() {
		mSelect.setOnCheckedChangeListener(listener);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent =new Intent(context,RepairJournalDetailactivity.class);
				// The position indexes rows directly, so it matches the row getView drew; the tab
				// index and a constant 1 are passed along as extras.
				intent.putExtra("repairJournal", rows.get(position).url);
				intent.putExtra("lrepairId", rows.get(position).id);
				intent.putExtra("selectNum", selectNum);
				intent.putExtra("selectNum1", 1);
				context.startActivity(intent);
			}
		});
 	}

	/** RadioGroup选择监听 */
	private RadioGroup.OnCheckedChangeListener listener = new RadioGroup.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			// The checked tab turns blue and the other turns gray before the reload; any other id
			// reloads with the current selectNum.
			switch (checkedId) {
			case R.id.dialUp:
				selectNum = 0;
				mDialUp.setTextColor(Color.parseColor("#20a8f2"));
				zhongjian.setTextColor(Color.parseColor("#c7c7c7"));
				selectMethod();
				break;
			case R.id.zhongjian:
				selectNum = 1;
				zhongjian.setTextColor(Color.parseColor("#20a8f2"));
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
	 * 选择控制方法
	 */
	protected void selectMethod() {
		// Each of the indexes 0 to 3 reloads page one; any other value does nothing.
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

	/**
	 * 获取数据
	 */
	private void initData() {
		// Re-read on every load so that requests use the stored user id.
		userid = SpUtils.getSp(context, "USERID");
		pageNum = 1;
		// Maps the tab index to the state string sent to the server, so selectNum 1 sends 已评价; for
		// any other index typeName keeps its previous value.
		if(selectNum == 0){
			typeName = "待评价";	
		}else if(selectNum == 1){
			typeName = "已评价";
		}else if(selectNum == 2){
			typeName = "已驳回";
		}else if(selectNum == 3){
			typeName = "待维修";
		}
		final String url = Urls.REPAIR_JUORNAL;
		Log.i("Urls.REPAIR_SETBACK", "Urls.REPAIR_SETBACK:"+url);
		Log.i("Urls.REPAIR_SETBACK", "Urls.typeName:"+typeName);
		Request<String> request = NoHttp.createStringRequest(url, RequestMethod.POST);
		request.add("userId", userid);
		request.add("state", typeName);
		request.add("pageNum", pageNum);
		queue.add(0, request, new OnResponseListener<String>() {

			private ProgressDialog dialog;

			@Override
			public void onSucceed(int what, Response<String> response) {
				Gson gson=new Gson();
				RepairSetbackBean repairJournal = gson.fromJson(response.get(), RepairSetbackBean.class);
				// Replaces rows and builds a new adapter, so pages appended earlier are dropped
				// and the list again matches pageNum 1.
				rows = repairJournal.rows;
				Log.i("rows", "rowsaaaaaaaaaaaaaaaaaaa:"+rows.size());
				counts = repairJournal.total;
				adapter = new MyAdapter(rows);
				gridView.setAdapter(adapter);
			}

			@Override
			public void onStart(int what) {
			}

			@Override
			public void onFinish(int what) {
			}

			@Override
			public void onFailed(int what, String url, Object tag, Exception exception, int responseCode,
					long networkMillis) {
				// On failure rows and the adapter are left as they were.
				ToastUtils.toast(context, "联网失败");
			}
		});
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// Waits one second, ends the footer animation, then requests the next page; the animation
		// ends whether or not that request later succeeds.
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
				// 刷新
				mPullToRefreshView.onHeaderRefreshComplete("更新于:" + Calendar.getInstance().getTime().toLocaleString());
				mPullToRefreshView.onHeaderRefreshComplete();
				// A header pull goes back to page one for the current tab.
				initData();

			}
		}, 1000);
	}

	/**
	 * Appends the next page for the current typeName. It assumes initData has already set rows and
	 * adapter. If it runs before that, it returns without sending a request.
	 */
	protected void initMore() {
		if (rows == null) {
			return;
		}
		pageNum++;
		final String url = Urls.REPAIR_JUORNAL;
		Log.i("Urls.REPAIR_SETBACK", "Urls.REPAIR_SETBACK:"+url);
		Request<String> request = NoHttp.createStringRequest(url, RequestMethod.POST);
		request.add("userId", userid);
		request.add("state", typeName);
		request.add("pageNum", pageNum);
		queue.add(1, request, new OnResponseListener<String>() {
			@Override
			public void onSucceed(int what, Response<String> response) {
				Gson gson=new Gson();
				RepairSetbackBean repairJournal = gson.fromJson(response.get(), RepairSetbackBean.class);
				// Appends to the same list the adapter was built with and then notifies it; if the
				// request fails, pageNum stays advanced.
				rows.addAll(repairJournal.rows);
				Log.i("rows", "rowsassssssssssssssssss:"+rows.size());
				adapter.notifyDataSetChanged();
			}

			@Override
			public void onStart(int what) {
			}
			@Override
			public void onFinish(int what) {
			}

			@Override
			public void onFailed(int what, String url, Object tag, Exception exception, int responseCode,
					long networkMillis) {
			}
		});
	}

	/*
	 * 适配器
	 */
	class MyAdapter extends DefaultListBaseAdapter {
		private RepairSetbackBean.Rows bean;

		public MyAdapter(List datas) {
			super(datas);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder vh;
			if(convertView==null)
			{
				convertView=View.inflate(context, R.layout.repair_my_fragment_listiitem, null);
				vh=new ViewHolder();
				vh.text1=(TextView) convertView.findViewById(R.id.text1);
				vh.text2=(TextView) convertView.findViewById(R.id.text2);
				vh.text3=(TextView) convertView.findViewById(R.id.text3);
				vh.text6=(TextView) convertView.findViewById(R.id.text6);
				vh.repair_setback_pic=(ImageView) convertView.findViewById(R.id.repair_setback_pic);
				convertView.setTag(vh);
			}else{
				vh=(ViewHolder) convertView.getTag();
			}
			// Looks up the row in the activity's rows field by position.
			bean=rows.get(position);
			vh.text1.setText(bean.title);
			vh.text2.setText(bean.repairContent);
			vh.text3.setText(bean.createDate);
			// Maps the server state to a label: 未审核 shows 待审核, 驳回 shows 已驳回, the other listed
			// states show unchanged, and anything else, including a null state, shows 已评价.
			if("未审核".equals(bean.state)){
				vh.text6.setText("待审核");
			}else if("已审核".equals(bean.state)){
				vh.text6.setText("已审核");
			}else if("已派工".equals(bean.state)){
				vh.text6.setText("已派工");
			}else if("已转单".equals(bean.state)){
				vh.text6.setText("已转单");
			}else if("挂起".equals(bean.state)){
				vh.text6.setText("挂起");
			}else if("已完工".equals(bean.state)){
				vh.text6.setText("已完工");
			}else if("已回访".equals(bean.state)){
				vh.text6.setText("已回访");
			}else if("驳回".equals(bean.state)){
				vh.text6.setText("已驳回");
			}else{
				vh.text6.setText("已评价");
			}
			// Loads the row's image from bean.imgUrl into the thumbnail view.
			SetPicImage.setListZhiPicImage(bean.imgUrl, vh.repair_setback_pic);
			return convertView;
		}
	}
	/**
	 * Holds a recycled row's child views so that getView skips findViewById when convertView is
	 * reused.
	 */
	class ViewHolder{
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
