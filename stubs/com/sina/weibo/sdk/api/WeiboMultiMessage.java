// Stand-in for the Weibo SDK's WeiboMultiMessage: a post of text and a picture.
package com.sina.weibo.sdk.api;

public final class WeiboMultiMessage {

	public TextObject textObject;
	public ImageObject imageObject;
}
