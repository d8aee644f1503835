/*
 * Keeps the shopping cart screen in step with the server and the view. Refresh events arrive over
 * EventBus in ShopCartRefreshType, which copies their ids into fields. It then either sends a
 * numbered cart request through getShopCartDetail or, in edit mode, updates checkboxes locally.
 * Each successful non-empty response replaces shopCartBean and rebuilds venderBeanList with
 * getDataList, which reapplies the edit-mode choices held in vendersChoise and productChoise so
 * they survive reloads. The first non-empty cart goes to setAdapter and later ones go to
 * shopCartRefresh; the constructor registers with EventBus, and unregister is what detaches the
 * instance again.
 */
package com.allenex.kaoqian.phone.views.mall.shopcart;

import com.alibaba.fastjson.JSON;
import com.allenex.core.app.AppContext;
import com.allenex.core.utils.NetWorkUtils;
import com.allenex.core.utils.StringUtils;
import com.allenex.core.utils.ToastBarUtils;
import com.allenex.data.event.EventBusApp;
import com.allenex.data.model.BaseRes;
import com.allenex.data.model.mall.GiftBean;
import com.allenex.data.model.mall.GoodsDelBean;
import com.allenex.data.model.mall.ProductBean;
import com.allenex.data.model.mall.PromoBean;
import com.allenex.data.model.mall.ShopCartBean;
import com.allenex.data.model.mall.VenderBean;
import com.allenex.data.mvp.BasePersenter;
import com.allenex.data.remote.ApiService;
import com.allenex.data.remote.rxjava.RxUtils;
import com.allenex.data.remote.utils.ParamsUtils;
import com.allenex.kaoqian.phone.base.UpdateUiUtils;
import com.allenex.kaoqian.module.shop.ShoppingCartActivity;

import io.reactivex.Flowable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.reactivestreams.Subscription;

public class ShopCartPersenter extends BasePersenter<ShopCartView> {
    /**
     * Last non-empty cart from the server, null until one arrives; it decides between setAdapter
     * and shopCartRefresh and whether a failure shows a toast or the error view.
     */
    private ShopCartBean shopCartBean;
    /**
     * Venders shown by the view, replaced by getDataList on each non-empty response and walked by
     * the selection methods.
     */
    private List<VenderBean> venderBeanList = new ArrayList<>();
    /**
     * Ids of venders checked in edit mode, kept free of duplicates by setVenderChioseStatus and
     * reapplied to fresh data in getDataList.
     */
    private List<String> vendersChoise = new ArrayList<>();
    /**
     * Edit-mode product choices stored as venderId:pid keys, e.g. "v1:p9"; getDelNum counts them
     * and getDelJson turns them into the delete-all request.
     */
    private List<String> productChoise = new ArrayList<>();
    /**
     * Gift ids from the last event joined with commas, e.g. ["g1","g2"] becomes "g1,g2", sent with
     * the type 10 request.
     */
    private String pids = "";

    public List<String> giftList;
    public String venderId;
    public String promoId;
    /**
     * pid, pclassific and pcount are copied from each event and read when the product, quantity
     * and delete requests are built.
     */
    private String pid;
    private String pclassific;
    private int pcount;
    /**
     * While true, no loading dialog is shown. It is set false whenever a non-empty cart arrives.
     */
    private boolean isFirst = true;

    @Inject
    ShopCartPersenter() {
        // Registration makes this instance receive ShopCartRefreshType events from the default bus
        // until unregister is called.
        EventBus.getDefault().register(this);
    }

    @Override
    public void getData() {
        // Resetting isFirst keeps the loading dialog hidden for this full reload; type 1 fetches
        // the plain cart detail.
        isFirst = true;
        getShopCartDetail(1);
    }

