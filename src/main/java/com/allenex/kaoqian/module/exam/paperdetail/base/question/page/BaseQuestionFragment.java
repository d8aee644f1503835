/*
 * Base for question pages. It reads the question and a sub-question flag from the fragment
 * arguments in onCreate, binds the title and type views in onViewCreated, and redraws through
 * initQuestionDataView on every onStart; subclasses extend initQuestionDataView. hasCreateView
 * gates setUserVisibleHint, so onFragmentVisibleChange fires only once the view exists. A plain
 * title goes into a HtmlTextView, while a title with tables, images or other styling goes into a
 * WebView inflated on demand, both sized from ExamConfigCenter. The mode checks ask the host
 * activity when it implements IExamView and otherwise return false.
 */
package com.allenex.kaoqian.module.exam.paperdetail.base.question.page;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.webkit.WebView;
import android.widget.TextView;

import com.allenex.kaoqian.module.exam.R;
import com.allenex.kaoqian.module.exam.data.SeasonQuestionVo;
import com.allenex.kaoqian.module.exam.paperdetail.base.IExamView;
import com.allenex.kaoqian.module.exam.paperdetail.base.center.ExamConfigCenter;
import com.allenex.kaoqian.module.exam.paperdetail.base.question.IQuestionPage;
import com.allenex.kaoqian.module.exam.utils.QuestionUtils;
import com.allenex.lib.base.core.fragment.BaseFragment;
import com.allenex.lib.base.utils.L;
import com.allenex.lib.base.utils.StringUtils;
import com.allenex.lib.view.webview.AdaptiveWebViewClient;

import org.sufficientlysecure.htmltextview.HtmlTextView;

public abstract class BaseQuestionFragment extends BaseFragment implements IQuestionPage {

    /**
     * Argument key for the serialized question; initVariable reads the arguments in onCreate, so
     * they must be set before the fragment is created.
     */
    public final static String QUES_INFO = "question_info";
    public final static String IS_SUB_QUES = "isSubQuestion";
    protected SeasonQuestionVo mSeasonQuestion;

    /**
     * Set to true on the first onViewCreated and never cleared afterward, since initVariable runs
     * only in onCreate.
     */
    private boolean hasCreateView;

    protected TextView mQuestionTypeHint;
    protected TextView mQuestionTypeTag;

    /**
     * Tracks whether a visible change was reported, so a hide is reported only after a show.
     */
    private boolean isFragmentVisible;

    private HtmlTextView mTitle;

    WebView mTitleWeb;
    ViewStub mTitleWebStub;

    protected final String encoding = "utf-8";
    protected final String mimeType = "text/html";
    protected boolean isLoadData = false;
    protected boolean isVisibleNow = false;
    protected long unvisibleTime;
    private boolean mIsSubQuestion;

