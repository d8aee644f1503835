/*
 * Displays the bulletin-board module as one image bound from an ImageJumpLinkIndexBean. Binding
 * goes through MultiTypeUtils.setImageJumpLink with iv_content. A row tap runs the base click
 * handling, forwards the bean to MultiTypeUtils.multiTypeClick, and records an analytics event.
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
 * @description:公告栏
 */
public class BulletinBoardProvider extends BaseItemProvider<ImageJumpLinkIndexBean, BaseViewHolder> {

    @Override
    public int viewType() {
        // Key 8 ties bulletin-board modules to this provider and is reported as modelType.
        return 8;
    }

    @Override
    public int layout() {
        return R.layout.shop_multi_type_bulletin_board;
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
        // The event is named from data.getIndex(), so index 0 gives b-shop.model_list.0. It
        // carries the jump link, the module position and the fixed shopType value 课程.
        AnalyticsManager.getInstance().traceClickEvent("b-shop.model_list." + data.getIndex(), "examId",
                Long.parseLong(CommunicationSp.getExamId()),
                "actionUrl", data.getJumpLink(),
                "modelIndex", data.getPosition(),
                "modelType", viewType(),
                "shopType", "课程");
    }
}
