/*
 * Gives the navigation bar's pixel height by looking up framework resources by name at run time:
 * first whether a bar is shown, then its height dimension.
 */
package com.example.Biz;

import android.content.Context;
import android.content.res.Resources;
import android.view.ViewConfiguration;

/**
 * Height of the soft navigation bar, used by the screens to scale their layouts.
 */
public class GetNavigationBarHeight {

	/**
	 * Returns the bar's height in px, or 0 when the device shows no navigation bar. Where the
	 * framework has no config_showNavigationBar flag, a device without a permanent menu key is
	 * taken to show one.
	 */
	public int getNavigationBarHeight(Context context) {
		Resources resources = context.getResources();
		int showId = resources.getIdentifier("config_showNavigationBar", "bool", "android");
		boolean hasBar = showId > 0 ? resources.getBoolean(showId)
				: !ViewConfiguration.get(context).hasPermanentMenuKey();
		if (!hasBar) {
			return 0;
		}
		// getIdentifier returns 0 for an unknown name, so a missing height resource also yields 0
		// rather than an exception.
		int heightId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
		return heightId > 0 ? resources.getDimensionPixelSize(heightId) : 0;
	}
}
