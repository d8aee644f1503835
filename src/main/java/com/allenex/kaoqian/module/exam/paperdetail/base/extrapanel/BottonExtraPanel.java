/*
 * Bottom sheet panel for an exam question. It holds a pager of tabs (analysis, an optional
 * extension tab and an optional Q&A tab) with a tab strip, previous/next buttons and a score-entry
 * bar. The host calls reset with each question, which snaps the sheet to its peek height, rebinds
 * the analysis and extension fragments and clears the per-tab loaded flags, so the extension and
 * Q&A tabs load lazily when first selected. Drag releases and tab taps move the sheet between
 * expanded and peeked, and close hides the sheet and then sets the view GONE after a short delay
 * that expand and reset cancel. In score mode the bottom bar swaps the navigation buttons for a
 * score field whose checked value is stored on the current question.
 */
package com.allenex.kaoqian.module.exam.paperdetail.base.extrapanel;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.allenex.kaoqian.lib.communication.query.IQueryRecommendRefresh;
import com.allenex.kaoqian.module.exam.R;
import com.allenex.kaoqian.module.exam.data.CacheMemberExamVo;
import com.allenex.kaoqian.module.exam.data.SeasonQuestionVo;
import com.allenex.kaoqian.module.exam.knowledge.QuestionExtraFragment;
import com.allenex.kaoqian.module.exam.paperdetail.base.ExamBaseActivity;
import com.allenex.kaoqian.module.exam.paperdetail.base.anys.QuestionAnysFragment;
import com.allenex.kaoqian.module.exam.paperdetail.base.center.ExamConfigCenter;
import com.allenex.kaoqian.module.exam.utils.QuestionUtils;
import com.allenex.lib.base.utils.KeyboardUtils;
import com.allenex.lib.base.utils.L;
import com.allenex.lib.base.utils.ScreenUtils;
import com.allenex.lib.base.utils.SizeUtils;
import com.allenex.lib.base.utils.StringUtils;
import com.allenex.lib.base.utils.ToastUtils;
import com.allenex.lib.view.common.CommonButton;
import com.allenex.lib.view.common.NestedTouchScrollingLayout;
import com.allenex.lib.view.indicator.AbsSimpleNavigatorAdapter;
import com.allenex.lib.view.indicator.TextPagerTitleView;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class BottonExtraPanel extends FrameLayout implements IPaperExtraPanel {

    private static final String TAG = "BottonExtraPanel";
    /**
     * Sheet height in dp used by the release snap thresholds; it is static, so a change affects
     * every panel instance.
     */
    public static int mHalfWindowHeight = 400;  //默认拖动的高度
    /**
     * Release speed beyond which a fling decides the sheet state whatever its position: positive
     * speeds peek, negative ones expand.
     */
    public static int mVelocityYBound = 1300;//默认惯性速率
    /**
     * Peek height in px, the screen height minus 320dp. It is set in
     * initNestedTouchScrollingLayout and passed to peek by reset and by downward releases, so it
     * is zero until that method runs.
     */
    private int DEFAULT_HIGHT;
    protected ViewPager mViewpager;
    protected FragmentManager mfragmentManager;
    protected QuestionExtraFragment mExtraFragment;
    protected QuestionAnysFragment mAnysFragment;
    private IQueryRecommendRefresh mQAFragment;
    private final View mTitle;
    private final CommonButton mPreviousBtn;
    private final CommonButton mNextBtn;
    private final TextView text_tv;
    private final View mBottomSwitchQuestionLayout;
    private final View mBottomScoreLayout;
    private final EditText mScoreEditText;
    private final View mScoreSubmitBtn;
    private final FragmentActivity mContext;

    private MagicIndicator magicIndicator;
    private CommonNavigator commonNavigator;
    private NestedTouchScrollingLayout mNestedTouchScrollingLayout;
    protected SeasonQuestionVo mQuestion;
    private ExamBaseActivity mActivity;
    /**
     * initFragment appends pages and their tab titles together, so index i of this list matches
     * index i of mTabs and of mLoadedFlag.
     */
    private List<Fragment> mFragments = new ArrayList<>();
    private List<String> mTabs = new ArrayList<>();
    /**
     * Per-page lazy-load flags indexed by pager position; the three slots cover the at most three
     * pages initFragment adds, and reset clears them for each new question.
     */
    private boolean[] mLoadedFlag = {false, false, false};
    private boolean isClosed;
    private boolean isScoreActivity = false;
    private IPaperExtraPanel.OnPageSelectedListener mPagerSelectedListener;
    private String mPaperId;
    private String mPaperName;

    public BottonExtraPanel(FragmentActivity context) {
        super(context);
        Log.i(TAG, "BottonExtraPanel()");
        mContext = context;
        if (mContext instanceof ExamBaseActivity) {
            this.mActivity = ((ExamBaseActivity) context);
        }
        LayoutInflater.from(context).inflate(R.layout.exam_bottom_extra_layout, this);
        magicIndicator = findViewById(R.id.exam_extra_indicator);
        mViewpager = findViewById(R.id.exam_extra_viewpager);
        mViewpager.setOffscreenPageLimit(3);

        mTitle = findViewById(R.id.exam_extra_panel_title);
        mPreviousBtn = findViewById(R.id.exam_paper_extr_previous);
        mNextBtn = findViewById(R.id.exam_paper_extr_next);
        text_tv = findViewById(R.id.text_tv);
        mBottomSwitchQuestionLayout = findViewById(R.id.exam_paper_extr_bottom_layout_switchquestiuon);
        mBottomScoreLayout = findViewById(R.id.exam_paper_extr_bottom_layout_score);
        mScoreEditText = findViewById(R.id.exam_paper_extr_submit_score_tv);
        mScoreSubmitBtn = findViewById(R.id.exam_paper_extr_submit_score_btn);
        // Only a non-negative result counts as valid, since transScoreValue returns -1 after any
        // toast of its own; reset then redraws the panel for the same question and decides again
        // whether the score bar stays shown.
        mScoreSubmitBtn.setOnClickListener(v -> {
            float floatValue = transScoreValue();
            if (floatValue >= 0) {
                mQuestion.setUserScore(floatValue);
                mQuestion.setHasScore(1);
                reset(mQuestion);
            }
        });
        // Order matters here: mTabs is filled before the navigator adapter reads its size, and
        // DEFAULT_HIGHT is set before any reset peeks.
        initFragment();
        //PagerTitleView
        initMagicIndicator();
        //下拉拖收
        initNestedTouchScrollingLayout();

        resetQuestionTypeId();
    }

    public boolean isScoreActivity() {
        return isScoreActivity;
    }

    @Override
    public void setScoreActivity(boolean scoreActivity) {
        isScoreActivity = scoreActivity;
    }

    /**
     * Returns the entered score rounded to two decimals with HALF_UP, or -1 when the text is
     * empty, not a number, negative or above the question's maximum; every failure except a
     * negative value shows a toast. For example "3.456" with a maximum of 5 gives 3.46, while "6"
     * with a maximum of 5 gives -1 and the maximum-score toast.
     */
    private float transScoreValue() {
        Float result = -1f;
        String text = mScoreEditText.getText().toString();
        if (StringUtils.isEmpty(text)) {
            ToastUtils.showToast("请输入本题得分");
            return result;
        }
        Float maxScore = mQuestion.getDefaultScoreValue();
        try {
            Float integer = Float.valueOf(text);
            if (integer >= 0) {
                if (integer <= maxScore) {
                    // The float is widened to double first, so the rounding acts on the float's
                    // binary value.
                    BigDecimal bigDecimal = new BigDecimal((double) integer);
                    result = bigDecimal.setScale(2, RoundingMode.HALF_UP).floatValue();
                } else
                    ToastUtils.showToast("本题最高" + QuestionUtils.getScoreDisplay(maxScore) + "分");
            }
        } catch (Exception e) {
            L.e(e);
            ToastUtils.showToast("请输入数字");
        }
        return result;
    }

    protected void resetQuestionTypeId() {
        ExamConfigCenter.getInstance().resetQuestionTypeId();
    }

    /**
     * Sets up the draggable sheet: it adds release handling and a direction, posts a recover for
     * when the layout has a measured height, and hides the sheet at once so it starts closed.
     */
    private void initNestedTouchScrollingLayout() {
        Log.i(TAG, "initNestedTouchScrollingLayout()");
        DEFAULT_HIGHT = ScreenUtils.getScreenHeight() - SizeUtils.dp2px(320);
        mNestedTouchScrollingLayout = findViewById(R.id.exam_extra_scrollinglayout);
        mNestedTouchScrollingLayout.registerNestScrollChildCallback(new NestedTouchScrollingLayout.INestChildScrollChange() {

            @Override
            public void onNestChildScrollChange(float headChildScrollY, float deltaY) {
            }

            @Override
            public void onNestScrollingState(int state) {
            }

            @Override
            public void onNestChildScrollRelease(float y, int velocityY) {
                Log.i(TAG, "onNestChildScrollRelease() velocityY:" + velocityY);
                // Worked thresholds for a 2000px layout where 400dp is 1200px: snap_hight_half =
                // (2000-1200)/2 = 400, and corrosSnapHeight = 2000 - 600 = 1400.
                int screenHalfWindowHeight = mNestedTouchScrollingLayout.getMeasuredHeight();
                int snap_hight_half = (screenHalfWindowHeight - SizeUtils.dp2px(mHalfWindowHeight)) / 2;
                int corrosSnapHeight = screenHalfWindowHeight - SizeUtils.dp2px(mHalfWindowHeight) / 2;
                int defaultSnapHeight = SizeUtils.dp2px(mHalfWindowHeight);
                // Fast flings are checked first. Slower releases are judged by the distance y:
                // past either threshold the sheet peeks, since both branches do the same, and
                // otherwise it expands, so with the numbers above any |y| over 400 peeks.
                if (velocityY > mVelocityYBound) {
                    //向下滑动
                    mNestedTouchScrollingLayout.peek(DEFAULT_HIGHT);
                } else if (velocityY < -mVelocityYBound) {
                    mNestedTouchScrollingLayout.expand();
                } else if (Math.abs(y) > corrosSnapHeight) {
                    Log.i(TAG, "onNestChildScrollRelease:5");
                    mNestedTouchScrollingLayout.peek(DEFAULT_HIGHT);
                } else if (Math.abs(y) > snap_hight_half) {
                    Log.i(TAG, "onNestChildScrollRelease:6");
                    mNestedTouchScrollingLayout.peek(DEFAULT_HIGHT);
                } else {
                    Log.i(TAG, "onNestChildScrollRelease:7");
                    mNestedTouchScrollingLayout.expand();
                }
            }

            @Override
            public void onFingerUp(float val) {
            }

            @Override
            public void onNestChildHorizationScroll(MotionEvent e, float xDx, float xDy) {
            }
        });
        mNestedTouchScrollingLayout.setSheetDirection(2);
        // Posting defers recover until after layout, when getMeasuredHeight returns the real
        // height instead of zero.
        mNestedTouchScrollingLayout.post(new Runnable() {


            @Override
            public void run() {
                mNestedTouchScrollingLayout.recover(mNestedTouchScrollingLayout.getMeasuredHeight(), null, 0);
            }
        });
        mNestedTouchScrollingLayout.hiden();
    }

    /**
     * Builds the pages in a fixed order: analysis always, extension when getExtraFragment returns
     * one, and Q&A when the router returns a fragment. The Q&A fragment is kept as
     * IQueryRecommendRefresh only when it implements that interface.
     */
    private void initFragment() {
        mfragmentManager = mContext.getSupportFragmentManager();
        mAnysFragment = getQuestionAnysFragment();
        mExtraFragment = getExtraFragment();
        //解析
        mFragments.add(mAnysFragment);
        mTabs.add("解析");
        //扩展
        if (null != mExtraFragment) {
            mFragments.add(mExtraFragment);
            mTabs.add("扩展");
        }
        //答疑
        Fragment qaFragment = getQaFragment();
        if (qaFragment instanceof IQueryRecommendRefresh) {
            mQAFragment = ((IQueryRecommendRefresh) qaFragment);
        }
        if (null != qaFragment) {
            mFragments.add(qaFragment);
            mTabs.add("答疑");
        }

        mViewpager.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mViewpager.setAdapter(new InnerAdapter(mContext.getSupportFragmentManager()));
        mViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The listener hears of every selection, even before any question is set; the lazy
                // loads below need mQuestion.
                L.i(TAG, "onPageSelected() mQuestion:" + mQuestion);
                if (mPagerSelectedListener != null) {
                    mPagerSelectedListener.onPageSelected(position);
                }
                if (mQuestion == null) {
                    return;
                }
                Fragment f = mFragments.get(position);
                // The extension tab loads its data once per question, and reset clears the flag so
                // the next question loads again.
                if (f instanceof QuestionExtraFragment) {
                    if (!mLoadedFlag[position]) {
                        if (mFragments.get(position) instanceof QuestionExtraFragment) {
                            ((QuestionExtraFragment) mFragments.get(position)).loadData();
                        }
                        mLoadedFlag[position] = true;
                    }
                } else if (f instanceof IQueryRecommendRefresh && !mLoadedFlag[position]) {
                    String groupId = "";
                    String questionId = "";
                    String position1 = "";
                    String posContent = "";
                    if (mQuestion.getGroupId() != 0) {
                        groupId = "" + mQuestion.getGroupId();
                        questionId = "" + mQuestion.getQuestionId();
                        position1 = "" + (QuestionUtils.getSubQuestionIndex(mQuestion) + 1);
                    } else {
                        groupId = "" + mQuestion.getQuestionId();
                    }
                    // Display text built from the question's index within its type list, so index
                    // 3 gives "第3题".
                    posContent = "第" + (mQuestion.getIndexInCurrentTypeList()) + "题";

                    String qaEventName = "";
                    if (mActivity != null) {
                        qaEventName = mActivity.getExamQASceneEventName();
                    }
                    // A missing choice type name is sent as an empty string, and the scene event
                    // name comes from the activity only when the context is an ExamBaseActivity.
                    mQAFragment.onQueryRefreshExam(mQuestion.getSubjectId() + "", mQuestion.getsSubjectId() + "", groupId, questionId, position1, mPaperId, mPaperName, !StringUtils.isEmpty(mQuestion.getChoicetypeName()) ? mQuestion.getChoicetypeName() : "", posContent, String.valueOf(mQuestion.getExamId()), "0", qaEventName);
                    mLoadedFlag[position] = true;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Reuses the fragment that FragmentPagerAdapter would have registered under its default tag
     * "android:switcher:<pagerId>:<position>" for position 0, so a fragment restored by the
     * manager is not duplicated; otherwise it creates a new one.
     */
    protected QuestionAnysFragment getQuestionAnysFragment() {
        Fragment fragment = mfragmentManager.findFragmentByTag("android:switcher:" + mViewpager.getId() + ":" + 0);
        if (fragment == null) {
            fragment = new QuestionAnysFragment();
        }
        return (QuestionAnysFragment) fragment;
    }

    /**
     * Does the same lookup for position 1; an override that returns null makes initFragment leave
     * out the extension tab.
     */
    protected QuestionExtraFragment getExtraFragment() {
        Fragment fragment = mfragmentManager.findFragmentByTag("android:switcher:" + mViewpager.getId() + ":" + 1);
        if (fragment == null) {
            fragment = new QuestionExtraFragment<>();
        }
        return (QuestionExtraFragment) fragment;
    }

    @Override
    public void expand() {
        Log.i(TAG, "expand()");
        isClosed = false;
        if (mNestedTouchScrollingLayout == null) {
            return;
        }
        mNestedTouchScrollingLayout.expand();
        setVisibility(VISIBLE);
        // Cancels a hide still pending from close, so an expand within its 50ms delay keeps the
        // view visible.
        removeCallbacks(hideViewRunnable);
    }

    @Override
    public void close() {
        Log.i(TAG, "close()");
        isClosed = true;
        if (mNestedTouchScrollingLayout == null) {
            return;
        }
        mNestedTouchScrollingLayout.hiden();
        // The view goes GONE 50ms after the sheet is told to hide.
        postDelayed(hideViewRunnable, 50);
    }

    @Override
    public void setPreviousBtn(boolean enable, OnClickListener listener) {
        // When disabled, only the enabled state changes and any earlier listener stays attached.
        if (enable) {
            mPreviousBtn.setOnClickListener(listener);
            mPreviousBtn.setEnabled(true);
        } else {
            mPreviousBtn.setEnabled(false);
        }
    }

    @Override
    public void setPreviousBtnVisible(boolean isVisible) {
        mPreviousBtn.setVisibility(isVisible ? VISIBLE : GONE);
    }

    @Override
    public void setNextBtn(boolean enable, OnClickListener listener) {
        setNextBtn(enable, listener, null);
    }

    @Override
    public void setNextBtn(boolean enable, OnClickListener listener, String text) {
        // Null or empty text restores the default next-question label.
        if (StringUtils.isEmpty(text)) {
            mNextBtn.setText("下一题");
        } else {
            mNextBtn.setText(text);
        }
        if (enable) {
            mNextBtn.setOnClickListener(listener);
            mNextBtn.setEnabled(true);
        } else {
            mNextBtn.setEnabled(false);
        }
    }

    @Override
    public void reset(SeasonQuestionVo q) {
        // Always peeks and shows the panel, even for a null question, which returns before any
        // rebinding.
        Log.i(TAG, "reset() q:" + q);
        if (mNestedTouchScrollingLayout == null) {
            return;
        }
        mNestedTouchScrollingLayout.peek(DEFAULT_HIGHT);
        setVisibility(VISIBLE);
        if (q == null) {
            return;
        }
        mQuestion = q;

        // Cleared so the extension and Q&A tabs load again for this question when next selected.
        resetLoadedFlag();

        text_tv.setText(mQuestion.getQuestionId() + "");
        if (mAnysFragment != null) {
            mAnysFragment.reset(q);
        }
        // Returns to the analysis tab; ViewPager fires onPageSelected only when the page actually
        // changes.
        mViewpager.setCurrentItem(0);

        if (mExtraFragment != null) {
            mExtraFragment.setQuestionInfo(q.getQuestionId(), q.getSSubjectId());
        }

        if (needEditScoreView()) {
            showEditScoreMode(true);
        } else
            showEditScoreMode(false);
        // Cancels any pending hide from close so the panel stays visible.
        getHandler().removeCallbacks(hideViewRunnable);
    }

    /**
     * Swaps the bottom bar between the score field and the previous/next buttons. Showing the
     * field clears it and puts the question's maximum in the hint, and hiding it also hides the
     * soft keyboard.
     */
    private void showEditScoreMode(boolean show) {
        if (show) {
            mBottomSwitchQuestionLayout.setVisibility(GONE);
            mBottomScoreLayout.setVisibility(VISIBLE);
            mScoreEditText.setHint("给本题打分，最高" + QuestionUtils.getScoreDisplay(mQuestion.getDefaultScoreValue()) + "分");
            mScoreEditText.setText("");
        } else {
            mBottomSwitchQuestionLayout.setVisibility(VISIBLE);
            mBottomScoreLayout.setVisibility(GONE);
            //隐藏输入法
            KeyboardUtils.hideSoftInput(this);
        }
    }

    /**
     * True only when scoring is on for this panel, the host activity supports subjective answers,
     * the question is subjective and answered, and its cached member exam record exists without a
     * score.
     */
    private boolean needEditScoreView() {
        if (!isScoreActivity)
            return false;
        if (mActivity == null)
            return false;
        if (!mActivity.isSupportSubjectiveAnswer())
            return false;
        //不是主观题，屏蔽
        if (!QuestionUtils.isSubjectQuestion(mQuestion))
            return false;
        //没有答案，不能评分
        if (!QuestionUtils.hasAnwser(mQuestion))
            return false;
        CacheMemberExamVo cacheMemberExamVo = mQuestion.getCacheMemberExamVo();
        if (cacheMemberExamVo == null)
            return false;
        if (!cacheMemberExamVo.hasScore())
            return true;
        return false;
    }

    @Override
    public void setOnPageSelectedListener(IPaperExtraPanel.OnPageSelectedListener listener) {
        mPagerSelectedListener = listener;
    }

    @Override
    public void editScore() {
        // Forces score mode whatever needEditScoreView says, then focuses the field and asks for
        // the soft keyboard.
        showEditScoreMode(true);
        mScoreEditText.requestFocus();
        InputMethodManager imm = (InputMethodManager) mScoreEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(mScoreEditText, InputMethodManager.SHOW_IMPLICIT);
    }

    private void resetLoadedFlag() {
        mLoadedFlag[0] = false;
        mLoadedFlag[1] = false;
        mLoadedFlag[2] = false;
    }

    private void initMagicIndicator() {
        // Tab titles come from mTabs, so mTabs must be filled before this runs; tapping a title
        // selects that page and expands the sheet.
        commonNavigator = new CommonNavigator(mContext);
        commonNavigator.setAdapter(new AbsSimpleNavigatorAdapter() {
            @Override
            public int getCount() {
                return null == mTabs ? 0 : mTabs.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                TextPagerTitleView textPagerTitleView = new TextPagerTitleView(context);
                textPagerTitleView.setText(mTabs.get(index));
                //设置点击事件
                textPagerTitleView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mViewpager.setCurrentItem(index);
                        expand();
                    }
                });
                return textPagerTitleView;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        magicIndicator.setEnabled(true);
        // Links the indicator and the pager so that moving either keeps the other in step.
        ViewPagerHelper.bind(magicIndicator, mViewpager);
    }

    /**
     * Deferred hide that close posts and that expand and reset cancel.
     */
    private Runnable hideViewRunnable = new Runnable() {
        @Override
        public void run() {
            setVisibility(GONE);
        }
    };

    public void setPaperId(String paperId) {
        mPaperId = paperId;
    }

    /**
     * Serves pages straight from mFragments, which initFragment fills once before it sets the
     * adapter.
     */
    class InnerAdapter extends FragmentPagerAdapter {
        public InnerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

    }

    public interface CustomExtraPanelAction {
        void onBindDataToAnys(SeasonQuestionVo q, View attachView);

        QuestionExtraFragment createPanelExtraFragment();
    }

    //问问QA
    protected Fragment getQaFragment() {
        // Gets the Q&A fragment through the router path "/query/recommend" with qaType 1;
        // initFragment checks the result for null before adding the tab.
        return (Fragment) ARouter.getInstance().build("/query/recommend").withInt("qaType", 1).navigation();
    }
}
