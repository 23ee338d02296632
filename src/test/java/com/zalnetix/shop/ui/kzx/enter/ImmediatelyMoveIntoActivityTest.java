/*
 * Walks the real-name step as worker2: the screen loads the worker's data, three ID photos are
 * taken through the camera entry of a popup, each upload is acknowledged by a toast, and the name
 * and ID number are then checked and sent. The camera is answered by writing a JPEG to the
 * external-storage file the screen reads and returning RESULT_OK with no data. A second screen
 * built at the end shows what the server kept.
 */
package com.zalnetix.shop.ui.kzx.enter;

import static com.zalnetix.shop.ShopTestSupport.login;
import static com.zalnetix.shop.ShopTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.EditText;

import com.zalnetix.shop.R;
import com.zalnetix.shop.ShopTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

/** The real-name step: three photos taken with the camera and uploaded at once, then name and ID submitted. */
@RunWith(RobolectricTestRunner.class)
public class ImmediatelyMoveIntoActivityTest {

	@Test
	public void threePhotosUploadedThenNameAndIdNumberSubmittedForReview() throws Exception {
		login("worker2", "123456");
		ImmediatelyMoveIntoActivity screen = Robolectric.buildActivity(ImmediatelyMoveIntoActivity.class).setup().get();
		screen.findViewById(R.id.bt_immediately_move_into_true).performClick(); // before the worker's data came: nothing
		// worker_id is set once the worker's data has loaded; the photo steps below rely on it.
		waitFor(() -> screen.worker_id != null);
		// the camera writes its picture where the screen asked: image1.jpg on the external storage
		ImageIO.write(new BufferedImage(32, 20, BufferedImage.TYPE_INT_RGB), "jpg",
				new File(Environment.getExternalStorageDirectory(), "image1.jpg"));
		// The three slots read the same camera file, so one written picture serves all three
		// uploads.
		int[] slots = { R.id.iv_front_of_ID_card, R.id.iv_front_of_identity_card, R.id.iv_Handheld_identification_card };
		for (int slot : slots) {
			int toasts = ShadowToast.shownToastCount();
			screen.findViewById(slot).performClick();
			// Each tap on a slot opens a PopupWindow; its camera item starts the capture Intent,
			// which is answered at once below.
			shadowOf(ShopTestSupport.app()).getLatestPopupWindow().getContentView()
					.findViewById(R.id.item_popupwindows_camera).performClick();
			Intent camera = shadowOf(screen).getNextStartedActivity();
			// With no data in the result, the screen has only its file to read the picture from.
			shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, null);
			// the early click may have sent the form once the data came: its answer's toast can come first
			waitFor(() -> ShadowToast.shownToastCount() > toasts && "图片上传成功".equals(ShadowToast.getTextOfLatestToast()));
		}
		// a gallery picture whose path can't be read is left out, the screen stays
		int toasts = ShadowToast.shownToastCount();
		screen.findViewById(R.id.iv_front_of_ID_card).performClick();
		shadowOf(ShopTestSupport.app()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.item_popupwindows_Photo).performClick();
		// A media content Uri with no readable file path is returned as the gallery choice.
		shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivity(), Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://media/external/images/media/1")));
		// No new toast means no upload was tried for that picture.
		assertEquals(toasts, ShadowToast.shownToastCount());

		((EditText) screen.findViewById(R.id.et_card_name)).setText("赵师傅");
		((EditText) screen.findViewById(R.id.et_card_hm)).setText("31010419880404");
		// A 14-digit number is refused by the format check, and no screen starts.
		screen.findViewById(R.id.bt_immediately_move_into_true).performClick();
		waitFor(() -> "身份证号码格式不正确".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(shadowOf(screen).peekNextStartedActivity());

		((EditText) screen.findViewById(R.id.et_card_hm)).setText("310104198804041234");
		// An 18-digit number passes; the screen then starts AuditActivity and shows the submitted
		// toast.
		screen.findViewById(R.id.bt_immediately_move_into_true).performClick();
		waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
		assertEquals(AuditActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		assertEquals("提交成功，等待审核", ShadowToast.getTextOfLatestToast());
		// A fresh screen loads the saved data again, and the phone now comes back with its country
		// prefix.
		ImmediatelyMoveIntoActivity again = Robolectric.buildActivity(ImmediatelyMoveIntoActivity.class).setup().get();
		waitFor(() -> again.worker_id != null);
		assertEquals("+86 13800000004", again.worker_phone);
	}
}
