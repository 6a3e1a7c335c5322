/*
 * Derives, once at class load, a hotelmanager_ss folder path on external storage and its download
 * subfolder.
 */
package byx.hotelmanager_ss.utils;

import android.os.Environment;

public class MyResource {
	// 根目录的名字
	private static final String ROOT = "hotelmanager_ss";

	public static final String ROOT_PATH = Environment.getExternalStorageDirectory().getPath() + "/" + ROOT;

	public static final String DOWNLOAD_PATH = ROOT_PATH + "/download";
}
