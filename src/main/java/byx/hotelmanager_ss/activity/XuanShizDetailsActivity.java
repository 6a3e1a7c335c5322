/*
 * Shows the details of one room-leader application. The application id and type come from the
 * Intent extras and the views are bound. initData then posts them as one comma-joined applyId to
 * the same details endpoint the room-selection details use, and writes the parsed reply into the
 * text views. A loading dialog covers the request from onStart until the success, failure or
 * finish callback dismisses it. An unparseable reply ends in a toast and leaves the views
 * untouched.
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
import byx.hotelmanager_ss.bean.XuanshizDetailsBean;
import byx.hotelmanager_ss.utils.ToastUtils;
import byx.hotelmanager_ss.utils.Urls;
import byx.hotelmanager_ss.view.LoadDialog;
import byx.hotelmanager_ss.view.RoundImageView;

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

public class XuanShizDetailsActivity extends Activity {
    private Context context;
    private TextView title_text;
    private LinearLayout back;
    private RoundImageView personal_head_message;
    private TextView tv_name, tv_xuehao, tv_applyState, yx_info, bed_info;
    /**
     * These are filled from the "Id" and "Type" extras set by XuanShizListsActivity, and a missing
     * extra leaves null.
     */
    private String Id;
    private String Type;
    private TextView tv_haveMontitor;
    private TextView tv_reason;
    private TextView tv_time;
    private TextView tv_room_name;
    private List<MyFaQiBean.Xuansz> xuansz;
    private MyFaQiBean.Xuansz xuanszbean;
    private MyFaQiBean.Xuansz xuanszlist;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        context = this;
        setContentView(R.layout.details_xuanshiz);
        Intent intent = this.getIntent();
        Id = intent.getStringExtra("Id");
        Type = intent.getStringExtra("Type");
        // initView must run before initData, because the response handler writes into the views
        // that initView finds.
        initView();
        initTitle();
        initData();
    }

    private void initView() {
        title_text = (TextView) findViewById(R.id.title_text);
        back = (LinearLayout) findViewById(R.id.title_back);
        personal_head_message = (RoundImageView) findViewById(R.id.personal_head_message);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_xuehao = (TextView) findViewById(R.id.tv_xuehao);
        tv_applyState = (TextView) findViewById(R.id.tv_applyState);
        yx_info = (TextView) findViewById(R.id.yx_info);
        bed_info = (TextView) findViewById(R.id.bed_info);
        tv_haveMontitor = (TextView) findViewById(R.id.tv_haveMontitor);
        tv_reason = (TextView) findViewById(R.id.tv_reason);
    }

    private void initTitle() {
        title_text.setText("选室长详情");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void initData() {
        RequestQueue queue = NoHttp.newRequestQueue();
        String url = Urls.MEFAQI_DETAILS;
        Request<String> request = NoHttp.createStringRequest(url, RequestMethod.POST);
        // Id "7" with Type "2" is sent as applyId "7,2", and a null value becomes the text "null".
        request.add("applyId", Id + "," + Type);
        // 5 is the identifier NoHttp returns to each callback as i, and the callbacks ignore it.
        queue.add(5, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int i) {
                LoadDialog.show(context);
            }

            @Override
            public void onSucceed(int i, Response<String> response) {
                Log.i("onSucceed选室长详情", response.get());
                LoadDialog.dismiss(context);

                Gson gson = new Gson();
                // A malformed or empty body is rejected here before any view is updated.
                XuanshizDetailsBean detailsBean;
                try {
                    detailsBean = gson.fromJson(response.get(), XuanshizDetailsBean.class);
                } catch (JsonParseException e) {
                    detailsBean = null;
                }
                if (detailsBean == null) {
                    ToastUtils.toast(context, "数据解析失败");
                    return;
                }
                // Each view takes one bean field: bed_info is filled from roomInfo and
                // tv_haveMontitor from haveMontitor.
                tv_name.setText(detailsBean.s_name);
                tv_xuehao.setText(detailsBean.s_id);
                tv_applyState.setText(detailsBean.applyState);
                yx_info.setText(detailsBean.classInfo);
                bed_info.setText(detailsBean.roomInfo);
                tv_haveMontitor.setText(detailsBean.haveMontitor);
            }

            @Override
            public void onFailed(int i, String s, Object o, Exception e, int i1, long l) {
                ToastUtils.toast(context, "联网失败");
                LoadDialog.dismiss(context);
            }

            @Override
            public void onFinish(int i) {
                LoadDialog.dismiss(context);
            }
        });
    }
}
