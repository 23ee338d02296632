// Stand-in for the Weibo SDK's IWeiboShareAPI implementation: no Weibo app here; requests are kept, nothing is sent.
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Intent;

public class WeiboShareAPIImpl implements IWeiboShareAPI {

	/** The last request handed to sendRequest; what a test checks. */
	public static volatile BaseRequest lastRequest;

	/** Set only by a test: the answer the next handleWeiboResponse hands to its handler, once. */
	public static volatile BaseResponse nextResponse;

	@Override
	public boolean registerApp() {
		return true;
	}

	@Override
	public boolean isWeiboAppInstalled() {
		// Fixed false; the SDK checks for the Weibo app.
		return false;
	}

	/** Accepted and kept in lastRequest; nothing is sent. */
	@Override
	public boolean sendRequest(Activity activity, BaseRequest request) {
		lastRequest = request;
		return true;
	}

	/** Hands nextResponse (if a test stored one) to handler.onResponse. */
	@Override
	public boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler) {
		// The intent goes unread; the SDK parses it.
		BaseResponse resp = nextResponse;
		nextResponse = null;
		if (resp == null) {
			return false;
		}
		handler.onResponse(resp);
		return true;
	}
}
