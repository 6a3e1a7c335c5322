/*
 * Shows the signed-in user's published service-supervision posts in a list, with a category filter
 * in a pop-up grid. Each onStart posts the stored USERID and the state "已审核" to the list endpoint,
 * then binds a new MyAdapter to the Gson-parsed result. The screen button fetches categories into
 * leibieBean, grows rbtn_state to match, and opens the grid dialog. Tapping a tile records its
 * category id in type, posts the list again with userId and type, and refreshes the same adapter.
 * Both adapters read the activity fields xingmBean, leibieBean and rbtn_state directly, so each
 * list must be assigned before its adapter draws.
 */
package byx.hotelmanager_ss.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import byx.hotelmanager_ss.activity.AdvisoryReplyActivity;
import byx.hotelmanager_ss.bean.RepairTypeBean;
import byx.hotelmanager_ss.bean.ServiceSuperviceListBean;
import byx.hotelmanager_ss.utils.SpUtils;
import byx.hotelmanager_ss.utils.ToastUtils;
import byx.hotelmanager_ss.utils.Urls;
import byx.hotelmanager_ss.view.LoadDialog;

import com.example.hotelmanager_ss.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.OnResponseListener;
import com.yolanda.nohttp.Request;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.RequestQueue;
import com.yolanda.nohttp.Response;

import java.util.Arrays;
import java.util.List;

/**
 * Extends Activity directly, so all setup runs from onCreate, and the list is reloaded from
 * onStart.
 */
public class MyPublishActivity extends Activity{

