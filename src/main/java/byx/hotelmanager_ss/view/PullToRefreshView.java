package byx.hotelmanager_ss.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 下拉刷新、上拉加载更多。布局里放一个子控件（ScrollView 或列表），它滚到顶再往下拉时露出头部，
 * 松手回调 OnHeaderRefreshListener；滚到底再往上拉时露出尾部，松手回调 OnFooterRefreshListener。
 * 加载完后调用 onHeaderRefreshComplete() / onFooterRefreshComplete() 收起。
 */
public class PullToRefreshView extends LinearLayout {
	private static final int PULL_NONE = 0;
	private static final int PULL_DOWN = 1;
	private static final int PULL_UP = 2;

	private final TextView mHeaderView;
	private final TextView mFooterView;
	private final int mHeaderHeight;
	private final int mFooterHeight;
	private final int mTouchSlop;
	private CharSequence mLastUpdated = "";
	private int mPullState = PULL_NONE;
	private boolean mRefreshing;
	private float mDownY;
	private OnHeaderRefreshListener mOnHeaderRefreshListener;
	private OnFooterRefreshListener mOnFooterRefreshListener;

	public PullToRefreshView(Context context) {
		this(context, null);
	}

	public PullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		float density = context.getResources().getDisplayMetrics().density;
		mHeaderHeight = (int) (60 * density);
		mFooterHeight = (int) (50 * density);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

		mHeaderView = createTipView(context);
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, mHeaderHeight);
		lp.topMargin = -mHeaderHeight; // 头部藏在上边外面
		addView(mHeaderView, lp);
		setHeaderText("下拉刷新");

		mFooterView = createTipView(context);
		mFooterView.setText("上拉加载更多");
	}

	private TextView createTipView(Context context) {
		TextView tv = new TextView(context);
		tv.setGravity(Gravity.CENTER);
		tv.setTextColor(Color.parseColor("#666666"));
		return tv;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// 布局里的子控件加完后，尾部放在最后（在下边外面）
		addView(mFooterView, new LayoutParams(LayoutParams.MATCH_PARENT, mFooterHeight));
	}

	/** 头部、尾部之间的内容控件 */
	private View getContentView() {
		return getChildCount() > 2 ? getChildAt(1) : null;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent e) {
		switch (e.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownY = e.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			float dy = e.getRawY() - mDownY;
			if (Math.abs(dy) > mTouchSlop && canPull(dy)) {
				mDownY = e.getRawY();
				return true;
			}
			break;
		}
		return false;
	}

	/** 内容已滚到顶（往下拉）或到底（往上拉），且没有正在刷新 */
	private boolean canPull(float dy) {
		View content = getContentView();
		if (mRefreshing || content == null) {
			return false;
		}
		if (dy > 0 && mOnHeaderRefreshListener != null && !content.canScrollVertically(-1)) {
			mPullState = PULL_DOWN;
			return true;
		}
		if (dy < 0 && mOnFooterRefreshListener != null && !content.canScrollVertically(1)) {
			mPullState = PULL_UP;
			return true;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		if (mRefreshing) {
			return false;
		}
		switch (e.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownY = e.getRawY();
			return true;
		case MotionEvent.ACTION_MOVE:
			float dy = (e.getRawY() - mDownY) / 2; // 拉的距离打对折，手感更沉
			if (mPullState == PULL_NONE && !canPull(dy)) {
				return true;
			}
			if (mPullState == PULL_DOWN) {
				int margin = (int) Math.max(-mHeaderHeight, -mHeaderHeight + dy);
				setHeaderTopMargin(margin);
				setHeaderText(margin >= 0 ? "松开后刷新" : "下拉刷新");
			} else if (mPullState == PULL_UP) {
				int margin = (int) Math.min(-mHeaderHeight, -mHeaderHeight + dy);
				setHeaderTopMargin(margin);
				mFooterView.setText(margin <= -mHeaderHeight - mFooterHeight ? "松开后加载" : "上拉加载更多");
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			int margin = getHeaderTopMargin();
			if (mPullState == PULL_DOWN && margin >= 0) {
				headerRefreshing();
			} else if (mPullState == PULL_UP && margin <= -mHeaderHeight - mFooterHeight) {
				footerRefreshing();
			} else {
				setHeaderTopMargin(-mHeaderHeight);
			}
			mPullState = PULL_NONE;
			return true;
		}
		return super.onTouchEvent(e);
	}

	private void headerRefreshing() {
		mRefreshing = true;
		setHeaderTopMargin(0);
		setHeaderText("正在刷新...");
		mOnHeaderRefreshListener.onHeaderRefresh(this);
	}

	private void footerRefreshing() {
		mRefreshing = true;
		setHeaderTopMargin(-mHeaderHeight - mFooterHeight);
		mFooterView.setText("正在加载...");
		mOnFooterRefreshListener.onFooterRefresh(this);
	}

	private int getHeaderTopMargin() {
		return ((LayoutParams) mHeaderView.getLayoutParams()).topMargin;
	}

	private void setHeaderTopMargin(int topMargin) {
		LayoutParams lp = (LayoutParams) mHeaderView.getLayoutParams();
		lp.topMargin = topMargin;
		mHeaderView.setLayoutParams(lp);
	}

	private void setHeaderText(CharSequence state) {
		mHeaderView.setText(mLastUpdated.length() == 0 ? state : state + "\n" + mLastUpdated);
	}

	/** 头部刷新结束，收起头部 */
	public void onHeaderRefreshComplete() {
		mRefreshing = false;
		setHeaderTopMargin(-mHeaderHeight);
		setHeaderText("下拉刷新");
	}

	/** 头部刷新结束并显示最后更新时间 */
	public void onHeaderRefreshComplete(CharSequence lastUpdated) {
		setLastUpdated(lastUpdated);
		onHeaderRefreshComplete();
	}

	/** 加载更多结束，收起尾部 */
	public void onFooterRefreshComplete() {
		mRefreshing = false;
		setHeaderTopMargin(-mHeaderHeight);
		mFooterView.setText("上拉加载更多");
	}

	/** 头部显示的最后更新时间 */
	public void setLastUpdated(CharSequence lastUpdated) {
		mLastUpdated = lastUpdated;
		setHeaderText("下拉刷新");
	}

	public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
		mOnHeaderRefreshListener = listener;
	}

	public void setOnFooterRefreshListener(OnFooterRefreshListener listener) {
		mOnFooterRefreshListener = listener;
	}

	/** 下拉刷新的回调 */
	public interface OnHeaderRefreshListener {
		void onHeaderRefresh(PullToRefreshView view);
	}

	/** 上拉加载更多的回调 */
	public interface OnFooterRefreshListener {
		void onFooterRefresh(PullToRefreshView view);
	}
}
