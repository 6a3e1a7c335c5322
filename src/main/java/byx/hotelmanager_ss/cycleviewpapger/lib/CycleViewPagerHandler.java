/*
 * A Handler subclass that only keeps the Context given to its constructor and adds no message
 * handling.
 */
package byx.hotelmanager_ss.cycleviewpapger.lib;

import android.content.Context;
import android.os.Handler;

public class CycleViewPagerHandler extends Handler {
	/**
	 * Set once by the constructor; nothing else in the class reads it.
	 */
	Context context;

	public CycleViewPagerHandler(Context context) {
		this.context = context;
	}
}
