/*
 * Routes navigation, resource interception and page lifecycle events from the Tencent X5 WebView
 * to the page callback, but only when the view is a BaseWebView that has one; it also handles some
 * URL schemes itself. Navigation first lets a URL equal to the current one through, then hands
 * tel, sms, mailto, geo and Taobao/Tmall links to outside apps, then lets the callback claim the
 * URL, and otherwise loads it in the same view with the collected headers. SSL errors cancel the
 * load and send an analytics event.
 */
package com.allenex.lib.webview.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import androidx.collection.ArrayMap;

import com.allenex.lib.analytics.AnalyticsManager;
import com.allenex.lib.base.utils.AppUtils;
import com.allenex.lib.base.utils.L;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.ArrayList;
import java.util.Map;

public class BaseWebViewClient extends WebViewClient {

    private static final String TAG = "BaseWebViewClient";

    /**
     * .mp4后缀
     * */
    public final static String FILE_EXTENSION_MP4 = ".mp4";
    public final static String FILE_EXTENSION_PDF = ".pdf";
    public final static String SCHEME_FILE = "file:";
    public final static String SCHEME_SMS = "sms:";
    public final static String SCHEME_TAOBAO = "taobao:";
    public final static String SCHEME_TMALL = "tmall:";
    public final static String SCHEME_TBOPEN = "tbopen:";


    /**
     * Extra request headers sent with each in-page load, filled from BaseWebView.getHeaders() and
     * never cleared, so keys from earlier loads stay and a later value for the same key replaces
     * the old one.
     */
    private Map<String, String> mHeaders;

    public BaseWebViewClient() {
        mHeaders = new ArrayMap<>();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest request) {
        return shouldOverrideUrlLoading(webView, request.getUrl().toString());
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {

        L.d(TAG, "shouldOverrideUrlLoading url: " + url);
        // A URL equal to the view's current one gets the default result and skips scheme handling
        // and the callback.
        if (url.equals(view.getUrl())) return super.shouldOverrideUrlLoading(view, url);

        // True means an outside app or the ignore rule took the link, so the WebView must not load
        // it.
        if (handleLinked(view.getContext(), url)) return true;


        if (view instanceof BaseWebView){
            BaseWebView webView = (BaseWebView) view;
            if (webView.getHeaders() != null) mHeaders.putAll(webView.getHeaders());

            // The callback sees the URL before the default load, and returning true stops it here.
            if (webView.getWebPageCallback() != null)
                if (webView.getWebPageCallback().overrideUrlLoading(webView, url)) return true;
        }
        // Loading here and returning true keeps navigation in this view with mHeaders attached,
        // rather than letting the engine load the URL without them.
        view.loadUrl(url, mHeaders);
        VdsAgent.loadUrl((View) view, url, mHeaders);
        return true;
    }


    @Override
    public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest request) {
        return shouldInterceptRequest(webView, request.getUrl().toString());
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        // With no callback, or a view that is not a BaseWebView, null lets the engine fetch the
        // resource itself.
        if (view instanceof BaseWebView) {
            BaseWebView webView = (BaseWebView) view;
            if (webView.getWebPageCallback() != null)
                return webView.getWebPageCallback().shouldInterceptRequest(webView, url);
        }
        return null;
    }


