/*
 * Displays an address-editing screen made of a header with a back button and a list view backed by
 * an inner adapter with a fixed count of three rows. onCreate runs the setup steps in order, since
 * the title, adapter and listener steps all use views that initView looks up first. Each row is
 * inflated from an item layout, and its child views are cached in a holder stored as the row's
 * tag.
 */
package byx.hotelmanager_ss.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.hotelmanager_ss.R;

public class GuanliAddressActivity extends Activity {
	private Context context;
	private LinearLayout title_back;
	private TextView title_text;
	private ListView elsetion_list;
	LinearLayout llout_new_pinglun;
	LinearLayout ll_xiadan;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_replaceaddress);
		// Keeps the activity as a Context so the inner adapter can inflate its rows with it.
		context = this;
		initView();
		initTitle();
		initData();
		initListener();
	}

	private void initView() {
		title_back = (LinearLayout) findViewById(R.id.title_back);
		title_text = (TextView) findViewById(R.id.title_text);
		elsetion_list = (ListView) findViewById(R.id.elsetion_list);
	}

	private void initTitle() {
		title_text.setText("编辑地址");
		title_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}


	private void initData() {
		Myadapter myadapter = new Myadapter();
		elsetion_list.setAdapter(myadapter);
	}
	private void initListener() {
		elsetion_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			}
		});

	}

	class Myadapter extends BaseAdapter {
		@Override
		public int getCount() {
			// The list always shows exactly three rows, whatever data exists elsewhere; getItem
			// and getItemId just return the position.
			return 3;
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
			ViewHolder holder = null;
			// A null convertView means the list has no recycled row to reuse, so a new row is
			// inflated and its child views are found once and cached in a holder. Recycled rows
			// take the holder back from their tag, which skips the findViewById lookups.
			if (convertView == null) {
				convertView = View.inflate(context, R.layout.list_item_guanliaddress, null);
				holder = new ViewHolder();
				holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
				holder.tv_phone = (TextView) convertView.findViewById(R.id.tv_phone);
				holder.tv_address = (TextView) convertView.findViewById(R.id.tv_address);
				holder.img_tuyuan = (ImageView) convertView.findViewById(R.id.img_tuyuan);
				holder.img_duigou = (ImageView) convertView.findViewById(R.id.img_duigou);
				holder.lloot_bianji = (LinearLayout) convertView.findViewById(R.id.lloot_bianji);
				holder.llout_delete = (LinearLayout) convertView.findViewById(R.id.llout_delete);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			return convertView;
		}


		/**
		 * Caches one row's child views so a recycled row does not have to search its view tree
		 * again.
		 */
		class ViewHolder {
            public LinearLayout lloot_bianji;
            public ImageView img_tuyuan;

            public LinearLayout llout_delete;
            public ImageView img_duigou;
            public TextView tv_address;
            public TextView tv_phone;
            public TextView tv_name;
        }
	}
}
