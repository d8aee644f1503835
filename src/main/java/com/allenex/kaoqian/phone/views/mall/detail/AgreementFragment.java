/*
 * Shows a product's usage notes: the view step reads the GoodsDetailBean passed under the "detail"
 * argument and renders the contents of its first probation entry as HTML in the bound WebView,
 * with no further loading.
 */
package com.allenex.kaoqian.phone.views.mall.detail;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.webkit.WebView;

import butterknife.BindView;

import com.allenex.data.model.mall.GoodsDetailBean;
import com.allenex.kaoqian.phone.R;
import com.allenex.kaoqian.phone.base.BaseFragment;

/**
 * @description 使用须知
 */
public class AgreementFragment  extends BaseFragment{

    @BindView(R.id.agreement_wv)
    WebView webView;

    /**
     * The MIME type already names the charset, and the encoding is passed separately to
     * loadDataWithBaseURL.
     */
    final String mimeType = "text/html; charset=UTF-8";
    final String encoding = "utf-8";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public void initView() {
        GoodsDetailBean goodsDetailBean = (GoodsDetailBean) getArguments().getSerializable("detail");
        // Only the first entry of the probation list is shown, and null base and history URLs are
        // passed, so relative links in the HTML have no base address to resolve against.
        webView.loadDataWithBaseURL(null, goodsDetailBean.getGoodsInfo().getGoodsDetail().getGoodsProbationList().get(0).getContents(),mimeType,encoding,null);

    }


    @Override
    public void initData() {}

    @Override
    protected int getLayoutRes() {
        return R.layout.mall_detail_agreement_fragment;
    }
}
