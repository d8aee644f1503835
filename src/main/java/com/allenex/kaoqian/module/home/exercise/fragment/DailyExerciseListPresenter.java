/*
 * Loads the daily exercise papers for a code and subject and turns them into the list that
 * DailyExerciseListView displays. While mapping the response on the main thread, it reports the
 * completed count and reward date to the view. It also claims the first paper with an unclaimed
 * prize on its own, so at most one automatic claim is made per load. getReward is shared with the
 * fragment's prize tap; on success it marks the item as received and passes the reward's link,
 * text and image to the view.
 */
package com.allenex.kaoqian.module.home.exercise.fragment;

import com.allenex.kaoqian.module.home.bean.DailyExerciseBean;
import com.allenex.kaoqian.module.home.bean.RewardInfoBean;
import com.allenex.kaoqian.module.home.exercise.constants.DailyExerciseStatus;
import com.allenex.kaoqian.module.home.service.DailyExerciseService;
import com.allenex.lib.base.utils.ObjectUtils;
import com.allenex.lib.base.utils.RxUtils;
import com.allenex.lib.base.view.list.nopage.BaseListPresenter;
import com.allenex.lib.base.view.list.nopage.NoPageInterface;
import com.allenex.lib.network.BaseResTransformers;
import com.allenex.lib.network.ServiceGenerator;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class DailyExerciseListPresenter extends BaseListPresenter<DailyExerciseBean.AppPaperListBean, DailyExerciseListView> {

    private DailyExerciseService service;
    private String code;
    private String subjectId;

    public DailyExerciseListPresenter() {
        service = ServiceGenerator.createService(DailyExerciseService.class);
    }

    /**
     * Stores the query before getData so that getDataObservable builds the request from the new
     * values.
     */
    void setData(String subjectId, String code) {
        this.subjectId = subjectId;
        this.code = code;
        getData();
    }

    @Override
    protected Observable<NoPageInterface<DailyExerciseBean.AppPaperListBean>> getDataObservable() {
        return service.getHomePageDailyExercise(code, subjectId)
                .compose(BaseResTransformers.baseRes2ObjTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<DailyExerciseBean, List<DailyExerciseBean.AppPaperListBean>>() {
                    @Override
                    public List<DailyExerciseBean.AppPaperListBean> apply(DailyExerciseBean dailyExerciseBean) throws Exception {
                        int selectCount;
                        // A null or empty paper list reports -1 instead of the server's submit
                        // count.
                        if (ObjectUtils.isEmpty(dailyExerciseBean.getAppPaperList())) {
                            selectCount = -1;
                        } else {
                            selectCount = dailyExerciseBean.getSubmitPaperCount();
                        }
                        getMvpView().setData(selectCount, dailyExerciseBean.getRewardPaperDate());
                        //如果有奖品，显示中奖弹框
                        List<DailyExerciseBean.AppPaperListBean> appPaperList = dailyExerciseBean.getAppPaperList() != null
                                ? dailyExerciseBean.getAppPaperList() : new ArrayList<>();
                        for (DailyExerciseBean.AppPaperListBean appPaperListBean : appPaperList) {
                            if (hasReward(appPaperListBean)) {
                                getReward(appPaperListBean);
                                // Stops after the first eligible paper, so one load sends at most
                                // one automatic reward request.
                                break;
                            }
                        }
                        return appPaperList;
                    }
                })
                .observeOn(Schedulers.io())
                .map(appPaperListBeans -> new NoPageInterface<DailyExerciseBean.AppPaperListBean>() {
                    @Override
                    public List<DailyExerciseBean.AppPaperListBean> getList() {
                        return appPaperListBeans;
                    }
                });
    }


    /**
     * True only for a completed paper whose isReceiveReward is "1" (not yet claimed) and whose
     * isReward is 0 (has a prize). A null or empty isReceiveReward gives false.
     */
    public boolean hasReward(DailyExerciseBean.AppPaperListBean bean) {
        return bean.getStatus() == DailyExerciseStatus.EXAM_STATUS_COMPLETE
                && ObjectUtils.isNotEmpty(bean.getIsReceiveReward())
                && bean.getIsReceiveReward().equals(DailyExerciseStatus.EXAM_NOT_RECEIVE_REWARD)
                && bean.getIsReward() == DailyExerciseStatus.HAS_REWARD;
    }


    public void getReward(DailyExerciseBean.AppPaperListBean appPaperListBean) {
        service.getReward(appPaperListBean.getCode(), appPaperListBean.getSubjectId(),
                appPaperListBean.getPaperId())
                .compose(RxUtils.simpleTransformer(getMvpView()))
                .as(bindLifecycle())
                .subscribe(new Consumer<RewardInfoBean>() {
                    @Override
                    public void accept(RewardInfoBean rewardInfoBean) throws Exception {
                        // Marks the bean as claimed before notifying the view, so the redraw in
                        // getPrizeSuccess shows the opened icon and hasReward then returns false.
                        appPaperListBean.setIsReceiveReward(DailyExerciseStatus.EXAM_HAS_RECEIVE_REWARD);
                        getMvpView().getPrizeSuccess(rewardInfoBean.getRewardInfo().getJumpLink(),
                                rewardInfoBean.getRewardInfo().getRewardContent(),
                                rewardInfoBean.getRewardInfo().getRewardImage());
                    }
                });
    }
}
