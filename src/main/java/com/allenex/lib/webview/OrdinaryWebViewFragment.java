package com.allenex.lib.webview;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.allenex.lib.webview.interfaces.RequestHandler;
import com.allenex.lib.webview.view.BaseWebViewClient;
import com.allenex.lib.webview.view.wvjb.WVJBWebView;
import com.allenex.lib.webview.view.wvjb.WVJBWebViewClient;
import com.tencent.smtt.sdk.WebView;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A page in a bridge-enabled web view: loads the "url" argument, takes handlers registered before
 * or after the view exists, and can clear the history once a load has finished.
 */
public class OrdinaryWebViewFragment extends Fragment {

    private WVJBWebView webView;
    private String url;
    private boolean loadClearHistory;
    private final Map<String, RequestHandler> handlers = new LinkedHashMap<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        webView = new WVJBWebView(inflater.getContext());
        webView.getSettings().setJavaScriptEnabled(true);
        for (Map.Entry<String, RequestHandler> e : handlers.entrySet()) {
            webView.registerHandler(e.getKey(), e.getValue());
        }
        webView.setWebViewClient(createWebViewClient());
        return webView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (url == null && getArguments() != null) {
            url = getArguments().getString("url");
        }
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    protected WVJBWebView getWebView() {
        return webView;
    }

    protected BaseWebViewClient createWebViewClient() {
        return new WVJBWebViewClient(webView) {
            @Override
            public void onPageFinished(WebView view, String finishedUrl) {
                super.onPageFinished(view, finishedUrl);
                if (loadClearHistory) {
                    view.clearHistory();
                }
            }
        };
    }

    public void registerHandler(String handlerName, RequestHandler handler) {
        handlers.put(handlerName, handler);
        if (webView != null) {
            webView.registerHandler(handlerName, handler);
        }
    }

    public void setLoadClearHistory(boolean loadClearHistory) {
        this.loadClearHistory = loadClearHistory;
    }

    public void loadUrl(String url) {
        this.url = url;
        if (webView != null) {
            webView.loadUrl(url);
        }
    }
}
