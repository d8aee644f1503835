package com.allenex.lib.view.multiple.status;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.allenex.lib.view.menu.R;

/**
 * Default no-network view of MultipleStatusView. Holds an ImageView app_view_iv and a TextView app_message_tv, and the retry button no_network_retry_view.
 */
public class CustomNoNetworkView extends FrameLayout {

    private final TextView messageView;

    public CustomNoNetworkView(Context context) {
        this(context, null);
    }

    public CustomNoNetworkView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomNoNetworkView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.view_status_no_network, this);
        setId(R.id.no_network_view);
        messageView = findViewById(R.id.app_message_tv);
    }

    /**
     * Replaces the message text.
     */
    public void setMessage(String message) {
        messageView.setText(message);
    }
}
