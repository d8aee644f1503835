/*
 * Holds channel data as one Serializable object graph: top-level scalar fields plus static nested
 * beans for review, teacher, video play URLs, socket, chat room, QR code, share data and child
 * channel ids, each read through a getter and replaced through a setter. Serializing a ChannelInfo
 * also writes every non-null nested bean and list, which is why each nested type implements
 * Serializable as well. No serialVersionUID is declared, so the JVM derives one from the class
 * structure. Adding, removing or retyping fields or non-private members changes that value, and
 * copies serialized earlier then fail to deserialize.
 */
package com.allenex.kaoqian.module.live.bean.live;

import java.io.Serializable;
import java.util.List;

public class ChannelInfo implements Serializable{

    /**
     * Channel ids are Strings here, while ParentId below is an int; nothing in this class converts
     * between the two forms.
     */
    private String ChannelId;
    private String ChannelName;
    /**
     * StartTime and EndTime are longs that stay 0 when never set, which looks the same as an
     * explicit 0; the String Timestamp, CreatedAt and UpdatedAt fields are not derived from them.
     */
    private long StartTime;
    private long EndTime;
    private String Description;
    /**
     * These int flags and codes accept any int value and the bean gives them no meaning; whatever
     * values they are compared against is decided by callers.
     */
    private int HasCourseware;
    private int LiveMode;
    private int Status;
    private int IsFree;
    private int IsReview;
    /**
     * ParentId is an int while ChildrenIds holds String ids wrapped in ChildrenIdsBean, so
     * relating a parent to its children needs a conversion between the two forms.
     */
    private int ParentId;
    private int TransProtocol;
    private String UserId;
    private int Source;
    private String AppId;
    private String AdUrl;
    private String AdId;
    private String DefaultDefinitions;
    /**
     * Each nested bean field is null until set, so callers must null-check before reading through
     * it; setters replace the reference as given.
     */
    private ReviewInfoBean ReviewInfo;
    private TeacherInfoBean TeacherInfo;
    private VideoInfoBean VideoInfo;
    private SocketInfoBean SocketInfo;
    private ChatRoomInfoBean ChatRoomInfo;
    /**
     * This field has the same simple name as the nested type QrcodeInfo. Inside this class an
     * expression using that name refers to the field, because variables obscure types, so the type
     * must be written ChannelInfo.QrcodeInfo there. Type positions such as this declaration and
     * the getter's return type still resolve to the class.
     */
    private QrcodeInfo QrcodeInfo;
    private ShareInfoBean ShareInfo;
    /**
     * Timestamp, CreatedAt and UpdatedAt are kept as raw Strings; no parsing or format check
     * happens here, and null stays null.
     */
    private String Timestamp;
    private int IsHideNumber;

    private String CreatedAt;
    private String UpdatedAt;
    /**
     * This list is serialized along with the channel, so the List instance stored here must itself
     * be Serializable at runtime, as ArrayList is; the declared List type does not guarantee that.
     */
    private List<ChildrenIdsBean> ChildrenIds;

    public ShareInfoBean getShareInfo() {
        return ShareInfo;
    }

    public void setShareInfo(ShareInfoBean shareInfo) {
        ShareInfo = shareInfo;
    }

    public int getIsHideNumber() {
        return IsHideNumber;
    }

    public void setIsHideNumber(int isHideNumber) {
        IsHideNumber = isHideNumber;
    }

    public String getChannelId() {
        return ChannelId;
    }

    public void setChannelId(String channelId) {
        ChannelId = channelId;
    }

    public String getChannelName() {
        return ChannelName;
    }

    public void setChannelName(String channelName) {
        ChannelName = channelName;
    }

    public long getStartTime() {
        return StartTime;
    }

    public void setStartTime(long startTime) {
        StartTime = startTime;
    }

    public long getEndTime() {
        return EndTime;
    }

