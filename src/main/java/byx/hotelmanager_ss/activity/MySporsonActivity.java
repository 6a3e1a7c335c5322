/*
 * Loads the signed-in user's own submitted applications from one POST request and lets the user
 * open them by category. The JSON reply is parsed with Gson into MyFaQiBean, and each of eight
 * category lists is copied into a field. Each of eight rows routes taps to onClick. onClick checks
 * the matching list and either shows a "none submitted" toast or passes the list as a Serializable
 * extra to that category's list screen. The request is asynchronous, so the lists stay null until
 * onSucceed runs, and a tap before then takes the toast path.
 */
package byx.hotelmanager_ss.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import byx.hotelmanager_ss.bean.MyFaQiBean;
import byx.hotelmanager_ss.utils.SpUtils;
import byx.hotelmanager_ss.utils.ToastUtils;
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

import java.io.Serializable;
import java.util.List;

public class MySporsonActivity extends Activity implements View.OnClickListener{
    private Context context;
    private LinearLayout back;
    private RequestQueue queue;
    private TextView title_text;
    /**
     * These category lists are filled only in onSucceed. They stay null before the reply arrives,
     * after a failure, or when the JSON lacks that key, and onClick checks for null before each
     * use.
     */
    private List<MyFaQiBean.Tiaos> tiaosu;
    private List<MyFaQiBean.Baox> baox;
    private List<MyFaQiBean.Tuis>  tuis;
    private List<MyFaQiBean.Wais>   wais;
    private List<MyFaQiBean.Xuanf>  xuanf;
    private List<MyFaQiBean.Xuansz>   xuansz;
    private List<MyFaQiBean.Qingjsq>   qingjsq;
    private List<MyFaQiBean.Jiaqlx>   jiaqlx;
    /**
     * This holds the whole parsed reply. Only onSucceed reads it, to pull out the eight lists.
     */
    private MyFaQiBean   mefaqiBean;
    private RelativeLayout rell_onlinebx;
    private RelativeLayout rell_jqliuxiao;
    private RelativeLayout rell_qingjiasq;
    private RelativeLayout rell_tiaosusq;
    private RelativeLayout rell_tuisusq;
    private RelativeLayout rell_waisusq;
    private RelativeLayout rell_xshizhang;
    private RelativeLayout rell_onlineroom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, because Android rejects window
        // features once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);//去除 标题栏
        context = this;
        setContentView(R.layout.my_sporson_activity);
        // Each activity instance creates its own NoHttp queue, which initData uses for its single
        // request.
        queue = NoHttp.newRequestQueue();
        // initView must run first, because initTitle and initListener call methods on the views it
        // looks up and would throw on null fields otherwise.
        initView();
        initTitle();
        initData();
        initListener();
    }

    private void initTitle() {
        title_text.setText("我发起的");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }
    private void initData() {
        // The student id comes from the shared-preferences value stored under "USERID" and is sent
        // as the only form parameter.
        final String studentId = SpUtils.getSp(context, "USERID");
        String url= Urls.MEFAQI;
        Log.i("李，我发起的url=========",url);
        Log.i("李，我发起的id=========",studentId);
        Request<String> request = NoHttp.createStringRequest(url, RequestMethod.POST);
        request.add("studentId",studentId);
        // 122 is the request's "what" id, which NoHttp hands back to each callback; these
        // callbacks ignore it.
        queue.add(122, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int i) {
                // The loading dialog opened here is dismissed by onSucceed or onFailed. onFinish
                // then dismisses it again, whichever of those two paths ran.
                LoadDialog.show(context);
            }
            @Override
            public void onSucceed(int i, Response<String> response) {
                String result = response.get();
                Log.i("李，我发起的======",result);
                LoadDialog.dismiss(context);
                Gson gson=new Gson();
                // If the body is not valid JSON Gson throws here, and if a list field is absent
                // its getter returns null, so the toString logging below would throw.
                mefaqiBean = gson.fromJson(result , MyFaQiBean.class);
                //报修申请
                baox = mefaqiBean.getBaox();
                // Only four of the eight lists are logged. The other four are stored without being
                // touched, so a missing key for them does not throw here.
                Log.i("baox================",baox.toString());
                //请假申请
                qingjsq = mefaqiBean.getQingjsq();
                Log.i("qingjsq================",qingjsq.toString());
                //调宿申请
                tiaosu = mefaqiBean.getTiaos();
                Log.i("tiaos================",tiaosu.toString());
                //退宿申请
                tuis = mefaqiBean.getTuis();
                Log.i("tuis================",tuis.toString());
                //网上选室长
                xuansz = mefaqiBean.getXuansz();
                //外宿申请
                wais = mefaqiBean.getWais();
                //假期留校
                jiaqlx = mefaqiBean.getJiaqlx();
                //网上选房
                xuanf = mefaqiBean.getXuanf();

            }
            @Override
            public void onFailed(int i, String s, Object o, Exception e, int i1, long l) {
                // On failure every list stays null; onClick treats a null list as empty.
                ToastUtils.toast(context, "联网失败");
                // The dialog is closed here as well as in onFinish, so the failure toast is not
                // left behind a spinner.
                LoadDialog.dismiss(context);
            }
            @Override
            public void onFinish(int i) {
                LoadDialog.dismiss(context);
            }
        });
    }
    /**
     * The ids looked up here must exist in my_sporson_activity. A wrong id leaves a null field,
     * which then fails in initTitle or initListener.
     */
    private void initView() {
        title_text = (TextView) findViewById(R.id.title_text);
        back = (LinearLayout) findViewById(R.id.title_back);
        rell_onlinebx = (RelativeLayout) findViewById(R.id.rell_onlinebx);
        rell_jqliuxiao = (RelativeLayout) findViewById(R.id.rell_jqliuxiao);
        rell_qingjiasq = (RelativeLayout) findViewById(R.id.rell_qingjiasq);
        rell_tiaosusq = (RelativeLayout) findViewById(R.id.rell_tiaosusq);
        rell_waisusq = (RelativeLayout) findViewById(R.id.rell_waisusq);
        rell_tuisusq = (RelativeLayout) findViewById(R.id.rell_tuisusq);
        rell_xshizhang = (RelativeLayout) findViewById(R.id.rell_xshizhang);
        rell_onlineroom =(RelativeLayout) findViewById(R.id.rell_onlineroom);
    }
    /**
     * All eight rows share this activity as their listener, so onClick tells them apart only by
     * view id.
     */
    private void initListener() {
        rell_onlinebx.setOnClickListener(this);
        rell_jqliuxiao.setOnClickListener(this);
        rell_qingjiasq.setOnClickListener(this);
        rell_waisusq.setOnClickListener(this);
        rell_tiaosusq.setOnClickListener(this);
        rell_tuisusq.setOnClickListener(this);
        rell_xshizhang.setOnClickListener(this);
        rell_onlineroom.setOnClickListener(this);

    }
    /**
     * 显示提示信息，无跳转
     * @param content dialog中的提示内容
     * @param context 上下文
     */
    public static void ShowMsg(String content, Context context) {
        // The dialog has a title, a message and one positive button with a null listener. Tapping
        // that button just closes the dialog, and nothing else happens.
        AlertDialog.Builder dlg = new AlertDialog.Builder(context);
        dlg.setTitle("提示");
        dlg.setMessage(content);
        dlg.setPositiveButton("确定", null);
        dlg.show();
    }

    @Override
    public void onClick(View view) {
        // One Intent is built per tap but is filled and started only in a non-empty branch. The
        // toast branches discard it.
        Intent intent=new Intent();
        switch (view.getId()){
            case R.id.rell_onlinebx:
                // A null list and an empty list lead to the same toast. Tapping before the reply,
                // after a failed request, or with no records all show "none submitted".
                if(baox==null||baox.size()==0){
                    ToastUtils.toast(context, "您没有发起报修申请");
                    break;
                }else {
                    intent.setClass(context, OnlineBoxActivity.class);
                    Bundle bundle=new Bundle();
                    // Bundle.putSerializable needs a Serializable, so the List is cast. The list
                    // Gson builds for a List field is an ArrayList, which satisfies the cast. The
                    // target screen reads the list back under the key "baox".
                    bundle.putSerializable("baox", (Serializable) baox);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    // Each branch ends with its own break, so no case falls through into the next
                    // category.
                    break;
                }
            case R.id.rell_jqliuxiao:
                if(jiaqlx==null||jiaqlx.size()==0){
                    ToastUtils.toast(context, "您没有发起假期留校申请");
                    break;
                }else {
                    intent.setClass(context, JiaQilxListsActivity.class);
                    Bundle bundle=new Bundle();
                    bundle.putSerializable("jiaqlx", (Serializable) jiaqlx);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    break;
                }
            case R.id.rell_qingjiasq:
                if(qingjsq==null||qingjsq.size()==0){
                    ToastUtils.toast(context, "您没有发起请假申请");
                    break;
                }else {
                    intent.setClass(context, QingJiaSqListsActivity.class);
                    Bundle bundle=new Bundle();
                    bundle.putSerializable("qingjsq", (Serializable) qingjsq);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    break;
                }
            case R.id.rell_tiaosusq:
                if(tiaosu==null||tiaosu.size()==0){
                    ToastUtils.toast(context, "您没有发起调宿申请");
                    break;
                }else {
                    intent.setClass(context, TiaoSuSqListsActivity.class);
                    Bundle bundle=new Bundle();
                    // The extra key here is "tiaosusq" and not the field name, so the receiving
                    // screen must use this exact key.
                    bundle.putSerializable("tiaosusq", (Serializable) tiaosu);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    break;
                }
            case R.id.rell_tuisusq:
                if(tuis==null||tuis.size()==0){
                    ToastUtils.toast(context, "您没有发起退宿申请");
                    break;
                }else {
                    intent.setClass(context, TuiSuListsActivity.class);
                    Bundle bundle=new Bundle();
                    bundle.putSerializable("tuis", (Serializable) tuis);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    break;
                }
            case R.id.rell_waisusq:
                if(wais==null||wais.size()==0){
                    ToastUtils.toast(context, "您没有发起外宿申请");
                    break;
                }else {
                    intent.setClass(context, WaiSuListsActivity.class);
                    Bundle bundle=new Bundle();
                    bundle.putSerializable("wais", (Serializable) wais);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    break;
                }
            // The switch order differs from the order in initListener. Only the view id matters.
            case R.id.rell_onlineroom:
                if(xuanf==null||xuanf.size()==0){
                    ToastUtils.toast(context, "您没有发起网上选房申请");
                    break;
                }else {
                    intent.setClass(context, XuanRoomListsActivity.class);
                    Bundle bundle=new Bundle();
                    bundle.putSerializable("xuanf", (Serializable) xuanf);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    break;
                }
            case R.id.rell_xshizhang:
                if(xuansz==null||xuansz.size()==0){
                    ToastUtils.toast(context, "您没有发起选室长申请");
                    break;
                }else {
                    intent.setClass(context, XuanShizListsActivity.class);
                    Bundle bundle=new Bundle();
                    bundle.putSerializable("xuansz", (Serializable) xuansz);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    break;
                }
        }
    }
}
