/*
 * Builds a new DisplayImageOptions on each call; MyShopApplication installs it as the ImageLoader
 * default.
 */
package com.zalnetix.shop.common;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * How list images are shown: cached in memory and on disk.
 */
public class SystemHelper {

	public static DisplayImageOptions getDisplayImageOptions() {
		return new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();
	}
}
