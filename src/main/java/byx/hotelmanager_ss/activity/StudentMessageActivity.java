/*
 * Shows one student's record. The id arrives as the "s_ID" intent extra, initData fetches the
 * record with a NoHttp GET, Gson turns the reply into a StudentsMessBean, and writeMessage copies
 * its fields into the text views. The photo is downloaded on a plain background thread by
 * setPicBitmap, which passes the decoded Bitmap to the handler field so it is shown on the main
 * thread. Views, the request queue and the parsed bean are shared fields, so onCreate must bind
 * the views and create the queue before initData runs; onDestroy stops that queue.
 */
package byx.hotelmanager_ss.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import byx.hotelmanager_ss.bean.StudentsMessBean;
import byx.hotelmanager_ss.utils.ToastUtils;
import byx.hotelmanager_ss.utils.Urls;
import byx.hotelmanager_ss.view.RoundImageView;

import com.example.hotelmanager_ss.R;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.OnResponseListener;
import com.yolanda.nohttp.Request;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.RequestQueue;
import com.yolanda.nohttp.Response;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 学生信息
 */
public class StudentMessageActivity extends Activity {
    private TextView title_text;
    private ImageView firstpage_menu;
    private TextView student_message_name,
            student_message_xuehao, student_message_sex,
            sutdent_message_class, student_message_minority;
    private TextView student_message_classity,
            student_message_time, student_message_phone,
            student_message_IDcard, student_message_faculty,
            student_message_adress;
    private Button common_btn;
    /**
     * Parsed reply of the last successful request. It is set to null when the body fails to parse,
     * and in that case writeMessage is not called.
     */
    private StudentsMessBean studentBeans;
    private RoundImageView student_mess_image;
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android rejects window feature requests made
        // after the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.student_message_activity);
        context = this;
        // Views are bound first because initTitle and the response callback both write into them.
        initView();

        // The queue has to exist before initData, which adds its request to it.
        queue = NoHttp.newRequestQueue();
        initTitle();
        initData();
        initListener();
    }

    @Override
    protected void onDestroy() {
        // Shuts down the queue created in onCreate when the activity is destroyed.
        queue.stop();
        super.onDestroy();
    }

    private void initView() {
        title_text = (TextView) findViewById(R.id.title_text);
        firstpage_menu = (ImageView) findViewById(R.id.firstpage_menu);

        student_message_name = (TextView) findViewById(R.id.student_message_name);
        student_message_xuehao = (TextView) findViewById(R.id.student_message_xuehao);
        student_message_sex = (TextView) findViewById(R.id.student_message_sex);
        sutdent_message_class = (TextView) findViewById(R.id.sutdent_message_class);
        student_message_minority = (TextView) findViewById(R.id.student_message_minority);
        student_message_time = (TextView) findViewById(R.id.student_message_time);
        student_message_classity = (TextView) findViewById(R.id.student_message_classity);
        student_message_phone = (TextView) findViewById(R.id.student_message_phone);
        student_message_IDcard = (TextView) findViewById(R.id.student_message_IDcard);
        student_message_faculty = (TextView) findViewById(R.id.student_message_faculty);
        student_message_adress = (TextView) findViewById(R.id.student_message_adress);
        student_mess_image = (RoundImageView) findViewById(R.id.student_mess_image);
    }

    private void initTitle() {
        title_text.setText("学生信息");
        //返回按钮
        firstpage_menu.setImageResource(R.drawable.back);
        // The whole title_back layout, not only the arrow image, acts as the back button, and a
        // tap just finishes the activity.
        LinearLayout back = (LinearLayout) findViewById(R.id.title_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    private void initListener() {
    }

    private RequestQueue queue;

    private void initData() {

        // If the extra is missing, s_ID is null and string concatenation puts the literal text
        // null into the query, giving "...?s_id=null".
        String s_ID = getIntent().getStringExtra("s_ID");

        String url = Urls.STUDENT_MESSAGES + "?s_id=" + s_ID;//学生信息地址
        Log.i("学生", "sutdentURL：" + url);
        Request<String> request = NoHttp.createStringRequest(url, RequestMethod.GET);
        queue.add(0, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {

            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                // A network failure only shows a toast, and the views keep whatever they held.
                ToastUtils.toast(context, "联网失败");
            }

            @Override
            public void onFinish(int what) {

            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                Gson gson = new Gson();
                try {
                    // Gson returns null for a null or empty body, so together with the catch below
                    // every unusable reply ends with studentBeans null.
                    studentBeans = gson.fromJson(response.get(), StudentsMessBean.class);
                } catch (JsonSyntaxException e) {
                    studentBeans = null;
                }
                // Filling the views only when parsing produced a bean keeps writeMessage from
                // dereferencing null.
                if (studentBeans != null) {
                    writeMessage();
                }
            }
        });

    }

    /**
     * 数据获取后填入数据
     */
    protected void writeMessage() {
        // Called only after a successful parse, so studentBeans is non-null here. The photo load
        // at the end is asynchronous, so the text appears before the image.
        student_message_name.setText(studentBeans.s_name);
        student_message_xuehao.setText(studentBeans.s_id);
        student_message_sex.setText(studentBeans.s_sex);
        sutdent_message_class.setText(studentBeans.grade);
        student_message_minority.setText(studentBeans.nationals);
        student_message_classity.setText(studentBeans.education);
        student_message_time.setText(studentBeans.admission_time);
        student_message_phone.setText(studentBeans.mobile);
        student_message_IDcard.setText(studentBeans.id_card);
        student_message_faculty.setText(studentBeans.classinfo);
        student_message_adress.setText(studentBeans.bedinformation);
        setPicBitmap(student_mess_image, studentBeans.imgUrl);
    }

    /***
     * 为展示图片的imageview设置bitmap
     */
    public void setPicBitmap(final ImageView ivPic, final String pic_url) {
        // The download runs on a new thread because Android forbids network access on the main
        // thread. Each call starts its own thread, and nothing cancels it.
        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    URL url = new URL(pic_url);
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    conn.setRequestMethod("GET");
                    // 10 * 1000 ms gives a 10-second connect timeout; no read timeout is set.
                    conn.setConnectTimeout(10 * 1000);
                    conn.connect();
                    int code = conn.getResponseCode();
                    // Only status 200 is decoded. Any other code, such as 404, shows a short toast
                    // (duration 0 is Toast.LENGTH_SHORT), posted through runOnUiThread because
                    // this is a worker thread.
                    if (code == 200) {
                        InputStream is = conn.getInputStream();
                        // decodeStream returns null for data it cannot decode, and that null is
                        // still sent on to the handler as the bitmap.
                        Bitmap bitmap = BitmapFactory.decodeStream(is);
                        Message msg = handler.obtainMessage();        //obtain获取新息
                        msg.obj = bitmap;
                        handler.sendMessage(msg);                    //将线程中修改过的新息传给handler，让UI修改。
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(context, "请求失败", 0).show();
                            }
                        });
                    }
                } catch (Exception e) {
                    // A bad or null URL, a timeout or an I/O error is only logged, and the image
                    // view stays unchanged.
                    e.printStackTrace();
                }
            }
        }).start();
    }

    //子线程通信
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The handler field is created while the activity is constructed on the main thread,
            // so the no-argument Handler uses the main looper and this method runs where views may
            // be changed. It always targets student_mess_image.
            Bitmap bitmap = (Bitmap) msg.obj;
            student_mess_image.setImageBitmap(bitmap);
        }
    };

}
