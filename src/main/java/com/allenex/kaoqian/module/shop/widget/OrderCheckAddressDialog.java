/*
 * Builds two address prompts before payment with the shared Dialog builder. One tells the user to
 * add an address; the other shows an existing address for confirmation. In both, every button that
 * is listened to closes the dialog, and only the confirm button also calls the caller's callback.
 */
package com.allenex.kaoqian.module.shop.widget;

import androidx.fragment.app.FragmentActivity;

import com.allenex.kaoqian.lib.communication.mine.AddressBean;
import com.allenex.kaoqian.module.shop.R;
import com.allenex.lib.view.dialog.Dialog;

public class OrderCheckAddressDialog {

    /**
     * Uses the common dialog layout at 85% of screen width and 30% of screen height, and can be
     * closed by tapping outside. Close and confirm are the only listened buttons.
     */
    public static void showCheckOrderConsignee(FragmentActivity activity , onItemClickListener onItemClickListener) {

        new Dialog.Builder(activity.getSupportFragmentManager())
                .setLayoutRes(R.layout.dialog_common)
                .setCancelableOutside(true)
                .setScreenWidthAspect(0.85f)
                .setScreenHeightAspect(0.3f)
                .setDialogAnimationRes(R.style.dialogScaleAlphaAnimateStyle)
                .setOnBindViewListener(viewHolder -> viewHolder
                        .setText(R.id.tv_dialog_content, "请先完善地址再支付吧~")
                        .setText(R.id.btn_dialog_confirm, "去完善")
                        .setText(R.id.tv_dialog_title, "您尚未添加地址")
                        .setGone(R.id.btn_dialog_cancel, false)
                        .addOnClickListener(R.id.iv_dialog_close)
                        .addOnClickListener(R.id.btn_dialog_confirm))
                .setOnViewClickListener((viewHolder, view, dialog) -> {
                    if (view.getId() == R.id.btn_dialog_confirm) {
                        if (onItemClickListener != null) {
                            onItemClickListener.onItemClick();
                        }
                    }
                    dialog.dismissAllowingStateLoss();
                })
                .create().show();
    }

    /**
     * The address line joins the area and the detail address with no separator. Close, confirm and
     * cancel are all listened to, but only confirm reaches the callback.
     */
    public static void showBindingAddressDialog(FragmentActivity activity ,  AddressBean bean ,onItemClickListener onItemClickListener){
        new Dialog.Builder(activity.getSupportFragmentManager())
                .setLayoutRes(R.layout.shop_order_list_binding_address_dialog)
                .setCancelableOutside(true)
                .setScreenWidthAspect(0.85f)
                .setDialogAnimationRes(R.style.dialogScaleAlphaAnimateStyle)
                .setOnBindViewListener(viewHolder -> viewHolder.setText(R.id.tv_dialog_address ,bean.getAddressArea()+bean.getAddress())
                        .setText(R.id.tv_dialog_consignee ,bean.getConsigneeName())
                        .setText(R.id.tv_dialog_phone ,bean.getConsigneeMobile())
                        .addOnClickListener(R.id.iv_dialog_close)
                        .addOnClickListener(R.id.btn_dialog_confirm)
                        .addOnClickListener(R.id.btn_dialog_cancel)   )
                .setOnViewClickListener((viewHolder, view, dialog) -> {
                    if (view.getId() == R.id.btn_dialog_confirm) {
                        if (onItemClickListener != null) {
                            onItemClickListener.onItemClick();
                        }
                    }
                    dialog.dismissAllowingStateLoss();
                }).create().show();

    }

    public interface onItemClickListener {
        void onItemClick();
    }
}
