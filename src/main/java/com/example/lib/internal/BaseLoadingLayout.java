/*
 * Abstract contract for pull-to-refresh header views. The base constructor takes a mode and
 * several labels but ignores them, leaving their use to subclasses. The abstract methods split
 * into state steps (reset, pullToRefresh, releaseToRefresh, refreshing) and setters for each label
 * and the text colour.
 */
package com.example.lib.internal;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Base of the pull-to-refresh headers: each subclass inflates its own content into this frame and
 * answers the state changes below.
 */
public abstract class BaseLoadingLayout extends FrameLayout {

	public BaseLoadingLayout(Context context, int mode, String releaseLabel, String releaseLabel1,
			String pullLabel, String pullLabel1, String refreshingLabel) {
		super(context);
	}

	public abstract void reset();

	public abstract void releaseToRefresh();

	public abstract void setPullLabel(String pullLabel);

	public abstract void refreshing();

	public abstract void setRefreshingLabel(String refreshingLabel);

	public abstract void setReleaseLabel(String releaseLabel);

	public abstract void pullToRefresh();

	public abstract void setTextColor(int color);
}
