/*
 * Builds the loading panel by inflating view_status_loading into itself and gives it the fixed id
 * loading_view.
 */
package com.allenex.lib.view.multiple.status;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.allenex.lib.view.menu.R;

/**
 * Default loading view of MultipleStatusView: a progress spinner with a short text.
 */
public class CustomLoadIngView extends FrameLayout {

    public CustomLoadIngView(Context context) {
        this(context, null);
    }

    public CustomLoadIngView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomLoadIngView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.view_status_loading, this);
        // Set after super, so this id replaces any android:id given in attrs.
        setId(R.id.loading_view);
    }
}
