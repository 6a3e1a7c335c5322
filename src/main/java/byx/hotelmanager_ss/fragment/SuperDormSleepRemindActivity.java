/*
 * Shows today's return-to-dorm warning summary for the signed-in user. One POST to
 * Urls.SUG_WARNING carries the user id stored under USERID and today's date, and the JSON reply
 * fills a ring chart, a row of counts and a list. The init methods share fields: initUI sets the
 * layout, context and queue; initView binds the views and fixes currentTime; initData sends the
 * request. The success callback stores the parsed reply in warningDetails, and MyAdapter reads
 * build_list from that same field, so the adapter is attached only after a reply with a non-empty
 * list. onDestroy cancels and stops the queue.
 */
package byx.hotelmanager_ss.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import byx.hotelmanager_ss.activity.BaseActivity;
import byx.hotelmanager_ss.bean.SugWarningDetails;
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

public class SuperDormSleepRemindActivity extends BaseActivity {

    private LinearLayout title_back;
    private TextView title_text;
    private Context context;
    private RequestQueue queue;
    private TextView tv_yx, tv_brush_time, tv_error_toal_count, tv_nomal_count, tv_wei_count, tv_late_count;
    private CircularStatisticsViewThree circu_guiqin;
    /**
     * Today's date as yyyy-MM-dd, set once in initView. It is sent as check_time and also shown as
     * the brush time, so it does not change while the activity stays open.
     */
    private String currentTime;
    /**
     * The last parsed reply, written only in onSucceed. MyAdapter reads data.build_list from it
     * with no null checks, so the adapter must only be set once data is known to be non-null.
     */
    private SugWarningDetails warningDetails;
    private ListView listview;

    @Override
    public void initUI() {
        setContentView(R.layout.activity_sleep_remind);
        context = this;
        // There is one queue per activity instance, and onDestroy cancels and stops it, so a
        // request still pending when the screen closes is cancelled.
        queue = NoHttp.newRequestQueue();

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
        listview = (ListView) findViewById(R.id.listview);
        // SimpleDateFormat uses the device's default time zone, so check_time is the local
        // calendar day.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Date curDate = new Date(System.currentTimeMillis());
        currentTime = formatter.format(curDate);


    }


    @Override
    public void initTitle() {
        title_text.setText("归寝提醒");
        title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initData() {
        // The id is whatever SpUtils holds under the USERID key, and it is sent unchanged as
        // user_id.
        String usid = SpUtils.getSp(context, "USERID");
        String url = Urls.SUG_WARNING;
        Request<String> request = NoHttp.createStringRequest(url, RequestMethod.POST);
        request.add("user_id", usid);
        request.add("check_time", currentTime);
        // 1 is the only request code this queue uses, and none of the callbacks look at it.
        queue.add(1, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {
                // The dialog is dismissed in onSucceed, onFailed, onFinish and onDestroy alike, so
                // it closes on every path out of the request.
                LoadDialog.show(context);
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                LoadDialog.dismiss(context);
                Log.i("onSucceed", response.get());
                Gson gson = new Gson();
                // Gson yields null only for empty input; a body missing "data" still gives an
                // object whose data is null, so that case is skipped below as well.
                warningDetails = gson.fromJson(response.get(), SugWarningDetails.class);
                if (warningDetails != null && warningDetails.data != null
                        && !TextUtils.isEmpty(warningDetails.data.tolay_rate)) {
                    String tolay_rate = warningDetails.data.tolay_rate;
                    // tolay_rate arrives as a string and is taken as a fraction. 0.85 becomes 85
                    // on the ring. A missing value is skipped above; a non-numeric value throws
                    // from parseFloat before any count is shown.
                    float tolayrate = Float.parseFloat(tolay_rate);
                    // Both branches feed setPercentage a value on a 0 to 100 scale, so the zero
                    // case gives the same 0 either way.
                    if (tolayrate == 0) {
                        circu_guiqin.setPercentage(0);
                    } else {
                        circu_guiqin.setPercentage(tolayrate * 100);
                    }
                    // Each count is shown as the reply returned it, with no number formatting.
                    tv_yx.setText(warningDetails.data.user_name);
                    // The time label shows the request date, not a time taken from the reply.
                    tv_brush_time.setText(currentTime);
                    tv_error_toal_count.setText(warningDetails.data.warningBack_num);
                    tv_nomal_count.setText(warningDetails.data.allStudent_num);
                    tv_wei_count.setText(warningDetails.data.noBack_num);
                    tv_late_count.setText(warningDetails.data.lateBack_num);
                    // With an empty build_list no adapter is set, so on first load the list stays
                    // blank.
                    if (warningDetails.data.build_list.size() > 0) {
                        listview.setAdapter(new MyAdapter());
                    }

                }
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                // On failure only the dialog is closed, and the labels keep their layout defaults.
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here covers the screen closing while a request is still loading. The queue is
        // cancelled and stopped after that.
        LoadDialog.dismiss(context);
        queue.cancelAll();
        queue.stop();
    }


    /**
     * Gives one row per build_list entry of warningDetails. getItem and getItemId both return the
     * position itself.
     */
    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return warningDetails.data.build_list.size();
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
            // A new row inflates list_warning_faculty and caches its views in a ViewHolder kept as
            // the row's tag. A recycled row reuses that tag, which is why every value is set again
            // below.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(context, R.layout.list_warning_faculty, null);
                holder.tv_class = (TextView) convertView.findViewById(R.id.tv_class);
                holder.tv_classperson_count = (TextView) convertView.findViewById(R.id.tv_classperson_count);
                holder.tv_wei_percount = (TextView) convertView.findViewById(R.id.tv_wei_percount);
                holder.tv_late_count = (TextView) convertView.findViewById(R.id.tv_late_count);
                holder.tv_error_count = (TextView) convertView.findViewById(R.id.tv_error_count);
                holder.tv_moring_count = (TextView) convertView.findViewById(R.id.tv_moring_count);
                holder.tv_class_count = (TextView) convertView.findViewById(R.id.tv_class_count);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Each shown field is overwritten for every position, so a recycled row keeps none of
            // its old entry's texts.
            SugWarningDetails.Data.BuildList buildList = warningDetails.data.build_list.get(position);
            holder.tv_class.setText(buildList.dim_name);
            holder.tv_classperson_count.setText(buildList.headcount);
            holder.tv_wei_percount.setText(buildList.day_noback_count);
            holder.tv_late_count.setText(buildList.day_lateback_count);
            holder.tv_error_count.setText(buildList.day_warning_count);
            holder.tv_moring_count.setText(buildList.day_earlyout_count);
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
