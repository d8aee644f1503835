/*
 * Loads the course home page modules for the current exam id and turns them into one flat list of
 * displayable items for the list view. getDataObservable fetches the module list and takes the
 * type 13 module out to drive the view's showAd call on the main thread. It then moves to the
 * computation scheduler, where ShoppingHomeModuleFactory expands each remaining module into zero
 * or more IShowModuleView items. Those items are collected into one list and wrapped in a
 * NoPageInterface for BaseListPresenter to consume.
 */
package com.allenex.kaoqian.module.shop.fragment;

import com.alibaba.fastjson.JSONArray;
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.kaoqian.module.shop.bean.CourseNativeBean;
import com.allenex.kaoqian.module.shop.bean.IShowModuleView;
import com.allenex.kaoqian.module.shop.bean.ImageJumpLinkBean;
import com.allenex.kaoqian.module.shop.service.ShopService;
import com.allenex.lib.base.utils.ObjectUtils;
import com.allenex.lib.base.utils.RxUtils;
import com.allenex.lib.base.view.list.nopage.BaseListPresenter;
import com.allenex.lib.base.view.list.nopage.NoPageInterface;
import com.allenex.lib.network.ServiceGenerator;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class ShoppingHomeCoursePresenter extends BaseListPresenter<IShowModuleView, ShoppingHomeCourseView> {
    /**
     * Shop service created once in the constructor and reused for every data request.
     */
    private ShopService service;

    ShoppingHomeCoursePresenter() {
        service = ServiceGenerator.createService(ShopService.class);
    }



    @Override
    protected Observable<NoPageInterface<IShowModuleView>> getDataObservable() {
        // The exam id is read from CommunicationSp on each call, so a reload uses whatever exam is
        // current at that moment.
        return service.getShopHomeCourseModule(CommunicationSp.getExamId())
                .compose(RxUtils.simpleTransformer(getMvpView()))
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<CourseNativeBean, List<CourseNativeBean.ModuleItemBean>>() {
                    @Override
                    public List<CourseNativeBean.ModuleItemBean> apply(CourseNativeBean courseNativeBean) throws Exception {
                        List<CourseNativeBean.ModuleItemBean> moduleList = courseNativeBean.getModuleList();
                        CourseNativeBean.ModuleItemBean banner = null;
                        // Positions are set before the ad module is removed, so the other modules
                        // keep their server positions. For example, with the ad at index 1 of
                        // three modules, the remaining two keep positions 0 and 2. If several
                        // modules have type 13, only the last one is kept in banner and removed.
                        for (int i = 0; i < moduleList.size(); i++) {
                            CourseNativeBean.ModuleItemBean bean = moduleList.get(i);
                            bean.setPosition(i);
                            if (bean.getModuleType() == 13) {
                                banner = bean;
                            }
                        }

                        // With no type 13 module, or one whose list string is empty, showAd(null)
                        // is sent instead, so the view hears about the ad state on most loads.
                        if (ObjectUtils.isNotEmpty(banner)) {
                            moduleList.remove(banner);
                            if (ObjectUtils.isNotEmpty(banner.getList())) {
                                //显示悬浮广告，此处只显示一条数据
                                List<ImageJumpLinkBean> parseArray = JSONArray.parseArray(banner.getList(), ImageJumpLinkBean.class);
                                if (ObjectUtils.isNotEmpty(parseArray) && parseArray.size()>0) {
                                    // Only the last parsed entry is shown, and it carries its
                                    // module through setShowModule. If the array parses to
                                    // nothing, showAd is not called on this path.
                                    ImageJumpLinkBean imageJumpLinkBean = parseArray.get(parseArray.size() - 1);
                                    imageJumpLinkBean.setShowModule(banner);
                                    getMvpView().showAd(imageJumpLinkBean);
                                }
                            }else {
                                getMvpView().showAd(null);
                            }
                        }else {
                            getMvpView().showAd(null);
                        }

                        return moduleList;

                    }
                })
                .observeOn(Schedulers.computation())
                .flatMap(new Function<List<CourseNativeBean.ModuleItemBean>, ObservableSource<CourseNativeBean.ModuleItemBean>>() {
                    @Override
                    public ObservableSource<CourseNativeBean.ModuleItemBean> apply(List<CourseNativeBean.ModuleItemBean> list) throws Exception {
                        return Observable.fromIterable(list);
                    }
                })
                .flatMap(new Function<CourseNativeBean.ModuleItemBean, ObservableSource<IShowModuleView>>() {
                    @Override
                    public ObservableSource<IShowModuleView> apply(CourseNativeBean.ModuleItemBean moduleItemBean) throws Exception {
                        // A module may expand to none, one or several items, and an unrecognised
                        // type contributes nothing.
                        return Observable.fromIterable(ShoppingHomeModuleFactory.getModule(moduleItemBean));
                    }
                })
                .toList()
                .map(new Function<List<IShowModuleView>, NoPageInterface<IShowModuleView>>() {
                    @Override
                    public NoPageInterface<IShowModuleView> apply(final List<IShowModuleView> iShowModuleViews) throws Exception {
                        // Wraps the collected list so BaseListPresenter can read it through
                        // getList.
                        return new NoPageInterface<IShowModuleView>() {
                            @Override
                            public List<IShowModuleView> getList() {
                                return iShowModuleViews;
                            }
                        };
                    }
                })
                .toObservable();
    }


}
