/*
 * Holds two shared key strings, one for a single image and one for all images.
 */
package com.allenex.kaoqian.phone.views.mall.detail.webImageView;

public class Constant {
    public final static String IMAGE_URL = "image";
    public final static String IMAGE_URL_ALL = "images";
}
