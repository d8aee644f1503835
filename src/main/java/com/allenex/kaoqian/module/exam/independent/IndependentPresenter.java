/*
 * Loads the independent-practice home data for IndependentView as soon as the lifecycle onCreate
 * fires, and shows the no-network state instead when the device is offline.
 */
package com.allenex.kaoqian.module.exam.independent;

import androidx.lifecycle.LifecycleOwner;

import com.allenex.kaoqian.module.exam.service.ExamService;
import com.allenex.lib.base.error.ErrorHandler;
import com.allenex.lib.base.mvp.BasePresenter;
import com.allenex.lib.base.utils.NetworkUtils;
import com.allenex.lib.base.utils.RxUtils;
import com.allenex.lib.network.BaseResTransformers;
import com.allenex.lib.network.ServiceGenerator;

public class IndependentPresenter extends BasePresenter<IndependentView> {
    @Override
    public void onCreate(LifecycleOwner lifecycleOwner) {
        super.onCreate(lifecycleOwner);
        if (NetworkUtils.isConnected()) {
            getData();
        }else {
            getMvpView().showNoNetwork("");
        }
    }

    public void getData() {
        // A new service is created on every call, so each retry builds its own instance.
        ExamService mExamService = ServiceGenerator.createService(ExamService.class);
        mExamService.getIndependHome().
                compose(RxUtils.io2MainSchedulers()).
                compose(RxUtils.showLoadingScheduler(getMvpView())).
                compose(BaseResTransformers.baseRes2ObjTransformer()).
                as(bindLifecycle()).
                subscribe(result -> {
                    getMvpView().showContent();
                    getMvpView().showResult(result);
                }, new ErrorHandler.SimpleErrorBase(getMvpView()));
    }
}
