/*
 * Abstract activity that hosts a paged exam paper. Question fragments come from ExamPagerAdapter
 * in a ViewPager, under a header with a counter, a progress bar and a favorite icon. A bottom
 * extra panel sits over the pages, and a settings popup covers anys mode, auto-next, font size,
 * draft pad and calculator. The presenter feeds it through showPaper and showNewQuestionPage, and
 * page changes flow through mInnerPagerListener back to the presenter, to overridable hooks and to
 * an optional outside listener. isAnysMode decides whether the extra panel opens for every
 * question or only after an answer is revealed. Submit dialogs route the user's choice to the
 * presenter's save or post calls, while subclasses supply the presenter, summary page, card action
 * and paper id.
 */
package com.allenex.kaoqian.module.exam.paperdetail.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.allenex.kaoqian.lib.communication.vip.IVipStudyTypeProvider;
import com.allenex.kaoqian.lib.communication.vip.VipStudyParam;
import com.allenex.kaoqian.module.exam.R;
import com.allenex.kaoqian.module.exam.data.SeasonQuestionVo;
import com.allenex.kaoqian.module.exam.paperdetail.analytics.ExamAnalyticsManager;
import com.allenex.kaoqian.module.exam.paperdetail.analytics.IExamAnalyticsDataProvider;
import com.allenex.kaoqian.module.exam.paperdetail.base.center.ExamConfigCenter;
import com.allenex.kaoqian.module.exam.paperdetail.base.extrapanel.BottonExtraPanel;
import com.allenex.kaoqian.module.exam.paperdetail.base.extrapanel.IPaperExtraPanel;
import com.allenex.kaoqian.module.exam.paperdetail.base.question.adapter.QuestionPagerAdapter;
import com.allenex.kaoqian.module.exam.paperdetail.base.question.page.EmptyPage;
import com.allenex.kaoqian.module.exam.paperdetail.base.question.page.GroupQuestionFragment;
import com.allenex.kaoqian.module.exam.paperdetail.base.question.page.LoadingPage;
import com.allenex.kaoqian.module.exam.paperdetail.base.question.page.QusetionDescriptFragment;
import com.allenex.kaoqian.module.exam.paperdetail.base.summarize.answersheet.AnwserSheetFragment;
import com.allenex.kaoqian.module.exam.paperdetail.dict.ExamConfigEnum;
import com.allenex.kaoqian.module.exam.paperdetail.events.ExamOptionSelectedEvent;
import com.allenex.kaoqian.module.exam.paperdetail.events.ExamShowNewQuestionEvent;
import com.allenex.kaoqian.module.exam.paperdetail.events.ExamSubmitSuccessEvent;
import com.allenex.kaoqian.module.exam.paperdetail.widget.ViewPagerFixedSpeedScroller;
import com.allenex.kaoqian.module.exam.paperdetail.widget.calculate.CalculatorPop;
import com.allenex.kaoqian.module.exam.paperdetail.widget.draw.PaintPaperPopwindow;
import com.allenex.kaoqian.module.exam.utils.ExamSp;
import com.allenex.kaoqian.module.exam.utils.QuestionUtils;
import com.allenex.lib.base.mvp.BaseMvpActivity;
import com.allenex.lib.base.utils.L;
import com.allenex.lib.base.utils.RxUtils;
import com.allenex.lib.base.utils.SizeUtils;
import com.allenex.lib.base.utils.StringUtils;
import com.allenex.lib.view.dialog.Dialog;
import com.allenex.lib.view.dialog.base.BindViewHolder;
import com.allenex.lib.view.dialog.listener.OnViewClickListener;

import io.reactivex.functions.Consumer;

import java.lang.reflect.Field;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import razerdp.basepopup.QuickPopupBuilder;
import razerdp.basepopup.QuickPopupConfig;
import razerdp.widget.QuickPopup;

/**
 * 考试界面
 */
public abstract class ExamBaseActivity<T extends IExamPresenter> extends BaseMvpActivity<T> implements IExamView, IExamAnalyticsDataProvider, IVipStudyTypeProvider {

    /**
     * In this class it changes only through changeAnysMode, and setExtraPanel,
     * setShowCurrentAnysBtn and initExtrPage read it.
     */
    protected boolean isAnysMode = false;// 是否是背题模式
    /**
     * Copied from isAnysMode only when changeAnysMode is called with isMemory true, as the
     * settings popup does; exposed through isMemoryMode().
     */
    protected boolean isMemoryMode = false;// 是否记忆上次的背题模式
    //考试界面
    protected TextView mSubmitBtn;
    private View mBackBtn;
    protected View mSettingBtn;
    protected TextView mTitle;
    protected ViewPager mQuestionViewPager;
    protected TextView mPageCountCurrent;
    protected TextView mPageCountTotal;
    protected ProgressBar mProgress;
    protected ImageView mFavor;
    private View mCardBtn;
    protected ImageView mShowCurrentAnwserBtn;
    protected RelativeLayout mRoot;
    /**
     * Assigned once by initExtrPage at the end of onCreate; setExtraPanel checks it for null,
     * while setHeader and changeAnysMode use it directly.
     */
    protected IPaperExtraPanel mExtraPage;
    private IPaperExtraPanel.OnPageSelectedListener mExtrPageSelectedListener;
    /**
     * Built lazily on the first tap of the settings button and reused afterward, so
     * hideSettingItem has nothing to hide before that.
     */
    protected QuickPopup mSettingPopupMenu;
    protected TextView mTime;
    View mTopline;
    private PaintPaperPopwindow mDraftPopwindow;
    private CalculatorPop mCalculatorPop;
    protected View.OnClickListener mNextBtnClickListener;
    private View.OnClickListener mPreBtnClickListener;
    /**
     * Replaced by a new ExamPagerAdapter on each showPaper call with data; null until the first
     * non-empty paper arrives.
     */
    protected QuestionPagerAdapter mQuestionAdapter;
    /**
     * Optional outside listener set through setPagerListener; each callback of mInnerPagerListener
     * is forwarded to it after this class's own handling.
     */
    private ViewPager.OnPageChangeListener mPagerListener;
    protected ViewPager.OnPageChangeListener mInnerPagerListener;
    /**
     * Filled from the init_id intent extra in onCreate and handed out through getInitQuestionId.
     */
    protected long mInitQuestionId;
    private Fragment mSummarizeFragment;
    /**
     * Set to true once showPaper has attached an adapter; nothing in this class resets it.
     */
    protected boolean isLoadFinished;

