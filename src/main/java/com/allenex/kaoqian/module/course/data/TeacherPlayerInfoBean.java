/*
 * Holds media playback data: base information about one video, an output type, a token and a list
 * of play entries. Each play entry describes one stream with its format, size, duration,
 * dimensions and a list of play URLs. Field names start with a capital letter, matching the sample
 * keys in the comments. Object and list fields are null until set, and number fields default to 0.
 */
package com.allenex.kaoqian.module.course.data;

import java.util.List;

public class TeacherPlayerInfoBean {

    /**
     * Null until set; holds the id, title, cover, status and creation value.
     */
    private MediaBaseInfoBean MediaBaseInfo;
    private String OutputType;
    /**
     * Kept as a plain String and returned as is.
     */
    private String Token;
    /**
     * One entry per stream; may be null or empty.
     */
    private List<PlayInfoListBean> PlayInfoList;

    public MediaBaseInfoBean getMediaBaseInfo() {
        return MediaBaseInfo;
    }

    public void setMediaBaseInfo(MediaBaseInfoBean MediaBaseInfo) {
        this.MediaBaseInfo = MediaBaseInfo;
    }

    public String getOutputType() {
        return OutputType;
    }

    public void setOutputType(String OutputType) {
        this.OutputType = OutputType;
    }

    public String getToken() {
        return Token;
    }

    public void setToken(String Token) {
        this.Token = Token;
    }

    public List<PlayInfoListBean> getPlayInfoList() {
        return PlayInfoList;
    }

    public void setPlayInfoList(List<PlayInfoListBean> PlayInfoList) {
        this.PlayInfoList = PlayInfoList;
    }

    public static class MediaBaseInfoBean {
        /**
         * Title : 测试
         * Status : Normal
         * CreateTime : 1559891999
         */

        private long VideoId;
        private String Title;
        private String CoverUrl;
        private String Status;
        /**
         * Stored as an int; the sample 1559891999 fits below the int maximum of 2147483647.
         */
        private int CreateTime;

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

        public int getCreateTime() {
            return CreateTime;
        }

        public void setCreateTime(int CreateTime) {
            this.CreateTime = CreateTime;
        }
    }

    /**
     * One stream; the sample describes an audio entry in mp3 with Width and Height both 0.
     */
    public static class PlayInfoListBean {
        /**
         * Definition : OD
         * StreamType : audio
         * Format : mp3
         * Encrypt : 0
         * EncryptType : None
         * Speed : 1.0
         * Size : 4874563
         * Duration : 607
         * Width : 0
         * Height : 0
         * Bitrate : 64000
         * Fps :
         * Status : Normal
         * UpdateTime : 1561964376
         */

        private String Definition;
        private String StreamType;
        private String Format;
        /**
         * Encrypt is an int and EncryptType a String; the sample pairs 0 with None.
         */
        private int Encrypt;
        private String EncryptType;
        /**
         * Speed and Bitrate are Strings even though the sample shows numbers, so callers parse
         * them before any arithmetic.
         */
        private String Speed;
        /**
         * An int, so values above 2147483647 cannot be held; the sample 4874563 fits.
         */
        private int Size;
        private int Duration;
        private int Width;
        private int Height;
        private String Bitrate;
        private String Fps;
        private String Status;
        private int UpdateTime;
        /**
         * List of play URL strings; may be null, and getPlayUrl returns this same list.
         */
        private List<String> PlayUrl;

        public String getDefinition() {
            return Definition;
        }

        /**
         * These setters take lower-case parameter names, so the assignment needs no this
         * qualifier.
         */
        public void setDefinition(String definition) {
            Definition = definition;
        }

        public String getStreamType() {
            return StreamType;
        }

        public void setStreamType(String streamType) {
            StreamType = streamType;
        }

        public String getFormat() {
            return Format;
        }

        public void setFormat(String format) {
            Format = format;
        }

        public int getEncrypt() {
            return Encrypt;
        }

        public void setEncrypt(int encrypt) {
            Encrypt = encrypt;
        }

        public String getEncryptType() {
            return EncryptType;
        }

        public void setEncryptType(String encryptType) {
            EncryptType = encryptType;
        }

        public String getSpeed() {
            return Speed;
        }

        public void setSpeed(String speed) {
            Speed = speed;
        }

        public int getSize() {
            return Size;
        }

        public void setSize(int size) {
            Size = size;
        }

        public int getDuration() {
            return Duration;
        }

        public void setDuration(int duration) {
            Duration = duration;
        }

        public int getWidth() {
            return Width;
        }

        public void setWidth(int width) {
            Width = width;
        }

        public int getHeight() {
            return Height;
        }

        public void setHeight(int height) {
            Height = height;
        }

        public String getBitrate() {
            return Bitrate;
        }

        public void setBitrate(String bitrate) {
            Bitrate = bitrate;
        }

        public String getFps() {
            return Fps;
        }

        public void setFps(String fps) {
            Fps = fps;
        }

        public String getStatus() {
            return Status;
        }

        public void setStatus(String status) {
            Status = status;
        }

        public int getUpdateTime() {
            return UpdateTime;
        }

        public void setUpdateTime(int updateTime) {
            UpdateTime = updateTime;
        }

        public List<String> getPlayUrl() {
            return PlayUrl;
        }

        public void setPlayUrl(List<String> playUrl) {
            PlayUrl = playUrl;
        }
    }
}
