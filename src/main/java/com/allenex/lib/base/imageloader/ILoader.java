/*
 * Declares the image-loading operations callers use through one shared loader. Several loads come
 * as overloads with and without Options. The callback variants take a Context instead of an
 * ImageView and report through AbstractLoadCallback or RequestListener.
 */
package com.allenex.lib.base.imageloader;

import android.content.Context;
import android.widget.ImageView;

import com.allenex.lib.base.R;

import java.io.File;

/**
 * 图片加载接口，实例通过 {@link ILFactory#getLoader()} 获得
 */
public interface ILoader {

    void init(Context context);

    void loadNet(ImageView imageView, String url, Options options);

    void loadNet(ImageView imageView, String url);

    /**
     * 加载网络图片，结果通过 callback 返回
     */
    void loadNet(Context context, String url, Options options, AbstractLoadCallback callback);

    void loadNet(Context context, String url, AbstractLoadCallback callback);

    void loadResource(ImageView imageView, int resourceId, Options options);

    /**
     * @param path assets 下的相对路径
     */
    void loadAssets(ImageView imageView, String path, Options options);

    void loadFile(ImageView imageView, File file, Options options);

    /**
     * 清除内存缓存，须在主线程调用
     */
    void clearMemoryCache(Context context);

    /**
     * 清除磁盘缓存，须在子线程调用
     */
    void clearDiskCache(Context context);

    void resume(Context context);

    void pause(Context context);

    /**
     * 圆形图片
     */
    void loadCircle(ImageView imageView, String url, Options options);

    void loadCircle(ImageView imageView, String url);

    /**
     * 圆角图片
     *
     * @param radius 圆角，px
     */
    void loadCorner(ImageView imageView, String url, int radius);

    void loadCorner(ImageView imageView, String url, int radius, Options options);

    void loadCorner(Context context, String url, int radius, Options options, AbstractLoadCallback callback);

    /**
     * 四个角分别设置圆角，单位 dp
     */
    void loadCorner(ImageView imageView, String url, Options options, int topLeft, int topRight, int bottomLeft, int bottomRight);

    void clear(ImageView imageView);

    /**
     * 只从缓存中取图片文件，不下载；结果在主线程回调
     */
    void retrieveFromCache(Context context, String url, RequestListener listener);

    /**
     * 下载图片到磁盘缓存
     */
    void loadToCache(Context context, String url, RequestListener listener);

    /**
     * 圆角加高斯模糊
     */
    void loadCornerBg(ImageView imageView, String url, int radius, int blurRadius, Options options);

    void loadGiftWithCache(ImageView imageView, String url, int radius);

    /**
     * 加载选项：占位图、错误图、缩放方式。scaleType 为 null 时不设置占位图和错误图；资源 id 为 -1 表示不设置。
     */
    class Options {

        /**
         * The only constructor overwrites both defaults, so -1 appears only when a caller passes
         * it.
         */
        public int loadingResId = -1;
        public int loadErrorResId = -1;
        /**
         * Stays CENTER_CROP unless scaleType() replaces it.
         */
        public ImageView.ScaleType scaleType = ImageView.ScaleType.CENTER_CROP;

        public Options(int loadingResId, int loadErrorResId) {
            this.loadingResId = loadingResId;
            this.loadErrorResId = loadErrorResId;
        }

        /**
         * 默认占位图和错误图，centerCrop
         */
        public static Options defaultOptions() {
            // Each call builds a new instance, so changing its scaleType does not affect other
            // callers.
            return new Options(R.drawable.def_image_bg, R.drawable.def_image_bg);
        }

        /**
         * Changes this instance in place and returns it for chaining, e.g.
         * Options.defaultOptions().scaleType(ImageView.ScaleType.FIT_CENTER).
         */
        public Options scaleType(ImageView.ScaleType scaleType) {
            this.scaleType = scaleType;
            return this;
        }
    }

    /**
     * 加载结果回调
     *
     * @param <T> 结果类型（如 File）
     */
    interface RequestListener<T> {

        /**
         * Receives the loaded result, of type T (such as a File).
         */
        void onResourceReady(T resource);

        /**
         * Called instead of onResourceReady when the load fails.
         */
        void onLoadFailed(Throwable e);
    }
}
