/*
 * Shows a page in the JavaScript bridge web view and lets the host register named handlers the
 * page can call, with no command dispatching. Handlers registered before the view exists are held
 * in pendingHandlers and moved onto the web view in onViewCreated just before the page loads, so
 * callers may register before or after the view is created.
 */
package com.allenex.lib.webview;

import android.os.Bundle;
import android.view.View;

import com.allenex.lib.webview.interfaces.RequestHandler;
import com.allenex.lib.webview.view.BaseWebView;
import com.allenex.lib.webview.view.BaseWebViewClient;
import com.allenex.lib.webview.view.wvjb.WVJBWebView;
import com.allenex.lib.webview.view.wvjb.WVJBWebViewClient;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A plain web page without the app's commands: the page talks to its host only through the
 * handlers the host registers on the bridge.
 */
public class OrdinaryWebViewFragment extends BaseWebViewFragment<WVJBWebView> {

    /**
     * Handlers registered before the web view exists, put on the bridge once it does.
     */
    private final Map<String, RequestHandler> pendingHandlers = new LinkedHashMap<>();

    public static OrdinaryWebViewFragment newInstance(String url) {
        OrdinaryWebViewFragment fragment = new OrdinaryWebViewFragment();
        Bundle bundle = new Bundle();
        // The url goes into the arguments under the "url" key, so it survives re-creation of the
        // fragment.
        bundle.putSerializable("url", url);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.lib_webview_ordinary_fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Relies on super.onViewCreated having created the web view; handlers move over in
        // registration order, and the map is emptied so none is added twice.
        for (Map.Entry<String, RequestHandler> entry : pendingHandlers.entrySet()) {
            getWebView().registerHandler(entry.getKey(), entry.getValue());
        }
        pendingHandlers.clear();
        loadUrl();
    }

    public void registerHandler(String handlerName, RequestHandler handler) {
        if (getWebView() == null) {
            // Registering the same name twice before the view exists keeps only the last handler;
            // a null name or handler is dropped later by WVJBWebView.registerHandler.
            pendingHandlers.put(handlerName, handler);
        } else {
            getWebView().registerHandler(handlerName, handler);
        }
    }

    @Override
    protected BaseWebViewClient createWebViewClient() {
        return new WVJBWebViewClient(getWebView());
    }

    @Override
    public boolean overrideUrlLoading(BaseWebView view, String url) {
        return false;
    }
}
