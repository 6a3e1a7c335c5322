/*
 * Shows the step-by-step history of one repair order. It fetches JSON from the URL passed in the
 * launching intent, with the stored user id appended, and parses it into HangDetailsBean. Each
 * entry of repairList becomes one row, whose labels and visible views depend on the entry's type
 * string. Two of the row types also show a photo grid, and tapping a photo opens it in a dialog.
 * Three action buttons forward the repair id and the same URL to follow-up screens, and each
 * finishes this one.
 */
package byx.hotelmanager_ss.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import byx.hotelmanager_ss.adapter.DefaultListBaseAdapter;
import byx.hotelmanager_ss.bean.HangDetailsBean;
import byx.hotelmanager_ss.bean.HangDetailsBean.Repair;
import byx.hotelmanager_ss.bean.HangDetailsBean.Repair.Repairh;
import byx.hotelmanager_ss.bean.HangDetailsBean.Repair.Repairq;
import byx.hotelmanager_ss.bean.RepairJournalDetailBean;
import byx.hotelmanager_ss.utils.SpUtils;
import byx.hotelmanager_ss.view.DialogShowView;
import byx.hotelmanager_ss.view.MyGridView;
import byx.hotelmanager_ss.view.SetPicImage;

import com.example.hotelmanager_ss.R;
import com.google.gson.Gson;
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

