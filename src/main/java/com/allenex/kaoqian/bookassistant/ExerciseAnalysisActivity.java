/*
 * Shows exam questions in a swipeable pager, one page per question, with a "current/total"
 * indicator and a toolbar button that either sends the shown question to
 * CommomService.addErrorQuestion or, in mode 1, asks to delete it. onCreate has ARouter fill the
 * launch fields, then initView wires the toolbar. After that, initData builds a flat question list
 * from one of two singletons, attaches the pager adapter and jumps to the requested question. The
 * page listener keeps currentItemPosition and currentItem in step with the pager, and the toolbar
 * click, indicator and analytics all read those two fields.
 */
package com.allenex.kaoqian.bookassistant;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cy.necessaryview.rippleview.ClickImageView;
import com.allenex.kaoqian.bookassistant.adapter.ExerciseAnalysisGroupAdapter;
import com.allenex.kaoqian.bookassistant.bean.ExercisesBean;
import com.allenex.kaoqian.bookassistant.bean.ExercisesListBean;
import com.allenex.kaoqian.bookassistant.bean.QuestionsBean;
import com.allenex.kaoqian.bookassistant.fragment.ExerciseInformationFragment;
import com.allenex.kaoqian.bookassistant.interfaces.IInformation;
import com.allenex.kaoqian.bookassistant.service.CommomService;
import com.allenex.lib.analytics.AnalyticsManager;
import com.allenex.lib.base.core.BaseActivity;
import com.allenex.lib.base.mvp.IView;
import com.allenex.lib.base.utils.NetworkUtils;
import com.allenex.lib.base.utils.ObjectUtils;
import com.allenex.lib.base.utils.SizeUtils;
import com.allenex.lib.view.dialog.Dialog;
import com.allenex.lib.view.dialog.base.BindViewHolder;
import com.allenex.lib.view.dialog.listener.OnViewClickListener;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * Also acts as the IInformation target that shows question information in a sliding fragment, and
 * as the IView handed to CommomService.addErrorQuestion.
 */
public class ExerciseAnalysisActivity extends BaseActivity implements IInformation, IView {

    private static final String FRAGMENT_TAG = "information";
    private ConstraintLayout toolbar;
    private ClickImageView ivExerciseAnalysisBack;
    private TextView tvExerciseAnalysisTitle;
    private TextView tvExerciseAnalysisIndicator;
    private ClickImageView ivExerciseAnalysisCollect;
    private ViewPager vpExerciseAnalysis;
    /**
     * Every question from every group, in order; pager page i shows data.get(i), so
     * currentItemPosition indexes straight into this list.
     */
    private List<QuestionsBean> data = new ArrayList<>();
    private ExercisesListBean bean;
    private ExerciseAnalysisGroupAdapter groupAdapter;
    /**
     * Index of the page last reported by onPageSelected; stays 0 until the pager reports a
     * selection.
     */
    private int currentItemPosition = 0;
    /**
     * Null until a page is selected or the start page is 0; onResume and the collect click skip
     * analytics while it is null.
     */
    private QuestionsBean currentItem;
    /**
     * Launch mode: 1 and 2 read the flat list singleton, any other value the grouped one; 1 also
     * turns the toolbar button into delete.
     */
    int comeFromErrorBookOrDemand;
    // 大题坐标
    int typePosition = -1;
    // 题目坐标
    int exercisePosition = -1;
    // 小题坐标
    int questionPosition = -1;

    @Override
    protected int getLayoutRes() {
        return R.layout.exercise_analysis_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection has to run before initView and initData, which read comeFromErrorBookOrDemand
        // and the three position fields.
        ARouter.getInstance().inject(this);
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }


