/*
 * Ticks an exam clock once per second on the main thread, reports elapsed seconds to a callback
 * and signals a timeout when the count reaches the limit. One shared instance serves every caller.
 * getInstance resets its counters, startTiming subscribes to a one-second interval, and the
 * subscription is cancelled on timeout or when an observed lifecycle owner is destroyed. The
 * callback's pause flag only holds back the separate time counter; the elapsed count keeps
 * growing.
 */
package com.allenex.kaoqian.module.exam.utils;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.lib.base.utils.L;
import com.allenex.lib.base.utils.TimeUtils;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

public class ExamTimingUtils implements LifecycleObserver {
    private static String TAG = "ExamTimingUtils";
    /**
     * Advanced only on ticks where the callback is not paused; set by getInstance and
     * setStartTimerTime.
     */
    private long time;//考试秒数
    private long limitTime;
    /**
     * Advanced on every tick, paused or not; this is the value compared with limitTime and
     * reported to the callback.
     */
    private long timed;//计时时间
    private Subscription timeSub;
    private int debugMode;

    public static interface TimingCallback{
        /**
         * 已计时
         * @param timed 秒 多少秒
         */
        void totalTimed(long timed);
        /**
         * 汇报给调用方可以终止了
         */
        void timeOut();

        /**
         * 是否暂停计时
         */
        boolean isPaused();
    }


    private static class SingelInstanceProvider{
        /**
         * Holder idiom: the instance is created on first use of this class and shared by all
         * callers, so a later getInstance overwrites the counters an earlier caller was using.
         */
        private static ExamTimingUtils examTimingUtils = new ExamTimingUtils();
    }
    /**
     * Both counters start from startTimerTime, so a resumed exam continues from its saved seconds;
     * start 120 with limit 3600 times out after 3480 more ticks.
     */
    public static ExamTimingUtils getInstance(long startTimerTime, long limitTime) {
        L.d(TAG + ":DYDY", "ExamTimingUtils getInstance():startTimerTime:" + startTimerTime + " limitTime:" + limitTime);
        ExamTimingUtils examTimingUtils = SingelInstanceProvider.examTimingUtils;
        examTimingUtils.time = startTimerTime;
        examTimingUtils.timed = startTimerTime;
        examTimingUtils.limitTime = limitTime;
        return examTimingUtils;
    }

    public Subscription startTiming(final TimingCallback timeCallBack) {
        debugMode = CommunicationSp.getDebugMode();
        Flowable.interval(1, TimeUnit.SECONDS)//每隔一秒
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Long>() {

                    @Override
                    public void onSubscribe(Subscription s) {
                        // onSubscribe runs during subscribe, so timeSub is already set when
                        // startTiming returns it.
                        timeSub = s;
                        // Requests unbounded ticks so the interval never stalls for lack of
                        // demand.
                        s.request(Long.MAX_VALUE);
                    }

                    @Override
                    public void onNext(Long aLong) {
                        if(timeCallBack != null){
                            timed++;
                            timeCallBack.totalTimed(timed);
                            L.v(TAG + ":DYDY","ExamTimingUtils Timing timed:"+timed+" "+"limitTime:"+limitTime);
                            // The timeout check comes before the pause check, so a paused exam
                            // still times out; after cancle no further ticks arrive, but the rest
                            // of this tick still runs.
                            if(timed >= limitTime){
                                L.d(TAG + ":DYDY","ExamTimingUtils Timing timeOut!");
                                ExamEventLogUtils.thousandAutoTimeOut(timed, limitTime);
                                timeCallBack.timeOut();
                                cancle();
                            }
                            if(timeCallBack.isPaused()){
                                L.d(TAG + ":DYDY","ExamTimingUtils Timing isPaused!");
                                return;
                            }
                            time++;
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        timeSub = null;
                    }

                    @Override
                    public void onComplete() {
                        timeSub = null;
                    }
                });
        return timeSub;
    }

    public void setStartTimerTime(long startTime){
        time = startTime;
    }
    public void setLimitTime(long limitTime){
        this.limitTime = limitTime;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart(LifecycleOwner owner) {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onStop(LifecycleOwner owner) {
    }
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy(LifecycleOwner owner) {
        cancle();
    }

    private ExamTimingUtils() {

    }

    /**
     * Clearing timeSub makes repeated calls, from timeout and from onDestroy, harmless.
     */
    private void cancle() {
        if (timeSub != null) {
            timeSub.cancel();
            timeSub = null;
        }
    }

    public static String changeTime(float seconds) {
        return TimeUtils.getExamTimeStr(seconds);
    }
}
