/*
 * The constructor sets feeName before the inherited onCreateView runs its filter.
 */
package byx.hotelmanager_ss.fragment;

/**
 * 水费查询：一卡通记录里名目为“水费和其他费”的缴费，其余同电费查询。
 */
public class WaterrateQuerryFragment extends PowerrateQuerryFragment {

	public WaterrateQuerryFragment() {
		feeName = "水费和其他费";
	}
}
