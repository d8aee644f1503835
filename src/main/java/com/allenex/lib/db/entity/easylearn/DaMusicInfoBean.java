/*
 * Holds one knowledge point's audio entry: its id, name, a voice string, its total duration and
 * how much of it has been played, each with a getter and setter.
 */
package com.allenex.lib.db.entity.easylearn;

public class DaMusicInfoBean {
    /**
     * 该知识点的时间总长
     */
    private long duration;
    private long kpId;
    private String kpName;
    private String kpVoice;
    /**
     * 该知识点中已经播放的进度
     */
    private int playedTime;

    /**
     * playedTime is an int while duration is a long, so comparing them widens playedTime; this
     * class fixes no unit for either.
     */
    public int getPlayedTime() {
        return playedTime;
    }

    public void setPlayedTime(int playedTime) {
        this.playedTime = playedTime;
    }

    public long getKpId() {
        return kpId;
    }

    public void setKpId(long kpId) {
        this.kpId = kpId;
    }

    public String getKpName() {
        return kpName;
    }

    public void setKpName(String kpName) {
        this.kpName = kpName;
    }

    public String getKpVoice() {
        return kpVoice;
    }

    public void setKpVoice(String kpVoice) {
        this.kpVoice = kpVoice;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }
}
