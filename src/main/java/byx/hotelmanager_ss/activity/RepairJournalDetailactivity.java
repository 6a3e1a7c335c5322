/*
 * Shows the history of one repair request as a vertical timeline. The screen reads a request URL
 * and flags from its Intent, fetches a JSON array with NoHttp, parses it with Gson into
 * RepairJournalDetailBean records and binds one list row per record through the inner adapter.
 * onCreate fixes the order: the global Universal Image Loader is configured first, views are
 * looked up, initData reads the extras and queues the request, and only then does initListener
 * pick the title and whether the evaluate button shows, since it reads the flags initData stored.
 * The adapter picks a row layout from each record's type string, and some rows get an image grid
 * whose taps open ImagePagerActivity on the tapped picture.
 */
package byx.hotelmanager_ss.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import byx.hotelmanager_ss.adapter.DynamicGridAdapter;
import byx.hotelmanager_ss.bean.RepairJournalDetailBean;
import byx.hotelmanager_ss.image.ImagePagerActivity;
import byx.hotelmanager_ss.utils.ToastUtils;
import byx.hotelmanager_ss.view.MyGridView;
import byx.hotelmanager_ss.view.SetPicImage;

import com.example.hotelmanager_ss.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.memory.MemoryCache;
import com.nostra13.universalimageloader.cache.memory.MemoryCacheAware;
import com.nostra13.universalimageloader.cache.memory.impl.LRULimitedMemoryCache;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.OnResponseListener;
import com.yolanda.nohttp.Request;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.RequestQueue;
import com.yolanda.nohttp.Response;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 报修流程
 */
public class RepairJournalDetailactivity extends Activity {
	private ListView repair_journal_listview;
	private LinearLayout title_back;
	private TextView title_text;
	/**
	 * Request URL taken from the "repairJournal" extra; initData fetches it and the evaluate
	 * button forwards it unchanged to RatedActivity.
	 */
	private String url;
	/**
	 * Parsed timeline records, null until a response succeeds; the adapter indexes this list
	 * directly by row position.
	 */
	private List<RepairJournalDetailBean> journalDetails;
	private Context context;
	private RequestQueue queue;
	/**
	 * Repair id from the "lrepairId" extra, used here only to pass on to RatedActivity.
	 */
	private String lrepairId;
	/**
	 * Flags from the Intent, 0 when the extra is absent; initListener uses evaluation mode only
	 * when selectNum is 0 and selectNum1 is not.
	 */
	private int selectNum;
	private int selectNum1;
	/**
	 * Declaration image URLs, rebuilt each time a 未审核 row is bound and read by that row's grid
	 * click listener.
	 */
	private String[] urls;
	private LinearLayout repir_pingjia;
	/**
	 * Image URLs of the first record's repairQ list, refilled on each successful response.
	 */
	private ArrayList<String> datas;
	private ArrayList<String> smalldatas;
	private ImageView repair_setback_pic;
	private TextView journal_name;
	private TextView journal_time;
	private TextView journal_content;
	public static final String SDCARD_PATH = Environment.getExternalStorageDirectory().toString() ;
	/**
	 * Disc cache directory for the image loader (demo/images under external storage), resolved
	 * once when the class loads.
	 */
	public static final String IMAGES_FOLDER = SDCARD_PATH + File.separator
			+ "demo" + File.separator + "images" + File.separator;

	/**
	 * Completion image URLs of the most recently bound 已完工 row; each such row copies the array
	 * into a final local before wiring its click listener.
	 */
	private String[] urlstwos;
	
	
	
