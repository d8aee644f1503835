/*
 * Lists the page transformer choices the banner accepts: default or scale.
 */
package com.allenex.lib.view.multi.banner.transformers;

public enum Transformer {
    /**
     * 选择默认的ViewPager.PageTransformer
     */
    Default,

    /***
     * 选择ScalePageTransformer
     */
    Scale
}
