/*
 * Fragment dialog whose layout, size, gravity, dim, animation, cancel behaviour and listeners all
 * come from a Controller. Builder collects the settings in Controller.Params and copies them into
 * a new or given Dialog's controller. show() then adds the fragment through the controller's
 * FragmentManager. The controller is parcelled into saved state and restored in onCreate, so the
 * settings survive recreation, and the BaseDialogFragment hooks simply read it back.
 */
package com.allenex.lib.view.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.allenex.lib.base.utils.L;
import com.allenex.lib.base.utils.ScreenUtils;
import com.allenex.lib.view.dialog.base.BaseDialogFragment;
import com.allenex.lib.view.dialog.base.BindViewHolder;
import com.allenex.lib.view.dialog.base.Controller;
import com.allenex.lib.view.dialog.listener.OnBindViewListener;
import com.allenex.lib.view.dialog.listener.OnViewClickListener;
import com.growingio.android.sdk.autoburry.VdsAgent;

public class Dialog extends BaseDialogFragment {

    private static final String TAG = "Dialog";

    /**
     * Replaced wholesale on restore; every getter below delegates to whichever instance is
     * current.
     */
    protected Controller controller;

    private static final String KEY_TCONTROLLER = "Controller";

    public Dialog(){
        controller = new Controller();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation, the constructor's fresh controller is swapped for the saved one. Its
        // window flags are then reapplied to the fragment, as Builder.create and apply do for a
        // new dialog.
        if(savedInstanceState!=null){
            controller = (Controller) savedInstanceState.getParcelable(KEY_TCONTROLLER);
            setWindowFlags(controller.getWindowFlags());
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Stored before super so the controller goes into the same bundle that onCreate reads
        // back.
        outState.putParcelable(KEY_TCONTROLLER, controller);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // Controller listeners run after the fragment's own handling, and either may be null.
        DialogInterface.OnCancelListener cancelListener = controller.getOnCancelListener();
        if (cancelListener!=null){
            cancelListener.onCancel(dialog);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        DialogInterface.OnDismissListener dismissListener = controller.getOnDismissListener();
        if (dismissListener!=null){
            dismissListener.onDismiss(dialog);
        }
    }

    @Override
    protected int getLayoutRes() {
        return controller.getLayoutRes();
    }

    @Override
    protected View getDialogView() {
        return controller.getDialogView();
    }

    @Override
    protected void bindView(View view) {
        // Without a view there is nothing to bind, so neither the click ids nor the bind listener
        // are applied.
        if (view == null){
            return;
        }
        BindViewHolder holder = new BindViewHolder(view,this);
        // Every id from addOnClickListener is registered on the holder before the bind listener
        // runs, so that listener receives a holder with its clicks already set up.
        if (controller.getIds()!=null&&controller.getIds().length>0){
            for (int id : controller.getIds()) {
                holder.addOnClickListener(id);
            }
        }
        if (controller.getOnBindViewListener()!=null){
            controller.getOnBindViewListener().bindView(holder);
        }
    }

    @Override
    public int getGravity() {
        return controller.getGravity();
    }

    @Override
    public float getDimAmount() {
        return controller.getDimAmount();
    }

    @Override
    public int getDialogHeight() {
        return controller.getHeight();
    }

    @Override
    public int getDialogWidth() {
        return controller.getWidth();
    }

    @Override
    public String getFragmentTag() {
        return controller.getTag();
    }

    public OnViewClickListener getOnViewClickListener() {
        return controller.getOnViewClickListener();
    }

    @Override
    protected boolean isCancelableOutside() {
        return controller.isCancelableOutside();
    }

    @Override
    protected int getDialogAnimationRes() {
        return controller.getDialogAnimationRes();
    }

    @Override
    protected DialogInterface.OnKeyListener getOnKeyListener() {
        return controller.getOnKeyListener();
    }

    /**
     * Adds this fragment with the controller's tag through the controller's FragmentManager, and
     * returns this even when that fails.
     */
    public  Dialog show(){
        L.d(TAG,"show");
        try{
            FragmentManager manager = controller.getFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();
            String tag = controller.getTag();
            // transaction.add runs while the arguments are evaluated, before VdsAgent is called
            // with its result.
            VdsAgent.onFragmentTransactionAdd(transaction,this,tag,transaction.add(this,tag));
            // Commits even after the host has saved its state, so the add can be lost on restore
            // instead of throwing.
            transaction.commitAllowingStateLoss();
        }catch (Exception e){
            // Any failure, such as a null manager, is only logged.
            L.e(TAG,e.toString());
        }
        return this;
    }

    public static class Builder {
        /**
         * Settings accumulate here and are copied only when create or apply is called; setters
         * return the builder for chaining.
         */
        Controller.Params params;

        public Builder(FragmentManager manager) {
            this.params = new Controller.Params();
            params.mFragmentManager = manager;
        }

        public Builder setLayoutRes(int layoutRes) {
            params.mLayoutRes = layoutRes;
            return this;
        }

        public Builder setDialogView(View view){
            params.mDialogView = view;
            return this;
        }

        public Builder setDialogAnimationRes(int dialogAnimationRes){
            params.mDialogAnimationRes = dialogAnimationRes;
            return this;
        }

        public Builder setWidth(int width) {
            params.mWidth = width;
            return this;
        }

        public Builder setHeight(int height) {
            params.mHeight = height;
            return this;
        }

        public Builder setScreenWidthAspect(float widthAspect){
            // Shares mWidth with setWidth, so the later call wins; e.g. a 1080-pixel screen with
            // 0.8 gives (int)864.0 = 864.
            params.mWidth = (int)(ScreenUtils.getAppScreenWidth()*widthAspect);
            return this;
        }
        public Builder setScreenHeightAspect(float heightAspect){
            params.mHeight = (int)(ScreenUtils.getAppScreenHeight()*heightAspect);
            return this;
        }

        public Builder setGravity(int gravity){
            params.mGravity = gravity;
            return this;
        }

        public Builder setCancelableOutside(boolean cancelable){
            params.mIsCancelableOutside = cancelable;
            return this;
        }

        public Builder setOnCancelListener(DialogInterface.OnCancelListener cancelListener) {
            params.mOnCancelListener = cancelListener;
            return this;
        }

        public Builder setOnDismissListener(DialogInterface.OnDismissListener dismissListener) {
            params.mOnDismissListener = dismissListener;
            return this;
        }

        public Builder setDimAmount(float dimAmount){
            params.mDimAmount = dimAmount;
            return this;
        }

        public Builder setTag(String tag){
            params.mTag = tag;
            return this;
        }

        public Builder setOnBindViewListener(OnBindViewListener bindViewListener){
            params.bindViewListener = bindViewListener;
            return this;
        }

        /**
         * Each call replaces the stored ids instead of adding to them.
         */
        public Builder addOnClickListener(@IdRes int ... ids){
            params.ids = ids;
            return this;
        }

        public Builder setOnViewClickListener(final OnViewClickListener clickListener){
            params.mOnViewClickListener = clickListener;
            return this;
        }

        public Builder setOnKeyListener(DialogInterface.OnKeyListener keyListener){
            params.mKeyListener = keyListener;
            return this;
        }

        public Builder setUseDefaultWidth(boolean useDefaultWidth){
            params.isUseDefaultWidth = useDefaultWidth;
            return this;
        }

        public Builder setWindowFlags(int flags){
            params.windowFlags = flags;
            return this;
        }

        /**
         * Creates {@link Dialog}
         *
         * @return Dialog
         */
        public Dialog create() {
            // A new Dialog gets its own Controller, which params then fill; window flags go to the
            // fragment separately.
            Dialog dialog = new Dialog();
            L.d(TAG,"Dialog create");
            //apply 参数到 controller
            params.apply(dialog.controller);
            dialog.setWindowFlags(params.windowFlags);
            return dialog;
        }

        /**
         * Configures a caller-created Dialog or subclass. If its getLayoutRes() is positive, that
         * layout replaces the builder's before params are copied; a value of 0 leaves the
         * builder's layout in place.
         */
        public <T extends Dialog> T apply(T dialog){
            L.d(TAG,"Dialog apply");
            if(dialog.getLayoutRes()>0){
                params.mLayoutRes = dialog.getLayoutRes();
            }
            params.apply(dialog.controller);
            dialog.setWindowFlags(params.windowFlags);
            return dialog;
        }

    }
}
