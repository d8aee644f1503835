/*
 * Renders a module title row: the title text, plus an optional small image scaled to a fixed 16dp
 * height with its aspect ratio kept. The image stays hidden until its drawable arrives. The URL is
 * stored as a view tag, so a load that finishes after the row has been rebound to another item is
 * dropped.
 */
package com.allenex.kaoqian.module.shop.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.allenex.kaoqian.module.shop.R;
import com.allenex.kaoqian.module.shop.bean.CourseNativeBean;
import com.allenex.lib.base.imageloader.AbstractLoadCallback;
import com.allenex.lib.base.imageloader.ILFactory;
import com.allenex.lib.base.imageloader.ILoader;
import com.allenex.lib.base.utils.ObjectUtils;
import com.allenex.lib.base.utils.SizeUtils;

public class TitleProvider extends BaseItemProvider<CourseNativeBean.ModuleTitle, BaseViewHolder> {
    /**
     * 16dp converted to pixels once, when the provider is created; every title image gets this
     * height.
     */
    private final int imageHeight = SizeUtils.dp2px(16);

    @Override
    public int layout() {
        return R.layout.shop_multi_type_title;
    }


    @Override
    public void convert(BaseViewHolder helper, CourseNativeBean.ModuleTitle item, int position) {
        helper.setText(R.id.tv_title_content, item.getTitleName());
        ImageView imageview = helper.getView(R.id.iv_title);
        // Hidden on each bind, so a recycled row shows no old image and stays hidden when the URL
        // is empty.
        imageview.setVisibility(View.GONE);
        final String imgUrl = item.getImgUrl();
        // Remembers which URL this bind asked for, so the async callback can tell whether the row
        // still shows the same item.
        imageview.setTag(R.id.iv_title, imgUrl);
        if (ObjectUtils.isNotEmpty(item.getImgUrl())) {
            ILFactory.getLoader().loadNet(imageview.getContext(), item.getImgUrl(), ILoader.Options.defaultOptions(), new AbstractLoadCallback() {

                @Override
                public void onLoadReady(Drawable resource) {
                    // A row that was rebound to a different URL before this load finished keeps
                    // its newer state.
                    if (!imgUrl.equals(imageview.getTag(R.id.iv_title))) {
                        return;
                    }

                    ViewGroup.LayoutParams params=imageview.getLayoutParams();
                    int realHeight=resource.getIntrinsicHeight();
                    int realWidth=resource.getIntrinsicWidth();
                    double hRatio;
                    // Both branches give the same ratio, imageHeight / realHeight. For example, at
                    // 48px target height and a 200x60 drawable, the ratio is 0.8 and the width
                    // becomes 160px.
                    if(imageHeight>realHeight){
                        hRatio=imageHeight*1.0/realHeight;
                    }else{
                        hRatio=imageHeight*1.0/realHeight;
                    }
                    //按固定高度等比缩放宽度
                    int realImageWidth= (int) (hRatio*realWidth);
                    params.height=imageHeight;
                    params.width=realImageWidth;
                    imageview.setLayoutParams(params);
                    imageview.setImageDrawable(resource);
                    imageview.setVisibility(View.VISIBLE);


                }

            });
        }

    }

    @Override
    public int viewType() {
        // The item type this provider is registered under in the multi-type adapter.
        return 0;
    }
}
