/*
 * Shows the dorm-return check-in success screen and toasts the success message once the layout is
 * set; the back area and the statistics area both just close the screen.
 */
package byx.hotelmanager_ss.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import byx.hotelmanager_ss.utils.ToastUtils;

import com.example.hotelmanager_ss.R;

/**
 * 打卡成功
 */

public class DakaDetails extends BaseActivity {
    @Override
    public void initUI() {
        setContentView(R.layout.activity_daka_two);
        // The toast fires from initUI, so it appears once for each creation of this activity.
        ToastUtils.toast(context,"打卡成功");
    }

    @Override
    public void initView() {
        LinearLayout title_back = (LinearLayout) findViewById(R.id.title_back);
        title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DakaDetails.this.finish();
            }
        });

        TextView title = (TextView) findViewById(R.id.title_text);
        title.setText("归寝打卡");

        LinearLayout layout=(LinearLayout)findViewById(R.id.ll_daka);

        LinearLayout ll_tongji = (LinearLayout) findViewById(R.id.ll_tongji);
        ll_tongji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes the screen, the same as the back area does.
                finish();
            }
        });

    }

    @Override
    public void initTitle() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }
}
