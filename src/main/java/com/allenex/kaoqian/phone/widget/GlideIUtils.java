package com.allenex.kaoqian.phone.widget;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/** Image loading of the old shop screens. */
public class GlideIUtils {
    public static void mallImageLoad(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    /** Loads the image at the view's full width, keeping its proportions. */
    public static void loadIntoUseFitWidth(Context context, String url, ImageView imageView) {
        imageView.setAdjustViewBounds(true);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        Glide.with(context).load(url).into(imageView);
    }
}
