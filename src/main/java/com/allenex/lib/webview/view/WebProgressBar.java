package com.allenex.lib.webview.view;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;

/**
 * Thin loading bar on top of a BaseWebView: shown when a page starts, follows the progress, and
 * hides and resets when the page is done.
 */
public class WebProgressBar extends ProgressBar {

    public WebProgressBar(Context context) {
        super(context, null, android.R.attr.progressBarStyleHorizontal);
        setMax(100);
    }

    public void showProgressBar() {
        setVisibility(View.VISIBLE);
    }

    public void hideProgressBar() {
        setVisibility(View.GONE);
    }

    public void resetProgressBar() {
        setProgress(0);
    }
}
