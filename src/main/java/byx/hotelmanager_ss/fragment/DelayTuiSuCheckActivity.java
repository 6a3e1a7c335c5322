/*
 * Reuses TuiSuCheckActivity's three-page screen for deferred move-out review, overriding only the
 * title and the tab fragments.
 */
package byx.hotelmanager_ss.fragment;

import android.support.v4.app.Fragment;

import java.util.ArrayList;

//延缓退宿审核界面：与退宿审核相同的三页，换成延缓退宿的列表
public class DelayTuiSuCheckActivity extends TuiSuCheckActivity {

	@Override
	protected String title() {
		return "延退审核";
	}

	@Override
	protected ArrayList<Fragment> tabs() {
		// The page order follows the list order: pending, agreed, then rejected.
		ArrayList<Fragment> tabs = new ArrayList<Fragment>();
		tabs.add(new DelayTuiSuCheckFragment());
		tabs.add(new DelayTuiSuCheckAgreeFragment());
		tabs.add(new DelayTuiSuCheckRejectFragment());
		return tabs;
	}
}
