// Stand-in for ShareSDK / MobSDK (cn.sharesdk, com.mob), which no registry here serves: no share or
// sign-in service can be reached from here. Written from this app's callers: only the members they use.
package com.mob;

import android.content.Context;

/**
 * The MobTech SDK core: it records the privacy-policy answer (nothing is submitted anywhere) and
 * gives the application context.
 */
public class MobSDK {

    private static Boolean policyGranted;

    /** The application context, as the SDK finds it at start-up. */
    public static Context getContext() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    /** Records whether the user accepted the privacy policy and reports success. */
    public static void submitPolicyGrantResult(boolean granted, OperationCallback<Void> callback) {
        policyGranted = granted;
        if (callback != null) {
            callback.onComplete(null);
        }
    }

    /** The answer recorded by submitPolicyGrantResult, or null before any. */
    public static Boolean getPolicyGranted() {
        return policyGranted;
    }
}
