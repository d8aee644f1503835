/* Stand-in for ImagePicker (com.lzy.imagepicker 0.5.x), which no registry serves: written from the app's callers, only the members they call. */
package com.lzy.imagepicker.loader;

import android.app.Activity;
import android.widget.ImageView;

import java.io.Serializable;

/** Shows an image file or address in a view, at most the given size. */
public interface ImageLoader extends Serializable {
    void displayImage(Activity activity, String path, ImageView imageView, int width, int height);
}
