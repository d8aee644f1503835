/*
 * Shows the free-video module as a nested list inside the shop feed. convert takes the row's
 * RecyclerView and gives it a new FreeVideoAdapter built from the module's item list. That inner
 * adapter binds the cover, title and subtitle of each video. It shows the footer views only on the
 * final entry and routes taps through MultiTypeUtils.multiTypeClick plus an analytics event.
 */
package com.allenex.kaoqian.module.shop.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.kaoqian.module.shop.R;
import com.allenex.kaoqian.module.shop.bean.CourseNativeBean;
import com.allenex.kaoqian.module.shop.util.MultiTypeUtils;
import com.allenex.lib.analytics.AnalyticsManager;
import com.allenex.lib.base.imageloader.ILFactory;
import com.allenex.lib.base.imageloader.ILoader;
import com.allenex.lib.base.utils.SizeUtils;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.List;

/**
 * 免费视频
 */
public class FreeVideoProvider extends BaseItemProvider<CourseNativeBean.ModuleFreeVideo, BaseViewHolder> {


    @Override
    public int viewType() {
        // Key 5 selects this provider for free-video modules and is reported as modelType.
        return 5;
    }

    @Override
    public int layout() {
        return R.layout.shop_multi_type_free_video_banner;
    }

    @Override
    public void convert(BaseViewHolder helper, CourseNativeBean.ModuleFreeVideo item, int position) {
        // The layout root must be a RecyclerView. A new adapter is created on every bind, so no
        // adapter state carries over between rebinds.
        RecyclerView recyclerView = (RecyclerView) helper.itemView;
        recyclerView.setAdapter(new FreeVideoAdapter(item.getList()));
    }

    class FreeVideoAdapter extends BaseQuickAdapter<CourseNativeBean.ModuleFreeVideoItem, BaseViewHolder> {

        /**
         * This is the same list handed to the base adapter, kept here to find the index of the
         * last entry.
         */
        List<CourseNativeBean.ModuleFreeVideoItem> list;

        public FreeVideoAdapter(List<CourseNativeBean.ModuleFreeVideoItem> data) {
            super(R.layout.shop_multi_type_free_video_item, data);
            this.list = data;
        }

        @Override
        protected void convert(BaseViewHolder helper, final CourseNativeBean.ModuleFreeVideoItem item) {
            ImageView shop_free_video_iv = helper.getView(R.id.shop_free_video_iv);
            TextView shop_free_video_tv_title = helper.getView(R.id.shop_free_video_tv_title);
            TextView shop_free_video_tv_subTitle = helper.getView(R.id.shop_free_video_tv_subTitle);
            TextView shop_free_video_foot = helper.getView(R.id.shop_free_video_foot);
            // The cover's corners are rounded by 10dp converted to pixels.
            ILFactory.getLoader().loadCorner(shop_free_video_iv, item.getImgUrl(), SizeUtils.dp2px(10), ILoader.Options.defaultOptions());
            shop_free_video_tv_title.setText(item.getIntroduce());
            shop_free_video_tv_subTitle.setText(item.getDescribe());
            // footer only below the last item
            if (helper.getAdapterPosition() == list.size() - 1) {
                // Both branches set visibility explicitly because recycled item views may arrive
                // in the other state. With three videos, only position 2 shows the footer and
                // shop_free_video_view.
                shop_free_video_foot.setVisibility(View.VISIBLE);
                // Each visibility change is mirrored to VdsAgent right after it is applied.
                VdsAgent.onSetViewVisibility(shop_free_video_foot, View.VISIBLE);
                View shop_free_video_view = helper.getView(R.id.shop_free_video_view);
                shop_free_video_view.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(shop_free_video_view, View.VISIBLE);
            } else {
                shop_free_video_foot.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(shop_free_video_foot, View.GONE);
                View shop_free_video_view = helper.getView(R.id.shop_free_video_view);
                shop_free_video_view.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(shop_free_video_view, View.GONE);
            }
            helper.getView(R.id.shop_free_video_ll).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    MultiTypeUtils.multiTypeClick(view, item, item);
                    // The suffix is the adapter position read at tap time, so tapping the first
                    // video logs b-shop.model_list.0.
                    AnalyticsManager.getInstance().traceClickEvent("b-shop.model_list." + helper.getAdapterPosition(), "examId",
                            Long.parseLong(CommunicationSp.getExamId()),
                            "actionUrl", item.getJumpLink(),
                            "modelIndex", item.getPosition(),
                            "modelType", viewType(),
                            "shopType", "课程");
                }
            });
        }
    }
}
