/*
 * Shows a paper's answered subjective questions for self-scoring, with an outline listing each
 * scorable item and the running progress and score. onCreate takes the route extras, copies them
 * into the base class and hands the report settings to the presenter built by createPresenter.
 * Each showPaper call, and each time the card button is pressed, recounts and displays the
 * outline. Tapping a row jumps to that question and hides the outline. Back from a question brings
 * the outline back. The submit button posts the paper at once only when every counted item has a
 * score, and otherwise asks first with dialog code 5.
 */
package com.allenex.kaoqian.module.exam.easylearn;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.core.Controller;
import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;
import com.app.hubert.guide.model.HighlightOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.allenex.kaoqian.lib.communication.annotation.VipMode;
import com.allenex.kaoqian.module.exam.R;
import com.allenex.kaoqian.module.exam.data.CacheMemberExamVo;
import com.allenex.kaoqian.module.exam.data.QuestionScoreItem;
import com.allenex.kaoqian.module.exam.data.SeasonQuestionVo;
import com.allenex.kaoqian.module.exam.paperdetail.base.ExamBasePresenter;
import com.allenex.kaoqian.module.exam.paperdetail.events.ExamScoreBtnClickEvent;
import com.allenex.kaoqian.module.exam.paperdetail.events.ExamSwitchSubQuestionEvent;
import com.allenex.kaoqian.module.exam.utils.QuestionUtils;
import com.allenex.lib.base.utils.L;
import com.allenex.lib.base.utils.ObjectUtils;
import com.allenex.lib.base.utils.SizeUtils;
import com.allenex.lib.base.utils.ToastUtils;
import com.allenex.lib.view.dialog.Dialog;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@VipMode(mode = VipMode.Mode.Exam)
public class EasyLearnExamScoreActivity extends EasyLearnExamPaperActivity implements View.OnClickListener {
    private boolean isError;
    private View                                                mOutlineView;
    private BaseMultiItemQuickAdapter<QuestionScoreItem, BaseViewHolder> mOutlineAdapter;
    private Controller                                          guideController;

    private TextView mProgressTv;
    private TextView mTotalScoreTv;
    private TextView mCurrentScoreTv;

    String easyLearnAIExamReportParamsHolder;


    int totalQuestionCount = 0;
    int hasScoreQuestionCount = 0;

