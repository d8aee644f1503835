/*
 * A TextView that shows subtitle text while an inner DefaultSubtitleEngine, created in every
 * constructor, does the loading and timing. The view registers itself as that engine's change
 * listener, then forwards each SubtitleEngine call to it. Callers load a file with
 * setSubtitlePath, push playback time through notifyRefreshUI and clear with destroy. The engine
 * answers through onSubtitleChanged, which writes the current line's content into the view.
 */
package com.example.asd.playerlib.subtitle.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.example.asd.playerlib.subtitle.core.DefaultSubtitleEngine;
import com.example.asd.playerlib.subtitle.core.SubtitleEngine;
import com.example.asd.playerlib.subtitle.model.Subtitle;

public class SubtitleView extends TextView implements SubtitleEngine, SubtitleEngine.OnSubtitleChangeListener {

    private static final String EMPTY_TEXT = "";

    /**
     * Created once in init and kept for the view's lifetime; setSubtitlePath and destroy reset it
     * rather than replacing it.
     */
    private SubtitleEngine mSubtitleEngine;

    public SubtitleView(Context context) {
        super(context);
        init();
    }

    public SubtitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SubtitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mSubtitleEngine = new DefaultSubtitleEngine();
        mSubtitleEngine.setOnSubtitleChangeListener(this);
    }

    @Override
    public void onSubtitleChanged(Subtitle subtitle) {
        // A null subtitle clears the text, so a line does not stay on screen after its time has
        // passed.
        if(subtitle == null){
            setText(EMPTY_TEXT);
        }else{
            setText(subtitle.content);
        }
    }

    @Override
    public void setSubtitlePath(String path, String encoding) {
        // Destroys the engine first so the previous file's state is dropped before the new path is
        // loaded.
        mSubtitleEngine.destroy();
        mSubtitleEngine.setSubtitlePath(path, encoding);
    }

    @Override
    public void destroy() {
        // Clears the text before tearing the engine down, so the last shown line does not remain.
        setText(EMPTY_TEXT);
        mSubtitleEngine.destroy();
    }

    @Override
    public void setOnSubtitleChangeListener(OnSubtitleChangeListener listener) {
        // This goes to the inner engine, the same one init registered this view with.
        mSubtitleEngine.setOnSubtitleChangeListener(listener);
    }

    @Override
    public void notifyRefreshUI(long time) {
        mSubtitleEngine.notifyRefreshUI(time);
    }
}
