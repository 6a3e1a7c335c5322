/*
 * Shows a food screen with a vertical list of nine dish rows, a horizontal strip of six category
 * labels and a filter dialog. onCreate finds the views, sets the title, attaches the two adapters
 * and then wires the listeners. Tapping a dish row opens OnlineRestaurantDetailsActivity, and
 * tapping the filter bar builds a dialog holding three grids: area, sort order and taste. Each
 * grid's selection lives in a boolean array on the activity rather than in the dialog, so
 * reopening the dialog shows the earlier choices. Every tap keeps at most one flag set per grid
 * and then redraws that grid.
 */
package byx.hotelmanager_ss.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import byx.hotelmanager_ss.view.HorizontalListView;
import byx.hotelmanager_ss.view.MyGridView;

import com.example.hotelmanager_ss.R;

public class BeautifulyFoodActivity extends Activity {

	private ListView elsetion_list;
	private HorizontalListView horizon_listview;
	private LinearLayout title_back;
	private TextView title_text;
	private AlertDialog dialog;
	private String[] arrlists;
	private String[] arrlist;
	private String[] arrlist1;
	private String[] arrlist2;
	private Context context;
	private LinearLayout llout_shaixuan;
	private View view;
	private MyGridView grid_quyu;
	private LinearLayout llout_ok;
	private MyGridView grid_paixu;
	private MyGridView grid_kouwei;
	private MyQuyuAdapter myAdapter;
	private MyPaixuAdapter myPaixuAdapter;
	private MyKouAdapter myKouAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_beautiful_food);
		context = this;
		// The order matters: initTitle and initListener use views that initView looks up, and
		// initData must attach the adapters after those views exist.
		initView();
		initTitle();
		initData();
		initListener();

	}

	private void initView() {
		horizon_listview = (HorizontalListView) findViewById(R.id.horizon_listview);
		elsetion_list = (ListView) findViewById(R.id.elsetion_list);
		llout_shaixuan = (LinearLayout) findViewById(R.id.llout_shaixuan);
		title_back = (LinearLayout) findViewById(R.id.title_back);
		title_text = (TextView) findViewById(R.id.title_text);
	}

	private void initTitle() {
		title_text.setText("美食");
		title_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				finish();
			}
		});
	}

	private void initData() {
		// 展示第一个listview 和horizon布局
		Myadapter myadapter = new Myadapter();
		elsetion_list.setAdapter(myadapter);
		// arrlists has to be assigned before MyHoradapter is attached, because its getCount reads
		// arrlists.length as soon as the strip lays out.
		arrlists = new String[] { "新品推荐", "特色小吃", "营养炖品", "午饭套餐", "酒水饮料", "五谷特饮" };
		MyHoradapter myHoradapter = new MyHoradapter();
		horizon_listview.setAdapter(myHoradapter);

	}

	private void initListener() {
		// 第一条listview条目点击事件
		elsetion_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent();
				intent.setClass(context, OnlineRestaurantDetailsActivity.class);
				startActivity(intent);
			}
		});
		// 筛选
		llout_shaixuan.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showShaixuanDialog();
			}
		});

	}

	// 筛选dialog
	protected void showShaixuanDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		// Each opening inflates a fresh layout into the shared view field, and initDiagView then
		// looks the grids up inside it, so the grid fields always refer to the newest dialog.
		view = View.inflate(context, R.layout.alert_pop_window, null);
		builder.setView(view);

		// These calls run before create() so the grids are filled and wired when the dialog first
		// shows. The OK listener reads the dialog field only when clicked, which is after it has
		// been assigned below.
		initDiagView();
		initDiagData();
		initDiagListener();

		dialog = builder.create();
		dialog.show();
	}

	private void initDiagView() {
		grid_quyu = (MyGridView) view.findViewById(R.id.grid_quyu);
		grid_paixu = (MyGridView) view.findViewById(R.id.grid_paixu);
		grid_kouwei = (MyGridView) view.findViewById(R.id.grid_kouwei);
		llout_ok = (LinearLayout) view.findViewById(R.id.llout_ok);
	}

	private void initDiagData() {
		// The arrays are rebuilt on every opening. Their lengths of 6, 4 and 5 match rbtn_state,
		// rbtn_state_paixu and rbtn_state_kou, which getView indexes with the same position.
		arrlist = new String[] { "全部", "2号食堂", "3号食堂", "4号食堂", "5号食堂", "6号食堂" };
		arrlist1 = new String[] { "离我最近", "销量最高", "评分最高", "送餐速度快" };
		arrlist2 = new String[] { "全部", "粤菜", "川菜", "豫菜", "湘菜" };
		myAdapter = new MyQuyuAdapter();
		grid_quyu.setAdapter(myAdapter);
		myPaixuAdapter = new MyPaixuAdapter();
		grid_paixu.setAdapter(myPaixuAdapter);
		myKouAdapter = new MyKouAdapter();
		grid_kouwei.setAdapter(myKouAdapter);

	}
	/**
	 * These are the selection flags for the area grid, one per entry of arrlist. As a field
	 * initializer they are created once per activity and survive dismissing and reopening the
	 * dialog.
	 */
	boolean rbtn_state[] = new boolean[6];
	

	//筛选dialog中区域适配器
	class MyQuyuAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// arrlist exists only after initDiagData, which creates this adapter right after
			// assigning it, so the grid never sees a null array.
			return arrlist.length;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled row carries its holder in its tag, so the findViewById lookups run only
			// when a row is first inflated.
			ViewDiagHolder viewdiagholder = null;
			if (null == convertView) {
				convertView = View.inflate(context, R.layout.list_item_quyu,
						null);
				viewdiagholder = new ViewDiagHolder();
				viewdiagholder.llout = (LinearLayout) convertView
						.findViewById(R.id.llout);
				viewdiagholder.tv_content = (TextView) convertView
						.findViewById(R.id.tv_content);
				convertView.setTag(viewdiagholder);
			} else {
				viewdiagholder = (ViewDiagHolder) convertView.getTag();
			}
			// The background is set in both branches because a recycled row may still show the
			// checked background of the row it last displayed.
			if (rbtn_state[position]) {
				viewdiagholder.llout
						.setBackgroundResource(R.drawable.xuanzhong_duigou);
			} else {
				viewdiagholder.llout
						.setBackgroundResource(R.drawable.shape_hui_bg);
			}
			viewdiagholder.tv_content.setText(arrlist[position]);
			return convertView;
		}

		class ViewDiagHolder {
			public LinearLayout llout;
			public TextView tv_content;

		}
	}

	boolean rbtn_state_paixu[] = new boolean[4];

	//筛选dialog中排序适配器
	class MyPaixuAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return arrlist1.length;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewPaiHolder viewpaiholder = null;
			if (null == convertView) {
				convertView = View.inflate(context, R.layout.list_item_quyu,
						null);
				viewpaiholder = new ViewPaiHolder();
				viewpaiholder.llout = (LinearLayout) convertView
						.findViewById(R.id.llout);
				viewpaiholder.tv_content = (TextView) convertView
						.findViewById(R.id.tv_content);
				convertView.setTag(viewpaiholder);
			} else {
				viewpaiholder = (ViewPaiHolder) convertView.getTag();
			}
			// The check state comes from rbtn_state_paixu, which is indexed by the same position
			// as arrlist1.
			if (rbtn_state_paixu[position]) {
				viewpaiholder.llout
						.setBackgroundResource(R.drawable.xuanzhong_duigou);
			} else {
				viewpaiholder.llout
						.setBackgroundResource(R.drawable.shape_hui_bg);
			}
			viewpaiholder.tv_content.setText(arrlist1[position]);
			return convertView;
		}

		class ViewPaiHolder {
			public LinearLayout llout;
			public TextView tv_content;

		}

	}

	boolean rbtn_state_kou[] = new boolean[5];

	//筛选dialog中口味适配器
	class MyKouAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return arrlist2.length;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewKouHolder viewkouholder = null;
			if (null == convertView) {
				convertView = View.inflate(context, R.layout.list_item_quyu,
						null);
				viewkouholder = new ViewKouHolder();
				viewkouholder.llout = (LinearLayout) convertView
						.findViewById(R.id.llout);
				viewkouholder.tv_content = (TextView) convertView
						.findViewById(R.id.tv_content);
				convertView.setTag(viewkouholder);
			} else {
				viewkouholder = (ViewKouHolder) convertView.getTag();
			}
			// The check state comes from rbtn_state_kou, which is indexed by the same position as
			// arrlist2.
			if (rbtn_state_kou[position]) {
				viewkouholder.llout
						.setBackgroundResource(R.drawable.xuanzhong_duigou);
			} else {
				viewkouholder.llout
						.setBackgroundResource(R.drawable.shape_hui_bg);
			}
			viewkouholder.tv_content.setText(arrlist2[position]);
			return convertView;
		}

		class ViewKouHolder {
			public LinearLayout llout;
			public TextView tv_content;

		}

	};

	private void initDiagListener() {
		//关闭筛选dialog
		llout_ok.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Dismissing leaves the three flag arrays as they are, so the next opening shows
				// the same choices.
				dialog.dismiss();
				
			}
		});
		
		//区域的单选选中
		grid_quyu.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int i,
					long id) {
				// Tapping the checked entry clears it and leaves nothing selected, while tapping
				// any other entry sets it and clears the rest. For example, [F,T,F,F,F,F] becomes
				// [F,F,F,T,F,F] after tapping 3, and becomes all false after tapping 3 again.
				if (rbtn_state[i]) {
					rbtn_state[i] = false;
				} else {
					rbtn_state[i] = true;
					for (int j = 0; j < rbtn_state.length; j++) {
						if (j != i) {
							if (rbtn_state[j]) {
								rbtn_state[j] = false;
							}
						}
					}
				}
				// notifyDataSetChanged makes the grid call getView again, so each row's background
				// follows the updated flags.
				myAdapter.notifyDataSetChanged();		
			}
			
		});
		//排序的单选选中
		grid_paixu.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
				// This uses the same toggle-and-clear rule as the area grid, applied to the four
				// sort entries.
				if (rbtn_state_paixu[i]) {
					rbtn_state_paixu[i] = false;
				} else {
					rbtn_state_paixu[i] = true;
					for (int j = 0; j < rbtn_state_paixu.length; j++) {
						if (j != i) {
							if (rbtn_state_paixu[j]) {
								rbtn_state_paixu[j] = false;
							}
						}
					}
				}
				myPaixuAdapter.notifyDataSetChanged();		
			}
			
		});
		//口味的单选选中
		grid_kouwei.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int i,
					long id) {
				// This uses the same toggle-and-clear rule again, applied to the five taste
				// entries.
				if (rbtn_state_kou[i]) {
					rbtn_state_kou[i] = false;
				} else {
					rbtn_state_kou[i] = true;
					for (int j = 0; j < rbtn_state_kou.length; j++) {
						if (j != i) {
							if (rbtn_state_kou[j]) {
								rbtn_state_kou[j] = false;
							}
						}
					}
				}
				myKouAdapter.notifyDataSetChanged();	
				
			}
			
		});
		
	}

	//初始化listview中的item数据内容
	class Myadapter extends BaseAdapter {

		@Override
		public int getCount() {
			// The row count is fixed at nine. getView only inflates the rows and caches their
			// views without filling any text, so each row shows whatever its layout contains.
			return 9;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewholder;
			if (null == convertView) {
				convertView = View.inflate(context,
						R.layout.list_item_onlinecait, null);
				viewholder = new ViewHolder();
				viewholder.tv_title = (TextView) convertView
						.findViewById(R.id.tv_title);
				viewholder.tv_content = (TextView) convertView
						.findViewById(R.id.tv_content);
				viewholder.tv_money = (TextView) convertView
						.findViewById(R.id.tv_money);
				viewholder.tv_cai_count = (TextView) convertView
						.findViewById(R.id.tv_cai_count);
				viewholder.click_people_num = (TextView) convertView
						.findViewById(R.id.click_people_num);
				convertView.setTag(viewholder);
			} else {
				viewholder = (ViewHolder) convertView.getTag();
			}

			return convertView;
		}

		class ViewHolder {
			public TextView tv_title;
			public TextView tv_content;
			public TextView tv_money;
			public TextView tv_cai_count;
			public TextView click_people_num;
		}
	}

	class MyHoradapter extends BaseAdapter {

		@Override
		public int getCount() {

			// The count follows arrlists, so adding a category to the array in initData adds a
			// label here.
			return arrlists.length;
		}

		@Override
		public Object getItem(int position) {

			return position;
		}

		@Override
		public long getItemId(int position) {

			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewproHolder viewproHolder = null;
			if (null == convertView) {
				convertView = View.inflate(context,
						R.layout.list_item_products, null);
				viewproHolder = new ViewproHolder();
				viewproHolder.ll_contentlist = (LinearLayout) convertView
						.findViewById(R.id.ll_contentlist);
				viewproHolder.tv_txt = (TextView) convertView
						.findViewById(R.id.tv_txt);
				convertView.setTag(viewproHolder);
			} else {
				viewproHolder = (ViewproHolder) convertView.getTag();
			}

			viewproHolder.tv_txt.setText(arrlists[position] + "   ");

			return convertView;
		}

		class ViewproHolder {
			public LinearLayout ll_contentlist;
			public TextView tv_txt;
		}

	}

}
