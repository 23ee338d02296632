/*
 * Runs an AsyncTask through AsyncTaskExecManager and checks that doInBackground ran off the main
 * looper and that onPostExecute delivered the joined text. That text is then fed as a QR result to
 * ResultHandler to check how it is displayed and typed.
 */
package com.zalnetix.shop.bracode.task;

import static com.zalnetix.shop.ShopTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.os.AsyncTask;
import android.os.Looper;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.client.result.ParsedResultType;
import com.google.zxing.client.result.ResultParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AsyncTaskExecManagerTest {

	@Test
	public void theManagerRunsATaskOffTheMainThreadAndTheResultIsShownAsText() {
		// Slot 0 takes the posted text and slot 1 the thread's name; an array lets the anonymous
		// task write both.
		final String[] result = new String[2];
		AsyncTask<String, Void, String> task = new AsyncTask<String, Void, String>() {
			@Override
			protected String doInBackground(String... parts) {
				result[1] = Looper.myLooper() == Looper.getMainLooper() ? "main" : "worker";
				return parts[0] + "\r\n" + parts[1];
			}

			@Override
			protected void onPostExecute(String text) {
				result[0] = text;
			}
		};
		new AsyncTaskExecManager().build().execute(task, "扫码结果", "第二行");
		waitFor(() -> result[0] != null);
		assertEquals("worker", result[1]);

		ResultHandler handler = new ResultHandler(ResultParser.parseResult(
				new Result(result[0], null, null, BarcodeFormat.QR_CODE)));
		// The task joined the lines with CRLF, yet the display holds a bare newline, so the CR is
		// dropped for display.
		assertEquals("扫码结果\n第二行", handler.getDisplayContents().toString());
		assertEquals(ParsedResultType.TEXT, handler.getType());
		assertNotEquals(ParsedResultType.URI, new ResultHandler(ResultParser.parseResult(
				new Result("扫码结果", null, null, BarcodeFormat.QR_CODE))).getType());
	}
}
