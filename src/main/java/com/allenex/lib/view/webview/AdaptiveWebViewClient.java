/*
 * Web client that keeps every navigation inside the same WebView and, after each page finishes,
 * can run scripts that shrink images and stretch tables to the view width. Both URL-override
 * overloads funnel into the String version, and each load is also passed to VdsAgent.
 */
package com.allenex.lib.view.webview;

import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.growingio.android.sdk.autoburry.VdsAgent;

/**
 * 自适应图片
 */

public class AdaptiveWebViewClient extends WebViewClient {


    /**
     * Set once at construction; the no-argument constructor turns it on.
     */
    boolean mAdaptImg;

    public AdaptiveWebViewClient() {
        this(true);
    }

    public AdaptiveWebViewClient(boolean adaptImg) {
        mAdaptImg = adaptImg;
    }

    /**
     * 拦截所有的
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Loading the URL here and returning true replaces the default handling, so links stay in
        // this WebView.
        view.loadUrl(url);
        VdsAgent.loadUrl((View) view, url);

        return true;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return shouldOverrideUrlLoading(view, request.getUrl().toString());
    }

    /**
     * 页面加载完成后适配图片和表格
     */

    @Override
    public void onPageFinished(WebView webView, String url) {
        super.onPageFinished(webView, url);
        if (mAdaptImg) {
            adaptive(webView);
        }
    }

    private void adaptive(WebView webView) {
        //判断当前元素是否位于表格中
        String tableCheckJs = "javascript: function isTableInnerView(view) { var p = view.parentNode;" +
                "if(p==null){ " +
                "  return false;" +
                "}else  if(p.tagName == 'TABLE'||p.tagName == 'TD'){ " +
                "   return true; " +
                "}else { " +
                "  return isTableInnerView(p); " +
                "}" +
                "}";
        webView.loadUrl(tableCheckJs);
        VdsAgent.loadUrl((View) webView, tableCheckJs);
        //当前所有的img标签，适配屏幕
        String adaptJs = "javascript:(function(){ " +
                " var objs = document.getElementsByTagName('img'); " +
                " for(var i=0;i<objs.length;i++)  " +
                " { " +
                " var img = objs[i];" +
                " if(!isTableInnerView(img)) " +
                " { img.style.maxWidth = '100%';" +
                " img.style.height = 'auto';" +
                "} } \n " +
                " var objs = document.getElementsByTagName('table');    " +
                " for(var i=0;i<objs.length;i++)     " +
                " { var table = objs[i];     " +
                " table.style.width = '100%'; } } " +
                " )()";
        webView.loadUrl(adaptJs);
        VdsAgent.loadUrl((View) webView, adaptJs);
    }
}
