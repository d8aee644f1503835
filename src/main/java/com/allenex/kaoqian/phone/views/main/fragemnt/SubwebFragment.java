/*
 * Shows one web address in a WebView built in code and loads it whether setUrl comes before or
 * after the view exists.
 */
package com.allenex.kaoqian.phone.views.main.fragemnt;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/** A page of the web in a fragment: setUrl loads an address (kept until the view exists), reload loads it again. */
public class SubwebFragment extends Fragment {
    private WebView webView;
    /**
     * Kept only in this instance, not in arguments or saved state, so a recreated fragment starts
     * without it.
     */
    private String url;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        webView = new WebView(inflater.getContext());
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        if (url != null) {
            webView.loadUrl(url);
        }
        return webView;
    }

    public void setUrl(String url) {
        this.url = url;
        if (webView != null && url != null) {
            webView.loadUrl(url);
        }
    }

    public void reload() {
        if (webView != null && url != null) {
            webView.reload();
        }
    }

    @Override
    public void onDestroyView() {
        if (webView != null) {
            // Nulling the field after destroy makes setUrl and reload skip the view until
            // onCreateView builds a new one, which then loads the stored url.
            webView.destroy();
            webView = null;
        }
        super.onDestroyView();
    }
}
