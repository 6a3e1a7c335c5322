/*
 * Lists the holiday-stay applications handed over in the Intent extra "jiaqlx" and opens
 * JiaQilxDetailsActivity for a tapped row. Setup is split across the BaseActivity hooks. initUI
 * sets the layout and reads the list, and later hooks bind the views, set the title, attach
 * MyAdapter and add the click listener. The adapter and the click listener both index the same
 * jiaqlx list by position, so row n always opens application n.
 */
package byx.hotelmanager_ss.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import byx.hotelmanager_ss.bean.MyFaQiBean;

import com.example.hotelmanager_ss.R;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestQueue;

import java.util.List;

public class JiaQilxListsActivity extends BaseActivity {

	private LinearLayout title_back;
	private TextView title_text;
	private ListView elsetion_list;
	private Context context;
	private RequestQueue queue;
	private List<MyFaQiBean.Jiaqlx> jiaqlx;

	@Override
	public void initUI() {
		setContentView(R.layout.activity_jqlx_list);
		context = this;
		// The launching Intent must carry a Serializable list of Jiaqlx under this key, because
		// getCount and the click handler call jiaqlx directly.
		jiaqlx = (List<MyFaQiBean.Jiaqlx>) getIntent().getSerializableExtra("jiaqlx");
		queue = NoHttp.newRequestQueue();
	}

	@Override
	public void initView() {
		elsetion_list = (ListView) findViewById(R.id.elsetion_list);
		// 标题栏
		title_back = (LinearLayout) findViewById(R.id.title_back);
		title_text = (TextView) findViewById(R.id.title_text);
	}

	@Override
	public void initTitle() {
		title_text.setText("假期留校");
		title_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	public void initData() {
		// One adapter row per list entry, with no filtering, which keeps click positions aligned
		// with jiaqlx indexes.
		elsetion_list.setAdapter(new MyAdapter());
	}

	@Override
	public void initListener() {
		elsetion_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				MyFaQiBean.Jiaqlx jiaqlxlist = jiaqlx.get(position);
				Intent intent = new Intent();
				intent.setClass(context,JiaQilxDetailsActivity.class);
				// These two values are read back in JiaQilxDetailsActivity through getStringExtra
				// under the same keys "Id" and "Type".
				intent.putExtra("Id", jiaqlxlist.getId());
				intent.putExtra("Type", jiaqlxlist.getType());
				startActivity(intent);
			}

		});
	}

	/**
	 * Each row shows the state, name, start, end and application time of jiaqlx at that position.
	 * getItem returns the position itself.
	 */
	class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return jiaqlx.size();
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
			ViewHolder holder;
			// A row is inflated only when no recycled view is offered; the holder saved in its tag
			// avoids repeating the findViewById lookups.
			if (convertView == null) {
				convertView = View.inflate(context, R.layout.item_jqlxlist,
						null);
				holder = new ViewHolder();
				holder.tv_state = (TextView) convertView
						.findViewById(R.id.tv_state); // 状态
				holder.tv_stype = (TextView) convertView
						.findViewById(R.id.tv_stype); // 类型
				holder.tv_start_time = (TextView) convertView
						.findViewById(R.id.tv_start_time); // 开始时间
				holder.tv_end_time = (TextView) convertView
						.findViewById(R.id.tv_end_time); // 结束时间
				holder.tv_time = (TextView) convertView
						.findViewById(R.id.tv_time); // 申请时间
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			MyFaQiBean.Jiaqlx jiaqlxlist = jiaqlx.get(position);
			holder.tv_state.setText(jiaqlxlist.getState());
			holder.tv_stype.setText(jiaqlxlist.getName());
			holder.tv_start_time.setText(jiaqlxlist.getStartTime());
			holder.tv_end_time.setText(jiaqlxlist.getEndTime());
			holder.tv_time.setText(jiaqlxlist.getTime());
			return convertView;
		}

		class ViewHolder {
			public TextView tv_state, tv_stype, tv_start_time, tv_end_time,
					tv_time;
		}
	}
}
