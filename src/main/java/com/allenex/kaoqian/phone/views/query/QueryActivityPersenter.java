/*
 * Loads the subject list for the exam id saved in preferences and reports the result to a
 * QueryActivityView. initData and getData both lead to getSubjects. getSubjects sends status 1
 * when the request is subscribed and passes the response string to preSubjectDatas. A failure maps
 * to status 4 for an ApiException and to 3 for anything else. preSubjectDatas refills the public
 * subjectList in place and then tells the view which content to show.
 */
package com.allenex.kaoqian.phone.views.query;

import com.alibaba.fastjson.JSON;
import com.allenex.core.exception.ApiException;
import com.allenex.data.local.SharedPrefHelper;
import com.allenex.data.model.play.Subject;
import com.allenex.data.mvp.BasePersenter;
import com.allenex.data.remote.ApiService;
import com.allenex.data.remote.rxjava.RxUtils;
import com.allenex.data.remote.utils.ParamsUtils;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.reactivestreams.Subscription;

public class QueryActivityPersenter extends BasePersenter<QueryActivityView> {
    /**
     * Public and refilled in place rather than replaced, so anything holding this reference sees
     * the data from the latest load.
     */
    public List<Subject> subjectList = new ArrayList<>();
    private String examId;

    @Inject
    QueryActivityPersenter(){}

    @Override
    public void getData() {
        getSubjects();
    }


    public void initData() {
        getData();
    }


    public void getSubjects() {
        // Reread on every call, so a new exam id saved in preferences is used on the next load.
        examId = SharedPrefHelper.getInstance().getExamId();
        Disposable subscribe = ApiService
                .subjectList(ParamsUtils.subjectList(examId))
                .doOnSubscribe(new Consumer<Subscription>() {
                    @Override
                    public void accept(Subscription subscription) throws Exception {
                        getMvpView().showViewStatus(1);
                    }
                })
                .compose(RxUtils.retrofit())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String subjects) throws Exception {
                        preSubjectDatas(subjects);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        if (throwable instanceof ApiException) {
                            getMvpView().showViewStatus(4);
                        } else {
                            getMvpView().showViewStatus(3);
                        }
                    }
                });
        addSubscription(subscribe);
    }

    private void preSubjectDatas(String datas) {
        try {
            // Status 2 is sent before parsing, so a parse failure reports 2 and then 5.
            getMvpView().showViewStatus(2);
            if (datas.equals("")) {
                subjectList.clear();
                getMvpView().showRecommendContent(true);
            } else {
                List<Subject> list = JSON.parseArray(datas, Subject.class);
                subjectList.clear();
                subjectList.addAll(list);
                // The title comes from index 0, and initAdapter runs only after the list holds the
                // new items. An empty JSON array takes the recommend branch instead.
                if (subjectList.size() > 0) {
                    getMvpView().showRecommendContent(false);
                    getMvpView().showTopTitle(subjectList.get(0).getSubjectName());
                    getMvpView().initAdapter();
                } else {
                    getMvpView().showRecommendContent(true);
                }
            }
        } catch (Exception e) {
            getMvpView().showViewStatus(5);
        }
    }
}
