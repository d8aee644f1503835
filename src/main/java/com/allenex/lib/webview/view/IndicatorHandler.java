/*
 * Maps WebView load progress onto a WebProgressBar: 0 resets it, 1 to 10 shows it, 11 to 94 sets
 * the value, and anything else sets the value and then hides the bar. Every update does nothing
 * while the always-hide flag is set, and each bar call is skipped when the bar is null.
 */
package com.allenex.lib.webview.view;

import com.allenex.lib.webview.interfaces.OnProgressChangedListener;
import com.tencent.smtt.sdk.WebView;

public class IndicatorHandler implements OnProgressChangedListener {

    private final WebProgressBar mWebProgressBar;
    private boolean isAlwaysHideProgressBar = false;

    public IndicatorHandler(WebProgressBar progressBar) {
        this.mWebProgressBar = progressBar;
    }

    @Override
    public void onProgressChanged(WebView webView, int newProgress) {
        if (newProgress == 0 && !isAlwaysHideProgressBar) {
            resetProgressBar();
        } else if ((newProgress > 0 && newProgress <= 10) && !isAlwaysHideProgressBar) {
            showProgressBar();
        } else if ((newProgress > 10 && newProgress < 95) && !isAlwaysHideProgressBar) {
            setProgress(newProgress);
        } else if (!isAlwaysHideProgressBar) {
            setProgress(newProgress);
            hideProgressBar();
        }
    }

    /**
     * 无论是否开始加载网页，都不显示进度条
     */
    public void setAlwaysHideProgressBar(boolean alwaysHide) {
        // Applies from the next progress update; a bar already showing is left as it is.
        isAlwaysHideProgressBar = alwaysHide;
    }


    private void showProgressBar() {
        if (mWebProgressBar != null) mWebProgressBar.showProgressBar();
    }

    private void setProgress(int newProgress) {
        if (mWebProgressBar != null) mWebProgressBar.setProgress(newProgress);
    }

    private void hideProgressBar() {
        if (mWebProgressBar != null) mWebProgressBar.hideProgressBar();
    }

    private void resetProgressBar() {
        if (mWebProgressBar != null) mWebProgressBar.resetProgressBar();
    }
}
