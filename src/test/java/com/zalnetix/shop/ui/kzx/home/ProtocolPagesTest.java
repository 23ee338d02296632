/*
 * Builds each of the three agreement screens, which share one layout, and checks that the WebView
 * was asked to load that screen's page, the title is not empty and the back button finishes the
 * screen.
 */
package com.zalnetix.shop.ui.kzx.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.TextView;

import com.zalnetix.shop.R;
import com.zalnetix.shop.ui.kzx.enter.ProtocolFreetoenterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The three agreement pages, each its title and its page. */
@RunWith(RobolectricTestRunner.class)
public class ProtocolPagesTest {

	@Test
	public void eachAgreementPageShowsItsTitleAndLoadsItsPage() {
		check(ProtocolFreetoenterActivity.class, "https://www.shop-app.example/wap/tmpl/enter/agree.html");
		check(ProtocolFaithActivity.class, "https://www.shop.example/wap/tmpl/home/useragree.html");
		check(ProtocolSubmissionActivity.class, "https://www.shop.example/wap/tmpl/home/punish.html");
	}

	private static void check(Class<? extends Activity> page, String url) {
		Activity a = Robolectric.buildActivity(page).setup().get();
		// getLastLoadedUrl records the last loadUrl call, so the page is checked without any
		// network.
		assertEquals(url, shadowOf((WebView) a.findViewById(R.id.wv_pro_frreet)).getLastLoadedUrl());
		assertEquals(false, ((TextView) a.findViewById(R.id.tv_title)).getText().toString().isEmpty());
		a.findViewById(R.id.btnBackpro).performClick();
		// The back button must mark the screen finishing at once, without any wait.
		assertEquals(true, a.isFinishing());
	}
}
