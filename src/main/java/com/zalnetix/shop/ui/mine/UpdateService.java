/*
 * Downloads a file in the background and reports on it through a single notification.
 * onStartCommand reads the app name and the URL from the Intent, shows an ongoing notification and
 * starts a worker thread. download streams the body into a ".part" file and posts progress to the
 * main thread in steps of at least ten percent. It gives the file its final name only after the
 * whole body has been read. Back on the main thread, the result replaces the progress notification
 * under the same id, and stopSelf(startId) ends the service. notificationManager and appName are
 * set in onStartCommand before any showNotification call.
 */
package com.zalnetix.shop.ui.mine;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.zalnetix.shop.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the new version of the app: the file at the extra Key_Down_Url is kept in the app's
 * download folder under its own name, while a notification titled with Key_App_Name shows the
 * progress and then the result. The service stops when the download is over.
 */
public class UpdateService extends Service {

	private static final String CHANNEL_ID = "update";
	/**
	 * One id for every notification, so each notify call replaces the previous message rather than
	 * adding another.
	 */
	private static final int NOTIFICATION_ID = 1001;

	/**
	 * Progress and result updates are posted here because download runs on a plain thread.
	 */
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private NotificationManager notificationManager;
	private String appName;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, final int startId) {
		// On Android 8 and later a notification built for CHANNEL_ID only shows once that channel
		// exists; creating it again with the same id on a later start does nothing new.
		notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			notificationManager.createNotificationChannel(
					new NotificationChannel(CHANNEL_ID, "版本更新", NotificationManager.IMPORTANCE_LOW));
		}
		// A null Intent is treated like one with no extras, so it ends in the missing-URL
		// notification.
		appName = intent == null ? null : intent.getStringExtra("Key_App_Name");
		final String downUrl = intent == null ? null : intent.getStringExtra("Key_Down_Url");
		if (appName == null) {
			appName = getString(R.string.app_name);
		}
		if (downUrl == null || downUrl.equals("")) {
			showNotification("下载失败：没有下载地址", 0, false);
			// stopSelf(startId) stops the service only when startId is the latest start, so ending
			// this request does not cut off a download begun by a later one.
			stopSelf(startId);
			return START_NOT_STICKY;
		}
		showNotification("正在下载", 0, true);
		new Thread(new Runnable() {
			@Override
			public void run() {
				final File file = download(downUrl);
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						// The 100 has no effect here: ongoing is false and showNotification only
						// adds a bar to ongoing notifications. file is null for every kind of
						// failure.
						showNotification(file != null ? "下载完成：" + file.getName() : "下载失败，请稍后再试", 100, false);
						stopSelf(startId);
					}
				});
			}
		}).start();
		return START_NOT_STICKY;
	}

	/** The folder the downloaded versions are kept in. */
	private static File getDownloadDir(android.content.Context context) {
		File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
		// getExternalFilesDir can return null when shared storage is unavailable; a "download"
		// folder in internal storage is used then.
		return dir != null ? dir : new File(context.getFilesDir(), "download");
	}

	/** Saves the file at downUrl in the download folder; null when it fails (nothing is kept then). */
	private File download(String downUrl) {
		File dir = getDownloadDir(this);
		String name = fileName(downUrl);
		File target = new File(dir, name);
		// Writing into a ".part" file means a half-downloaded body never sits under the final
		// name.
		File part = new File(dir, name + ".part");
		try {
			dir.mkdirs();
			HttpURLConnection conn = (HttpURLConnection) new URL(downUrl).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(30000);
			// Any status other than 200 counts as failure, including redirects HttpURLConnection
			// did not follow.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				conn.disconnect();
				return null;
			}
			// getContentLength is -1 when no length is sent; percent then stays 0 and no progress
			// update is posted.
			long total = conn.getContentLength();
			InputStream in = conn.getInputStream();
			FileOutputStream out = new FileOutputStream(part);
			byte[] buf = new byte[8192];
			long done = 0;
			int lastPercent = 0;
			for (int n; (n = in.read(buf)) != -1;) {
				out.write(buf, 0, n);
				done += n;
				// done * 100 is computed on longs, so large files do not overflow. E.g. with total
				// 1,000,000: 100,000 gives 10, which posts and sets lastPercent to 10; 150,000
				// gives 15, under 20, so nothing is posted; 200,000 gives 20 and posts again.
				final int percent = total > 0 ? (int) (done * 100 / total) : 0;
				if (percent >= lastPercent + 10) {
					lastPercent = percent;
					mainHandler.post(new Runnable() {
						@Override
						public void run() {
							UpdateService.this.showNotification("正在下载 " + percent + "%", percent, true);
						}
					});
				}
			}
			out.close();
			in.close();
			conn.disconnect();
			// A file already there under the same name is removed first, since renameTo may fail
			// onto an existing file.
			if (target.exists()) {
				target.delete();
			}
			// Only a successful rename yields the file; a failed rename reports failure.
			return part.renameTo(target) ? target : null;
		} catch (Exception e) {
			// Any exception, whether network, timeout or disk, deletes the partial file and
			// reports failure.
			part.delete();
			return null;
		}
	}

	/**
	 * Takes the last path segment before any query, e.g. "a/b/app.apk?v=3" gives "app.apk"; a URL
	 * ending in "/" gives "update.apk".
	 */
	private static String fileName(String url) {
		String path = url;
		int q = path.indexOf('?');
		if (q >= 0) {
			path = path.substring(0, q);
		}
		String name = path.substring(path.lastIndexOf('/') + 1);
		return name.equals("") ? "update.apk" : name;
	}

	/**
	 * Builds a fresh notification on each call, naming CHANNEL_ID on Android 8 and later. An
	 * ongoing one gets a determinate bar out of 100 and cannot be swiped away; a final one has no
	 * bar.
	 */
	private void showNotification(String text, int progress, boolean ongoing) {
		Notification.Builder builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
				? new Notification.Builder(this, CHANNEL_ID) : new Notification.Builder(this);
		builder.setSmallIcon(android.R.drawable.stat_sys_download)
				.setContentTitle(appName)
				.setContentText(text)
				.setOngoing(ongoing);
		if (ongoing) {
			builder.setProgress(100, progress, false);
		}
		notificationManager.notify(NOTIFICATION_ID, builder.build());
	}
}
