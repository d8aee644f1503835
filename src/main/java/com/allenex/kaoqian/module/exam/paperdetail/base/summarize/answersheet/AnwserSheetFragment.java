/*
 * Shows an exam paper's answer sheet, with ExamPaperCardAdapter in answer-sheet mode listing each
 * question-type section. A tapped question id goes to an optional listener and is also posted as a
 * sticky ExamQuestionClickEvent on EventBus. Instances come from newInstance, which puts the paper
 * and start time in fields and the showTitle flag in the arguments that onViewCreated reads. When
 * the title is shown, a Handler re-posts TimerRunnable every second to count elapsed time up, and
 * onDestroyView removes the pending post. refresh rebinds the list and hides submit and timer when
 * the host IExamView reports isAnysMode true.
 */
package com.allenex.kaoqian.module.exam.paperdetail.base.summarize.answersheet;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.allenex.kaoqian.module.exam.R;
import com.allenex.kaoqian.module.exam.data.PaperVo;
import com.allenex.kaoqian.module.exam.paperdetail.base.IExamView;
import com.allenex.kaoqian.module.exam.paperdetail.base.summarize.OnQusetionClickListener;
import com.allenex.kaoqian.module.exam.paperdetail.base.summarize.adapter.ExamPaperCardAdapter;
import com.allenex.kaoqian.module.exam.paperdetail.events.ExamQuestionClickEvent;
import com.allenex.kaoqian.module.exam.utils.ExamTimingUtils;
import com.allenex.lib.base.core.fragment.BaseFragment;
import com.allenex.lib.base.utils.RxUtils;
import com.growingio.android.sdk.autoburry.VdsAgent;

import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;

public class AnwserSheetFragment extends BaseFragment implements OnQusetionClickListener {


    View mBackBtn;
    RecyclerView mRecyclerView;
    View mSubmitBtn;
    /**
     * Optional listener that receives question ids before the sticky event is posted in
     * onQuestionClick.
     */
    private OnQusetionClickListener mOnQuestionClickListener;


    private ExamPaperCardAdapter examPaperCardAdapter;
    private boolean mShowTitle;
    private PaperVo mPaper;
    private TextView mTimeTv;
    private Handler mHandler;
    /**
     * Created once and reused for every tick, so removeCallbacks in onDestroyView can cancel
     * whichever post is pending.
     */
    private Runnable mTimerRunnable;


    /**
     * Elapsed exam time in milliseconds; it grows by 1000 per tick and is shown in whole seconds.
     */
    private long mExamTime;

    public void setmOnQuestionClickListener(OnQusetionClickListener listener) {
        this.mOnQuestionClickListener = listener;
    }

    public void setOnSubmitClickListener(View.OnClickListener listener) {
        this.mOnSubmitClickListener = listener;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Needs arguments containing showTitle, as newInstance sets them; getArguments() returns
        // null for a fragment that was given no arguments.
        Bundle args = getArguments();
        mShowTitle = args.getBoolean("showTitle");
        mBackBtn = view.findViewById(R.id.exam_answersheet_back);
        mBackBtn.setOnClickListener((v) -> {
            VdsAgent.lambdaOnClick(v);
            close();
        });
        mRecyclerView = view.findViewById(R.id.exam_paper_card_rv);
        mSubmitBtn = view.findViewById(R.id.exam_paper_card_submit);
        mTimeTv = view.findViewById(R.id.exam_answersheet_time);
        // Submit clicks go through RxUtils.clicksNotRepeat to onSubmitClick, which forwards them
        // to the listener set by setOnSubmitClickListener.
        RxUtils.clicksNotRepeat(mSubmitBtn, new Consumer<View>() {
            @Override
            public void accept(View view) throws Exception {
                onSubmitClick(view);
            }
        });
        View titleView = view.findViewById(R.id.title_fl);
        // The timer starts only when the title is shown; with the title hidden, no Handler or
        // runnable is created.
        if (!mShowTitle) {
            titleView.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(titleView, View.GONE);
        } else {
            updateTime();
        }
        // The 0 here is the PaperVo constructor's exam-type argument, and the adapter runs in
        // answer-sheet mode either way; mPaper must already be set, as newInstance does, and a
        // null paper gives an empty list.
        examPaperCardAdapter = new ExamPaperCardAdapter(mPaper, 0);
        examPaperCardAdapter.setOnQuestionClickListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(examPaperCardAdapter);
        // refresh uses the adapter and views created above, so it can only run from this point on.
        refresh();
    }

