/*
 * Handles taps on configurable shop home items by their jump type: nothing, open a route from the
 * item's jump link, or fetch dialog text from the server and show it in a common dialog.
 * setImageJumpLink loads an image and sends its taps to multiTypeClick, then runs an optional
 * extra action. A static Disposable is shared by every caller, so at most one dialog request is
 * pending at a time.
 */
package com.allenex.kaoqian.module.shop.util;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.allenex.kaoqian.module.shop.bean.IJumpLink;
import com.allenex.kaoqian.module.shop.bean.ShoppingHomeViewTypeBean;
import com.allenex.kaoqian.module.shop.service.ShopService;
import com.allenex.lib.base.error.ErrorHandler;
import com.allenex.lib.base.imageloader.ILFactory;
import com.allenex.lib.base.utils.ObjectUtils;
import com.allenex.lib.base.utils.RxLifecycleUtils;
import com.allenex.lib.base.utils.RxUtils;
import com.allenex.lib.base.utils.ToastUtils;
import com.allenex.lib.network.BaseResTransformers;
import com.allenex.lib.network.ServiceGenerator;
import com.allenex.lib.network.expception.ApiException;
import com.allenex.lib.router.Router;
import com.allenex.lib.view.dialog.CommonDialog;
import com.growingio.android.sdk.autoburry.VdsAgent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONObject;

public class MultiTypeUtils {
    /**
     * show nothing
     */
    public static final int SHOW_TYPE_NOTHING = 0;

    /**
     * show jump link
     */
    public static final int SHOW_TYPE_JUMP_LINK = 1;

    /**
     * show dialog
     */
    public static final int SHOW_TYPE_DIALOG = 2;


    private MultiTypeUtils() {
    }

    /**
     * Static, so it is shared by all items and screens; it holds the pending dialog request and is
     * cleared when that request ends.
     */
    private static Disposable dialogDisposable;

    /**
     * The type codes are checked one after another, so only the matching branch runs; any code
     * other than 0, 1 or 2 does nothing.
     */
    public static void multiTypeClick(View itemView, ShoppingHomeViewTypeBean viewTypeBean, IJumpLink jumpLink) {
        int jumpType = viewTypeBean.jumpType();
        if (jumpType == SHOW_TYPE_NOTHING) {
            return;
        }

        if (jumpType == SHOW_TYPE_DIALOG) {
            Context context = itemView.getContext();
            // Only a context that is a LifecycleOwner is passed to the lifecycle binding;
            // otherwise null is passed.
            LifecycleOwner lifecycleOwner = null;
            if (context instanceof LifecycleOwner) {
                lifecycleOwner = (LifecycleOwner) context;
            }

            // Disposing the previous request first means rapid taps show only the dialog for the
            // last tap.
            if (ObjectUtils.isNotEmpty(dialogDisposable)) {
                if (!dialogDisposable.isDisposed()) {
                    dialogDisposable.dispose();
                }
            }

            String dialogId = viewTypeBean.getDialogId();
            // The request body is turned into a String by the base-result transformer, then parsed
            // into a JSONObject; a parse failure goes to the error handler like any other error.
            dialogDisposable = ServiceGenerator.createService(ShopService.class)
                    .getShopHomeDialog(dialogId)
                    .compose(BaseResTransformers.baseRes2ObjTransformer())
                    .compose(RxUtils.io2MainSchedulers())
                    .map(new Function<String, JSONObject>() {
                        @Override
                        public JSONObject apply(String s) throws Exception {
                            return new JSONObject(s);
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doFinally(()->{
                        if (ObjectUtils.isNotEmpty(dialogDisposable)) {
                            dialogDisposable = null;
                        }
                    })
                    .as(RxLifecycleUtils.bindLifecycle(lifecycleOwner))
                    .subscribe(new Consumer<JSONObject>() {
                                   @Override
                                   public void accept(JSONObject jsonObject) throws Exception {
                                       // Missing keys fall back to an empty title and content and
                                       // to a default button label.
                                       String title = jsonObject.optString("title","");
                                       String content = jsonObject.optString("content","");
                                       String btnName = jsonObject.optString("btnName","确认");

                                       Context context = itemView.getContext();
                                       // The dialog needs a FragmentActivity; with any other
                                       // context the response is dropped and nothing is shown.
                                       if (context instanceof FragmentActivity) {
                                           CommonDialog commonDialog = new CommonDialog();
                                           commonDialog.setActivity((FragmentActivity) context);
                                           // Both button callbacks are empty, so the dialog only
                                           // shows text and does nothing more when a button is
                                           // pressed.
                                           commonDialog.showCommonDialog(new CommonDialog.CommonDialogListener() {
                                                                             @Override
                                                                             public void dialogConfirmBtn() {
                                                                             }
                                                                             @Override
                                                                             public void dialogCancelBtn() {
                                                                             }
                                                                         }, true,
                                                   true,
                                                   title, content, btnName, null, false, false);
                                           commonDialog.showDialog("shop_common_dialog");
                                       }
                                   }
                               }, new ErrorHandler.BaseViewError(null) {
                                   @Override
                                   protected void netError(Throwable e) {
                                       ToastUtils.showToast("糟糕，貌似没网~");
                                   }

                                   @Override
                                   protected void dataError(ApiException e) {
                                       // A data error with code -100 is ignored without a toast;
                                       // every other API error shows its message.
                                       if (e.getCode() == -100) {
                                           return;
                                       }
                                       ToastUtils.showToast(ErrorHandler.getToastErrorMessage(e));
                                   }

                                   @Override
                                   protected void otherError(Throwable e) {
                                       ToastUtils.showToast(ErrorHandler.getToastErrorMessage(e));
                                   }
                               }
                    );


        }

        if (jumpType == SHOW_TYPE_JUMP_LINK) {
            Router.executorProtocol(jumpLink.getJumpLink());
        }
    }

    public static void setImageJumpLink(ImageView imageView, String imageUrl, ShoppingHomeViewTypeBean viewTypeBean, IJumpLink jumpLink) {
        setImageJumpLink(imageView, imageUrl, viewTypeBean, jumpLink, null);
    }

    /**
     * The click listener replaces any listener already on the view. Exceptions from the action are
     * caught and printed, so they never reach the click dispatch after the item's own handling has
     * run.
     */
    public static void setImageJumpLink(ImageView imageView, String imageUrl, ShoppingHomeViewTypeBean viewTypeBean, IJumpLink jumpLink, Action action) {
        ILFactory.getLoader().loadNet(imageView, imageUrl);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                multiTypeClick(v, viewTypeBean, jumpLink);

                if (action != null) {
                    try {
                        action.run();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

}
