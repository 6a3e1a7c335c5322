/*
 * Shows an order screen titled 我的订单 with two tappable areas: llout_fanhui opens
 * BeautifulyFoodActivity and llout_chakan opens NewCommentaryActivity, and in both cases this
 * activity then finishes itself. onCreate looks up the views first, then sets the title and back
 * button, then attaches the click handlers.
 */
package byx.hotelmanager_ss.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.hotelmanager_ss.R;

public class MyFabuDingdanActivity extends Activity{
    /**
     * Holds the activity so the anonymous click listeners can pass it to Intent.setClass, where
     * this would refer to the listener instead.
     */
    private Context context;
    private LinearLayout llout_fanhui;
    private LinearLayout llout_chakan;
    private LinearLayout title_back;
    private TextView title_text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_fabudingdan);
        context = this;

        // initView must run first, because initTitle and initListener call methods on the views it
        // looks up and would throw NullPointerException otherwise.
        initView();
        initTitle();
        initData();
        initListener();
    }

    private void initView() {
        llout_fanhui= (LinearLayout) findViewById(R.id.llout_fanhui);
        llout_chakan= (LinearLayout) findViewById(R.id.llout_chakan);
        title_back= (LinearLayout) findViewById(R.id.title_back);
        title_text= (TextView) findViewById(R.id.title_text);
    }

    private void initTitle() {
        title_text.setText("我的订单");
        title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initData() {

    }

    private void initListener() {
        llout_fanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(context, BeautifulyFoodActivity.class);
                startActivity(intent);
                // Finishing after starting the target removes this screen from the task, so
                // pressing back in the target does not return here.
                finish();
            }
        });
        llout_chakan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(context, NewCommentaryActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }

}
