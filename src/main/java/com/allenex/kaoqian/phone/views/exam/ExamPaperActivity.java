/*
 * Runs the question-paging screen for exam papers, with its mode chosen by flags on the ExamEngine
 * singleton: timed exam, practice, full or wrong-answer analysis, my wrong-question paper,
 * question detail, recommended questions or scanned questions. initData either asks the presenter
 * to load a paper or, in analysis modes, reuses the paper the engine already holds.
 * setDataToEngine stores the loaded paper in the engine, builds an ExamPaperAdapter over the full
 * or wrong-question list and, for a timed exam that was not scanned, starts a one-second counter.
 * Page changes arrive through the ViewPager listener and through EventBus events, and they update
 * the engine's current index, the arrows, the favourite icon and the answer-card title. Most
 * closing paths call resetEngine before finish, so the singleton drops this screen's position and
 * reference.
 */
package com.allenex.kaoqian.phone.views.exam;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.allenex.core.utils.NetWorkUtils;
import com.allenex.data.local.SharedPrefHelper;
import com.allenex.data.model.exam.newmodle.CacheMemberExamVo;
import com.allenex.data.model.exam.newmodle.KnowledgeVo;
import com.allenex.data.model.exam.newmodle.PaperChoicetypeLinkVo;
import com.allenex.data.model.exam.newmodle.PaperQuestionLinkVo;
import com.allenex.data.model.exam.newmodle.PaperVo;
import com.allenex.data.model.exam.newmodle.SeasonQuestionVo;
import com.allenex.data.model.play.NoteDetail;
import com.allenex.kaoqian.phone.R;
import com.allenex.kaoqian.phone.base.BaseMvpActivity;
import com.allenex.kaoqian.module.mine.note.detail.NoteDetailActivity;
import com.allenex.kaoqian.module.mine.note.detail.NotesActivity;
import com.allenex.kaoqian.phone.views.exam.adapter.ExamPaperAdapter;
import com.allenex.kaoqian.module.exam.paperdetail.widget.draw.PaintPaperPopwindow;
import com.allenex.kaoqian.phone.views.exam.event.ExamChangeFontSizeEvent;
import com.allenex.kaoqian.phone.views.exam.event.ExamChangeMode;
import com.allenex.kaoqian.phone.views.exam.event.ExamPaperChanePageEvent;
import com.allenex.kaoqian.phone.views.exam.event.ExamShowAnswerAndAnalysEvent;
import com.allenex.kaoqian.phone.views.mine.collect.event.CollectExercisesDeleteEvent;
import com.allenex.kaoqian.phone.widget.DialogManager;
import com.allenex.kaoqian.phone.widget.EmptyViewLayout;
import com.allenex.kaoqian.module.exam.paperdetail.widget.ViewPagerFixedSpeedScroller;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

/**
 * Serves as the ExamPaperView for ExamPagerPersenter. The presenter reads the current question,
 * paper id, start time and intent through the getters below, and it reports results back through
 * the success and failure callbacks.
 */
public class ExamPaperActivity extends BaseMvpActivity<ExamPaperView, ExamPagerPersenter> implements ExamPaperView {

    /**
     * 是否暂停
     */
    private boolean isPause = false;

    /**
     * 是否显示所有答案及解析
     */
    private boolean isShowAllAnys = true;


    /**
     * 判断是否提交试卷是因为时间到了还是手动交的卷
     */
    private boolean isEndTime = false;
    /**
     * 点击跳转到答题卡界面
     */
    private boolean isClickChangePageToCard = false;

    /**
     * 是否显示了答题卡提示
     */
    private boolean isShowCardHint = false;

    @BindView(R.id.exam_paper_back)
    ImageView imageView_back;

    @BindView(R.id.exam_paper_setting)
    ImageView imageView_setting;


    @BindView(R.id.exam_paper_vp)
    ViewPager viewPager;

    @BindView(R.id.exam_paper_funtion_draft)
    LinearLayout linearLayout_draft;

    @BindView(R.id.exam_paper_funtion_favor)
    LinearLayout linearLayout_favor;

    @BindView(R.id.exam_paper_body_ll)
    LinearLayout relativeLayout_body;

    @BindView(R.id.exam_paper_funtion_answer)
    LinearLayout linearLayout_answer;

    @BindView(R.id.exam_paper_funtion_card)
    LinearLayout linearLayout_card;

    @BindView(R.id.exam_paper_topline)
    View view_topline;

    @BindView(R.id.exam_paper_title_card_hint)
    TextView textView_title_card_hint;

    /**
     * Top strip of the settings dialog. Clicking it dismisses the dialog through the shared
     * onClick.
     */
    private LinearLayout linearLayout_top;//setting

    private ExamPaperAdapter examPaperAdapter;


    @BindView(R.id.exam_paper_title_time)
    TextView textView_time;

    @BindView(R.id.exam_paper_title_time_img)
    ImageView imageView_time;

    @BindView(R.id.exam_paper_funtion_favor_img)
    ImageView imageView_favor;

    @BindView(R.id.exam_paper_funtion_favor_tv)
    TextView textView_favor;

    @BindView(R.id.exam_paper_bottom_ans_img)
    ImageView imageView_ans;

    @BindView(R.id.exam_paper_last)
    ImageView imageView_last;

    @BindView(R.id.exam_paper_next)
    ImageView imageView_next;

    @BindView(R.id.exam_paper_bottom_view)
    LinearLayout linearLayout_bottom;


    //>>>>>>>>>>>>>>>>>>>>>>>setting dialog 数据
    private Dialog dialog;
    private CheckedTextView checkedTextView_xsmall, checkedTextView_small, checkedTextView_normal, checkedTextView_big;
    private TextView textView_normal, textView_recite;
    private RelativeLayout relativeLayout_xsmall, relativeLayout_small, relativeLayout_normal, relativeLayout_big;
    private PaintPaperPopwindow paintPaperPopwindow;
    //time
    private Subscription timeSub;
    /**
     * Elapsed seconds shown in the title. Its starting value is the paper's time cost divided by
     * 1000, and each unpaused timer tick adds one.
     */
    private long time;
    /**
     * The question that the favourite, note and answer buttons act on. addFavorSuccess also writes
     * its collected flag back into the engine's list.
     */
    private SeasonQuestionVo seasonQuestionVo_current;
    /**
     * Wall-clock milliseconds, as a string, taken when the exam timer starts. It stays null on
     * screens that never start the timer.
     */
    private String startTime;
    private EmptyViewLayout emptyViewLayout;

    private String paperId;


