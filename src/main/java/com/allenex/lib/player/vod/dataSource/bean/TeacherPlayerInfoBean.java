/*
 * Holds a video play-info response as plain fields with getters and setters. The setters store the
 * given references directly, and the getters hand them back, so lists are shared with the caller.
 * TeacherDataSource reads the entries of PlayInfoList, specifically Format, Definition and
 * PlayUrl, and ignores the other fields in its conversion.
 */
package com.allenex.lib.player.vod.dataSource.bean;

import java.util.List;

public class TeacherPlayerInfoBean {

    private MediaBaseInfoBean MediaBaseInfo;
    private String OutputType;
    private String Token;
    /**
     * One entry per stream rendition. TeacherDataSource walks it by index and calls size() on it,
     * so a null list throws there.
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

    /**
     * Descriptive data about the video.
     */
    public static class MediaBaseInfoBean {

        /**
         * A long here, while TeacherDataSource keeps its own String video id and does not read
         * this one.
         */
        private long VideoId;
        private String Title;
        private String CoverUrl;
        private String Status;
        /**
         * Held as an int, so it cannot exceed the int range.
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
     * A single rendition of the video. Several can share a Definition with different Formats, such
     * as an m3u8 and an mp3 entry.
     */
    public static class PlayInfoListBean {

        /**
         * TeacherDataSource compares this with "hd", "sd" and "cif" using case-sensitive equals,
         * and a null value throws there.
         */
        private String Definition;
        private String StreamType;
        /**
         * Compared with "m3u8" and "mp3" by TeacherDataSource. Any other value means the entry
         * contributes nothing.
         */
        private String Format;
        private int Encrypt;
        private String EncryptType;
        /**
         * A String, unlike the int size and duration fields.
         */
        private String Speed;
        private int Size;
        private int Duration;
        private int Width;
        private int Height;
        private String Bitrate;
        private String Fps;
        private String Status;
        private int UpdateTime;
        /**
         * A list of URLs rather than one string, and it is passed as a whole when
         * TeacherDataSource fills the video and audio beans.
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

        public int getSize() {
            return Size;
        }

        public void setSize(int Size) {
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

        public int getUpdateTime() {
            return UpdateTime;
        }

        public void setUpdateTime(int UpdateTime) {
            this.UpdateTime = UpdateTime;
        }

        public List<String> getPlayUrl() {
            return PlayUrl;
        }

        /**
         * The list reference is stored without copying, so later changes made by the caller show
         * through getPlayUrl.
         */
        public void setPlayUrl(List<String> PlayUrl) {
            this.PlayUrl = PlayUrl;
        }
    }
}
