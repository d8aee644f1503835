/*
 * Runs the floating window as an unbound service. Creating it registers it with
 * FloatActionController and adds the window, destroying it removes the window, and show and hide
 * forward to FloatWindowManager.
 */
package com.allenex.lib.track.floating;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.allenex.lib.track.interfaces.FloatCallback;

public class FloatMateService extends Service implements FloatCallback {
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind, so the service is only started and stopped.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        FloatActionController.getInstance().registerFloatCallback(this);
        FloatWindowManager.createFloatWindow(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        FloatWindowManager.removeFloatWindow();
    }

    @Override
    public void show() {
        FloatWindowManager.show();
    }

    @Override
    public void hide() {
        FloatWindowManager.hide();
    }

    @Override
    public void action(int actionCode) {

    }
}
