/*
 * Describes the video data returned for a lecture: its id, a last play position, a handout link
 * and three video parts, begin, main and end. Begin and end share VideoBeginEndBean, while main
 * uses VideoMainBean. Both hold a MediaInfo, a MediaBaseInfo and a PlayInfoList whose nested types
 * carry identical fields; the main-part types have an X suffix so the names do not clash.
 * PlayerService.getLectureVideoInfo declares this type as the data of its BaseBean reply, so a
 * JSON decoder fills the fields rather than hand-written code.
 */
package com.allenex.lib.player.bean;

import java.util.List;

public class EasyLearnVideoInfoBean {

    /**
     * Held as an int, while PlayerService passes lectureId as a String and PlayerInfoCallback
     * returns a Long, so convert before comparing. It reads 0 when the reply omits it.
     */
    private int  lectureId;
    /**
     * Kept as text, so parse it before using it as a seek position, and expect null when the reply
     * leaves it out.
     */
    private String lastPlayTime;
    private String handoutUrl;
    /**
     * Begin and end share one type, so code that reads one can read the other. Either reference is
     * null when the reply has no such part.
     */
    private VideoBeginEndBean videoBegin;
    private VideoBeginEndBean videoEnd;
    /**
     * Typed apart from begin and end even though its content has the same shape, so code handling
     * every part needs a version for each type.
     */
    private VideoMainBean videoMain;

    public int getLectureId() {
        return lectureId;
    }

    public void setLectureId(int lectureId) {
        this.lectureId = lectureId;
    }

    public String getLastPlayTime() {
        return lastPlayTime;
    }

    public void setLastPlayTime(String lastPlayTime) {
        this.lastPlayTime = lastPlayTime;
    }

    public String getHandoutUrl() {
        return handoutUrl;
    }

    public void setHandoutUrl(String handoutUrl) {
        this.handoutUrl = handoutUrl;
    }

    public VideoBeginEndBean getVideoBegin() {
        return videoBegin;
    }

    public void setVideoBegin(VideoBeginEndBean videoBegin) {
        this.videoBegin = videoBegin;
    }

    public VideoBeginEndBean getVideoEnd() {
        return videoEnd;
    }

    public void setVideoEnd(VideoBeginEndBean videoEnd) {
        this.videoEnd = videoEnd;
    }

    public VideoMainBean getVideoMain() {
        return videoMain;
    }

    public void setVideoMain(VideoMainBean videoMain) {
        this.videoMain = videoMain;
    }

    /**
     * The fields start with a capital letter while the accessors use standard bean names. Which
     * JSON key fills each field therefore depends on the decoder's naming rules, and renaming
     * either side can leave a field unfilled.
     */
    public static class VideoBeginEndBean {

        private MediaInfoBean MediaInfo;
        private MediaBaseInfoBean MediaBaseInfo;
        /**
         * A list of play variants for this part. It is null, not empty, when the key is absent, so
         * check it before iterating.
         */
        private List<PlayInfoListBean> PlayInfoList;

        public MediaInfoBean getMediaInfo() {
            return MediaInfo;
        }

        public void setMediaInfo(MediaInfoBean MediaInfo) {
            this.MediaInfo = MediaInfo;
        }

        public MediaBaseInfoBean getMediaBaseInfo() {
            return MediaBaseInfo;
        }

        public void setMediaBaseInfo(MediaBaseInfoBean MediaBaseInfo) {
            this.MediaBaseInfo = MediaBaseInfo;
        }

        /**
         * Returns the stored list itself, so edits through it change this bean.
         */
        public List<PlayInfoListBean> getPlayInfoList() {
            return PlayInfoList;
        }

        public void setPlayInfoList(List<PlayInfoListBean> PlayInfoList) {
            this.PlayInfoList = PlayInfoList;
        }

        /**
         * Stream details for one part. The same fields appear again in PlayInfoListBean, so both
         * can be read alike even though neither type can stand in for the other.
         */
        public static class MediaInfoBean {

