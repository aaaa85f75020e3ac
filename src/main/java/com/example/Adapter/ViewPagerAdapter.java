/*
 * Serves a fixed list of ImageViews as ViewPager pages. instantiateItem attaches the view at a
 * position to the pager's container and returns that view as the page's key. isViewFromObject
 * matches pages by identity, and destroyItem detaches the view again, so the same views are reused
 * and never rebuilt.
 */
package com.example.Adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

/**
 * One page per ImageView of the list; the page's object is the view itself.
 */
public class ViewPagerAdapter extends PagerAdapter {
	private List<ImageView> list;

	public ViewPagerAdapter(List<ImageView> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Identity works here because instantiateItem returns the view itself as the key.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView view = list.get(position);
		// A view has at most one parent, so it leaves any earlier one first.
		if (view.getParent() != null) {
			((ViewGroup) view.getParent()).removeView(view);
		}
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
