/*
 * Service-supervision screen for the assignee. It reuses the leadership screen and overrides only
 * the second tab's title and the fragment list.
 */
package byx.hotelmanager_ss.activity;

import android.support.v4.app.Fragment;

import byx.hotelmanager_ss.fragment.ResponsibleNoShenheFragment;
import byx.hotelmanager_ss.fragment.ResponsibleYiShenheFragment;

import java.util.ArrayList;

/**
 * 受理人服务监督：与领导班子的界面相同，页签是未审核、已审核
 */
public class ResponsibleServiceSuperviseActivity extends LeaderServiceSuperviseActivity {

	@Override
	protected String secondTab() {
		return "已审核";
	}

	@Override
	protected ArrayList<Fragment> tabs() {
		// The list order is the tab order: unreviewed first, then reviewed, matching the "已审核"
		// title from secondTab.
		ArrayList<Fragment> tabs = new ArrayList<Fragment>();
		tabs.add(new ResponsibleNoShenheFragment());
		tabs.add(new ResponsibleYiShenheFragment());
		return tabs;
	}
}
