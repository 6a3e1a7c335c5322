/*
 * Shows the details of one checked room record: it posts the checkId passed in the Intent under
 * the key healthCheckId, parses the JSON reply with Gson into a JiLuDetailsBean, and fills the
 * room number, check date, total points and room info. It also binds a list of item groups, each
 * with a nested list of small item names, and a grid of pictures. checkId and the request queue
 * set in initUI must exist before initData runs, and the views found in initView must exist before
 * initTitle. The adapters are built only inside the success callback, so they always read a bean
 * that is already filled.
 */
package byx.hotelmanager_ss.activity;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import byx.hotelmanager_ss.bean.JiLuDetailsBean;
import byx.hotelmanager_ss.utils.Urls;
import byx.hotelmanager_ss.view.MyGridView;
import byx.hotelmanager_ss.view.MyListView;
import byx.hotelmanager_ss.view.NoScrollListView;

import com.bumptech.glide.Glide;
import com.example.hotelmanager_ss.R;
import com.google.gson.Gson;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.OnResponseListener;
import com.yolanda.nohttp.Request;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.RequestQueue;
import com.yolanda.nohttp.Response;

import java.util.List;

/**
 * The views are filled only from the network reply. If the request fails, onFailed does nothing
 * and the views keep their layout contents.
 */
public class RecorddetailsActivity extends BaseActivity {


    private LinearLayout title_back;//标题栏左侧返回按钮
    private TextView title_text;
    /**
     * The group list taken from the parsed bean. Myadapter counts and reads its rows from it.
     */
    private List<JiLuDetailsBean.Listkfitem> listKfItem;
    private MyListView elsetion_list;
    private MyGridView grid_all_img;
    private JiLuDetailsBean jiLuDetailsBean;
    /**
     * The record id from the launching Intent. It is sent as the healthCheckId form parameter.
     */
    private String checkId;
    private TextView text_roomcount;
    private TextView tv_time;
    private TextView text_fen;
    private TextView text_address;
    private RequestQueue queue;

    @Override
    public void initUI() {
        setContentView(R.layout.actvity_newrecord_details);
        checkId = getIntent().getStringExtra("checkId");
        queue = NoHttp.newRequestQueue();
    }

    @Override
    public void initView() {
        title_back = (LinearLayout) findViewById(R.id.title_back);
        title_text = (TextView) findViewById(R.id.title_text);
        elsetion_list = (MyListView) findViewById(R.id.elsetion_list);
        grid_all_img = (MyGridView) findViewById(R.id.grid_all_img);
        text_roomcount = (TextView) findViewById(R.id.text_roomcount);
        tv_time = (TextView) findViewById(R.id.tv_time);
        text_fen = (TextView) findViewById(R.id.text_fen);
        text_address = (TextView) findViewById(R.id.text_address);
    }
    @Override
    public void initTitle() {
        title_text.setText("记录详情");
        title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void initData() {
        //获取记录详情
        String url = Urls.SANITATION_JILU_DETAILS;
        Request < String > request = NoHttp.createStringRequest(url, RequestMethod.POST);
        request.add("healthCheckId", checkId);
        // The what value 1 only tags this request. None of the callbacks read it.
        queue.add(1, request, new OnResponseListener < String > () {
            @Override
            public void onStart(int i) {

            }
            @Override
            public void onSucceed(int i, Response < String > response) {
                Log.i("onSucceed记录详情", response.get());
                Gson gson = new Gson();
                // The whole reply is kept in a field because MyImgAdapter reads listPicture from
                // it each time it counts or binds a cell.
                jiLuDetailsBean = gson.fromJson(response.get(), JiLuDetailsBean.class);
                JiLuDetailsBean.Detail data = jiLuDetailsBean.detail;
                listKfItem = jiLuDetailsBean.listKfItem;
                text_roomcount.setText("房间号"+" ："+data.roomNo);
                tv_time.setText(data.checkDate);
                text_fen.setText(data.totalPoint);
                text_address.setText(data.roomInfor);

                Myadapter lisdetiladapter = new Myadapter();
                elsetion_list.setAdapter(lisdetiladapter);
                // Disabling the list turns off clicks and selection on the group rows, so it is
                // display only.
                elsetion_list.setEnabled(false);


                MyImgAdapter myImgAdapter = new MyImgAdapter();
                grid_all_img.setAdapter(myImgAdapter);
            }
            @Override
            public void onFailed(int what, String failedUrl, Object tag, Exception exception, int responseCode, long networkMillis) {
            }
            @Override
            public void onFinish(int i) {
            }
        });
    }

    @Override
    public void initListener() {
    }


    /**
     * Builds one grid cell per picture in the bean's listPicture. Each cell shows the image loaded
     * from that entry's imgUrl.
     */
    class MyImgAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return jiLuDetailsBean.listPicture.size();
        }

