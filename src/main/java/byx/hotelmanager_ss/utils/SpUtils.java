/*
 * Wraps SharedPreferences with one private file per kind of value: "userid", "username" and
 * "password" hold strings and "flag" holds booleans. Each setter writes one key with commit, which
 * saves synchronously before returning, and each getter reads that key back from the same file.
 */
package byx.hotelmanager_ss.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SpUtils {
	public static void setSp(Context context,String key,String values){
		SharedPreferences sp=context.getSharedPreferences("userid", Context.MODE_PRIVATE);
		// The string setters drop commit's success result; only putBoolean returns it.
		sp.edit().putString(key, values).commit();
	}
	public static String getSp(Context context,String str){
		SharedPreferences sp=context.getSharedPreferences("userid", Context.MODE_PRIVATE);
		// A missing key gives "", so callers cannot tell an unset value from a stored empty
		// string.
		return sp.getString(str, "");
	}
	/**
	 * 设置保存用户名
	 * @param context
	 * @param key
	 * @param values
	 */
	public static void setUname(Context context,String key,String values){
		SharedPreferences sp=context.getSharedPreferences("username", Context.MODE_PRIVATE);
		sp.edit().putString(key, values).commit();
	}
	/**
	 * 设置保存的密码
	 * @param context
	 * @param key
	 * @param values
	 */
	public static void setPwd(Context context,String key,String values){
		SharedPreferences sp=context.getSharedPreferences("password", Context.MODE_PRIVATE);
		sp.edit().putString(key, values).commit();
	}
	/**
	 * 获得保存的用户名
	 * @param context
	 * @param str
	 * @return
	 */
	public static String getUname(Context context,String str){
		SharedPreferences sp=context.getSharedPreferences("username", Context.MODE_PRIVATE);
		return sp.getString(str, "");
	}
	/**
	 *获得保存的  密码
	 * @param context
	 * @param str
	 * @return
	 */
	public static String getPwd(Context context,String str){
		SharedPreferences sp=context.getSharedPreferences("password", Context.MODE_PRIVATE);
		return sp.getString(str, "");
	}
	//储存状态值
	public static boolean putBoolean(Context context, String key, boolean value) {
		// Mode 0 equals Context.MODE_PRIVATE, so this file is private like the other three.
		SharedPreferences settings = context.getSharedPreferences("flag", 0);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean(key, value);
		return editor.commit();
	}

	//获取状态值
	public static boolean getBoolean(Context context, String key, boolean defaultValue) {
		SharedPreferences settings = context.getSharedPreferences("flag", 0);
		// Returns defaultValue when the key was never stored.
		return settings.getBoolean(key, defaultValue);
	}

}