            /**
             * Bitrate, Fps and Speed are Strings, while Height, Width and Size are ints, so only
             * the ints can be compared without parsing.
             */
            private String Bitrate;
            private String Definition;
            /**
             * An int the reply omits stays 0, so a 0 here cannot be told apart from a missing
             * value.
             */
            private int Duration;
            /**
             * Encrypt is numeric and EncryptType is text. They are separate fields, and nothing
             * here checks that they agree.
             */
            private int Encrypt;
            private String EncryptType;
            private String Format;
            private String Fps;
            private int Height;
            private int Size;
            private String Speed;
            private String Status;
            private String StreamType;
            private int UpdateTime;
            private int Width;
            /**
             * May hold several addresses, and is null when absent. Check it for null and for
             * emptiness before taking an element.
             */
            private List<String> PlayUrl;

            public String getBitrate() {
                return Bitrate;
            }

            public void setBitrate(String Bitrate) {
                this.Bitrate = Bitrate;
            }

            public String getDefinition() {
                return Definition;
            }

            public void setDefinition(String Definition) {
                this.Definition = Definition;
            }

            public int getDuration() {
                return Duration;
            }

            public void setDuration(int Duration) {
                this.Duration = Duration;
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

            public String getFormat() {
                return Format;
            }

            public void setFormat(String Format) {
                this.Format = Format;
            }

            public String getFps() {
                return Fps;
            }

            public void setFps(String Fps) {
                this.Fps = Fps;
            }

            public int getHeight() {
                return Height;
            }

            public void setHeight(int Height) {
                this.Height = Height;
            }

            public int getSize() {
                return Size;
            }

            public void setSize(int Size) {
                this.Size = Size;
            }

            public String getSpeed() {
                return Speed;
            }

            public void setSpeed(String Speed) {
                this.Speed = Speed;
            }

            public String getStatus() {
                return Status;
            }

            public void setStatus(String Status) {
                this.Status = Status;
            }

            public String getStreamType() {
                return StreamType;
            }

            public void setStreamType(String StreamType) {
                this.StreamType = StreamType;
            }

            public int getUpdateTime() {
                return UpdateTime;
            }

            public void setUpdateTime(int UpdateTime) {
                this.UpdateTime = UpdateTime;
            }

            public int getWidth() {
                return Width;
            }

            public void setWidth(int Width) {
                this.Width = Width;
            }

            /**
             * Hands back the held reference, not a copy.
             */
            public List<String> getPlayUrl() {
                return PlayUrl;
            }

            public void setPlayUrl(List<String> PlayUrl) {
                this.PlayUrl = PlayUrl;
            }
        }

        /**
         * Title, cover link, status, creation time and id of the part's video.
         */
        public static class MediaBaseInfoBean {

            private String CoverUrl;
            private int CreateTime;
            private String Status;
            private String Title;
            /**
             * A long, so ids beyond the int range survive, while CreateTime beside it is only an
             * int.
             */
            private long VideoId;

            public String getCoverUrl() {
                return CoverUrl;
            }

            public void setCoverUrl(String CoverUrl) {
                this.CoverUrl = CoverUrl;
            }

            public int getCreateTime() {
                return CreateTime;
            }

            public void setCreateTime(int CreateTime) {
                this.CreateTime = CreateTime;
            }

            public String getStatus() {
                return Status;
            }

            public void setStatus(String Status) {
                this.Status = Status;
            }

            public String getTitle() {
                return Title;
            }

            public void setTitle(String Title) {
                this.Title = Title;
            }

            public long getVideoId() {
                return VideoId;
            }

            public void setVideoId(long VideoId) {
                this.VideoId = VideoId;
            }
        }

        /**
         * One element of PlayInfoList, with the same fields and types as MediaInfoBean. Change
         * both together if the reply shape changes.
         */
        public static class PlayInfoListBean {

            private String Bitrate;
            private String Definition;
            private int Duration;
            private int Encrypt;
            private String EncryptType;
            private String Format;
            private String Fps;
            private int Height;
            private int Size;
            private String Speed;
            private String Status;
            private String StreamType;
            private int UpdateTime;
            private int Width;
            /**
             * Null when absent, like the matching field in MediaInfoBean.
             */
            private List<String> PlayUrl;

            public String getBitrate() {
                return Bitrate;
            }

            public void setBitrate(String Bitrate) {
                this.Bitrate = Bitrate;
            }

            public String getDefinition() {
                return Definition;
            }

            public void setDefinition(String Definition) {
                this.Definition = Definition;
            }

            public int getDuration() {
                return Duration;
            }

