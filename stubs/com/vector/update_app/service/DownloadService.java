// Stand-in for the update-app library class com.vector.update_app.service.DownloadService. The
// library runs downloads in a bound Service; here the download is driven directly through the
// app's HttpManager, which writes the file, and the progress is passed to DownloadCallback.
package com.vector.update_app.service;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.vector.update_app.HttpManager;
import com.vector.update_app.utils.AppUpdateUtils;

import java.io.File;

public final class DownloadService {

    private DownloadService() {
    }

    public interface DownloadCallback {
        void onStart();

        void onProgress(float progress, long total);

        void setMax(long total);

        /**
         * Return true to go on to install the file.
         */
        boolean onFinish(File file);

        void onError(String msg);

        /**
         * Return false to let the library start the installer itself.
         */
        boolean onInstallAppAndAppOnForeground(File file);
    }

    /**
     * Downloads url into dir through httpManager. Must be called on the main thread, like the
     * HttpManager callbacks.
     */
    public static void download(final Context context, HttpManager httpManager, String url, String dir,
                                final DownloadCallback callback) {
        if (httpManager == null || TextUtils.isEmpty(url)) {
            if (callback != null) {
                callback.onError("No download address");
            }
            return;
        }
        httpManager.download(url, dir, fileName(url), new HttpManager.FileCallback() {
            private long max = -1;

            @Override
            public void onBefore() {
                if (callback != null) {
                    callback.onStart();
                }
            }

            @Override
            public void onProgress(float progress, long total) {
                if (callback == null) {
                    return;
                }
                if (total != max) {
                    max = total;
                    callback.setMax(total);
                }
                callback.onProgress(progress, total);
            }

            @Override
            public void onError(String error) {
                if (callback != null) {
                    callback.onError(error);
                }
            }

            @Override
            public void onResponse(File file) {
                if (callback != null && !callback.onFinish(file)) {
                    return;
                }
                if (callback == null || !callback.onInstallAppAndAppOnForeground(file)) {
                    AppUpdateUtils.installApp(context, file);
                }
            }
        });
    }

    private static String fileName(String url) {
        String name = Uri.parse(url).getLastPathSegment();
        if (TextUtils.isEmpty(name)) {
            return "update.apk";
        }
        return name.endsWith(".apk") ? name : name + ".apk";
    }
}
