/*
 * Loads the paged posts of one topic and, with each page, pushes the topic header to the view; it
 * also runs the per-post actions (comment, like, report, delete) and the follow actions for users
 * and for the topic. Each page response is unpacked on io, handed to the view on the main thread
 * for the header, and then wrapped as a PageInterface back on io. topicId and dynamicId are read
 * on every page request, so their setters must run before loading. The action methods reuse the
 * io-to-main and loading transformers and report back through TopicDetailsView or a toast.
 */
package com.allenex.kaoqian.module.community.dynamic.fragment;

import com.allenex.kaoqian.lib.communication.bean.BaseBean;
import com.allenex.kaoqian.module.community.bean.ReportTypeBean;
import com.allenex.kaoqian.module.community.bean.TopicDetailsBean;
import com.allenex.kaoqian.module.community.constants.CommunityUtils;
import com.allenex.kaoqian.module.community.service.CommunityService;
import com.allenex.lib.base.error.ErrorHandler;
import com.allenex.lib.base.utils.RxUtils;
import com.allenex.lib.base.view.list.page.BasePageListPresenter;
import com.allenex.lib.base.view.list.page.PageInterface;
import com.allenex.lib.db.entity.community.DynamicDate;
import com.allenex.lib.network.BaseResTransformers;
import com.uber.autodispose.ObservableSubscribeProxy;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class TopicDetailsPresenter extends BasePageListPresenter<DynamicDate, TopicDetailsView> {

    private String topicId;
    /**
     * Only used in the page request; the action methods take their own dynamicId parameter, which
     * shadows this field.
     */
    private String dynamicId;
    private CommunityService communityService;

    public TopicDetailsPresenter(CommunityService communityService) {
        this.communityService = communityService;
    }

    @Override
    public Observable<PageInterface<DynamicDate>> getPageDataObserver(int index) {
        // Page size is fixed at 20. The first observeOn moves to the main thread because bindView
        // touches the view; the second observeOn moves back to io so building the page object
        // stays off the UI thread.
        return communityService.getTopicDetails(topicId, 20, index, dynamicId)
                .compose(BaseResTransformers.<TopicDetailsBean>baseRes2ObjTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<TopicDetailsBean, TopicDetailsBean>() {
                    @Override
                    public TopicDetailsBean apply(TopicDetailsBean bean) throws Exception {
                        //初始化话题详情头部数据
                        getMvpView().bindView(bean.getTopicInfo());

                        return bean;
                    }
                })
                .observeOn(Schedulers.io())
                .map(new Function<TopicDetailsBean, PageInterface<DynamicDate>>() {
                    @Override
                    public PageInterface<DynamicDate> apply(TopicDetailsBean bean) throws Exception {
                        // Each getter reads the bean lazily, so the values the base list sees are
                        // the ones the server returned for this page.
                        return new PageInterface<DynamicDate>() {

                            @Override
                            public int getTotal() {
                                return bean.getCount();
                            }

                            @Override
                            public int getPageNo() {
                                return bean.getPageNo();
                            }

                            @Override
                            public int getPageSize() {
                                return bean.getPageSize();
                            }

                            @Override
                            public boolean isLastPage() {
                                return bean.isLastPage();
                            }

                            @Override
                            public List<DynamicDate> getList() {
                                //没有topicInfo时不返回列表
                                if (bean.getTopicInfo() != null) {
                                    if (bean.getDynamicList().size() > 0) {
                                        List<DynamicDate> dynamicList = bean.getDynamicList();
                                        for (int i = 0; i < dynamicList.size(); i++) {
                                            dynamicList.get(i).setDynamic(dynamicList.get(i).getDynamic());
                                        }
                                        bean.setDynamicList(dynamicList);
                                    }
                                    return bean.getDynamicList();
                                }

                                return null;
                            }
                        };
                    }
                });
    }

    /**
     * The post is chosen by the parameter, not by the dynamicId field. The caller subscribes and
     * handles success.
     */
    public ObservableSubscribeProxy<String> publishComment(String dynamicId, String content) {
        return communityService.publishComment(dynamicId, content)
                .compose(BaseResTransformers.<String>baseRes2ObjTransformer())
                .compose(RxUtils.<String>io2MainSchedulers()).as(bindLifecycle());
    }

    /**
     * 获取举报类型
     *
     * @param dynamicId
     */
    public void getReportType(String dynamicId) {
        // dynamicId is passed back with the result so the view can open the report choices for the
        // right post.
        communityService.getReportType()
                .compose(BaseResTransformers.<ReportTypeBean>baseRes2ObjTransformer())
                .compose(RxUtils.<ReportTypeBean>io2MainSchedulers()).as(bindLifecycle())
                .subscribe(data -> getMvpView().getReportType(data, dynamicId),
                        new ErrorHandler.SimpleErrorBase(getMvpView()));
    }

    /**
     * 点赞
     *
     * @param dynamicId
     * @param islike
     * @return
     */
    public ObservableSubscribeProxy<BaseBean<String>> doLike(String dynamicId, int islike) {
        // checkBeanResTransformer hands the whole BaseBean to the caller, which subscribes and
        // updates the like state itself.
        return communityService.doLike(dynamicId, CommunityUtils.DYNAMIC_LIST_DOLIKE_CARD, islike)
                .compose(BaseResTransformers.<BaseBean<String>>checkBeanResTransformer())
                .compose(RxUtils.<BaseBean<String>>showLoadingScheduler(getMvpView()))
                .compose(RxUtils.<BaseBean<String>>hideDialogLoading(getMvpView())).as(bindLifecycle());
    }

    /**
     * 删除动态
     *
     * @param dynamicId
     */
    public void deleteDynamic(final int position, String dynamicId) {
        // Only dynamicId goes to the server; position tells the view which row to remove once the
        // delete succeeds.
        communityService.deleteDynamic(dynamicId, CommunityUtils.DYNAMIC_LIST_DOLIKE_CARD)
                .compose(BaseResTransformers.<String>baseRes2ObjTransformer())
                .compose(RxUtils.<String>showLoadingScheduler(getMvpView())).as(bindLifecycle())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        getMvpView().deleteSuccess(position);
                    }

                }, new ErrorHandler.BaseError() {
                    @Override
                    public void handler(Throwable throwable) throws Exception {
                        getMvpView().showToast(throwable.getMessage());
                    }
                });
    }

    public void report(String dynamicId, int rType) {
        // Same flow as in the teacher list, but with its own success message.
        communityService.report(dynamicId, rType, CommunityUtils.DYNAMIC_LIST_DOLIKE_CARD)
                .compose(BaseResTransformers.<String>baseRes2ObjTransformer())
                .compose(RxUtils.<String>showLoadingScheduler(getMvpView()))
                .as(bindLifecycle())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        getMvpView().showToast("提交成功～感谢您的反馈");
                    }
                }, new ErrorHandler.BaseError() {
                    @Override
                    public void handler(Throwable throwable) throws Exception {
                        getMvpView().showToast(throwable.getMessage());
                    }
                });
    }


    /**
     * Nothing is sent until the caller subscribes; the loading indicator is shown and then hidden
     * around the call.
     */
    public ObservableSubscribeProxy<BaseBean<String>> changeUserFollowStatus(String userId, int opType) {
        //用户关注
        return communityService.changeUserFollowStatus(userId, opType)
                .compose(BaseResTransformers.<BaseBean<String>>checkBeanResTransformer())
                .compose(RxUtils.<BaseBean<String>>showLoadingScheduler(getMvpView()))
                .compose(RxUtils.<BaseBean<String>>hideDialogLoading(getMvpView()))
                .as(bindLifecycle());
    }

    /**
     * Takes topicId first but passes opType first to the service. On success the view receives the
     * same opType so the top-right follow button can reflect it, and the loading dialog is hidden
     * whether the call succeeds or fails.
     */
    public void changeTopicFollowStatus(String topicId, final int opType) {
        communityService.changeTopicFollowStatus(opType, topicId)
                .compose(BaseResTransformers.<BaseBean<String>>checkBeanResTransformer())
                .compose(RxUtils.<BaseBean<String>>showDialogLoadingHideFinallyScheduler(getMvpView()))
                .as(bindLifecycle())
                .subscribe(new Consumer<BaseBean<String>>() {
                    @Override
                    public void accept(BaseBean<String> data) throws Exception {
                        getMvpView().changeTopicFollowupStatus(opType);
                    }
                }, new ErrorHandler.ToastErrorHandler(getMvpView()));
    }


    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public void setDynamicId(String dynamicId) {
        this.dynamicId = dynamicId;
    }
}
