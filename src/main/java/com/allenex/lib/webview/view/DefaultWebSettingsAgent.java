/*
 * Applies one fixed set of X5 WebView settings in toSetting and keeps the WebSettings object,
 * which getSettings returns afterwards; getSettings returns null until toSetting has run.
 * JavaScript, database, DOM storage, file and content access are on, script reads from file pages
 * are limited, and the user agent is tagged with the app version.
 */
package com.allenex.lib.webview.view;

import android.os.Build;

import com.allenex.lib.base.utils.AppUtils;
import com.allenex.lib.webview.interfaces.WebSettingsAgent;
import com.tencent.smtt.export.external.extension.interfaces.IX5WebViewExtension;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

public class DefaultWebSettingsAgent implements WebSettingsAgent {

    private WebSettings mSettings;
    public static final String DA_USER_AGENT = ";allenex/android/PayH5/cloudclass/version:";

    @Override
    public void toSetting(WebView webView) {
        mSettings = webView.getSettings();
        mSettings.setJavaScriptEnabled(true);
        //在userAgent的后面加上： ;allenex/android/PayH5/cloudclass/version:1.0.0
        String userAgent = mSettings.getUserAgentString();
        // The suffix is appended to the engine's own user agent, so a version name of 2.3.1 gives
        // "<default UA>;allenex/android/PayH5/cloudclass/version:2.3.1".
        mSettings.setUserAgentString(userAgent + DA_USER_AGENT + AppUtils.getAppVersionName(AppUtils.getAppPackageName()));
        mSettings.setDatabaseEnabled(true);
        mSettings.setDomStorageEnabled(true);
        //设置是否允许WebView使用File协议
        mSettings.setAllowFileAccess(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            //设置不支持File协议页面中的Javascript读取任何来源
            mSettings.setAllowUniversalAccessFromFileURLs(false);
        }
        // Pages loaded from file URLs cannot read other file URLs through script.
        mSettings.setAllowFileAccessFromFileURLs(false);
        //是否允许在WebView中访问内容URL（Content Url）
        mSettings.setAllowContentAccess(true);

        //允许https和http混合加载
        mSettings.setMixedContentMode(0);

        // 不保存密码
        mSettings.setSavePassword(false);
        mSettings.setSaveFormData(false);

        //支持缩放(适配到当前屏幕)
        mSettings.setUseWideViewPort(true);
        //将图片调整到适合webView的大小
        mSettings.setLoadWithOverviewMode(true);

        //默认文字编码
        mSettings.setDefaultTextEncodingName("utf-8");

        //webview X5隐藏滚动条
        IX5WebViewExtension extension = webView.getX5WebViewExtension();
        // Null-checked because getX5WebViewExtension may return null, in which case the scrollbar
        // setting is skipped.
        if (extension != null) {
            extension.setScrollBarFadingEnabled(false);
        }


        // Below KitKat images start off, and BaseWebViewClient.onPageFinished turns them on once a
        // page finishes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // 支持自动加载图片
            mSettings.setLoadsImagesAutomatically(true);
        } else {
            // 不支持自动加载图片
            mSettings.setLoadsImagesAutomatically(false);
        }
    }

    @Override
    public WebSettings getSettings() {
        return mSettings;
    }
}
