/*
 * Shows short-duration toasts: one with caller-supplied text, and two with fixed messages saying a
 * feature is not enabled or a network connection failed.
 */
package byx.hotelmanager_ss.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {
	public static void toast(Context context,String str){
		Toast.makeText(context, str, Toast.LENGTH_SHORT).show();
	}
	public static void CiGongNengToast(Context context){
		Toast.makeText(context, "此功能未开通", Toast.LENGTH_SHORT).show();
	}
	public static void LianWangToast(Context context){
		Toast.makeText(context, "联网失败", Toast.LENGTH_SHORT).show();
	}
}
