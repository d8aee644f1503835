/*
 * Error or empty-state panel for the course screens, inflated from course_status_error_layout and
 * showing an image, a message and a retry button. Callers change the image and message, show or
 * hide the button, and show or hide two pairs of spacer views, one pair for vertical spacing and
 * one for horizontal. Every visibility change is also reported to VdsAgent right after it is made.
 */
package com.allenex.kaoqian.module.course.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.allenex.kaoqian.module.course.R;
import com.growingio.android.sdk.autoburry.VdsAgent;

public class CourseErrorView extends FrameLayout {

    private ImageView imageView;
    private TextView textView;
    private Button button;

    /**
     * space1 and space2 are toggled together as the vertical pair, space3 and space4 as the
     * horizontal pair.
     */
    private View space1, space2, space3, space4;

    public CourseErrorView(Context context) {
        this(context, null);
    }

    public CourseErrorView(Context context, AttributeSet attrs) {
        // Passes 0 as defStyleAttr, so no default style attribute is applied.
        this(context, attrs, 0);
    }

    public CourseErrorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.course_status_error_layout, this);
        // Every instance takes this fixed id, so code can find the error view by
        // R.id.no_network_view whatever its id in a parent layout.
        setId(R.id.no_network_view);
        imageView = findViewById(R.id.app_view_iv);
        textView = findViewById(R.id.app_message_tv);
        button = findViewById(R.id.no_network_retry_view);
        space1 = findViewById(R.id.error_space1);
        space2 = findViewById(R.id.error_space2);
        space3 = findViewById(R.id.error_space3);
        space4 = findViewById(R.id.error_space4);
    }

    /**
     * res is a drawable resource id handed straight to the ImageView.
     */
    public void setErrorImage(int res) {
        imageView.setImageResource(res);
    }

    public void setErrorMessage(String message) {
        // Null or empty messages are ignored, so the text already shown, at first the layout's
        // own, stays.
        if (!TextUtils.isEmpty(message)) {
            textView.setText(message);
        }
    }

    public void setErrorBtnVisible(boolean visible) {
        // GONE rather than INVISIBLE, so a hidden button takes no space.
        button.setVisibility(visible ? VISIBLE : GONE);
        VdsAgent.onSetViewVisibility(button, visible ? VISIBLE : GONE);
    }

    /**
     * Hiding both spacers removes their space from the layout, since GONE is used.
     */
    public void setVerticalSpaceVisible(boolean visible) {
        space1.setVisibility(visible ? VISIBLE : GONE);
        VdsAgent.onSetViewVisibility(space1, visible ? VISIBLE : GONE);
        space2.setVisibility(visible ? VISIBLE : GONE);
        VdsAgent.onSetViewVisibility(space2, visible ? VISIBLE : GONE);
    }

    public void setHorizontalSpaceVisible(boolean visible) {
        space3.setVisibility(visible ? VISIBLE : GONE);
        VdsAgent.onSetViewVisibility(space3, visible ? VISIBLE : GONE);
        space4.setVisibility(visible ? VISIBLE : GONE);
        VdsAgent.onSetViewVisibility(space4, visible ? VISIBLE : GONE);
    }
}