    public void setEndTime(long endTime) {
        EndTime = endTime;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public int getHasCourseware() {
        return HasCourseware;
    }

    public void setHasCourseware(int hasCourseware) {
        HasCourseware = hasCourseware;
    }

    public int getLiveMode() {
        return LiveMode;
    }

    public void setLiveMode(int liveMode) {
        LiveMode = liveMode;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }

    public int getIsFree() {
        return IsFree;
    }

    public void setIsFree(int isFree) {
        IsFree = isFree;
    }

    public int getIsReview() {
        return IsReview;
    }

    public void setIsReview(int isReview) {
        IsReview = isReview;
    }

    public int getParentId() {
        return ParentId;
    }

    public void setParentId(int parentId) {
        ParentId = parentId;
    }

    public int getTransProtocol() {
        return TransProtocol;
    }

    public void setTransProtocol(int transProtocol) {
        TransProtocol = transProtocol;
    }

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    public int getSource() {
        return Source;
    }

    public void setSource(int source) {
        Source = source;
    }

    public String getAppId() {
        return AppId;
    }

    public void setAppId(String appId) {
        AppId = appId;
    }

    public String getAdUrl() {
        return AdUrl;
    }

    public void setAdUrl(String adUrl) {
        AdUrl = adUrl;
    }

    public String getAdId() {
        return AdId;
    }

    public void setAdId(String adId) {
        AdId = adId;
    }

    public String getDefaultDefinitions() {
        return DefaultDefinitions;
    }

    public void setDefaultDefinitions(String defaultDefinitions) {
        DefaultDefinitions = defaultDefinitions;
    }

    public ReviewInfoBean getReviewInfo() {
        return ReviewInfo;
    }

    public void setReviewInfo(ReviewInfoBean reviewInfo) {
        ReviewInfo = reviewInfo;
    }

    public TeacherInfoBean getTeacherInfo() {
        return TeacherInfo;
    }

    public void setTeacherInfo(TeacherInfoBean teacherInfo) {
        TeacherInfo = teacherInfo;
    }

    public VideoInfoBean getVideoInfo() {
        return VideoInfo;
    }

    public void setVideoInfo(VideoInfoBean videoInfo) {
        VideoInfo = videoInfo;
    }

    public SocketInfoBean getSocketInfo() {
        return SocketInfo;
    }

    public void setSocketInfo(SocketInfoBean socketInfo) {
        SocketInfo = socketInfo;
    }

    public ChatRoomInfoBean getChatRoomInfo() {
        return ChatRoomInfo;
    }

    public void setChatRoomInfo(ChatRoomInfoBean chatRoomInfo) {
        ChatRoomInfo = chatRoomInfo;
    }

    public QrcodeInfo getQrcodeInfo() {
        return QrcodeInfo;
    }

    /**
     * The parameter differs from the field only in case, and Java names are case-sensitive, so
     * this assignment targets the field.
     */
    public void setQrcodeInfo(QrcodeInfo qrcodeInfo) {
        QrcodeInfo = qrcodeInfo;
    }

    public String getTimestamp() {
        return Timestamp;
    }

    public void setTimestamp(String timestamp) {
        Timestamp = timestamp;
    }

    public String getCreatedAt() {
        return CreatedAt;
    }

    public void setCreatedAt(String createdAt) {
        CreatedAt = createdAt;
    }

    public String getUpdatedAt() {
        return UpdatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        UpdatedAt = updatedAt;
    }

    /**
     * Returns the stored list itself rather than a copy, so adding or removing entries through the
     * result changes this channel's state.
     */
    public List<ChildrenIdsBean> getChildrenIds() {
        return ChildrenIds;
    }

    public void setChildrenIds(List<ChildrenIdsBean> childrenIds) {
        ChildrenIds = childrenIds;
    }

    /**
     * Because this class is static nested, its instances hold no hidden reference to an enclosing
     * ChannelInfo and can be created and serialized on their own; the same holds for the other
     * nested beans below.
     */
    public static class ReviewInfoBean implements Serializable {

        /**
         * Duration is a String, unlike the int PlayDuration in StatisticalBean, so it must be
         * parsed before any arithmetic.
         */
        private String Duration;
        private String VideoId;
        private String Region;
        /**
         * The three status codes are independent ints; no ordering or allowed combination is
         * enforced here, and each reads 0 when never set.
         */
        private int RecordingStatus;
        private int ApproveStatus;
        private int PreviewStatus;

        public String getDuration() {
            return Duration;
        }

        public void setDuration(String duration) {
            Duration = duration;
        }

        public String getVideoId() {
            return VideoId;
        }

        public void setVideoId(String videoId) {
            VideoId = videoId;
        }

        public String getRegion() {
            return Region;
        }

        public void setRegion(String region) {
            Region = region;
        }

        public int getRecordingStatus() {
            return RecordingStatus;
        }

        public void setRecordingStatus(int recordingStatus) {
            RecordingStatus = recordingStatus;
        }

        public int getApproveStatus() {
            return ApproveStatus;
        }

        public void setApproveStatus(int approveStatus) {
            ApproveStatus = approveStatus;
        }

        public int getPreviewStatus() {
            return PreviewStatus;
        }

        public void setPreviewStatus(int previewStatus) {
            PreviewStatus = previewStatus;
        }
    }

    /**
     * Four Strings stored as given; TeacherIcon is kept as text, and nothing here loads or checks
     * it.
     */
    public static class TeacherInfoBean implements Serializable {

        private String TeacherId;
        private String TeacherName;
        private String TeacherIcon;
        private String TeacherDescription;

        public String getTeacherId() {
            return TeacherId;
        }

        public void setTeacherId(String teacherId) {
            TeacherId = teacherId;
        }

        public String getTeacherName() {
            return TeacherName;
        }

        public void setTeacherName(String teacherName) {
            TeacherName = teacherName;
        }

        public String getTeacherIcon() {
            return TeacherIcon;
        }

        public void setTeacherIcon(String teacherIcon) {
            TeacherIcon = teacherIcon;
        }

        public String getTeacherDescription() {
            return TeacherDescription;
        }

        public void setTeacherDescription(String teacherDescription) {
            TeacherDescription = teacherDescription;
        }
    }

    /**
     * The play list is wrapped in its own bean, so reaching a URL takes getVideoInfo(), then
     * getPlayInfo(), then a list element, and each step can yield null or an empty list.
     */
    public static class VideoInfoBean implements Serializable {

        private List<PlayInfoBean> PlayInfo;

        public List<PlayInfoBean> getPlayInfo() {
            return PlayInfo;
        }

        public void setPlayInfo(List<PlayInfoBean> playInfo) {
            PlayInfo = playInfo;
        }

        /**
         * Each entry holds PlayUrl beside PlayUrlBk plus two scheme strings; nothing here chooses
         * between the two URLs or validates them.
         */
        public static class PlayInfoBean implements Serializable {
            private String Scheme;
            private String VideoScheme;
            private String PlayUrl;
            private String PlayUrlBk;

            public String getScheme() {
                return Scheme;
            }

            public void setScheme(String scheme) {
                Scheme = scheme;
            }

            public String getVideoScheme() {
                return VideoScheme;
            }

            public void setVideoScheme(String videoScheme) {
                VideoScheme = videoScheme;
            }

            public String getPlayUrl() {
                return PlayUrl;
            }

            public void setPlayUrl(String playUrl) {
                PlayUrl = playUrl;
            }

            public String getPlayUrlBk() {
                return PlayUrlBk;
            }

            public void setPlayUrlBk(String playUrlBk) {
                PlayUrlBk = playUrlBk;
            }
        }
    }

    /**
     * Holds only a URL string; opening or managing any connection happens outside this bean.
     */
    public static class SocketInfoBean implements Serializable {
        private String SocketUrl;

        public String getSocketUrl() {
            return SocketUrl;
        }

        public void setSocketUrl(String socketUrl) {
            SocketUrl = socketUrl;
        }
    }

    /**
     * The accessor casing follows the two field names exactly: getChatroomType has a lower-case r
     * and getChatRoomId an upper-case R, so callers must match each one.
     */
    public static class ChatRoomInfoBean implements Serializable {
        private String ChatroomType;
        private String ChatRoomId;

        public String getChatRoomId() {
            return ChatRoomId;
        }

        public void setChatRoomId(String chatRoomId) {
            ChatRoomId = chatRoomId;
        }

        public String getChatroomType() {
            return ChatroomType;
        }

        public void setChatroomType(String chatroomType) {
            ChatroomType = chatroomType;
        }
    }

    public static class QrcodeInfo implements Serializable {

        private String WechatId;
        private String QrcodeTitle;
        private String QrcodeUrl;

        public String getQrcodeTitle() {
            return QrcodeTitle;
        }

        public void setQrcodeTitle(String qrcodeTitle) {
            QrcodeTitle = qrcodeTitle;
        }

        public String getWechatId() {
            return WechatId;
        }

        public void setWechatId(String wechatId) {
            WechatId = wechatId;
        }

        public String getQrcodeUrl() {
            return QrcodeUrl;
        }

        public void setQrcodeUrl(String qrcodeUrl) {
            QrcodeUrl = qrcodeUrl;
        }
    }

    /**
     * The share fields are stored as given; building anything from them is left to the caller.
     */
    public static class ShareInfoBean implements Serializable {
        private String ShareTitle;
        private String ShareDescription;
        private String ShareLink;
        private String ShareImageUrl;

        public String getShareTitle() {
            return ShareTitle;
        }

        public void setShareTitle(String shareTitle) {
            ShareTitle = shareTitle;
        }

        public String getShareDescription() {
            return ShareDescription;
        }

        public void setShareDescription(String shareDescription) {
            ShareDescription = shareDescription;
        }

        public String getShareLink() {
            return ShareLink;
        }

        public void setShareLink(String shareLink) {
            ShareLink = shareLink;
        }

        public String getShareImageUrl() {
            return ShareImageUrl;
        }

        public void setShareImageUrl(String shareImageUrl) {
            ShareImageUrl = shareImageUrl;
        }
    }

    /**
     * Wraps a single String ChannelId. The field has the same name as the outer ChannelId but is a
     * separate value, and as a static nested class it cannot reach the outer one.
     */
    public static class ChildrenIdsBean implements Serializable {

        private String ChannelId;

        public String getChannelId() {
            return ChannelId;
        }

        public void setChannelId(String channelId) {
            ChannelId = channelId;
        }
    }
}
