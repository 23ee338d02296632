/*
 * Keeps one shared instance that shows a drawable as a full-screen image over an activity's
 * window. initGuide builds the ImageView only while isFirst is true and asks the main-thread
 * handler to add it one second later; tapping the image removes it again. isFirst changes only
 * through setFirst, so callers decide when the guide stops appearing.
 */
package com.zalnetix.shop;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

@SuppressLint({ "HandlerLeak", "NewApi" })
public class GuideUtil {
	private WindowManager windowManager;
	private ImageView imgView;
	private Context context;
	private static GuideUtil instance = null;
	private boolean isFirst = true;
	private GuideUtil() {

	}
	/**
	 * 获取指引工具单例
	 */
	public static GuideUtil getInstance() {
		// Locking on the class ensures that concurrent first calls create only one instance.
		synchronized (GuideUtil.class) {
			if (instance == null) {
				instance = new GuideUtil();
			}
		}

		return instance;
	}
	/**
	 * 初始化需要显示的图片
	 * 
	 * @param context
	 * @param drawableRourcesId
	 */
	public void initGuide(Activity context, int drawableRourcesId) {
		// Each call made while isFirst is still true builds a new view and schedules another add.
		if (isFirst) {
			this.context = context;
			windowManager = context.getWindowManager();

			imgView = new ImageView(context);
			WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
					WindowManager.LayoutParams.MATCH_PARENT);
			imgView.setLayoutParams(params);

			imgView.setScaleType(ImageView.ScaleType.FIT_XY);// 伸展填充满屏幕

			imgView.setImageResource(drawableRourcesId);
			handler.sendEmptyMessageDelayed(1, 1000);
			imgView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					windowManager.removeView(imgView);
				}
			});
		}
	}

	/**
	 * 获取是否第一次启动
	 */
	public boolean isFirst() {
		return isFirst;
	}

	/**
	 * 设置是否第一次启动
	 * 
	 * @param isFirst
	 */
	public void setFirst(boolean isFirst) {
		this.isFirst = isFirst;
	}

	// Bound to the main looper, so the add always runs on the UI thread, whatever thread called
	// initGuide.
	private Handler handler = new Handler(Looper.getMainLooper()) {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:

				WindowManager.LayoutParams params = new WindowManager.LayoutParams();

				// A window of the activity itself: a system window type needs the overlay permission
				// and is refused to apps on newer Android versions.
				params.type = WindowManager.LayoutParams.TYPE_APPLICATION;

				params.format = PixelFormat.RGBA_8888;

				params.gravity = Gravity.LEFT | Gravity.TOP; // 调整悬浮窗口至左上角

				// Explicit sizes from ScreenUtils replace the default dimensions of the params.
				params.width = ScreenUtils.getScreenWidth(context);
				params.height = ScreenUtils.getScreenHeight(context);
				params.windowAnimations = R.style.view_anim;
				windowManager.addView(imgView, params);
				break;
			default:
				break;
			}
		}
	};
}
