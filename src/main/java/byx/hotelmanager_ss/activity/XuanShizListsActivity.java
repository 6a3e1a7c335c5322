/*
 * Lists the user's room-leader applications passed in from the previous screen and opens
 * XuanShizDetailsActivity for the tapped one. The data arrives as the serializable "xuansz" extra.
 * MyAdapter renders each entry with item_xszlist, and the click listener forwards the chosen
 * entry's id and type. The screen reuses the activity_qjsq_list layout, so its list view id is
 * elsetion_list. Views found in initView must exist before initData and initListener run.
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

public class XuanShizListsActivity extends BaseActivity {
    /**
     * This list is the source of both the row count and the click lookup, so it must be non-null
     * once the adapter is attached.
     */
    private List<MyFaQiBean.Xuansz> xuansz;
    private ListView elsetion_list;
    private LinearLayout title_back;
    private TextView title_text;
    private Context context;
    private RequestQueue queue;

    @Override
    public void initUI() {
        setContentView(R.layout.activity_qjsq_list);
        context = this;
        // This is an unchecked cast, so the caller must store a serializable List of
        // MyFaQiBean.Xuansz under "xuansz".
        xuansz = (List<MyFaQiBean.Xuansz>) getIntent().getSerializableExtra("xuansz");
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
        title_text.setText("选室长申请");
        title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position maps straight to the list index, so the first row opens xuansz.get(0).
                // The "Id" and "Type" keys match what XuanShizDetailsActivity reads.
                MyFaQiBean.Xuansz xuansz2 = xuansz.get(i);
                Intent intent = new Intent();
                intent.setClass(context, XuanShizDetailsActivity.class);
                intent.putExtra("Id",xuansz2.getId());
                intent.putExtra("Type",xuansz2.getType());
                startActivity(intent);
            }
        });
    }


    class MyAdapter extends BaseAdapter {

        /**
         * There is one row per list entry, and getItem and getItemId simply return the position.
         */
        @Override
        public int getCount() {
            return xuansz.size();
        }

        @Override
        public Object getItem(int i) {
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            // A row is inflated only when no recycled view is supplied, and its children are
            // cached in a ViewHolder stored as the view's tag.
            if (view == null) {
                view = View.inflate(context, R.layout.item_xszlist, null);
                holder = new ViewHolder();
                holder.tv_state = (TextView) view.findViewById(R.id.tv_state);
                holder.tv_sushe_address = (TextView) view.findViewById(R.id.tv_sushe_address);
                holder.tv_yesorno = (TextView) view.findViewById(R.id.tv_yesorno);
                holder.tv_reason = (TextView) view.findViewById(R.id.tv_reason);
                holder.tv_time = (TextView) view.findViewById(R.id.tv_time);


                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            // tv_state, tv_sushe_address (from frontBed), tv_yesorno (from haveMontitor) and
            // tv_time are rebound on every call. This way a recycled row shows the current entry
            // in those views.
            MyFaQiBean.Xuansz xuan2 = xuansz.get(i);
            holder.tv_state.setText(xuan2.getState());
            holder.tv_sushe_address.setText(xuan2.frontBed);
            holder.tv_yesorno.setText(xuan2.haveMontitor);
            holder.tv_time.setText(xuan2.getTime());
            return view;
        }

        class ViewHolder {
            public TextView tv_state;
            public TextView tv_sushe_address;
            public TextView tv_yesorno;
            public TextView tv_reason;
            public TextView tv_time;

        }

    }
}
