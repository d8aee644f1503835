/*
 * Describes one courseware item queued for download for a user. It holds the item's identifiers,
 * expiry data and separate id/URL pairs for audio, video, handout and main subtitle, plus a nested
 * DownloadCourseWareStatus for progress. Fields are public and the class has no logic.
 */
package com.allenex.lib.db.entity.download;

public class DownloadCourseWare {
    /**
     * A boxed Long, so it stays null until assigned.
     */
    public Long id;
    /**
     * 资源名称
     */
    public String courseWareName;
    /**
     * 内容课件Id
     */
    public String courseWareId;
    /**
     * 章Id
     */
    public String chapterId;
    /**
     * 课程Id
     */
    public String courseId;
    /**
     * 科目Id
     */
    public String sSubjectId;
    /**
     * 到期时间
     */
    public String expiredTime;
    /**
     * 资源类型
     */
    public Integer courseWareType;
    /**
     * 加密
     */
    public String encryption;
    /**
     * 当前课程是否在有效期
     */
    public Boolean isExpire;
    /**
     * 清晰度
     */
    public String clarity;
    /**
     * 下载音频ID
     */
    public Integer downloadAudioId;
    /**
     * 下载音频URL
     */
    public String downloadAudioUrl;
    /**
     * 下载视频ID
     */
    public Integer downloadVideoId;
    /**
     * 下载视频URL
     */
    public String downloadVideoUrl;
    /**
     * 下载讲义Id
     */
    public Integer downloadHandoutId;
    /**
     * 下载讲义URL
     */
    public String downloadHandoutUrl;
    /**
     * 下载字幕ID
     */
    public Integer downloadMainSubtitleId;
    /**
     * 下载字幕URL
     */
    public String downloadMainSubtitleUrl;
    /**
     * 下载状态
     */
    public DownloadCourseWareStatus downloadStatus;
    /**
     * 用户Id
     */
    public String userId;
    /**
     * 当前课程顺序
     */
    public String sort;
    /**
     * Starts at 1 on every new instance; this class gives the value no further meaning.
     */
    public Byte status = 1;
}
