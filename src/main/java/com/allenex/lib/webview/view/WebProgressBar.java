/*
 * Horizontal progress bar, range 0 to 100, that the web view drives through ProgressBarCallback;
 * each visibility change is also reported to VdsAgent.
 */
package com.allenex.lib.webview.view;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;

import com.allenex.lib.webview.interfaces.ProgressBarCallback;
import com.growingio.android.sdk.autoburry.VdsAgent;

/**
 * The thin horizontal bar along the top of a web view that follows the page's load progress.
 */
public class WebProgressBar extends ProgressBar implements ProgressBarCallback {

    public WebProgressBar(Context context) {
        super(context, null, android.R.attr.progressBarStyleHorizontal);
        // A max of 100 matches web view load progress, which runs from 0 to 100.
        setMax(100);
    }

    @Override
    public void showProgressBar() {
        setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility((View) this, View.VISIBLE);
    }

    @Override
    public void hideProgressBar() {
        setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility((View) this, View.GONE);
    }

    @Override
    public void resetProgressBar() {
        // Resets to 0 and shows the bar, ready for a new load.
        super.setProgress(0);
        showProgressBar();
    }
}
