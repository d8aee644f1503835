/*
 * Lets the rest of the library start and stop the floating-window service, and show or hide its
 * window, through one lazily created singleton. The service registers itself as the callback when
 * it is created, so show and hide do nothing until then.
 */
package com.allenex.lib.track.floating;

import android.content.Context;
import android.content.Intent;

import com.allenex.lib.track.interfaces.FloatCallback;

public class FloatActionController {
    private FloatCallback mFloatCallback;

    void registerFloatCallback(FloatCallback floatCallback) {
        this.mFloatCallback = floatCallback;
    }

    public static FloatActionController getInstance() {
        return SingletonHandler.INSTANCE;
    }

    private FloatActionController() {
    }

    public void startFloatMateService(Context context) {
        Intent intent = new Intent(context, FloatMateService.class);
        context.startService(intent);
    }

    public void stopFloatMateService(Context context) {
        Intent intent = new Intent(context, FloatMateService.class);
        context.stopService(intent);
    }

    public void show() {
        if (mFloatCallback == null) {
            return;
        }
        mFloatCallback.show();
    }

    public void hide() {
        if (mFloatCallback == null) {
            return;
        }
        mFloatCallback.hide();
    }

    /**
     * 延迟加载的单例持有类
     */
    private static class SingletonHandler {
        /**
         * The JVM creates INSTANCE when SingletonHandler is first loaded, on the first getInstance
         * call. Class initialization runs it only once, even under concurrent calls.
         */
        private static final FloatActionController INSTANCE = new FloatActionController();
    }
}
