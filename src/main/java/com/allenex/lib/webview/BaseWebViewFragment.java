/*
 * Hosts a BaseWebView inside a fragment and acts as its page callback, routing page start, finish,
 * error, title and request-interception events to optional listeners and to a SonicAgent. The URL
 * comes from the "url" argument in onCreate. The view gets its chrome client, web client and
 * buffered listeners in onViewCreated, and loads go through the agent when it can bind to the
 * view. Lifecycle calls go to a DefaultWebLifeCycleImpl, which tears the view down in
 * onDestroyView; the agent's session is destroyed later, in onDestroy.
 */
package com.allenex.lib.webview;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.allenex.lib.base.utils.ObjectUtils;
import com.allenex.lib.base.utils.StringUtils;
import com.allenex.lib.webview.interfaces.OnPageStatusListener;
import com.allenex.lib.webview.interfaces.OnReceivedTitleListener;
import com.allenex.lib.webview.interfaces.OnScrollVaryListener;
import com.allenex.lib.webview.interfaces.WebLifeCycle;
import com.allenex.lib.webview.interfaces.WebPageCallback;
import com.allenex.lib.webview.sonic.SonicAgent;
import com.allenex.lib.webview.view.BaseWebChromeClient;
import com.allenex.lib.webview.view.BaseWebView;
import com.allenex.lib.webview.view.BaseWebViewClient;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

/**
 * WebView 的相关整合
 */

