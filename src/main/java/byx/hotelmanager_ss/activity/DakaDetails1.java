/*
 * Shows the same check-in success layout and toast, but here the statistics area opens
 * TongjiActivity instead of closing the screen; the back area finishes the activity.
 */
package byx.hotelmanager_ss.activity;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import byx.hotelmanager_ss.utils.ToastUtils;

import com.example.hotelmanager_ss.R;

/**
 * 打卡成功
 */

public class DakaDetails1 extends BaseActivity {
    @Override
    public void initUI() {
        setContentView(R.layout.activity_daka_two);
        // The toast is shown from initUI, so it appears once for each creation of this activity.
        ToastUtils.toast(context,"打卡成功");
    }

    @Override
    public void initView() {
        LinearLayout title_back = (LinearLayout) findViewById(R.id.title_back);
        title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DakaDetails1.this.finish();
            }
        });

        TextView title = (TextView) findViewById(R.id.title_text);
        title.setText("归寝打卡");

        LinearLayout layout=(LinearLayout)findViewById(R.id.ll_daka);

        LinearLayout ll_tongji = (LinearLayout) findViewById(R.id.ll_tongji);
        ll_tongji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts the statistics screen on top without finishing this one, so Back returns
                // here.
                Intent intent = new Intent();
                intent.setClass(DakaDetails1.this, TongjiActivity.class);
                startActivity(intent);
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
