/*
 * Loads the post feed page by page, from the network or from the local database, and reports
 * results through DynamicListView. A page request is built from the exam id, a page size of 20,
 * the page index, and the publishTime, seat and type set earlier through setPublishTime and
 * setType. The hot topic list that getTopicList stores is attached to every post of each later
 * page, so topics appear only on pages arriving after it has finished. Follow, comment and like
 * return lifecycle-bound streams for the caller to subscribe. Report types, deletion and reporting
 * subscribe here and call back into the view.
 */
package com.allenex.kaoqian.module.community.dynamic.fragment;

import com.allenex.kaoqian.lib.communication.bean.BaseBean;
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.kaoqian.module.community.bean.DynamicListBean;
import com.allenex.kaoqian.module.community.bean.TopicListBean;
import com.allenex.kaoqian.module.community.constants.CommunityUtils;
import com.allenex.kaoqian.module.community.service.CommunityService;
import com.allenex.kaoqian.module.community.service.FollowService;
import com.allenex.kaoqian.module.community.sp.CommunitySp;
import com.allenex.lib.base.error.ErrorHandler;
import com.allenex.lib.base.utils.NetworkUtils;
import com.allenex.lib.base.utils.ObjectUtils;
import com.allenex.lib.base.utils.RxUtils;
import com.allenex.lib.base.view.list.page.BasePageListPresenter;
import com.allenex.lib.base.view.list.page.PageInterface;
import com.allenex.lib.db.entity.community.DynamicDate;
import com.allenex.lib.db.entity.community.HotTopic;
import com.allenex.lib.db.service.DynamicListDbService;
import com.allenex.lib.network.BaseResTransformers;
import com.allenex.lib.network.ServiceGenerator;
import com.uber.autodispose.ObservableSubscribeProxy;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 注释: 动态列表
 */
public class DynamicListPresenter extends BasePageListPresenter<DynamicDate, DynamicListView> {

    /**
     * Both services are created when the presenter is constructed.
     */
    private CommunityService communityService = ServiceGenerator.createService(CommunityService.class);
    private FollowService followService = ServiceGenerator.createService(FollowService.class);
    /**
     * Null until getTopicList receives a non-empty topic list. Each page's posts share this same
     * list reference, and a later getTopicList replaces the field without touching posts already
     * loaded.
     */
    private List<HotTopic> list;
    /**
     * Sent with every page request; publishTime and seat are set only through setPublishTime.
     */
    private String publishTime;

    /**
     * Type 0 sends an empty string as the type argument; any other value is sent as its decimal
     * text, e.g. 3 becomes "3". It also selects the rows read from the database.
     */
    private int type;
    private String seat;

    @Override
    public Observable<PageInterface<DynamicDate>> getPageDataObserver(int index) {
        Observable<BaseBean<DynamicListBean>> observable;
        if (type == 0) {
            observable = communityService.getDynamicList(CommunicationSp.getExamId(), 20, index, publishTime, "", seat);
        } else {
            observable = communityService.getDynamicList(CommunicationSp.getExamId(), 20, index, publishTime, type + "", seat);
        }
        // The first subscribeOn puts the network source on io. The later subscribeOn(mainThread)
        // moves subscription itself, including the doOnSubscribe showLoading call, onto the main
        // thread.
        return observable.subscribeOn(Schedulers.io())
                .compose(BaseResTransformers.baseRes2ObjTransformer())
                .doOnSubscribe(disposable -> getMvpView().showLoading())
                .map(new Function<DynamicListBean, DynamicListBean>() {
                    @Override
                    public DynamicListBean apply(DynamicListBean dynamicListBean) throws Exception {
                        // Runs before observeOn(mainThread), on the thread the response is emitted
                        // on, and reads the current list and type when the response arrives rather
                        // than when the request was built.
                        for (int i = 0; i < dynamicListBean.getDynamicDateList().size(); i++) {
                            dynamicListBean.getDynamicDateList().get(i).setHotTopicListBeans(list);
                        }
                        // Only the type 0 feed marks its page as a blacklist page.
                        if (type == 0) {
                            dynamicListBean.setBlackListPage(true);
                        }
                        // 把本地缓存的动态插到首位，并移除末条
                        if (ObjectUtils.isNotEmpty(CommunitySp.getDynamicId())) {
                            // On the first page of type 0, the post cached under CommunitySp's
                            // dynamic id goes to index 0 and the last element is dropped, so a
                            // page of 20 stays 20. On an empty page the inserted post is itself
                            // the last element and is removed again.
                            if (type == 0 && index == 1) {
                                DynamicDate date = DynamicListDbService.queryDynamic(0, CommunitySp.getDynamicId());
                                dynamicListBean.getDynamicDateList().add(0, date);
                                dynamicListBean.getDynamicDateList().remove(dynamicListBean.getDynamicDateList().size() - 1);
                            }

                        }
                        return dynamicListBean;
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<DynamicListBean, PageInterface<DynamicDate>>() {
                    // Runs on the main thread after observeOn, so the view can switch to content
                    // and drop the dialog before the bean is returned as the page.
                    @Override
                    public PageInterface<DynamicDate> apply(DynamicListBean dynamicListBean) throws Exception {
                        getMvpView().showContent();
                        getMvpView().hideDialogLoading();
                        return dynamicListBean;
                    }
                });

    }

    /**
     * 获取数据库列表
     */
    public Observable<PageInterface<DynamicDate>> getDbDynamicList() {
        // Emits a single trigger so the database query runs on io, while the same subscribeOn
        // pairing keeps showLoading on the main thread.
        return Observable.just(1)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> getMvpView().showLoading())
                .map(integer -> DynamicListDbService.queryDynamicList(type))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<List<DynamicDate>, PageInterface<DynamicDate>>() {
                    @Override
                    public PageInterface<DynamicDate> apply(List<DynamicDate> dynamicDateListBeans) throws Exception {
                        // Presents the whole cached list as page 1 with page size 20 and a total
                        // equal to its length, e.g. 35 cached posts give a total of 35. It never
                        // reports itself as the last page.
                        PageInterface<DynamicDate> pageInterface = new PageInterface<DynamicDate>() {
                            @Override
                            public int getTotal() {
                                return dynamicDateListBeans.size();
                            }

                            @Override
                            public List<DynamicDate> getList() {
                                return dynamicDateListBeans;
                            }

                            @Override
                            public int getPageNo() {
                                return 1;
                            }

                            @Override
                            public int getPageSize() {
                                return 20;
                            }

                            @Override
                            public boolean isLastPage() {
                                return false;
                            }
                        };
                        return pageInterface;
                    }
                });
    }


