/*
 * Payment screen whose single button moves on to XuefeiBalabceActivity, the screen with the
 * payment-method chooser. The back area in the title bar finishes the activity.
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

public class XuefeiPaymentActivity extends Activity implements View.OnClickListener {
    private Context context;
    private LinearLayout back;
    private TextView title_text;
    private Button common_btn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_pay_xuefei);
        context = this;
        // initView must come before initTitle and initListener, because they attach listeners to
        // the views it finds.
        initView();
        initTitle();
        initListener();
    }
    private void initView() {
        back = (LinearLayout) findViewById(R.id.title_back);
        title_text = (TextView) findViewById(R.id.title_text);
        common_btn = (Button) findViewById(R.id.common_btn);
    }


    private void initTitle() {
        title_text.setText("学费缴费");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }


    private void initListener() {
        // The activity itself is the listener, so button clicks arrive in onClick below.
        common_btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The Intent is built before the switch, but it is started only for common_btn, the one
        // view registered to this listener.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.common_btn:
                intent.setClass(context, XuefeiBalabceActivity.class);
                startActivity(intent);
                break;
        }
    }
}
