/*
 * The chapter variant of the smart exam screen: it supplies a presenter that loads questions by
 * chapter, skips the entry animation, and finishes only once navigation to the report has arrived.
 */
package com.allenex.kaoqian.module.exam.sepcial.chapter.detail;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.allenex.kaoqian.module.exam.sepcial.detail.SmartExamActivity;
import com.allenex.lib.router.Router;

/**
 * 专项备考：按章节刷题
 */
public class ChapterQuestionListActivity extends SmartExamActivity {
    public long chapterId;

    private ChapterQuestionListPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Relies on createPresenter having assigned mPresenter during super.onCreate; this call
        // repeats the subject and mode that the base already set and adds chapterId.
        mPresenter.setChapterParam(sSubjectId, chapterId, MODE);
    }

    @Override
    protected ChapterQuestionListPresenter createPresenter() {
        mPresenter = new ChapterQuestionListPresenter();
        return mPresenter;
    }

    @Override
    protected boolean needSmartAnimation() {
        return false;
    }

    @Override
    protected void toReport(long subjectId, long id) {
        Router.goToSpecialSmartReport(id, subjectId, "/exam_bank/special_chapter_detail", new NavCallback() {
            @Override
            public void onArrival(Postcard postcard) {
                finish();
            }
        });
    }
}
