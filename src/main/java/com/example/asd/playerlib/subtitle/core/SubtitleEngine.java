package com.example.asd.playerlib.subtitle.core;

import com.example.asd.playerlib.subtitle.model.Subtitle;

/**
 * Loads a subtitle file (ASS or SRT) and tells its listener the line of the playing time.
 */
public interface SubtitleEngine {

    void setSubtitlePath(String path, String encoding);

    void destroy();

    void setOnSubtitleChangeListener(OnSubtitleChangeListener listener);

    void notifyRefreshUI(long time);

    interface OnSubtitleChangeListener {
        void onSubtitleChanged(Subtitle subtitle);
    }
}