	/** 加载 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//去掉标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// setContentView comes after requestWindowFeature because Android rejects window features
		// requested once content has been set.
		setContentView(R.layout.repair_journal_activity);
		//加载图片
		initImageLoader(this);
		// The queue must exist before initData runs, because initData adds the request to it.
		queue = NoHttp.newRequestQueue();
		context = this;
		// initView finds the widgets that the response callback and initListener use; initData
		// must precede initListener because the title and button depend on the flags it reads.
		initView();
		initData();
		initListener();
	}

	/**
	 * Default display options kept in a static field. RGB_565 uses two bytes per pixel instead of
	 * four, and resetting the view before loading clears a recycled cell's old picture.
	 */
	@SuppressWarnings("deprecation")
	public static DisplayImageOptions mNormalImageOptions;
	/**
	 * 初始化图片加载配置
	 */
	private void initImageLoader(Context context) {
		// One fifth of the maximum heap goes to the bitmap memory cache; for example, a 256 MB
		// heap gives about 51 MB.
		int MEM_CACHE_SIZE = (int) (Runtime.getRuntime().maxMemory() / 5);
		// 内存缓存
		MemoryCacheAware<String, Bitmap> bit;
		// API level 9 or higher uses LruMemoryCache; older levels use LRULimitedMemoryCache with
		// the same size limit.
		if (Build.VERSION.SDK_INT >= 9) {
			bit = new LruMemoryCache(MEM_CACHE_SIZE);
		} else {
			bit = new LRULimitedMemoryCache(MEM_CACHE_SIZE);
		}
		mNormalImageOptions = new DisplayImageOptions.Builder()
				.bitmapConfig(Bitmap.Config.RGB_565).cacheInMemory(true)
				.cacheOnDisc(true).resetViewBeforeLoading(true).build();
		
		// 创建配置ImageLoader(所有的选项都是可选的,只使用那些你真的想定制)，这个可以设定在APPLACATION里面，设置为全局的配置参数
				ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
						context).defaultDisplayImageOptions(mNormalImageOptions)
						.denyCacheImageMultipleSizesInMemory()
						.discCache(new UnlimitedDiscCache(new File(IMAGES_FOLDER)))// 自定义图片缓存地址
						.memoryCache((MemoryCache) bit)
						.tasksProcessingOrder(QueueProcessingType.LIFO) // 设置图片下载和显示的工作队列排序
						.threadPriority(3) // 降低线程的优先级保证主UI线程不受太大的影响
						.threadPoolSize(3) // 线程池内加载的数量
						.build();
		
