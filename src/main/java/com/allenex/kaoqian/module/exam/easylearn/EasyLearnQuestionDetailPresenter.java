/*
 * Easy-learn variant of SingleQuestionPresenter. It sends favourite add, favourite delete and the
 * question detail request to easy-learn endpoints, each keyed by the user's extend id. It adds
 * getVideoPlayInfo, which turns a video id into a playable address and starts the simple player.
 */
package com.allenex.kaoqian.module.exam.easylearn;

import com.alibaba.fastjson.JSON;
import com.allenex.kaoqian.lib.communication.bean.BaseBean;
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.kaoqian.module.exam.data.QuestionDetailResponse;
import com.allenex.kaoqian.module.exam.data.SeasonQuestionVo;
import com.allenex.kaoqian.module.exam.data.anys.EasyLearnAnysVideoBean;
import com.allenex.kaoqian.module.exam.paperdetail.base.single.SingleQuestionPresenter;
import com.allenex.lib.base.error.ErrorHandler;
import com.allenex.lib.base.utils.ObjectUtils;
import com.allenex.lib.base.utils.RxUtils;
import com.allenex.lib.base.utils.StringUtils;
import com.allenex.lib.network.BaseResTransformers;
import com.allenex.lib.router.Router;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

/**
 * 易学试题详情
 */

public class EasyLearnQuestionDetailPresenter extends SingleQuestionPresenter {

    @Override
    protected Observable<BaseBean<String>> addFavorToServer(SeasonQuestionVo currentMainQuestion) {
        // The question id is sent as a decimal string, so 1234 becomes "1234".
        return mExamService.easyLearnAddFavor(CommunicationSp.getUserExtendId(), currentMainQuestion.getQuestionId() + "");
    }

    @Override
    protected Observable<BaseBean> delCollectToServer(SeasonQuestionVo currentMainQuestion) {
        return mExamService.easyLearnDeleteFavor(CommunicationSp.getUserExtendId(), currentMainQuestion.getQuestionId() + "");
    }

    @Override
    protected Observable<BaseBean<QuestionDetailResponse>> getQuestionDetailFromServer() {
        // Uses the mQuestionId field instead of an argument; the map only casts the easy-learn
        // response to a raw BaseBean to fit the declared return type, and no fields are converted.
        return mExamService.easyLearnGetQuestionDetail(mQuestionId + "", CommunicationSp.getUserExtendId()).map(easyLearnQuestionBean -> (BaseBean) easyLearnQuestionBean);
    }

    /**
     * 获取视频高清流地址
     */
    public void getVideoPlayInfo(String videoId) {
        // baseRes2ObjTransformer unwraps the response to its body, RxUtils composes the
        // loading-dialog and scheduling handling for the view, and failures go to
        // ErrorHandler.ToastErrorHandler.
        mExamService.getVideoPlayInfo(CommunicationSp.getUserExtendId(), videoId)
                .compose(BaseResTransformers.baseRes2ObjTransformer())
                .compose(RxUtils.showDialogLoadingHideFinallyScheduler(getMvpView()))
                .subscribe(new Consumer<EasyLearnAnysVideoBean>() {
                    @Override
                    public void accept(EasyLearnAnysVideoBean easyLearnAnysVideo) throws Exception {
                        // An empty or absent play list opens nothing.
                        if (ObjectUtils.isNotEmpty(easyLearnAnysVideo.getPlayInfoList())) {
                            String videoPlayUrl = null;
                            // Uses the media title when base info exists with a non-empty title,
                            // and a fixed fallback title otherwise.
                            String videoTitle = ObjectUtils.isNotEmpty(easyLearnAnysVideo.getMediaBaseInfo())
                                    && !StringUtils.isEmpty(easyLearnAnysVideo.getMediaBaseInfo().getTitle()) ? easyLearnAnysVideo.getMediaBaseInfo().getTitle() : "试题精讲";
                            // Takes the first URL of the first entry whose URL list is not empty.
                            // For entries [A: no URLs, B: [u1, u2]] this gives u1, and later
                            // entries are not examined.
                            for (EasyLearnAnysVideoBean.PlayInfoListBean playInfoListBean : easyLearnAnysVideo.getPlayInfoList()) {
                                if (ObjectUtils.isNotEmpty(playInfoListBean.getPlayUrl())) {
                                    videoPlayUrl = playInfoListBean.getPlayUrl().get(0);
                                    break;
                                }
                            }
                            if (ObjectUtils.isNotEmpty(videoPlayUrl)){
                                // The player receives the URL wrapped in a one-element JSON array,
                                // along with the title.
                                Router.goToSimplePlayerActivity(JSON.toJSONString(new String[]{videoPlayUrl}), videoTitle);
                            }
                        } else {
                            return;
                        }
                    }
                }, new ErrorHandler.ToastErrorHandler(getMvpView()));
    }

}
