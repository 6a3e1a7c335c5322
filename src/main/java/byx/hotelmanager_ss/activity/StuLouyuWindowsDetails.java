/*
 * Shows one student's housing record for a bed and offers three actions on it. initUI reads bedId
 * and studentId from the launching Intent and the stored USERID, and creates the NoHttp queue that
 * both requests share. initData then posts bedId, parses the JSON reply into kBedStuInfo, fills
 * the text views and starts a background download of the avatar. The move and swap buttons forward
 * fields of kBedStuInfo to other screens, so they depend on that reply having arrived. The
 * check-out button asks for confirmation in a dialog, then posts studentId and userId, and closes
 * the screen when the reply reports success.
 */
package byx.hotelmanager_ss.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import byx.hotelmanager_ss.bean.KBedStuInfo;
import byx.hotelmanager_ss.utils.SpUtils;
import byx.hotelmanager_ss.utils.ToastUtls;
import byx.hotelmanager_ss.utils.Urls;
import byx.hotelmanager_ss.view.RoundImageView;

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

/**
 * 学生信息界面，可调宿、调寝、退宿。
 * 需要传值：bedId、studentId
 */
public class StuLouyuWindowsDetails extends BaseActivity implements View.OnClickListener{

    /**
     * Single queue used for both the info request (what = 1) and the check-out request (what = 2).
     */
    private RequestQueue queue;
    /**
     * Confirmation dialog for check-out. It is kept as a field so the button listeners, built
     * before create() returns it, can dismiss it later.
     */
    private AlertDialog dialog2;
    /**
     * Parsed reply of the info request. It stays null until that request succeeds, and the move
     * and swap buttons check for that.
     */
    private KBedStuInfo kBedStuInfo;
    private LinearLayout title_back;
    private TextView title_text;
    private Button bt_tiaosu;
    private Button bt_duidiao;
    private Button bt_tuisu;
    private RoundImageView student_mess_image;
    private TextView student_message_name;
    private TextView student_message_xuehao;
    private TextView student_message_sex;
    private TextView sutdent_message_class;
    private TextView student_message_minority;
    private TextView student_message_classity;
    private TextView student_message_time;
    private TextView student_message_phone;
    private TextView student_message_IDcard;
    private TextView student_message_faculty;
    private TextView student_message_adress;
    /**
     * Bed key from the Intent. It is sent with the info request and passed on to the move and swap
     * screens.
     */
    private String bedId;
    /**
     * Progress dialog created in onStart of the info request and dismissed in both onSucceed and
     * onFinish.
     */
    private ProgressDialog dialog;
    /**
     * Set to the current activity in initUI. Being static, it refers to the last instance whose
     * initUI ran.
     */
    public static StuLouyuWindowsDetails instance=null;
    /**
     * Student key from the Intent, sent only with the check-out request.
     */
    private String studentId;
    /**
     * Operator id read from shared preferences under USERID and sent as userId on check-out.
     */
    private String userid;

    @Override
    public void initUI() {
        setContentView(R.layout.activity_gongyu_stuinfo);
        instance=this;
        Intent gyStuInfoIntent = getIntent();
        bedId = gyStuInfoIntent.getStringExtra("bedId");
        studentId=gyStuInfoIntent.getStringExtra("studentId");
        userid= SpUtils.getSp(context,"USERID");
        queue = NoHttp.newRequestQueue();
    }

    @Override
    public void initView() {
        title_back = findView(R.id.title_back);
        title_text = findView(R.id.title_text);

        student_mess_image = (RoundImageView) findViewById(R.id.student_mess_image);
        student_message_name = (TextView) findViewById(R.id.student_message_name);
        student_message_xuehao = (TextView)findViewById(R.id.student_message_xuehao);
        student_message_sex = (TextView)findViewById(R.id.student_message_sex);
        sutdent_message_class = (TextView)findViewById(R.id.sutdent_message_class);
        student_message_minority = (TextView)findViewById(R.id.student_message_minority);
        student_message_classity = (TextView)findViewById(R.id.student_message_classity);
        student_message_time = (TextView)findViewById(R.id.student_message_time);
        student_message_phone = (TextView)findViewById(R.id.student_message_phone);
        student_message_IDcard = (TextView)findViewById(R.id.student_message_IDcard);
        student_message_faculty = (TextView)findViewById(R.id.student_message_faculty);
        student_message_adress = (TextView)findViewById(R.id.student_message_adress);

        bt_tiaosu = (Button) findViewById(R.id.bt_tiaosu);
        bt_duidiao = (Button) findViewById(R.id.bt_duidiao);
        bt_tuisu = (Button) findViewById(R.id.bt_tuisu);
    }