    public BaseQuestionFragment() {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        L.i(TAG, "setUserVisibleHint() " + isVisibleToUser + " q:" + mSeasonQuestion);
        super.setUserVisibleHint(isVisibleToUser);
        // Hints that arrive before the view exists are dropped; onViewCreated catches up by
        // checking getUserVisibleHint.
        if (!hasCreateView) {
            return;
        }
        if (isVisibleToUser) {
            onFragmentVisibleChange(true);
            isFragmentVisible = true;
        } else {
            // Repeated false hints do nothing once the page is already marked hidden.
            if (isFragmentVisible) {
                onFragmentVisibleChange(false);
                isFragmentVisible = false;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initVariable();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        L.i(TAG, "onViewCreated() q:" + mSeasonQuestion);
        // Example: a page created while already current gets onFragmentVisibleChange(true) here
        // instead of from setUserVisibleHint.
        if (!hasCreateView) {
            hasCreateView = true;
            if (getUserVisibleHint()) {
                onFragmentVisibleChange(true);
            }
        }

        mQuestionTypeTag = view.findViewById(R.id.exam_paper_question_type);
        mQuestionTypeHint = view.findViewById(R.id.exam_paper_question_type_hint);
        mTitle = view.findViewById(R.id.exam_paper_question_title);
        mTitleWebStub = view.findViewById(R.id.exam_paper_question_normal_title_wv_stub);
        // A new view has a fresh stub, so a WebView from an earlier view is dropped.
        mTitleWeb = null;
    }

    @Override
    public void onStart() {
        L.i(TAG, "onStart() q:" + mSeasonQuestion);
        super.onStart();
        // This runs on every start, so coming back to the page redraws the question from
        // mSeasonQuestion.
        showQuestionData();
    }

    private void initVariable() {
        hasCreateView = false;
        isFragmentVisible = false;
        mSeasonQuestion = (SeasonQuestionVo) getArguments().getSerializable(QUES_INFO);
        mIsSubQuestion = getArguments().getBoolean(IS_SUB_QUES);
    }

    protected void onFragmentVisibleChange(boolean isVisible) {
        L.i(TAG, "onFragmentVisibleChange() " + isVisible + " q:" + mSeasonQuestion);
        this.isVisibleNow = isVisible;
        if (isVisible) {
            isLoadData = false;
        }
    }

    private void showQuestionData() {
        // mTitle is still null until onViewCreated has bound the views.
        if (mTitle == null) {
            L.e(TAG, "界面未初始化");
            return;
        }
        if (mSeasonQuestion == null) {
            L.e(TAG, "未获得试题数据");
            return;
        }

        initQuestionDataView();
    }

    private void setTitleText(String title) {
        // An empty title returns early and leaves the earlier title on screen.
        if (StringUtils.isEmpty(title)) {
            return;
        }
        int fontSize = ExamConfigCenter.getInstance().getFontSize();
        if (!StringUtils.containsTableOrImgAndOtherStyleLabel(title)) {
            mTitle.setHtml(title);
            mTitle.setTextSize(fontSize);
        } else {
            // Once a title has needed the WebView, the HtmlTextView stays hidden; the plain branch
            // does not show it again.
            mTitle.setVisibility(View.GONE);
            if (null == mTitleWeb) {
                mTitleWeb = (WebView) mTitleWebStub.inflate();
            }
            mTitleWeb.setVisibility(View.VISIBLE);
            mTitleWeb.setBackgroundColor(Color.TRANSPARENT);
            mTitleWeb.getSettings().setJavaScriptEnabled(true);
            mTitleWeb.setWebViewClient(new AdaptiveWebViewClient());

            String data = "<font color='#000000' style='font-size:" + fontSize + "px;'>" + title + "</font>";
            // Loaded with an empty base URL and no stylesheet, unlike the answer WebView.
            mTitleWeb.loadDataWithBaseURL("",
                    data, "text/html", "utf-8", "");
            mTitleWeb.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return true;
                }
            });
        }
    }

    /**
     * 显示各种数据
     */
    protected void initQuestionDataView() {
        setTitleText(mSeasonQuestion.getTitle());
        if (null != mQuestionTypeHint) {
            mQuestionTypeHint.setVisibility(View.GONE);
        }
        // A sub-question hides the type tag and returns before any hint text is set, so its hint
        // stays hidden.
        if (mIsSubQuestion) {
            mQuestionTypeTag.setVisibility(View.GONE);
            return;
        } else {
            mQuestionTypeTag.setVisibility(View.VISIBLE);
        }
        // 显示题型标签
        mQuestionTypeTag.setText(QuestionUtils.getShortQuestionType(mSeasonQuestion.getChoicetypeName()));

        // The hint appears only for non-objective questions; it says "supported" only when
        // easy-learn mode and subjective-answer support are both on.
        if (!QuestionUtils.isObjectQuestion(mSeasonQuestion) && null != mQuestionTypeHint) {
            if (isEasyLearnMode() && isSupportSubjectiveAnswer()) {
                mQuestionTypeHint.setText("提示：该题目" + getString(R.string.exam_question_type_support));
            } else {
                mQuestionTypeHint.setText("提示：该题目" + getString(R.string.exam_question_type_unsupport));
            }
            mQuestionTypeHint.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void resetFontSize(int fontSize) {
        L.i(TAG, "resetFontSize() newSize:" + fontSize);
        // The full redraw rereads the size from ExamConfigCenter instead of using the argument;
        // isAdded skips pages not attached to an activity.
        if (isAdded()) {
            initQuestionDataView();
        }
    }

    @Override
    public void updateView() {
        if (isAdded()) {
            initQuestionDataView();
        }
    }

    /**
     * Returns false when the host activity does not implement IExamView.
     */
    public boolean isAnysMode() {
        if (getActivity() instanceof IExamView) {
            return ((IExamView) getActivity()).isAnysMode();
        }
        return false;
    }

    public boolean isEasyLearnMode() {
        if (getActivity() instanceof IExamView) {
            return ((IExamView) getActivity()).isEasyLearn();
        }
        return false;
    }

    /**
     * 是否支持简答题题目的答案可参考
     */
    public boolean isSupportSubjectiveAnswer() {
        if (getActivity() instanceof IExamView) {
            return ((IExamView) getActivity()).isSupportSubjectiveAnswer();
        }
        return false;
    }

}
