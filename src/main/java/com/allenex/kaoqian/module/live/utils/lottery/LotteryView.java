/*
 * A lottery overlay moves through these states: the prize box, a network error, a
 * drawing-in-progress message, and a win or lose result. Every state method first calls cleanView,
 * which hides all child views, cancels any pending countdown and makes a tap on the overlay play
 * the hide animation. A one-second countdown posted through the view's Handler closes the overlay
 * when it runs out, and so does the end of the hide animation. Taps on the box and on the win
 * image go to the host's OnLotteryClickListener.
 */
package com.allenex.kaoqian.module.live.utils.lottery;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.allenex.kaoqian.livesocketlib.message.LotteryMessage;
import com.allenex.kaoqian.module.live.R;
import com.allenex.kaoqian.module.live.bean.live.LotteryResultBean;
import com.allenex.lib.base.imageloader.ILFactory;
import com.growingio.android.sdk.autoburry.VdsAgent;

public class LotteryView extends FrameLayout implements ILotteryView {
    private static final int LOTTERY_SHOW_TIME = 30;
    private static final String TAG = "LotteryView";

    Context mContext;
    TextView mMsgTextView;//文字提示
    ImageView mLotteryBox;//抽奖盒子
    LinearLayout mLotteryFailedImg;//抽奖失败提示
    ImageView successView;//抽奖成功提示
    ImageView close;
    private ConstraintLayout content;

