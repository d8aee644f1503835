/*
 * Shows up to three thumbnails of a post's pictures in a grid. When there are more than three, the
 * third cell also shows the total, for example "5图". Each bind refills imagePath with the original
 * URLs of every picture, not only the shown ones. Tapping any cell opens an external preview at
 * that cell's position over the full list, so the viewer can page past the third picture.
 */
package com.allenex.kaoqian.module.community.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.allenex.kaoqian.module.community.R;
import com.allenex.lib.base.imageloader.ILFactory;
import com.allenex.lib.base.imageloader.ILoader;
import com.allenex.lib.db.entity.community.DynamicDate;
import com.allenex.lib.picture.GlideEngine;
import com.allenex.lib.picture.PictureSelector;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态图片列表 adapter，最多展示3张，第3张显示图片总数
 */

public class DynamicListImgAdapter extends BaseQuickAdapter<DynamicDate.DynamicBean.PicUrlListBean, BaseViewHolder> {


    /**
     * Passed to PictureSelector.create as the host of the preview.
     */
    private Fragment context;
    /**
     * View-type values: 1 marks the cell that shows the total picture count, and 0 marks every
     * other cell.
     */
    private int SHOE_IMAGE_List_COUNT = 1;
    private int HIDE_IMAGE_List_COUNT = 0;
    /**
     * One list shared by all cells; every click listener refers to this same object, which holds
     * one original URL per entry of data.
     */
    private ArrayList<String> imagePath = new ArrayList<>();

    private List<DynamicDate.DynamicBean.PicUrlListBean> data;

    public DynamicListImgAdapter(Fragment context, List<DynamicDate.DynamicBean.PicUrlListBean> data) {
        super(R.layout.dynamic_list_fragment_img_item, data);
        this.data = data;
        this.context = context;
    }


    /**
     * Only with more than three pictures does position 2 get the count type. With exactly three,
     * all three cells are plain.
     */
    @Override
    public int getItemViewType(int position) {
        if (data.size() > 3) {
            if (position == 2) {
                return SHOE_IMAGE_List_COUNT;
            } else {
                return HIDE_IMAGE_List_COUNT;
            }
        } else {
            return HIDE_IMAGE_List_COUNT;
        }
    }

    /**
     * Caps the grid at three cells: 7 pictures give 3 cells, and 2 pictures give 2.
     */
    @Override
    public int getItemCount() {
        if (data.size() > 3) {
            return 3;
        } else {
            return data.size();
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, DynamicDate.DynamicBean.PicUrlListBean item) {

        // Clearing first stops repeated binds from appending duplicate URLs; after each bind the
        // list again has exactly data.size() entries.
        imagePath.clear();
        for (int i = 0; i < data.size(); i++) {
            imagePath.add(data.get(i).getOriginalUrl());
        }

        TextView textView = (TextView) helper.getView(R.id.dynamic_list_img_count_tv);
        // With 5 pictures, the third cell has the count type and reads 5图. Every other cell hides
        // the label with GONE.
        if (helper.getItemViewType() == SHOE_IMAGE_List_COUNT) {
            textView.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(textView, View.VISIBLE);
            textView.setText(data.size() + "图");
        } else if (helper.getItemViewType() == HIDE_IMAGE_List_COUNT) {
            textView.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(textView, View.GONE);
        }

        ImageView imageView = (ImageView) helper.getView(R.id.imageview);
        ILoader.Options options = ILoader.Options.defaultOptions();//加载中、加载失败的时候
        options.loadErrorResId = R.drawable.dynamic_list_img_bg;
        options.loadingResId = R.drawable.dynamic_list_img_bg;
        ILFactory.getLoader().loadCorner(imageView, item.getSmallUrl(), 20, options);

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The preview starts at the tapped cell's adapter position within the full URL
                // list. For example, tapping the third cell of a five-picture post opens image
                // index 2 and can swipe on to images 3 and 4.
                PictureSelector.create(context)
                        .themeStyle(R.style.picture_preview_style) // xml设置主题
                        .loadImageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎，必传项
                        .obtainSelector()
                        .externalPicturePreview(helper.getAdapterPosition(), imagePath);
            }
        });
    }


}
