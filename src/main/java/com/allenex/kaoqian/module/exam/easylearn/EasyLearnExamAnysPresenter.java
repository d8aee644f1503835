/*
 * Presenter for easy-learn analysis: it loads analysis data using the record id, analysis type and
 * question ids set by the activity. It adds and removes favourites through easy-learn endpoints,
 * and it fetches a video's play info to open a player.
 */
package com.allenex.kaoqian.module.exam.easylearn;

import com.alibaba.fastjson.JSON;
import com.allenex.kaoqian.lib.communication.bean.BaseBean;
import com.allenex.kaoqian.lib.communication.query.QueryInstance;
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.kaoqian.module.exam.data.SeasonQuestionVo;
import com.allenex.kaoqian.module.exam.data.anys.AnysResponseBean;
import com.allenex.kaoqian.module.exam.data.anys.EasyLearnAnysVideoBean;
import com.allenex.kaoqian.module.exam.paperdetail.base.IExamView;
import com.allenex.kaoqian.module.exam.paperdetail.base.anys.ExamAnysPresenter;
import com.allenex.lib.base.error.ErrorHandler;
import com.allenex.lib.base.utils.ObjectUtils;
import com.allenex.lib.base.utils.RxUtils;
import com.allenex.lib.base.utils.StringUtils;
import com.allenex.lib.network.BaseResTransformers;
import com.allenex.lib.router.Router;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

/**
 * @Description : EasyLearnExamAnysPresenter
 */

public class EasyLearnExamAnysPresenter extends ExamAnysPresenter {
    private String examRecordId;
    private int analysisType;

    /**
     * Passed through to the analysis request exactly as the activity set it, so it may be null.
     */
    private String mQuestionIds;

    public void setExamRecordId(String examRecordId) {
        this.examRecordId = examRecordId;
    }

    public void setAnalysisType(int analysisType) {
        this.analysisType = analysisType;
    }

    @Override
    protected Observable<AnysResponseBean> getAnysDataFromService() {
        //非错题模式
        isWrongQuestionMode = false;
        // analysisType is sent as text, so a value of 2 goes as "2"; the user ids come from
        // CommunicationSp.
        return mExamService.easyLearnExamAnalysis(CommunicationSp.getUserId(), CommunicationSp.getUserExtendId(), examRecordId, String.valueOf(analysisType),mQuestionIds)
                .compose(RxUtils.io2MainSchedulers())
                .compose(BaseResTransformers.baseRes2ObjTransformer());
    }

    @Override
    protected Observable<BaseBean<String>> addFavorToServer(SeasonQuestionVo currentMainQuestion) {
        return mExamService.easyLearnAddFavor(CommunicationSp.getUserExtendId(), String.valueOf(currentMainQuestion.getQuestionId()));
    }

    @Override
    protected void addCollect(SeasonQuestionVo currentMainQuestion) {
        // On success the view shows the favour state and a toast, and the mine-collect refresh is
        // triggered; any failure goes to the toast error handler, and the question stays
        // uncollected because the map step never runs.
        addFavorToServer(currentMainQuestion)
                .compose(RxUtils.io2MainSchedulers())
                .compose(BaseResTransformers.baseRes2ObjTransformer())
                .map(collectId -> {
                    // The collect id from the server is ignored; the flag is set locally and then
                    // returned, so the view always receives true on success.
                    currentMainQuestion.setIsCollected(true);
                    return currentMainQuestion.isCollected();
                })
                .as(bindLifecycle())
                .subscribe(isCollected -> {
                    ((IExamView) getMvpView()).setFavor(isCollected);
                    ((IExamView) getMvpView()).showToast("收藏成功");
                    //收藏刷新通知相关功能
                    QueryInstance.getInstance().refreshMineCollect(1);
                }, new ErrorHandler.ToastErrorHandler(getMvpView()));
    }


    @Override
    protected Observable<BaseBean> delCollectToServer(SeasonQuestionVo currentMainQuestion) {
        return mExamService.easyLearnDeleteFavor(CommunicationSp.getUserExtendId(), String.valueOf(currentMainQuestion.getQuestionId()));
    }

	public void getVideoPlayInfo(String videoId) {
		// The response is unwrapped from the base response before the consumer sees it; failures
		// go to the toast error handler.
		mExamService.getVideoPlayInfo(CommunicationSp.getUserExtendId(), videoId).compose(BaseResTransformers.baseRes2ObjTransformer())
				.compose(RxUtils.showDialogLoadingHideFinallyScheduler(getMvpView()))
				.as(bindLifecycle())
				.subscribe(new Consumer<EasyLearnAnysVideoBean>() {
					@Override
					public void accept(EasyLearnAnysVideoBean videoInfoBean) throws Exception {
						// Fallback title, used when the media base info is empty or its title is
						// empty.
						String title = "试题精讲";
						if (ObjectUtils.isNotEmpty(videoInfoBean.getMediaBaseInfo()) && !StringUtils.isEmpty(videoInfoBean.getMediaBaseInfo().getTitle())) {
							title = videoInfoBean.getMediaBaseInfo().getTitle();
						}
						if (ObjectUtils.isNotEmpty(videoInfoBean.getPlayInfoList())) {
							String playUrl = null;
							// Takes the first URL of the first entry whose URL list is not empty;
							// for example, entries with [] and [a, b] give a.
							for (EasyLearnAnysVideoBean.PlayInfoListBean playInfo : videoInfoBean.getPlayInfoList()) {
								if (ObjectUtils.isNotEmpty(playInfo.getPlayUrl())) {
									playUrl = playInfo.getPlayUrl().get(0);
									break;
								}
							}
							// If no entry had a URL, nothing opens and no message is shown.
							if (ObjectUtils.isNotEmpty(playUrl)) {

								// The player receives a JSON array holding the single URL, such as
								// ["u"], along with the title.
								Router.goToSimplePlayerActivity(JSON.toJSONString(new String[]{playUrl}), title);
							}
						}
					}
				}, new ErrorHandler.ToastErrorHandler(getMvpView()));
	}

    public void setQuestionIds(String questionIds) {
        this.mQuestionIds = questionIds;
    }
}