        @Override
        public Object getItem(int i) {
            return i;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            GridViewHoler gvh = null;

            // The cell layout is inflated only when there is no recycled view. A recycled cell
            // reuses the holder stored in its tag, so findViewById runs once per inflated view.
            if (convertView == null) {
                gvh = new GridViewHoler();
                convertView = View.inflate(context, R.layout.grid_adapter_list, null);
                gvh.image = (ImageView) convertView.findViewById(R.id.grid_list);
                convertView.setTag(gvh);
            } else {
                gvh = (GridViewHoler) convertView.getTag();
            }

            String imgUrl = jiLuDetailsBean.listPicture.get(i).imgUrl;

            // Glide loads the image asynchronously into the reused ImageView. A new load on the
            // same view replaces the earlier one, so a recycled cell does not keep showing an
            // older picture.
            Glide.with(context).load(imgUrl)
                    .into(gvh.image);
            return convertView;
        }

        class GridViewHoler {
            ImageView image;

        }

    }


    /**
     * Builds one row per item group. Each row shows the group's bigName and a nested list of that
     * group's small items.
     */
    class Myadapter extends BaseAdapter {
        @Override
        public int getCount() {
            return listKfItem.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup viewGroup) {
            ViewHolder mxviewholer = null;
            if (convertView == null) {
                mxviewholer = new ViewHolder();
                convertView = View.inflate(context, R.layout.list_item_koufmx, null);
                mxviewholer.tv_title= (TextView) convertView.findViewById(R.id.tv_title);
                mxviewholer.listmxs= (NoScrollListView) convertView.findViewById(R.id.listmxs);
                convertView.setTag(mxviewholer);
            } else {
                mxviewholer = (ViewHolder) convertView.getTag();
            }

            // The current group is written to the shared field before the nested adapter is
            // created. mxAdapter reads that field only while it is being constructed, so reversing
            // these steps would bind the previous row's group.
            listkfitembean = listKfItem.get(position);
            mxviewholer.tv_title.setText(listkfitembean.bigName);

            // A new nested adapter is made on every bind, including for recycled rows. This way
            // the inner list always matches the group now at this position.
            mxAdapter mxadapter=new mxAdapter();
            mxviewholer.listmxs.setAdapter(mxadapter);
            mxviewholer.listmxs.setEnabled(false);

            return convertView;
        }

        class ViewHolder {
            public TextView tv_title;
            public NoScrollListView listmxs;

        }

    }

    /**
     * The handoff point from Myadapter to mxAdapter. Each Myadapter.getView call overwrites it.
     */
    private JiLuDetailsBean.Listkfitem listkfitembean;
    private List<JiLuDetailsBean.Listkfitem.Listlittleitem> listLittleItem;

    /**
     * Keeps the group that the shared listkfitembean field held when this adapter was created,
     * so it lists the small items of the group bound by that Myadapter.getView call.
     */
    class mxAdapter extends BaseAdapter {

        /**
         * For example, binding position 0 stores group A and creates an adapter holding A. Binding
         * position 1 then stores group B, but the first adapter still lists A's small items.
         */
        private final JiLuDetailsBean.Listkfitem group = listkfitembean;

        @Override
        public int getCount() {
            // The inner list has as many rows as the held group has small items. For example, a
            // group with 3 small items shows 3 rows.
            return group.listLittleItem.size();
        }

        @Override
        public Object getItem(int i) {
            return i;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            ViewmxHolder viewmxHolder = null;

            if (convertView == null) {
                viewmxHolder = new ViewmxHolder();
                convertView = View.inflate(context, R.layout.list_item_mxlist, null);
                viewmxHolder.tv_mx_small = (TextView) convertView.findViewById(R.id.tv_mx_small);
                convertView.setTag(viewmxHolder);
            } else {
                viewmxHolder = (ViewmxHolder) convertView.getTag();
            }

            // i runs from zero to getCount minus one, so it always indexes inside the held group's
            // listLittleItem.
            String littleName = group.listLittleItem.get(i).littleName;

            viewmxHolder.tv_mx_small.setText(littleName);

            return convertView;
        }

        class ViewmxHolder {
            public TextView tv_mx_small;
        }

    }


}
