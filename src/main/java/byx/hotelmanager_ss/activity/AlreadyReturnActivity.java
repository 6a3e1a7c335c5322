/*
 * Lists repair orders in the revisited state for the logged-in user, reusing the dispatched-list
 * layout. It hides two of that layout's radio buttons and relabels dialUp. onStart calls initData,
 * which posts the state label and replaces the list with a fresh adapter. Changing the radio group
 * goes through selectMethod, which reloads only when selectNum is 1. Pull-to-refresh callbacks
 * wait one second: the header callback reloads page one, and the footer callback asks for the next
 * page and appends its rows. Tapping a row opens RepairRetuen1Detailactivity with the order's url
 * and id.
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
 * 已回访
 */
public class AlreadyReturnActivity extends Activity implements PullToRefreshView.OnHeaderRefreshListener,
PullToRefreshView.OnFooterRefreshListener {

	private Context context;
	private LinearLayout back;
	private int counts;
	private String url;
	private PullToRefreshView mPullToRefreshView;
	private View view;
	private ListView repair_pai_list ;
	private MyListView gridView ;
	private ListView elsetion_list;
	private RequestQueue queue;
	private String typeName;
	private String userid;
	private TextView title_text;
	private List<RepairHangBean> hangbeans;
	private MyAdapter adapter;
	/**
	 * Set to 0 when dialUp is checked; it is sent to the detail screen and decides whether
	 * selectMethod reloads.
	 */
	private int selectNum = 0;
	/**
	 * Reset to 1 by initData and incremented by initMore before each page request.
	 */
	private int pageNum;
	/**
	 * initMore appends each new page here and returns early while it is null.
	 */
	private List<RepairSetbackBean.Rows> rows;
	private RadioGroup mSelect;
	private RadioButton mDialUp;
	private RadioButton mContacts1;
	private RadioButton mContacts;
	private RadioButton zhongjian;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		context = this;
		// The layout is inflated by hand so this method and initView can look up views through
		// view before it becomes the content view.
		view = View.inflate(context, R.layout.repair_pai_fragment, null);
		repair_pai_list = (ListView) view
				.findViewById(R.id.repair_pai_list);
		back = (LinearLayout) view.findViewById(R.id.title_back);
		title_text = (TextView) view.findViewById(R.id.title_text);
		initView();
		initTitle();
		//获取请求队列
		queue = NoHttp.newRequestQueue();
		initListener();
		// The content is set only after requestWindowFeature, as Android requires.
		setContentView(view);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Runs on every return to the foreground, so the list is fetched again each time.
		initData();
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		//获取userid
		userid = SpUtils.getSp(context, "USERID");
		// Resets paging so the next load-more asks for page 2.
		pageNum = 1;
		typeName = "已回访";			
		//网络请求
		url = Urls.NOT_PASS_REPAIR+"?userId="+userid;
		Log.i("Urls.REPAIR_SETBACK", "Urls.REPAIR_SETBACK:"+url);
		Log.i("Urls.REPAIR_SETBACK", "Urls.typeName:"+typeName);
		// The userId goes in the query string and the state label in the POST form body.
		Request<String> request = NoHttp.createStringRequest(url, RequestMethod.POST);
		request.add("state", typeName);
		
		
		queue.add(0, request, new OnResponseListener<String>() {

			private ProgressDialog dialog;

			@Override
			public void onStart(int what) {
				
			}
			
			@Override
			public void onSucceed(int what, Response<String> response) {
				Gson gson = new Gson();
				// The body must be a JSON array, and the parsed list replaces hangbeans entirely.
				hangbeans = gson.fromJson(response.get(),new TypeToken<List<RepairHangBean>>() {}.getType() );
				
				// A new adapter replaces the old one; rows added by load-more are not carried
				// over.
				adapter = new MyAdapter(hangbeans);
				repair_pai_list.setAdapter(adapter);
				
			}

			@Override
			public void onFinish(int what) {
			}

			@Override
			public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
				// On failure only a toast appears; the current list stays as it was.
				ToastUtls.Toast(context, "联网失败");
			}
		});
	}

	private void initView() {
		mDialUp = (RadioButton) view.findViewById(R.id.dialUp);
		mContacts = (RadioButton) view.findViewById(R.id.contacts);
		mContacts1 = (RadioButton) view.findViewById(R.id.contacts1);
		zhongjian = (RadioButton) view.findViewById(R.id.zhongjian);
		mSelect = (RadioGroup) view.findViewById(R.id.select);
		
		// These two buttons of the shared layout are hidden, so this screen shows no choice for
		// them.
		mContacts1.setVisibility(View.GONE);
		mContacts.setVisibility(View.GONE);
		
		mDialUp.setText("已回访");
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
	
	private void initListener() {
		// listener is a field initializer, so it is already set when onCreate runs.
		mSelect.setOnCheckedChangeListener(listener);
		repair_pai_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(context,RepairRetuen1Detailactivity.class);
				intent.putExtra("hang",hangbeans.get(position).url);
				intent.putExtra("reparId",hangbeans.get(position).id);
				// Sends selectNum as it is at click time: 0 at start, and 0 again after dialUp is
				// checked.
				intent.putExtra("selectNum",selectNum);
				context.startActivity(intent);
			}
		});
	}

	private RadioGroup.OnCheckedChangeListener listener = new RadioGroup.OnCheckedChangeListener() {
		
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			// Checking dialUp resets selectNum to 0 and highlights that button; any other id calls
			// selectMethod without changing selectNum.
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
	
	/**
	 * 加载更多
	 */

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// After 1000 ms the footer spinner is completed, and only then is the next page requested.
		mPullToRefreshView.postDelayed(new Runnable() {

			@Override
			public void run() {
				mPullToRefreshView.onFooterRefreshComplete();
				initMore();							
			}
		}, 1000);
	};


	/**
	 * 不同选项卡不同操作
	 */
	protected void selectMethod() {
		// The list is re-fetched only when selectNum equals 1; any other value makes this call do
		// nothing.
		if (selectNum == 1) {
			initData();
		}
		
	}

	/**
	 * 加載更多方法
	 */
	protected void initMore() {
		if (rows == null) {
			return;
		}
		// Incremented before the request, so right after initData (page 1) the first load-more
		// asks for page 2.
		pageNum += 1;
		String url = Urls.REPAIR_JUORNAL;
			Log.i("Urls.REPAIR_SETBACK", "Urls.REPAIR_SETBACK:"+url);
			Request<String> request = NoHttp.createStringRequest(url, RequestMethod.POST);
			// Unlike initData, all parameters go in the POST form body, including pageNum.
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
					 // The page response is a JSON object whose rows field holds that page's
					 // entries.
					 RepairSetbackBean repairJournal = gson.fromJson(response
								.get(), RepairSetbackBean.class);
					// New rows are appended, so earlier pages stay in the list.
					rows.addAll(repairJournal.rows);
					Log.i("rows", "rowsassssssssssssssssss:"+rows.size());
					// Tells the current adapter that the data changed, so the ListView redraws.
					adapter.notifyDataSetChanged();
				}

				@Override
				public void onFinish(int what) {
				}

				@Override
				public void onFailed(int what, String url, Object tag,
						Exception exception, int responseCode,
						long networkMillis) {
				}
			});
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		mPullToRefreshView.postDelayed(new Runnable() {

			@Override
			public void run() {
				// The header is first completed with a label holding the current local time, then
				// completed again with no argument, and then page 1 is reloaded through initData.
				mPullToRefreshView.onHeaderRefreshComplete("更新于:"
						+ Calendar.getInstance().getTime().toLocaleString());
				mPullToRefreshView.onHeaderRefreshComplete();
				//重新刷新
				initData();
			}
		}, 1000);
		
	}
	
	



	/**
	 * Binds one row per RepairHangBean, reading each row from the activity's hangbeans by
	 * position.
	 */
	class MyAdapter extends DefaultListBaseAdapter {
		private RepairHangBean bean;

		public MyAdapter(List datas) {
			super(datas);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder vh;
			// A new row view is inflated only when there is no recycled one; a recycled view
			// reuses the ViewHolder in its tag.
			if (convertView == null) {
				convertView = View.inflate(context, R.layout.repair_my_fragment_listiitem, null);
				vh = new ViewHolder();
				vh.text1 = (TextView) convertView.findViewById(R.id.text1);
				vh.text2 = (TextView) convertView.findViewById(R.id.text2);
				vh.text3 = (TextView) convertView.findViewById(R.id.text3);
				vh.text4 = (TextView) convertView.findViewById(R.id.text4);
				vh.text6 = (TextView) convertView.findViewById(R.id.text6);
				vh.repair_setback_pic = (ImageView) convertView.findViewById(R.id.repair_setback_pic);
				convertView.setTag(vh);
			}else{
				vh = (ViewHolder) convertView.getTag();
			}
			 bean = hangbeans.get(position);
			// Set to visible on every bind, so a recycled row always shows the applicant field.
			vh.text4.setVisibility(View.VISIBLE);
			vh.text1.setText(bean.description);
			vh.text2.setText(bean.description_img);
			vh.text3.setText(bean.createDate);
			vh.text4.setText(bean.applyPerson);
			vh.text6.setText(bean.state);
			//设置图片
			SetPicImage.setListZhiPicImage(bean.imgUrl,vh.repair_setback_pic);
			return convertView;
		}

		
		
	}
	
	/**
	 * Holds a row's child views so lookups happen once per inflated row.
	 */
	class ViewHolder{
		LinearLayout ll_bg;
		TextView text1;
		TextView text2;
		TextView text3;
		TextView text4;
		TextView text5;
		TextView text6;
		ImageView repair_setback_pic;
	}
}
