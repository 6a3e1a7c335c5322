/*
 * Shows a list of suspended repair requests that is handed in from outside through the static
 * setMessage, not fetched here. initView builds the ListView and calls initData, which starts a
 * Handler loop. Each message re-posts itself while the shared list is empty, and the adapter is
 * attached once the list has entries. Tapping a row opens RepairHangDetailsActivity with that
 * row's url, id and document number, then empties the shared list.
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

import byx.hotelmanager_ss.activity.RepairHangDetailsActivity;
import byx.hotelmanager_ss.bean.RepairHangBean;

import com.example.hotelmanager_ss.R;

import java.util.ArrayList;

/**
 * 
 *  已挂起
 *
 */
public class HangPager extends BasePager {
	private ListView listview;
	private MyAdapter adapter;
	/**
	 * Static, so every HangPager instance reads the same list; setMessage swaps the reference
	 * instead of copying entries.
	 */
	private static ArrayList<RepairHangBean> hangbeans = new ArrayList<>();

	public HangPager(Context context) {
		super(context);
	}

	@Override
	public View initView() {
		View view = View.inflate(context, R.layout.pager_repairlist_return, null);
		listview = (ListView) view.findViewById(R.id.pager_repairlist_return_listview);
		adapter = new MyAdapter();
		// initData is called only after listview and adapter are assigned, because the handler
		// uses both once the list is non-empty.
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
				Intent intent = new Intent(context, RepairHangDetailsActivity.class);
				intent.putExtra("hang", hangbeans.get(position).url);
				intent.putExtra("reparId", hangbeans.get(position).id);
				intent.putExtra("document_number", hangbeans.get(position).document_number);
				context.startActivity(intent);
				// The extras are already copied into the intent, so clearing is safe for the
				// detail screen. It empties the very list object last given to setMessage,
				// caller's copy included, and notifyDataSetChanged then removes all rows.
				hangbeans.clear();
				adapter.notifyDataSetChanged();
			}
		});
	}

	public static void setMessage(ArrayList<RepairHangBean> hangbean) {
		hangbeans = hangbean;
	}

	/**
	 * Built as a field initializer with no Looper argument, so messages run on the thread that
	 * constructs the pager. Example: after setMessage supplies three beans, the next message sees
	 * size 3, drops pending message 1 and shows three rows.
	 */
	public Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (hangbeans.size() == 0) {
				handler.sendEmptyMessage(1);
			} else {
				handler.removeMessages(1);
				listview.setAdapter(adapter);
			}
		};
	};

	public class MyAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return hangbeans.size();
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
				convertView.setTag(vh);
			} else {
				vh = (ViewHolder) convertView.getTag();
			}
			// Each row gets the fixed state "已挂起" in #00bb9c and the reporter name after the
			// "报修人:" prefix.
			vh.vh_tv_type.setTextSize(13);
			vh.vh_tv_type.setText(hangbeans.get(position).description_img);
			vh.vh_tv_state.setText("已挂起");
			vh.vh_tv_state.setTextColor(Color.parseColor("#00bb9c"));
			vh.vh_tv_worker.setText("报修人:"+hangbeans.get(position).applyPerson);
			vh.vh_tv_time.setText(hangbeans.get(position).createDate);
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
