/*
 * Shows a two-tab leadership service-supervision screen, putting one of two fragments into the
 * fl_content container as the radio group's selection changes. onCreate hides the title bar, sets
 * the layout and calls initView, which builds the fragment list and commits the first fragment
 * before any tab is touched. After that, the check listener clears the back stack and replaces the
 * content with the fragment at the matching index. Both the second tab's label and the fragment
 * list come from overridable methods, so a subclass can change them, but the list order must still
 * match the two buttons.
 */
package byx.hotelmanager_ss.activity;

import android.content.Context;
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

import byx.hotelmanager_ss.fragment.NoShenHeFragment;
import byx.hotelmanager_ss.fragment.WeireplyFragment;

import com.example.hotelmanager_ss.R;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestQueue;

import java.util.ArrayList;

/**
 * 领导班子服务监督
 * 
 */
public class LeaderServiceSuperviseActivity extends FragmentActivity {

	private RequestQueue queue;
	private Context context;
	private LinearLayout back;
	private RadioButton mDialUp;
	private RadioButton mContacts;
	private RadioGroup mSelect;

	private FragmentManager fm;
	/**
	 * Built once in initView: index 0 belongs to the dialUp button and index 1 to contacts. Each
	 * tab switch reuses these same instances.
	 */
	private ArrayList<Fragment> fragments;
 
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.health_total_activity);
		context = this;
		queue = NoHttp.newRequestQueue();
		initView();
		initTitle();
		initData();
		initListener();
	}

	private void initView() {
		back = (LinearLayout) findViewById(R.id.back);
		mDialUp = (RadioButton) findViewById(R.id.dialUp);
		mContacts = (RadioButton) findViewById(R.id.contacts);

		mSelect = (RadioGroup) findViewById(R.id.select);
		
		mDialUp.setText("未审核");
		mContacts.setText(secondTab());
		fm = getSupportFragmentManager();
		
		// Called after fm is set and before the first transaction, which needs index 0 to exist.
		fragments = tabs();
		
		FragmentTransaction transaction = fm.beginTransaction();
		// Shows the first tab directly, because no check change has fired yet.
		transaction.replace(R.id.fl_content, fragments.get(0)).commit();

		mSelect.setOnCheckedChangeListener(listener);
	}

	/** 第二个页签的名字。 */
	protected String secondTab() {
		return "未回复";
	}

	/** 两个页签的内容，顺序与两个按钮一致。 */
	protected ArrayList<Fragment> tabs() {
		ArrayList<Fragment> tabs = new ArrayList<Fragment>();
		tabs.add(new NoShenHeFragment());
		tabs.add(new WeireplyFragment());
		return tabs;
	}

	private void initTitle() {
		back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void initData() {

	}

	private void initListener() {
		 
		 
	}
	
	private OnCheckedChangeListener listener = new OnCheckedChangeListener(){

		@Override
		public void onCheckedChanged(RadioGroup group,
				int checkedId) {
			// An id other than the two buttons keeps currentId at 0, so the first tab is shown.
			int currentId = 0;
			switch(checkedId){
			case R.id.dialUp:
				currentId = 0;
				break;
			case R.id.contacts:
				currentId = 1;
				break;
			}
			// Pops every back-stack entry before the replace, so no earlier transaction stays
			// stacked under the new fragment.
			fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
			fm.beginTransaction().replace(R.id.fl_content, fragments.get(currentId)).commit();
		}
		
	};
}
