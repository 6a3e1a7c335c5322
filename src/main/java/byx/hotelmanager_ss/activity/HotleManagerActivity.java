/*
 * Hosts the app's three main tabs: home, service and about. It marks the "first" preferences'
 * isFirst flag true on every creation, shows the home fragment, and swaps fragments in fl_content
 * when a radio button is checked. It also forwards resume and pause to JPush.
 */
package byx.hotelmanager_ss.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Window;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import byx.hotelmanager_ss.fragment.AboutusFragment;
import byx.hotelmanager_ss.fragment.FirstFragment;
import byx.hotelmanager_ss.fragment.ServiceFragment;

import cn.jpush.android.api.JPushInterface;

import com.example.hotelmanager_ss.R;

import java.util.ArrayList;

public class HotleManagerActivity extends FragmentActivity {

	private Context context;
	private RadioGroup rgTab;
	private FragmentManager fm;
	/**
	 * The three tab fragments are created once and reused on every switch, so each tab's instance
	 * persists across switches.
	 */
	private ArrayList<Fragment> fragments;
	private RadioButton rb_firstpage;
	private RadioButton rb_service;
	private RadioButton rb_aboutus;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.maic);
		context = this;
		SharedPreferences spf = getSharedPreferences("first",
				Context.MODE_PRIVATE);
		// commit writes the flag synchronously before the layout continues.
		spf.edit().putBoolean("isFirst", true).commit();
		rgTab = (RadioGroup) findViewById(R.id.rg_tab);
		rb_firstpage = (RadioButton) findViewById(R.id.rb_firstpage);
		rb_service = (RadioButton) findViewById(R.id.rb_service);
		rb_aboutus = (RadioButton) findViewById(R.id.rb_aboutus);
		fm = getSupportFragmentManager();
		fragments = new ArrayList<Fragment>();
		fragments.add(new FirstFragment());
		fragments.add(new ServiceFragment());
		fragments.add(new AboutusFragment());
		FragmentTransaction ft = fm.beginTransaction();
		ft.replace(R.id.fl_content, fragments.get(0));
		ft.commit();
		rgTab.setOnCheckedChangeListener(new OnCheckedChangeListenerImplementation());
	}

	private final class OnCheckedChangeListenerImplementation implements
			RadioGroup.OnCheckedChangeListener {
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			// Falls back to the home tab (index 0) if checkedId matches none of the three buttons.
			int currentId = 0;

			switch (checkedId) {
			case R.id.rb_firstpage:
				currentId = 0;
				break;
			case R.id.rb_service:
				currentId = 1;
				break;
			case R.id.rb_aboutus:
				currentId = 2;
				break;
			}

			// Clears the whole back stack before replacing, so pressing back never returns to a
			// previous tab.
			fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
			fm.beginTransaction()
					.replace(R.id.fl_content, fragments.get(currentId)).commit();

		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// JPush expects onResume and onPause to be reported in pairs from the activity's
		// lifecycle.
		JPushInterface.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(this);
	}
}
