/*
 * Shows the storage status list for one device and keeps it up to date. onCreate reads the device
 * serial from the launching intent, loads the list once and starts a countdown timer. Each timer
 * tick loads the list again. A load fetches the statuses through the application's shared open SDK
 * instance, then swaps in a fresh adapter on the UI thread. onDestroy cancels the timer.
 */
package com.zalnetix.shop.com.videogo.devicemgt;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.widget.ListView;

import com.zalnetix.shop.BaseActivity;
import com.zalnetix.shop.R;
import com.zalnetix.shop.adapter.CunsdkListViewAdapter;
import com.zalnetix.shop.common.MyShopApplication;
import com.videogo.errorlayer.ErrorInfo;
import com.videogo.exception.BaseException;
import com.videogo.openapi.bean.EZStorageStatus;
import com.videogo.util.LogUtil;

import java.util.List;

public class ChuCunSdk extends BaseActivity {
    /**
     * A 300000 ms span with a 1000 ms interval gives about 300 ticks, so the list reloads roughly
     * once a second for five minutes. onFinish is empty, so reloading stops after that.
     */
    TimeCount time = new TimeCount(300000 , 1000);
    String deviceSerial;
    CunsdkListViewAdapter adapter;
    private ListView licunsdk;
    private static final String TAG = "sd卡";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chucunsdk);
        setCommonHeader("存储初始化");
        Intent intent = getIntent();
        // getStringExtra returns null when the extra is absent, and that value goes to the SDK
        // unchanged.
        deviceSerial=intent.getStringExtra("com.videogo.EXTRA_DEVICE_ID");
        licunsdk = (ListView) findViewById(R.id.licunsdk);
        load();
        time.start();
    }

    private void load() {
        // The SDK asks the camera over the network, so it is called on a worker thread and the
        // list is set on the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Declared final so the UI-thread runnable below can capture the result of the
                    // network call.
                    final List<EZStorageStatus> storageStatus =MyShopApplication.getOpenSDK().getStorageStatus(deviceSerial);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            for (int i = 0; i < storageStatus.size(); i++) {
                                adapter =new CunsdkListViewAdapter(ChuCunSdk.this, storageStatus , deviceSerial);
                            }
                            Log.e("pppp", "getStorageStatus:" + storageStatus);
                            // Each load builds a new adapter around the latest list and replaces
                            // the old one, so the view always shows the newest statuses.
                            adapter =new CunsdkListViewAdapter(ChuCunSdk.this, storageStatus , deviceSerial);
                            licunsdk.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                            LogUtil.i(TAG, "getStorageStatus:" + storageStatus);
                            Log.e("yyy", "getStorageStatus:" + storageStatus);
                        }
                    });
                } catch (BaseException e) {
                    // On failure the error is only logged, and the view keeps whatever list the
                    // previous successful load set.
                    Log.e("智能看家", "95ChuCunSdk:" + e.getMessage());
                    ErrorInfo errorInfo = (ErrorInfo) e.getObject();
                    LogUtil.debugLog(TAG, errorInfo.toString());
                }
            }
        }).start();
    }
    @Override
    protected void onDestroy() {
        // Cancelling stops further ticks from calling load on a destroyed activity, but worker
        // threads already started still run to the end.
        time.cancel();
        super.onDestroy();
    }
     // Refreshes the storage status every tick
     class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {

        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Every tick starts its own worker thread, so slow SDK calls from consecutive ticks
            // can overlap.
            load();
        }
    }
}
