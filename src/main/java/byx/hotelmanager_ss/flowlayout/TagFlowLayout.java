/*
 * Tag views come only from the adapter and are all rebuilt on each onChanged. Each generated view
 * gets a click listener that reports its position to the OnTagClickListener.
 */
package byx.hotelmanager_ss.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * 标签流式布局：由 TagAdapter 生成各标签视图并按 FlowLayout 排列，点标签时回调
 * OnTagClickListener。改了适配器数据或显示行数后调用 onChanged 重建。
 */
public class TagFlowLayout extends FlowLayout {

	/**
	 * 标签点击回调
	 */
	public interface OnTagClickListener {
		boolean onTagClick(View view, int position, FlowLayout parent);
	}

	private TagAdapter tagAdapter;
	private OnTagClickListener onTagClickListener;

	public TagFlowLayout(Context context) {
		super(context);
	}

	public TagFlowLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdapter(TagAdapter adapter) {
		// The rebuild happens at once, so onChanged needs an adapter already set. Calling it
		// earlier would dereference a null adapter.
		this.tagAdapter = adapter;
		onChanged();
	}

	public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
		this.onTagClickListener = onTagClickListener;
	}

	/**
	 * 按适配器重新生成全部标签并重新排列
	 */
	@SuppressWarnings("unchecked")
	public void onChanged() {
		removeAllViews();
		for (int i = 0; i < tagAdapter.getCount(); i++) {
			final View tagView = tagAdapter.getView(this, i, tagAdapter.getItem(i));
			// The index is copied into a final local so that each listener reports its own tag's
			// position.
			final int position = i;
			// This replaces any click listener the adapter's getView set on the view.
			tagView.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					if (onTagClickListener != null) {
						// The listener's boolean result is not used here.
						onTagClickListener.onTagClick(tagView, position, TagFlowLayout.this);
					}
				}
			});
			addView(tagView);
		}
		// The removed and added views force a new measure, which rebuilds the rows and re-runs the
		// line-count notifications.
		requestLayout();
	}
}
