/*
 * Displays a static page titled CET查询. Its only action is the title bar's back control, which
 * finishes the activity.
 */
package byx.hotelmanager_ss.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.hotelmanager_ss.R;

/**
 * CET查询：学校没有给出查询接口，同新生指南一样只显示标题，点标题栏的返回关闭。
 */
public class CETQuerryActivity extends Activity {
    private TextView title_text;
    private LinearLayout title_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 去掉标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The no-title request above must come before this call; requesting a window feature after
        // setContentView throws.
        setContentView(R.layout.activity_cet_querry);
        title_back = (LinearLayout) findViewById(R.id.title_back);
        title_text = (TextView) findViewById(R.id.title_text);
        title_text.setText("CET查询");
        // Tapping the title bar's back area finishes this activity; the screen has no other input.
        title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
