/*
 * Shows an electricity payment screen with a back control and a single button. The button opens
 * the settlement screen, DianfeiBalabceActivity, on top of this one, so finishing that screen
 * returns here.
 */
package byx.hotelmanager_ss.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.hotelmanager_ss.R;

/**
 * 
 * @describe:电费缴费
 */
public class DianfeiPaymentActivity extends Activity implements View.OnClickListener {
    private Context context;
    private LinearLayout back;
    private TextView title_text;
    private Button common_btn;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_pay_dianfei);
        this.context = this;
        initView();
        initTitle();
        initListener();
    }

    private void initView() {
        back = (LinearLayout) findViewById(R.id.title_back);
        title_text = (TextView) findViewById(R.id.title_text);
        common_btn= (Button) findViewById(R.id.common_btn);
    }

    private void initTitle() {
        title_text.setText("电费缴费");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    private void initListener() {
        common_btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A new Intent is built on every click, but it is only given a target and started when the
        // id is common_btn.
        Intent intent=new Intent();
        switch (v.getId()) {
        case R.id.common_btn:
            intent.setClass(context, DianfeiBalabceActivity.class);
            startActivity(intent);
            break;
          

        }  
    }
    

}
