/*
 * Loads one teacher's posts page by page and runs the actions a user can take on a post: comment,
 * like, report and delete. Each page request reads the teacher id and publish time fields, so the
 * setters must be called before the base presenter loads. Every request goes through
 * CommunityService and a response transformer. Methods that return an ObservableSubscribeProxy
 * leave subscribing and the success handling to the caller. The void methods subscribe themselves
 * and report back through TeacherDynamicListView, or through a toast when a call fails.
 */
package com.allenex.kaoqian.module.community.dynamic.fragment;

import com.allenex.kaoqian.lib.communication.bean.BaseBean;
import com.allenex.kaoqian.module.community.bean.ReportTypeBean;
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
import io.reactivex.functions.Consumer;

public class TeacherDynamicListPresenter extends BasePageListPresenter<DynamicDate, TeacherDynamicListView> {
    private CommunityService service;

    /**
     * Sent unchanged with every page request, so it stays null until setTeacherId is called.
     */
    private String teacherId;
    /**
     * Passed as the last argument of every page request; setPublishTime must run before the base
     * presenter requests a page.
     */
    private String publishTime;

    public TeacherDynamicListPresenter(CommunityService service) {
        this.service = service;
    }

    /**
     * The base presenter passes index as the page number; the page size is fixed at 20.
     * baseRes2ObjTransformer turns the wrapped response into the PageInterface the base list
     * consumes.
     */
    @Override
    public Observable<PageInterface<DynamicDate>> getPageDataObserver(int index) {
        return service.getTeacherDynamicList(teacherId, 20
                , index, publishTime)
                .compose(BaseResTransformers.baseRes2ObjTransformer());
    }

    /**
     * Runs the request on io and delivers on the main thread, bound to the view lifecycle; nothing
     * is sent until the caller subscribes.
     */
    public ObservableSubscribeProxy<String> publishComment(String dynamicId, String content) {
        return service.publishComment(dynamicId, content)
                .compose(BaseResTransformers.baseRes2ObjTransformer())
                .compose(RxUtils.<String>io2MainSchedulers()).as(bindLifecycle());
    }

    /**
     * 获取举报类型
     *
     * @param dynamicId
     */
    public void getReportType(String dynamicId) {
        // dynamicId is not sent to the server; it is handed back with the result so the view knows
        // which post the report types are for.
        service.getReportType()
                .compose(BaseResTransformers.baseRes2ObjTransformer())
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
        // Uses checkBeanResTransformer instead of unwrapping, so the subscriber gets the whole
        // BaseBean. The loading indicator is shown and then hidden around the call, and success
        // handling is left to the caller.
        return service.doLike(dynamicId, CommunityUtils.DYNAMIC_LIST_DOLIKE_CARD, islike)
                .compose(BaseResTransformers.checkBeanResTransformer())
                .compose(RxUtils.<BaseBean<String>>showLoadingScheduler(getMvpView()))
                .compose(RxUtils.<BaseBean<String>>hideDialogLoading(getMvpView())).as(bindLifecycle());
    }

    /**
     * 删除动态
     *
     * @param dynamicId
     */
    public void deleteDynamic(final int position, String dynamicId) {
        // position is never sent; it only tells the view which row to drop once the server accepts
        // the delete. Failures show the throwable's message as a toast.
        service.deleteDynamic(dynamicId, CommunityUtils.DYNAMIC_LIST_DOLIKE_CARD)
                .compose(BaseResTransformers.baseRes2ObjTransformer())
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
        // rType is the report type the user picked from the list returned by getReportType. On
        // success a fixed confirmation toast is shown.
        service.report(dynamicId, rType, CommunityUtils.DYNAMIC_LIST_DOLIKE_CARD)
                .compose(BaseResTransformers.baseRes2ObjTransformer())
                .compose(RxUtils.<String>showLoadingScheduler(getMvpView()))
                .as(bindLifecycle())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        getMvpView().showToast("举报成功");
                    }
                }, new ErrorHandler.BaseError() {
                    @Override
                    public void handler(Throwable throwable) throws Exception {
                        getMvpView().showToast(throwable.getMessage());
                    }
                });
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public void setTeacherId(String teacherId) {
        this.teacherId = teacherId;
    }
}
