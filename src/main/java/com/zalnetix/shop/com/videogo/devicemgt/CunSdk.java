/*
 * Shows a fixed layout whose only handled control is a back image that closes the screen; it reads
 * no intent data and holds no other state.
 */
package com.zalnetix.shop.com.videogo.devicemgt;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.zalnetix.shop.BaseActivity;
import com.zalnetix.shop.R;

public class CunSdk extends BaseActivity {
    private ImageView backcun;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.uncunsdk);
        backcun = (ImageView) findViewById(R.id.backcun);
        backcun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ends this activity, returning to whatever screen started it.
                finish();
            }
        });
    }
}
