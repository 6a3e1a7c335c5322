/*
 * Shows repair-review entries in a pager page and opens RepairReviewDetailActivity for a tapped
 * entry. The entries live in a static list that setMessage replaces from outside, and every
 * instance reads that same list. initView inflates the layout, builds the adapter and a reusable
 * Intent, then calls initData, which starts the handler; the handler attaches the adapter only
 * once the list has entries. A tap passes the chosen bean and its document number to the detail
 * screen, then empties the shared list.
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

import byx.hotelmanager_ss.activity.RepairReviewDetailActivity;
import byx.hotelmanager_ss.bean.ReviewBean;

import com.example.hotelmanager_ss.R;

import java.io.Serializable;
import java.util.ArrayList;

public class RepairlistReviewPager extends BasePager {

    private MyAdapter adapter;
    private Intent intent = null;
    private ListView listview;
    /**
     * Static, so every instance and every setMessage caller share one list; it starts empty, which
     * keeps the handler waiting until data arrives.
     */
    private static ArrayList<ReviewBean> reviewbeans = new ArrayList<ReviewBean>();

    public RepairlistReviewPager(Context pager) {
        super(pager);
    }

    @Override
    public View initView() {
        View view = View.inflate(context, R.layout.pager_repairlist_revirew, null);
        listview = (ListView) view.findViewById(R.id.pager_repairlist_review_listview);
        adapter = new MyAdapter();
        // One Intent is created here and reused for every tap; each tap overwrites the same class
        // and extra keys on it.
        intent = new Intent();
        // initData runs after listview and adapter are assigned because the handler uses both when
        // it attaches the adapter.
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
                intent.setClass(context, RepairReviewDetailActivity.class);
                // The cast throws at runtime unless ReviewBean implements Serializable.
                intent.putExtra("review", (Serializable) reviewbeans.get(position));
                intent.putExtra("document_number", reviewbeans.get(position).document_number);
                context.startActivity(intent);
                // clear() empties the very object handed to setMessage, so the caller's list is
                // emptied too. The adapter then reports zero rows until a new list is set and the
                // view asks the adapter again.
                reviewbeans.clear();
                adapter.notifyDataSetChanged();
            }
        });
    }

    public static void setMessage(ArrayList<ReviewBean> reviewbeans1) {
        reviewbeans = reviewbeans1;
    }


    public class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return reviewbeans.size();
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
            // A new row inflates its layout and looks up its four TextViews once, caching them in
            // the tag so recycled rows skip findViewById.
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
            holder.vh_tv_type.setText(reviewbeans.get(position).description);
            holder.vh_tv_state.setText(reviewbeans.get(position).state);
            // The colour is set on every bind, not only on inflate, because a recycled row may
            // still carry the other colour. state must be non-null, since equals is called on it.
            if (reviewbeans.get(position).state.equals("未审核")) {
                holder.vh_tv_state.setTextColor(Color.parseColor("#ea8010"));
            } else {
                holder.vh_tv_state.setTextColor(Color.parseColor("#00bb9c"));
            }
            holder.vh_tv_worker.setText("报修人：" + reviewbeans.get(position).name);
            holder.vh_tv_time.setText(reviewbeans.get(position).createDate);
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
            Log.i("aaaaaaa", "wwwwwwwwwwwwwwwwwwwwpager");
            // msg.what is ignored, so any message runs this check. While the list is empty it
            // posts message 1 again with no delay, and it keeps doing so until setMessage supplies
            // a non-empty list.
            if (reviewbeans.size() == 0) {

                handler.sendEmptyMessage(1);

            } else {
                Log.i("aaaaaaa", "sssssssssssssssssssspager");
                listview.setAdapter(adapter);
                // Drops any other queued message 1, such as one left by a repeated initData call,
                // so no later message attaches the adapter again.
                handler.removeMessages(1);
            }
        }

        ;
    };

}
