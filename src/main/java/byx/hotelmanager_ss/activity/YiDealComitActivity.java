/*
 * Shows the details of one already-handled record, combining the student's basic profile with how
 * the record was handled. onCreate reads four intent extras, binds the views, and then sends two
 * requests on one NoHttp queue. The first is a GET of the student profile keyed by s_id. The
 * second is a POST of the handling details keyed by studentId and passTime. The student photo is
 * downloaded on a separate thread and handed back through the handler to be drawn on the main
 * thread. The attachment image is handed to SetPicImage instead.
 */
package byx.hotelmanager_ss.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import byx.hotelmanager_ss.bean.StudentMessageBean;
import byx.hotelmanager_ss.bean.WeiDealDetails;
import byx.hotelmanager_ss.utils.Urls;
import byx.hotelmanager_ss.view.SetPicImage;

import com.example.hotelmanager_ss.R;
import com.google.gson.Gson;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.OnResponseListener;
import com.yolanda.nohttp.Request;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.RequestQueue;
import com.yolanda.nohttp.Response;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/*
* 	描述：已处理详情界面
* */

public class YiDealComitActivity extends Activity {

    private TextView title_text;
    private ImageView firstpage_menu;
    private TextView check_xuehao;
    private TextView check_break_tv;
    private TextView tv_time;
    private TextView ed_deal_person;
    private TextView check_reason;
    private TextView check_name;
    private TextView check_adress;
    private TextView check_phone;
    private ImageView check_image;
    private Context context;
    private ImageView iv_img;
    /**
     * Record's studentId extra; sent as the studentId form parameter of the details POST.
     */
    private String stuid;
    /**
     * Shown as-is in check_break_tv; the details response does not overwrite it.
     */
    private String typeName;
    /**
     * passTime extra; both sent as proTime and shown directly in tv_time.
     */
    private String protime;
    /**
     * s_id extra; used only to build the profile query string.
     */
    private String xuehao;
    private RequestQueue queue;
    private TextView check_adress_ad;
    //将imageview的bitmap赋值
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            Bitmap obj = (Bitmap) msg.obj;
            check_image.setImageBitmap(obj);
        };
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android rejects window features requested after
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);// 取消标题
        setContentView(R.layout.activity_wei_comit);
        context = this;

        Intent intent = getIntent();
        stuid = intent.getStringExtra("studentId");
        protime = intent.getStringExtra("passTime");
        typeName = intent.getStringExtra("typeName");
        xuehao = intent.getStringExtra("s_id");


        // Created before either request method runs, since both add to this queue.
        queue = NoHttp.newRequestQueue();
        // Views are bound before the requests go out, because the response callbacks write
        // straight into these fields.
        initView();
        initTitle();

        getStuInfo();
        initData();
        initListener();
    }

    private void getStuInfo() {

        // Plain concatenation with no encoding; s_id "2015001" gives STUDENT_MESSAGE +
        // "?s_id=2015001", and a missing extra gives "?s_id=null".
        String studenturl = Urls.STUDENT_MESSAGE+"?s_id="+xuehao;
        Log.i("student", "studenturl:"+studenturl);
        Request<String> request = NoHttp.createStringRequest(studenturl, RequestMethod.GET);
        // Both requests use what=1, but each has its own listener, so their results are not mixed
        // up.
        queue.add(1, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {

            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                Gson gson = new Gson();
                StudentMessageBean message = gson.fromJson(response.get(), StudentMessageBean.class);
                // Gson yields null for an empty body, in which case the profile fields keep their
                // layout text.
                if (message != null) {
                    check_name.setText(message.s_name);
                    check_adress.setText(message.classinfo);
                    check_adress_ad.setText(message.bedinformation);
                    check_phone.setText(message.mobile);
                    // The photo goes through this class's own thread download, not SetPicImage,
                    // and is delivered via the handler.
                    setPicBitmap(check_image,message.imgUrl);
                }
            }

            // Failures are silent, so the screen simply stays with the layout's placeholder
            // values.
            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {

            }

            @Override
            public void onFinish(int what) {

            }
        });
    }

    private void initView() {
        title_text = (TextView) findViewById(R.id.title_text);
        firstpage_menu = (ImageView) findViewById(R.id.firstpage_menu);

        //处理方式
        check_xuehao = (TextView) findViewById(R.id.check_xuehao);
        check_break_tv = (TextView) findViewById(R.id.check_break_tv);
        tv_time = (TextView) findViewById(R.id.tv_time);
        ed_deal_person = (TextView) findViewById(R.id.ed_deal_person);
        check_reason = (TextView) findViewById(R.id.check_reason);

        //查看基本信息
        check_name = (TextView) findViewById(R.id.check_name);
        check_adress = (TextView) findViewById(R.id.check_adress);
        check_adress_ad = (TextView) findViewById(R.id.check_adress_ad);
        check_phone = (TextView) findViewById(R.id.check_phone);
        check_image = (ImageView) findViewById(R.id.check_image);
        //图片
        iv_img = (ImageView)findViewById(R.id.iv_img);

    }

    private void initTitle() {
        title_text.setText("归寝处理");
        firstpage_menu.setImageResource(R.drawable.back);
        LinearLayout title_back = (LinearLayout) findViewById(R.id.title_back);
        title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initData() {

        String url = Urls.YI_DEAL_DETAILS;
        Log.i("已处理详情url", url);
        Request<String> request = NoHttp.createStringRequest(url, RequestMethod.POST);

        request.add("studentId", stuid);
        request.add("proTime", protime);

        // Runs on the same queue as the profile GET; the two may complete in either order, since
        // each fills separate views.
        queue.add(1, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {

            }
            @Override
            public void onSucceed(int what, Response<String> response) {
                Gson gson = new Gson();
                // If the body is empty, Gson returns null and the detail fields are left blank.
                WeiDealDetails detailBean = gson.fromJson(response.get(), WeiDealDetails.class);
                if (detailBean == null) {
                    return;
                }


                // This local shadows the field, so the displayed number is the server's s_id, not
                // the intent extra.
                String xuehao = detailBean.s_id;
                String name = detailBean.username;
                String reason = detailBean.solveContent;
                String img = detailBean.fjurl;

                //设置数据
                check_xuehao.setText(xuehao);
                check_break_tv.setText(typeName);
                tv_time.setText(protime);
                ed_deal_person.setText(name);
                check_reason.setText(reason);
                // The attachment URL from the response is drawn into iv_img, separate from the
                // student photo in check_image.
                SetPicImage.setPicBitmap(context, iv_img,detailBean.fjurl);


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
     * Starts a fresh thread per call. Only HTTP 200 produces a bitmap; any other status shows a
     * toast on the UI thread. Exceptions such as a malformed URL or an I/O error are only printed,
     * and the image stays as it was.
     */
    public void setPicBitmap(ImageView ivPic, String pic_url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    URL url = new URL(pic_url);
                    //同样需要开启异步线程连接网络获取图片
                    HttpURLConnection conn = (HttpURLConnection)url.openConnection();
                    //设置请求方式
                    conn.setRequestMethod("GET");
                    //设置连接超时
                    conn.setConnectTimeout(10*1000);
                    //开始连接
                    conn.connect();
                    //判断请求是否成功
                    if(conn.getResponseCode() == 200) {
                        InputStream is = conn.getInputStream();
                        // decodeStream returns null for data it cannot decode, and that null is
                        // still posted.
                        Bitmap bit = BitmapFactory.decodeStream(is);
                        //将bitmap通过handler传递到主线程赋值给imageview
                        Message msg = handler.obtainMessage();
                        msg.obj = bit;
                        handler.sendMessage(msg);
                    } else {
                        //请求失败在主线程中做Toast提示
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(context, "请求失败", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Called last in onCreate; the only click handling is the back button wired in initTitle.
     */
    private void initListener() {
    }
}
