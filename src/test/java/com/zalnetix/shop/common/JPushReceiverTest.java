/*
 * Sends a notification-opened broadcast carrying each kind of extra JSON. For each, it checks
 * which screen the receiver opens and with which extras. It also checks the main screen opened
 * underneath, which is marked as coming from a push.
 */
package com.zalnetix.shop.common;

import static com.zalnetix.shop.ShopTestSupport.app;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.zalnetix.shop.MainFragmentManager;
import com.zalnetix.shop.ui.home.SubjectWebActivity;
import com.zalnetix.shop.ui.kzx.home.OfferImmediatelyActivity;
import com.zalnetix.shop.ui.type.GoodsDetailsActivity;
import com.zalnetix.shop.ui.type.GoodsListFragmentManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import cn.jpush.android.api.JPushInterface;

/** An opened notification's extra JSON opens the screen of its key. */
@RunWith(RobolectricTestRunner.class)
public class JPushReceiverTest {

	@Test
	public void eachKeyOfTheExtraOpensItsScreen() {
		// A keyword is passed on under both keyword and gc_name.
		Intent list = opened("{\"keyword\":\"地板\"}", GoodsListFragmentManager.class);
		assertEquals("地板", list.getStringExtra("keyword"));
		assertEquals("地板", list.getStringExtra("gc_name"));
		// A special id is turned into the special page's URL, while a url key, below, is passed on
		// unchanged.
		assertEquals("http://www.shop.example/mobile/index.php?act=index&op=special&special_id=2&type=html",
				opened("{\"special\":\"2\"}", SubjectWebActivity.class).getStringExtra("data"));
		assertEquals("7", opened("{\"goods\":\"7\"}", GoodsDetailsActivity.class).getStringExtra("goods_id"));
		assertEquals("http://www.shop.example/wap/tmpl/redpacket.html?tid=1",
				opened("{\"url\":\"http://www.shop.example/wap/tmpl/redpacket.html?tid=1\"}", SubjectWebActivity.class)
						.getStringExtra("data"));
		assertEquals("5", opened("{\"kzx_list\":\"5\"}", OfferImmediatelyActivity.class).getStringExtra("data"));
	}

	/** Broadcasts a notification-opened push with this extra and returns the Intent of the screen it opened. */
	private static Intent opened(String extra, Class<?> screen) {
		// Started intents pile up in the app's shadow, so they are drained first; otherwise an
		// earlier screen would be taken for this one.
		while (shadowOf(app()).getNextStartedActivity() != null) {
			// forget earlier starts
		}
		// setPackage limits the broadcast to this app's own receivers.
		app().sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).setPackage(app().getPackageName())
				.putExtra(JPushInterface.EXTRA_EXTRA, extra));
		// The broadcast is only delivered once the main looper runs.
		ShadowLooper.idleMainLooper();
		// the app is running here: the main screen (told it is a push) opens under the screen
		Intent shown = shadowOf(app()).getNextStartedActivity();
		Intent under = shadowOf(app()).getNextStartedActivity();
		assertEquals(screen.getName(), shown.getComponent().getClassName());
		assertEquals(MainFragmentManager.class.getName(), under.getComponent().getClassName());
		assertEquals("JPUSH", under.getStringExtra("JPUSH"));
		return shown;
	}
}
