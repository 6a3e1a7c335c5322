/*
 * Shows one student's details within the BaseActivity hooks. initUI sets the layout, reads the
 * "studentId" intent extra and creates a NoHttp queue. initView binds the views, and initData
 * posts the id and fills the views from the BjStuInfo reply. initData needs the queue from initUI
 * and the views from initView, so it must run after both.
 */
package byx.hotelmanager_ss.activity;

import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import byx.hotelmanager_ss.bean.BjStuInfo;
import byx.hotelmanager_ss.utils.Urls;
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

/**
 * 学生信息
 */
public class StudentSingleInfo extends BaseActivity {
    private LinearLayout title_back;
    private TextView title_text;
    private TextView student_message_name,
            student_message_xuehao, student_message_sex,
            sutdent_message_class, student_message_minority;
    private TextView student_message_classity,
            student_message_time, student_message_phone,
            student_message_IDcard, student_message_faculty,
            student_message_adress;
    private RoundImageView student_mess_image;
    /**
     * Value of the "studentId" extra, sent as the studentId form field of the POST. It is null if
     * the extra is absent.
     */
    private String studentId;
    private RequestQueue queue;

    @Override
    public void initUI() {
        setContentView(R.layout.student_message_activity);
        // Read here, before initData runs, because initData sends this value.
        studentId = getIntent().getStringExtra("studentId");
        queue = NoHttp.newRequestQueue();
    }

    @Override
    public void initView() {
        title_back = (LinearLayout) findView(R.id.title_back);
        title_text = (TextView) findView(R.id.title_text);

        // These lookups only succeed after setContentView in initUI; before that they return null.
        student_mess_image = (RoundImageView) findViewById(R.id.student_mess_image);
        student_message_name = (TextView) findViewById(R.id.student_message_name);
        student_message_xuehao = (TextView) findViewById(R.id.student_message_xuehao);
        student_message_sex = (TextView) findViewById(R.id.student_message_sex);
        sutdent_message_class = (TextView) findViewById(R.id.sutdent_message_class);
        student_message_minority = (TextView) findViewById(R.id.student_message_minority);
        student_message_classity = (TextView) findViewById(R.id.student_message_classity);
        student_message_time = (TextView) findViewById(R.id.student_message_time);
        student_message_phone = (TextView) findViewById(R.id.student_message_phone);
        student_message_IDcard = (TextView) findViewById(R.id.student_message_IDcard);
        student_message_faculty = (TextView) findViewById(R.id.student_message_faculty);
        student_message_adress = (TextView) findViewById(R.id.student_message_adress);
    }

    @Override
    public void initTitle() {
        title_text.setText("学生信息");
        title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initData() {
        String url = Urls.STU_INFO;
        // The id travels as a POST form parameter rather than in the query string.
        Request<String> request = NoHttp.createStringRequest(url, RequestMethod.POST);
        request.add("studentId", studentId);
        // The what value 1 tags the request, but no callback reads it.
        queue.add(1, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {

            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                Log.i("学生信息onSucceed", response.get());
                // A null body skips the update, and Gson returns null for an empty body, which the
                // check below catches; either way the views are left as they were.
                if (response.get() != null) {
                    Gson gson = new Gson();
                    BjStuInfo stuInfo = gson.fromJson(response.get(), BjStuInfo.class);
                    if (stuInfo == null) {
                        return;
                    }

                    // The photo load is handed to SetPicImage first, and the text fields are
                    // filled right after without waiting for it.
                    SetPicImage.setPicBitmap(context, student_mess_image, stuInfo.imgUrl);
                    student_message_name.setText(stuInfo.s_name);
                    student_message_xuehao.setText(stuInfo.stuNo);
                    student_message_sex.setText(stuInfo.s_sex);
                    sutdent_message_class.setText(stuInfo.grade);
                    student_message_classity.setText(stuInfo.xlName);
                    student_message_time.setText(stuInfo.rxTime);
                    student_message_phone.setText(stuInfo.mobile);
                    student_message_IDcard.setText(stuInfo.id_card);
                    student_message_faculty.setText(stuInfo.classInfo);
                    student_message_adress.setText(stuInfo.bedInfo);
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

    @Override
    public void initListener() {

    }
}
