/*
 * Reuses the six-bed room screen and changes only the layout it inflates, returned from layout().
 */
package byx.hotelmanager_ss.activity;

import com.example.hotelmanager_ss.R;

/**
 * 四人间的房间图：扫码得到的房间（extra id），已入住的床位标红，点住宿学生进入违章登记；
 * 与六人间相同，只是少两张床。
 */
public class FourBedRoomActivity extends SixBedRoomActivity {

	@Override
	protected int layout() {
		return R.layout.activity_four_room;
	}
}