    /**
     * Set on every ExamOptionSelectedEvent, whether or not auto-advance follows.
     */
    protected boolean isUserChangeAnwser;//用户是否做了改变
    /**
     * Loaded from ExamSp in onCreate and kept in step with ExamSp by the auto-next radio group.
     */
    private boolean isAutoNext = true;//是否选项后自动下一题

    /**
     * 保存空状态，不让系统恢复旧的 fragment
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Passing a fresh Bundle means the framework writes its fragment state into a throwaway
        // bundle, so a recreated activity does not get the old question fragments back from
        // outState.
        super.onSaveInstanceState(new Bundle());
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * com.allenex.lib.base.mvp.BaseMvpActivity#onStart()
     */

    @Override
    protected void onStart() {
        super.onStart();
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * com.allenex.lib.base.mvp.BaseMvpActivity#onCreate(android.os.Bundle)
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //清除fragment
        removeFragment(savedInstanceState);
        //设置自动下一题
        isAutoNext = ExamSp.isAutoNext();

        // removeFragment and the auto-next setting run before super.onCreate, while every view
        // lookup below runs only after it.
        ARouter.getInstance().inject(this);
        super.onCreate(savedInstanceState);

        getSupportActionBar().hide();

        mSubmitBtn = (TextView) findViewById(R.id.exam_paper_submit);

        // Reads init_id again, this time with 0 as the default when the extra is absent.
        mInitQuestionId = getIntent().getLongExtra("init_id", 0);

        mTopline = findViewById(R.id.exam_paper_topline);
        mBackBtn = findViewById(R.id.exam_paper_back);
        mSettingBtn = findViewById(R.id.exam_paper_setting);
        mTitle = (TextView) findViewById(R.id.exam_paper_title);
        mQuestionViewPager = (ViewPager) findViewById(R.id.exam_paper_vp);
        // Central page-selection handler. It stores the position in the presenter, refreshes an
        // answer sheet page and calls the onPageSelected hook and the outside listener. For a
        // group question with sub-questions it also posts an ExamShowNewQuestionEvent.
        mInnerPagerListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The presenter gets the new main-question position first, so the hook and
                // listener called below see the new page when they query it.
                getPresenter().setCurrentMainQusetionPosition(position);
                // If no fragment is returned, the instanceof check below is false and no refresh
                // happens.
                Fragment f = mQuestionAdapter.getExistFragment(position);
                SeasonQuestionVo q = mQuestionAdapter.getQuestion(position);
                if (f instanceof AnwserSheetFragment) {
                    AnwserSheetFragment af = (AnwserSheetFragment) f;
                    af.refresh();
                }
                ExamBaseActivity.this.onPageSelected(position, mQuestionAdapter.getCount());
                if (mPagerListener != null) {
                    mPagerListener.onPageSelected(position);
                }
                if (q.isGroup() && q.hasSubQuestion()) {
                    // getPagerIndex picks the group's current sub-question; for example, index 2
                    // posts the group's third sub-question.
                    SeasonQuestionVo temp = (SeasonQuestionVo) q.getQuestionList().get(q.getPagerIndex());
                    EventBus.getDefault().post(new ExamShowNewQuestionEvent(temp, true));
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (mPagerListener != null) {
                    mPagerListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (mPagerListener != null) {
                    mPagerListener.onPageScrollStateChanged(state);
                }
            }
        };
        mQuestionViewPager.addOnPageChangeListener(mInnerPagerListener);

        mPageCountCurrent = (TextView) findViewById(R.id.exam_paper_currentpage);
        mPageCountTotal = (TextView) findViewById(R.id.exam_paper_total_page);
        mProgress = findViewById(R.id.exam_progess);
        mCardBtn = findViewById(R.id.exam_paper_card);
        mTime = findViewById(R.id.exam_time);
        mCardBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitAnalyticsEvent("b-question.topbar.1");
                onCardBtnClickl();
            }
        });
        mRoot = (RelativeLayout) findViewById(R.id.exam_paper_root);

        mFavor = (ImageView) findViewById(R.id.exam_paper_favor);
        // The icon is switched at once from the presenter's current state, before addOrDeleteFavor
        // runs with the current page index. For example, an already collected question gets the
        // uncollected icon and logs COLLECT_CANCEL.
        RxUtils.clicksNotRepeat(mFavor, new Consumer<View>() {
            @Override
            public void accept(View v) throws Exception {
                int currentIndex = getCurrentIndex();
                if (getPresenter().isCurrentFavor()) {
                    submitAnalyticsEvent("COLLECT_CANCEL");
                    setFavor(false);
                } else {
                    submitAnalyticsEvent("b-question.topbar.2");
                    setFavor(true);
                }
                getPresenter().addOrDeleteFavor(currentIndex);
            }
        });
        mBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mSettingBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shwoMoreSettingPopwindow(v);
            }
        });

        // Must run after mQuestionViewPager is found, since it swaps that pager's scroller.
        setViewPagerScrollSpeed();

        // Kept in fields so setExtraPanel can hand them to the extra panel's previous and next
        // buttons.
        mNextBtnClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                clickNextBtn();
            }
        };
        mPreBtnClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                clickPreviousBtn();
            }
        };

        mShowCurrentAnwserBtn = (ImageView) findViewById(R.id.exam_paper_show_current_anwser);
        // The reveal-answer button is wired only when the presenter is an ExamBasePresenter, whose
        // current main and sub question accessors it needs; with any other presenter this class
        // gives the button no click handler.
        if (getPresenter() instanceof ExamBasePresenter) {
            ExamBasePresenter p = (ExamBasePresenter) getPresenter();
            mShowCurrentAnwserBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    submitAnalyticsEvent("b-question.topbar.0");
                    if (!checkToolFunctionEnable(v)) return;
                    SeasonQuestionVo q = p.getCurrentMainQuestion();
                    if (q == null) {
                        return;
                    }
                    // For a group, the revealed flag is set on the current sub-question, not on
                    // the group itself.
                    if (q.isGroup()) {
                        q = p.getCurrentSubQuestion();
                    }
                    if (q.isHaveShowAns()) {
                        showToast("已显示答案");
                    } else {
                        // Marking the question, notifying the presenter and refreshing the
                        // adapter's views shows the answer on the page; a second tap only shows a
                        // toast.
                        q.setHaveShowAns(true);
                        p.notifyQuestionShow();
                        mQuestionAdapter.updateView();
                    }
                }
            });
        }
        // The extra panel is created last, once mRoot and the previous and next listeners exist.
        initExtrPage();
    }

    /**
     * Hook for subclasses to gate toolbar features; the default allows everything. The
     * reveal-answer handler stops when it returns false, while the settings popup calls it on
     * radio buttons without using the result.
     */
    protected boolean checkToolFunctionEnable(View view) {
        return true;
    }

    private void submitAnalyticsEvent(String elementId) {
        ExamAnalyticsManager.submitClickEvnet(elementId, this);
    }

    /**
     * Hides the reveal-answer button on pages whose choicetype is -101 or -100, which
     * ExamPagerAdapter turns into the summary and description pages, and in anys mode. Otherwise
     * the button is shown, with the selected icon once the answer has been revealed.
     */
    protected void setShowCurrentAnysBtn(SeasonQuestionVo q, boolean subQuestion) {
        long choicetypeId = q.getChoicetypeId();
        if (choicetypeId == -101L) {
            mShowCurrentAnwserBtn.setVisibility(View.GONE);
        } else if (choicetypeId == -100L) {
            mShowCurrentAnwserBtn.setVisibility(View.GONE);
        } else if (isAnysMode()) {
            mShowCurrentAnwserBtn.setVisibility(View.GONE);
        } else {
            boolean isHaveShowAns = q.isHaveShowAns();
            mShowCurrentAnwserBtn.setVisibility(View.VISIBLE);
            if (isHaveShowAns) {
                mShowCurrentAnwserBtn.setImageDrawable(getResources().getDrawable(R.drawable.exam_show_anys_selected));
            } else {
                mShowCurrentAnwserBtn.setImageDrawable(getResources().getDrawable(R.drawable.exam_show_anys_default));
            }
        }
    }

    /**
     * Acts only when the activity is being recreated. It removes every fragment the manager
     * already holds in one transaction, committed allowing state loss. Any exception is logged and
     * swallowed, so creation continues.
     */
    private void removeFragment(Bundle savedInstanceState) {
        L.e(TAG, "removeFragment");
        try {
            if (savedInstanceState != null) {
                FragmentManager supportFragmentManager = getSupportFragmentManager();
                List<Fragment> fragments = supportFragmentManager.getFragments();
                Iterator<Fragment> iterator = fragments.iterator();
                FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
                while (iterator.hasNext()) {
                    fragmentTransaction.remove(iterator.next());
                }
                fragmentTransaction.commitAllowingStateLoss();
            }
        } catch (Exception e) {
            L.e(TAG, e);
        }
    }

    /**
     * Hook called on every page selection with the new position and the adapter's page count; the
     * default only logs.
     */
    protected void onPageSelected(int position, int count) {
        L.i(TAG, "onPageSelected() position:" + position + " count" + count);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registering here and unregistering in onPause keeps registration paired and limits
        // delivery, such as onUserChangeAnwser, to while the activity is in the foreground.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onPause() {
        EventBus.getDefault().unregister(this);
        super.onPause();
    }

    /**
     * 显示更多设置弹窗
     */
    protected void shwoMoreSettingPopwindow(View target) {
        // The popup and all its listeners are created once and reused; on every show only the font
        // size buttons are rebound and recolored, after showPopupWindow.
        if (mSettingPopupMenu == null) {
            mSettingPopupMenu = QuickPopupBuilder.with(this)
                    .contentView(R.layout.exam_paper_more_setting)
                    .config(new QuickPopupConfig().gravity(Gravity.BOTTOM).withClick(R.id.exam_popwindow_calculator, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Toast.makeText(ExamBaseActivity.this, "clicked", Toast.LENGTH_LONG).show();
                        }
                    }))
                    .build();
            mSettingPopupMenu.setOffsetY(SizeUtils.dp2px(5));
            mSettingPopupMenu.setOffsetX(SizeUtils.dp2px(-5));
            mSettingPopupMenu.setBackgroundColor(ContextCompat.getColor(this, com.allenex.lib.view.menu.R.color.black_percent_10));
            // BasePopup 3.x builds the content view when the popup is built, so its views can be looked up now.

            setAutoNextSwitchBtn(mSettingPopupMenu.getContentView());


            // The anys group is checked to the current mode before its listener is attached, so
            // the initial check does not call changeAnysMode.
            RadioGroup group = (RadioGroup) mSettingPopupMenu.findViewById(R.id.exam_setting_anys_group);
            RadioButton anysView = (RadioButton) group.findViewById(R.id.exam_setting_anys_group_2);
            checkToolFunctionEnable(anysView);
            if (isAnysMode) {
                group.check(R.id.exam_setting_anys_group_2);
            } else {
                group.check(R.id.exam_setting_anys_group_1);
            }
            group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    mSettingPopupMenu.dismiss();
                    if (checkedId == R.id.exam_setting_anys_group_1) {
                        submitAnalyticsEvent("b-question.topbar.5");
                        changeAnysMode(false, true);
                    } else {
                        submitAnalyticsEvent("b-question.topbar.6");
                        // On the first switch to anys mode only the hint dialog appears, and the
                        // mode changes when it is dismissed; later switches change mode at once.
                        if (!ExamSp.isAnysHintShow()) {

                            showAnysHint();
                            ExamSp.setAnysHintShow();
                        } else {
                            changeAnysMode(true, true);
                        }
                    }
                }
            });
            mSettingPopupMenu.findViewById(R.id.exam_popwindow_calculator).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    submitAnalyticsEvent("b-question.topbar.3");
                    showCalculator();
                }
            });
            mSettingPopupMenu.findViewById(R.id.exam_popwindow_draft).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    submitAnalyticsEvent("b-question.topbar.4");
                    showDraft();
                }
            });
        }
        mSettingPopupMenu.showPopupWindow(target);
        setSelectedFontSize();
    }

    /**
     * 设置自动下一题开关
     *
     * @param view
     */
    private void setAutoNextSwitchBtn(View view) {

        // Shows the hint row and the auto-next row, then checks the saved auto-next choice before
        // attaching the listener. A change dismisses the popup and updates both the field and
        // ExamSp, so the choice outlives this activity.
        View anysHintView = view.findViewById(R.id.exam_setting_anys_hint);
        anysHintView.setVisibility(View.VISIBLE);
        View autoNextLayout = view.findViewById(R.id.exam_setting_autoNext_ll);
        autoNextLayout.setVisibility(View.VISIBLE);
        RadioGroup group = (RadioGroup) mSettingPopupMenu.findViewById(R.id.exam_setting_autoNext_group);
        RadioButton noView = (RadioButton) group.findViewById(R.id.exam_setting_autoNext_2);
        checkToolFunctionEnable(noView);
        if (ExamSp.isAutoNext()) {
            group.check(R.id.exam_setting_autoNext_1);
        } else {
            group.check(R.id.exam_setting_autoNext_2);
        }
        group.setOnCheckedChangeListener((group1, checkedId) -> {
            mSettingPopupMenu.dismiss();
            if (checkedId == R.id.exam_setting_autoNext_1) {
                isAutoNext = true;
                ExamSp.setIsAutoNext(true);
            } else {
                isAutoNext = false;
                ExamSp.setIsAutoNext(false);
            }
        });


    }

    /**
     * 弹出背题提示框
     */
    private void showAnysHint() {
        // The dismiss listener turns anys mode on however the dialog closes, whether by the
        // confirm button, the close icon or a tap outside, since each of these dismisses it.
        new Dialog.Builder(getSupportFragmentManager())
                .setLayoutRes(R.layout.dialog_common)
                .setCancelableOutside(true)
                .setScreenWidthAspect(0.84f)
                .setDialogAnimationRes(R.style.dialogScaleAlphaAnimateStyle)
                .setOnDismissListener(dialog -> {
                    changeAnysMode(true, true);
                })
                .setOnBindViewListener(viewHolder -> {
                    viewHolder
                            .setText(R.id.tv_dialog_title,
                                    "背题模式不可作答，直接显示解析，试题不纳入统计")
                            .setVisibility(R.id.tv_dialog_content, View.GONE)
                            .setText(R.id.btn_dialog_confirm, "我知道了")
                            .setVisibility(R.id.btn_dialog_cancel, View.GONE);
                })
                .addOnClickListener(R.id.iv_dialog_close,
                        R.id.btn_dialog_cancel,
                        R.id.btn_dialog_confirm)
                .setOnViewClickListener(new OnViewClickListener() {
                    @Override
                    public void onViewClick(BindViewHolder viewHolder, View view, Dialog dialog) {
                        dialog.dismiss();
                    }
                })
                .create()
                .show();
    }

    protected void changeAnysMode(boolean anysMode) {
        changeAnysMode(anysMode, false);
    }

    /**
     * The field is updated before the presenter's changeToAnysMode, which is called in both
     * branches, so isAnysMode() already returns the new value to it. Leaving anys mode also closes
     * the extra panel. Only when isMemory is true is the result copied into isMemoryMode, which
     * the one-argument overload never does.
     */
    protected void changeAnysMode(boolean anysMode, boolean isMemory) {
        if (anysMode) {
            isAnysMode = true;
            getPresenter().changeToAnysMode();
        } else {
            isAnysMode = false;
            mExtraPage.close();
            getPresenter().changeToAnysMode();
        }
        if (isMemory) {
            this.isMemoryMode = isAnysMode;
        }
    }

    /**
     * 设置字体
     */
    private void setSelectedFontSize() {
        // Rebinds the four size buttons to 13, 15, 17 and 19. The one matching ExamConfigCenter's
        // stored size is colored with color_primary and the rest with text_dark. A stored size
        // outside these four leaves all of them dark.
        TextView small = (TextView) mSettingPopupMenu.findViewById(R.id.exam_text_size_s);
        small.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setExamTextSize(13);
            }
        });
        TextView middle = (TextView) mSettingPopupMenu.findViewById(R.id.exam_text_size_m);
        middle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setExamTextSize(15);
            }
        });
        TextView big = (TextView) mSettingPopupMenu.findViewById(R.id.exam_text_size_l);
        big.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setExamTextSize(17);
            }
        });
        TextView xbig = (TextView) mSettingPopupMenu.findViewById(R.id.exam_text_size_xl);
        xbig.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setExamTextSize(19);
            }
        });
        int fontSize = ExamConfigCenter.getInstance().getFontSize();
        small.setTextColor(getResources().getColor(R.color.text_dark));
        middle.setTextColor(getResources().getColor(R.color.text_dark));
        big.setTextColor(getResources().getColor(R.color.text_dark));
        xbig.setTextColor(getResources().getColor(R.color.text_dark));
        switch (fontSize) {
            case 13:
                small.setTextColor(getResources().getColor(R.color.color_primary));
                break;
            case 15:
                middle.setTextColor(getResources().getColor(R.color.color_primary));
                break;
            case 17:
                big.setTextColor(getResources().getColor(R.color.color_primary));
                break;
            case 19:
                xbig.setTextColor(getResources().getColor(R.color.color_primary));
                break;
            default:
                break;
        }
    }

    private void setExamTextSize(int fontSize) {
        // Saves the size in ExamConfigCenter, applies it to the adapter only when a paper is
        // shown, then closes the menu.
        ExamConfigCenter.getInstance().setFontSize(fontSize);
        if (mQuestionAdapter != null) {
            mQuestionAdapter.resetFontSize(fontSize);
        }
        mSettingPopupMenu.dismiss();
    }

    /**
     * 显示草稿
     */
    private void showDraft() {
        // The draft pad and the calculator are each created once, anchored to mTopline, and reused
        // on later taps; the menu is dismissed first.
        mSettingPopupMenu.dismiss();
        if (mDraftPopwindow == null) {
            mDraftPopwindow = new PaintPaperPopwindow(this, mTopline);
        }
        mDraftPopwindow.showPop();
    }

    private void showCalculator() {
        mSettingPopupMenu.dismiss();
        if (mCalculatorPop == null) {
            mCalculatorPop = new CalculatorPop(this, mTopline);
        }
        mCalculatorPop.showCalculatePop();
    }

    /**
     * 刷新背题模式下额外信息面板
     *
     * @param q
     */
    private void updataAnysView(SeasonQuestionVo q) {
        mExtraPage.reset(q);
    }

    @Override
    public int getCurrentIndex() {
        return mQuestionViewPager.getCurrentItem();
    }

    @Override
    protected abstract T createPresenter();

    @Override
    public void showQuestionByIndex(int index) {
        L.i(TAG, "showQuestionByIndex() index:" + index);
        // Negative indexes and a pager not yet found are ignored.
        if (index < 0) return;
        if (mQuestionViewPager == null) return;
        mQuestionViewPager.setCurrentItem(index);
    }

    @Override
    public long getInitQuestionId() {
        return mInitQuestionId;
    }

    private void initExtrPage() {
        // Adds the panel from the overridable getExtraPanel over the whole root layout, resets it
        // empty in anys mode and hides it otherwise. A tab event is logged for panel tabs 0 to 2
        // only. mExtraPage is assigned at the end, so setExtraPanel ignores calls made before this
        // finishes.
        BottonExtraPanel page = getExtraPanel();
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        page.setLayoutParams(params);
        mRoot.addView(page);
        if (isAnysMode) {
            page.reset(null);
        } else {
            page.setVisibility(View.GONE);
        }
        page.setPaperId(getPaperId());
        mExtrPageSelectedListener = new IPaperExtraPanel.OnPageSelectedListener() {

            @Override
            public void onPageSelected(int index) {
                switch (index) {
                    case 0:
                        submitAnalyticsEvent("b-question.tab.0");
                        break;
                    case 1:
                        submitAnalyticsEvent("b-question.tab.1");
                        break;
                    case 2:
                        submitAnalyticsEvent("b-question.tab.2");
                        break;
                    default:
                        break;
                }

            }
        };
        page.setOnPageSelectedListener(mExtrPageSelectedListener);
        mExtraPage = page;
    }

    protected BottonExtraPanel getExtraPanel() {
        return new BottonExtraPanel(this);
    }

    protected void clickPreviousBtn() {
        // A group page first steps back through its own sub-questions; only when none is left does
        // the pager move to the previous main page, and never below page 0.
        int currentItem = getCurrentIndex();
        Fragment f = mQuestionAdapter.getExistFragment(currentItem);
        if (f instanceof GroupQuestionFragment) {
            GroupQuestionFragment gf = (GroupQuestionFragment) f;
            if (gf.hasPrevious()) {
                gf.toPreviousPage();
                return;
            }
        }
        if (currentItem > 0) {
            mQuestionViewPager.setCurrentItem(currentItem - 1);
        }
    }

    protected void clickNextBtn() {
        // Mirrors clickPreviousBtn: a group page advances through its sub-questions first, and
        // only then does the pager move on.
        int currentItem = mQuestionViewPager.getCurrentItem();
        Fragment f = mQuestionAdapter.getExistFragment(currentItem);
        if (f instanceof GroupQuestionFragment) {
            GroupQuestionFragment gf = (GroupQuestionFragment) f;
            if (gf.hasNext()) {
                gf.toNextPage();
                return;
            }
        }
        if (currentItem < mQuestionAdapter.getCount()) {
            mQuestionViewPager.setCurrentItem(currentItem + 1);
        }
    }

    private void setViewPagerScrollSpeed() {
        // Replaces ViewPager's private mScroller field through reflection with a
        // ViewPagerFixedSpeedScroller; if the field cannot be found or set, the stack trace is
        // printed and the default scroller stays.
        try {
            Field mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            ViewPagerFixedSpeedScroller scroller = new ViewPagerFixedSpeedScroller(mQuestionViewPager.getContext());
            mScroller.set(mQuestionViewPager, scroller);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected int getStatusId() {
        return R.id.status_view;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.exam_paper;
    }


    @Override
    public void showNewQuestionPage(SeasonQuestionVo q, boolean haveShow) {
        // A null question closes the extra panel. Otherwise the panel is refreshed for the
        // question, and the header is updated only when haveShow is false.
        if (q == null) {
            setExtraPanel(null);
            return;
        }
        L.i(TAG, "showNewQuestion q:" + q + " subQuestion:" + haveShow);

        setExtraPanel(q);
        if (!haveShow) {
            setHeader(q);
        }
    }

    protected void setHeader(SeasonQuestionVo q) {
        if (q == null) {
            return;
        }
        // Choicetype -100 marks a description page, so the counter, progress, settings, favorite
        // and card controls are hidden and the extra panel is closed. Every other question shows
        // them, with the favorite icon and count taken from the question. The title stays hidden
        // in both cases.
        if (q.getChoicetypeId() == -100L) {
            setHeaderVisable(false);
            mTitle.setVisibility(View.GONE);
            mExtraPage.close();
        } else {
            setHeaderVisable(true);
            mTitle.setVisibility(View.GONE);
            setFavor(q.isCollected());
            setQuestionCount(q.getIndexInTotalQuesList(), q.getTotalQuesCount());
        }
    }

    protected void setQuestionCount(int num, int total) {
        // For question 3 of 20 the texts read "3" and "/20", and the bar is set to max 20 with
        // progress 3.
        mPageCountCurrent.setText("" + num);
        mPageCountTotal.setText("/" + total);
        mProgress.setMax(total);
        mProgress.setProgress(num);
    }

    private boolean needHeader(SeasonQuestionVo q) {
        return QuestionUtils.isRealQuestion(q);
    }

    protected void setHeaderVisable(boolean visible) {
        mPageCountCurrent.setVisibility(visible ? View.VISIBLE : View.GONE);
        mPageCountTotal.setVisibility(visible ? View.VISIBLE : View.GONE);
        mProgress.setVisibility(visible ? View.VISIBLE : View.GONE);

        mSettingBtn.setVisibility(visible ? View.VISIBLE : View.GONE);
        mFavor.setVisibility(visible ? View.VISIBLE : View.GONE);

        // The card button needs both a visible header and a true isShowCardFunction from the
        // subclass.
        mCardBtn.setVisibility((visible && isShowCardFunction()) ? View.VISIBLE : View.GONE);
    }

    protected abstract boolean isShowCardFunction();


    protected void setExtraPanel(SeasonQuestionVo q) {
        // Does nothing before initExtrPage has run. A null question closes the panel, and so does
        // a question whose answer is unrevealed outside anys mode. Group questions leave the panel
        // as it is. Any other question gets previous and next buttons enabled by the presenter,
        // new content, and a tab-0 event when QuestionUtils counts it as a real question.
        if (mExtraPage == null) {
            return;
        }
        if (q == null) {
            mExtraPage.close();
            return;
        } else {
            if (!isAnysMode && !q.isHaveShowAns()) {//非背题模式,没有显示答案不用显示任何东西
                mExtraPage.close();
                return;
            }
        }
        if (!q.isGroup()) {
            mExtraPage.setPreviousBtn(hasPrevious(q), mPreBtnClickListener);
            mExtraPage.setNextBtn(hasNext(q), mNextBtnClickListener);
            mExtraPage.reset(q);
            if (QuestionUtils.isRealQuestion(q)) {//普通题统计
                submitAnalyticsEvent("b-question.tab.0");
            }
        }
    }

    private boolean hasPrevious(SeasonQuestionVo current) {
        return getPresenter().hasPrevious(current);
    }

    protected boolean hasNext(SeasonQuestionVo current) {
        return getPresenter().hasNext(current);
    }


    @Override
    public void setFavor(boolean isFavor) {
        mFavor.setImageResource(isFavor ? R.mipmap.icon_collected : R.mipmap.icon_collect);
    }

    public void setPagerListener(ViewPager.OnPageChangeListener l) {
        mPagerListener = l;
    }

    @Override
    public void showPaper(List<SeasonQuestionVo> data, int initPaperIndex) {
        // showContent runs first, so a null or empty list then switches to showEmpty with its
        // default text.
        showContent();
        if (data == null || data.size() == 0) {
            showEmpty("");
            return;
        }
        if (initPaperIndex < 0) {
            initPaperIndex = 0;
        }
        // A new adapter replaces any previous one, created with preview off and subjective support
        // from isSupportSubjectiveAnswer.
        mQuestionAdapter = new ExamPagerAdapter(getSupportFragmentManager(),
                data,
                false,
                isSupportSubjectiveAnswer());
        mQuestionViewPager.setAdapter(mQuestionAdapter);
        mQuestionViewPager.setCurrentItem(initPaperIndex);
        // Called directly because ViewPager reports no selection for a page that is already
        // current, as with index 0 on a fresh adapter; this makes the presenter update and hooks
        // run for the first page too.
        mInnerPagerListener.onPageSelected(initPaperIndex);
        isLoadFinished = true;
    }

    public boolean isMemoryMode() {
        return isMemoryMode;
    }


    public class ExamPagerAdapter extends QuestionPagerAdapter {


        public ExamPagerAdapter(FragmentManager fm, List<SeasonQuestionVo> data, boolean isPreview, boolean isSupportSubjectAnswer) {
            super(fm, data, isPreview, isSupportSubjectAnswer);
        }

        @Override
        public Fragment getQuestionFragment(SeasonQuestionVo q, boolean subQuestion) {
            if (q == null) {
                return null;
            }
            Fragment f = null;
            if (q.getChoicetypeId() == -100L) {
                f = new QusetionDescriptFragment();
            } else if (q.getChoicetypeId() == -101L) {
                f = getSummarizePage(false);
            } else if (q.getChoicetypeId() == -102L) {
                f = new LoadingPage();
            } else if (q.getChoicetypeId() == -103L) {
                f = new EmptyPage();
            } else {
                f = super.getQuestionFragment(q, subQuestion);
            }
            Bundle bundle = new Bundle();
            bundle.putSerializable("question_info", q);
            bundle.putBoolean("isSubQuestion", subQuestion);
            f.setArguments(bundle);
            return f;
        }

    }

    /**
     * Subclasses supply the summary fragment used for -101 pages; ExamPagerAdapter passes false
     * for isShowPattern.
     */
    protected abstract <T extends Fragment> T getSummarizePage(boolean isShowPattern);

    /**
     * Called when the header's card button is tapped, after its analytics event is submitted.
     */
    protected abstract void onCardBtnClickl();


    @Override
    public void onSubmitFinish(boolean isAutoSubmit) {
        // Only an automatic submission closes the screen here. The success event is posted sticky,
        // so a subscriber that registers later still receives it.
        if (isAutoSubmit) {
            finish();
            EventBus.getDefault().postSticky(new ExamSubmitSuccessEvent());
        }
    }

    /**
     * 用户做出首次改变
     *
     * @param event
     */
    @Subscribe
    public void onUserChangeAnwser(ExamOptionSelectedEvent event) {
        isUserChangeAnwser = true;
        if (!isAutoNext) {
            return;
        }
        // Auto-advance applies only to judge and single-choice answer strategies, and only when
        // the presenter reports a next question. The move is posted 100 ms later through mBackBtn,
        // so it runs on the main thread.
        SeasonQuestionVo questionVo = event.getQuestionVo();
        //若是单选和判断，延迟100毫秒跳转下一页
        if ((questionVo.getAnswerStrategy() == ExamConfigEnum.EXAM_QUESTION_TYPE_CHARGE.getId()
                || questionVo.getAnswerStrategy() == ExamConfigEnum.EXAM_QUESTION_TYPE_SIGLE.getId())
                && getPresenter().hasNext(event.getQuestionVo())) {
            mBackBtn.postDelayed(new Runnable() {
                @Override
                public void run() {
                    clickNextBtn();
                }
            }, 100);

        }
    }

    /**
     * 弹出交卷弹窗
     */
    @Override
    public void showSubmitDialog(int type) {
        // The type selects the dialog. 1 is a failed submission offering retry or give up, and 2
        // is a failed submission with only an acknowledge button. 3 warns of unanswered questions
        // with continue or submit, and 4 asks for self-scoring of subjective questions. Other
        // values bind no text, and taps outside never close it.
        new Dialog.Builder(getSupportFragmentManager())
                .setLayoutRes(R.layout.dialog_common)
                .setCancelableOutside(false)
                .setScreenWidthAspect(0.84f)
                .setDialogAnimationRes(R.style.dialogScaleAlphaAnimateStyle)
                .setOnBindViewListener(viewHolder -> {
                    if (type == 2) {//提交失败：关闭
                        viewHolder
                                .setText(R.id.tv_dialog_title,
                                        "数据提交失败，请重试")
                                .setVisibility(R.id.tv_dialog_content, View.GONE)
                                .setVisibility(R.id.iv_dialog_close, View.GONE)
                                .setText(R.id.btn_dialog_cancel, "我知道了")
                                .setVisibility(R.id.btn_dialog_confirm, View.GONE);
                    } else if (type == 1) {//提交失败：是否重新提交
                        viewHolder
                                .setText(R.id.tv_dialog_title,
                                        "数据提交失败，请重试")
                                .setVisibility(R.id.tv_dialog_content, View.GONE)
                                .setVisibility(R.id.iv_dialog_close, View.GONE)
                                .setText(R.id.btn_dialog_cancel, "放弃")
                                .setText(R.id.btn_dialog_confirm, "重新提交");
                    } else if (type == 3) {
                        viewHolder
                                .setText(R.id.tv_dialog_title,
                                        "还有未作答的试题，是否确认交卷？")
                                .setVisibility(R.id.tv_dialog_content, View.GONE)
                                .setVisibility(R.id.iv_dialog_close, View.GONE)
                                .setText(R.id.btn_dialog_cancel, "继续答题")
                                .setText(R.id.btn_dialog_confirm, "交卷");
                    } else if (type == 4) {
                        viewHolder
                                .setText(R.id.tv_dialog_title,
                                        "请自行对主观题进行评分，直接查看成绩视为放弃评分")
                                .setVisibility(R.id.tv_dialog_content, View.GONE)
                                .setVisibility(R.id.iv_dialog_close, View.GONE)
                                .setText(R.id.btn_dialog_cancel, "直接查看成绩")
                                .setText(R.id.btn_dialog_confirm, "主观题评分");
                    }
                })
                .addOnClickListener(R.id.iv_dialog_close,
                        R.id.btn_dialog_cancel,
                        R.id.btn_dialog_confirm)
                .setOnViewClickListener(new OnViewClickListener() {
                    @Override
                    public void onViewClick(BindViewHolder viewHolder, View view, Dialog dialog) {
                        // The dialog is dismissed before acting. For type 1, retry goes through
                        // checkSubjectiveAnswer when subjective answers are supported, else
                        // saveRecord(false), and give up finishes the activity. Type 3 submit uses
                        // the same check or postPaper(false). For type 4, cancel posts the paper
                        // and confirm saves the record for scoring.
                        int id = view.getId();
                        dialog.dismiss();
                        if (type == 1) {
                            if (id == R.id.btn_dialog_confirm) {
                                if (isSupportSubjectiveAnswer()) {
                                    checkSubjectiveAnswer();
                                } else {
                                    getPresenter().saveRecord(false);
                                }
                            } else if (id == R.id.btn_dialog_cancel) {
                                finish();
                            }
                        }
                        if (type == 2) {
                            if (id == R.id.btn_dialog_cancel) {
                                dialog.dismiss();
                            }
                        }
                        if (type == 3) {
                            if (id == R.id.btn_dialog_cancel) {
                                dialog.dismiss();
                            } else if (id == R.id.btn_dialog_confirm) {
                                if (isSupportSubjectiveAnswer()) {
                                    checkSubjectiveAnswer();
                                } else {
                                    getPresenter().postPaper(false);
                                }
                            }
                        }

                        if (type == 4) {
                            if (id == R.id.btn_dialog_cancel) {
                                getPresenter().postPaper(false);
                            } else if (id == R.id.btn_dialog_confirm) {
                                getPresenter().saveRecordToScorePaper();
                            }
                        }
                    }
                })
                .create()
                .show();
    }

    @Override
    public boolean isSupportSubjectiveAnswer() {
        // Default false, so the submit dialogs skip the subjective check unless a subclass
        // overrides this.
        return false;
    }

    public void checkSubjectiveAnswer() {
        // Asks the user to self-score through dialog type 4 when any subjective question was
        // answered; otherwise the paper is posted directly.
        if (getPresenter().hasAnsweredSubjectiveQuestion()) {
            showSubmitDialog(4);
        } else {
            getPresenter().postPaper(false);
        }
    }

    @Override
    protected void onRetryClick() {
        // Closes the extra panel, then asks the presenter to load the data again.
        setExtraPanel(null);
        getPresenter().getData();
    }

    @Override
    public void showEmpty(String msg) {
        // An empty message is replaced by the default text; the extra panel is closed in every
        // case, as in showError and showNoNetwork.
        if (StringUtils.isEmpty(msg)) {
            super.showEmpty("试题录制中,敬请期待");
        } else {
            super.showEmpty(msg);
        }
        setExtraPanel(null);
    }

    @Override
    public void showError(String msg) {
        super.showError(msg);
        setExtraPanel(null);
    }

    @Override
    public void showNoNetwork(String msg) {
        super.showNoNetwork(msg);
        setExtraPanel(null);
    }

    @Override
    public boolean isAnysMode() {
        return isAnysMode;
    }

    @Override
    public void exit() {
        finish();
    }

    @Override
    public String getSeasonId() {
        // Returns null while there is no presenter or current main question; otherwise the subject
        // id turned into text.
        if (getPresenter() == null) {
            return null;
        }
        SeasonQuestionVo q = getPresenter().getCurrentMainQuestion();
        if (q == null) {
            return null;
        }
        return q.getsSubjectId() + "";
    }

    @Override
    public String getQuestionId() {
        // Same null rules as getSeasonId, returning the current main question's id as text.
        if (getPresenter() == null) {
            return null;
        }
        SeasonQuestionVo q = getPresenter().getCurrentMainQuestion();
        if (q == null) {
            return null;
        }
        return q.getQuestionId() + "";
    }

    @Override
    public String getPaperId() {
        // Default null; subclasses with a paper return its id, which initExtrPage and
        // getStudyParam use.
        return null;
    }

    protected void hideSettingItem(int settingID) {
        // Does nothing until the settings popup has been built by the first tap of the settings
        // button.
        if (mSettingPopupMenu != null) {
            View viewById = mSettingPopupMenu.findViewById(settingID);
            viewById.setVisibility(View.GONE);
        }
    }


    public String getExamQASceneEventName() {
        return "题库提问";
    }

    @Override
    public VipStudyParam getStudyParam() {
        // A study parameter of type 1 is built only for a non-empty paper id, so with the default
        // getPaperId this returns null.
        if (!TextUtils.isEmpty(getPaperId())) {
            return new VipStudyParam(1, getPaperId());
        }
        return null;
    }
}
