/*
 * Fetches a one-day statistics summary for the logged-in user and shows it as a rate on a ring
 * chart, several counts in text views, and one list row per entry of build_list. initView works
 * out the query date, initTitle sets the header and back button, and initData posts the user id
 * and that date to Urls.LEADER_YX. The JSON reply is parsed into the shared warningDetails field,
 * whose totals fill the summary views and whose build_list drives MyAdapter. A loading dialog is
 * shown while the request runs and is dismissed on success, failure and finish.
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
import byx.hotelmanager_ss.utils.ToastUtls;
import byx.hotelmanager_ss.utils.Urls;
import byx.hotelmanager_ss.view.CircularStatisticsViewFour;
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

public class SchoolLeaderYxTolayActivity extends BaseActivity {

    private LinearLayout title_back;
    private TextView title_text;
    private CircularStatisticsViewFour circu_guiqin;
    private TextView tv_star_class;
    private TextView tv_class_time;
    private TextView tv_error_count;
    private TextView tv_classperson_count;
    private TextView tv_wei_percount;
    private TextView tv_late_count;
    private ListView elsetion_list;


    private Context context;
    private RequestQueue queue;
    /**
     * Assigned by the response callback and read by MyAdapter on every getCount and getView call.
     * It stays null until a response has been parsed.
     */
    private SugWarningDetails warningDetails;
    /**
     * The date returned by DateUtils.getQianDay for the current time, as year-month-day text. It
     * is sent as check_time and also shown in tv_class_time.
     */
    private String currentTime;

    @Override
    public void initUI() {
        setContentView(R.layout.activity_leader_tolay);
        context = this;
        // Each activity instance gets its own NoHttp queue, and initData adds its single request
        // to it.
        queue = NoHttp.newRequestQueue();
    }

    @Override
    public void initView() {
        title_back = (LinearLayout) findViewById(R.id.title_back);    //返回按钮
        title_text = ((TextView) findViewById(R.id.title_text));

        circu_guiqin = (CircularStatisticsViewFour) findViewById(R.id.circu_guiqin);
        tv_star_class = (TextView) findViewById(R.id.tv_star_class);
        tv_class_time = (TextView) findViewById(R.id.tv_class_time);
        tv_error_count = (TextView) findViewById(R.id.tv_error_count);
        tv_classperson_count = (TextView) findViewById(R.id.tv_classperson_count);
        tv_wei_percount = (TextView) findViewById(R.id.tv_wei_percount);
        tv_late_count = (TextView) findViewById(R.id.tv_late_count);
        elsetion_list = (ListView) findViewById(R.id.elsetion_list);

        // SimpleDateFormat built from a pattern alone uses the device's default locale and time
        // zone, so the date text follows the phone's settings.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        //获取当前时间
        Date curDate = new Date(System.currentTimeMillis());
        Date qian = DateUtils.getQianDay(curDate);

        currentTime = formatter.format(qian);
    }

    /**
     * Uses title_text and title_back, which are only set in initView, so initView must run before
     * this method.
     */
    @Override
    public void initTitle() {

        title_text.setText("院系归寝");
        title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Recomputes currentTime, so the value sent by initData reflects the moment the title was
        // set up.
        getCurrentDate();
    }

    private void getCurrentDate() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        //获取当前时间
        Date curDate = new Date(System.currentTimeMillis());

        Date qian = DateUtils.getQianDay(curDate);

        currentTime = formatter.format(qian);
    }

    @Override
    public void initData() {
        Log.i("时间", currentTime);
        // The user id is read from SpUtils storage under the key USERID and sent as user_id.
        String userid = SpUtils.getSp(context, "USERID");
        String url = Urls.LEADER_YX;

        Log.i("url", url);
        Request<String> request = NoHttp.createStringRequest(url, RequestMethod.POST);
        request.add("user_id", userid);
        request.add("check_time", currentTime); //查询前一天的归寝情况
        Log.i("user_id",userid);
        Log.i("check_time",currentTime);
        // The 1 is the what value NoHttp hands back to each callback below, and these callbacks do
        // not use it.
        queue.add(1, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {
                LoadDialog.show(context);
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                // The dialog is dismissed here before parsing and again in onFinish, which NoHttp
                // calls after either success or failure, so every path closes it.
                LoadDialog.dismiss(context);
                Log.i("onSucceed",response.get());
                if (response.get() != null) {
                    Gson gson = new Gson();
                    warningDetails = gson.fromJson(response.get(), SugWarningDetails.class);

                    // Gson returns null for an empty body, and data is null when the JSON has no
                    // data object; in either case the views keep their layout text.
                    if (warningDetails != null && warningDetails.data != null) {

                        // tolay_rate is read as a fraction; missing or non-numeric text is read
                        // as 0. Example: "0.85" is shown as 85.
                        String tolay_rate = warningDetails.data.tolay_rate;
                        float tolayrate = SchoolLeaderBuildingTolayActivity.parseRate(tolay_rate);
                        if (tolayrate == 0) {
                            circu_guiqin.setPercentage(0.0f);
                        } else {
                            circu_guiqin.setPercentage(tolayrate * 100);
                        }

                        tv_star_class.setText(warningDetails.data.user_name);

                        // Shows the date that was queried rather than a date taken from the
                        // response.
                        tv_class_time.setText(currentTime);

                        tv_error_count.setText(warningDetails.data.warningBack_num);

                        tv_classperson_count.setText(warningDetails.data.allStudent_num);

                        tv_wei_percount.setText(warningDetails.data.noBack_num);

                        tv_late_count.setText(warningDetails.data.lateBack_num);

                        // The adapter is attached only when build_list has entries, so an empty
                        // list leaves the ListView with no rows.
                        if (warningDetails.data.build_list.size() > 0) {
                            elsetion_list.setAdapter(new MyAdapter());
                        }

                    }
                }
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                ToastUtls.Toast(context, "联网失败");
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
     * Reads warningDetails at call time instead of holding its own copy, so rows always reflect
     * the field that the response callback last assigned.
     */
    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return warningDetails.data.build_list.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself rather than the row object, so callers of getItem get an
            // Integer.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // Rows are inflated only when the ListView offers no recycled view; a recycled row
            // already carries its ViewHolder as its tag, which avoids repeating findViewById.
            if (convertView == null) {

                holder = new ViewHolder();

                convertView = View.inflate(context, R.layout.list_warning_faculty, null);
                holder.tv_class = ((TextView) convertView.findViewById(R.id.tv_class));
                holder.tv_classperson_count = ((TextView) convertView.findViewById(R.id.tv_classperson_count));
                holder.tv_wei_percount = ((TextView) convertView.findViewById(R.id.tv_wei_percount));
                holder.tv_late_count = ((TextView) convertView.findViewById(R.id.tv_late_count));
                holder.tv_error_count = ((TextView) convertView.findViewById(R.id.tv_error_count));
                holder.tv_moring_count = ((TextView) convertView.findViewById(R.id.tv_moring_count));
                holder.tv_class_count = ((TextView) convertView.findViewById(R.id.tv_class_count));
                holder.tv_allerror = ((TextView) convertView.findViewById(R.id.tv_allerror));
                convertView.setTag(holder);
            } else {

                holder = (ViewHolder) convertView.getTag();
            }

            if (warningDetails.data.build_list.size() != 0) {
                SugWarningDetails.Data.BuildList buildList = warningDetails.data.build_list.get(position);
                holder.tv_class.setText(buildList.dim_name);

                holder.tv_classperson_count.setText(buildList.headcount);

                holder.tv_wei_percount.setText(buildList.day_noback_count);

                holder.tv_late_count.setText(buildList.day_lateback_count);

                holder.tv_error_count.setText(buildList.day_warning_count);

                holder.tv_moring_count.setText(buildList.day_earlyout_count);
                // Sets a fixed label text rather than a count from buildList.
                holder.tv_allerror.setText("总违规：");

            }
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
            public TextView tv_allerror;

        }
    }


}
