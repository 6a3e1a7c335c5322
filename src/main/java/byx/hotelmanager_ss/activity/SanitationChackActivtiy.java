/*
 * Shows the logged-in student's sanitation scores for a chosen check batch. onCreate sends three
 * separate requests on one NoHttp queue: one for the student's bed information shown in the
 * header, one for the list of check batches used by the picker dialog, and a first score query.
 * Picking a batch in the dialog stores its id in checkBeachId, and the query button runs initData
 * again, which sends that id together with the saved user id. Score results feed MyCheckAdapter,
 * and each of its rows builds a nested rating list and image grid. The shared nowPosition field
 * tells those nested adapters which record they belong to.
 */
package byx.hotelmanager_ss.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import byx.hotelmanager_ss.adapter.DefaultListBaseAdapter;
import byx.hotelmanager_ss.bean.CheckBeackBean;
import byx.hotelmanager_ss.bean.SanitationCheckBean;
import byx.hotelmanager_ss.bean.StudentMessageBean;
import byx.hotelmanager_ss.utils.SpUtils;
import byx.hotelmanager_ss.utils.ToastUtils;
import byx.hotelmanager_ss.utils.Urls;
import byx.hotelmanager_ss.view.MyGridView;
import byx.hotelmanager_ss.view.MyListView;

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

import java.util.ArrayList;
import java.util.List;

/**
 * 展示卫生成绩界面
 * 
 */
