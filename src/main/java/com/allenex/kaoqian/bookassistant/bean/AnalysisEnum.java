/*
 * Maps a media tag string to one of three analysis kinds, and each kind back to its tag via
 * getTag.
 */
package com.allenex.kaoqian.bookassistant.bean;

public enum AnalysisEnum {
    TEXT("text"), AUDIO("audio"), VIDEO("video");
    private String tag;

    AnalysisEnum(String tag){
        this.tag = tag;
    }

    public String getTag(){
        return tag;
    }

    // Unknown tags fall back to TEXT
    public static AnalysisEnum get(String tag) {
        // tag must be non-null; matching is exact and case-sensitive.
        if (tag.equals(AUDIO.tag)) {
            return AUDIO;
        } else if (tag.equals(VIDEO.tag)) {
            return VIDEO;
        } else {
            return TEXT;
        }
    }
}
