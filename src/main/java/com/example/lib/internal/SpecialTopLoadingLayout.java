/*
 * Supplies a refresh header whose look comes entirely from the pull_to_refresh_header_special
 * layout, which the constructor inflates into this view. The label strings go only to
 * BaseLoadingLayout. Every state callback and every label or colour setter here is an empty
 * override, so the header looks the same in every state.
 */
package com.example.lib.internal;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.example.songxianke.R;

public class SpecialTopLoadingLayout extends BaseLoadingLayout {

	static final int DEFAULT_ROTATION_ANIMATION_DURATION = 150;

	public SpecialTopLoadingLayout(Context context, int mode,
			String releaseLabel, String releaseLabel1, String pullLabel,
			String pullLabel1, String refreshingLabel) {
		super(context, mode, releaseLabel, releaseLabel1, pullLabel, pullLabel1,
				refreshingLabel);
		// Passing this as the parent attaches the inflated layout as this header's child; the
		// returned group is not kept.
		ViewGroup headerView = (ViewGroup) LayoutInflater.from(context)
				.inflate(R.layout.pull_to_refresh_header_special, this);

	}

	@Override
	public void setTextColor(int color) {

	}

	@Override
	public void reset() {
	}

	@Override
	public void releaseToRefresh() {
	}

	@Override
	public void setPullLabel(String pullLabel) {
	}

	@Override
	public void refreshing() {
	}

	@Override
	public void setRefreshingLabel(String refreshingLabel) {
	}

	@Override
	public void setReleaseLabel(String releaseLabel) {
	}

	@Override
	public void pullToRefresh() {
	}

}
