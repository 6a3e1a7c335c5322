/*
 * Shows a list of returned repair requests handed in through the static setMessage. initView
 * builds the ListView and adapter, then calls initData, which starts a Handler loop. The loop
 * re-posts message 1 until the shared list has entries and then attaches the adapter. A tap passes
 * the whole bean as a Serializable plus its document number to RepairReturnDetailActivity, then
 * empties the list. Row state colour depends on whether the state is "未审核".
 */
package byx.hotelmanager_ss.pager;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import byx.hotelmanager_ss.activity.RepairReturnDetailActivity;
import byx.hotelmanager_ss.bean.ReturnBean;

import com.example.hotelmanager_ss.R;

import java.io.Serializable;
import java.util.ArrayList;

public class RepairlistReturnPager extends BasePager {
	private ListView listview;
	private MyAdapter adapter;
	/**
	 * Static and shared by all instances; setMessage swaps the reference, so clearing here also
	 * empties the list the caller passed in.
	 */
	private static ArrayList<ReturnBean> returnbeans = new ArrayList<>();
	/**
	 * One Intent is reused for every tap; setClass and putExtra with the same keys overwrite the
	 * previous tap's values each time.
	 */
	private Intent intent = null;

	public RepairlistReturnPager(Context context) {
		super(context);
	}

	@Override
	public View initView() {
		View view = View.inflate(context, R.layout.pager_repairlist_return, null);
		listview = (ListView) view.findViewById(R.id.pager_repairlist_return_listview);
		adapter = new MyAdapter();
		intent = new Intent();
		// Must follow the assignments above, because the handler calls setAdapter with these
		// fields.
		initData();
		initListener();
		return view;
	}

	@Override
	public void initData() {
		handler.sendEmptyMessage(1);
	}

	public void initListener() {
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				intent.setClass(context, RepairReturnDetailActivity.class);
				// The cast requires ReturnBean to be Serializable; otherwise a tap throws
				// ClassCastException.
				intent.putExtra("return", (Serializable) returnbeans.get(position));
				intent.putExtra("document_number", returnbeans.get(position).document_number);
				context.startActivity(intent);
				// After startActivity the list is emptied and the adapter notified, so the view
				// shows no rows until setMessage supplies a new list.
				returnbeans.clear();
				adapter.notifyDataSetChanged();
			}
		});
	}

	public static void setMessage(ArrayList<ReturnBean> returnbean) {
		returnbeans = returnbean;
	}

	/**
	 * While the list is empty each message posts another at once. Once it has entries the adapter
	 * is attached and pending message 1 is removed, ending the loop.
	 */
	public Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (returnbeans.size() == 0) {
				handler.sendEmptyMessage(1);
			} else {
				listview.setAdapter(adapter);
				handler.removeMessages(1);
			}

		};
	};

	public class MyAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return returnbeans.size();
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
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder vh;
			if (convertView == null) {
				convertView = View.inflate(context, R.layout.listview_item, null);
				vh = new ViewHolder();
				vh.vh_tv_type = (TextView) convertView.findViewById(R.id.repair_type);
				vh.vh_tv_state = (TextView) convertView.findViewById(R.id.repair_state);
				vh.vh_tv_worker = (TextView) convertView.findViewById(R.id.repair_worker);
				vh.vh_tv_time = (TextView) convertView.findViewById(R.id.repair_time);
				// 存入缓存
				convertView.setTag(vh);
			} else {
				vh = (ViewHolder) convertView.getTag();
			}

			vh.vh_tv_type.setText(returnbeans.get(position).description);
			vh.vh_tv_type.setTextSize(13);
			vh.vh_tv_state.setText(returnbeans.get(position).state);
			// state must be non-null here. "未审核" is shown orange (#ea8010) and every other value
			// green (#00bb9c).
			if (returnbeans.get(position).state.equals("未审核")) {
				vh.vh_tv_state.setTextColor(Color.parseColor("#ea8010"));
			} else {
				vh.vh_tv_state.setTextColor(Color.parseColor("#00bb9c"));
			}
			// No separator is added, so the name follows "报修人" directly.
			vh.vh_tv_worker.setText("报修人" + returnbeans.get(position).name);
			vh.vh_tv_time.setText(returnbeans.get(position).createDate);
			return convertView;
		}
	}

	public class ViewHolder {
		private TextView vh_tv_type;
		private TextView vh_tv_state;
		private TextView vh_tv_worker;
		private TextView vh_tv_time;
	}
}
