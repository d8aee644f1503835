/*
 * Builds ShareSDK Platform.ShareParams for the WechatMoments platform through a family of mutable
 * builders, one for each share type. Callers fill fields with chained setters and then call
 * build(), which creates new params, writes the share type, title and text, and picks one image
 * source in the order local path, URL, Bitmap. Subclasses inherit their parents' fields and
 * setters, but each overrides build() whole without calling super. So a parent's behaviour, such
 * as the fallback image, carries over only where an override repeats it.
 */
package com.allenex.lib.share.builder;

import android.graphics.Bitmap;
import android.text.TextUtils;

import cn.sharesdk.framework.Platform;

import com.allenex.lib.base.utils.ObjectUtils;
import com.allenex.lib.share.annotation.SharePlatform;
import com.allenex.lib.share.interfaces.IBuilder;
import com.allenex.lib.share.util.ShareImageUtils;

public class ShareWechatMomentsParams{

    public static final String WECHAT_MOMENTS = "WechatMoments";

    /**
     * Root builder. Every subclass build() below reads its title and text directly. Its setters
     * return ShareTextBuilder, so in a chain, subclass setters must come before setTitle or
     * setText.
     */
    @SharePlatform(WECHAT_MOMENTS)
    public static class ShareTextBuilder implements IBuilder{
        protected String title;
        protected String text;

        public ShareTextBuilder setTitle(String text){
            // Cuts the title to its first 40 characters: a 55-character title keeps indices 0 to
            // 39, and one of 40 or fewer passes unchanged. length() is reached only after
            // ObjectUtils.isNotEmpty accepts the value.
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

            // A new ShareParams on each call, so calling build() twice on one builder gives two
            // separate objects.
            Platform.ShareParams params = new Platform.ShareParams();

            params.setShareType(Platform.SHARE_TEXT);
            params.setTitle(title);
            params.setText(text);

            return params;
        }

    }

    /**
     * Holds three possible image sources, but build() writes only one of them.
     */
    @SharePlatform(WECHAT_MOMENTS)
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
            // TextUtils.isEmpty treats null and "" alike, so an empty path falls through to the
            // URL. When both path and URL are set, only the path is written.
            if(!TextUtils.isEmpty(imagePath)){
                params.setImagePath(imagePath);
            }else if(!TextUtils.isEmpty(imageUrl)){
                params.setImageUrl(imageUrl);
            }else if(imageData!=null){
                params.setImageData(imageData);
            }else{
                // With no source given, ShareImageUtils supplies a default Bitmap, so every branch
                // of this chain sets some image field.
                params.setImageData(ShareImageUtils.getDefaultShareImageData());
            }

            return params;
        }
    }

    @SharePlatform(WECHAT_MOMENTS)
    public static class ShareEmojiBuilder extends ShareImageBuilder{


        /**
         * Same image order as ShareImageBuilder but without the default branch, so an emoji share
         * built with no source has no image field set.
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

    @SharePlatform(WECHAT_MOMENTS)
    public static class ShareMusicBuilder extends ShareImageBuilder{

        /**
         * This url is its own field, separate from the one in ShareWebpageBuilder, because both
         * classes extend ShareImageBuilder directly.
         */
        protected String musicUrl;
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
            // Music and link URLs are written as stored, null if their setters were never called.
            params.setMusicUrl(musicUrl);
            params.setUrl(url);

            return params;
        }
    }

    /**
     * Link share that keeps the default-image fallback of ShareImageBuilder.
     */
    @SharePlatform(WECHAT_MOMENTS)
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
            }else{
                params.setImageData(ShareImageUtils.getDefaultShareImageData());
            }
            params.setUrl(url);

            return params;
        }

    }

    /**
     * Reuses the url field and setUrl of ShareWebpageBuilder, but its build() drops the
     * default-image branch, so a video share may carry no image.
     */
    @SharePlatform(WECHAT_MOMENTS)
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

    @SharePlatform(WECHAT_MOMENTS)
    public static class ShareFileBuilder extends ShareImageBuilder{

        /**
         * Local path of the file to share, written to the params as given.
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

    /**
     * Extends ShareFileBuilder, so the filePath set through the parent is written alongside
     * extInfo.
     */
    @SharePlatform(WECHAT_MOMENTS)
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
            // extInfo is passed through unchanged, null when unset.
            params.setExtInfo(extInfo);

            return params;
        }

    }

}