    @Override
    protected void onCreate(Bundle savedInstnceState) {
        // paperId is set before super.onCreate, so any call to paperId() made while the base class
        // builds the screen already sees it. view_topline is used only after super.onCreate has
        // run.
        paperId = getIntent().getStringExtra("paperId");

        super.onCreate(savedInstnceState);
        paintPaperPopwindow = new PaintPaperPopwindow(this, view_topline);

        EventBus.getDefault().register(this);
        // Gives the engine singleton a reference to this screen. resetEngine clears this reference
        // in analysis mode.
        ExamEngine.getInstance().examPaperActivity = this;
    }

    @Override
    public void onDestroy() {
        // The timer subscription is cancelled so ticks stop writing to the title after the screen
        // is gone, and the EventBus registration from onCreate is undone.
        super.onDestroy();
        if (timeSub != null) {
            timeSub.cancel();
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initInject() {
        getAppComponent().inject(this);
    }

    @Override
    public void onBackPressed() {
        goBack();
    }

    private boolean isCheck;

    /**
     * Outside full-analysis mode the whole engine is re-initialised. In analysis mode the loaded
     * paper is kept, but the resume position goes back to the first page (child index -1) and the
     * activity reference is dropped.
     */
    private void resetEngine() {
        if (!ExamEngine.getInstance().isShowAnys) {
            ExamEngine.init();
        } else {
            ExamEngine.getInstance().continueIndex = 0;
            ExamEngine.getInstance().continueChildIndex = -1;
            ExamEngine.getInstance().examPaperActivity = null;
        }
    }

    private void goBack() {
        // isCheck stops a second back press from running this flow again while it is still in
        // progress. Every branch below sets it back to false.
        if (isCheck) {
            return;
        }
        isCheck = true;
        // A real exam in progress is the only case where leaving can offer to save. Every
        // view-only mode (detail, analysis, wrong analysis, recommended, wrong paper, scan) goes
        // to the final else, or to the card branch.
        if (examPaperAdapter != null
                && !ExamEngine.getInstance().isShowQueDetail
                && !ExamEngine.getInstance().isShowAnys
                && !ExamEngine.getInstance().isShowAnysWrong
                && !ExamEngine.getInstance().isRecommQues
                && !ExamEngine.getInstance().isShowMyWrongExamPaper
                && !ExamEngine.getInstance().isScanToExam
                ) {
            //是否在展示答题卡界面
            if (ExamEngine.getInstance().isShowCard
                    && examPaperAdapter.getIndexFragment(viewPager.getCurrentItem()) instanceof ExamPaperCardFragment) {
                isCheck = false;
                viewPager.setCurrentItem(indexLast, false);
            } else {
                // Only a paper with at least one non-empty cached answer asks whether to save. The
                // current question's answer time is written to its model first, so the saved data
                // includes it.
                if (checkCacheAnswer()) {
                    if (examPaperAdapter.getIndexFragment(viewPager.getCurrentItem()) instanceof ExamQuestionNormalFragment) {
                        ((ExamQuestionNormalFragment) examPaperAdapter.getIndexFragment(viewPager.getCurrentItem()))//ExamQuestionNormalFragment
                                .setAnsTimeToModel();
                    }
                    DialogManager.showConfirmWithCancelDialog(ExamPaperActivity.this,
                            new DialogManager.ConfirmWithCancelDialogListener() {
                                @Override
                                public void confirm() {
                                    // Confirming only starts the save. The activity is reset and
                                    // closed later in saveExamPaperSuccess, or a retry is offered
                                    // in saveExamPaperFail.
                                    mPresenter.saveExamPaper();
                                }

                                @Override
                                public void cancel() {
                                }
                            }, "是否退出并保存试卷?", 0, "确认", "取消");
                } else {
                    resetEngine();
                    finish();
                }
                isCheck = false;
            }
        } else if (examPaperAdapter != null && ExamEngine.getInstance().isShowCard
                && examPaperAdapter.getIndexFragment(viewPager.getCurrentItem()) instanceof ExamPaperCardFragment) {//是否在展示答题卡界面
            isCheck = false;
            viewPager.setCurrentItem(indexLast, false);
        } else {
            if (ExamEngine.getInstance().isShowQueDetail) {//是否在展示题详情界面
                //没有收藏
                if (seasonQuestionVo_current != null && !seasonQuestionVo_current.isCollected()) {
                    EventBus.getDefault().post(new CollectExercisesDeleteEvent());
                }
            }
            resetEngine();
            finish();
            isCheck = false;
        }
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        paperId = intent.getStringExtra("paperId");
        // The old timer is cancelled and nulled so that setDataToEngine does not leave two
        // counters running after the reload. The bottom bar, time and settings stay hidden until
        // the new data shows them again.
        if (timeSub != null) {
            timeSub.cancel();
            timeSub = null;
        }
        linearLayout_bottom.setVisibility(View.GONE);
        imageView_time.setVisibility(View.GONE);
        textView_time.setVisibility(View.GONE);
        imageView_setting.setVisibility(View.GONE);
        initData();
    }

    /**
     * Index of the last question page visited before the answer card. Back presses from the card
     * return to it.
     */
    private int indexLast;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.exam_paper_back:
                goBack();
                break;
            case R.id.exam_paper_title_time_img:
                // When the icon is visible in wrong-paper mode it first asks the presenter to
                // delete the current wrong question. The case then deliberately falls through to
                // the elapsed-time dialog below. A hidden icon returns without doing either.
                if (imageView_time.getVisibility() == View.VISIBLE) {
                    if (ExamEngine.getInstance().isShowMyWrongExamPaper) {
                        mPresenter.deleteWrongQues();
                    }
                } else {
                    return;
                }
                // 继续执行显示用时的逻辑
            case R.id.exam_paper_title_time:
                // The dialog only appears while a timer subscription exists. It pauses counting
                // until its yes button is pressed.
                if (timeSub != null) {
                    isPause = true;
                    com.allenex.kaoqian.phone.views.course.play.utils.DialogManager.showMsgWithCloseAction(ExamPaperActivity.this, "已用时:" + ExamEngine.changeTime(time), null, new com.allenex.kaoqian.phone.views.course.play.utils.DialogManager.CustomDialogCloseListener() {
                        @Override
                        public void yesClick() {
                            isPause = false;
                        }

                        @Override
                        public void noClick() {
                        }
                    });
                }
                break;
            case R.id.exam_paper_setting:
                // The check on visibility keeps the dialog from opening while the settings icon is
                // hidden, for example on the answer-card page.
                if (imageView_setting.getVisibility() == View.VISIBLE) {
                    dialog.show();
                }

                break;
            case R.id.exam_paper_last:
                // Previous and next go through ExamPaperChanePageEvent (-1 for previous, the
                // no-argument form for next). changePapge and any lower-priority subscribers then
                // decide how to move.
                EventBus.getDefault().post(new ExamPaperChanePageEvent(-1));
                break;
            case R.id.exam_paper_next:
                EventBus.getDefault().post(new ExamPaperChanePageEvent());
                break;
            case R.id.exam_paper_funtion_draft:
                MobclickAgent.onEvent(this, "Exercise_ScratchPaper");
                paintPaperPopwindow.showPop();
                break;
            case R.id.exam_paper_funtion_favor:
                // Toggles the favourite based on the current question's collected flag. The
                // presenter reports back through addFavorSuccess.
                if (!seasonQuestionVo_current.isCollected()) {
                    mPresenter.addToFavor();
                } else {
                    mPresenter.deleteFavor();
                }
                break;
            case R.id.exam_paper_funtion_answer:
                // Revealing the answer is only broadcast when answers are not already shown and
                // the screen is not a question-detail view.
                if (!ExamEngine.getInstance().isShowAnswer && !ExamEngine.getInstance().isShowQueDetail) {
                    EventBus.getDefault().post(new ExamShowAnswerAndAnalysEvent(1));
                }

                break;
            case R.id.exam_paper_funtion_card:
                isClickChangePageToCard = true;
                if (ExamEngine.getInstance().isShowCard) {//已经在答题卡界面
                    indexLast = viewPager.getCurrentItem();
                    // The card is the page at index totalQuestionCountOther, one past the
                    // questions. The current page is saved first so back can return to it.
                    viewPager.setCurrentItem(ExamEngine.getInstance().totalQuestionCountOther, false);
                    imageView_setting.setVisibility(View.INVISIBLE);
                }
                // In full-analysis mode the card button closes the screen instead of opening the
                // card.
                if (ExamEngine.getInstance().isShowAnys) {//如果是答案解析界面  返回
                    resetEngine();
                    finish();
                }
                break;
            case R.id.exam_paper_setting_dialog_top:
                dialog.dismiss();
                break;
            // The four font rows share one pattern: check only the chosen row, save the size to
            // preferences, set it on the engine and post ExamChangeFontSizeEvent. For example, the
            // small row stores 15 in all three places.
            case R.id.exam_paper_setting_font_xsmall_rl:
                checkedTextView_xsmall.setChecked(true);
                checkedTextView_small.setChecked(false);
                checkedTextView_normal.setChecked(false);
                checkedTextView_big.setChecked(false);
                SharedPrefHelper.getInstance().setExamPaperTextFont(13);
                ExamEngine.getInstance().setFontSize(13);
                EventBus.getDefault().post(new ExamChangeFontSizeEvent(13));
                break;
            case R.id.exam_paper_setting_font_small_rl:
                checkedTextView_xsmall.setChecked(false);
                checkedTextView_small.setChecked(true);
                checkedTextView_normal.setChecked(false);
                checkedTextView_big.setChecked(false);
                SharedPrefHelper.getInstance().setExamPaperTextFont(15);
                ExamEngine.getInstance().setFontSize(15);
                EventBus.getDefault().post(new ExamChangeFontSizeEvent(15));
                break;
            case R.id.exam_paper_setting_font_normal_rl:
                checkedTextView_xsmall.setChecked(false);
                checkedTextView_small.setChecked(false);
                checkedTextView_normal.setChecked(true);
                checkedTextView_big.setChecked(false);
                SharedPrefHelper.getInstance().setExamPaperTextFont(17);
                ExamEngine.getInstance().setFontSize(17);
                EventBus.getDefault().post(new ExamChangeFontSizeEvent(17));
                break;
            case R.id.exam_paper_setting_font_big_rl:
                checkedTextView_xsmall.setChecked(false);
                checkedTextView_small.setChecked(false);
                checkedTextView_normal.setChecked(false);
                checkedTextView_big.setChecked(true);
                SharedPrefHelper.getInstance().setExamPaperTextFont(19);
                ExamEngine.getInstance().setFontSize(19);
                EventBus.getDefault().post(new ExamChangeFontSizeEvent(19));
                break;
            // The normal (test) and recite mode buttons swap their background and text colours.
            // They post ExamChangeMode with true for test mode and false for recite mode.
            case R.id.exam_paper_setting_dialog_normal_tv:
                MobclickAgent.onEvent(this, "Exercise_testPattern");
                textView_normal.setBackgroundResource(R.drawable.exam_paper_setting_mode_normal_bg);
                textView_normal.setTextColor(0xffffffff);
                textView_recite.setTextColor(ContextCompat.getColor(this, R.color.text_color_primary));
                textView_recite.setBackgroundResource(R.drawable.exam_paper_setting_mode_recite_unchecked_bg);
                EventBus.getDefault().post(new ExamChangeMode(true));
                break;
            case R.id.exam_paper_setting_dialog_recite_tv:
                MobclickAgent.onEvent(this, "Exercise_recitePattern");
                textView_recite.setBackgroundResource(R.drawable.exam_paper_setting_mode_recite_bg);
                textView_recite.setTextColor(0xffffffff);
                textView_normal.setBackgroundResource(R.drawable.exam_paper_setting_mode_normal_unchecked_bg);
                textView_normal.setTextColor(ContextCompat.getColor(this, R.color.text_color_primary));
                EventBus.getDefault().post(new ExamChangeMode(false));
                break;
        }
    }

