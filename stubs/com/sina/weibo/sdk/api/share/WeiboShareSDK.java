// Stand-in for the Weibo SDK's WeiboShareSDK: hands out the stand-in IWeiboShareAPI.
package com.sina.weibo.sdk.api.share;

import android.content.Context;

public class WeiboShareSDK {

	private WeiboShareSDK() {
	}

	public static IWeiboShareAPI createWeiboAPI(Context context, String appKey) {
		// context and appKey go unused; the SDK passes both on to its API.
		return new WeiboShareAPIImpl();
	}
}
