/*
 * Lists RepairSendBean entries and opens RepairSendDetailsActivity for the tapped one. The entries
 * sit in a static list that setMessage replaces, and all instances share it. initView inflates the
 * layout and adapter, then initData starts the handler, which attaches the adapter only once the
 * list holds entries. A tap sends the entry's url, id and document number as extras, then clears
 * the shared list.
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

import byx.hotelmanager_ss.activity.RepairSendDetailsActivity;
import byx.hotelmanager_ss.bean.RepairSendBean;

import com.example.hotelmanager_ss.R;

import java.util.ArrayList;

public class SendPager extends BasePager {

    /**
     * Static and shared by every instance; replaced wholesale by setMessage, never copied.
     */
    private static ArrayList<RepairSendBean> sendbeans = new ArrayList<RepairSendBean>();
    private ListView listview;
    private MyAdapter adapter;
    /**
     * Package-private, and replaced by a fresh Intent on every tap, so nothing from an earlier tap
     * carries over.
     */
    Intent intent = null;
    /**
     * Holds the most recently tapped entry; only the click listener writes and reads it.
     */
    private RepairSendBean sendbean;


    public SendPager(Context pager) {
        super(pager);
    }

    @Override
    public View initView() {
        View view = View.inflate(context, R.layout.pager_repairlist_return, null);
        listview = (ListView) view.findViewById(R.id.pager_repairlist_return_listview);
        adapter = new MyAdapter();
        // The handler uses listview and adapter, so they are assigned before initData starts it.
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
                // The position matches a list index because the adapter draws its rows from this
                // same list in the same order.
                sendbean = sendbeans.get(position);
                intent = new Intent(context, RepairSendDetailsActivity.class);
                intent.putExtra("send", sendbean.url);
                // The receiving activity reads extras by exact key, so this key must match what
                // RepairSendDetailsActivity looks up.
                intent.putExtra("reparId", sendbean.id);
                intent.putExtra("document_number", sendbean.document_number);
                Log.i("log", "sendbean.url:" + sendbean.url);
                context.startActivity(intent);
                // clear() empties the object setMessage received rather than a copy, so the
                // caller's list also becomes empty and the list view shows no rows after the
                // refresh.
                sendbeans.clear();
                adapter.notifyDataSetChanged();
            }
        });
    }

    public static void setMessage(ArrayList<RepairSendBean> sendbeans1) {
        sendbeans = sendbeans1;
    }


    public class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return sendbeans.size();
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
            ViewHolder holder;
            // Inflates and caches the four TextViews only for a fresh row; recycled rows reuse the
            // holder stored in their tag.
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.listview_item, null);
                holder = new ViewHolder();
                holder.vh_tv_type = (TextView) convertView.findViewById(R.id.repair_type);
                holder.vh_tv_state = (TextView) convertView.findViewById(R.id.repair_state);
                holder.vh_tv_worker = (TextView) convertView.findViewById(R.id.repair_worker);
                holder.vh_tv_time = (TextView) convertView.findViewById(R.id.repair_time);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.vh_tv_type.setTextSize(13);
            holder.vh_tv_type.setText(sendbeans.get(position).description);
            holder.vh_tv_state.setText(sendbeans.get(position).state);
            // Every row gets the same state colour here, whatever the entry's state text.
            holder.vh_tv_state.setTextColor(Color.parseColor("#00bb9c"));
            holder.vh_tv_worker.setText("报修人:" + sendbeans.get(position).name);
            holder.vh_tv_time.setText(sendbeans.get(position).createDate);
            return convertView;
        }

    }

    public class ViewHolder {
        private TextView vh_tv_type;
        private TextView vh_tv_state;
        private TextView vh_tv_worker;
        private TextView vh_tv_time;
    }

    // Re-posts itself until data has been set, then attaches the adapter.
    public Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            // Any message triggers the check. An empty list re-posts message 1 at once, so waiting
            // goes on until setMessage provides entries.
            if (sendbeans.size() == 0) {
                handler.sendEmptyMessage(1);
            } else {
                // Clears any other pending message 1 before attaching, so a duplicate post cannot
                // attach the adapter a second time.
                handler.removeMessages(1);
                listview.setAdapter(adapter);
            }
        }

        ;
    };

}
