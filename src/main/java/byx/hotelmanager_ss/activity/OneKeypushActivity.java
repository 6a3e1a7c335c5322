/*
 * Shows one service-supervision record passed in through Intent extras and lets the user send
 * reminders about it. onCreate reads the record fields and the stored user id, and creates one
 * NoHttp request queue. It then binds views, the title, the reminder list and the click handlers
 * in that order, since each later step uses views or the queue set up earlier. The reminder list
 * is fetched by posting userId and id. The typed reminder and the one-key reminder both post to
 * the same endpoint, and on success each calls initData again so the list is reloaded through a
 * fresh adapter.
 */
package byx.hotelmanager_ss.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import byx.hotelmanager_ss.bean.DucuListBean;
import byx.hotelmanager_ss.utils.SpUtils;
import byx.hotelmanager_ss.utils.ToastUtils;
import byx.hotelmanager_ss.utils.Urls;

import com.example.hotelmanager_ss.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.OnResponseListener;
import com.yolanda.nohttp.Request;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.RequestQueue;
import com.yolanda.nohttp.Response;

import java.util.List;

/**
 * 一键督促
 */
public class OneKeypushActivity extends Activity {

    private Context context;

    private LinearLayout title_back,llout_ducu;
    private TextView title_text;

    private ImageView img_iv;
    private TextView tv_name;
    private TextView tv_time;
    private TextView tv_content;
    private TextView tv_type;
    private LinearLayout llout_type_bg;

    private ListView elsetion_list;

    private EditText edt_content;
    private LinearLayout election_send;

        /**
         * Record fields copied from the launching Intent; any extra that was not supplied stays
         * null.
         */
        private String postName;
        private String createDate;
        private String content;
        private String checkType;
        private String id;
        /**
         * Read from shared preferences under the key USERID and sent as userId in every request
         * made here.
         */
        private String userid;

    /**
     * Replaced as a whole by each successful list response; MyAdapter reads it directly rather
     * than keeping its own copy.
     */
    private List<DucuListBean> duculists;