    private void initView() {
        toolbar = (ConstraintLayout) findViewById(R.id.toolbar);
        ivExerciseAnalysisBack = (ClickImageView) findViewById(R.id.iv_exercise_analysis_back);
        tvExerciseAnalysisTitle = (TextView) findViewById(R.id.tv_exercise_analysis_title);
        tvExerciseAnalysisIndicator = (TextView) findViewById(R.id.tv_exercise_analysis_indicator);
        ivExerciseAnalysisCollect = (ClickImageView) findViewById(R.id.iv_exercise_analysis_collect);
        // In mode 1 the button shows the delete icon and, in the click handler below, opens the
        // delete confirmation instead of adding the question.
        if (comeFromErrorBookOrDemand == 1) {
            ivExerciseAnalysisCollect.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.icon_error_delete));
        }
        ivExerciseAnalysisCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (comeFromErrorBookOrDemand == 1) {
                    showNoticeDialog();
                } else {
                    // Reads the question on the page currently shown.
                    int questionId = data.get(currentItemPosition).getId();
                    int questionType = data.get(currentItemPosition).getQuestionType();
                    long subjectId = data.get(currentItemPosition).getSubjectId();
                    long sSubjectId = data.get(currentItemPosition).getSSubjectId();
                    CommomService.addErrorQuestion(questionId, questionType, subjectId, sSubjectId, ExerciseAnalysisActivity.this, ExerciseAnalysisActivity.this);
                    // currentItem can still be null when the pager never left page 0 without a
                    // start position, so the click event is only traced once a question is known.
                    if (currentItem != null) {
                        AnalyticsManager.getInstance().traceClickEvent("b-question-detail.collect.$", "examId", currentItem.getCategoryId(), "subjectId", currentItem.getSubjectId(),
                                "questionId", currentItem.getId(), "choicetypeId", currentItem.getQuestionType(), "choicetypeName", currentItem.getQuestionTypeName());
                    }
                }
            }
        });
        vpExerciseAnalysis = (ViewPager) findViewById(R.id.vp_exercise_analysis);

        ivExerciseAnalysisBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                onBackPressed();
            }
        });
    }

    private void initData() {
        //获取上一个页面传递过来的数据
        if (comeFromErrorBookOrDemand == 1 || comeFromErrorBookOrDemand == 2) {
            List<QuestionsBean> questionsListBean = ExerciseAnalysisListSingleton.getInstance().getQuestionsListBean();
            if (ObjectUtils.isEmpty(questionsListBean)) {
                finish();
                return;
            }
            data.addAll(questionsListBean);
        } else {
            // Otherwise the list is built from grouped exercises; a missing bean closes the
            // screen.
            bean = ExerciseAnalysisSingleton.getInstance().getExercisesListBean();
            if (bean == null) {
                finish();
                return;
            }
            List<ExercisesBean> exercises = bean.getExercises();
            for (int i = 0; i < exercises.size(); i++) {
                List<QuestionsBean> questionsBeans = exercises.get(i).getQuestions();
                // 得到当前题目的坐标
                if (typePosition > 0 && typePosition <= exercises.size() - 1) {
                    if (i < typePosition) {
                        exercisePosition += questionsBeans.size();
                    }
                }
                data.addAll(questionsBeans);
            }
        }

        // Shows "1/N" first; onPageSelected rewrites it whenever the page changes.
        tvExerciseAnalysisIndicator.setText(getNumberIndicatorCharSequence(currentItemPosition));
        tvExerciseAnalysisTitle.setText("试题详情");
        // questionPosition is handed to the adapter unchanged.
        groupAdapter = new ExerciseAnalysisGroupAdapter(getSupportFragmentManager(), data, questionPosition);
        vpExerciseAnalysis.setAdapter(groupAdapter);
        // Registered before the jump below so that setCurrentItem with a non-zero start reports
        // the page here and sets currentItem.
        vpExerciseAnalysis.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentItemPosition = position;
                QuestionsBean currentQuestion = data.get(currentItemPosition);
                currentItem = currentQuestion;
                AnalyticsManager.getInstance().tracePageEvent(ExerciseAnalysisActivity.this, "b-question-detail", "examId", currentItem.getCategoryId(), "subjectId",
                        currentItem.getSubjectId(), "questionId", currentItem.getId(), "choicetypeId", currentItem.getQuestionType(), "choicetypeName", currentItem.getQuestionTypeName());
                tvExerciseAnalysisIndicator.setText(getNumberIndicatorCharSequence(currentItemPosition));
            }
        });
        // Only an index inside data is applied; otherwise the pager stays on page 0 and
        // currentItem stays null.
        if (exercisePosition >= 0 && exercisePosition <= data.size() - 1) {
            vpExerciseAnalysis.setCurrentItem(exercisePosition);
            // The pager already sits on page 0, so setCurrentItem(0) reports no page change and
            // currentItem has to be set here.
            if (exercisePosition == 0) {
                currentItem = data.get(0);
            }
        }
    }

    /**
     * Builds "position+1/size" with the part before the slash drawn at 16dp. Example: position 2
     * with 10 questions gives "3/10", and the span covers only "3".
     */
    private CharSequence getNumberIndicatorCharSequence(int position) {
        String string = (position + 1) + "/" + data.size();
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(string);
        spannableStringBuilder.setSpan(new AbsoluteSizeSpan(SizeUtils.dp2px(16f)), 0, string.indexOf("/"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableStringBuilder;
    }

    @Override
    public void showQuestionInformation(String information) {
        // The fragment is looked up by tag so repeated calls reuse one instance: the first call
        // adds it to fl_exercise_analysis, later calls update its text and show it again, both
        // with the slide-from-bottom animations.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG);
        if (fragment == null) {
            ExerciseInformationFragment informationFragment = ExerciseInformationFragment.newInstance(information);
            FragmentTransaction transaction = getSupportFragmentManager()
                    .beginTransaction()
                    .setCustomAnimations(R.anim.slide_bottom_in, R.anim.slide_bottom_out);
            FragmentTransaction addTransaction = transaction.add(R.id.fl_exercise_analysis, informationFragment,
                    FRAGMENT_TAG);
            VdsAgent.onFragmentTransactionAdd(transaction, R.id.fl_exercise_analysis, informationFragment, FRAGMENT_TAG, addTransaction);
            // commitAllowingStateLoss lets the commit go through even after the activity's state
            // has been saved, where commit would throw.
            addTransaction.commitAllowingStateLoss();
        } else {
            ExerciseInformationFragment informationFragment = (ExerciseInformationFragment) fragment;
            informationFragment.setInformation(information);
            FragmentTransaction transaction = getSupportFragmentManager()
                    .beginTransaction()
                    .setCustomAnimations(R.anim.slide_bottom_in, R.anim.slide_bottom_out);
            FragmentTransaction showTransaction = transaction.show(informationFragment);
            VdsAgent.onFragmentShow(transaction, informationFragment, showTransaction);
            showTransaction.commitAllowingStateLoss();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Skips the page event while no question is known, as after an out-of-range start
        // position.
        if (currentItem == null) {
            return;
        }
        AnalyticsManager.getInstance().tracePageEvent(this, "b-question-detail", "examId", currentItem.getCategoryId(), "subjectId",
                currentItem.getSubjectId(), "questionId", currentItem.getId(), "choicetypeId", currentItem.getQuestionType(), "choicetypeName", currentItem.getQuestionTypeName());
    }

    /**
     * Confirms deletion in mode 1; touching outside the dialog does not close it.
     */
    private void showNoticeDialog() {
        Dialog.Builder builder = new Dialog.Builder(getSupportFragmentManager())
                .setLayoutRes(R.layout.dialog_common)
                .setScreenWidthAspect(0.84f)
                .setCancelableOutside(false)
                .setDialogAnimationRes(R.style.dialogScaleAlphaAnimateStyle)
                .setOnBindViewListener(viewHolder -> viewHolder.addOnClickListener(R.id.iv_dialog_close)
                        .setText(R.id.tv_dialog_title, "是否确认删除")
                        .setText(R.id.btn_dialog_cancel, "确定删除")
                        .setText(R.id.btn_dialog_confirm, "再想想")
                        .addOnClickListener(R.id.btn_dialog_confirm)
                        .addOnClickListener(R.id.btn_dialog_cancel))
                .setOnViewClickListener(new OnViewClickListener() {
                    @Override
                    public void onViewClick(BindViewHolder viewHolder, View view, Dialog dialog) {
                        // When offline a toast is shown and the handler returns before dismiss, so
                        // the dialog stays open for another try; every other handled click just
                        // closes it.
                        if (view.getId() == R.id.btn_dialog_cancel) {
                            if (!NetworkUtils.isConnected()) {
                                showToast(R.string.network_toast_error_message);
                                return;
                            }
                            deleteError();
                        }
                        dialog.dismiss();
                    }
                });
        builder.create().show();
    }

    private void deleteError() {
        //TODO 提交删除本题
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void showNoNetwork(String message) {
    }

    @Override
    public void showContent() {
    }

    @Override
    public void showEmpty(String message) {
    }

    @Override
    public void showNoPermission(String message) {
    }

    @Override
    public void showError(String message) {
    }
}
