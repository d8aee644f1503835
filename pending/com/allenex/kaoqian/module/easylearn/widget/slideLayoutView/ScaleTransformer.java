/*
 * Shrinks a gallery item about its centre as it moves off the selected slot, by 10% per unit of
 * fraction, so a fraction of 1 or -1 gives scale 0.9.
 */
package com.allenex.kaoqian.module.easylearn.widget.slideLayoutView;

import android.view.View;

public class ScaleTransformer implements GalleryLayoutManager.ItemTransformer {
    /**
     * 打印Log的标识
     */
    private static final String TAG = "CurveTransformer";

    @Override
    public void transformItem(GalleryLayoutManager layoutManager, View item, float fraction) {
        //根据偏移量进行预设好的变换
        item.setPivotX(item.getWidth() / 2.0f);//设置缩放中心
        item.setPivotY(item.getHeight() / 2.0f);
        item.setScaleX(1 - Math.abs(fraction) * 0.10f);
        item.setScaleY(1 - Math.abs(fraction) * 0.10f);

    }


}
