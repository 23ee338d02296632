/*
 * Exercises the member pages reached from the main screen's "我的" rows: red-packet paging and
 * adding by code, reviews with photos, the review length limit and additions, the picture viewer,
 * the account sex row and the update download. Tests act on the real screens and wait for
 * asynchronous results with waitFor. Several then check what the server kept by querying it
 * directly with the login key. The takePhoto helper plays the camera through a slot's popup, and
 * field reads a screen's private state to tell when its uploads and order data have arrived.
 */
package com.zalnetix.shop.ui.mine;

import static com.zalnetix.shop.ShopTestSupport.fromMain;
import static com.zalnetix.shop.ShopTestSupport.get;
import static com.zalnetix.shop.ShopTestSupport.app;
import static com.zalnetix.shop.ShopTestSupport.assertOverHttps;
import static com.zalnetix.shop.ShopTestSupport.login;
import static com.zalnetix.shop.ShopTestSupport.texts;
import static com.zalnetix.shop.ShopTestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;

import com.zalnetix.shop.R;
import com.zalnetix.shop.UpdateActivity;
import com.zalnetix.shop.custom.XListView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class MemberPagesTest {

	/**
	 * Base of the mobile API that the tests call directly, outside the app, to read back what a
	 * screen saved.
	 */
	private static final String API = "https://www.shop.example/mobile/index.php?";

	@Test
	public void redPacketsLoadTheNextPageUntilThereIsNoMore() {
		login("buyer2", "123456");
		RedpacketListActivity screen = Robolectric.buildActivity(RedpacketListActivity.class, fromMain("我的", "我的红包"))
				.setup().get();
		XListView list = (XListView) screen.findViewById(R.id.listViewID);
		Adapter rows = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		// The adapter wraps the rows with the list's header and footer, so its last position is
		// the footer; the footer view is taken once and its text is re-read after each load.
		View footer = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
		waitFor(() -> rows.getCount() > 0);
		// The first page holds exactly ten red packets, and the footer still offers more.
		assertEquals(10, rows.getCount());
		assertTrue(texts(footer).contains("查看更多"));

		footer.performClick();
		// Advancing the main looper by a second lets any delayed load posted by the footer click
		// run before the test waits for the new rows.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		waitFor(() -> rows.getCount() > 10);
		String last = texts(rows.getView(rows.getCount() - 1, null, list));
		assertTrue(last, last.contains("五金红包") && last.contains("满600元可用"));
		// Once the last page arrives the footer drops its more label; a further click must then
		// add no rows, and the two-second idle below gives it time to try.
		assertFalse(texts(footer).contains("查看更多"));

		int shown = rows.getCount();
		footer.performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals(shown, rows.getCount());
		assertOverHttps("op=redpacket_list");
	}

	@Test
	public void aRedPacketIsAddedByItsCodeOnce() {
		login("buyer1", "123456");
		RedpacketListActivity list = Robolectric.buildActivity(RedpacketListActivity.class).setup().get();
		// Tapping the add button starts the code screen; its intent is taken from the shadow and
		// built into a real activity.
		list.findViewById(R.id.btnRedpacketPasswordAdd).performClick();
		Intent next = shadowOf(list).getNextStartedActivity();
		RedpacketPasswordAddActivity add = Robolectric.buildActivity(RedpacketPasswordAddActivity.class, next).setup().get();
		((EditText) add.findViewById(R.id.etRedpacketCode)).setText("HB2024A003");
		add.findViewById(R.id.btnRedpacketSubmit).performClick();
		// A valid code finishes the add screen, which starts the list again; the list is built
		// from that intent so the new packet shows at the top.
		waitFor(add::isFinishing);

		RedpacketListActivity again = Robolectric.buildActivity(RedpacketListActivity.class,
				shadowOf(add).getNextStartedActivity()).setup().get();
		XListView listView = (XListView) again.findViewById(R.id.listViewID);
		Adapter rows = ((HeaderViewListAdapter) listView.getAdapter()).getWrappedAdapter();
		waitFor(() -> rows.getCount() > 0);
		assertTrue(texts(rows.getView(0, null, listView)).contains("￥40"));

		// Submitting the same code a second time must be refused with the server's already-used
		// message and keep the screen open.
		RedpacketPasswordAddActivity twice = Robolectric.buildActivity(RedpacketPasswordAddActivity.class).setup().get();
		((EditText) twice.findViewById(R.id.etRedpacketCode)).setText("HB2024A003");
		twice.findViewById(R.id.btnRedpacketSubmit).performClick();
		waitFor(() -> "该红包卡密已被使用".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(twice.isFinishing());
		assertOverHttps("op=rp_pwex");
	}

	@Test
	public void aReviewKeepsBothUploadedPhotos() throws Exception {
		String key = login("buyer1", "123456");
		AssessActivity screen = Robolectric.buildActivity(AssessActivity.class, fromMain("我的", "评价订单")).setup().get();
		assertTrue(texts(screen.findViewById(android.R.id.content)).contains("布艺三人沙发"));
		// The two photos differ in colour and size so their bytes differ, letting each stored
		// image be matched to its slot.
		byte[] first = takePhoto(screen, R.id.iv_shaitu1, Color.RED, 480);
		// Each photo uploads asynchronously, and picList grows by one per finished upload;
		// is_own_shop being set is taken as the order data having loaded.
		waitFor(() -> ((List<?>) field(screen, "picList")).size() == 1);
		byte[] second = takePhoto(screen, R.id.iv_shaitu2, Color.BLUE, 100);
		waitFor(() -> ((List<?>) field(screen, "picList")).size() == 2 && field(screen, "is_own_shop") != null);
		assertFalse("a filled slot takes no other photo", screen.findViewById(R.id.iv_shaitu2).isClickable());
		assertTrue(screen.findViewById(R.id.iv_shaitu3).isClickable());

		((EditText) screen.findViewById(R.id.et_assess)).setText("做工扎实，坐着舒服");
		// Ticking the anonymity box is what makes the saved review carry geval_isanonymous "1"
		// below.
		screen.findViewById(R.id.cb_anonymity).performClick();
		screen.findViewById(R.id.btn_submit).performClick();
		waitFor(screen::isFinishing);
		assertEquals("谢谢您的评价", ShadowToast.getTextOfLatestToast());

		// The saved review is read back from the server's additional-review endpoint for order
		// 105, and its first goods entry is checked.
		JSONObject review = new JSONObject(new String(get(API + "act=member_evaluate&op=again&order_id=105&key=" + key),
				"UTF-8")).getJSONObject("datas").getJSONArray("evaluate_goods").getJSONObject(0);
		assertEquals("做工扎实，坐着舒服", review.getString("geval_content"));
		assertEquals("1", review.getString("geval_isanonymous"));
		JSONArray photos = review.getJSONArray("geval_image");
		assertEquals(2, photos.length());
		// Each stored photo URL is fetched and must return exactly the bytes written by takePhoto,
		// in upload order.
		assertArrayEquals(first, get(photos.getString(0)));
		assertArrayEquals(second, get(photos.getString(1)));
		assertOverHttps("op=index&order_id=105&key=");
		assertOverHttps("act=sns_album&op=file_upload");
		assertOverHttps("act=member_evaluate&op=save");
	}

	@Test
	public void aFirstReviewOver150CharactersIsRefused() throws Exception {
		String key = login("buyer1", "123456");
		Intent intent = new Intent(app(), AssessActivity.class).putExtra("order_id", "101").putExtra("goods_name", "北欧实木餐桌")
				.putExtra("if_evaluation", "false").putExtra("ownshop", "true");
		// Order 103 is used with the same extras; submitting it at once must fail with the retry
		// toast, already shown when the click returns, and leave the screen open.
		AssessActivity reviewed = Robolectric.buildActivity(AssessActivity.class,
				new Intent(intent).putExtra("order_id", "103")).setup().get();
		reviewed.findViewById(R.id.btn_submit).performClick();
		assertEquals("评价失败,请重新评价", ShadowToast.getTextOfLatestToast());
		assertFalse(reviewed.isFinishing());
		AssessActivity screen = Robolectric.buildActivity(AssessActivity.class, intent).setup().get();
		waitFor(() -> field(screen, "is_own_shop") != null);
		// 151 characters is one over the 150 limit, so the length check refuses the text.
		char[] text = new char[151];
		Arrays.fill(text, '好');
		((EditText) screen.findViewById(R.id.et_assess)).append(new String(text));
		screen.findViewById(R.id.btn_submit).performClick();
		// A second of idling lets any posted work finish before the toast is read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals("评价内容不要超过150字", ShadowToast.getTextOfLatestToast());
		assertFalse(screen.isFinishing());
		// The order's review index still answers with code 200 after the refusal.
		JSONObject order = new JSONObject(new String(get(API + "act=member_evaluate&op=index&order_id=101&key=" + key), "UTF-8"));
		assertEquals(200, order.getInt("code"));
	}

	@Test
	public void bothGoodsOfAnOrderGetTheReviewAndAReviewTakesAnAddition() throws Exception {
		String key = login("buyer1", "123456");
		Intent intent = new Intent(app(), AssessActivity.class).putExtra("order_id", "104").putExtra("goods_name", "恒温花洒套装")
				.putExtra("if_evaluation", "false").putExtra("ownshop", "false");
		AssessActivity screen = Robolectric.buildActivity(AssessActivity.class, intent).setup().get();
		waitFor(() -> field(screen, "is_own_shop") != null);
		((EditText) screen.findViewById(R.id.et_assess)).setText("水压稳定，地垫防滑");
		screen.findViewById(R.id.btn_submit).performClick();
		waitFor(screen::isFinishing);
		assertEquals("谢谢您的评价", ShadowToast.getTextOfLatestToast());
		JSONArray reviews = new JSONObject(new String(get(API + "act=member_evaluate&op=again&order_id=104&key=" + key),
				"UTF-8")).getJSONObject("datas").getJSONArray("evaluate_goods");
		// Order 104 holds two goods, and one submission stores a review for each; the first entry
		// carries the typed text.
		assertEquals(2, reviews.length());
		assertEquals("水压稳定，地垫防滑", reviews.getJSONObject(0).getString("geval_content"));

		// The additional-review row opens order 103, which already shows its earlier review text
		// before the addition is typed.
		AssessActivity again = Robolectric.buildActivity(AssessActivity.class, fromMain("我的", "追加评价")).setup().get();
		waitFor(() -> texts(again.findViewById(R.id.tv_geval_content)).contains("滑轨很顺"));
		((EditText) again.findViewById(R.id.et_assess)).setText("用了一个月依然顺滑");
		again.findViewById(R.id.btn_submit).performClick();
		waitFor(again::isFinishing);
		assertEquals("谢谢您的评价", ShadowToast.getTextOfLatestToast());
		assertOverHttps("op=again&order_id=103&key=");
		assertOverHttps("op=save_again");
	}

	@Test
	public void thePictureShowsAndATouchClosesIt() {
		ShowPicActivity screen = Robolectric.buildActivity(ShowPicActivity.class, fromMain("我的", "查看图片")).setup().get();
		ImageView pic = (ImageView) screen.findViewById(R.id.iv_pic_show);
		waitFor(() -> pic.getDrawable() instanceof BitmapDrawable);
		assertEquals(64, ((BitmapDrawable) pic.getDrawable()).getBitmap().getWidth());
		long now = SystemClock.uptimeMillis();
		// A single ACTION_DOWN at 10,10, with no matching up event, is enough to finish the
		// activity.
		screen.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
		assertTrue(screen.isFinishing());
	}

	@Test
	public void theAccountSexRowOpensTheSexScreen() {
		XGAccount account = Robolectric.buildActivity(XGAccount.class, fromMain("我的", "账户信息")).setup().get();
		account.findViewById(R.id.rlSex).performClick();
		// The sex row starts XGSexActivity; building it from that intent shows the two choices,
		// one per line.
		Intent sex = shadowOf(account).getNextStartedActivity();
		assertEquals(XGSexActivity.class.getName(), sex.getComponent().getClassName());
		XGSexActivity sexScreen = Robolectric.buildActivity(XGSexActivity.class, sex).setup().get();
		assertTrue(texts(sexScreen.findViewById(android.R.id.content)).contains("男\n女"));
		// The birth-date row answers with a toast showing its label.
		account.findViewById(R.id.rlDate_birth).performClick();
		assertEquals("出生日期", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void updateDownloadsTheNewVersionAndKeepsIt() throws Exception {
		UpdateActivity update = Robolectric.buildActivity(UpdateActivity.class, fromMain("我的", "版本更新")).setup().get();
		update.findViewById(R.id.btn_update).performClick();
		assertTrue(update.isFinishing());
		// The update button finishes the screen and starts UpdateService, whose intent carries the
		// download URL under Key_Down_Url.
		Intent start = shadowOf(update).getNextStartedService();
		String url = start.getStringExtra("Key_Down_Url");
		// The service is created and given one start command with id 1; waitFor then blocks until
		// it stops itself, which marks the download as done.
		UpdateService service = Robolectric.buildService(UpdateService.class, start).create().startCommand(0, 1).get();
		waitFor(() -> shadowOf(service).isStoppedBySelf());
		File kept = new File(app().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "shop-2.1.0.apk");
		// The kept file in the app's external downloads folder must match, byte for byte, what the
		// same URL returns directly.
		assertArrayEquals(get(url), Files.readAllBytes(kept.toPath()));
	}

	// ------------------------------------------------------------------ helpers



	/** Takes a size x size photo of one colour for the slot through the camera choice; returns the file's bytes. */
	private static byte[] takePhoto(Activity screen, int slot, Color color, int size) throws Exception {
		screen.findViewById(slot).performClick();
		// Clicking a slot opens a popup window; its camera item starts the capture intent for a
		// result.
		shadowOf(app()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.item_popupwindows_camera).performClick();
		Intent camera = shadowOf(screen).getNextStartedActivityForResult().intent;
		// The screen names the output file in EXTRA_OUTPUT, and the photo is written there as a
		// camera would.
		Uri out = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		BufferedImage img = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
		for (int y = 0; y < size; y++) {
			for (int x = 0; x < size; x++) {
				// Every pixel gets the same colour; TYPE_INT_RGB drops the alpha part of getRGB.
				img.setRGB(x, y, color.getRGB());
			}
		}
		File file = new File(out.getPath());
		// The output folder may not exist yet, and ImageIO.write cannot create a file in a missing
		// folder.
		file.getParentFile().mkdirs();
		ImageIO.write(img, "jpg", file);
		// The result carries no data intent, so the screen must read the photo from the file it
		// asked for.
		shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, null);
		// The bytes are read back after JPEG encoding, so they can be compared with what the
		// server stores.
		return Files.readAllBytes(file.toPath());
	}

	/**
	 * Reads a field by reflection; getDeclaredField looks only at the owner's own runtime class,
	 * not its superclasses, and setAccessible opens private fields.
	 */
	private static Object field(Object owner, String name) throws Exception {
		java.lang.reflect.Field f = owner.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(owner);
	}
}
