/*
 * Web view fragment for query pages. newInstance stores the URL under the "url" argument.
 * createWebViewClient supplies a client built on the fragment's webView whose link-jump ignore
 * flag is overridden to return true.
 */
package com.allenex.kaoqian.module.easylearn.query

import android.os.Bundle

import com.allenex.lib.webview.OrdinaryWebViewFragment
import com.allenex.lib.webview.view.BaseWebViewClient
import com.allenex.lib.webview.view.wvjb.WVJBWebView
import com.allenex.lib.webview.view.wvjb.WVJBWebViewClient

class QueryWebViewFragment : OrdinaryWebViewFragment() {

    companion object {
        fun newInstance(url: String): QueryWebViewFragment {
            val fragment = QueryWebViewFragment()
            val bundle = Bundle()
            // The URL string is stored as a Serializable, so readers must fetch it with the same
            // "url" key.
            bundle.putSerializable("url", url)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun createWebViewClient(): BaseWebViewClient {
        return MyWebViewClient(webView)
    }

    class MyWebViewClient(wvjbWebView: WVJBWebView) : WVJBWebViewClient(wvjbWebView) {
        /**
         * Always returns true for this fragment's client.
         */
        override fun isIgnoreTmallAndTaobaoLinkJump(): Boolean {
            return true
        }
    }
}
