/*
 * Shows the details of one pending application, found by the "id" intent extra, and lets the user
 * reject or approve it. initData posts that id to the details URL, parses the reply as a single
 * CheckPendBean, fills the text views and loads its photo with Glide. Reject opens
 * FinalRejectionActivity with the same id. Approve runs passData, which posts the stored user id,
 * the approval state and the id, and closes the page when the reply reports success.
 */
package byx.hotelmanager_ss.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import byx.hotelmanager_ss.bean.CheckPendBean;
import byx.hotelmanager_ss.utils.RoundImageView;
import byx.hotelmanager_ss.utils.SpUtils;
import byx.hotelmanager_ss.utils.ToastUtils;
import byx.hotelmanager_ss.utils.Urls;

import com.bumptech.glide.Glide;
import com.example.hotelmanager_ss.R;
import com.google.gson.Gson;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.OnResponseListener;
import com.yolanda.nohttp.Request;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.RequestQueue;
import com.yolanda.nohttp.Response;

/**
 * "待审核"页面详情
 */
public class CheckPendingDetalsActivity extends BaseActivity {

    private LinearLayout back;
    private TextView title_text;
    private RequestQueue queue;
    /**
     * id names the application on every request; suserid is the stored USERID sent as the
     * approver.
     */
    private String id,suserid;
    private TextView tv_xuehao, tv_name,tv_yx,tv_zy,tv_bj,
            tv_bed,tv_jiaqi,tv_start_time,tv_end_time,tv_outinto,tv_reason,tv_apply_time;
    private LinearLayout ll_turn,ll_pass;

    /**
     * Static reference set to the page in initUI; nothing in this class resets it.
     */
    public static CheckPendingDetalsActivity instance = null;

    private RoundImageView election_image;
    @Override
    public void initUI() {
        setContentView(R.layout.activity_check_pending);

        instance = this;

        queue = NoHttp.newRequestQueue();

        id = getIntent().getStringExtra("id");
        // Read once at setup and reused when passData posts the approval.
        suserid = SpUtils.getSp(context,"USERID");
    }

    @Override
    public void initView() {
        back = (LinearLayout) findViewById(R.id.title_back);
        title_text = (TextView) findViewById(R.id.title_text);

        election_image = (RoundImageView) findViewById(R.id.election_image);

        ll_turn = (LinearLayout) findViewById(R.id.ll_turn);
        ll_pass = (LinearLayout) findViewById(R.id.ll_pass);

        tv_xuehao = (TextView) findViewById(R.id.tv_xuehao);

        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_yx = (TextView) findViewById(R.id.tv_yx);
        tv_zy = (TextView) findViewById(R.id.tv_zy);
        tv_bj = (TextView) findViewById(R.id.tv_bj);
        tv_bed = (TextView) findViewById(R.id.tv_bed);
        tv_jiaqi = (TextView) findViewById(R.id.tv_jiaqi);
        tv_start_time = (TextView) findViewById(R.id.tv_start_time);
        tv_end_time = (TextView) findViewById(R.id.tv_end_time);
        tv_outinto = (TextView) findViewById(R.id.tv_outinto);
        tv_reason = (TextView) findViewById(R.id.tv_reason);
        tv_apply_time = (TextView) findViewById(R.id.tv_apply_time);
    }

    @Override
    public void initTitle() {
        title_text.setText("待审核");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckPendingDetalsActivity.this.finish();
            }
        });
    }

    /**
     * Fetches the application by id and copies its fields into the views; the reply must be a
     * single JSON object, not an array.
     */
    @Override
    public void initData() {
        String url = Urls.GET_QUERY_SCHOOL_DETAILS;
        Request<String> request = NoHttp.createStringRequest(url, RequestMethod.POST);
        request.add("id",id);
        queue.add(1, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {

            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                Log.i("待审核详情",response.get());

                Gson gson = new Gson();
                // The reply is mapped onto the CheckPendBean fields by name, e.g. sId fills the
                // student number view.
                CheckPendBean CheckPendBeanList = gson.fromJson(response.get(),CheckPendBean.class);

                tv_xuehao.setText(CheckPendBeanList.sId);
                tv_name.setText(CheckPendBeanList.studentName);

                tv_yx.setText(CheckPendBeanList.yxName);
                tv_zy.setText(CheckPendBeanList.zyName);
                tv_bj.setText(CheckPendBeanList.bjName);
                tv_bed.setText(CheckPendBeanList.bedinfo);
                tv_jiaqi.setText(CheckPendBeanList.holidayName);
                tv_start_time.setText(CheckPendBeanList.startDate);
                tv_end_time.setText(CheckPendBeanList.endDate);
                tv_outinto.setText(CheckPendBeanList.enterCard);
                tv_reason.setText(CheckPendBeanList.applyResource);
                tv_apply_time.setText(CheckPendBeanList.applyTime);

                // The photo URL in the reply is loaded by Glide straight into the round image
                // view.
                Glide.with(context)
                        .load(CheckPendBeanList.imgUrl)
                        .into(election_image);
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {

            }

            @Override
            public void onFinish(int what) {

            }
        });
    }

    /**
     * Reject hands the decision to another page, passing the id; approve submits from this page.
     */
    @Override
    public void initListener() {
        ll_turn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(context,FinalRejectionActivity.class);
                intent.putExtra("id",id);
                startActivity(intent);
            }
        });

        ll_pass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                passData();
            }
        });
    }

    /**
     * Submits an approval for this application and closes the page when the reply signals success.
     */
    protected void passData() {
        String url = Urls.GET_LIU_SAVE;
        Request<String> request = NoHttp.createStringRequest(url, RequestMethod.POST);

        request.add("userId",suserid);
        // The literal state "通过" marks the application approved; the reject path sends nothing
        // from this page.
        request.add("state","通过");
        request.add("id",id);

        queue.add(2, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {

            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                Log.i("审核请求",response.get());
                // Success means the body contains the character '1' anywhere, so a body of "1"
                // passes; a body with no '1' shows the failure toast and keeps the page open.
                if(response.get().contains("1")){
                    ToastUtils.toast(context,"审核通过成功");
                    // Closing returns the user to the page that opened this one.
                    finish();
                }else {
                    ToastUtils.toast(context,"审核失败");
                }
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {

            }

            @Override
            public void onFinish(int what) {

            }
        });
    }
}
