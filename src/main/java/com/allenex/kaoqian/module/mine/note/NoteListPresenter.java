/*
 * Loads the data behind NoteListActivity. When the view's lifecycle reaches ON_CREATE it asks the
 * view to start loading, and the view then calls the subject and season requests, which go out
 * through MineService. Each reply is handed to the matching NoteListView callback, and each error
 * goes to a shared error handler bound to the view.
 */
package com.allenex.kaoqian.module.mine.note;

import android.annotation.SuppressLint;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.allenex.kaoqian.module.mine.MineService;
import com.allenex.lib.base.error.ErrorHandler;
import com.allenex.lib.base.mvp.BasePresenter;
import com.allenex.lib.base.utils.RxUtils;
import com.allenex.lib.network.ServiceGenerator;

public class NoteListPresenter extends BasePresenter<NoteListView> {

    @Override
    public void onCreate(LifecycleOwner owner) {
        super.onCreate(owner);
    }

    @Override
    public void onLifecycleChanged(LifecycleOwner owner, Lifecycle.Event event) {
        super.onLifecycleChanged(owner, event);
        // Delegates to the view's getData, which calls getSubjects with the view's examId.
        if (event == Lifecycle.Event.ON_CREATE) {
            getMvpView().getData();
        }
    }

    /**
     * 获取科目
     */
    @SuppressLint("CheckResult")
    public void getSubjects(String examId) {
        // The view-aware transformer and lifecycle binding tie the request to the view; only the
        // subject list inside the reply reaches subjectList.
        ServiceGenerator.createService(MineService.class)
                .subjectList(examId)
                .compose(RxUtils.simpleTransformer(getMvpView()))
                .as(bindLifecycle())
                .subscribe(beans -> getMvpView().subjectList(beans.getSubjectList()), new ErrorHandler.SimpleErrorBase(getMvpView()));
    }


    /**
     * Seasons are requested per subject and user; the season list in the reply goes to seasonList,
     * which inserts into it, so it must be modifiable.
     */
    @SuppressLint("CheckResult")
    public void getSeasons(String subjectId,String userid) {
        ServiceGenerator.createService(MineService.class)
                .seasonList(subjectId,userid)
                .compose(RxUtils.simpleTransformer(getMvpView()))
                .as(bindLifecycle())
                .subscribe(beans -> getMvpView().seasonList(beans.getSeasonList()), new ErrorHandler.SimpleErrorBase(getMvpView()));
    }
}
