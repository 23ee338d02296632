// Stand-in for the EZVIZ SDK's LogUtil: writes to android.util.Log.
package com.videogo.util;

import android.util.Log;

public class LogUtil {

	public static void i(String tag, String msg) {
		Log.i(tag, msg);
	}

	public static void debugLog(String tag, String msg) {
		Log.d(tag, msg);
	}
}
