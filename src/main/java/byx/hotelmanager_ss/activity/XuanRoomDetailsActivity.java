/*
 * Shows the details of one room-selection application. It reads an application id and type from
 * the launching Intent, binds the views, then posts them to the details endpoint and fills the
 * screen from the JSON reply. initView must run before initData, because the network callbacks
 * write straight into the view fields. A loading dialog opens when the request starts and is
 * dismissed from the success, failure and finish callbacks.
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
import byx.hotelmanager_ss.bean.XuanRoomDetailsBean;
import byx.hotelmanager_ss.utils.ToastUtils;
import byx.hotelmanager_ss.utils.Urls;
import byx.hotelmanager_ss.view.LoadDialog;
import byx.hotelmanager_ss.view.RoundImageView;
import byx.hotelmanager_ss.view.SetPicImage;

import com.example.hotelmanager_ss.R;
import com.google.gson.Gson;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.OnResponseListener;
import com.yolanda.nohttp.Request;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.RequestQueue;
import com.yolanda.nohttp.Response;

import java.util.List;

public class XuanRoomDetailsActivity extends Activity {

    private Context context;
    private TextView title_text;
    private LinearLayout back;
    private RoundImageView personal_head_message;
    private TextView tv_name;
    private TextView tv_xuehao;
    private TextView tv_applyState;
    private TextView yx_info;
    private TextView bed_info;
    /**
     * Id and Type come from the "Id" and "Type" extras set by the list screen, and either is null
     * if that extra is absent.
     */
    private String Id;
    private String Type;
    private List<MyFaQiBean.Xuanf> xuanf;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        context = this;
        setContentView(R.layout.details_xuanroom);
        Intent intent = this.getIntent();
        Id = intent.getStringExtra("Id");
        Type = intent.getStringExtra("Type");
        // Order matters: initTitle and the response handler both use views looked up in initView,
        // so initView must come first.
        initView();
        initTitle();
        initData();
    }

    private void initView(){
        title_text = (TextView) findViewById(R.id.title_text);
        back = (LinearLayout) findViewById(R.id.title_back);
        personal_head_message = (RoundImageView) findViewById(R.id.personal_head_message);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_xuehao = (TextView) findViewById(R.id.tv_xuehao);
        tv_applyState = (TextView) findViewById(R.id.tv_applyState);
        yx_info = (TextView) findViewById(R.id.yx_info);
        bed_info = (TextView) findViewById(R.id.bed_info);

    }
    private void initTitle(){
        title_text.setText("网上选房详情");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    private void initData() {
        // A new request queue is made on every call to initData.
        RequestQueue queue = NoHttp.newRequestQueue();
        String url = Urls.MEFAQI_DETAILS;
        Request<String> request = NoHttp.createStringRequest(url, RequestMethod.POST);
        // Both values travel in one comma-joined field, so Id "12" and Type "3" give applyId
        // "12,3". A missing extra turns into the text "null" through Java string concatenation.
        request.add("applyId", Id + "," + Type);
        // 9 is the request identifier NoHttp hands back as i to each callback, and none of these
        // callbacks reads it.
        queue.add(9, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int i) {
                LoadDialog.show(context);
            }

            @Override
            public void onSucceed(int i, Response<String> response) {
                Log.i("onSucceed选房详情", response.get());
                LoadDialog.dismiss(context);

            // The body is mapped by field name onto XuanRoomDetailsBean. The avatar is then loaded
            // from imgUrl through SetPicImage, and the five text views get s_name, s_id,
            // applyState, classInfo and bedInfo.
            Gson gson = new Gson();
            XuanRoomDetailsBean detailsBean = gson.fromJson(response.get(), XuanRoomDetailsBean.class);
            SetPicImage.setPicBitmap(context, personal_head_message,detailsBean.imgUrl);

            tv_name.setText(detailsBean.s_name);
            tv_xuehao.setText(detailsBean.s_id);
            tv_applyState.setText(detailsBean.applyState);
            yx_info.setText(detailsBean.classInfo);
            bed_info.setText(detailsBean.bedInfo);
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
