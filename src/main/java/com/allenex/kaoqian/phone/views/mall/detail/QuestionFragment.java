/*
 * Shows a fixed mall help page in a WebView, reusing the agreement layout; initView loads the page
 * into the bound webView, and initData adds nothing.
 */
package com.allenex.kaoqian.phone.views.mall.detail;

import android.os.Bundle;
import android.webkit.WebView;

import butterknife.BindView;

import com.allenex.kaoqian.phone.R;
import com.allenex.kaoqian.phone.base.BaseFragment;

/**
 * Fragment 常见问题
 */
public class QuestionFragment extends BaseFragment {

    @BindView(R.id.agreement_wv)
    WebView webView;
    final String mimeType = "text/html";
    final String encoding = "utf-8";

    @Override
    protected int getLayoutRes() {
        return R.layout.mall_detail_agreement_fragment;
    }

    @Override
    public void initView() {
        // Loads the page from the network on each initView call, so its content needs
        // connectivity.
        webView.loadUrl("http://mall.example/app/question/shop.html");
    }

    @Override
    public void initData() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
