/*
 * Base activity for the app's screens. onCreate finishes early when the window has no content
 * view. Otherwise it installs the view from getLayoutView(getLayoutRes()), which subclasses
 * override to wrap their layout, and applies the immersive status bar. The activity keeps at most
 * one loading dialog, replaced on each show and dismissed on destroy. On each touch-down in the
 * main process it calls reduceVideoFloat on the EasyLearnProvider found through ARouter.
 */
package com.allenex.lib.base.core;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.allenex.lib.base.R;
import com.allenex.lib.base.utils.L;
import com.allenex.lib.base.utils.ProcessUtils;
import com.allenex.lib.base.utils.ToastUtils;
import com.allenex.lib.router.provider.EasyLearnProvider;
import com.allenex.lib.view.dialog.Dialog;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.gyf.immersionbar.ImmersionBar;

public abstract class BaseActivity extends AppCompatActivity implements IBaseView {

    /**
     * Class name plus identity hash, so two live instances of the same screen get different tags.
     */
    public final String TAG = getClass().getSimpleName() + "@" + hashCode();

    /**
     * 加载中Dialog
     */
    private Dialog mLoadingDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        L.d(TAG, "onCreate()");
        super.onCreate(savedInstanceState);
        // After this early return, subclass onCreate code still runs after super returns, so it
        // must cope with no content view, such as a null toolbar or status view.
        try {
            //判断如果页面不能布局就finish
            View view = findViewById(android.R.id.content);
            if (view == null) {
                finish();
                return;
            }
        } catch (Exception e) {
            finish();
            return;
        }
        // getLayoutView may set fields, such as the toolbar, that subclass onCreate reads right
        // after super returns.
        setContentView(getLayoutView(getLayoutRes()));
        initStatusBar();
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        L.i(TAG, "onSaveInstanceState() outState:" + outState);
        super.onSaveInstanceState(outState);
        // Runs after super, so the state has already been saved; it is off unless a subclass
        // overrides isAllowFragmentStateLoss.
        if (isAllowFragmentStateLoss()) {
            onStateNotSaved();
        }
    }

    protected View getLayoutView(int layoutId) {
        return getLayoutInflater().inflate(layoutId, null, false);
    }

    protected abstract int getLayoutRes();

    @Override
    protected void onStart() {
        L.d(TAG, "onStart()");
        super.onStart();
    }

    @Override
    protected void onResume() {
        L.d(TAG, "onResume()");
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        L.d(TAG, "onPause()");
    }

    @Override
    protected void onStop() {
        L.d(TAG, "onStop()");
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        L.d(TAG, "onDestroy()");
        // The dialog is dismissed before super.onDestroy so it does not outlive the activity.
        hideDialogLoading();
        super.onDestroy();
    }

    /**
     * 沉浸式状态栏
     */
    protected void initStatusBar() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true)    //状态栏字体是深色，不写默认为亮色
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .init();
    }

    /**
     * 调用Activity.onStateNotSaved方法，Activity.onSaveInstanceState调用后才allow FragmentState Loss
     */
    protected boolean isAllowFragmentStateLoss() {
        return false;
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.showToast(msg);
    }

    @Override
    public void showToast(int resId) {
        ToastUtils.showToast(resId);
    }

    @Override
    public void showDialogLoading() {
        L.d(TAG, "showDialogLoading()");
        View view = LayoutInflater.from(this).inflate(R.layout.multiple_status_loading_view, null);
        // Any previous dialog is dismissed first, so repeated calls replace the dialog instead of
        // stacking them.
        hideDialogLoading();
        mLoadingDialog = new Dialog.Builder(getSupportFragmentManager())
                .setDimAmount(0)
                .setDialogView(view)
                .setCancelableOutside(false)
                .create();
        mLoadingDialog.show();
        view.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(view, View.VISIBLE);
    }

    @Override
    public void hideDialogLoading() {
        L.d(TAG, "hideDialogLoading()");
        if (null != mLoadingDialog) {
            mLoadingDialog.dismissAllowingStateLoss();
            mLoadingDialog = null;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN in the main process triggers the provider, once per gesture. Every
        // event still goes to super, so normal dispatch is unchanged.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (ProcessUtils.isMainProcess()) {
                // The provider is looked up on each touch-down, and a null result is skipped.
                EasyLearnProvider provider = (EasyLearnProvider) ARouter.getInstance().navigation(EasyLearnProvider.class);
                if (provider != null) {
                    provider.reduceVideoFloat();
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
