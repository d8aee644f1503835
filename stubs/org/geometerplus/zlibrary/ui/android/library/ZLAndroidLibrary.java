// Stand-in for the FBReader engine (org.geometerplus), which no registry serves: only the members the app calls.
package org.geometerplus.zlibrary.ui.android.library;

import android.app.Application;

/** The engine's tie to the application, created once. */
public class ZLAndroidLibrary {
    private static ZLAndroidLibrary ourInstance;
    private final Application application;

    private ZLAndroidLibrary(Application application) {
        this.application = application;
    }

    public static synchronized ZLAndroidLibrary getInstance(Application application) {
        if (ourInstance == null) {
            ourInstance = new ZLAndroidLibrary(application);
        }
        return ourInstance;
    }

    public static ZLAndroidLibrary Instance() {
        return ourInstance;
    }

    public Application getApplication() {
        return application;
    }
}
