/*
 * Lists WorkerUnfinishBean entries and opens WorkerUnfinishDetailsActivity with the tapped entry's
 * url, id and document number. Entries come from a static list that setMessage replaces and every
 * instance shares. initView inflates the layout and adapter, then initData starts the handler,
 * which attaches the adapter once the list holds entries. A tap swaps in a new empty list, so the
 * rows disappear until data is set again.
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

import byx.hotelmanager_ss.activity.WorkerUnfinishDetailsActivity;
import byx.hotelmanager_ss.bean.WorkerUnfinishBean;

import com.example.hotelmanager_ss.R;

import java.util.ArrayList;

public class WorkerUnfInishPager extends BasePager {

    /**
     * Static, so setMessage can set it from anywhere.
     */
    private static ArrayList<WorkerUnfinishBean> ufbeans = new ArrayList<WorkerUnfinishBean>();
    private ListView listview;
    /**
     * Created in initView; the handler attaches it and the click listener refreshes it.
     */
    private MyAdapter adapter;


    public WorkerUnfInishPager(Context pager) {
        super(pager);
    }

    @Override
    public View initView() {
        View view = View.inflate(context, R.layout.pager_repairlist_return, null);
        listview = (ListView) view.findViewById(R.id.pager_repairlist_return_listview);
        adapter = new MyAdapter();
        // initData comes after listview and adapter are set because the handler uses both.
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
                Intent intent = new Intent(context, WorkerUnfinishDetailsActivity.class);
                // Each extra is read by the receiving activity under its exact key, so these key
                // strings and the activity's lookups must stay in step.
                intent.putExtra("ufinish", ufbeans.get(position).url);
                intent.putExtra("ufinishId", ufbeans.get(position).id);
                intent.putExtra("document_number", ufbeans.get(position).document_number);
                context.startActivity(intent);
                // Drops the shared list after the details screen starts; the list stays empty
                // until setMessage runs again.
                ufbeans = new ArrayList<WorkerUnfinishBean>();
                // Assigning a new list, rather than clearing, leaves the list object given to
                // setMessage intact for its caller. This call makes the list view query getCount
                // again, which now returns 0.
                adapter.notifyDataSetChanged();
            }
        });
    }

    public static void setMessage(ArrayList<WorkerUnfinishBean> ufbeans1) {
        ufbeans = ufbeans1;
    }


    public class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return ufbeans.size();
        }

        @Override
        public Object getItem(int position) {
            // Always null, with every id 0; the listener indexes ufbeans by position instead.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Inflates and caches the four TextViews only for a new row; recycled rows reuse the
            // holder in their tag.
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
            WorkerUnfinishBean ufb = ufbeans.get(position);
            holder.vh_tv_type.setText(ufb.description);
            // The state label is the same fixed text for every row; the bean's own state is not
            // shown.
            holder.vh_tv_state.setText("待完工");
            holder.vh_tv_state.setTextColor(Color.parseColor("#00bb9c"));
            holder.vh_tv_worker.setText("报修人:" + ufb.name);
            holder.vh_tv_time.setText(ufb.createDate);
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
            // Any message runs this check. An empty list re-posts message 1 straight away, so this
            // repeats until setMessage provides entries.
            if (ufbeans.size() == 0) {
                handler.sendEmptyMessage(1);
            } else {
                // Removes other queued copies of message 1 so the adapter is attached only once.
                handler.removeMessages(1);
                listview.setAdapter(adapter);
                Log.i("sd","unfinishssssssssssssss");
            }
        }

        ;
    };

}