            public void setDuration(int Duration) {
                this.Duration = Duration;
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

            public String getFormat() {
                return Format;
            }

            public void setFormat(String Format) {
                this.Format = Format;
            }

            public String getFps() {
                return Fps;
            }

            public void setFps(String Fps) {
                this.Fps = Fps;
            }

            public int getHeight() {
                return Height;
            }

            public void setHeight(int Height) {
                this.Height = Height;
            }

            public int getSize() {
                return Size;
            }

            public void setSize(int Size) {
                this.Size = Size;
            }

            public String getSpeed() {
                return Speed;
            }

            public void setSpeed(String Speed) {
                this.Speed = Speed;
            }

            public String getStatus() {
                return Status;
            }

            public void setStatus(String Status) {
                this.Status = Status;
            }

            public String getStreamType() {
                return StreamType;
            }

            public void setStreamType(String StreamType) {
                this.StreamType = StreamType;
            }

            public int getUpdateTime() {
                return UpdateTime;
            }

            public void setUpdateTime(int UpdateTime) {
                this.UpdateTime = UpdateTime;
            }

            public int getWidth() {
                return Width;
            }

            public void setWidth(int Width) {
                this.Width = Width;
            }

            /**
             * Returns the stored list reference, so callers share it with the bean.
             */
            public List<String> getPlayUrl() {
                return PlayUrl;
            }

            public void setPlayUrl(List<String> PlayUrl) {
                this.PlayUrl = PlayUrl;
            }
        }
    }

    /**
     * Laid out like VideoBeginEndBean but built from the X-suffixed types, so a main-part object
     * cannot be passed where a begin or end object is expected.
     */
    public static class VideoMainBean {

        private MediaInfoBeanX MediaInfo;
        private MediaBaseInfoBeanX MediaBaseInfo;
        /**
         * Null rather than empty when the reply has no variants for the main part.
         */
        private List<PlayInfoListBeanX> PlayInfoList;

        public MediaInfoBeanX getMediaInfo() {
            return MediaInfo;
        }

        public void setMediaInfo(MediaInfoBeanX MediaInfo) {
            this.MediaInfo = MediaInfo;
        }

        public MediaBaseInfoBeanX getMediaBaseInfo() {
            return MediaBaseInfo;
        }

        public void setMediaBaseInfo(MediaBaseInfoBeanX MediaBaseInfo) {
            this.MediaBaseInfo = MediaBaseInfo;
        }

        /**
         * Returns the held list, so changes made through it are visible on the bean.
         */
        public List<PlayInfoListBeanX> getPlayInfoList() {
            return PlayInfoList;
        }

        public void setPlayInfoList(List<PlayInfoListBeanX> PlayInfoList) {
            this.PlayInfoList = PlayInfoList;
        }

        /**
         * Field for field the same as MediaInfoBean. Keep the two in step when either changes.
         */
        public static class MediaInfoBeanX {

            private String Bitrate;
            private String Definition;
            /**
             * Stays 0 if the key is missing, as with the other int fields here.
             */
            private int Duration;
            private int Encrypt;
            private String EncryptType;
            private String Format;
            private String Fps;
            private int Height;
            private int Size;
            private String Speed;
            private String Status;
            private String StreamType;
            private int UpdateTime;
            private int Width;
            /**
             * Null when the reply lists no addresses for the main part.
             */
            private List<String> PlayUrl;

            public String getBitrate() {
                return Bitrate;
            }

            public void setBitrate(String Bitrate) {
                this.Bitrate = Bitrate;
            }

            public String getDefinition() {
                return Definition;
            }

            public void setDefinition(String Definition) {
                this.Definition = Definition;
            }

            public int getDuration() {
                return Duration;
            }

