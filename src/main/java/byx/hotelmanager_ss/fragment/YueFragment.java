/*
 * Overrides only pattern(), giving SunFragment a year-dash-month format.
 */
package byx.hotelmanager_ss.fragment;

import byx.hotelmanager_ss.activity.SunFragment;

/**
 * 考勤统计：月统计（本月）
 */
public class YueFragment extends SunFragment {

	@Override
	protected String pattern() {
		return "yyyy-MM";
	}
}
