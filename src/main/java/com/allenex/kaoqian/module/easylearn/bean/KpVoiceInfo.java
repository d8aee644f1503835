/*
 * Pairs a long kpId with a kpVoice string; until set they read as 0 and null.
 */
package com.allenex.kaoqian.module.easylearn.bean;

public class KpVoiceInfo {
    private long kpId;

    private String kpVoice;

    public long getKpId() {
        return kpId;
    }

    public void setKpId(long kpId) {
        this.kpId = kpId;
    }

    public String getKpVoice() {
        return kpVoice;
    }

    public void setKpVoice(String kpVoice) {
        this.kpVoice = kpVoice;
    }
}
