/*
 * Shows a static guide screen from a layout resource, with the window title bar removed and a
 * custom header whose back area closes the activity. The layout must be inflated before initView
 * looks up the header views, and initTitle uses those views.
 */
package byx.hotelmanager_ss.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.hotelmanager_ss.R;

public class FreshmanGuideActivity extends Activity {
    private TextView title_text;
    private LinearLayout title_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, because Android rejects window
        // feature requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_freshman_guide);
        initView();
        initTitle();
    }

    private void  initView(){
        title_back = (LinearLayout) findViewById(R.id.title_back);
        title_text = (TextView) findViewById(R.id.title_text);
    }

    private void initTitle(){
        title_text.setText("新生指南");
        title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
