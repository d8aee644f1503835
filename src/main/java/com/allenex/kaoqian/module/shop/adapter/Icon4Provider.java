/*
 * Renders a module-icon row of up to four images for items of view type -24. convert passes the
 * item's list to setImage, which binds entry i to image view i and attaches a click callback. That
 * callback reports the tap through trackIconClick with the slot index and the row's adapter
 * position. setImage is public and static so other providers can reuse it with their own layouts.
 */
package com.allenex.kaoqian.module.shop.adapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.kaoqian.module.shop.R;
import com.allenex.kaoqian.module.shop.bean.CourseNativeBean;
import com.allenex.kaoqian.module.shop.util.MultiTypeUtils;
import com.allenex.lib.analytics.AnalyticsManager;

import java.util.List;

public class Icon4Provider extends BaseItemProvider<CourseNativeBean.ModuleIcon, BaseViewHolder> {
    @Override
    public int viewType() {
        return -24;
    }

    @Override
    public int layout() {
        return R.layout.shop_multi_type_icon4;
    }

    @Override
    public void convert(BaseViewHolder helper, CourseNativeBean.ModuleIcon item, int position) {
        setImage(helper, item.getList(), position);
    }

    /**
     * Entries past the fourth are ignored, and slots beyond the list size are left untouched: a
     * two-item list binds only image_0 and image_1. The list must not be null because its size is
     * read first.
     */
    public static void setImage(BaseViewHolder helper, List<CourseNativeBean.ModuleIconItem> list, int position) {
        int size = list.size();
        if (size >= 1)
            MultiTypeUtils.setImageJumpLink(helper.getView(R.id.home_tools_image_0), list.get(0).getImgUrl(), list.get(0), list.get(0),
                    () -> trackIconClick(list.get(0), 0, position));
        if (size >= 2)
            MultiTypeUtils.setImageJumpLink(helper.getView(R.id.home_tools_image_1), list.get(1).getImgUrl(), list.get(1), list.get(1),
                    () -> trackIconClick(list.get(1), 1, position));
        if (size >= 3)
            MultiTypeUtils.setImageJumpLink(helper.getView(R.id.home_tools_image_2), list.get(2).getImgUrl(), list.get(2), list.get(2),
                    () -> trackIconClick(list.get(2), 2, position));
        if (size >= 4)
            MultiTypeUtils.setImageJumpLink(helper.getView(R.id.home_tools_image_3), list.get(3).getImgUrl(), list.get(3), list.get(3),
                    () -> trackIconClick(list.get(3), 3, position));

    }

    /**
     * 模块图标
     */
    private static void trackIconClick(CourseNativeBean.ModuleIconItem item, int index, int position) {
        // The event key ends in the slot index, so slot 2 gives "b-shop.model_list.2". The stored
        // exam id must parse as a long, or the click throws NumberFormatException.
        AnalyticsManager.getInstance().traceClickEvent("b-shop.model_list." + index,
                "examId", Long.parseLong(CommunicationSp.getExamId()),
                "actionUrl", item.getJumpLink(),
                "modelIndex", item.getPosition(),
                "modelType", 2,
                "shopType", "课程");
    }
}
