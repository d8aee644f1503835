/*
 * Shows a course-goods module as one tappable image. convert passes iv_content, the image URL and
 * the bean to MultiTypeUtils.setImageJumpLink. On a row tap, onClick runs the base handling,
 * delegates navigation to MultiTypeUtils.multiTypeClick and logs the event.
 */
package com.allenex.kaoqian.module.shop.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.kaoqian.module.shop.R;
import com.allenex.kaoqian.module.shop.bean.ImageJumpLinkIndexBean;
import com.allenex.kaoqian.module.shop.util.MultiTypeUtils;
import com.allenex.lib.analytics.AnalyticsManager;

/**
 * @description: 课程商品
 */
public class CourseGoodsProvider extends BaseItemProvider<ImageJumpLinkIndexBean, BaseViewHolder> {

    @Override
    public int viewType() {
        // Key 9 maps course-goods modules to this provider and is reported as modelType.
        return 9;
    }

    @Override
    public int layout() {
        return R.layout.shop_multi_type_course_goods;
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, ImageJumpLinkIndexBean item, int position) {
        ImageView view = holder.getView(R.id.iv_content);
        MultiTypeUtils.setImageJumpLink(view, item.getImgUrl(), item, item);
    }

    @Override
    public void onClick(@NonNull BaseViewHolder holder, ImageJumpLinkIndexBean data, int position) {
        super.onClick(holder, data, position);
        MultiTypeUtils.multiTypeClick(holder.itemView, data, data);
        // The name suffix is the bean's index, so index 3 is logged as b-shop.model_list.3. The
        // exam id is parsed from CommunicationSp as a long.
        AnalyticsManager.getInstance().traceClickEvent("b-shop.model_list." + data.getIndex(), "examId",
                Long.parseLong(CommunicationSp.getExamId()),
                "actionUrl", data.getJumpLink(),
                "modelIndex", data.getPosition(),
                "modelType", viewType(),
                "shopType", "课程");
    }
}
