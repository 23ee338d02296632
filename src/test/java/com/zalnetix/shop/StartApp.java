/*
 * Walks the app's first launch under Robolectric with native graphics. The launcher activity is
 * set up, and the guide it starts is built from that intent. The guide's close button, tapped with
 * the pager on item 4, starts the main screen, which is built from that second intent. At each
 * stop, show prints every text of the window and draws the decor view into a PNG.
 */
package com.zalnetix.shop;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The README's start command (not part of the test run): opens the launcher as the host does,
 * prints the texts of the screen it shows and saves a PNG of it under target/; then goes
 * through the guide's enter button and does the same for the main screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		Activity launcher = Robolectric.buildActivity(MainFragmentManager.class).setup().get();
		// The guide is not started directly; it is built from whatever intent the launcher itself
		// started, so the test follows the app's own hand-off.
		Intent next = shadowOf(launcher).getNextStartedActivity();
		Activity guide = Robolectric.buildActivity(GuideActivity.class, next).setup().get();
		show(guide, "start-1-guide");
		((ViewPager) guide.findViewById(R.id.guidePages)).setCurrentItem(4);
		guide.findViewById(R.id.btn_close_guide).performClick();
		Activity main = Robolectric.buildActivity(MainFragmentManager.class, shadowOf(guide).getNextStartedActivity())
				.setup().get();
		show(main, "start-2-main");
	}

	private static void show(Activity activity, String name) throws Exception {
		ShopTestSupport.waitFor(() -> true);
		View root = activity.getWindow().getDecorView();
		System.out.println("== " + activity.getClass().getSimpleName() + " ==\n" + ShopTestSupport.texts(root));
		// The bitmap takes the decor view's laid-out size, and createBitmap rejects a zero width
		// or height, so the window must already have been laid out by setup.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		String file = System.getProperty("user.dir") + "/target/" + name + ".png";
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("saved " + file);
	}
}
