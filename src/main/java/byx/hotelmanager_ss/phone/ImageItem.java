/*
 * Holds one picked image as a path and a bitmap. getBitmap decodes from the path only while no
 * bitmap is set, then caches the result, so a bitmap given through setBitmap is never replaced.
 */
package byx.hotelmanager_ss.phone;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * 一张已选图片：文件路径和显示用的位图。拍照得到的图片直接带位图；
 * 相册选的图片只有路径，第一次取位图时按路径缩小解码。
 */
public class ImageItem {

	/** 解码相册图片时长边不超过这个像素数 */
	private static final int MAX_SIDE = 1000;

	private String imagePath;
	private Bitmap bitmap;

	public String getImagePath() {
		return imagePath;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	public Bitmap getBitmap() {
		if (bitmap == null) {
			BitmapFactory.Options options = new BitmapFactory.Options();
			// The first pass fills only outWidth and outHeight, without allocating pixels.
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(imagePath, options);
			int sample = 1;
			// Doubles the sample size until both sides fit within MAX_SIDE, e.g. a 4000×3000 file
			// tries 1 and 2 and stops at 4, giving 1000×750.
			while (options.outWidth / sample > MAX_SIDE || options.outHeight / sample > MAX_SIDE) {
				sample *= 2;
			}
			options.inJustDecodeBounds = false;
			options.inSampleSize = sample;
			bitmap = BitmapFactory.decodeFile(imagePath, options);
		}
		return bitmap;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}
}
