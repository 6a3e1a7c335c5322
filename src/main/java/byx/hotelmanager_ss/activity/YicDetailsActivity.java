/*
 * Shows the activity_yi_details layout with a fixed title and a back button that finishes the
 * activity. initTitle, initData and initListener do nothing, so no data is loaded.
 */
package byx.hotelmanager_ss.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.hotelmanager_ss.R;

public class YicDetailsActivity extends BaseActivity {


    @Override
    public void initUI() {
        setContentView(R.layout.activity_yi_details);
    }

    @Override
    public void initView() {
        //返回
        LinearLayout title_back = (LinearLayout) findViewById(R.id.title_back);
        title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //标题文字
        TextView title_text = (TextView) findViewById(R.id.title_text);
        title_text.setText("异常卡详情");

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
