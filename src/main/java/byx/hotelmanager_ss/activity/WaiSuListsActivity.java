/*
 * Lists off-campus stay applications from a list passed in by the caller and opens the detail
 * screen for a tapped row. initUI reads the "wais" extra into the shared wais field, which both
 * the adapter and the click listener index by position, so row n always maps to wais.get(n). The
 * overridden init hooks come from BaseActivity. initView must have run before initTitle, initData
 * and initListener, which use the views it finds. Tapping a row passes its id and type under the
 * "Id" and "Type" keys that WaiSuDetailsActivity reads.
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

/**
 * 外宿申请列表界面
 */
public class WaiSuListsActivity extends BaseActivity {
    /**
     * context 上下文;
     */
    private Context context;
    /**
     * elsetion_list 外宿申请列表控件;
     */
    private ListView elsetion_list;
    /**
     * queue 请求队列;
     */
    private RequestQueue queue;
    /**
     * title_back 页面返回按钮;
     */
    private LinearLayout title_back;
    /**
     * title_text页面标题;
     */
    private TextView title_text;
    private List<MyFaQiBean.Wais> wais;

    @Override
    public void initUI() {
        setContentView(R.layout.activity_qjsq_list);
        context = this;
        // Precondition: the caller must put a List of MyFaQiBean.Wais under "wais". The cast is
        // unchecked, and a missing extra leaves wais null, which getCount then dereferences.
        wais = (List<MyFaQiBean.Wais>) getIntent().getSerializableExtra("wais");
        queue = NoHttp.newRequestQueue();

    }

    @Override
    public void initView() {
        elsetion_list = (ListView) findViewById(R.id.elsetion_list);
        title_back = (LinearLayout) findViewById(R.id.title_back);
        title_text = (TextView) findViewById(R.id.title_text);
    }

    /**
     * 页面标题设置
     */
    @Override
    public void initTitle() {
        title_text.setText("外宿申请");
        title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

            }
        });
    }

    /**
     * 数据加载;
     */
    @Override
    public void initData() {

        // No network request is made here; the adapter shows exactly the list received in initUI.
        elsetion_list.setAdapter(new MyAdapter());

    }

    @Override
    public void initListener() {
        // 设置item的点击事件;
        elsetion_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // position matches the index in wais because the adapter binds row n from
                // wais.get(n).
                MyFaQiBean.Wais waislist = wais.get(position);
                Intent intent = new Intent();
                intent.setClass(context, WaiSuDetailsActivity.class);
                // These keys must match the getStringExtra calls in WaiSuDetailsActivity.onCreate.
                intent.putExtra("Id", waislist.getId());
                intent.putExtra("Type", waislist.getType());
                startActivity(intent);

            }
        });
    }

    /**
     * listview适配器;
     */
    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return wais.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself, not the Wais element, so the click listener reads wais
            // directly instead of calling getItem.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A null convertView means no row is available for reuse. A new row is inflated and
            // its views are cached in a ViewHolder via the tag, so recycled rows skip the
            // findViewById lookups.
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.item_waisusqlist,
                        null);
                holder = new ViewHolder();

                holder.tv_state = (TextView) convertView
                        .findViewById(R.id.tv_state);
                holder.tv_str_time = (TextView) convertView
                        .findViewById(R.id.tv_str_time);
                holder.tv_end_time = (TextView) convertView
                        .findViewById(R.id.tv_end_time);
                holder.tv_reason = (TextView) convertView
                        .findViewById(R.id.tv_reason);
                holder.tv_time = (TextView) convertView
                        .findViewById(R.id.tv_time);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Every field is rewritten on each bind, so a recycled row never keeps text from the
            // row it showed before.
            MyFaQiBean.Wais waislist = wais.get(position);
            holder.tv_state.setText(waislist.getState());
            holder.tv_str_time.setText(waislist.startTime);
            holder.tv_end_time.setText(waislist.endTime);
            holder.tv_reason.setText(waislist.reason);
            // tv_time shows getTime(), which is separate from the start and end times set above.
            holder.tv_time.setText(waislist.getTime());
            return convertView;
        }

        class ViewHolder {

            public TextView tv_state;
            public TextView tv_str_time;
            public TextView tv_end_time;
            public TextView tv_reason;
            public TextView tv_time;
        }
    }

}
