/*
 * Writes a bitmap as a JPEG at quality 90 to SDPATH plus picName plus ".JPEG", creating the
 * directory first. Write errors are only printed, and the method returns normally.
 */
package byx.hotelmanager_ss.phone;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import byx.hotelmanager_ss.utils.MyResource;

/**
 * 拍照图片的保存：saveBitmap 把位图存成 SDPATH + 名字 + ".JPEG"，
 * 表单上传时再按这个路径读回文件。
 */
public class FileUtils {

	/** 拍照图片所在目录，以 "/" 结尾 */
	public static String SDPATH = MyResource.ROOT_PATH + "/photo/";

	public static void saveBitmap(Bitmap bm, String picName) {
		File dir = new File(SDPATH);
		dir.mkdirs();
		File f = new File(SDPATH, picName + ".JPEG");
		try {
			FileOutputStream out = new FileOutputStream(f);
			bm.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.flush();
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
