/*
 * Loads the list of courses a coupon can open, and opens one of them, as the presenter behind an
 * OpenCourseView. The base list presenter calls getDataObservable. That method reads the coupon
 * number and rule id back from the view, fetches the list and unwraps the base response. It then
 * passes the bean's result value to the view as an int limit before handing the bean on as the
 * list data. The view calls openCourse on its own with a chosen lesson id; it shows a loading
 * dialog for the request and reports success or the error message back to the view.
 */
package com.allenex.kaoqian.module.mine.coupon;

import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.kaoqian.module.mine.MineService;
import com.allenex.kaoqian.module.mine.bean.OpenCoursesBean;
import com.allenex.lib.base.error.ErrorHandler;
import com.allenex.lib.base.utils.RxUtils;
import com.allenex.lib.base.view.list.nopage.BaseListPresenter;
import com.allenex.lib.base.view.list.nopage.NoPageInterface;
import com.allenex.lib.network.BaseResTransformers;
import com.allenex.lib.network.ServiceGenerator;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

public class OpenCoursePresenter extends BaseListPresenter<OpenCoursesBean.OpenCourseItem,OpenCourseView> {
    /**
     * Created once in the constructor and shared by the list load and openCourse.
     */
    private MineService mService;

    public OpenCoursePresenter() {
        mService = ServiceGenerator.createService(MineService.class);
    }

    @Override
    protected Observable<NoPageInterface<OpenCoursesBean.OpenCourseItem>> getDataObservable() {
        // Both ids are read from the view on every load, so a refresh uses whatever the view holds
        // at that moment.
        String couponNo = getMvpView().getCouponNo();
        String ruleId = getMvpView().getRuleId();
        return mService.openCourseListCoupon(ruleId,couponNo).compose(BaseResTransformers.baseRes2ObjTransformer())
                .map(new Function<OpenCoursesBean, NoPageInterface<OpenCoursesBean.OpenCourseItem>>() {
                    @Override
                    public NoPageInterface<OpenCoursesBean.OpenCourseItem> apply(OpenCoursesBean openCoursesBean) throws Exception {
                        // The (int) cast narrows the bean's result value before it reaches the
                        // view; the limit is set on every successful load, before the items are
                        // shown.
                        getMvpView().initLimit((int)openCoursesBean.getResultValue());
                        // The bean itself implements NoPageInterface, so it is returned unchanged
                        // as the list data.
                        return openCoursesBean;
                    }
                });
    }

    public void openCourse(String couponNo,String toOpenLessonId){
        // The request sends the stored user id with the coupon and lesson, and the unwrapped
        // result is ignored on success.
        mService.openCoursePost(CommunicationSp.getUserId(),couponNo,toOpenLessonId).compose(BaseResTransformers.baseRes2ObjTransformer())
                .compose(RxUtils.showDialogLoadingHideFinallyScheduler(getMvpView()))
                .as(bindLifecycle())
                .subscribe(result -> {
                            // Shows the fixed message "开通成功" (opened successfully); any failure,
                            // including one raised while unwrapping the response, goes to the
                            // toast below.
                            getMvpView().openCourseSuccess("开通成功");
                        }, new ErrorHandler.BaseError() {
                            @Override
                            public void handler(Throwable throwable) throws Exception {
                                getMvpView().showToast(throwable.getMessage());
                            }
                        }

                );
    }
}
