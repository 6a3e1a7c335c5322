/*
 * Shows the review screen for one repair order: it fetches the order's timeline as JSON, draws
 * each step as a list row, and offers approve and reject buttons that pass the order id and
 * request URL to follow-up screens. onCreate creates the request queue, then initView binds views
 * and shows or hides the button bar by the "selectNum" extra, initData sends a GET to the Intent's
 * "hang" URL with the saved user id appended, and initListener wires the title and action buttons.
 * On success the parsed list is stored in journalDetails and a MyAdapter is attached; each row's
 * layout is chosen by its type string, and two grid adapters show the attached photos. onDestroy
 * cancels pending requests and stops the queue.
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
import byx.hotelmanager_ss.bean.repairShenHeBean;
import byx.hotelmanager_ss.utils.SpUtils;
import byx.hotelmanager_ss.utils.ToastUtls;
import byx.hotelmanager_ss.view.DialogShowView;
import byx.hotelmanager_ss.view.MyGridView;
import byx.hotelmanager_ss.view.SetPicImage;

import com.example.hotelmanager_ss.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.OnResponseListener;
import com.yolanda.nohttp.Request;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.RequestQueue;
import com.yolanda.nohttp.Response;

import java.util.List;

/**
 * 工单详情
 */
public class RepairShenHeDetailactivity extends Activity {

