/*
 * Placeholder view for empty analysis screens: an image and a message inflated from one layout.
 * The constructors all chain to the three-argument form, so every instance is inflated and given
 * the same id before any setter runs.
 */
package com.allenex.kaoqian.bookassistant.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.allenex.kaoqian.bookassistant.R;

public class ExerciseAnalysisEmptyView extends FrameLayout {

    /**
     * Looks up the image child on each call; this works because the constructor has already
     * inflated the layout.
     */
    public void setResViewId(int resViewId) {
        ((ImageView) findViewById(R.id.app_view_iv)).setImageResource(resViewId);
    }

    public void setMessage(int res) {
        ((TextView) findViewById(R.id.app_message_tv)).setText(res);
    }

    public ExerciseAnalysisEmptyView(@NonNull Context context) {
        this(context, null);
    }

    public ExerciseAnalysisEmptyView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExerciseAnalysisEmptyView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.exercise_analysis_custom_empty_view, this);
        // Set after the super constructor runs, so it overrides any id given in XML and every
        // instance carries R.id.empty_view.
        setId(R.id.empty_view);
    }

    public void setMessage(String message) {
        // A null or empty message leaves the current text unchanged, unlike the resource-id
        // overload.
        if (!TextUtils.isEmpty(message)) {
            ((TextView) findViewById(R.id.app_message_tv)).setText(message);
        }
    }
}