    @Subscribe
    public void ShopCartRefreshType(EventBusApp.ShopCartRefreshType cart) {
        // pids is rebuilt from scratch for every event, so gifts from an earlier event never carry
        // over.
        if (!StringUtils.isEmpty(pids)) {
            pids = "";
        }
        giftList = cart.giftList;
        venderId = cart.venderId;
        promoId = cart.promoId;
        if (giftList != null && giftList.size() > 0) {
            for (String giftPid : giftList) {
                pids += giftPid + ",";
            }
            // Drops the trailing comma left by the loop, so "g1,g2," becomes "g1,g2".
            pids = pids.substring(0, pids.length() - 1);
        } else {
            pids = "";
        }
        pid = cart.pid;
        pcount = cart.pcount;                   //加减数量
        pclassific = cart.pclassific;
        if (cart.type == 10 && (giftList == null || giftList.size() <= 0)) {    //预提选择赠品 没有选中的就清空该订单赠品
            cart.type = 11;
        }
        // In edit mode, types 4 to 7 change checkboxes locally with no request, while 8 to 12
        // still reload from the server; types 1, 2, 3 and 13 arriving here do nothing.
        if (ShoppingCartActivity.isEdit) {
            //不请求新数据并且不重新setAdapter
            if (cart.type == 6 || cart.type == 7) {//选择商品或取消
                // Vender and all-select boxes are recomputed from the products' current edit
                // flags, then this product's venderId:pid key is added to or removed from
                // productChoise.
                setCheckedProduct();
                if (cart.type == 6) {//选中
                    setPruductChioseStatus(venderId, pid, true);
                } else {
                    setPruductChioseStatus(venderId, pid, false);
                }
            } else if (cart.type == 4 || cart.type == 5) {//选择商家或取消
                // Pushes each vender's edit flag down to its non-gift products and records their
                // keys.
                setCheckedVender();
            } else if (cart.type == 8 || cart.type == 9 || cart.type == 10 || cart.type == 11 || cart.type == 12) {//请求新加载数据
                getShopCartDetail(cart.type);
            }
        } else {
            getShopCartDetail(cart.type);
        }
    }

    /**
     * 选择全部或取消
     */
    public void setCheckedAll(boolean isSelect) {
        // In edit mode the edit flags and both choice lists change; otherwise only the normal
        // checked flags change, locally and without a request. Gift products are skipped.
        for (VenderBean venderBean : venderBeanList) {
            if (ShoppingCartActivity.isEdit) {
                venderBean.setEditChecked(isSelect);
                setVenderChioseStatus(venderBean.getId(), isSelect);
            } else {
                venderBean.setChecked(isSelect);
            }
            for (PromoBean promo : venderBean.getPromos()) {
                for (ProductBean product : promo.getProducts()) {
                    if (!product.isGift()) {
                        if (ShoppingCartActivity.isEdit) {
                            product.setEditChecked(isSelect);
                            setPruductChioseStatus(venderBean.getId(), product.getId(), isSelect);
                        } else {
                            product.setChecked(isSelect);
                        }
                    }
                }
            }

        }
        // Redraws the existing list without rebuilding it.
        getMvpView().shopCartRefresh();
    }

    /**
     * 选择商家刷新商品状态
     */
    public void setCheckedVender() {
        for (VenderBean venderBean : venderBeanList) {
            for (PromoBean promo : venderBean.getPromos()) {
                for (ProductBean product : promo.getProducts()) {
                    if (!product.isGift()) {
                        if (ShoppingCartActivity.isEdit) {
                            // Products take their vender's edit flag, and their keys use the
                            // product's own venderId, matching the keys getDataList checks.
                            product.setEditChecked(venderBean.isEditChecked());
                            setPruductChioseStatus(product.getVenderId(), product.getId(), venderBean.isEditChecked());
                        } else {
                            product.setChecked(venderBean.isChecked());
                        }
                    }
                }
            }
        }
        setAllSelectStatus();
        getMvpView().shopCartRefresh();
    }

    /**
     * 选择商品刷新商家状态
     */
    public void setCheckedProduct() {
        // isBreak carries a stop signal from the product loop out to the promo loop, so a vender's
        // scan ends at its first unchecked non-gift product with a matching vender id. Such a
        // vender ends unchecked, one whose non-gift products pass ends checked, and one with no
        // non-gift products keeps its flag.
        boolean isBreak = false;
        for (VenderBean venderBean : venderBeanList) {//根据商品修改全选状态
            // Reset per vender so a stop for one vender does not cut short the next.
            isBreak = false;
            for (PromoBean promo : venderBean.getPromos()) {
                if (isBreak) {
                    isBreak = false;
                    break;
                }
                for (ProductBean product : promo.getProducts()) {
                    if (!product.isGift()) {
                        if (ShoppingCartActivity.isEdit) {
                            if (product.getVenderId().equals(venderBean.getId()) && !product.isEditChecked()) {
                                venderBean.setEditChecked(false);
                                isBreak = true;
                                break;
                            } else {
                                venderBean.setEditChecked(true);
                            }
                        } else {
                            if (product.getVenderId().equals(venderBean.getId()) && !product.isChecked()) {
                                venderBean.setChecked(false);
                                isBreak = true;
                                break;
                            } else {
                                venderBean.setChecked(true);
                            }
                        }
                    }

                }
            }
        }
        setAllSelectStatus();
    }

