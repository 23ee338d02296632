/*
 * A lazily created singleton holds one listener. uploadFile takes a snapshot of that listener,
 * checks the path and starts a thread that runs toUploadFile. toUploadFile writes the request body
 * by hand: one part per param, then the file part, then the closing boundary. It reports progress
 * after each buffer read. The result, or any exception, goes through sendMessage, and requestTime
 * is updated in both cases.
 */
package com.zalnetix.shop.common;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.Map;
import java.util.UUID;

/**
 * Uploads one file as a multipart/form-data POST (the extra params as plain fields, the file
 * under fileKey) on a worker thread. The listener hears, on that worker thread, the file size,
 * the bytes sent so far and at the end the result: on success code 1 and the server's answer
 * as text; otherwise code 2 (no such file) or 3 (upload failed) and a short message.
 */
public class UploadUtil {

	private static final int UPLOAD_SUCCESS_CODE = 1;
	private static final int UPLOAD_FILE_NOT_EXISTS_CODE = 2;
	private static final int UPLOAD_SERVER_ERROR_CODE = 3;

	private static final String LINE_END = "\r\n";
	private static final String PREFIX = "--";

	private static UploadUtil uploadUtil;
	/** Seconds the last upload took. */
	private static int requestTime = 0;

	private OnUploadProcessListener onUploadProcessListener;

	private UploadUtil() {
	}

	public static UploadUtil getInstance() {
		if (uploadUtil == null) {
			uploadUtil = new UploadUtil();
		}
		return uploadUtil;
	}

	public static int getRequestTime() {
		return requestTime;
	}

	public void setOnUploadProcessListener(OnUploadProcessListener onUploadProcessListener) {
		this.onUploadProcessListener = onUploadProcessListener;
	}

	/** Uploads the file at filePath to requestURL in the background. */
	public void uploadFile(String filePath, final String fileKey, final String requestURL,
			final Map<String, String> param, Context context) {
		// Read once here, so setting another listener during an upload does not redirect this
		// upload's callbacks.
		final OnUploadProcessListener listener = onUploadProcessListener;
		final File file = filePath == null ? null : new File(filePath);
		// A missing file reports code 2 at once on the calling thread, not on the worker thread.
		if (file == null || !file.exists()) {
			sendMessage(listener, UPLOAD_FILE_NOT_EXISTS_CODE, "文件不存在");
			return;
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				toUploadFile(file, fileKey, requestURL, param, listener);
			}
		}).start();
	}

	private void toUploadFile(File file, String fileKey, String requestURL, Map<String, String> param,
			OnUploadProcessListener listener) {
		long start = System.currentTimeMillis();
		// A random UUID as the boundary makes it unlikely that the same text appears inside the
		// file or the params.
		String boundary = UUID.randomUUID().toString();
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(requestURL).openConnection();
			// Allows 15 s to connect and 30 s per read while waiting for the answer.
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(30000);
			conn.setDoInput(true);
			conn.setDoOutput(true);
			conn.setUseCaches(false);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Charset", "UTF-8");
			conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);

			// Opening the output stream starts the request, so every header above must already be
			// set.
			DataOutputStream out = new DataOutputStream(conn.getOutputStream());
			if (param != null) {
				for (Map.Entry<String, String> e : param.entrySet()) {
					StringBuilder sb = new StringBuilder();
					// Each field part is --boundary, the Content-Disposition header, a blank line,
					// the value and a line end. For key uid and value 5 this gives --B, then
					// Content-Disposition: form-data; name="uid", then an empty line, then 5.
					sb.append(PREFIX).append(boundary).append(LINE_END);
					sb.append("Content-Disposition: form-data; name=\"").append(e.getKey()).append("\"")
							.append(LINE_END).append(LINE_END);
					sb.append(e.getValue()).append(LINE_END);
					out.write(sb.toString().getBytes("UTF-8"));
				}
			}
			// The content type is guessed from the extension, e.g. image/jpeg for a.jpg; unknown
			// extensions fall back to application/octet-stream.
			String type = URLConnection.guessContentTypeFromName(file.getName());
			StringBuilder head = new StringBuilder();
			head.append(PREFIX).append(boundary).append(LINE_END);
			head.append("Content-Disposition: form-data; name=\"").append(fileKey).append("\"; filename=\"")
					.append(file.getName()).append("\"").append(LINE_END);
			head.append("Content-Type: ").append(type == null ? "application/octet-stream" : type)
					.append(LINE_END).append(LINE_END);
			out.write(head.toString().getBytes("UTF-8"));

			if (listener != null) {
				listener.initUpload((int) file.length());
			}
			InputStream in = new FileInputStream(file);
			byte[] buf = new byte[8192];
			int sent = 0;
			// Progress is cumulative per read: a 20000-byte file read through the 8192-byte buffer
			// typically reports 8192, 16384, then 20000.
			for (int n; (n = in.read(buf)) != -1;) {
				out.write(buf, 0, n);
				sent += n;
				if (listener != null) {
					listener.onUploadProcess(sent);
				}
			}
			in.close();
			// Closing delimiter: a line end that ends the file data, then --boundary--.
			out.write((LINE_END + PREFIX + boundary + PREFIX + LINE_END).getBytes("UTF-8"));
			out.flush();
			out.close();

			// Blocks until the server's status line arrives. The seconds are truncated, so 2999 ms
			// counts as 2.
			int code = conn.getResponseCode();
			requestTime = (int) ((System.currentTimeMillis() - start) / 1000);
			// Only status 200 counts as success; any other status, even another 2xx, reports code
			// 3 with the number.
			if (code == 200) {
				InputStream body = conn.getInputStream();
				ByteArrayOutputStream bytes = new ByteArrayOutputStream();
				// Reuses the buffer to read the answer, which is decoded as UTF-8 in one piece at
				// the end.
				for (int n; (n = body.read(buf)) != -1;) {
					bytes.write(buf, 0, n);
				}
				body.close();
				conn.disconnect();
				sendMessage(listener, UPLOAD_SUCCESS_CODE, bytes.toString("UTF-8"));
			} else {
				conn.disconnect();
				sendMessage(listener, UPLOAD_SERVER_ERROR_CODE, "上传失败：code=" + code);
			}
		} catch (Exception e) {
			// Any failure, such as a bad URL or a network error, still records the elapsed time
			// and reports code 3 with the exception's class name.
			requestTime = (int) ((System.currentTimeMillis() - start) / 1000);
			sendMessage(listener, UPLOAD_SERVER_ERROR_CODE, "上传失败：error=" + e.getClass().getSimpleName());
		}
	}

	private void sendMessage(OnUploadProcessListener listener, int responseCode, String message) {
		// With no listener, the result is dropped.
		if (listener != null) {
			listener.onUploadDone(responseCode, message);
		}
	}

	/** Hears an upload's progress and result. */
	public interface OnUploadProcessListener {
		/** The upload is done: code 1 with the server's answer, or an error code and message. */
		void onUploadDone(int responseCode, String message);

		/** Bytes of the file sent so far. */
		void onUploadProcess(int uploadSize);

		/** The upload starts; the file is fileSize bytes. */
		void initUpload(int fileSize);
	}
}
