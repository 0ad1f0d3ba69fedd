package xg.jusmki.pulltorefreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * A vertical layout holding its content. A drag down while the content is at its top calls the
 * header listener; a drag up while the content is at its end calls the footer listener. Each
 * stays refreshing, and is not called again, until its onXxxRefreshComplete().
 */
public class PullToRefreshView extends LinearLayout {

	public interface OnHeaderRefreshListener {
		void onHeaderRefresh(PullToRefreshView view);
	}

	public interface OnFooterRefreshListener {
		void onFooterRefresh(PullToRefreshView view);
	}

	private final int mTouchSlop;
	private OnHeaderRefreshListener mOnHeaderRefreshListener;
	private OnFooterRefreshListener mOnFooterRefreshListener;
	private boolean mHeaderRefreshing;
	private boolean mFooterRefreshing;
	private float mDownY;

	public PullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
		mOnHeaderRefreshListener = listener;
	}

	public void setOnFooterRefreshListener(OnFooterRefreshListener listener) {
		mOnFooterRefreshListener = listener;
	}

	public void onHeaderRefreshComplete() {
		mHeaderRefreshing = false;
	}

	public void onFooterRefreshComplete() {
		mFooterRefreshing = false;
	}

	/** direction -1: whether some content can still scroll up; 1: down. */
	private boolean contentCanScroll(int direction) {
		for (int i = 0; i < getChildCount(); i++) {
			if (getChildAt(i).canScrollVertically(direction)) return true;
		}
		return false;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				mDownY = ev.getY();
				break;
			case MotionEvent.ACTION_MOVE:
				float dy = ev.getY() - mDownY;
				if (dy > mTouchSlop && !contentCanScroll(-1)) return true;
				if (dy < -mTouchSlop && !contentCanScroll(1)) return true;
				break;
		}
		return false;
	}

	/** Calls the header listener, unless a refresh is under way. */
	protected void headerRefresh() {
		if (mHeaderRefreshing || mFooterRefreshing) return;
		mHeaderRefreshing = true;
		if (mOnHeaderRefreshListener != null) mOnHeaderRefreshListener.onHeaderRefresh(this);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
			float dy = ev.getY() - mDownY;
			if (dy > mTouchSlop) {
				headerRefresh();
			} else if (dy < -mTouchSlop && !mHeaderRefreshing && !mFooterRefreshing) {
				mFooterRefreshing = true;
				if (mOnFooterRefreshListener != null) mOnFooterRefreshListener.onFooterRefresh(this);
			}
		}
		return true;
	}
}
