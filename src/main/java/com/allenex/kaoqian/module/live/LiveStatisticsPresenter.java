/*
 * Loads learning statistics for one exam and hands them to a LiveStatisticsView. When the
 * lifecycle owner is created, getData runs. It checks connectivity, builds the request parameters
 * and runs the LiveService call through a chain of transformers. It then reports content and
 * statistics, or an error, to the view. The only state kept is the exam id given at construction.
 */
package com.allenex.kaoqian.module.live;

import androidx.lifecycle.LifecycleOwner;

import com.allenex.kaoqian.lib.communication.interceptor.ParamsProvider;
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.kaoqian.module.live.bean.StatisticsAll;
import com.allenex.kaoqian.module.live.service.LiveService;
import com.allenex.lib.base.error.ErrorHandler;
import com.allenex.lib.base.mvp.BasePresenter;
import com.allenex.lib.base.utils.NetworkUtils;
import com.allenex.lib.base.utils.RxUtils;
import com.allenex.lib.network.BaseResTransformers;
import com.allenex.lib.network.ServiceGenerator;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

public class LiveStatisticsPresenter extends BasePresenter<LiveStatisticsView> {
    /**
     * Sent as the ExamId parameter on every request and never changed after construction.
     */
    private String examId;
    public LiveStatisticsPresenter(String examId) {
        this.examId = examId;
    }

    @Override
    public void onCreate(LifecycleOwner owner) {
        super.onCreate(owner);
        // Runs after super.onCreate so the base presenter's setup is done before the first
        // request; getData is public and can be called again, for example to retry.
        getData();
    }

    public void getData() {
        if (!NetworkUtils.isConnected()) {
            // Without a connection no request is made, and the view only gets the no-network state
            // with an empty message.
            getMvpView().showNoNetwork("");
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("Action", "GetLearnStatistics");
        params.put("UserId", CommunicationSp.getUserId());
        params.put("Type", "1");
        params.put("ExamId", examId);
        // The map built above is replaced by whatever getLiveRequestParams returns for this method
        // and endpoint, so only the returned map reaches getStatistics.
        params = ParamsProvider.getLiveRequestParams("GET", "https://mm.edu-live.example/interface/v1/live/learnStatistics", params);
        ServiceGenerator.createService(LiveService.class).getStatistics(params)
                .compose(RxUtils.io2MainSchedulers())
                .compose(BaseResTransformers.<StatisticsAll>baseRes2ObjTransformer())
                .compose(RxUtils.showLoadingScheduler(getMvpView()))
                .as(this.<StatisticsAll>bindLifecycle())
                .subscribe(new Consumer<StatisticsAll>() {
                    @Override
                    public void accept(StatisticsAll all) throws Exception {
                        // showContent comes first so the content state is active before the
                        // statistics are drawn into it.
                        getMvpView().showContent();
                        getMvpView().showStatistics(all);
                    }
                }, new ErrorHandler.BaseError() {
                    @Override
                    public void handler(Throwable e) throws Exception {
                        getMvpView().showError(e.getMessage());
                    }
                });


    }
}
