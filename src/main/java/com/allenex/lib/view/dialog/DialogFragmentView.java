/*
 * Base full-screen dialog fragment: subclasses supply a layout, dialog configuration and view
 * setup. onCreateView installs a back-key filter and calls setDialogConfigure, onViewCreated hands
 * the inflated view to initView, and onStart stretches the window to the display. showDialog needs
 * setActivity first and marks the dialog shown. dismiss and onCancel clear that flag and notify
 * the optional OnDismissListener.
 */
package com.allenex.lib.view.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.allenex.lib.view.menu.R;
import com.growingio.android.sdk.autoburry.VdsAgent;

public abstract class DialogFragmentView extends DialogFragment {
    private boolean isShow = false;//是否处于显示状态
    private boolean backCancel = false;//是否允许Back键取消
    private OnDismissListener onDismissListener;
    private FragmentActivity activity;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subclasses change the theme by overriding getStyle(), which is read here.
        setStyle(DialogFragment.STYLE_NO_FRAME, getStyle());
    }

    //获取dialog的xml布局文件
    protected abstract int getLayout();

    //Dialog设置
    protected abstract void setDialogConfigure();

    //获取dialog显示风格
    protected int getStyle() {
        return R.style.dialogFragmentDefaultStyle;
    }

    protected int getStyleAnimations() {
        return 0;
    }
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The dialog exists only when the fragment is shown as a dialog; otherwise neither the key
        // filter nor setDialogConfigure is applied.
        if (getDialog() != null) {
            getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // backCancel is read at key time, so setCanceledOnBack takes effect even after
                    // this listener is installed.
                    return DialogFragmentView.this.setOnKeyListener(keyCode,event,backCancel);
                }
            });
            setDialogConfigure();
        }
        return inflater.inflate(getLayout(), container, false);
    }



    /**
     * @param backCancle 是否允许返回取消
     */
    //是否消费式监听返回事件
    protected boolean setOnKeyListener(int keyCode, KeyEvent event,boolean backCancle){
        // Returns true, consuming the event, only for a back key press while back-cancel is off.
        // E.g. a back down with backCancle false is swallowed, while the key up and any other key
        // fall through to default handling.
        return keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && !backCancle;
    }

    //初始化
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    protected abstract void initView(View view);

    //Dialog配置宽高
    @Override
    public void onStart() {
        Window window = getDialog().getWindow();
        if (window != null) {
            // Runs before super.onStart so the animation and size are set before the dialog window
            // is shown.
            window.setWindowAnimations(getStyleAnimations());
            setWindowConfigure(window);
        }
        super.onStart();
    }

    protected void setWindowConfigure(Window window) {
        Context context = window.getContext();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Padding is cleared and the width and height are set to the display's pixel size, so the
        // layout fills the whole screen.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams llp = window.getAttributes();
        //设置宽度
        llp.width = dm.widthPixels;
        //设置高度
        llp.height = dm.heightPixels;
        window.setAttributes(llp);
    }

    public void showDialog(String tag) {
        if (activity == null) {
            throw new IllegalArgumentException("没有设置activity");
        }
        FragmentTransaction mTransitionTransaction = activity.getSupportFragmentManager().beginTransaction();
        // An earlier fragment with the same tag is removed in the same transaction, so only one
        // instance with that tag stays.
        Fragment preFragment = activity.getSupportFragmentManager().findFragmentByTag(tag);
        if (preFragment!=null){
            mTransitionTransaction.remove(preFragment);
        }
        // show(transaction, tag) adds and commits the transaction; VdsAgent receives its result.
        VdsAgent.showDialogFragment(this,mTransitionTransaction,tag,show(mTransitionTransaction, tag));
        isShow = true;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        // Cleared before super so a later dismiss() call is ignored instead of notifying the
        // listener twice.
        isShow = false;
        super.onCancel(dialog);
        if (onDismissListener != null) {
            onDismissListener.onDismiss();
        }
    }

    @Override
    public void dismiss() {
        // Guarded by isShow, so repeated calls dismiss and notify only once.
        if (isShow) {
            isShow = false;
            super.dismiss();
            if (onDismissListener != null) {
                onDismissListener.onDismiss();
            }
        }
    }

    //设置是否点击外部关闭
    public void setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        if (getDialog() != null) {
            getDialog().setCanceledOnTouchOutside(canceledOnTouchOutside);
        }
    }

    //是否按Back键消失
    public void setCanceledOnBack(boolean backCancel) {
        this.backCancel = backCancel;
    }

    public void setActivity(FragmentActivity activity) {
        this.activity = activity;
    }

    public void setOnDismissListener(OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
    }


    public interface OnDismissListener {
        void onDismiss();
    }
}
