/*
 * Owns one lazily created handout web view that can be moved between containers, loads handout
 * pages into it, and bridges page events in both directions. Native code pushes note data and
 * playback time into the page through named JavaScript handlers. Handlers registered by the inner
 * client forward question, note and time events from the page to a single click listener. Loading
 * listeners hear when a page starts, and when it finishes, both from the client callbacks and from
 * the progress callback at 100%. addLectureView must create the view before loadUrl does anything,
 * and release destroys it so the next addLectureView builds a fresh one.
 */
package com.allenex.kaoqian.module.course.play.handout;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.allenex.kaoqian.module.easylearn.widget.HandoutWebView;
import com.allenex.lib.base.utils.ObjectUtils;
import com.allenex.lib.base.utils.Utils;
import com.allenex.lib.webview.view.wvjb.WVJBWebView;
import com.allenex.lib.webview.view.wvjb.WVJBWebViewClient;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

import java.io.File;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import org.json.JSONObject;

public class HandoutManager {
    private String mUrl;
    private HandoutWebView lectureView;
    /**
     * Held as a set, so adding the same listener twice registers it once; release leaves the set
     * untouched.
     */
    private Set<HandoutManager.OnLectureLoadingListener> mLoadedListeners = new HashSet();
    private OnLectureClickListener mLectureClickListener;
    /**
     * Last playback time sent with flag "1"; it is replayed into the page each time loading
     * reaches 100%, and zero means there is nothing to replay.
     */
    private long mTime;
    /**
     * Container the web view was last added to, or null while detached.
     */
    private ViewGroup currentParent;
    /**
     * Shared by all instances and built on first use by getOkHttpClient.
     */
    private static OkHttpClient okHttpClient;
    private MyWebViewClient myWebViewClient;

    public HandoutManager() {
    }

    /**
     * Creates the web view on the first call and returns that same instance until release clears
     * it.
     */
    private View getLectureView(Context context) {
        if (null == this.lectureView) {
            this.initWebView(context);
        }

        return this.lectureView;
    }

    /**
     * Builds the shared client once, under the class lock. It has a 10 MiB (10485760 bytes) disk
     * cache in a handoutCache folder of the app's external cache directory, 5-second connect and
     * read timeouts, and retry on connection failure.
     */
    private static synchronized OkHttpClient getOkHttpClient() {
        if (ObjectUtils.isEmpty(okHttpClient)) {
            File externalCacheDir = new File(Utils.getApp().getExternalCacheDir().toString(), "handoutCache");
            Cache cache = new Cache(externalCacheDir, 10485760L);
            okHttpClient = new OkHttpClient().newBuilder().connectTimeout(5000L, TimeUnit.MILLISECONDS).readTimeout(5000L, TimeUnit.MILLISECONDS).cache(cache).retryOnConnectionFailure(true).build();
        }

        return okHttpClient;
    }

