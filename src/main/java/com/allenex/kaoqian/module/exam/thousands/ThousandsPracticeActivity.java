/*
 * Runs a timed mock-exam paper on the shared exam screen, using the presenter built by
 * ThousandsPracticePrecenter for loading, saving and submitting. When the paper is shown, it
 * computes the allowed time from server time, session end and time already spent, then starts a
 * timer that follows this activity's lifecycle. Two tools are disabled with a toast. Submit and
 * exit each broadcast a "refreshPage" intent.
 */
package com.allenex.kaoqian.module.exam.thousands;

import android.content.Intent;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.TouchDelegate;
import android.view.View;

import com.allenex.kaoqian.lib.communication.annotation.VipMode;
import com.allenex.kaoqian.module.exam.R;
import com.allenex.kaoqian.module.exam.data.SeasonQuestionVo;
import com.allenex.kaoqian.module.exam.paperdetail.base.ExamBasePresenter;
import com.allenex.kaoqian.module.exam.paperdetail.base.ExamNomalActivity;
import com.allenex.kaoqian.module.exam.paperdetail.base.IExamView;
import com.allenex.kaoqian.module.exam.utils.ExamEventLogUtils;
import com.allenex.kaoqian.module.exam.utils.ExamTimingUtils;
import com.allenex.lib.base.utils.L;
import com.allenex.lib.base.utils.ToastUtils;

import java.util.List;

/**
 * 模考
 */
@VipMode(mode = VipMode.Mode.Exam)
public class ThousandsPracticeActivity extends ExamNomalActivity {

    /**
     * Filled from the "paperId" extra by the ARouter injector; it stays 0 if that injection never
     * runs.
     */
    long analogExamSessionId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getPresenter().setPaperId(analogExamSessionId);
    }

    @Override
    protected boolean checkToolFunctionEnable(View v) {
        // Showing the current answer is refused with a toast, and the method returns false instead
        // of deferring to the base check.
        if (v.getId() == R.id.exam_paper_show_current_anwser) {
            ToastUtils.showShort(ThousandsPracticePrecenter.UNABLE_FUNCTION_TOAST_MSG);
            return false;
        } else if(v.getId() == R.id.exam_setting_anys_group_2){
            // The detector is created once and reused by every delegate installed below.
            if (gestureDetector == null) {
                gestureDetector = new GestureDetector(this, new MySingleTapGestureListener());
            }
            // The delegate consumes every touch on the view and only passes it to the detector. A
            // confirmed single tap therefore shows the unavailable-feature toast instead of the
            // view's own click handling.
            v.setTouchDelegate(new TouchDelegate(v.getClipBounds(), v){
                @Override
                public boolean onTouchEvent(MotionEvent event) {
                    gestureDetector.onTouchEvent(event);
                    return true;
                }
            });
            return false;
        }
        return super.checkToolFunctionEnable(v);
    }

    /**
     * Static, so it keeps no reference to the activity.
     */
    private static class MySingleTapGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            ToastUtils.showShort(ThousandsPracticePrecenter.UNABLE_FUNCTION_TOAST_MSG);
            return super.onSingleTapConfirmed(e);
        }
    }
    private GestureDetector gestureDetector;

    @Override
    protected ExamBasePresenter<IExamView> createPresenter() {
        return ThousandsPracticePrecenter.getThousandsPracticePrecenter();
    }

    @Override
    public void onSubmitFinish(boolean success) {
        // Broadcasts before the base handling, with false; exit() sends true instead.
        sendRefreshPageBroadcast(false);
        super.onSubmitFinish(success);
    }

    @Override
    public void exit() {
        sendRefreshPageBroadcast(true);
        super.exit();
    }

    @Override
    public void showPaper(List<SeasonQuestionVo> allQuestion, int totalUnCompleteSubQuestionCount) {
        super.showPaper(allQuestion, totalUnCompleteSubQuestionCount);
        long totalTime = getPresenter().getOriginData().getTimeCost();
        // Truncates the spent time to whole seconds, e.g. 125400 becomes 125, which is the unit
        // getPaperLimitTime expects.
        totalTime = totalTime / 1000L;
        String currentServerTime = getPresenter().getBaseData().getCurrentServerTime();
        String sessionEndTime = getPresenter().getBaseData().getSessionEndTime();
        ExamEventLogUtils.setPaperShowLog(mPaperId + "", currentServerTime, sessionEndTime, totalTime);
        // 重新计算计时器
        long maxTime = ThousandsPracticePrecenter.getPaperLimitTime(getPresenter().getOriginData(),
                currentServerTime, sessionEndTime, totalTime);
        L.d(TAG + ":DYDY", "showPaper() timeCost:" + totalTime + " limitTime:" + maxTime);
        // The timer gets the seconds already spent and the allowed total from getPaperLimitTime.
        // It is added as a lifecycle observer so it follows this activity.
        ExamTimingUtils instance = ExamTimingUtils.getInstance(totalTime, maxTime);

        instance.startTiming(getPresenter());
        L.d(TAG + ":DYDY", "showPaper() startTiming!");

        getLifecycle().addObserver(instance);
    }

    private void sendRefreshPageBroadcast(boolean userNewUrlRefresh) {
        Intent intent = new Intent("refreshPage");
        intent.putExtra("userNewUrlRefresh", userNewUrlRefresh);
        sendBroadcast(intent);
    }
}
