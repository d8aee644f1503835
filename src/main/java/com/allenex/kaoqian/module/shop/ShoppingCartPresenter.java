/*
 * Drives a shopping cart screen. It loads the cart through ShoppingCartRepository, first adding
 * any goods passed in as JSON, and gives the view a list of venders; each vender holds promos, and
 * each promo holds products. Every cart request goes through handleResult, which stores the
 * returned bean, rebuilds the vender list in organizeData, and then either sets up or refreshes
 * the view. The static ShoppingCartActivity.isEdit picks between two sets of check flags: normal
 * checks, and edit checks used for deletion. Edit checks are also mirrored into id lists so they
 * survive reloads. The setChecked methods push checks down to products or up to venders, and each
 * ends with a view refresh.
 */
package com.allenex.kaoqian.module.shop;

import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LifecycleOwner;

import com.alibaba.fastjson.JSON;
import com.allenex.kaoqian.module.shop.bean.GiftBean;
import com.allenex.kaoqian.module.shop.bean.GoodsDeleteBean;
import com.allenex.kaoqian.module.shop.bean.ProductBean;
import com.allenex.kaoqian.module.shop.bean.PromoBean;
import com.allenex.kaoqian.module.shop.bean.ShoppingCartBean;
import com.allenex.kaoqian.module.shop.bean.VenderBean;
import com.allenex.kaoqian.module.shop.util.ShoppingUtil;
import com.allenex.lib.base.error.ErrorHandler;
import com.allenex.lib.base.mvp.BasePresenter;
import com.allenex.lib.base.utils.NetworkUtils;
import com.allenex.lib.base.utils.ObjectUtils;
import com.allenex.lib.base.utils.RxUtils;
import com.allenex.lib.network.expception.ApiException;
import com.uber.autodispose.ObservableSubscribeProxy;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class ShoppingCartPresenter extends BasePresenter<ShoppingCartView> {
    /**
     * Vender list built from the last loaded cart bean; the view's adapter is given this list.
     */
    private List<VenderBean> venderBeanList = new LinkedList<>();
    /**
     * Ids of venders that are edit-checked, kept across reloads so organizeData can restore their
     * edit checks.
     */
    private List<Long> vendersChoose = new LinkedList<>();
    /**
     * Edit-checked products, each stored as "venderId:productId", for example "12:345"; kept
     * across reloads and used to build the delete request.
     */
    private List<String> productChoose = new LinkedList<>();
    /**
     * Set once the goods in goodsJson have been added, so later getData calls skip the add and
     * only reload the cart.
     */
    private boolean isAddGoodsSuccess = false;

    private ShoppingCartRepository repository;
    private ShoppingCartBean shoppingCartBean;
    /**
     * JSON of goods to add to the cart before the first load; may be empty.
     */
    private String goodsJson;

    ShoppingCartPresenter(String goodsJson) {
        this.goodsJson = goodsJson;
    }

    @Override
    public void onCreate(LifecycleOwner owner) {
        super.onCreate(owner);
        // The view is cast to AppCompatActivity, so this presenter only works when its view is an
        // activity.
        repository = new ShoppingCartRepository((AppCompatActivity) getMvpView());
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        super.onDestroy(owner);
        if (repository != null) {
            repository = null;
        }
    }

    void getData() {
        if (!NetworkUtils.isConnected()) {
            getMvpView().showNoNetwork("");
            return;
        }
        // The cart is loaded in both callbacks, so it is shown whether or not the add succeeded;
        // after a failure, the next getData call tries the add again.
        if (!TextUtils.isEmpty(goodsJson) && !isAddGoodsSuccess) {
            new ShoppingUtil().addToShoppingCartResult(goodsJson)
                    .compose(RxUtils.showLoadingScheduler(getMvpView()))
                    .as(bindLifecycle())
                    .subscribe(s -> {
                        isAddGoodsSuccess = true;
                        getMvpView().showToast(s);
                        getShoppingCartInfo();
                    }, e -> {
                        getMvpView().showToast(e.getMessage());
                        getShoppingCartInfo();
                    });
        } else {
            getShoppingCartInfo();
        }
    }

    private void getShoppingCartInfo() {
        if (!NetworkUtils.isConnected()) {
            getMvpView().showNoNetwork("");
            return;
        }
        // The flag is true only until the first cart bean is stored, so the repository can tell a
        // first load from a reload; a null result means nothing is requested.
        ObservableSubscribeProxy<ShoppingCartBean> observable = repository.getShoppingCartInfo(shoppingCartBean == null);
        if (observable != null) {
            handleResult(observable);
        }
    }

    void selectAll() {
        if (!NetworkUtils.isConnected()) {
            getMvpView().showNoNetwork("");
            return;
        }
        ObservableSubscribeProxy<ShoppingCartBean> observable = repository.shoppingCartSelectAll();
        if (observable != null) {
            handleResult(observable);
        }
    }


    void selectAllCancel() {
        if (!NetworkUtils.isConnected()) {
            getMvpView().showNoNetwork("");
            return;
        }
        ObservableSubscribeProxy<ShoppingCartBean> observable = repository.shoppingCartSelectAllCancel();
        if (observable != null) {
            handleResult(observable);
        }
    }


    void selectDelete() {
        if (!NetworkUtils.isConnected()) {
            getMvpView().showNoNetwork("");
            return;
        }
        // The request lists every product in productChoose, so it deletes exactly the edit-checked
        // products.
        ObservableSubscribeProxy<ShoppingCartBean> observable = repository.shoppingCartGoodsBatchsDelete(getDeleteGoodsJson());
        if (observable != null) {
            handleResult(observable);
        }
    }

    private String getDeleteGoodsJson() {
        List<GoodsDeleteBean> deleteGoodsList = new ArrayList<>();
        for (String s : productChoose) {
            // Splits each key back into its two ids, so "12:345" becomes a GoodsDeleteBean built
            // from "12" and "345".
            GoodsDeleteBean deleteBean = new GoodsDeleteBean(s.split(":")[0], s.split(":")[1]);
            deleteGoodsList.add(deleteBean);
        }
        return JSON.toJSONString(deleteGoodsList);
    }


    public void handleResult(ObservableSubscribeProxy<ShoppingCartBean> observable) {
        observable.subscribe(shoppingCartBean -> {
            // A null bean or one with no venders clears the edit-checked products and shows the
            // empty state instead of the list.
            if (shoppingCartBean == null || ObjectUtils.isEmpty(shoppingCartBean.getVenders())) {
                productChoose.clear();
                getMvpView().showEmpty("");
            } else {
                // A bean is already stored after an earlier load, so the existing adapter is
                // refreshed; on the first load, setAdapter is called instead.
                if (this.shoppingCartBean != null) {
                    this.shoppingCartBean = shoppingCartBean;
                    organizeData();
                    getMvpView().shoppingCartRefresh(venderBeanList);
                } else {
                    this.shoppingCartBean = shoppingCartBean;
                    organizeData();
                    getMvpView().setAdapter(venderBeanList);
                }
                getMvpView().setBottomView(this.shoppingCartBean);
                getMvpView().showContent();
            }
        }, new ErrorHandler.BaseError() {
            @Override
            public void handler(Throwable e) throws Exception {
                // An ApiException shows its own message on the error view; any other failure shows
                // the error view with no message.
                if (e instanceof ApiException) {
                    getMvpView().showError(((ApiException) e).getMsg());
                } else {
                    getMvpView().showError(null);
                }
                getMvpView().showToast(e.getMessage());
            }
        });

    }


    //数据整理
    private void organizeData() {

        // The previous list is emptied in place before the field is pointed at the new bean's
        // venders.
        if (ObjectUtils.isNotEmpty(venderBeanList)) {
            venderBeanList.clear();
        }
        venderBeanList = shoppingCartBean.getVenders();
        List<String> cartProducts = new ArrayList<>();

        for (int i = 0; i < venderBeanList.size(); i++) {
            VenderBean myVenderBean = venderBeanList.get(i);
            // Restores the vender's edit check from vendersChoose, because a freshly loaded bean
            // carries no edit flags.
            if (vendersChoose.contains(myVenderBean.getId()))
                myVenderBean.setEditChecked(true);
            List<PromoBean> promos = venderBeanList.get(i).getPromos();
            for (int j = 0; j < promos.size(); j++) {
                PromoBean promoBean = promos.get(j);
                // Copies the vender id onto each promo so the promo can be traced back to its
                // vender.
                promoBean.setVenderId(myVenderBean.getId());
                List<ProductBean> productBeanList = promoBean.getProducts();
                for (int k = 0; k < productBeanList.size(); k++) {
                    ProductBean productBean = productBeanList.get(k);
                    // Collects the key of every real product so that stale entries in
                    // productChoose can be removed at the end.
                    cartProducts.add(productBean.getVenderId() + ":" + productBean.getId());
                    if (productChoose.contains(productBean.getVenderId() + ":" + productBean.getId())) {
                        productBean.setEditChecked(true);
                    }
                    //处理优惠商品的优惠信息
                    if (productBean.getCxyhs() != null && productBean.getCxyhs().size() > 0) {
                        // Appends a "no discount" option with id -1, then checks the first option
                        // whose id equals this promo's id; if none matches, none is checked.
                        ProductBean.Cxyh cxyh = new ProductBean.Cxyh();
                        cxyh.setChecked(false);
                        cxyh.setId((-1));
                        cxyh.setName("不使用优惠");
                        productBean.getCxyhs().add(cxyh);
                        for (int l = 0; l < productBean.getCxyhs().size(); l++) {
                            if (productBean.getCxyhs().get(l).getId() == promoBean.getId()) {
                                productBean.getCxyhs().get(l).setChecked(true);
                                break;
                            }
                        }

                    }
                }
                //赠品逻辑处理
                if (promoBean.getGifts() != null && promoBean.getGifts().size() > 0) {
                    ArrayList<String> mList = new ArrayList<>();
                    for (GiftBean gift : promoBean.getGifts()) {
                        // Stops handling this promo's gifts at the first null entry.
                        if (gift == null) break;
                        if (promoBean.getAllGifts() != null && promoBean.getAllGifts().size() > 0) {
                            for (GiftBean free : promoBean.getAllGifts()) {
                                // Each chosen gift that matches an entry in allGifts is added to
                                // the promo's products as a gift product with count 1 and the
                                // gift's price, and its allGifts entry is marked checked.
                                if (gift.getId() == free.getId()) {
                                    //将备选中的赠品存入到总商品中去
                                    ProductBean giftProduct = new ProductBean();
                                    giftProduct.setId(gift.getId());
                                    giftProduct.setImgUrl(gift.getImgUrl());
                                    giftProduct.setDanJia(gift.getPrice());
                                    giftProduct.setCount(1);
                                    giftProduct.setName(gift.getName());
                                    giftProduct.setClassific(gift.getClassific());
                                    giftProduct.setGift(true);
                                    // Gift products are appended after the key loop above, so
                                    // their ids never enter cartProducts or productChoose.
                                    productBeanList.add(giftProduct);

                                    free.setIschecked(true);
                                    break;
                                }
                            }
                        }
                        promoBean.setChoiseList(mList);
                    }
                }
                promoBean.setProducts(productBeanList);
            }
        }
        // Drops keys of products no longer in the cart, so a later delete request only names
        // products that still exist.
        productChoose.retainAll(cartProducts);
    }

    /**
     * 如果选择本店全部商品 与管理逻辑全替店家全选处理
     *
     * @param isChecked 是否选中
     */
    void setCheckedAll(boolean isChecked) {
        for (VenderBean vender : venderBeanList) {
            // In edit mode the check is also written to vendersChoose and productChoose; in normal
            // mode only the normal checked flags change.
            if (ShoppingCartActivity.isEdit) {
                vender.setEditChecked(isChecked);
                setVenderChooseStatus(vender.getId(), isChecked);
            } else {
                vender.setChecked(isChecked);
            }
            for (PromoBean promo : vender.getPromos()) {
                for (ProductBean product : promo.getProducts()) {
                    // Gift products are skipped, so neither check mode ever selects them.
                    if (!product.isGift()) {
                        if (ShoppingCartActivity.isEdit) {
                            product.setEditChecked(isChecked);
                            setProductChooseStatus(vender.getId(), product.getId(), isChecked);
                        } else {
                            product.setChecked(isChecked);
                        }
                    }
                }
            }
        }
        if (ShoppingCartActivity.isEdit) {
            getMvpView().setSelectAllView(isChecked);
        }
        getMvpView().shoppingCartRefresh();
    }

    /**
     * 本店全选剧中处理
     */
    public void setCheckedVender() {
        for (VenderBean vender : venderBeanList) {
            for (PromoBean promo : vender.getPromos()) {
                for (ProductBean product : promo.getProducts()) {
                    if (!product.isGift()) {
                        if (ShoppingCartActivity.isEdit) {
                            // Each non-gift product takes its vender's flag for the current mode;
                            // in edit mode the product is also added to or removed from
                            // productChoose.
                            product.setEditChecked(vender.isEditChecked());
                            setProductChooseStatus(product.getVenderId(), product.getId(), vender.isEditChecked());
                        } else {
                            product.setChecked(vender.isChecked());
                        }
                    }
                }
            }
        }
        setSelectAllStatus();
        getMvpView().shoppingCartRefresh();
    }

    /**
     * 反正就是当子项目取消勾选的时候绑定所有项目所拥有的属于该项的父类的父店家座位否选中 如果有一个店家的旗下商品没有勾选的话就当前店家也不勾选
     */
    public void setCheckedProduct() {
        boolean hasUncheckedProduct;  //是否有店家需要被它的旗下非勾选商品利用 修改状态
        for (VenderBean vender : venderBeanList) {
            // Reset for each vender; a vender with no non-gift products keeps its earlier flag.
            hasUncheckedProduct = false;
            for (PromoBean promo : vender.getPromos()) {
                // Once one unchecked product is found, the remaining promos of this vender are
                // skipped and the vender stays unchecked.
                if (hasUncheckedProduct) break;
                for (ProductBean product : promo.getProducts()) {
                    if (!product.isGift()) {
                        if (ShoppingCartActivity.isEdit) {
                            // A vender is unchecked as soon as one of its own products is
                            // unchecked; until then, each checked product marks the vender
                            // checked.
                            if (product.getVenderId() == vender.getId() && !product.isEditChecked()) {
                                vender.setEditChecked(false);
                                hasUncheckedProduct = true;
                                break;
                            } else {
                                vender.setEditChecked(true);
                            }
                        } else {
                            if (product.getVenderId() == vender.getId() && !product.isChecked()) {
                                vender.setChecked(false);
                                hasUncheckedProduct = true;
                                break;
                            } else {
                                vender.setChecked(true);
                            }
                        }
                    }
                }
            }
        }
        setSelectAllStatus();
    }


    /**
     * 设置底部全选按钮状态
     */
    void setSelectAllStatus() {
        // Select-all is shown as checked only if every vender is checked. In normal mode the loop
        // stops at the first unchecked vender. With no venders, the select-all view is not touched.
        boolean allEditChecked = true;
        for (VenderBean vender : venderBeanList) {
            if (ShoppingCartActivity.isEdit) {
                // Every vender is synced into vendersChoose in this pass.
                setVenderChooseStatus(vender.getId(), vender.isEditChecked());
                if (vender.isEditChecked()) {
                    // Once an unchecked vender has been seen, later checked venders do not set the
                    // view back to checked.
                    if (allEditChecked) getMvpView().setSelectAllView(true);
                } else {
                    getMvpView().setSelectAllView(false);
                    allEditChecked = false;
                }
            } else {
                if (vender.isChecked()) {
                    getMvpView().setSelectAllView(true);
                } else {
                    getMvpView().setSelectAllView(false);
                    break;
                }
            }
        }
        if (ShoppingCartActivity.isEdit) {
            // In edit mode, the count of products marked for deletion is recalculated after the
            // vender sync.
            getSelectDeleteQuantity();
        }
        getMvpView().shoppingCartRefresh();
    }


    /**
     * 设置选中的店铺
     *
     * @param venderId  店铺id
     * @param isEditChecked 是否勾选 true:勾选 false：取消勾选
     */
    void setVenderChooseStatus(long venderId, boolean isEditChecked) {
        if (isEditChecked) {
            // A vender id is never added twice, so one removal below clears it.
            if (!vendersChoose.contains(venderId))
                vendersChoose.add(venderId);
        } else {
            if (vendersChoose.contains(venderId))
                vendersChoose.remove(vendersChoose.indexOf(venderId));
        }
    }

    /**
     * 设置选中的商品
     *
     * @param venderId  店铺id
     * @param productId 商品id
     * @param ischecked true:勾选 false：取消勾选
     */

    public void setProductChooseStatus(long venderId, long productId, boolean ischecked) {
        // Uses the same "venderId:productId" key format that organizeData and getDeleteGoodsJson
        // rely on.
        String product = venderId + ":" + productId;
        if (ischecked) {
            if (!productChoose.contains(product))
                productChoose.add(product);
        } else {
            if (productChoose.contains(product))
                productChoose.remove(product);
        }
    }


    /**
     * 统计删除的数量（逻辑有待优化）
     */
    void getSelectDeleteQuantity() {
        int quantity = 0;
        for (VenderBean vender : venderBeanList) {
            for (PromoBean promo : vender.getPromos()) {
                for (ProductBean product : promo.getProducts()) {
                    if (product.isEditChecked() && !product.isGift()) {
                        // Sums the counts of edit-checked non-gift products; for example, checked
                        // products with counts 2 and 3 give 5.
                        quantity += product.getCount();
                    }
                }
            }
        }
        getMvpView().setSelectDeleteQuantity(quantity);
    }


}
