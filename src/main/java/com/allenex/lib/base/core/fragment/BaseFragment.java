/*
 * Logs each lifecycle callback under an instance-specific TAG, inflates the layout from
 * getLayoutRes and manages a single loading dialog. It turns resume, pause, user-visible-hint and
 * hidden changes into onVisible and onInvisible calls. onVisible reports a page event to
 * AnalyticsManager every time it runs, so each visibility path decides how often a page view is
 * counted. isInViewPager, set by the first setUserVisibleHint call, changes how onResume treats
 * the parent fragment.
 */
package com.allenex.lib.base.core.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.allenex.lib.analytics.AnalyticsManager;
import com.allenex.lib.base.R;
import com.allenex.lib.base.core.IBaseView;
import com.allenex.lib.base.utils.L;
import com.allenex.lib.base.utils.ToastUtils;
import com.allenex.lib.view.dialog.Dialog;
import com.growingio.android.sdk.autoburry.VdsAgent;

public abstract class BaseFragment extends Fragment implements IBaseView {
    /**
     * Class name plus identity hash, so log lines from two instances of the same class can be told
     * apart.
     */
    protected final String TAG = getClass().getSimpleName() + "@" + hashCode();

    //-----------------------------Fragment生命周期-----------------------------

    @Override
    public void onAttach(Context context) {
        L.d(TAG, "call_ onAttach()");
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        L.d(TAG, "call_ onCreate() " + savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        L.d(TAG, "call_ onCreateView()");
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(getLayoutRes(), parent, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        L.d(TAG, "call_ onViewCreated()");
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onStart() {
        L.d(TAG, "call_ onStart()");
        super.onStart();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        L.i(TAG, "call_ onActivityCreated()" + " savedInstanceState:" + savedInstanceState);
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        L.i(TAG, "call_ onSaveInstanceState()" + " outState:" + outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        L.i(TAG, "call_ onViewStateRestored()" + " savedInstanceState:" + savedInstanceState);
        super.onViewStateRestored(savedInstanceState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        L.i(TAG, "call_ onActivityResult()" + " requestCode " + requestCode + " resultCode " + resultCode
                + " data " + data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResume() {
        L.d(TAG, "call_ onResume()");
        super.onResume();
        // Example: a ViewPager page that is off screen has hint false, so resuming it stays
        // silent.
        if (getUserVisibleHint() && !isHidden()) {
            // ViewPager pages rely on their own hint; other fragments also need a parent that is
            // hinted visible and not hidden, so a child of a hidden parent does not report on
            // resume.
            if (isInViewPager) {
                onVisible();
            } else {
                Fragment parentFragment = getParentFragment();
                if (parentFragment != null) {
                    if (parentFragment.getUserVisibleHint() && !parentFragment.isHidden()) {
                        onVisible();
                    }
                } else {
                    onVisible();
                }
            }
        }
    }

    @Override
    public void onPause() {
        L.d(TAG, "call_ onPause()");
        super.onPause();
        // Uses the same hint and hidden check as onResume but without the parent test.
        if (getUserVisibleHint() && !isHidden()) {
            onInvisible();
        }
    }

    @Override
    public void onStop() {
        L.d(TAG, "call_ onStop()");
        super.onStop();
    }

    @Override
    public void onDetach() {
        L.d(TAG, "call_ onDetach()");
        super.onDetach();
    }

    @Override
    public void onDestroyView() {
        L.d(TAG, "call_ onDestroyView()");
        // Dismisses the loading dialog before the view goes away, so the dialog does not outlive
        // the fragment's view.
        hideDialogLoading();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        L.d(TAG, "call_ onDestroy()");
        super.onDestroy();
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.showToast(msg);
    }

    @Override
    public void showToast(int msgResId) {
        ToastUtils.showToast(msgResId);
    }

    private Dialog mLoadingDialog;

    @Override
    public void showDialogLoading() {
        // Inflated without a parent; the builder receives this view as the dialog content.
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.multiple_status_loading_view, null);
        // Any dialog already showing is dismissed first, so mLoadingDialog tracks at most one
        // loading dialog.
        hideDialogLoading();
        mLoadingDialog = new Dialog.Builder(getChildFragmentManager())
                .setDimAmount(0.2f)
                .setDialogView(inflate)
                .setCancelableOutside(false)
                .create();
        mLoadingDialog.show();
        inflate.setVisibility(View.VISIBLE);
        // Also reports the visibility change to VdsAgent.
        VdsAgent.onSetViewVisibility(inflate, View.VISIBLE);
    }

    @Override
    public void hideDialogLoading() {
        if (mLoadingDialog != null) {
            // dismissAllowingStateLoss lets this run after onSaveInstanceState, as it can from
            // onDestroyView, without throwing; nulling the field makes repeat calls no-ops.
            mLoadingDialog.dismissAllowingStateLoss();
            mLoadingDialog = null;
        }
    }

    /*****************************  根据可见性分发 ****************************/

    private boolean isInViewPager = false;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Any hint call marks the fragment as a ViewPager page for the rest of its life; nothing
        // resets the flag.
        isInViewPager = true;
        L.d(TAG, "call_ setUserVisibleHint() " + isVisibleToUser);
        // The change is computed before super stores the new hint, so repeating the same hint
        // produces no callback.
        boolean isChanged = isVisibleToUser != getUserVisibleHint();
        super.setUserVisibleHint(isVisibleToUser);
        // Before resume, only the hint is stored, and onResume later reports visibility from it.
        if (isResumed() && isChanged) {
            if (getUserVisibleHint()) {
                onVisible();
            } else {
                onInvisible();
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        L.d(TAG, "call_ onHiddenChanged() " + hidden);
        super.onHiddenChanged(hidden);
        // Unlike onResume, this ignores the user-visible hint and the parent.
        if (hidden) {
            onInvisible();
        } else {
            onVisible();
        }
    }

    protected void onInvisible() {
        L.d(TAG, "call_ onInvisible()");
    }

    protected void onVisible() {
        L.d(TAG, "call_ onVisible()");

        // 页面可见时上报页面统计
        AnalyticsManager.getInstance().trackFragmentPageEvent(this);
    }

    /**
     * Layout resource that onCreateView inflates.
     */
    protected abstract int getLayoutRes();
}
