/*
 * Loads the wrong-question statistic for the current user and the intent's "subjectId". It links
 * videos to questions, fills the adapter and reports the result to the view. Each question's key
 * "kpId_sSubjectId" is looked up in the response's video map; a match flags the question and
 * stores the video, so the adapter can show the play button. initAdapter must run before getData,
 * because the success callback uses mAdapter.
 */
package com.allenex.kaoqian.phone.views.mine.errors;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.allenex.data.local.SharedPrefHelper;
import com.allenex.data.model.exam.newmodle.ErrorStatistic;
import com.allenex.data.model.exam.newmodle.ErrorStatisticQues;
import com.allenex.data.model.exam.newmodle.ErrorStatisticVideo;
import com.allenex.data.mvp.BasePersenter;
import com.allenex.data.remote.ApiService;
import com.allenex.data.remote.rxjava.RxUtils;
import com.allenex.data.remote.utils.ParamsUtils;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import javax.inject.Inject;

public class ErrorsStatisticPersenter extends BasePersenter<ErrorsStatisticView> {
    /**
     * Set only by initAdapter and read in getData's success callback.
     */
    private ErrorsStatisticAdapter mAdapter;

    @Inject
    ErrorsStatisticPersenter() {
    }

    @Override
    public void getData() {
        Disposable disposable = ApiService.mineErrorQuestionStatistic(
                ParamsUtils.mineErrorQuestionStatistic(
                        SharedPrefHelper.getInstance().getUserId(),
                        getMvpView().getCurrentIntent().getExtras().getString("subjectId")))
                .compose(RxUtils.retrofit())
                .map(new Function<ErrorStatistic, ErrorStatistic>() {
                    @Override
                    public ErrorStatistic apply(@NonNull ErrorStatistic errorStatistic) throws Exception {
                        // Items are changed in place: kpId 12 and sSubjectId 5 give key "12_5",
                        // and only if the video map holds "12_5" are hasVideo and the video set.
                        for (int i = 0; i < errorStatistic.getErrorList().size(); i++) {
                            String key = ((ErrorStatisticQues) errorStatistic.getErrorList().get(i)).getKpId() + "_" + ((ErrorStatisticQues) errorStatistic.getErrorList().get(i)).getsSubjectId();
                            if (errorStatistic.getVideoMap().containsKey(key)) {
                                ((ErrorStatisticQues) errorStatistic.getErrorList().get(i)).setHasVideo(true);
                                ((ErrorStatisticQues) errorStatistic.getErrorList().get(i)).setErrorStatisticVideo((ErrorStatisticVideo) errorStatistic.getVideoMap().get(key));
                            }
                        }

                        return errorStatistic;
                    }
                })
                .subscribe(new Consumer<ErrorStatistic>() {
                    @Override
                    public void accept(ErrorStatistic errorStatistic) throws Exception {
                        // Clearing before addData replaces the list, so a refresh does not
                        // duplicate rows.
                        mAdapter.getData().clear();
                        mAdapter.addData(errorStatistic.getErrorList());
                        // A non-empty list shows content and stops the spinner; an empty one shows
                        // the empty view.
                        if(mAdapter.getData().size()>0){
                            getMvpView().onRefreshComplete();
                        }else{
                            getMvpView().showEmptyData();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // An empty message is passed; the activity ignores it and shows its error
                        // view.
                        getMvpView().showError("");
                    }
                });
        // Registered with the base presenter, which holds the request's subscription.
        addSubscription(disposable);
    }

    /**
     * Builds a new adapter, attaches it and returns it so the activity can set the load-more view
     * and listener.
     */
    public BaseQuickAdapter initAdapter(RecyclerView recyclerView) {
        mAdapter = new ErrorsStatisticAdapter();
        recyclerView.setAdapter(mAdapter);
        return mAdapter;
    }
}
