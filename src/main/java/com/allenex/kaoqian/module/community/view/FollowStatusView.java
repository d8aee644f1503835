/*
 * Builds a centered vertical status panel by inflating community_list_empty_view into itself and
 * keeping its picture, message and button views, which callers fill in through the setters.
 */
package com.allenex.kaoqian.module.community.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allenex.kaoqian.module.community.R;
import com.allenex.lib.view.common.CommonButton;

/**
 * Status page of the follow lists (empty list, signed out): a picture, a message and one button.
 */
public class FollowStatusView extends LinearLayout {

    private final ImageView imageView;
    private final TextView messageView;
    private final CommonButton button;

    public FollowStatusView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // With this as the root, inflate attaches the layout's views to this LinearLayout and
        // returns this, so the lookups below search the inflated children.
        View view = inflate(context, R.layout.community_list_empty_view, this);
        imageView = view.findViewById(R.id.app_view_iv);
        messageView = view.findViewById(R.id.app_message_tv);
        button = view.findViewById(R.id.app_message_btn);
    }

    public void setImageResource(int resId) {
        imageView.setImageResource(resId);
    }

    public void setMessage(CharSequence message) {
        messageView.setText(message);
    }

    /**
     * Setting text also makes the button visible, and no method here hides it again, so a panel
     * that once shows a button keeps it.
     */
    public void setButtonText(CharSequence text) {
        button.setText(text);
        button.setVisibility(VISIBLE);
    }

    public void setButtonClickListener(OnClickListener listener) {
        button.setOnClickListener(listener);
    }
}
