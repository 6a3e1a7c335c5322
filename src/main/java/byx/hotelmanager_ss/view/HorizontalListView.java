/*
 * An AdapterView that lays out every adapter item side by side at its natural width. onMeasure
 * asks the adapter for all items, passing the previous pass's views back as convertView, and keeps
 * them in mItemViews with their total width. onLayout attaches them in adapter order, shifted left
 * by mScrollX. Drags move the children directly through scrollByX, clamped between 0 and the
 * content width minus the visible width, and taps go to performItemClick with the position of the
 * child under the finger. setAdapter needs a non-null adapter.
 */
package byx.hotelmanager_ss.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 横向列表：把适配器的条目从左到右排成一行，左右拖动滚动，点条目回调 OnItemClickListener。
 */
public class HorizontalListView extends AdapterView<ListAdapter> {
	private ListAdapter mAdapter;
	private final List<View> mItemViews = new ArrayList<View>();
	private int mScrollX; // 已向左滚动的距离
	private int mContentWidth; // 所有条目的总宽度
	private final GestureDetector mGesture;

	private final DataSetObserver mObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			// A data change re-runs measure, which pulls fresh views from the adapter.
			requestLayout();
			invalidate();
		}

		@Override
		public void onInvalidated() {
			// Dropping the cached views keeps stale ones from being passed back as convertView.
			mItemViews.clear();
			requestLayout();
		}
	};

	public HorizontalListView(Context context) {
		this(context, null);
	}

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mGesture = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				// Returning true on down is needed for the detector to report the scroll and tap
				// events that follow.
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				// Once a drag starts, parents such as a vertical scroller are asked not to take
				// over the rest of the gesture.
				getParent().requestDisallowInterceptTouchEvent(true);
				// distanceX is positive when the finger moves left, which raises mScrollX and
				// moves the content left.
				scrollByX((int) distanceX);
				return true;
			}

			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				for (int i = 0; i < getChildCount(); i++) {
					View child = getChildAt(i);
					// Child index equals adapter position, because onLayout adds every item in
					// adapter order.
					if (e.getX() >= child.getLeft() && e.getX() < child.getRight()) {
						performItemClick(child, i, mAdapter.getItemId(i));
						return true;
					}
				}
				return false;
			}
		});
	}

	@Override
	public ListAdapter getAdapter() {
		return mAdapter;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (mAdapter != null) {
			mAdapter.unregisterDataSetObserver(mObserver);
		}
		mAdapter = adapter;
		// Dereferenced here, so adapter must not be null.
		mAdapter.registerDataSetObserver(mObserver);
		mItemViews.clear();
		// A new adapter starts scrolled to the beginning.
		mScrollX = 0;
		requestLayout();
	}

	@Override
	public View getSelectedView() {
		return null;
	}

	@Override
	public void setSelection(int position) {
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// 向适配器取条目（旧条目作 convertView 重用），宽度按内容，高度不超过本控件
		List<View> views = new ArrayList<View>();
		int count = mAdapter == null ? 0 : mAdapter.getCount();
		// Children are measured with unbounded width so each takes its natural width, and with at
		// most this view's height, or the parent's unspecified spec unchanged.
		int childHeightSpec = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED
				? heightMeasureSpec
				: MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec), MeasureSpec.AT_MOST);
		int maxHeight = 0;
		mContentWidth = 0;
		for (int i = 0; i < count; i++) {
			View convertView = i < mItemViews.size() ? mItemViews.get(i) : null;
			View child = mAdapter.getView(i, convertView, this);
			if (child.getLayoutParams() == null) {
				child.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
			}
			child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), childHeightSpec);
			mContentWidth += child.getMeasuredWidth();
			maxHeight = Math.max(maxHeight, child.getMeasuredHeight());
			views.add(child);
		}
		mItemViews.clear();
		mItemViews.addAll(views);
		// An exact height keeps super's result. Otherwise the height wraps the tallest child plus
		// padding, capped under AT_MOST. The width always comes from super.onMeasure.
		if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
			int height = maxHeight + getPaddingTop() + getPaddingBottom();
			if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
				height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
			}
			setMeasuredDimension(getMeasuredWidth(), height);
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// All children are detached and re-added on each layout, so the child list always matches
		// mItemViews in order.
		removeAllViewsInLayout();
		// Clamps again because the content or the view may have shrunk since the last scroll, e.g.
		// after items are removed.
		mScrollX = Math.max(0, Math.min(mScrollX, getMaxScrollX()));
		int x = getPaddingLeft() - mScrollX;
		for (View child : mItemViews) {
			// addViewInLayout attaches without requesting another layout during this one.
			addViewInLayout(child, -1, child.getLayoutParams(), true);
			child.layout(x, getPaddingTop(), x + child.getMeasuredWidth(),
					getPaddingTop() + child.getMeasuredHeight());
			x += child.getMeasuredWidth();
		}
	}

	private int getMaxScrollX() {
		// E.g. 900 px of content in a 400 px view with 20 px padding on each side leaves 360 px
		// visible, so scrolling stops at 540.
		return Math.max(0, mContentWidth - (getWidth() - getPaddingLeft() - getPaddingRight()));
	}

	private void scrollByX(int dx) {
		int newScrollX = Math.max(0, Math.min(mScrollX + dx, getMaxScrollX()));
		// The children move by the change with its sign flipped: scrolling 30 px further shifts
		// every child 30 px left. At either limit the clamp makes the offset 0.
		int offset = mScrollX - newScrollX;
		mScrollX = newScrollX;
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).offsetLeftAndRight(offset);
		}
		invalidate();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// The detector sees every event before the children do, and returning true keeps the whole
		// gesture coming to this view even when no child handles it.
		mGesture.onTouchEvent(ev);
		super.dispatchTouchEvent(ev);
		return true;
	}
}
