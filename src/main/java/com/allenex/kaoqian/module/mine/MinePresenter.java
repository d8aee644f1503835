/*
 * Loads the data for the "mine" screen: each public method sends one request and passes the result
 * to MineView through getMvpView. The remote calls go through baseRes2ObjTransformer to unwrap the
 * response and io2MainSchedulers for threading. bindLifecycle ties each subscription to the view's
 * lifecycle. getUserInfo also stores the avatar and nickname in CommunicationSp when none are
 * stored yet, and it swaps the exam ids for at most three exam abbreviations before showing the
 * user. Both gift methods report through showUserGift with null on failure, and getMyInfoByExamId
 * stores the ad bean as JSON before showing it.
 */
package com.allenex.kaoqian.module.mine;

import com.alibaba.fastjson.JSON;
import com.allenex.kaoqian.lib.communication.bean.ExamBean;
import com.allenex.kaoqian.lib.communication.bean.NewUserGiftBean;
import com.allenex.kaoqian.lib.communication.cache.CacheUtils;
import com.allenex.kaoqian.lib.communication.cache.ExamCache;
import com.allenex.kaoqian.lib.communication.service.CommonService;
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.kaoqian.module.mine.bean.MineAdsBean;
import com.allenex.kaoqian.module.mine.bean.MineUserBean;
import com.allenex.lib.base.error.ErrorHandler;
import com.allenex.lib.base.mvp.BasePresenter;
import com.allenex.lib.base.utils.ObjectUtils;
import com.allenex.lib.base.utils.RxUtils;
import com.allenex.lib.network.BaseResTransformers;
import com.allenex.lib.network.ServiceGenerator;
import com.zchu.rxcache.stategy.CacheStrategy;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

public class MinePresenter extends BasePresenter<MineView> {

    /**
     * One service instance is created per presenter and shared by most requests. getGiftByExamId
     * builds its own CommonService instead.
     */
    private MineService mineService = ServiceGenerator.createService(MineService.class);

    public void getUserInfo() {
        mineService.getUserInfo(CommunicationSp.getUserId())
                .compose(RxUtils.io2MainSchedulers())
                .compose(BaseResTransformers.baseRes2ObjTransformer())
                .as(bindLifecycle())
                .subscribe(bean -> {
                    // If the bean is null, the view is not updated.
                    if (bean != null) {
                        //缓存用户信息
                        if (ObjectUtils.isEmpty(CommunicationSp.getUserInfoImg())) {
                            CommunicationSp.setUserInfoImg(bean.getAvatarMiddle());
                        }
                        if (ObjectUtils.isEmpty(CommunicationSp.getUserInfoName())) {
                            CommunicationSp.setUserInfoName(bean.getNickName());
                        }

                        setExamNames(bean);
                    }
                }, new ErrorHandler.BaseError() {
                    @Override
                    public void handler(Throwable throwable) throws Exception {
                    }
                });
    }

    private void setExamNames(MineUserBean bean) {
        List<String> examIds = bean.getExamIds();
        // With no exam ids, the bean is shown unchanged without reading the exam cache.
        if (ObjectUtils.isEmpty(examIds)) {
            getMvpView().showUserInfos(bean);
        } else {
            ExamCache.getExamAbbr()
                    .as(bindLifecycle())
                    .subscribe(list -> {
                        List<String> examNames = new ArrayList<>();
                        for (String examId : examIds) {
                            // The limit is checked once per exam id before its matches are added.
                            // For example, ids [a,b,c,d] that all match give the names for a, b
                            // and c, and d is skipped. If several exams share one id, a single id
                            // can add more than one name.
                            if (examNames.size() >= 3) {
                                break;
                            }
                            for (ExamBean examBean : list) {
                                // The exam id is turned into a string so it can be compared with
                                // the string ids. An id with no match adds nothing, and the next
                                // id is tried.
                                if (examId.equals(examBean.getExamId() + "")) {
                                    examNames.add(examBean.getExamAbbr());
                                }
                            }
                        }
                        // The examIds list is replaced with the abbreviations, so after this the
                        // view reads names from the field, not ids.
                        bean.setExamIds(examNames);
                        getMvpView().showUserInfos(bean);
                    }, throwable -> {

                    });
        }
    }

