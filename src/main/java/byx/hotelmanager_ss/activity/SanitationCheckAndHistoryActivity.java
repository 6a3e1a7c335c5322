/*
 * Hosts two tabs, scoring and scoring history, as fragments in the fl_content container and
 * switches between them from a two-button radio group. initView creates both fragment instances
 * once, shows the first one and labels the buttons. The listener then replaces the container
 * content whenever the checked button changes, reusing the same two instances each time.
 */
package byx.hotelmanager_ss.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TextView;

import com.example.hotelmanager_ss.R;

import java.util.ArrayList;

/**
 * 卫生检查
 * 
 * 
 */
public class SanitationCheckAndHistoryActivity extends FragmentActivity {
	private LinearLayout back;
	private TextView title_text;
	private LinearLayout bed_total;
	/**
	 * Index 0 is the scoring fragment and index 1 the history fragment, matching the currentId
	 * values chosen in the listener.
	 */
	private ArrayList<Fragment> fragments;
	private FragmentManager fm;
	private RadioButton mDialUp;
	private RadioButton mContacts;
	private RadioGroup mSelect;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 屏蔽掉标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.health_total_activity);
		initView();
		initTitle();
		initListener();
	}

	private void initTitle() {
		back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}

	private void initView() {
		back = (LinearLayout) findViewById(R.id.back);
		mDialUp = (RadioButton) findViewById(R.id.dialUp);
		mContacts = (RadioButton) findViewById(R.id.contacts);
		mSelect = (RadioGroup) findViewById(R.id.select);
		mSelect.setOnCheckedChangeListener(listener);
		mDialUp.setText("卫生打分");
		mContacts.setText("打分记录");
		fm = getSupportFragmentManager();
		fragments = new ArrayList<Fragment>();
		fragments.add(new SanitationCheckActivity());
		fragments.add(new SanitationCheckHistoryActivity());

		FragmentTransaction ft = fm.beginTransaction();
		ft.replace(R.id.fl_content, fragments.get(0));

		ft.commit();

		mSelect.setOnCheckedChangeListener(listener);

	}

	private void initListener() {

	}

	/**
	 * The listener is created when the activity object is constructed, before onCreate, so it
	 * already exists when initView registers it.
	 */
	private OnCheckedChangeListener listener = new OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			// Any checked id other than the two buttons falls back to 0, the first fragment.
			int currentId = 0;
			switch (checkedId) {
			case R.id.dialUp:
				currentId = 0;
				break;
			case R.id.contacts:
				currentId = 1;
				break;

			}
			// Clears every back-stack entry before the swap; the replacements are never added to
			// the back stack, so Back leaves the activity rather than returning to the other tab.
			fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);

			fm.beginTransaction()
					.replace(R.id.fl_content, fragments.get(currentId))
					.commit();
		}
	};
}
