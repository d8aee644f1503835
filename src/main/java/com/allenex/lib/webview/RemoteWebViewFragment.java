/*
 * Shows a page in the AIDL web view and runs the page's commands through the shared
 * CommandDispatcher. In the main process the page loads at once; in any other process
 * initAidlConnect is asked to connect first, and the page only loads once its Action callback has
 * run.
 */
package com.allenex.lib.webview;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.allenex.lib.base.utils.ProcessUtils;
import com.allenex.lib.webview.command.CommandDispatcher;
import com.allenex.lib.webview.interfaces.Action;
import com.allenex.lib.webview.interfaces.ResponseCallback;
import com.allenex.lib.webview.interfaces.WebCallback;
import com.allenex.lib.webview.view.BaseWebView;
import com.allenex.lib.webview.view.aidl.AIDLWebView;

/**
 * A web page whose bridge commands are dispatched through CommandDispatcher: in the main process
 * directly, in the web process over the binder to the main process, which is connected before
 * the page loads.
 */
public class RemoteWebViewFragment extends BaseWebViewFragment<AIDLWebView> implements WebCallback {

    public static RemoteWebViewFragment newInstance(String url) {
        RemoteWebViewFragment fragment = new RemoteWebViewFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("url", url);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.lib_webview_fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (ProcessUtils.isMainProcess()) {
            loadUrl();
        } else {
            CommandDispatcher.getInstance().initAidlConnect(getContext(), new Action() {
                @Override
                public void call(Object o) {
                    // If the connection never calls back, the page is never loaded.
                    loadUrl();
                }
            });
        }
    }

    @Override
    public boolean overrideUrlLoading(BaseWebView view, String url) {
        return false;
    }

    @Override
    public void execute(Context context, int level, String key, Object params, ResponseCallback callback) {
        // Every command goes to the dispatcher with its level and key unchanged; the last argument
        // is always null here.
        CommandDispatcher.getInstance().execute(context, level, key, params, callback, null);
    }

    @Override
    public int getCommandLevel() {
        // Fixed at 1 for every page this fragment shows.
        return 1;
    }
}
