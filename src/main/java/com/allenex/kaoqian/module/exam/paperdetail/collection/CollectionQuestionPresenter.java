/*
 * Builds the paged request for the question list, choosing between two service calls by which
 * setParam overload ran last. Each overload zeroes the fields of the other mode, so mChoiceTypeId
 * alone decides the branch in getPageDataObserver. The user id is read fresh on every page
 * request.
 */
package com.allenex.kaoqian.module.exam.paperdetail.collection;

import com.allenex.kaoqian.lib.communication.bean.BaseBean;
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.kaoqian.module.exam.data.PaperQuestionLinkVo;
import com.allenex.kaoqian.module.exam.data.QuestionListResponseBean;
import com.allenex.kaoqian.module.exam.paperdetail.base.ExamBaseQuestionListPresenter;
import com.allenex.kaoqian.module.exam.paperdetail.base.IQuestionListView;

import io.reactivex.Observable;

public class CollectionQuestionPresenter extends ExamBaseQuestionListPresenter<IQuestionListView> {

    private long mSSubjectId;
    private long mChoiceTypeId;
    private long mSubjectId;

    /**
     * Choice-type mode; mSubjectId is cleared so a value from an earlier call cannot leak into
     * this one.
     */
    public void setParam(long sSubjectId, long choiceTypeId) {
        mSSubjectId = sSubjectId;
        mChoiceTypeId = choiceTypeId;
        mSubjectId = 0;
    }

    public void setParam(long subjectId) {
        mSSubjectId = 0;
        mChoiceTypeId = 0;
        mSubjectId = subjectId;
    }

    @Override
    public Observable<BaseBean<QuestionListResponseBean<PaperQuestionLinkVo>>> getPageDataObserver(int nextPage) {
        String userId = CommunicationSp.getUserId();
        // A zero choice type means the subject-only mode. Each page asks for 20 items, e.g.
        // nextPage 2 requests the second page of 20.
        if (mChoiceTypeId != 0) {
            return mExamService.getCollectList(userId, mSSubjectId, mChoiceTypeId, nextPage, 20);
        } else {
            return mExamService.getCollectListBySubjectId(userId, mSubjectId, nextPage, 20);
        }
    }
}
