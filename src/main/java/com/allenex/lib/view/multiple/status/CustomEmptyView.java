/*
 * Builds the empty-state panel by inflating view_status_empty into itself and keeps its message
 * line so callers can change the text later.
 */
package com.allenex.lib.view.multiple.status;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.allenex.lib.view.menu.R;

/**
 * Default empty-state view of MultipleStatusView. Holds an ImageView app_view_iv and a TextView app_message_tv.
 */
public class CustomEmptyView extends FrameLayout {

    private final TextView messageView;

    public CustomEmptyView(Context context) {
        this(context, null);
    }

    public CustomEmptyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomEmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Using this as the root attaches the inflated views as children, so the findViewById
        // below can find app_message_tv.
        inflate(context, R.layout.view_status_empty, this);
        // Runs after super, so it replaces any android:id given in attrs.
        setId(R.id.empty_view);
        messageView = findViewById(R.id.app_message_tv);
    }

    /**
     * Replaces the message text.
     */
    public void setMessage(String message) {
        messageView.setText(message);
    }
}