    private LinearLayout title_back;
    private ListView elsetion_list;
    private LinearLayout llout_query;
    private Context context;
    /**
     * One NoHttp queue carries every request here: the plain list load and the category fetch both
     * use what 1, and the filtered list load uses what 2.
     */
    private RequestQueue queue;
    private LinearLayout llout_screen;
    /**
     * Posts currently shown. Both initData and getShaixuan replace the whole list, and MyAdapter
     * and the row-click handler both index it by position.
     */
    private List<ServiceSuperviceListBean> xingmBean;
    private MyAdapter adapter;
    private String userid;
    private TextView title_text;
    private AlertDialog dialog;
    private MyAlerAdapter aleradapter;
    /**
     * Categories from the last category fetch; grid position i maps to entry i here and to
     * rbtn_state[i].
     */
    private List<RepairTypeBean> leibieBean;
    /**
     * Id of the most recently selected category, sent as the type parameter by getShaixuan.
     * Deselecting a tile does not change it, so the refilter after a deselect still sends the
     * previous id.
     */
    private String type;
    /**
     * Selection flags for the filter grid, one per category position; at most one is true after a
     * tap. The size starts at 5 and grows when a longer category list arrives.
     */
    boolean[] rbtn_state = new boolean[5];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before setContentView, which is why
        // this call comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.service_supervice_mypublish);
        // context and queue are set before initView and initListener, because the handlers created
        // there use both.
        context = this;
        queue = NoHttp.newRequestQueue();
        initView();
        initTitle();
        initListener();
    }
    @Override
    protected void onStart() {
        super.onStart();
        // Reloading here refreshes the list each time the activity becomes visible again, for
        // example on return from the query or reply screens. Because initData sends no type, this
        // also drops any category filter.
        initData();
    }
    private void initView() {
        title_back = (LinearLayout) findViewById(R.id.title_back);
        title_text = (TextView) findViewById(R.id.title_text);
        elsetion_list = (ListView) findViewById(R.id.elsetion_list);
        llout_query = (LinearLayout) findViewById(R.id.llout_query);
        llout_screen = (LinearLayout) findViewById(R.id.llout_screen);
    }
    private void initTitle() {
        title_text.setText("我发布的");
        title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    private void initData() {
        String userId= SpUtils.getSp(context,"USERID");
        String url= Urls.GET_SERVICE_lits;
        Log.i("服务监督列表url---",url);
        // Sends userId plus the fixed state value and no type; the body is expected to be a JSON
        // array of ServiceSuperviceListBean.
        Request<String> request = NoHttp.createStringRequest(url, RequestMethod.POST);
        request.add("userId",userId);
        request.add("state","已审核");
        queue.add(1, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {
                // The loading dialog is dismissed in onSucceed and in onFailed, and again in
                // onFinish.
                LoadDialog.show(context);
            }
            @Override
            public void onSucceed(int what, Response<String> response) {
                LoadDialog.dismiss(context);
                Gson gson=new Gson();
                xingmBean = gson.fromJson(response.get(),
                        new TypeToken<List<ServiceSuperviceListBean>>() {
                        }.getType());
                // A fresh adapter is set on each successful load.
                adapter = new MyAdapter();
                elsetion_list.setAdapter(adapter);
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                ToastUtils.toast(context,"联网失败");
                LoadDialog.dismiss(context);
            }

            @Override
            public void onFinish(int what) {
                LoadDialog.dismiss(context);
            }
        });
    }
    private void initListener() {
        llout_query.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Opens ServiceSuperviceQuerry with no extras.
                Intent intent = new Intent();
                intent.setClass(context, ServiceSuperviceQuerry.class);
                startActivity(intent);
            }
        });
        llout_screen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getWorkingLeibie();
            }
        });
        elsetion_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position maps straight into xingmBean because MyAdapter draws rows in list
                // order.
                ServiceSuperviceListBean superviceListBean = xingmBean.get(position);
                String serid=superviceListBean.id;
                String time=superviceListBean.createDate;
                String ftName=superviceListBean.ftName;
                Intent intent = new Intent();
                intent.setClass(context, AdvisoryReplyActivity.class);
                intent.putExtra("id", serid);
                intent.putExtra("time", time);
                intent.putExtra("ftName", ftName);
                startActivity(intent);
            }
        });
    }
    //筛选类别
    protected void getWorkingLeibie() {
        // A GET with no parameters. onFailed, onStart and onFinish are empty, so a failed fetch
        // shows no message and opens no dialog.
        String url= Urls.GET_SERVICE_LEIBIE;
        Log.i("aa","leibieUrl:"+url);
        Request<String> request = NoHttp.createStringRequest(url, RequestMethod.GET);
        queue.add(1, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {

            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                Log.i("aa","leibie内容:"+response.get());
                Gson gson=new Gson();
                leibieBean = gson.fromJson(response.get(),
                        new TypeToken<List<RepairTypeBean>>() {
                        }.getType());
                // Makes sure every grid position has a flag. For example, 7 categories turn the 5
                // initial slots into 7, and Arrays.copyOf pads the two new ones with false. A
                // shorter list keeps the larger array and its existing flags.
                if (leibieBean.size() > rbtn_state.length) {
                    rbtn_state = Arrays.copyOf(rbtn_state, leibieBean.size());
                }
                // The dialog opens only after leibieBean is parsed, because MyAlerAdapter takes
                // its count and labels from it.
                showAgendaialog();
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {

            }

            @Override
            public void onFinish(int what) {

            }

        });
    }
    //展示筛选弹框
    protected void showAgendaialog() {
        // A new dialog and grid adapter are built on each opening. The selection flags persist
        // between openings because they live on the activity.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = View.inflate(context,R.layout.dialog_shaixuan,null);
        builder.setView(view);
        GridView gridview = (GridView) view.findViewById(R.id.gridview);
        aleradapter = new MyAlerAdapter();
        gridview.setAdapter(aleradapter);
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override

            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Tapping the tile that is already set clears it. Tapping any other tile sets it,
                // stores its id in type, and clears every other flag, so at most one stays true.
                // Example: with tile 2 set, tapping tile 4 leaves only tile 4 set and makes type
                // leibieBean.get(4).id.
                if(rbtn_state[position]){

                    rbtn_state[position] = false;

                }else{

                    rbtn_state[position] = true;
                    type = leibieBean.get(position).id;
                    Log.i("筛选类别--",type);
                    for(int i = 0;i < rbtn_state.length;i++){
                        if(i != position){
                            if(rbtn_state[i]){
                                rbtn_state[i] = false;
                            }
                        }
                    }

                }

                // Every tap, whether it selects or deselects, repaints the tiles, reruns the
                // filtered request and closes the dialog.
                aleradapter.notifyDataSetChanged();
                getShaixuan();

                dialog.dismiss();

            }

        });
        // The dialog field is assigned here, after the listener is attached. The listener reads it
        // only on a tap, by which point it is set.
        dialog = builder.create();
        dialog.show();
    }
    //筛选条件请求列表
    protected void getShaixuan() {
        // Re-reads USERID into the userid field. Unlike initData, the request sends type and omits
        // state.
        userid = SpUtils.getSp(context, "USERID");
        String url= Urls.GET_SERVICE_lits;
        Request<String> request = NoHttp.createStringRequest(url, RequestMethod.POST);
        request.add("userId",userid);
        request.add("type",type);
        queue.add(2, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {
                LoadDialog.show(context);
            }
            @Override
            public void onSucceed(int what, Response<String> response) {
                LoadDialog.dismiss(context);
                Gson gson=new Gson();
                xingmBean = gson.fromJson(response.get(),
                        new TypeToken<List<ServiceSuperviceListBean>>() {
                        }.getType());
                // The adapter is created here if initData has not yet succeeded.
                if (adapter == null) {
                    adapter = new MyAdapter();
                    elsetion_list.setAdapter(adapter);
                }
                adapter.notifyDataSetChanged();
            }
            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                ToastUtils.toast(context,"联网失败");
                LoadDialog.dismiss(context);
            }
            @Override
            public void onFinish(int what) {
                LoadDialog.dismiss(context);
            }
        });
    }
    /**
     * Category tiles for the filter grid. The count and labels come from leibieBean, and the
     * highlight comes from rbtn_state at the same index.
     */
    class MyAlerAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return leibieBean.size();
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
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewAlerHolder holder;
            // A row is inflated only when no recycled view is offered. The holder stored in the
            // view's tag saves repeated findViewById calls on reuse.
            if(convertView == null){
                convertView = View.inflate(context,R.layout.list_class_selection_item,null);

                holder = new ViewAlerHolder();
                holder.tv_txt = (TextView) convertView.findViewById(R.id.tv_txt);
                holder.llout_bg = (LinearLayout) convertView.findViewById(R.id.llout_bg);
                convertView.setTag(holder);

            }else{

                holder = (ViewAlerHolder) convertView.getTag();
            }

            RepairTypeBean typeBean = leibieBean.get(position);
            holder.tv_txt.setText(typeBean.name);

            // Both branches set the background and the text colour, so a recycled tile never keeps
            // the look of the tile it showed before.
            if(rbtn_state[position]){
                holder.llout_bg.setBackgroundResource(R.drawable.apartment_stay_school);
                holder.tv_txt.setTextColor(Color.WHITE);
            }else{
                holder.llout_bg.setBackgroundResource(R.drawable.shape_leibie_shaixuan);
                holder.tv_txt.setTextColor(Color.BLACK);
            }
            return convertView;
        }
    }
    class ViewAlerHolder{
        public TextView tv_txt;
        public LinearLayout llout_bg;
    }
    /**
     * List rows backed by xingmBean. getItem returns the position rather than the bean, so the
     * click handler reads xingmBean itself.
     */
    class MyAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return xingmBean.size();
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
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if(convertView == null){
                convertView = View.inflate(context,R.layout.servcie_supervise_acty_item,null);

                holder = new ViewHolder();
                holder.img_iv = (ImageView) convertView.findViewById(R.id.img_iv);
                holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
                holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
                holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
                holder.tv_gentie_count = (TextView) convertView.findViewById(R.id.tv_gentie_count);
                holder.tv_dianji_count = (TextView) convertView.findViewById(R.id.tv_dianji_count);
                holder.tv_type = (TextView) convertView.findViewById(R.id.tv_type);
                holder.llout_bg = (LinearLayout) convertView.findViewById(R.id.llout_bg);
                convertView.setTag(holder);

            }else{

                holder = (ViewHolder) convertView.getTag();
            }

            ServiceSuperviceListBean listBean = xingmBean.get(position);
            holder.tv_name.setText(listBean.ftName);
            holder.tv_time.setText(listBean.createDate);
            holder.tv_content.setText(listBean.content);
            holder.tv_gentie_count.setText(listBean.thread_rate);
            holder.tv_dianji_count.setText(listBean.click_rate);
            holder.tv_type.setText(listBean.checkType);
            // Each of the four checkType values 表扬, 投诉, 咨询 and 建议 gets its own background shape.
            // Any other value sets nothing, leaving whatever background the reused row view
            // already had.
            if("表扬".equals(listBean.checkType)){
                holder.llout_bg.setBackgroundResource(R.drawable.shape_kuang);
            }else if("投诉".equals(listBean.checkType)){
                holder.llout_bg.setBackgroundResource(R.drawable.shape_yellow);
            }else if("咨询".equals(listBean.checkType)){
                holder.llout_bg.setBackgroundResource(R.drawable.shape_green);
            }else if("建议".equals(listBean.checkType)){
                holder.llout_bg.setBackgroundResource(R.drawable.shape_blue);
            }

            return convertView;
        }
        /**
         * Views of one list row, cached in the row's tag by getView.
         */
        class ViewHolder{
            public ImageView img_iv;
            public TextView tv_name;
            public TextView tv_time;
            public TextView tv_content;
            public TextView tv_gentie_count;
            public TextView tv_dianji_count;
            public TextView tv_type;
            public LinearLayout llout_bg;
        }
    }
}
