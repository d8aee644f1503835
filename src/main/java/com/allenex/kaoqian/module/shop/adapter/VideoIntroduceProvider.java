/*
 * Renders a single full-image module row. A tap on the row runs the shared module jump with the
 * image view as the clicked view, then records a click event.
 */
package com.allenex.kaoqian.module.shop.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.kaoqian.module.shop.R;
import com.allenex.kaoqian.module.shop.bean.ImageJumpLinkIndexBean;
import com.allenex.kaoqian.module.shop.util.MultiTypeUtils;
import com.allenex.lib.analytics.AnalyticsManager;
import com.allenex.lib.base.imageloader.ILFactory;

public class VideoIntroduceProvider extends BaseItemProvider<ImageJumpLinkIndexBean, BaseViewHolder> {
    @Override
    public int layout() {
        return R.layout.shop_multi_type_video_introduce;
    }

    @Override
    public void convert(BaseViewHolder helper, ImageJumpLinkIndexBean item, int position) {
        // Loads the image with the loader's default call, using no callback and no size handling.
        ILFactory.getLoader().loadNet(helper.getView(R.id.iv_content), item.getImgUrl());
    }

    /**
     * Runs when the row itself is tapped, after the base provider's own click handling.
     */
    @Override
    public void onClick(BaseViewHolder helper, ImageJumpLinkIndexBean data, int position) {
        super.onClick(helper, data, position);
        ImageView imageView = helper.getView(R.id.iv_content);
        // The image view, not the row, is passed as the clicked view.
        MultiTypeUtils.multiTypeClick(imageView, data, data);
        //埋点
        AnalyticsManager.getInstance().traceClickEvent("b-shop.model_list." + data.getIndex(), "examId", Long.parseLong(CommunicationSp.getExamId()),
                "actionUrl", data.getJumpLink(),
                "modelIndex", data.getPosition(),
                "modelType", viewType(),
                "shopType", "课程");
    }

    @Override
    public int viewType() {
        // The item type this provider is registered under, also sent as modelType.
        return 4;
    }
}
