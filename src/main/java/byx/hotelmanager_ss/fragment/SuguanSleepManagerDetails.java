/*
 * Shows the bed-check result for one building on one check date. It reads the building id, check
 * time and building label from the launching Intent, posts the id and time to the details
 * endpoint, and fills a circular percentage chart, four count fields and a list of students who
 * did not return. initUI must run before initView, because initView writes the Intent values into
 * the header. initView must run before initTitle, which uses the title views. The parsed response
 * is kept in suguanSleepDetails, and the inner adapter reads it both for its row count and for
 * each row.
 */
package byx.hotelmanager_ss.fragment;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import byx.hotelmanager_ss.activity.BaseActivity;
import byx.hotelmanager_ss.bean.SuguanSleepDetails;
import byx.hotelmanager_ss.utils.ToastUtls;
import byx.hotelmanager_ss.utils.Urls;
import byx.hotelmanager_ss.view.CircularStatisticsViewThree;
import byx.hotelmanager_ss.view.LoadDialog;

import com.bumptech.glide.Glide;
import com.example.hotelmanager_ss.R;
import com.google.gson.Gson;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.OnResponseListener;
import com.yolanda.nohttp.Request;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.RequestQueue;
import com.yolanda.nohttp.Response;

public class SuguanSleepManagerDetails extends BaseActivity {


    private String build_id;
    private String check_time;
    private Context context;
    private RequestQueue queue;
    private CircularStatisticsViewThree circu_guiqin;
    private TextView tv_louyu;
    private TextView tv_class_time;
    private TextView tv_classperson_allcount;
    private TextView tv_error_count;
    private TextView tv_wei_percount;
    private TextView tv_late_count;
    /**
     * Holds the parsed response and stays null until a request succeeds; the adapter is attached
     * only after it has been set, so MyAdapter never reads it while it is null.
     */
    private SuguanSleepDetails suguanSleepDetails;
    private ListView elsetion_list;
    private String loyu;
    private TextView title_text;
    private LinearLayout title_back;

    @Override
    public void initUI() {
        setContentView(R.layout.activity_suguan_details);
        context = this;
        Intent intent = getIntent();
        // SuperDormQueryActivity puts these three extras under the same keys: the picked building
        // id, the trimmed date text and the building's display name.
        build_id = intent.getStringExtra("build_id");
        check_time = intent.getStringExtra("check_time");
        loyu = intent.getStringExtra("loyu");
        // Each instance creates its own NoHttp request queue, and initData enqueues its single
        // request on it.
        queue = NoHttp.newRequestQueue();
    }

    @Override
    public void initView() {
        title_back = (LinearLayout) findViewById(R.id.title_back);
        title_text = (TextView) findViewById(R.id.title_text);
        circu_guiqin = (CircularStatisticsViewThree) findViewById(R.id.circu_guiqin);
        tv_louyu = (TextView) findViewById(R.id.tv_louyu);
        tv_class_time = (TextView) findViewById(R.id.tv_class_time);
        tv_louyu.setText(loyu);
        tv_class_time.setText(check_time);
        tv_classperson_allcount = (TextView) findViewById(R.id.tv_classperson_allcount);
        tv_error_count = (TextView) findViewById(R.id.tv_error_count);
        tv_wei_percount = (TextView) findViewById(R.id.tv_wei_percount);
        tv_late_count = (TextView) findViewById(R.id.tv_late_count);
        elsetion_list = (ListView) findViewById(R.id.elsetion_list);
    }

    @Override
    public void initTitle() {
        title_text.setText("归寝查询");
        title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initData() {
        String url = Urls.SUGUAN_LY_DETAILS;
        Request<String> request = NoHttp.createStringRequest(url, RequestMethod.POST);
        // The connect timeout is 30 seconds, given in milliseconds.
        request.setConnectTimeout(30 * 1000);
        request.add("build_id", build_id);
        request.add("check_time", check_time);
        // Id 1 comes back as what in every callback; the loading dialog is shown in onStart and
        // dismissed on success, on failure and again in onFinish whatever the outcome.
        queue.add(1, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {
                LoadDialog.show(context);
            }

            //返回成功时的回调
            @Override
            public void onSucceed(int what, Response<String> response) {
                Log.i("onSucceed", response.get());
                LoadDialog.dismiss(context);
                Gson gson = new Gson();
                // Gson maps the JSON body onto the bean and returns null for an empty body, which
                // the check below skips.
                suguanSleepDetails = gson.fromJson(response.get(), SuguanSleepDetails.class);
                if (suguanSleepDetails != null) {
                    // The chart receives normal_scale times 100, so 0.85 becomes 85, while exactly
                    // 0 is passed as 0.
                    Float normal_scale = suguanSleepDetails.data.normal_scale;
                    if (normal_scale == 0f) {
                        circu_guiqin.setPercentage(0);
                    } else {
                        circu_guiqin.setPercentage(normal_scale * 100);
                    }
                    tv_classperson_allcount.setText(suguanSleepDetails.data.stu_count);
                    tv_error_count.setText(suguanSleepDetails.data.warning_num);
                    tv_wei_percount.setText(suguanSleepDetails.data.no_back);
                    tv_late_count.setText(suguanSleepDetails.data.late_back);
                    // The adapter is attached only when there is at least one row, so an empty
                    // list leaves the ListView without an adapter.
                    if (suguanSleepDetails.data.no_back_list.size()>0){
                        elsetion_list.setAdapter(new MyAdapter());
                    }

                }
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                LoadDialog.dismiss(context);
                ToastUtls.Toast(context, "联网失败");
            }

            @Override
            public void onFinish(int what) {
                LoadDialog.dismiss(context);
            }
        });
    }

    @Override
    public void initListener() {

    }

    /**
     * Rows come straight from suguanSleepDetails.data.no_back_list, and both getItem and getItemId
     * return the position itself.
     */
    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return suguanSleepDetails.data.no_back_list.size();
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
            // A row is inflated and its child views are cached in a ViewHolder tag only the first
            // time; recycled convertViews reuse the cached holder, which avoids repeated
            // findViewById calls while scrolling.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(context, R.layout.list_nohome_stucount, null);
                holder.iv_img = (ImageView) convertView.findViewById(R.id.iv_img);
                holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
                holder.tv_state = (TextView) convertView.findViewById(R.id.tv_state);
                holder.tv_counts = (TextView) convertView.findViewById(R.id.tv_counts);
                holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Each row shows the entry's name, student number and pass time, looked up by the same
            // position the ListView asks for.
            SuguanSleepDetails.NoBackList noBackList = suguanSleepDetails.data.no_back_list.get(position);
            holder.tv_name.setText(noBackList.s_name);
            holder.tv_counts.setText(noBackList.stu_no);
            holder.tv_time.setText(noBackList.pass_time);
            // Glide loads the photo URL asynchronously into the row's ImageView; a new load into a
            // recycled view replaces the earlier one for that view.
            Glide.with(context).load(noBackList.img_url).into(holder.iv_img);
            return convertView;
        }

        class ViewHolder {
            public ImageView iv_img;
            public TextView tv_counts;
            public TextView tv_name;
            public TextView tv_state;
            public TextView tv_time;
        }
    }
}
