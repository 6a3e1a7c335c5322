/*
 * Menu screen that routes a school leader to five query screens. initView registers this activity
 * as the click listener for all five rows, and onClick picks the target activity by the clicked
 * view's id, starting each one with no extras.
 */
package byx.hotelmanager_ss.fragment;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import byx.hotelmanager_ss.activity.BaseActivity;
import byx.hotelmanager_ss.activity.PersonalQueryActivity;
import byx.hotelmanager_ss.activity.SleepFacultyQueryActivity;

import com.example.hotelmanager_ss.R;

/**
 * 归寝查询
 */
public class SchoolLeaderManagerActivity extends BaseActivity implements View.OnClickListener {


    private LinearLayout title_back;
    private TextView title_text;
    private Context context;
    private LinearLayout ll_sleep_yuanxi;
    private LinearLayout ll_sleep_person;
    private LinearLayout ll_sleep_yx;
    private LinearLayout ll_louyu_query;
    private LinearLayout ll_louyu_sleep;

    @Override
    public void initUI() {
        setContentView(R.layout.activity_school_leader);
        context = this;
    }

    @Override
    public void initView() {
        title_back = (LinearLayout) findViewById(R.id.title_back);
        title_text = (TextView) findViewById(R.id.title_text);
        ll_sleep_yuanxi = (LinearLayout) findViewById(R.id.ll_sleep_yuanxi);
        ll_sleep_person = (LinearLayout) findViewById(R.id.ll_sleep_person);
        ll_sleep_yx = (LinearLayout) findViewById(R.id.ll_sleep_yx);
        ll_louyu_query = (LinearLayout) findViewById(R.id.ll_louyu_query);
        ll_louyu_sleep = (LinearLayout) findViewById(R.id.ll_louyu_sleep);

        // Registering the activity itself keeps all the routing in the single onClick below, so
        // any row added to the layout also needs a case there.
        ll_sleep_yuanxi.setOnClickListener(this);
        ll_sleep_person.setOnClickListener(this);
        ll_sleep_yx.setOnClickListener(this);
        ll_louyu_query.setOnClickListener(this);
        ll_louyu_sleep.setOnClickListener(this);
    }

    @Override
    public void initTitle() {
        title_text.setText("归寝查询");
        title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void onClick(View v) {
        // One Intent is created per click and given its target in the matching case; an id with no
        // case starts nothing.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.ll_sleep_yuanxi:
                intent.setClass(context, SleepFacultyQueryActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_sleep_person:
                intent.setClass(context, PersonalQueryActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_sleep_yx:
                intent.setClass(context, SchoolLeaderYxTolayActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_louyu_query:
                intent.setClass(context, SuperDormQueryActivity.class);
                startActivity(intent);
                break;
            // The building return row opens the statistics screen that loads the per-building
            // data.
            case R.id.ll_louyu_sleep:
                intent.setClass(context, SchoolLeaderBuildingTolayActivity.class);
                startActivity(intent);
                break;
        }
    }
}
