/*
 * Builds ShareSDK Platform.ShareParams for QQ through four fluent builders, each tagged with the
 * QQ platform string. Callers chain setters that store fields, then call build(), which creates a
 * new ShareParams on each call. The image-text-link and video builders extend the image builder to
 * reuse its fields and setters, but each build() fills its own params without calling the
 * parent's. Inherited setters return the parent type, so in a chain call a subclass's own setters
 * first.
 */
package com.allenex.lib.share.builder;

import android.text.TextUtils;

import cn.sharesdk.framework.Platform;

import com.allenex.lib.share.annotation.SharePlatform;
import com.allenex.lib.share.interfaces.IBuilder;
import com.allenex.lib.share.util.ShareImageUtils;

public class ShareQQParams {

    //============================= QQ =============================
    public static final String QQ = "QQ";

    //-------------------------- 图片链接 -------------------------
    @SharePlatform(QQ)
    public static class ShareImageBuilder implements IBuilder {

        /**
         * Network image address; used only when imagePath is empty.
         */
        protected String imageUrl;
        /**
         * Local image file; takes priority over imageUrl when both are set.
         */
        protected String imagePath;

        public ShareImageBuilder setImagePath(String imagePath) {
            this.imagePath = imagePath;
            return this;
        }

        public ShareImageBuilder setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
            return this;
        }

        /**
         * Chooses exactly one image source: a non-empty imagePath wins, else a non-empty imageUrl,
         * else the ShareImageUtils default URL. So a path plus a URL sends only the path, while an
         * empty string counts as unset. It then sets share type code 2.
         */
        @Override
        public Platform.ShareParams build() {
            Platform.ShareParams sp = new Platform.ShareParams();

            // 图片可以是本地，也可以是网络
            if (!TextUtils.isEmpty(imagePath)) {
                sp.setImagePath(imagePath);
            } else if (!TextUtils.isEmpty(imageUrl)) {
                sp.setImageUrl(imageUrl);
            } else {
                sp.setImageUrl(ShareImageUtils.getDefaultShareImageUrl());
            }

            // 图片分享
            sp.setShareType(2);
            return sp;
        }
    }

    //-------------------------- 文字、图片、链接 -------------------------
    @SharePlatform(QQ)
    public static class ShareImageTextLinkBuilder extends ShareImageBuilder {

        protected String title;
        protected String titleUrl;
        protected String text;

        public ShareImageTextLinkBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public ShareImageTextLinkBuilder setTitleUrl(String titleUrl) {
            this.titleUrl = titleUrl;
            return this;
        }

        public ShareImageTextLinkBuilder setText(String text) {
            this.text = text;
            return this;
        }

        /**
         * Applies the same image fallback as the parent but also copies title, titleUrl and text,
         * passing them on even when null, and uses share type 4 instead of 2.
         */
        @Override
        public Platform.ShareParams build() {
            Platform.ShareParams sp = new Platform.ShareParams();
            sp.setTitle(title);
            sp.setTitleUrl(titleUrl);
            sp.setText(text);

            // 图片可以是本地，也可以是网络
            if (!TextUtils.isEmpty(imagePath)) {
                sp.setImagePath(imagePath);
            } else if (!TextUtils.isEmpty(imageUrl)) {
                sp.setImageUrl(imageUrl);
            } else {
                sp.setImageUrl(ShareImageUtils.getDefaultShareImageUrl());
            }

            // 网页分享
            sp.setShareType(4);
            return sp;
        }
    }

    //-------------------------- 多图 -------------------------
    @SharePlatform(QQ)
    public static class ShareMultiImageBuilder implements IBuilder {

        protected String text;
        protected String[] imageArray;

        public ShareMultiImageBuilder setText(String text) {
            this.text = text;
            return this;
        }

        public ShareMultiImageBuilder setImageArray(String[] imageArray) {
            this.imageArray = imageArray;
            return this;
        }

        /**
         * Sets text only when it is non-empty and passes imageArray as given; it sets no share
         * type and adds no default image.
         */
        @Override
        public Platform.ShareParams build() {
            Platform.ShareParams sp = new Platform.ShareParams();
            if (!TextUtils.isEmpty(text)) {
                sp.setText(text);
            }
            sp.setImageArray(imageArray);
            return sp;
        }
    }

    //-------------------------- 音乐（视频同理） -------------------------
    @SharePlatform(QQ)
    public static class ShareVideoBuilder extends ShareImageTextLinkBuilder {

        /**
         * Music or video link; build() copies it into the params.
         */
        protected String musicUrl;

        public ShareVideoBuilder setMusicUrl(String musicUrl) {
            this.musicUrl = musicUrl;
            return this;
        }

        /**
         * Copies text and link fields like its parent, but with neither image source set it adds
         * no image rather than the default, sets no share type, and adds musicUrl.
         */
        @Override
        public Platform.ShareParams build() {
            Platform.ShareParams sp = new Platform.ShareParams();
            sp.setTitle(title);
            sp.setTitleUrl(titleUrl);
            sp.setText(text);

            // 图片可以是本地，也可以是网络
            if (!TextUtils.isEmpty(imagePath)) {
                sp.setImagePath(imagePath);
            } else if (!TextUtils.isEmpty(imageUrl)) {
                sp.setImageUrl(imageUrl);
            }

            sp.setMusicUrl(musicUrl);
            return sp;
        }
    }

}
