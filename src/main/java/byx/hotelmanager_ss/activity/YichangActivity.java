/*
 * Shows a screen with a title bar and one image, where the back area closes the screen and tapping
 * the image opens YicDetailsActivity. initUI sets the layout and initView does all the wiring, so
 * the view lookups only succeed once initUI has run; the remaining hooks are empty.
 */
package byx.hotelmanager_ss.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.hotelmanager_ss.R;

public class YichangActivity extends BaseActivity {
    @Override
    public void initUI() {
        setContentView(R.layout.activity_yichang);

    }

    @Override
    public void initView() {
        LinearLayout title_back = (LinearLayout) findViewById(R.id.title_back);
        title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish() closes this activity and returns to whichever screen started it.
                finish();
            }
        });
        TextView title_text = (TextView) findViewById(R.id.title_text);
        title_text.setText("异常卡");
        ImageView iv_ychang = (ImageView) findViewById(R.id.iv_ychang);
        iv_ychang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // An explicit intent naming the target class, with no extras attached.
                intent.setClass(YichangActivity.this, YicDetailsActivity.class);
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
