/*
 * Chooses one of two help pages from the goods classific in the GOODS_DETAIL argument. Classific 2
 * selects the first page, and any other value selects the second.
 */
package com.allenex.kaoqian.module.shop.fragment;

import android.os.Bundle;
import android.view.View;

import com.allenex.kaoqian.module.shop.bean.GoodsDetailBean;
import com.allenex.kaoqian.module.shop.constants.ShopConstants;
import com.allenex.lib.webview.OrdinaryWebViewFragment;

/**
 * 常见问题
 */
public class CommonProblemFragment extends OrdinaryWebViewFragment {
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // init runs before super.onViewCreated, so the URL and the hidden progress bar are set
        // before the base setup runs.
        init();
        super.onViewCreated(view, savedInstanceState);
    }

    private void init() {
        setAlwaysHideProgressBar(true);
        GoodsDetailBean goodsDetail = (GoodsDetailBean) getArguments().getSerializable(ShopConstants.GOODS_DETAIL);
        if (2 == goodsDetail.getGoodsInfo().getGoodsDetail().getGoodsBase().getClassific()) {
            setUrl("http://m.shop-help.example/app/question/shop.html");
        } else {
            setUrl("http://m.shop-help.example/app/question/shop_book.html");
        }

    }


}
