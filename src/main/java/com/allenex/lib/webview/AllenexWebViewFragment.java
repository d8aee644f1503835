/*
 * Remote web fragment that plugs in AllenexWebViewClient and reports command level 3; its
 * factories pass the URL through the arguments bundle.
 */
package com.allenex.lib.webview;

import android.os.Bundle;

import com.allenex.lib.webview.interfaces.OnPageStatusListener;
import com.allenex.lib.webview.view.BaseWebViewClient;
import com.allenex.lib.webview.view.da.AllenexWebViewClient;

public class AllenexWebViewFragment extends RemoteWebViewFragment {
    public static AllenexWebViewFragment newInstance(String url) {
        AllenexWebViewFragment h5Fragment = new AllenexWebViewFragment();
        Bundle bundle = new Bundle();
        // Stored under "url" so BaseWebViewFragment.onCreate can read it back with getString.
        bundle.putSerializable("url", url);
        h5Fragment.setArguments(bundle);
        return h5Fragment;
    }

    public static AllenexWebViewFragment newInstance(String url, OnPageStatusListener onPageStatusListener) {
        AllenexWebViewFragment h5Fragment = new AllenexWebViewFragment();
        if (onPageStatusListener != null) {
            // The listener is held only on this instance, not in the arguments bundle, so a
            // fragment recreated from its arguments has none.
            h5Fragment.setOnPageStatusListener(onPageStatusListener);
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("url", url);
        h5Fragment.setArguments(bundle);
        return h5Fragment;
    }

    @Override
    protected BaseWebViewClient createWebViewClient() {
        // Called from onViewCreated after the web view has been looked up, so getWebView() is not
        // null here.
        return new AllenexWebViewClient(getWebView());
    }

    @Override
    public int getCommandLevel() {
        return 3;
    }
}
