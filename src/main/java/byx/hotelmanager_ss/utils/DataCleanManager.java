/*
 * Static helpers over the app's cache directories. getFolderSize recurses into subdirectories to
 * add up file lengths, and getFormatSize turns that byte count into a short label. The clean
 * methods empty the internal cache and, only while external storage is mounted, the external
 * cache, keeping each root directory itself.
 */
package byx.hotelmanager_ss.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * 应用缓存的统计与清除：算出缓存目录的大小并格式化显示，清空内部和外部缓存目录。
 */
public class DataCleanManager {

	/**
	 * 目录（含子目录）中所有文件的字节数之和
	 */
	public static long getFolderSize(File file) throws Exception {
		long size = 0;
		File[] files = file.listFiles();
		for (int i = 0; i < files.length; i++) {
			if (files[i].isDirectory()) {
				size = size + getFolderSize(files[i]);
			} else {
				size = size + files[i].length();
			}
		}
		return size;
	}

	/**
	 * 把字节数格式化成 B、KB、MB、GB 的显示文字，保留两位小数
	 */
	public static String getFormatSize(double size) {
		double kiloByte = size / 1024;
		// Each unit is tried by dividing by 1024 again, e.g. 1536 bytes gives 1.5 KB, shown as
		// "1.50KB". Under 1024 the byte count is shown whole, without decimals.
		if (kiloByte < 1) {
			return (long) size + "B";
		}
		double megaByte = kiloByte / 1024;
		if (megaByte < 1) {
			return String.format("%.2fKB", kiloByte);
		}
		double gigaByte = megaByte / 1024;
		if (gigaByte < 1) {
			return String.format("%.2fMB", megaByte);
		}
		return String.format("%.2fGB", gigaByte);
	}

	/**
	 * 清除 /data/data/包名/cache 下的内容
	 */
	public static void cleanInternalCache(Context context) {
		deleteFilesByDirectory(context.getCacheDir());
	}

	/**
	 * 外部存储可用时，清除外部缓存目录下的内容
	 */
	public static void cleanExternalCache(Context context) {
		// When storage is not mounted nothing is deleted and no error is raised.
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			deleteFilesByDirectory(context.getExternalCacheDir());
		}
	}

	// 删除目录里的文件和子目录，目录本身保留
	private static void deleteFilesByDirectory(File directory) {
		if (directory != null && directory.isDirectory()) {
			for (File item : directory.listFiles()) {
				// A subdirectory is emptied first, because File.delete removes only empty
				// directories.
				if (item.isDirectory()) {
					deleteFilesByDirectory(item);
				}
				item.delete();
			}
		}
	}
}