    /**
     * The activity itself, set in onCreate; used as the Context for Intents, image dialogs and
     * inflating grid cells.
     */
    private Context context;
    private ListView repair_journal_listview;
    private ImageView repair_setback_pic;
    private HangDetailsBean hangbean;
    private TextView journal_name, journal_content, journal_time;
    /**
     * Null until the timeline request succeeds. MyAdapter reads it directly, and it is only
     * attached after this field has been assigned, so getCount never runs before the list exists.
     */
    private List<repairShenHeBean> journalDetails;
    /**
     * reapirId comes from the "reparId" extra; url is the "hang" extra with "&userId=<id>"
     * appended, and that same URL is forwarded as "hang" to the approve and reject screens.
     */
    private String reapirId, url;
    private RequestQueue queue;
    /**
     * 0 when the Intent carries no "selectNum" extra; only 0 makes the repair_all bar visible.
     */
    private int selectNum;
    private LinearLayout title_back;
    private TextView title_text;
    private LinearLayout repir_pingjia;
    /**
     * repair_my_1 to repair_my_3 are the action buttons; repair_all is the bar that initView shows
     * only when selectNum is 0.
     */
    private LinearLayout repair_my_1,repair_my_2,repair_my_3,repair_all;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.repair_pai_detail_activity);
        // Must exist before initData runs, because initData adds its request to this queue;
        // onDestroy stops it.
        queue = NoHttp.newRequestQueue();
        context=this;
        // initView must come before initListener, which sets listeners on the views found there;
        // the click handlers only read reapirId and url when tapped, after initData has filled
        // them.
        initView();
        initData();
        initListener();
    }

    @Override
    protected void onDestroy() {
        // Drops a still-pending timeline request before the queue is stopped and the activity goes
        // away.
        queue.cancelAll();
        queue.stop();
        super.onDestroy();
    }

    private void initView() {
        repair_journal_listview = (ListView) findViewById(R.id.repair_journal_listview);
        title_back = (LinearLayout) findViewById(R.id.title_back);
        title_text = (TextView) findViewById(R.id.title_text);
        repir_pingjia = (LinearLayout) findViewById(R.id.repir_pingjia);
        repair_my_1= (LinearLayout) findViewById(R.id.repair_my_1);
        repair_my_2= (LinearLayout) findViewById(R.id.repair_my_2);
        repair_my_3= (LinearLayout) findViewById(R.id.repair_my_3);
        repair_my_3= (LinearLayout) findViewById(R.id.repair_my_3);
        repair_all= (LinearLayout) findViewById(R.id.repair_all);
        // Read again in initData; both reads take the same extra with the same default of 0.
        selectNum = getIntent().getIntExtra("selectNum", 0);
        Log.i("selectNum","selectNum:"+selectNum);
        if (selectNum==0){
            repair_all.setVisibility(View.VISIBLE);
        }else {
            repair_all.setVisibility(View.GONE);
        }
        // These two TextViews are local because they are only relabelled here: the first button
        // becomes approve ("审核"), the second reject ("驳回"), and the third button is hidden.
        TextView repair_text_1= (TextView) findViewById(R.id.repair_text_1);
        TextView repair_text_2= (TextView) findViewById(R.id.repair_text_2);
        repair_text_1.setText("审核");
        repair_text_2.setText("驳回");
        repair_my_3.setVisibility(View.GONE);
    }

    private void initListener() {
        // The title is set here rather than in initView, but both run once during onCreate before
        // the screen is shown.
        title_text.setText("报修审核");
        title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Opens the rating screen with no extras and keeps this screen on the back stack.
        repir_pingjia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context,RatedActivity.class);
                startActivity(intent);
            }
        });
        // Approve: forwards the order id under the key "reapirId" and the already user-stamped URL
        // as "hang", then finishes so Back does not return to this stale timeline.
        repair_my_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context,RepairShenHeMessActivity.class);
                intent.putExtra("reapirId",reapirId);
                intent.putExtra("hang",url);
                startActivity(intent);
                finish();
            }
        });
        // Reject works the same way as approve, but opens the rejection-reason screen.
        repair_my_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context,RepairShenHeBoHuiMessActivity.class);
                intent.putExtra("reapirId",reapirId);
                intent.putExtra("hang",url);
                  startActivity(intent);
                  finish();
            }
        });
        // This button is hidden in initView; if it were shown, a tap would only show a toast.
        repair_my_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtls.Toast(context,"转单 ");
            }
        });


    }

    private void initData() {
        // The saved user id is appended as a query parameter with "&", so the "hang" URL is
        // expected to already contain a "?" query. If the extra is missing, Java string
        // concatenation yields "null&userId=..." instead.
        String userid = SpUtils.getSp(context, "USERID");
        Intent intent = getIntent();
        selectNum = intent.getIntExtra("selectNum", 0);
        Log.i("selectNum","selectNum:"+selectNum);
        reapirId = intent.getStringExtra("reparId");
        url = intent.getStringExtra("hang") + "&userId=" + userid;
        Log.i("journal", "journal:" + url);

        // A plain GET whose String body is expected to be a JSON array; it is queued with what =
        // 0, and the listener ignores that value.
        Request<String> request = NoHttp.createStringRequest(url, RequestMethod.GET);
        queue.add(0, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {

            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                // 响应成功
                Gson gson = new Gson();
                // Gson maps the JSON array onto a List of repairShenHeBean through the TypeToken;
                // an empty array gives an empty list, and the adapter then shows zero rows.
                journalDetails = gson.fromJson(response.get(), new TypeToken<List<repairShenHeBean>>() {
                }.getType());
                // Only logs the first entry's id; the check keeps get(0) from throwing on an empty
                // timeline.
                if (!journalDetails.isEmpty()) {
                    Log.i("a", "journalDetails:" + journalDetails.get(0).id);
                }
                // A fresh adapter is attached on each success, so the list always reflects the
                // latest response.
                repair_journal_listview.setAdapter(new MyAdapter());
            }

            // Failures are ignored: no adapter is set, so the list stays blank and no message is
            // shown.
            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode,
                                 long networkMillis) {
                // 响应失败
            }

            @Override
            public void onFinish(int what) {

            }
        });
    }

    /**
     * One row per timeline entry in journalDetails. getItem returns null and getItemId returns 0,
     * so callers cannot look up entries through the adapter and must index journalDetails
     * themselves.
     */
    public class MyAdapter extends BaseAdapter {
        /**
         * Both fields are overwritten on every getView call, so they hold whichever row was bound
         * last, not the row a later click belongs to.
         */
        private int clickNumber;
        private repairShenHeBean repairBean;

        @Override
        public int getCount() {
            return journalDetails.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        /**
         * Reuses recycled row views through ViewHolder. Because a recycled view may still hold the
         * previous row's texts and visibilities, every branch below sets the visibility of all
         * views again.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup viewGroup) {
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = View.inflate(RepairShenHeDetailactivity.this, R.layout.listview_reapir_journal, null);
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
            repairBean = journalDetails.get(position);
            clickNumber = position;
            // the row this view shows, kept for its image click listener
            final int rowPosition = position;
            // Tapping a declaration photo opens a dialog with the i-th image URL from the first
            // timeline entry's repairQ list, the same list the declaration grid is filled from.
            holder.myGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    DialogShowView.getDialoigShow(context, journalDetails.get(0).repairQ.get(i).imgUrl);
                }
            });
            // Uses the captured rowPosition rather than repairBean or clickNumber, because the
            // click arrives after later getView calls have already overwritten those fields.
            holder.myGridView_1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    DialogShowView.getDialoigShow(context, journalDetails.get(rowPosition).repairH.get(i).imgUrl);
                }
            });
            // Every row, whatever its type, loads its tpUrl picture into repair_iamge_2.
            SetPicImage.setListZhiPicImage(repairBean.tpUrl, holder.repair_iamge_2);
            // Marks the first row, the head of the timeline, with its own dot; every later row
            // uses the plain time_point marker.
            if (position == 0) {
                holder.repair_iamge_1.setBackgroundResource(R.drawable.repair_7);
            } else {
                holder.repair_iamge_1.setBackgroundResource(R.drawable.time_point);
            }

            // Dispatches on the entry's type string, matched exactly; type must be non-null
            // because equals is called on it. The declaration branch is the only one that shows
            // address, content and date lines and the declaration photo grid.
            if (repairBean.type.equals("未审核")) {
                holder.vh_tv_1.setText("申报");
                holder.vh_tv_2.setText("来源：" + repairBean.bxSource);
                holder.vh_tv_3.setText("申报人 ：" + repairBean.applyPerson);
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
                // Declaration photos always come from journalDetails.get(0).repairQ, whichever row
                // position this is.
                MyGridViewAdaper adapter = new MyGridViewAdaper(journalDetails.get(0).repairQ);
                holder.myGridView.setAdapter(adapter);

            } else if (repairBean.type.equals("已审核")) {
                // The approved row shows the action date as its subtitle, in place of the source
                // shown by the declaration row.
                holder.vh_tv_1.setText("已审核");
                holder.vh_tv_2.setText(repairBean.date);
                holder.vh_tv_3.setText("审核人：" + repairBean.person);
                // The response field is printed as minutes; for example, response 15 with person A
                // gives "用时【15分钟】，【A】进行审核操作。".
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
                // The dispatched row names both the dispatcher (person) and the assigned repair
                // worker (workerName).
                holder.vh_tv_1.setText("已派工");
                holder.vh_tv_2.setText(repairBean.date);
                holder.vh_tv_3.setText("派工人：" + repairBean.person);
                holder.vh_tv_4.setText("用时【" + repairBean.response + "分钟】，受理人【" + repairBean.person + "】指派维修工【" + repairBean.workerName + "】承修。");
                holder.vh_tv_3.setVisibility(View.VISIBLE);
                holder.vh_tv_4.setVisibility(View.VISIBLE);
                holder.vh_tv_5.setVisibility(View.GONE);
                holder.vh_tv_6.setVisibility(View.GONE);
                holder.vh_tv_7.setVisibility(View.GONE);
                holder.vh_tv_8.setVisibility(View.GONE);
                holder.myGridView.setVisibility(View.GONE);
                holder.myGridView_1.setVisibility(View.GONE);

            } else if (repairBean.type.equals("已完工")) {
                // The completed row is the only branch besides the declaration row that shows a
                // photo grid: the completion grid, filled from this row's own repairH list.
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
                // A new grid adapter is built on each bind, so a recycled row never keeps the
                // previous entry's completion photos.
                MyGridViewAdaper1 adapter = new MyGridViewAdaper1(journalDetails.get(position).repairH);
                holder.myGridView_1.setAdapter(adapter);
            } else if (repairBean.type.equals("已回访")) {
                // The follow-up row puts the administrator's comment from the reson field into the
                // sentence on vh_tv_4.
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
                // The transfer row shows the operator on vh_tv_3 and the reason from reson on
                // vh_tv_4.
                holder.vh_tv_1.setText("已转单");
                holder.vh_tv_2.setText(repairBean.date);
                holder.vh_tv_3.setText("转单人：" + repairBean.person);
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
                // The stored type is "驳回", but the row heading shows "已驳回".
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
            } else if (repairBean.type.equals("已催促")) {
                // The reminder row names the worker (workerName) on both lines instead of person.
                holder.vh_tv_1.setText("已催促");
                holder.vh_tv_2.setText(repairBean.date);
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
                // Every type not matched above, including unknown strings, is drawn as a rating
                // row; this branch alone puts its sentence on vh_tv_5 and hides vh_tv_4.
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
            return convertView;
        }
    }

    /**
     * Caches a row's eight text lines, its two images and its two photo grids, so findViewById
     * runs only when a row is first inflated.
     */
    public class ViewHolder {
        private TextView vh_tv_1, vh_tv_2, vh_tv_3, vh_tv_4, vh_tv_5, vh_tv_6, vh_tv_7, vh_tv_8;
        ImageView repair_iamge_1, repair_iamge_2;
        MyGridView myGridView, myGridView_1;
    }

    /**
     * 报修图片 gridview Adapter
     */

    public class MyGridViewAdaper extends DefaultListBaseAdapter {
        /**
         * The raw list is handed to DefaultListBaseAdapter. getView reads URLs from
         * journalDetails.get(0).repairQ by index, which is the same list MyAdapter passes in at
         * its only construction.
         */
        public MyGridViewAdaper(List datas) {
            super(datas);
        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            GridViewHoler gvh = null;
            if (convertView == null) {
                gvh = new GridViewHoler();
                convertView = View.inflate(context, R.layout.grid_adapter_list, null);
                gvh.image = (ImageView) convertView.findViewById(R.id.grid_list);
                convertView.setTag(gvh);
            } else {
                gvh = (GridViewHoler) convertView.getTag();
            }
            // Rebuilt on every cell: i_error is shown while loading and for an empty URI, bitmaps
            // are cached in memory, and RGB_565 uses 2 bytes per pixel instead of 4. A corner
            // radius of 0 keeps the corners square.
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.i_error)
                    .showImageForEmptyUri(R.drawable.i_error)
                    .cacheInMemory(true)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .displayer(new RoundedBitmapDisplayer(0))
                    .build();
            List<repairShenHeBean.Repairq> ss = journalDetails.get(0).repairQ;
            ImageLoader.getInstance().displayImage(ss.get(i).imgUrl, gvh.image, options);
            return convertView;
        }
    }

    /**
     * Shared by both grid adapters, because both inflate the same grid_adapter_list cell with a
     * single image.
     */
    class GridViewHoler {
        ImageView image;
    }

    /**
     * 完工图片 gridview Adapter
     */

    public class MyGridViewAdaper1 extends DefaultListBaseAdapter {
        /**
         * Holds the raw list given to the constructor; each element is cast to Repairh when its
         * imgUrl is read.
         */
        private List<repairShenHeBean.Repairh> images;

        public MyGridViewAdaper1(List datas) {
            super(datas);
            // An unchecked assignment from the raw List, so a list of another element type would
            // only fail with a ClassCastException inside getView.
            images = datas;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            GridViewHoler gvh = null;
            if (convertView == null) {
                gvh = new GridViewHoler();
                convertView = View.inflate(context, R.layout.grid_adapter_list, null);
                gvh.image = (ImageView) convertView.findViewById(R.id.grid_list);
                convertView.setTag(gvh);
            } else {
                gvh = (GridViewHoler) convertView.getTag();
            }
            // Display options identical to those of the declaration grid, rebuilt for each cell.
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.i_error)
                    .showImageForEmptyUri(R.drawable.i_error)
                    .cacheInMemory(true)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .displayer(new RoundedBitmapDisplayer(0))
                    .build();
            // Unlike MyGridViewAdaper, this adapter reads the list it was given, which is the
            // repairH list of the row being bound.
            List<repairShenHeBean.Repairh> ss = images;
            ImageLoader.getInstance().displayImage(ss.get(i).imgUrl, gvh.image, options);
            return convertView;
        }
    }
}
