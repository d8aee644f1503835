/*
 * Exam-mode screen listing the questions linked to one knowledge point: onCreate takes the subject
 * and knowledge-point ids from the Intent and hands them to KnowledgeQuestionListPresenter, and
 * the base list activity displays the result.
 */
package com.allenex.kaoqian.module.exam.knowledge.detail;

import android.os.Bundle;

import com.alibaba.android.arouter.launcher.ARouter;
import com.allenex.kaoqian.lib.communication.annotation.VipMode;
import com.allenex.kaoqian.module.exam.paperdetail.base.ExamBaseListActivity;

@VipMode(mode = VipMode.Mode.Exam)
public class KnowledgeQuestionListActivity extends ExamBaseListActivity<KnowledgeQuestionListPresenter> {

    public long sSubjectId;
    public long kpid;
    public int from;

    @Override
    protected void onCardBtnClickl() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ARouter.getInstance().inject(this);
        // Re-reads the same extras with default 0, so a missing extra yields 0 whatever injection
        // left in the field; this must run before setParam so the presenter gets these ids.
        sSubjectId = getIntent().getLongExtra("sSubjectId", 0);
        kpid = getIntent().getLongExtra("kpId", 0);
        from = getIntent().getIntExtra("from", 0);
        getPresenter().setParam(sSubjectId, kpid);
    }

    @Override
    public void showEmpty(String errorMessage) {
        super.showEmpty("正在准备中");
    }

    @Override
    protected KnowledgeQuestionListPresenter createPresenter() {
        return new KnowledgeQuestionListPresenter();
    }

    @Override
    public boolean isEasyLearn() {
        return false;
    }
}
