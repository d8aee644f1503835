/*
 * A single delayed finish runnable on the main looper is restarted by onActivity and removed by
 * cancel. A battery broadcast receiver, registered between onResume and onPause, cancels the
 * runnable while power is plugged in and restarts it when unplugged.
 */
package com.allenex.kaoqian.module.scan.zxing;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Handler;
import android.os.Looper;

/**
 * Finishes the scan screen after five minutes without a scan, so the camera does not drain the
 * battery; while the device is plugged in the screen stays open.
 */
public final class InactivityTimer {

    /**
     * 5 × 60 × 1000 = 300000 ms.
     */
    private static final long INACTIVITY_DELAY_MS = 5 * 60 * 1000L;

    private final Activity activity;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable finisher;
    private final BroadcastReceiver powerStatusReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
                // EXTRA_PLUGGED is 0 on battery and positive for any power source; a missing extra
                // reads -1 and counts as unplugged.
                if (intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1) > 0) {
                    cancel();
                } else {
                    onActivity();
                }
            }
        }
    };
    private boolean registered;

    public InactivityTimer(Activity activity) {
        this.activity = activity;
        // One stored instance, because removeCallbacks removes only the same Runnable object that
        // was posted.
        this.finisher = activity::finish;
        onActivity();
    }

    public synchronized void onActivity() {
        // Cancelling first keeps at most one finish pending, and each call restarts the full five
        // minutes.
        cancel();
        handler.postDelayed(finisher, INACTIVITY_DELAY_MS);
    }

    public synchronized void onPause() {
        cancel();
        if (registered) {
            activity.unregisterReceiver(powerStatusReceiver);
            registered = false;
        }
    }

    public synchronized void onResume() {
        if (!registered) {
            activity.registerReceiver(powerStatusReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            registered = true;
        }
        onActivity();
    }

    private synchronized void cancel() {
        handler.removeCallbacks(finisher);
    }

    public void shutdown() {
        cancel();
    }
}
