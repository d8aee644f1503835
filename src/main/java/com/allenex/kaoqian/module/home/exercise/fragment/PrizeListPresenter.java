/*
 * Supplies the prize list for PrizeListFragment from the daily exercise service in a single
 * request without paging, with the response body unwrapped to the list objects.
 */
package com.allenex.kaoqian.module.home.exercise.fragment;

import com.allenex.kaoqian.module.home.bean.RewardListBean;
import com.allenex.kaoqian.module.home.service.DailyExerciseService;
import com.allenex.lib.base.view.list.nopage.BaseListPresenter;
import com.allenex.lib.base.view.list.nopage.IListView;
import com.allenex.lib.base.view.list.nopage.NoPageInterface;
import com.allenex.lib.network.BaseResTransformers;
import com.allenex.lib.network.ServiceGenerator;

import io.reactivex.Observable;

public class PrizeListPresenter extends BaseListPresenter<RewardListBean, IListView<RewardListBean>> {

    private DailyExerciseService  service;

    public PrizeListPresenter() {
        service = ServiceGenerator.createService(DailyExerciseService.class);
    }

    @Override
    protected Observable<NoPageInterface<RewardListBean>> getDataObservable() {
        // No scheduler is set here, unlike the daily exercise presenter, so threading depends on
        // the base list presenter.
        return service.getPrizeList().compose(BaseResTransformers.baseRes2ObjTransformer());
    }
}
