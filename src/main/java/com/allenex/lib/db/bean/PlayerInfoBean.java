/*
 * Carries what a player needs for one lecture video as plain mutable fields. These are ids, a
 * clarity list with an int clarityIndex, URL lists per quality for video and audio, three subtitle
 * entries, title and tail video URLs, a cipher-key block, a handout URL, and play times kept as
 * strings. Nested static classes group the quality lists and the key block. Each getter returns
 * its field as set, and each setter stores the given value with no checks or copying. Unset object
 * fields therefore read as null, clarityIndex as 0 and the flags as false.
 */
package com.allenex.lib.db.bean;

import java.util.List;

/**
 * Describe：播放器播放信息（在线或已下载）
 */
public class PlayerInfoBean {
    private String lectureId;
    private String videoId;
    private String encryption;
    private List<String> clarity;
    /**
     * Stored without any check against the size of clarity, so code that reads clarity by this
     * index must bound it itself.
     */
    private int clarityIndex;
    private VideoBean video;
    private AudioBean audio;
    /**
     * Three separate SubtitleBean slots, for main, title and tail.
     */
    private SubtitleBean mainSubtitle;
    private SubtitleBean titleSubtitle;
    private SubtitleBean tailSubtitle;
    private String videoTitleUrl;
    private String videoTailUrl;
    private CipherkeyDealBean cipherkeyDeal;
    private String handoutUrl;
    /**
     * Times are kept as strings and nothing here parses them, so their format is whatever the
     * setter was given.
     */
    private String lastPlayTime;
    private String totalTime;
    /**
     * Defaults to false until set, regardless of whether videoTitleUrl is null.
     */
    private boolean hasTitleVideo;
    private boolean hasTailVideo;

    public String getLectureId() {
        return lectureId;
    }

    public void setLectureId(String lectureId) {
        this.lectureId = lectureId;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getEncryption() {
        return encryption;
    }

    public void setEncryption(String encryption) {
        this.encryption = encryption;
    }

    public List<String> getClarity() {
        return clarity;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show through getClarity.
     */
    public void setClarity(List<String> clarity) {
        this.clarity = clarity;
    }

    public int getClarityIndex() {
        return clarityIndex;
    }

    public void setClarityIndex(int clarityIndex) {
        this.clarityIndex = clarityIndex;
    }

    public VideoBean getVideo() {
        return video;
    }

    public void setVideo(VideoBean video) {
        this.video = video;
    }

    public AudioBean getAudio() {
        return audio;
    }

    public void setAudio(AudioBean audio) {
        this.audio = audio;
    }

    public SubtitleBean getMainSubtitle() {
        return mainSubtitle;
    }

    public void setMainSubtitle(SubtitleBean mainSubtitle) {
        this.mainSubtitle = mainSubtitle;
    }

    public SubtitleBean getTitleSubtitle() {
        return titleSubtitle;
    }

    public void setTitleSubtitle(SubtitleBean titleSubtitle) {
        this.titleSubtitle = titleSubtitle;
    }

    public SubtitleBean getTailSubtitle() {
        return tailSubtitle;
    }

    public void setTailSubtitle(SubtitleBean tailSubtitle) {
        this.tailSubtitle = tailSubtitle;
    }

    public String getVideoTitleUrl() {
        return videoTitleUrl;
    }

    public void setVideoTitleUrl(String videoTitleUrl) {
        this.videoTitleUrl = videoTitleUrl;
    }

    public String getVideoTailUrl() {
        return videoTailUrl;
    }

    public void setVideoTailUrl(String videoTailUrl) {
        this.videoTailUrl = videoTailUrl;
    }

    public CipherkeyDealBean getCipherkeyDeal() {
        return cipherkeyDeal;
    }

    public void setCipherkeyDeal(CipherkeyDealBean cipherkeyDeal) {
        this.cipherkeyDeal = cipherkeyDeal;
    }

    public String getHandoutUrl() {
        return handoutUrl;
    }

    public void setHandoutUrl(String handoutUrl) {
        this.handoutUrl = handoutUrl;
    }

    public String getLastPlayTime() {
        return lastPlayTime;
    }

    public void setLastPlayTime(String lastPlayTime) {
        this.lastPlayTime = lastPlayTime;
    }

    public String getTotalTime() {
        return totalTime;
    }

    public void setTotalTime(String totalTime) {
        this.totalTime = totalTime;
    }

    /**
     * isHasTitleVideo and getHasTitleVideo both read the same field.
     */
    public boolean isHasTitleVideo() {
        return hasTitleVideo;
    }

    public boolean getHasTitleVideo() {
        return hasTitleVideo;
    }

    public void setHasTitleVideo(boolean hasTitleVideo) {
        this.hasTitleVideo = hasTitleVideo;
    }

    public boolean isHasTailVideo() {
        return hasTailVideo;
    }

    public void setHasTailVideo(boolean hasTailVideo) {
        this.hasTailVideo = hasTailVideo;
    }

    /**
     * Static, so instances are created without an outer PlayerInfoBean. Each field is a list of
     * strings for one quality key and is null until set.
     */
    public static class VideoBean {
        private List<String> sd;
        private List<String> hd;
        private List<String> cif;

        public List<String> getSd() {
            return sd;
        }

        public void setSd(List<String> sd) {
            this.sd = sd;
        }

        public List<String> getHd() {
            return hd;
        }

        public void setHd(List<String> hd) {
            this.hd = hd;
        }

        public List<String> getCif() {
            return cif;
        }

        public void setCif(List<String> cif) {
            this.cif = cif;
        }
    }

    /**
     * Same shape as VideoBean but with no hd list.
     */
    public static class AudioBean {
        private List<String> sd;
        private List<String> cif;

        public List<String> getSd() {
            return sd;
        }

        public void setSd(List<String> sd) {
            this.sd = sd;
        }

        public List<String> getCif() {
            return cif;
        }

        public void setCif(List<String> cif) {
            this.cif = cif;
        }
    }

    /**
     * Four string fields with plain accessors; nothing here reads or validates them.
     */
    public static class CipherkeyDealBean {
        private String key;
        private String vid;
        private String type;
        private String app;

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getVid() {
            return vid;
        }

        public void setVid(String vid) {
            this.vid = vid;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getApp() {
            return app;
        }

        public void setApp(String app) {
            this.app = app;
        }
    }
}
