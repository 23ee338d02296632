/*
 * Shows the percent_conversion_activity layout and nothing more; it has no fields, listeners or
 * data loading.
 */
package com.zalnetix.shop.ui.kzx.home;

import android.app.Activity;
import android.os.Bundle;

import com.zalnetix.shop.R;

public class PercentConversionActivity extends Activity {

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.percent_conversion_activity);
    }

    
}
