/*
 * Loads the home screen content for one exam and pushes each result to the HomeView as independent
 * requests. reFresh starts the hot search list, info tabs, floating live entry and module list in
 * parallel, and the floating entry falls back to an advert when no live session is running.
 * getFreeLiveModule and getFreeLean merge live sessions with the logged-in member's appointments
 * by marking matching live numbers as appointed. getFreeLean then groups its items into four seat
 * lists under fixed top-item and size rules. Every subscription is bound to the owner lifecycle
 * through bindLifecycle.
 */
package com.allenex.kaoqian.module.home.fragment;

import android.annotation.SuppressLint;

import androidx.lifecycle.LifecycleOwner;

import com.allenex.kaoqian.lib.communication.bean.ExamBean;
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.kaoqian.module.home.bean.AdvertTabListBean;
import com.allenex.kaoqian.module.home.bean.HomeFreeLeanListBean;
import com.allenex.kaoqian.module.home.bean.LiveBean;
import com.allenex.kaoqian.module.home.service.HomeService;
import com.allenex.lib.base.error.ErrorHandler;
import com.allenex.lib.base.mvp.BasePresenter;
import com.allenex.lib.base.utils.L;
import com.allenex.lib.base.utils.ObjectUtils;
import com.allenex.lib.base.utils.RxUtils;
import com.allenex.lib.network.BaseResTransformers;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class HomePresenter extends BasePresenter<HomeView> {
    /**
     * Highest typeLabel that setFreeModuleBeanList keeps; items with larger labels are dropped.
     */
    private final static int supportLabel = 4;
    /**
     * Maximum number of non-top items in one seat list.
     */
    private final static int itemSize = 5;

    public HomePresenter(HomeService mService) {
        this.mService = mService;
    }

    @Override
    public void onCreate(LifecycleOwner owner) {
        super.onCreate(owner);
    }

    private final HomeService mService;

    public void reFresh(ExamBean examBean) {
        // A hot-search failure yields an empty list, so the search area still renders.
        mService.getHomeSearchHotList("" + examBean.getExamId()).compose(BaseResTransformers.baseRes2ObjTransformer())
                .compose(RxUtils.io2MainSchedulers()).as(bindLifecycle()).subscribe(response -> {
                    if (isViewAttached()) {
                        getMvpView().showSearchHotList(response.getList());
                    }
                }, new ErrorHandler.BaseError() {
                    @Override
                    public void handler(Throwable e) throws Exception {
                        getMvpView().showSearchHotList(new ArrayList<>());
                    }
                });
        // Only this tab request sets the page state: success reports the exam, builds the tabs and
        // shows content, and failure shows the error view; the other three requests leave the page
        // state alone.
        mService.getInfoTabList("" + examBean.getExamId()).compose(RxUtils.io2MainSchedulers())
                .compose(BaseResTransformers.baseRes2ObjTransformer())
                .compose(RxUtils.parseJsonListTransformer("list", AdvertTabListBean.TabListBean.class)).as(bindLifecycle()).subscribe(bean -> {
                    getMvpView().successBean(examBean);
                    getMvpView().initTable(bean);
                    getMvpView().showContent();
                }, new ErrorHandler.BaseError() {
                    @Override
                    public void handler(Throwable e) throws Exception {
                        getMvpView().showError(null);
                    }
                });
        getFreeLive("" + examBean.getExamId());
        getHomeModule("" + examBean.getExamId());
    }

    @SuppressLint("CheckResult")
    public void getFreeLive(String examId) {
        // Keeps only sessions whose realState is 1 and shows the first one as the floating view
        // with its exam id; if there are none, or on any error, the advert is loaded instead.
        mService.getFreeLive(examId).compose(RxUtils.io2MainSchedulers()).
                compose(BaseResTransformers.baseRes2ObjTransformer()).compose(RxUtils.parseJsonListTransformer("liveNumberList", LiveBean.class))
                .flatMapIterable(integers -> integers)
                .filter(liveBean -> liveBean.getRealState() == 1).toList().as(bindLifecycle())
                .subscribe(livingItem -> {
                    if (livingItem.isEmpty()) {
                        getAppAdvert(examId);
                    } else {
                        LiveBean bean = livingItem.get(0);
                        bean.setExamId(examId);
                        getMvpView().initFloatView(bean);
                    }
                }, throwable -> {
                    getAppAdvert(examId);
                });
    }

    @SuppressLint("CheckResult")
    public void getAppAdvert(String examId) {
        // The floating live view is hidden before the advert loads, and advert errors are ignored,
        // so the floating view simply stays hidden.
        getMvpView().hideFloatView();
        mService.getAppAdvert(examId).compose(RxUtils.noShowLoadingNoShowContentTransformer())
                .compose(RxUtils.parseJsonTransformer("advert", AdvertTabListBean.AdvertBean.class))
                .as(bindLifecycle()).subscribe(bean -> {
                    getMvpView().initAd(bean);
                }, throwable -> {
                });
    }

    public void getHomeModule(String examId) {

        mService.getHomePage(examId).compose(RxUtils.io2MainSchedulers())
                .compose(BaseResTransformers.baseRes2ObjTransformer()).as(bindLifecycle())
                .subscribe(bean -> {
                    getMvpView().initModuleView(bean.getModuleList());
                }, throwable -> {
                    // Module failures go to a dedicated callback rather than to the page error
                    // state.
                    getMvpView().showHomeModuleError();
                    L.e("------" + throwable);
                });

    }

    @SuppressLint("CheckResult")
    public void getFreeLiveModule(String examId) {
        // Any error in the zipped requests becomes an empty list for initLive.
        zipFreeList(examId).map(new Function<List<LiveBean>, List<LiveBean>>() {
                    @Override
                    public List<LiveBean> apply(List<LiveBean> liveBeans) throws Exception {
                        // 不足两条时不展示
                        return liveBeans.size() < 2 ? Collections.emptyList() : liveBeans;
                    }
                })
                .compose(RxUtils.io2MainSchedulers()).as(bindLifecycle())
                .subscribe(bean -> {
                    getMvpView().initLive(bean);
                }, throwable -> {
                    getMvpView().initLive(new ArrayList<>());
                });

    }

    public void getFreeLean(String examId) {
        // Uses only the first template's contents; the items are enriched with live data, split
        // into seat lists, and delivered only if every list has at least one item.
        mService.getFreeStudyList(examId).compose(RxUtils.noShowLoadingNoShowContentTransformer())
                .map(bean -> bean.getTemplateList().get(0).getContentList())
                .flatMap(list -> getLiveStats(examId, list))
                .map(list -> adapterFreeModule(list)).as(bindLifecycle())
                .subscribe(bean -> {
                    // A single empty seat list, for example no qbank items, cancels delivery of
                    // the whole module.
                    for (List list : bean) {
                        if (list.isEmpty()) {
                            return;
                        }
                    }
                    getMvpView().initFreeLeanModule(bean);
                }, throwable -> {
                    L.e("-------" + ErrorHandler.errInfo(throwable));
                });

    }

    /**
     * Groups items by modularSeat 1 to 4 through setFreeModuleBeanList; items in any other seat
     * are dropped.
     */
    private List<List<HomeFreeLeanListBean.HomeFreeItemBean>> adapterFreeModule(
            List<HomeFreeLeanListBean.HomeFreeItemBean> sourceList) {
        List<HomeFreeLeanListBean.HomeFreeItemBean> historyList = new ArrayList<>();
        List<HomeFreeLeanListBean.HomeFreeItemBean> qbankList = new ArrayList<>();
        List<HomeFreeLeanListBean.HomeFreeItemBean> courseList = new ArrayList<>();
        List<HomeFreeLeanListBean.HomeFreeItemBean> liveList = new ArrayList<>();
        for (HomeFreeLeanListBean.HomeFreeItemBean bean : sourceList) {
            switch (bean.getModularSeat()) {

                case 1:
                    setFreeModuleBeanList(historyList, bean);
                    break;
                case 2:
                    setFreeModuleBeanList(qbankList, bean);
                    break;
                case 3:
                    setFreeModuleBeanList(courseList, bean);
                    break;
                case 4:
                    setFreeModuleBeanList(liveList, bean);
                    break;
                default:

                    break;
            }
        }

        // seat 4 precedes seat 3 in the returned order
        return Arrays.asList(historyList, qbankList, liveList, courseList);
    }

    /**
     * Attaches live data in place to live items (typeLabel 1 with a specialJson), then emits the
     * same source list.
     */
    private ObservableSource<List<HomeFreeLeanListBean.HomeFreeItemBean>> getLiveStats(String examId, List<HomeFreeLeanListBean.HomeFreeItemBean> source) {
        List<HomeFreeLeanListBean.HomeFreeItemBean> liveItems = new ArrayList<>();
        String idsStr = "";
        for (HomeFreeLeanListBean.HomeFreeItemBean bean : source) {
            if (bean.getTypeLabel() == 1 && bean.getSpecialJson() != null) {
                // 直播
                idsStr += (bean.getSpecialJson().getLiveNumberId() + ",");
                liveItems.add(bean);
            }
        }
        // Without live items no request is made, and the source list passes through unchanged.
        if (ObjectUtils.isEmpty(liveItems)) {
            return Observable.just(source);
        } else {
            // zip waits for both lookups; each one already falls back to an empty list, so a
            // failed lookup yields fewer matches instead of an error.
            return Observable.zip(findLiveListByLiveNumberIds(examId, idsStr), findMemberAppointLiveNumberIds(examId), new BiFunction<List<LiveBean>, List<Integer>, List<LiveBean>>() {
                @Override
                public List<LiveBean> apply(List<LiveBean> liveBeans, List<Integer> integers) throws Exception {
                    for (LiveBean bean : liveBeans) {
                        for (int live : integers) {
                            if (bean.getLiveNumberId() == live) {
                                // A session whose id appears in the member's appointment list is
                                // marked with 1, and the inner loop stops at the first match.
                                bean.setAppointStatus(1);
                                break;
                            }
                        }
                    }
                    return liveBeans;
                }
            })
                    .map(new Function<List<LiveBean>, List<HomeFreeLeanListBean.HomeFreeItemBean>>() {
                        @Override
                        public List<HomeFreeLeanListBean.HomeFreeItemBean> apply(List<LiveBean> freeLiveBeans) throws Exception {

                            for (HomeFreeLeanListBean.HomeFreeItemBean bean : liveItems) {
                                for (LiveBean live : freeLiveBeans) {
                                    // Ids are compared as strings because specialJson holds the id
                                    // as a String; the matched LiveBean is set on the same objects
                                    // that source holds.
                                    if (bean.getSpecialJson().getLiveNumberId().equals("" + live.getLiveNumberId())) {
                                        bean.setLiveBean(live);
                                    }
                                }
                            }

                            // Returning source carries the attached data because liveItems shares
                            // its element objects; onErrorReturnItem falls back to source for any
                            // error on this chain.
                            return source;
                        }
                    }).onErrorReturnItem(source);

        }

    }

    private void setFreeModuleBeanList(List<HomeFreeLeanListBean.HomeFreeItemBean> moduleList, HomeFreeLeanListBean.HomeFreeItemBean bean) {
        // supportLabel is 4, so labels 1 to 4 pass and a label of 5 or more is skipped.
        if (bean.getTypeLabel() > supportLabel) {
            // 过滤掉不识别的标签
            return;
        }
        // A list holds either one top item or up to five non-top items: once the first item is
        // top, nothing more is added, and a new top item replaces all non-top items. For example,
        // normal A, normal B, then top C, then D gives [C].
        if (moduleList.size() > 0) {
            if (moduleList.get(0).getIsTop() != 1) {
                if (bean.getIsTop() == 1) {
                    moduleList.clear();
                    moduleList.add(bean);
                } else {
                    if (moduleList.size() < itemSize) {
                        moduleList.add(bean);
                    }
                }

            }
        } else {
            // The first item of a seat is always taken, whether or not it is top.
            moduleList.add(bean);
        }

    }

    private Observable<List<LiveBean>> findLiveListByLiveNumberIds(String examId, String liveNumberIds) {
        return mService.findLiveListByLiveNumberIds(examId, liveNumberIds).compose(RxUtils.noShowLoadingNoShowContentTransformer())
                .compose(RxUtils.parseJsonListTransformer("liveNumberList", LiveBean.class))
                .onErrorReturnItem(new ArrayList<>());
    }

    private Observable<List<Integer>> findMemberAppointLiveNumberIds(String examId) {
        // Logged-out users get an empty appointment list without a request, so nothing is marked
        // as appointed.
        if (CommunicationSp.isLogin()) {
            return mService.findMemberAppointLiveNumberIds(examId).compose(RxUtils.noShowLoadingNoShowContentTransformer())
                    .compose(RxUtils.parseJsonListTransformer("appointList", Integer.class))
                    .onErrorReturnItem(new ArrayList<>());
        } else {
            return Observable.just(new ArrayList<Integer>());
        }
    }

    private Observable<List<LiveBean>> getHomeNewLiveNumberList(String examId) {
        // There is no error fallback here, so a failure fails the zip in zipFreeList and reaches
        // getFreeLiveModule's error handler.
        return mService.getHomeNewLiveNumberList(examId).compose(BaseResTransformers.baseRes2ObjTransformer())
                .compose(RxUtils.parseJsonListTransformer("liveNumberList", LiveBean.class));
    }

    private Observable<List<LiveBean>> zipFreeList(String examId) {
        // Each session receives the exam id and an appointment mark, matched by integer live
        // number id.
        return Observable.zip(getHomeNewLiveNumberList(examId), findMemberAppointLiveNumberIds(examId), new BiFunction<List<LiveBean>, List<Integer>, List<LiveBean>>() {
            @Override
            public List<LiveBean> apply(List<LiveBean> liveBeans, List<Integer> integers) throws Exception {
                for (LiveBean bean : liveBeans) {
                    bean.setExamId(examId);
                    for (int live : integers) {
                        if (bean.getLiveNumberId() == live) {
                            bean.setAppointStatus(1);
                            break;
                        }
                    }
                }
                return liveBeans;
            }
        });
    }
}
