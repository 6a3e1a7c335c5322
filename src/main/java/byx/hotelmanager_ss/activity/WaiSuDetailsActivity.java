/*
 * Shows one off-campus stay (外宿) application in detail. onCreate reads the "Id" and "Type" extras
 * that the list screen puts into the intent, binds the views, sets the title, and then initData
 * posts both values to the details endpoint. The NoHttp callbacks show a loading dialog while the
 * request runs. When the reply parses into a WaiSuDetailsBean, its fields are copied into the text
 * views and the avatar image is loaded. A failed or unparsable reply only shows a toast.
 */
package byx.hotelmanager_ss.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import byx.hotelmanager_ss.bean.MyFaQiBean;
import byx.hotelmanager_ss.bean.WaiSuDetailsBean;
import byx.hotelmanager_ss.utils.ToastUtils;
import byx.hotelmanager_ss.utils.Urls;
import byx.hotelmanager_ss.view.LoadDialog;
import byx.hotelmanager_ss.view.RoundImageView;
import byx.hotelmanager_ss.view.SetPicImage;

import com.example.hotelmanager_ss.R;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.OnResponseListener;
import com.yolanda.nohttp.Request;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.RequestQueue;
import com.yolanda.nohttp.Response;

import java.util.List;

public class WaiSuDetailsActivity extends Activity {
    /**
     * context 上下文;
     */
    private Context context;
    /**
     * tv_name 用户名;
     */
    private TextView tv_name;
    /**
     * personal_head_message 头像;
     */
    private RoundImageView personal_head_message;
    /**
     * tv_xuehao 学号;
     */
    private TextView tv_xuehao;
    /**
     * tv_applyState 申请状态;
     */
    private TextView tv_applyState;
    /**
     * 院系信息
     */
    private TextView yx_info;
    /**
     * 宿舍信息
     */
    private TextView bed_info;
    /**
     * wais页面返回按钮;
     */
    private LinearLayout back;
    private TextView tv_start_time;
    private TextView tv_end_time;
    private TextView tv_reason;
    /**
     * 请求的id
     */
    private String Id;

    /**
     * 假期类型编号
     */
    private String Type;
    /**
     * 页面标题
     */
    private TextView title_text;
    private List<MyFaQiBean.Wais> wais;
    @SuppressWarnings("deprecation")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        context = this;
        setContentView(R.layout.details_waisu);
        Intent intent = getIntent();
        // Either extra is null if the caller left it out; it is then used as-is in the request
        // below.
        Id = intent.getStringExtra("Id");
        Type = intent.getStringExtra("Type");
        // initView must run first, because initTitle, initData and the response callbacks all
        // write into the views it looks up; unset fields would throw NullPointerException.
        initView();
        initTitle();
        initData();
    }

    /**
     * 页面标题设置;
     */
    private void initTitle() {
        title_text.setText("外宿申请详情");
        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();

            }
        });

    }

    /**
     *  initView找到控件;
     */
    private void initView() {
        title_text = (TextView) findViewById(R.id.title_text);
        back = (LinearLayout) findViewById(R.id.title_back);
        personal_head_message = (RoundImageView) findViewById(R.id.personal_head_message);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_xuehao = (TextView) findViewById(R.id.tv_xuehao);
        tv_applyState = (TextView) findViewById(R.id.tv_applyState);
        yx_info = (TextView) findViewById(R.id.yx_info);
        bed_info = (TextView) findViewById(R.id.bed_info);
        tv_start_time = (TextView) findViewById(R.id.tv_starttime);
        tv_end_time = (TextView) findViewById(R.id.tv_endtime);
        tv_reason = (TextView) findViewById(R.id.tv_reason);

    }

    private void initData() {
        RequestQueue queue = NoHttp.newRequestQueue();
        String url = Urls.MEFAQI_DETAILS;
        Request<String> request = NoHttp.createStringRequest(url,
                RequestMethod.POST);
        // The server gets a single applyId field that joins both values with a comma, e.g. Id "12"
        // and Type "3" give "12,3". A missing extra becomes the text "null" through string
        // concatenation.
        request.add("applyId", Id + "," + Type);
        // A new queue is created on each call; 7 is the tag NoHttp hands back as the first
        // argument of every callback.
        queue.add(7, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int i) {
                // The dialog shown here is dismissed both at the top of onSucceed and again in
                // onFinish.
                LoadDialog.show(context);
            }

            @Override
            public void onSucceed(int i, Response<String> response) {
                // The raw body is logged before parsing, so the server reply can be inspected even
                // when parsing fails.
                Log.i("外宿详情onSucceed", response.get());
                LoadDialog.dismiss(context);
                Gson gson = new Gson();
                // An empty body or one that is not valid JSON shows the failure toast, and no field
                // is filled.
                WaiSuDetailsBean waiSuDetailsBean;
                try {
                    waiSuDetailsBean = gson.fromJson(response.get(),
                            WaiSuDetailsBean.class);
                } catch (JsonParseException e) {
                    waiSuDetailsBean = null;
                }
                if (waiSuDetailsBean == null) {
                    ToastUtils.toast(context, "联网失败");
                    return;
                }
                tv_name.setText(waiSuDetailsBean.s_name);
                tv_xuehao.setText(waiSuDetailsBean.s_id);
                tv_applyState.setText(waiSuDetailsBean.applyState);
                // The avatar is fetched from imgUrl by SetPicImage into the round image view.
                SetPicImage.setPicBitmap(context,personal_head_message,waiSuDetailsBean.imgUrl);
                yx_info.setText(waiSuDetailsBean.classInfo);
                // The dorm line is always set to empty text, whatever the reply contains.
                bed_info.setText("");
                tv_start_time.setText(waiSuDetailsBean.outTime);
                tv_end_time.setText(waiSuDetailsBean.endTime);
                tv_reason.setText(waiSuDetailsBean.reason);

            }

            @Override
            public void onFailed(int i, String s, Object o, Exception e,
                                 int i1, long l) {
                // Only a toast is shown; the views keep their layout defaults, and the dialog is
                // closed in onFinish.
                ToastUtils.toast(context, "联网失败");
            }

            @Override
            public void onFinish(int i) {
                LoadDialog.dismiss(context);
            }
        });

    }

}
