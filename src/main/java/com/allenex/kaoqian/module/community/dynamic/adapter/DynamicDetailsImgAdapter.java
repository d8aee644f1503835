/*
 * Shows a post's images as square, rounded thumbnails sized so three fit across a row. Tapping one
 * opens a full-screen preview of the original images of every item in the list, starting at the
 * tapped position.
 */
package com.allenex.kaoqian.module.community.dynamic.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.allenex.kaoqian.module.community.R;
import com.allenex.kaoqian.module.community.bean.DynamicDetailsBean;
import com.allenex.lib.base.imageloader.ILFactory;
import com.allenex.lib.base.imageloader.ILoader;
import com.allenex.lib.picture.GlideEngine;
import com.allenex.lib.picture.PictureSelector;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

/**
 * 动态详情图片显示adapter
 */
public class DynamicDetailsImgAdapter extends BaseQuickAdapter<DynamicDetailsBean.DynamicBean.PicUrlListBean,
        BaseViewHolder> {

    /**
     * Original URLs of all items, rebuilt from data on each bind and handed to the preview.
     */
    private ArrayList<String> imagePath = new ArrayList<>();
    private Activity activity;
    private List<DynamicDetailsBean.DynamicBean.PicUrlListBean> data;

    /**
     * One shared size for every thumbnail, computed once in the constructor.
     */
    private final LinearLayout.LayoutParams params;


    public DynamicDetailsImgAdapter(Activity activity, List<DynamicDetailsBean.DynamicBean.PicUrlListBean> data) {
        super(R.layout.dynamic_details_img_item, data);
        this.activity = activity;
        this.data = data;

        //图片大小，宽、高（1:1）
        params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        int screenWidth;
        // Example: a 1080px-wide screen at 3px per dip takes away 144px, leaving (1080 - 144) / 3
        // = 312px for each side.
        screenWidth = (UIUtil.getScreenWidth(activity) - UIUtil.dip2px(activity, 36 + 12)) / 3;
        params.width = screenWidth;
        params.height = screenWidth;
    }

    @Override
    protected void convert(BaseViewHolder helper, DynamicDetailsBean.DynamicBean.PicUrlListBean item) {
        // Cleared before refilling, otherwise each bind would append the whole list again.
        imagePath.clear();
        helper.getView(R.id.imageview).setLayoutParams(params);
        for (int i = 0; i < data.size(); i++) {
            imagePath.add(data.get(i).getOriginalUrl());
        }
        ImageView imageView = helper.getView(R.id.imageview);
        ILoader.Options options = ILoader.Options.defaultOptions();
        options.loadErrorResId = R.drawable.dynamic_list_img_bg;
        options.loadingResId = R.drawable.dynamic_list_img_bg;
        // The small URL is used for the thumbnail, with a corner radius of 20 passed to the
        // loader.
        ILFactory.getLoader().loadCorner(imageView, item.getSmallUrl(), 20, options);
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // The position is read at tap time and indexes imagePath, which holds every image
                // in data order.
                PictureSelector.create(activity).themeStyle(R.style.picture_preview_style).loadImageEngine(GlideEngine
                        .createGlideEngine()).obtainSelector().externalPicturePreview(helper.getAdapterPosition(),
                        imagePath);
            }
        });
    }

}
