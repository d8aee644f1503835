/*
 * Supplies the default share image in two forms: a fixed remote image address, or a bitmap made
 * from the library's bundled icon resource.
 */
package com.allenex.lib.share.util;

import android.graphics.Bitmap;

import androidx.core.content.ContextCompat;

import com.allenex.lib.base.utils.ImageUtils;
import com.allenex.lib.base.utils.Utils;
import com.allenex.lib.share.R;

/**
 * 分享图片设置工具类
 */
public class ShareImageUtils {

    /**
     * 设置分享图片的链接
     *
     * @return 网络地址
     */
    public static String getDefaultShareImageUrl() {
        return "https://www.sample-host.example/shouye/app_icon/app_icon.png";
    }

    /**
     * 设置分享图片的数据
     *
     * @return 本地图片
     */
    public static Bitmap getDefaultShareImageData() {
        // Uses the application context from Utils, so no Activity is needed to build the bitmap.
        return ImageUtils.drawable2Bitmap(ContextCompat.getDrawable(Utils.getApp(), R.mipmap.lib_share_def_icon));
    }

}
