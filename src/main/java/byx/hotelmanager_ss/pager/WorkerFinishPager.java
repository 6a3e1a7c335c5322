/*
 * Shows WorkerFinishBean entries in a pager page and opens WorkerFinishDetailsActivity with the
 * tapped entry's url and document number. setMessage replaces the static list that all instances
 * and the adapter read. initView inflates the layout and adapter, then initData starts the
 * handler, which attaches the adapter only after the list has entries. Taps leave the list
 * untouched, so its rows stay in place after the details screen starts.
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

import byx.hotelmanager_ss.activity.WorkerFinishDetailsActivity;
import byx.hotelmanager_ss.bean.WorkerFinishBean;

import com.example.hotelmanager_ss.R;

import java.util.ArrayList;

public class WorkerFinishPager extends BasePager {

    /**
     * Static, so setMessage can set it from anywhere.
     */
    private static ArrayList<WorkerFinishBean> fbeans = new ArrayList<WorkerFinishBean>();
    private ListView listview;
    /**
     * Built in initView; the handler sets it on the list view once entries exist.
     */
    private MyAdapter adapter;



    public WorkerFinishPager(Context pager) {
        super(pager);
    }

    @Override
    public View initView() {
        View view = View.inflate(context, R.layout.pager_repairlist_return, null);
        listview = (ListView) view.findViewById(R.id.pager_repairlist_return_listview);
        adapter = new MyAdapter();
        // Runs after listview and adapter are assigned, because the handler needs both when it
        // attaches the adapter.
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
                Intent intent = new Intent(context, WorkerFinishDetailsActivity.class);
                // Only the url and document number are passed; the bean itself is not sent to the
                // details screen.
                intent.putExtra("finish", fbeans.get(position).url);
                intent.putExtra("document_number",fbeans.get(position).document_number);
                context.startActivity(intent);
            }
        });
    }

    public static void setMessage(ArrayList<WorkerFinishBean> fbeans1) {
        fbeans = fbeans1;
    }


    public class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Reads the static field on each call. A list swapped in by setMessage is therefore
            // what the adapter counts, but only after the list view next asks, since setMessage
            // calls no notify method.
            return fbeans.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns null and every id is 0; the click listener reads fbeans by position instead.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A fresh row inflates and caches its four TextViews once. Recycled rows take the
            // holder from their tag.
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
            // The bean is read once per bind and reused for every field below.
            WorkerFinishBean fb = fbeans.get(position);
            holder.vh_tv_type.setTextSize(13);
            holder.vh_tv_type.setText(fb.description);
            holder.vh_tv_state.setText(fb.state);
            // The state colour is fixed for every row, whatever the state text is.
            holder.vh_tv_state.setTextColor(Color.parseColor("#00bb9c"));
            holder.vh_tv_worker.setText("报修人:" + fb.name);
            holder.vh_tv_time.setText(fb.createDate);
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
            // msg.what is not checked. While the list is empty, message 1 is re-posted with no
            // delay, and this continues until setMessage supplies a non-empty list.
            if (fbeans.size() == 0) {
                handler.sendEmptyMessage(1);
            } else {
                // Removes any other queued message 1 before attaching, so only one attach happens
                // even if initData ran more than once.
                handler.removeMessages(1);
                listview.setAdapter(adapter);
                Log.i("sd","finishssssssssssssss");
            }
        }

        ;
    };

}
