/*
 * Shows the shopping cart as a tree of vendors, promotions and products, and drives checkout or
 * deletion from a bottom bar. The presenter loads data on start, refresh and retry, then calls
 * back setAdapter with the vendors and setBottomView with totals. A toolbar text menu switches
 * between normal mode, where the button settles checked items, and edit mode, where it deletes
 * them. The static flags isEdit, select and selectEdit hold that mode and the select-all state for
 * the running instance, and onDestroy resets them.
 */
package com.allenex.kaoqian.module.shop;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.allenex.kaoqian.module.shop.bean.ProductBean;
import com.allenex.kaoqian.module.shop.bean.PromoBean;
import com.allenex.kaoqian.module.shop.bean.ShoppingCartBean;
import com.allenex.kaoqian.module.shop.bean.VenderBean;
import com.allenex.kaoqian.module.shop.widget.ShoppingCartEmptyView;
import com.allenex.kaoqian.module.shop.widget.cartview.adpater.TreeRecyclerAdapter;
import com.allenex.kaoqian.module.shop.widget.cartview.adpater.TreeRecyclerViewType;
import com.allenex.kaoqian.module.shop.widget.cartview.factory.ItemFactory;
import com.allenex.kaoqian.module.shop.widget.cartview.items.VenderItem;
import com.allenex.lib.analytics.AnalyticsManager;
import com.allenex.lib.base.mvp.BaseMvpActivity;
import com.allenex.lib.base.utils.DoubleStringUtils;
import com.allenex.lib.base.utils.NetworkUtils;
import com.allenex.lib.router.Router;
import com.allenex.lib.view.checkbox.SmoothCheckBox;
import com.allenex.lib.view.common.CommonButton;
import com.allenex.lib.view.dialog.Dialog;
import com.allenex.lib.view.dialog.base.BindViewHolder;
import com.allenex.lib.view.dialog.listener.OnViewClickListener;
import com.allenex.lib.view.multiple.status.MultipleStatusView;
import com.allenex.lib.view.refresh.DaRefreshHeader;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

public class ShoppingCartActivity extends BaseMvpActivity<ShoppingCartPresenter> implements ShoppingCartView, OnRefreshListener, View.OnClickListener {

    /**
     * Static, so it outlives the instance; onDestroy resets it to false.
     */
    public static boolean isEdit;
    /**
     * Each mode keeps its own select-all flag: select for normal mode, selectEdit for edit mode.
     * Toggling one never changes the other.
     */
    private static boolean select, selectEdit;

    /**
     * Overwritten by ARouter injection in onCreate. createPresenter passes it to the presenter.
     */
    String goodsJson = "";
    /**
     * Null until the first setBottomView call, and null again after onDestroy. The leave-edit
     * branch and the settlement branch both dereference it.
     */
    private ShoppingCartBean shoppingCartBean;

    private SmartRefreshLayout srlShoppingCart;
    private RecyclerView rvShoppingCart;
    private SmoothCheckBox scbShoppingCartSelectAll;
    private TextView tvShoppingCartSummation;
    private TextView tvShoppingCartFavorable;
    private CommonButton btnShoppingCartSettlement;
    private TreeRecyclerAdapter treeRecyclerAdapter;

    @Override
    protected ShoppingCartPresenter createPresenter() {
        return new ShoppingCartPresenter(goodsJson);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.shop_shopping_cart_activity;
    }

