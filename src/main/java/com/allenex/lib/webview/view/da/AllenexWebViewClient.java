/*
 * Intercepts page navigations and turns some of them into native protocol commands instead of
 * loading them. shouldOverrideUrlLoading tries, in order, legacy cloudclass activity links, PDF,
 * MP4 and office-document URLs, then any other cloudclass: URL, and only then defers to the bridge
 * handling in the parent. The first match consumes the navigation. Every match ends in
 * executeProtocolCommand, which sends an executorProtocol command through the shared AIDLWebView.
 * Separately, each page start forwards its activityFlag and sac query parameters as a
 * saveActivityFlag command on a background thread.
 */
package com.allenex.lib.webview.view.da;

import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.allenex.lib.base.utils.EncodeUtils;
import com.allenex.lib.base.utils.ObjectUtils;
import com.allenex.lib.webview.view.aidl.AIDLWebView;
import com.allenex.lib.webview.view.wvjb.WVJBWebViewClient;
import com.tencent.smtt.sdk.WebView;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

/**
 * 兼容一些自定义协议数据的 WebViewClient
 */
public class AllenexWebViewClient extends WVJBWebViewClient {

    private static final String TAG = "AllenexWebViewClient";
    public static final String SCHEME_CLOUDCLASS = "cloudclass:";
    /**
     * The same view given to the parent; every command from this client goes out through it with a
     * null callback.
     */
    private final AIDLWebView aidlWebView;

    public AllenexWebViewClient(AIDLWebView webView) {
        super(webView);
        this.aidlWebView = webView;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {

        // Order matters: the legacy and file-type checks run before the generic cloudclass:
        // branch, so a cloudclass URL pointing at a PDF is rewritten to the PDF preview route
        // instead of being sent as it stands.
        boolean isMatch = compatibleLowVersion(url);
        if (isMatch) {
            return true;
        }

        isMatch = compatiblePdfUrl(url);
        if (isMatch) {
            return true;
        }

        isMatch = compatibleMp4Url(url);
        if (isMatch) {
            return true;
        }

        isMatch = compatibleOfficeUrl(url);
        if (isMatch) {
            return true;
        }

        // Any remaining cloudclass: URL is sent unchanged; this also catches file-type cloudclass
        // URLs whose resource parameter failed the checks above.
        if (url.startsWith(SCHEME_CLOUDCLASS)) {
            executeProtocolCommand(url);
            return true;
        }
        // Everything else, including wvjbscheme: bridge URLs, goes to WVJBWebViewClient.
        return super.shouldOverrideUrlLoading(webView, url);
    }

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap facIcon) {
        super.onPageStarted(webView, url, facIcon);
        // Runs after the parent's handling, for every page start, not only for intercepted URLs.
        handleActivityFlag(url);
    }

    // 提取参数并交给命令处理
    private void handleActivityFlag(String url) {

        Uri uri = Uri.parse(url);
        // Opaque URIs such as mailto:x have no query part, and Android's Uri.getQueryParameter
        // throws on them, so they are skipped.
        if (uri.isOpaque()) {
            return;
        }

        String activityFlag = uri.getQueryParameter("activityFlag");
        String sac = uri.getQueryParameter("sac");

        // Only non-empty values are copied, but the command is still sent when both are missing;
        // the payload is then an empty JSON object.
        final HashMap<String, String> params = new HashMap<>();
        if (ObjectUtils.isNotEmpty(activityFlag)) {
            params.put("activityFlag", activityFlag);
        }
        if (ObjectUtils.isNotEmpty(sac)) {
            params.put("sac", sac);
        }

        // Sending runs on the computation scheduler. Any error is caught by the empty error
        // consumer instead of reaching RxJava's global error handler.
        Observable.just(params)
                .subscribeOn(Schedulers.computation())
                .subscribe(new Consumer<HashMap<String, String>>() {
                    @Override
                    public void accept(HashMap<String, String> params) throws Exception {
                        aidlWebView.executeCommand("saveActivityFlag", JSON.toJSONString(params), null);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        //ignore
                    }
                });
    }

    private boolean compatibleLowVersion(String url) {
        if (url.startsWith("cloudclass://XNChatActivity")) {
            String targetUrl = "cloudclass://app.school.example/inquiry/service_group" +
                    "?flag=APP-商城-H5详情";
            executeProtocolCommand(targetUrl);
            return true;
        }

        if (url.startsWith("cloudclass://XNServiceChatActivity")) {
            Uri uri = Uri.parse(url);
            String settingId = uri.getQueryParameter("settingId");
            if (!TextUtils.isEmpty(settingId)) {
                String targetUrl = "cloudclass://app.school.example/inquiry/service_group" +
                        "?groupId=" + settingId +
                        "&flag=APP-商城-H5详情";
                executeProtocolCommand(targetUrl);
            }
            return true;
        }

        if (url.startsWith("cloudclass://LiveActivity")) {
            Uri uri = Uri.parse(url);
            String liveId = uri.getQueryParameter("liveId");
            if (!TextUtils.isEmpty(liveId)) {
                String imgUrl = ObjectUtils.getOrDefault(uri.getQueryParameter("imgUrl"), "");
                String targetUrl = "cloudclass://app.school.example/live/live_room" +
                        "?channelId=" + liveId;
                executeProtocolCommand(targetUrl);
            }
            return true;
        }

        if (url.startsWith("cloudclass://MyOrderActivity")) {
            String targetUrl = "cloudclass://app.school.example/shop/order_list";
            executeProtocolCommand(targetUrl);
            return true;
        }

        if (url.startsWith("cloudclass://MyAccountActivity")) {
            String targetUrl = "cloudclass://app.school.example/mine/mine_account";
            executeProtocolCommand(targetUrl);
            return true;
        }

        if (url.startsWith("cloudclass://MyCouponActivity")) {
            String targetUrl = "cloudclass://app.school.example/mine/mine_coupon";
            executeProtocolCommand(targetUrl);
            return true;
        }

        return false;
    }

