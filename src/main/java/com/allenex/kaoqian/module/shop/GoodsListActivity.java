/*
 * Shows the shop goods list, with a drop-down menu of exams, subjects and goods types above a
 * single list fragment. onCreate injects the filter extras and places the fragment, keeping it as
 * the category listener, then loads the menu. The loaded menu is decorated: each exam's subject
 * list gets a leading "all" entry, and each subject gets its own three-entry type list. Entries
 * that match the injected exam, subject and type are marked as selected. When the user picks a
 * type entry, the menu layout reports it and the activity forwards it to the fragment.
 */
package com.allenex.kaoqian.module.shop;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.allenex.kaoqian.module.shop.bean.GoodsListExamMenu;
import com.allenex.kaoqian.module.shop.bean.GoodsListExamMenu.GoodsListSubjectMenu;
import com.allenex.kaoqian.module.shop.bean.GoodsListExamMenu.GoodsListSubjectMenu.GoodsListTypeMenu;
import com.allenex.kaoqian.module.shop.fragment.GoodsListFragment;
import com.allenex.kaoqian.module.shop.service.ShopService;
import com.allenex.lib.analytics.AnalyticsManager;
import com.allenex.lib.base.core.BaseToolBarStatusActivity;
import com.allenex.lib.base.utils.NetworkUtils;
import com.allenex.lib.base.utils.ObjectUtils;
import com.allenex.lib.base.utils.RxLifecycleUtils;
import com.allenex.lib.network.BaseResTransformers;
import com.allenex.lib.network.ServiceGenerator;
import com.allenex.lib.network.expception.ApiException;
import com.allenex.lib.view.click.dowm.popup.menu.ClickDownPopupMenuLayout;
import com.growingio.android.sdk.autoburry.VdsAgent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * 商品列表
 */
public class GoodsListActivity extends BaseToolBarStatusActivity {

    private ClickDownPopupMenuLayout cdpmlGoodsListMenu;

    /**
     * Implemented by the list fragment to receive the type entry picked in the menu.
     */
    public interface OnCategoryChangedListener {
        void onCategoryChanged(GoodsListSubjectMenu.GoodsListTypeMenu typeMenu);
    }

    /**
     * Set once in initView; selections are only forwarded while it is non-null.
     */
    private OnCategoryChangedListener onCategoryChangedListener;

    /**
     * These defaults are replaced by null when the extra is missing. A null value then matches no
     * menu entry, so nothing is preselected.
     */
    String examId = "";
    String subjectId = "";
    String type = "0";

    @Override
    protected int getLayoutRes() {
        return R.layout.shop_goods_list_activity;
    }

    @Override
    protected int getStatusId() {
        return R.id.msv_goods_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fields are first read in getMenuData, which runs after this, so injecting after
        // super.onCreate is early enough.
        ARouter.getInstance().inject(this);
        initView();
        getMenuData();
    }

    /**
     * 初始化视图
     */
    private void initView() {
        getToolbar().setTitleText(getString(R.string.dong_ao_mall));
        cdpmlGoodsListMenu = findViewById(R.id.cdpml_goods_list_menu);
        GoodsListFragment fragment = new GoodsListFragment();
        // The fragment is both shown and used as the callback target for menu selections.
        onCategoryChangedListener = fragment;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        FragmentTransaction replaceTransaction = transaction.replace(R.id.fl_goods_list, fragment);
        VdsAgent.onFragmentTransactionReplace(transaction, R.id.fl_goods_list, fragment, replaceTransaction);
        replaceTransaction.commit();
    }

