/*
 * Abstract X5 WebView base that applies settings from a WebSettingsAgent and adds a hidden
 * WebProgressBar child, which an IndicatorHandler drives from progress events. BaseWebChromeClient
 * reaches it through getWebPageCallback and onProgressChanged. Scroll changes are reported to an
 * optional listener as bottom, top or in between, and destroy drops every held reference.
 */
package com.allenex.lib.webview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.allenex.lib.view.webview.DeCrashWebUtils;
import com.allenex.lib.webview.interfaces.OnProgressChangedListener;
import com.allenex.lib.webview.interfaces.OnScrollVaryListener;
import com.allenex.lib.webview.interfaces.WebPageCallback;
import com.allenex.lib.webview.interfaces.WebSettingsAgent;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import java.util.Map;

public abstract class BaseWebView extends WebView implements OnProgressChangedListener, OnScrollVaryListener.ICanScroll {
    private WebPageCallback mWebPageCallback;
    private OnScrollVaryListener mOnScrollVaryListener;
    private IndicatorHandler mIndicatorHandler;
    private WebProgressBar mWebProgressBar;
    private WebSettingsAgent mWebSettingsAgent;
    private Map<String, String> mHeaders;

    public BaseWebView(Context context) {
        // Every constructor wraps the context with DeCrashWebUtils before super and ends in init,
        // so each way of building the view gets the same setup.
        super(DeCrashWebUtils.getFixedContext(context));
        init();
    }

    public BaseWebView(Context context, AttributeSet attributeSet) {
        super(DeCrashWebUtils.getFixedContext(context), attributeSet);
        init();

    }

    public BaseWebView(Context context, AttributeSet attributeSet, int i) {
        super(DeCrashWebUtils.getFixedContext(context), attributeSet, i);
        init();
    }

    public BaseWebView(Context context, AttributeSet attributeSet, int i, boolean b) {
        super(DeCrashWebUtils.getFixedContext(context), attributeSet, i, b);
        init();
    }

    public BaseWebView(Context context, AttributeSet attributeSet, int i, Map<String, Object> map, boolean b) {
        super(DeCrashWebUtils.getFixedContext(context), attributeSet, i, map, b);
        init();
    }

    private void init() {
        // init runs from the constructor, so a subclass override of createWebSettingsAgent is
        // called before the subclass's own fields are initialized.
        mWebSettingsAgent = createWebSettingsAgent();
        mWebSettingsAgent.toSetting(this);
        mWebProgressBar = new WebProgressBar(getContext());
        mWebProgressBar.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // The bar starts hidden, and VdsAgent is told of the visibility change as well.
        mWebProgressBar.setVisibility(GONE);
        VdsAgent.onSetViewVisibility((View) mWebProgressBar, GONE);
        addView(mWebProgressBar);
        mIndicatorHandler = new IndicatorHandler(mWebProgressBar);
    }

    /**
     * Subclasses may override this to supply other settings; the result must not be null because
     * init uses it at once.
     */
    protected WebSettingsAgent createWebSettingsAgent() {
        return new DefaultWebSettingsAgent();
    }

    public WebSettings getAgentSettings() {
        // Falls back to the plain WebView settings once destroy has cleared the agent.
        return mWebSettingsAgent != null ? mWebSettingsAgent.getSettings() : getSettings();
    }

    /**
     * Headers are only stored here; nothing in this class sends them.
     */
    public Map<String, String> getHeaders() {
        return mHeaders;
    }

    public void setHeaders(Map<String, String> headers) {
        this.mHeaders = headers;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mOnScrollVaryListener != null) {
            // Compares the scaled content height with the visible height plus the scroll offset.
            // Content 1000 at scale 2.0 is 2000, and height 800 with scrollY 1200 is also 2000, so
            // onPageBottom fires. The bottom check comes first, so a page that exactly fits the
            // view reports bottom rather than top.
            if (Math.abs(getContentHeight() * getScale() - (getView().getHeight() + getView().getScrollY())) < 1) {
                //WebView滑动到了底部
                mOnScrollVaryListener.onPageBottom(l, t, oldl, oldt);
            } else if (getView().getScrollY() == 0) {

                //WebView滑动到了顶端
                mOnScrollVaryListener.onPageTop(l, t, oldl, oldt);
            } else {
                mOnScrollVaryListener.onScrollVaried(l, t, oldl, oldt);

            }
        }
    }

    @Override
    public void setOnScrollVaryListener(OnScrollVaryListener onScrollVaryListener) {
        this.mOnScrollVaryListener = onScrollVaryListener;
    }

    /**
     * 获取对WebPage的回调
     *
     * @return
     */
    public WebPageCallback getWebPageCallback() {
        return mWebPageCallback;
    }

    /**
     * 监听对WebPage回调
     *
     * @param webPageCallback
     */
    public void setWebPageCallback(WebPageCallback webPageCallback) {
        this.mWebPageCallback = webPageCallback;
    }

    public WebProgressBar getWebProgressBar() {
        return mWebProgressBar;
    }

    /**
     * 是否总隐藏进度条
     *
     * @param alwaysHide
     */
    public void setAlwaysHideProgressBar(boolean alwaysHide) {
        // Ignored once destroy has cleared the handler.
        if (null != mIndicatorHandler) {
            mIndicatorHandler.setAlwaysHideProgressBar(alwaysHide);
        }
    }

    @Override
    public void onProgressChanged(WebView view, int progress) {
        // Called by BaseWebChromeClient on each progress update; it does nothing after destroy.
        if (null != mIndicatorHandler) {
            mIndicatorHandler.onProgressChanged(view, progress);
        }
    }

    @Override
    public void destroy() {
        // The parent is destroyed first, then every callback, listener and helper reference is
        // dropped so this view no longer holds any of them.
        super.destroy();

        if (mWebPageCallback != null) {
            mWebPageCallback = null;
        }

        if (mOnScrollVaryListener != null) {
            mOnScrollVaryListener = null;
        }

        if (mIndicatorHandler != null) {
            mIndicatorHandler = null;
        }

        if (mWebProgressBar != null) {
            mWebProgressBar = null;
        }

        if (mWebSettingsAgent != null) {
            mWebSettingsAgent = null;
        }

        if (mHeaders != null) {
            mHeaders = null;
        }
    }
}
