/*
 * Hands out one shared ILoader, built as a GlideLoader on first use with double-checked locking.
 */
package com.allenex.lib.base.imageloader;

/**
 * 图片加载器工厂，全局使用同一个基于 Glide 的加载器
 */
public class ILFactory {

    /**
     * volatile, so a thread that sees a non-null loader also sees it fully built.
     */
    private static volatile ILoader loader;

    private ILFactory() {
    }

    public static ILoader getLoader() {
        if (loader == null) {
            synchronized (ILFactory.class) {
                if (loader == null) {
                    loader = new GlideLoader();
                }
            }
        }
        return loader;
    }
}
