/*
 * Shows the history of one repair request as a vertical timeline and lets the user open the
 * follow-up screen. onCreate creates the request queue and wires the views. initData then builds
 * the request URL from the "hang" extra plus the stored user id and sends one Volley GET. Gson
 * parses the JSON array of that response into journalDetails, and only then is MyAdapter attached
 * to the list. journalDetails is therefore state shared by every adapter, and it stays null until
 * the response arrives. MyAdapter lays out each row from the entry's type string, and two grid
 * adapters show photo lists taken from an entry's repairQ or repairH.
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
import byx.hotelmanager_ss.bean.RepairJournalDetailBean;
import byx.hotelmanager_ss.bean.repairShenHeBean;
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
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.List;

/**
 * 报修回访详情页，按时间线展示报修记录
 */
public class RepairRetuen1Detailactivity extends Activity {
    /**
     * Set in onCreate before initView, so the listeners and adapters below can inflate views and
     * start activities with it.
     */
    private Context context;
    private LinearLayout title_back,repir_pingjia;
    private TextView title_text,journal_time,journal_content,journal_name;
    private ListView repair_journal_listview;
    /**
     * Filled only by the network response and null before it. Each element is one timeline entry,
     * and MyAdapter shows them in the order the server sends them.
     */
    private List<repairShenHeBean>journalDetails;

