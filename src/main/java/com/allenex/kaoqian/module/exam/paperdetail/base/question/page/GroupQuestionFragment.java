/*
 * Shows a question made of sub-questions as a horizontal pager of child pages, with a strip of
 * numbered tabs above it. initQuestionDataView builds the sub-question hint, links each
 * sub-question to its parent, installs the pager adapter, page listener and tab strip, then
 * restores the parent's saved pager index. Each page selection writes the index back into the
 * parent question and posts ExamShowNewQuestionEvent. Outside callers step through sub-questions
 * with the next and previous methods, and a sticky ExamSwitchSubQuestionEvent, received only while
 * resumed, jumps to a given sub-question. A magnifier button opens a dialog that renders the
 * parent title in a WebView.
 */
package com.allenex.kaoqian.module.exam.paperdetail.base.question.page;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import androidx.viewpager.widget.ViewPager;

import com.allenex.kaoqian.module.exam.R;
import com.allenex.kaoqian.module.exam.data.SeasonQuestionVo;
import com.allenex.kaoqian.module.exam.easylearn.EasyLearnExamScoreActivity;
import com.allenex.kaoqian.module.exam.paperdetail.base.IExamView;
import com.allenex.kaoqian.module.exam.paperdetail.base.center.ExamConfigCenter;
import com.allenex.kaoqian.module.exam.paperdetail.base.question.adapter.QuestionPagerAdapter;
import com.allenex.kaoqian.module.exam.paperdetail.events.ExamShowNewQuestionEvent;
import com.allenex.kaoqian.module.exam.paperdetail.events.ExamSwitchSubQuestionEvent;
import com.allenex.kaoqian.module.exam.utils.QuestionUtils;
import com.allenex.kaoqian.module.exam.vip.VipMonthExamAnysActivity;
import com.allenex.lib.base.utils.L;
import com.allenex.lib.base.utils.SizeUtils;
import com.allenex.lib.view.dialog.Dialog;
import com.allenex.lib.view.dialog.base.BindViewHolder;
import com.allenex.lib.view.dialog.listener.OnBindViewListener;
import com.allenex.lib.view.webview.AdaptiveWebViewClient;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.WrapPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class GroupQuestionFragment extends BaseQuestionFragment {
    ViewPager mViewPager;
    private QuestionPagerAdapter mPageAdapter;
    private ViewPager.OnPageChangeListener mPagerListener;
    private MagicIndicator mIndicator;
    private CommonNavigator mNavigator;
    private Dialog mMagnifierDialog;
    private View mMagnifierBtn;
    private List<Boolean> mMyResult;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mViewPager = view.findViewById(R.id.exam_paper_question_group_vp);
        mIndicator = view.findViewById(R.id.exam_paper_question_group_indecator);
        mMagnifierBtn = view.findViewById(R.id.exam_paper_question_magnifier);
        mMagnifierBtn.setOnClickListener(v -> {
            showMagnifierPopwindow();
        });
    }

    private void showMagnifierPopwindow() {
        // The font size is read once, when the dialog is built, so a later font change reaches
        // only dialogs opened after it.
        final int FontSize = ExamConfigCenter.getInstance().getFontSize();
        mMagnifierDialog = new Dialog.Builder(getFragmentManager())
                .setLayoutRes(R.layout.exam_paper_title)
                .setOnBindViewListener(new OnBindViewListener() {
                    @Override
                    public void bindView(BindViewHolder viewHolder) {
                        WebView webView = (WebView) viewHolder.getView(R.id.webview);
                        webView.setWebViewClient(new AdaptiveWebViewClient());
                        webView.setBackgroundColor(Color.TRANSPARENT);
                        // The parent title goes into the markup as HTML inside a font tag, with
                        // the configured size applied in pixels.
                        String content = "<font color='#717378' style='font-size:"
                                + FontSize + "px;'>" + mSeasonQuestion.getTitle() + "</font>";
                        webView.loadDataWithBaseURL("", content, "text/html", "utf-8", "");
                    }
                })
                .setScreenHeightAspect(0.7f)
                .setScreenWidthAspect(0.84f)
                .setCancelableOutside(true)
                .create()
                .show();
    }

    @Override
    protected void initQuestionDataView() {
        super.initQuestionDataView();
        // getString and getChildFragmentManager both need an attached fragment, so a detached one
        // stops here and builds nothing.
        if (!isAdded()) {
            return;
        }

        // Without sub-questions no adapter is created and mPageAdapter stays null, which is why
        // resetFontSize and updateView check it before forwarding.
        if (!mSeasonQuestion.hasSubQuestion()) {
            return;
        }

        mQuestionTypeHint.setVisibility(View.VISIBLE);
        // The hint is the prefix string, the child count and the suffix string; only non-objective
        // groups get a comma and a support note, and "support" needs both easy-learn mode and
        // subjective-answer support.
        StringBuffer questionTypeStr = new StringBuffer();
        questionTypeStr.append(getString(R.string.exam_question_thisquestionhas));
        questionTypeStr.append(mSeasonQuestion.getChildQuesCount());
        questionTypeStr.append(getString(R.string.exam_question_thisquestionhas_subquestion));
        if (!QuestionUtils.isObjectQuestion(mSeasonQuestion)) {
            questionTypeStr.append(",");
            if (isEasyLearnMode() && isSupportSubjectiveAnswer()) {
                questionTypeStr.append(getString(R.string.exam_question_type_support));
            } else {
                questionTypeStr.append(getString(R.string.exam_question_type_unsupport));
            }
        }
        mQuestionTypeHint.setText(questionTypeStr.toString());

        mMyResult = checkMyAnwser(mSeasonQuestion);

        // Parents are set before the adapter is built, so every child page can reach its parent
        // question.
        for (SeasonQuestionVo subQuestion : mSeasonQuestion.getQuestionList()) {
            subQuestion.setParentQuestion(mSeasonQuestion);
        }

        mPageAdapter = new QuestionPagerAdapter(getChildFragmentManager(),
                mSeasonQuestion.getQuestionList(), true, isSupportSubjectiveAnswer());
        mViewPager.setAdapter(mPageAdapter);

        mPagerListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeping the index on the parent question is what lets the restore step below
                // return to the same sub-question when this view is rebuilt.
                mSeasonQuestion.setPagerIndex(position);
                notifySubQuestionShow();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        };
        mViewPager.addOnPageChangeListener(mPagerListener);
        initMagicIndicator();

        // The listener is added first, so restoring a non-zero index fires onPageSelected and
        // posts the show event; with an index of 0 the item does not change and no event is posted
        // here.
        int index = mSeasonQuestion.getPagerIndex();
        mViewPager.setCurrentItem(index);
    }

    /**
     * Yields null when the parent has no sub-question list, otherwise one QuestionUtils.isCorrect
     * result per sub-question, in list order.
     */
    private List<Boolean> checkMyAnwser(SeasonQuestionVo parentQuestion) {
        List<SeasonQuestionVo> subQuestions = parentQuestion.getQuestionList();

        if (subQuestions == null) {
            return null;
        } else {
            List<Boolean> ret = new ArrayList<>();
            for (SeasonQuestionVo vo : subQuestions) {
                ret.add(QuestionUtils.isCorrect(vo));
            }
            return ret;
        }
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.exam_paper_question_group;
    }

    /**
     * Builds one tab per sub-question and binds the strip to the pager, so swiping moves the
     * highlight and tapping a tab moves the pager.
     */
    private void initMagicIndicator() {
        mNavigator = new CommonNavigator(mIndicator.getContext());
        mNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // A null sub-question list counts as zero tabs rather than failing.
                List<SeasonQuestionVo> subQuestions = mSeasonQuestion.getQuestionList();
                if (subQuestions == null) {
                    return 0;
                } else {
                    return subQuestions.size();
                }
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new MyPagerTitleView(context);
                simplePagerTitleView.setWidth(SizeUtils.dp2px(60));
                // Tabs are numbered from 1, so index 0 shows "1".
                simplePagerTitleView.setText(index + 1 + "");
                int normalColor = getResources().getColor(R.color.text_middle);
                int selectedColor = getResources().getColor(R.color.text_dark);
                if (needColorfulIndicator()) {
                    SeasonQuestionVo question = mSeasonQuestion.getQuestionList().get(index);
                    // When either mode applies, the stored getIsRight value is used; otherwise the
                    // status is computed, and easyLearnMode is always false on that branch.
                    boolean easyLearnMode = (getActivity() instanceof IExamView) && ((IExamView) getActivity()).isEasyLearn();
                    boolean anysMode = getActivity() instanceof VipMonthExamAnysActivity;
                    int myAnwserStatus = easyLearnMode || anysMode ?
                            question.getIsRight() : QuestionUtils.getMyAnwserStatus(question,easyLearnMode);
                    // Statuses 0 and 3 share the primary color and any value outside 0 to 3 keeps
                    // the default middle/dark text colors; normal and selected colors are the
                    // same, so a colored tab does not change color when selected.
                    if (myAnwserStatus == 0) {
                        //题目未做，显示主题色
                        normalColor = getResources().getColor(R.color.color_primary);
                        selectedColor = getResources().getColor(R.color.color_primary);
                    } else if (myAnwserStatus == 1) {
                        //回答正确
                        normalColor = getResources().getColor(R.color.color_accent_2);
                        selectedColor = getResources().getColor(R.color.color_accent_2);
                    } else if (myAnwserStatus == 2) {
                        //错误、部分正确
                        normalColor = getResources().getColor(R.color.text_dark);
                        selectedColor = getResources().getColor(R.color.text_dark);
                    } else if (myAnwserStatus == 3) {
                        //回答正确或错误、部分正确 未批
                        normalColor = getResources().getColor(R.color.color_primary);
                        selectedColor = getResources().getColor(R.color.color_primary);
                    }
                }
                simplePagerTitleView.setNormalColor(normalColor);
                simplePagerTitleView.setSelectedColor(selectedColor);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mViewPager.setCurrentItem(index);
                    }
                });

                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                WrapPagerIndicator wrapPagerIndicator = new WrapPagerIndicator(context);
                wrapPagerIndicator.setFillColor(context.getResources().getColor(R.color.white));


                return wrapPagerIndicator;
            }
        });
        mIndicator.setNavigator(mNavigator);
        ViewPagerHelper.bind(mIndicator, mViewPager);
    }

    /**
     * Tabs are colored only in anys mode, and never inside EasyLearnExamScoreActivity, even when
     * anys mode is on.
     */
    private boolean needColorfulIndicator() {
        if (getActivity() instanceof EasyLearnExamScoreActivity) {
            return false;
        } else {
            if (isAnysMode()) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Returns -1 when the question or the parent is null, when the list is null or empty, or when
     * indexOf finds no equal element.
     */
    private int findQuestionPosition(SeasonQuestionVo question) {
        if (question == null) {
            return -1;
        }
        if (mSeasonQuestion == null) {
            return -1;
        }
        List<SeasonQuestionVo> questions = mSeasonQuestion.getQuestionList();
        if (questions == null || questions.size() == 0) {
            return -1;
        }
        return questions.indexOf(question);
    }

    /**
     * Relies on the pager's current item being a valid index into the sub-question list.
     */
    public SeasonQuestionVo getCurrentSubQusetion(){
        int index = getCurrentIndex();
        return mSeasonQuestion.getQuestionList().get(index);
    }

    public int getCurrentIndex() {
        return mViewPager.getCurrentItem();
    }

    /**
     * With three sub-questions, index 1 gives 1 < 2, so true, and index 2 gives false.
     */
    public boolean hasNext() {
        if (mSeasonQuestion == null) {
            return false;
        } else {
            return getCurrentIndex() < (mSeasonQuestion.getQuestionList().size() - 1);
        }
    }

    public boolean hasPrevious() {
        return getCurrentIndex() > 0;
    }

    /**
     * ViewPager clamps the item to the adapter range, so calling this on the last page leaves it
     * there; a real move fires onPageSelected and posts the show event.
     */
    public void toNextPage() {
        int index = mViewPager.getCurrentItem();
        mViewPager.setCurrentItem(index + 1);
    }

    public void toPreviousPage() {
        int index = mViewPager.getCurrentItem();
        mViewPager.setCurrentItem(index - 1);
    }

    /**
     * Reads the parent's sub-question list at the pager's current index, so it must run after the
     * pager and list are set up.
     */
    public void notifySubQuestionShow() {
        int index = getCurrentIndex();
        SeasonQuestionVo question = mSeasonQuestion.getQuestionList().get(index);
        EventBus.getDefault().post(new ExamShowNewQuestionEvent(question, true));
    }


    @Override
    public void resetFontSize(int fontSize) {
        super.resetFontSize(fontSize);
        if (mPageAdapter != null) {
            mPageAdapter.resetFontSize(fontSize);
        }
    }

    @Override
    public void updateView() {
        super.updateView();
        if (mPageAdapter != null) {
            mPageAdapter.updateView();
        }
    }

    /**
     * The sticky event is removed only when its question id matches, so a switch meant for another
     * question stays pending for that question's page.
     */
    @Subscribe(sticky = true)
    public void onSwitchSubQuestionEvent(ExamSwitchSubQuestionEvent event) {
        long currentQuestionId = mSeasonQuestion.getQuestionId();
        long eventQuestionId = event.getmQuestionId();
        L.i(TAG, "onSwitchSubQuestionEvent() currentQuestionId:" + mSeasonQuestion.getQuestionId()
                + " eventQuestionId=" + event.getmQuestionId());
        if (currentQuestionId == eventQuestionId) {
            mViewPager.setCurrentItem(event.getSubQuestionIndex());
            EventBus.getDefault().removeStickyEvent(event);
        }
    }

    /**
     * Subscribed only between onResume and onPause, so switch events posted while paused reach
     * this page only as sticky events on the next resume.
     */
    @Override
    public void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        // Unregistering before super keeps events from reaching this page once it stops being
        // resumed.
        EventBus.getDefault().unregister(this);
        super.onPause();
    }

    /**
     * These content bounds replace the text-measured ones, so the indicator behind each tab covers
     * a fixed band 12 dp in from each side and 4 dp above and below the vertical center.
     */
    class MyPagerTitleView extends SimplePagerTitleView {
        public MyPagerTitleView(Context context) {
            super(context);
        }

        @Override
        public int getContentLeft() {
            return getLeft() + SizeUtils.dp2px(12);
        }

        @Override
        public int getContentTop() {
            return getHeight() / 2 - SizeUtils.dp2px(4);
        }

        @Override
        public int getContentRight() {
            return getRight() - SizeUtils.dp2px(12);
        }

        @Override
        public int getContentBottom() {
            return getHeight() / 2 + SizeUtils.dp2px(4);
        }

    }

}
