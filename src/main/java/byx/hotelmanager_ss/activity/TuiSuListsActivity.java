/*
 * Shows the list of entries passed in through the launching Intent, one row each, and opens a
 * details screen for the tapped row. The list arrives as the serializable extra "tuis" in initUI.
 * MyAdapter reads that list for counts and rows, and the item listener reads the same list by
 * position to forward that entry's Id and Type. No network call is made here, although a request
 * queue is created.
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

public class TuiSuListsActivity extends BaseActivity{
	private ListView elsetion_list;
	private LinearLayout title_back;
	private TextView title_text;
	
	private Context context;
	private RequestQueue queue;
	
	private List<MyFaQiBean.Tuis> tuis;
	
	@Override
	public void initUI() {
		setContentView(R.layout.activity_qjsq_list);
		context=this;
		Intent intent = getIntent();
		// The cast is unchecked, and the list must be present, because getCount and the item
		// listener read it without a null check.
		tuis=(List<MyFaQiBean.Tuis>)intent.getSerializableExtra("tuis");
		queue = NoHttp.newRequestQueue();
	}

	@Override
	public void initView() {
		elsetion_list=(ListView) findViewById(R.id.elsetion_list);
		title_back = (LinearLayout) findViewById(R.id.title_back);
		title_text = (TextView) findViewById(R.id.title_text);	
	}

	@Override
	public void initTitle() {
		title_text.setText("退宿申请");
		title_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	public void initData() {
		elsetion_list.setAdapter(new MyAdapter());
	}

	@Override
	public void initListener() {
		elsetion_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// position indexes tuis directly, since MyAdapter shows tuis in the same order
				// with no header rows.
				MyFaQiBean.Tuis tuislist = tuis.get(position);
				Intent intent=new Intent();
				intent.setClass(context, TuiSuDetailsActivity.class);
				intent.putExtra("Id", tuislist.getId());
				intent.putExtra("Type", tuislist.getType());
				startActivity(intent);
			}
		});
	}
	/**
	 * Row adapter over tuis. getItem and getItemId both return the position, so callers look
	 * entries up in tuis themselves.
	 */
	class MyAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return tuis.size();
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
			// A row is inflated only when Android has no view to reuse. The ViewHolder kept in the
			// tag then saves the five findViewById lookups on recycled views.
			if(convertView==null){
				convertView=View.inflate(context, R.layout.item_tuislist, null);
				holder=new ViewHolder();
				holder.tv_state=(TextView) convertView.findViewById(R.id.tv_state);
				holder.tv_xuehao=(TextView)convertView.findViewById(R.id.tv_xuehao);
				holder.tv_into_bed=(TextView)convertView.findViewById(R.id.tv_into_bed);
				holder.tv_time=(TextView)convertView.findViewById(R.id.tv_time);
				holder.tv_reason=(TextView)convertView.findViewById(R.id.tv_reason);
				convertView.setTag(holder);
			}else
			holder=(ViewHolder) convertView.getTag();
			MyFaQiBean.Tuis tuislist = tuis.get(position);
			// Each row shows the getters for state and time and the fields sId, frontBed and
			// reason of the entry at this position.
			holder.tv_state.setText(tuislist.getState());
			holder.tv_xuehao.setText(tuislist.sId);
			holder.tv_into_bed.setText(tuislist.frontBed);
			holder.tv_time.setText(tuislist.getTime());
			holder.tv_reason.setText(tuislist.reason);
			return convertView;
		}
		class ViewHolder{
			public TextView tv_state;
			public TextView tv_xuehao;
			public TextView tv_into_bed;
			public TextView tv_time;
			public TextView tv_reason;
		}
	}
}
