// Stand-in for the WeChat SDK's WXAPIFactory: hands out the stand-in IWXAPI.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

public class WXAPIFactory {

	private WXAPIFactory() {
	}

	/**
	 * Context and appId are ignored, while the SDK's API keeps both.
	 */
	public static IWXAPI createWXAPI(Context context, String appId) {
		return new WXApiImpl();
	}
}
