/*
 * Daily-practice screen that shows one question at a time for a chosen day and subject. The
 * presenter loads subjects, questions and answer records and pushes them back through
 * showSubjectList, showNewQuestion and updateMyRecord. The question pager always holds placeholder
 * pages around the current question; swiping onto one asks the presenter for the neighbouring
 * question. A lazily created CalendarPopWindow shares the same presenter to pick another day.
 */
package com.allenex.kaoqian.module.exam.dailypractice;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.allenex.kaoqian.lib.communication.annotation.VipMode;
import com.allenex.kaoqian.module.exam.R;
import com.allenex.kaoqian.module.exam.data.SeasonQuestionVo;
import com.allenex.kaoqian.module.exam.data.dailypractice.DailySubject;
import com.allenex.kaoqian.module.exam.data.dailypractice.MyRecordResponse;
import com.allenex.kaoqian.module.exam.paperdetail.base.ExamBaseActivity;
import com.allenex.kaoqian.module.exam.paperdetail.base.single.QuestionDetailActivity;
import com.allenex.kaoqian.module.exam.utils.QuestionUtils;
import com.allenex.lib.analytics.AnalyticsManager;
import com.allenex.lib.view.click.dowm.popup.menu.AbstractMenu;
import com.allenex.lib.view.click.dowm.popup.menu.MenuTitle;

import java.util.ArrayList;
import java.util.List;

@VipMode(mode = VipMode.Mode.Exam)
public class DailyPracticeActivity extends QuestionDetailActivity<DailyPracticePresenter> implements IDailyPracticeView {
    @Autowired(name = "examId")
    public long mExamId;
    private View mCalendarBtn;
    @Autowired(name = "subjectId")
    public long mInitSubjectId;
    private MenuTitle mMenuTitle;
    List<SeasonQuestionVo> mPageList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must follow super.onCreate so the Intent extras are read before the presenter
        // receives the exam and subject ids below.
        ARouter.getInstance().inject(this);

