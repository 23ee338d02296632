/*
 * Opens the camera storage screens from the main screen's home entries. The storage list fills
 * once the camera answers, and an unformatted drive is formatted through its row button and a
 * confirm dialog. As main-looper time is advanced, that row passes through a formatting state and
 * back to normal. The no-storage screen is only checked to close.
 */
package com.zalnetix.shop.com.videogo.devicemgt;

import static com.zalnetix.shop.ShopTestSupport.start;
import static com.zalnetix.shop.ShopTestSupport.fromMain;
import static com.zalnetix.shop.ShopTestSupport.texts;
import static com.zalnetix.shop.ShopTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.ListView;

import com.zalnetix.shop.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/** Camera storage: the storages of the camera stand-in, formatting one; the no-storage screen. */
@RunWith(RobolectricTestRunner.class)
public class CameraStorageTest {

	@Test
	public void anUnformattedStorageIsFormattedAfterConfirming() {
		ChuCunSdk page = (ChuCunSdk) start(fromMain("首页", "存储初始化"));
		ListView storages = (ListView) page.findViewById(R.id.licunsdk);
		// the camera is asked off the main thread; its answer comes back to the screen
		waitFor(() -> storages.getAdapter() != null);
		// A row reads as its texts, each ended by a newline; the second row's extra 初始化 is the
		// text of its format button.
		assertEquals("SD卡\n正常\n", row(storages, 0));
		assertEquals("硬盘\n未格式化\n初始化\n", row(storages, 1));

		storages.getAdapter().getView(1, null, storages).findViewById(R.id.btsdkchu).performClick();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> "格式化成功".equals(ShadowToast.getTextOfLatestToast()));

		// Looper time is advanced in steps so that the in-progress text is seen before three
		// further seconds end the formatting.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		waitFor(() -> row(storages, 1).startsWith("硬盘\n正在格式化..."));
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		waitFor(() -> row(storages, 1).equals("硬盘\n正常\n"));
	}

	@Test
	public void theNoStorageScreenClosesWithItsBackImage() {
		CunSdk page = (CunSdk) start(fromMain("首页", "存储初始化（无存储卡）"));
		page.findViewById(R.id.backcun).performClick();
		assertTrue(page.isFinishing());
	}

	/**
	 * getView builds a fresh row from the adapter's current data, so each call sees the latest
	 * state rather than a stale child.
	 */
	private static String row(ListView list, int position) {
		return texts(list.getAdapter().getView(position, null, list));
	}
}
