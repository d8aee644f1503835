// Stand-in for the FBReader engine (org.geometerplus), which no registry serves: only the members the app calls.
package org.geometerplus.android.fbreader.config;

import android.content.Context;

/** The reader's settings store; the engine's one instance is set up by its constructor. */
public class ConfigShadow {
    private static ConfigShadow ourInstance;
    private final Context context;

    public ConfigShadow(Context context) {
        this.context = context;
        ourInstance = this;
    }

    public static ConfigShadow Instance() {
        return ourInstance;
    }

    public Context getContext() {
        return context;
    }
}
