// Stand-in for the WeChat SDK's BaseResp: WeChat's answer to a request, with its error codes.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {

	public interface ErrCode {
		/**
		 * The SDK defines more codes, such as ERR_COMM (-1).
		 */
		int ERR_OK = 0;
		int ERR_USER_CANCEL = -2;
		int ERR_AUTH_DENIED = -4;
	}

	public int errCode;

	/** The kind of request answered: 1 sign-in (SendAuth), 2 share (SendMessageToWX). */
	public abstract int getType();
}
