/*
 * Base screen for exam question lists that are paged from the presenter and answered through a
 * visible submit button. Reaching the last loaded page asks the presenter to load more, and the
 * loadMore callbacks refresh the inherited question adapter. When the screen has jumped to a wrong
 * question, the button switches between submitting and moving to the next sub-question. It also
 * builds the paper and screenshot parameters handed to the VIP features.
 */
package com.allenex.kaoqian.module.exam.paperdetail.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.allenex.kaoqian.lib.communication.utils.ScreenshotUtilKt;
import com.allenex.kaoqian.lib.communication.vip.IVipExamParamProvider;
import com.allenex.kaoqian.lib.communication.vip.IVipStudyTypeProvider;
import com.allenex.kaoqian.lib.communication.vip.VipStudyParam;
import com.allenex.kaoqian.lib.communication.vip.bean.VipExamParamBean;
import com.allenex.kaoqian.module.exam.data.SeasonQuestionVo;
import com.allenex.kaoqian.module.exam.paperdetail.events.ExamOptionSelectedEvent;
import com.allenex.kaoqian.module.exam.utils.QuestionUtils;
import com.allenex.lib.base.utils.L;

import java.util.List;

public abstract class ExamBaseListActivity<P extends IQuestionListPresenter> extends ExamBaseActivity<P> implements IQuestionListView,IVipExamParamProvider, IVipStudyTypeProvider {

    /**
     * Kept as a field so showNewQuestionPage can put it back after the button was switched to the
     * next-question listener.
     */
    private View.OnClickListener mSubmitClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            onSubmitAction();
        }
    };

    /**
     * 点击提交按钮需要做的事情
     */
    protected void onSubmitAction() {
        getPresenter().submitCurrentQuestion();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSubmitBtn.setVisibility(View.VISIBLE);
    }

    @Override
    protected boolean isShowCardFunction() {
        // Together with the null summarize page, this turns off the answer card and summary pages
        // for list screens.
        return false;
    }

    @Override
    protected <T extends Fragment> T getSummarizePage(boolean fromSubmitClick) {
        return null;
    }

    @Override
    public void initAdapter(List data) {

    }

    @Override
    public void onUserChangeAnwser(ExamOptionSelectedEvent event) {

    }

    /**
     * 在这个方法中处理如果选中了最后一个Position，那么需要调取加载更多接口的逻辑
     */
    @Override
    protected void onPageSelected(int position, int lastPages) {
        super.onPageSelected(position, lastPages);
        L.d(TAG, "onPageSelected() position:" + position + " count:" + lastPages);
        // Example: with 20 pages loaded, selecting position 19 loads the next batch, but only
        // while the presenter reports more data.
        if (position == lastPages - 1) {
            if (getPresenter().hasNextPageData()) {
                getPresenter().loadMoreData();
            }
        }
    }

    /**
     * 在这个方法中可以关闭加载更多的显示
     */
    @Override
    public void loadMoreOver() {
        showContent();
        mQuestionAdapter.notifyDataSetChanged();
    }

    @Override
    public void loadMoreComplete() {
        showContent();
        mQuestionAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDataSetChangee() {
        mQuestionAdapter.notifyDataSetChanged();
    }

    @Override
    public void loadMoreError() {
        showToast("加载更多试题时出错");
    }

    @Override
    public void updateQuestionAnysMode() {
        mQuestionAdapter.updateView();
    }

    @Override
    public void showNewQuestionPage(SeasonQuestionVo question, boolean isJumpToWrongQuestion) {
        super.showNewQuestionPage(question, isJumpToWrongQuestion);
        //加载新的试题时，如果还有下一个子试题，提交按钮切换为继续
        if (isJumpToWrongQuestion && getPresenter().hasNextSubQuestion(question)) {
            mSubmitBtn.setText("继续");
            mSubmitBtn.setOnClickListener(mNextBtnClickListener);
        } else {
            mSubmitBtn.setText("提交");
            mSubmitBtn.setOnClickListener(mSubmitClickListener);
        }
    }

    @Override
    protected void setHeader(SeasonQuestionVo question) {
        super.setHeader(question);
        // getCurrentIndex is zero-based, so the first of 25 questions shows as 1 of 25.
        setQuestionCount(getCurrentIndex() + 1, getPresenter().getTotalNum());
    }

    @Override
    public VipExamParamBean getVipExamParam() {
        SeasonQuestionVo currentMainQuestion = getPresenter().getCurrentMainQuestion();
        VipExamParamBean bean = new VipExamParamBean();
        // If building the parameters throws, the error is logged and the empty bean created above
        // is returned instead.
        try {
            bean = QuestionUtils.getVipExamParamBean(currentMainQuestion, getPaperId(), null, null, null, null);
        } catch (Exception e) {
            L.e(TAG, e);
        }

        L.d(TAG, "getVipExamParam:" + bean);
        // A new screenshot is taken on every call, and its path is set even when the parameters
        // could not be built.
        String screenshotFilePath = ScreenshotUtilKt.screenShot(this, "ExamScreenshot");
        bean.setScreenShotPath(screenshotFilePath);
        return bean;
    }

    @Override
    public VipStudyParam getStudyParam() {
        // Without a paper id no study parameter is offered and null is returned.
        if (!TextUtils.isEmpty(getPaperId())) {
            return new VipStudyParam(1, getPaperId());
        }
        return null;
    }
}
