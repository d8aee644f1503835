/*
 * Loads the current user's profile for PersonalView. Fetching starts when the lifecycle owner is
 * created, and the activity's retry calls getData again. The request runs off the main thread,
 * shows loading, unwraps the base response into a PersonalInformationBean, and is bound to the
 * lifecycle before subscribing.
 */
package com.allenex.kaoqian.module.mine.setting;

import androidx.lifecycle.LifecycleOwner;

import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.kaoqian.module.mine.MineService;
import com.allenex.kaoqian.module.mine.bean.PersonalInformationBean;
import com.allenex.lib.base.error.ErrorHandler;
import com.allenex.lib.base.mvp.BasePresenter;
import com.allenex.lib.base.utils.NetworkUtils;
import com.allenex.lib.base.utils.RxUtils;
import com.allenex.lib.network.BaseResTransformers;
import com.allenex.lib.network.ServiceGenerator;

public class PersonalPresenter extends BasePresenter<PersonalView> {
    @Override
    public void onCreate(LifecycleOwner owner) {
        super.onCreate(owner);
        // An offline start shows the no-network state and makes no request.
        if (NetworkUtils.isConnected()) {
            getData();
        } else {
            getMvpView().showNoNetwork("");
        }
    }

    public void getData() {
        ServiceGenerator.createService(MineService.class)
                .getPersonalInfo(CommunicationSp.getUserId())
                .compose(RxUtils.io2MainSchedulers())
                .compose(RxUtils.showLoadingScheduler(getMvpView()))
                .compose(BaseResTransformers.<PersonalInformationBean>baseRes2ObjTransformer())
                .as(this.<PersonalInformationBean>bindLifecycle())
                .subscribe(personalInformationBean -> {
                    // showContent comes first, so the showEmpty that showInfo calls for a null
                    // bean is applied last.
                    getMvpView().showContent();
                    getMvpView().showInfo(personalInformationBean);
                }, new ErrorHandler.BaseError() {
                    @Override
                    public void handler(Throwable e) throws Exception {
                        // Failures show the error state with the throwable's message.
                        getMvpView().showError(e.getMessage());
                    }
                });

    }

}
