/*
 * Shows a paged list of notice entries fetched with Volley, with pull-down to reload and pull-up
 * to load more. onResume and header refresh both call initData, which requests page 1, replaces
 * rows and installs a new adapter. Footer refresh calls initMore, which requests the next page and
 * appends to the same rows list the adapter reads. Tapping a row opens detailClass with that
 * entry's fields as extras. Both loaders build their URL from pageUrl, pageNum, a fixed page size
 * of 10 and the stored user id.
 */
package byx.hotelmanager_ss.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import byx.hotelmanager_ss.bean.FirstNewsBean;
import byx.hotelmanager_ss.utils.SpUtils;
import byx.hotelmanager_ss.utils.ToastUtls;
import byx.hotelmanager_ss.utils.Urls;
import byx.hotelmanager_ss.view.MyListView;
import byx.hotelmanager_ss.view.PullToRefreshView;
import byx.hotelmanager_ss.view.SetPicImage;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.example.hotelmanager_ss.R;
import com.google.gson.Gson;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class LookPublicNoticMoreActivity extends Activity implements PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {

	private FirstNewsBean firstNewsBean;
	private MyListView gridView;
	private MyListViewAdapter adapter;
	private View footerView;
	private Button loadMoreButton;
	private Context context;
	private Handler handler = new Handler();
	/**
	 * Total entry count from the latest page-1 response.
	 */
	private int counts;
	private RequestQueue queue;
	/**
	 * Page last requested: initData sets it to 1 and initMore increments it before building its
	 * URL.
	 */
	private int pageNum;
	private PullToRefreshView mPullToRefreshView;
	/**
	 * List the adapter reads by position; null until the first page arrives, replaced by each
	 * initData response and grown in place by initMore.
	 */
	private List<FirstNewsBean.Rows> rows;

	private ImageView firstpage_menu;
	private LinearLayout title_back;
	private TextView title_text;
	/** 列表地址、标题与详情页：公告的；新闻列表 LookMoreActivity 换成新闻的 */
	protected String pageUrl = Urls.BASR_PUBLIC_NEWS_URL;
	protected String titleName = "公告";
	protected Class<?> detailClass = LookPMoreDetailActivity.class;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.look_more_activity);

		mPullToRefreshView = (PullToRefreshView) findViewById(R.id.main_pull_refresh_view);
		gridView = (MyListView) findViewById(R.id.gridView1);
		context = this;
		// One Volley queue for the activity, shared by both loaders.
		queue = Volley.newRequestQueue(context);

		// initView must run first, because initListener uses title_text and title_back, which
		// initView looks up.
		initView();
		initListener();

		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);
		mPullToRefreshView.setLastUpdated(new Date().toLocaleString());
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Loading here rather than in onCreate reloads from page 1 each time the screen returns to
		// the foreground, for example after the detail page closes.
		initData();
	}

	private void initMore() {
		// Before the first page has arrived there is nothing to append to, so a footer pull at
		// that point does nothing.
		if (rows == null || adapter == null) {
			return;
		}
		String userId = SpUtils.getSp(context, "USERID");
		pageNum++;
		// The page number is appended directly to pageUrl, so page 2 for user 7 gives pageUrl +
		// "2&pageSize=10&userId=7".
		String mUrl = pageUrl + pageNum + "&pageSize=" + 10 + "&userId=" + userId;
		StringRequest stringRequest = new StringRequest(mUrl, new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {

				Gson gson = new Gson();
				firstNewsBean = gson.fromJson(response, FirstNewsBean.class);
				// The new page goes into the list object the adapter already reads, so notifying
				// the adapter is enough and scrolled rows are kept.
				rows.addAll(firstNewsBean.rows);
				adapter.notifyDataSetChanged();
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				ToastUtls.Toast(context, "联网失败");
			}
		});

		queue.add(stringRequest);
	}

	private void initListener() {
		title_text.setText(titleName);
		title_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		gridView.setOnItemClickListener(new OnMyItemClickListener());
	}

	private void initView() {
		firstpage_menu = (ImageView) findViewById(R.id.firstpage_menu);
		title_back = (LinearLayout) findViewById(R.id.title_back);
		title_text = (TextView) findViewById(R.id.title_text);
	}

	private void initData() {
		String userId = SpUtils.getSp(context, "USERID");
		pageNum = 1;
		String listUrl = pageUrl + pageNum + "&pageSize=" + 10 + "&userId=" + userId;
		Log.i("a", "公告url:" + listUrl);
		StringRequest stringRequest = new StringRequest(listUrl, new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {

				Gson gson = new Gson();
				firstNewsBean = gson.fromJson(response, FirstNewsBean.class);
				// A reload replaces the whole list and sets a fresh adapter, so the view rebinds
				// from the first entry and any appended pages are dropped.
				rows = firstNewsBean.rows;
				counts = firstNewsBean.total;
				adapter = new MyListViewAdapter();
				gridView.setAdapter(adapter);
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				ToastUtls.Toast(context, "联网失败");
			}
		});

		queue.add(stringRequest);
	}

	class MyListViewAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// Reads the outer rows field on every call, so it tracks whatever list that field
			// currently points to.
			return rows.size();
		}

		@Override
		public Object getItem(int position) {
			return rows.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			MyNewsHolder holder;
			// Rows are recycled: views are looked up once per inflated row and kept in its tag.
			if (convertView == null) {
				convertView = View.inflate(context, R.layout.listview_item_news, null);
				holder = new MyNewsHolder();
				holder.iv_img = (ImageView) convertView.findViewById(R.id.iv_img);
				holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
				holder.tv_comment_count = (TextView) convertView.findViewById(R.id.tv_comment_count);
				holder.click_num = (TextView) convertView.findViewById(R.id.click_num);
				holder.click_num_1 = (TextView) convertView.findViewById(R.id.click_num_1);
				convertView.setTag(holder);
			} else {
				holder = (MyNewsHolder) convertView.getTag();
			}
			FirstNewsBean.Rows rows2 = rows.get(position);
			holder.tv_title.setText(rows2.title);
			holder.click_num_1.setText(rows2.isRead);

			SetPicImage.setListZhiPicImage((rows.get(position)).imgUrl, holder.iv_img);
			holder.tv_comment_count.setText(rows2.createDate);
			holder.click_num.setText(rows2.click);

			return convertView;
		}
	}

	class MyNewsHolder {
		ImageView iv_img;
		TextView tv_title;
		TextView tv_comment_count;
		TextView tv_pub_date;
		TextView click_num;
		TextView click_num_1;
	}

	private final class OnMyItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

			// detailClass is protected, so the screen that opens depends on the concrete activity.
			Intent intent = new Intent(context, detailClass);
			String detailUrl = rows.get(position).content;
			String keyWork = rows.get(position).keyword;
			String time = rows.get(position).createDate;// 时间
			String title = rows.get(position).title;
			String author = rows.get(position).author;
			String url = rows.get(position).url;

			// These extra keys, including "keyWork", are the names the detail screen has to read
			// them by.
			intent.putExtra("detailUrl", detailUrl);
			intent.putExtra("keyWork", keyWork);
			intent.putExtra("time", time);
			intent.putExtra("title", title);
			intent.putExtra("author", author);
			intent.putExtra("url", url);
			startActivity(intent);
		}
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// Waits one second, then closes the footer indicator and starts the next-page request;
		// rows appear when the asynchronous response arrives.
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
				// The header shows the current time as its last-updated label.
				mPullToRefreshView.onHeaderRefreshComplete("更新于:" + Calendar.getInstance().getTime().toLocaleString());
				mPullToRefreshView.onHeaderRefreshComplete();
				initData();
			}
		}, 1000);
	}
}
