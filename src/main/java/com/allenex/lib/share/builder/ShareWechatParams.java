/*
 * Builds ShareSDK Platform.ShareParams for the Wechat platform. Each nested builder stores values
 * from chained setters and turns them into params when build() is called. Every build() starts
 * from a new ShareParams, sets its own share type plus the title and text kept by
 * ShareTextBuilder, then writes at most one image source: a local path first, then a URL, then a
 * Bitmap. The class hierarchy shares only fields and setters. Each subclass rewrites build()
 * without super, so differences such as the default image in the image and webpage builders live
 * in each override. The mini-program builder adds a WeChat user name and path on top.
 */
package com.allenex.lib.share.builder;

import android.graphics.Bitmap;
import android.text.TextUtils;

import cn.sharesdk.framework.Platform;

import com.allenex.lib.base.utils.ObjectUtils;
import com.allenex.lib.share.annotation.SharePlatform;
import com.allenex.lib.share.interfaces.IBuilder;
import com.allenex.lib.share.util.ShareImageUtils;

public class ShareWechatParams{

    public static final String WECHAT = "Wechat";

    @SharePlatform(WECHAT)
    public static class ShareTextBuilder implements IBuilder{
        protected String title;
        protected String text;

        public ShareTextBuilder setTitle(String text){
            // Trims the title to 40 characters: for a 45-character input, substring(0,40) drops
            // the last 5. Shorter titles, and any value ObjectUtils.isNotEmpty rejects, are stored
            // unchanged. The body text has no such limit.
            if(ObjectUtils.isNotEmpty(text)&&text.length()>40) text = text.substring(0,40);
            this.title = text;
            return this;
        }

        public ShareTextBuilder setText(String text){
            this.text = text;
            return this;
        }

        @Override
        public Platform.ShareParams build(){

            // Params are created inside build(), so no two calls return the same object.
            Platform.ShareParams params = new Platform.ShareParams();

            params.setShareType(Platform.SHARE_TEXT);
            params.setTitle(title);
            params.setText(text);

            return params;
        }

    }

    @SharePlatform(WECHAT)
    public static class ShareImageBuilder extends ShareTextBuilder{
        protected String imageUrl;
        protected String imagePath;
        protected Bitmap imageData;

        public ShareImageBuilder setImagePath(String imagePath){
            this.imagePath = imagePath;
            return this;
        }

        public ShareImageBuilder setImageUrl(String imageUrl){
            this.imageUrl = imageUrl;
            return this;
        }

        public ShareImageBuilder setImageData(Bitmap imageData){
            this.imageData = imageData;
            return this;
        }

        @Override
        public Platform.ShareParams build(){

            Platform.ShareParams params = new Platform.ShareParams();

            params.setShareType(Platform.SHARE_IMAGE);
            params.setTitle(title);
            params.setText(text);
            // Precedence is path, then URL, then Bitmap. For example, a builder given both
            // imageUrl and imageData writes only the URL. An empty string counts as unset.
            if(!TextUtils.isEmpty(imagePath)){
                params.setImagePath(imagePath);
            }else if(!TextUtils.isEmpty(imageUrl)){
                params.setImageUrl(imageUrl);
            }else if(imageData!=null){
                params.setImageData(imageData);
            }else{
                // Fallback so that an image share with no source still gets image data, taken from
                // ShareImageUtils.
                params.setImageData(ShareImageUtils.getDefaultShareImageData());
            }

            return params;
        }
    }

    @SharePlatform(WECHAT)
    public static class ShareEmojiBuilder extends ShareImageBuilder{


        /**
         * No fallback here: an emoji share built without any source has no image field set.
         */
        @Override
        public Platform.ShareParams build(){

            Platform.ShareParams params = new Platform.ShareParams();

            params.setShareType(Platform.SHARE_EMOJI);
            params.setTitle(title);
            params.setText(text);
            if(!TextUtils.isEmpty(imagePath)){
                params.setImagePath(imagePath);
            }else if(!TextUtils.isEmpty(imageUrl)){
                params.setImageUrl(imageUrl);
            }else if(imageData!=null){
                params.setImageData(imageData);
            }

            return params;
        }
    }

    @SharePlatform(WECHAT)
    public static class ShareMusicBuilder extends ShareImageBuilder{

        protected String musicUrl;
        /**
         * Separate from ShareWebpageBuilder.url, since both classes extend ShareImageBuilder
         * directly.
         */
        protected String url;

        public ShareMusicBuilder setMusicUrl(String musicUrl){
            this.musicUrl = musicUrl;
            return this;
        }

        public ShareMusicBuilder setUrl(String url){
            this.url = url;
            return this;
        }

        @Override
        public Platform.ShareParams build(){

            Platform.ShareParams params = new Platform.ShareParams();

            params.setShareType(Platform.SHARE_MUSIC);
            params.setTitle(title);
            params.setText(text);
            if(!TextUtils.isEmpty(imagePath)){
                params.setImagePath(imagePath);
            }else if(!TextUtils.isEmpty(imageUrl)){
                params.setImageUrl(imageUrl);
            }else if(imageData!=null){
                params.setImageData(imageData);
            }
            // Both are written unconditionally, so a URL that was never set reaches the params as
            // null.
            params.setMusicUrl(musicUrl);
            params.setUrl(url);

            return params;
        }
    }

