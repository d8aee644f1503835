/*
 * Drives a paged feed of posts from followed users and the actions on its items: like, comment,
 * report and unfollow. getPageDataObserver loads 20 items per page, and for pages after the first
 * it sends the publish time of the last item already held by the view's adapter as a cursor. Each
 * action calls CommunityService or FollowService, adds a loading dialog or scheduler from RxUtils,
 * ties the stream to the presenter's lifecycle and reports back through FollowDynamicView.
 * cancelFollow edits the adapter's list in place once the server call succeeds.
 */
package com.allenex.kaoqian.module.community.follow.fragment;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.allenex.kaoqian.lib.communication.bean.BaseBean;
import com.allenex.kaoqian.module.community.bean.ReportTypeBean;
import com.allenex.kaoqian.module.community.service.CommunityService;
import com.allenex.kaoqian.module.community.service.FollowService;
import com.allenex.lib.base.error.ErrorHandler;
import com.allenex.lib.base.utils.ObjectUtils;
import com.allenex.lib.base.utils.RxUtils;
import com.allenex.lib.base.view.list.page.BasePageListPresenter;
import com.allenex.lib.base.view.list.page.PageInterface;
import com.allenex.lib.db.entity.community.DynamicDate;
import com.allenex.lib.network.BaseResTransformers;
import com.allenex.lib.network.ServiceGenerator;
import com.uber.autodispose.ObservableSubscribeProxy;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class FollowDynamicPresenter extends BasePageListPresenter<DynamicDate, FollowDynamicView> {

    /**
     * Both service clients are created once per presenter instance and reused by every call.
     */
    private CommunityService communityService = ServiceGenerator.createService(CommunityService.class);
    private FollowService followService = ServiceGenerator.createService(FollowService.class);

    FollowDynamicPresenter(){}

    @Override
    public Observable<PageInterface<DynamicDate>> getPageDataObserver(int page) {
        // The current list is read before branching, but only later pages use it.
        List<DynamicDate> temp = getMvpView().getAdapter().getData();
        // The first page is requested without a cursor, so the feed starts from the newest items.
        if(page == 1){
            return followService.getMyFollowDynamicList(page,20)
                    .compose(BaseResTransformers.baseRes2ObjTransformer());
        }else {
            // For example, page 2 after 20 loaded items passes item 20's publishTime. The adapter
            // must hold at least one item, or temp.get(size - 1) throws.
            return followService.
                    getMyFollowDynamicList(page, 20
                            ,temp.get(temp.size()-1).getDynamic().getPublishTime())
                    .compose(BaseResTransformers.baseRes2ObjTransformer());
        }
    }

    /**
     * 点赞，取消赞
     * @param dynamicId 动态id
     * @param likeStatus 点赞状态
     */
    public ObservableSubscribeProxy<BaseBean<String>> doLike(String dynamicId, int likeStatus){
        // Keeps the BaseBean wrapper through checkBeanResTransformer. The request only runs once
        // the caller subscribes to the returned proxy.
        return communityService.doLike(dynamicId,"0", likeStatus)
                .compose(BaseResTransformers.checkBeanResTransformer())
                .compose(RxUtils.showDialogLoadingHideFinallyScheduler(getMvpView()))
                .as(bindLifecycle());
    }
    /**
     * 评论
     * @param dynamicId 动态id
     * @param content 评论内容
     */
    public ObservableSubscribeProxy<String> publishComment(String dynamicId, String content) {
        // Unwraps the response to its String payload and shows a loading dialog around the
        // request. The caller subscribes to start it.
        return communityService.publishComment(dynamicId,content)
                .compose(BaseResTransformers.baseRes2ObjTransformer())
                .compose(RxUtils.showDialogLoadingHideFinallyScheduler(getMvpView()))
                .as(bindLifecycle());
    }

    /**
     * Subscribes straight away and hands dynamicId to the dialog along with the fetched types, so
     * a later report call has the post id. Failures go to SimpleErrorBase with the view.
     */
    public void getReportType(String dynamicId){
        communityService.getReportType()
                .compose(BaseResTransformers.<ReportTypeBean>baseRes2ObjTransformer())
                .compose(RxUtils.<ReportTypeBean>io2MainSchedulers())
                .as(bindLifecycle())
                .subscribe(new Consumer<ReportTypeBean>() {
                    @Override
                    public void accept(ReportTypeBean reportTypeBean) throws Exception {
                        getMvpView().showReportTypeDialog(reportTypeBean, dynamicId);
                    }
                }, new ErrorHandler.SimpleErrorBase(getMvpView()));
    }

    /**
     * On success the view shows a thank-you toast; on failure it shows the error's message.
     */
    public void report(String dynamicId, int index){
        communityService.report(dynamicId,index,"0")
                .compose(BaseResTransformers.<String>baseRes2ObjTransformer())
                .compose(RxUtils.<String>showDialogLoadingHideFinallyScheduler(getMvpView()))
                .as(bindLifecycle())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String result) throws Exception {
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
     * Sends status 2 for the post author's id. The response stays a raw BaseBean, without the
     * unwrap transformer the other calls use.
     */
    void cancelFollow(final int position, final DynamicDate item) {
        //取消关注
        followService.changeUserFollowStatus(2, item.getUserInfo().getUserId())
                .compose(RxUtils.<BaseBean<String>>showDialogLoadingHideFinallyScheduler(getMvpView()))
                .as(bindLifecycle())
                .subscribe(new Consumer<BaseBean<String>>() {
                               @Override
                               public void accept(BaseBean<String> listPageFollowBeanPageBaseBean) throws Exception {
                                   BaseQuickAdapter adapter = getMvpView().getAdapter();

                                   if (adapter != null) {
                                       // The cast assumes the adapter's data list is an ArrayList.
                                       // Edits go into that same list, so the adapter sees them
                                       // after notifyDataSetChanged.
                                       ArrayList<DynamicDate> data = (ArrayList) adapter.getData();
                                       // Removing through the iterator avoids
                                       // ConcurrentModificationException. Every post whose
                                       // userInfo equals the unfollowed author's is dropped, not
                                       // only the post that was tapped.
                                       for (Iterator<DynamicDate> iterator = data.iterator(); iterator.hasNext(); ) {
                                           if (iterator.next().getUserInfo().equals(item.getUserInfo())) {
                                               iterator.remove();
                                           }
                                       }
                                       adapter.notifyDataSetChanged();
                                       // If the last post is removed, the view switches to its
                                       // empty state with an empty message.
                                       if (ObjectUtils.isEmpty(data)) {
                                           getMvpView().showEmpty("");
                                       }
                                   }
                               }
                           }
                        , new ErrorHandler.BaseError() {
                            @Override
                            public void handler(Throwable e) throws Exception {
                                // On failure the list is left unchanged and only the error message
                                // is shown.
                                getMvpView().showToast(e.getMessage());
                            }
                        });
    }
}