        mCalendarBtn = findViewById(R.id.exam_paper_calendar);
        mCalendarBtn.setVisibility(View.VISIBLE);
        mMenuTitle = (MenuTitle) findViewById(R.id.menuTitle);
        mSettingBtn.setVisibility(View.VISIBLE);
        mProgress.setVisibility(View.GONE);
        getPresenter().setExamId(mExamId);
        mCalendarBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is created on the first tap and reused afterwards; each tap moves it
                // to the presenter's current date, shows it and requests records, which arrive
                // through updateMyRecord.
                if (mCalendarPopwindow == null) {
                    mCalendarPopwindow = new CalendarPopWindow(DailyPracticeActivity.this, getPresenter());
                }
                mCalendarPopwindow.setSelecetedDate(getPresenter().getDate());
                mCalendarPopwindow.showPopupWindow(mCalendarBtn);
                getPresenter().getRecord(getPresenter().getDate());
            }
        });
        getPresenter().setSubjectId(mInitSubjectId);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 上报界面打点
        AnalyticsManager.getInstance().tracePageEvent(this, "b-daily-practice", "examId", mExamId);
    }

    @Override
    protected void onPageSelected(int position, int oldPosition) {
        // Page 1 holds the real question while pages 0 and 2 are placeholders, so landing on
        // either edge loads the previous or next question, and showNewQuestion puts the pager back
        // on page 1.
        if (position == 0) {
            getPresenter().getPreQuestionData();
        } else if (position == 2) {
            getPresenter().getNextQuestionData();
        }
    }

    @Override
    protected void onRetryClick() {
        getPresenter().getData();
    }

    @Override
    protected DailyPracticePresenter createPresenter() {
        return new DailyPracticePresenter();
    }

    private List<TitleSubject> mTitleList = new ArrayList<>();


    @Override
    public void showSubjectList(List<TitleSubject> subjects) {
        mTitleList.clear();
        mTitleList.addAll(subjects);
        // With no subjects the screen shows the empty state and the menu stays hidden.
        if (mTitleList.size() == 0) {
            showEmpty("");
            return;
        }

        mMenuTitle.setVisibility(View.VISIBLE);
        mMenuTitle.setTitleBold(true);
        mMenuTitle.initMenu(mTitleList, new MenuTitle.OnMenuSelectChangedListener<TitleSubject>() {
            @Override
            public void onMenuSelectChanged(TitleSubject bean) {
                long sid = bean.data.getSid();
                // A subject id of 0 is ignored. For any other subject, old calendar markers are
                // cleared before records are requested again, so only the reply for the new
                // subject is shown.
                if (sid != 0) {
                    showLoading();
                    getPresenter().getQuestion(getPresenter().getDate(), sid);
                    if (mCalendarPopwindow != null) {
                        mCalendarPopwindow.cleanMyRecord();
                    }
                    getPresenter().getRecord(getPresenter().getDate());
                }
            }
        });
    }

    @Override
    public void showNewQuestion(SeasonQuestionVo data) {
        showContent();
        // A missing question is replaced by a placeholder of type -103, so the pager still has a
        // middle page.
        if (data == null) {
            data = new SeasonQuestionVo();
            data.setChoicetypeId(-103L);
        }
        if (mQuestionAdapter == null) {
            mQuestionAdapter = new ExamBaseActivity.ExamPagerAdapter(getSupportFragmentManager(), this.mPageList, false, isSupportSubjectiveAnswer());
            mQuestionViewPager.setAdapter(mQuestionAdapter);
        }
        mPageList.clear();
        SeasonQuestionVo pre = new SeasonQuestionVo();
        SeasonQuestionVo next = new SeasonQuestionVo();
        pre.setChoicetypeId(-102L);
        next.setChoicetypeId(-102L);
        mPageList.add(pre);
        mPageList.add(data);
        // The trailing placeholder is added only when another question follows, so the user cannot
        // swipe past the last one.
        if (getPresenter().hasNext(data)) {
            mPageList.add(next);
        }
        mQuestionAdapter.notifyDataSetChanged();
        mQuestionViewPager.setCurrentItem(1, false);
        // Called directly so the page-1 handling runs after the reset without waiting for a swipe.
        mInnerPagerListener.onPageSelected(1);
        isLoadFinished = true;
        // Submitting is offered only when the middle page is a real question.
        if (QuestionUtils.isRealQuestion(data)) {
            mSubmitBtn.setVisibility(View.VISIBLE);
        } else {
            mSubmitBtn.setVisibility(View.GONE);
        }
    }

    private CalendarPopWindow mCalendarPopwindow;

    @Override
    public void updateMyRecord(MyRecordResponse response) {
        // Records that arrive before the calendar was ever opened are dropped.
        if (mCalendarPopwindow != null) {
            mCalendarPopwindow.updateMyRecord(response);
        }
    }

    @Override
    protected void shwoMoreSettingPopwindow(View clickView) {
        super.shwoMoreSettingPopwindow(clickView);
        hideSettingItem(R.id.exam_setting_anys_content_ll);
        hideSettingItem(R.id.exam_setting_autoNext_ll);
    }

    @Override
    protected void setQuestionCount(int total, int parsingTestIndex) {
        // The counters and progress bar stay hidden whatever the arguments are, since there is
        // only one question per page.
        mPageCountCurrent.setVisibility(View.GONE);
        mPageCountTotal.setVisibility(View.GONE);
        mProgress.setVisibility(View.GONE);
    }

    @Override
    protected void clickPreviousBtn() {
        getPresenter().getPreQuestionData();
    }

    @Override
    protected void onCardBtnClickl() {

    }

    @Override
    protected boolean isShowCardFunction() {
        return false;
    }

    @Override
    protected void clickNextBtn() {
        getPresenter().getNextQuestionData();
    }

    @Override
    protected void onSubmitClick() {
      getPresenter().submitDayPaper();
    }

    @Override
    protected void setHeader(SeasonQuestionVo question) {
        super.setHeader(question);
        mFavor.setVisibility(View.GONE);
    }

    @Override
    public String getExamQASceneEventName() {
        return "每日一练提问";
    }

    @Override
    protected <T extends Fragment> T getSummarizePage(boolean isSummarize) {
        return null;
    }

    @Override
    public boolean isEasyLearn() {
        return false;
    }

    /**
     * Menu entry wrapping a DailySubject; its name falls back to an empty string when there is no
     * subject.
     */
    static class TitleSubject extends AbstractMenu {
        DailySubject data;

        public TitleSubject(DailySubject data) {
            this.data = data;
        }

        @Override
        public String getName() {
            return data == null ? "" : data.getName();
        }
    }
}
