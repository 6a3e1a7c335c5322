/*
 * Shows the details of one already reviewed application, found by the "id" intent extra,
 * read-only. initData posts that id to the same details URL used for pending applications, parses
 * the reply as a single CheckPendBean and fills the text views, including sex, then loads the
 * photo with Glide. There are no action buttons, so the only interaction is the back button.
 */
package byx.hotelmanager_ss.activity;

import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import byx.hotelmanager_ss.bean.CheckPendBean;
import byx.hotelmanager_ss.utils.RoundImageView;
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
 * "已审核"页面详情
 */
public class CheckedPassDetalsActivity extends BaseActivity {

    private LinearLayout back;
    private TextView title_text;
    private RequestQueue queue;
    /**
     * Application id from the intent; the single request sent sends it.
     */
    private String id;
    private TextView tv_xuehao,tv_sex, tv_name,tv_yx,tv_zy,tv_bj,
            tv_bed,tv_jiaqi,tv_start_time,tv_end_time,tv_outinto,tv_reason,tv_apply_time;

    private RoundImageView election_image;
    @Override
    public void initUI() {
        // A separate layout from the pending page, with a sex field and no approve or reject
        // buttons.
        setContentView(R.layout.activity_check_pass);

        queue = NoHttp.newRequestQueue();

        id = getIntent().getStringExtra("id");
    }

    @Override
    public void initView() {
        back = (LinearLayout) findViewById(R.id.title_back);
        title_text = (TextView) findViewById(R.id.title_text);

        election_image = (RoundImageView) findViewById(R.id.election_image);

        tv_xuehao = (TextView) findViewById(R.id.tv_xuehao);
        tv_sex = (TextView) findViewById(R.id.tv_sex);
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
        title_text.setText("已审核");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckedPassDetalsActivity.this.finish();
            }
        });
    }

    /**
     * Fetches the application by id and fills every detail view; the reply must be a single JSON
     * object.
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
                Log.i("已审核详情",response.get());

                Gson gson = new Gson();
                // The same bean type as the pending page, since both read the same details
                // endpoint.
                CheckPendBean CheckPendBeanList = gson.fromJson(response.get(),CheckPendBean.class);

                tv_xuehao.setText(CheckPendBeanList.sId);
                // Sex is shown only on this page; the pending page leaves s_sex unused.
                tv_sex.setText(CheckPendBeanList.s_sex);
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

                // The reply's photo URL is loaded by Glide into the round image view.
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
     * Left empty because the only button, back, is wired in initTitle.
     */
    @Override
    public void initListener() {
    }
}