    /**
     * Both move screens receive the same extras taken from kBedStuInfo, so a tap before the
     * student data has loaded does nothing.
     */
    @Override
    public void onClick(View v) {
        Intent intent=new Intent();
        switch (v.getId()) {
            case R.id.bt_tiaosu://调宿
            {
                if (kBedStuInfo == null) {
                    break;
                }
                intent.setClass(context,AdjustablePlacesActivity.class);
                intent.putExtra("bedId", bedId);
                intent.putExtra("s_name", kBedStuInfo.s_name);
                intent.putExtra("stuNo", kBedStuInfo.stuNo);
                intent.putExtra("s_sex", kBedStuInfo.s_sex);
                intent.putExtra("xlName", kBedStuInfo.xlName);
                intent.putExtra("classInfo", kBedStuInfo.classInfo);
                intent.putExtra("bedInfo", kBedStuInfo.bedInfo);
                startActivity(intent);
                break;
            }
            case R.id.bt_duidiao:
            {
                if (kBedStuInfo == null) {
                    break;
                }
                intent.setClass(context,BedsideActivity.class);
                intent.putExtra("bedId", bedId);
                intent.putExtra("s_name", kBedStuInfo.s_name);
                intent.putExtra("stuNo", kBedStuInfo.stuNo);
                intent.putExtra("s_sex", kBedStuInfo.s_sex);
                intent.putExtra("xlName", kBedStuInfo.xlName);
                intent.putExtra("classInfo", kBedStuInfo.classInfo);
                intent.putExtra("bedInfo", kBedStuInfo.bedInfo);
                startActivity(intent);
                break;
            }
            // Check-out needs only studentId and userid, not the loaded record, so this branch has
            // no null guard.
            case R.id.bt_tuisu://退宿
            {
                exitMethod();
                break;
            }
        }
    }
    //退宿
    private void exitMethod() {
        // Builds a custom dialog from exit_method. The layout's own LinearLayouts act as the
        // confirm and cancel buttons, so no builder buttons are set.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View alertView = View.inflate(context, R.layout.exit_method, null);
        builder.setView(alertView);
        LinearLayout alert_position = (LinearLayout) alertView.findViewById(R.id.alert_position);
        LinearLayout alert_negative = (LinearLayout) alertView.findViewById(R.id.alert_negative);
        TextView tv_exit_content=(TextView)alertView.findViewById(R.id.tv_exit_content);
        tv_exit_content.setText("确认退宿吗");
        alert_negative.setOnClickListener(new View.OnClickListener() {//取消
            @Override
            public void onClick(View v) {
                dialog2.dismiss();
            }
        });

        // Confirm sends the request and closes the dialog at once. The outcome is reported later
        // by a toast from the response listener.
        alert_position.setOnClickListener(new View.OnClickListener() {//确认
            @Override
            public void onClick(View v) {
                //退宿
                tuisuMeth();

                dialog2.dismiss();
            }
        });
        // dialog2 is assigned before show(), so both listeners find it set when they are tapped.
        dialog2 = builder.create();
        dialog2.show();
    }

    /**
     * 退宿提交数据
     */
    protected void tuisuMeth() {
        // Posts studentId and userId as form fields to the check-out URL on the shared queue.
        String url = Urls.BED_TUISU;
        //创建请求对象
        Request<String> request = NoHttp.createStringRequest(url,RequestMethod.POST);
        //添加参数
        request.add("studentId",studentId);
        request.add("userId",userid);

        queue.add(2, request, new OnResponseListener<String>() {


            @Override
            public void onStart(int what) {

            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                Log.i("退宿onSucceed", response.get());
                // Success is judged by substring. Any reply text containing the character 1, e.g.
                // "1" or "{"code":1}", shows a success toast and finishes this screen. Anything
                // else shows a failure toast and keeps the screen open.
                if(response.get().contains("1")){
                    ToastUtls.Toast(context,"退宿成功");
                    context.finish();
                }else {
                    ToastUtls.Toast(context,"退宿失败");
                }

            }

            @Override
            public void onFailed(int what, String url, Object tag,
                                 Exception exception, int responseCode, long networkMillis) {

            }

            @Override
            public void onFinish(int what) {

            }


        });

    }

