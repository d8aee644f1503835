/*
 * Shows the HTML of the first probation entry of a goods detail in a web view. The progress bar
 * stays hidden, the layout uses narrow columns, and pinch zoom works without on-screen zoom
 * buttons. The goods detail comes in as a serializable argument under GOODS_DETAIL.
 */
package com.allenex.kaoqian.module.shop.fragment;

import android.os.Bundle;
import android.view.View;

import com.allenex.kaoqian.module.shop.bean.GoodsDetailBean;
import com.allenex.kaoqian.module.shop.bean.GoodsProbationBean;
import com.allenex.kaoqian.module.shop.constants.ShopConstants;
import com.allenex.lib.webview.OrdinaryWebViewFragment;
import com.allenex.lib.webview.view.wvjb.WVJBWebView;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.tencent.smtt.sdk.WebSettings;

import java.util.List;

public class AgreementReadFragment extends OrdinaryWebViewFragment {

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // init runs after super.onViewCreated, so getWebView() is only called once the base
        // fragment's own view setup has finished.
        init();

    }

    private void init() {
        setAlwaysHideProgressBar(true);
        getWebView().getAgentSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        getWebView().getAgentSettings().setBuiltInZoomControls(true);            //设置显示缩放按钮
        getWebView().getAgentSettings().setDisplayZoomControls(false);
        getWebView().getAgentSettings().setDefaultTextEncodingName("UTF-8");
        // Arguments must contain GOODS_DETAIL, and the probation list must have at least one
        // entry. Otherwise get(0) below throws.
        GoodsDetailBean goodsDetail = (GoodsDetailBean) getArguments().getSerializable(ShopConstants.GOODS_DETAIL);
        List<GoodsProbationBean> goodsProbationList = goodsDetail.getGoodsInfo().getGoodsDetail().getGoodsProbationList();
        String temp= goodsProbationList.get(0).getContents();
        WVJBWebView webView = getWebView();
        // The settings above are applied before this load, so the first render already uses them.
        webView.loadData(temp, "text/html;charset=UTF-8", null);
        VdsAgent.loadData(webView, temp, "text/html;charset=UTF-8", null);




    }
}
