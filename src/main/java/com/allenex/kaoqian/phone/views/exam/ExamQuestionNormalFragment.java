/*
 * Shows the answer options of one exam question in a RecyclerView and keeps that question's
 * answer-visibility flag and answer time in sync with the host exam activity. The factory stores
 * index and childIndex in the arguments. onCreateView reads them and resolves the SeasonQuestionVo
 * from ExamEngine singleton state. initData then builds the option adapter from that question.
 * EventBus handlers react to show-answer, mode-change and font-size events while the fragment is
 * attached. Overridden base hooks push the reveal flag to the activity and add elapsed time to the
 * question.
 */
package com.allenex.kaoqian.phone.views.exam;

import android.content.Context;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.allenex.data.model.exam.newmodle.PaperQuestionLinkVo;
import com.allenex.data.model.exam.newmodle.SeasonQuestionVo;
import com.allenex.kaoqian.phone.R;
import com.allenex.kaoqian.phone.views.exam.adapter.ExamOptionAdapter;
import com.allenex.kaoqian.phone.views.exam.event.ExamChangeFontSizeEvent;
import com.allenex.kaoqian.phone.views.exam.event.ExamChangeMode;
import com.allenex.kaoqian.phone.views.exam.event.ExamShowAnswerAndAnalysEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 考试
 */
public class ExamQuestionNormalFragment extends ExamBaseFragment {

    /**
     * Option list, filled by ButterKnife from the layout; stays null until binding has run.
     */
    @BindView(R.id.exam_paper_question_normal_option_lv)
    RecyclerView noScrollListview;

    private SeasonQuestionVo seasonQuestionVo;
    private ExamOptionAdapter examOptionAdapter;
    private ExamPaperActivity examPaperActivity;
    /**
     * Position of this question; when childIndex is not -1 it is the inner position, compared with
     * the engine's currentChildIndex.
     */
    private int index;
    /**
     * -1 means a standalone question; otherwise it is the outer position, compared with the
     * engine's currentIndex and passed first to getPaperQuestionLinkVoFromIndex.
     */
    private int childIndex;
    /**
     * Set only in paper mode for a standalone question, which is also the only case where initData
     * passes it to the adapter.
     */
    private PaperQuestionLinkVo paperQuestionLinkVo;

