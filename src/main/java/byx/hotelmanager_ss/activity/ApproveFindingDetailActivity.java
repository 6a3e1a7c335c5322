/*
 * Shows one lost-item report and lets the reviewer approve or reject it. onCreate takes the
 * report's fields and the reporter's id from the launching intent. A NoHttp request then asks
 * whether the reporter is a teacher or a student, and its answer starts one Volley request for
 * that kind of profile. When the profile arrives, initData or initStuData fills the screen from
 * the intent extras plus the profile's number and faculty or department. The two buttons post the
 * chosen state with the typed opinion and the report id, and a success reply returns to
 * ApproveFindingActivity, as do the title back button and the back key.
 */
package byx.hotelmanager_ss.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import byx.hotelmanager_ss.bean.PeopleMaterialBean;
import byx.hotelmanager_ss.bean.PeopleMaterialStuBean;
import byx.hotelmanager_ss.bean.StuOrTea;
import byx.hotelmanager_ss.utils.SpUtils;
import byx.hotelmanager_ss.utils.ToastUtils;
import byx.hotelmanager_ss.utils.ToastUtls;
import byx.hotelmanager_ss.utils.Urls;
import byx.hotelmanager_ss.view.LoadDialog;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.example.hotelmanager_ss.R;
import com.google.gson.Gson;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.OnResponseListener;
import com.yolanda.nohttp.Request;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.RequestQueue;
import com.yolanda.nohttp.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 报失详情：查看报失信息并审核(根据列表点击事件进入)
 */
public class ApproveFindingDetailActivity extends Activity implements View.OnClickListener {
    private LinearLayout back;
    private TextView title_text;
    private EditText hotle_big_beizhu;
    private Button hotle_disAggree;
    private Button hotle_aggree;

    /**
     * NoHttp queue, used for the kind lookup and the approval post; the profile requests go
     * through the Volley queue below.
     */
    private RequestQueue queue;
    private com.android.volley.RequestQueue queueed;
    /**
     * Teacher profile, assigned only by getNetWoring's response and read by initData.
     */
    PeopleMaterialBean peopleMaterialBean;