public abstract class BaseWebViewFragment<WV extends BaseWebView> extends BasicFragment implements WebPageCallback,
        OnScrollVaryListener.ICanScroll {

    /**
     * 是否自动适应html
     */
    public static final String JS_IMAGE_TABLE_ADAPTIVE = "<script type='text/javascript'> \n" +
            "window.onload = function()\n" +
            "{" +
            "var $img = document.getElementsByTagName('img');" +
            "for(var p in $img){" +
            "$img[p].style.width = '100%';" +
            " $img[p].style.height ='auto'" +
            "};" +
            "var $table = document.getElementsByTagName('table');" +
            "for(var p in $table){$table[p].style.width = '100%';}" +
            "}</script>";

    public static final String ENABLE_SONIC = "enableSonic";
    private String mReceivedTitle = "";
    private WebLifeCycle mWebLifeCycle;

    private WV mWebView;

    private String mUrl;

    private OnPageStatusListener mOnPageStatusListener;

    private OnScrollVaryListener mOnScrollVaryListener;
    private OnReceivedTitleListener mOnReceivedTitleListener;

    /**
     * When true, loads bypass the agent and every history update clears the back stack.
     */
    private boolean isLoadClearHistory = false;

    /**
     * Starts true, so an error arriving before any onPageStarted takes the finished branch in
     * onPageError.
     */
    private boolean isPageFinished = true;

    private boolean isSonicEnable = true;
    /**
     * Buffers the progress-bar setting until onViewCreated can apply it to the view.
     */
    private boolean isAlwaysHideProgressBar = false;
    private SonicAgent sonicAgent;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Read before super.onCreate, so the agent below is built with the URL already known.
            mUrl = arguments.getString("url");
        }
        if (isSonicEnable()) {
            // The agent exists only for a non-empty URL that does not end in .mp4 while the flag
            // is on, so setSonicEnable has an effect only when called before onCreate.
            sonicAgent = new SonicAgent(mUrl);
        }
        super.onCreate(savedInstanceState);
    }

    /**
     * 是否支持动态数据
     */
    private boolean isSonicEnable() {
        return !TextUtils.isEmpty(mUrl) && isSonicEnable && !mUrl.endsWith(".mp4");
    }

    public void setSonicEnable(boolean sonicEnable) {
        isSonicEnable = sonicEnable;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutRes(), container, false);
        // The layout from getLayoutRes must contain a view with id lib_webview of type WV, or the
        // later calls on mWebView fail.
        mWebView = view.findViewById(R.id.lib_webview);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mWebView.setWebPageCallback(getWebPageCallBack());
        mWebLifeCycle = new DefaultWebLifeCycleImpl(mWebView);

        BaseWebChromeClient baseWebChromeClient = createWebChromeClient();
        mWebView.setWebChromeClient(baseWebChromeClient);
        VdsAgent.setWebChromeClient((WebView) mWebView, baseWebChromeClient);
        mWebView.setWebViewClient(createWebViewClient());
        // Applies a listener that setOnScrollVaryListener buffered before the view existed.
        if (mOnScrollVaryListener != null) {
            mWebView.setOnScrollVaryListener(mOnScrollVaryListener);
        }

        mWebView.setAlwaysHideProgressBar(isAlwaysHideProgressBar);
        if (ObjectUtils.isEmpty(mUrl)) {
            // With no URL, the fragment shows its empty state instead.
            showEmpty("");
        }
    }

    protected WV getWebView() {
        return mWebView;
    }

    public WebSettings getWebSettings() {
        return mWebView.getAgentSettings();
    }

    protected BaseWebChromeClient createWebChromeClient() {
        return new BaseWebChromeClient(this);
    }


    protected BaseWebViewClient createWebViewClient() {
        return new BaseWebViewClient();
    }

    public String getUrl() {
        return mUrl;
    }

    public void setUrl(String url) {
        // url must be non-null because equals is called on it; a null mUrl compares unequal and is
        // replaced.
        if (!url.equals(this.mUrl)) {
            this.mUrl = url;
        }
    }

    protected void loadUrl() {
        if (mUrl != null) {
            loadUrl(mUrl);
        }

    }

    public void loadDataWithBaseURL(String baseUrl, String data) {
        mWebView.loadDataWithBaseURL(baseUrl, data, "text/html", "UTF-8", null);
        VdsAgent.loadDataWithBaseURL((View) mWebView, baseUrl, data, "text/html", "UTF-8", null);
    }

    public void loadData(String data) {
        mWebView.loadData(data, "text/html", "UTF-8");
        VdsAgent.loadData((View) mWebView, data, "text/html", "UTF-8");
    }

    public void loadUrl(String url) {
        setUrl(url);
        // Loads directly when history clearing is on, when no agent was created, or when
        // bindWebView returns false; otherwise the agent has taken over the load.
        if (isLoadClearHistory || sonicAgent == null || !sonicAgent.bindWebView(mWebView)) {
            mWebView.loadUrl(url);
            VdsAgent.loadUrl((View) mWebView, url);
        }
    }

    public void refresh() {
        // refresh always reloads directly, bypassing the agent.
        if (StringUtils.isEmpty(mUrl))
            return;
        mWebView.loadUrl(mUrl);
        VdsAgent.loadUrl((View) mWebView, mUrl);
    }


    @Override
    public WebResourceResponse shouldInterceptRequest(WebView webView, String s) {
        if (sonicAgent != null && sonicAgent.getSonicSession() != null) {
            // With a live session, resources are served through its session client; returning null
            // lets the view fetch the resource itself.
            return (WebResourceResponse) sonicAgent.getSonicSession().getSessionClient().requestResource(s);
        }
        return null;
    }

    @Override
    public void onPageStarted(String url) {
        isPageFinished = false;
        if (null != mOnPageStatusListener) {
            mOnPageStatusListener.onPageStarted(url);
        }

    }

    @Override
    public void onPageFinished(String url) {
        // Tells the session the page is done before the listener hears of it.
        if (sonicAgent != null && sonicAgent.getSonicSession() != null) {
            sonicAgent.getSonicSession().getSessionClient().pageFinish(url);
        }
        isPageFinished = true;
        if (null != mOnPageStatusListener) {
            mOnPageStatusListener.onPageFinished(url);
        }


    }

    @Override
    public void onPageError(int errorCode, String description, String failingUrl) {
        // While no page is in flight and the code is not 600, the error is reported as a finish of
        // the view's current URL; otherwise it goes to the listener, if one is set.
        if (isPageFinished && errorCode != 600) {
            onPageFinished(mWebView.getUrl());
        } else if (null != mOnPageStatusListener) {
            mOnPageStatusListener.onPageError(errorCode, description, failingUrl);
        }


    }

    @Override
    public void onResume() {
        super.onResume();
        if (mWebLifeCycle != null) {
            mWebLifeCycle.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mWebLifeCycle != null) {
            mWebLifeCycle.onPause();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mWebLifeCycle != null) {
            // The web view is destroyed here, so it must not be used after onDestroyView even
            // though the field still holds it.
            mWebLifeCycle.onDestroy();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The session outlives the view by one lifecycle step; the agent is dropped only when a
        // session existed.
        if (sonicAgent != null && sonicAgent.getSonicSession() != null) {
            sonicAgent.getSonicSession().destroy();
            sonicAgent = null;
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        WebChromeClient webChromeClient = mWebView.getWebChromeClient();
        // Results are forwarded only when the chrome client is a BaseWebChromeClient.
        if (webChromeClient instanceof BaseWebChromeClient) {
            ((BaseWebChromeClient) webChromeClient).onActivityResult(requestCode, resultCode, intent);
        }
    }

    public void setCacheMode(int cacheMode) {
        mWebView.getAgentSettings().setCacheMode(cacheMode);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        mReceivedTitle = title;
        if (mOnReceivedTitleListener != null) {
            mOnReceivedTitleListener.onReceivedTitle(view, title);
        }
    }

    public String getReceivedTitle() {
        return mReceivedTitle;
    }

    @Override
    public void doUpdateVisitedHistory(WebView view, String url, boolean isReLoad) {
        // Each history update clears the back stack while this mode is on.
        if (isLoadClearHistory) {
            view.clearHistory();
        }
    }

    public void setOnPageStatusListener(OnPageStatusListener onPageStatusListener) {
        mOnPageStatusListener = onPageStatusListener;
    }


    public void setLoadClearHistory(boolean loadClearHistory) {
        isLoadClearHistory = loadClearHistory;
    }


    public void setAlwaysHideProgressBar(boolean isAlwaysHideProgressBar) {
        // Before onCreateView the value is stored for onViewCreated; afterwards it goes straight
        // to the view.
        if (mWebView == null) {
            this.isAlwaysHideProgressBar = isAlwaysHideProgressBar;
        } else {
            mWebView.setAlwaysHideProgressBar(isAlwaysHideProgressBar);
        }
    }

    @Override
    public void setOnScrollVaryListener(OnScrollVaryListener onScrollVaryListener) {
        if (mWebView == null) {
            this.mOnScrollVaryListener = onScrollVaryListener;
        } else {
            mWebView.setOnScrollVaryListener(onScrollVaryListener);
        }

    }

    public void setOnReceivedTitleListener(OnReceivedTitleListener onReceivedTitleListener) {
        mOnReceivedTitleListener = onReceivedTitleListener;
    }


    public boolean onBackHandle() {
        // Returns true when the view consumed the back press by going back a page, and false so
        // the caller can handle it another way.
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return false;
    }

    /**
     * 页面回调对象，子类可重写
     *
     * @return 返回的对象
     */
    protected WebPageCallback getWebPageCallBack() {
        // Returning this makes the fragment itself receive the view's page events; overriding
        // redirects them.
        return this;
    }

}
