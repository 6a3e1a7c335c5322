/*
 * Shows dormitory return statistics for the user's faculty: totals, a circular chart of the return
 * rate and a per-class list. Loading is chained: onCreate reads the stored name and user id,
 * initData posts the user id to fetch the faculty id and name, and only its success calls
 * initGetworking, which posts that faculty id for the class statistics. Picking a date in the
 * dialog from getBrushtime stores it in datetime and calls getWorking, which repeats the
 * statistics request for that date. Both statistics responses fill the shared yuanxiBean and
 * gradeList fields that the list adapter and row click handler read.
 */
package byx.hotelmanager_ss.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import byx.hotelmanager_ss.bean.GuiErrorBean;
import byx.hotelmanager_ss.bean.YuanxiDetailsBean;
import byx.hotelmanager_ss.bean.YxInfoBean;
import byx.hotelmanager_ss.utils.DateUtils;
import byx.hotelmanager_ss.utils.SpUtils;
import byx.hotelmanager_ss.utils.ToastUtils;
import byx.hotelmanager_ss.utils.Urls;
import byx.hotelmanager_ss.view.CircularStatisticsView2;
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
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 院系统计界面
 *
 */
public class GuiReeorDetailsActivity extends Activity {
    private Context context;
    private TextView title_text;
    private ImageView firstpage_menu;
    private CircularStatisticsView2 circu_guiqin;
    private TextView tv_error_toal_count;
    private LinearLayout llout_error_per;
    private ListView listview;
    private TextView tv_admin;
    private LinearLayout llout_brush_time;
    private TextView tv_brush_time;
    /**
     * Date text in yyyy-MM-dd form sent as the time extra to the next screens; it starts as the
     * day before opening and is replaced when a date is picked.
     */
    private String datetime;
    /**
     * Kept in a field so the OK and cancel handlers built inside getBrushtime can close the
     * dialog.
     */
    private AlertDialog dialog;
    private TextView tv_nomal_count;
    private TextView tv_wei_count;
    private TextView tv_late_count;
    /**
     * One NoHttp queue created in onCreate and shared by all three requests on this screen.
     */
    private RequestQueue queue;
    private MyAdapter adapter;
    private YuanxiDetailsBean yuanxiBean;
    private List<GuiErrorBean.Data> datalist;
    /**
     * Per-class rows from the latest statistics response; it is null until a response arrives, so
     * the adapter is only created after it is assigned.
     */
    private List<YuanxiDetailsBean.Gradelist> gradeList;
    private String userid;
    /**
     * Filled only by the initData response; both statistics requests and the error-list screen
     * send this id.
     */
    private String facultyId;
    private String facultyName;
    private String username;
    private String yuanxiId;

