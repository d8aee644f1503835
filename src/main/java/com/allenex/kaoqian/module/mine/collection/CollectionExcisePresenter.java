/*
 * Fetches, in one unpaged request, the collected-exercise groups for the season the view supplies.
 * The reply is moved to the main thread, unwrapped from the base response and tied to the view's
 * loading indicator. The bare item list is then wrapped in a new CollectExams so it matches the
 * NoPageInterface the list base expects.
 */
package com.allenex.kaoqian.module.mine.collection;

import com.allenex.kaoqian.module.mine.MineService;
import com.allenex.kaoqian.module.mine.bean.CollectExams;
import com.allenex.lib.base.utils.RxUtils;
import com.allenex.lib.base.view.list.nopage.BaseListPresenter;
import com.allenex.lib.base.view.list.nopage.NoPageInterface;
import com.allenex.lib.network.BaseResTransformers;
import com.allenex.lib.network.ServiceGenerator;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.List;

public class
CollectionExcisePresenter extends BaseListPresenter<CollectExams.ExamItem, CollectionExciseView<CollectExams.ExamItem>>{

    private MineService mService = ServiceGenerator.createService(MineService.class);

    @Override
    protected Observable<NoPageInterface<CollectExams.ExamItem>> getDataObservable() {
        // Only the season id goes into this request.
        String sSubjectId = getMvpView().getSsubjectId();
        return mService.getCollectExercisesList(sSubjectId).compose(RxUtils.io2MainSchedulers())
                .compose(BaseResTransformers.baseRes2ObjTransformer())
                .compose(RxUtils.showLoadingScheduler(getMvpView()))
                .map(new Function<List<CollectExams.ExamItem>, NoPageInterface<CollectExams.ExamItem>>() {
                    @Override
                    public NoPageInterface<CollectExams.ExamItem> apply(List<CollectExams.ExamItem> examItems) throws Exception {
                        // CollectExams serves as the NoPageInterface holder, and setList places
                        // the received items into it.
                        CollectExams collectExams =new CollectExams();
                        collectExams.setList(examItems);
                        return collectExams;
                    }
                });
    }

}
