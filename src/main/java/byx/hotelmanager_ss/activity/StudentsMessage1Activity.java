/*
 * Shows a student's summary and lets the user submit a handling note for that student. initData
 * reads the "id" and "type" intent extras and fetches the record with a GET while a progress
 * dialog is shown. It then fills the name, number, bed and school views, plus a photo that is
 * downloaded on a background thread and delivered through the handler field. The button calls
 * nethod, which posts the same id and type with the stored user id, a timestamp and the typed
 * note. It closes the screen when the server answers errorCode 1. initData sets the shared
 * studentId and typ fields, and onCreate runs it before initListener, so nethod always sees them.
 */
package byx.hotelmanager_ss.activity;

import android.app.Activity;
import android.app.ProgressDialog;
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import byx.hotelmanager_ss.bean.StudentsBean1;
import byx.hotelmanager_ss.utils.SpUtils;
import byx.hotelmanager_ss.utils.ToastUtils;
import byx.hotelmanager_ss.utils.ToastUtls;
import byx.hotelmanager_ss.utils.Urls;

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
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 学生信息
 */
public class StudentsMessage1Activity extends Activity {
    private TextView title_text;
    private ImageView firstpage_menu;
    private LinearLayout back, hotle_time_ll;
    private TextView student_pass_dir, student_pass_time;
    private TextView student_pass_number, student_message_name,
            student_message_xuehao, student_message_sex,
            sutdent_message_class;
    private TextView student_message_phone, student_message_faculty;
    private EditText check_reason;
    private Button student_message_method;
    private TextView studemt_address;
    /**
     * Value of the "id" extra. It is used as the id query parameter of the GET and as the
     * studentId field of the POST.
     */
    private String studentId;
    /**
     * Parsed GET reply. If parsing throws, the assignment is skipped and the field keeps its
     * previous value, initially null.
     */
    private StudentsBean1 messageWarningBeans;
    private int number;
    private TextView hotle_time_tv;
    private ImageView student_mess_image;
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.students_message_activity1);
        context = this;
        // Created before initData and initListener, because both add requests to this queue.
        queue = NoHttp.newRequestQueue();
        initView();
        initTitle();
        initData();
        initListener();
    }

    private void initTitle() {
        title_text.setText("学生信息");
        firstpage_menu.setBackgroundResource(R.drawable.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StudentsMessage1Activity.this.finish();
            }
        });
    }

    private void initView() {
        title_text = (TextView) findViewById(R.id.title_text);
        firstpage_menu = (ImageView) findViewById(R.id.firstpage_menu);
        back = (LinearLayout) findViewById(R.id.title_back);

        student_mess_image = (ImageView) findViewById(R.id.student_mess_image);
        student_message_name = (TextView) findViewById(R.id.student_message_name);
        student_message_xuehao = (TextView) findViewById(R.id.student_message_xuehao);
        student_message_faculty = (TextView) findViewById(R.id.student_message_faculty);
        studemt_address = (TextView) findViewById(R.id.studemt_address);
        student_message_method = (Button) findViewById(R.id.student_message_method);
        check_reason = (EditText) findViewById(R.id.check_reason);
    }

    private void initListener() {
        student_message_method.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { //处理
                nethod();
            }
        });
    }

    /**
     * Value of the "type" extra, sent unchanged as proType; it is null if the extra is absent.
     */
    private String typ;

    protected void nethod() {
        // The pattern has two spaces between the date and the time, so solveTime carries that
        // double space. It is formatted in the device's default time zone.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd  HH:mm:ss");
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        String formatted = formatter.format(curDate);
        // The user id stored under the "USERID" key is sent along with the note.
        String userId = SpUtils.getSp(context, "USERID");
        // The note is trimmed, so a note of only spaces is sent as an empty string.
        String yijian = check_reason.getText().toString().trim();

        String url = Urls.Sleep_EVER_STUDENT_QUERY_METHOD;//处理地址
        Request<String> request = NoHttp.createStringRequest(url, RequestMethod.POST);
        request.add("studentId", studentId);
        request.add("userId", userId);
        request.add("proType", typ);
        request.add("solveTime", formatted);
        request.add("solveContent", yijian);
        // Shares the queue with initData. The what value 1 differs from the GET's 0, though no
        // callback reads it.
        queue.add(1, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {

            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                try {
                    // The reply must be a JSON object with an int errorCode and a string
                    // errorMessage. A missing key or a non-JSON body throws JSONException, which
                    // is only logged, and the screen stays open.
                    JSONObject jsonObject = new JSONObject(response.get());
                    int errorCode = jsonObject.getInt("errorCode");
                    String message = jsonObject.getString("errorMessage");
                    Log.i("errorCode", "errorCode:" + errorCode);
                    Log.i("message", "message:" + message);
                    // errorCode 1 counts as success: the server message is shown and the screen
                    // closes. Any other code shows the message and leaves the screen open with the
                    // typed note intact.
                    if (1 == errorCode) {
                        ToastUtls.Toast(context, message);
                        finish();
                    } else {
                        ToastUtls.Toast(context, message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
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

    private RequestQueue queue;

    private void initData() {
        Intent intent = getIntent();
        studentId = intent.getStringExtra("id");
        typ = intent.getStringExtra("type");
        Log.i("is", "studentID:" + studentId);

        String url = Urls.Sleep_EVER_STUDENT_QUERY + "?id=" + studentId;//学生详情地址
        Log.i("wanings", "wanuinStudenURl:" + url);
        Request<String> request = NoHttp.createStringRequest(url, RequestMethod.GET);
        queue.add(0, request, new OnResponseListener<String>() {
            // The dialog is held by this listener so that every callback reaches the same
            // instance. The dismiss calls rely on onStart having created it.
            private ProgressDialog dialog;

            @Override
            public void onStart(int what) {
                dialog = new ProgressDialog(context);
                dialog.setTitle("正在编辑....");
                dialog.show();
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                // Dismissed as soon as the reply arrives. onFinish dismisses again, which has no
                // effect on a dialog that is already dismissed.
                dialog.dismiss();
                Gson gson = new Gson();
                try {
                    messageWarningBeans = gson.fromJson(response.get(), StudentsBean1.class);
                } catch (JsonSyntaxException e) {
                    // A malformed body is logged and skipped, and the views stay as they were.
                    e.printStackTrace();
                    return;
                }
                // Gson returns null for an empty body, and this check skips the update in that
                // case.
                if (messageWarningBeans != null) {
                    // The photo download starts before the text is set but finishes later on its
                    // own thread.
                    setPicBitmap(student_mess_image, messageWarningBeans.imgUrl);
                    student_message_name.setText(messageWarningBeans.studentName);//姓名
                    student_message_xuehao.setText(messageWarningBeans.studentCode);//学号
                    student_message_faculty.setText(messageWarningBeans.bedName);//床位信息
                    studemt_address.setText(messageWarningBeans.schoolInfo);//院系
                }
            }

            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                // On failure the dialog is closed and a toast is shown; the views keep their
                // contents.
                dialog.dismiss();
                ToastUtils.toast(context, "联网失败");
            }

            @Override
            public void onFinish(int what) {
                dialog.dismiss();
            }
        });

    }

    /***
     * 为展示图片的imageview设置bitmap
     */
    public void setPicBitmap(final ImageView ivPic, final String pic_url) {
        // The download runs off the main thread because Android forbids network access there. Each
        // call starts a new thread.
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
                    // Only status 200 is decoded. Other codes show a short toast (0 is
                    // Toast.LENGTH_SHORT) through runOnUiThread, since this is a worker thread.
                    if (code == 200) {
                        InputStream inputStream = conn.getInputStream();
                        // An undecodable stream yields a null bitmap, which is still sent to the
                        // handler.
                        Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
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
                    // stays unchanged.
                    e.printStackTrace();
                }
            }
        }).start();
    }

    //子线程通信
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The handler is created during construction on the main thread, so it uses the main
            // looper and this runs where views may be changed. It always targets
            // student_mess_image.
            Bitmap bitmap = (Bitmap) msg.obj;
            student_mess_image.setImageBitmap(bitmap);
        }
    };

}