    /**
     * Id of the report itself, sent as lostId with an approval.
     */
    private String id;
    private Context context;
    private TextView text1;
    private TextView text2;
    private TextView text3;
    private TextView text_address;
    private TextView text_phone;
    private TextView text_yx;
    private TextView text_type;
    private TextView text_phone_address;
    private TextView text_name;
    private ImageView iv_img;
    private String errorCode;
    /**
     * Id of the user who filed the report, sent to the kind lookup and to whichever profile
     * request follows.
     */
    String lostUserId;
    private TextView text_xuehao;
    /**
     * Student profile, assigned only by getStuWoring's response and read by initStuData.
     */
    private PeopleMaterialStuBean peopleMaterialstuBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.approve_finding_detail_activity);
        context = this;

        // Both extras are read before any request is built, since initIsStudent sends lostUserId
        // at once; a missing extra leaves the field null.
        lostUserId = getIntent().getStringExtra("lostUserId");
        id = getIntent().getStringExtra("id");
        //获取请求队列，准备使用
        queue = NoHttp.newRequestQueue();
        // Both queues must exist before initIsStudent runs, because it and the profile request it
        // triggers add to them.
        queueed = Volley.newRequestQueue(context);

        // initView must come first: initTitle and initListener use the views it finds, and the
        // profile responses later write into them.
        initView();
        initTitle();
        initIsStudent();
        initListener();
    }

    /**
     * Asks the server what kind of user lostUserId is; the reply is parsed into StuOrTea and only
     * its errorCode is checked.
     */
    private void initIsStudent() {
        String url = Urls.STU_OR_TEA;
        Request<String> stringRequest = NoHttp.createStringRequest(url, RequestMethod.GET);
        //获取数据需要字段名字
        stringRequest.add("lostUserId", lostUserId);
        // The branch on errorCode decides which profile request runs, so only one of initData or
        // initStuData ever fills the screen; if this request fails only a network error
        // message is shown.
        queue.add(333, stringRequest, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {

            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                Log.i("学生还是学生", response.get());
                Gson gson = new Gson();
                StuOrTea stuOrTea = gson.fromJson(response.get(), StuOrTea.class);
                //errorCode为1时按老师处理，否则按学生处理
                if ("1".equals(stuOrTea.errorCode)) {
                    getNetWoring();
                } else {
                    // A missing errorCode also lands here, since "1".equals(null) is false.
                    getStuWoring();

                }

            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                ToastUtils.toast(context, "联网失败");
            }

            @Override
            public void onFinish(int what) {

            }
        });
    }

    /**
     * Fetches the student profile for lostUserId and, when Gson yields a non-null bean, fills the
     * screen; a Volley error only shows the network-failure toast.
     */
    private void getStuWoring() {
        Log.i("学生", "getStuWoring");
        // Both profile requests ask for the reporter (lostUserId), whose kind initIsStudent checked.
        Log.i("学生", "userId=== :" + lostUserId);
        // The id is appended without URL encoding, and a null id becomes the text null in the
        // query.
        String url = Urls.GET_STU + "?studentId=" + lostUserId;
        Log.i("学生", "url=== :" + url);
        StringRequest request = new StringRequest(url, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("学生信息onResponse", response);
                Gson gson = new Gson();
                PeopleMaterialStuBean bean = gson.fromJson(response, PeopleMaterialStuBean.class);
                peopleMaterialstuBean = bean;
                // Gson returns null for an empty body, so this check keeps initStuData from
                // reading a missing profile.
                if (peopleMaterialstuBean != null) {
                    initStuData();
                }

            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ToastUtils.toast(context, "联网失败");
            }
        });

        queueed.add(request);
    }

    /**
     * Fills the screen for a student reporter. The report text, contact details, place, type and
     * picture all come from the intent; only the student number and faculty come from
     * peopleMaterialstuBean, which must be set before this runs.
     */
    protected void initStuData() {
        String title = getIntent().getStringExtra("title");
        String description = getIntent().getStringExtra("description");
        String time = getIntent().getStringExtra("time");
        // id is first read in onCreate, so an approval sent before a profile response still
        // carries the lostId.
        id = getIntent().getStringExtra("id");
        String contactAddress = getIntent().getStringExtra("contactAddress");
        String contactPerson = getIntent().getStringExtra("contactPerson");
        String contactPhone = getIntent().getStringExtra("contactPhone");
        String type = getIntent().getStringExtra("type");
        String place = getIntent().getStringExtra("place");
        String imgUrl = getIntent().getStringExtra("imgUrl");
        text1.setText(title);
        text2.setText(description);
        text3.setText(time);
        /**
         * 学生的
         */
        text_xuehao.setText("学号：" + peopleMaterialstuBean.s_id);
       // The labels are joined by string concatenation, so a null profile field shows as the label
       // followed by null.
       text_yx.setText("院系信息：" + peopleMaterialstuBean.facultyName);

        text_name.setText(contactPerson);
        text_address.setText(place);
        text_phone.setText(contactPhone);
        text_type.setText(type);
        text_phone_address.setText(contactAddress);

        // Glide fetches and decodes the picture in the background and sets it on iv_img when done,
        // tied to this activity's lifecycle.
        Glide.with(context).load(imgUrl).into(iv_img);
    }

    /**
     * Teacher counterpart of getStuWoring: same flow, but it queries GET_PEOPLE with userId and
     * hands the bean to initData.
     */
    private void getNetWoring() {
        Log.i("老师", "getNetWoring");
        Log.i("老师", "userid+" + lostUserId);
        String url = Urls.GET_PEOPLE + "?userId=" + lostUserId;
        Log.i("老师", "url====:" + url);
        StringRequest request = new StringRequest(url, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("老师信息onResponse", response);
                Gson gson = new Gson();
                PeopleMaterialBean bean = gson.fromJson(response, PeopleMaterialBean.class);
                peopleMaterialBean = bean;
                if (peopleMaterialBean != null) {
                    initData();
                }

            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ToastUtils.toast(context, "联网失败");
            }
        });

        queueed.add(request);

    }

    /**
     * The title's back area starts a new ApproveFindingActivity and then finishes this one, so the
     * list is opened afresh.
     */
    private void initTitle() {
        title_text.setText("报失详情");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ApproveFindingActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }

    /**
     * Binds every view used later; it must run before any other method here touches a view.
     */
    private void initView() {
        back = (LinearLayout) findViewById(R.id.title_back);
        title_text = (TextView) findViewById(R.id.title_text);
        text_name = (TextView) findViewById(R.id.text_name);
        text_xuehao = (TextView) findViewById(R.id.text_xuehao);

        text_yx = (TextView) findViewById(R.id.text_yx);
        text1 = (TextView) findViewById(R.id.text1);
        text_type = (TextView) findViewById(R.id.text_type);
        text2 = (TextView) findViewById(R.id.text2);
        text3 = (TextView) findViewById(R.id.text3);
        text_address = (TextView) findViewById(R.id.text_address);
        text_phone = (TextView) findViewById(R.id.text_phone);
        text_phone_address = (TextView) findViewById(R.id.text_phone_address);
        iv_img = (ImageView) findViewById(R.id.iv_img);

        hotle_big_beizhu = (EditText) findViewById(R.id.hotle_big_beizhu);
        hotle_aggree = (Button) findViewById(R.id.hotle_aggree);
        hotle_disAggree = (Button) findViewById(R.id.hotle_disAggree);
    }

    /**
     * Both buttons route to onClick below, which tells them apart by view id.
     */
    private void initListener() {
        hotle_aggree.setOnClickListener(this);
        hotle_disAggree.setOnClickListener(this);
    }

    /**
     * Teacher version of initStuData; it differs only in showing the staff code and department
     * from peopleMaterialBean, labelled 工号 and 部门信息 in the same two views.
     */
    private void initData() {
        String title = getIntent().getStringExtra("title");
        String description = getIntent().getStringExtra("description");
        String time = getIntent().getStringExtra("time");
        id = getIntent().getStringExtra("id");
        String contactAddress = getIntent().getStringExtra("contactAddress");
        String contactPerson = getIntent().getStringExtra("contactPerson");
        String contactPhone = getIntent().getStringExtra("contactPhone");
        String type = getIntent().getStringExtra("type");
        String place = getIntent().getStringExtra("place");
        String imgUrl = getIntent().getStringExtra("imgUrl");
        text1.setText(title);
        text2.setText(description);
        text3.setText(time);
        /**
         * 老师则显示
         */
        text_xuehao.setText("工号：" + peopleMaterialBean.code);
        text_yx.setText("部门信息：" + peopleMaterialBean.organizeName);

        text_name.setText(contactPerson);
        text_address.setText(place);
        text_phone.setText(contactPhone);
        text_type.setText(type);
        text_phone_address.setText(contactAddress);

        Glide.with(context).load(imgUrl).into(iv_img);

    }

    /**
     * Approve sends the state 已审核 and reject sends 驳回, passed to the server as given.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hotle_aggree:
                aggreeMethod("已审核");
                break;
            case R.id.hotle_disAggree:
                aggreeMethod("驳回");
                break;
        }
    }


    /**
     * Posts the review result for this report, with typ as the state text from onClick. If the
     * opinion box is blank, only a prompt toast appears and nothing is sent.
     */
    private void aggreeMethod(String typ) {
        String opinion = hotle_big_beizhu.getText().toString().trim();
        // Trimming first means an opinion of only spaces counts as empty.
        if (TextUtils.isEmpty(opinion)) {
            ToastUtils.toast(context, "请输入审核意见");
        } else {
            String url = Urls.PUT_LOSE_Check_LIST_METHOD;
            Request<String> request = NoHttp.createStringRequest(url, RequestMethod.POST);

            //获取数据需要字段名字
            request.add("state", typ);
            request.add("checkOption", opinion);
            // Uses id read from the intent, not lostUserId, which identifies the
            // reporter.
            request.add("lostId", id);     //报失的id
            // The what code 0 tags this request in the callbacks, which ignore it. The loading
            // dialog opens in onStart and is dismissed on success, on failure and in onFinish.
            queue.add(0, request, new OnResponseListener<String>() {
                @Override
                public void onStart(int what) {
                    //开启加载圈
                    LoadDialog.show(context);

                }

                @Override
                public void onSucceed(int what, Response<String> response) {

                    LoadDialog.dismiss(context);

                    Log.i("response", "response:" + response.get());
                    try {
                        JSONObject jsonObject = new JSONObject(response.get());
                        // The reply must hold an integer errorCode and a string errorMessage; if
                        // either is missing or the body is not a JSON object, the JSONException is
                        // only printed and the screen stays as it is.
                        int errorCode = jsonObject.getInt("errorCode");
                        String message = jsonObject.getString("errorMessage");
                        Log.i("errorCode", "errorCode:" + errorCode);
                        Log.i("message", "message:" + message);
                        // Only errorCode 1 counts as success: the server's message is shown, the
                        // list is reopened and this screen closes. Any other code shows the
                        // message and keeps the screen and opinion for another try.
                        if (1 == errorCode) {
                            //停留提示
                            ToastUtls.Toast(context, message);
                            Intent intent = new Intent(context, ApproveFindingActivity.class);
                            startActivity(intent);
                            finish();
                        } else {
                            ToastUtls.Toast(context, message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                // A transport failure shows a network-error toast and leaves the typed opinion in
                // place.
                @Override
                public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {

                    /**
                     * 关闭加载框
                     */

                    LoadDialog.dismiss(context);

                    ToastUtils.toast(context, "联网失败");

                }

                // NoHttp calls onFinish after either outcome, so this dismiss is reached whatever
                // the result.
                @Override
                public void onFinish(int what) {

                    /**
                     * 关闭加载框
                     */

                    LoadDialog.dismiss(context);

                }
            });
        }
    }

    /**
     * android自带返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The back key opens a fresh list screen and finishes this one, like the title back
        // button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            Intent intent = new Intent(context, ApproveFindingActivity.class);

            startActivity(intent);

            finish();

        }

        // Every key, the back key included, is still passed to the default handling.
        return super.onKeyDown(keyCode, event);

    }
}
