/*
 * Static product introduction screen: it hides the title bar, shows chan_ping_jie_shao_activity,
 * sets the title text and finishes when the back area is tapped.
 */
package byx.hotelmanager_ss.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.hotelmanager_ss.R;

public class ChanPingJIeShaoActivity extends Activity {
	private LinearLayout back;
	private TextView title_text;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.chan_ping_jie_shao_activity);
		// initView must run first, because initTitle uses the views it looks up.
		initView();
		initTitle();
	}

	private void initTitle() {
		title_text.setText("产品介绍");
		back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				
			}
		});
	}

	private void initView() {
		back = (LinearLayout) this.findViewById(R.id.title_back);
		title_text = (TextView) this.findViewById(R.id.title_text);
		
	}

}
