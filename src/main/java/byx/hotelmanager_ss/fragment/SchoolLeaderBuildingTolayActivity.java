/*
 * Shows the school-wide dormitory return statistics for one day, with a per-building breakdown.
 * initView fixes the query date as a yyyy-MM-dd string built from DateUtils.getQianDay of the
 * current time. initData posts that date with the stored user id to Urls.SUG_WARNING and, on
 * success, parses the JSON into warningDetails. That field is shared state: the summary views, the
 * circular chart and the MyAdapter rows all read from it, and the adapter is attached only after
 * it has been filled. A loading dialog covers the request, and onDestroy cancels and stops the
 * request queue.
 */
package byx.hotelmanager_ss.fragment;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import byx.hotelmanager_ss.activity.BaseActivity;
import byx.hotelmanager_ss.bean.SugWarningDetails;
import byx.hotelmanager_ss.utils.DateUtils;
import byx.hotelmanager_ss.utils.SpUtils;
import byx.hotelmanager_ss.utils.Urls;
import byx.hotelmanager_ss.view.CircularStatisticsViewThree;
import byx.hotelmanager_ss.view.LoadDialog;

import com.example.hotelmanager_ss.R;
import com.google.gson.Gson;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.OnResponseListener;
import com.yolanda.nohttp.Request;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.RequestQueue;
import com.yolanda.nohttp.Response;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 校领导归寝统计
 */
public class SchoolLeaderBuildingTolayActivity extends BaseActivity {

    private LinearLayout title_back;
    private TextView title_text;
    private Context context;
    private RequestQueue queue;
    private SugWarningDetails warningDetails;
    private TextView tv_yx;
    private TextView tv_brush_time;
    private CircularStatisticsViewThree circu_guiqin;
    private TextView tv_error_toal_count;
    private TextView tv_nomal_count;
    private TextView tv_wei_count;
    private TextView tv_late_count;
    private String currentTime;
    private TextView tv_louyu_content;
    private ListView listview;

    @Override
    public void initUI() {
        setContentView(R.layout.activity_sleep_remind);
        context = this;
        // Each screen owns its own NoHttp queue, so it must exist here before initData adds a
        // request to it.
        queue = NoHttp.newRequestQueue();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LoadDialog.dismiss(context);
        // Cancelling before stopping drops requests that are still waiting, so no queued request
        // is left to run for a finished screen.
        queue.cancelAll();
        queue.stop();
    }

