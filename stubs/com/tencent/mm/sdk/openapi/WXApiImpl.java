// Stand-in for the WeChat SDK's IWXAPI implementation: no WeChat app here; requests are kept, nothing is sent.
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public class WXApiImpl implements IWXAPI {

	/** The last request handed to sendReq (a share or a payment); what a test checks. */
	public static volatile BaseReq lastReq;

	/** Set only by a test: whether a WeChat app counts as installed (none is, so false). */
	public static volatile boolean appInstalled = false;

	/** Set only by a test: the answer the next handleIntent hands to its handler, once. */
	public static volatile BaseResp nextResp;

	@Override
	public boolean registerApp(String appId) {
		// Always true, whereas the SDK can refuse when WeChat is not installed.
		return true;
	}

	@Override
	public boolean isWXAppInstalled() {
		return appInstalled;
	}

	/** Accepted and kept in lastReq; nothing is sent and nothing is paid. */
	@Override
	public boolean sendReq(BaseReq req) {
		lastReq = req;
		return true;
	}

	/** Hands nextResp (if a test stored one) to handler.onResp. */
	@Override
	public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
		// The intent goes unread, whereas the SDK parses WeChat's answer from it.
		BaseResp resp = nextResp;
		nextResp = null;
		if (resp == null) {
			return false;
		}
		handler.onResp(resp);
		return true;
	}
}
