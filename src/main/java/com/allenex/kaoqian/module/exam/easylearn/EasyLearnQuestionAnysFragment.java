/*
 * Shows the analysis panel for one question in the easy-learn exam detail, built on the base
 * QuestionAnysFragment. It hides the inherited note and empty layouts. On each refreshView it
 * fills the video explanation area, the answer time, the right rate, the common wrong answer and a
 * horizontal list of knowledge cards from mQuestion. Clicks on the video image go to the host
 * activity when that activity is a View.OnClickListener, and the host reads the video id kept in
 * the image's tag. The note flow is switched off by pairing with EasyLearnQuestionAnysPresenter,
 * whose getNoteData answers with showMyNote(null); showMyNote here only hides layouts.
 */
package com.allenex.kaoqian.module.exam.easylearn;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.allenex.kaoqian.lib.communication.bean.KnowledgePatternSelectBean;
import com.allenex.kaoqian.lib.communication.mine.NoteDetail;
import com.allenex.kaoqian.module.exam.R;
import com.allenex.kaoqian.module.exam.data.KnowledgeVo;
import com.allenex.kaoqian.module.exam.paperdetail.base.ExamBaseActivity;
import com.allenex.kaoqian.module.exam.paperdetail.base.anys.MyAnysPresenter;
import com.allenex.kaoqian.module.exam.paperdetail.base.anys.QuestionAnysFragment;
import com.allenex.kaoqian.module.exam.utils.QuestionUtils;
import com.allenex.lib.base.utils.ObjectUtils;
import com.allenex.lib.base.utils.TimeUtils;
import com.allenex.lib.base.utils.ToastUtils;
import com.allenex.lib.router.Router;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 易学考试详情--解析页面
 */

public class EasyLearnQuestionAnysFragment extends QuestionAnysFragment {

    /**
     * Host activity, captured in onViewCreated; isMemoryMode checks it against ExamBaseActivity.
     */
    private FragmentActivity activity;

    private ConstraintLayout easyLearnAnysExplain;

    private ImageView imageViewVideo;

    private TextView textViewTimeUsed;

    private TextView rightPercent;

    private TextView easyWrongItem;

    private ConstraintLayout kpCardContent;

    private RecyclerView kpRecyclerView;

    private View statisticsLayout;

    /**
     * Prints one decimal with at least one integer digit, so 0.753 * 100 gives 75.3 and 0 gives
     * 0.0.
     */
    private DecimalFormat decimalFormat = new DecimalFormat("#0.0");

    /**
     * When true, the answer time is shown in hour-minute-second form even if the answer was
     * revealed, but memory mode still takes precedence.
     */
    private boolean forceShowAnswerTime = false;

