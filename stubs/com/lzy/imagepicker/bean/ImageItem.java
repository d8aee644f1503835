/* Stand-in for ImagePicker (com.lzy.imagepicker 0.5.x), which no registry serves: written from the app's callers, only the members they call. */
package com.lzy.imagepicker.bean;

import java.io.Serializable;

/** One picked image: its file path or address. */
public class ImageItem implements Serializable {
    public String path;
}
