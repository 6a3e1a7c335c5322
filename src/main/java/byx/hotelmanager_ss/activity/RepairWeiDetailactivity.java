/*
 * Shows the step-by-step history of one repair order. onCreate wires the views, then initData
 * sends a Volley GET to the URL passed in the launching intent, with the stored user id appended.
 * The JSON reply is parsed into hangbean, and only then is MyAdapter attached, so every adapter
 * method reads a hangbean that is already filled. Each row's layout is picked by its type string,
 * and two grid adapters show that row's photos. The two action buttons forward the repair id and
 * request URL to follow-up screens and then close this one.
 */
package byx.hotelmanager_ss.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import byx.hotelmanager_ss.adapter.DefaultListBaseAdapter;
import byx.hotelmanager_ss.bean.HangDetailsBean;
import byx.hotelmanager_ss.bean.RepairJournalDetailBean;
import byx.hotelmanager_ss.utils.SpUtils;
import byx.hotelmanager_ss.utils.ToastUtls;
import byx.hotelmanager_ss.view.DialogShowView;
import byx.hotelmanager_ss.view.MyGridView;
import byx.hotelmanager_ss.view.SetPicImage;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.example.hotelmanager_ss.R;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.List;

/**
 * Holds the parsed response in hangbean, and the id, URL and selectNum read from the intent, so
 * the click listeners can pass them on.
 */
public class RepairWeiDetailactivity extends Activity {

    private Context context;
    private List<RepairJournalDetailBean> repairBean;
    /**
     * Read from the intent extra "reparId" in initData and sent on under the key "reapirId" by
     * both action buttons.
     */
    private String reapirId;
    private LinearLayout repair_my_1;
    private LinearLayout repair_my_2;
    private LinearLayout repair_my_3;
    private LinearLayout title_back;
    private TextView title_text;
    private ListView repair_journal_listview;
    private TextView journal_name;
    private TextView journal_time;
    private TextView journal_content;
    private HangDetailsBean hangbean;
    private RequestQueue queue;
    private LinearLayout repir_pingjia;
    /**
     * The complete request URL, including the appended userId parameter; the action buttons
     * forward this full string as the "hang" extra.
     */
    private String url;
    private ImageView repair_setback_pic;
    private LinearLayout repair_all;
    /**
     * Read from the "selectNum" extra, default 0; zero shows the repair_all bar and any other
     * value hides it.
     */
    private int selectNum;

