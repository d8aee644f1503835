/*
 * WebView whose every constructor routes the incoming Context through
 * DeCrashWebUtils.getFixedContext before the superclass sees it. The call sits inside the super
 * argument list because super must be the first statement, so no earlier step could swap the
 * context.
 */
package com.allenex.lib.view.webview;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class DeCrashWebView extends WebView {
    public DeCrashWebView(Context context) {
        super(DeCrashWebUtils.getFixedContext(context));
    }

    public DeCrashWebView(Context context, AttributeSet attrs) {
        super(DeCrashWebUtils.getFixedContext(context), attrs);
    }

    public DeCrashWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(DeCrashWebUtils.getFixedContext(context), attrs, defStyleAttr);
    }

    @TargetApi(21)
    public DeCrashWebView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(DeCrashWebUtils.getFixedContext(context), attrs, defStyleAttr, defStyleRes);
    }

    public DeCrashWebView(Context context, AttributeSet attrs, int defStyleAttr, boolean privateBrowsing) {
        super(DeCrashWebUtils.getFixedContext(context), attrs, defStyleAttr, privateBrowsing);
    }


}
