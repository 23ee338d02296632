package com.zalnetix.shop;

import android.app.Activity;
import android.os.Bundle;

/**
 * Screen that only shows the shiyongshuoming layout and has no logic.
 */
public class ShiYongShuoMing extends Activity{
	/** Called when the activity is first created. */
			@Override
			protected void onCreate(Bundle savedInstanceState) {
				super.onCreate(savedInstanceState);
				setContentView(R.layout.shiyongshuoming);

			}
			}
