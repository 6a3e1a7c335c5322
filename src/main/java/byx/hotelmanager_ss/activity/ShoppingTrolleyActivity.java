/*
 * Shows a shopping cart screen with a fixed list and a button that opens ApplyActivity. onCreate
 * finds the views, sets the title and back action, attaches the adapter and then the button
 * listener. The adapter reports seven rows and binds no data, so each row shows the inflated
 * layout as it is. The only per-row behavior is that tapping a row's edit icon hides its info
 * section and shows its quantity section.
 */
package byx.hotelmanager_ss.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.hotelmanager_ss.R;

/**
 * 购物车
 *
 */
public class ShoppingTrolleyActivity extends Activity {
	private Context context;
	private LinearLayout title_back;
	private TextView title_text;
	private ListView elsetion_list;
	private LinearLayout llout_yes;
	private ImageView imgview_list;
	private LinearLayout llout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_shoppingtrolly);
		
		context = this;
		initView();
		initTitle();
		// initData must follow initView because it sets the adapter on the list that initView
		// looks up.
		initData();
		// initListener needs llout_yes, which initView finds, so it has to run after initView.
		initListener();
	}

	private void initView() {
		title_back = (LinearLayout) findViewById(R.id.title_back);
		title_text = (TextView) findViewById(R.id.title_text);
		elsetion_list = (ListView) findViewById(R.id.elsetion_list);
		llout_yes = (LinearLayout) findViewById(R.id.llout_yes);
	}

	private void initTitle() {
		title_text.setText("购物车");
		title_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void initData() {

		MyAdapter myAdapter = new MyAdapter();
		elsetion_list.setAdapter(myAdapter);

	}

	private void initListener() {
		// The confirm area starts ApplyActivity with no extras.
		llout_yes.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(context, ApplyActivity.class);
				startActivity(intent);
			}
		});
	}

	class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// The row count is a constant, and no data source backs the rows.
			return 7;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@SuppressLint("InflateParams")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final ViewHolder holder;
			// When no recycled view is passed in, the row is inflated and its views are cached in
			// a ViewHolder stored as the view's tag.
			if (convertView == null) {
				convertView = View.inflate(context,
						R.layout.list_item_shoppingtrolley, null);
				holder = new ViewHolder();
				holder.img_tuoyuan = (ImageView) convertView
						.findViewById(R.id.img_tuoyuan);
				holder.iv_img = (ImageView) convertView
						.findViewById(R.id.iv_img);
				holder.img_bianji = (ImageView) convertView
						.findViewById(R.id.img_bianji);
				holder.tv_title = (TextView) convertView
						.findViewById(R.id.tv_title);
				holder.tv_content = (TextView) convertView
						.findViewById(R.id.tv_content);
				holder.tv_money = (TextView) convertView
						.findViewById(R.id.tv_money);
				holder.tv_cai_count = (TextView) convertView
						.findViewById(R.id.tv_cai_count);
				holder.click_people_num = (TextView) convertView
						.findViewById(R.id.click_people_num);
				holder.llout_shops_info = (LinearLayout) convertView
						.findViewById(R.id.llout_shops_info);
				holder.rell_shop_num = (RelativeLayout) convertView
						.findViewById(R.id.rell_shop_num);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			
			// The row position is stored on the edit icon, but the click handler below acts only
			// through the captured holder.
			holder.img_bianji.setTag(position);
			// A new listener is set on every bind, so a recycled row's icon acts on the holder
			// that this bind captured. The tap hides llout_shops_info and shows rell_shop_num for
			// that row.
			holder.img_bianji.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					holder.llout_shops_info.setVisibility(View.GONE);
					holder.rell_shop_num.setVisibility(View.VISIBLE);
					
				}
			});
			return convertView;
		}

		class ViewHolder {
			public ImageView img_tuoyuan;
			public ImageView iv_img;
			public ImageView img_bianji;
			public TextView tv_title;
			public TextView tv_content;
			public TextView tv_cai_count;
			public TextView tv_money;
			public TextView click_people_num;
			public LinearLayout llout_shops_info;
			public RelativeLayout rell_shop_num;
		}
	}

}
