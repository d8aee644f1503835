/*
 * Renders ad rows and handles taps on them in a list with several row types, where each
 * RecommendBean wraps an AdBean as its real item. convert loads the ad image from the network into
 * the row's ImageView using one options object shared by all rows. onClick opens the ad's link
 * through the router, then sends two analytics events that carry the exam id and the row position.
 */
package com.allenex.kaoqian.module.home.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.kaoqian.module.home.R;
import com.allenex.kaoqian.module.home.bean.AdBean;
import com.allenex.kaoqian.module.home.bean.RecommendBean;
import com.allenex.lib.analytics.AnalyticsManager;
import com.allenex.lib.base.imageloader.ILFactory;
import com.allenex.lib.base.imageloader.ILoader;
import com.allenex.lib.router.Router;

public class AdItemProvider extends BaseItemProvider<RecommendBean, BaseViewHolder> {

    /**
     * One instance is used by every convert call of this provider; FIT_XY stretches the image to
     * fill the view in both directions, whatever its aspect ratio.
     */
    private final ILoader.Options options = ILoader.Options.defaultOptions().scaleType(ImageView.ScaleType.FIT_XY);

    public AdItemProvider() {
        // The shared options are changed here, once, before any row is bound with them.
        options.loadingResId = -1;
        options.loadErrorResId = -1;
    }

    @Override
    public int viewType() {
        // The list's adapter uses this value to send entries of type 5 to this provider; the same
        // 5 is reported as itemType in the click event.
        return 5;
    }

    @Override
    public int layout() {
        return R.layout.home_ad_item_view;
    }

    @Override
    public void convert(BaseViewHolder helper, RecommendBean data, int position) {
        // The cast assumes every row of type 5 wraps an AdBean; any other real item throws
        // ClassCastException.
        AdBean realItem = (AdBean) data.getRealItem();
        ImageView imageView = helper.getView(R.id.iv_home_ad_item);
        ILFactory.getLoader().loadNet(imageView, realItem.getImageUrl(), options);
    }

    @Override
    public void onClick(BaseViewHolder helper, RecommendBean data, int position) {
        super.onClick(helper, data, position);
        AdBean realItem = (AdBean) data.getRealItem();
        Router.executorProtocol(realItem.getLinkUrl());
        AnalyticsManager.getInstance().clickInformation(CommunicationSp.getExamId(), "资讯", "广告");
        // The event id embeds the adapter position, e.g. position 3 gives
        // b-clientapp-index.model_list.3; the arguments after it alternate key and value.
        AnalyticsManager.getInstance().traceClickEvent(String.format("b-clientapp-index.model_list.%d", position),
                "examId", CommunicationSp.getExamId(),
                "topFlag", data.isTopFlag(),
                "itemType", 5,
                "modelLevel1", "推荐",
                "actionUrl", realItem.getLinkUrl()
        );
    }
}