		// Configures the process-wide ImageLoader singleton with the caches above; this runs on
		// every onCreate of this screen.
		ImageLoader.getInstance().init(config);
	}


	/**
	 * 初始化控件
	 */
	private void initView() {
		repair_journal_listview = (ListView) findViewById(R.id.repair_journal_listview);
		title_back = (LinearLayout) findViewById(R.id.title_back);
		title_text = (TextView) findViewById(R.id.title_text);
		repir_pingjia = (LinearLayout) findViewById(R.id.repir_pingjia);

	}

	/**
	 * 监听
	 */
	private void initListener() {
		// Example: selectNum 0 with selectNum1 1 shows "报修评价" and the button. Selectnum 0 with
		// selectNum1 0, or any non-zero selectNum, shows "报修流程" with the button hidden.
		if(selectNum==0){
			if(selectNum1==0){
				title_text.setText("报修流程");
				repir_pingjia.setVisibility(View.GONE);
			}else{
				title_text.setText("报修评价");
				repir_pingjia.setVisibility(View.VISIBLE);
			}
		}else{
			title_text.setText("报修流程");
			repir_pingjia.setVisibility(View.GONE);
		}

		title_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// 立即评价
		repir_pingjia.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Hands RatedActivity the repair id and the same journal URL, then finishes so
				// this timeline is not left under it on the back stack.
				Intent intent = new Intent(context,RatedActivity.class);
				intent.putExtra("lrepairId", lrepairId);
				intent.putExtra("repairJournal", url);
				startActivity(intent);
				finish();
			}
		});

	}


	/**
	 * 获取网络数据
	 */
	private void initData() {
		// Extras are read before the request is sent, so initListener, which runs next, already
		// sees selectNum and selectNum1.
		Intent intent = getIntent();
		url = intent.getStringExtra("repairJournal");
		lrepairId = intent.getStringExtra("lrepairId");
		selectNum = intent.getIntExtra("selectNum",0);
		selectNum1 = intent.getIntExtra("selectNum1",0);

		Log.i("journal", "journal:" + url);
		Log.i("selectNum", "selectNum:" + selectNum);
		Request<String> request = NoHttp.createStringRequest(url,
				RequestMethod.GET);
		// The request is asynchronous with what code 0. initData returns at once, and the list
		// stays empty until onSucceed attaches the adapter.
		queue.add(0, request, new OnResponseListener<String>() {
			@Override
			public void onStart(int what) {
			}

			@Override
			public void onSucceed(int what, Response<String> response) {
				Log.i("onSucceed报修流程-----", response.get());
				// ====================================================解析
				Gson gson = new Gson();
				// Gson yields null for an empty body, which the check below allows for; the
				// list order is the order in which timeline rows appear.
				journalDetails = gson.fromJson(response.get(),
						new TypeToken<List<RepairJournalDetailBean>>() {
						}.getType());
				 datas = new ArrayList<String>();
				 smalldatas = new ArrayList<String>();
				// The adapter is attached only for a non-null, non-empty list, so getCount never
				// reads a null list; an empty array leaves the list blank.
				if (journalDetails != null && journalDetails.size() != 0) {
					repair_journal_listview.setAdapter(new MyAdapter());
					
					// Only the first record's repairQ images are collected here.
					List<RepairJournalDetailBean.Repairq> repairq  = journalDetails.get(0).repairQ;
					for(int i=0;i<repairq.size();i++){
						String imgUrl = repairq.get(i).imgUrl;
						datas.add(imgUrl);
					}

				}

			}

			@Override
			public void onFailed(int what, String url, Object tag,
					Exception exception, int responseCode, long networkMillis) {
				// On failure only a toast is shown; journalDetails keeps its previous value and no
				// adapter is set.
				ToastUtils.toast(context, "联网失败");
			}

			@Override
			public void onFinish(int what) {
			}
		});

	}

	//查看申报图片大图
	private void imageBrower(int position, String url12) {
		// Wraps the single tapped URL in a one-element array with index 0, so the pager shows just
		// that picture rather than the whole grid.
		String[] url1 = {url12};
		Intent intent = new Intent(context, ImagePagerActivity.class);
		intent.putExtra("image_urls", url1);
		intent.putExtra("image_index", 0); 
		context.startActivity(intent);
	}
	//查看完工图片大图
		private void imageBrower1(int position, String url1) {
			// Works like imageBrower, for completion pictures: one URL, opened at index 0.
			String[] url = {url1};
			Intent intent = new Intent(context, ImagePagerActivity.class);
			intent.putExtra("image_urls", url);
			intent.putExtra("image_index", 0); 
			context.startActivity(intent);
		}
	
	/**
	 * 适配器
	 */
	public class MyAdapter extends BaseAdapter {
		private int clickNumber;

		@Override
		public int getCount() {
			return journalDetails.size();
		}

		@Override
		public Object getItem(int position) {
			// No item objects or ids are exposed; getView reads journalDetails by position itself.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			ViewHolder holder;
			// Holder reuse: a new row is inflated and its widgets looked up once, while recycled
			// rows fetch the holder stored in the tag.
			if (convertView == null) {
				convertView = View.inflate(RepairJournalDetailactivity.this,R.layout.listview_reapir_journal, null);
				holder = new ViewHolder();
				// 找到控件id
				holder.vh_tv_1 = (TextView) convertView
						.findViewById(R.id.rev_tv_1);
				holder.vh_tv_2 = (TextView) convertView
						.findViewById(R.id.rev_tv_2);
				holder.vh_tv_3 = (TextView) convertView
						.findViewById(R.id.rev_tv_3);
				holder.vh_tv_4 = (TextView) convertView
						.findViewById(R.id.rev_tv_4);
				holder.vh_tv_5 = (TextView) convertView
						.findViewById(R.id.rev_tv_5);
				holder.vh_tv_6 = (TextView) convertView
						.findViewById(R.id.rev_tv_6);
				holder.vh_tv_7 = (TextView) convertView
						.findViewById(R.id.rev_tv_7);
				holder.vh_tv_8 = (TextView) convertView
						.findViewById(R.id.rev_tv_8);
				holder.repair_iamge_2 = (ImageView) convertView.findViewById(R.id.repair_iamge_2);
				holder.repair_iamge_1 = (ImageView) convertView.findViewById(R.id.repair_iamge_1);
				holder.myGridView = (MyGridView) convertView
						.findViewById(R.id.hotle_stay_dormitory);
				holder.myGridView_1 = (MyGridView) convertView.findViewById(R.id.hotle_stay_dormitory1);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			clickNumber = position;
			
			// SetPicImage.setListZhiPicImage receives this record's tpUrl and the row's
			// repair_iamge_2 view.
			SetPicImage.setListZhiPicImage(journalDetails.get(position).tpUrl,holder.repair_iamge_2);

			// The row layout is chosen by exact match of type against the status strings below,
			// tested in order. Any other value, including an evaluation entry, falls to the final
			// branch.
			RepairJournalDetailBean repairJohn = journalDetails.get(position);
			if(position == 0){
				// The first row gets the repair_7 marker and every later row gets time_point; both
				// paths set it because recycled rows keep their old background.
				holder.repair_iamge_1.setBackgroundResource(R.drawable.repair_7);;
			}else{
				holder.repair_iamge_1.setBackgroundResource(R.drawable.time_point);;
			}

			// 申报 进度一
			if (journalDetails.get(position).type.equals("未审核")) {
				holder.vh_tv_1.setText("申报");
				holder.vh_tv_2.setText("来源："+ journalDetails.get(position).bxSource);
				holder.vh_tv_3.setText("申报人 ："+ journalDetails.get(position).applyPerson);
				holder.vh_tv_4.setText("未审核，等待审核");
				holder.vh_tv_5.setText("报修内容："+ journalDetails.get(position).description_img);
				holder.vh_tv_6.setText("报修地址 ："+ repairJohn.areaName+"-"+repairJohn.buildingName+"-"+ repairJohn.address);
				holder.vh_tv_7.setText("申报时间："+ journalDetails.get(position).date);
				// Every branch sets the visibility of each text view and both grids, because a
				// recycled row may arrive from a branch with a different layout.
				holder.vh_tv_3.setVisibility(View.VISIBLE);
				holder.vh_tv_4.setVisibility(View.VISIBLE);
				holder.vh_tv_5.setVisibility(View.VISIBLE);
				holder.vh_tv_6.setVisibility(View.VISIBLE);
				holder.vh_tv_7.setVisibility(View.VISIBLE);
				holder.vh_tv_6.setVisibility(View.VISIBLE);
				holder.vh_tv_8.setVisibility(View.GONE);
				holder.myGridView.setVisibility(View.VISIBLE);
				holder.myGridView_1.setVisibility(View.GONE);
				String  strResult = "";
				// The declaration grid is built from record 0's repairQ, whichever position holds
				// the 未审核 entry.
				List<RepairJournalDetailBean.Repairq> repairq  = journalDetails.get(0).repairQ;
				 for(int i=0;i<repairq.size();i++){
					 strResult = strResult + repairq.get(i).imgUrl+ ",";
				}
	            
				// URLs are joined with a trailing comma and split back. split drops trailing empty
				// strings, so "a,b," gives ["a","b"], of length 2.
				urls= strResult.split(",");
				
				if (urls.length > 0) {
					holder.myGridView.setVisibility(View.VISIBLE);
					holder.myGridView
					.setAdapter(new DynamicGridAdapter(urls,context));
					holder.myGridView
							.setOnItemClickListener(new AdapterView.OnItemClickListener() {
								@Override
								public void onItemClick(
										AdapterView<?> parent, View view,
										int position, long id) {
									// Here position is the tapped grid cell, shadowing the row
									// position; it indexes urls to pick the picture.
									imageBrower(position, urls[position]);
								}
							});

				} else {
					holder.myGridView.setVisibility(View.GONE);
				}
			}
			// 审核
			else if (journalDetails.get(position).type.equals("已审核")) {
				holder.vh_tv_1.setText("已审核");
				holder.vh_tv_2.setText(journalDetails.get(position).date);
				holder.vh_tv_3.setText("审核人："+ journalDetails.get(position).person);
				holder.vh_tv_4.setText("受理人已受理");
				holder.vh_tv_3.setVisibility(View.VISIBLE);
				holder.vh_tv_4.setVisibility(View.VISIBLE);
				holder.vh_tv_5.setVisibility(View.GONE);
				holder.vh_tv_6.setVisibility(View.GONE);
				holder.vh_tv_7.setVisibility(View.GONE);
				holder.vh_tv_8.setVisibility(View.GONE);
				holder.myGridView.setVisibility(View.GONE);
				holder.myGridView_1.setVisibility(View.GONE);
			}
			// 派工 进度二
			else if (journalDetails.get(position).type.equals("已派工")) {
				holder.vh_tv_1.setText("已派工");
				holder.vh_tv_2.setText(journalDetails.get(position).date);
				holder.vh_tv_3.setText("派工人："+ journalDetails.get(position).person);
				// Builds one sentence from response as minutes, the accepting person, and the
				// worker's name and telephone.
				holder.vh_tv_4.setText("用时【"+ journalDetails.get(position).response+ "分钟】，受理人【"+ journalDetails.get(position).person+ "】指派维修工【"+ journalDetails.get(position).workerName+ ":"+ journalDetails.get(position).telephone+ "】承修。");
				holder.vh_tv_3.setVisibility(View.VISIBLE);
				holder.vh_tv_4.setVisibility(View.VISIBLE);
				holder.vh_tv_5.setVisibility(View.GONE);
				holder.vh_tv_6.setVisibility(View.GONE);
				holder.vh_tv_7.setVisibility(View.GONE);
				holder.vh_tv_8.setVisibility(View.GONE);
				holder.myGridView.setVisibility(View.GONE);
				holder.myGridView_1.setVisibility(View.GONE);
			}
			// 完工 进度三
			else if (journalDetails.get(position).type.equals("已完工")) {
				holder.vh_tv_1.setText("已完工");
				holder.vh_tv_2.setText(journalDetails.get(position).date);
				holder.vh_tv_3.setText("维修工："+ journalDetails.get(position).workerName);
				holder.vh_tv_4.setText("用时【"+ journalDetails.get(position).response+ "分钟】，【"+ journalDetails.get(position).workerName+ "】进行维修完成操作。");

				holder.vh_tv_3.setVisibility(View.VISIBLE);
				holder.vh_tv_4.setVisibility(View.VISIBLE);
				holder.vh_tv_5.setVisibility(View.GONE);
				holder.vh_tv_6.setVisibility(View.GONE);
				holder.vh_tv_7.setVisibility(View.GONE);
				holder.vh_tv_8.setVisibility(View.GONE);
				holder.myGridView.setVisibility(View.GONE);
				holder.myGridView_1.setVisibility(View.VISIBLE);
				String  strResult = "";
				// Completion images come from this row's own repairH list, joined and split the
				// same way as the declaration URLs.
				List<RepairJournalDetailBean.Repairh> repairH  = journalDetails.get(position).repairH;
				 for(int i=0;i<repairH.size();i++){
					 strResult = strResult + repairH.get(i).imgUrl+ ",";
				}
	            
				urlstwos= strResult.split(",");
				 
				
				if (urlstwos.length > 0) {
					holder.myGridView_1.setVisibility(View.VISIBLE);
					// urlstwos is overwritten whenever a later 已完工 row is bound, so this final
					// local pins this row's array for its click listener.
					final String[] rowUrlstwos = urlstwos;
					holder.myGridView_1
					.setAdapter(new DynamicGridAdapter(urlstwos,context));
					holder.myGridView_1
							.setOnItemClickListener(new AdapterView.OnItemClickListener() {
								@Override
								public void onItemClick(
										AdapterView<?> parent, View view,
										int position, long id) {
									// Reads this row's own copy of the completion image URLs.
									imageBrower1(position, rowUrlstwos[position]);
								}
							});

				} else {
					holder.myGridView_1.setVisibility(View.GONE);
				}
				
			}
			// 回访 进度四
			else if (journalDetails.get(position).type.equals("已回访")) {
				holder.vh_tv_1.setText("已回访");
				holder.vh_tv_2.setText(journalDetails.get(position).date);
				holder.vh_tv_3.setText("回访人："+ journalDetails.get(position).person);
				// For return visits, reson holds the visit opinion shown inside the brackets.
				holder.vh_tv_4.setText("管理员【"+ journalDetails.get(position).person+ "】进行回访，并提出了回访意见【"+ journalDetails.get(position).reson+ "】");

				holder.vh_tv_3.setVisibility(View.VISIBLE);
				holder.vh_tv_4.setVisibility(View.VISIBLE);
				holder.vh_tv_5.setVisibility(View.GONE);
				holder.vh_tv_6.setVisibility(View.GONE);
				holder.vh_tv_7.setVisibility(View.GONE);
				holder.vh_tv_8.setVisibility(View.GONE);
				holder.myGridView.setVisibility(View.GONE);
				holder.myGridView_1.setVisibility(View.GONE);
			}
			// 转单 进度五
			else if (journalDetails.get(position).type.equals("已转单")) {
				holder.vh_tv_1.setText("已转单");
				holder.vh_tv_2.setText(journalDetails.get(position).date);
				holder.vh_tv_3.setText("转单人："+ journalDetails.get(position).person);
				holder.vh_tv_4.setText("转单原因："+ journalDetails.get(position).reson);

				holder.vh_tv_3.setVisibility(View.VISIBLE);
				holder.vh_tv_4.setVisibility(View.VISIBLE);
				holder.vh_tv_5.setVisibility(View.GONE);
				holder.vh_tv_6.setVisibility(View.GONE);
				holder.vh_tv_7.setVisibility(View.GONE);
				holder.vh_tv_8.setVisibility(View.GONE);
				holder.myGridView.setVisibility(View.GONE);
				holder.myGridView_1.setVisibility(View.GONE);
			}
			// 驳回 进度六
			else if (journalDetails.get(position).type.equals("驳回")) {
				holder.vh_tv_1.setText("已驳回");
				holder.vh_tv_2.setText(journalDetails.get(position).date);
				holder.vh_tv_3.setText("驳回人："+ journalDetails.get(position).person);
				holder.vh_tv_4.setText("驳回原因："+ journalDetails.get(position).reson);

				holder.vh_tv_3.setVisibility(View.VISIBLE);
				holder.vh_tv_4.setVisibility(View.VISIBLE);
				holder.vh_tv_5.setVisibility(View.GONE);
				holder.vh_tv_6.setVisibility(View.GONE);
				holder.vh_tv_7.setVisibility(View.GONE);
				holder.vh_tv_8.setVisibility(View.GONE);
				holder.myGridView.setVisibility(View.GONE);
				holder.myGridView_1.setVisibility(View.GONE);
			}
			// 挂起
			else if (journalDetails.get(position).type.equals("挂起")) {
				holder.vh_tv_1.setText("已挂起");
				holder.vh_tv_2.setText(journalDetails.get(position).date);
				holder.vh_tv_3.setText("挂起人："+ journalDetails.get(position).person);
				// The suspension row shows reson alone, with no label.
				holder.vh_tv_4.setText((journalDetails.get(position).reson));

				holder.vh_tv_3.setVisibility(View.VISIBLE);
				holder.vh_tv_4.setVisibility(View.VISIBLE);
				holder.vh_tv_5.setVisibility(View.GONE);
				holder.vh_tv_6.setVisibility(View.GONE);
				holder.vh_tv_7.setVisibility(View.GONE);
				holder.vh_tv_8.setVisibility(View.GONE);
				holder.myGridView.setVisibility(View.GONE);
				holder.myGridView_1.setVisibility(View.GONE);
			}
			// 催促
			else if (journalDetails.get(position).type.equals("已催促")) {
				holder.vh_tv_1.setText("已催促");
				holder.vh_tv_2.setText(journalDetails.get(position).date);
				holder.vh_tv_3.setText("维修工："+ journalDetails.get(position).workerName);
				holder.vh_tv_4.setText("对【"+ journalDetails.get(position).workerName+ "】进行催促");

				holder.vh_tv_3.setVisibility(View.VISIBLE);
				holder.vh_tv_4.setVisibility(View.VISIBLE);
				holder.vh_tv_5.setVisibility(View.GONE);
				holder.vh_tv_6.setVisibility(View.GONE);
				holder.vh_tv_7.setVisibility(View.GONE);
				holder.vh_tv_8.setVisibility(View.GONE);
				holder.myGridView.setVisibility(View.GONE);
				holder.myGridView_1.setVisibility(View.GONE);
			}
			// 已评价
			else  {
				holder.vh_tv_1.setText("已评价");
				holder.vh_tv_2.setText(journalDetails.get(position).date);
				holder.vh_tv_3.setText("评价人："+ journalDetails.get(position).applyPerson);
				// The evaluation row puts its sentence in vh_tv_5 and hides vh_tv_4, the reverse
				// of the other status rows.
				holder.vh_tv_5.setText("用户【"+ journalDetails.get(position).applyPerson+ "】给出了【"+ journalDetails.get(position).reson+ "】的评价");

				holder.vh_tv_3.setVisibility(View.VISIBLE);
				holder.vh_tv_4.setVisibility(View.GONE);
				holder.vh_tv_5.setVisibility(View.VISIBLE);
				holder.vh_tv_6.setVisibility(View.GONE);
				holder.vh_tv_7.setVisibility(View.GONE);
				holder.vh_tv_8.setVisibility(View.GONE);
				holder.myGridView.setVisibility(View.GONE);
				holder.myGridView_1.setVisibility(View.GONE);
			}
			
			return convertView;
		}

	}

	
	

	class GridViewHoler {
		
		ImageView image;
	}

	/**
	 * ListView的控件
	 */
	public class ViewHolder {
		private TextView vh_tv_1;
		private TextView vh_tv_2;
		private TextView vh_tv_3;
		private TextView vh_tv_4;
		private TextView vh_tv_5;
		private TextView vh_tv_6;
		private TextView vh_tv_7;
		private TextView vh_tv_8;
		ImageView repair_iamge_1;
		ImageView repair_iamge_2;
		/**
		 * myGridView shows declaration images and myGridView_1 shows completion images; at most
		 * one of them is visible in any row.
		 */
		public MyGridView myGridView;
		public MyGridView myGridView_1;
	}

}
