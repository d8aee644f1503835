/*
 * An overlay for the chat area that switches between a loading layout and an error layout, and
 * hides its outer frame through hideImLoading. The retry button on the error layout forwards taps
 * to the listener set with setOnRetryClickListener.
 */
package com.allenex.kaoqian.module.live.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.ContentLoadingProgressBar;

import com.allenex.kaoqian.module.live.R;
import com.growingio.android.sdk.autoburry.VdsAgent;

public class LiveLoadingImView extends FrameLayout implements View.OnClickListener {

    private FrameLayout frameChat;
    private LinearLayout chatLayoutLoading,chatLayoutError;
    private ContentLoadingProgressBar pbLoading;
    private ImageView appViewIv;
    private Button chatErrorBtn;
    /**
     * May stay null, and taps on the retry button are then ignored.
     */
    RetryClickListener retryClickListener;

    public void setOnRetryClickListener(RetryClickListener retryClickListener) {
        this.retryClickListener = retryClickListener;
    }

    public LiveLoadingImView(@NonNull Context context) {

        this(context,null);
    }

    public LiveLoadingImView(@NonNull Context context, @Nullable AttributeSet attrs) {

        this(context, attrs,0);
    }

    public LiveLoadingImView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {

        super(context, attrs, defStyleAttr);

        inflate(context, R.layout.live_im_loading, this);

        initView();
    }

    private void initView() {

        frameChat = this.findViewById(R.id.frame_chat);

        chatLayoutLoading = this.findViewById(R.id.layout_loading);
        pbLoading = this.findViewById(R.id.pb_loading);

        chatLayoutError = this.findViewById(R.id.layout_error);
        appViewIv = this.findViewById(R.id.img_error);
        chatErrorBtn = this.findViewById(R.id.btn_error);
        chatErrorBtn.setOnClickListener(this);
    }

    /**
     * The loading and error layouts exclude each other: each show method makes one visible and the
     * other gone. The VdsAgent calls report each visibility change to the analytics SDK.
     */
    public void showImLoading(){

        chatLayoutLoading.setVisibility(VISIBLE);
        VdsAgent.onSetViewVisibility(chatLayoutLoading, VISIBLE);

        chatLayoutError.setVisibility(GONE);
        VdsAgent.onSetViewVisibility(chatLayoutError, GONE);
    }

    public void hideImLoading(){

        // Hides only the outer frame, and neither show method makes frameChat visible again. After
        // this call, later show calls change layouts inside a hidden frame.
        frameChat.setVisibility(GONE);
        VdsAgent.onSetViewVisibility(frameChat, GONE);
    }

    public void showImLoadingError(){

        chatLayoutLoading.setVisibility(GONE);
        VdsAgent.onSetViewVisibility(chatLayoutLoading, GONE);

        chatLayoutError.setVisibility(VISIBLE);
        VdsAgent.onSetViewVisibility(chatLayoutError, VISIBLE);
    }

    @Override
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Only the error button is registered with this listener, so this check is the one route
        // to a retry.
        if (v.getId() == R.id.btn_error) {
            if (retryClickListener != null) {
                retryClickListener.retryClick();
            }
        }
    }

    //回调监听
    public interface RetryClickListener {

        void retryClick();
    }
}
