/*
 * Wraps a remote image URL as a ZLBitmapImage whose bitmap Glide fills in asynchronously. The
 * superclass gets null, so no bitmap exists until initBitmapFromUrl starts a Glide bitmap load
 * into the inner target. The target stores the placeholder bitmap when loading starts, and later
 * the loaded or error bitmap. Each time it gets the loaded or error bitmap, it reports the URL
 * through the callback. getBitmap reads whatever the target holds at that moment, so what it
 * returns depends on how far the load has got.
 */
package org.geometerplus.zlibrary.core.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.geometerplus.zlibrary.ui.android.image.ZLBitmapImage;

public class ZLGlideImage extends ZLBitmapImage {

    public final static ExecutorService service = Executors.newCachedThreadPool();
    private String imgUrl;
    private ZLGlideImageTarget zlGlideImageTarget;

    private static final String TAG = ZLGlideImage.class.getSimpleName();

    public ZLGlideImage(String imgUrl) {
        super(null);
        this.imgUrl = imgUrl;
    }

    @Override
    public Bitmap getBitmap() {
        // Returns null before the first initBitmapFromUrl call. After that it returns the
        // placeholder, error or loaded bitmap, depending on the stage of the load.
        return zlGlideImageTarget != null ? zlGlideImageTarget.result : null;
    }

    @Override
    public String getURI() {
        return imgUrl;
    }


    public void initBitmapFromUrl(final Context context, BitmapDrawable placeholderDrawable, BitmapDrawable errorDrawable, OnImageLoadedCompleted onImageLoadedCompleted) {
        // The target is created once and reused by later loads. Only the callback from the first
        // call is stored, and later callbacks are ignored.
        if (zlGlideImageTarget == null) {
            zlGlideImageTarget = new ZLGlideImageTarget(onImageLoadedCompleted);
        }
        Glide
                .with(context)
                .asBitmap()
                .load(imgUrl)
                .apply(new RequestOptions().placeholder(placeholderDrawable).error(errorDrawable))
                .into(zlGlideImageTarget);
    }

    public class ZLGlideImageTarget implements Target<Bitmap> {

        public Bitmap result;
        public OnImageLoadedCompleted onImageLoadedCompleted;

        public ZLGlideImageTarget(OnImageLoadedCompleted onImageLoadedCompleted) {
            this.onImageLoadedCompleted = onImageLoadedCompleted;
        }

        @Override
        public void onLoadStarted(Drawable placeholder) {
            // Only a BitmapDrawable placeholder is kept. Any other drawable, or null, leaves the
            // previous result unchanged.
            if (placeholder instanceof BitmapDrawable) {
                result = ((BitmapDrawable) placeholder).getBitmap();
            }
        }

        @Override
        public void onLoadFailed(Drawable errorDrawable) {
            // The callback fires here only when the error drawable is a BitmapDrawable. A null or
            // non-bitmap error drawable gives no completion notice.
            if (errorDrawable instanceof BitmapDrawable) {
                BitmapDrawable bd = (BitmapDrawable) errorDrawable;
                result = bd.getBitmap();
                onImageLoadedCompleted.onImageLoadedCompleted(imgUrl);
            }
        }

        @Override
        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
            result = resource;
            onImageLoadedCompleted.onImageLoadedCompleted(imgUrl);
        }


        @Override
        public void onLoadCleared(Drawable placeholder) {

        }

        @Override
        public void getSize(SizeReadyCallback cb) {
            // Integer.MIN_VALUE is Glide's Target.SIZE_ORIGINAL, so the bitmap is requested at its
            // original size rather than scaled to a view.
            int WIDTH = Integer.MIN_VALUE;
            int HEIGHT = Integer.MIN_VALUE;
            cb.onSizeReady(WIDTH, HEIGHT);
        }

        @Override
        public void removeCallback(SizeReadyCallback cb) {

        }

        @Override
        public void setRequest(Request request) {

        }

        @Override
        public Request getRequest() {
            return null;
        }

        @Override
        public void onStart() {

        }

        @Override
        public void onStop() {

        }

        @Override
        public void onDestroy() {

        }
    }

    /**
     * The finished URL is passed along so one listener can tell which image completed.
     */
    public interface OnImageLoadedCompleted {
        void onImageLoadedCompleted(String imgUrl);
    }
}
