/*
 * Builds ShareSDK Platform.ShareParams for Sina Weibo through a chain of fluent builders tagged
 * with the SinaWeibo platform string. ShareTextBuilder holds the text, ShareTextLinkBuilder adds a
 * link, and the image, local video, multi-image and link-card builders all extend the link
 * builder. Every build() except the text-only one joins text and link with one space into the text
 * field. None of them sets a share type.
 */
package com.allenex.lib.share.builder;

import android.graphics.Bitmap;
import android.text.TextUtils;

import cn.sharesdk.framework.Platform;

import com.allenex.lib.share.annotation.SharePlatform;
import com.allenex.lib.share.interfaces.IBuilder;
import com.allenex.lib.share.util.ShareImageUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareSinaWeiboParams {
    //============================= SinaWeibo =============================
    public static final String SINA_WEIBO = "SinaWeibo";

    //-------------------------- 文字 -------------------------
    @SharePlatform(SINA_WEIBO)
    public static class ShareTextBuilder implements IBuilder {
        /**
         * Post body; the only field the base builder sends.
         */
        protected String text;

        public ShareTextBuilder setText(String text) {
            this.text = text;
            return this;
        }

        @Override
        public Platform.ShareParams build() {
            Platform.ShareParams sp = new Platform.ShareParams();

            sp.setText(text);

            return sp;
        }
    }

    //-------------------------- 文字、链接 -------------------------
    @SharePlatform(SINA_WEIBO)
    public static class ShareTextLinkBuilder extends ShareTextBuilder {
        protected String link;

        /**
         * In a chain, call this before the inherited setText, since setText returns
         * ShareTextBuilder, which has no setLink.
         */
        public ShareTextLinkBuilder setLink(String link) {
            this.link = link;
            return this;
        }

        /**
         * Joins text and link with a space through string concatenation, so an unset field becomes
         * the word null: text "Hi" with no link gives "Hi null".
         */
        @Override
        public Platform.ShareParams build() {
            Platform.ShareParams sp = new Platform.ShareParams();

            sp.setText(text + " " + link);

            return sp;
        }
    }

    //-------------------------- 文字、图片、链接 -------------------------
    @SharePlatform(SINA_WEIBO)
    public static class ShareImageTextLinkBuilder extends ShareTextLinkBuilder {
        /**
         * Three image sources, which build() tries in the order path, URL, bitmap.
         */
        protected String imageUrl;
        protected String imagePath;
        protected Bitmap imageData;

        public ShareImageTextLinkBuilder setImagePath(String imagePath) {
            this.imagePath = imagePath;
            return this;
        }

        public ShareImageTextLinkBuilder setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
            return this;
        }

        public ShareImageTextLinkBuilder setImageData(Bitmap imageData) {
            this.imageData = imageData;
            return this;
        }

        /**
         * Attaches exactly one image: a non-empty imagePath, else a non-empty imageUrl, else
         * imageData, else the ShareImageUtils default bitmap. With both imageUrl and imageData
         * set, only the URL is sent. Unlike the QQ builders, the fallback here is bitmap data, not
         * a URL.
         */
        @Override
        public Platform.ShareParams build() {
            Platform.ShareParams sp = new Platform.ShareParams();

            sp.setText(text + " " + link);

            // 图片可以是本地，也可以是网络
            if (!TextUtils.isEmpty(imagePath)) {
                sp.setImagePath(imagePath);
            } else if (!TextUtils.isEmpty(imageUrl)) {
                sp.setImageUrl(imageUrl);
            } else if (imageData != null) {
                sp.setImageData(imageData);
            } else {
                sp.setImageData(ShareImageUtils.getDefaultShareImageData());
            }

            return sp;
        }
    }

    //-------------------------- 文字、链接、本地视频 -------------------------
    @SharePlatform(SINA_WEIBO)
    public static class ShareLocalVideoBuilder extends ShareTextLinkBuilder {

        /**
         * Local video file sent along with the joined text and link.
         */
        protected String filePath;

        public ShareLocalVideoBuilder setFilePath(String filePath) {
            this.filePath = filePath;
            return this;
        }

        /**
         * Sends the joined text and link plus the file path, with no image.
         */
        @Override
        public Platform.ShareParams build() {
            Platform.ShareParams sp = new Platform.ShareParams();

            sp.setText(text + " " + link);

            sp.setFilePath(filePath);

            return sp;
        }
    }

    //-------------------------- 文字、链接、多图 -------------------------
    @SharePlatform(SINA_WEIBO)
    public static class ShareMultiImageBuilder extends ShareTextLinkBuilder {
        /**
         * Image list passed to the params as given.
         */
        protected String[] imageArray;

        public ShareMultiImageBuilder setImageArray(String[] imageArray) {
            this.imageArray = imageArray;
            return this;
        }

        @Override
        public Platform.ShareParams build() {
            Platform.ShareParams sp = new Platform.ShareParams();

            sp.setText(text + " " + link);

            sp.setImageArray(imageArray);

            return sp;
        }
    }

    //-------------------------- 链接卡片 -------------------------
    @SharePlatform(SINA_WEIBO)
    public static class ShareLinkCardBuilder extends ShareTextLinkBuilder {

        /**
         * Link-card fields; build() copies each one into the params, packing the three image
         * fields into a single JSON object.
         */
        protected String lcObjectType;
        protected String lcSummary;
        protected String lcUrl;
        protected String lcDisplayName;
        protected String lcImageUrl;
        /**
         * Image size for the card JSON; it stays 0 when its setter is never called.
         */
        protected int lcImageWidth;
        protected int lcImageHeight;
        protected String lcCreateAt;

        public ShareLinkCardBuilder setLcObjectType(String lcObjectType) {
            this.lcObjectType = lcObjectType;
            return this;
        }

        public ShareLinkCardBuilder setLcCreateAt(String lcCreateAt) {
            this.lcCreateAt = lcCreateAt;
            return this;
        }

        public ShareLinkCardBuilder setLcDisplayName(String lcDisplayName) {
            this.lcDisplayName = lcDisplayName;
            return this;
        }

        public ShareLinkCardBuilder setLcUrl(String lcUrl) {
            this.lcUrl = lcUrl;
            return this;
        }

        public ShareLinkCardBuilder setLcImageUrl(String lcImageUrl) {
            this.lcImageUrl = lcImageUrl;
            return this;
        }

        public ShareLinkCardBuilder setLcImageWidth(int lcImageWidth) {
            this.lcImageWidth = lcImageWidth;
            return this;
        }

        public ShareLinkCardBuilder setLcImageHeight(int lcImageHeight) {
            this.lcImageHeight = lcImageHeight;
            return this;
        }

        public ShareLinkCardBuilder setLcSummary(String lcSummary) {
            this.lcSummary = lcSummary;
            return this;
        }

        /**
         * Packs lcImageUrl, lcImageWidth and lcImageHeight into a JSONObject under url, width and
         * height. If put throws JSONException, the stack trace is printed and the partly filled
         * object is still used. The other card fields and the joined text go in as set, nulls
         * included.
         */
        @Override
        public Platform.ShareParams build() {
            JSONObject imgObj = new JSONObject();
            try {
                imgObj.put("url", lcImageUrl);
                imgObj.put("width", lcImageWidth);
                imgObj.put("height", lcImageHeight);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            Platform.ShareParams sp = new Platform.ShareParams();

            sp.setText(text + " " + link);

            sp.setLcCreateAt(lcCreateAt);
            sp.setLcDisplayName(lcDisplayName);
            sp.setLcImage(imgObj);
            sp.setLcSummary(lcSummary);
            sp.setLcUrl(lcUrl);
            sp.setLcObjectType(lcObjectType);

            return sp;
        }
    }
}
