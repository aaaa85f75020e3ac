// Stand-in for Handmark's PullToRefreshBase: a header above a refreshable view, shown by pulling down at the top.
package com.handmark.pulltorefresh.library;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {
	private final TextView header;
	private final int headerHeight;
	private final int touchSlop;
	private final T refreshableView;
	private OnRefreshListener<T> listener;
	private boolean refreshing;
	private float downY;

	public interface OnRefreshListener<V extends View> {
		void onRefresh(PullToRefreshBase<V> refreshView);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		headerHeight = (int) (50 * context.getResources().getDisplayMetrics().density);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		header = new TextView(context);
		header.setGravity(Gravity.CENTER);
		header.setText("下拉刷新");
		super.addView(header, -1, new LayoutParams(LayoutParams.MATCH_PARENT, headerHeight));
		refreshableView = createRefreshableView(context);
		super.addView(refreshableView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
		// The negative top padding keeps the header above the visible area until it is pulled in.
		setPadding(0, -headerHeight, 0, 0);
	}

	protected abstract T createRefreshableView(Context context);

	/** Children given in the layout XML go into the refreshable view. */
	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		((ViewGroup) refreshableView).addView(child, index, params);
	}

	public void setOnRefreshListener(OnRefreshListener<T> listener) {
		this.listener = listener;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downY = ev.getY();
		}
		return ev.getAction() == MotionEvent.ACTION_MOVE && !refreshing
				&& refreshableView.getScrollY() == 0 && ev.getY() - downY > touchSlop;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (refreshing) {
			return true;
		}
		// Half the finger's travel, as if pulling against a spring.
		int pull = (int) Math.max(0, ev.getY() - downY) / 2;
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			scrollTo(0, -pull);
			header.setText(pull >= headerHeight ? "松开刷新" : "下拉刷新");
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (pull >= headerHeight) {
				refreshing = true;
				header.setText("正在刷新…");
				smoothScrollTo(-headerHeight, 200);
				// The listener is called without a null check, so releasing past the header with
				// no listener set throws in this stub; the Handmark library skips the call when no
				// listener is set.
				listener.onRefresh(this);
			} else {
				smoothScrollTo(0, 200);
			}
			break;
		}
		return true;
	}

	/**
	 * This stub resets and scrolls back to 0 even when not refreshing; the library's
	 * onRefreshComplete acts only while refreshing.
	 */
	public void onRefreshComplete() {
		refreshing = false;
		header.setText("下拉刷新");
		smoothScrollTo(0, 200);
	}

	/** Scrolls this layout (the header offset) to scrollValue over duration ms. */
	public void smoothScrollTo(int scrollValue, long duration) {
		ObjectAnimator.ofInt(this, "scrollY", scrollValue).setDuration(duration).start();
	}
}