    public void setForceShowAnswerTime(boolean forceShowAnswerTime) {
        this.forceShowAnswerTime = forceShowAnswerTime;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        activity = getActivity();
        // Each visibility change is paired with a VdsAgent call reporting the same change to the
        // analytics SDK, so keep both calls together wherever visibility is changed in this class.
        mMyNoteLayout.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(mMyNoteLayout, View.GONE);
        mEmptyLayout.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(mEmptyLayout, View.GONE);
        easyLearnAnysExplain = view.findViewById(R.id.exam_question_anys_explain_content);
        imageViewVideo = view.findViewById(R.id.exam_question_anys_explain_video_img);
        textViewTimeUsed = view.findViewById(R.id.exam_question_anys_usetime_time);
        rightPercent = view.findViewById(R.id.exam_question_anys_usetime_rightpercent);
        easyWrongItem = view.findViewById(R.id.exam_question_anys_usetime_easywrongitem);
        kpCardContent = view.findViewById(R.id.exam_question_anys_kpcard_content);
        kpRecyclerView = view.findViewById(R.id.exam_question_anys_knowledgecard_rv);
        statisticsLayout = view.findViewById(R.id.exam_question_anys_statistics_layout);
        View errorFeedback = view.findViewById(R.id.exam_anys_error_feedback);
        // The question id is read when the click happens, so it follows whatever mQuestion holds
        // at that moment.
        errorFeedback.setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            Router.gotoEasyLearnExamRrrar(mQuestion.getQuestionId());
        });
        // The video image has no handler of its own; EasyLearnQuestionDetailActivity implements
        // View.OnClickListener and reads the tag set in refreshEasyLearnView.
        if (activity instanceof View.OnClickListener) {
            imageViewVideo.setOnClickListener((View.OnClickListener) activity);
        }
    }

    @Override
    protected void refreshView(boolean isFirst) {
        // The base refresh runs first and the easy-learn parts are applied after it, so anything
        // the base shows in mEmptyLayout is hidden again.
        super.refreshView(isFirst);
        refreshEasyLearnView();
    }

    private void refreshEasyLearnView() {
        mEmptyLayout.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(mEmptyLayout, View.GONE);
        // A null or empty video id, or the literal "0", both mean there is no video and hide the
        // explanation area.
        if (TextUtils.isEmpty(mQuestion.getVideoId()) || mQuestion.getVideoId().equals("0")) {
            easyLearnAnysExplain.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(easyLearnAnysExplain, View.GONE);
        } else {
            easyLearnAnysExplain.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(easyLearnAnysExplain, View.VISIBLE);
        }
        if (ObjectUtils.isEmpty(mQuestion.getKnowledgeVoList())) {
            kpCardContent.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(kpCardContent, View.GONE);
        } else {
            kpCardContent.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(kpCardContent, View.VISIBLE);
        }
        // The order of these checks decides the text. Memory mode always shows a dash. Otherwise
        // forceShowAnswerTime formats getAnswerTime as milliseconds. Otherwise a revealed answer
        // shows a dash. Otherwise the time is first converted to seconds, so 65000 ms is passed as
        // 65 to getExamTimeStr.
        if (isMemoryMode()) {
            textViewTimeUsed.setText("-");
        } else if (forceShowAnswerTime) {
            textViewTimeUsed.setText(TimeUtils.formatMillsToHourMinSec(mQuestion.getAnswerTime(), true));
        } else if (mQuestion.isHaveShowAns()) {
            textViewTimeUsed.setText("-");
        } else {
            textViewTimeUsed.setText(TimeUtils.getExamTimeStr(mQuestion.getAnswerTime() / 1000));
        }
        // Questions for which QuestionUtils.isSubjectQuestion is true hide the statistics block.
        // For the others, getTotalRightRate is treated as a fraction, so 0.5 prints 50.0%.
        if (QuestionUtils.isSubjectQuestion(mQuestion)) {
            statisticsLayout.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(statisticsLayout, View.GONE);
        } else {
            statisticsLayout.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(statisticsLayout, View.VISIBLE);
            rightPercent.setText(decimalFormat.format(mQuestion.getTotalRightRate() * 100) + "%");
            easyWrongItem.setText(mQuestion.getNormalWrongAnswer());
        }
        // This is the same no-video test as above; the tag is only written for a real id, and the
        // host's onClick ignores a tag that is not a String.
        if (!TextUtils.isEmpty(mQuestion.getVideoId()) && !mQuestion.getVideoId().equals("0")) {
            imageViewVideo.setTag(mQuestion.getVideoId());
        }
        if (ObjectUtils.isNotEmpty(mQuestion.getKnowledgeVoList())) {
            // A new layout manager and adapter are built on every refresh, so the list follows the
            // current question's knowledge list.
            kpRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
            kpRecyclerView.setAdapter(new BaseQuickAdapter<KnowledgeVo, BaseViewHolder>(R.layout.exam_question_anys_knowledgecard_item, mQuestion.getKnowledgeVoList()) {

                @Override
                protected void convert(BaseViewHolder baseViewHolder, KnowledgeVo knowledgeVo) {
                    // Only permission 1 opens the card; any other value shows a toast instead.
                    baseViewHolder.itemView.setOnClickListener(v -> {
                        VdsAgent.lambdaOnClick(v);
                        if (knowledgeVo.getPermission() == 1) {
                            // Builds a selection with one season holding one checked knowledge
                            // point. It uses the question's sSubjectId as the season id and
                            // subjectId as a string, then hands the selection as JSON to the
                            // knowledge card screen with the arguments 3 and true.
                            KnowledgePatternSelectBean selectBean = new KnowledgePatternSelectBean();
                            KnowledgePatternSelectBean.SeasonListBean itemSeasonBean = new KnowledgePatternSelectBean.SeasonListBean();
                            KnowledgePatternSelectBean.SeasonListBean.KpListBean kpListBean = new KnowledgePatternSelectBean.SeasonListBean.KpListBean();
                            List<KnowledgePatternSelectBean.SeasonListBean> seasonListBeans = new ArrayList<>();           //章节集合列表
                            List<KnowledgePatternSelectBean.SeasonListBean.KpListBean> kpLists = new ArrayList<>();        //知识点集合列表
                            selectBean.setSeasonList(seasonListBeans);
                            itemSeasonBean.setCount(1);
                            itemSeasonBean.setKpList(kpLists);
                            itemSeasonBean.setName("相关音频");
                            itemSeasonBean.setSeasonId(mQuestion.getSSubjectId());
                            itemSeasonBean.setSubjectId(mQuestion.getSubjectId() + "");
                            seasonListBeans.add(itemSeasonBean);
                            kpListBean.setHasChecked(1);
                            kpListBean.setKpId(knowledgeVo.getKpId());
                            kpListBean.setPermission(knowledgeVo.getPermission());
                            kpLists.add(kpListBean);
                            Router.goToKnowledgeCardActivity(JSON.toJSONString(selectBean), 3, true);
                        } else {
                            ToastUtils.showToast("知识卡片暂未解锁~");
                        }
                    });
                    baseViewHolder.setText(R.id.exam_question_anys_kcard_item_title, knowledgeVo.getShowName());
                    // Mastery degrees 0 and 1 keep the text_middle colour; 2 and 3 use
                    // color_primary; 4, 5 and any other value, including negatives, use
                    // color_accent_2, and unlisted values get the last label.
                    int colorId = getResources().getColor(R.color.text_middle);
                    String masteryStatus = "未学习";
                    switch (knowledgeVo.getMasteryDegree()) {
                        case 0:
                            masteryStatus = "未学习";
                            break;
                        case 1:
                            masteryStatus = "待评估";
                            break;
                        case 2:
                            masteryStatus = "差";
                            colorId = getResources().getColor(R.color.color_primary);
                            break;
                        case 3:
                            masteryStatus = "较差";
                            colorId = getResources().getColor(R.color.color_primary);
                            break;
                        case 4:
                            masteryStatus = "一般";
                            colorId = getResources().getColor(R.color.color_accent_2);
                            break;
                        case 5:
                            masteryStatus = "较好";
                            colorId = getResources().getColor(R.color.color_accent_2);
                            break;
                        default:
                            masteryStatus = "好";
                            colorId = getResources().getColor(R.color.color_accent_2);
                            break;
                    }
                    baseViewHolder.setText(R.id.exam_question_anys_kcard_item_masterStatus, masteryStatus);
                    baseViewHolder.setTextColor(R.id.exam_question_anys_kcard_item_masterStatus, colorId);
                    // setGone receives importance >= n for star n. So importance 2 passes true for
                    // stars 1 and 2 and false for star 3, and any value above 3 behaves like 3.
                    baseViewHolder.setGone(R.id.exam_question_anys_kcard_item_star1, knowledgeVo.getImportance() >= 1);
                    baseViewHolder.setGone(R.id.exam_question_anys_kcard_item_star2, knowledgeVo.getImportance() >= 2);
                    baseViewHolder.setGone(R.id.exam_question_anys_kcard_item_star3, knowledgeVo.getImportance() >= 3);
                    baseViewHolder.setText(R.id.exam_question_anys_kcard_item_bookpage, String.valueOf(knowledgeVo.getPageNum()));
                    // Difficulty 1 and 2 pick the first two labels; every other value, including 0
                    // and 3, falls through to the third.
                    baseViewHolder.setText(R.id.exam_question_anys_kcard_item_difficultLevel, knowledgeVo.getDifficulty() == 1 ? "难" : knowledgeVo.getDifficulty() == 2 ? "中" : "易");
                }
            });
        }
    }

    /**
     * Returns false whenever the host is not an ExamBaseActivity, which includes the case before
     * onViewCreated has set activity.
     */
    private boolean isMemoryMode() {
        if (activity instanceof ExamBaseActivity) {
            return ((ExamBaseActivity) activity).isMemoryMode();
        }
        return false;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.exam_easylearn_question_anys;
    }

    @Override
    protected MyAnysPresenter createPresenter() {
        // Pairs this fragment with the presenter whose getNoteData skips the note request.
        return new EasyLearnQuestionAnysPresenter();
    }

    @Override
    public void showMyNote(NoteDetail note) {
        // Ignores the note, which EasyLearnQuestionAnysPresenter passes as null, and only switches
        // to content with the note and empty layouts hidden.
        showContent();
        mEmptyLayout.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(mEmptyLayout, View.GONE);
        mMyNoteLayout.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(mMyNoteLayout, View.GONE);
    }
}