    //抽奖消息实体
    private LotteryMessage mLotteryMessage;
    //倒计时剩余秒数
    int mCountdown = LOTTERY_SHOW_TIME;
    //倒计时Runnable
    private Runnable mCountdownRunnable;
    private OnLotteryClickListener mLotteryBoxClickListener;
    //屏蔽点击事件
    private View.OnClickListener mEmptyClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only reports the click; consuming it keeps a tap on the overlay from dismissing it
            // or reaching views behind while a draw is running.
            VdsAgent.onClick(this, v);
        }
    };
    //点击隐藏抽奖界面事件
    private View.OnClickListener mDismisClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            // Taps are ignored while the show or hide animation runs, so repeated taps can't
            // restart the hide animation; the overlay is hidden only when hideAnimation ends.
            if (isAnimation == false) {
                v.startAnimation(hideAnimation);
            }
        }
    };

    private Animation mShowAnimation;
    private Animation hideAnimation;
    private boolean isAnimation;
    AnimationListener animationListener;

    public LotteryView(Context context) {
        super(context);
        mContext = context;
        inflate(context, R.layout.live_lottery, this);

        mMsgTextView = findViewById(R.id.live_lottery_msg);
        mLotteryBox = findViewById(R.id.live_lottery_box);
        mLotteryBox.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                if (mLotteryBoxClickListener != null) {
                    mLotteryBoxClickListener.onClick(mLotteryMessage);
                }
            }
        });
        mLotteryFailedImg = findViewById(R.id.live_lottery_failed);
        successView = findViewById(R.id.img_win);
        close = findViewById(R.id.img_close);
        close.setOnClickListener(mDismisClickListener);
        content = findViewById(R.id.lottery_content);
        initAnimation();
    }

    private void initAnimation() {
        this.mShowAnimation = AnimationUtils.loadAnimation(this.mContext, R.anim.live_raffle_out);
        this.hideAnimation = AnimationUtils.loadAnimation(this.mContext, R.anim.live_raffle_in);
        this.animationListener = new AnimationListener();
        this.hideAnimation.setAnimationListener(this.animationListener);
        this.mShowAnimation.setAnimationListener(this.animationListener);
    }

    class AnimationListener implements Animation.AnimationListener {
        public void onAnimationEnd(Animation animation) {
            LotteryView.this.isAnimation = false;
            // Only the hide animation closes the overlay; the end of the show animation just
            // clears the flag.
            if (animation == LotteryView.this.hideAnimation) {
                LotteryView.this.hideLotteryView();
            }
        }

        public void onAnimationRepeat(Animation animation) {
        }

        public void onAnimationStart(Animation animation) {
            LotteryView.this.isAnimation = true;
        }
    }

    /**
     * 显示抽奖盒子
     */
    @Override
    public void showLotteryBox(LotteryMessage lm) {
        mLotteryMessage = lm;
        mCountdown = LOTTERY_SHOW_TIME;
        //重置view
        cleanView();
//        设置盒子背景
        ILFactory.getLoader().loadNet(mLotteryBox, lm.getLottery().getCoverImageUrl());
        mLotteryBox.setVisibility(View.VISIBLE);
        setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(this, View.VISIBLE);
//      开启倒计时
        mLotteryBox.setEnabled(true);
        content.startAnimation(mShowAnimation);
        // Restarts the 30-second close timer; cleanView above already removed any pending tick, so
        // only one chain of ticks runs.
        postCountDown(LOTTERY_SHOW_TIME);
    }

    /**
     * 倒计时操作
     */
    private void postCountDown() {
        postCountDown(0);
    }

    /**
     * 倒计时操作
     *
     * @param countdown 倒计时
     */
    private void postCountDown(int countdown) {
        // A positive argument starts a new countdown; zero, as passed by each tick, continues the
        // current one.
        if (countdown > 0) {
            mCountdown = countdown;
        }
        // Trace for 30: this call posts a tick and leaves 29; the ticks after 1 to 29 s keep
        // posting, and the tick after 30 s finds 0 and hides the overlay, leaving the count at -1.
        if (mCountdown > 0) {
            if (mCountdownRunnable == null) {
                mCountdownRunnable = new Runnable() {
                    @Override
                    public void run() {
                        postCountDown();
                    }
                };
            }
            // When the view is not attached to a window there is no Handler, so nothing is posted
            // and the countdown stops without hiding.
            if (getHandler() != null) {
                getHandler().postDelayed(mCountdownRunnable, 1000L);
            }
        } else {  //收起抽奖窗口
            hideLotteryView();
        }
        mCountdown--;
    }

    @Override
    protected void onDetachedFromWindow() {
        Handler handler = getHandler();
        if (handler != null) {
            handler.removeCallbacks(mCountdownRunnable);
        }
        super.onDetachedFromWindow();
    }

    /**
     * 显示网络异常
     */
    @Override
    public void showLotterNetError() {
        // The error screen reuses the box: it shows the retry message over it, lets the box be
        // tapped again for another try and restarts the 30-second timer.
        cleanView();
        mMsgTextView.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(mMsgTextView, View.VISIBLE);
        mLotteryBox.setVisibility(View.VISIBLE);
        mMsgTextView.setText(R.string.net_error_retry);
        content.startAnimation(mShowAnimation);
        postCountDown(LOTTERY_SHOW_TIME);
        mLotteryBox.setEnabled(true);
    }

    /**
     * 重置View
     */
    private void cleanView() {
        mLotteryFailedImg.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(mLotteryFailedImg, View.GONE);
        mMsgTextView.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(mMsgTextView, View.GONE);
        mLotteryBox.setVisibility(View.GONE);
        successView.setVisibility(GONE);
        // Cancelling here means each state change starts without a stale countdown; only the box,
        // error and lose states post a new one.
        Handler handler = getHandler();
        if (handler != null) {
            handler.removeCallbacks(mCountdownRunnable);
        }
        // The overlay is made visible again even if it was hidden, on a transparent background,
        // and a tap on its empty area plays the hide animation.
        setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(this, View.VISIBLE);
        setBackgroundColor(getResources().getColor(R.color
                .transparent));
        setOnClickListener(mDismisClickListener);
    }

    /**
     * 正在抽奖显示抽奖界面
     */
    @Override
    public void showLotterLoading() {
        // No countdown is posted here, so once cleanView cancels it the overlay stays until a
        // result, a new state or an explicit hide.
        cleanView();
        setOnClickListener(mEmptyClickListener);//屏蔽点击事件
        mLotteryBox.setEnabled(false);//禁止再次点击抽奖
        mMsgTextView.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(mMsgTextView, View.VISIBLE);
        mMsgTextView.setText("抽奖中");
        mLotteryBox.setVisibility(View.VISIBLE);
    }

    /**
     * 显示抽奖结果
     */
    @Override
    public void showLotteryResult(LotteryResultBean lottery) {
        cleanView();
        // A null result and an isWinning of 0 are both treated as a loss; any other value shows
        // the prize.
        if (lottery == null) {
            showFailed();
            return;
        }
        if (lottery.getIsWinning() == 0) {
            showFailed();
            return;
        }
        showSuccess(lottery);
    }

    /**
     * 显示未中奖提示
     */
    private void showFailed() {
        mLotteryFailedImg.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(mLotteryFailedImg, View.VISIBLE);
        // Short countdown: the lose message closes the overlay after about 3 s.
        postCountDown(3);
    }

    /**
     * 显示中奖结果
     */
    private void showSuccess(final LotteryResultBean resultBean) {
        // The win state starts no countdown, so it stays until the prize image, the close button
        // or the background is tapped.
        successView.setVisibility(VISIBLE);
        ILFactory.getLoader().loadNet(successView, resultBean.getCoverImageUrl());
        successView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                hideLotteryView();
                mLotteryBoxClickListener.onSuccessClick(resultBean);
            }
        });
    }

    /**
     * 隐藏抽奖界面
     */
    @Override
    public void hideLotteryView() {
        setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(this, View.GONE);
    }

    /**
     * 设置抽奖盒子点击事件
     *
     * @param listener
     */
    public void setmLotteryBoxClickListener(OnLotteryClickListener listener) {
        mLotteryBoxClickListener = listener;
    }

    /**
     * onClick receives the message last passed to showLotteryBox when the box is tapped;
     * onSuccessClick receives the winning result when its image is tapped.
     */
    public interface OnLotteryClickListener {
        void onClick(LotteryMessage lotteryMessage);

        void onSuccessClick(LotteryResultBean resultBean);
    }
}
