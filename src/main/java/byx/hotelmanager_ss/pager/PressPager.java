/*
 * Shows the list of repair requests that have been urged, filled from outside through the static
 * setMessage. initView creates the ListView and adapter, then calls initData, which starts a
 * Handler loop. The loop keeps re-posting message 1 while the shared list is empty and attaches
 * the adapter once entries arrive. A tap opens PressDetailActivity with the tapped bean's url, id
 * and document number, then clears the shared list.
 */
package byx.hotelmanager_ss.pager;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import byx.hotelmanager_ss.activity.PressDetailActivity;
import byx.hotelmanager_ss.bean.PressBean;

import com.example.hotelmanager_ss.R;

import java.util.ArrayList;

/**
 * 
 *  受理已催促
 *
 */
public class PressPager extends BasePager {
	private  ListView listview; 
	private MyAdapter adapter ;
	/**
	 * Static and shared by all instances; setMessage replaces the reference, so later clear()
	 * calls empty the caller's list as well.
	 */
	static ArrayList<PressBean> pressBeans = new ArrayList<>();
	public PressPager(Context context) {
		super(context);
	}

	@Override
	public View initView() {
		View view = View.inflate(context, R.layout.pager_repairlist_return, null);
		listview = (ListView) view.findViewById(R.id.pager_repairlist_return_listview);
		adapter = new MyAdapter();
		// This runs after listview and adapter exist, since the handler's first non-empty pass
		// calls setAdapter.
		initData();
		initListener();
		return view;
	}

	private void initListener() {
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // Overwritten on every tap with the bean at the tapped position, then read for the
            // three extras.
            private PressBean pressBean;
            @Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            	pressBean = pressBeans.get(position);
				Intent intent = new Intent(context, PressDetailActivity.class);
				intent.putExtra("press", pressBean.url);
				intent.putExtra("pressId", pressBean.id);
				intent.putExtra("document_number",pressBean.document_number);
				Log.i("press", "press："+pressBean.url);
				context.startActivity(intent);
				// Runs after startActivity, so the extras already hold the values; the list and
				// the visible rows are then emptied.
				pressBeans.clear();
				adapter.notifyDataSetChanged();
			}
		});
	}

	@Override
	public void initData() {
		handler.sendEmptyMessage(1);
	}

	public static void setMessage(ArrayList<PressBean> list) {
		pressBeans = list;
	}

	/**
	 * Each message checks the list. Empty means message 1 is posted again at once; otherwise
	 * pending copies are removed and the adapter is attached, so the list is shown once per
	 * non-empty arrival.
	 */
	public Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (pressBeans.size() == 0) {
				handler.sendEmptyMessage(1);
			} else {
				handler.removeMessages(1);
				listview.setAdapter(adapter);
			}
		};
	};

	class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return pressBeans.size();
		}

		/**
		 * Unlike the sibling pagers, this returns the real bean and uses the position as the item
		 * id.
		 */
		@Override
		public Object getItem(int position) {
			return pressBeans.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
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
			// State text is always "催促" in #00bb9c, and the reporter follows the "报修人:" prefix.
			vh.vh_tv_type.setTextSize(13);
			vh.vh_tv_type.setText(pressBeans.get(position).description_img);
			vh.vh_tv_state.setText("催促");
			vh.vh_tv_state.setTextColor(Color.parseColor("#00bb9c"));
			vh.vh_tv_worker.setText("报修人:"+pressBeans.get(position).applyPerson);
			vh.vh_tv_time.setText(pressBeans.get(position).createDate);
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
