/*
 * Lists leave applications handed in by the caller and opens the details screen for a tapped row.
 * The list arrives as the serializable "qingjsq" extra in initUI, and the adapter and click
 * listener both read that same field by position. The screen is set up through BaseActivity's
 * overridable hooks: layout and extras in initUI, views in initView, title and back button in
 * initTitle, the adapter in initData and the row click in initListener. A tap passes the row's id
 * and type as "Id" and "Type" extras to QingJiaSqDetailsActivity, which fetches the full record.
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

/**
 * 我要请假列表
 */
public class QingJiaSqListsActivity extends BaseActivity{

	private Context context;
	private RequestQueue queue;
	private ListView elsetion_list;
	private List<MyFaQiBean.Qingjsq> qingjsq;
	private LinearLayout title_back;
	private TextView title_text;


	@Override
	public void initUI() {
		setContentView(R.layout.activity_qjsq_list);
		context = this;
		// The list must be in the intent: getCount and the click handler use it with no null
		// check, and the cast is unchecked.
		qingjsq = (List<MyFaQiBean.Qingjsq>) getIntent().getSerializableExtra("qingjsq");
		//初始化队列
		queue = NoHttp.newRequestQueue();
	}

	@Override
	public void initView() {
		elsetion_list = (ListView) findViewById(R.id.elsetion_list);
		title_back = (LinearLayout) findViewById(R.id.title_back);
		title_text = (TextView) findViewById(R.id.title_text);
	}

	@Override
	public void initTitle() {
		title_text.setText("请假申请");
		title_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	public void initData() {
		// A new adapter is set each time initData runs; it reads the live qingjsq field rather
		// than a copy.
		elsetion_list.setAdapter(new MyAdapter());
	}

	@Override
	public void initListener() {
		elsetion_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				// The row position is used directly as the list index, since this list view adds
				// no header rows.
				MyFaQiBean.Qingjsq qingjsqlists=qingjsq.get(position);
				Intent intent=new Intent();
				intent.setClass(context, QingJiaSqDetailsActivity.class);
				intent.putExtra("Id",qingjsqlists.getId());
				intent.putExtra("Type",qingjsqlists.getType());
				startActivity(intent);
			}
		});
	}

	/**
	 * Adapts qingjsq to rows of item_qjsqlist; the row count is always the list size.
	 */
	class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return qingjsq.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the index itself, not the entry, so callers look up qingjsq by position as
			// onItemClick does.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// A row is inflated only when there is no recycled view; its TextViews are found once
			// and cached in a ViewHolder kept in the view's tag.
			if (convertView == null) {
				convertView = View.inflate(context,
						R.layout.item_qjsqlist, null);
				holder = new ViewHolder();
				holder.tv_state = (TextView) convertView
						.findViewById(R.id.tv_state);
				holder.tv_stype = (TextView) convertView
						.findViewById(R.id.tv_stype);
				holder.tv_start_time = (TextView) convertView
						.findViewById(R.id.tv_start_time);
				holder.tv_end_time = (TextView) convertView
						.findViewById(R.id.tv_end_time);
				holder.tv_time = (TextView) convertView
						.findViewById(R.id.tv_time);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Every field is set on every call, because a recycled row still shows the text of the
			// row it last displayed.
			MyFaQiBean.Qingjsq qingjsqlists=qingjsq.get(position);
			holder.tv_state.setText(qingjsqlists.getState());
			holder.tv_stype.setText(qingjsqlists.getAskType());
			holder.tv_start_time.setText(qingjsqlists.getStartTime());
			holder.tv_end_time.setText(qingjsqlists.getEndTime());
			holder.tv_time.setText(qingjsqlists.getTime());

			return convertView;
		}

		/**
		 * Caches the five TextViews of one row so findViewById is not repeated on reuse.
		 */
		class ViewHolder {
			public TextView tv_state;
			public TextView tv_stype;
			public TextView tv_start_time;
			public TextView tv_end_time;
			public TextView tv_time;
		}

	}

}
