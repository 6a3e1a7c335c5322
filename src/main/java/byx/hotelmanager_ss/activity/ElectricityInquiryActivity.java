/*
 * Hosts an electricity-fee tab and a water-fee tab as two fragments that a radio group swaps into
 * one frame. Both fragments are created once in initView and kept in arrayList, with index 0 for
 * electricity and index 1 for water. The check listener maps the checked button to that index and
 * replaces the frame's content, and the electricity fragment is shown on entry.
 */
package byx.hotelmanager_ss.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import byx.hotelmanager_ss.fragment.PowerrateQuerryFragment;
import byx.hotelmanager_ss.fragment.WaterrateQuerryFragment;

import com.example.hotelmanager_ss.R;

import java.util.ArrayList;

public class ElectricityInquiryActivity extends FragmentActivity {

	private Context context;
	// 底部布局
	private RadioButton mDialUp;
	private RadioButton mContacts;
	private RadioGroup mSelect;
	private FrameLayout fl_content;
	/**
	 * The fixed fragment instances, in tab order, reused on every switch.
	 */
	private ArrayList<Fragment> arrayList;
	private FragmentManager manager;

	// 标题布局

	private LinearLayout back;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_electricity_inquiry);
		context = this;
		initView();
		initTitle();
		initData();
		iitListener();

	}

	private void initView() {
		back = (LinearLayout) findViewById(R.id.back);
		fl_content = (FrameLayout) findViewById(R.id.fl_content);
		mDialUp = (RadioButton) findViewById(R.id.dialUp);
		mContacts = (RadioButton) findViewById(R.id.contacts);
		mSelect = (RadioGroup) findViewById(R.id.select);
		mDialUp.setText("电费");
		mContacts.setText("水费");
		// listener is a field initializer, so it is already set when onCreate reaches this line.
		mSelect.setOnCheckedChangeListener(listener);
		manager = getSupportFragmentManager();
		arrayList = new ArrayList<>();
		arrayList.add(new PowerrateQuerryFragment());
		arrayList.add(new WaterrateQuerryFragment());
		// Shows the electricity fragment at once, without waiting for a check change.
		manager.beginTransaction().replace(R.id.fl_content, arrayList.get(0))
				.commit();

	}

	private void initTitle() {
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}

	private void initData() {

	}

	private void iitListener() {

	}

	private RadioGroup.OnCheckedChangeListener listener = new RadioGroup.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			// Any checked id other than the two buttons falls back to index 0, the electricity
			// tab.
			int currentId = 0;
			switch (checkedId) {
			case R.id.dialUp:
				currentId = 0;

				break;
			case R.id.contacts:
				currentId = 1;

				break;
			}

			// 弹出回退栈顶部的fragment
			manager.popBackStack();
			// Each switch reuses the instance created in initView, so a tab shown again is the
			// same fragment object.
			manager.beginTransaction()
					.replace(R.id.fl_content, arrayList.get(currentId))
					.commit();
		}
	};
}
