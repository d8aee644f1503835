/*
 * Renders news rows and handles taps on them in a list with several row types, where each
 * RecommendBean wraps an InformationBean. convert hands the exam id and the bean to the row's own
 * item view and sets its top marker. onClick opens the article detail screen and reports two
 * analytics events. Taps less than one second apart are dropped, using one timestamp held by the
 * provider and shared by all rows of this type.
 */
package com.allenex.kaoqian.module.home.adapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.allenex.kaoqian.lib.communication.home.bean.InformationBean;
import com.allenex.kaoqian.lib.communication.home.view.HomeInformationItemView;
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.kaoqian.module.home.R;
import com.allenex.kaoqian.module.home.bean.RecommendBean;
import com.allenex.lib.analytics.AnalyticsManager;
import com.allenex.lib.router.Router;

public class InformationItemProvider extends BaseItemProvider<RecommendBean, BaseViewHolder> {

    @Override
    public int viewType() {
        // The list's adapter sends entries of type 0 to this provider, and 0 is also reported as
        // itemType in the click event.
        return 0;
    }

    @Override
    public int layout() {
        return R.layout.home_information_item_view;
    }

    @Override
    public void convert(BaseViewHolder helper, RecommendBean data, int position) {
        InformationBean realItem = (InformationBean) data.getRealItem();
        // The cast requires the root of home_information_item_view to be a
        // HomeInformationItemView.
        HomeInformationItemView itemView = (HomeInformationItemView) helper.itemView;
        itemView.bindData(data.getExamId(), realItem);
        itemView.isTop(data.isTopFlag());
    }

    /**
     * Time of the last accepted click in epoch milliseconds; starting at 0 lets the first click
     * through.
     */
    private long lastTime = 0;

    @Override
    public void onClick(BaseViewHolder helper, RecommendBean data, int position) {
        super.onClick(helper, data, position);
        final long currentTimeMillis = System.currentTimeMillis();
        // ignore repeated clicks within one second
        if (currentTimeMillis - lastTime > 1000) {
            // E.g. with lastTime at 10000, a tap at 10800 or 11000 is ignored and a tap at 11001
            // is accepted and becomes the new lastTime.
            lastTime = currentTimeMillis;
            InformationBean realItem = (InformationBean) data.getRealItem();
            // The numeric info id is turned into a string by concatenation before it goes to the
            // router.
            Router.goToInformationDetailActivity(data.getExamId(), realItem.getInfoId() + "", true);
            AnalyticsManager.getInstance().clickInformation(CommunicationSp.getExamId(), "资讯", realItem.getTitle());
            // Position 2 gives the event id b-clientapp-index.model_list.2; the arguments after it
            // alternate key and value.
            AnalyticsManager.getInstance().traceClickEvent(String.format("b-clientapp-index.model_list.%d", position),
                    "examId", CommunicationSp.getExamId(),
                    "topFlag", data.isTopFlag(),
                    "itemType", 0,
                    "infoId", realItem.getInfoId(),
                    "modelLevel1", "推荐",
                    "name", realItem.getTitle()
            );
        }
    }
}