    @Override
    public void onDestroyView() {
        // mHandler exists only if the timer started; removing the pending post stops ticks from
        // updating mTimeTv after the view is gone.
        if (mHandler != null) {
            mHandler.removeCallbacks(mTimerRunnable);
        }
        super.onDestroyView();
    }

    View.OnClickListener mOnSubmitClickListener;

    private void onSubmitClick(View view) {
        if (mOnSubmitClickListener != null) {
            mOnSubmitClickListener.onClick(view);
        }
    }


    /**
     * Does nothing unless the fragment is currently visible; otherwise it removes itself in a
     * transaction on its fragment manager.
     */
    public void close() {
        if (!isVisible()) {
            return;
        }
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        ft.remove(this);
        ft.commit();
    }


    /**
     * Only showTitle goes into the arguments Bundle, while the paper and exam time are set
     * directly on the new instance's fields.
     */
    public static AnwserSheetFragment newInstance(PaperVo paperVo, boolean isShowTitle, long examTime) {
        AnwserSheetFragment anwserSheetFragment = new AnwserSheetFragment();
        Bundle arg = new Bundle();
        arg.putBoolean("showTitle", isShowTitle);
        anwserSheetFragment.setPaper(paperVo);
        anwserSheetFragment.setExamTime(examTime);
        anwserSheetFragment.setArguments(arg);
        return anwserSheetFragment;
    }

    private void setPaper(PaperVo paper) {
        this.mPaper = paper;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.exam_paper_card;
    }

    @Override
    public void onQuestionClick(long questionId) {
        // The direct listener is called first, then the sticky event is posted, which EventBus
        // also delivers to sticky subscribers that register later.
        if (mOnQuestionClickListener != null) {
            mOnQuestionClickListener.onQuestionClick(questionId);
        }
        EventBus.getDefault().postSticky(new ExamQuestionClickEvent(questionId));
    }

    public void setExamTime(long mExamTime) {
        this.mExamTime = mExamTime;
    }

    private void updateTime() {
        // Example: mExamTime 65000 passes 65 seconds to ExamTimingUtils.changeTime, and the tick
        // one second later passes 66.
        String time = ExamTimingUtils.changeTime(mExamTime / 1000);
        mTimeTv.setText(time);
        if (mHandler == null) {
            mHandler = new MyHandler(getActivity());
        }
        if (mTimerRunnable == null) {
            mTimerRunnable = new TimerRunnable();
        }
        // Each tick posts the next one, so counting continues until onDestroyView removes the
        // pending post.
        mHandler.postDelayed(mTimerRunnable, 1000);
    }

    public void refresh() {
        examPaperCardAdapter.notifyDataSetChanged();
        // When isAnysMode is true, both submit and timer views are hidden, otherwise both are
        // shown; each branch sets both views, so a later refresh can switch between modes.
        if (isAnysMode()) {
            mSubmitBtn.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(mSubmitBtn, View.GONE);
            mTimeTv.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(mTimeTv, View.GONE);
        } else {
            mSubmitBtn.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(mSubmitBtn, View.VISIBLE);
            mTimeTv.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(mTimeTv, View.VISIBLE);
        }
    }

    /**
     * Inner class, so each tick can update the fragment's time field and its time view.
     */
    private class TimerRunnable implements Runnable {

        @Override
        public void run() {
            mExamTime += 1000;
            updateTime();
        }
    }

    /**
     * Holds the activity only through a WeakReference; the timer uses this handler for postDelayed
     * and removeCallbacks.
     */
    private static class MyHandler extends Handler {

        private final WeakReference<Activity> mActivity;

        private MyHandler(Activity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            Activity activity = mActivity.get();
            switch (msg.what) {
                default:
                    break;
            }
        }
    }

    /**
     * Returns false when the host activity does not implement IExamView, which keeps submit and
     * timer visible.
     */
    public boolean isAnysMode() {
        if (getActivity() instanceof IExamView) {
            return ((IExamView) getActivity()).isAnysMode();
        }
        return false;
    }

}
