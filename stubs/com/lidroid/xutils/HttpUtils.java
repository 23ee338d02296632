// Stand-in for xUtils 2's HttpUtils: sends the request for real with HttpURLConnection on a worker thread.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUtils {

	private static final int TIMEOUT = 15 * 1000;

	public HttpUtils() {
	}

	/**
	 * Sends the body parameters form-urlencoded to url (its query string kept) and tells callBack
	 * on the main thread: onSuccess with the body text for a status below 300, else onFailure with
	 * the reason phrase; an IO error also goes to onFailure.
	 */
	@SuppressWarnings("unchecked")
	public <T> void send(final HttpRequest.HttpMethod method, final String url, final RequestParams params,
			final RequestCallBack<T> callBack) {
		// Returns nothing, so callers get no handle to cancel with, whereas xUtils' send returns
		// an HttpHandler.
		final Handler main = new Handler(Looper.getMainLooper());
		// Starts a new thread for every request, whereas xUtils runs requests on its own thread
		// pool.
		Thread worker = new Thread(new Runnable() {
			@Override
			public void run() {
				String body = null;
				HttpException error = null;
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(escape(url)).openConnection();
					try {
						conn.setConnectTimeout(TIMEOUT);
						conn.setReadTimeout(TIMEOUT);
						conn.setRequestMethod(method.name());
						conn.setDoOutput(true);
						conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
						byte[] form = (params == null ? "" : params.toFormBody()).getBytes("UTF-8");
						OutputStream out = conn.getOutputStream();
						out.write(form);
						out.close();
						int status = conn.getResponseCode();
						if (status < 300) {
							body = read(conn.getInputStream(), charset(conn.getContentType()));
						} else {
							String reason = conn.getResponseMessage();
							error = new HttpException(status, reason);
						}
					} finally {
						conn.disconnect();
					}
				} catch (IOException e) {
					error = new HttpException(e);
				}
				final String result = body;
				final HttpException failure = error;
				main.post(new Runnable() {
					@Override
					public void run() {
						if (failure == null) {
							callBack.onSuccess(new ResponseInfo<T>((T) result));
						} else {
							callBack.onFailure(failure, failure.getMessage());
						}
					}
				});
			}
		}, "HttpUtils");
		worker.setDaemon(true);
		worker.start();
	}

	/**
	 * Percent-encodes (UTF-8) what may not stand as it is in a URL's path, query or fragment, such as
	 * spaces and Chinese text; an existing %XX escape is kept as it is.
	 */
	static String escape(String url) throws IOException {
		int scheme = url.indexOf("://");
		int start = scheme < 0 ? 0 : scheme + 3;
		while (start < url.length() && "/?#".indexOf(url.charAt(start)) < 0) {
			start++;
		}
		StringBuilder sb = new StringBuilder(url.substring(0, start));
		byte[] bytes = url.substring(start).getBytes("UTF-8");
		for (int i = 0; i < bytes.length; i++) {
			int c = bytes[i] & 0xff;
			if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')
					|| "-._~!$&'()*+,;=:@/?#".indexOf(c) >= 0
					|| (c == '%' && i + 2 < bytes.length && isHex(bytes[i + 1]) && isHex(bytes[i + 2]))) {
				sb.append((char) c);
			} else {
				sb.append('%').append(Character.toUpperCase(Character.forDigit(c >> 4, 16)))
						.append(Character.toUpperCase(Character.forDigit(c & 0xf, 16)));
			}
		}
		return sb.toString();
	}

	private static boolean isHex(byte b) {
		return Character.digit(b, 16) >= 0;
	}

	private static String charset(String contentType) {
		if (contentType != null) {
			for (String part : contentType.split(";")) {
				part = part.trim();
				if (part.regionMatches(true, 0, "charset=", 0, 8)) {
					return part.substring(8).replace("\"", "").trim();
				}
			}
		}
		return "UTF-8";
	}

	private static String read(InputStream in, String charset) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		try {
			for (int n; (n = in.read(buf)) > 0;) {
				bytes.write(buf, 0, n);
			}
		} finally {
			in.close();
		}
		return bytes.toString(charset);
	}
}
