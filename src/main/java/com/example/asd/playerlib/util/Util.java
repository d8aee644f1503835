/*
 * Static helpers for the player library. The activity lookups follow ContextWrapper chains to an
 * Activity, and the window, orientation, system bar and top-activity helpers build on that lookup.
 * formatTime turns milliseconds into clock text, which getPlayerTimeTag reuses. The rest read the
 * connectivity state or hand content-type inference to ExoPlayer.
 */
package com.example.asd.playerlib.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ContextThemeWrapper;

import com.example.asd.playerlib.player.AbsMediaPlayer;

import java.util.List;
import java.util.Locale;

/**
 * Helpers of the player library: the activity and window behind a player's context, time
 * formatting and the network state.
 */
public class Util {

    public static boolean assertNotNull(Object object) {
        return object != null;
    }

    /**
     * A view's context is often a wrapper around the activity, so getBaseContext is followed
     * recursively. The walk returns null when it reaches a context that is neither an Activity nor
     * a wrapper, such as an application context.
     */
    public static Activity scanForActivity(Context context) {
        if (context == null) return null;
        if (context instanceof Activity) {
            return (Activity) context;
        } else if (context instanceof ContextWrapper) {
            return scanForActivity(((ContextWrapper) context).getBaseContext());
        }
        return null;
    }

    public static AppCompatActivity getAppCompActivity(Context context) {
        if (context == null) return null;
        if (context instanceof AppCompatActivity) {
            return (AppCompatActivity) context;
        } else if (context instanceof ContextThemeWrapper) {
            return getAppCompActivity(((ContextThemeWrapper) context).getBaseContext());
        } else if (context instanceof ContextWrapper) {
            return getAppCompActivity(((ContextWrapper) context).getBaseContext());
        }
        return null;
    }

    public static Window getWindow(Context context) {
        // The context must lead to an activity. Otherwise the lookup gives null and this call
        // throws NullPointerException.
        return scanForActivity(context).getWindow();
    }

    public static void setRequestedOrientation(Context context, int orientation) {
        Activity activity = scanForActivity(context);
        if (activity != null) {
            activity.setRequestedOrientation(orientation);
        }
    }

    /**
     * Hides (false) or shows (true) the status bar and, with the second flag, the navigation bar.
     */
    public static void setStatusBarNavigationBarVisible(Context context, boolean statusBarVisible, boolean navigationBarVisible) {
        Window window = getWindow(context);
        // FLAG_FULLSCREEN hides the status bar.
        if (statusBarVisible) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        int flags = window.getDecorView().getSystemUiVisibility();
        if (navigationBarVisible) {
            // Only these two bits change, so the decor view's other flags are kept. With sticky
            // immersive mode, a swipe shows the hidden navigation bar only briefly.
            flags &= ~(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        } else {
            flags |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        }
        window.getDecorView().setSystemUiVisibility(flags);
    }

    /**
     * Milliseconds as mm:ss, or hh:mm:ss from one hour on; a negative time shows 00:00.
     */
    public static String formatTime(long timeMs) {
        // Zero also gives "00:00".
        if (timeMs <= 0) {
            return "00:00";
        }
        // For example, 3725000 ms is 3725 s: 5 s, 2 min and 1 h, giving "01:02:05". 125000 ms
        // gives "02:05".
        long totalSeconds = timeMs / 1000;
        long seconds = totalSeconds % 60;
        long minutes = (totalSeconds / 60) % 60;
        long hours = totalSeconds / 3600;
        if (hours > 0) {
            return String.format(Locale.getDefault(), "%02d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);
    }

    /**
     * -1 no network, 0 mobile, 1 Wi-Fi.
     */
    public static int getNetWorkState(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return -1;
        }
        // Any connected type other than Wi-Fi, such as Ethernet, gives 0.
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return 1;
        }
        return 0;
    }

    /**
     * The player's position and duration, for the log lines that report a playback fault.
     */
    public static String getPlayerTimeTag(AbsMediaPlayer player) {
        // For example, 65 s into a 3 min video gives "01:05/03:00".
        return formatTime(player.getCurrentPosition()) + "/" + formatTime(player.getDuration());
    }

    /**
     * The media type of a URL as ExoPlayer names it (C.TYPE_DASH 0, TYPE_SS 1, TYPE_HLS 2, TYPE_OTHER 3).
     */
    public static int inferContentType(String url) {
        // ExoPlayer infers the type from the URL's path; for example, a .m3u8 ending gives HLS.
        return com.google.android.exoplayer2.util.Util.inferContentType(url);
    }

    /**
     * Whether the activity of the context is the top task's top activity.
     */
    public static boolean activityInTop(Context context) {
        Activity activity = scanForActivity(context);
        if (activity == null) return false;
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // On recent Android versions getRunningTasks lists only the caller's own tasks, which is
        // enough to compare against this app's activity.
        List<ActivityManager.RunningTaskInfo> tasks = manager.getRunningTasks(1);
        if (tasks == null || tasks.isEmpty() || tasks.get(0).topActivity == null) {
            // With no task information, an activity that is not finishing counts as the top one.
            return !activity.isFinishing();
        }
        // Class names are compared, so any instance of the same activity class matches.
        return activity.getClass().getName().equals(tasks.get(0).topActivity.getClassName());
    }
}
