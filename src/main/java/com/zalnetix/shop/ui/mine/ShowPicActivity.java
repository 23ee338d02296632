/*
 * Shows one picture loaded from the URL in the "PIC_PATH" intent extra, and closes the screen on
 * any touch. onCreate inflates the layout and starts a background thread. That thread opens the
 * URL, decodes the stream into a bitmap, stores the screen-to-bitmap scale ratios in the two
 * fields, and hands the bitmap to the image view through runOnUiThread.
 */
package com.zalnetix.shop.ui.mine;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Display;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.zalnetix.shop.R;

import java.io.InputStream;
import java.net.URL;

/**
 * 图片详情页
 *
 */
public class ShowPicActivity extends Activity{
	float scaleWidth;
	float scaleHeight;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_show_pic);
		
		final Display display = getWindowManager().getDefaultDisplay(); 
		final String picPath = this.getIntent().getStringExtra("PIC_PATH");
		final ImageView imageView = (ImageView)this.findViewById(R.id.iv_pic_show);
		
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					Bitmap bitmap = null;
				    // The stream is opened on this worker thread because Android rejects network
				    // access on the main thread.
				    URL myUrl = new URL(picPath);  
				    InputStream inputStream = myUrl.openStream();  
				    bitmap = BitmapFactory.decodeStream(inputStream);  
				    int width = bitmap.getWidth();  
				    int height = bitmap.getHeight();
				    int screenWidth = display.getWidth();  
				    int screenHeight = display.getHeight();  
				    // The float cast avoids integer division; for example, a 540-pixel-wide bitmap
				    // on a 1080-pixel display gives scaleWidth 2.0.
				    scaleWidth = (float) screenWidth / width;  
				    scaleHeight = (float) screenHeight / height;  
				    // views may only be touched on the UI thread
				    final Bitmap loaded = bitmap;
				    runOnUiThread(new Runnable() {
				    	@Override
				    	public void run() {
				    		imageView.setImageBitmap(loaded);
				    	}
				    });
				} catch (Exception e) {
					// Any failure lands here, such as a bad URL, an I/O error, or a null bitmap
					// making getWidth throw, and the image view is then left empty.
					e.printStackTrace();
				}
			}
		}).start();
		
		
	}
	
	

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Any touch, whether down, move or up, closes the screen, and returning true marks the
		// event as consumed.
		finish();
		return true;
	}
	
}
