/*
 * Loads images for the picker with Glide and ignores the requested width and height; the full view
 * and the preview load the same way, and clearMemoryCache does nothing.
 */
package com.allenex.kaoqian.phone.views.course.play.widget;

import android.app.Activity;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lzy.imagepicker.loader.ImageLoader;

import java.io.File;

/** The image picker's loader: shows a picture from a file path or an address with Glide. */
public class GlideImageLoader implements ImageLoader {

    public void displayImage(Activity activity, String path, ImageView imageView, int width, int height) {
        Glide.with(activity).load(source(path)).into(imageView);
    }

    public void displayImagePreview(Activity activity, String path, ImageView imageView, int width, int height) {
        Glide.with(activity).load(source(path)).into(imageView);
    }

    public void clearMemoryCache() {
    }

    /**
     * Paths that start with "http", https included, go to Glide unchanged; anything else becomes a
     * file Uri, and a null path becomes a file named "null".
     */
    private static Object source(String path) {
        return path != null && path.startsWith("http") ? path : Uri.fromFile(new File(String.valueOf(path)));
    }
}
