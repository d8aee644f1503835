package com.allenex.core.app;

import android.app.Application;

import com.allenex.lib.base.utils.Utils;

/** The old layer's application type; the running application is reached through Utils. */
public class AppContext extends Application {
    public static Application getInstance() {
        return Utils.getApp();
    }
}
