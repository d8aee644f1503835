/*
 * Presents coupon entries in a CustomPageNavigationBanner and lets a logged-in user claim one.
 * convert binds each entry's image and its click handler. A click by a logged-in user calls
 * getShopHomeLottery, which posts the claim through ShopService and then calls showDialog with
 * either a success text or the server's error message. A user who is not logged in is sent to the
 * login screen instead, and no request is made.
 */
package com.allenex.kaoqian.module.shop.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.kaoqian.module.shop.R;
import com.allenex.kaoqian.module.shop.bean.CourseNativeBean;
import com.allenex.kaoqian.module.shop.service.ShopService;
import com.allenex.lib.analytics.AnalyticsManager;
import com.allenex.lib.base.error.ErrorHandler;
import com.allenex.lib.base.imageloader.ILFactory;
import com.allenex.lib.base.imageloader.ILoader;
import com.allenex.lib.base.utils.RxLifecycleUtils;
import com.allenex.lib.base.utils.RxUtils;
import com.allenex.lib.network.BaseResTransformers;
import com.allenex.lib.network.ServiceGenerator;
import com.allenex.lib.network.expception.ApiException;
import com.allenex.lib.router.Router;
import com.allenex.lib.view.dialog.Dialog;
import com.allenex.lib.view.dialog.base.BindViewHolder;
import com.allenex.lib.view.dialog.listener.OnBindViewListener;
import com.allenex.lib.view.dialog.listener.OnViewClickListener;
import com.allenex.lib.view.multi.banner.CustomPageNavigationBanner;
import com.zhy.view.flowlayout.FlowLayout;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import org.json.JSONObject;

public class CouponProvider extends BaseItemProvider<CourseNativeBean.ModuleCoupon, BaseViewHolder> {

    @Override
    public int viewType() {
        // Type key 3 routes coupon modules here and is logged as modelType.
        return 3;
    }

    @Override
    public int layout() {
        return R.layout.shop_multi_type_coupon;
    }

    @Override
    public void convert(BaseViewHolder helper, final CourseNativeBean.ModuleCoupon coupon, int position) {
        // This cast holds only if the root view of shop_multi_type_coupon is a
        // CustomPageNavigationBanner.
        CustomPageNavigationBanner banner = (CustomPageNavigationBanner) helper.itemView;
        banner.setData(coupon.getList(), new CustomPageNavigationBanner.OnViewListener<CourseNativeBean.ModuleCouponItem>() {
            @Override
            public void onBindItemView(View itemView, CourseNativeBean.ModuleCouponItem item) {
                ImageView iv = itemView.findViewById(R.id.iv);
                ILoader.Options options = ILoader.Options.defaultOptions();
                // The same default shop banner image is shown while loading and when loading
                // fails. FIT_XY stretches the image to the page bounds.
                options.loadErrorResId = R.mipmap.shop_banner_default;
                options.loadingResId = R.mipmap.shop_banner_default;
                options.scaleType(ImageView.ScaleType.FIT_XY);
                ILFactory.getLoader().loadNet(iv, item.getImgUrl(), options);
            }

            @Override
            public void onItemClick(FlowLayout helper, View itemView, CourseNativeBean.ModuleCouponItem item) {
                // Login is checked on every tap, so a user who logs in later can claim without the
                // row being rebound.
                if (CommunicationSp.isLogin()) {
                    // The coupon batch id is sent as the request's first argument. The analytics
                    // event below is logged at once, without waiting for the request to finish.
                    getShopHomeLottery(itemView, item.getCouponBatchId());
                    AnalyticsManager.getInstance().traceClickEvent("b-shop.model_list." + coupon.getList().indexOf(item), "examId",
                            Long.parseLong(CommunicationSp.getExamId()),
                            "actionUrl", item.getJumpLink(),
                            "modelIndex", item.getPosition(),
                            "modelType", viewType(),
                            "shopType", "课程");
                } else {
                    Router.goToLogin();
                }
            }
        });
    }


    public void getShopHomeLottery(final View v, String shopHomeId) {
        Context context = v.getContext();
        LifecycleOwner lifecycleOwner = null;
        // The subscription is tied to the hosting screen's lifecycle only when the view's context
        // implements LifecycleOwner.
        if (context instanceof LifecycleOwner) {
            lifecycleOwner = (LifecycleOwner) context;
        }

        // The ShopService call takes the batch id and the user name. The base-response transformer
        // reduces the reply to a String, schedulers are switched, and the String is parsed into a
        // JSONObject. The stream is bound to the lifecycle before subscribing.
        ServiceGenerator.createService(ShopService.class)
                .getShopHomeLottery(shopHomeId, CommunicationSp.getUserName())
                .compose(BaseResTransformers.baseRes2ObjTransformer())
                .compose(RxUtils.io2MainSchedulers())
                .map(new Function<String, JSONObject>() {
                    @Override
                    public JSONObject apply(String s) throws Exception {
                        // A JSONException thrown here ends the stream in the error handler below.
                        return new JSONObject(s);
                    }
                })
                .as(RxLifecycleUtils.bindLifecycle(lifecycleOwner))
                .subscribe(new Consumer<JSONObject>() {
                               @Override
                               public void accept(JSONObject jsonObject) throws Exception {
                                   // Any successful reply shows the fixed success text 领取成功.
                                   showDialog(v, "领取成功");
                               }
                           }
                        , new ErrorHandler.BaseError() {
                            @Override
                            public void handler(Throwable e) throws Exception {
                                // Only an ApiException carries a server message to show. Other
                                // failures, such as network or JSON errors, show no dialog.
                                if (e instanceof ApiException) {
                                    showDialog(v, ((ApiException)e).getMsg());
                                }
                            }
                        });
    }

    public void showDialog(View v, String dialogContent) {
        Context context = v.getContext();
        // The dialog needs a FragmentManager, so it is shown only when the context is a
        // FragmentActivity; otherwise the call does nothing.
        if (context instanceof FragmentActivity) {
            // The dialog is centered and sized to 84% of the screen width. It cannot be dismissed
            // by touching outside, and the confirm button is its only registered click target.
            final Dialog dialog = new Dialog.Builder(((FragmentActivity) context).getSupportFragmentManager())
                    .setLayoutRes(R.layout.shop_home_coupon_dialog)
                    .setGravity(Gravity.CENTER)
                    .setScreenWidthAspect(0.84f)
                    .setCancelableOutside(false)
                    .setOnBindViewListener(new OnBindViewListener() {
                        @Override
                        public void bindView(BindViewHolder viewHolder) {
                            viewHolder.setText(R.id.shop_home_dialog_content, dialogContent);
                        }
                    })
                    .addOnClickListener(R.id.shop_home_btn_dialog_confirm)
                    .setOnViewClickListener(new OnViewClickListener() {
                        @Override
                        public void onViewClick(BindViewHolder viewHolder, View view, Dialog dialog) {
                            // Confirm is the only id registered with addOnClickListener, and this
                            // check closes the dialog when that button is tapped.
                            if (view.getId() == R.id.shop_home_btn_dialog_confirm) {
                                dialog.dismiss();
                            }
                        }
                    })
                    .create();
            dialog.show();
        }
    }


}
