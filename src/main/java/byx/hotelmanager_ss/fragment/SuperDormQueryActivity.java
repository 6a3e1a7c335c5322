/*
 * Lets the user pick a building and a date, then opens SuguanSleepManagerDetails for that pair.
 * initData posts the stored user id to the building-list endpoint and fills two lists, datalists
 * with the parsed entries and checkName with their names in the same order, so a row picked in the
 * CheckLy dialog indexes datalists directly to get its id. getBrushtime builds the date dialog,
 * and the search button proceeds only when both label texts are non-empty. Both dialogs are stored
 * in the single field dialog2, which refers to whichever one was opened last, and onDestroy
 * cancels and stops the request queue.
 */
package byx.hotelmanager_ss.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import byx.hotelmanager_ss.activity.BaseActivity;
import byx.hotelmanager_ss.bean.SugLyInfo;
import byx.hotelmanager_ss.utils.SpUtils;
import byx.hotelmanager_ss.utils.ToastUtls;
import byx.hotelmanager_ss.utils.Urls;
import byx.hotelmanager_ss.view.LoadDialog;

import com.example.hotelmanager_ss.R;
import com.google.gson.Gson;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.OnResponseListener;
import com.yolanda.nohttp.Request;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.RequestQueue;
import com.yolanda.nohttp.Response;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 *
 * 宿管总查询
 */

public class SuperDormQueryActivity extends BaseActivity {


    private Context context;
    private RequestQueue queue;
    /**
     * Backs the building picker's ArrayAdapter; it is cleared and refilled on each successful load
     * so that its names match datalists position for position.
     */
    private List<String> checkName = new ArrayList<>();;
    /**
     * Stays null until the first successful response; CheckLy's click handler reads it by row
     * position.
     */
    private List<SugLyInfo.Data> datalists;
    private RelativeLayout seleep_query_faculty_ll;
    private RelativeLayout seleep_query_time_ll;
    private TextView seleep_query_faculty_tv;
    private TextView seleep_query_time_tv;
    /**
     * Shared by the building dialog and the date dialog; each opening overwrites it, and the
     * handlers dismiss whichever dialog it currently holds.
     */
    private android.app.AlertDialog dialog2;
    /**
     * Holds the id of the last picked building row, which is sent as build_id; it stays null until
     * a row is picked.
     */
    private String checkId;
    private Button common_btn;
    private TextView title_text;
    private LinearLayout title_back;

    @Override
    public void initUI() {
        setContentView(R.layout.activity_select_sushe);
        context = this;
        queue = NoHttp.newRequestQueue();
    }

