/*
 * Models video metadata in two levels: one MediaBaseInfoBean for the video as a whole, and a list
 * of PlayInfoListBean entries, each with its own format, size, dimensions and URLs. Both nested
 * classes are static, so they can be created without an outer instance. Every field name starts
 * with a capital letter, so a mapper that binds by field name expects capitalized keys, while bean
 * introspection derives lowercase property names such as mediaBaseInfo from the getters.
 */
package com.allenex.kaoqian.module.exam.data.anys;

import java.util.List;

public class EasyLearnAnysVideoBean {


    private MediaBaseInfoBean MediaBaseInfo;
    /**
     * May be null until set. The getter returns the stored list itself, so changes a caller makes
     * through it alter this bean.
     */
    private List<PlayInfoListBean> PlayInfoList;

    public MediaBaseInfoBean getMediaBaseInfo() {
        return MediaBaseInfo;
    }

    public void setMediaBaseInfo(MediaBaseInfoBean MediaBaseInfo) {
        this.MediaBaseInfo = MediaBaseInfo;
    }

    public List<PlayInfoListBean> getPlayInfoList() {
        return PlayInfoList;
    }

    public void setPlayInfoList(List<PlayInfoListBean> PlayInfoList) {
        this.PlayInfoList = PlayInfoList;
    }

    public static class MediaBaseInfoBean {

        private String CoverUrl;
        /**
         * VideoId and CreateTime are numbers here, while the per-stream UpdateTime below is a
         * String, so the two kinds of time need different handling before they can be compared.
         */
        private long VideoId;
        private long CreateTime;
        private String Title;
        /**
         * Status is free text at both levels; nothing here limits it to a set of values.
         */
        private String Status;

        public long getVideoId() {
            return VideoId;
        }

        public void setVideoId(long VideoId) {
            this.VideoId = VideoId;
        }

        public String getTitle() {
            return Title;
        }

        public void setTitle(String Title) {
            this.Title = Title;
        }

        public String getCoverUrl() {
            return CoverUrl;
        }

        public void setCoverUrl(String CoverUrl) {
            this.CoverUrl = CoverUrl;
        }

        public String getStatus() {
            return Status;
        }

        public void setStatus(String Status) {
            this.Status = Status;
        }

        public long getCreateTime() {
            return CreateTime;
        }

        public void setCreateTime(long CreateTime) {
            this.CreateTime = CreateTime;
        }
    }

    public static class PlayInfoListBean {

        private String Status;
        private String EncryptType;
        /**
         * Encrypt is an int kept next to the EncryptType text; nothing checks that the two agree,
         * and Encrypt reads 0 until set.
         */
        private int Encrypt;
        /**
         * Bitrate, Fps and Speed are Strings, while Duration, Size, Width and Height are numbers,
         * so any arithmetic on the first three needs parsing first.
         */
        private String Bitrate;
        private String Fps;
        private String UpdateTime;
        private int Duration;
        private long Size;
        private String Definition;
        /**
         * Width and Height are ints that default to 0, so an unset stream reports zero dimensions
         * rather than null.
         */
        private int Width;
        private String Format;
        private String StreamType;
        private String Speed;
        private int Height;
        /**
         * One stream can list several URLs. Like PlayInfoList, getPlayUrl returns the stored list
         * reference, which may be null.
         */
        private List<String> PlayUrl;

        public String getDefinition() {
            return Definition;
        }

        public void setDefinition(String Definition) {
            this.Definition = Definition;
        }

        public String getStreamType() {
            return StreamType;
        }

        public void setStreamType(String StreamType) {
            this.StreamType = StreamType;
        }

        public String getFormat() {
            return Format;
        }

        public void setFormat(String Format) {
            this.Format = Format;
        }

        public int getEncrypt() {
            return Encrypt;
        }

        public void setEncrypt(int Encrypt) {
            this.Encrypt = Encrypt;
        }

        public String getEncryptType() {
            return EncryptType;
        }

        public void setEncryptType(String EncryptType) {
            this.EncryptType = EncryptType;
        }

        public String getSpeed() {
            return Speed;
        }

        public void setSpeed(String Speed) {
            this.Speed = Speed;
        }

        public long getSize() {
            return Size;
        }

        public void setSize(long Size) {
            this.Size = Size;
        }

        public int getDuration() {
            return Duration;
        }

        public void setDuration(int Duration) {
            this.Duration = Duration;
        }

        public int getWidth() {
            return Width;
        }

        public void setWidth(int Width) {
            this.Width = Width;
        }

        public int getHeight() {
            return Height;
        }

        public void setHeight(int Height) {
            this.Height = Height;
        }

        public String getBitrate() {
            return Bitrate;
        }

        public void setBitrate(String Bitrate) {
            this.Bitrate = Bitrate;
        }

        public String getFps() {
            return Fps;
        }

        public void setFps(String Fps) {
            this.Fps = Fps;
        }

        public String getStatus() {
            return Status;
        }

        public void setStatus(String Status) {
            this.Status = Status;
        }

        public String getUpdateTime() {
            return UpdateTime;
        }

        public void setUpdateTime(String UpdateTime) {
            this.UpdateTime = UpdateTime;
        }

        public List<String> getPlayUrl() {
            return PlayUrl;
        }

        public void setPlayUrl(List<String> PlayUrl) {
            this.PlayUrl = PlayUrl;
        }
    }
}
