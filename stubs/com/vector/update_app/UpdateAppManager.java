// Stand-in for the update-app library class com.vector.update_app.UpdateAppManager: checks for a
// new version through the app's HttpManager and downloads the apk through DownloadService.
package com.vector.update_app;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import com.vector.update_app.listener.ExceptionHandler;
import com.vector.update_app.service.DownloadService;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class UpdateAppManager {
    private final Activity activity;
    private final String updateUrl;
    private final HttpManager httpManager;
    private final ExceptionHandler exceptionHandler;
    private UpdateAppBean updateApp;

    private UpdateAppManager(Builder builder) {
        this.activity = builder.activity;
        this.updateUrl = builder.updateUrl;
        this.httpManager = builder.httpManager;
        this.exceptionHandler = builder.exceptionHandler;
    }

    /**
     * Asks the HttpManager for the update information at the update URL (with the app's version
     * name as the "version" parameter), lets the callback parse it, then calls hasNewApp or
     * noNewApp.
     */
    public void checkNewApp(final UpdateCallback callback) {
        if (callback == null) {
            return;
        }
        callback.onBefore();
        // This stub reports missing setup through noNewApp; the library's Builder.build throws
        // when the activity, HttpManager or update URL is missing, so no check starts.
        if (activity == null || httpManager == null || TextUtils.isEmpty(updateUrl)) {
            callback.onAfter();
            callback.noNewApp("UpdateAppManager needs an activity, an HttpManager and an update URL");
            return;
        }
        Map<String, String> params = new HashMap<>();
        String versionName = versionName(activity);
        if (versionName != null) {
            params.put("version", versionName);
        }
        // This stub always sends a GET; the library sends a POST instead when its builder is set
        // to.
        httpManager.asyncGet(updateUrl, params, new HttpManager.Callback() {
            @Override
            public void onResponse(String result) {
                callback.onAfter();
                if (result != null) {
                    handleResult(result, callback);
                } else {
                    callback.noNewApp("Empty update answer");
                }
            }

            @Override
            public void onError(String error) {
                callback.onAfter();
                callback.noNewApp(error);
            }
        });
    }

    private void handleResult(String result, UpdateCallback callback) {
        UpdateAppBean bean;
        try {
            bean = callback.parseJson(result);
        } catch (Exception e) {
            if (exceptionHandler != null) {
                exceptionHandler.onException(e);
            }
            callback.noNewApp("Cannot parse the update answer: " + e.getMessage());
            return;
        }
        if (bean != null && bean.isUpdate()) {
            updateApp = bean;
            callback.hasNewApp(bean, this);
        } else {
            callback.noNewApp("No new version");
        }
    }

    /**
     * Downloads the apk of the new version found by checkNewApp.
     */
    public void download(DownloadService.DownloadCallback downloadCallback) {
        if (updateApp == null) {
            if (downloadCallback != null) {
                downloadCallback.onError("No new version to download");
            }
            return;
        }
        DownloadService.download(activity, httpManager, updateApp.getApkFileUrl(), downloadDir(activity), downloadCallback);
    }

    private static String downloadDir(Context context) {
        File base = context.getExternalCacheDir();
        if (base == null) {
            base = context.getCacheDir();
        }
        return new File(base, "update").getAbsolutePath();
    }

    private static String versionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName;
        } catch (Exception e) {
            return null;
        }
    }

    public static class Builder {
        private Activity activity;
        private String updateUrl;
        private HttpManager httpManager;
        private ExceptionHandler exceptionHandler;

        public Builder setActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public Builder setUpdateUrl(String updateUrl) {
            this.updateUrl = updateUrl;
            return this;
        }

        public Builder setHttpManager(HttpManager httpManager) {
            this.httpManager = httpManager;
            return this;
        }

        public Builder handleException(ExceptionHandler exceptionHandler) {
            this.exceptionHandler = exceptionHandler;
            return this;
        }

        public UpdateAppManager build() {
            return new UpdateAppManager(this);
        }
    }
}
