/*
 * Correction presenter for easy-learn questions. It loads the error types from the easy-learn
 * endpoint and submits corrections there, with both calls keyed by the user's extend id from
 * CommunicationSp.
 */
package com.allenex.kaoqian.module.exam.easylearn;

import com.allenex.kaoqian.lib.communication.bean.BaseBean;
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.kaoqian.module.exam.data.ErrataType;
import com.allenex.kaoqian.module.exam.paperdetail.correction.QuestionCorrectionPresenter;

import io.reactivex.Observable;

import java.util.List;

/**
 *  易学错题纠错
 */

public class EasyLearnQuestionCorrectionPresenter extends QuestionCorrectionPresenter {

    private long mQuestionId;

    public void setmQuestionId(long mQuestionId) {
        this.mQuestionId = mQuestionId;
    }

    @Override
    protected Observable<BaseBean<List<ErrataType>>> getErrataTypeFromServer() {
        // Rebuilds the response as BaseBean<List<ErrataType>>, copying the code and message and
        // taking the body's correction type list, so the result matches the type the base class
        // declares.
        return mExamService.getEasyLearnErrataTypeList(CommunicationSp.getUserExtendId()).map(typeBeanBaseBean -> {
            BaseBean<List<ErrataType>> baseBean = new BaseBean<>();
            baseBean.setCode(typeBeanBaseBean.getCode());
            baseBean.setMsg(typeBeanBaseBean.getMsg());
            List<ErrataType> errataTypeList = typeBeanBaseBean.getBody().getCorrectionTypeList();
            baseBean.setBody(errataTypeList);
            return baseBean;
        });
    }

    @Override
    protected Observable<BaseBean> submitToServer(String editType, long sSubjectId, long questionId, String reason, String content) {
        // Sends the reason, the content and the id stored by setmQuestionId as a string; the id is
        // 0 if setmQuestionId was never called.
        return mExamService.submitEasyLearnErrata(CommunicationSp.getUserExtendId(), reason, content, mQuestionId + "");
    }
}
