/*
 * Supplies the Sonic engine's runtime hooks. Network state comes from NetworkUtils, and log levels
 * map onto L. Background tasks run on ThreadUtils' single-thread executor, cookies go to the X5
 * CookieManager, and responses are wrapped as X5 WebResourceResponse objects. SonicAgent passes an
 * instance built with the application context when it creates the engine. Every URL counts as a
 * Sonic URL, and engine errors are only logged.
 */
package com.allenex.lib.webview.sonic;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.lib.base.utils.AppUtils;
import com.allenex.lib.base.utils.L;
import com.allenex.lib.base.utils.NetworkUtils;
import com.allenex.lib.base.utils.ThreadUtils;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.sonic.sdk.SonicRuntime;
import com.tencent.sonic.sdk.SonicSessionClient;

import java.io.File;
import java.io.InputStream;
import java.util.List;
import java.util.Map;

public class SonicRuntimeImpl extends SonicRuntime {

    private static final String TAG = "SonicRuntimeImpl";

    public SonicRuntimeImpl(Context context) {
        super(context);
    }

    @Override
    public void showToast(CharSequence cs, int i) {
        //根据需要使用
    }

    @Override
    public boolean isNetworkValid() {
        return NetworkUtils.isConnected();
    }

    @Override
    public String getCurrentUserAccount() {
        return "";//根据需要使用
    }

    @Override
    public void log(String key, int level, String msg) {
        // Log.ERROR maps to L.e and Log.INFO to L.i; every other level, such as Log.WARN, goes to
        // L.d.
        if (level == Log.ERROR) {
            L.e(key, msg);
        } else if (level == Log.INFO) {
            L.i(key, msg);
        } else {
            L.d(key, msg);
        }
    }

    @Override
    public void postTaskToThread(final Runnable task, long l) {
        // Tasks run one at a time inside doInBackground. The result is null and onSuccess ignores
        // it.
        ThreadUtils.executeBySingle(new ThreadUtils.SimpleTask<Object>() {
            @Override
            public Object doInBackground() throws Throwable {
                task.run();
                return null;
            }

            @Override
            public void onSuccess(Object result) {
            }
        });
    }

    @Override
    public boolean setCookie(String url, List<String> list) {
        // An empty URL, or a null or empty list, writes nothing and returns false. Otherwise each
        // line is set separately and true is returned.
        if (TextUtils.isEmpty(url) || list == null || list.size() <= 0) return false;

        CookieManager cookieManager = CookieManager.getInstance();
        for (String cookieLine : list) {
            cookieManager.setCookie(url, cookieLine);
        }

        return true;
    }

    @Override
    public String getCookie(String url) {
        CookieManager cookieManager = CookieManager.getInstance();
        return cookieManager.getCookie(url);
    }

    @Override
    public String getUserAgent() {
        // The suffix starts with a semicolon and ends with the version name of the app's own
        // package.
        return ";allenex/android/PayH5/cloudclass" + "/version:" + AppUtils.getAppVersionName(AppUtils.getAppPackageName());
    }

    @Override
    public String getHostDirectAddress(String url) {
        return null;//根据需要使用
    }

    @Override
    public File getSonicCacheDir() {
        String sonicCacheDir = CommunicationSp.getCachesRootPath() + File.separator + "Sonic" + File.separator;
        // mkdir creates only the last directory, so it succeeds only if the caches root already
        // exists.
        File sonicCacheFile = new File(sonicCacheDir.trim());
        if (!sonicCacheFile.exists()) {
            sonicCacheFile.mkdir();
        }
        return sonicCacheFile;
    }

    @Override
    public boolean isSonicUrl(String url) {
        return true;
    }

    @Override
    public Object createWebResourceResponse(String mimeType, String encoding, InputStream data, Map<String, String> headers) {
        WebResourceResponse response = new WebResourceResponse(mimeType, encoding, data);
        // Headers are attached only on API 21 and above; on older devices the headers map is
        // dropped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            response.setResponseHeaders(headers);
        }
        return response;
    }

    @Override
    public void notifyError(SonicSessionClient client, String url, int errorCode) {
        L.e(TAG, "errorCode -> " + errorCode + " url -> " + url);
    }

}
