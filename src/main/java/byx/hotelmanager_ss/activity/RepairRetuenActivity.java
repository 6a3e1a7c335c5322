/*
 * Shows a repair follow-up list with two tabs, pending visits and finished visits, and refreshes
 * it from the server each time the screen becomes visible. onCreate builds the views and the
 * NoHttp request queue, and wires the listeners; onStart then calls initData. initData posts the
 * user id and a state label and parses the reply with Gson into hangbeans, which backs a new
 * adapter. The tab listener, the row rendering, the load-more request and the detail Intent all
 * read the shared selectNum. Tapping a row opens RepairRetuen1Detailactivity with that row's url,
 * id and the current selectNum.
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

/**
 * Pull-to-refresh callbacks wait 1000 ms, close the refresh indicator, then reload page one or
 * request the next page.
 */
public class RepairRetuenActivity extends Activity implements PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener{
	
	private ListView repair_pai_list;


	private Context context;
	private LinearLayout llout_search;
	private ListView elsetion_list;
	private MyAdapter adapter;
	private String url;
	private String userid;
	private View view;
	private MyListView gridView;
	private PullToRefreshView mPullToRefreshView;
	private int pageNum; // 当前页
	private int counts; // 数据条数
	private String typeName;
	private LinearLayout back;
	private RequestQueue queue;
	private TextView title_text;
	/**
	 * Holds the rows from the last first-page reply and is replaced on each successful initData;
	 * the adapter and the row click listener both index into it by position.
	 */
	private List<RepairHangBean> hangbeans;
	/**
	 * Only initMore appends to this list, and initMore returns at once while it is null.
	 */
	private List<RepairSetbackBean.Rows> rows;
	private RadioButton zhongjian;
	private RadioButton mContacts;
	private RadioButton mContacts1;
	private RadioButton mDialUp;
	private RadioGroup mSelect;
	
	/**
	 * 0 means pending and 1 means visited; 2 and 3 belong to the hidden buttons. It chooses the
	 * state label sent to the server and the status text, and it is passed on to the detail
	 * screen.
	 */
	private int selectNum=0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 隐藏标题
		context = this;
		// The layout is inflated into a field so views can be found before setContentView runs at
		// the end of onCreate.
		view =View.inflate(context, R.layout.repair_pai_fragment, null);
		repair_pai_list = (ListView) view.findViewById(R.id.repair_pai_list);
		
		back = (LinearLayout) view.findViewById(R.id.title_back);
		title_text = (TextView) view.findViewById(R.id.title_text);
		
		// initView must run before initListener, because the listener setup uses mSelect.
		initView();
		initTitle();
		
		// The queue is created here, before onStart calls initData, which needs it.
		queue = NoHttp.newRequestQueue();
		
