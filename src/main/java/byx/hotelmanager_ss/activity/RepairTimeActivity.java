/*
 * A screen for choosing work-hour items from the hourList of a bean that setJieSuanMessage stores
 * statically before launch. One shared count, pCount, applies to every row. Tapping a row toggles
 * its selection and adds or subtracts count × price on a running total; the add and reduce buttons
 * change that count. The select-all box marks every row and recomputes the total. The settle
 * button works only while select-all is checked: it joins the selected names into the static names
 * field, sets pCot to 2 and finishes. The title back button sets pCot to 1 first.
 */
package byx.hotelmanager_ss.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import byx.hotelmanager_ss.bean.WorkerUnfinishDetailsBean;
import byx.hotelmanager_ss.utils.ToastUtls;
import byx.hotelmanager_ss.utils.Urls;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.example.hotelmanager_ss.R;

import java.util.ArrayList;
import java.util.List;

public class RepairTimeActivity extends Activity implements View.OnClickListener {
	private LinearLayout back;
	private TextView title_text;
	private ListView cart_shopping_listview;
	private MyJieSuanAdapter jieSuanAdapter;
	private Context context;
	private RequestQueue requestQueue;
	private ImageView ba;
	private CheckBox cb_call_select;
	private TextView tv_balance_counts;
	private List<WorkerUnfinishDetailsBean.GoodsList> goodlists = new ArrayList<WorkerUnfinishDetailsBean.GoodsList>();
	/**
	 * Holds the list positions of selected rows, each mapped to true, with absent meaning
	 * unselected. Its size is compared with hourList to keep the select-all box in step.
	 */
	private SparseArray<Boolean> mSelectState = new SparseArray<Boolean>();
	/**
	 * Kept as an int: each compound += or -= of a float product drops the fraction. For example, a
	 * total of 0 with pCount 1 and price "12.5" becomes 12.
	 */
	private int totalPrice = 0;
	private TextView jiesuan_button;
	/**
	 * Public statics that outlive this screen; ids and PinjieCount are only ever set to null in
	 * this code.
	 */
	public static String ids, PinjieCount, names;
	private String numbers;
	private static WorkerUnfinishDetailsBean ufbean;
	/**
	 * pCount is one count shared by every row. pCot records how the screen closed: 1 by the title
	 * back button, 2 by settling.
	 */
	public static int pCount, pCot;
	private String PinJieTemp;
	private String lrepairid;
	/**
	 * Sized in onCreate from the static bean that setJieSuanMessage sets.
	 */
	private String[] sunName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 进程重启后详情已丢失：回到详情页重新读取
		if (ufbean == null) {
			finish();
			return;
		}
		sunName = new String[ufbean.hourList.size()];
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.repair_balabce_activity);

		context = this;
		requestQueue = Volley.newRequestQueue(this);
		mContext = this;

		initView();
		jieSuanAdapter = new MyJieSuanAdapter();
		init();
		initData();
	}

	private void init() {
		// Posts message 1; the handler sets the adapter once ufbean is present, and onCreate has
		// already returned if it was null.
		handler.sendEmptyMessage(1);
	}

	private void initData() {
		cart_shopping_listview.setAdapter(jieSuanAdapter);
		cb_call_select.setOnClickListener(this);
		jiesuan_button.setOnClickListener(this);
		cart_shopping_listview
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// 点击条目数据发生变化同时进行
						WorkerUnfinishDetailsBean.HourList bean = ufbean.hourList.get(position);
						ViewHolder holder = (ViewHolder) view.getTag();// 获取holder对象
						Log.i("position", "点击了第" + position + "条目");
						int item = position;
						Log.i("item", "item:" + item);
						boolean isChecked = false;
						// isChecked is the row's new state, the opposite of what mSelectState
						// recorded.
						if (mSelectState.get(item, false)) {
							isChecked = false;
						} else {
							isChecked = true;
						}
						holder.chose.toggle();

						String pCounts = holder.proCount.getText().toString()
								.trim();
						// All rows show the same shared pCount, so this reads it back from the
						// tapped row's view.
						pCount = Integer.parseInt(pCounts);

						// 判断对勾如果在显示着就隐藏掉 时熟对应的标号也要彰显
						// 如果是在隐藏着deside 就显示出来
						if (isChecked == true) {
							sunName[position] = null;
							sunName[position] = bean.name;
							mSelectState.put(position, true);
							// For example, pCount 3 and price "20" add 60 to the total.
							totalPrice += (pCount * Float
									.parseFloat(bean.price));
						} else {
							PinJieTemp = null;
							sunName[position] = null;
							// Removing the key rather than storing false keeps mSelectState.size()
							// equal to the number of selected rows.
							mSelectState.delete(position);
							totalPrice -= (pCount * Float
									.parseFloat(bean.price));
						}

						tv_balance_counts.setText("合计:￥" + totalPrice);
						// The select-all box is checked only when every row is selected.
						if (mSelectState.size() == ufbean.hourList.size()) {
							cb_call_select.setChecked(true);
						} else {
							cb_call_select.setChecked(false);
						}
					}
				});
	}

	private void initView() {
		back = (LinearLayout) findViewById(R.id.title_back);
		title_text = (TextView) findViewById(R.id.title_text);
		cart_shopping_listview = (ListView) findViewById(R.id.cart_shopping_listview);
		cb_call_select = (CheckBox) findViewById(R.id.cb_call_select);
		tv_balance_counts = (TextView) findViewById(R.id.tv_balance_counts);
		jiesuan_button = (TextView) findViewById(R.id.jiesuan_button);

		title_text.setText("工时");
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pCot = 1;
				finish();
			}
		});
		cart_shopping_listview.setSelector(R.drawable.list_selector);
	}

	/**
	 * Must be called before this activity starts; otherwise onCreate finishes right away.
	 */
	public static void setJieSuanMessage(WorkerUnfinishDetailsBean ufbeans) {
		ufbean = ufbeans;
	}

	public class ViewHolder {
		CheckBox chose;
		TextView proName;
		TextView proPrice;
		ImageView image;
		TextView proCount;
		Button pro_add;
		Button pro_reduce;
	}

	/**
	 * Reads ufbean.hourList directly each time, so the row count follows the static bean.
	 */
	class MyJieSuanAdapter extends BaseAdapter {
		private ViewHolder mHolder;

		@Override
		public int getCount() {
			return ufbean.hourList.size();
		}

		@Override
		public Object getItem(int position) {
			return ufbean.hourList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {

				convertView = View.inflate(RepairTimeActivity.this,
						R.layout.repair_time_activity, null);
				holder = new ViewHolder();
				holder.chose = (CheckBox) convertView
						.findViewById(R.id.pro_checkbox);
				holder.proName = (TextView) convertView
						.findViewById(R.id.pro_name);
				holder.proPrice = (TextView) convertView
						.findViewById(R.id.pro_shopPrice);

				holder.proCount = (TextView) convertView
						.findViewById(R.id.pro_count);
				holder.pro_add = (Button) convertView
						.findViewById(R.id.pro_add);
				holder.pro_reduce = (Button) convertView
						.findViewById(R.id.pro_reduce);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			final WorkerUnfinishDetailsBean.HourList goodsList = ufbean.hourList.get(position);
			holder.proName.setText(goodsList.name);
			holder.proPrice.setText(goodsList.price);
			// Every row displays the same shared pCount rather than a count of its own.
			holder.proCount.setText("" + pCount);
			
			int item = position;
			 boolean isDeside = mSelectState.get(item,false);
			 // 将获得状态保存下来。
			 holder.chose.setChecked(isDeside);
			
			holder.pro_add.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int item = position;
					Log.i("positionAdd", "positionAdd:" + position);
					boolean isDeside = mSelectState.get(item, false);

					// Raising the shared count redraws all rows, but the total gains only this
					// row's price, and only if this row is selected. For example, a selected row
					// priced "5" adds 5.
					pCount += 1;
					jieSuanAdapter.notifyDataSetChanged();
					if (isDeside) {
						// 先获取以前的总价格totalPrice 再用总价格加上商品的价格
						totalPrice += Float
								.parseFloat(ufbean.hourList.get(position).price);
						Log.i("totalPrice", "totalPriceaaaa:" + totalPrice);
						tv_balance_counts.setText("合计:￥" + totalPrice);
					}
				}
			});
			holder.pro_reduce.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int item = position;
					Log.i("positionR", "positionR:" + position);
					boolean isDeside = mSelectState.get(item, false);

					// The count never drops below 0; pressing reduce at 0 also sets the total to
					// 0.
					if (pCount == 0) {
						pCount = pCount;
						totalPrice = 0;
					} else {
						pCount -= 1;
					}
					jieSuanAdapter.notifyDataSetChanged();
					if (isDeside) {
						float ss = Float.parseFloat(ufbean.hourList
								.get(position).price);

						PinJieTemp = "," + PinJieTemp;
						Log.i("PinJieTemp", "PinJieTemprrrr:" + PinJieTemp);

						// Once the count reaches 0 the total is set to 0 instead of subtracting
						// the price.
						if (pCount == 0) {
							totalPrice = 0;
						} else {
							totalPrice -= ss;
						}
						tv_balance_counts.setText("合计:￥" + totalPrice);
					}
				}
			});

			return convertView;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cb_call_select:
			doCheckAll();
			break;

		case R.id.jiesuan_button:
			// Settling is allowed only while the select-all box is checked.
			if (cb_call_select.isChecked()) {
				JieSuanMethod();
			} else {
				ToastUtls.Toast(context, "请选择用时");
			}
			break;
		}
	}

	/**
	 * Joins the non-null sunName entries with commas in position order, for example ["A", null,
	 * "B"] becomes "A,B", and stores the result in names. A URL is built from the "jieSuanId"
	 * extra, ids and PinjieCount and then only logged. Finally pCot is set to 2 and the screen
	 * finishes.
	 */
	private void JieSuanMethod() {
		names = null;
		for (int i = 0; i < sunName.length; i++) {
			if (sunName[i] == null) {
				names = names;
			} else if (names == null) {
				names = sunName[i];
			} else {
				names += ("," + sunName[i]);

			}
		}
		Log.i("ids", "names:" + names);
		PinjieCount = null;
		Log.i("PinjieCount", "PinjieCount:" + PinjieCount);
		lrepairid = getIntent().getStringExtra("jieSuanId");
		Log.i("lrepairid", "lrepairid:" + lrepairid);
		String url = Urls.WORKER_Yi_Pai_JieSuan + "lrepairid=" + lrepairid
				+ "&ids=" + ids + "&count=" + PinjieCount;
		Log.i("url", "PinjieCount:" + PinjieCount);
		Log.i("url", "ids:" + ids);
		Log.i("url", "names:" + names);
		pCot = 2;
		finish();

	}

	/**
	 * When checked, marks every position selected and sets the total to the sum of each row's
	 * count × price, cut to an int one row at a time. For example, pCount 2 with prices "10.5" and
	 * "3" gives 21 + 6 = 27. When unchecked, it clears the selection, the statics and the total.
	 */
	private void doCheckAll() {

		if (cb_call_select.isChecked()) {
			totalPrice = 0;
			int size;
			if (ufbean.hourList != null) {
				mSelectState.clear();
				size = ufbean.hourList.size();
				if (size == 0) {
					// An empty list returns here, before the statics are reset and sunName is
					// filled.
					return;// 如何购物车没内容直接跳出方法
				}
				for (int i = 0; i < size; i++) {
					int item = i;
					mSelectState.put(i, true);
					totalPrice += (int) (pCount * Float
							.parseFloat(ufbean.hourList.get(i).price));
				}

				jieSuanAdapter.notifyDataSetChanged(); // 只会刷新显示了的界面。
				tv_balance_counts.setText("合计￥" + totalPrice);
			}
			ids = null;
			PinjieCount = null;
			names = null;
			for (int i = 0; i < ufbean.hourList.size(); i++) {

				// Fills every slot, so JieSuanMethod will join all row names.
				sunName[i] = null;
				sunName[i] = ufbean.hourList.get(i).name;
				Log.i("PinjieCount", "PinjieCount全选的：" + PinjieCount);
			}
		} else {
			ids = null;
			PinjieCount = null;
			names = null;
			Log.i("PinjieCount", "PinjieCount全bu选的：" + PinjieCount);
			this.totalPrice = 0;
			this.mSelectState.clear();
			jieSuanAdapter.notifyDataSetChanged();
			tv_balance_counts.setText("合计￥0");
		}
	}

	@SuppressLint("HandlerLeak")
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			if (ufbean == null) {
				handler.sendEmptyMessage(1);
			} else {
				handler.removeMessages(1);

				cart_shopping_listview.setAdapter(jieSuanAdapter);
			}
		}
	};
	private Context mContext;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key finishes without setting pCot, unlike the title back button.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
}
