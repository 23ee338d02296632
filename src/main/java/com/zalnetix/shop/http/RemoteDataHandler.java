/*
 * Each call starts its own thread, which runs load and then posts the ResponseData to the main
 * looper, so the callback runs once per call and always on the main thread. load builds a form
 * body only when params are given, reads the body even for HTTP errors, and unwraps the JSON
 * envelope.
 */
package com.zalnetix.shop.http;

import android.os.Handler;
import android.os.Looper;

import com.zalnetix.shop.common.MyShopApplication;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Calls the shop backend off the main thread and hands the reply to a Callback on the main
 * thread. Replies are the envelope {"code":..,"datas":..,"hasmore":..}.
 */
public class RemoteDataHandler {

	public interface Callback {
		void dataLoaded(ResponseData data);
	}

	private static final Handler MAIN = new Handler(Looper.getMainLooper());

	/** POSTs params as a form to url (its query string kept), for a member's calls. */
	public static void asyncLoginPostDataString(String url, HashMap<String, String> params,
			MyShopApplication app, Callback callback) {
		request(url, params, callback);
	}

	/** POSTs params as a form to url. */
	public static void asyncPostDataString(String url, HashMap<String, String> params, Callback callback) {
		request(url, params, callback);
	}

	/** GETs url. */
	public static void asyncDataStringGet(String url, Callback callback) {
		// A null params map is what makes load send a GET.
		request(url, null, callback);
	}

	private static void request(final String url, final Map<String, String> params, final Callback callback) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				final ResponseData data = load(url, params);
				MAIN.post(new Runnable() {
					@Override
					public void run() {
						callback.dataLoaded(data);
					}
				});
			}
		}).start();
	}

	static ResponseData load(String url, Map<String, String> params) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(escape(url)).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(30000);
			if (params != null) {
				StringBuilder body = new StringBuilder();
				for (Map.Entry<String, String> e : params.entrySet()) {
					if (body.length() > 0) {
						body.append('&');
					}
					// Keys and values are form-encoded as UTF-8; a null value is sent as the text
					// null.
					body.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
							.append(URLEncoder.encode(String.valueOf(e.getValue()), "UTF-8"));
				}
				conn.setRequestMethod("POST");
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
				OutputStream out = conn.getOutputStream();
				out.write(body.toString().getBytes("UTF-8"));
				out.close();
			}
			// A status of 400 or more is read from the error stream, so a JSON error body still
			// reaches the envelope parse.
			InputStream in = conn.getResponseCode() < 400 ? conn.getInputStream() : conn.getErrorStream();
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			for (int n; in != null && (n = in.read(buf)) > 0;) {
				bytes.write(buf, 0, n);
			}
			conn.disconnect();
			JSONObject obj = new JSONObject(bytes.toString("UTF-8"));
			// A missing code gives 0 and a missing datas gives an empty string; an object or array
			// in datas is passed on as its JSON text.
			Object datas = obj.opt("datas");
			return new ResponseData(obj.optInt("code"), datas == null ? "" : datas.toString(),
					obj.optBoolean("hasmore"));
		} catch (Exception e) {
			// Any failure, including a body that is not a JSON object, yields code -1 with the
			// exception text as json.
			return new ResponseData(-1, e.toString(), false);
		}
	}

	/** Percent-encodes what a URL may not hold as it is (spaces, non-ASCII text), as a browser does. */
	private static String escape(String url) throws Exception {
		// Works on UTF-8 bytes, so one non-ASCII character becomes several %XX groups, and a space
		// becomes %20. The characters %, ?, & and # are kept, so parts already encoded and the
		// query structure stay as they are.
		StringBuilder sb = new StringBuilder();
		for (byte b : url.getBytes("UTF-8")) {
			int c = b & 0xff;
			if (c <= 0x20 || c >= 0x7f || c == '"' || c == '<' || c == '>' || c == '|' || c == '{' || c == '}'
					|| c == '\\' || c == '^' || c == '`') {
				sb.append(String.format("%%%02X", c));
			} else {
				sb.append((char) c);
			}
		}
		return sb.toString();
	}
}
