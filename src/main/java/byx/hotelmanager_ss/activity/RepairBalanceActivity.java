/*
 * Lets a worker pick repair materials from a previously loaded order, adjust their quantities and
 * total the price before checkout. The order arrives through the static setJieSuanMessage before
 * this screen starts, and onCreate closes the screen when it is absent. Row taps, the plus and
 * minus buttons and the select-all box all update one shared set of state: the selection map, the
 * per-position id, count and name arrays, the running total and the numall flag. At checkout the
 * selected rows are joined into comma-separated id, name and count strings, and the screen closes
 * once at least one count exists.
 */
package byx.hotelmanager_ss.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import byx.hotelmanager_ss.bean.WorkerUnfinishDetailsBean;
import byx.hotelmanager_ss.bean.WorkerUnfinishDetailsBean.GoodsList;
import byx.hotelmanager_ss.utils.ToastUtls;
import byx.hotelmanager_ss.utils.Urls;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.example.hotelmanager_ss.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RepairBalanceActivity extends Activity implements OnClickListener{

	private Context mContext;
	private LinearLayout back;
	private TextView title_text;
	private ListView cart_shopping_listview;
	private CheckBox cb_call_select;
	private TextView tv_balance_counts, jiesuan_button;
	private List<GoodsList> goodlists = new ArrayList<WorkerUnfinishDetailsBean.GoodsList>();
	// 定义一个数组，用于存储item选中状态，SparseArray比Map更节省内存些
	private SparseArray<Boolean> mSelectState = new SparseArray<Boolean>();
	/**
	 * This total is a float, so fractional unit prices are kept in each compound += or -=.
	 */
	private float totalPrice = 0;

	private RequestQueue  requestQueue;
	/**
	 * Public static results of select-all or checkout. Each is comma-joined in list order, for
	 * example "7,9", and is null when nothing is selected, so the values stay set after this
	 * screen finishes.
	 */
	public static String ids;
	public static String PinjieCount;
	private String PinJieTemp;
	private String numbers;
	public static String names;
	/**
	 * These arrays are sized in onCreate from the static ufbean that setJieSuanMessage sets. Each
	 * slot is indexed by list position, and a null slot means that row is not selected.
	 */
	private String[] checkedIds;
	private String[] checkedCounts;
	private String[] checkedNames;

	private Context context;

	/**
	 * Stays 0 (its default) until the last change is a select-all, which sets it to 0; any row tap
	 * or plus or minus press sets it to 1. JieSuanMethod rebuilds the strings from the arrays only
	 * when it is nonzero.
	 */
	private int numall ;
	private String lrepairid;
	private ImageView ba;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 进程重启后详情已丢失：回到详情页重新读取
		if (ufbean == null) {
			finish();
			return;
		}
		// Each array needs exactly one slot per row so a row position can index it directly; this
		// is why ufbean is checked for null first.
		checkedIds = new String[ufbean.goodsList.size()];
		checkedCounts = new String[ufbean.goodsList.size()];
		checkedNames = new String[ufbean.goodsList.size()];
		// requestWindowFeature must run before setContentView, because Android rejects feature
		// requests once content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.repair_balabce_activity);
		context = this;
		requestQueue = Volley.newRequestQueue(this);
		mContext = this;

		initView();
		
		// The adapter must exist before initData attaches it and before the handler message posted
		// by init is delivered.
		jieSuanAdapter = new MyJieSuanAdapter();
		init();
		initData();

	}
	
	private void init() {
		// Message 1 is handled only after onCreate returns, and its handler sets the adapter on
		// the list again.
		handler.sendEmptyMessage(1);
	}

	class MyJieSuanAdapter extends BaseAdapter {

		private ViewHolder mHolder;

		@Override
		public int getCount() {
			return ufbean.goodsList.size();
		}

		@Override
		public Object getItem(int position) {
			return ufbean.goodsList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			// Inflates a row only when there is no recycled view, caching its child views in a
			// ViewHolder stored as the view's tag.
			if (convertView == null) {

				convertView = View.inflate(RepairBalanceActivity.this,
						R.layout.repair_jiesuan_activity, null);
				mHolder = new ViewHolder();
				mHolder.chose = (CheckBox) convertView
						.findViewById(R.id.pro_checkbox);
				mHolder.proName = (TextView) convertView
						.findViewById(R.id.pro_name);
				mHolder.proPrice = (TextView) convertView
						.findViewById(R.id.pro_shopPrice);
				mHolder.proCount = (TextView) convertView
						.findViewById(R.id.pro_count);
				mHolder.pro_add = (Button) convertView
						.findViewById(R.id.pro_add);
				mHolder.pro_reduce = (Button) convertView
						.findViewById(R.id.pro_reduce);
				convertView.setTag(mHolder);

			} else {
				mHolder = (ViewHolder) convertView.getTag();
			}
			
			final GoodsList goodsList = ufbean.goodsList.get(position);
		
			mHolder.proName.setText(goodsList.name);
			mHolder.proPrice.setText(goodsList.outPrice);
			mHolder.proCount.setText(goodsList.remainNum+"");
			int key = position;
			//设置checkbox是否被选中
			boolean checked = mSelectState.get(key, false);
			
			// Recycled rows keep their old checkbox state, so it is reset on every bind from
			// mSelectState; unselected positions default to false.
			mHolder.chose.setChecked(checked);
			
			// Listeners are rebound on every bind so each captures the current position rather
			// than the position the recycled view was first used for.
			mHolder.pro_add.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
						int key = position;
						Log.i("positionAdd", "positionAdd:"+position);
						boolean checked = mSelectState.get(key, false);
						PinJieTemp = ufbean.goodsList.get(position).remainNum+"";
						ufbean.goodsList.get(position).remainNum ++;
						notifyDataSetChanged();
					
					if(checked){
						// A quantity step changes the total by exactly one unit price, but only
						// for a selected row. For example, outPrice "2.5" adds 2.5, and the stored
						// count string is refreshed to the new remainNum.
						totalPrice += Float.parseFloat(ufbean.goodsList.get(position).outPrice);
						numall = 1;
						checkedCounts[position] = null;
						checkedCounts[position] = ufbean.goodsList.get(position).remainNum+"";
						Log.i("totalPrice", "totalPriceaaaa:"+totalPrice);
						tv_balance_counts.setText("合计:￥"+totalPrice);
					}
					
	
				}
			});
			
				mHolder.pro_reduce.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					// Decrements stop at zero, so a count cannot go negative through this button,
					// and a zero-count row changes nothing.
					if(ufbean.goodsList.get(position).remainNum!=0){
						int key = position;
						Log.i("positionR", "positionR:"+position);
						boolean checked = mSelectState.get(key, false);
						PinJieTemp = ufbean.goodsList.get(position).remainNum+"";
						ufbean.goodsList.get(position).remainNum --;
						notifyDataSetChanged();
						if(checked){
							float price = Float.parseFloat(ufbean.goodsList.get(position).outPrice);
							checkedCounts[position] = null;
							checkedCounts[position] = ufbean.goodsList.get(position).remainNum+"";
							PinJieTemp = ","+PinJieTemp;
							Log.i("PinJieTemp", "PinJieTemprrrr:"+PinJieTemp);
							// This mirrors the plus button: the total drops by one unit price only
							// while the row is selected.
							totalPrice -= price;
							numall = 1;
							tv_balance_counts.setText("合计:￥"+totalPrice);
						}
						
					}
				}
			});

			return convertView;
		}

	}

	public class ViewHolder {
		CheckBox chose;	   
		ImageView image;
		TextView proName;
		TextView proPrice;
		TextView proCount;
		Button pro_add;
		Button pro_reduce;
	}

	

	private void initData() {
		cart_shopping_listview.setAdapter(jieSuanAdapter);
		cb_call_select.setOnClickListener(this);
		jiesuan_button.setOnClickListener(this);
		// Tapping a row flips its selection. Selecting fills its id, count and name slots and adds
		// remainNum times outPrice; deselecting clears the slots and subtracts the same product
		// using the current count.
		cart_shopping_listview.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {

				numall = 1;
				GoodsList bean = ufbean.goodsList.get(position);
				ViewHolder holder = (ViewHolder)view.getTag();					
				Log.i("position", "点击了第"+position+"条目");
				//1.取反这个item在数组中选中状态
				int item = position;
				Log.i("item", "item:"+item);
				boolean tempCheck ;
				if(mSelectState.get(item, false)){
					tempCheck = false;
				}else{
					tempCheck = true;
				}

				// The checkbox on the visible row is toggled directly, so it changes at once
				// without a notifyDataSetChanged.
				holder.chose.toggle();
				//2.将取反后的状态存储到集合中
				if(tempCheck){
					
					PinJieTemp = bean.remainNum+"";
					checkedIds[position] = null;
					checkedIds[position] = bean.id;
					checkedCounts[position] = null;
					checkedCounts[position] = bean.remainNum+"";
					checkedNames[position] = null;
					checkedNames[position] = bean.name;
					mSelectState.put(position, true);

					// Example: remainNum 3 and outPrice "2.5" add 3 × 2.5 = 7.5 to the total.
					float price = bean.remainNum;
					totalPrice += price*Float.parseFloat(bean.outPrice);
					

				}else{
					PinJieTemp = null;
					checkedIds[position] = null;
					checkedCounts[position] = null;
					checkedNames[position] = null;
					mSelectState.delete(position);
					
					float price = bean.remainNum;
					totalPrice -= price*Float.parseFloat(RepairBalanceActivity.ufbean.goodsList.get(position).outPrice);

				}

				tv_balance_counts.setText("合计:￥" + totalPrice);
				// Deselection deletes the key instead of storing false, so the map size equals the
				// number of selected rows. The select-all box is checked only when every row is
				// selected.
				if (mSelectState.size() == ufbean.goodsList.size()) {
					cb_call_select.setChecked(true);
				} else {
					cb_call_select.setChecked(false);
				}
			}

		});

	}
	
	

	/**
	 * Uses the looper of the thread that built the activity. What 1 reposts itself while ufbean is
	 * null; otherwise it drops pending copies and attaches the adapter.
	 */
	public Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {

			if(ufbean==null){

				handler.sendEmptyMessage(1);
			}else{
				handler.removeMessages(1);
				cart_shopping_listview.setAdapter(jieSuanAdapter);
			}
		}
	};

	private void initView() {

		back = (LinearLayout) findViewById(R.id.title_back);
		title_text = (TextView) findViewById(R.id.title_text);
		cart_shopping_listview = (ListView) findViewById(R.id.cart_shopping_listview);
		cb_call_select = (CheckBox) findViewById(R.id.cb_call_select);
		tv_balance_counts = (TextView) findViewById(R.id.tv_balance_counts);
		jiesuan_button = (TextView) findViewById(R.id.jiesuan_button);

		title_text.setText("维修用料");
		back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		cart_shopping_listview.setSelector(R.drawable.list_selector);

	}
	/**
	 * Static and shared by all instances; it is set only through setJieSuanMessage and read by
	 * every row, listener and total calculation here.
	 */
	private static WorkerUnfinishDetailsBean ufbean;
	private MyJieSuanAdapter jieSuanAdapter;

	/**
	 * Must be called before this activity starts, or onCreate finishes immediately. The bean's
	 * goodsList quantities are edited in place by the plus and minus buttons.
	 */
	public static void setJieSuanMessage(
			WorkerUnfinishDetailsBean ufbeans) {
		
		ufbean = ufbeans;
		
		
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cb_call_select:

			doCheckAll();

			break;
		case R.id.jiesuan_button:

			JieSuanMethod();
			
			break;

		default:
			break;
		}
		
	}

	private void JieSuanMethod() {
		
		
		// After a select-all, with numall at 0, the strings built by doCheckAll are kept
		// unchanged. Otherwise they are rebuilt from the arrays, skipping null slots.
		if(numall!=0){
			//checkedIds：ids,names,PinjieCount
			ids = null;
			// Example: checkedIds {null, "7", null, "9"} gives "7,9"; when all slots are null, ids
			// stays null.
			for(int i = 0;i<checkedIds.length;i++){
				if(checkedIds[i]==null){
					
				}else if (ids == null) {
					ids = checkedIds[i];
				}else{
					ids += ","+checkedIds[i];
				}
			}

			names = null;
			for(int i = 0;i<checkedNames.length;i++){
				if(checkedNames[i]==null){
					
				}else if (names == null) {
					names = checkedNames[i];
				}
				else{
					names += ","+checkedNames[i];
				}
			}
			Log.i("ids", "ids:"+ids);
			
			PinjieCount= null;
			for(int i = 0;i<checkedCounts.length;i++){
				if(checkedCounts[i]==null){
					
				}else if(PinjieCount == null){
					PinjieCount = checkedCounts[i];
				}else{
					PinjieCount += ","+checkedCounts[i];
				}
			}
		}else{
			ids = ids;
			names = names;
			PinjieCount = PinjieCount;
		}
	
		Log.i("PinjieCount", "PinjieCount:"+PinjieCount);
		// The repair id comes from the launching intent's "jieSuanId" extra, read at checkout
		// time.
		lrepairid = getIntent().getStringExtra("jieSuanId");
		Log.i("lrepairid", "lrepairid:"+lrepairid);
		// Only the count string decides whether anything is selected; null or "" shows the prompt
		// and keeps the screen open.
		if(TextUtils.isEmpty(PinjieCount)){
			ToastUtls.Toast(context, "请选择维修用料");
		}else{
			
			// The query is appended as lrepairid, ids and count directly after the base URL, so
			// the base is expected to end ready for parameters.
			StringBuilder url = new StringBuilder(Urls.WORKER_Yi_Pai_JieSuan);

			url.append("lrepairid=");
			url.append(lrepairid);
			url.append("&ids=");
			url.append(ids);
			url.append("&count=");
			url.append(PinjieCount);
			
			Log.i("url", "PinjieCount:"+PinjieCount);
			Log.i("url", "ids:"+ids);
			Log.i("url", "names:"+names);
			finish();
		}
	}

	/**
	 * 全选操作
	 */
	private void doCheckAll() {

		// The box's new checked state decides the branch: checked selects every row and recomputes
		// the total from scratch; unchecked clears all selection state and shows a zero total.
		if (cb_call_select.isChecked()) {
			
			numall = 0;
			//初始化数据
			totalPrice = 0;
			if(ufbean.goodsList!=null){
				mSelectState.clear();
				//2.遍历list的长度，将已选的checkBox项标记状态，并获取价格，数量和总价。
				int len = ufbean.goodsList.size();
				
				// An empty list returns early, leaving the total at 0 and the strings from the
				// earlier checkout in place.
				if(len == 0)return;
				
				for(int i=0; i<len; i++){
					int item  = i;
					mSelectState.put(item, true);
					
					float price = Float.parseFloat(ufbean.goodsList.get(i).outPrice);
					float counts = ufbean.goodsList.get(i).remainNum;
					totalPrice += price*counts;
					checkedIds[i] = ufbean.goodsList.get(i).id;
					checkedCounts[i] = ufbean.goodsList.get(i).remainNum+"";
					checkedNames[i] = ufbean.goodsList.get(i).name;
				}
				
				//通知适配器
				jieSuanAdapter.notifyDataSetChanged();
				tv_balance_counts.setText("合计:￥" + totalPrice);
			}
			ids = null;
			PinjieCount = null;
			names = null;
			// Builds the static strings from the full list, so checkout can use them without
			// reading the arrays.
			for(int i =0;i<ufbean.goodsList.size();i++){
				
				if (ids == null) {
					
					ids = ufbean.goodsList.get(i).id;
				}else{
					ids += ","+ufbean.goodsList.get(i).id;
				}
				
				if (PinjieCount == null) {
					
					PinjieCount = ufbean.goodsList.get(i).remainNum + "";
				}else{
					PinjieCount += ","+ufbean.goodsList.get(i).remainNum;
				}

				if (names == null) {
					
					names = ufbean.goodsList.get(i).name+ "";
				}else{
					names += ","+ufbean.goodsList.get(i).name;
				}
				Log.i("PinjieCount", "PinjieCount全选的："+PinjieCount);
			}
			
		} else {
			
			
			ids = null;
			PinjieCount = null;
			names = null;
			Log.i("PinjieCount", "PinjieCount全bu选的："+PinjieCount);
			//初始化数据
			totalPrice = 0;
			//移除所有已选checkBox
			mSelectState.clear();
			// Clearing the arrays as well as the map keeps a later checkout from picking up stale
			// slots.
			Arrays.fill(checkedIds, null);
			Arrays.fill(checkedCounts, null);
			Arrays.fill(checkedNames, null);
			//通知适配器
			jieSuanAdapter.notifyDataSetChanged();
			tv_balance_counts.setText("合计:￥" + 0.0);
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    // Back finishes the screen and still passes the key to the default handling.
	    if (keyCode == KeyEvent.KEYCODE_BACK) {
	        finish();
	        
	    }
	    return super.onKeyDown(keyCode, event);
	}
}