public class SanitationChackActivtiy extends Activity {
	private LinearLayout title_back;
	private TextView title_text;
	/**
	 * One queue carries all three requests; the integer passed to queue.add (0, 1 or 4) comes back
	 * as what in that request's listener.
	 */
	private RequestQueue queue;
	private TextView election_ids_query;
	private TextView sushe_name;
	private TextView election_flower_room;
	private ListView elsetion_list;
	/**
	 * Score list from the latest initData response; it is replaced on each query and all three
	 * adapters read it by index.
	 */
	private List<SanitationCheckBean> checkBeans;
	/**
	 * Index of the score record being bound; MyCheckAdapter.getView writes it just before it
	 * builds the nested adapters.
	 */
	private int nowPosition;
	/**
	 * Id of the batch picked in the dialog; it is still null when onCreate sends the first score
	 * query, because no batch has been chosen yet.
	 */
	private String checkBeachId;
	/**
	 * Parsed batches; checkBeachList holds their names in the same order, so a dialog row position
	 * indexes both lists.
	 */
	private List<CheckBeackBean> beackBean;
	private List<String> checkBeachList = new ArrayList<String>();
	private AlertDialog dialog2;
	private String beackid;
	private Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//去掉标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.sanitation_check_activtiy);
		context = SanitationChackActivtiy.this;
		queue = NoHttp.newRequestQueue();
		// initView must run first, because the title and listener setup use the views it looks up.
		initView();
		initTitle();
		initLIstener();
		// These requests are asynchronous and not chained, so the batch list may still be empty
		// when the first score query is sent or when the picker is first opened.
		getNowMessage();
		getBeachWorking();
		initData();
	}

	/**
	 * 初始化Title
	 */
	private void initTitle() {
		title_text.setText("卫生成绩查询");
		title_back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	// 控件
	private void initView() {
		title_back = (LinearLayout) findViewById(R.id.title_back);
		title_text = (TextView) findViewById(R.id.title_text);
		election_ids_query = (TextView) findViewById(R.id.election_ids_query);
		sushe_name = (TextView) findViewById(R.id.sushe_name);
		election_flower_room = (TextView) findViewById(R.id.election_flower_room);
		elsetion_list = (ListView) findViewById(R.id.elsetion_list);
	}

	private void initLIstener() {
		election_ids_query.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				beackid = election_flower_room.getText().toString().trim();
				initData();
			}
		});
		election_flower_room.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				beachPOP();
			}
		});

	}

	/**
	 * 获取检查批次列表
	 */
	private void getBeachWorking() {

		String url = Urls.GET_BESCH;

		Request<String> request = NoHttp.createStringRequest(url,
				RequestMethod.GET);

		queue.add(4, request, new OnResponseListener<String>() {

			@Override
			public void onSucceed(int what, Response<String> response) {
				Gson gson = new Gson();
				beackBean = gson.fromJson(
						response.get(),
						new TypeToken<List<CheckBeackBean>>() {
						}.getType());

				// Names are appended to the list the picker shows; this request runs only once,
				// from onCreate, so the list is not filled twice.
				for (int i = 0; i < beackBean.size(); i++) {

					checkBeachList.add(beackBean.get(i).name);

				}

			}

			@Override
			public void onStart(int what) {

			}

			@Override
			public void onFinish(int what) {

			}

			@Override
			public void onFailed(int what, String url, Object tag,
					Exception exception, int responseCode, long networkMillis) {
				ToastUtils.toast(context, "联网失败");
			}
		});

	}

	/**
	 * 弹出检查批次选择框
	 */
	protected void beachPOP() {

		AlertDialog.Builder builder = new AlertDialog.Builder(context);

		// A new dialog and adapter are built on every tap, so the picker shows whatever names have
		// arrived by then, and nothing before the batch request succeeds.
		View alertView = View.inflate(context, R.layout.ban_ji_list, null);

		builder.setView(alertView);

		ListView ban_ji_lis = (ListView) alertView
				.findViewById(R.id.ban_ji_lis);

		ArrayAdapter adapter = new ArrayAdapter<String>(context,
				android.R.layout.simple_list_item_1, android.R.id.text1,
				checkBeachList);

		ban_ji_lis.setAdapter(adapter);

		ban_ji_lis.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The row position indexes beackBean directly, which lines up because
				// checkBeachList was built from beackBean in the same order.
				election_flower_room.setText(beackBean.get(position).name);
				checkBeachId = beackBean.get(position).id;

				Log.i("beack", "beackId:" + checkBeachId);
				// dialog2 is assigned below, before show, so it is set by the time any row can be
				// tapped.
				dialog2.dismiss();
			}
		});

		dialog2 = builder.create();

		dialog2.show();

	}

	/**
	 * 获取学生当前信息
	 */
	private void getNowMessage() {

		// The student number saved under this key becomes the s_id query parameter.
		String studentXuehao = SpUtils.getSp(context, "studentxuehao");
		Log.i("studentXuehao:", studentXuehao);

		String url = Urls.STUDENT_MESSAGE + "?s_id=" + studentXuehao;

		Log.i("studentUrl:", "studentUrl:" + url);

		Request<String> request = NoHttp
				.createStringRequest(url, RequestMethod.GET);

		queue.add(1, request, new OnResponseListener<String>() {

			@Override
			public void onSucceed(int what, Response<String> response) {
				Gson gson = new Gson();
				StudentMessageBean studentbean = gson.fromJson(
						response.get(), StudentMessageBean.class);

				if (studentbean != null) {
					// The header shows the bed information only when the response parses to an
					// object; otherwise the text stays unchanged.
					sushe_name.setText(studentbean.bedinformation);

				}

			}

			@Override
			public void onStart(int what) {

			}

			@Override
			public void onFinish(int what) {

			}

			@Override
			public void onFailed(int what, String url, Object tag,
					Exception exception, int responseCode, long networkMillis) {
				ToastUtils.toast(context, "联网失败");
			}
		});

	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		// The score query uses a different saved value, the user id, as studentId.
		String userId = SpUtils.getSp(context, "USERID");

		String url = Urls.SANITTION_CHECKt;

		Log.i("sanitation", "sanitationUrl:" + url);

		Request<String> request = NoHttp.createStringRequest(url,
				RequestMethod.GET);

		request.add("studentId", userId);
		request.add("batchId", checkBeachId);

		Log.i("sanitation", "userId:" + userId);

		Log.i("sanitation", "checkBeachId:" + checkBeachId);

		queue.add(0, request, new OnResponseListener<String>() {
			// Each query gets its own listener, so this progress dialog belongs to one request: it
			// is created in onStart and dismissed on success, failure and finish, and dismissing
			// an already dismissed dialog does nothing.
			private ProgressDialog dialog;

			@Override
			public void onSucceed(int what, Response<String> response) {
				dialog.dismiss();
				Gson gson = new Gson();
				checkBeans = gson
						.fromJson(
								response.get(),
								new TypeToken<List<SanitationCheckBean>>() {
								}.getType());

				// 加载数据
				MyCheckAdapter adapter = new MyCheckAdapter(checkBeans);
				// Setting a new adapter rebuilds every row from the freshly parsed checkBeans.
				elsetion_list.setAdapter(adapter);

			}

			@Override
			public void onStart(int what) {
				dialog = new ProgressDialog(context);
				dialog.setTitle("正在查询.....");
				dialog.show();
			}

			@Override
			public void onFinish(int what) {
				dialog.dismiss();

			}

			@Override
			public void onFailed(int what, String url, Object tag,
					Exception exception, int responseCode, long networkMillis) {
				dialog.dismiss();
				ToastUtils.toast(context, "联网失败");
			}
		});

	}

	/**
	 * 卫生分数
	 */
	class ViewH {
		TextView text1;
		RatingBar rating;

	}

	class MyAdapter extends DefaultListBaseAdapter {
		/**
		 * Field initializers run in the constructor, so this record is fixed by the nowPosition
		 * value at construction, and later writes to nowPosition do not change it.
		 */
		private final SanitationCheckBean bean = checkBeans.get(nowPosition);

		public MyAdapter(List datas) {
			super(datas);

		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewH vh;
			if (convertView == null) {
				convertView = View.inflate(context,
						R.layout.sanitation_check_hostory_jilu_listview, null);

				vh = new ViewH();
				vh.text1 = (TextView) convertView.findViewById(R.id.text1);
				vh.rating = (RatingBar) convertView
						.findViewById(R.id.floor_rating_bar);
				convertView.setTag(vh);
			} else {
				vh = (ViewH) convertView.getTag();
			}
			// The score record is taken when this adapter is built, so items come from the row
			// holding this inner list.
			SanitationCheckBean.Itempoint item = bean.itemPoint.get(position);
			// Turns the item's maximum into points per star by integer division, so a total of
			// "100" gives 20 and "12" gives 2. The rating then divides the points earned by that
			// figure, for example "80" over 20 gives 4 stars.
			int scroe = Integer.parseInt(item.total) / 5;
		
			vh.text1.setText(item.name);
			vh.rating.setRating(Float.parseFloat(item.point)/scroe);
			
			return convertView;
		}
	}

	class ViewHh {
		ImageView imagee;
	}

	class MyGridAdapter extends DefaultListBaseAdapter {
		private final SanitationCheckBean bean = checkBeans.get(nowPosition);

		public MyGridAdapter(List datas) {
			super(datas);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHh vh;
			if (convertView == null) {
				vh = new ViewHh();
				convertView = View
						.inflate(context,
								R.layout.sanitstion_check_history_image_listview,
								null);

				vh.imagee = (ImageView) convertView.findViewById(R.id.grid_list);
				convertView.setTag(vh);
			} else {
				vh = (ViewHh) convertView.getTag();
			}

			
			// The options are rebuilt on each bind; ImageLoader loads the picture asynchronously,
			// showing the loading drawable first and the error drawable when the URL is empty.
			DisplayImageOptions options = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.i_loading)
					.showImageForEmptyUri(R.drawable.i_error)
					.cacheInMemory(true)
					.bitmapConfig(Bitmap.Config.RGB_565)
					.displayer(new RoundedBitmapDisplayer(10))
					.build();

			// Like MyAdapter, this looks up the image list of the record taken when it was built.
			String ingUrl = bean.newImageUrl.get(position).imgUrl;
			ImageLoader.getInstance().displayImage(ingUrl, vh.imagee, options);
			return convertView;
		}
	}

	/**
	 * 卫生成绩的 Adapter
	 * 
	 */

	class MyCheckAdapter extends DefaultListBaseAdapter {
		public MyCheckAdapter(List datas) {
			super(datas);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder vch;
			if (convertView == null) {
				convertView = View.inflate(context,
						R.layout.sanitation_check_item, null);
				vch = new ViewHolder();
				vch.text2 = (TextView) convertView.findViewById(R.id.text2);
				vch.text3 = (TextView) convertView.findViewById(R.id.text3);
				vch.text4 = (TextView) convertView.findViewById(R.id.text4);
				vch.text5 = (TextView) convertView.findViewById(R.id.text5);
				vch.myGridview = (MyGridView) convertView
						.findViewById(R.id.hotle_stay_dormitory);
				vch.myListview = (MyListView) convertView
						.findViewById(R.id.elsetion_list);
				convertView.setTag(vch);
			} else {
				// A recycled row keeps its holder; only the texts and both nested adapters below
				// are reset for the new record.
				vch = (ViewHolder) convertView.getTag();

			}

			SanitationCheckBean bean = checkBeans.get(position);

			// The nested adapters read this field when they are created, so it is rewritten
			// every time an outer row is bound, before they are built below.
			nowPosition = position;

			// 班次
			vch.text2.setText(bean.batchCode);
			// 时间
			vch.text3.setText(bean.checkDate);

			// 分数
			vch.text4.setText(bean.grade + "");
			// 备注
			vch.text5.setText(bean.remarks);

			// 每条的分数和  每个项的名称

			MyAdapter adapter = new MyAdapter(bean.itemPoint);

			// Both nested adapters are rebuilt on every bind, recycled rows included, so each row
			// shows the inner lists of the record it now displays.
			vch.myListview.setAdapter(adapter);

			// 图片列表 9宫格
			MyGridAdapter myGridAdapter = new MyGridAdapter(bean.newImageUrl);
			vch.myGridview.setAdapter(myGridAdapter);

			return convertView;
		}

	}

	/**
	 * ListView的控件
	 * 
	 */
	class ViewHolder {
		TextView text2;
		TextView text3;
		TextView text4;
		TextView text5;
		MyGridView myGridview;
		MyListView myListview;
		TextView text1;

	}
}