    Toast toast;

    @Override
    public void showError(String message) {
        // The bottom bar is hidden with the error view so its actions cannot be used on a question
        // that failed to load.
        emptyViewLayout.showError();
        linearLayout_bottom.setVisibility(View.GONE);
    }

    @Override
    public void showEmptyData() {
        emptyViewLayout.showEmpty();
    }

    @Override
    protected void initView() {
        // A question-detail view has no answer card. The answer icon starts in its opened state
        // there.
        if (ExamEngine.getInstance().isShowQueDetail) {
            linearLayout_card.setVisibility(View.GONE);
            setAnsShowOrHideFlag(true);
        }
        // Both the empty and the error retry buttons rerun initData, which picks the same load
        // path again.
        emptyViewLayout = new EmptyViewLayout(this, relativeLayout_body);
        emptyViewLayout.setEmptyButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //空界面点击刷新
                initData();
            }
        });

        emptyViewLayout.setErrorButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //刷新
                initData();
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The engine's currentIndex follows the pager, so code that reads the engine sees
                // the same page that is on screen.
                ExamEngine.getInstance().currentIndex = position;
                // Only the card page hides the settings icon and is excluded from indexLast. Every
                // other page is recorded as the page to return to from the card.
                if (position == ExamEngine.getInstance().totalQuestionCountOther) {
                    imageView_setting.setVisibility(View.INVISIBLE);
                } else {
                    indexLast = position;
                    imageView_setting.setVisibility(View.VISIBLE);
                }

                // On the first page the previous arrow is hidden unless the question is a group
                // (isGroup == 1). Any later page shows it.
                if (position == 0) {
                    if (ExamEngine.getInstance().paperVo.getPaperQuestionLinkVoList().get(viewPager.getCurrentItem()).getSeasonQuestionVo().getIsGroup() != 1) {
                        imageView_last.setVisibility(View.GONE);
                    }
                } else {
                    imageView_last.setVisibility(View.VISIBLE);
                }

                // The wrong-analysis branch and the normal branch use the same rules against
                // different lists. The last index hides next unless it is a group question, index
                // == size is the card page and hides both arrows, and favourites are only read for
                // indexes inside the list. For example, with 5 wrong questions, position 4 hides
                // next, and position 5 hides next and previous.
                if (ExamEngine.getInstance().isShowAnysWrong) {//错题解析
                    if (position == (ExamEngine.getInstance().paperVo.getPaperQuestionLinkVoListWrong().size() - 1)) {
                        if (ExamEngine.getInstance().paperVo.getPaperQuestionLinkVoList().get(viewPager.getCurrentItem()).getSeasonQuestionVo().getIsGroup() != 1) {
                            imageView_next.setVisibility(View.GONE);
                        }
                    } else if (position == ExamEngine.getInstance().paperVo.getPaperQuestionLinkVoListWrong().size()) {
                        imageView_next.setVisibility(View.GONE);
                        imageView_last.setVisibility(View.GONE);
                    } else {
                        imageView_next.setVisibility(View.VISIBLE);
                    }

                    if (position < ExamEngine.getInstance().paperVo.getPaperQuestionLinkVoListWrong().size()) {
                        showOrHideFavor(ExamEngine.getInstance().paperVo.getPaperQuestionLinkVoListWrong().get(position).getSeasonQuestionVo().isCollected());
                    }
                } else {
                    if (position == (ExamEngine.getInstance().paperVo.getPaperQuestionLinkVoList().size() - 1)) {
                        if (ExamEngine.getInstance().paperVo.getPaperQuestionLinkVoList().get(viewPager.getCurrentItem()).getSeasonQuestionVo().getIsGroup() != 1) {
                            imageView_next.setVisibility(View.GONE);
                        }
                    } else if (position == ExamEngine.getInstance().paperVo.getPaperQuestionLinkVoList().size()) {
                        imageView_next.setVisibility(View.GONE);
                        imageView_last.setVisibility(View.GONE);
                    } else {
                        imageView_next.setVisibility(View.VISIBLE);
                    }

                    if (position < ExamEngine.getInstance().paperVo.getPaperQuestionLinkVoList().size()) {
                        showOrHideFavor(ExamEngine.getInstance().paperVo.getPaperQuestionLinkVoList().get(position).getSeasonQuestionVo().isCollected());
                    }
                }
                // After each page change in card mode, the title is switched depending on whether
                // this is the card page, and the pending card-button click is consumed.
                if (ExamEngine.getInstance().isShowCard) {
                    showCartTitle(position == ExamEngine.getInstance().totalQuestionCountOther);
                    isClickChangePageToCard = false;

                }

            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
        imageView_back.setOnClickListener(this);
        imageView_setting.setOnClickListener(this);
        linearLayout_draft.setOnClickListener(this);
        linearLayout_favor.setOnClickListener(this);
        linearLayout_answer.setOnClickListener(this);
        linearLayout_card.setOnClickListener(this);
        imageView_last.setOnClickListener(this);
        imageView_next.setOnClickListener(this);
        imageView_time.setOnClickListener(this);
        textView_time.setOnClickListener(this);
        // The settings dialog is built once here, so the setting button's dialog.show() relies on
        // initView having run.
        initAnimDialog();
        setViewPagerScrollSpeed();
    }

    @Override
    protected void initData() {
        // Wrong-paper mode always loads through the presenter. Analysis modes first try to reuse
        // the engine's paper. Every other mode loads through the presenter only when the network
        // is available.
        if (ExamEngine.getInstance().isShowMyWrongExamPaper) {//错题
            mPresenter.myWrongExamPaper();
        } else {
            if (ExamEngine.getInstance().isShowAnys || ExamEngine.getInstance().isShowAnysWrong) {//全部解析/错题解析
                imageView_time.setVisibility(View.GONE);
                textView_time.setVisibility(View.VISIBLE);
                // With no paper in the engine, analysis falls back to a network load.
                // setDataToEngine then finishes the setup.
                if (ExamEngine.getInstance().paperVo == null) {//暂时通过引擎获取解析试卷并进行判断
                    //判断网络
                    if (NetWorkUtils.isNetworkAvailable(this)) {
                        mPresenter.getData();
                    } else {
                        emptyViewLayout.showNetErrorView();
                    }
                } else {
                    if (!ExamEngine.getInstance().isShowAnysWrong) {
                        textView_time.setText("全部解析");
                        examPaperAdapter = new ExamPaperAdapter(getSupportFragmentManager(), ExamEngine.getInstance().paperVo.getPaperQuestionLinkVoList());
                    } else {
                        textView_time.setText("错题解析");
                        // A null or empty wrong list shows the empty view and returns before any
                        // adapter is created.
                        if (ExamEngine.getInstance().paperVo.getPaperQuestionLinkVoListWrong() == null
                                || ExamEngine.getInstance().paperVo.getPaperQuestionLinkVoListWrong().size() == 0) {
                            emptyViewLayout.showEmpty();
                            imageView_next.setVisibility(View.GONE);
                            return;
                        }
                        examPaperAdapter = new ExamPaperAdapter(getSupportFragmentManager(), ExamEngine.getInstance().paperVo.getPaperQuestionLinkVoListWrong());

                    }
                    if (examPaperAdapter != null) {
                        viewPager.setAdapter(examPaperAdapter);
                        // Analysis resumes at the engine's continueIndex, and the favourite icon
                        // is read from that same entry.
                        viewPager.setCurrentItem(ExamEngine.getInstance().continueIndex);
                    }

                    // With a single page there is nowhere to go forward, so the next arrow is
                    // hidden.
                    if (examPaperAdapter.getCount() == 1) {
                        imageView_next.setVisibility(View.GONE);
                    }

                    if (!ExamEngine.getInstance().isShowAnysWrong) {
                        showOrHideFavor(ExamEngine.getInstance().paperVo.getPaperQuestionLinkVoList().get(ExamEngine.getInstance().continueIndex).getSeasonQuestionVo().isCollected());
                    } else {
                        showOrHideFavor(ExamEngine.getInstance().paperVo.getPaperQuestionLinkVoListWrong().get(ExamEngine.getInstance().continueIndex).getSeasonQuestionVo().isCollected());
                    }
                    linearLayout_bottom.setVisibility(View.VISIBLE);
                }

            } else {
                //判断网络
                if (NetWorkUtils.isNetworkAvailable(this)) {
                    mPresenter.getData();
                } else {
                    emptyViewLayout.showNetErrorView();
                }
            }
        }
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.exam_paper;
    }

    private void initAnimDialog() {
        //自定义样式
        dialog = new Dialog(this, R.style.ExamSettingDialogStyle);
        View contentView = LayoutInflater.from(this).inflate(R.layout.exam_paper_question_setting, null);
        linearLayout_top = (LinearLayout) contentView.findViewById(R.id.exam_paper_setting_dialog_top);
        textView_normal = (TextView) contentView.findViewById(R.id.exam_paper_setting_dialog_normal_tv);
        textView_recite = (TextView) contentView.findViewById(R.id.exam_paper_setting_dialog_recite_tv);
        checkedTextView_xsmall = (CheckedTextView) contentView.findViewById(R.id.exam_paper_setting_font_xsmall);
        checkedTextView_small = (CheckedTextView) contentView.findViewById(R.id.exam_paper_setting_font_small);
        checkedTextView_normal = (CheckedTextView) contentView.findViewById(R.id.exam_paper_setting_font_normal);
        checkedTextView_big = (CheckedTextView) contentView.findViewById(R.id.exam_paper_setting_font_big);
        relativeLayout_xsmall = (RelativeLayout) contentView.findViewById(R.id.exam_paper_setting_font_xsmall_rl);
        relativeLayout_small = (RelativeLayout) contentView.findViewById(R.id.exam_paper_setting_font_small_rl);
        relativeLayout_normal = (RelativeLayout) contentView.findViewById(R.id.exam_paper_setting_font_normal_rl);
        relativeLayout_big = (RelativeLayout) contentView.findViewById(R.id.exam_paper_setting_font_big_rl);
        // The dialog's check marks mirror the engine's current font size. A size other than 13,
        // 15, 17 or 19 leaves every row in its initial state.
        switch (ExamEngine.getInstance().fontSize) {
            case 13:
                checkedTextView_xsmall.setChecked(true);
                checkedTextView_small.setChecked(false);
                checkedTextView_normal.setChecked(false);
                checkedTextView_big.setChecked(false);
                break;
            case 15:
                checkedTextView_xsmall.setChecked(false);
                checkedTextView_small.setChecked(true);
                checkedTextView_normal.setChecked(false);
                checkedTextView_big.setChecked(false);
                break;
            case 17:
                checkedTextView_xsmall.setChecked(false);
                checkedTextView_small.setChecked(false);
                checkedTextView_normal.setChecked(true);
                checkedTextView_big.setChecked(false);
                break;
            case 19:
                checkedTextView_xsmall.setChecked(false);
                checkedTextView_small.setChecked(false);
                checkedTextView_normal.setChecked(false);
                checkedTextView_big.setChecked(true);
                break;
            default:
                break;
        }

        linearLayout_top.setOnClickListener(this);
        textView_normal.setOnClickListener(this);
        textView_recite.setOnClickListener(this);
        relativeLayout_xsmall.setOnClickListener(this);
        relativeLayout_small.setOnClickListener(this);
        relativeLayout_normal.setOnClickListener(this);
        relativeLayout_big.setOnClickListener(this);

        // The dialog closes by touching outside it or with back, besides the top strip.
        dialog.setContentView(contentView);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        setDialog(dialog);
    }


    public void setDialog(Dialog dialog) {
        if (dialog != null) {
            Window dialogWindow = dialog.getWindow();
            WindowManager m = getWindowManager();
            Display d = m.getDefaultDisplay();
            WindowManager.LayoutParams p = dialogWindow.getAttributes();
            // The dialog fills the display width and 97% of its height. For example, a 1920-pixel
            // display gives (int)(1920 * 0.97) = 1862 pixels.
            p.width = d.getWidth();
            p.height = (int) (d.getHeight() * 0.97);
            dialogWindow.setAttributes(p);
        }
    }

    /**
     * 设置viewPage的滑动速度
     */
    private void setViewPagerScrollSpeed() {
        // 通过反射获取mScroller变量
        Field mScroller;
        // ViewPager's private mScroller field is replaced by reflection with
        // ViewPagerFixedSpeedScroller. If the field is missing or cannot be set, the exception is
        // ignored and the pager keeps its default scroller.
        try {
            mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            //创建固定速度的Scroller
            ViewPagerFixedSpeedScroller scroller = new ViewPagerFixedSpeedScroller(viewPager.getContext());
            mScroller.set(viewPager, scroller);
        } catch (NoSuchFieldException e) {
        } catch (IllegalArgumentException e) {
        } catch (IllegalAccessException e) {
        }
    }

    /**
     * 是显示答题卡标题
     *
     * @param flag
     */
    public void showCartTitle(boolean flag) {
        // The method acts only when the state changes.
        if (isShowCardHint != flag) {
            if (flag) {
                // Entering the card always hides the bottom bar. The title text is swapped for the
                // card hint only when the card was reached through the card button, in scan mode
                // or in wrong-paper mode.
                if (isClickChangePageToCard || ExamEngine.getInstance().isScanToExam || ExamEngine.getInstance().isShowMyWrongExamPaper) {
                    imageView_time.setVisibility(View.GONE);
                    textView_time.setVisibility(View.GONE);
                    textView_title_card_hint.setVisibility(View.VISIBLE);
                }
                linearLayout_bottom.setVisibility(View.GONE);
            } else {
                // Leaving the card restores the time icon for a timed exam that was not scanned,
                // or for the wrong paper, where the icon works as the delete button. The title
                // text and bottom bar come back in every case.
                if ((!ExamEngine.getInstance().isScanToExam && ExamEngine.getInstance().isNormalExam)||ExamEngine.getInstance().isShowMyWrongExamPaper) {
                    imageView_time.setVisibility(View.VISIBLE);
                }
                textView_time.setVisibility(View.VISIBLE);
                textView_title_card_hint.setVisibility(View.GONE);
                linearLayout_bottom.setVisibility(View.VISIBLE);
            }
            isShowCardHint = flag;
        }
    }

    /**
     * 将数据设置给引擎
     *
     * @param paperVo
     */
    @Override
    public void setDataToEngine(PaperVo paperVo) {
        emptyViewLayout.showContentView();
        textView_time.setVisibility(View.VISIBLE);
        imageView_setting.setVisibility(View.VISIBLE);
        // The title is chosen in order: analysis text, then recommended, detail and scan. Each
        // later flag overwrites the text and hides the time icon. In wrong-paper mode the time
        // icon is reused as a delete icon and the text is hidden.
        if (ExamEngine.getInstance().isShowAnys) {
            imageView_time.setVisibility(View.GONE);
            if(ExamEngine.getInstance().isShowAnysWrong){
                textView_time.setText("错题解析");
            }else {
                textView_time.setText("全部解析");
            }
        } else {

            if(ExamEngine.getInstance().isShowMyWrongExamPaper){
                textView_time.setVisibility(View.GONE);
                imageView_time.setImageResource(R.drawable.exam_paper_title_delete);
            }
            imageView_time.setVisibility(View.VISIBLE);
        }

        if (ExamEngine.getInstance().isRecommQues) {
            imageView_time.setVisibility(View.GONE);
            textView_time.setText("推荐试题");
        }
        if (ExamEngine.getInstance().isShowQueDetail) {
            imageView_time.setVisibility(View.GONE);
            textView_time.setText("试题详情");
        }
        if (ExamEngine.getInstance().isScanToExam) {
            imageView_time.setVisibility(View.GONE);
            textView_time.setText("扫码试题");
        }
        // The paper goes into the engine before the adapter is built, because the adapter's list
        // and the favourite state are both read back from the engine.
        ExamEngine.getInstance().setPaperVo(paperVo);
        if (!ExamEngine.getInstance().isShowAnysWrong) {
            examPaperAdapter = new ExamPaperAdapter(getSupportFragmentManager(), ExamEngine.getInstance().paperVo.getPaperQuestionLinkVoList());
            showOrHideFavor(ExamEngine.getInstance().paperVo.getPaperQuestionLinkVoList().get(ExamEngine.getInstance().continueIndex).getSeasonQuestionVo().isCollected());
        } else {
            examPaperAdapter = new ExamPaperAdapter(getSupportFragmentManager(), ExamEngine.getInstance().paperVo.getPaperQuestionLinkVoListWrong());
            showOrHideFavor(ExamEngine.getInstance().paperVo.getPaperQuestionLinkVoListWrong().get(ExamEngine.getInstance().continueIndex).getSeasonQuestionVo().isCollected());
        }


        // The numbers work out if the answer card counts as one extra page. With the card, more
        // than two pages means at least two questions. Without it, more than one page is enough to
        // show next.
        if (ExamEngine.getInstance().isShowCard) {
            if (examPaperAdapter.getCount() > 2) {
                imageView_next.setVisibility(View.VISIBLE);
            } else {
                imageView_next.setVisibility(View.GONE);
            }
        } else {
            if (examPaperAdapter.getCount() > 1) {
                imageView_next.setVisibility(View.VISIBLE);
            } else {
                imageView_next.setVisibility(View.GONE);
            }
        }

        // The first question of the active list becomes the current one until a fragment reports
        // another through setSeasonQuestionVo_current.
        if (ExamEngine.getInstance().isShowAnysWrong) {
            seasonQuestionVo_current = ExamEngine.getInstance().paperVo.getPaperQuestionLinkVoListWrong().get(0).getSeasonQuestionVo();
        } else {
            seasonQuestionVo_current = ExamEngine.getInstance().paperVo.getPaperQuestionLinkVoList().get(0).getSeasonQuestionVo();
        }
        viewPager.setAdapter(examPaperAdapter);
        //判断是否是真题模考，来判断要走计时逻辑还是正向计数的逻辑
        if (ExamEngine.getInstance().isNormalExam && !ExamEngine.getInstance().isScanToExam) {
            //模考状态
            textView_time.setText("00:00:00");
            // Counting resumes from the paper's stored time cost in milliseconds. For example,
            // 90000 ms starts the clock at 90 seconds, and the next unpaused tick shows 91.
            time = ExamEngine.getInstance().paperVo.getTimeCost() / 1000L;
            // Recorded as the start of this session and returned to the presenter through
            // startTime().
            startTime = System.currentTimeMillis() + "";
            //开启定时器
            Flowable.interval(1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Long>() {
                @Override
                public void onSubscribe(Subscription s) {
                    // The subscription is kept so onDestroy and onNewIntent can cancel it.
                    // Requesting Long.MAX_VALUE lets the interval emit every second without
                    // further requests.
                    timeSub = s;
                    s.request(Long.MAX_VALUE);
                }

                @Override
                public void onNext(Long aLong) {
                    // Paused ticks are dropped rather than added later, so time spent in the
                    // elapsed-time dialog is not counted.
                    if (!isPause) {
                        time++;
                        if (textView_time != null) {
                            textView_time.setText(ExamEngine.changeTime(time));
                        }
                    }
                }

                @Override
                public void onError(Throwable t) {
                }

                @Override
                public void onComplete() {
                    showToastMsg("考试时间已到");
                }
            });
        }

        linearLayout_bottom.setVisibility(View.VISIBLE);
        // A resumed record or an analysis view opens at continueIndex. A scanned question opens on
        // the last adapter page.
        if (ExamEngine.getInstance().isContinueExamFromRecord || ExamEngine.getInstance().isShowAnys) {
            viewPager.setCurrentItem(ExamEngine.getInstance().continueIndex);
        }
        if (ExamEngine.getInstance().isScanToExam) {
            viewPager.setCurrentItem(examPaperAdapter.getCount() - 1);
        }


    }

    public int getVpCurrentIndex() {
        return viewPager.getCurrentItem();
    }

    public void setVPIndex(int pos) {
        viewPager.setCurrentItem(pos);
    }

    public void setAnsShowOrHideFlag(boolean isShow) {
        if (ExamEngine.getInstance().isShowAnys) {
            imageView_ans.setImageResource(R.drawable.exam_pager_answer_opened);
        } else if (isShow) {
            imageView_ans.setImageResource(R.drawable.exam_pager_answer_opened);
        } else {
            imageView_ans.setImageResource(R.drawable.exam_pager_answer_unopen);
        }
    }

    public void setSettingImgHideOrShow(boolean isHide) {
    }

    /**
     * Priority 1 lets this subscriber see page events before default-priority subscribers. When
     * the current page is a normal question it moves by the event's direction and cancels
     * delivery, so no other subscriber handles the same event.
     */
    @Subscribe(priority = 1)
    public void changePapge(ExamPaperChanePageEvent chanePageEvent) {
        if (examPaperAdapter.getItem(viewPager.getCurrentItem()) instanceof ExamQuestionNormalFragment) {
            viewPager.setCurrentItem(viewPager.getCurrentItem() + chanePageEvent.getDirection());
            EventBus.getDefault().cancelEventDelivery(chanePageEvent);
        }
    }


    public void changeVpPage(int after) {
        // In card mode a forward move from the last question page is ignored, so the card is not
        // reached by paging. For example, with 11 pages, page 9 plus 1 stays on 9.
        if (ExamEngine.getInstance().isShowCard && viewPager.getCurrentItem() == examPaperAdapter.getCount() - 2 && after == 1) {
        } else {
            viewPager.setCurrentItem(viewPager.getCurrentItem() + after);
        }
    }

    @Override
    public void showLoading() {
        emptyViewLayout.showLoading();
    }

    public void setSeasonQuestionVo_current(SeasonQuestionVo seasonQuestionVo_current) {
        this.seasonQuestionVo_current = seasonQuestionVo_current;
        // Group questions leave the answer icon as it was. A single question shows opened or
        // unopened according to whether its answer has been shown.
        if (seasonQuestionVo_current.getIsGroup() != 1) {
            if (seasonQuestionVo_current.isHaveShowAns()) {
                imageView_ans.setImageResource(R.drawable.exam_pager_answer_opened);
            } else {

                imageView_ans.setImageResource(R.drawable.exam_pager_answer_unopen);
            }
        }
    }

    @Override
    public SeasonQuestionVo getCurrentSques() {
        return seasonQuestionVo_current;
    }

    @Override
    public void addFavorSuccess(boolean isFavor, boolean isTip, String collectId) {
        // The toast appears only when the presenter asks for it. The collected flag and collect id
        // are written both to the current question and to the engine's list entry at the pager
        // position, so onPageSelected reads the new state when the page comes back.
        if (isTip) {
            if (isFavor) {
                showToastMsg("已收藏，可在“我的”中查看");
            } else {
                showToastMsg("取消收藏");
            }
        }
        seasonQuestionVo_current.setIsCollected(isFavor);
        seasonQuestionVo_current.setCollectId(collectId);
        if (!ExamEngine.getInstance().isShowAnysWrong) {
            SeasonQuestionVo seasonQuestionVo = ExamEngine.getInstance().paperVo.getPaperQuestionLinkVoList().get(viewPager.getCurrentItem()).getSeasonQuestionVo();
            seasonQuestionVo.setIsCollected(isFavor);
            seasonQuestionVo.setCollectId(collectId);
        } else {
            SeasonQuestionVo seasonQuestionVo = ExamEngine.getInstance().paperVo.getPaperQuestionLinkVoListWrong().get(viewPager.getCurrentItem()).getSeasonQuestionVo();
            seasonQuestionVo.setIsCollected(isFavor);
            seasonQuestionVo.setCollectId(collectId);
        }
        showOrHideFavor(isFavor);

    }

    /**
     * 是否隐藏收藏按钮
     *
     * @param isOrShow 是否是或者否
     */
    private void showOrHideFavor(boolean isOrShow) {
        // Both states use the same label. Only the icon differs, between the favourite and the
        // unfavourite drawable.
        if (isOrShow) {
            textView_favor.setText("收藏");
            imageView_favor.setImageResource(R.drawable.exam_paper_favor);
        } else {
            textView_favor.setText("收藏");
            imageView_favor.setImageResource(R.drawable.exam_paper_unfavor);
        }
    }

    @Override
    public void postExamPaperSuccess(String paperId) {
        // The engine opens the report for the submitted paper before it is reset, then the screen
        // closes.
        ExamEngine.getInstance().showReport(this, paperId);
        resetEngine();
        finish();
    }

    @Override
    public void saveExamPaperSuccess(String examRecordId) {
        showToastMsg("提交保存成功");
        resetEngine();
        finish();
    }


    @Override
    public void saveExamPaperFail() {
        // The dialog offers to retry the save or to give up.
        DialogManager.showConfirmWithCancelDialog(ExamPaperActivity.this,
                new DialogManager.ConfirmWithCancelDialogListener() {
                    @Override
                    public void confirm() {
                        // Retries the same save. Giving up resets the engine and closes the
                        // screen.
                        mPresenter.saveExamPaper();
                    }

                    @Override
                    public void cancel() {
                        resetEngine();
                        ExamPaperActivity.this.finish();
                    }
                }, "上传数据失败，是否重新上传", 0, "继续上传", "放弃");
    }

    /**
     * 获取开始考试到交卷所用时间
     *
     * @return
     */
    @Override
    public String startTime() {
        // Returns the start timestamp captured in setDataToEngine, or null if no timer was
        // started.
        return startTime;
    }


    @Override
    public String errorId() {
        // Reads the error id from the full question list at the pager's current index.
        return ExamEngine.getInstance().paperVo.getPaperQuestionLinkVoList().get(viewPager.getCurrentItem()).getErrorId();
    }

    @Override
    public Intent currentIntent() {
        return getIntent();
    }

    @Override
    public String paperId() {
        return paperId;
    }



    @Override
    public void deleteWrongQuesSuccess() {
        // A complex question page refreshes its own data first. The paper's lists are then edited
        // to drop the deleted question.
        if( examPaperAdapter.getIndexFragment(viewPager.getCurrentItem()) instanceof ExamQuestionComplexFragment){
            ((ExamQuestionComplexFragment)examPaperAdapter.getIndexFragment(viewPager.getCurrentItem())).notifyData();
        }

        // The type id and the 1-based position within the type are read before the question is
        // removed from the full list, because after removal the current index points at the next
        // question.
        PaperChoicetypeLinkVo currentChoicetypeLinkVo = null;
        long choiceTypeId = ExamEngine.getInstance().paperVo.getPaperQuestionLinkVoList().get(viewPager.getCurrentItem()).getSeasonQuestionVo().getChoicetypeId();
        int quesIndexInThisType = ExamEngine.getInstance().paperVo.getPaperQuestionLinkVoList().get(viewPager.getCurrentItem()).getSeasonQuestionVo().getIndexInCurrentTypeList();
        for(int i=0;i<ExamEngine.getInstance().paperVo.getChoicetypeList().size();i++){
            if(ExamEngine.getInstance().paperVo.getChoicetypeList().get(i).getChoicetypeId() == choiceTypeId){
                currentChoicetypeLinkVo = ExamEngine.getInstance().paperVo.getChoicetypeList().get(i);
                // The question at that 1-based position is removed, and the remaining ones are
                // renumbered from 1. For example, deleting the 2nd of 3 leaves positions 1 and 2.
                // A type left with no questions is removed from the type list.
                if( currentChoicetypeLinkVo.getQuestionList().size() >= quesIndexInThisType){
                    currentChoicetypeLinkVo.getQuestionList().remove(quesIndexInThisType - 1);
                }
                if(currentChoicetypeLinkVo.getQuestionList().size() == 0){
                    ExamEngine.getInstance().paperVo.getChoicetypeList().remove(i);
                }else {
                    for(int j=0;j<currentChoicetypeLinkVo.getQuestionList().size();j++){
                        currentChoicetypeLinkVo.getQuestionList().get(j).getSeasonQuestionVo().setIndexInCurrentTypeList(j + 1);
                    }
                }
                break;
            }
        }
        // After removal, each remaining question gets its new index in the full list, and every
        // question of the same type has its type count lowered by one. For example, a type of 4
        // becomes 3.
        ExamEngine.getInstance().paperVo.getPaperQuestionLinkVoList().remove(viewPager.getCurrentItem());
        for(int i =0;i< ExamEngine.getInstance().paperVo.getPaperQuestionLinkVoList().size();i++){
            ExamEngine.getInstance().paperVo.getPaperQuestionLinkVoList().get(i).setIndexInAllQuesList(i);
            if(ExamEngine.getInstance().paperVo.getPaperQuestionLinkVoList().get(i).getSeasonQuestionVo().getChoicetypeId() == choiceTypeId){
                ExamEngine.getInstance().paperVo.getPaperQuestionLinkVoList().get(i).getSeasonQuestionVo().setCurrentTypeQuesCount(
                        ExamEngine.getInstance().paperVo.getPaperQuestionLinkVoList().get(i).getSeasonQuestionVo().getCurrentTypeQuesCount() - 1
                );
            }
        }
        // The card page index moves down by one to stay one past the last question.
        ExamEngine.getInstance().totalQuestionCountOther -= 1;
        // If the last wrong question was deleted, the screen closes. Otherwise the adapter is
        // marked with setFirstIn(true) and notified, so the pager redraws from the shortened list.
        if (ExamEngine.getInstance().paperVo.getPaperQuestionLinkVoList().size() == 0) {
            finish();
        } else {
            examPaperAdapter.setFirstIn(true);
            examPaperAdapter.notifyDataSetChanged();
            // If the current index now equals the list size, the deleted question was the last one
            // and the pager is on the card page. The title and buttons are switched to the card
            // layout; otherwise the favourite icon is refreshed for the question that moved into
            // this position.
            if(viewPager.getCurrentItem() == ExamEngine.getInstance().paperVo.getPaperQuestionLinkVoList().size()){//最后一题删除

                imageView_setting.setVisibility(View.INVISIBLE);
                imageView_time.setVisibility(View.GONE);
                textView_title_card_hint.setVisibility(View.VISIBLE);
                linearLayout_bottom.setVisibility(View.GONE);
                imageView_next.setVisibility(View.GONE);
                imageView_last.setVisibility(View.GONE);
            }else {
                showOrHideFavor(ExamEngine.getInstance().paperVo.getPaperQuestionLinkVoList().get(viewPager.getCurrentItem()).getSeasonQuestionVo().isCollected());
            }
        }



    }

    public void postExamPaper() {
        mPresenter.postExamPaper(isEndTime);
    }

    @Override
    public void postExamPaperFail() {
        // On a failed submit the user can resubmit with the same isEndTime or fall back to saving,
        // which closes through saveExamPaperSuccess.
        DialogManager.showConfirmWithCancelDialog(ExamPaperActivity.this,
                new DialogManager.ConfirmWithCancelDialogListener() {
                    @Override
                    public void confirm() {
                        mPresenter.postExamPaper(isEndTime);
                    }

                    @Override
                    public void cancel() {
                        mPresenter.saveExamPaper();
                    }
                }, "交卷遇到问题", 0, "重新提交", "退出并保存");
    }


    /**
     * 查看笔记
     *
     * @param noteDetail
     */
    @Override
    public void haveNotes(NoteDetail noteDetail) {
        // Opens the existing note by id. The subject and question ids are passed as strings, with
        // "2" as the from value.
        Intent intent_note = new Intent(this, NoteDetailActivity.class);
        intent_note.putExtra("from", "2");
        intent_note.putExtra("fromQuestion", "yes");
        intent_note.putExtra("noteId", noteDetail.getId());
        intent_note.putExtra("sSubjectId", seasonQuestionVo_current.getSSubjectId() + "");
        intent_note.putExtra("questionId", seasonQuestionVo_current.getQuestionId() + "");
        startActivity(intent_note);
    }

    @Override
    public void haveNoneNotes() {
        Intent intent_note = new Intent(this, NotesActivity.class);
        // With no note yet, the note screen opens with from value "4". It gets a NoteDetail
        // prefilled from the current question's ids, and each id is also passed as a separate
        // string extra.
        NoteDetail noteDetail = new NoteDetail();
        noteDetail.setSubjectId(seasonQuestionVo_current.getSubjectId()+"");
        noteDetail.setsSubjectId(seasonQuestionVo_current.getSSubjectId()+"");
        noteDetail.setQuestionId(seasonQuestionVo_current.getQuestionId()+"");
        noteDetail.setChoicetypeId(seasonQuestionVo_current.getChoicetypeId()+"");
        intent_note.putExtra("from", "4");
        intent_note.putExtra("noteDetail", noteDetail);
        intent_note.putExtra("subjectId", noteDetail.getSubjectId());
        intent_note.putExtra("sSubjectId", noteDetail.getsSubjectId());
        intent_note.putExtra("questionId", noteDetail.getQuestionId());
        intent_note.putExtra("choicetypeId", noteDetail.getChoicetypeId());
        startActivity(intent_note);
    }

    /**
     * 检测是否有笔记
     * 如果没有跳转到发布笔记界面
     */
    public void checkNote() {
        mPresenter.getQuesIsHaveNotes();
    }

    /**
     * Returns true as soon as one cached answer is non-empty. An empty cache list returns false,
     * so goBack closes without asking to save.
     */
    private boolean checkCacheAnswer() {
        boolean isHave = false;
        for (CacheMemberExamVo cacheMemberExamVo : ExamEngine.getInstance().paperVo.getCacheMemberExamVoList()) {
            if (!TextUtils.isEmpty(cacheMemberExamVo.getMyAnswer())) {
                isHave = true;
                break;
            }
        }
        return isHave;
    }

    /**
     * 获取关联视频
     */
    public void getKnowledgeVideo(KnowledgeVo knowledgeVo) {
        mPresenter.checkKnowledgeVideo(knowledgeVo);
    }

    /**
     * 打开关联视频
     */
    public void openKnowledgeVideo(KnowledgeVo knowledgeVo) {
        mPresenter.openKnowledgeVideo(knowledgeVo);
    }

    /**
     * The arguments are View visibility constants applied directly to the previous and next
     * arrows.
     */
    public void setLastNextImgShowOrHide(int last, int next) {
        imageView_last.setVisibility(last);
        imageView_next.setVisibility(next);
    }

    public void showToastMsg(String msg) {
        // A single Toast is reused, so a new message replaces the text of the one on screen
        // instead of queueing behind it.
        if (toast == null) {
            toast = Toast.makeText(this, msg, Toast.LENGTH_SHORT);
        }
        toast.setText(msg);
        toast.show();
    }
}
