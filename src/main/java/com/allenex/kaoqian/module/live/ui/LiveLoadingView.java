/*
 * Inflates a layout holding a loading panel, a server-error panel and a network-error panel, and
 * starts the loading image's frame animation as soon as the view is built. Callers show an error
 * panel through connectedServerError or netWorkError, replace the loading message through the
 * socket, video and permission methods, and drive the progress bar through setProgress. A retry
 * button asks the registered OnErrorClickListener whether to switch back, and only a true answer
 * brings the loading panel back and hides the error panel that was clicked. Both back images go to
 * backClick, and setVisibility keeps the animation running only while the view is not GONE.
 */
package com.allenex.kaoqian.module.live.ui;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.allenex.kaoqian.module.live.R;
import com.growingio.android.sdk.autoburry.VdsAgent;

public class LiveLoadingView extends FrameLayout implements View.OnClickListener {

    private LinearLayout layoutLoading;//加载布局
    private ImageView ivLoading;
    private ProgressBar loadingProgressBar;
    private TextView tvLoadingMessage;

    private FrameLayout layoutError;//请求数据case失败后的页面而
    private ImageView errorBack;
    private ImageView appViewIv;
    private TextView appMessageTv;
    private Button liveConnectErrorBtn;

    private FrameLayout layoutNetworkError;//请求数据case失败后的页面而
    private ImageView networkErrorBack;
    private Button liveNonetworkBtn;
    /**
     * Taken from ivLoading's drawable in the constructor; the cast throws ClassCastException if
     * the layout's loading image does not hold an AnimationDrawable.
     */
    private final AnimationDrawable animation;

    public void setOnErrorClickListener(OnErrorClickListener onErrorClickListener) {
        this.onErrorClickListener = onErrorClickListener;
    }

    /**
     * Stays null until setOnErrorClickListener is called; every click path checks for null, so
     * clicks before registration do nothing.
     */
    OnErrorClickListener onErrorClickListener ;
    public LiveLoadingView(Context context) {
        this(context, null);
    }

    public LiveLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.live_loading_layout, this);
        initView();
        // Must come after initView, because ivLoading is assigned there.
        animation = (AnimationDrawable) ivLoading.getDrawable();
        animation.start();
    }

    private void initView() {
        layoutLoading = findViewById(R.id.ll_layout_loading);
        ivLoading = findViewById(R.id.img_loading);
        loadingProgressBar = findViewById(R.id.progressBar_loading);
        tvLoadingMessage = findViewById(R.id.tv_loading_message);

        layoutError = findViewById(R.id.framlayout_error);
        errorBack = findViewById(R.id.img_error_back);
        appViewIv = findViewById(R.id.img_app_view);
        appMessageTv = findViewById(R.id.tv_app_message);
        liveConnectErrorBtn = findViewById(R.id.bt_connect_error);

        layoutNetworkError = findViewById(R.id.framlayout_network_error);
        networkErrorBack = findViewById(R.id.img_network_error_back);
        liveNonetworkBtn = findViewById(R.id.bt_live_nonetwork);
        liveConnectErrorBtn.setOnClickListener(this);
        liveNonetworkBtn.setOnClickListener(this);
        networkErrorBack.setOnClickListener(this);
        errorBack.setOnClickListener(this);
    }


    public void setProgress(int progress) {
        // findViewById returns null when the layout lacks the id, so this check keeps progress
        // updates from throwing in that case.
        if (loadingProgressBar != null) {
            loadingProgressBar.setProgress(progress);
        }
    }

    /**
     * 连接服务器失败
     */
    public void connectedServerError() {
        // Only the error panel is shown; the loading panel's visibility is left as it was, and an
        // accepted retry in onClick hides the error panel again.
        layoutError.setVisibility(VISIBLE);
        VdsAgent.onSetViewVisibility(layoutError, VISIBLE);
    }

    /**
     * 网络错误
     */
    public void netWorkError(){
        layoutNetworkError.setVisibility(VISIBLE);
        VdsAgent.onSetViewVisibility(layoutNetworkError, VISIBLE);
    }
    /**
     * socket连接失败
     */
    public void connectedSocketError() {
        // Only the message text changes; no panel is shown or hidden, so the caller decides
        // whether the loading panel is visible.
        tvLoadingMessage.setText("socket连接失败");
    }

    /**
     * 视频播放错误
     */
    public void connectedVideoError() {
        tvLoadingMessage.setText("视频加载失败");
    }

    /**
     * 隐藏时停止加载动画，其余情况启动加载动画
     *
     * @param visibility 可见性
     */
    @Override
    public void setVisibility(int visibility) {
        // Only GONE stops the animation; both VISIBLE and INVISIBLE start it, so an invisible view
        // keeps animating.
        if (visibility == View.GONE) {
            if (animation != null) {
                animation.stop();
            }
        } else {
            if (animation != null) {
                animation.start();
            }
        }
        super.setVisibility(visibility);
        VdsAgent.onSetViewVisibility(this, visibility);
    }

    public void showPermissionError() {
        tvLoadingMessage.setText("您没有权限");
    }


    @Override
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        int id = v.getId();
        if (id == R.id.bt_live_nonetwork) {
            // For example, if onRetryClick returns true, the loading panel becomes visible and the
            // network-error panel GONE; if it returns false, both panels stay as they were.
            if (onErrorClickListener!=null&&onErrorClickListener.onRetryClick()) {
                layoutLoading.setVisibility(VISIBLE);
                VdsAgent.onSetViewVisibility(layoutLoading, VISIBLE);
                layoutNetworkError.setVisibility(GONE);
                VdsAgent.onSetViewVisibility(layoutNetworkError, GONE);
            }
        } else if (id == R.id.bt_connect_error) {
            if (onErrorClickListener!=null&&onErrorClickListener.onRetryClick()) {
                layoutLoading.setVisibility(VISIBLE);
                VdsAgent.onSetViewVisibility(layoutLoading, VISIBLE);
                layoutError.setVisibility(GONE);
                VdsAgent.onSetViewVisibility(layoutError, GONE);
            }
        } else if (id == R.id.img_network_error_back || id == R.id.img_error_back) {
            if (onErrorClickListener!=null) {
                onErrorClickListener.backClick();
            }
        }
    }

    /**
     * onRetryClick's return value decides whether the view switches from the error panel back to
     * loading; backClick carries no result.
     */
    public interface OnErrorClickListener {
        /**
         * 点击重试后的回调
         *
         * @return true 表示改变当前的UI  false 表示维持原来的UI
         */
        boolean onRetryClick();

        void backClick();
    }
}