    /** The rate text as a number; missing or non-numeric text reads as 0. */
    static float parseRate(String rate) {
        // Checked first because Float.parseFloat throws NullPointerException on null, not
        // NumberFormatException, and the catch below would not handle it.
        if (rate == null) {
            return 0;
        }
        try {
            // Float.parseFloat trims surrounding whitespace, so " 0.85 " still reads as 0.85,
            // while text such as "85%" throws and falls to the catch.
            return Float.parseFloat(rate);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    public void initView() {
        title_back = (LinearLayout) findViewById(R.id.title_back);
        title_text = (TextView) findViewById(R.id.title_text);
        tv_yx = (TextView) findViewById(R.id.tv_yx);
        tv_brush_time = (TextView) findViewById(R.id.tv_brush_time);
        circu_guiqin = (CircularStatisticsViewThree) findViewById(R.id.circu_guiqin);

        tv_error_toal_count = (TextView) findViewById(R.id.tv_error_toal_count);
        tv_nomal_count = (TextView) findViewById(R.id.tv_nomal_count);
        tv_wei_count = (TextView) findViewById(R.id.tv_wei_count);
        tv_late_count = (TextView) findViewById(R.id.tv_late_count);
        tv_louyu_content = (TextView) findViewById(R.id.tv_louyu_content);
        tv_louyu_content.setText("楼宇归寝情况");
        listview = (ListView) findViewById(R.id.listview);

        // SimpleDateFormat uses the device's default time zone, so the date sent to the server
        // follows the phone's clock and zone setting.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        Date qian = DateUtils.getQianDay(curDate);
        // currentTime is both the check_time request parameter and the date shown in
        // tv_brush_time, so initData depends on this method having run first.
        currentTime = formatter.format(qian);
    }

    @Override
    public void initTitle() {
        title_text.setText("楼宇归寝");
        title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initData() {
        // The user id is read from shared preferences each time the request is built and is not
        // kept in a field.
        String usid = SpUtils.getSp(context, "USERID");
        String url = Urls.SUG_WARNING;
        Request<String> request = NoHttp.createStringRequest(url, RequestMethod.POST);
        request.add("user_id", usid);
        request.add("check_time", currentTime);
        // The what value 1 is handed back to each callback; only this one request is issued here,
        // so the callbacks never check it.
        queue.add(1, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {
                LoadDialog.show(context);
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                // The dialog is dismissed in onSucceed and onFailed and again in onFinish, so it
                // closes whichever way the request ends.
                LoadDialog.dismiss(context);
                Log.i("onSucceed", response.get());
                Gson gson = new Gson();
                // Gson returns null for an empty body, and this block is skipped, as it is for a
                // body without "data".
                warningDetails = gson.fromJson(response.get(), SugWarningDetails.class);
                if (warningDetails != null && warningDetails.data != null) {
                    // tolay_rate arrives as a string fraction, scaled to a percentage for the
                    // chart: "0.85" becomes 85. Missing or non-numeric text is read as 0.
                    float tolayrate = parseRate(warningDetails.data.tolay_rate);
                    // A parsed rate of 0 also covers missing or non-numeric text, which leaves the
                    // chart empty.
                    if (tolayrate == 0) {
                        circu_guiqin.setPercentage(0);

                    } else {
                        circu_guiqin.setPercentage(tolayrate*100);
                    }
                    tv_yx.setText(warningDetails.data.user_name);
                    tv_brush_time.setText(currentTime);
                    // The counts go from the response straight into the views, with no formatting
                    // and no default for a missing value.
                    tv_error_toal_count.setText(warningDetails.data.warningBack_num);
                    tv_nomal_count.setText(warningDetails.data.allStudent_num);
                    tv_wei_count.setText(warningDetails.data.noBack_num);
                    tv_late_count.setText(warningDetails.data.lateBack_num);
                    // The adapter is attached only when there is at least one building; with an
                    // empty list the ListView keeps whatever adapter it already had, which on the
                    // first load is none.
                    if (warningDetails.data.build_list.size() > 0) {
                        // A new adapter is built for each response; it holds no copy of the list
                        // and reads warningDetails on every call.
                        MyAdapter adapter = new MyAdapter();
                        listview.setAdapter(adapter);
                    }
                }
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                LoadDialog.dismiss(context);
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
     * 楼宇列表Adapter
     */
    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // The count is read live from the activity field, so the number of rows follows
            // whichever response was parsed last.
            return warningDetails.data.build_list.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself rather than the building entry; row data is reached
            // through warningDetails.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            // A row layout is inflated and its text views looked up only when the ListView has no
            // row to reuse; otherwise the holder stored as the view's tag is taken back.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = View.inflate(context, R.layout.list_warning_faculty, null);

                viewHolder.tv_class = (TextView) convertView.findViewById(R.id.tv_class);
                viewHolder.tv_classperson_count = (TextView) convertView.findViewById(R.id.tv_classperson_count);
                viewHolder.tv_wei_percount = (TextView) convertView.findViewById(R.id.tv_wei_percount);
                viewHolder.tv_late_count = (TextView) convertView.findViewById(R.id.tv_late_count);
                viewHolder.tv_error_count = (TextView) convertView.findViewById(R.id.tv_error_count);
                viewHolder.tv_moring_count = (TextView) convertView.findViewById(R.id.tv_moring_count);
                viewHolder.tv_class_count = (TextView) convertView.findViewById(R.id.tv_class_count);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // Every displayed field is set on each call, because a recycled row still carries the
            // previous building's text.
            SugWarningDetails.Data.BuildList buildList = warningDetails.data.build_list.get(position);
            viewHolder.tv_class.setText(buildList.dim_name);
            viewHolder.tv_classperson_count.setText(buildList.headcount);//总人数
            viewHolder.tv_wei_percount.setText(buildList.day_noback_count);//未归寝人次
            viewHolder.tv_late_count.setText(buildList.day_lateback_count);//晚归人次
            viewHolder.tv_error_count.setText(buildList.day_warning_count);//归寝告警人次
            viewHolder.tv_moring_count.setText(buildList.day_earlyout_count);//早出人次
            return convertView;
        }

        class ViewHolder {
            public TextView tv_class;
            public TextView tv_classperson_count;
            public TextView tv_wei_percount;
            public TextView tv_late_count;
            public TextView tv_error_count;
            public TextView tv_moring_count;
            public TextView tv_class_count;
        }
    }
}
