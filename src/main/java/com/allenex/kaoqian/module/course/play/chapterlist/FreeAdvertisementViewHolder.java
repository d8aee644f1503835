/*
 * Banner page holder for the free course advertisement: each page shows one recommended goods item
 * by loading its goods URL into an ImageView through the shared image loader with default options.
 */
package com.allenex.kaoqian.module.course.play.chapterlist;

import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.allenex.kaoqian.module.course.R;
import com.allenex.kaoqian.module.course.data.CourseFreeAdvertisementBean;
import com.allenex.lib.base.imageloader.ILFactory;
import com.allenex.lib.base.imageloader.ILoader;

public class FreeAdvertisementViewHolder extends Holder<CourseFreeAdvertisementBean.RecommendGoodsBean.GoodsInfosBean> {

    private ImageView imageView;

    public FreeAdvertisementViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    protected void initView(View itemView) {
        // The item layout must contain R.id.ivPost, otherwise imageView stays null and updateUI
        // fails.
        imageView = (ImageView) itemView.findViewById(R.id.ivPost);
    }

    /**
     * A null data item throws here, because getGoodsUrl is called on it directly.
     */
    @Override
    public void updateUI(CourseFreeAdvertisementBean.RecommendGoodsBean.GoodsInfosBean data) {
        //加载图片
        ILFactory.getLoader().loadNet(imageView, data.getGoodsUrl(), ILoader.Options.defaultOptions());
    }
}
