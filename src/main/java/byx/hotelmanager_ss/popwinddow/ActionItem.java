/*
 * Pairs a menu title with a drawable resolved at construction from its resource id, so an unknown
 * id fails when the item is created.
 */
package byx.hotelmanager_ss.popwinddow;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * 标题栏弹出菜单的一项：文字和图标。
 */
public class ActionItem {
	public CharSequence mTitle;
	public Drawable mDrawable;

	public ActionItem(Context context, CharSequence title, int drawableId) {
		this.mTitle = title;
		this.mDrawable = context.getDrawable(drawableId);
	}
}
