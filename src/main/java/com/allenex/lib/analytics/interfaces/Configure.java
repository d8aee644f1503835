/*
 * Starts an analytics component from an Android Context and a Config that carries the SDK id.
 */
package com.allenex.lib.analytics.interfaces;

import android.content.Context;

public interface Configure {
    void startWithConfigure(Context mContext, Config mConfig);
}