    private synchronized void initWebView(Context context) {
        this.lectureView = new HandoutWebView(context);
        // The handout fills its parent in both directions.
        this.lectureView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        WebChromeClient chromeClient = new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                VdsAgent.onProgressChangedStart(view, newProgress);
                super.onProgressChanged(view, newProgress);
                // Listeners get onLoaded here as well as from onPageFinished, so their handlers
                // may run more than once for one page.
                if (newProgress == 100) {
                    HandoutManager.this.notifyLoadedListener();
                    // Restores the remembered position on every completed load; passing flag "1"
                    // stores the same mTime again, so the value is kept.
                    if (HandoutManager.this.mTime > 0L) {
                        HandoutManager.this.setLecturePosition(HandoutManager.this.mTime, "1");
                    }
                }
                VdsAgent.onProgressChangedEnd(view, newProgress);
            }
        };
        this.lectureView.setWebChromeClient(chromeClient);
        VdsAgent.setWebChromeClient(lectureView, chromeClient);
        this.lectureView.getSettings().setDefaultTextEncodingName("UTF-8");
        this.lectureView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        this.lectureView.getSettings().setDomStorageEnabled(true);
        this.lectureView.getSettings().setSaveFormData(false);
        this.lectureView.getSettings().setSupportZoom(false);
        // Appends a fixed suffix to the platform user agent, which the page then sees on its
        // requests.
        String ua = lectureView.getSettings().getUserAgentString();
        lectureView.getSettings().setUserAgentString(ua + ";allenex/android/PayH5");

        lectureView.getSettings().setMixedContentMode(0);
        // The client registers the page-to-native handlers as it is constructed.
        this.myWebViewClient = new HandoutManager.MyWebViewClient(this.lectureView);
        this.lectureView.setWebViewClient(this.myWebViewClient);
    }

    /**
     * Calls onLoaded on every registered listener, in the set's unspecified order.
     */
    private void notifyLoadedListener() {
        Iterator iterator = this.mLoadedListeners.iterator();

        while (iterator.hasNext()) {
            HandoutManager.OnLectureLoadingListener next = (HandoutManager.OnLectureLoadingListener) iterator.next();
            next.onLoaded();
        }

    }

    /**
     * Puts the single web view into viewGroup. Null only detaches it from the current parent, and
     * the same parent is a no-op. Otherwise the view is created if needed, removed from its old
     * parent and added as the last child of the new one.
     */
    public void addLectureView(ViewGroup viewGroup) {
        if (viewGroup == null) {
            if (this.currentParent != null) {
                this.currentParent.removeView(this.lectureView);
                this.currentParent = null;
            }
            return;
        }

        if (viewGroup == currentParent) {
            return;
        }

        if (this.lectureView == null) {
            getLectureView(viewGroup.getContext());
        }

        if (this.lectureView.getParent() != null) {
            this.currentParent.removeView(lectureView);
        }

        this.lectureView.setInitLayout(false);
        this.currentParent = viewGroup;
        viewGroup.addView(this.lectureView);
    }

    public void loadUrl(String url) {
        loadUrl(url,false);
    }

    /**
     * With refresh false, a request for the URL already loaded is ignored; with refresh true it
     * always reloads. An empty or null URL shows an inline failure page and leaves mUrl unchanged.
     */
    public void loadUrl(String url, boolean refresh) {
        if (this.lectureView == null) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            this.lectureView.loadDataWithBaseURL("","讲义加载失败","text/html","UTF-8","");
            VdsAgent.loadDataWithBaseURL(lectureView,"","讲义加载失败","text/html","UTF-8","");
            return;
        }else if(!refresh && url.equals(this.mUrl)){
            return;
        }
        this.mUrl = url;
        // Cache, including disk files, and history are cleared before each new load, so back
        // navigation cannot return to a previous handout.
        this.lectureView.clearCache(true);
        this.lectureView.clearHistory();
        this.lectureView.loadUrl(this.mUrl);
        VdsAgent.loadUrl(lectureView, this.mUrl);
    }

    public void setLectureClickListener(OnLectureClickListener mLectureClickListener) {
        this.mLectureClickListener = mLectureClickListener;
    }

    /**
     * Adds rather than replaces, so every listener passed here stays registered.
     */
    public void setLectureLoadedListener(OnLectureLoadingListener mLoadedListener) {
        this.mLoadedListeners.add(mLoadedListener);
    }

    /**
     * Pushes data to the page's getLectureNote handler, which needs the web view to exist.
     */
    public void setLectureNote(String data) {
        this.lectureView.callHandler("getLectureNote", data);
    }

    public HandoutWebView getWebView() {
        return this.lectureView;
    }

    /**
     * Detaches and destroys the web view and drops both clients. mUrl, mTime and the listeners
     * remain, so reloading the same URL afterwards needs refresh set to true.
     */
    public void release() {
        if (this.lectureView != null) {
            if (this.currentParent != null) {
                this.currentParent.removeView(this.lectureView);
            }
            // Clients are detached before destroy, cutting the view's references back to this
            // manager.
            this.lectureView.setWebViewClient(null);
            this.lectureView.setWebChromeClient(null);
            VdsAgent.setWebChromeClient(lectureView, null);
            this.lectureView.removeAllViews();
            this.lectureView.destroy();
            this.lectureView = null;
            this.currentParent = null;
        }

        if (this.myWebViewClient != null) {
            this.myWebViewClient = null;
        }

    }

    /**
     * Sends the time to the page's getLectureTime handler as JSON, with time as a string and type
     * as the flag. For example, time 125000 with flag "1" sends {"time":"125000","type":"1"}. Only
     * flag "1" is stored in mTime, and that happens even before the view exists, so the time is
     * applied once a later page reaches 100%.
     */
    public void setLecturePosition(long time, String flag) {
        if ("1".equals(flag)) {
            this.mTime = time;
        }

        if (this.myWebViewClient == null) {
            return;
        }

        if (this.lectureView == null) {
            return;
        }

        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("time", "" + time);
            jsonObject.put("type", flag);
        } catch (Exception e) {
        }
        String data = jsonObject.toString();
        this.lectureView.callHandler("getLectureTime", data);
    }

    public ViewGroup getCurrentParent() {
        return this.currentParent;
    }

    /**
     * Each registered handler reads mLectureClickListener at call time, so the listener may be set
     * after construction; calls that arrive with no listener are dropped.
     */
    class MyWebViewClient extends WVJBWebViewClient {

        public MyWebViewClient(WVJBWebView webView) {
            super(webView);
            webView.registerHandler("setLectureQuestion", (data,callback) -> {
                if (HandoutManager.this.mLectureClickListener != null) {
                    HandoutManager.this.mLectureClickListener.onQuestion(data);
                }
            });
            webView.registerHandler("setLectureNote", (data,callback) -> {
                if (HandoutManager.this.mLectureClickListener != null) {
                    HandoutManager.this.mLectureClickListener.onNote(data);
                }
            });
            webView.registerHandler("setLectureTime", (data,callback) -> {
                if (HandoutManager.this.mLectureClickListener != null) {
                    HandoutManager.this.mLectureClickListener.onSetTime(data);
                }
            });
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return super.shouldOverrideUrlLoading(view, url);
        }

        /**
         * Tells every loading listener that a page has started loading.
         */
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            Iterator iterator = HandoutManager.this.mLoadedListeners.iterator();
            while (iterator.hasNext()) {
                HandoutManager.OnLectureLoadingListener next = (HandoutManager.OnLectureLoadingListener) iterator.next();
                next.onLoaing();
            }
        }

        public void onPageFinished(WebView webView, String url) {
            super.onPageFinished(webView, url);
            Iterator iterator = HandoutManager.this.mLoadedListeners.iterator();

            while (iterator.hasNext()) {
                HandoutManager.OnLectureLoadingListener next = (HandoutManager.OnLectureLoadingListener) iterator.next();
                next.onLoaded();
            }

        }

        @Override
        protected boolean isIgnoreTmallAndTaobaoLinkJump() {
            return true;
        }
    }

    /**
     * Receives events raised by the page through the bridge, with data passed on as the bridge
     * delivers it.
     */
    public interface OnLectureClickListener {
        void onNote(Object data);

        void onQuestion(Object data);

        void onSetTime(Object data);
    }

    /**
     * Page-load notifications; onLoaded can arrive more than once for one page.
     */
    public interface OnLectureLoadingListener {
        void onLoaing();

        void onLoaded();
    }
}
