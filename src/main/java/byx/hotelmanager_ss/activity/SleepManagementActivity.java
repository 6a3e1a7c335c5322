/*
 * Main screen for dorm-return management, with four tiles all routed through one onClick. Three of
 * the tiles start a fixed activity directly. The faculty tile first posts the stored user id to
 * the role endpoint and picks which faculty query screen to open from the role returned, so that
 * navigation happens later inside the response callback.
 */
package byx.hotelmanager_ss.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import byx.hotelmanager_ss.bean.GqRole;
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

/**
 * 归寝管理主页面
 */
public class SleepManagementActivity extends Activity implements View.OnClickListener {


    private TextView title_text;
    private ImageView firstpage_menu;
    /**
     * Four tiles; initListener registers this activity as the listener on each, and onClick tells
     * them apart by view id.
     */
    private LinearLayout ll_sleep_yuanxi,
            ll_sleep_person,
            ll_sleep_deal,
            ll_sleep_error;
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_sleep_manement);
        context = this;
        initView();
        initTitle();
        initData();
        initListener();

    }

    private void initView() {
        ll_sleep_yuanxi = (LinearLayout) findViewById(R.id.ll_sleep_yuanxi);
        ll_sleep_person = (LinearLayout) findViewById(R.id.ll_sleep_person);
        ll_sleep_deal = (LinearLayout) findViewById(R.id.ll_sleep_deal);
        ll_sleep_error = (LinearLayout) findViewById(R.id.ll_sleep_error);
        title_text = (TextView) findViewById(R.id.title_text);
        firstpage_menu = (ImageView) findViewById(R.id.firstpage_menu);
    }

    private void initTitle() {
        title_text.setText("归寝管理");
        firstpage_menu.setImageResource(R.drawable.back);
        LinearLayout back = (LinearLayout) findViewById(R.id.title_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SleepManagementActivity.this.finish();
            }
        });

    }

    /**
     * Left empty; this screen needs no data up front, and the role is fetched only when the
     * faculty tile is tapped.
     */
    private void initData() {

    }


    private void initListener() {
        ll_sleep_yuanxi.setOnClickListener(this);
        ll_sleep_person.setOnClickListener(this);
        ll_sleep_deal.setOnClickListener(this);
        ll_sleep_error.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // Shared by the three direct branches; the faculty branch builds its own Intent inside the
        // response callback, since the target is known only then.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.ll_sleep_yuanxi:
                findGuiRole();
                break;
            case R.id.ll_sleep_person:
                intent.setClass(context, PersonalQueryActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_sleep_deal:
                intent.setClass(context, DealWithActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_sleep_error:
                intent.setClass(context, GuiReeorDetailsActivity.class);
                startActivity(intent);
                break;
        }
    }



    private void findGuiRole() {
        // A new queue is created on every tap of the faculty tile.
        RequestQueue queue = NoHttp.newRequestQueue();
        String userId = SpUtils.getSp(context, "USERID");
        String url = Urls.GQ_FIND_ROLE;
        Request<String> request = NoHttp.createStringRequest(url, RequestMethod.POST);
        request.add("userId", userId);
        // 33 is the request's what code; the listener does not read it.
        queue.add(33, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {
            }
            @Override
            public void onSucceed(int what, Response<String> response) {
                Log.i("onSucceed", response.get());
                Gson gson = new Gson();
                GqRole role = gson.fromJson(response.get(), GqRole.class);
                // A null result from Gson, such as for an empty body, opens no screen at all.
                if (role != null) {
                    // 角色 2、3 进入新的院系查询页面，其余进入原页面
                    Intent intent = new Intent();
                    // Role tags "2" and "3" both open NewSleepFacultyQueryActivity; any other
                    // value, including a missing role_tags, opens SleepFacultyQueryActivity.
                    if ("2".equals(role.role_tags)) {
                        intent.setClass(context, NewSleepFacultyQueryActivity.class);
                        startActivity(intent);
                    } else if ("3".equals(role.role_tags)) {
                        intent.setClass(context, NewSleepFacultyQueryActivity.class);
                        startActivity(intent);
                    } else {
                        intent.setClass(context, SleepFacultyQueryActivity.class);
                        startActivity(intent);
                    }
                }
            }
            // On a network failure nothing opens and no message is shown; the tile can simply be
            // tapped again to retry.
            @Override
            public void onFailed(int what, String url, Object tag, Exception exception, int responseCode,
                                  long networkMillis) {
            }
            @Override
            public void onFinish(int what) {
            }
        });
    }

}
