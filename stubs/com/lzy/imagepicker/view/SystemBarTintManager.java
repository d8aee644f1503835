/* Stand-in for ImagePicker (com.lzy.imagepicker 0.5.x), which no registry serves: written from the app's callers, only the members they call. */
package com.lzy.imagepicker.view;

import android.app.Activity;

/** Colours the status bar of an activity. */
public class SystemBarTintManager {
    private final Activity activity;

    public SystemBarTintManager(Activity activity) {
        this.activity = activity;
    }

    public void setStatusBarTintResource(int res) {
        activity.getWindow().setStatusBarColor(activity.getResources().getColor(res));
    }
}
