package byx.hotelmanager_ss.phone;

import java.util.ArrayList;

/**
 * 选图的共享状态：tempSelectBitmap 是当前表单已选的图片（拍照、相册都加到这里，
 * GalleryActivity 从这里删），max 是表单的图片格子已刷新到的张数。
 * 用到它的表单在打开时把两者清零。
 */
public class Bimp {
	/**
	 * GalleryActivity lowers this by one for each image it deletes.
	 */
	public static int max = 0;

	public static ArrayList<ImageItem> tempSelectBitmap = new ArrayList<ImageItem>();
}