    // pdf文件预览兼容
    private boolean compatiblePdfUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            if (url.startsWith("http") && (url.toLowerCase().endsWith(".pdf")
                    || url.toLowerCase().contains(".pdf?"))) {
                String targetUrl = "cloudclass://app.school.example/pdf/preview" +
                        "?resource=" + EncodeUtils.urlEncode(url);
                executeProtocolCommand(targetUrl);
                return true;
            }

            // A cloudclass URL is rewritten only when its resource parameter is itself a PDF. The
            // title is re-encoded, and the save-menu flag is kept only when true. If resource
            // fails the check, this returns false and the URL later reaches the generic cloudclass
            // branch.
            if (url.startsWith("cloudclass:") && url.toLowerCase().contains(".pdf")) {
                Uri uri = Uri.parse(url);
                String resource = uri.getQueryParameter("resource");
                String title = uri.getQueryParameter("title");
                boolean isShowSaveMenu = uri.getBooleanQueryParameter("isShowSaveMenu", false);
                if (!TextUtils.isEmpty(resource) && (resource.toLowerCase().endsWith(".pdf")
                        || resource.toLowerCase().contains(".pdf?"))) {
                    String targetUrl = "cloudclass://app.school.example/pdf/preview" +
                            "?resource=" + EncodeUtils.urlEncode(resource) +
                            (TextUtils.isEmpty(title) ? "" : "&title=" + Uri.encode(title)) +
                            (isShowSaveMenu ? "&isShowSaveMenu=true" : "");
                    executeProtocolCommand(targetUrl);
                    return true;
                }
            }
        }
        return false;
    }

    // mp4 资源兼容
    private boolean compatibleMp4Url(String url) {
        if (!TextUtils.isEmpty(url)) {
            // Same two URL shapes as the PDF check, routed to web/video_play; the cloudclass form
            // keeps only resource and title.
            if (url.startsWith("http") && (url.toLowerCase().endsWith(".mp4")
                    || url.toLowerCase().contains(".mp4?"))) {
                String targetUrl = "cloudclass://app.school.example/web/video_play" +
                        "?resource=" + EncodeUtils.urlEncode(url);
                executeProtocolCommand(targetUrl);
                return true;
            }

            if (url.startsWith("cloudclass:") && url.toLowerCase().contains(".mp4")) {
                Uri uri = Uri.parse(url);
                final String resource = uri.getQueryParameter("resource");
                final String title = uri.getQueryParameter("title");
                if (!TextUtils.isEmpty(resource) && (resource.toLowerCase().endsWith(".mp4")
                        || resource.toLowerCase().contains(".mp4?"))) {
                    String targetUrl = "cloudclass://app.school.example/web/video_play" +
                            "?resource=" + EncodeUtils.urlEncode(resource) +
                            (TextUtils.isEmpty(title) ? "" : "&title=" + Uri.encode(title));
                    executeProtocolCommand(targetUrl);
                    return true;
                }
            }
        }
        return false;
    }

    // txt、word、excel、ppt 资源兼容
    private boolean compatibleOfficeUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            final String urlLowerCase = url.toLowerCase();
            // Each of the seven extensions is tested both as the URL's ending and just before a
            // query string. A fragment after the extension, as in report.doc#page2, matches
            // neither test.
            if (url.startsWith("http") && (urlLowerCase.endsWith(".txt") || urlLowerCase.contains(".txt?") ||
                    urlLowerCase.endsWith(".doc") || urlLowerCase.contains(".doc?") ||
                    urlLowerCase.endsWith(".docx") || urlLowerCase.contains(".docx?") ||
                    urlLowerCase.endsWith(".xls") || urlLowerCase.contains(".xls?") ||
                    urlLowerCase.endsWith(".xlsx") || urlLowerCase.contains(".xlsx?") ||
                    urlLowerCase.endsWith(".ppt") || urlLowerCase.contains(".ppt?") ||
                    urlLowerCase.endsWith(".pptx") || urlLowerCase.contains(".pptx?"))) {
                final String targetUrl = "cloudclass://app.school.example/office/preview" +
                        "?resource=" + EncodeUtils.urlEncode(url);
                executeProtocolCommand(targetUrl);
                return true;
            }

            // Unlike the PDF and MP4 checks, this matches only the office/preview route itself and
            // does not check the resource's extension. It rebuilds the URL so resource and title
            // are freshly encoded and any other parameters are dropped.
            if (url.startsWith("cloudclass://app.school.example/office/preview")) {
                Uri uri = Uri.parse(url);
                final String resource = uri.getQueryParameter("resource");
                final String title = uri.getQueryParameter("title");
                if (!TextUtils.isEmpty(resource)) {
                    final String targetUrl = "cloudclass://app.school.example/office/preview" +
                            "?resource=" + EncodeUtils.urlEncode(resource) +
                            (TextUtils.isEmpty(title) ? "" : "&title=" + Uri.encode(title));
                    executeProtocolCommand(targetUrl);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Wraps the target as a one-entry map under "protocol" and sends it as the executorProtocol
     * command. Serializing the map with fastjson escapes any quotes or special characters in the
     * URL.
     */
    private void executeProtocolCommand(String protocol) {
        HashMap<String, String> map = new HashMap<>(1);
        map.put("protocol", protocol);
        aidlWebView.executeCommand("executorProtocol", JSON.toJSONString(map), null);
    }

}
