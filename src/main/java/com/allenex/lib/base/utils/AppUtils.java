package com.allenex.lib.base.utils;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import java.io.File;
import java.util.Locale;

/**
 * Information about the application and ways to hand things to other applications.
 */
public final class AppUtils {

    /**
     * Told when the application as a whole moves between foreground and background.
     */
    public interface OnAppStatusChangedListener {
        void onForeground();

        void onBackground();
    }

    private AppUtils() {
    }

    public static String getAppPackageName() {
        return Utils.getApp().getPackageName();
    }

    /**
     * The label of the application, or an empty string when it cannot be read.
     */
    public static String getAppName() {
        try {
            PackageManager pm = Utils.getApp().getPackageManager();
            ApplicationInfo info = pm.getApplicationInfo(getAppPackageName(), 0);
            return String.valueOf(info.loadLabel(pm));
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getAppVersionName() {
        return getAppVersionName(getAppPackageName());
    }

    /**
     * The version name of the installed package, or an empty string when it is not installed or
     * has none.
     */
    public static String getAppVersionName(String packageName) {
        try {
            PackageInfo info = Utils.getApp().getPackageManager().getPackageInfo(packageName, 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * Whether at least one activity of the application is started.
     */
    public static boolean isAppForeground() {
        return Utils.isAppForeground();
    }

    /**
     * Registers a listener for foreground/background changes; registering again with the same key
     * replaces the listener.
     */
    public static void registerAppStatusChangedListener(Object key, OnAppStatusChangedListener listener) {
        Utils.addOnAppStatusChangedListener(key, listener);
    }

    /**
     * Finishes every activity of the application.
     */
    public static void exitApp() {
        ActivityUtils.finishAllActivities();
    }

    /**
     * Opens the url (for example "weixin://") with the application that handles it.
     *
     * @return false when no application handles it
     */
    public static boolean launchAppByUrl(Context context, String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            if (!(context instanceof android.app.Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException | SecurityException e) {
            return false;
        }
    }

    /**
     * Puts plain text on the clipboard.
     */
    public static void setPlainTextPrimaryClip(Context context, String label, String text) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm != null) {
            cm.setPrimaryClip(ClipData.newPlainText(label, text));
        }
    }

    /**
     * Opens the url in another application, such as a browser.
     */
    public static void openUrlByOtherApplication(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startChooser(intent);
    }

    /**
     * Opens a local file in another application, sharing it through the FileProvider with the
     * given authority. The MIME type comes from the file extension.
     */
    public static void openFileByOtherApplication(String path, String authority) {
        File file = new File(path);
        Context context = Utils.getApp();
        Uri uri;
        try {
            uri = FileProvider.getUriForFile(context, authority, file);
        } catch (IllegalArgumentException e) {
            L.e("AppUtils", e);
            ToastUtils.showShort("无法打开该文件");
            return;
        }
        String extension = MimeTypeMap.getFileExtensionFromUrl(file.getName());
        String mimeType = extension == null ? null
                : MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase(Locale.ROOT));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, mimeType == null ? "*/*" : mimeType);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        startChooser(intent);
    }

    private static void startChooser(Intent intent) {
        try {
            Intent chooser = Intent.createChooser(intent, null);
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Utils.getApp().startActivity(chooser);
        } catch (ActivityNotFoundException e) {
            ToastUtils.showShort("没有可以打开的应用");
        }
    }
}