    /**
     * 全选刷新状态接口
     */
    public void setAllSelectStatus() {
        // All-select stays true only if every vender is checked, and the loop stops at the first
        // unchecked one. In edit mode every vender's choice is recorded first. With no venders,
        // setAllSelect is not called.
        if (ShoppingCartActivity.isEdit) {
            for (VenderBean venderBean : venderBeanList) {
                setVenderChioseStatus(venderBean.getId(), venderBean.isEditChecked());
            }
        }
        for (VenderBean venderBean : venderBeanList) {
            if (ShoppingCartActivity.isEdit) {
                if (venderBean.isEditChecked()) {
                    getMvpView().setAllSelect(true);
                } else {
                    getMvpView().setAllSelect(false);
                    break;
                }
            } else {
                if (venderBean.isChecked()) {
                    getMvpView().setAllSelect(true);
                } else {
                    getMvpView().setAllSelect(false);
                    break;
                }
            }
        }
        // The selected-quantity total is sent only in edit mode.
        if (ShoppingCartActivity.isEdit) {
            setSelectNum();
        }
        getMvpView().shopCartRefresh();
    }

    /**
     * 记录选择的商家
     *
     * @param venderId
     * @param status
     */
    public void setVenderChioseStatus(String venderId, boolean status) {
        // Adds or removes the id so it appears at most once; removing an id that is absent changes
        // nothing.
        if (status) {
            if (!vendersChoise.contains(venderId)) {
                vendersChoise.add(venderId);
            }
        } else {
            if (vendersChoise.contains(venderId)) {
                vendersChoise.remove(venderId);
            }
        }
    }

    /**
     * 产品单选
     */
    public void setPruductChioseStatus(String venderId, String pid, boolean status) {
        // Keys join vender and product, e.g. ("v1", "p9") gives "v1:p9", so the same product id
        // under two venders is stored twice.
        if (status) {
            if (!productChoise.contains(venderId + ":" + pid)) {
                productChoise.add(venderId + ":" + pid);
            }
        } else {
            if (productChoise.contains(venderId + ":" + pid)) {
                productChoise.remove(venderId + ":" + pid);
            }
        }
    }

    /**
     * Number of distinct chosen product keys, not the sum of their quantities.
     */
    public int getDelNum() {
        int choiseProcutNum = productChoise.size();
        return choiseProcutNum;
    }

    public void setSelectNum() {
        int selectNum = 0;
        for (VenderBean venderBean : venderBeanList) {
            for (PromoBean promo : venderBean.getPromos()) {
                for (ProductBean product : promo.getProducts()) {
                    if (!product.isGift() && product.isEditChecked()) {
                        // Sums the quantities of edit-checked non-gift products, e.g. counts 2 and
                        // 3 give 5.
                        selectNum += product.getCount();
                    }
                }
            }
        }
        getMvpView().setSelectNum(selectNum);
    }

