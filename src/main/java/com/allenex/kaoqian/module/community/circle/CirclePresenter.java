/*
 * Loads the current user's circle details as a single CircleListBean. The presenter adapts it into
 * the no-page list shape that BaseListPresenter expects. The stream unwraps the base response,
 * wraps the one object in a list, and then wraps that list in a NoPageInterface.
 */
package com.allenex.kaoqian.module.community.circle;

import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.kaoqian.module.community.bean.CircleListBean;
import com.allenex.kaoqian.module.community.service.CommunityService;
import com.allenex.lib.base.view.list.nopage.BaseListPresenter;
import com.allenex.lib.base.view.list.nopage.IListView;
import com.allenex.lib.base.view.list.nopage.NoPageInterface;
import com.allenex.lib.network.BaseResTransformers;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

public class CirclePresenter extends BaseListPresenter<CircleListBean, IListView<CircleListBean>> {

    /**
     * Injected through the constructor and used for every load, so it must not be null.
     */
    private CommunityService service;

    public CirclePresenter(CommunityService service) {
        this.service = service;
    }

    @Override
    protected Observable<NoPageInterface<CircleListBean>> getDataObservable() {
        // The first argument is passed empty, and the user ID is read from CommunicationSp on each
        // call.
        return service.getCircleDetails("", CommunicationSp.getUserId())
                .compose(BaseResTransformers.baseRes2ObjTransformer())
                .map(new Function<CircleListBean, List<CircleListBean>>() {
                    @Override
                    public List<CircleListBean> apply(CircleListBean circleListBean) throws Exception {
                        List<CircleListBean> list = new ArrayList<>();
                        list.add(circleListBean);
                        return list;
                    }
                }).map(new Function<List<CircleListBean>, NoPageInterface<CircleListBean>>() {
                    @Override
                    public NoPageInterface<CircleListBean> apply(List<CircleListBean> circleListBeans) throws Exception {
                        // An anonymous adapter that returns the list captured in circleListBeans
                        // on every getList call.
                        return new NoPageInterface<CircleListBean>() {
                            @Override
                            public List<CircleListBean> getList() {
                                return circleListBeans;
                            }
                        };
                    }
                });
    }
}
