// Stand-in for the FBReader engine (org.geometerplus), which no registry serves: only the members the app calls.
package org.geometerplus.zlibrary.ui.android.image;

/** The engine's image manager; constructing it makes it the one instance. */
public class ZLAndroidImageManager {
    private static ZLAndroidImageManager ourInstance;

    public ZLAndroidImageManager() {
        ourInstance = this;
    }

    public static ZLAndroidImageManager Instance() {
        return ourInstance;
    }
}
