package byx.hotelmanager_ss.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 与 MyListView 相同：按全部内容的高度测量，所有条目都显示出来（部分页面用这个名字）。
 */
public class NoScrollListView extends MyListView {

	public NoScrollListView(Context context) {
		super(context);
	}

	public NoScrollListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