    /**
     * Online, asks for the first 6 topics; offline, reads the user's topics from the database.
     * Either way a non-empty result replaces list, and an empty one leaves the previous value.
     */
    public void getTopicList() {
        if (NetworkUtils.isConnected()) {
            communityService.getTopicList(CommunicationSp.getExamId(), 1, 6,  "", "1")
                .subscribeOn(Schedulers.io())
                .compose(BaseResTransformers.baseRes2ObjTransformer())
                .doOnSubscribe(disposable -> getMvpView().showLoading())
                .map(new Function<TopicListBean, TopicListBean>() {
                    @Override
                    public TopicListBean apply(TopicListBean topicListBean) throws Exception {
                        return topicListBean;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .as(bindLifecycle())
                    .subscribe(hotTopicObject -> {
                            if (hotTopicObject.getHotTopicList().size() > 0) {
                                list = new ArrayList<>();
                                list.addAll(hotTopicObject.getHotTopicList());
                            }
                    }, new ErrorHandler.BaseError() {
                        @Override
                        public void handler(Throwable throwable) throws Exception {
                            getMvpView().showToast(throwable.getMessage());
                        }
                    });
        } else {
            Observable.just(1)
                    .subscribeOn(Schedulers.io())
                    .doOnSubscribe(disposable -> getMvpView().showLoading())
                    .map(integer -> DynamicListDbService.queryTopicList(CommunicationSp.getUserId()))
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .as(bindLifecycle())
                    .subscribe(hotTopicList -> {
                        if (ObjectUtils.isNotEmpty(hotTopicList)) {
                            if (hotTopicList.size() > 0) {
                                list = new ArrayList<>();
                                list.addAll(hotTopicList);
                            }
                        } else {
                            // An empty or null offline result is treated like a failed query, and
                            // both show the no-network state.
                            getMvpView().showNoNetwork("请确认网络是否连通");
                        }
                    }, throwable -> {
                        getMvpView().showNoNetwork("请确认网络是否连通");
                    });
        }

    }


    /**
     * 加关注和取消关注
     *
     * @param type
     * @param userId
     */
    public ObservableSubscribeProxy<BaseBean<String>> changeUserFollowStatus(int type, String userId) {
        // checkBeanResTransformer keeps the BaseBean wrapper, unlike baseRes2ObjTransformer, so
        // the caller receives BaseBean<String>. The loading dialog is shown and hidden through
        // RxUtils, and nothing is sent until the caller subscribes.
        return followService.changeUserFollowStatus(type, userId)
                .compose(BaseResTransformers.checkBeanResTransformer())
                .compose(RxUtils.showLoadingScheduler(getMvpView()))
                .compose(RxUtils.hideDialogLoading(getMvpView()))
                .as(bindLifecycle());
    }


    /**
     * 评论
     *
     * @param dynamicId
     * @param content
     */
    public ObservableSubscribeProxy<String> publishComment(String dynamicId, String content) {
        // Unwraps the response to its String payload and switches from io to main threads without
        // a loading dialog. The request starts only when the caller subscribes.
        return communityService.publishComment(dynamicId, content)
                .compose(BaseResTransformers.baseRes2ObjTransformer())
                .compose(RxUtils.io2MainSchedulers())
                .as(bindLifecycle());
    }


    /**
     * 获取举报类型
     *
     * @param dynamicId
     */
    public void getReportType(String dynamicId) {
        // The dynamicId is not sent to the server; it is passed back with the types so the view
        // knows which post is being reported.
        communityService.getReportType()
                .compose(BaseResTransformers.baseRes2ObjTransformer())
                .compose(RxUtils.io2MainSchedulers())
                .as(bindLifecycle())
                .subscribe(bean -> getMvpView().getReportType(bean, dynamicId), new ErrorHandler.SimpleErrorBase(getMvpView()));
    }

    /**
     * 帖子点赞
     *
     * @param dynamicId 帖子ID
     * @param isLike
     */
    public ObservableSubscribeProxy<BaseBean<String>> doLike(String dynamicId, int isLike) {
        // The isLike value is forwarded unchanged alongside the card constant; the caller
        // subscribes to read the wrapped response.
        return communityService.doLike(dynamicId, CommunityUtils.DYNAMIC_LIST_DOLIKE_CARD, isLike)
                .compose(BaseResTransformers.checkBeanResTransformer())
                .compose(RxUtils.showLoadingScheduler(DynamicListPresenter.this.getMvpView()))
                .compose(RxUtils.hideDialogLoading(DynamicListPresenter.this.getMvpView()))
                .as(bindLifecycle());
    }

    /**
     * 删除帖子
     *
     * @param position  条目
     * @param dynamicId id
     */
    public void deleteDynamic(final int position, String dynamicId) {
        // The position is captured when the request is made and handed back on success so the view
        // can remove that row.
        communityService.deleteDynamic(dynamicId, CommunityUtils.DYNAMIC_LIST_DOLIKE_CARD)
                .compose(BaseResTransformers.baseRes2ObjTransformer())
                .compose(RxUtils.showLoadingScheduler(getMvpView()))
                .as(bindLifecycle())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        getMvpView().deleteSuccess(position);
                    }
                }, new ErrorHandler.BaseError() {
                    @Override
                    public void handler(Throwable e) throws Exception {
                        getMvpView().showToast(e.getMessage());
                    }
                });
    }

