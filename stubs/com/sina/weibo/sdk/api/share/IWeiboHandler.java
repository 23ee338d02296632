// Stand-in for the Weibo SDK's IWeiboHandler: told of Weibo's answers.
package com.sina.weibo.sdk.api.share;

public interface IWeiboHandler {

	interface Response {
		void onResponse(BaseResponse baseResp);
	}
}
