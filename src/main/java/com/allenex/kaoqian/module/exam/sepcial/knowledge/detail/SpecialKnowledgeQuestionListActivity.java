/*
 * Runs a smart exam limited to one knowledge point. The subject and knowledge point ids from the
 * intent go to a SpecialKnowledgeQuestionListPresenter, which fetches that point's question list.
 * Finishing the exam opens the special smart report and then closes this screen.
 */
package com.allenex.kaoqian.module.exam.sepcial.knowledge.detail;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.allenex.kaoqian.module.exam.sepcial.detail.SmartExamActivity;
import com.allenex.lib.router.Router;

public class SpecialKnowledgeQuestionListActivity extends SmartExamActivity {
    public long sSubjectId;

    public long kpid;

    private SpecialKnowledgeQuestionListPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mPresenter is assigned only in createPresenter, so this line depends on the base
        // onCreate having already called it and on the injected ids being in place.
        mSSubjectId = sSubjectId;
        mPresenter.setSpecialKnowledgeParam(sSubjectId, kpid, MODE);
    }

    @Override
    protected SpecialKnowledgeQuestionListPresenter createPresenter() {
        mPresenter = new SpecialKnowledgeQuestionListPresenter();
        return mPresenter;
    }

    @Override
    protected boolean needSmartAnimation() {
        return false;
    }

    @Override
    protected void toReport(long subjectId, long id) {
        Router.goToSpecialSmartReport(subjectId, id, "/exam_bank/special_knowledge_question_detail", new NavCallback() {
            @Override
            public void onArrival(Postcard postcard) {
                // Closes this screen only once navigation to the report has arrived, so the exam
                // stays visible until then.
                finish();
            }
        });
    }
}
