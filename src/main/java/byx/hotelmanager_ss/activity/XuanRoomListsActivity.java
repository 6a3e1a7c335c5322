/*
 * Lists the user's room-selection applications handed over by the previous screen and opens
 * XuanRoomDetailsActivity for the tapped row. No network call is made here. The list arrives as
 * the serializable "xuanf" Intent extra, MyAdapter renders it with the item_xflist layout, and the
 * click listener passes the chosen item's id and type on as extras. The hook overrides rely on
 * views being found in initView before initData and initListener use them.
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

public class XuanRoomListsActivity extends BaseActivity {

    /**
     * Holds the list from the "xuanf" extra. Adapter positions are indexes into it, so it must be
     * non-null before the adapter is set.
     */
    private List<MyFaQiBean.Xuanf> xuanf;
    private ListView elsetion_list;
    private LinearLayout title_back;
    private TextView title_text;
    private Context context;
    private RequestQueue queue;

    @Override
    public void initUI() {
        setContentView(R.layout.activity_qjsq_list);
        context = this;
        // This is an unchecked cast, so the sender must put a serializable List of
        // MyFaQiBean.Xuanf under this key.
        xuanf = (List<MyFaQiBean.Xuanf>) getIntent().getSerializableExtra("xuanf");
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
        title_text.setText("网上选房申请");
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
                // The row position is used as the list index, so tapping the third row opens
                // xuanf.get(2). The "Id" and "Type" keys match what XuanRoomDetailsActivity reads.
                MyFaQiBean.Xuanf xuanf2 = xuanf.get(i);
                Intent intent = new Intent();
                intent.setClass(context, XuanRoomDetailsActivity.class);
                intent.putExtra("Id",xuanf2.getId());
                intent.putExtra("Type",xuanf2.getType());
                startActivity(intent);
            }
        });
    }

    /**
     * The row count comes straight from the list size, and getItem and getItemId both return the
     * position itself.
     */
    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return xuanf.size();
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
            // A new row is inflated only when no recycled view is offered. Its child views are
            // cached in a ViewHolder kept as the view's tag, so later binds skip findViewById.
            if (view == null) {
                view = View.inflate(context, R.layout.item_xflist, null);
                holder = new ViewHolder();
                holder.tv_state = (TextView) view.findViewById(R.id.tv_state);
                holder.tv_tag = (TextView) view.findViewById(R.id.tv_tag);
                holder.tv_bed_address = (TextView) view.findViewById(R.id.tv_bed_address);
                holder.tv_time = (TextView) view.findViewById(R.id.tv_time);
                holder.tv_reason = (TextView) view.findViewById(R.id.tv_reason);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            // State, tag, frontBed and time are rewritten on every bind, so a reused row shows the
            // current item's values in those four views.
            MyFaQiBean.Xuanf xuanf2 = xuanf.get(i);
            holder.tv_state.setText(xuanf2.getState());
            holder.tv_tag.setText(xuanf2.getTag());
            holder.tv_bed_address.setText(xuanf2.frontBed);
            holder.tv_time.setText(xuanf2.getTime());
            return view;
        }

        class ViewHolder {
            public TextView tv_state;
            public TextView tv_tag;
            public TextView tv_bed_address;
            public TextView tv_reason;
            public TextView tv_time;

        }

    }
}
