/*
 * A web page fragment built on OrdinaryWebViewFragment. It receives its URL through the fragment
 * arguments and installs a web view client with a JavaScript bridge.
 */
package com.allenex.kaoqian.module.query.fragment;

import android.os.Bundle;

import com.allenex.lib.webview.OrdinaryWebViewFragment;
import com.allenex.lib.webview.view.BaseWebViewClient;
import com.allenex.lib.webview.view.wvjb.WVJBWebView;
import com.allenex.lib.webview.view.wvjb.WVJBWebViewClient;

public class QueryWebViewFragment extends OrdinaryWebViewFragment {
    public static QueryWebViewFragment newInstance(String url) {
        QueryWebViewFragment fragment = new QueryWebViewFragment();
        Bundle bundle = new Bundle();
        // The URL is stored under the "url" key of the arguments; newInstance is how this fragment
        // receives its page address.
        bundle.putSerializable("url", url);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected BaseWebViewClient createWebViewClient() {
        return new MyWebViewClient(getWebView());
    }

    static class MyWebViewClient extends WVJBWebViewClient {

        public MyWebViewClient(WVJBWebView webView) {
            super(webView);
        }

        /**
         * Returns true to turn on the link-jump ignore behavior that the parent client defines for
         * this hook.
         */
        @Override
        protected boolean isIgnoreTmallAndTaobaoLinkJump() {
            return true;
        }
    }
}
