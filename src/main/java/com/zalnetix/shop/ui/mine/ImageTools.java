/*
 * Scales bitmaps and writes them as JPEG files for the photo screens. Both work on the bitmap
 * given and leave it unchanged.
 */
package com.zalnetix.shop.ui.mine;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Picture helpers for the photo pickers: scale a bitmap, save a bitmap as a JPEG file.
 */
public class ImageTools {

	/** The bitmap scaled to width x height. */
	public static Bitmap zoomBitmap(Bitmap bitmap, int width, int height) {
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		Matrix matrix = new Matrix();
		// Each axis is scaled on its own, so the aspect ratio is not kept. Example: 200x100 to
		// 100x100 scales by 0.5 and 1.0.
		matrix.postScale((float) width / w, (float) height / h);
		// Filtering smooths the scaled pixels. The result is a new bitmap.
		return Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, true);
	}

	/** Saves the bitmap as path/photoName.jpg (the folder is made when missing). */
	public static void savePhotoToSDCard(Bitmap photoBitmap, String path, String photoName) {
		// A null bitmap writes nothing.
		if (photoBitmap == null) {
			return;
		}
		File dir = new File(path);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		// An existing file with the same name is overwritten.
		File photoFile = new File(path, photoName + ".jpg");
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(photoFile);
			// JPEG at quality 100, the highest setting.
			if (photoBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
				out.flush();
			}
		} catch (IOException e) {
			// A write failure deletes the partly written file.
			photoFile.delete();
			e.printStackTrace();
		} finally {
			// The stream is closed on every path, including failure.
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
