/*
 * Loads the exam menu tree for AnswerActivity through ApiService with RxJava. getMenu moves the
 * request off the main thread, shows a loading dialog around it, and on success stores the list as
 * JSON in SharedPrefHelper before handing it to the view's initMenu. The dialog is hidden on
 * completion, and the subscription is registered with the base presenter through addSubscription.
 */
package com.allenex.kaoqian.phone.views.mine.answer;

import com.alibaba.fastjson.JSONArray;
import com.allenex.data.local.SharedPrefHelper;
import com.allenex.data.model.mine.ExamMenu;
import com.allenex.data.mvp.BasePersenter;
import com.allenex.data.remote.ApiService;
import com.allenex.data.remote.rxjava.RxUtils;
import com.allenex.data.remote.rxjava.SimpleRxSubscriber;

import io.reactivex.disposables.Disposable;

import java.util.List;

import javax.inject.Inject;

public class AnswerPresenter extends BasePersenter<AnswerView> {
    @Inject
    AnswerPresenter() {
    }


    /**
     * Unused here; menu loading goes through getMenu.
     */
    @Override
    public void getData() {

    }

    public void getMenu() {
        Disposable subscribe = ApiService.getExamSubjectSubList()
                .compose(RxUtils.ioMain())
                .compose(RxUtils.showDialogLoading(getMvpView()))
                .compose(RxUtils.retrofit())
                .compose(RxUtils.hideDialogLoading(getMvpView()))
                .subscribeWith(new SimpleRxSubscriber<List<ExamMenu>>(getMvpView()) {
                    @Override
                    public void doOnNext(List<ExamMenu> examMenus) {
                        // Saved before the view is updated, so the JSON is stored even if building
                        // the menus then fails.
                        SharedPrefHelper.getInstance().setExamSubjectSubListJson(JSONArray.toJSONString(examMenus));
                        getMvpView().initMenu(examMenus);
                        getMvpView().hideLoading();
                    }

                    @Override
                    public void doOnComplete() {
                        getMvpView().hideDialogLoading();
                    }
                });
        addSubscription(subscribe);
    }

}
