/*
 * Implements the picture selector's image engine with Glide. It provides plain loads and a bitmap
 * load that chooses between a normal view and a subsampling long-image view by the bitmap's
 * proportions. It also loads folder covers at reduced size and grid thumbnails sized by two
 * package-visible fields. PictureSelectionModel writes those fields through glideOverride, so a
 * new size applies to grid loads started after it is set.
 */
package com.allenex.lib.picture;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.tools.MediaUtils;
import com.luck.picture.lib.widget.longimage.ImageSource;
import com.luck.picture.lib.widget.longimage.ImageViewState;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

/**
 * Glide 图片加载引擎 for the picture selector: grid thumbnails, album covers, full images and long
 * images (shown in a {@link SubsamplingScaleImageView}). Subclasses may replace how a full image is
 * loaded (see GlideLoadImageNoCacheEngine).
 */
public class GlideEngine implements ImageEngine {

    /** Thumbnail size for the selection grid; set by {@link PictureSelectionModel#glideOverride}. */
    int overrideWidth = 200;
    /**
     * Package-private so PictureSelectionModel can set both fields. Each defaults to 200 pixels.
     */
    int overrideHeight = 200;

    public GlideEngine() {
    }

    public static GlideEngine createGlideEngine() {
        return new GlideEngine();
    }

    /**
     * 加载图片
     */
    @Override
    public void loadImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        // No size is given, so Glide sizes the load from the view, with no callbacks.
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * 加载网络图片, showing a long image in {@code longImageView} and anything else in
     * {@code imageView}; {@code callback} brackets the load with loading/hidden calls.
     */
    @Override
    public void loadImage(@NonNull Context context, @NonNull String url, @NonNull final ImageView imageView,
                          final SubsamplingScaleImageView longImageView, final OnImageCompleteCallback callback) {
        // Loaded as a bitmap so its width and height can be measured before choosing which view
        // shows it.
        Glide.with(context).asBitmap().load(url).into(new ImageViewTarget<Bitmap>(imageView) {
            @Override
            public void onLoadStarted(@Nullable Drawable placeholder) {
                // The superclass shows the placeholder in imageView before the loading callback
                // runs.
                super.onLoadStarted(placeholder);
                if (callback != null) {
                    callback.onShowLoading();
                }
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                // Loading is hidden on failure too, so the indicator does not stay up when nothing
                // arrives.
                super.onLoadFailed(errorDrawable);
                if (callback != null) {
                    callback.onHideLoading();
                }
            }

            @Override
            protected void setResource(@Nullable Bitmap resource) {
                // Loading is hidden before the null check, so the indicator clears even when Glide
                // delivers no bitmap.
                if (callback != null) {
                    callback.onHideLoading();
                }
                if (resource == null) {
                    return;
                }
                // Without a long-image view, every bitmap counts as normal and goes into
                // imageView, whatever its proportions.
                boolean longImage = longImageView != null
                        && MediaUtils.isLongImg(resource.getWidth(), resource.getHeight());
                if (longImageView != null) {
                    longImageView.setVisibility(longImage ? View.VISIBLE : View.GONE);
                }
                // Exactly one of the two views ends up visible.
                imageView.setVisibility(longImage ? View.GONE : View.VISIBLE);
                if (longImage) {
                    longImageView.setQuickScaleEnabled(true);
                    longImageView.setZoomEnabled(true);
                    // A double tap zooms in 100 milliseconds.
                    longImageView.setDoubleTapZoomDuration(100);
                    longImageView.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CENTER_CROP);
                    longImageView.setDoubleTapZoomStyle(SubsamplingScaleImageView.ZOOM_FOCUS_CENTER);
                    // The saved state asks for scale 0 at point (0,0), so the view opens at its
                    // smallest allowed, center-crop scale with the image's top-left corner in
                    // view.
                    longImageView.setImage(ImageSource.bitmap(resource),
                            new ImageViewState(0, new PointF(0, 0), 0));
                } else {
                    imageView.setImageBitmap(resource);
                }
            }
        });
    }

    /**
     * 加载相册目录封面
     */
    @Override
    public void loadFolderImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        // The load is overridden to 180x180 and then scaled by sizeMultiplier 0.5, so covers
        // decode at about 90x90 before the center crop.
        Glide.with(context)
                .asBitmap()
                .load(url)
                .apply(new RequestOptions().override(180, 180).centerCrop().sizeMultiplier(0.5f))
                .into(new BitmapImageViewTarget(imageView));
    }

    /**
     * 加载图片列表图片
     */
    @Override
    public void loadGridImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        // The size fields are read when each load starts; after glideOverride(160, 160), for
        // example, thumbnails decode at 160x160 and are center-cropped.
        Glide.with(context)
                .load(url)
                .apply(new RequestOptions().override(overrideWidth, overrideHeight).centerCrop())
                .into(imageView);
    }
}
