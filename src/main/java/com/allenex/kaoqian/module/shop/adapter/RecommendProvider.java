/*
 * Renders a module of view type 10 as a nested list of rounded image cards. Each convert gives the
 * row's RecyclerView a new inner adapter over the module's ImageJumpLinkBean list. The inner
 * adapter hides the card text and marks the last card. On a tap it both follows the item's jump
 * link through MultiTypeUtils and logs a click event.
 */
package com.allenex.kaoqian.module.shop.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.kaoqian.module.shop.R;
import com.allenex.kaoqian.module.shop.bean.CourseNativeBean;
import com.allenex.kaoqian.module.shop.bean.ImageJumpLinkBean;
import com.allenex.kaoqian.module.shop.util.MultiTypeUtils;
import com.allenex.lib.analytics.AnalyticsManager;
import com.allenex.lib.base.imageloader.ILFactory;
import com.allenex.lib.base.imageloader.ILoader;
import com.allenex.lib.base.utils.SizeUtils;

import java.util.List;

public class RecommendProvider extends BaseItemProvider<CourseNativeBean.ModuleImageJumpLink, BaseViewHolder> {
    @Override
    public int viewType() {
        return 10;
    }

    @Override
    public int layout() {
        return R.layout.shop_multi_type_free_video_banner;
    }

    @Override
    public void convert(BaseViewHolder helper, CourseNativeBean.ModuleImageJumpLink item, int position) {
        // The layout's root view must itself be a RecyclerView, since the whole item view is cast
        // to one.
        RecyclerView recyclerView = (RecyclerView) helper.itemView;
        RecommendProviderAdapter adapter = new RecommendProviderAdapter(item.getList());
        recyclerView.setAdapter(adapter);
    }


    /**
     * Inner rather than static so click tracking can read the outer provider's view type.
     */
    class RecommendProviderAdapter extends BaseQuickAdapter<ImageJumpLinkBean, BaseViewHolder> {

        /**
         * Same list given to the base adapter, kept here to find the last position.
         */
        private List<ImageJumpLinkBean> data;

        public RecommendProviderAdapter(List<ImageJumpLinkBean> data) {
            super(R.layout.shop_multi_type_free_video_item, data);
            this.data=data;
        }
        
        @Override
        protected void convert(BaseViewHolder helper, ImageJumpLinkBean item) {
            ImageView iv = helper.getView(R.id.shop_free_video_iv);
            View tvTitle = helper.getView(R.id.shop_free_video_tv_title);
            tvTitle.setVisibility(View.GONE);
            View subTitle = helper.getView(R.id.shop_free_video_tv_subTitle);
            subTitle.setVisibility(View.GONE);
            ILFactory.getLoader().loadCorner(iv, item.getImgUrl(), SizeUtils.dp2px(10), ILoader.Options.defaultOptions());
            // Only the last card shows this view: for three images, position 2 shows it and
            // positions 0 and 1 hide it. Both branches set visibility because holders are reused.
            if (helper.getAdapterPosition()==this.data.size()-1){
                View view = helper.getView(R.id.shop_free_video_view);
                view.setVisibility(View.VISIBLE);
            }else {
                View view = helper.getView(R.id.shop_free_video_view);
                view.setVisibility(View.GONE);
            }
            iv.setOnClickListener(v -> {
                MultiTypeUtils.multiTypeClick(v, item, item);
                // The key suffix uses the holder's position at tap time, and modelType is this
                // provider's view type, 10. The exam id must parse as a long.
                AnalyticsManager.getInstance().traceClickEvent("b-shop.model_list." + helper.getAdapterPosition(),
                        "examId", Long.parseLong(CommunicationSp.getExamId()),
                        "actionUrl", item.getJumpLink(),
                        "modelIndex", item.getPosition(),
                        "modelType", RecommendProvider.this.viewType(),
                        "shopType", "课程");
            });
        }

    }
}
