/*
 * Menu screen for dorm supervision with two entries: the room query row opens
 * SuperDormQueryActivity and the sleep-error row opens SuperDormSleepRemindActivity. initUI sets
 * the layout and context, initView binds the two rows, and initListener wires them, so it needs
 * initView to have run first. initData does nothing.
 */
package byx.hotelmanager_ss.fragment;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import byx.hotelmanager_ss.activity.BaseActivity;

import com.example.hotelmanager_ss.R;

public class SupervisorOfDormManagementActivity extends BaseActivity {
    private Context context;
    private LinearLayout title_back;
    private TextView title_text;
    private LinearLayout ll_room_query, ll_sleep_error;

    @Override
    public void initUI() {
        setContentView(R.layout.activity_super_dorm);
        context = this;

    }

    @Override
    public void initView() {
        title_back = (LinearLayout) findViewById(R.id.title_back);
        title_text = (TextView) findViewById(R.id.title_text);
        ll_room_query = (LinearLayout) findViewById(R.id.ll_room_query);
        ll_sleep_error = (LinearLayout) findViewById(R.id.ll_sleep_error);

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
        // Each row starts its target with an explicit intent and no extras. The remind screen
        // builds its own request from the stored USERID and today's date.
        ll_room_query.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(context, SuperDormQueryActivity.class);
                startActivity(intent);
            }
        });
        ll_sleep_error.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(context, SuperDormSleepRemindActivity.class);
                startActivity(intent);

            }
        });

    }
}