    /**
     * Created once in onCreate and shared by the three request kinds below, which are tagged with
     * the what values 2, 4 and 1.
     */
    private RequestQueue queue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_one_hey_push);
        context = this;

        Intent intent = getIntent();
        postName = intent.getStringExtra("postName");
        createDate = intent.getStringExtra("createDate");
        content = intent.getStringExtra("content");
        checkType = intent.getStringExtra("checkType");
        id= intent.getStringExtra("id");
        userid = SpUtils.getSp(context,"USERID");
        Log.i("一键督促id----------",id);
        Log.i("一键督促userid----------",userid);

        // Must exist before initData runs, because that call queues the list request immediately.
        queue = NoHttp.newRequestQueue();

        initView();
        initTitle();
        initData();
        initListener();
    }

    private void initView() {
        title_back = (LinearLayout) findViewById(R.id.title_back);
        title_text = (TextView) findViewById(R.id.title_text);

        img_iv = (ImageView) findViewById(R.id.img_iv);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_content = (TextView) findViewById(R.id.tv_content);
        tv_type = (TextView) findViewById(R.id.tv_type);
        llout_type_bg = (LinearLayout) findViewById(R.id.llout_type_bg);
        tv_name.setText(postName);
        tv_time.setText(createDate);
        tv_content.setText(content);

        //状态
        tv_type.setText(checkType);
        // Each of the four known check types picks its own background drawable; any other value,
        // including null, keeps the background the layout defines. Calling equals on the literal
        // means a null checkType takes the no-match path instead of throwing.
        if("表扬".equals(checkType)){
            llout_type_bg.setBackgroundResource(R.drawable.shape_kuang);
        }else if("投诉".equals(checkType)){
            llout_type_bg.setBackgroundResource(R.drawable.shape_yellow);
        }else if("咨询".equals(checkType)){
            llout_type_bg.setBackgroundResource(R.drawable.shape_green);
        }else if("建议".equals(checkType)){
            llout_type_bg.setBackgroundResource(R.drawable.shape_blue);
        }

        //督促列表
        llout_ducu = (LinearLayout)findViewById(R.id.llout_ducu);
        elsetion_list = (ListView) findViewById(R.id.elsetion_list);

        //督促
        edt_content = (EditText) findViewById(R.id.edt_content);
        election_send = (LinearLayout) findViewById(R.id.election_send);
    }

    private void initTitle() {
        title_text.setText("服务监督");
        title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initData() {
         //督促列表
        String url = Urls.DUCU_LIST;
        Log.i("督促列表url",url);
        // The list request posts userId and id, and the reply body is parsed in onSucceed.
        Request<String> request =NoHttp.createStringRequest(url, RequestMethod.POST);
        request.add("userId",userid);
        request.add("id",id);
        queue.add(2, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {

            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                Log.i("督促列表onSucceed",response.get());
                Gson gson = new Gson();
                // The TypeToken hands Gson the generic List<DucuListBean> type, which a plain
                // class literal cannot express; the response body must be a JSON array for this to
                // parse.
                duculists = gson.fromJson(response.get(),new TypeToken<List<DucuListBean>>() {
                }.getType());
                // A new adapter is attached on every successful load, so a reload after sending a
                // reminder rebinds the list to the freshly parsed data.
                MyAdapter adapter = new MyAdapter();
                elsetion_list.setAdapter(adapter);
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {

            }

            @Override
            public void onFinish(int what) {

            }
        });
    }

    private void initListener() {
        election_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The trimmed text is sent as-is; an empty field still posts an empty content
                // value.
                String ducucontent = edt_content.getText().toString().trim();

                String url = Urls.SINGLE_DU;
                Log.i("单条督促url----",url);
                Request<String> request= NoHttp.createStringRequest(url, RequestMethod.POST);
                request.add("id",id);
                request.add("userId",userid);
                request.add("content",ducucontent);
                // The anonymous listener serves only this request, so the what tag 4 is never
                // checked inside it.
                queue.add(4, request, new OnResponseListener<String>() {
                    @Override
                    public void onStart(int what)
                    {

                    }
                    @Override
                    public void onSucceed(int what, Response<String> response)
                    {
                        Log.i("单条督促onSucceed----",response.get());
                        ToastUtils.toast(context,"督促成功");
                        // Clears the input and then re-runs initData, which queues a new list
                        // request and rebinds the list once it returns.
                        edt_content.setText("");
                        initData();
                    }

                    @Override
                    public void onFailed(int what, String url, Object tag, Exception exception, int responseCode,
                                         long networkMillis)
                    {
                        ToastUtils.toast(context,"联网失败");
                    }
                    @Override
                    public void onFinish(int what)
                    {

                    }
                });
            }
        });

        llout_ducu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //一键督促
                goPressDucu();
            }
        });
    }

    /**
     * 一键督促
     */
    protected void goPressDucu() {

        // Posts id and userId to the same endpoint as the typed reminder, but without a content
        // parameter. Success shows a toast and reloads the list; failure only shows a toast.
        String url = Urls.SINGLE_DU;
        Log.i("单条督促url----",url);
        Request<String> request= NoHttp.createStringRequest(url, RequestMethod.POST);
        request.add("id",id);
        request.add("userId",userid);
        queue.add(1, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int what)
            {

            }
            @Override
            public void onSucceed(int what, Response<String> response)
            {
                Log.i("单条督促onSucceed----",response.get());
                ToastUtils.toast(context,"督促成功");
                initData();
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode,
                                 long networkMillis)
            {
                ToastUtils.toast(context,"联网失败");
            }
            @Override
            public void onFinish(int what)
            {

            }
        });

    }

    /**
     * Binds duculists row by row. getCount reads the list's size, so the adapter is only attached
     * after the list has been parsed, as onSucceed does.
     */
    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return duculists.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position rather than the bean, so code that needs the record must index
            // duculists itself.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            LeibieView holder;
            // A recycled row brings its holder in its tag, so findViewById runs only when a row is
            // first inflated.
            if (convertView == null) {
                convertView = View.inflate(context,R.layout.service_supervice_ducu_item,null);
                holder = new LeibieView();
                holder.bg_morning = (TextView) convertView.findViewById(R.id.bg_morning);
                convertView.setTag(holder);
            }else {
                holder = (LeibieView) convertView.getTag();
            }

            DucuListBean ducuListBean = duculists.get(position);
                // Only the reminder's content text is shown in each row.
                holder.bg_morning.setText(ducuListBean.content);

            return convertView;
        }

        class LeibieView {
            TextView bg_morning;
        }
    }
}
