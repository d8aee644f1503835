/*
 * Builds ShareSDK Platform.ShareParams for QZone through four fluent builders tagged with the
 * QZone platform string. Each build() creates a new ShareParams from the stored fields. The two
 * link builders and the talk-about builder also add a fixed site name and site URL from their site
 * fields, while the video builder sends only a file path.
 */
package com.allenex.lib.share.builder;

import android.text.TextUtils;

import cn.sharesdk.framework.Platform;

import com.allenex.lib.share.annotation.SharePlatform;
import com.allenex.lib.share.interfaces.IBuilder;
import com.allenex.lib.share.util.ShareImageUtils;

public class ShareQZoneParams {
    //============================= QZone =============================
    public static final String Q_ZONE = "QZone";

    //-------------------------- 文字链接 -------------------------
    @SharePlatform(Q_ZONE)
    public static class ShareTextLinkBuilder implements IBuilder {

        /**
         * Site name and URL defaults; no setter changes them, so only a subclass can, and build()
         * sends them with every share.
         */
        protected String site = "示例学堂";
        protected String siteUrl = "http://www.school.example";

        protected String title;
        protected String titleUrl;
        protected String text;

        public ShareTextLinkBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public ShareTextLinkBuilder setTitleUrl(String titleUrl) {
            this.titleUrl = titleUrl;
            return this;
        }

        public ShareTextLinkBuilder setText(String text) {
            this.text = text;
            return this;
        }

        /**
         * Sends title, link and text as stored, nulls included, plus the site pair; it sets no
         * share type and no image.
         */
        @Override
        public Platform.ShareParams build() {
            Platform.ShareParams sp = new Platform.ShareParams();
            sp.setTitle(title);
            sp.setTitleUrl(titleUrl);
            sp.setText(text);

            sp.setSite(site);
            sp.setSiteUrl(siteUrl);

            return sp;
        }
    }

    //-------------------------- 文字、图片、链接 -------------------------
    @SharePlatform(Q_ZONE)
    public static class ShareImageTextLinkBuilder extends ShareTextLinkBuilder {

        /**
         * Despite its name, build() passes this value to setImageUrl, so it is sent as an image
         * URL, not as a local file path.
         */
        protected String imagePath;

        public ShareImageTextLinkBuilder setImagePath(String imagePath) {
            this.imagePath = imagePath;
            return this;
        }

        /**
         * Fills the parent's fields itself instead of calling super.build(), then adds the image:
         * imagePath when non-empty, else the ShareImageUtils default URL.
         */
        @Override
        public Platform.ShareParams build() {
            Platform.ShareParams sp = new Platform.ShareParams();
            sp.setTitle(title);
            sp.setTitleUrl(titleUrl);
            sp.setText(text);

            // imagePath 作为图片链接传入
            if (!TextUtils.isEmpty(imagePath)) {
                sp.setImageUrl(imagePath);
            } else {
                sp.setImageUrl(ShareImageUtils.getDefaultShareImageUrl());
            }

            sp.setSite(site);
            sp.setSiteUrl(siteUrl);

            return sp;
        }
    }

    //-------------------------- 文字、图片、链接 说说-------------------------
    @SharePlatform(Q_ZONE)
    public static class ShareTalkAboutBuilder implements IBuilder {

        /**
         * This builder does not extend ShareTextLinkBuilder, so it keeps its own copy of the same
         * site defaults; changing one pair does not reach the other.
         */
        protected String site = "示例学堂";
        protected String siteUrl = "http://www.school.example";

        protected String text;
        protected String imagePath;
        protected String imageUrl;

        public ShareTalkAboutBuilder setText(String text) {
            this.text = text;
            return this;
        }

        public ShareTalkAboutBuilder setImagePath(String imagePath) {
            this.imagePath = imagePath;
            return this;
        }

        public ShareTalkAboutBuilder setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
            return this;
        }

        /**
         * Uses share type 6 with text and one image, a local path first and then a network URL;
         * with neither set it adds no image and no default.
         */
        @Override
        public Platform.ShareParams build() {
            Platform.ShareParams sp = new Platform.ShareParams();
            sp.setShareType(6);
            sp.setText(text);

            // 图片可以是本地，也可以是网络
            if (!TextUtils.isEmpty(imagePath)) {
                sp.setImagePath(imagePath);
            } else if (!TextUtils.isEmpty(imageUrl)) {
                sp.setImageUrl(imageUrl);
            }

            sp.setSite(site);
            sp.setSiteUrl(siteUrl);

            return sp;
        }

    }

    //-------------------------- 视频（仅支持文件） -------------------------
    @SharePlatform(Q_ZONE)
    public static class ShareVideoBuilder implements IBuilder {

        /**
         * Local video file path; build() sends it as the only content.
         */
        protected String filePth;

        public ShareVideoBuilder setFfilePth(String filePth) {
            this.filePth = filePth;
            return this;
        }

        /**
         * Uses the same type code 6 as ShareTalkAboutBuilder, with no text, site or image.
         */
        @Override
        public Platform.ShareParams build() {
            Platform.ShareParams sp = new Platform.ShareParams();
            sp.setShareType(6);

            sp.setFilePath(filePth);

            return sp;
        }
    }

}
