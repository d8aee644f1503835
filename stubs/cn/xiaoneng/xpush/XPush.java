// Stand-in for the Xiaoneng chat SDK's push helper (cn.xiaoneng.xpush), which no registry here serves:
// no push service can be reached from here. Written from this app's callers: only the members they use.
package cn.xiaoneng.xpush;

import android.app.Activity;
import android.content.Context;

public class XPush {
    private static Class<? extends Activity> clickActivity;

    public static void setNotificationClickToActivity(Context context, Class<? extends Activity> activity) {
        clickActivity = activity;
    }

    public static Class<? extends Activity> getNotificationClickActivity() {
        return clickActivity;
    }
}