    public static ExamQuestionNormalFragment newInstance(int index, int childIndex) {
        Bundle args = new Bundle();
        args.putInt("index", index);
        args.putInt("childIndex", childIndex);
        ExamQuestionNormalFragment fragment = new ExamQuestionNormalFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Uses -1 as childIndex, which the rest of the class reads as "not a child question".
     */
    public static ExamQuestionNormalFragment newInstance(int index) {
        return newInstance(index, -1);
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The cast requires the host to be an ExamPaperActivity; any other host throws
        // ClassCastException here.
        examPaperActivity = (ExamPaperActivity) getActivity();
        index = getArguments().getInt("index");
        // Defaults to -1 when the key is absent, so a fragment without a child index counts as
        // standalone.
        childIndex = getArguments().getInt("childIndex", -1);
        // In detail mode the question comes from the engine's single seasonQuestionVo: the
        // question itself when standalone, or its child at position index.
        if (ExamEngine.getInstance().isShowQueDetail) {
            if (childIndex == -1) {
                seasonQuestionVo = ExamEngine.getInstance().seasonQuestionVo;
            } else {
                seasonQuestionVo = ExamEngine.getInstance().seasonQuestionVo.getQuestionList().get(index);
            }
        } else {
            if (childIndex == -1) {
                paperQuestionLinkVo = ExamEngine.getInstance().getPaperQuestionLinkVoFromIndex(index);
                seasonQuestionVo = paperQuestionLinkVo.getSeasonQuestionVo();
            } else {
                // In paper mode a child question is fetched directly by (childIndex, index), so
                // paperQuestionLinkVo stays null here.
                seasonQuestionVo = ExamEngine.getInstance().getPaperQuestionLinkVoFromIndex(childIndex, index);
            }
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Registered on attach and unregistered on detach, so the @Subscribe handlers only run
        // while the fragment belongs to an activity.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        // With no resolved question no adapter is created, and every handler that checks
        // examOptionAdapter then does nothing.
        if (seasonQuestionVo != null) {
            if (childIndex == -1) {
                if (ExamEngine.getInstance().isShowQueDetail) {
                    examOptionAdapter = new ExamOptionAdapter(getActivity(), seasonQuestionVo, index, childIndex);
                } else {
                    // A standalone paper question gets the link object and its answer strategy.
                    // Detail-mode and child questions get only the question.
                    examOptionAdapter = new ExamOptionAdapter(getActivity(), paperQuestionLinkVo, seasonQuestionVo.getAnswerStrategy(), index, childIndex);
                }
            } else {
                examOptionAdapter = new ExamOptionAdapter(getActivity(), seasonQuestionVo, index, childIndex);
            }
            noScrollListview.setLayoutManager(new LinearLayoutManager(getActivity()));
            noScrollListview.setAdapter(examOptionAdapter);
        }
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.exam_paper_question_normal2;
    }

    /**
     * Acts only if this fragment is the page being viewed. Position 0 is checked against the
     * activity's pager index, and other positions against the engine's currentIndex (and
     * currentChildIndex for children). Example: standalone index 3 with currentIndex 3 matches.
     * Event type 1 shows the answer and analysis; any other type hides them.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showAnswerAndAnalys(ExamShowAnswerAndAnalysEvent examShowAnswerAndAnalysEvent) {
        boolean needShow = false;
        if (childIndex == -1) {
            if (index != 0) {
                needShow = index == ExamEngine.getInstance().currentIndex;
            } else {
                needShow = index == examPaperActivity.getVpCurrentIndex();
            }
        } else {
            if (childIndex != 0) {
                needShow = childIndex == ExamEngine.getInstance().currentIndex && index == ExamEngine.getInstance().currentChildIndex;
            } else {
                needShow = childIndex == examPaperActivity.getVpCurrentIndex();
            }
        }
        if (needShow && examOptionAdapter != null) {
            // The question is marked as revealed whether the event shows or hides, so
            // setAnsShowOrHideFlag later reports true for it.
            seasonQuestionVo.setHaveShowAns(true);
            examOptionAdapter.setAnsyShowHide(examShowAnswerAndAnalysEvent.getType() == 1 ? true : false);
            examPaperActivity.setAnsShowOrHideFlag(examShowAnswerAndAnalysEvent.getType() == 1 ? true : false);
        }
    }

    @Override
    public boolean isChildFragment() {
        return false;
    }

    /**
     * Only a standalone question becomes the activity's current question. The activity flag is
     * true if the answer was ever revealed or the engine is in detail mode.
     */
    @Override
    protected void setAnsShowOrHideFlag() {
        if (seasonQuestionVo != null) {
            if (childIndex == -1) {
                examPaperActivity.setSeasonQuestionVo_current(seasonQuestionVo);
            }
            examPaperActivity.setAnsShowOrHideFlag(seasonQuestionVo.isHaveShowAns() || ExamEngine.getInstance().isShowQueDetail);
        }


    }

    /**
     * Adds to the stored time rather than replacing it. Example: stored 5000 plus 3000 gives 8000.
     */
    @Override
    protected void setAnswerTime(long answerTime) {
        if (seasonQuestionVo != null) {
            seasonQuestionVo.setAnswerTime(seasonQuestionVo.getAnswerTime() + answerTime);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeExamMode(ExamChangeMode examChangeMode) {
        // The engine's global answer-display flag changes in every fragment that receives the
        // event, even one without an adapter.
        ExamEngine.isShowAnswer(!examChangeMode.isNormal());
        // A question whose answer was already revealed keeps its state and ignores mode changes.
        if (examOptionAdapter != null && !seasonQuestionVo.isHaveShowAns()) {
            examOptionAdapter.setAnsyShowHide(examChangeMode.isNormal() ? false : true);
            // When switching away from normal mode, only the visible, already-answered question is
            // marked revealed and updates the activity flag.
            if (!examChangeMode.isNormal() && isVisibleNow && !TextUtils.isEmpty(seasonQuestionVo.getMyAnswer())) {
                seasonQuestionVo.setHaveShowAns(true);
                examPaperActivity.setAnsShowOrHideFlag(true);
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void fontSizeChange(ExamChangeFontSizeEvent examChangeFontSizeEvent) {
        if (examOptionAdapter != null) {
            examOptionAdapter.setFontSize(examChangeFontSizeEvent.getFontSize());
        }
    }


    /**
     * Only answered questions get time. The elapsed span runs from visibleTime to now; for example
     * visibleTime 1000 and now 6000 adds 5000.
     */
    public void setAnsTimeToModel() {
        if (seasonQuestionVo != null && !TextUtils.isEmpty(seasonQuestionVo.getMyAnswer())) {
            setAnswerTime(System.currentTimeMillis() - visibleTime);
        }
    }
}
