// Stand-in for the Weibo SDK's BaseRequest: what every request to Weibo carries.
package com.sina.weibo.sdk.api.share;

public abstract class BaseRequest {

	public String transaction;
}