    @SharePlatform(WECHAT)
    public static class ShareWebpageBuilder extends ShareImageBuilder{

        protected String url;

        public ShareWebpageBuilder setUrl(String url){
            this.url = url;
            return this;
        }

        @Override
        public Platform.ShareParams build(){

            Platform.ShareParams params = new Platform.ShareParams();

            params.setShareType(Platform.SHARE_WEBPAGE);
            params.setTitle(title);
            params.setText(text);
            if(!TextUtils.isEmpty(imagePath)){
                params.setImagePath(imagePath);
            }else if(!TextUtils.isEmpty(imageUrl)){
                params.setImageUrl(imageUrl);
            }else if(imageData!=null){
                params.setImageData(imageData);
            }else {
                // Without this branch a webpage share could go out with no image. The other
                // builders here, besides ShareImageBuilder, omit it.
                params.setImageData(ShareImageUtils.getDefaultShareImageData());
            }

            params.setUrl(url);

            return params;
        }

    }

    @SharePlatform(WECHAT)
    public static class ShareVideoBuilder extends ShareWebpageBuilder{

        @Override
        public Platform.ShareParams build(){

            Platform.ShareParams params = new Platform.ShareParams();

            params.setShareType(Platform.SHARE_VIDEO);
            params.setTitle(title);
            params.setText(text);
            if(!TextUtils.isEmpty(imagePath)){
                params.setImagePath(imagePath);
            }else if(!TextUtils.isEmpty(imageUrl)){
                params.setImageUrl(imageUrl);
            }else if(imageData!=null){
                params.setImageData(imageData);
            }
            params.setUrl(url);

            return params;
        }

    }

    @SharePlatform(WECHAT)
    public static class ShareFileBuilder extends ShareImageBuilder{

        /**
         * Local file path, written to the params as stored.
         */
        protected String filePath;

        public ShareFileBuilder setFilePath(String filePath){
            this.filePath = filePath;
            return this;
        }

        @Override
        public Platform.ShareParams build(){

            Platform.ShareParams params = new Platform.ShareParams();

            params.setShareType(Platform.SHARE_FILE);
            params.setTitle(title);
            params.setText(text);
            if(!TextUtils.isEmpty(imagePath)){
                params.setImagePath(imagePath);
            }else if(!TextUtils.isEmpty(imageUrl)){
                params.setImageUrl(imageUrl);
            }else if(imageData!=null){
                params.setImageData(imageData);
            }
            params.setFilePath(filePath);

            return params;
        }

    }

    @SharePlatform(WECHAT)
    public static class ShareAppsBuilder extends ShareFileBuilder{

        protected String extInfo;

        public ShareAppsBuilder setExtInfo(String extInfo){
            this.extInfo = extInfo;
            return this;
        }

        @Override
        public Platform.ShareParams build(){

            Platform.ShareParams params = new Platform.ShareParams();

            params.setShareType(Platform.SHARE_APPS);
            params.setTitle(title);
            params.setText(text);
            if(!TextUtils.isEmpty(imagePath)){
                params.setImagePath(imagePath);
            }else if(!TextUtils.isEmpty(imageUrl)){
                params.setImageUrl(imageUrl);
            }else if(imageData!=null){
                params.setImageData(imageData);
            }
            params.setFilePath(filePath);
            // extInfo is written even when never set.
            params.setExtInfo(extInfo);

            return params;
        }

    }

    @SharePlatform(WECHAT)
    public static class ShareWxMiniProgramBuilder extends ShareImageBuilder{


        protected String wxUserName, wxPath;

        protected String url;

        public ShareWxMiniProgramBuilder setUrl(String url){
            this.url = url;
            return this;
        }

        public ShareWxMiniProgramBuilder setWxUserName(String wxUserName){
            this.wxUserName = wxUserName;
            return this;
        }

        public ShareWxMiniProgramBuilder setWxPath(String wxPath){
            this.wxPath = wxPath;
            return this;
        }


        @Override
        public Platform.ShareParams build(){

            Platform.ShareParams params = new Platform.ShareParams();

            params.setShareType(Platform.SHARE_WXMINIPROGRAM);
            params.setTitle(title);
            params.setText(text);
            // Uses the usual image order with no default image. After it, url, wxUserName and
            // wxPath are written whether or not they were set.
            if(!TextUtils.isEmpty(imagePath)){
                params.setImagePath(imagePath);
            }else if(!TextUtils.isEmpty(imageUrl)){
                params.setImageUrl(imageUrl);
            }else if(imageData!=null){
                params.setImageData(imageData);
            }
            params.setUrl(url);
            params.setWxUserName(wxUserName);
            params.setWxPath(wxPath);

            return params;
        }
    }

}