            public void setDuration(int Duration) {
                this.Duration = Duration;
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

            public String getFormat() {
                return Format;
            }

            public void setFormat(String Format) {
                this.Format = Format;
            }

            public String getFps() {
                return Fps;
            }

            public void setFps(String Fps) {
                this.Fps = Fps;
            }

            public int getHeight() {
                return Height;
            }

            public void setHeight(int Height) {
                this.Height = Height;
            }

            public int getSize() {
                return Size;
            }

            public void setSize(int Size) {
                this.Size = Size;
            }

            public String getSpeed() {
                return Speed;
            }

            public void setSpeed(String Speed) {
                this.Speed = Speed;
            }

            public String getStatus() {
                return Status;
            }

            public void setStatus(String Status) {
                this.Status = Status;
            }

            public String getStreamType() {
                return StreamType;
            }

            public void setStreamType(String StreamType) {
                this.StreamType = StreamType;
            }

            public int getUpdateTime() {
                return UpdateTime;
            }

            public void setUpdateTime(int UpdateTime) {
                this.UpdateTime = UpdateTime;
            }

            public int getWidth() {
                return Width;
            }

            public void setWidth(int Width) {
                this.Width = Width;
            }

            /**
             * Gives back the same list object the bean holds.
             */
            public List<String> getPlayUrl() {
                return PlayUrl;
            }

            public void setPlayUrl(List<String> PlayUrl) {
                this.PlayUrl = PlayUrl;
            }
        }

        /**
         * Same fields as MediaBaseInfoBean, used only under the main part.
         */
        public static class MediaBaseInfoBeanX {

            private String CoverUrl;
            private int CreateTime;
            private String Status;
            private String Title;
            /**
             * A long, as in MediaBaseInfoBean, so the two id fields can be compared directly.
             */
            private long VideoId;

            public String getCoverUrl() {
                return CoverUrl;
            }

            public void setCoverUrl(String CoverUrl) {
                this.CoverUrl = CoverUrl;
            }

            public int getCreateTime() {
                return CreateTime;
            }

            public void setCreateTime(int CreateTime) {
                this.CreateTime = CreateTime;
            }

            public String getStatus() {
                return Status;
            }

            public void setStatus(String Status) {
                this.Status = Status;
            }

            public String getTitle() {
                return Title;
            }

            public void setTitle(String Title) {
                this.Title = Title;
            }

            public long getVideoId() {
                return VideoId;
            }

            public void setVideoId(long VideoId) {
                this.VideoId = VideoId;
            }
        }

        /**
         * One element of the main part's PlayInfoList, with the same fields as MediaInfoBeanX.
         */
        public static class PlayInfoListBeanX {

            private String Bitrate;
            private String Definition;
            private int Duration;
            private int Encrypt;
            private String EncryptType;
            private String Format;
            private String Fps;
            private int Height;
            private int Size;
            private String Speed;
            private String Status;
            private String StreamType;
            private int UpdateTime;
            private int Width;
            /**
             * Null when absent, so guard before indexing into it.
             */
            private List<String> PlayUrl;

            public String getBitrate() {
                return Bitrate;
            }

            public void setBitrate(String Bitrate) {
                this.Bitrate = Bitrate;
            }

            public String getDefinition() {
                return Definition;
            }

            public void setDefinition(String Definition) {
                this.Definition = Definition;
            }

            public int getDuration() {
                return Duration;
            }

            public void setDuration(int Duration) {
                this.Duration = Duration;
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

            public String getFormat() {
                return Format;
            }

            public void setFormat(String Format) {
                this.Format = Format;
            }

            public String getFps() {
                return Fps;
            }

            public void setFps(String Fps) {
                this.Fps = Fps;
            }

            public int getHeight() {
                return Height;
            }

            public void setHeight(int Height) {
                this.Height = Height;
            }

            public int getSize() {
                return Size;
            }

            public void setSize(int Size) {
                this.Size = Size;
            }

            public String getSpeed() {
                return Speed;
            }

            public void setSpeed(String Speed) {
                this.Speed = Speed;
            }

            public String getStatus() {
                return Status;
            }

            public void setStatus(String Status) {
                this.Status = Status;
            }

            public String getStreamType() {
                return StreamType;
            }

            public void setStreamType(String StreamType) {
                this.StreamType = StreamType;
            }

            public int getUpdateTime() {
                return UpdateTime;
            }

            public void setUpdateTime(int UpdateTime) {
                this.UpdateTime = UpdateTime;
            }

            public int getWidth() {
                return Width;
            }

            public void setWidth(int Width) {
                this.Width = Width;
            }

            /**
             * Returns the bean's own list, not a copy.
             */
            public List<String> getPlayUrl() {
                return PlayUrl;
            }

            public void setPlayUrl(List<String> PlayUrl) {
                this.PlayUrl = PlayUrl;
            }
        }
    }
}