    /**
     * 举报
     *
     * @param dynamicId
     * @param reportType
     */
    public void report(String dynamicId, int reportType) {

        communityService.report(dynamicId, reportType, CommunityUtils.DYNAMIC_LIST_DOLIKE_CARD)
                .compose(BaseResTransformers.baseRes2ObjTransformer())
                .compose(RxUtils.showLoadingScheduler(getMvpView()))
                .as(bindLifecycle())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        getMvpView().showToast("提交成功～感谢您的反馈");
                    }
                }, new ErrorHandler.BaseError() {
                    @Override
                    public void handler(Throwable e) throws Exception {
                        getMvpView().showToast(e.getMessage());
                    }
                });
    }


    /**
     * Copies each post's nested dynamic id onto the post, tags it with the current type and stores
     * the batch in the database under that type.
     */
    private void reSetDates(DynamicListBean listBeans) {
        List<DynamicDate> dynamList = new ArrayList<>();
        for (int i = 0; i < listBeans.getDynamicDateList().size(); i++) {
            DynamicDate dynamicDate = listBeans.getDynamicDateList().get(i);
            dynamicDate.setDynamicId(listBeans.getDynamicDateList().get(i).getDynamic().getDynamicId());
            dynamicDate.setType(type);
            dynamicDate.setUserInfo(dynamicDate.getUserInfo());
            dynamicDate.setDynamic(dynamicDate.getDynamic());
            dynamicDate.setHotTopicListBeans(dynamicDate.getHotTopicListBeans());
            dynamList.add(dynamicDate);
        }
        DynamicListDbService.insertOrUpdateDynamic(dynamList, type);
    }

    /**
     * 设置时间
     *
     * @param time
     */
    public void setPublishTime(String time, String seat) {
        // Must be called before a page is requested; both values are read when getPageDataObserver
        // builds the request.
        this.publishTime = time;
        this.seat = seat;
    }

    public void setType(int type) {
        // Read both when a request is built and when its response is mapped, so changing it
        // mid-request affects how that response is handled.
        this.type = type;
    }
}
