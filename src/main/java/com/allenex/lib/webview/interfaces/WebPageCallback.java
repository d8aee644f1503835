package com.allenex.lib.webview.interfaces;

import com.allenex.lib.webview.view.BaseWebView;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;

/**
 * Page-level hooks for URL filtering, request interception and history updates, plus page status
 * and title events.
 */
public interface WebPageCallback extends OnPageStatusListener, OnReceivedTitleListener {

    /**
     * 过滤url
     *
     * @param view 一个自定义webView
     * @param url
     * @return true: 拦截url的跳转，自己去处理url的跳转逻辑；
     * false: 不拦截url的跳转，根据URL的不同做不同的web处理
     * @note 本方法是过滤器，添加一个对url无效的处理。用来添加对特定的url做特殊处理的逻辑
     */
    boolean overrideUrlLoading(BaseWebView view, String url);

    /**
     * @note 这里可以对一些请求做拦截，重新加载新的资源数据
     */
    WebResourceResponse shouldInterceptRequest(WebView view, String url);

    /**
     * @note 访问历史更新时回调
     */
    void doUpdateVisitedHistory(WebView view, String url, boolean isReload);

}
