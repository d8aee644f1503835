/*
 * Loads knowledge points and question types for the knowledge exercise screen through ExamService.
 * Each request carries the stored user id, runs through the IO-to-main schedulers, unwraps the
 * base response and is bound to the view's lifecycle. Node requests turn the screen's filter
 * labels into request codes first.
 */
package com.allenex.kaoqian.module.exam.independent.knowledge;

import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.kaoqian.module.exam.service.ExamService;
import com.allenex.lib.base.error.ErrorHandler;
import com.allenex.lib.base.mvp.BasePresenter;
import com.allenex.lib.base.utils.RxUtils;
import com.allenex.lib.network.BaseResTransformers;
import com.allenex.lib.network.ServiceGenerator;

public class KnowledgeExcisePresenter extends BasePresenter<IKnowledgeExciseView> {

    private ExamService examService = ServiceGenerator.createService(ExamService.class);

    /**
     * 获取自定义题的题型
     */
    public void getQuestionTypes(String subjectId, String sSubjectId, String kpIds) {
        // Shows a loading dialog while the request runs; an error only shows a toast, so no
        // question dialog opens.
        examService.getQuestionTypeList(CommunicationSp.getUserId(), subjectId, sSubjectId, kpIds)
                .compose(RxUtils.io2MainSchedulers())
                .compose(RxUtils.showDialogLoadingHideFinallyScheduler(getMvpView()))
                .compose(BaseResTransformers.baseRes2ObjTransformer())
                .as(bindLifecycle())
                .subscribe(list -> {
                    getMvpView().showQuestionTypeResult(list);
                }, new ErrorHandler.BaseError() {
                    @Override
                    public void handler(Throwable throwable) throws Exception {
                        getMvpView().showToast(throwable.getMessage());
                    }
                });
    }


    /**
     * 获取知识点列表
     */
    public void getNodes(String subjectId, String sSubjectId, String chapterId, String keyTpye, String diffType) {
        // Uses the screen's loading state; on success showContent runs before showResult, and an
        // error goes to showError, which also re-enables the filters.
        examService.getKpList(CommunicationSp.getUserId(), subjectId, sSubjectId, chapterId, getImportance(keyTpye), getDifficult(diffType))
                .compose(RxUtils.io2MainSchedulers())
                .compose(RxUtils.showLoadingScheduler(getMvpView()))
                .compose(BaseResTransformers.baseRes2ObjTransformer())
                .as(bindLifecycle())
                .subscribe(list -> {
                    getMvpView().showContent();
                    getMvpView().showResult(list);
                }, new ErrorHandler.BaseError() {
                    @Override
                    public void handler(Throwable throwable) throws Exception {
                        getMvpView().showError(throwable.getMessage());
                    }
                });
    }

    private String getImportance(String keyTpye) {
        // Maps "一星" to "1" and "两星" to "2"; any other label, including the third star level, maps
        // to "3".
        return keyTpye.equals("一星") ? "1" : keyTpye.equals("两星") ? "2" : "3";
    }

    private String getDifficult(String diffType) {
        // Difficulty codes run in reverse: "容易" maps to "3", "普通" to "2", and any other label to
        // "1".
        return diffType.equals("容易") ? "3" : diffType.equals("普通") ? "2" : "1";
    }
}
