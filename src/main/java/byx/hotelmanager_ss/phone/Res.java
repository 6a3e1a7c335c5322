/*
 * init stores the application context rather than the one passed in; nothing shown here reads it
 * back.
 */
package byx.hotelmanager_ss.phone;

import android.content.Context;

/**
 * 选图模块的初始化入口：用到选图的表单在打开时调用 init，记下应用的 Context。
 * 本项目的选图界面（AlbumActivity、GalleryActivity）在代码里建界面，不按名字查资源。
 */
public class Res {

	private static Context context;

	public static void init(Context c) {
		context = c.getApplicationContext();
	}
}
