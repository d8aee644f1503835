/*
 * Callbacks the recommendation presenter uses to splice live lessons into the feed and to read the
 * saved page.
 */
package com.allenex.kaoqian.module.home.fragment;

import com.allenex.kaoqian.module.home.base.BaseHomeFragmentView;
import com.allenex.kaoqian.module.home.bean.LiveBean;
import com.allenex.kaoqian.module.home.bean.RecommendBean;

import java.util.List;

public interface RecommendView extends BaseHomeFragmentView<RecommendBean> {
    /**
     * 插入免费直播
     * @param list 直播列表
     */
    void insertFreeLiveList(List<LiveBean> list);

    /**
     * The first request starts one page after this value.
     */
    int getLastPage();
}
