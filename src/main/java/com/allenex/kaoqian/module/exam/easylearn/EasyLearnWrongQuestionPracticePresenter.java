/*
 * Feeds the easy-learn wrong-question screen by overriding the base presenter's server calls.
 * Wrong questions are requested in pages of 20, using the stored user extend id plus the subject,
 * kpIds and question type given at construction. Adding and removing favorites go to easy-learn
 * endpoints keyed by question id. The presenter also resolves a media id to a playable URL and
 * opens the simple player. When editing ends, it sends all deleted question ids in one
 * comma-joined request before telling the view the submit has finished.
 */
package com.allenex.kaoqian.module.exam.easylearn;

import com.alibaba.fastjson.JSON;
import com.allenex.kaoqian.lib.communication.bean.BaseBean;
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.kaoqian.module.exam.data.PaperQuestionLinkVo;
import com.allenex.kaoqian.module.exam.data.QuestionListResponseBean;
import com.allenex.kaoqian.module.exam.data.SeasonQuestionVo;
import com.allenex.kaoqian.module.exam.data.anys.EasyLearnAnysVideoBean;
import com.allenex.kaoqian.module.exam.mywrong.detail.WrongQuestionListPresenter;
import com.allenex.lib.base.error.ErrorHandler;
import com.allenex.lib.base.utils.ObjectUtils;
import com.allenex.lib.base.utils.RxUtils;
import com.allenex.lib.base.utils.StringUtils;
import com.allenex.lib.network.BaseResTransformers;
import com.allenex.lib.router.Router;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

public class EasyLearnWrongQuestionPracticePresenter extends WrongQuestionListPresenter{

    private String subjectId;
    private String questionTypeId;
    private String kpIds;

    public EasyLearnWrongQuestionPracticePresenter(String subjectId, String questionTypeId,String kpIds) {
        this.subjectId = subjectId;
        this.questionTypeId = questionTypeId;
        this.kpIds = kpIds;
    }


    @Override
    public Observable<BaseBean<QuestionListResponseBean<PaperQuestionLinkVo>>> getPageDataObserver(int pageIndex) {
        // Page size is fixed at 20, and pageIndex is passed through unchanged from the base paging
        // logic.
        return mExamService.easyLearnExamWrongQuestionDetail(CommunicationSp.getUserExtendId(),subjectId,kpIds,questionTypeId,pageIndex,20);
    }

    @Override
    protected Observable<BaseBean<String>> addFavorToServer(final SeasonQuestionVo question) {
        return mExamService.easyLearnAddFavor(CommunicationSp.getUserExtendId(), String.valueOf(question.getQuestionId()));
    }

    @Override
    protected Observable<BaseBean> delCollectToServer(final SeasonQuestionVo question) {
        return mExamService.easyLearnDeleteFavor(CommunicationSp.getUserExtendId(), String.valueOf(question.getQuestionId()));
    }

    public void getVideoPlayInfo(String mediaId) { //获取视频解析播放地址
        mExamService.getVideoPlayInfo(CommunicationSp.getUserExtendId(),mediaId).compose(BaseResTransformers.baseRes2ObjTransformer())
                   .compose(RxUtils.showDialogLoadingHideFinallyScheduler(getMvpView())).as(bindLifecycle())
                   .subscribe(new Consumer<EasyLearnAnysVideoBean>() {
                       @Override
                       public void accept(EasyLearnAnysVideoBean easyLearnAnysVideoBean) throws Exception {
                           // Falls back to the default title when the media info is missing or its
                           // title is empty.
                           final String videoTitle = ObjectUtils.isNotEmpty(easyLearnAnysVideoBean.getMediaBaseInfo()) && !StringUtils.isEmpty(easyLearnAnysVideoBean.getMediaBaseInfo().getTitle()) ? easyLearnAnysVideoBean.getMediaBaseInfo().getTitle() : "试题精讲";
                           if (ObjectUtils.isNotEmpty(easyLearnAnysVideoBean.getPlayInfoList())) {
                               String playUrl = null;
                               // Takes the first URL of the first play-info entry whose URL list
                               // is non-empty. If no entry has URLs, playUrl stays null and no
                               // player is opened.
                               for (EasyLearnAnysVideoBean.PlayInfoListBean info : easyLearnAnysVideoBean.getPlayInfoList()) {
                                   if (ObjectUtils.isNotEmpty(info.getPlayUrl())) {
                                       playUrl = info.getPlayUrl().get(0);
                                       break;
                                   }
                               }
                               // The player receives the chosen URL wrapped in a one-element JSON
                               // string array.
                               if (ObjectUtils.isNotEmpty(playUrl)) Router.goToSimplePlayerActivity(JSON.toJSONString(new String[]{playUrl}), videoTitle);
                           }
                       }
                   }, new ErrorHandler.ToastErrorHandler(getMvpView()));
    }


    @Override
    public void postEdit() {
        // When nothing was deleted, no request is made and the view is told right away that the
        // submit finished.
        if (mDeletedQuestionList.size() > 0) {
            StringBuilder builder = new StringBuilder();
            // Joins the ids with commas and no trailing separator; for example, ids 5, 8 and 13
            // give "5,8,13".
            for (int i = 0; i < mDeletedQuestionList.size(); i++) {
                builder.append(mDeletedQuestionList.get(i).getQuestionId());
                if (i != mDeletedQuestionList.size() - 1) {
                    builder.append(",");
                }
            }
            mExamService.easyLearnDeleteWrongQuestions(CommunicationSp.getUserExtendId(), builder.toString()).
                    compose(RxUtils.io2MainSchedulers()).
                    compose(BaseResTransformers.checkBeanResTransformer()).
                    doOnSubscribe(disposable -> getMvpView().showDialogLoading()).
                    doFinally(() -> getMvpView().onSubmitFinish(true)).
                    subscribe(baseBean -> {

                    }, new ErrorHandler.ToastErrorHandler(getMvpView()));
        } else {
            getMvpView().onSubmitFinish(true);
        }
    }

    public void saveCurrentQuestionAnswerTime() {
        // mTimer may be null, in which case no answer time is saved.
        if(mTimer != null){
            mTimer.saveCurrentTime();
        }
    }
}