    long paperId = 0L;
    int isOpenReport = 1;
    String operate = "";
    String planId = "";
    String planType = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection must run first so the fields read below hold the Intent extras.
        // createPresenter later reads isOpenReport and the AI param from these same fields.
        ARouter.getInstance().inject(this);
        // This class declares its own paperId, isOpenReport, planId and planType, which hide the
        // base-class fields of the same names. Each value is therefore copied to the super field
        // explicitly, and before super.onCreate runs.
        super.paperId = paperId;
        super.isOpenReport = isOpenReport;
        this.operateParam = operate;
        super.planId = planId;
        super.planType = planType;
        super.onCreate(savedInstanceState);
        mExtraPage.setScoreActivity(true);
        isAnysMode = true;
    }


    @Override
    protected void shwoMoreSettingPopwindow(View anchor) {
        // The base popup is built first, and then two of its setting rows are hidden for this
        // page.
        super.shwoMoreSettingPopwindow(anchor);
        hideSettingItem(R.id.exam_setting_anys_content_ll);
        hideSettingItem(R.id.exam_setting_autoNext_ll);
    }

    @Override
    protected EasyLearnExamScorePresenter createPresenter() {
        // The presenter opens the report only when isOpenReport is 1. It also uses a non-empty AI
        // param to show the continue-exam button on the report.
        EasyLearnExamScorePresenter easyLearnExamScorePresenter = new EasyLearnExamScorePresenter();
        easyLearnExamScorePresenter.setIsOpenReport(isOpenReport);
        easyLearnExamScorePresenter.setAiParam(easyLearnAIExamReportParamsHolder);
        return easyLearnExamScorePresenter;
    }


    @Override
    public void showPaper(List<SeasonQuestionVo> paperList, int index) {
        // The base class shows the paper first, and then the outline is recounted so its progress
        // matches the loaded data.
        super.showPaper(paperList, index);
        showOutlineView();
    }

    /**
     * Runs once, on the first showOutlineView. The adapter holds the presenter's own item list, so
     * later notifyDataSetChanged calls show whatever that list contains. The outline starts
     * hidden, and showOutlineView makes it visible after filling in the counts.
     */
    private void initOutlineView() {
        List<QuestionScoreItem> questionScoreItems = ((EasyLearnExamScorePresenter) getPresenter()).getQuestionScoreItems();
        getLayoutInflater().inflate(R.layout.exam_paper_score_outline, mRoot);
        mOutlineView = findViewById(R.id.exam_outlin_ll);
        RecyclerView rv = mOutlineView.findViewById(R.id.exam_paper_score_outline_rv);
        mProgressTv = mOutlineView.findViewById(R.id.exam_paper_score_progress_value_tv);
        mProgressTv = mOutlineView.findViewById(R.id.exam_paper_score_progress_value_tv);
        mOutlineView.findViewById(R.id.exam_outlin_back).setOnClickListener(v -> onBackPressed());
        mCurrentScoreTv = mOutlineView.findViewById(R.id.exam_paper_score_current_score_value_tv);
        mTotalScoreTv = mOutlineView.findViewById(R.id.exam_paper_score_total_score_value_tv);
        rv.setLayoutManager(new LinearLayoutManager(this));

        mOutlineAdapter = new ScoreItemAdapter(questionScoreItems);
        // The header is inflated without a parent and attached through the adapter, so it sits
        // above the question rows in the list.
        View headerView = getLayoutInflater().inflate(R.layout.exam_paper_score_outline_item_header, null);
        mOutlineAdapter.addHeaderView(headerView);
        rv.setAdapter(mOutlineAdapter);
        mOutlineView.setVisibility(View.GONE);
        mSubmitBtn = findViewById(R.id.exam_paper_card_submit);
        // The counts come from the last showOutlineView. With 3 items counted and 2 scored,
        // scoreFinished is false and the dialog reports 1 unscored question.
        mSubmitBtn.setOnClickListener(v -> {
            if (scoreFinished()) {
                ((ExamBasePresenter) getPresenter()).postPaper(false);
            } else {
                showSubmitDialog(5);
            }
        });

    }

    private boolean scoreFinished() {

        // This is true exactly when the two counts are equal. With no counted items both are 0, so
        // submitting posts the paper without asking.
        return hasScoreQuestionCount - totalQuestionCount == 0;
    }


    /**
     * 显示答题卡
     */

    private void showOutlineView() {
        // The outline views are built lazily, the first time they are needed.
        if (mOutlineView == null) {
            initOutlineView();
        }

        // The counters are reset before the empty check. With an empty list both stay 0, and the
        // texts and visibility are left untouched.
        hasScoreQuestionCount = 0;
        totalQuestionCount = 0;

        List<QuestionScoreItem> questionScoreItems = ((EasyLearnExamScorePresenter) getPresenter()).getQuestionScoreItems();
        if (ObjectUtils.isEmpty(questionScoreItems)) {
            return;
        }
        float currentScore = 0;
        float totalScore = 0;
        for (QuestionScoreItem questionScoreItem : questionScoreItems) {
            SeasonQuestionVo item = questionScoreItem.getSeasonQuestionVo();
            if (ObjectUtils.isEmpty(item)) {
                continue;
            }
            // A group row points at one sub-question through subQuestionIndex, so counting and
            // scoring use that sub-question rather than the group. For example, index 1 selects
            // the group's second sub-question.
            if (questionScoreItem.isGroup()) {
                item = questionScoreItem.getSeasonQuestionVo().getQuestionList().get(questionScoreItem.getSubQuestionIndex());
            }
            if (ObjectUtils.isEmpty(item)) {
                continue;
            }
            CacheMemberExamVo cacheMemberExamVo = item.getCacheMemberExamVo();
            totalQuestionCount++;
            // The total adds every counted item's default score, while the current score adds only
            // scored items. Take items worth 5 and 10 with only the first scored as 4: the
            // progress reads 1/2, the current score 4 and the total 15.
            totalScore += item.getDefaultScoreValue();
            if (cacheMemberExamVo != null && cacheMemberExamVo.hasScore()) {
                currentScore += cacheMemberExamVo.getUserScore();
                hasScoreQuestionCount++;
            }
        }
        mProgressTv.setText(hasScoreQuestionCount + "/" + totalQuestionCount);
        mCurrentScoreTv.setText(QuestionUtils.getScoreDisplay(currentScore, 2) + "");
        mTotalScoreTv.setText("/" + QuestionUtils.getScoreDisplay(totalScore, 2) + "分");

        mOutlineAdapter.notifyDataSetChanged();
        mOutlineView.setVisibility(View.VISIBLE);
    }

    /**
     * 答题卡点击事件
     *
     * @param questionScoreItem
     */
    private void onQuestionItemClick(QuestionScoreItem questionScoreItem) {
        // 显示某个主观题的view
        showQuestionByIndex(((ExamBasePresenter) getPresenter()).getIndexById(
                questionScoreItem.getSeasonQuestionVo().getQuestionId()));
        // The jump above uses the parent question's id, so for a group it lands on the group. The
        // sticky event then carries the sub-question index, and EventBus still delivers it to
        // subscribers that register after the post.
        if (questionScoreItem.getSeasonQuestionVo().isGroup()) {
            // 主观子题
            int subQuestionIndex = questionScoreItem.getSubQuestionIndex();
            // 切换子题
            ExamSwitchSubQuestionEvent event = new ExamSwitchSubQuestionEvent(
                    questionScoreItem.getSeasonQuestionVo().getQuestionId(), subQuestionIndex);
            EventBus.getDefault()
                    .postSticky(event);
        }
        // The outline is hidden before the guide is shown, so the guide highlights the question
        // page underneath it.
        hideOutlineView();
        L.d("showScoreQuestionView");
        showUserGuide();
    }

    private void hideOutlineView() {
        if (mOutlineView != null) {
            mOutlineView.setVisibility(View.GONE);
        }
    }

    private void showUserGuide() {

        View target = findViewById(R.id.exam_paper_extr_submit_score_tv);
        View root = findViewById(R.id.exam_paper_score_root);
        // guideController is read when the highlight is clicked, which happens after the
        // assignment below has stored it. Clicking the highlighted area removes the guide.
        HighlightOptions highlightOptions = new HighlightOptions.Builder().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != guideController) {
                    guideController.remove();
                }
            }
        }).build();
        // 只显示一次
        this.guideController = NewbieGuide.with(this)
                .setLabel("exam_score_textview_guide")
                .anchor(root)
                .setShowCounts(1)
                .addGuidePage(GuidePage.newInstance().addHighLightWithOptions(target, HighLight.Shape.ROUND_RECTANGLE, SizeUtils.dp2px(10.0f),
                        0, highlightOptions)
                        .setLayoutRes(R.layout.exam_paper_score_guide))
                .show();

    }

    @Override
    public void onBackPressed() {
        L.i(TAG, "onBackPressed()");
        // A non-zero view status means the content page is not showing, so there is nothing to
        // save and the page closes.
        if (mainStatusView.getViewStatus() != 0) {
            // 非内容页面
            finish();
            return;
        }
        // With no paper questions loaded, there is no outline to return to.
        if (ObjectUtils.isEmpty(((ExamBasePresenter) getPresenter())
                .getmPaperQuestionList())) {
            finish();
            return;
        }
        // With the outline showing, back either blocks while an upload is running, or auto-saves
        // and shows loading. In every other case the page closes.
        if (mOutlineView != null && mOutlineView.getVisibility() == View.VISIBLE) {
            if (shouldSaveRecord()) {
                if (((ExamBasePresenter) getPresenter()).isUploadingBlockUI()) {
                    L.i(TAG, "saveonBackPressed() block");
                    ToastUtils.showToast("正在提交，请稍候");
                    return;
                } else if (((ExamBasePresenter) getPresenter()).needAutoSave(true)) {
                    L.i(TAG, "saveonBackPressed() save");
                    // 自动保存当前答题记录
                    ((ExamBasePresenter) getPresenter()).saveRecord(false);
                    showLoading();
                    return;
                }
            }
            finish();
        } else {
            // Back while a question is in view recounts the items and returns to the outline
            // instead of leaving the page.
            showOutlineView();
        }
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.exam_paper_score_activity;
    }

    @Override
    protected boolean isShowCardFunction() {
        return true;
    }

    @Override
    protected void onCardBtnClickl() {
        // The card button reopens the outline and recounts the items, like back does from a
        // question.
        showOutlineView();
    }


    /**
     * 评分按钮点击事件
     *
     * @param event
     */
    @Subscribe
    public void editScoreEvent(ExamScoreBtnClickEvent event) {
        L.d(TAG, "editScoreEvent()");
        // Scoring itself is handled by the extra page, which onCreate marked as the score
        // activity.
        mExtraPage.editScore();
    }

    @Override
    public void showSubmitDialog(int error) {
        // Code 2 shows only an acknowledge button. Code 1 offers give up or resubmit. Code 5 is
        // passed by the submit button when scoring is unfinished. Any other code leaves the
        // layout's default texts.
        Dialog.Builder builder = new Dialog.Builder(getSupportFragmentManager())
                .setLayoutRes(R.layout.dialog_common)
                .setCancelableOutside(false)
                .setScreenWidthAspect(0.84f)
                .setDialogAnimationRes(R.style.dialogScaleAlphaAnimateStyle)
                .setOnBindViewListener(holder -> {

                    if (error == 2) {
                        holder.setText(R.id.tv_dialog_title, "数据提交失败，请重试")
                                .setVisibility(R.id.tv_dialog_content, View.GONE)
                                .setVisibility(R.id.iv_dialog_close, View.GONE)
                                .setText(R.id.btn_dialog_cancel, "我知道了")
                                .setVisibility(R.id.btn_dialog_confirm, View.GONE);
                    } else if (error == 1) {
                        holder.setText(R.id.tv_dialog_title, "数据提交失败，请重试")
                                .setVisibility(R.id.tv_dialog_content, View.GONE)
                                .setVisibility(R.id.iv_dialog_close, View.GONE)
                                .setText(R.id.btn_dialog_cancel, "放弃")
                                .setText(R.id.btn_dialog_confirm, "重新提交");
                    } else if (error == 5) {
                        // The count comes from the last showOutlineView, the same counts that made
                        // scoreFinished false.
                        int unscoredCount = totalQuestionCount - hasScoreQuestionCount;
                        holder.setText(R.id.tv_dialog_title, "还有" + unscoredCount + "题尚未评分，直接查看成绩视为放弃评分")
                                .setVisibility(R.id.tv_dialog_content, View.GONE)
                                .setVisibility(R.id.iv_dialog_close, View.GONE)
                                .setText(R.id.btn_dialog_cancel, "继续评分")
                                .setText(R.id.btn_dialog_confirm, "直接查看成绩");
                    }
                })
                .addOnClickListener(R.id.iv_dialog_close, R.id.btn_dialog_cancel, R.id.btn_dialog_confirm)
                .setOnViewClickListener((holder, v, dialog) -> {
                    int viewId = v.getId();
                    // Every click dismisses the dialog first. Code 2 buttons, and the code 5
                    // cancel button, do nothing else, so the user stays on the page.
                    dialog.dismiss();
                    if (error == 1) {
                        if (viewId == R.id.btn_dialog_confirm) {
                            // Resubmitting goes through checkSubjectiveAnswer when subjective
                            // answers are supported, and otherwise saves the record directly.
                            if (isSupportSubjectiveAnswer()) {
                                checkSubjectiveAnswer();
                            } else {
                                ((ExamBasePresenter) getPresenter()).saveRecord(false);
                            }
                        } else if (viewId == R.id.btn_dialog_cancel) {
                            finish();
                        }
                    } else if (error == 5) {
                        if (viewId == R.id.btn_dialog_confirm) {
                            ((ExamBasePresenter) getPresenter()).postPaper(false);
                        }
                    }
                });
        builder.create().show();
    }

    /**
     * Two row types are registered: 1 uses the type layout and 0 the question layout. Every row
     * gets its title, but only type 0 rows get click handling and score text.
     */
    public class ScoreItemAdapter extends BaseMultiItemQuickAdapter<QuestionScoreItem, BaseViewHolder> {

        public ScoreItemAdapter(List<QuestionScoreItem> data) {
            super(data);
            addItemType(1, R.layout.exam_paper_score_outline_item_type);
            addItemType(0, R.layout.exam_paper_score_outline_item_question);
        }

        @Override
        protected void convert(BaseViewHolder helper, QuestionScoreItem item) {

            helper.setText(R.id.exam_paper_score_outline_item_title, item.getDisplayTitle());
            if (helper.getItemViewType() == 0) {
                helper.itemView.setOnClickListener(v -> onQuestionItemClick(item));

                SeasonQuestionVo currentMemberExamVo;
                // Group rows are resolved to their sub-question in the same way as the counting in
                // showOutlineView.
                if (item.isGroup()) {
                    currentMemberExamVo = item.getSeasonQuestionVo().getQuestionList().get(item.getSubQuestionIndex());
                } else {
                    currentMemberExamVo = item.getSeasonQuestionVo();
                }
                CacheMemberExamVo cacheMemberExamVo = currentMemberExamVo.getCacheMemberExamVo();//当前答题的题目
                // Without a cache object, neither score view is set for the row.
                if (cacheMemberExamVo != null) {
                    // A scored row shows the user's score and "/default分". An unscored row shows
                    // 未评分 in the total view, and setGone with false hides the score view.
                    if (cacheMemberExamVo.hasScore()) {
                        helper.setText(R.id.exam_paper_score_outline_item_score_total, "/" + QuestionUtils.getScoreDisplay(currentMemberExamVo.getDefaultScoreValue(), 2) + "分");
                        helper.setVisible(R.id.exam_paper_score_outline_item_score, true);
                        helper.setText(R.id.exam_paper_score_outline_item_score, QuestionUtils.getScoreDisplay(cacheMemberExamVo.getUserScore(), 2) + "");

                    } else {
                        helper.setText(R.id.exam_paper_score_outline_item_score_total, "未评分");
                        helper.setGone(R.id.exam_paper_score_outline_item_score, false);
                    }
                }
            }
        }
    }


}