    @Override
    protected int getStatusId() {
        return R.id.msv_shopping_cart;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate, so goodsJson already holds the intent extra if
        // base-class setup calls createPresenter.
        ARouter.getInstance().inject(this);
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        getToolbar().setTitleText(getString(R.string.shopping_cart));
        getToolbar().getTitleView().setTextColor(Color.parseColor("#323945"));
        srlShoppingCart = (SmartRefreshLayout) findViewById(R.id.srl_shopping_cart);
        rvShoppingCart = (RecyclerView) findViewById(R.id.rv_shopping_cart);
        scbShoppingCartSelectAll = (SmoothCheckBox) findViewById(R.id.scb_shopping_cart_select_all);
        tvShoppingCartSummation = (TextView) findViewById(R.id.tv_shopping_cart_summation);
        tvShoppingCartFavorable = (TextView) findViewById(R.id.tv_shopping_cart_favorable);
        btnShoppingCartSettlement = (CommonButton) findViewById(R.id.btn_shopping_cart_settlement);
        srlShoppingCart.setRefreshHeader(new DaRefreshHeader(ShoppingCartActivity.this));
        srlShoppingCart.setOnRefreshListener(ShoppingCartActivity.this);
        // The edit menu starts as "编辑" and is hidden. setAdapter shows it once data arrives, and
        // showEmpty hides it again.
        getToolbar().setTextMenuText("编辑");
        getToolbar().setMenuLayoutVisibility(View.GONE);
        getToolbar().getTextMenu().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // Entering edit mode hides both totals and sets the button to a disabled delete
                // count of 0. It then asks the presenter for the real count, which returns through
                // setSelectDeleteQuantity. INVISIBLE keeps the totals' layout space so the bar
                // does not shift.
                isEdit = !isEdit;
                if (isEdit) {
                    getToolbar().setTextMenuText("完成")
                            .setTextColor(ContextCompat.getColor(ShoppingCartActivity.this, R.color.color_primary));
                    btnShoppingCartSettlement.setText(String.format(getString(R.string.delete_quantity), 0));
                    tvShoppingCartSummation.setVisibility(View.INVISIBLE);
                    VdsAgent.onSetViewVisibility(tvShoppingCartSummation, View.INVISIBLE);
                    tvShoppingCartFavorable.setVisibility(View.INVISIBLE);
                    VdsAgent.onSetViewVisibility(tvShoppingCartFavorable, View.INVISIBLE);
                    btnShoppingCartSettlement.setEnabled(false);
                    getPresenter().getSelectDeleteQuantity();
                } else {
                    getToolbar().setTextMenuText("编辑")
                            .setTextColor(ContextCompat.getColor(ShoppingCartActivity.this, R.color.text_middle));
                    // On leaving edit mode the button shows the checked count and is enabled only
                    // when that count is above zero. For example, 3 checked items give an enabled
                    // button showing 3, and 0 checked items give a disabled one.
                    btnShoppingCartSettlement.setText(String.format(getString(R.string.settlement_quantity), shoppingCartBean.getCheckedNum()));
                    btnShoppingCartSettlement.setEnabled(shoppingCartBean.getCheckedNum() > 0);
                    tvShoppingCartSummation.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(tvShoppingCartSummation, View.VISIBLE);
                    tvShoppingCartFavorable.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(tvShoppingCartFavorable, View.VISIBLE);
                }
                // The adapter is null until setAdapter runs. Rebinding lets the rows redraw for
                // the new mode.
                if (treeRecyclerAdapter != null) {
                    treeRecyclerAdapter.notifyDataSetChanged();
                }
                // The presenter re-evaluates the select-all state for the mode just entered.
                getPresenter().setSelectAllStatus();
            }
        });
        rvShoppingCart.setLayoutManager(new GridLayoutManager(ShoppingCartActivity.this, 6));
        btnShoppingCartSettlement.setOnClickListener(ShoppingCartActivity.this);
        scbShoppingCartSelectAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // In edit mode the click flips selectEdit, marks every item with that value and
                // refreshes the delete count. In normal mode it flips select and picks selectAll
                // or selectAllCancel.
                if (isEdit) {
                    selectEdit = !selectEdit;
                    getPresenter().setCheckedAll(selectEdit);
                    getPresenter().getSelectDeleteQuantity();
                } else {
                    select = !select;
                    if (select) {
                        getPresenter().selectAll();
                    } else {
                        getPresenter().selectAllCancel();
                    }
                }

            }
        });
    }

    @Override
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Settlement and deletion both require a connection. Without one, only the no-network
        // state is shown.
        if (v.getId() == R.id.btn_shopping_cart_settlement) {
            if (!NetworkUtils.isConnected()) {
                showNoNetwork("");
                return;
            }
            // Deletion needs confirmation. Only the confirm button triggers selectDelete, while
            // the close and cancel buttons just dismiss the dialog.
            if (isEdit) {
                new Dialog.Builder(getSupportFragmentManager())
                        .setLayoutRes(R.layout.dialog_common)
                        .setScreenWidthAspect(0.84f)
                        .setDialogAnimationRes(R.style.dialogScaleAlphaAnimateStyle)
                        .addOnClickListener(R.id.iv_dialog_close, R.id.btn_dialog_cancel, R.id.btn_dialog_confirm)
                        .setOnBindViewListener((holder) -> {
                            holder.setText(R.id.tv_dialog_title, "是否确认删除?")
                                    .setVisibility(R.id.tv_dialog_content, View.GONE)
                                    .setText(R.id.btn_dialog_cancel, "取消")
                                    .setText(R.id.btn_dialog_confirm, "确认");
                        })
                        .setOnViewClickListener(new OnViewClickListener() {
                            @Override
                            public void onViewClick(BindViewHolder holder, View view, Dialog dialog) {
                                if (view.getId() == R.id.btn_dialog_confirm) {
                                    getPresenter().selectDelete();
                                }
                                // dismissAllowingStateLoss avoids the IllegalStateException a
                                // plain dismiss throws after the activity's state has been saved.
                                dialog.dismissAllowingStateLoss();
                            }
                        })
                        .create()
                        .show();
            } else {
                // The order screen receives the whole cart bean. The analytics event then lists
                // the IDs of checked, non-gift products across all vendors and promotions.
                OrderConfirmActivity.start(ShoppingCartActivity.this, shoppingCartBean);
                StringBuilder stringBuilder = new StringBuilder();
                for (VenderBean vender : shoppingCartBean.getVenders()) {
                    for (PromoBean promos : vender.getPromos()) {
                        for (ProductBean product : promos.getProducts()) {
                            if (!product.isGift() && product.isChecked()) {
                                stringBuilder.append(product.getId()).append(",");
                            }
                        }
                    }
                }
                // The trailing comma is removed, so IDs 12 and 15 produce "12,15" rather than
                // "12,15,". When nothing matches, the length check skips the removal and an empty
                // string is sent.
                if (stringBuilder.length() > 0 && ',' == stringBuilder.charAt(stringBuilder.length() - 1)) {
                    stringBuilder.deleteCharAt(stringBuilder.length() - 1);
                }
                AnalyticsManager.getInstance().traceClickEvent("b-shop-cart.sellt.$", "goodsIds", stringBuilder.toString());
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reloading on every start also refreshes the cart when the user returns from order
        // confirmation.
        getPresenter().getData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsManager.getInstance().tracePageEvent(this, "b-shop-cart");
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Pull-to-refresh reuses the same load, and the refresh indicator is cleared in
        // setAdapter, showContent, showError or showEmpty.
        getPresenter().getData();
    }

    @Override
    protected void onRetryClick() {
        getPresenter().getData();
    }

    @Override
    public void setBottomView(ShoppingCartBean shoppingCartBean) {
        this.shoppingCartBean = shoppingCartBean;
        // The bean stored here is the one later read by the edit toggle and settlement.
        tvShoppingCartSummation.setText(DoubleStringUtils.formatString(R.string.summation, this.shoppingCartBean.getZongPrice()));
        tvShoppingCartFavorable.setText(DoubleStringUtils.formatString(R.string.favorable, this.shoppingCartBean.getJieShengPrice()));
        // In edit mode the button label comes from the presenter's delete count. Otherwise it is
        // derived here from the checked count.
        if (isEdit) {
            getPresenter().getSelectDeleteQuantity();
        } else {
            btnShoppingCartSettlement.setText(String.format(getString(R.string.settlement_quantity), this.shoppingCartBean.getCheckedNum()));
            btnShoppingCartSettlement.setEnabled(this.shoppingCartBean.getCheckedNum() > 0);
        }
        // select is synced from the bean in both modes, but the checkbox displays selectEdit while
        // in edit mode.
        select = this.shoppingCartBean.isChecked();
        scbShoppingCartSelectAll.setChecked(isEdit ? selectEdit : select);
    }

    @Override
    public void shoppingCartRefresh() {
        // Requires setAdapter to have created the adapter first.
        treeRecyclerAdapter.notifyDataSetChanged();
    }

    @Override
    public void shoppingCartRefresh(List<VenderBean> venders) {
        treeRecyclerAdapter.getInitialDatas();
        // Rebuilds the item tree from the new vendor list inside the existing adapter, keeping its
        // SHOW_ALL type.
        treeRecyclerAdapter.setDatas(ItemFactory.createItemList(venders, VenderItem.class, ShoppingCartActivity.this));
        treeRecyclerAdapter.notifyDataSetChanged();
    }

    @Override
    public void setAdapter(List<VenderBean> venders) {
        // Each call ends the refresh animation and replaces the adapter with a new one.
        srlShoppingCart.finishRefresh();
        getToolbar().setMenuLayoutVisibility(View.VISIBLE);
        treeRecyclerAdapter = new TreeRecyclerAdapter();
        treeRecyclerAdapter.setType(TreeRecyclerViewType.SHOW_ALL);
        treeRecyclerAdapter.setDatas(ItemFactory.createItemList(venders, VenderItem.class, ShoppingCartActivity.this));
        rvShoppingCart.setAdapter(treeRecyclerAdapter);
    }

    @Override
    public void showEmpty(String msg) {
        // An empty cart hides the edit menu. The empty view's button opens the shop home instead
        // of reloading.
        getToolbar().setMenuLayoutVisibility(View.GONE);
        if (srlShoppingCart != null) {
            srlShoppingCart.finishRefresh();
        }
        // mainStatusView comes from the base class. Without it, no empty view can be shown.
        if (mainStatusView == null) {
            return;
        }
        final ShoppingCartEmptyView emptyView = new ShoppingCartEmptyView(ShoppingCartActivity.this);
        emptyView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                Router.goToHomeShopActivity();
            }
        });
        mainStatusView.showEmpty(emptyView, MultipleStatusView.DEFAULT_LAYOUT_PARAMS);

    }

    @Override
    public void showError(String msg) {
        super.showError(msg);
        // The null check is needed because initView runs after super.onCreate, so this can be
        // reached before the refresh layout is bound.
        if (srlShoppingCart != null) {
            srlShoppingCart.finishRefresh();
        }
    }

    @Override
    public void showContent() {
        super.showContent();
        if (srlShoppingCart != null) {
            srlShoppingCart.finishRefresh();
        }
    }

    @Override
    public void setSelectAllView(boolean isCheckAll) {
        // The value goes into the current mode's flag, so the next select-all click toggles from
        // the state now displayed.
        if (isEdit) {
            selectEdit = isCheckAll;
        } else {
            select = isCheckAll;
        }
        scbShoppingCartSelectAll.setChecked(isCheckAll);
    }

    @Override
    public void setSelectDeleteQuantity(int quantity) {
        // Edit mode uses this count. The button is disabled at zero and its label shows the
        // number, for example 2.
        btnShoppingCartSettlement.setEnabled(quantity > 0);
        btnShoppingCartSettlement.setText(String.format(getString(R.string.delete_quantity), quantity));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        shoppingCartBean = null;
        // The static flags would otherwise carry over into the next cart instance, which could
        // then open in edit mode.
        isEdit = false;
        selectEdit = false;
        select = false;
    }
}