    /**
     * 获取菜单数据
     */
    private void getMenuData() {
        // While offline, the screen shows the no-network state without a request; onRetryClick
        // calls this method again.
        if (!NetworkUtils.isConnected()) {
            showNoNetwork("");
            return;
        }
        // The first subscribeOn puts the request on the io thread. The later main-thread
        // subscribeOn makes the doOnSubscribe above it, and so showLoading, run on the main
        // thread.
        ServiceGenerator.createService(ShopService.class)
                // 获取菜单数据
                .getGoodsListMenu()
                .subscribeOn(Schedulers.io())
                .compose(BaseResTransformers.baseRes2ObjTransformer())
                .doOnSubscribe(disposable -> showLoading())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(menus -> {
                    // The content state is only shown for a non-empty menu; an empty one reaches
                    // the empty state in subscribe.
                    if (ObjectUtils.isNotEmpty(menus)) {
                        showContent();
                    }
                })
                .map(goodsListExamMenus -> {
                    if (ObjectUtils.isNotEmpty(goodsListExamMenus)) {
                        for (int i = 0; i < goodsListExamMenus.size(); i++) {
                            GoodsListExamMenu goodsListExamMenu = goodsListExamMenus.get(i);
                            // 判断默认哪个考试选中
                            if (String.valueOf(goodsListExamMenu.getExamId()).equals(examId)) {
                                goodsListExamMenu.setSelected(true);
                            }
                            // Exams without subjects get neither the "all" entry nor any type
                            // lists.
                            if (ObjectUtils.isNotEmpty(goodsListExamMenu.getSubject())) {
                                List<GoodsListSubjectMenu> goodsListSubjectMenus = goodsListExamMenu.getSubject();

                                // The prepended "all" entry shares the exam's catPid. A subjectId
                                // equal to that catPid therefore selects "all".
                                GoodsListSubjectMenu goodsListSubjectMenu = new GoodsListSubjectMenu();
                                goodsListSubjectMenu.setSubjectName("全部");
                                goodsListSubjectMenu.setCatPid(goodsListExamMenu.getCatPid());
                                goodsListSubjectMenus.add(0, goodsListSubjectMenu);

                                for (int j = 0; j < goodsListSubjectMenus.size(); j++) {
                                    GoodsListSubjectMenu goodsListSubjectMenu1 = goodsListSubjectMenus.get(j);
                                    // 判断默认哪个分类选中
                                    if (String.valueOf(goodsListSubjectMenu1.getCatPid()).equals(subjectId)) {
                                        goodsListSubjectMenu1.setSelected(true);
                                    }
                                    // The type list is parsed anew for each subject, so a
                                    // selection flag set on one subject's types is never shared
                                    // with another subject.
                                    List<GoodsListTypeMenu> goodsListTypeMenus = JSON.parseArray("[{\"typeId\":0,\"typeName\":\"全部\"},{\"typeId\":2,\"typeName\":\"课程\"},{\"typeId\":3,\"typeName\":\"图书\"}]", GoodsListTypeMenu.class);
                                    // 判断默认哪个商品类型选中
                                    if (!"0".equals(type)) {
                                        for (GoodsListTypeMenu goodsListTypeMenu : goodsListTypeMenus) {
                                            if (String.valueOf(goodsListTypeMenu.getTypeId()).equals(type)) {
                                                goodsListTypeMenu.setSelected(true);
                                            }
                                        }
                                    }
                                    goodsListSubjectMenu1.setTypeList(goodsListTypeMenus);
                                }
                            }
                        }
                    }
                    return goodsListExamMenus;
                })
                .as(RxLifecycleUtils.bindLifecycle(GoodsListActivity.this))
                .subscribe(goodsListExamMenus -> {
                    // A null or empty menu shows the empty state rather than an empty drop-down.
                    if (ObjectUtils.isNotEmpty(goodsListExamMenus)) {
                        setMenu(goodsListExamMenus);
                    } else {
                        showEmpty("");
                    }
                }, e -> {
                    // API errors show the server's message; any other error shows the default
                    // error with null text.
                    if (e instanceof ApiException) {
                        showError(((ApiException) e).getMsg());
                    } else {
                        showError(null);
                    }
                });
    }

    /**
     * 设置菜单
     */
    private void setMenu(List<GoodsListExamMenu> goodsListExamMenus) {
        // The listener only receives type entries; they are forwarded to the fragment when a
        // listener is set.
        cdpmlGoodsListMenu.initMenu(goodsListExamMenus, (ClickDownPopupMenuLayout.OnMenuSelectChangedListener<GoodsListTypeMenu>) selectedMenu -> {
            if (null != onCategoryChangedListener) {
                onCategoryChangedListener.onCategoryChanged(selectedMenu);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Traced on every resume, including returns from other screens.
        AnalyticsManager.getInstance().tracePageEvent(this, "b-allenex-shop");
    }

    @Override
    protected void onRetryClick() {
        // Retry reloads the whole menu, and with it all the default selections.
        getMenuData();
    }
}