    /**
     * reapirId is read from the "reparId" extra and passed on under the key "reapirId". url is the
     * full request address, with the userId parameter already appended.
     */
    private String reapirId,url;
    private RequestQueue queue;
    private List<RepairJournalDetailBean> repairBean;
    private ImageView repair_setback_pic;
    private LinearLayout repair_all,repair_my_1,repair_my_2,repair_my_3;
    /**
     * A value of 0 shows the follow-up button and any other value hides it. 0 is also the default
     * when the extra is absent.
     */
    private int selectNum;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.repair_retrun1_ddetail_activity);
        // Created before initData runs, because initData adds its request to this queue.
        queue = Volley.newRequestQueue(this);
        context = this;
        // The order matters. initView must look up the views before the response callback from
        // initData sets the list adapter and before initListener attaches its click handlers.
        initView();
        initData();
        initListener();
    }

    private void initView() {

        repair_journal_listview=(ListView)findViewById(R.id.repair_journal_listview);
        title_back = (LinearLayout) findViewById(R.id.title_back);
        title_text = (TextView) findViewById(R.id.title_text);

        repir_pingjia=(LinearLayout)findViewById(R.id.repir_pingjia);
        repair_my_1 = (LinearLayout) findViewById(R.id.repair_my_1);
        repair_my_2=(LinearLayout)findViewById(R.id.repair_my_2);
        repair_my_3=(LinearLayout)findViewById(R.id.repair_my_3);
        repair_all = (LinearLayout) findViewById(R.id.repair_all);
        TextView repair_pingjia=(TextView)findViewById(R.id.repair_pingjia);
        // Read here because the button's visibility is decided right away. initData reads the same
        // extra again and gets the same value.
        selectNum  =getIntent().getIntExtra("selectNum", 0);
        Log.i("selectNum","selectNum:"+selectNum);

        repair_pingjia.setText("回访");

        // For example, an intent without selectNum gives 0 and shows the follow-up entry, while
        // selectNum 1 removes it from the layout.
        if (selectNum==0){
            repir_pingjia.setVisibility(View.VISIBLE);
        }else {
            repir_pingjia.setVisibility(View.GONE);
        }
    }

    private void initListener() {

        title_text.setText("报修回访");

        title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

            }
        });
        // Opens the follow-up screen with this request's id and URL. It then finishes this screen,
        // so pressing back does not return to the timeline.
        repir_pingjia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(context,RepairReturnMessagectivity.class);
                intent.putExtra("reapirId", reapirId);
                // Passes on the URL that already ends in "&userId=" plus the id, not the raw extra
                // this screen received.
                intent.putExtra("hang",url);

                startActivity(intent);
                finish();

            }
        });

    }

    private void initData(){
        // The user id comes from shared preferences through SpUtils and is added to the request as
        // a query parameter.
        String userid= SpUtils.getSp(context, "USERID");
        Intent intent=getIntent();
        reapirId = intent.getStringExtra("reparId");
        // The added part starts with "&", so the hang value is expected to carry a query string
        // already. For example, a value ending in "?id=5" with user id 42 becomes
        // "?id=5&userId=42".
        url = intent.getStringExtra("hang")+"&userId="+userid;
        selectNum  =intent.getIntExtra("selectNum", 0);
        Log.i("journal","journal:"+url);
        Log.i("journal", "userid:" + userid);
        Log.i("selectNum","selectNum:"+selectNum);

        // Volley delivers both callbacks on the main thread, so the callbacks can change views
        // directly.
        StringRequest request = new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Gson gson = new Gson();
                // The anonymous TypeToken keeps the generic element type, so Gson builds
                // repairShenHeBean objects instead of plain maps.
                journalDetails = gson.fromJson(response, new TypeToken<List<repairShenHeBean>>(){}.getType());

                // The adapter is created only here, because its getCount reads the size of
                // journalDetails.
                repair_journal_listview.setAdapter(new MyAdapter());
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure no adapter is set, so the list stays empty and only a toast tells the
                // user.
                ToastUtls.Toast(RepairRetuen1Detailactivity.this,"获取网络失败");
            }
        });
        queue.add(request);
    }

    //总的listview的适配器
    public class MyAdapter extends BaseAdapter {

        /**
         * Both fields are overwritten on every getView call. They hold the row bound most
         * recently, not a fixed row.
         */
        private int clickNumber;
        private repairShenHeBean repairBean;
        @Override
        public int getCount() {
            return journalDetails.size();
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
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // View holder pattern: a new row is inflated and its children looked up once. A
            // recycled row gets its holder back from the tag.
            if (convertView == null) {
                convertView = View.inflate(RepairRetuen1Detailactivity.this, R.layout.listview_reapir_journal, null);
                holder = new ViewHolder();
                holder.vh_tv_1 = (TextView) convertView.findViewById(R.id.rev_tv_1);
                holder.vh_tv_2 = (TextView) convertView.findViewById(R.id.rev_tv_2);
                holder.vh_tv_3 = (TextView) convertView.findViewById(R.id.rev_tv_3);
                holder.vh_tv_4 = (TextView) convertView.findViewById(R.id.rev_tv_4);
                holder.vh_tv_5 = (TextView) convertView.findViewById(R.id.rev_tv_5);
                holder.vh_tv_6 = (TextView) convertView.findViewById(R.id.rev_tv_6);
                holder.vh_tv_7 = (TextView) convertView.findViewById(R.id.rev_tv_7);
                holder.vh_tv_8 = (TextView) convertView.findViewById(R.id.rev_tv_8);
                holder.repair_iamge_2=(ImageView)convertView.findViewById(R.id.repair_iamge_2);
                holder.repair_iamge_1=(ImageView)convertView.findViewById(R.id.repair_iamge_1);
                holder.myGridView =(MyGridView)convertView.findViewById(R.id.hotle_stay_dormitory);
                holder.myGridView_1=(MyGridView)convertView.findViewById(R.id.hotle_stay_dormitory1);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }


            // Rows are recycled, so every branch below sets the visibility of all eight texts and
            // both grids. Otherwise a state set for an earlier entry would show up on this one.
            repairBean=journalDetails.get(position);
            clickNumber=position;
            // A tap on the first grid opens the image at the same index in entry 0's repairQ.
            // MyGridViewAdaper also reads from that list.
            holder.myGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    DialogShowView.getDialoigShow(context
                            , journalDetails.get(0).repairQ.get(i).imgUrl);
                }
            });

            // position is final, so this listener keeps the row's own index. Tapping cell i opens
            // image i from this entry's repairH.
            holder.myGridView_1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    DialogShowView.getDialoigShow(context,
                            journalDetails.get(position).repairH.get(i).imgUrl);
                }
            });

            // Every row shows the picture from its entry's tpUrl, whatever the type.
            SetPicImage.setListZhiPicImage(repairBean.tpUrl,holder.repair_iamge_2);
            // The first row gets the repair_7 marker and later rows get the plain time point, so
            // the start of the timeline looks different.
            if (position==0){
                holder.repair_iamge_1.setBackgroundResource(R.drawable.repair_7);
            }else {
                holder.repair_iamge_1.setBackgroundResource(R.drawable.time_point);
            }


            // type must not be null, because equals is called on it. The "未审核" entry is the
            // original submission: it shows source, applicant, item, content, full address, date
            // and the grid of photos taken before the repair.
            if (repairBean.type.equals("未审核")){

                holder.vh_tv_1.setText("申报");
                holder.vh_tv_2.setText("来源：" + repairBean.bxSource);
                holder.vh_tv_3.setText("申报人 ：" + repairBean.applyPerson);
                holder.vh_tv_4.setText("类型："+repairBean.itemName);
                holder.vh_tv_5.setText("报修内容：" + repairBean.description_img);
                holder.vh_tv_6.setText("报修地址 ：" + repairBean.areaName+"-"+repairBean.buildingName+"-"+repairBean.address);
                holder.vh_tv_7.setText("申报时间：" + repairBean.date);
                holder.vh_tv_3.setVisibility(View.VISIBLE);//申报人
                holder.vh_tv_4.setVisibility(View.VISIBLE);//类型
                holder.vh_tv_5.setVisibility(View.VISIBLE);//报修内容
                holder.vh_tv_6.setVisibility(View.VISIBLE);//申报地址
                holder.vh_tv_7.setVisibility(View.VISIBLE);//申报时间
                holder.vh_tv_6.setVisibility(View.VISIBLE);
                holder.vh_tv_8.setVisibility(View.GONE);

                holder.myGridView.setVisibility(View.VISIBLE);
                holder.myGridView_1.setVisibility(View.GONE);
                // The grid is filled from entry 0's repairQ, not from the entry bound to this row.
                MyGridViewAdaper adapter=new MyGridViewAdaper(journalDetails.get(0).repairQ);
                holder.myGridView.setAdapter(adapter);


            }else if (repairBean.type.equals("已审核")){

                // A review entry shows only the reviewer and a sentence naming the assigned unit
                // and the person who accepts the task. Every other detail line and both grids are
                // hidden.
                holder.vh_tv_1.setText("已审核");
                holder.vh_tv_2.setText(repairBean.date);
                holder.vh_tv_3.setText("审核人：" + repairBean.person);
                holder.vh_tv_4.setText("系统将任务分配给【" + repairBean.cxdwName + "】等待受理人【"+repairBean.applyPerson+"】进行受理。");
                holder.vh_tv_3.setVisibility(View.VISIBLE);
                holder.vh_tv_4.setVisibility(View.VISIBLE);
                holder.vh_tv_5.setVisibility(View.GONE);
                holder.vh_tv_6.setVisibility(View.GONE);
                holder.vh_tv_7.setVisibility(View.GONE);
                holder.vh_tv_8.setVisibility(View.GONE);
                holder.myGridView.setVisibility(View.GONE);
                holder.myGridView_1.setVisibility(View.GONE);




            }else if (repairBean.type.equals("已派工")){
                holder.vh_tv_1.setText("已派工");
                holder.vh_tv_2.setText(repairBean.date);
                holder.vh_tv_3.setText("派工人：" + repairBean.person);
                // response is shown as a number of minutes. With response 15, the text reads
                // "用时【15分钟】" followed by the assignment sentence.
                holder.vh_tv_4.setText("用时【" + repairBean.response + "分钟】，受理人【" + repairBean.applyPerson + "】指派维修工【"+repairBean.workerName+"】承修。");
                holder.vh_tv_3.setVisibility(View.VISIBLE);
                holder.vh_tv_4.setVisibility(View.VISIBLE);
                holder.vh_tv_5.setVisibility(View.GONE);
                holder.vh_tv_6.setVisibility(View.GONE);
                holder.vh_tv_7.setVisibility(View.GONE);
                holder.vh_tv_8.setVisibility(View.GONE);
                holder.myGridView.setVisibility(View.GONE);
                holder.myGridView_1.setVisibility(View.GONE);
            }else if (repairBean.type.equals("已完工")){
                holder.vh_tv_1.setText("已完工");
                holder.vh_tv_2.setText(repairBean.date);
                holder.vh_tv_3.setText("维修工：" + repairBean.person);
                holder.vh_tv_4.setText("用时【" + repairBean.response + "分钟】，【"+repairBean.workerName+"】进行维修完成操作。");
                holder.vh_tv_3.setVisibility(View.VISIBLE);
                holder.vh_tv_4.setVisibility(View.VISIBLE);
                holder.vh_tv_5.setVisibility(View.GONE);
                holder.vh_tv_6.setVisibility(View.GONE);
                holder.vh_tv_7.setVisibility(View.GONE);
                holder.vh_tv_8.setVisibility(View.GONE);
                holder.myGridView.setVisibility(View.GONE);
                // Only a "已完工" entry shows the second grid, which holds the photos of the finished
                // work.
                holder.myGridView_1.setVisibility(View.VISIBLE);

                // The row index is passed so the grid adapter can read the same entry's repairH by
                // itself.
                MyGridViewAdaper1 adapter=new MyGridViewAdaper1(journalDetails.get(position).repairH,position);
                holder.myGridView_1.setAdapter(adapter);

            }else if (repairBean.type.equals("已回访")){
                holder.vh_tv_1.setText("已回访");
                holder.vh_tv_2.setText(repairBean.date);
                holder.vh_tv_3.setText("回访人：" + repairBean.person);
                holder.vh_tv_4.setText("管理员【"+repairBean.person+"】进行回访，并提出了回访意见【"+repairBean.reson+"】");
                holder.vh_tv_3.setVisibility(View.VISIBLE);
                holder.vh_tv_4.setVisibility(View.VISIBLE);
                holder.vh_tv_5.setVisibility(View.GONE);
                holder.vh_tv_6.setVisibility(View.GONE);
                holder.vh_tv_7.setVisibility(View.GONE);
                holder.vh_tv_8.setVisibility(View.GONE);
                holder.myGridView.setVisibility(View.GONE);
                holder.myGridView_1.setVisibility(View.GONE);
            }else if (repairBean.type.equals("已转单")){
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
            }else if (repairBean.type.equals("驳回")){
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
            }else if (repairBean.type.equals("已催促")){
                holder.vh_tv_1.setText("已催促");
                holder.vh_tv_2.setText(repairBean.date);
                // An urge entry names the worker in both lines and does not use person.
                holder.vh_tv_3.setText("维修工：" + repairBean.workerName);
                holder.vh_tv_4.setText("对【"+repairBean.workerName+"】进行催促");

                holder.vh_tv_3.setVisibility(View.VISIBLE);
                holder.vh_tv_4.setVisibility(View.VISIBLE);
                holder.vh_tv_5.setVisibility(View.GONE);
                holder.vh_tv_6.setVisibility(View.GONE);
                holder.vh_tv_7.setVisibility(View.GONE);
                holder.vh_tv_8.setVisibility(View.GONE);
                holder.myGridView.setVisibility(View.GONE);
                holder.myGridView_1.setVisibility(View.GONE);
            }else {
                    // Any type not matched above, including unknown strings, is shown as an
                    // evaluation. The text goes in vh_tv_5, and vh_tv_4 is hidden.
                    holder.vh_tv_1.setText("已评价");
                    holder.vh_tv_2.setText(repairBean.date);
                    holder.vh_tv_3.setText("评价人：" + repairBean.applyPerson);
                    holder.vh_tv_3.setVisibility(View.VISIBLE);
                    holder.vh_tv_4.setVisibility(View.GONE);
                    holder.vh_tv_5.setVisibility(View.VISIBLE);
                    holder.vh_tv_5.setText("用户【"+repairBean.applyPerson+"】给出了【"+repairBean.reson+"】的评价");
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
     * Caches the child views of one timeline row, so rebinding does no lookups.
     */
    public class ViewHolder {
        private TextView vh_tv_1, vh_tv_2, vh_tv_3, vh_tv_4, vh_tv_5, vh_tv_6, vh_tv_7, vh_tv_8;
        ImageView repair_iamge_2,repair_iamge_1;
        MyGridView myGridView;
        MyGridView myGridView_1;

    }
    /**
     * Holds the single image view of one grid cell.
     */
    class GridViewHoler{
        ImageView image;

    }
    //维修完成后的Grid适配器
    public class MyGridViewAdaper1 extends DefaultListBaseAdapter {
        /**
         * Index of the journal entry whose repairH this grid shows. getView uses it to reach that
         * list again.
         */
        private int pos;
       public MyGridViewAdaper1(List datas,int pos){

           // MyAdapter passes journalDetails.get(pos).repairH here. getView reads the same list
           // again from journalDetails, so both stay in step.
           super(datas);
           this.pos=pos;
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            GridViewHoler gvh=null;
            if (convertView == null) {
                gvh = new GridViewHoler();
                convertView=View.inflate(context, R.layout.grid_adapter_list,null);
                gvh.image=(ImageView)convertView.findViewById(R.id.grid_list);

                convertView.setTag(gvh);
            } else {
                gvh = (GridViewHoler) convertView.getTag();
            }



            // A placeholder shows while an image loads and when its URI is empty. Images are
            // cached in memory, and RGB_565 takes two bytes per pixel instead of four. A corner
            // radius of 0 keeps the corners square.
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.i_error)
                    .showImageForEmptyUri(R.drawable.i_error)
                    .cacheInMemory(true)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .displayer(new RoundedBitmapDisplayer(0))
                    .build();



            // The cell position is used as the index into this list, so it must fall within the
            // list's size.
            final List<repairShenHeBean.Repairh> ss=journalDetails.get(pos).repairH;

            ImageLoader.getInstance().displayImage(ss.get(position).imgUrl,gvh.image,options);
            return convertView;
        }
    }

    //维修前图片的适配器
    public class MyGridViewAdaper extends DefaultListBaseAdapter{



        /**
         * MyAdapter passes entry 0's repairQ here, which is the list of photos taken before the
         * repair.
         */
        public MyGridViewAdaper(List datas){

            super(datas);
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            GridViewHoler gvh=null;
            if (convertView == null) {
                gvh = new GridViewHoler();
                convertView=View.inflate(context, R.layout.grid_adapter_list,null);
                gvh.image=(ImageView)convertView.findViewById(R.id.grid_list);

                convertView.setTag(gvh);
            } else {
                gvh = (GridViewHoler) convertView.getTag();
            }



            // These options match those in MyGridViewAdaper1, so photos before and after the
            // repair look the same.
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.i_error)
                    .showImageForEmptyUri(R.drawable.i_error)
                    .cacheInMemory(true)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .displayer(new RoundedBitmapDisplayer(0))
                    .build();




            // Always reads entry 0, whatever the row. This matches the list given to the
            // constructor and the tap handler on the first grid.
            List<repairShenHeBean.Repairq> ss=journalDetails.get(0).repairQ;
            ImageLoader.getInstance().displayImage(ss.get(position).imgUrl,gvh.image,options);
            return convertView;
        }
    }



}