    /**
     * The call order matters: queue and context must be set before initData, because initData
     * reads the user id through context and adds its request to queue.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android only accepts a window feature request made before setContentView, so this line
        // must come first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.repair_pai_detail_activity);
        queue = Volley.newRequestQueue(this);
        context = this;
        initView();
        initData();
        initListener();

    }

    private void initView() {
        repair_journal_listview = (ListView) findViewById(R.id.repair_journal_listview);
        title_back = (LinearLayout) findViewById(R.id.title_back);
        title_text = (TextView) findViewById(R.id.title_text);
        repir_pingjia = (LinearLayout) findViewById(R.id.repir_pingjia);
        repair_my_1 = (LinearLayout) findViewById(R.id.repair_my_1);
        repair_my_2 = (LinearLayout) findViewById(R.id.repair_my_2);
        repair_my_3 = (LinearLayout) findViewById(R.id.repair_my_3);
        repair_all = (LinearLayout) findViewById(R.id.repair_all);

        // When the extra is missing, the value is 0 and the bar stays visible; for example,
        // selectNum 2 hides the whole bar.
        selectNum = getIntent().getIntExtra("selectNum", 0);
        Log.i("selectNum", "selectNum:"+selectNum);
        if (selectNum == 0){
            repair_all.setVisibility(View.VISIBLE);
        }else{
            repair_all.setVisibility(View.GONE);
        }

        // Only two actions are offered. The third slot is hidden, and the first two labels are set
        // to match the listeners below: repair_my_1 opens RepairWeiWanActivity and repair_my_2
        // opens RepairWeiZhuanDanMessActivity.
        repair_my_3.setVisibility(View.GONE);
        TextView repair_text_1 = (TextView) findViewById(R.id.repair_text_1);
        TextView repair_text_2 = (TextView) findViewById(R.id.repair_text_2);
        repair_text_1.setText("完工");
        repair_text_2.setText("转单");

    }

    private void initListener() {

        // The title is set here, not in initView, but it is set before the screen is first drawn
        // either way.
        title_text.setText("报修流程");
        title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Opens RatedActivity with no extras, so that screen gets no repair id from here.
        repir_pingjia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, RatedActivity.class);
                startActivity(intent);

            }
        });

        // Forwards the id and the full URL, then calls finish so pressing back from the next
        // screen does not return to this one.
        repair_my_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, RepairWeiWanActivity.class);
                intent.putExtra("reapirId", reapirId);
                intent.putExtra("hang", url);
                startActivity(intent);
                finish();
            }
        });


        // Same hand-off as the first action but to the transfer screen; it also finishes this
        // activity.
        repair_my_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, RepairWeiZhuanDanMessActivity.class);
                intent.putExtra("reapirId", reapirId);
                intent.putExtra("hang", url);
                startActivity(intent);
                finish();
            }
        });

    }


    /**
     * Builds the request URL by appending "&userId=" and the saved USERID to the "hang" extra. For
     * example, "a?id=5" with user "u1" becomes "a?id=5&userId=u1". The "&" joiner assumes the
     * extra already has a query string.
     */
    private void initData() {

        String userid = SpUtils.getSp(context, "USERID");
        Intent intent = getIntent();
        reapirId = intent.getStringExtra("reparId");
        url = intent.getStringExtra("hang") + "&userId=" + userid;
        // Reads the same extra again, so selectNum holds the same value initView used.
        selectNum = intent.getIntExtra("selectNum", 0);
        Log.i("journal", "journal:" + url);
        Log.i("reapirId", "reapirId:" + "-----" + reapirId);
        Log.i("journal", "userid:" + userid);
        Log.i("selectNum", "selectNum:" + selectNum);

        // A two-argument StringRequest uses GET. Volley calls both listeners on the main thread,
        // so the adapter can be set straight from the callback.
        StringRequest request = new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("报修流程-----", response);
                Gson gson = new Gson();
                // hangbean is assigned before the adapter is created, because getCount reads
                // hangbean.repairList the first time the list asks for its size.
                hangbean = gson.fromJson(response, HangDetailsBean.class);
                repair_journal_listview.setAdapter(new MyAdapter());
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network or HTTP error, only a toast is shown; no adapter is attached, so
                // the list stays empty.
                ToastUtls.Toast(RepairWeiDetailactivity.this, "获取网络失败");
            }
        });

        queue.add(request);

    }


    /**
     * Binds each entry of hangbean.repairList to one row, reading the list directly instead of
     * keeping a copy of its own.
     */
    public class MyAdapter extends BaseAdapter {
        /**
         * Shared across calls: each getView overwrites it with the entry being bound. The grid
         * click listeners do not use it, which is why they look entries up again.
         */
        private HangDetailsBean.Repair repairBean;
        private int clickNumber;

        @Override
        public int getCount() {
            // The count is read live from hangbean on every call, so it follows the parsed list's
            // size.
            return hangbean.repairList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * Standard view-holder reuse: a recycled row keeps its holder in the view tag. Because of
         * that, every branch below must reset every view's visibility.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A new row is inflated only when the list has no recycled view to offer; the new
            // holder is then stored in the row's tag.
            if (convertView == null) {
                convertView = View.inflate(RepairWeiDetailactivity.this, R.layout.listview_reapir_journal, null);
                holder = new ViewHolder();
                holder.vh_tv_1 = (TextView) convertView.findViewById(R.id.rev_tv_1);
                holder.vh_tv_2 = (TextView) convertView.findViewById(R.id.rev_tv_2);
                holder.vh_tv_3 = (TextView) convertView.findViewById(R.id.rev_tv_3);
                holder.vh_tv_4 = (TextView) convertView.findViewById(R.id.rev_tv_4);
                holder.vh_tv_5 = (TextView) convertView.findViewById(R.id.rev_tv_5);
                holder.vh_tv_6 = (TextView) convertView.findViewById(R.id.rev_tv_6);
                holder.vh_tv_7 = (TextView) convertView.findViewById(R.id.rev_tv_7);
                holder.vh_tv_8 = (TextView) convertView.findViewById(R.id.rev_tv_8);
                holder.repair_iamge_2 = (ImageView) convertView.findViewById(R.id.repair_iamge_2);
                holder.repair_iamge_1 = (ImageView) convertView.findViewById(R.id.repair_iamge_1);
                holder.myGridView = (MyGridView) convertView.findViewById(R.id.hotle_stay_dormitory);
                holder.myGridView_1 = (MyGridView) convertView.findViewById(R.id.hotle_stay_dormitory1);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // 对控件进行赋值
            repairBean = hangbean.repairList.get(position);
            clickNumber = position;
            // A final copy is needed because the anonymous listener cannot capture a changing
            // variable. Inside onItemClick, the name position means the clicked grid cell, not the
            // row, so rowPosition carries the row index.
            final int rowPosition = position;
            // Looks up the photo by cell index in entry 0's repairQ. That is the same list
            // MyGridViewAdaper displays, so the clicked cell maps to the image shown in it.
            holder.myGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    DialogShowView.getDialoigShow(context, hangbean.repairList.get(0).repairQ.get(position).imgUrl);
                }
            });
            // Uses the captured row index to open the matching photo from that row's repairH list,
            // the same list MyGridViewAdaper1 was given for this row.
            holder.myGridView_1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    DialogShowView.getDialoigShow(context, hangbean.repairList.get(rowPosition).repairH.get(position).imgUrl);
                }
            });
            // Every row, whatever its type, loads its own imgUrl into the second image.
            SetPicImage.setListZhiPicImage(repairBean.imgUrl, holder.repair_iamge_2);
            // The first row gets the repair_7 marker and every later row gets time_point, so the
            // top entry stands out in the timeline.
            if (position == 0) {
                holder.repair_iamge_1.setBackgroundResource(R.drawable.repair_7);
            } else {
                holder.repair_iamge_1.setBackgroundResource(R.drawable.time_point);
            }

            // Rows are matched on exact type strings in this order. Each branch sets the
            // visibility of vh_tv_3 to vh_tv_8 and both grids, because a recycled row would
            // otherwise keep views shown by its previous type.
            if (repairBean.type.equals("未审核")) {
                holder.vh_tv_1.setText("申报");
                holder.vh_tv_2.setText("来源：" + repairBean.bxResource);
                holder.vh_tv_3.setText("报修人 ：" + repairBean.applyPerson + "(" + repairBean.stutelphone + ")");
                holder.vh_tv_4.setText("类型：" + repairBean.itemName);
                holder.vh_tv_5.setText("报修内容：" + repairBean.description_img);
                holder.vh_tv_6.setText("报修地址 ：" + repairBean.areaName + "-" + repairBean.buildingName + "-" + repairBean.address);
                holder.vh_tv_7.setText("申报时间：" + repairBean.date);
                holder.vh_tv_3.setVisibility(View.VISIBLE);
                holder.vh_tv_4.setVisibility(View.VISIBLE);
                holder.vh_tv_5.setVisibility(View.VISIBLE);
                holder.vh_tv_6.setVisibility(View.VISIBLE);
                holder.vh_tv_7.setVisibility(View.VISIBLE);
                holder.vh_tv_6.setVisibility(View.VISIBLE);
                holder.vh_tv_8.setVisibility(View.GONE);
                holder.myGridView.setVisibility(View.VISIBLE);
                holder.myGridView_1.setVisibility(View.GONE);
                // The submission photos always come from entry 0's repairQ, whatever the position
                // of the row that carries this type.
                MyGridViewAdaper adapter = new MyGridViewAdaper(hangbean.repairList.get(0).repairQ);
                holder.myGridView.setAdapter(adapter);

            } else if (repairBean.type.equals("已审核")) {
                holder.vh_tv_1.setText("已审核");
                holder.vh_tv_2.setText(repairBean.date);
                holder.vh_tv_3.setText("审核人：" + repairBean.person);
                // response is shown as minutes; for example, response 15 and person A give
                // "用时【15分钟】，【A】进行审核操作。".
                holder.vh_tv_4.setText("用时【" + repairBean.response + "分钟】，【" + repairBean.person + "】进行审核操作。");
                holder.vh_tv_3.setVisibility(View.VISIBLE);
                holder.vh_tv_4.setVisibility(View.VISIBLE);
                holder.vh_tv_5.setVisibility(View.GONE);
                holder.vh_tv_6.setVisibility(View.GONE);
                holder.vh_tv_7.setVisibility(View.GONE);
                holder.vh_tv_8.setVisibility(View.GONE);
                holder.myGridView.setVisibility(View.GONE);
                holder.myGridView_1.setVisibility(View.GONE);

            } else if (repairBean.type.equals("已派工")) {
                holder.vh_tv_1.setText("已派工");
                holder.vh_tv_2.setText(repairBean.date);
                holder.vh_tv_3.setText("派工人：" + repairBean.person);
                // Adds the assigned worker's name and phone, joined by a colon, to the handling
                // person and the elapsed minutes.
                holder.vh_tv_4.setText("用时【" + repairBean.response + "分钟】，受理人【" + repairBean.person + "】指派维修工【" + repairBean.workerName + ":" + repairBean.telephone + "】承修。");
                holder.vh_tv_3.setVisibility(View.VISIBLE);
                holder.vh_tv_4.setVisibility(View.VISIBLE);
                holder.vh_tv_5.setVisibility(View.GONE);
                holder.vh_tv_6.setVisibility(View.GONE);
                holder.vh_tv_7.setVisibility(View.GONE);
                holder.vh_tv_8.setVisibility(View.GONE);
                holder.myGridView.setVisibility(View.GONE);
                holder.myGridView_1.setVisibility(View.GONE);
            } else if (repairBean.type.equals("已完工")) {
                holder.vh_tv_1.setText("已完工");
                holder.vh_tv_2.setText(repairBean.date);
                holder.vh_tv_3.setText("维修工：" + repairBean.person);
                holder.vh_tv_4.setText("用时【" + repairBean.response + "分钟】，【" + repairBean.workerName + "】进行维修完成操作。");
                holder.vh_tv_3.setVisibility(View.VISIBLE);
                holder.vh_tv_4.setVisibility(View.VISIBLE);
                holder.vh_tv_5.setVisibility(View.GONE);
                holder.vh_tv_6.setVisibility(View.GONE);
                holder.vh_tv_7.setVisibility(View.GONE);
                holder.vh_tv_8.setVisibility(View.GONE);
                holder.myGridView.setVisibility(View.GONE);
                holder.myGridView_1.setVisibility(View.VISIBLE);
                // The row position is passed in because MyGridViewAdaper1 finds its images through
                // hangbean.repairList.get(pos), not through the list it is given.
                MyGridViewAdaper1 adapter = new MyGridViewAdaper1(hangbean.repairList.get(position).repairH, position);
                holder.myGridView_1.setAdapter(adapter);

            } else if (repairBean.type.equals("已回访")) {
                holder.vh_tv_1.setText("已回访");
                holder.vh_tv_2.setText(repairBean.date);
                holder.vh_tv_3.setText("回访人：" + repairBean.person);
                holder.vh_tv_4.setText("管理员【" + repairBean.person + "】进行回访，并提出了回访意见【" + repairBean.reson + "】");
                holder.vh_tv_3.setVisibility(View.VISIBLE);
                holder.vh_tv_4.setVisibility(View.VISIBLE);
                holder.vh_tv_5.setVisibility(View.GONE);
                holder.vh_tv_6.setVisibility(View.GONE);
                holder.vh_tv_7.setVisibility(View.GONE);
                holder.vh_tv_8.setVisibility(View.GONE);
                holder.myGridView.setVisibility(View.GONE);
                holder.myGridView_1.setVisibility(View.GONE);
            } else if (repairBean.type.equals("已转单")) {
                holder.vh_tv_1.setText("已转单");
                holder.vh_tv_2.setText(repairBean.date);
                holder.vh_tv_3.setText("转单人：" + repairBean.person);
                // The transfer and reject branches reuse the reson field for the reason text; the
                // suspend branch shows reson with no prefix at all.
                holder.vh_tv_4.setText("转单原因：" + repairBean.reson);
                holder.vh_tv_3.setVisibility(View.VISIBLE);
                holder.vh_tv_4.setVisibility(View.VISIBLE);
                holder.vh_tv_5.setVisibility(View.GONE);
                holder.vh_tv_6.setVisibility(View.GONE);
                holder.vh_tv_7.setVisibility(View.GONE);
                holder.vh_tv_8.setVisibility(View.GONE);
                holder.myGridView.setVisibility(View.GONE);
                holder.myGridView_1.setVisibility(View.GONE);
            } else if (repairBean.type.equals("驳回")) {
                holder.vh_tv_1.setText("已驳回");
                holder.vh_tv_2.setText(repairBean.date);
                holder.vh_tv_3.setText("驳回人：" + repairBean.person);
                holder.vh_tv_4.setText("驳回原因：" + repairBean.reson);
                holder.vh_tv_3.setVisibility(View.VISIBLE);
                holder.vh_tv_4.setVisibility(View.VISIBLE);
                holder.vh_tv_5.setVisibility(View.GONE);
                holder.vh_tv_6.setVisibility(View.GONE);
                holder.vh_tv_7.setVisibility(View.GONE);
                holder.vh_tv_8.setVisibility(View.GONE);
                holder.myGridView.setVisibility(View.GONE);
                holder.myGridView_1.setVisibility(View.GONE);
            } else if (repairBean.type.equals("挂起")) {
                holder.vh_tv_1.setText("已挂起");
                holder.vh_tv_2.setText(repairBean.date);
                holder.vh_tv_3.setText("挂起人：" + repairBean.person);
                holder.vh_tv_4.setText(repairBean.reson);
                holder.vh_tv_3.setVisibility(View.VISIBLE);
                holder.vh_tv_4.setVisibility(View.VISIBLE);
                holder.vh_tv_5.setVisibility(View.GONE);
                holder.vh_tv_6.setVisibility(View.GONE);
                holder.vh_tv_7.setVisibility(View.GONE);
                holder.vh_tv_8.setVisibility(View.GONE);
                holder.myGridView.setVisibility(View.GONE);
                holder.myGridView_1.setVisibility(View.GONE);

            } else if (repairBean.type.equals("已催促")) {
                holder.vh_tv_1.setText("已催促");
                holder.vh_tv_2.setText(repairBean.date);
                // Unlike the other status branches, this one shows workerName, not person, as the
                // named party.
                holder.vh_tv_3.setText("维修工：" + repairBean.workerName);
                holder.vh_tv_4.setText("对【" + repairBean.workerName + "】进行催促");
                holder.vh_tv_3.setVisibility(View.VISIBLE);
                holder.vh_tv_4.setVisibility(View.VISIBLE);
                holder.vh_tv_5.setVisibility(View.GONE);
                holder.vh_tv_6.setVisibility(View.GONE);
                holder.vh_tv_7.setVisibility(View.GONE);
                holder.vh_tv_8.setVisibility(View.GONE);
                holder.myGridView.setVisibility(View.GONE);
                holder.myGridView_1.setVisibility(View.GONE);


            } else {
                holder.vh_tv_1.setText("已评价");
                holder.vh_tv_2.setText(repairBean.date);
                holder.vh_tv_3.setText("评价人：" + repairBean.applyPerson);
                holder.vh_tv_5.setText("用户【" + repairBean.applyPerson + "】给出了【" + repairBean.reson + "】的评价");
                holder.vh_tv_3.setVisibility(View.VISIBLE);
                holder.vh_tv_4.setVisibility(View.GONE);
                holder.vh_tv_5.setVisibility(View.VISIBLE);
                holder.vh_tv_6.setVisibility(View.GONE);
                holder.vh_tv_7.setVisibility(View.GONE);
                holder.vh_tv_8.setVisibility(View.GONE);
                holder.myGridView.setVisibility(View.GONE);
                holder.myGridView_1.setVisibility(View.GONE);

            }
            // The same view that was passed in is returned when it was recycled, now rebound to
            // this position.
            return convertView;
        }

    }

    /**
     * Caches the lookups for one inflated row; it is created once per row and then read back from
     * the tag on reuse.
     */
    public class ViewHolder {
        private TextView vh_tv_1;
        private TextView vh_tv_2;
        private TextView vh_tv_3;
        private TextView vh_tv_4;
        private TextView vh_tv_5;
        private TextView vh_tv_6;
        private TextView vh_tv_7;
        private TextView vh_tv_8;
        MyGridView myGridView;
        MyGridView myGridView_1;
        ImageView repair_iamge_1;
        ImageView repair_iamge_2;
    }

    /**
     * Grid adapter for submission photos. getView reads images from
     * hangbean.repairList.get(0).repairQ, the same list its only caller passes to the constructor.
     */
    public class MyGridViewAdaper extends DefaultListBaseAdapter {

        public MyGridViewAdaper(List datas) {
            super(datas);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Holds the single ImageView of one grid cell so a recycled cell skips findViewById.
            GridViewHoler gvh;
            if (convertView == null) {
                gvh = new GridViewHoler();
                convertView = View.inflate(context, R.layout.grid_adapter_list, null);
                gvh.image = (ImageView) convertView.findViewById(R.id.grid_list);

                convertView.setTag(gvh);
            } else {
                gvh = (GridViewHoler) convertView.getTag();
            }

            // Built anew on each call. i_error is shown while loading and for an empty URI, memory
            // caching is on, RGB_565 uses 2 bytes per pixel instead of 4, and a corner radius of 0
            // keeps the corners square.
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.i_error)
                    .showImageForEmptyUri(R.drawable.i_error)
                    .cacheInMemory(true)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .displayer(new RoundedBitmapDisplayer(0))
                    .build();

            // The index position comes from the grid, so it must stay within repairQ's size; this
            // holds as long as the superclass counts the same list.
            List<HangDetailsBean.Repair.Repairq> repairQs =hangbean.repairList.get(0).repairQ;
            ImageLoader.getInstance().displayImage(repairQs.get(position).imgUrl, gvh.image, options);

            return convertView;
        }
    }

    /**
     * Grid adapter for the after-repair photos of one timeline row; pos is that row's index in
     * hangbean.repairList.
     */
    public class MyGridViewAdaper1 extends DefaultListBaseAdapter {
        /**
         * Fixed at construction; a new adapter is made each time the row is bound, so pos matches
         * the row being bound.
         */
        private int pos;

        public MyGridViewAdaper1(List datas,int pos) {
            super(datas);
            this.pos = pos;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            GridViewHoler gvh;
            if (convertView == null) {
                gvh = new GridViewHoler();
                convertView = View.inflate(context, R.layout.grid_adapter_list, null);
                gvh.image = (ImageView) convertView.findViewById(R.id.grid_list);

                convertView.setTag(gvh);
            } else {
                gvh = (GridViewHoler) convertView.getTag();
            }

            // Same display options as the submission grid: placeholder on load or empty URI,
            // memory caching and square corners.
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.i_error)
                    .showImageForEmptyUri(R.drawable.i_error)
                    .cacheInMemory(true)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .displayer(new RoundedBitmapDisplayer(0))
                    .build();

            // Uses the stored row index, so the photos shown match what the row's click listener
            // opens for the same cell.
            List<HangDetailsBean.Repair.Repairh> repairHs =hangbean.repairList.get(pos).repairH;
            ImageLoader.getInstance().displayImage(repairHs.get(position).imgUrl, gvh.image, options);

            return convertView;
        }
    }


    /**
     * The holder type shared by both grid adapters, since both inflate the same grid_adapter_list
     * cell layout.
     */
    class GridViewHoler {
        ImageView image;
    }
}