    private String yuanxitime;
    private String yxId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_faculty_details_count);
        context = this;
        // Both values come from shared preferences under fixed keys; the user id is what initData
        // posts.
        username = SpUtils.getSp(context, "name");
        userid = SpUtils.getSp(context, "USERID");
        // The queue must exist before initData, which adds the first request to it.
        queue = NoHttp.newRequestQueue();
        initView();
        initTitle();
        initData();
        initListener();
    }

    /**
     * First statistics load, sending only the faculty id with no time field; it is called from the
     * initData success callback, after facultyId has been set.
     */
    private void initGetworking() {
        String url = Urls.ALL_CLASS_INFO;
        Request<String> request = NoHttp.createStringRequest(url, RequestMethod.POST);
        request.add("id", facultyId);

        queue.add(333, request, new OnResponseListener<String>() {

            public void onStart(int what) {
                // The loading dialog opens when the request starts and is dismissed in onSucceed,
                // onFailed and onFinish, so it closes whatever the outcome.
                LoadDialog.show(context);
            }

            public void onSucceed(int what, Response<String> response) {
                LoadDialog.dismiss(context);
                Log.i("onSucceed院系统计", response.get());
                Gson gson = new Gson();

                // A body of exactly [] means no data: the figures keep their old text and no
                // adapter is set, so the list stays empty.
                if (!"[]".equals(response.get())) {
                    yuanxiBean = gson.fromJson(response.get(), YuanxiDetailsBean.class);
                    gradeList = yuanxiBean.gradeList;
                    //==============初始化数据
                    tv_nomal_count.setText("" + (int) yuanxiBean.departDataNum.total);
                    tv_wei_count.setText(yuanxiBean.departDataNum.notReturnNum);
                    tv_late_count.setText(yuanxiBean.departDataNum.nightNum);
                    tv_error_toal_count.setText(yuanxiBean.departDataNum.nobackNum);
                    float leave = yuanxiBean.departDataNum.leave;//请假人数
                    float total = yuanxiBean.departDataNum.total;//总人数
                    float per = total - leave; //应到人数＝总数-假人数
                    float normalNum = yuanxiBean.departDataNum.normalNum;//正常人数
                    //归寝率＝（正常人数/应到人数）*100
                    if (per == 0) {
                        circu_guiqin.setPercentage(0);
                    }else {
                        circu_guiqin.setPercentage((normalNum / per) * 100);
                    }
                    // The adapter is created only after gradeList has been assigned, because
                    // getCount reads gradeList.size().
                    adapter = new MyAdapter();
                    listview.setAdapter(adapter);
                }
            }

            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                LoadDialog.dismiss(context);
                ToastUtils.toast(context, "联网失败");
            }

            public void onFinish(int what) {
                LoadDialog.dismiss(context);
            }
        });
    }

    private void initView() {
        title_text = (TextView) findViewById(R.id.title_text);
        firstpage_menu = (ImageView) findViewById(R.id.firstpage_menu);
        circu_guiqin = (CircularStatisticsView2) findViewById(R.id.circu_guiqin);
        tv_error_toal_count = (TextView) findViewById(R.id.tv_error_toal_count);
        llout_error_per = (LinearLayout) findViewById(R.id.llout_error_per);
        listview = (ListView) findViewById(R.id.listview);
        tv_admin = (TextView) findViewById(R.id.tv_admin);
        // The header area first shows the stored user name; a successful initData response
        // replaces it with the faculty name.
        tv_admin.setText(username);
        llout_brush_time = (LinearLayout) findViewById(R.id.llout_brush_time);
        tv_brush_time = (TextView) findViewById(R.id.tv_brush_time);

        //打开该界面的时间是当前日期的前一天
        Date date = new Date();
        // The pattern gives a four-digit year with zero-padded month and day, the same form the
        // picker dialog produces, and this string is both shown and kept in datetime.
        SimpleDateFormat formatDate = new SimpleDateFormat("yyyy-MM-dd");
        datetime = formatDate.format(DateUtils.getQianDay(date));
        tv_brush_time.setText(datetime);

        tv_nomal_count = (TextView) findViewById(R.id.tv_nomal_count);
        tv_wei_count = (TextView) findViewById(R.id.tv_wei_count);
        tv_late_count = (TextView) findViewById(R.id.tv_late_count);


    }

    private void initTitle() {
        title_text.setText("归寝提醒");

        // The header's menu icon is swapped for a back arrow, and the title_back area finishes the
        // activity.
        firstpage_menu.setImageResource(R.drawable.back);
        LinearLayout back = (LinearLayout) findViewById(R.id.title_back);
        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                GuiReeorDetailsActivity.this.finish();
            }
        });
    }

    /**
     * Posts the stored user id to get the user's default faculty; on success it sets facultyId and
     * facultyName, shows the name and starts initGetworking. This request shows no loading dialog,
     * and a failure only shows a toast, so no statistics request follows.
     */
    private void initData() {
        String url = Urls.GET_MOREN_YX;
        Log.i("归寝提醒url", url);
        Request<String> request = NoHttp.createStringRequest(url, RequestMethod.POST);
        request.add("user_id", userid);
        queue.add(44, request, new OnResponseListener<String>() {

            public void onStart(int what) {
            }

            public void onSucceed(int what, Response<String> response) {

                Log.i("onSucceed归寝提醒---", response.get());
                if (response.get() != null) {
                    Gson gson = new Gson();
                    YxInfoBean yxInfoBean = gson.fromJson(response.get(), YxInfoBean.class);
                    if (yxInfoBean != null) {
                        facultyId = yxInfoBean.data.sdept_id;//院系的ID
                        facultyName = yxInfoBean.data.sdept_name;//院系的名字
                        tv_admin.setText(facultyName);
                        initGetworking();
                    }
                }

            }

            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                ToastUtils.toast(context, "联网失败");
            }

            public void onFinish(int what) {
            }
        });
    }

    private void initListener() {
        //跳转到院系数据界面
        llout_error_per.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The error-list screen opens only when the shown count is not the text 0; it
                // receives the faculty id and the current datetime.
                String cunt = tv_error_toal_count.getText().toString().trim();
                if("0".equals(cunt) || cunt == null){

                }else {
                    Intent intent = new Intent();
                    intent.putExtra("Id", facultyId);
                    intent.putExtra("time", datetime);
                    intent.setClass(context, FacultyErrorListActivity.class);
                    startActivity(intent);
                }
            }
        });
        //跳转到班历史数据界面
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // position indexes gradeList directly, which matches the rows because the adapter
                // draws them from the same list in the same order.
                String gradeId = gradeList.get(position).gradeId;
                String gradeName = gradeList.get(position).gradeName;

                // The class-history screen receives datetime, so it uses the date last picked, or
                // the previous day if none was.
                Intent intent = new Intent();
                intent.setClass(context, ClassCountDetailsActivity.class);
                intent.putExtra("time", datetime);
                intent.putExtra("gradeId", gradeId);
                intent.putExtra("gradeName", gradeName);
                startActivity(intent);
            }
        });
        //设置自定义时间
        llout_brush_time.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                getBrushtime();
            }
        });
    }

    /**
     * 获取刷新时间
     */
    protected void getBrushtime() {

        // Builds a date picker dialog preset to today; OK formats the picked date, stores it and
        // reloads through getWorking, while cancel just closes the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = View.inflate(context, R.layout.work_datepicker_layout, null);
        final DatePicker datePicker = (DatePicker) view.findViewById(R.id.datePicker);

        LinearLayout ll_ok = (LinearLayout) view.findViewById(R.id.ll_ok);
        LinearLayout ll_no = (LinearLayout) view.findViewById(R.id.ll_no);
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(System.currentTimeMillis());
        // Calendar.MONTH is zero-based, as DatePicker.init expects; no change listener is passed,
        // so the picked value is only read when OK is pressed.
        datePicker.init(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH), null);

        ll_ok.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                StringBuffer sb = new StringBuffer();
                // DatePicker months run from 0 to 11, hence the +1, and %02d pads to two digits,
                // so month index 2 and day 5 end in -03-05. The two appended spaces stay in the
                // label, and trim removes them from datetime.
                sb.append(String.format("%d-%02d-%02d", datePicker.getYear(), datePicker.getMonth() + 1, datePicker.getDayOfMonth()));
                sb.append("  ");
                tv_brush_time.setText(sb);
                datetime = sb.toString().trim();
                // The dialog closes before getWorking runs, and getWorking reads the date back
                // from the label text.
                dialog.cancel();
                getWorking();
            }
        });
        ll_no.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // The dialog is created and shown first; the size and the content view are applied to it
        // afterwards.
        dialog = builder.create();
        dialog.show();

        // 获取屏幕 长 宽
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int displayWidth = dm.widthPixels;
        int displayHeight = dm.heightPixels;

        android.view.WindowManager.LayoutParams p = dialog.getWindow().getAttributes(); // 获取对话框当前的参数值
        // Example: on a 1080 by 1920 pixel screen the dialog becomes 712 by 1056 pixels, since the
        // int cast truncates 712.8.
        p.width = (int) (displayWidth * 0.66); // 宽度设置为屏幕的0.66
        p.height = (int) (displayHeight * 0.55); // 高度设置为屏幕的0.55

        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setAttributes(p);

        // The inflated picker layout becomes the whole dialog body, and its own OK and cancel
        // areas take the place of builder buttons.
        dialog.setContentView(view);

    }

    // 院系统计点击时间刷新
    protected void getWorking() {

        // The date is read back from the label instead of datetime; trim strips the two spaces
        // getBrushtime appended, so both hold the same text.
        String brushtime = tv_brush_time.getText().toString().trim();
        String url = Urls.ALL_CLASS_INFO;
        Log.i("院系统计点击时间刷新url", url);
        Request<String> request = NoHttp.createStringRequest(url, RequestMethod.POST);
        // Same endpoint as initGetworking, but with the chosen date added as time, so the figures
        // are for that day.
        request.add("id", facultyId);
        request.add("time", brushtime);

        queue.add(1, request, new OnResponseListener<String>() {

            public void onStart(int what) {
                LoadDialog.show(context);
            }

            public void onSucceed(int what, Response<String> response) {
                LoadDialog.dismiss(context);
                Gson gson = new Gson();
                // A [] body means no data for that day; the method returns and every shown figure
                // and the list stay as they were.
                if ("[]".equals(response.get())) {
                    return;
                }
                yuanxiBean = gson.fromJson(response.get(), YuanxiDetailsBean.class);
                //==============初始化数据
                gradeList = yuanxiBean.gradeList;
                tv_nomal_count.setText("" + (int) yuanxiBean.departDataNum.total);
                tv_wei_count.setText(yuanxiBean.departDataNum.notReturnNum);
                tv_late_count.setText(yuanxiBean.departDataNum.nightNum);
                tv_error_toal_count.setText(yuanxiBean.departDataNum.nobackNum);

                /**
                 * 计算饼状图中的归寝率
                 */
                    float leave = yuanxiBean.departDataNum.leave;//请假人数
                    float total = yuanxiBean.departDataNum.total;//总人数
                    float per = total - leave; //应到人数＝总数-假人数
                    float normalNum = yuanxiBean.departDataNum.normalNum;//正常人数
                    //归寝率＝（正常人数/应到人数）*100
                if ((total - leave) == 0) {
                    circu_guiqin.setPercentage(0);
                }else {
                    circu_guiqin.setPercentage((normalNum / per) * 100);
                }



                // The adapter reads gradeList on each call, so notifying it is enough to show the
                // new list. If the first load gave no adapter, a new one is made and set here.
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                } else {
                    adapter = new MyAdapter();
                    listview.setAdapter(adapter);
                }
            }

            // On failure only a toast is shown; yuanxiBean and gradeList keep their earlier
            // values.
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                LoadDialog.dismiss(context);
                ToastUtils.toast(context, "联网失败");
            }

            public void onFinish(int what) {
                LoadDialog.dismiss(context);
            }
        });
    }

    /**
     * 班级统计列表的适配器
     */
    class MyAdapter extends BaseAdapter {
        /**
         * The row count follows gradeList, so this adapter is only attached after gradeList has
         * been assigned.
         */
        @Override
        public int getCount() {
            return gradeList.size();
        }

        @Override
        public Object getItem(int position) {
            // getItem and getItemId return the position; the click handler reads gradeList itself
            // rather than calling getItem.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // Without a recycled row, a new one is inflated and its views are cached in a holder
            // set as its tag; recycled rows take the holder back from that tag.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(context, R.layout.list_item_faculty, null);
                holder.tv_class = (TextView) convertView.findViewById(R.id.tv_class);
                holder.tv_classperson_count = (TextView) convertView.findViewById(R.id.tv_classperson_count);
                holder.tv_wei_percount = (TextView) convertView.findViewById(R.id.tv_wei_percount);
                holder.tv_late_count = (TextView) convertView.findViewById(R.id.tv_late_count);
                holder.tv_error_count = (TextView) convertView.findViewById(R.id.tv_error_count);
                holder.tv_moring_count = (TextView) convertView.findViewById(R.id.tv_moring_count);


                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Every call fills the row again, recycled ones included, so a reused view never keeps
            // another class's numbers.
            YuanxiDetailsBean.Gradelist dataNum = gradeList.get(position);

            holder.tv_class.setText(gradeList.get(position).gradeName);  //班名
            holder.tv_classperson_count.setText(dataNum.total);       //班人数
            holder.tv_wei_percount.setText(dataNum.notReturnNum);     //班未归寝人数
            holder.tv_late_count.setText(dataNum.nightNum);           //班晚归人数
            holder.tv_error_count.setText(dataNum.nobackNum);         //除假人数外总未归寝数
            holder.tv_moring_count.setText(dataNum.earlyNum);         //早晨数

            return convertView;
        }

        /**
         * Holds one row's six text views so that filling a recycled row needs no findViewById
         * calls.
         */
        class ViewHolder {
            public TextView tv_class;
            public TextView tv_classperson_count;
            public TextView tv_wei_percount;
            public TextView tv_late_count;
            public TextView tv_error_count;
            public TextView tv_moring_count;
        }
    }
}
