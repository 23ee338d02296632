/*
 * Declares two ways to attach an empty-state view: public and internal.
 */
package com.zalnetix.shop.com.videogo.widget.pulltorefresh;

import android.view.View;

public interface EmptyViewMethodAccessor {
	void setEmptyView(View emptyView);

	void setEmptyViewInternal(View emptyView);
}
