package com.allenex.lib.view.multiple.status;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.allenex.lib.view.menu.R;

/**
 * Default error-state view of MultipleStatusView. Holds an ImageView app_view_iv and a TextView app_message_tv, and the retry button error_retry_view.
 */
public class CustomErrorView extends FrameLayout {

    private final TextView messageView;

    public CustomErrorView(Context context) {
        this(context, null);
    }

    public CustomErrorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomErrorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.view_status_error, this);
        setId(R.id.error_view);
        messageView = findViewById(R.id.app_message_tv);
    }

    /**
     * Replaces the message text.
     */
    public void setMessage(String message) {
        messageView.setText(message);
    }

    /**
     * Shows or hides the retry button.
     */
    public void setRetryViewVisibility(int visibility) {
        findViewById(R.id.error_retry_view).setVisibility(visibility);
    }
}
