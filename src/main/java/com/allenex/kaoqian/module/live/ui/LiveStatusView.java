/*
 * A status overlay that shows one class state at a time by toggling its inner panels and records
 * that state in currentStatus: rest, over, or not started, or fully hidden when the class is
 * running, which is the state the constructor sets. For a free live session, as reported by
 * LiveUtil, the not-started state runs an RxJava countdown to a start timestamp and writes days,
 * hours, minutes and seconds into four text views on the main thread. The single disposable field
 * holds that countdown, and every new countdown cancels the previous one. setWaittingUrl loads a
 * remote waiting image into the free icon or the waiting image, and setTitle fills the title text.
 */
package com.allenex.kaoqian.module.live.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galratix.kaoqian.imsdk.util.LiveUtil;
import com.allenex.kaoqian.module.live.LiveActivity;
import com.allenex.kaoqian.module.live.R;
import com.allenex.lib.base.imageloader.ILFactory;
import com.growingio.android.sdk.autoburry.VdsAgent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class LiveStatusView extends FrameLayout implements View.OnClickListener {
    //        -1（课件删除）0（课件未开始）1（课件开始）2（课件休息）3（课件结束）4（回看）
    public static final int CLASS_DELETE = -1;
    public static final int CLASS_UNSTART = 0;
    public static final int CLASS_START = 1;
    public static final int CLASS_REST = 2;
    public static final int CLASS_OVER = 3;
    public static final int CLASS_REVIEW = 4;
    public static final int CLASS_REVIEW_OFFLINE = 5;
    private RelativeLayout rlGifContent;
    private LinearLayout llContent;
    private LinearLayout llFreeContent;
    private TextView tvDay;
    private TextView tvHour;
    private TextView tvMin;
    private TextView tvSec;
    private TextView tvTitle;
    private TextView tvContent;
    private TextView tvLiveTime;
    private ImageView ivReset;
    private ImageView ivOver;
    private ImageView ivWatting;
    private ImageView iconFree;
    private TextView tvClassMessage;
    private FrameLayout layoutWatting;
    private LinearLayout liveErrorLl;
    private TextView errorMsg;
    private ImageView errorImg;
    private Context context;
    private ImageView ivClassBack;
    /**
     * Public and read by isPlaying; it starts at -1, the same value as CLASS_DELETE, but the
     * constructor sets CLASS_START at once.
     */
    public int currentStatus = -1;
    private TextView liveUntitle;
    /**
     * Holds at most one live countdown, because countDown disposes the old one before storing the
     * new one.
     */
    private Disposable disposable;

    public LiveStatusView(Context context) {
        this(context, null);
    }

    public LiveStatusView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveStatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Kept so the back image's click handler can check whether the host is a LiveActivity.
        this.context = context;
        inflate(context, R.layout.live_status_view, this);
        initView();
        // Setting a click listener makes the overlay clickable, so it takes taps that would
        // otherwise reach views beneath it; onClick only reports them to VdsAgent.
        setOnClickListener(this);
        // Starts hidden in the started state, so isPlaying is true until another show method runs.
        showClassStart();
    }

    private void initView() {
        rlGifContent = findViewById(R.id.rl_gif_content);
        llContent = findViewById(R.id.ll_content);
        llFreeContent = findViewById(R.id.ll_free_content);
        tvTitle = findViewById(R.id.tv_status_title);
        tvContent = findViewById(R.id.tv_status_content);
        tvLiveTime = findViewById(R.id.tv_live_time);
        ivReset = findViewById(R.id.iv_reset);
        ivOver = findViewById(R.id.iv_over);
        tvClassMessage = findViewById(R.id.tv_class_message);
        layoutWatting = findViewById(R.id.layout_watting);
        ivWatting = findViewById(R.id.iv_watting);
        iconFree = findViewById(R.id.iv_free_icon);
        liveErrorLl = findViewById(R.id.live_error_ll);
        errorMsg = findViewById(R.id.error_msg);
        errorImg = findViewById(R.id.error_img);
        ivClassBack = findViewById(R.id.iv_class_back);
        liveUntitle = findViewById(R.id.live_untitle);
        ivClassBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Hosts other than LiveActivity get no action here; setBackOnClick can replace
                // this listener.
                if(context instanceof LiveActivity){
                    ((LiveActivity) context).backPressDialog();
                }
            }
        });
        tvDay = findViewById(R.id.tv_day);
        tvDay = findViewById(R.id.tv_day);
        tvHour = findViewById(R.id.tv_hour);
        tvMin = findViewById(R.id.tv_min);
        tvSec = findViewById(R.id.tv_sec);
    }


    /**
     * 设置课件休息样式
     */
    public void showClassReset() {
        // llContent is hidden, so only the rest image in the waiting panel is shown, without title
        // or time text.
        currentStatus = CLASS_REST;
        setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(this, View.VISIBLE);
        rlGifContent.setVisibility(GONE);
        VdsAgent.onSetViewVisibility(rlGifContent, GONE);
        liveErrorLl.setVisibility(GONE);
        VdsAgent.onSetViewVisibility(liveErrorLl, GONE);
        layoutWatting.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(layoutWatting, View.VISIBLE);
        llContent.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(llContent, View.GONE);
        ivWatting.setImageResource(R.mipmap.live_status_relax);
        iconFree.setVisibility(GONE);
    }

    /**
     * 课件结束样式
     */
    public void showClassOver() {
        currentStatus = CLASS_OVER;
        setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(this, View.VISIBLE);
        rlGifContent.setVisibility(GONE);
        VdsAgent.onSetViewVisibility(rlGifContent, GONE);
        liveErrorLl.setVisibility(GONE);
        VdsAgent.onSetViewVisibility(liveErrorLl, GONE);
        layoutWatting.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(layoutWatting, View.VISIBLE);
        llContent.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(llContent, View.VISIBLE);
        // The live time is hidden, and the not-started image is reused for the ended state.
        tvLiveTime.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(tvLiveTime, View.GONE);
        tvTitle.setText("直播已结束");
        tvContent.setText("提前关注直播动态才能看到精彩内容哦~");
        ivWatting.setImageResource(R.mipmap.live_status_not_begin);
        iconFree.setVisibility(GONE);
    }

    /**
     * 课件开始
     */
    public void showClassStart() {
        currentStatus = CLASS_START;
        // Hiding the whole view is how the started state is shown; isPlaying then returns true.
        setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(this, View.GONE);
        layoutWatting.setVisibility(GONE);
        VdsAgent.onSetViewVisibility(layoutWatting, GONE);
        liveErrorLl.setVisibility(GONE);
        VdsAgent.onSetViewVisibility(liveErrorLl, GONE);
        iconFree.setVisibility(GONE);
        // This method, setWaittingUrl in free mode, a tick with no time left, starting a new
        // countdown, and detaching from the window are the places that stop the countdown.
        clearDisposable();
    }

    /**
     * 直播未开始
     */
    public void showClassUnStart(String livetime,long timeStamp) {
        currentStatus = CLASS_UNSTART;
        setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(this, View.VISIBLE);
        rlGifContent.setVisibility(GONE);
        VdsAgent.onSetViewVisibility(rlGifContent, GONE);
        liveErrorLl.setVisibility(GONE);
        VdsAgent.onSetViewVisibility(liveErrorLl, GONE);
        layoutWatting.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(layoutWatting, View.VISIBLE);
        llContent.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(llContent, View.VISIBLE);
        // In the free branch livetime is unused and the panel shows the countdown to timeStamp; in
        // the paid branch timeStamp is unused and livetime appears as plain text.
        if (LiveUtil.getInstance().isFreeLive()) {//当免费直播时的UI
            tvTitle.setText("距直播开始还有");
            tvContent.setVisibility(GONE);
            VdsAgent.onSetViewVisibility(tvContent, GONE);
            tvLiveTime.setVisibility(GONE);
            VdsAgent.onSetViewVisibility(tvLiveTime, GONE);
            llFreeContent.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(llFreeContent, View.VISIBLE);
            countDown(timeStamp);
        } else {
            tvTitle.setText("直播未开始");
            tvContent.setText("请关注直播时间了解最新动态哦~");
            tvLiveTime.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(tvLiveTime, View.VISIBLE);
            tvLiveTime.setText(livetime);
        }
        ivWatting.setImageResource(R.mipmap.live_status_not_begin);
        iconFree.setVisibility(GONE);
    }


    public boolean isPlaying() {
        return currentStatus == CLASS_START;
    }

    public void setBackOnClick(OnClickListener clickListener) {
        ivClassBack.setOnClickListener(clickListener);
    }

    @Override
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
    }


    public void countDown(long timeStamp) {
        // timeStamp is epoch milliseconds. The gap is fixed once here, and each tick n subtracts n
        // seconds from it rather than reading the clock again.
        long firstTime = timeStamp-System.currentTimeMillis();
        clearDisposable();
        // The first tick fires with no delay, so a start time already in the past is disposed on
        // the first tick and the four fields keep whatever text they held before.
        disposable = Observable.interval(0, 1, TimeUnit.SECONDS)//每秒发送一个事件
                .subscribeOn(Schedulers.computation())//在计算线程中运行
                .observeOn(AndroidSchedulers.mainThread())//在主线程中运行
                .map(new Function<Long, Long>() {
                    @Override
                    public Long apply(@NonNull Long aLong) throws Exception {
                        return firstTime - 1000L * aLong;// 获得剩余时间
                    }
                })
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(@NonNull Long aLong) throws Exception {
                        // Example: 90,061,000 ms left becomes 1 day, 1 h, 1 min, 1 s. When a tick
                        // reaches zero or less, the countdown stops and the last positive tick
                        // stays on screen; a tick with 500 ms left already shows 0 s.
                        if (aLong > 0) {
                            int items[] = formatTime(aLong);
                            tvDay.setText(String.valueOf(items[3]));
                            tvHour.setText(String.valueOf(items[2]));
                            tvMin.setText(String.valueOf(items[1]));
                            tvSec.setText(String.valueOf(items[0]));
                        } else {
                            clearDisposable();
                        }

                    }
                });
    }

    /**
     * Can be called repeatedly: it does nothing when there is no countdown or it is already
     * disposed, and the field keeps the old reference.
     */
    public void clearDisposable(){
        if (disposable != null && !disposable.isDisposed()){
            disposable.dispose();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the ticks when the view leaves the window, so no further text updates reach a
        // detached view.
        clearDisposable();
    }

    /**
     * 记录每一段所占的时间
     * 0:秒 1:分钟 2:小时 3:天
     */
    public int[] formatTime(long time) {
        int[] timeDigits = new int[4];
        // Milliseconds are truncated to whole seconds, so 59,999 ms shows as 59 s. The day field
        // is not wrapped and can exceed 99.
        int time_all_secs = (int) (time / 1000);
        timeDigits[0] = time_all_secs % 60;
        timeDigits[1] = time_all_secs / 60 % 60;
        timeDigits[2] = time_all_secs / 3600 % 24;
        timeDigits[3] = time_all_secs / (3600 * 24);
        return timeDigits;
    }

    public void setWaittingUrl(String url) {
        // A null or empty URL returns at once and changes nothing, including any running
        // countdown.
        if(TextUtils.isEmpty(url)){
            return;
        }
        if (LiveUtil.getInstance().isFreeLive()){
            // In free mode the countdown is stopped before the free icon is shown and filled;
            // otherwise the image replaces the waiting image and the countdown keeps running.
            clearDisposable();
            iconFree.setVisibility(VISIBLE);
            ILFactory.getLoader().loadNet(iconFree,url,null);
        }else {
            ILFactory.getLoader().loadNet(ivWatting,url,null);
        }

    }

    public void setTitle(String title) {
        // A null or empty title leaves the previous text in place.
        if(TextUtils.isEmpty(title)){
            return;
        }
        liveUntitle.setText(title);
    }
}