    @Override
    public void initTitle() {
        //title中间的文字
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
        // Posts bedId as a form field to the info URL. It relies on bedId having been read in
        // initUI.
        String url = Urls.GY_STU_INFO;
        //创建请求对象
        Request<String> request = NoHttp.createStringRequest(url,RequestMethod.POST);
        //添加参数
        request.add("bedId",bedId);
        Log.i("学生信息bedId====",bedId);
        queue.add(1, request, new OnResponseListener<String>() {

            @Override
            public void onStart(int what) {
                // A new ProgressDialog is made each time the request starts, so the dismiss calls
                // below close the one belonging to this request.
                dialog=new ProgressDialog(context);
                dialog.setTitle("正在查询中....");
                dialog.show();
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                // The dialog is dismissed here and again in onFinish; dismissing a dialog that is
                // already closed has no effect.
                dialog.dismiss();
                if(response.get()!=null){
                    Gson gson = new Gson();
                    // Gson maps JSON keys onto the same-named KBedStuInfo fields. Once this is
                    // set, the move and swap buttons start acting.
                    kBedStuInfo = gson.fromJson(response.get(), KBedStuInfo.class);
                    //设置头像
                    setPicBitmap(student_mess_image,kBedStuInfo.imgUrl);
                    student_message_name.setText(kBedStuInfo.s_name);
                    student_message_xuehao.setText(kBedStuInfo.stuNo);
                    student_message_sex.setText(kBedStuInfo.s_sex);
                    //年级
                    sutdent_message_class.setText(kBedStuInfo.grade);
                    student_message_classity.setText(kBedStuInfo.xlName);
                    student_message_time.setText(kBedStuInfo.rxTime);
                    student_message_phone.setText(kBedStuInfo.mobile);
                    student_message_IDcard.setText(kBedStuInfo.id_card);
                    // classInfo is shown in the faculty row and bedInfo in the address row. The
                    // move and swap buttons forward these same two values.
                    student_message_faculty.setText(kBedStuInfo.classInfo);
                    student_message_adress.setText(kBedStuInfo.bedInfo);

                }

            }

            @Override
            public void onFailed(int what, String url, Object tag,
                                 Exception exception, int responseCode, long networkMillis) {
                // onFinish still runs after this and closes the progress dialog.
                ToastUtls.Toast(context, "联网失败");

            }

            @Override
            public void onFinish(int what) {
                dialog.dismiss();
            }


        });

    }

    /**
     * Created with no Looper argument, so it handles messages on the main thread, where the
     * activity is constructed. The download thread hands its bitmap here because views may only be
     * changed on that thread.
     */
    private Handler handler=new Handler() {
        public void handleMessage(android.os.Message msg) {
            // msg.obj is null when BitmapFactory could not decode the stream, and that null clears
            // the image.
            Bitmap  bitmap=(Bitmap) msg.obj;
            student_mess_image.setImageBitmap(bitmap);
        };
    };

    /**
     * Downloads the image at pic_url on a new thread and shows the result in student_mess_image
     * through handler.
     */
    public void setPicBitmap( ImageView ivPic, final String pic_url) {
        Runnable networkTask = new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(pic_url).openConnection();
                    conn.setRequestMethod("GET");
                    // Only the connect step is limited, to 10 s; reading the body uses the
                    // connection's default timeout.
                    conn.setConnectTimeout(10000);
                    conn.connect();
                    // Only HTTP 200 is decoded. Any other status shows a toast, posted to the UI
                    // thread.
                    if (conn.getResponseCode() == 200) {
                        InputStream is = conn.getInputStream();
                        Bitmap bitmap = BitmapFactory.decodeStream(is);
                        Message msg = handler.obtainMessage();
                        msg.obj = bitmap;
                        handler.sendMessage(msg);

                    } else {
                        // Toast 只能在主线程显示
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(context, "请求失败",
                                        Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                }catch (Exception e){
                    // A malformed URL, including a null imgUrl, and I/O errors end here with only
                    // a stack trace, so the avatar stays as laid out.
                    e.printStackTrace();
                }
            }

        };
        // Runs off the main thread because Android does not allow network calls there.
        new Thread(networkTask).start();
    }

    @Override
    public void initListener() {
        // All three buttons share this activity's onClick, which dispatches by view id.
        bt_tiaosu.setOnClickListener(this);
        bt_duidiao.setOnClickListener(this);
        bt_tuisu.setOnClickListener(this);
    }

}
