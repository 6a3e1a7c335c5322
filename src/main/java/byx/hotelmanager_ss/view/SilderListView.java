package byx.hotelmanager_ss.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

/**
 * 放 {@link SliderView} 条目的列表：按下时收回上一个展开的条目，横向拖动交给按下的条目，
 * 竖向滚动和点击条目照常。
 */
public class SilderListView extends ListView {
	private SliderView mFocusedItem; // 当前按下（或展开）的条目

	public SilderListView(Context context) {
		super(context);
	}

	public SilderListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			int position = pointToPosition((int) ev.getX(), (int) ev.getY());
			View item = position == INVALID_POSITION ? null : getChildAt(position - getFirstVisiblePosition());
			SliderView touched = item instanceof SliderView ? (SliderView) item : null;
			if (mFocusedItem != null && mFocusedItem != touched) {
				mFocusedItem.shrink();
			}
			mFocusedItem = touched;
		}
		if (mFocusedItem != null && mFocusedItem.onRequireTouchEvent(ev)) {
			// 条目在横向拖动：列表这边按取消处理，不滚动也不算点击
			MotionEvent cancel = MotionEvent.obtain(ev);
			cancel.setAction(MotionEvent.ACTION_CANCEL);
			super.dispatchTouchEvent(cancel);
			cancel.recycle();
			return true;
		}
		return super.dispatchTouchEvent(ev);
	}
}
