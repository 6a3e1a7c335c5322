/*
 * Shows a query form where the user picks a faculty, grade, class and date and may type a student
 * number, then posts the choices to the server and opens HomeApartmentCheckActivity with the
 * result. onCreate queues requests for the faculty and grade lists, whose names fill adapters for
 * picker dialogs. Choosing a faculty row also wires the class row, which fetches classes for the
 * chosen faculty id. Each picker writes its chosen name into a TextView and its id into a field.
 * The submit button reads the TextViews for validation and the id fields for the request.
 */
package byx.hotelmanager_ss.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import byx.hotelmanager_ss.bean.BanjiBean;
import byx.hotelmanager_ss.bean.NianjiBean;
import byx.hotelmanager_ss.bean.SleepQueryBean;
import byx.hotelmanager_ss.bean.YuanXiBean;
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

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Selection state lives in fields between dialog callbacks and the final submit, so every picker
 * writes here and tijiaoMethod reads here.
 */
public class SleepQueryActivity extends Activity {
    /**
     * Id passed to showDialog and matched in onCreateDialog to build the date picker.
     */
    private static final int TAG_ONLINE_ID = 1;
    private Context context;
    /**
     * title部分
     */
    private TextView title_text;
    private ImageView firstpage_menu;
    private RelativeLayout seleep_query_faculty_ll;
    private RelativeLayout seleep_query_classify_ll;
    private RelativeLayout seleep_query_time_ll;
    private RelativeLayout seleep_query__ll;
    private TextView seleep_query_faculty_tv;
    private TextView seleep_query_classify_tv;
    private TextView seleep_query_time_tv;
    private TextView seleep_query_tv;
    private Button common_btn;
    /**
     * Faculty beans from the server; yuanxiName holds their names in the same order, so a list
     * position indexes both lists.
     */
    private List<YuanXiBean> yuanxiBena;
    /**
     * Id of the chosen faculty; appended to the class-list URL in getWorking and sent with the
     * query.
     */
    private String yuanxiId;
    private List<String> yuanxiName = new ArrayList<String>();
    /**
     * Grade beans; nianjiName mirrors them by index, as with the faculty lists.
     */
    private List<NianjiBean> nanjiBean;
    private List<String> nianjiName = new ArrayList<String>();
    /**
     * The most recently created picker dialog; each picker reassigns it before showing, and item
     * clicks dismiss through it.
     */
    private AlertDialog dialog2;
    private List<BanjiBean> banjiBean;
    private String nianjiId;
    private List<String> banjiName = new ArrayList<String>();
    private String banjiId;
    /**
     * Chosen grade name, only forwarded to the result screen.
     */
    private String nianjiNa;
    /**
     * ayear, amon and aday are shared by onCreateDialog, which stores a 0-based month, and the
     * date listener, which stores a 1-based month.
     */
    private int ayear;
    private int amon;
    private int aday;
    /**
     * Date text read at submit time and forwarded to the result screen.
     */
    private String time;
    /**
     * Only used by banPop.
     */
    private PopupWindow popupWindow;
    /**
     * One NoHttp queue for all requests; the what codes 0, 1, 4 and 5 tell the requests apart.
     */
    private RequestQueue queue;
    private EditText seleep_xuehao;// 学号

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);// 没有title
        setContentView(R.layout.sleep_query_activity);
        context = SleepQueryActivity.this;
        // The queue must exist before initData, which enqueues requests on it.
        queue = NoHttp.newRequestQueue();
        // Views are looked up first because initTitle and initListener use them.
        initView();
        initTitle();
        initData();
        initListener();
    }

    private void initView() {
        title_text = (TextView) findViewById(R.id.title_text);
        firstpage_menu = (ImageView) findViewById(R.id.firstpage_menu);
        seleep_query_faculty_ll = (RelativeLayout) findViewById(R.id.seleep_query_faculty_ll);
        seleep_query_faculty_tv = (TextView) findViewById(R.id.seleep_query_faculty_tv);
        seleep_query_classify_ll = (RelativeLayout) findViewById(R.id.seleep_query_classify_ll);
        seleep_query_classify_tv = (TextView) findViewById(R.id.seleep_query_classify_tv);
        seleep_query_time_ll = (RelativeLayout) findViewById(R.id.seleep_query_time_ll);
        seleep_query_time_tv = (TextView) findViewById(R.id.seleep_query_time_tv);
        seleep_query__ll = (RelativeLayout) findViewById(R.id.seleep_query_ll);
        seleep_query_tv = (TextView) findViewById(R.id.seleep_query_tv);
        seleep_xuehao = (EditText) findViewById(R.id.seleep_xuehao);
        common_btn = (Button) findViewById(R.id.common_btn);
    }

    private void initTitle() {
        // 设置数据 显示
        title_text.setText("归寝查询");
        firstpage_menu.setImageResource(R.drawable.back);
        LinearLayout back = (LinearLayout) findViewById(R.id.title_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initListener() {
        common_btn.setText("查询");
        // Tapping the faculty row opens the faculty picker and wires the class row.
        seleep_query_faculty_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popFaculty();
                // Until the faculty row has been tapped once, the class row has no click listener.
                select1();
            }
        });
        seleep_query_classify_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popClassify();
            }
        });
        seleep_query_time_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("sas", "dianji");
                // The Activity creates a managed dialog through onCreateDialog only on first use
                // and reuses it afterwards, so the picker starts at the date of its first opening.
                showDialog(TAG_ONLINE_ID);
            }
        });

        common_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tijiaoMethod();

            }
        });
    }

    /**
     * Replaces the class row's listener on each call, so repeated faculty taps leave exactly one
     * listener.
     */
    protected void select1() {
        seleep_query__ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 在这里重新加载点击班级进行筛选
                getWorking();
            }
        });
    }

    /**
     * Fetches the classes for the current yuanxiId by appending it as the facultyId query
     * parameter, then shows them in banDialog.
     */
    protected void getWorking() {
        String url = Urls.GET_YUANXIS + "?facultyId=" + yuanxiId;
        Log.i("url", "sleepurll:" + url);
        Request<String> request = NoHttp.createStringRequest(url, RequestMethod.GET);
        queue.add(5, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                // Cleared so that reloading after another faculty choice replaces the list instead
                // of appending to it.
                banjiName.clear();
                Gson gson = new Gson();
                banjiBean = gson.fromJson(response.get(), new TypeToken<List<BanjiBean>>() {
                }.getType());
                // A null or empty result leaves banjiName empty, and the dialog still opens with
                // no rows.
                if (banjiBean == null || banjiBean.size() == 0) {
                } else {
                    for (int i = 0; i < banjiBean.size(); i++) {
                        banjiName.add(banjiBean.get(i).name);
                    }
                }
                // The dialog only opens on success; a failure just shows a toast.
                banDialog();
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode,
                                 long networkMillis) {
                ToastUtils.toast(context, "联网失败 ");
            }

            @Override
            public void onFinish(int what) {
            }
        });

    }

    /**
     * Shows banjiName in a list dialog; because banjiName was built from banjiBean in order, the
     * clicked position picks the matching bean.
     */
    protected void banDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View alertView = View.inflate(context, R.layout.ban_ji_list, null);
        builder.setView(alertView);
        ListView ban_ji_lis = (ListView) alertView.findViewById(R.id.ban_ji_lis);
        ArrayAdapter adapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, android.R.id.text1,
                banjiName);
        ban_ji_lis.setAdapter(adapter);
        // 点击监听
        ban_ji_lis.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                seleep_query_tv.setText(banjiBean.get(position).name);
                // This id is sent as classId when querying.
                banjiId = banjiBean.get(position).id;
                Log.i("mingc", "banjiminng:" + banjiBean.get(position).name);
                Log.i("mingc", "banjiid:" + banjiId);
                dialog2.dismiss();
            }
        });
        // Assigned before show so the click handler, which reads dialog2 at click time, dismisses
        // this dialog.
        dialog2 = builder.create();
        dialog2.show();

    }

    /**
     * Popup variant of the class picker that drops down below the given layout; a selection has
     * the same effect as in banDialog.
     */
    protected void banPop(LinearLayout seleep_query__ll, final TextView seleep_query_tv) {
        ArrayAdapter adapter = new ArrayAdapter<String>(context, R.layout.popwindow_item, R.id.pop_item_tv, banjiName);
        // 添加显示的布局
        View selectView = View.inflate(context, R.layout.popuwindow, null);
        popupWindow = new PopupWindow(selectView, LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        // Returning false lets touches reach the popup's own views normally.
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        ListView listView = (ListView) selectView.findViewById(R.id.pop_lv);
        listView.setAdapter(adapter);
        // 点击监听
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                seleep_query_tv.setText(banjiBean.get(position).name);
                banjiId = banjiBean.get(position).id;
                Log.i("mingc", "banjiminng:" + banjiBean.get(position).name);
                Log.i("mingc", "banjiid:" + banjiId);
                popupWindow.dismiss();

            }
        });

        // 设置弹窗背景
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.popwindow_bac));
        popupWindow.showAsDropDown(seleep_query__ll);

    }

    /**
     * Checks faculty, class and date in that order and toasts only the first empty one; the
     * student number and grade are not checked.
     */
    protected void tijiaoMethod() {
        String xuehao = seleep_xuehao.getText().toString().trim();
        time = seleep_query_time_tv.getText().toString().trim();
        String yuanxi = seleep_query_faculty_tv.getText().toString().trim();
        String banji = seleep_query_tv.getText().toString().trim();
        if (TextUtils.isEmpty(yuanxi)) {
            ToastUtils.toast(context, "请选择院系");
        } else if (TextUtils.isEmpty(banji)) {
            ToastUtils.toast(context, "请选择班级");
        } else if (TextUtils.isEmpty(time)) {
            ToastUtils.toast(context, "请选择时间");
        } else {
            // All selected ids and the date go as POST parameters; an empty student number is sent
            // as an empty string.
            String url = Urls.Sleep_QUERY;
            Request<String> request = NoHttp.createStringRequest(url, RequestMethod.POST);
            request.add("classId", banjiId);
            request.add("time", time);
            request.add("grade", nianjiId);
            request.add("studentCode", xuehao);
            request.add(" facultyId", yuanxiId);
            // The progress dialog is created in onStart, so it exists before any of the other
            // callbacks use it.
            queue.add(4, request, new OnResponseListener<String>() {
                private ProgressDialog dialog;

                @Override
                public void onStart(int what) {
                    dialog = new ProgressDialog(context);
                    dialog.setTitle("正在查询.....");
                    dialog.show();

                }

                @Override
                public void onSucceed(int what, Response<String> response) {
                    Log.i("response", "response:" + response.get());
                    Gson gson = new Gson();
                    // The parsed result travels as a Serializable extra under "serial", together
                    // with the class id, grade name, faculty id and date.
                    SleepQueryBean sleepBean = gson.fromJson(response.get(), SleepQueryBean.class);

                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("serial", sleepBean);
                    intent.setClass(context, HomeApartmentCheckActivity.class);
                    intent.putExtras(bundle);
                    intent.putExtra("banjiId", banjiId);
                    intent.putExtra("nianjiNa", nianjiNa);
                    intent.putExtra("yuanxiId", yuanxiId);
                    intent.putExtra("time", time);
                    startActivity(intent);
                    dialog.dismiss();

                }

                @Override
                public void onFailed(int what, String url, Object tag, Exception exception, int responseCode,
                                     long networkMillis) {
                    ToastUtils.toast(context, "联网失败");
                    dialog.dismiss();
                }

                @Override
                public void onFinish(int what) {
                    // onFinish runs after either outcome, so the dialog is closed even if the
                    // earlier callbacks did not close it.
                    dialog.dismiss();
                }
            });
        }

    }

    /**
     * Only TAG_ONLINE_ID yields a dialog; any other id returns null. Calendar.MONTH is 0-based,
     * which is the form DatePickerDialog expects.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog = null;
        switch (id) {
            case TAG_ONLINE_ID:
                Calendar c = Calendar.getInstance();
                ayear = c.get(c.YEAR);
                amon = c.get(c.MONTH);
                aday = c.get(c.DATE);
                dialog = new DatePickerDialog(this, listener, ayear, amon, aday);
        }
        return dialog;
    }

    /**
     * Turns the picked date into zero-padded year-month-day text; for example, monthOfYear 2 and
     * dayOfMonth 5 become amon 3, giving "-03-05" after the year.
     */
    public DatePickerDialog.OnDateSetListener listener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            ayear = year;
            // DatePicker reports months 0 to 11, so one is added for display.
            amon = monthOfYear + 1;
            aday = dayOfMonth;
            String mon, da;
            if (amon < 10) {
                // The int 0 joined with "" becomes "0", then the month is appended, giving two
                // digits.
                mon = 0 + "" + amon;
            } else {
                mon = amon + "";
            }
            if (aday < 10) {
                da = 0 + "" + aday;
            } else {
                da = aday + "";
            }

            seleep_query_time_tv.setText(ayear + "-" + mon + "-" + da);

        }
    };

    /**
     * Grade picker over nianjiName; if it is opened before the grade request returns, the list is
     * empty.
     */
    protected void popClassify() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View alertView = View.inflate(context, R.layout.ban_ji_list, null);
        builder.setView(alertView);
        ListView ban_ji_lis = (ListView) alertView.findViewById(R.id.ban_ji_lis);
        ArrayAdapter adapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, android.R.id.text1,
                nianjiName);
        ban_ji_lis.setAdapter(adapter);
        // 点击监听
        ban_ji_lis.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                seleep_query_classify_tv.setText(nanjiBean.get(position).name);
                // nianjiId is sent as the grade parameter; nianjiNa goes to the result screen.
                nianjiId = nanjiBean.get(position).id;
                nianjiNa = nanjiBean.get(position).name;
                Log.i("mingc", "miangxi:" + nanjiBean.get(position).name);
                Log.i("mingc", "nianjiId:" + nianjiId);
                dialog2.dismiss();
            }
        });
        dialog2 = builder.create();
        dialog2.show();

    }

    /**
     * Faculty picker over yuanxiName, filled once by getYuanxiWoring.
     */
    protected void popFaculty() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View alertView = View.inflate(context, R.layout.ban_ji_list, null);
        builder.setView(alertView);
        ListView ban_ji_lis = (ListView) alertView.findViewById(R.id.ban_ji_lis);
        ArrayAdapter adapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, android.R.id.text1,
                yuanxiName);
        ban_ji_lis.setAdapter(adapter);
        // 点击监听
        ban_ji_lis.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                seleep_query_faculty_tv.setText(yuanxiBena.get(position).name);
                // Later read by getWorking for the class list and by tijiaoMethod.
                yuanxiId = yuanxiBena.get(position).id;
                Log.i("mingc", "yuanxiximinng:" + yuanxiBena.get(position).name);
                Log.i("mingc", "yuanxiid:" + yuanxiId);
                dialog2.dismiss();
            }
        });
        dialog2 = builder.create();
        dialog2.show();

    }

    /**
     * Both requests run asynchronously; the pickers show whatever has arrived by the time they are
     * opened.
     */
    private void initData() {
        getYuanxiWoring();
        getNianjiWoring();
    }

    /**
     * Loads all grades with what code 1 and appends their names without clearing, which is enough
     * because it runs once per onCreate.
     */
    private void getNianjiWoring() {
        String url = Urls.GET_NIANJIS;
        Request<String> request = NoHttp.createStringRequest(url, RequestMethod.GET);
        queue.add(1, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                Gson gson = new Gson();
                nanjiBean = gson.fromJson(response.get(), new TypeToken<List<NianjiBean>>() {
                }.getType());
                for (int i = 0; i < nanjiBean.size(); i++) {
                    nianjiName.add(nanjiBean.get(i).name);
                }
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode,
                                 long networkMillis) {
                ToastUtils.toast(context, "联网失败");
            }

            @Override
            public void onFinish(int what) {
            }
        });

    }

    /**
     * Loads the faculty list with what code 0 from the same URL that getWorking uses, but without
     * the facultyId parameter.
     */
    private void getYuanxiWoring() {
        String url = Urls.GET_YUANXIS;
        Request<String> request = NoHttp.createStringRequest(url, RequestMethod.GET);
        queue.add(0, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {

            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                Gson gson = new Gson();
                yuanxiBena = gson.fromJson(response.get(), new TypeToken<List<YuanXiBean>>() {
                }.getType());
                // Names are appended in response order so positions in yuanxiName match
                // yuanxiBena.
                for (int i = 0; i < yuanxiBena.size(); i++) {
                    yuanxiName.add(yuanxiBena.get(i).name);
                }
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode,
                                 long networkMillis) {
                ToastUtils.toast(context, "联网失败");
            }

            @Override
            public void onFinish(int what) {
            }
        });

    }

}