    @Override
    public void initView() {
        title_back = (LinearLayout) findViewById(R.id.title_back);
        title_text = (TextView) findViewById(R.id.title_text);
        seleep_query_faculty_ll = (RelativeLayout) findViewById(R.id.seleep_query_faculty_ll);
        seleep_query_time_ll = (RelativeLayout) findViewById(R.id.seleep_query_time_ll);
        seleep_query_faculty_tv = (TextView) findViewById(R.id.seleep_query_faculty_tv);
        seleep_query_time_tv = (TextView) findViewById(R.id.seleep_query_time_tv);
        common_btn = (Button) findViewById(R.id.common_btn);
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
        // The user id saved under USERID is the only request parameter; the response lists the
        // buildings returned for that user.
        String userid = SpUtils.getSp(context, "USERID");
        String url = Urls.SUGUAN_LY;
        Request<String> request = NoHttp.createStringRequest(url, RequestMethod.POST);
        request.add("user_id", userid);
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
                // Clearing before refilling keeps a repeated load from appending duplicate names.
                checkName.clear();
                Gson gson = new Gson();
                SugLyInfo sugLyInfo = gson.fromJson(response.get(), SugLyInfo.class);
                datalists = sugLyInfo.data;
                // On an empty list the callback returns early and checkName stays empty, so the
                // picker dialog shows no rows.
                if (datalists.size() > 0) {
                    for (int i = 0; i < datalists.size(); i++) {
                        checkName.add(datalists.get(i).name);
                    }
                }else {
                    return;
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
        seleep_query_time_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getBrushtime();  //选择刷卡时间
            }
        });

        common_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getBrushtime stores the date with two trailing spaces, and trim removes them, so
                // check_time is sent as plain year-month-day.
                String time = seleep_query_time_tv.getText().toString().trim();
                String loyu = seleep_query_faculty_tv.getText().toString().trim();
                if (!TextUtils.isEmpty(loyu) && !TextUtils.isEmpty(time)) {
                    Intent intent = new Intent();
                    // The three extras are read by SuguanSleepManagerDetails.initUI under these
                    // same keys.
                    intent.setClass(context, SuguanSleepManagerDetails.class);
                    intent.putExtra("build_id", checkId);
                    intent.putExtra("check_time", time);
                    intent.putExtra("loyu",loyu);
                    startActivity(intent);
                } else {
                    ToastUtls.Toast(context, "请选择楼宇信息和时间");
                }
            }
        });
        seleep_query_faculty_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CheckLy();
            }
        });


    }


    protected void CheckLy() {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context);
        View alertView = View.inflate(context, R.layout.ban_ji_list, null);
        ListView ban_ji_lis = (ListView) alertView.findViewById(R.id.ban_ji_lis);
        // simple_list_item_1 with text1 shows each name as one plain text row; the adapter is
        // given checkName itself, so it shows whatever the list holds when the dialog opens.
        ArrayAdapter adapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, android.R.id.text1, checkName);
        ban_ji_lis.setAdapter(adapter);
        ban_ji_lis.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // A position in checkName equals the same position in datalists, because one loop
                // filled both, so the label and id come from the tapped entry.
                seleep_query_faculty_tv.setText(datalists.get(position).name);
                checkId = datalists.get(position).id;
                dialog2.dismiss();
            }
        });
        // No content is set on the builder; the custom view and the window size are applied after
        // show() on the created dialog.
        dialog2 = builder.create();
        dialog2.show();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int displayWidth = dm.widthPixels;
        int displayHeight = dm.heightPixels;
        WindowManager.LayoutParams p = dialog2.getWindow().getAttributes();
        // The size is 66% of the screen width and 55% of its height in pixels, truncated to int; a
        // 1080 x 1920 screen gives 712 x 1056.
        p.width = (int) (displayWidth * 0.66);
        p.height = (int) (displayHeight * 0.55);
        dialog2.setCanceledOnTouchOutside(true);
        dialog2.getWindow().setAttributes(p);
        dialog2.setContentView(alertView);

    }

    protected void getBrushtime() {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context);
        View view = View.inflate(context, R.layout.work_datepicker_layout, null);

        final DatePicker datePicker = (DatePicker) view.findViewById(R.id.datePicker);
        LinearLayout ll_ok = (LinearLayout) view.findViewById(R.id.ll_ok);
        LinearLayout ll_no = (LinearLayout) view.findViewById(R.id.ll_no);
        // The picker starts at the current date; passing a null listener means the date is read
        // only when OK is tapped.
        Calendar cal = Calendar.getInstance(); //获取日历实例
        cal.setTimeInMillis(System.currentTimeMillis());//设置时间为系统时间
        datePicker.init(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH), null);

        ll_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StringBuffer sb = new StringBuffer();
                // DatePicker months are 0-based, which is why 1 is added, and %02d pads to two
                // digits, so month index 0 and day 7 become 01 and 07.
                sb.append(String.format("%d-%02d-%02d", //拼接字符串
                        datePicker.getYear(), datePicker.getMonth() + 1,
                        datePicker.getDayOfMonth()));
                sb.append("  ");
                seleep_query_time_tv.setText(sb);
                dialog2.cancel();
            }
        });
        ll_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog2.dismiss();
            }
        });
        // Same pattern as CheckLy: the dialog is created and shown first, then sized and given the
        // inflated date view.
        dialog2 = builder.create();
        dialog2.show();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int displayWidth = dm.widthPixels;
        int displayHeight = dm.heightPixels;
        WindowManager.LayoutParams p = dialog2.getWindow().getAttributes();
        p.width = (int) (displayWidth * 0.66);
        p.height = (int) (displayHeight * 0.55);
        dialog2.setCanceledOnTouchOutside(true);
        dialog2.getWindow().setAttributes(p);
        dialog2.setContentView(view);
    }

    @Override
    protected void onDestroy() {
        // Before the activity is torn down, this dismisses the loading dialog, cancels pending
        // requests and then stops the queue.
        if (queue != null) {
            LoadDialog.dismiss(context);
            queue.cancelAll();
            queue.stop();
        }
        super.onDestroy();
    }

}
