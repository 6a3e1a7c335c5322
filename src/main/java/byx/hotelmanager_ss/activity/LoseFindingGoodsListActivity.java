/*
 * Loads found-goods entries with a NoHttp POST filtered by a type parameter and lists them, each
 * row holding a grid of the entry's images. onCreate looks up views, sets the title and back
 * action, then starts the request. On success the JSON array is parsed into woekDayWxamineBeans
 * and bound through MyAdapter. MyAdapter writes each row's entry into the shared bean field just
 * before creating that row's MyGridAdapter, which captures it for drawing the images.
 */
package byx.hotelmanager_ss.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import byx.hotelmanager_ss.adapter.DefaultListBaseAdapter;
import byx.hotelmanager_ss.bean.LoseGoodsListBean;
import byx.hotelmanager_ss.utils.ToastUtils;
import byx.hotelmanager_ss.utils.Urls;
import byx.hotelmanager_ss.view.LoadDialog;
import byx.hotelmanager_ss.view.MyGridView;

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

public class LoseFindingGoodsListActivity extends Activity {
	private Context context;
	private LinearLayout back, llout_search;
	private TextView title_text;
	private ListView elsetion_list;
	/**
	 * Entry most recently bound by MyAdapter.getView; MyGridAdapter's constructor reads it, so it
	 * must be set before that adapter is created.
	 */
	private LoseGoodsListBean bean;

	
	/**
	 * Entries from the last successful response; MyAdapter reads them by position.
	 */
	private List<LoseGoodsListBean> woekDayWxamineBeans;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.lose_goods_list_activity);
		context = this;
		// initView must precede initTitle, which uses the title and back views it finds.
		initView();
		initTitle();
		initData();
		initListener();
	}

	public void initTitle() {
		title_text.setText("招领列表");
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	public void initView() {
		back = (LinearLayout) findViewById(R.id.title_back);
		title_text = (TextView) findViewById(R.id.title_text);
		elsetion_list = (ListView) findViewById(R.id.elsetion_list);

	}

	public void initListener() {

	}

	public void initData() {
		String url = Urls.PUT_LOSE_ISSUSE_LIst;
		Log.i("ss", "Url:" + url);

		// A new NoHttp queue is created on each load and is stopped once its request finishes.
		final RequestQueue requestQueue = NoHttp.newRequestQueue();
		final Request<String> request = NoHttp.createStringRequest(url, RequestMethod.POST);
		// The type parameter restricts the server's list to one kind of entry.
		request.add("type", "招领");
		requestQueue.add(0, request, new OnResponseListener<String>() {

			@Override
			public void onStart(int what) {
				// Every other callback dismisses this dialog, so it closes whether the request
				// succeeds or fails.
				LoadDialog.show(context);
			}

			@Override
			public void onSucceed(int what, Response<String> response) {
				LoadDialog.dismiss(context);
				Gson gson = new Gson();
				// The response must be a JSON array of entries. An empty body yields null, in which
				// case nothing is shown.
				woekDayWxamineBeans = gson.fromJson(response.get(), new TypeToken<List<LoseGoodsListBean>>() {
				}.getType());
				if (woekDayWxamineBeans == null) {
					return;
				}

				Log.i("woekDayWxamineBeans", "woekDayWxamineBeanssss:" + woekDayWxamineBeans.size());
				MyAdapter adapter = new MyAdapter(woekDayWxamineBeans);
				elsetion_list.setAdapter(adapter);

			}

			@Override
			public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
				LoadDialog.dismiss(context);
				ToastUtils.toast(context, "联网失败");
			}

			@Override
			public void onFinish(int what) {
				LoadDialog.dismiss(context);
				requestQueue.stop();
			}

		});

	}

	class ViewH {
		TextView text1, text2, text3, text4, text5, text6;
		MyGridView myGridview;

	}

	class MyAdapter extends DefaultListBaseAdapter {
		public MyAdapter(List datas) {
			super(datas);
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewH vh = null;
			if (convertView == null) {
				vh = new ViewH();
				convertView = View.inflate(context, R.layout.work_day_examine_list1, null);
				vh.text1 = (TextView) convertView.findViewById(R.id.text1);
				vh.text2 = (TextView) convertView.findViewById(R.id.text2);
				vh.text3 = (TextView) convertView.findViewById(R.id.text3);
				vh.text4 = (TextView) convertView.findViewById(R.id.text4);
				vh.text5 = (TextView) convertView.findViewById(R.id.text5);
				vh.text6 = (TextView) convertView.findViewById(R.id.text6);
				vh.myGridview = (MyGridView) convertView.findViewById(R.id.hotle_stay_dormitory);

				convertView.setTag(vh);
			} else {
				vh = (ViewH) convertView.getTag();
			}

			// Setting the shared field here, before the grid adapter below is built, is what lets
			// that adapter capture this row's entry.
			bean = woekDayWxamineBeans.get(position);
			vh.text1.setText(bean.title);
			vh.text2.setText(bean.place);
			vh.text3.setText(bean.createDate);
			vh.text4.setText(bean.goodsDescription);
			vh.text5.setText(bean.contactPerson);
			vh.text6.setText(bean.contactPhone);
			// A new grid adapter is built on each bind, because a recycled row may last have shown
			// another entry's images.
			MyGridAdapter myGridAdapter = new MyGridAdapter(bean.imgList);
			vh.myGridview.setAdapter(myGridAdapter);

			return convertView;
		}
	}

	class ViewHh {
		ImageView imagee;

	}

	class MyGridAdapter extends DefaultListBaseAdapter {
		// the row this grid belongs to, captured when the grid adapter is created
		private final LoseGoodsListBean itemBean;

		public MyGridAdapter(List datas) {
			super(datas);
			// Kept per adapter because the outer bean field moves on as later rows bind, while
			// this grid must keep drawing its own entry.
			itemBean = bean;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHh vh = null;
			if (convertView == null) {
				vh = new ViewHh();
				convertView = View.inflate(context, R.layout.lose_grid_view_image_item, null);
				vh.imagee = (ImageView) convertView.findViewById(R.id.grid_list);

				convertView.setTag(vh);
			} else {
				vh = (ViewHh) convertView.getTag();
			}

			// Options are rebuilt for each cell: a placeholder while loading and for an empty URI,
			// memory caching, RGB_565 bitmaps and corners rounded with radius 10.
			DisplayImageOptions options = new DisplayImageOptions.Builder()
					// 设置图片在下载期间显示的图片
					.showImageOnLoading(R.drawable.zwtp_03)
					// 设置图片Uri为空或是错误的时候显示的图片
					.showImageForEmptyUri(R.drawable.zwtp_03)
					// 设置下载的图片是否缓存在内存中
					.cacheInMemory(true)
					.bitmapConfig(Bitmap.Config.RGB_565)
					// 是否设置为圆角，弧度为多少
					.displayer(new RoundedBitmapDisplayer(10))
					.build();
			// When the entry has no images, no load is started for this cell.
			if (itemBean.imgList.size() != 0) {
				String imgUrl = itemBean.imgList.get(position).imgUrl;
				ImageLoader.getInstance().displayImage(imgUrl, vh.imagee, options);
			}

			return convertView;
		}
	}

}
