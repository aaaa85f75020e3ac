/*
 * Declares setting an empty view, both publicly and through an internal variant.
 */
package com.example.lib.internal;

import android.view.View;

public interface EmptyViewMethodAccessor {

	public void setEmptyView(View newEmptyView);

	/**
	 * 声明设置空白状态
	 */
	public void setEmptyViewInternal(View newEmptyView);
}
