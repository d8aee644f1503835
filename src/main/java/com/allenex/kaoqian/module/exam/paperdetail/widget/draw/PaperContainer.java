/*
 * Sizes the frame to the screen width and twice the screen height once initSize is called; for
 * example, a 1080x1920 screen gives 1080x3840.
 */
package com.allenex.kaoqian.module.exam.paperdetail.widget.draw;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 草稿纸的画布容器，高度为两屏，可在滚动容器中上下拖动
 */
public class PaperContainer extends FrameLayout {

    public PaperContainer(Context context) {
        super(context);
    }

    public PaperContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initSize(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        ViewGroup.LayoutParams params = getLayoutParams();
        // If there are no layout params yet, plain ViewGroup.LayoutParams are created; existing
        // ones are resized in place and then reapplied so that a layout pass is requested.
        if (params == null) {
            params = new ViewGroup.LayoutParams(dm.widthPixels, dm.heightPixels * 2);
        } else {
            params.width = dm.widthPixels;
            params.height = dm.heightPixels * 2;
        }
        setLayoutParams(params);
    }
}
