/*
 * Measuring decides the rows: onMeasure places the visible children into lines and lineHeights,
 * and onLayout then positions children from those two lists. Layout therefore depends on the most
 * recent measure pass. Only the first minLines rows add to the measured height. After each
 * measure, notifyLines reports the total row count to the listeners, skipping repeats through
 * lastLines.
 */
package byx.hotelmanager_ss.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 流式布局：子视图从左到右排，一行放不下就换行。最多显示 setMinLines 设定的行数
 * （默认 2 行，设为 Integer.MAX_VALUE 即全部展开），超出的行不显示。
 * 行数变化时通知 OnLinesChangeListener；行数达到上限时通知 OnLinesUpToMaxListener.onlinesUptoMax，
 * 第一次超过上限时再通知一次 onlinesGreaterThanMaxFisrt。
 */
public class FlowLayout extends ViewGroup {

	/** 显示的行数上限 */
	private int minLines = 2;
	/** 上次测量得到的行数，-1 表示还未测量 */
	private int lastLines = -1;
	/**
	 * Set to true once and never set back, so onlinesGreaterThanMaxFisrt fires at most once for
	 * each instance, even if minLines changes later.
	 */
	private boolean greaterThanMaxNotified;
	private OnLinesChangeListener onLinesChangeListener;
	private OnLinesUpToMaxListener onLinesUpToMaxListener;
	/** 每行的子视图，按行排列，布局时使用 */
	private List<List<View>> lines = new ArrayList<List<View>>();
	/**
	 * One entry per row, in the same order as lines. Each entry is the tallest child in that row,
	 * counting top and bottom margins.
	 */
	private List<Integer> lineHeights = new ArrayList<Integer>();

	public FlowLayout(Context context) {
		super(context);
	}

	public FlowLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * This does not request a layout. The new limit takes effect at the next measure, for example
	 * after TagFlowLayout.onChanged.
	 */
	public void setMinLines(int minLines) {
		this.minLines = minLines;
	}

	public void setOnLinesChangeListener(OnLinesChangeListener listener) {
		this.onLinesChangeListener = listener;
	}

	public void setOnLinesUpToMaxListener(OnLinesUpToMaxListener listener) {
		this.onLinesUpToMaxListener = listener;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		// With an UNSPECIFIED width there is no wrap limit, so every child ends up in one row.
		int maxWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
				: widthSize - getPaddingLeft() - getPaddingRight();

		lines.clear();
		lineHeights.clear();
		List<View> line = new ArrayList<View>();
		int lineWidth = 0;
		int lineHeight = 0;
		int widest = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			// measureChildWithMargins needs MarginLayoutParams. The generateLayoutParams overrides
			// below supply them, which also makes the casts safe.
			measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
			MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
			int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
			int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
			// A new row starts only when the current row is not empty, so a child wider than
			// maxWidth still gets a row to itself. With maxWidth 300, children 120, 120 and 120
			// form the rows [120, 120] and [120].
			if (!line.isEmpty() && lineWidth + childWidth > maxWidth) {
				lines.add(line);
				lineHeights.add(lineHeight);
				line = new ArrayList<View>();
				lineWidth = 0;
				lineHeight = 0;
			}
			line.add(child);
			lineWidth += childWidth;
			lineHeight = Math.max(lineHeight, childHeight);
			widest = Math.max(widest, lineWidth);
		}
		if (!line.isEmpty()) {
			lines.add(line);
			lineHeights.add(lineHeight);
		}

		int height = 0;
		// With row heights 40, 40 and 40 and minLines 2, the content height is 80 before padding
		// is added.
		for (int i = 0; i < lines.size() && i < minLines; i++) {
			height += lineHeights.get(i);
		}
		// With EXACTLY the given width is used. Otherwise the width is the widest row plus
		// horizontal padding.
		int width = widthMode == MeasureSpec.EXACTLY ? widthSize : widest + getPaddingLeft() + getPaddingRight();
		setMeasuredDimension(width, resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
		// The count includes rows hidden beyond minLines, so the listeners see the full number of
		// rows.
		notifyLines(lines.size());
	}

	// 行数有变化时通知两个监听
	private void notifyLines(int count) {
		// lastLines starts at -1, so the first measure always notifies, even when there are 0
		// rows.
		if (count == lastLines) {
			return;
		}
		lastLines = count;
		if (onLinesChangeListener != null) {
			onLinesChangeListener.onlinesChanged(count);
		}
		// onlinesUptoMax fires on every change to a count of at least minLines. With minLines 2,
		// going from 2 rows to 3 fires it again, and also fires the one-time greater-than
		// callback.
		if (onLinesUpToMaxListener != null && count >= minLines) {
			onLinesUpToMaxListener.onlinesUptoMax(minLines);
			if (count > minLines && !greaterThanMaxNotified) {
				greaterThanMaxNotified = true;
				onLinesUpToMaxListener.onlinesGreaterThanMaxFisrt(count);
			}
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int top = getPaddingTop();
		for (int i = 0; i < lines.size(); i++) {
			List<View> line = lines.get(i);
			int left = getPaddingLeft();
			for (View child : line) {
				// Hidden rows stay in the view tree but are laid out with zero size, so they take
				// no space and cannot be seen.
				if (i >= minLines) {
					// 超出上限的行不显示
					child.layout(0, 0, 0, 0);
					continue;
				}
				MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
				int childLeft = left + lp.leftMargin;
				int childTop = top + lp.topMargin;
				child.layout(childLeft, childTop, childLeft + child.getMeasuredWidth(),
						childTop + child.getMeasuredHeight());
				// Each next child starts after this child's width plus both side margins, the same
				// widths that decided the wraps in onMeasure.
				left += child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
			}
			top += lineHeights.get(i);
		}
	}

	@Override
	public LayoutParams generateLayoutParams(AttributeSet attrs) {
		return new MarginLayoutParams(getContext(), attrs);
	}

	@Override
	protected LayoutParams generateDefaultLayoutParams() {
		return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	}

	@Override
	protected LayoutParams generateLayoutParams(LayoutParams p) {
		return new MarginLayoutParams(p);
	}

	@Override
	protected boolean checkLayoutParams(LayoutParams p) {
		// Rejecting any other params type makes addView convert them through the
		// generateLayoutParams overrides.
		return p instanceof MarginLayoutParams;
	}
}