    public void getOverdueInfo() {
        mineService.getOverdueInfo(CommunicationSp.getUserId())
                .compose(RxUtils.io2MainSchedulers())
                .compose(BaseResTransformers.baseRes2ObjTransformer())
                .as(bindLifecycle())
                .subscribe(overdueInfos -> getMvpView().showOverdueInfos(overdueInfos),
                        new ErrorHandler.BaseError() {
                            @Override
                            public void handler(Throwable throwable) throws Exception {
                            }
                        });
    }

    public void getMsgNums() {
        mineService.getMsgNums(CommunicationSp.getUserId())
                .compose(RxUtils.io2MainSchedulers())
                .compose(BaseResTransformers.baseRes2ObjTransformer())
                .as(bindLifecycle())
                .subscribe(unread -> getMvpView().showMsgNums(unread),
                        new ErrorHandler.BaseError() {
                            @Override
                            public void handler(Throwable throwable) throws Exception {

                            }
                        });
    }

    public void getActiveNums() {
        mineService.getActiveNums(CommunicationSp.getUserId(), "3")
                .compose(RxUtils.io2MainSchedulers())
                .compose(BaseResTransformers.baseRes2ObjTransformer())
                .as(bindLifecycle())
                .subscribe(activeNums -> getMvpView().showActiveNums(activeNums),
                        new ErrorHandler.BaseError() {
                            @Override
                            public void handler(Throwable throwable) throws Exception {
                            }
                        });
    }

    public void getUserOfGift() {
        mineService.getUserOfGift()
                .compose(CacheUtils.baseBeanStringTransformObservable("mine_user_gift", CacheStrategy.firstRemote()))
                .compose(RxUtils.io2MainSchedulers())
                .as(bindLifecycle())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        // An empty result is sent to the view as null, the same value used on
                        // failure.
                        if (ObjectUtils.isEmpty(s)) {
                            getMvpView().showUserGift(null);
                        } else {
                            // The returned string goes into the %s of the url query parameter as
                            // it is, with no encoding.
                            String url = "cloudclass://app.example/web/web_page?url=%s";
                            getMvpView().showUserGift(String.format(url, s));
                        }
                    }
                }, new ErrorHandler.BaseError() {
                    @Override
                    public void handler(Throwable throwable) throws Exception {
                        getMvpView().showUserGift(null);
                    }
                });
    }
    public void getGiftByExamId(String examId) {
        ServiceGenerator.createService(CommonService.class)
                .getGiftByExamId(examId)
                .compose(BaseResTransformers.baseRes2ObjTransformer())
                .compose(RxUtils.io2MainSchedulers())
                .as(bindLifecycle())
                .subscribe(new Consumer<NewUserGiftBean>() {
                    @Override
                    public void accept(NewUserGiftBean giftBean) throws Exception {
                        // The link from the gift bean is passed on unchanged, and a null bean
                        // would reach the error handler.
                        getMvpView().showUserGift(giftBean.getCustomJumpLink());
                    }
                }, new ErrorHandler.BaseError() {
                    @Override
                    public void handler(Throwable throwable) throws Exception {
                        getMvpView().showUserGift(null);
                    }
                });
    }
    public void getMyInfoByExamId(String examId) {
        mineService.getMyInfoByExamId(examId)
                .compose(BaseResTransformers.baseRes2ObjTransformer())
                .map(new Function<MineAdsBean, MineAdsBean>() {
                    @Override
                    public MineAdsBean apply(MineAdsBean bean) throws Exception {
                        // The cache key is the exam id stored in CommunicationSp, not the examId
                        // argument. If the two differ, the ads are stored under the stored id.
                        CommunicationSp.setAdsCache(CommunicationSp.getExamId(), JSON.toJSONString(bean));
                        return bean;
                    }
                })
                .compose(RxUtils.io2MainSchedulers())
                .as(bindLifecycle())
                .subscribe(new Consumer<MineAdsBean>() {
                    @Override
                    public void accept(MineAdsBean minePageInfo) throws Exception {
                        getMvpView().showAdsAndLabel(minePageInfo);
                    }
                }, new ErrorHandler.BaseError() {
                    @Override
                    public void handler(Throwable throwable) throws Exception {
                        // On any failure the view receives null, the same as having no ads or
                        // label.
                        getMvpView().showAdsAndLabel(null);
                    }
                });
    }

}
