/*
 * Implements ILoader on top of Glide, holding no state of its own. Every method first gets a
 * RequestManager from getRequestManager and returns without doing anything when that is null. View
 * loads turn Options into RequestOptions through wrapScaleType, then add transforms and a
 * cross-fade transition and load into the ImageView. Callback variants load into a CustomTarget
 * that forwards to AbstractLoadCallback. retrieveFromCache reads only from Glide's cache on an IO
 * thread and reports on the main thread, while loadToCache downloads the source data to the disk
 * cache; both report through RequestListener.
 */
package com.allenex.lib.base.imageloader;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.bumptech.glide.request.transition.Transition;
import com.allenex.lib.base.error.ErrorHandler;
import com.allenex.lib.base.utils.L;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

import jp.wasabeef.glide.transformations.BlurTransformation;

/**
 * detail:Glide加载
 */
class GlideLoader implements ILoader {

    /**
     * Glide.with throws for an Activity that has already been destroyed; catching here turns that
     * into a null result that every caller checks.
     */
    private RequestManager getRequestManager(Context context) {
        try {
            return Glide.with(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Empty: Glide sets itself up on its first Glide.with or Glide.get call.
     */
    @Override
    public void init(Context context) {
    }

    /**
     * Shared path for URL, resource id, asset URI and File loads; the runtime type of model tells
     * Glide which source to read.
     */
    private void load(Object model, ImageView imageView, Options options) {
        RequestManager manager = getRequestManager(imageView.getContext());
        if (manager == null) return;

        // A null options argument is replaced by Options.defaultOptions(), so wrapScaleType gets a
        // non-null value from this path.
        Options resultOptions = options == null ? Options.defaultOptions() : options;
        RequestOptions requestOptions = this.wrapScaleType(resultOptions);

        DrawableTransitionOptions transitionOptions = new DrawableTransitionOptions();
        // With cross-fade enabled, the previous drawable or placeholder fades out while the new
        // image fades in.
        DrawableCrossFadeFactory factory = new DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true).build();
        transitionOptions.crossFade(factory);

        // Loading into the ImageView ties the request to that view, so a later load into the same
        // view cancels this one.
        manager.load(model)
                .apply(requestOptions)
                .transition(transitionOptions)
                .into(imageView);
    }

    @Override
    public void loadNet(ImageView imageView, String url, Options options) {
        this.load(url, imageView, options);
    }

    @Override
    public void loadNet(ImageView imageView, String url) {
        this.loadNet(imageView, url, null);
    }

    @Override
    public void loadNet(Context context, final String url, Options options, final AbstractLoadCallback callback) {
        // Callback variant with no view: the drawable is handed to the callback through an
        // anonymous CustomTarget.
        final RequestManager manager = getRequestManager(context);
        if (manager == null) return;

        Options resultOptions = options == null ? Options.defaultOptions() : options;
        RequestOptions requestOptions = this.wrapScaleType(resultOptions);
        manager.load(url)
                .apply(requestOptions)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(new CustomTarget<Drawable>() {
                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        // The super call keeps CustomTarget's default failure handling before the
                        // callback is told.
                        super.onLoadFailed(errorDrawable);
                        L.e(" onLoadFailed " + url);
                        if (callback != null) callback.onLoadFailed();
                    }

                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        if (resource == null) return;
                        // With a null callback the drawable is dropped and nothing is logged.
                        if (callback != null) {
                            L.e(" onResourceReady " + url);
                            callback.onLoadReady(resource);
                        }
                    }

                    // Required by CustomTarget; nothing is done because no view holds the
                    // drawable.
                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }
                });
    }

    @Override
    public void loadNet(Context context, String url, AbstractLoadCallback callback) {
        this.loadNet(context, url, null, callback);
    }

    @Override
    public void loadResource(ImageView imageView, int resourceId, Options options) {
        this.load(resourceId, imageView, options);
    }

    @Override
    public void loadAssets(ImageView imageView, String path, Options options) {
        this.load("file:///android_asset/" + path, imageView, options);
    }

    @Override
    public void loadFile(ImageView imageView, File file, Options options) {
        this.load(file, imageView, options);
    }

    @Override
    public void clearMemoryCache(Context context) {
        // Glide requires clearMemory on the main thread, while clearDiskCache must run off it.
        Glide.get(context).clearMemory();
    }

    @Override
    public void clearDiskCache(Context context) {
        Glide.get(context).clearDiskCache();
    }

    @Override
    public void resume(Context context) {
        RequestManager manager = getRequestManager(context);
        if (manager == null) return;
        // Restarts the requests that pause stopped for the RequestManager tied to this context.
        manager.resumeRequests();
    }

    @Override
    public void pause(Context context) {
        RequestManager manager = getRequestManager(context);
        if (manager == null) return;
        manager.pauseRequests();
    }


    /**
     * RequestOptions methods return the same mutable object, so the ignored return values (hence
     * CheckResult) still apply. RESOURCE caching stores the transformed result, and priority is
     * always HIGH. Placeholder, error image and scale are set only when scaleType is non-null, and
     * -1 means no resource. Example: scaleType CENTER with loadingResId 5 gives placeholder 5 and
     * centerInside. Only null options fall back to centerCrop alone; a non-null Options with a
     * null scaleType gets no scale, placeholder or error image.
     */
    @SuppressLint("CheckResult")
    private RequestOptions wrapScaleType(Options options) {
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.diskCacheStrategy(DiskCacheStrategy.RESOURCE).priority(Priority.HIGH);
        if (options != null) {
            if (options.scaleType != null) {
                if (options.loadingResId != -1) {
                    requestOptions.placeholder(options.loadingResId);
                }
                if (options.loadErrorResId != -1) {
                    requestOptions.error(options.loadErrorResId);
                }
                // Glide supports only fitCenter, centerCrop and centerInside, so every other
                // ImageView scale type is mapped to centerInside.
                switch (options.scaleType) {
                    case FIT_CENTER:
                        requestOptions.fitCenter();
                        break;
                    case CENTER_CROP:
                        requestOptions.centerCrop();
                        break;
                    case MATRIX:
                    case FIT_XY:
                    case FIT_START:
                    case FIT_END:
                    case CENTER:
                    case CENTER_INSIDE:
                        requestOptions.centerInside();
                        break;
                }
            }
        } else {
            requestOptions.centerCrop();
        }
        return requestOptions;
    }

    @SuppressLint("CheckResult")
    @Override
    public void loadCircle(ImageView imageView, String url, Options options) {
        RequestManager manager = getRequestManager(imageView.getContext());
        if (manager == null) return;

        Options resultOptions = options == null ? Options.defaultOptions() : options;
        RequestOptions requestOptions = this.wrapScaleType(resultOptions);
        // The optional form of circle crop skips resource types that Glide cannot transform
        // instead of failing the load.
        requestOptions.optionalCircleCrop();
        manager.load(url)
                .apply(requestOptions)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(imageView);
    }

    @Override
    public void loadCircle(ImageView imageView, String url) {
        this.loadCircle(imageView, url, null);
    }

    @Override
    public void loadCorner(ImageView imageView, String url, int radius) {
        this.loadCorner(imageView, url, radius, null);
    }

    @SuppressLint("CheckResult")
    @Override
    public void loadCorner(ImageView imageView, String url, int radius, Options options) {
        RequestManager manager = getRequestManager(imageView.getContext());
        if (manager == null) return;

        Options resultOptions = options == null ? Options.defaultOptions() : options;
        RequestOptions requestOptions = this.wrapScaleType(resultOptions);
        // transform replaces the scale transform set by wrapScaleType; the MultiTransformation
        // center-crops first, then rounds the corners of the cropped bitmap by radius pixels.
        requestOptions.transform(new MultiTransformation<Bitmap>(new CenterCrop(), new RoundedCorners(radius)));
        manager.load(url)
                .apply(requestOptions)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(imageView);
    }

    @SuppressLint("CheckResult")
    @Override
    public void loadCorner(final Context context, final String url, int radius, Options options, final AbstractLoadCallback callback) {
        final RequestManager manager = getRequestManager(context);
        if (manager == null) return;

        Options resultOptions = options == null ? Options.defaultOptions() : options;
        RequestOptions requestOptions = this.wrapScaleType(resultOptions);
        // Same crop-then-round chain as the view variant, but the result goes to the callback
        // instead of a view.
        requestOptions.transform(new MultiTransformation<Bitmap>(new CenterCrop(), new RoundedCorners(radius)));
        manager.load(url)
                .apply(requestOptions)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(new CustomTarget<Drawable>() {
                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        L.e(" onLoadFailed " + url);
                        if (callback != null) callback.onLoadFailed();
                    }

                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        if (resource == null) return;
                        if (callback != null) {
                            L.e(" onResourceReady " + url);
                            callback.onLoadReady(resource);
                        }
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }
                });
    }


    @SuppressLint("CheckResult")
    @Override
    public void loadCorner(ImageView imageView, String url, Options options, int topLeft, int topRight, int bottomLeft, int bottomRight) {
        RequestManager manager = getRequestManager(imageView.getContext());
        if (manager == null) return;
        // options is passed straight through, so null gives wrapScaleType's plain centerCrop with
        // no placeholder or error image.
        RequestOptions requestOptions = this.wrapScaleType(options);
        // RoundCorner receives the four corner values in the order topLeft, topRight, bottomLeft,
        // bottomRight, after the center crop.
        requestOptions.transform(new MultiTransformation<Bitmap>(new CenterCrop(), new RoundCorner(topLeft, topRight, bottomLeft, bottomRight)));
        manager.load(url)
                .apply(requestOptions)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(imageView);
    }


    @Override
    public void clear(ImageView imageView) {
        // Calls Glide.with directly rather than through getRequestManager, so its exception is not
        // caught here.
        Glide.with(imageView.getContext()).clear(imageView);
    }

    @SuppressLint("CheckResult")
    @Override
    public void retrieveFromCache(final Context context, final String url, final RequestListener listener) {
        // just(url) runs the map on the IO scheduler, and the result is delivered on the main
        // thread.
        Observable.just(url)
                .subscribeOn(Schedulers.io())
                .map(new Function<String, File>() {
                    @SuppressWarnings("ResultOfMethodCallIgnored")
                    @Override
                    public File apply(String s) throws Exception {
                        RequestManager manager = getRequestManager(context);
                        if (manager == null) return null;
                        // onlyRetrieveFromCache makes Glide fail instead of fetching, so an
                        // uncached URL makes target.get() throw and the error consumer runs.
                        RequestOptions options = RequestOptions.priorityOf(Priority.HIGH).onlyRetrieveFromCache(true);
                        FutureTarget<File> target = manager.asFile()
                                .load(s)
                                .apply(options)
                                .submit();
                        File file = null;
                        while (file == null) {
                            // get() blocks this IO thread until the load finishes and returns the
                            // cached file.
                            file = target.get();
                        }
                        return file;
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<File>() {
                    @Override
                    public void accept(File file) throws Exception {
                        if (listener != null) listener.onResourceReady(file);
                    }
                }, new ErrorHandler.BaseError() {
                    @Override
                    public void handler(Throwable throwable) throws Exception {
                        L.e(throwable);
                        if (listener != null) listener.onLoadFailed(throwable);
                    }
                });
    }

    @SuppressLint("CheckResult")
    @Override
    public void loadToCache(final Context context, final String url, final RequestListener listener) {
        RequestManager manager = getRequestManager(context);
        if (manager == null) return;

        // downloadOnly with the DATA strategy stores the original downloaded bytes, not a decoded
        // or transformed image, and skips the memory cache.
        RequestBuilder<File> downloadRequestBuilder = manager.downloadOnly()
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .load(url);
        RequestOptions requestOptions = RequestOptions.skipMemoryCacheOf(true);
        downloadRequestBuilder
                .apply(requestOptions)
                .listener(new com.bumptech.glide.request.RequestListener<File>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<File> target, boolean isFirstResource) {
                        if (listener != null) listener.onLoadFailed(e);
                        // Returning false lets Glide go on with its normal handling after the
                        // listener is told.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(File resource, Object model, Target<File> target, DataSource dataSource, boolean isFirstResource) {
                        if (listener != null) listener.onResourceReady(resource);
                        return false;
                    }
                })
                .submit();
    }

    @SuppressLint("CheckResult")
    @Override
    public void loadCornerBg(ImageView imageView, String url, int radius, int blurRadius, Options options) {
        RequestManager manager = getRequestManager(imageView.getContext());
        if (manager == null) return;
        RequestOptions requestOptions = this.wrapScaleType(options);
        // Crop, corner rounding and blur are applied in that order, so the rounded image is the
        // one blurred by blurRadius.
        requestOptions.transform(new MultiTransformation<Bitmap>(new CenterCrop(), new RoundedCorners(radius), new BlurTransformation(blurRadius)));
        manager.load(url)
                .apply(requestOptions)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(imageView);
    }

    @SuppressLint("CheckResult")
    @Override
    public void loadGiftWithCache(ImageView imageView, String url, int radius) {
        RequestManager manager = getRequestManager(imageView.getContext());
        if (manager == null) return;
        // wrapScaleType is not used here, so Glide's default cache strategy applies and there is
        // no placeholder or error image; the crop and rounding are set directly on the builder.
        manager.load(url)
                .transform(
                        new CenterCrop(),
                        new RoundedCorners(radius)
                )
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(imageView);
    }
}
