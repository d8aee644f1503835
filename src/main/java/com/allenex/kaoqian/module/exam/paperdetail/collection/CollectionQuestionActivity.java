/*
 * Screen that pages through a question list whose query depends on which launch extras were
 * supplied. onCreate lets the base class set up first, then hands the ids to
 * CollectionQuestionPresenter, which picks the request mode from them. The fields are read in
 * onCreate, so they must be filled before that point.
 */
package com.allenex.kaoqian.module.exam.paperdetail.collection;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.allenex.kaoqian.lib.communication.annotation.VipMode;
import com.allenex.kaoqian.module.exam.paperdetail.base.ExamBaseListActivity;

@VipMode(mode = VipMode.Mode.Exam)
public class CollectionQuestionActivity extends ExamBaseListActivity<CollectionQuestionPresenter> {

    @Autowired
    long sSubjectId;

    @Autowired(name = "choice_type")
    long choiceTypeId;

    @Autowired(name = "subjectId")
    long subjectId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A nonzero choice type selects the query by sSubjectId plus choice type. When choice_type
        // is absent it stays 0, so only subjectId is passed.
        if (choiceTypeId != 0) {
            getPresenter().setParam(sSubjectId, choiceTypeId);
        } else {
            getPresenter().setParam(subjectId);
        }
    }

    @Override
    public boolean isEasyLearn() {
        return false;
    }

    @Override
    protected CollectionQuestionPresenter createPresenter() {
        return new CollectionQuestionPresenter();
    }

    @Override
    protected void onCardBtnClickl() {

    }

    @Override
    public String getExamQASceneEventName() {
        return "收藏题目提问";
    }
}
