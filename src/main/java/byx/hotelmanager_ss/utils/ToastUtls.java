/*
 * Shows the given text as a short toast in the given context.
 */
package byx.hotelmanager_ss.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtls {
	public static void Toast(Context mContext,String s){
		Toast toast=Toast.makeText(mContext, s, Toast.LENGTH_SHORT);
		toast.show();
	}
}
