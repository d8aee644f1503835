/*
 * No-op OnScrollVaryListener, letting subclasses override just the scroll events they need.
 */
package com.allenex.lib.webview.interfaces;

public class OnScrollVaryListenerAdapter implements OnScrollVaryListener {

    @Override
    public void onScrollVaried(int l, int t, int oldl, int oldt) {

    }

    @Override
    public void onPageBottom(int l, int t, int oldl, int oldt) {

    }

    @Override
    public void onPageTop(int l, int t, int oldl, int oldt) {

    }

}
