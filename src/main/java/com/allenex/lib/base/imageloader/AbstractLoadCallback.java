package com.allenex.lib.base.imageloader;

import android.graphics.drawable.Drawable;

/**
 * Only onLoadReady must be implemented. Failure and cancel default to no-ops.
 */
public abstract class AbstractLoadCallback {

    /**
     * Called when the image is ready.
     *
     * @param response The loaded drawable.
     */
    public abstract void onLoadReady(Drawable response);

    /**
     * Called when the image could not be loaded.
     */
    public void onLoadFailed() {
    }

    /**
     * Called when the load is canceled.
     */
    public void onLoadCanceled() {
    }
}
