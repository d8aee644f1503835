/*
 * Configurable alert-style dialog with a title, content, confirm and cancel buttons and a close
 * icon. A showCommonDialog overload only stores texts, flags and the listener, and nothing appears
 * until the caller shows the fragment. Once shown, setDialogConfigure applies the back and
 * outside-touch flags, and initView binds texts, visibility and click handlers. The three click
 * listener classes read the package-private listener field and dismiss this dialog after their
 * callback.
 */
package com.allenex.lib.view.dialog;

import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.allenex.lib.view.menu.R;
import com.growingio.android.sdk.autoburry.VdsAgent;

public class CommonDialog extends DialogFragmentView {
    /**
     * Package-private so the confirm and cancel listener classes can call it; null means a click
     * only dismisses.
     */
    CommonDialogListener listener;
    private boolean canceledOnTouchOutside,isOnKeyBackDismiss,isShowCancelBtn,isShowRightIv;

    private TextView dialogTitle;
    private TextView dialogContentTv;
    private ImageView dialogRightIv;
    private TextView dialogConfirmBtn;
    private TextView dialogCancelBtn;

    private String title,content,confirmBtnText,cancelBtnText;

    public void showCommonDialog(String title, String confirmBtnText){
        // Defaults: no listener, no content, no cancel button and the close icon shown. Neither
        // back nor an outside touch dismisses the dialog.
        showCommonDialog(null,false,false,title,"",confirmBtnText,"",false,true);
    }


    public void showCommonDialog(CommonDialogListener listener, String title, String confirmBtnText){
        showCommonDialog(listener,false,false,title,"",confirmBtnText,"",false,true);
    }

    public void showCommonDialog(CommonDialogListener listener, String title, String confirmBtnText, String cancelBtnText){
        // Only this shorter form turns the cancel button on, labelled with cancelBtnText.
        showCommonDialog(listener,false,false,title,"",confirmBtnText,cancelBtnText,true,true);
    }

    public void showCommonDialog(CommonDialogListener listener, boolean canceledOnTouchOutside, boolean isOnKeyBackDismiss,
                                              String title, String content, String confirmBtnText, String cancelBtnText,boolean isShowCancelBtn,boolean isShowRightIv){
        // Values must be set before the view is created, since setDialogConfigure and initView
        // read them then; calling this later does not update a dialog already on screen.
        this.listener = listener;
        this.canceledOnTouchOutside = canceledOnTouchOutside;
        this.isOnKeyBackDismiss = isOnKeyBackDismiss;
        this.title = title;
        this.content = content;
        this.confirmBtnText = confirmBtnText;
        this.cancelBtnText = cancelBtnText;
        this.isShowCancelBtn = isShowCancelBtn;
        this.isShowRightIv = isShowRightIv;
    }

    @Override
    protected void setDialogConfigure() {
        setCanceledOnBack(isOnKeyBackDismiss);
        setCanceledOnTouchOutside(canceledOnTouchOutside);
    }

    @Override
    protected int getLayout() {
        // Orientation is read when the view is inflated, so a portrait configuration gets the port
        // layout and any other gets the land layout.
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT ?
                R.layout.dialog_common_view_port : R.layout.dialog_common_view_land;
    }

    @Override
    protected void initView(View parentView) {
        dialogRightIv = parentView.findViewById(R.id.iv_dialog_close);
        dialogTitle = parentView.findViewById(R.id.tv_dialog_title);
        dialogContentTv = parentView.findViewById(R.id.tv_dialog_content);
        dialogConfirmBtn = parentView.findViewById(R.id.btn_dialog_confirm);
        dialogCancelBtn = parentView.findViewById(R.id.btn_dialog_cancel);

        // Confirm text is set unconditionally; a null text leaves the button blank.
        dialogConfirmBtn.setText(confirmBtnText);

        // TextUtils.isEmpty treats null and empty text alike; each visibility change here is also
        // reported to VdsAgent.
        if (TextUtils.isEmpty(title)){
            dialogTitle.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(dialogTitle, View.GONE);
        }else{
            dialogTitle.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(dialogTitle, View.VISIBLE);
            dialogTitle.setText(title);
        }

        if (TextUtils.isEmpty(content)){
            dialogContentTv.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(dialogContentTv, View.GONE);
        }else{
            dialogContentTv.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(dialogContentTv, View.VISIBLE);
            dialogContentTv.setText(content);
        }

        if (isShowCancelBtn){
            dialogCancelBtn.setText(cancelBtnText);
            dialogCancelBtn.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(dialogCancelBtn, View.VISIBLE);
        }else{
            dialogCancelBtn.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(dialogCancelBtn, View.GONE);
        }

        if (isShowRightIv){
            dialogRightIv.setVisibility(View.VISIBLE);
        }else{
            dialogRightIv.setVisibility(View.GONE);
        }

        // Fresh listeners are attached on every initView run, each holding this dialog so its
        // click body can reach listener and dismiss().
        dialogRightIv.setOnClickListener(new DismissClickListener(this));
        dialogConfirmBtn.setOnClickListener(new ConfirmClickListener(this));
        dialogCancelBtn.setOnClickListener(new CancelClickListener(this));

    }

    public interface CommonDialogListener{
        void dialogConfirmBtn();
        void dialogCancelBtn();
    }
}