    /**
     * 接口 1请求详情 2全选 3全选取消 4选择商家 5选择商家取消 6选择商品 7选择商品取消 8选择商品优惠取消 9选择商品数量加减
     * 10设置赠品 11清空赠品 12编辑状态-单一商品删除 13编辑状态-删除全部商品
     *
     * @param type
     */
    public void getShopCartDetail(final int type) {
        // With no connection the view shows the network error and no request is sent.
        if (!NetWorkUtils.isConnected(AppContext.getInstance())) {
            getMvpView().showNetworkError();
        } else {
            Flowable<BaseRes<ShopCartBean>> flowable = null;
            // Each type picks an endpoint; the parameters come from fields set by the latest
            // event, e.g. type 9 sends venderId, pid, pcount as text and pclassific.
            switch (type) {
                case 1:
                    flowable = ApiService.getShopCartDetail(ParamsUtils.getShopCartDetail());
                    break;
                case 2:
                    flowable = ApiService.getShopCartAllSelect(ParamsUtils.getShopCartDetail());
                    break;
                case 3:
                    flowable = ApiService.getShopCartAllSelectCancel(ParamsUtils.getShopCartDetail());
                    break;
                case 4:
                    flowable = ApiService.getShopCartSelectVender(ParamsUtils.getShopCartDetailVender(venderId));
                    break;
                case 5:
                    flowable = ApiService.getShopCartSelectVenderCancel(ParamsUtils.getShopCartDetailVender(venderId));
                    break;
                case 6:
                    flowable = ApiService.getShopCartSelectProduct(ParamsUtils.getShopCartDetailProduct(venderId, pid));
                    break;
                case 7:
                    flowable = ApiService.getShopCartSelectProductCancel(ParamsUtils.getShopCartDetailProduct(venderId, pid));
                    break;
                case 8:
                    flowable = ApiService.getShopCartSelectPromo(ParamsUtils.getShopCartDetailPromo(venderId, pid, promoId));
                    break;
                case 9:
                    flowable = ApiService.getShopCartSelectNum(ParamsUtils.getShopCartDetailNum(venderId, pid, pcount + "", pclassific));
                    break;
                case 10:
                    flowable = ApiService.getShopCartSelectGift(ParamsUtils.getShopCartDetailGift(venderId, pids, promoId));
                    break;
                case 11:
                    flowable = ApiService.getShopCartClearGift(ParamsUtils.getShopCartDetailClearGift(venderId, promoId));
                    break;
                case 12:
                    flowable = ApiService.getShopCartSelectDelete(ParamsUtils.getShopCartDetailDel(venderId, pid));
                    break;
                case 13:
                    // Deletes every entry in productChoise in one request, using the JSON from
                    // getDelJson.
                    flowable = ApiService.getShopCartSelectAllDelete(ParamsUtils.getShopCartDetailDelAll(getDelJson()));
                    break;
            }
            Disposable disposable = flowable
                    .doOnSubscribe(new Consumer<Subscription>() {
                        @Override
                        public void accept(Subscription subscription) throws Exception {
                            // No loading dialog while isFirst is true, that is, on the first load
                            // and after getData.
                            if (!isFirst) {
                                getMvpView().showDialogLoading();
                            }
                        }
                    })
                    .compose(RxUtils.retrofit())
                    .doFinally(new Action() {
                        @Override
                        public void run() throws Exception {
                            // Runs after success and error alike, ending pull-to-refresh and
                            // hiding the dialog.
                            getMvpView().showRefreshView(false);
                            getMvpView().hideDialogLoading();
                        }
                    })
                    .subscribe(new Consumer<ShopCartBean>() {
                                   @Override
                                   public void accept(ShopCartBean shopCart) throws Exception {
                                       // Every successful response clears the shared
                                       // SHOP_CART_ACTIVITY flag, whatever the type.
                                       UpdateUiUtils.SHOP_CART_ACTIVITY = false;
                                       if (type == 13) {
                                           // The deleted products' keys are dropped only after the
                                           // delete-all succeeds; on failure they stay chosen.
                                           productChoise.clear();
                                       }
                                       // A null cart or one with no venders shows the empty view
                                       // and leaves shopCartBean and the list as they were.
                                       if (shopCart == null || shopCart.getVenders() == null || shopCart.getVenders().size() <= 0) {
                                           getMvpView().showEmptyData();
                                       } else {
                                           // With a cart already shown, the existing adapter is
                                           // refreshed; otherwise the adapter is created here.
                                           if (shopCartBean != null) {
                                               isFirst = false;
                                               shopCartBean = shopCart;
                                               venderBeanList = getDataList();
                                               getMvpView().shopCartRefresh(venderBeanList);
                                               getMvpView().setBottomView(shopCartBean);
                                           } else {
                                               isFirst = false;
                                               shopCartBean = shopCart;
                                               venderBeanList = getDataList();
                                               getMvpView().setAdapter(venderBeanList);
                                               getMvpView().setBottomView(shopCartBean);
                                           }
                                       }
                                   }
                               }
                            , new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    // Once a cart is shown, failures only toast the error text;
                                    // before that the error view takes the screen.
                                    if (shopCartBean != null) {
                                        ToastBarUtils.showToast(getMvpView().context(), throwable.toString());
                                    } else {
                                        getMvpView().showErrorData();
                                    }
                                }
                            });
            addSubscription(disposable);
        }
    }

    /**
     * Builds the view's list from shopCartBean, which must already be set. It takes the cart's
     * venders, restores edit flags from vendersChoise and productChoise, and tags each promo with
     * its vender id. It also adds a no-discount option to each product's discount list and turns
     * preselected gifts into gift products appended to the promo.
     */
    public List<VenderBean> getDataList() {

        if (venderBeanList != null && venderBeanList.size() > 0) {
            // The old list is emptied before venderBeanList is pointed at the new cart's venders.
            venderBeanList.clear();
        }
        venderBeanList = shopCartBean.getVenders();
        for (int i = 0; i < venderBeanList.size(); i++) {
            VenderBean venderBean = venderBeanList.get(i);
            if (vendersChoise.contains(venderBean.getId())) {
                venderBean.setEditChecked(true);
            }
            List<PromoBean> promoList = venderBeanList.get(i).getPromos();
            for (int j = 0; j < promoList.size(); j++) {
                PromoBean promoBean = promoList.get(j);
                promoBean.setVenderId(venderBean.getId());
                List<ProductBean> productList = promoBean.getProducts();
                for (int k = 0; k < productList.size(); k++) {
                    ProductBean productBean = productList.get(k);
                    // Product keys use the product's own venderId, as setCheckedVender records
                    // them.
                    if (productChoise.contains(productBean.getVenderId() + ":" + productBean.getId()))
                        productBean.setEditChecked(true);
                    // A discount entry with id "-1" is appended, then the first entry whose id
                    // equals this promo's id is checked; when none matches, no entry is checked.
                    if(productBean.getCxyhs() != null && productBean.getCxyhs().size() >0){
                        ProductBean.Cxyh cxyh = new ProductBean.Cxyh();
                        cxyh.setChecked(false);
                        cxyh.setId("-1");
                        cxyh.setName("不使用优惠");
                        productBean.getCxyhs().add(cxyh);
                        for(int z=0;z<productBean.getCxyhs().size();z++){
                            if(productBean.getCxyhs().get(z).getId().equals(promoBean.getId())){
                                productBean.getCxyhs().get(z).setChecked(true);
                                break;
                            }
                        }
                    }
                }
                // Each gift found by id in getAllGifts becomes a gift product with count 1
                // appended to this promo's products, and the matching allGifts entry is marked
                // checked. A null gift stops the scan of the remaining gifts.
                if (promoBean.getGifts() != null && promoBean.getGifts().size() > 0) {
                    List<String> choiseList = new ArrayList<>();
                    for (GiftBean gift : promoBean.getGifts()) {
                        if (gift == null) {
                            break;
                        }
                        if (promoBean.getAllGifts() != null && promoBean.getAllGifts().size() > 0) {
                            for (GiftBean giftAll : promoBean.getAllGifts()) {
                                if (gift.getId().equals(giftAll.getId())) {//是否有默认选中赠品
                                    ProductBean productBean = new ProductBean();
                                    productBean.setId(gift.getId());
                                    productBean.setImgUrl(gift.getImgUrl());
                                    productBean.setDanJia(gift.getPrice());
                                    productBean.setCount(1);
                                    productBean.setName(gift.getName());
                                    productBean.setClassific(gift.getClassific());
                                    productBean.setGift(true);
                                    productList.add(productBean);
                                    giftAll.setIschecked(true);
                                    break;
                                }
                            }
                        }
                        // Gives the promo a fresh empty choice list for each gift visited.
                        promoBean.setChoiseList(choiseList);
                    }
                }
                promoBean.setProducts(productList);
            }
        }
        return venderBeanList;
    }

    /**
     * Splits each key on ":" into vender and product ids, e.g. "v1:p9" becomes GoodsDelBean("v1",
     * "p9"), and serializes the list as a JSON array with fastjson.
     */
    private String getDelJson() {
        List<GoodsDelBean> delBeens = new ArrayList<>();
        for (String id : productChoise) {
            GoodsDelBean delBean = new GoodsDelBean(id.split(":")[0], id.split(":")[1]);
            delBeens.add(delBean);
        }
        return JSON.toJSONString(delBeens);
    }

    /**
     * Detaches from the default bus; without this call the constructor's registration stays in
     * place.
     */
    public void unregister() {
        EventBus.getDefault().unregister(this);
    }

}
