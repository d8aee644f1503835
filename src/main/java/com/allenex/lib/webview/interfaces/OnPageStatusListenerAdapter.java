/*
 * No-op OnPageStatusListener, so subclasses override only the page events they need.
 */
package com.allenex.lib.webview.interfaces;

public class OnPageStatusListenerAdapter implements OnPageStatusListener {

    @Override
    public void onPageStarted(String url) {

    }

    @Override
    public void onPageFinished(String url) {

    }

    @Override
    public void onPageError(int errorCode, String description, String failingUrl) {

    }

}
