/*
 * A service whose single worker never finishes handling its start Intent. It sleeps in ten-second
 * steps forever, so the service never stops by itself.
 */
package com.allenex.kaoqian.phone;

import android.app.IntentService;
import android.content.Intent;
import android.os.SystemClock;

public class WebViewProcessService extends IntentService {
    private static final String TAG = WebViewProcessService.class.getSimpleName();

    public WebViewProcessService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Never returns, so the service and its process stay alive
        while (true) {
            SystemClock.sleep(10 * 1000);
        }
    }
}