public class RepairPaiDetailactivity extends Activity {
	/**
	 * Stays null until the request succeeds, so the list adapter is only attached after it has
	 * been parsed.
	 */
	private HangDetailsBean hangbean;
	/**
	 * Created in onCreate before initData queues the request, then cancelled and stopped in
	 * onDestroy.
	 */
	private RequestQueue queue;
	private TextView journal_name,journal_content,journal_time,title_text;
	private LinearLayout title_back;
	private LinearLayout repir_pingjia,repair_my_1,repair_my_2,repair_my_3;
	private Context context;
	/**
	 * The "hang" extra with "&userId=" appended; the same string is forwarded to the follow-up
	 * screens.
	 */
	private String url;
	private String reapirId;
	private ListView repair_journal_listview;
	/**
	 * Read from the intent in both initView and initData; a missing extra yields 0.
	 */
	private int selectNum;
	private LinearLayout repair_all;
	private List<RepairJournalDetailBean> repairBean;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires window features to be requested before setContentView, so this order
		// must stay.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.repair_pai_detail_activity);
		queue=NoHttp.newRequestQueue();
		context=this;
		// initView must run first because initData's callback and initListener use the views it
		// looks up.
		initView();
		initData();
		initListener();
	}
	
	@Override
	protected void onDestroy() {
		// Cancelling pending requests means no response callback runs against the views of a
		// destroyed activity.
		queue.cancelAll();
		queue.stop();
		super.onDestroy();
	}
	
	private void initView() {
		repair_journal_listview=(ListView) findViewById(R.id.repair_journal_listview);
		
		title_back=(LinearLayout) findViewById(R.id.title_back);
		title_text=(TextView) findViewById(R.id.title_text);
		
		repir_pingjia=(LinearLayout) findViewById(R.id.repir_pingjia);
		
		repair_my_1=(LinearLayout) findViewById(R.id.repair_my_1);
		repair_my_2=(LinearLayout) findViewById(R.id.repair_my_2);
		repair_my_3=(LinearLayout) findViewById(R.id.repair_my_3);
		
		repair_all=(LinearLayout) findViewById(R.id.repair_all);
		
		// With no "selectNum" extra the default 0 applies, so the action panel is shown.
		selectNum=getIntent().getIntExtra("selectNum", 0);
		Log.i("selectNum", "selectNum:"+selectNum);
		
		
		// Only selectNum 0 shows the block holding the action buttons; any other value removes it
		// from layout entirely.
		if(selectNum==0){
			repair_all.setVisibility(View.VISIBLE);
		}else{
			repair_all.setVisibility(View.GONE);
		}
	}

	private void initListener() {
		// The title text is set here rather than in initView.
		title_text.setText("派工");
		title_back.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		repir_pingjia.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Opens the rating screen with no extras and keeps this screen on the back stack.
				Intent intent=new Intent(context, RatedActivity.class);
				startActivity(intent);
			}
		});
		
		repair_my_1.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Each of the three action buttons passes the same two extras and calls finish, so
				// pressing back from the next screen skips this one.
				Intent intent=new Intent(context, RepairPaiWeiXiuActivity.class);
				intent.putExtra("reapirId", reapirId);
				intent.putExtra("hang", url);
				startActivity(intent);
				finish();
			}
		});
		
		repair_my_2.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(context, RepairPaiGuaQiMessActivity.class);
				intent.putExtra("reapirId", reapirId);
				intent.putExtra("hang", url);
				startActivity(intent);
				finish();
			}
		});
		
		repair_my_3.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(context, RepairPaiZhuanDanMessActivity.class);
				intent.putExtra("reapirId", reapirId);
				intent.putExtra("hang", url);
				startActivity(intent);
				finish();
			}
		});
	
	}
	
	private void initData() {
		String userid=SpUtils.getSp(context, "USERID");
		Intent intent = getIntent();
		// The id is read under the key "reparId" but forwarded under "reapirId"; the two keys
		// differ by design of the callers.
		reapirId = intent.getStringExtra("reparId");
		// The "hang" value must already carry a query string because "&" is appended; for example
		// "...?id=5" with user id 12 becomes "...?id=5&userId=12". A missing extra gives the text
		// "null" at the front.
		url=intent.getStringExtra("hang")+"&userId="+userid;
		selectNum=intent.getIntExtra("selectNum", 0);
		
		Log.i("journal", "journal:"+url);
		Log.i("selectNum", "selectNum:"+selectNum);
		Request<String> request = NoHttp.createStringRequest(url,RequestMethod.GET);
		// The listener has no failure handling, so on error the list simply stays empty.
		queue.add(0, request, new OnResponseListener<String>() {
			@Override
			public void onStart(int what) {
			}
			@Override
			public void onSucceed(int what, Response<String> response) {
				Gson gson = new Gson();
				// The adapter is created only after this assignment because getCount dereferences
				// hangbean.repairList.
				hangbean = gson.fromJson(response.get(), HangDetailsBean.class);
				repair_journal_listview.setAdapter(new MyAdapter());
			}
			@Override
			public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {}
			@Override
			public void onFinish(int what) {
			}
		});
	}
	
	/**
	 * Builds one row per history entry from the activity's hangbean.
	 */
	public class MyAdapter extends BaseAdapter {
		/**
		 * Overwritten at the start of every getView call, so it only describes the row currently
		 * being bound.
		 */
		private Repair repairBean;
		private int clickNumber;

		@Override
		public int getCount() {
			return hangbean.repairList.size();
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
		public View getView(final int position, View view, ViewGroup parent) {
			ViewHolder holder;
			// A recycled row reuses its ViewHolder, which is why every branch below resets the
			// visibility of all its views.
			if(view==null){
				view=View.inflate(RepairPaiDetailactivity.this, R.layout.listview_reapir_journal, null);
				holder=new ViewHolder();
				holder.vh_tv_1=(TextView) view.findViewById(R.id.rev_tv_1);
				holder.vh_tv_2=(TextView) view.findViewById(R.id.rev_tv_2);
				holder.vh_tv_3=(TextView) view.findViewById(R.id.rev_tv_3);
				holder.vh_tv_4=(TextView) view.findViewById(R.id.rev_tv_4);
				holder.vh_tv_5=(TextView) view.findViewById(R.id.rev_tv_5);
				holder.vh_tv_6=(TextView) view.findViewById(R.id.rev_tv_6);
				holder.vh_tv_7=(TextView) view.findViewById(R.id.rev_tv_7);
				holder.vh_tv_8=(TextView) view.findViewById(R.id.rev_tv_8);
				holder.repair_iamge_2=(ImageView) view.findViewById(R.id.repair_iamge_2);
				holder.repair_iamge_1=(ImageView) view.findViewById(R.id.repair_iamge_1);
				holder.myGridView=(MyGridView) view.findViewById(R.id.hotle_stay_dormitory);
				holder.myGridView_1=(MyGridView) view.findViewById(R.id.hotle_stay_dormitory1);
				view.setTag(holder);
			}else{
				holder=(ViewHolder) view.getTag();
			}
			
			
			repairBean=hangbean.repairList.get(position);
			
			clickNumber=position;
			
			// This grid's tap handler always reads photos from the first entry's repairQ, matching
			// the adapter set below.
			holder.myGridView.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View itemView,
						int imagePosition, long id) {
					DialogShowView.getDialoigShow(context, hangbean.repairList.get(0).repairQ.get(imagePosition).imgUrl);
				}
			});
			
			// Uses the row position captured when the row was bound, so taps open the photo of
			// this row's entry.
			holder.myGridView_1.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View itemView,
						int imagePosition, long id) {
						DialogShowView.getDialoigShow(context, hangbean.repairList.get(position).repairH.get(imagePosition).imgUrl);
				}
			});
			
			// The avatar image comes from the entry's imgUrl.
			SetPicImage.setListZhiPicImage(repairBean.imgUrl, holder.repair_iamge_2);
			
			// Only the first row gets the distinct marker drawable; every later row shows the
			// timeline point.
			if(position==0){
				holder.repair_iamge_1.setBackgroundResource(R.drawable.repair_7);
			}else{
				holder.repair_iamge_1.setBackgroundResource(R.drawable.time_point);
			}
			
			// The type string selects the row layout, and each branch sets both texts and
			// visibilities. Any value not matched, including the rating entries, falls to the
			// final else branch.
			if (repairBean.type.equals("未审核")) {
				holder.vh_tv_1.setText("申报");
				holder.vh_tv_2.setText("来源："+repairBean.bxResource);
				holder.vh_tv_3.setText("申报人 ："+repairBean.applyPerson);
				holder.vh_tv_4.setText("类型："+repairBean.itemName);
				holder.vh_tv_5.setText("报修内容："+repairBean.description_img);
				holder.vh_tv_6.setText("报修地址 ："+repairBean.areaName+"-"+repairBean.buildingName+"-"+repairBean.address);
				holder.vh_tv_7.setText("申报时间："+repairBean.date);
				
				holder.vh_tv_3.setVisibility(View.VISIBLE);
				holder.vh_tv_4.setVisibility(View.VISIBLE);
				holder.vh_tv_5.setVisibility(View.VISIBLE);
				holder.vh_tv_6.setVisibility(View.VISIBLE);
				holder.vh_tv_7.setVisibility(View.VISIBLE);
				holder.vh_tv_6.setVisibility(View.VISIBLE);
				holder.vh_tv_8.setVisibility(View.GONE);
				holder.myGridView.setVisibility(View.VISIBLE);
				holder.myGridView_1.setVisibility(View.GONE);
				
				// The request-photo grid is built from the first entry's repairQ, whatever the row
				// position.
				MyGridViewAdaper adapter=new MyGridViewAdaper(hangbean.repairList.get(0).repairQ);
				holder.myGridView.setAdapter(adapter);
				
			}else if (repairBean.type.equals("已审核")) {
				holder.vh_tv_1.setText("已审核");
				holder.vh_tv_2.setText(repairBean.date);
				holder.vh_tv_3.setText("审核人："+repairBean.person);
				// The response field is shown as the elapsed minutes, for example 15 gives
				// "用时【15分钟】".
				holder.vh_tv_4.setText("用时【"+repairBean.response+"分钟】，【"+repairBean.person+"】进行审核操作。");
				
				holder.vh_tv_3.setVisibility(View.VISIBLE);
				holder.vh_tv_4.setVisibility(View.VISIBLE);
				holder.vh_tv_5.setVisibility(View.GONE);
				holder.vh_tv_6.setVisibility(View.GONE);
				holder.vh_tv_7.setVisibility(View.GONE);
				holder.vh_tv_8.setVisibility(View.GONE);
				holder.myGridView.setVisibility(View.GONE);
				holder.myGridView_1.setVisibility(View.GONE);
			}else if (repairBean.type.equals("已派工")) {
				holder.vh_tv_1.setText("已派工");
				holder.vh_tv_2.setText(repairBean.date);
				holder.vh_tv_3.setText("派工人："+repairBean.person);
				holder.vh_tv_4.setText("用时【"+repairBean.response+"分钟】，受理人【"+repairBean.person+"】指派维修工【"+repairBean.workerName+"】承修。");
				
				holder.vh_tv_3.setVisibility(View.VISIBLE);
				holder.vh_tv_4.setVisibility(View.VISIBLE);
				holder.vh_tv_5.setVisibility(View.GONE);
				holder.vh_tv_6.setVisibility(View.GONE);
				holder.vh_tv_7.setVisibility(View.GONE);
				holder.vh_tv_8.setVisibility(View.GONE);
				holder.myGridView.setVisibility(View.GONE);
				holder.myGridView_1.setVisibility(View.GONE);
			}else if (repairBean.type.equals("已完工")) {
				holder.vh_tv_1.setText("已完工");
				holder.vh_tv_2.setText(repairBean.date);
				holder.vh_tv_3.setText("维修工："+repairBean.person);
				holder.vh_tv_4.setText("用时【"+repairBean.response+"分钟】，【"+repairBean.workerName+"】进行维修完成操作。");
				
				holder.vh_tv_3.setVisibility(View.VISIBLE);
				holder.vh_tv_4.setVisibility(View.VISIBLE);
				holder.vh_tv_5.setVisibility(View.GONE);
				holder.vh_tv_6.setVisibility(View.GONE);
				holder.vh_tv_7.setVisibility(View.GONE);
				holder.vh_tv_8.setVisibility(View.GONE);
				holder.myGridView.setVisibility(View.GONE);
				holder.myGridView_1.setVisibility(View.VISIBLE);
				
				// The completion-photo grid uses this row's own repairH list, so each completed
				// entry shows its own photos.
				MyGridViewAdaper1 adapter_1=new MyGridViewAdaper1(hangbean.repairList.get(position).repairH);
				holder.myGridView_1.setAdapter(adapter_1);
				}else if (repairBean.type.equals("已回访")) {
					holder.vh_tv_1.setText("已回访");
					holder.vh_tv_2.setText(repairBean.date);
					holder.vh_tv_3.setText("回访人："+repairBean.person);
					holder.vh_tv_4.setText("管理员【"+repairBean.person+"】进行回访，并提出了回访意见【"+repairBean.reson+"】");
				
					holder.vh_tv_3.setVisibility(View.VISIBLE);
					holder.vh_tv_4.setVisibility(View.VISIBLE);
					holder.vh_tv_5.setVisibility(View.GONE);
					holder.vh_tv_6.setVisibility(View.GONE);
					holder.vh_tv_7.setVisibility(View.GONE);
					holder.vh_tv_8.setVisibility(View.GONE);
					holder.myGridView.setVisibility(View.GONE);
					holder.myGridView_1.setVisibility(View.GONE);
			}else if (repairBean.type.equals("已转单")) {
				holder.vh_tv_1.setText("已转单");
				holder.vh_tv_2.setText(repairBean.date);
				holder.vh_tv_3.setText("转单人："+repairBean.person);
				holder.vh_tv_4.setText("转单原因："+repairBean.reson);
				
				holder.vh_tv_3.setVisibility(View.VISIBLE);
				holder.vh_tv_4.setVisibility(View.VISIBLE);
				holder.vh_tv_5.setVisibility(View.GONE);
				holder.vh_tv_6.setVisibility(View.GONE);
				holder.vh_tv_7.setVisibility(View.GONE);
				holder.vh_tv_8.setVisibility(View.GONE);
				holder.myGridView.setVisibility(View.GONE);
				holder.myGridView_1.setVisibility(View.GONE);
			}else if (repairBean.type.equals("驳回")) {
				holder.vh_tv_1.setText("已驳回");
				holder.vh_tv_2.setText(repairBean.date);
				holder.vh_tv_3.setText("驳回人："+repairBean.person);
				holder.vh_tv_4.setText("驳回原因："+repairBean.reson);
				
				holder.vh_tv_3.setVisibility(View.VISIBLE);
				holder.vh_tv_4.setVisibility(View.VISIBLE);
				holder.vh_tv_5.setVisibility(View.GONE);
				holder.vh_tv_6.setVisibility(View.GONE);
				holder.vh_tv_7.setVisibility(View.GONE);
				holder.vh_tv_8.setVisibility(View.GONE);
				holder.myGridView.setVisibility(View.GONE);
				holder.myGridView_1.setVisibility(View.GONE);
			}else if (repairBean.type.equals("挂起")) {
				holder.vh_tv_1.setText("已挂起");
				holder.vh_tv_2.setText(repairBean.date);
				holder.vh_tv_3.setText("挂起人："+repairBean.person);
				// The reson text is shown alone, without a prefix label.
				holder.vh_tv_4.setText(repairBean.reson);
				
				holder.vh_tv_3.setVisibility(View.VISIBLE);
				holder.vh_tv_4.setVisibility(View.VISIBLE);
				holder.vh_tv_5.setVisibility(View.GONE);
				holder.vh_tv_6.setVisibility(View.GONE);
				holder.vh_tv_7.setVisibility(View.GONE);
				holder.vh_tv_8.setVisibility(View.GONE);
				holder.myGridView.setVisibility(View.GONE);
				holder.myGridView_1.setVisibility(View.GONE);
			}else if (repairBean.type.equals("已催促")) {
				holder.vh_tv_1.setText("已催促");
				holder.vh_tv_2.setText(repairBean.date);
				// This type names workerName rather than person in both lines.
				holder.vh_tv_3.setText("维修工："+repairBean.workerName);
				holder.vh_tv_4.setText("对【"+repairBean.workerName+"】进行催促");
				
				holder.vh_tv_3.setVisibility(View.VISIBLE);
				holder.vh_tv_4.setVisibility(View.VISIBLE);
				holder.vh_tv_5.setVisibility(View.GONE);
				holder.vh_tv_6.setVisibility(View.GONE);
				holder.vh_tv_7.setVisibility(View.GONE);
				holder.vh_tv_8.setVisibility(View.GONE);
				holder.myGridView.setVisibility(View.GONE);
				holder.myGridView_1.setVisibility(View.GONE);
			}else {
				// The default branch writes its sentence into vh_tv_5 and hides vh_tv_4, unlike
				// the other non-first branches.
				holder.vh_tv_1.setText("已评价");
				holder.vh_tv_2.setText(repairBean.date);
				holder.vh_tv_3.setText("评价人："+repairBean.applyPerson);
				holder.vh_tv_5.setText("用户【"+repairBean.applyPerson+"】给出了【"+repairBean.reson+"】的评价");
				
				holder.vh_tv_3.setVisibility(View.VISIBLE);
				holder.vh_tv_4.setVisibility(View.GONE);
				holder.vh_tv_5.setVisibility(View.VISIBLE);
				holder.vh_tv_6.setVisibility(View.GONE);
				holder.vh_tv_7.setVisibility(View.GONE);
				holder.vh_tv_8.setVisibility(View.GONE);
				holder.myGridView.setVisibility(View.GONE);
				holder.myGridView_1.setVisibility(View.GONE);
			}
			return view;
		}
	}
	
	/**
	 * Caches the views of one inflated row so recycled rows skip the findViewById lookups.
	 */
	public class ViewHolder{
		private TextView vh_tv_1,vh_tv_2,vh_tv_3,vh_tv_4,vh_tv_5,vh_tv_6,vh_tv_7,vh_tv_8;
		ImageView repair_iamge_2,repair_iamge_1;
		MyGridView myGridView,myGridView_1;
	}
	
	
	/**
	 * Grid adapter for the request photos; it passes datas to the base adapter for the count, but
	 * getView reads the first entry's repairQ directly.
	 */
	public class MyGridViewAdaper extends DefaultListBaseAdapter {

		public MyGridViewAdaper(List datas) {
			super(datas);
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			GridViewHoler gvh;
			if (view == null) {
				gvh = new GridViewHoler();
				view = View.inflate(context,R.layout.grid_adapter_list, null);
				gvh.image = (ImageView) view.findViewById(R.id.grid_list);
				view.setTag(gvh);
			} else {
				gvh = (GridViewHoler) view.getTag();
			}

			// Both placeholders use the same drawable, and images are cached in memory. RGB_565
			// stores two bytes per pixel instead of four, and a corner radius of 0 leaves the
			// corners square.
			DisplayImageOptions options = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.i_error)
					.showImageForEmptyUri(R.drawable.i_error).cacheInMemory(true)
					.bitmapConfig(Bitmap.Config.RGB_565)
					.displayer(new RoundedBitmapDisplayer(0)).build();

			// Indexing this list by position assumes datas is this same list, as it is where the
			// adapter is created.
			List<Repairq > ss=hangbean.repairList.get(0).repairQ;
			ImageLoader.getInstance().displayImage(ss.get(position).imgUrl,gvh.image, options);

			return view;
		}

	}
	
	/**
	 * Grid adapter for the completion photos of one specific entry.
	 */
	public class MyGridViewAdaper1 extends DefaultListBaseAdapter {
		// photos of the journal entry this grid belongs to
		private List<Repairh> images;

		public MyGridViewAdaper1(List datas) {
			super(datas);
			// The raw List parameter is stored without a check, so it must hold Repairh elements
			// or getView fails when it casts.
			images = datas;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			GridViewHoler gvh;
			if (view == null) {
				gvh = new GridViewHoler();
				view = View.inflate(context,R.layout.grid_adapter_list, null);
				gvh.image = (ImageView) view.findViewById(R.id.grid_list);
				view.setTag(gvh);
			} else {
				gvh = (GridViewHoler) view.getTag();
			}

			DisplayImageOptions options = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.i_error)
					.showImageForEmptyUri(R.drawable.i_error).cacheInMemory(true)
					.bitmapConfig(Bitmap.Config.RGB_565)
					.displayer(new RoundedBitmapDisplayer(0)).build();

			List<Repairh> ss=images;
			// The position indexes the list given to the constructor, which the base adapter also
			// receives for its count.
			ImageLoader.getInstance().displayImage(ss.get(position).imgUrl,gvh.image, options);

			return view;
		}

	}

	/**
	 * Holds the single image view of a grid cell for reuse.
	 */
	class GridViewHoler {
		ImageView image;
	}
	

}
