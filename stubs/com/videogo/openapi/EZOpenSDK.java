// Stand-in for the EZVIZ SDK's EZOpenSDK: one camera stand-in whose storages report their status and can be formatted.
// Like the SDK, whose calls go over the network to the camera's cloud, it refuses to be called on the main thread.
package com.videogo.openapi;

import android.os.Looper;
import android.os.NetworkOnMainThreadException;
import android.os.SystemClock;

import com.videogo.errorlayer.ErrorInfo;
import com.videogo.exception.BaseException;
import com.videogo.openapi.bean.EZStorageStatus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EZOpenSDK {

	/** The serial of the one camera here: storage 0 "SD卡" is normal, storage 1 "硬盘" is unformatted. */
	public static final String DEMO_DEVICE_SERIAL = "C12345678";

	/** How long formatting a storage takes on the camera. */
	static final long FORMAT_MILLIS = 3000;

	private static final int STATUS_NORMAL = 0;
	private static final int STATUS_UNFORMATTED = 2;
	private static final int STATUS_FORMATTING = 3;

	private static final EZOpenSDK INSTANCE = new EZOpenSDK();

	/** One storage of a camera; its index is its place in the camera's list. */
	private static class Storage {
		final String name;
		int status;
		long formatStart;

		Storage(String name, int status) {
			this.name = name;
			this.status = status;
		}
	}

	private final Map<String, List<Storage>> devices = new HashMap<String, List<Storage>>();

	private EZOpenSDK() {
		List<Storage> storages = new ArrayList<Storage>();
		storages.add(new Storage("SD卡", STATUS_NORMAL));
		storages.add(new Storage("硬盘", STATUS_UNFORMATTED));
		devices.put(DEMO_DEVICE_SERIAL, storages);
	}

	public static EZOpenSDK getInstance() {
		return INSTANCE;
	}

	/** The storages of the camera as they are now; a storage being formatted shows how far it got. */
	public synchronized List<EZStorageStatus> getStorageStatus(String deviceSerial) throws BaseException {
		offMainThread();
		List<EZStorageStatus> result = new ArrayList<EZStorageStatus>();
		for (Storage s : device(deviceSerial)) {
			int rate = 0;
			if (s.status == STATUS_FORMATTING) {
				// Progress here comes from elapsed time rather than from the camera, as in the
				// SDK, and the storage turns normal only when it is read again: 1500 ms after
				// formatStorage this gives 1500*100/3000 = 50, and from 3000 ms on it caps at 100.
				rate = (int) Math.min(100, (SystemClock.elapsedRealtime() - s.formatStart) * 100 / FORMAT_MILLIS);
				if (rate >= 100) {
					s.status = STATUS_NORMAL;
				}
			}
			result.add(new EZStorageStatus(s.name, s.status, s.status == STATUS_NORMAL ? 100 : rate));
		}
		return result;
	}

	/** Starts formatting storage index of the camera; it is formatted FORMAT_MILLIS later. */
	public synchronized boolean formatStorage(String deviceSerial, int index) throws BaseException {
		offMainThread();
		List<Storage> storages = device(deviceSerial);
		if (index < 0 || index >= storages.size()) {
			throw new BaseException(new ErrorInfo(10001, "参数错误: no storage " + index));
		}
		Storage s = storages.get(index);
		s.status = STATUS_FORMATTING;
		s.formatStart = SystemClock.elapsedRealtime();
		return true;
	}

	/** A network call on the main thread is what Android's default thread policy throws on. */
	private static void offMainThread() {
		if (Looper.myLooper() == Looper.getMainLooper()) {
			throw new NetworkOnMainThreadException();
		}
	}

	private List<Storage> device(String deviceSerial) throws BaseException {
		List<Storage> storages = devices.get(deviceSerial);
		if (storages == null) {
			throw new BaseException(new ErrorInfo(120002, "设备不存在: " + deviceSerial));
		}
		return storages;
	}
}
