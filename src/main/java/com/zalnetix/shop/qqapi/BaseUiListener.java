/*
 * Implements the Tencent IUiListener callbacks by writing each outcome to the Android log under
 * one tag, with no other effect.
 */
package com.zalnetix.shop.qqapi;

import android.util.Log;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

/**
 * Listener for the outcome of a QQ or Qzone share; it only logs it.
 */
public class BaseUiListener implements IUiListener {

	private static final String TAG = "BaseUiListener";

	@Override
	public void onComplete(Object response) {
		Log.d(TAG, "share done: " + response);
	}

	@Override
	public void onError(UiError e) {
		Log.e(TAG, "share failed: code " + e.errorCode + ", " + e.errorMessage + ", " + e.errorDetail);
	}

	@Override
	public void onCancel() {
		Log.d(TAG, "share cancelled");
	}
}
