/*
 * Lists one class's dorm-return records for a given time and lets the user filter them by student
 * name. initView inflates the layout and finds its views, so it must run before initData. initData
 * loads the list and wires the query button and row clicks. Each load POSTs classId and time in
 * the query string and stuName as a form field, then parses the JSON array into beans and binds a
 * new adapter. Tapping a row opens the student details with that row's id and state.
 */
package byx.hotelmanager_ss.pager;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import byx.hotelmanager_ss.activity.StudentsMessage1Activity;
import byx.hotelmanager_ss.bean.ComeWeiDetailBean;
import byx.hotelmanager_ss.utils.ToastUtils;
import byx.hotelmanager_ss.utils.Urls;

import com.example.hotelmanager_ss.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.OnResponseListener;
import com.yolanda.nohttp.Request;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.RequestQueue;
import com.yolanda.nohttp.Response;

import java.util.List;

/**
 * 返寝管理的子页面
 */
public class ComeWeiDealPager extends BasePager {
	private ListView listview;
	/**
	 * Replaced on each successful load. Both the adapter and the row click listener index into it
	 * by position.
	 */
	private List<ComeWeiDetailBean> comeweiDetailBean;
	private MyAdapter adapter;
	/**
	 * Fixed by the constructor, so every load for this page queries the same class and time.
	 */
	private String tim;
	private String banji;
	private TextView election_query;
	private EditText election_flower_room;
	/**
	 * Null until the query button is first pressed, so the first load sends stuName unset.
	 */
	private String name;
	public ComeWeiDealPager(Context context,String banjiId,String time) {
		super(context);
		this.banji = banjiId;
		this.tim = time;
	}
	@Override
	public View initView() {
		View view = View.inflate(context, R.layout.list_gouout, null);
		listview = (ListView) view.findViewById(R.id.go_listview);
		election_query = (TextView) view.findViewById(R.id.election_query);
		election_flower_room = (EditText) view.findViewById(R.id.election_flower_room);
		return view;
	}
	@Override
	public void initData() {
		// Initial load, made before any name has been typed.
		getWoring();
		election_query.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Surrounding spaces are trimmed, and an empty box sends an empty name.
				name = election_flower_room.getText().toString().trim();
				getWoring();
			}
		});
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(context,StudentsMessage1Activity.class);
				// Uses the list bound at the last successful load, so the position matches the
				// visible row.
				intent.putExtra("id", comeweiDetailBean.get(position).id);
				intent.putExtra("type", comeweiDetailBean.get(position).state);
				context.startActivity(intent);
			}
		});
	}

	protected void getWoring() {
		Log.i("a", "banji:"+banji);
		Log.i("a", "tim:"+tim);
		String str = Urls.Sleep_EVER_QUERY;
		// For example, banji "12" and tim "7" give Sleep_EVER_QUERY + "?classId=12&time=7". The
		// values are not encoded.
		String comeweiurl = str+"?classId="+banji+"&time="+tim;
		Log.i("comeweiurl", "comeweiurl:"+comeweiurl);
		Log.i("name", "name:"+name);
		RequestQueue queue = NoHttp.newRequestQueue();
		Request<String> request = NoHttp.createStringRequest(comeweiurl, RequestMethod.POST);
		request.add("stuName", name);
		queue.add(0, request, new OnResponseListener<String>() {
			// One dialog per request. It is created in onStart and dismissed in onFinish or
			// onFailed.
			private ProgressDialog dialog;

			public void onStart(int what) {
				dialog = new ProgressDialog(context);
				dialog.setTitle("正在查询.....");
				dialog.show();
			}

			public void onSucceed(int what, Response<String> response) {
				Gson gson = new Gson();
				 // The TypeToken keeps the element type, so Gson builds ComeWeiDetailBean objects
				 // rather than maps.
				 comeweiDetailBean = gson.fromJson(response.get(),
						new TypeToken<List<ComeWeiDetailBean>>() {
						}.getType());
				// A fresh adapter is set each time, so the list redraws from the new data.
				MyAdapter adapter = new MyAdapter();
				 listview.setAdapter(adapter);
			}

			public void onFinish(int what) {
				dialog.dismiss();
			}

			// The list keeps the rows from the previous successful load.
			public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
				dialog.dismiss();
				ToastUtils.toast(context, "联网失败");
			}
		});
	}
	/**
	 * Row views for comeweiDetailBean. getItem always returns null and getItemId always returns 0,
	 * while the click listener works from the position instead.
	 */
	class MyAdapter extends BaseAdapter{
		@Override
		public int getCount() {
			return comeweiDetailBean.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder vh;
			// Inflates a row only when no view can be reused. The ViewHolder in the tag saves
			// repeated findViewById calls on recycled rows.
			if (convertView == null) {
				convertView = View.inflate(context, R.layout.come_wei_delay_item, null);
				vh = new ViewHolder();
				vh.election_image = (ImageView) convertView.findViewById(R.id.election_image);
				vh.election_xuehao = (TextView) convertView.findViewById(R.id.election_xuehao);
				vh.election_name = (TextView) convertView.findViewById(R.id.election_name);
				vh.election_classify = (TextView) convertView.findViewById(R.id.election_classify);
				vh.election_apartment = (TextView) convertView.findViewById(R.id.election_apartment);
				vh.come_type = (TextView) convertView.findViewById(R.id.come_type);
				convertView.setTag(vh);
			}else {
				vh = (ViewHolder) convertView.getTag();
			}
			ComeWeiDetailBean bean = comeweiDetailBean.get(position);
			vh.election_xuehao.setText(bean.studentCode);//学号
			vh.election_name.setText(bean.studentName);//学生姓名
			vh.election_classify.setText(bean.schoolInfo);//所属系别
			vh.election_apartment.setText(bean.bedName);//具体位置
			vh.come_type.setText(bean.state);//返寝状态
			// Options are built for each row. They show a loading image while the photo loads, an
			// error image for an empty URL, and round the corners with a 20-pixel radius.
			DisplayImageOptions options = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.i_loading)
			.showImageForEmptyUri(R.drawable.i_error)
			.cacheInMemory(true)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.displayer(new RoundedBitmapDisplayer(20))
			.build();
			ImageLoader.getInstance().displayImage(bean.imgUrl, vh.election_image ,options);
			return convertView;
		}
	}
	/**
	 * Holds a row's child views so that recycled rows can be rebound without another lookup.
	 */
	class ViewHolder{
		TextView election_xuehao;
		TextView election_name;
		TextView election_classify;
		TextView election_apartment;
		TextView come_type;
		ImageView election_image;
	}
}
