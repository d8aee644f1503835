/*
 * Shows the answer-analysis view of a mock-exam paper, using the presenter built by
 * ThousandsPracticeAnysPresenter. The session id is pushed to that presenter on every onStart and
 * whenever a new intent arrives. The card button opens the paper report for the same id.
 */
package com.allenex.kaoqian.module.exam.thousands;

import android.content.Intent;

import com.allenex.kaoqian.lib.communication.annotation.VipMode;
import com.allenex.kaoqian.module.exam.paperdetail.base.anys.ExamAnysActivty;
import com.allenex.kaoqian.module.exam.paperdetail.base.anys.ExamAnysPresenter;
import com.allenex.lib.router.Router;
import com.growingio.android.sdk.autoburry.VdsAgent;

/**
 * 模拟
 */
@VipMode(mode = VipMode.Mode.Exam)
public class ThousandsPracticeAnysActivity extends ExamAnysActivty {

    public long analogExamSessionId;

    @Override
    protected ExamAnysPresenter createPresenter() {
        mPresenter = ThousandsPracticeAnysPresenter.getThousandsPracticeAnysPresenter();
        return mPresenter;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        VdsAgent.onNewIntent(this, intent);
        super.onNewIntent(intent);
        // A new intent without the extra resets the id to 0, unlike the injector, which keeps the
        // old value.
        analogExamSessionId = intent.getLongExtra("analogExamSessionId",0);
        mPresenter.setPaperId(analogExamSessionId);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reapplied each time the activity starts, so the presenter always holds the latest id.
        mPresenter.setPaperId(analogExamSessionId);
    }

    @Override
    protected void onCardBtnClickl() {
        Router.goToSpecialTypePaperReport(analogExamSessionId, analogExamSessionId, mTableName, 1001, null);
    }
}