    /**
     * Returns true when the URL was handled outside the WebView. "tel:123" starts an ACTION_VIEW
     * activity and returns true even if no app opens it, since the exception is only printed; a
     * "taobao:" URL returns true when ignored, otherwise the result of AppUtils.launchAppByUrl;
     * any other URL returns false.
     */
    private boolean handleLinked(Context context, String url) {
        if (url.startsWith("tel:") || url.startsWith(SCHEME_SMS) || url.startsWith("mailto:") || url.startsWith("geo:0,0?q=")) {
            try {
                // 直接用系统的应用去打开，拨号、邮箱、地图使用系统的判断
                L.i(TAG, "handleLinked url: " + url);
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // NEW_TASK lets startActivity work when the view's context is not an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setData(Uri.parse(url));
                context.startActivity(intent);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return true;
        } else if (url.startsWith(SCHEME_TMALL) || url.startsWith(SCHEME_TAOBAO) || url.startsWith(SCHEME_TBOPEN)) {
            //天猫和淘宝使用AppUtil判断
            if (isIgnoreTmallAndTaobaoLinkJump()) return true;
            L.i(TAG, "handleLinked url: " + url);
            return AppUtils.launchAppByUrl(context, url);
        } else {
            return false;
        }
    }

    /**
     * 是否忽略taobao/tmall scheme跳转
     */
    protected boolean isIgnoreTmallAndTaobaoLinkJump() {
        // Returning true here makes taobao, tmall and tbopen links count as handled without
        // opening any app.
        return false;
    }

    @Override
    public void onPageFinished(WebView webView, String url) {

        L.i(TAG, "onPageFinished url:" + url);
        if (webView instanceof BaseWebView){
            BaseWebView baseWebView = (BaseWebView) webView;
            if (baseWebView.getWebPageCallback() != null)
                baseWebView.getWebPageCallback().onPageFinished(url);
        }
        // Switches image loading back on once a page finishes, which matters when
        // DefaultWebSettingsAgent turned it off on SDKs below KitKat.
        if (!webView.getSettings().getLoadsImagesAutomatically()) {
            webView.getSettings().setLoadsImagesAutomatically(true);
        }
    }

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap favicon) {
        L.i(TAG, "onPageStarted url: " + url);

        if (webView instanceof BaseWebView){
            BaseWebView baseWebView = (BaseWebView) webView;
            if (baseWebView.getWebPageCallback() != null)
                baseWebView.getWebPageCallback().onPageStarted(url);
        }
    }

    @Override
    public void onScaleChanged(WebView view, float oldScale, float newScale) {
        super.onScaleChanged(view, oldScale, newScale);
    }

    @Override
    public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
        L.i(TAG, "doUpdateVisitedHistory url: " + url);
        if (view instanceof BaseWebView){
            BaseWebView baseWebView = (BaseWebView) view;
            if (baseWebView.getWebPageCallback() != null)
                baseWebView.getWebPageCallback().doUpdateVisitedHistory(view, url, isReload);
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        L.e(TAG, "onReceivedError url: " + failingUrl + " errorCode: " + errorCode + " description: " + description);
        if (view instanceof BaseWebView){
            BaseWebView webView = (BaseWebView) view;
            if (webView.getWebPageCallback() != null)
                webView.getWebPageCallback().onPageError(errorCode, description, failingUrl);
        }
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        super.onReceivedHttpError(view, request, errorResponse);
        L.e(TAG, "onReceivedHttpError: " + errorResponse.getStatusCode() + " + " + errorResponse.getReasonPhrase());
        if (view instanceof BaseWebView){
            BaseWebView webView = (BaseWebView) view;
            if (webView.getWebPageCallback() != null)
                webView.getWebPageCallback().onPageError(errorResponse.getStatusCode(), errorResponse.getReasonPhrase(), request.getUrl().toString());
        }
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // The load is cancelled first; everything after only reports the failure, and any
        // exception while reporting is logged, not rethrown.
        handler.cancel();
        try {
            String url = view.getOriginalUrl();
            Uri contentUri = Uri.parse(url);
            // lectureId comes from the query of the page's original URL and is null when that
            // parameter is absent.
            String lectureId = contentUri.getQueryParameter("lectureId");

            ArrayList<String> absList = new ArrayList<>(1);
            absList.add(url);

            String label = String.format("PrimaryError: %d（0：证书尚未生效；1：证书已过期；2：主机名不匹配；3：证书颁发机构不受信任；4：证书日期无效；5：发生一般错误）; Certificate: %s", error.getPrimaryError(), error.getCertificate());

            // The event carries the original page URL in a one-item list and, separately, the
            // failing URL taken from the SslError.
            AnalyticsManager.getInstance().trackOperationEvent("10003", "1", lectureId, absList, error.getUrl(), label);
        } catch (Exception ex) {
            L.e(TAG, ex);
        }
    }

}
