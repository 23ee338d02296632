/*
 * Immutable holder filled once by RemoteDataHandler.load; a code of -1 marks a failed request,
 * with the exception text in json.
 */
package com.zalnetix.shop.http;

/**
 * One backend reply: the envelope's code and hasmore, and its datas part as text.
 */
public class ResponseData {

	private int code;
	private String json;
	private boolean hasMore;

	public ResponseData(int code, String json, boolean hasMore) {
		this.code = code;
		this.json = json;
		this.hasMore = hasMore;
	}

	public int getCode() {
		return code;
	}

	public String getJson() {
		return json;
	}

	public boolean isHasMore() {
		return hasMore;
	}

	@Override
	public String toString() {
		return "ResponseData [code=" + code + ", json=" + json + ", hasMore=" + hasMore + "]";
	}
}
