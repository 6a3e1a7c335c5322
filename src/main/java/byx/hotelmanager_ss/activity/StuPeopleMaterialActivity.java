/*
 * Shows the logged-in student's own profile. onCreate builds the views and the back listener, but
 * the profile is fetched in onResume, so it is reloaded each time the screen returns to the front.
 * That includes the return from the phone-number screen opened from update_tel_rl. The GET request
 * carries the stored USERID as studentId, and its JSON reply is parsed with Gson into the text
 * views.
 */
package byx.hotelmanager_ss.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import byx.hotelmanager_ss.bean.PeopleMaterialBean;
import byx.hotelmanager_ss.bean.PeopleMaterialStuBean;
import byx.hotelmanager_ss.utils.SpUtils;
import byx.hotelmanager_ss.utils.Urls;

import com.example.hotelmanager_ss.R;
import com.google.gson.Gson;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.OnResponseListener;
import com.yolanda.nohttp.Request;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.RequestQueue;
import com.yolanda.nohttp.Response;

//个人资料
public class StuPeopleMaterialActivity extends Activity implements View.OnClickListener{

    /**
     * Set to this activity in onCreate before any request, because getWorking reads preferences
     * through it.
     */
    private Context context;
    private LinearLayout title_back;
    private TextView title_text;

    private RelativeLayout people_material_tou;
    private ImageView people_material_tou_imager;
    private RelativeLayout people_material_name;
    private RelativeLayout people_material_studentid;
    private RelativeLayout people_material_sex;

    private RelativeLayout people_material_professional;
    private RelativeLayout people_material_phone;
    private RelativeLayout people_material_address;
    private Button people_goout;
    private TextView peraonal_name;
    private TextView personal_sdid;
    private TextView personal_sex;
    private TextView personal_preffional;
    private TextView personal_preffional1;
    private TextView personal_tel;
    private TextView personal_address;
    private TextView personal_faculty;
    private TextView personal_class;
    /**
     * Created in onCreate, before onResume issues the first request on it.
     */
    private RequestQueue queue;
    private static PeopleMaterialBean peopleMaterialBean;


    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android rejects window features requested after
        // the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_personal_stu_infomation);
        context = this;
        queue = NoHttp.newRequestQueue();
        initView();
        initListener();
    }

    private void initView() {
        //title中间的文字
        title_text = (TextView) findViewById(R.id.title_text);
        title_text.setText("个人资料");
        title_back = (LinearLayout) findViewById(R.id.title_back);

        people_material_name = (RelativeLayout) findViewById(R.id.people_material_name);
        people_material_studentid = (RelativeLayout) findViewById(R.id.people_material_studentid);

        people_material_sex = (RelativeLayout) findViewById(R.id.people_material_sex);
        people_material_professional = (RelativeLayout) findViewById(R.id.people_material_professional);
        people_material_phone = (RelativeLayout) findViewById(R.id.people_material_phone);

        peraonal_name = (TextView) findViewById(R.id.peraonal_name);
        personal_sdid = (TextView) findViewById(R.id.personal_sdid);
        personal_sex = (TextView) findViewById(R.id.personal_sex);
        personal_preffional = (TextView) findViewById(R.id.personal_preffional);
        personal_preffional1 = (TextView) findViewById(R.id.personal_preffional1);
        personal_tel = (TextView) findViewById(R.id.personal_tel);
        personal_faculty = (TextView) findViewById(R.id.personal_faculty);
        personal_class = (TextView) findViewById(R.id.personal_class);

        // Tapping the phone row opens PhoneNumberActivity. Any change made there shows up here
        // only through the reload in onResume.
        LinearLayout update_tel_rl=(LinearLayout) findViewById(R.id.update_tel_rl);

        update_tel_rl.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(context, PhoneNumberActivity.class);
                startActivity(intent);
            }
        });

    }

    /**
     * Reloads on every resume, including the first one after onCreate.
     */
    protected void onResume() {
        super.onResume();
        initData();
    }

    private void initData() {
        getWorking();
    }

    private void getWorking() {
        //获取用户id
        String userId=SpUtils.getSp(context,"USERID");
        // The id goes into the query string without URL-encoding; for example, a stored USERID of
        // 42 gives GET_STU + "?studentId=42".
        String url = Urls.GET_STU+"?studentId="+userId;
        Log.i("a","messageUrl:"+url);

        Request<String> request = NoHttp.createStringRequest(url,RequestMethod.GET);

        // what = 0 labels this as the only request placed on this queue.
        queue.add(0, request, new OnResponseListener<String>() {

            @Override
            public void onStart(int what) {

            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                Log.i("onSucceed",response.get());
                Gson gson=new Gson();
                // Gson returns null for an empty reply, and the check below then leaves the views
                // unchanged.
                PeopleMaterialStuBean peopleMaterialBean = gson.fromJson(response.get(),PeopleMaterialStuBean.class);
                if(peopleMaterialBean!=null){
                    peraonal_name.setText(peopleMaterialBean.s_name);
                    // s_id fills the student-number row.
                    personal_sdid.setText(peopleMaterialBean.s_id);
                    personal_sex.setText(peopleMaterialBean.s_sex);
                    personal_preffional.setText(peopleMaterialBean.zName);
                    personal_tel.setText(peopleMaterialBean.mobile);

                    // bedInfor is shown with a trailing line break appended.
                    personal_preffional1.setText(peopleMaterialBean.bedInfor+"\n");
                    personal_faculty.setText(peopleMaterialBean.facultyName);
                    personal_class.setText(peopleMaterialBean.className);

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


    /**
     * The back arrow gets its own listener, so closing the screen does not pass through onClick.
     */
    private void initListener() {
        title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Dispatches by view id. Only title_back is handled; any other id does nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;

            default:
                break;
        }
    }
}
