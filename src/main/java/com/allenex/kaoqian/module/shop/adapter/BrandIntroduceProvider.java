/*
 * Shows a single brand-introduction image row and handles its tap. convert looks up iv_content and
 * passes the image URL and the bean to MultiTypeUtils.setImageJumpLink. onClick fires for the
 * whole row; it runs the base handler first, then MultiTypeUtils.multiTypeClick, then logs a click
 * event.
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

public class BrandIntroduceProvider extends BaseItemProvider<ImageJumpLinkIndexBean, BaseViewHolder> {

    @Override
    public int viewType() {
        // Type key 11 routes brand-introduction modules here and is also reported as modelType.
        return 11;
    }

    @Override
    public int layout() {
        return R.layout.shop_multi_type_brand_introduce;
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
        // Unlike the banner, the event suffix comes from the bean's own index field, so an item
        // with index 4 is logged as b-shop.model_list.4.
        AnalyticsManager.getInstance().traceClickEvent("b-shop.model_list." + data.getIndex(), "examId",
                Long.parseLong(CommunicationSp.getExamId()),
                "actionUrl", data.getJumpLink(),
                "modelIndex", data.getPosition(),
                "modelType", viewType(),
                "shopType", "课程");
    }
}