		initListener();
		setContentView(view);
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// Runs on every return to this screen, including coming back from the detail screen, so
		// the list is reloaded from page one.
		initData();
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
	private void initView() {
		
		mDialUp = (RadioButton) view.findViewById(R.id.dialUp);
		mContacts = (RadioButton) view.findViewById(R.id.contacts);
		mContacts1 = (RadioButton) view.findViewById(R.id.contacts1);
		zhongjian = (RadioButton) view.findViewById(R.id.zhongjian);
		mSelect = (RadioGroup) view.findViewById(R.id.select);
		// Hiding two of the four buttons leaves only the pending and visited tabs to choose from.
		mContacts1.setVisibility(View.GONE);
		mContacts.setVisibility(View.GONE);
		mDialUp.setText("待回访");
		zhongjian.setText("已回访");
	}
	private void initListener() {
		//RadioGroup 切换时根据选中的RadioButton重新加载列表
		mSelect.setOnCheckedChangeListener(listener);
		
		//listview的点击事件
		repair_pai_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(context, RepairRetuen1Detailactivity.class);
				
				// Position maps directly into hangbeans, the same list the current adapter was
				// built from.
				intent.putExtra("hang", hangbeans.get(position).url);
				intent.putExtra("reparId", hangbeans.get(position).id);
				intent.putExtra("selectNum", selectNum);
				context.startActivity(intent);
			}
		});
	}

	private RadioGroup.OnCheckedChangeListener listener = new RadioGroup.OnCheckedChangeListener() {
		
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			// Each case records the tab, colours the chosen button blue (#20a8f2) and the others
			// grey, then reloads the list.
			switch (checkedId) {
			case R.id.dialUp:
				selectNum=0;
				
				mDialUp.setTextColor(Color.parseColor("#20a8f2"));
				mContacts.setTextColor(Color.parseColor("#c7c7c7"));
				mContacts1.setTextColor(Color.parseColor("#c7c7c7"));
				zhongjian.setTextColor(Color.parseColor("#c7c7c7"));
				selectMethod();
				break;
			case R.id.contacts:
				selectNum=2;
				
				zhongjian.setTextColor(Color.parseColor("#c7c7c7"));
				mContacts.setTextColor(Color.parseColor("#20a8f2"));
				mContacts1.setTextColor(Color.parseColor("#c7c7c7"));
				mDialUp.setTextColor(Color.parseColor("#c7c7c7"));
				selectMethod();
				break;
			case R.id.zhongjian:
				selectNum=1;
				
				zhongjian.setTextColor(Color.parseColor("#20a8f2"));
				mContacts.setTextColor(Color.parseColor("#c7c7c7"));
				mContacts1.setTextColor(Color.parseColor("#c7c7c7"));
				mDialUp.setTextColor(Color.parseColor("#c7c7c7"));
				selectMethod();
				break;
			case R.id.contacts1:
				selectNum=3;
				
				zhongjian.setTextColor(Color.parseColor("#c7c7c7"));
				mContacts.setTextColor(Color.parseColor("#c7c7c7"));
				mContacts1.setTextColor(Color.parseColor("#20a8f2"));
				mDialUp.setTextColor(Color.parseColor("#c7c7c7"));
				selectMethod();
				break;

			// An unknown id reloads the list without changing selectNum.
			default:
				selectMethod();
				break;
			}
			
		}
	};
	
	/**
	 * Values 0 to 3 each call initData; any other value leaves the list unchanged.
	 */
	protected void selectMethod() {
		if (selectNum==0) {
			initData();
		}else if (selectNum==1) {
			initData();
		}else if (selectNum==2) {
			initData();
		}else if (selectNum==3) {
			initData();
		}
		
	}

	// 刷新list第一页
	private void initData() {
		// The user id is read from shared preferences on every load, so a changed login takes
		// effect on the next refresh.
		userid = SpUtils.getSp(context, "USERID");
		pageNum=1;
		// For example, selectNum 0 sends state "待回访". For 2 or 3, typeName keeps whatever value it
		// had before.
		if (selectNum==0) {
			typeName="待回访";
		}else if (selectNum==1) {
			typeName="已回访";
		}
		
		// userId goes in the query string, while state is added as a POST parameter below.
		url = Urls.NOT_PASS_REPAIR + "?userId=" + userid;
		Log.i("Urls.REPAIR_SETBACK", "Urls.REPAIR_SETBACK:"+url);
		Log.i("Urls.REPAIR_SETBACK", "Urls.typeName:"+typeName);
		Request<String> request = NoHttp.createStringRequest(url, RequestMethod.POST);
		request.add("state", typeName);
		// Request id 0 marks a first-page load; initMore uses 1.
		queue.add(0, request, new OnResponseListener<String>() {
			private ProgressDialog dialog;
			
			@Override
			public void onSucceed(int what, Response<String> response) {
				Log.i("报修回访----------", response.get());
				Gson gson = new Gson();
				// The whole body is parsed as a JSON array of RepairHangBean, and a fresh adapter
				// is set on each success.
				hangbeans = gson.fromJson(response.get(), new TypeToken<List<RepairHangBean>>() {
				}.getType());
				
				adapter = new MyAdapter(hangbeans);
				repair_pai_list.setAdapter(adapter);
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
				// On failure only a toast is shown; hangbeans and the current adapter keep their
				// previous contents.
				ToastUtls.Toast(context, "联网失败");
			}
		});
	}
	

	// 上拉加载更多
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// After a 1 s delay the footer indicator is closed before the next page is requested.
		mPullToRefreshView.postDelayed(new Runnable() {

			@Override
			public void run() {
				mPullToRefreshView.onFooterRefreshComplete();
				initMore();
			}
		}, 1000);
	}
	// 下拉刷新
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		mPullToRefreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				// Sets the header's last-updated text to the current local time, then closes the
				// header.
				mPullToRefreshView.onHeaderRefreshComplete("更新于:"+ Calendar.getInstance().getTime().toLocaleString());
				mPullToRefreshView.onHeaderRefreshComplete();
				initData();// 刷新第一页
			}
		}, 1000);
	}
	protected void initMore() {
		if (rows == null) {
			return;
		}
		// The page number is raised before the request, so after initData sets it to 1, the first
		// load-more asks for page 2.
		pageNum++;
		String url = Urls.REPAIR_JUORNAL;
		Log.i("Urls.REPAIR_SETBACK", "Urls.REPAIR_SETBACK:"+url);
		Request<String> request = NoHttp.createStringRequest(url, RequestMethod.POST);
		request.add("userId", userid);
		request.add("state", typeName);
		request.add("pageNum", pageNum);
		
		queue.add(1, request, new OnResponseListener<String>() {
			
			@Override
			public void onSucceed(int what, Response<String> response) {
				Gson gson = new Gson();
				RepairSetbackBean repairSetbackBean = gson.fromJson(response.get(), RepairSetbackBean.class);
				
				// New rows are appended to rows, then the adapter is told to redraw.
				rows.addAll(repairSetbackBean.rows);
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

	// listiview适配器
	class MyAdapter extends DefaultListBaseAdapter  {
		
		private RepairHangBean bean;
		/**
		 * The raw list is handed to DefaultListBaseAdapter unchanged.
		 */
		public MyAdapter(List datas) {
			super(datas);
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder vh;
			// Rows are inflated once and then recycled; the ViewHolder in the tag avoids repeated
			// findViewById calls.
			if (convertView == null) {
				convertView = View.inflate(context, R.layout.repair_my_fragment_listiitem, null);
				vh = new ViewHolder();
				vh.text1 = (TextView) convertView.findViewById(R.id.text1);
				vh.text2 = (TextView) convertView.findViewById(R.id.text2);
				vh.text3 = (TextView) convertView.findViewById(R.id.text3);
				vh.text4 = (TextView) convertView.findViewById(R.id.text4);
				vh.text6= (TextView) convertView.findViewById(R.id.text6);
				vh.repair_setback_pic = (ImageView) convertView.findViewById(R.id.repair_setback_pic);
				convertView.setTag(vh);
			} else {
				vh = (ViewHolder) convertView.getTag();
			}
			
			
			// Row data is read from hangbeans by position.
			bean = hangbeans.get(position);
			// Visibility is set on every bind so a recycled row always shows the applicant.
			vh.text4.setVisibility(View.VISIBLE);
			vh.text1.setText(bean.description);
			vh.text2.setText(bean.description_img);
			vh.text3.setText(bean.createDate);
			vh.text4.setText(bean.applyPerson);
			// Pending rows get a fixed label and visited rows show the server's state; for other
			// values text6 keeps the recycled row's text.
			if (selectNum==0) {
				vh.text6.setText("待回访");
				
			}else if (selectNum==1) {
				vh.text6.setText(bean.state);
			}
			
			SetPicImage.setListZhiPicImage(bean.imgUrl, vh.repair_setback_pic);//设置图片
			return convertView;
		}
	}

	/**
	 * Caches a row's child views; getView fills it once when the row is inflated and reuses it
	 * through the view's tag.
	 */
	class ViewHolder {
		TextView text1,text6;
		TextView text2;
		TextView text3;
		TextView text4;
		LinearLayout ll_bg;
		ImageView repair_setback_pic;
		TextView text5;
	}
}
