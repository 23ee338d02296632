/*
 * Two unrelated static helpers: a check for a running process by exact process name, and a
 * conversion of a picked image's file Uri into a media-store content Uri.
 */
package com.zalnetix.shop.common;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.util.List;

public class ShopUtil {

	/** True when a process of the given package is running. */
	public static boolean isAppAlive(Context context, String packageName) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// The result may be null, and on newer Android versions it lists only this app's own
		// processes.
		List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
		if (processes != null) {
			for (ActivityManager.RunningAppProcessInfo info : processes) {
				// Only an exact match counts, so a process named pkg:remote does not count for
				// pkg.
				if (info.processName.equals(packageName)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * The picked picture as a media-store content Uri: a file Uri (as some pickers hand back) is
	 * looked up in the media store by its path.
	 */
	public static Uri geturi(Intent intent, Context context) {
		Uri uri = intent.getData();
		if (uri != null && "file".equals(uri.getScheme())) {
			Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					new String[] { MediaStore.Images.Media._ID }, MediaStore.Images.Media.DATA + "=?",
					new String[] { uri.getPath() }, null);
			if (cursor != null) {
				// With no matching row the file Uri is returned unchanged; a match appends the row
				// id to the images content Uri.
				if (cursor.moveToFirst()) {
					uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cursor.getString(0));
				}
				cursor.close();
			}
		}
		return uri;
	}
}
