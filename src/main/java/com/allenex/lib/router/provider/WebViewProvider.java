/*
 * ARouter contract to start the WebView process and to build extra crash-report text, both from a
 * Context.
 */
package com.allenex.lib.router.provider;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface WebViewProvider extends IProvider {

    void openWebViewProcess(Context context);

    String getCrashExtraMessage(Context context);
}
