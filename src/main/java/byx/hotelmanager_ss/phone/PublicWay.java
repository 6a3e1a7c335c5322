/*
 * Holds process-wide static state: num, preset to 9, and one shared Activity list.
 */
package byx.hotelmanager_ss.phone;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class PublicWay {
	public static int num = 9;
	public static List<Activity> activityList = new ArrayList<Activity>();
}
