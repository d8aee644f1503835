/*
 * Gives every fragment the same setup. onAttach caches the contexts, onCreateView inflates
 * getLayoutRes and may append a status frame, and onViewCreated binds the views and then runs
 * initView followed by initData. Subclasses supply the layout and the two init steps, and may
 * override getContentResId and addRetryListener to get a status frame. The binder made in
 * onViewCreated is released in onDestroyView, so bound views are valid only between those two
 * callbacks.
 */
package com.allenex.kaoqian.phone.base;

import android.content.Intent;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.allenex.kaoqian.phone.R;
import com.allenex.kaoqian.phone.widget.CommonToolbar;
import com.allenex.kaoqian.phone.widget.statuslayoutmanager.StatusLayoutManager;

/** Fragment of the old version: its layout, an optional toolbar, and the status frame as in BaseActivity. */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {
    protected Context mContext;
    protected Context appContext;
    protected Activity mActivity;
    protected CommonToolbar mToolbar;
    protected StatusLayoutManager mRootFrameLayout;
    /** The same status frame, as some screens name it. */
    protected StatusLayoutManager mStatusLayoutManager;
    private Unbinder unbinder;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        appContext = context.getApplicationContext();
        mActivity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(getLayoutRes(), container, false);
        mToolbar = view.findViewById(R.id.toolbar);
        // A zero content id means no status frame: mRootFrameLayout then stays null and the status
        // methods of BaseMvpFragment do nothing. The cast below requires the layout's root to be a
        // ViewGroup.
        if (getContentResId() != 0) {
            mRootFrameLayout = StatusLayoutManager.build(mContext, getContentResId(), addRetryListener());
            mStatusLayoutManager = mRootFrameLayout;
            ((ViewGroup) view).addView(mRootFrameLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding comes before init so that views bound in subclasses are already set when
        // initView runs.
        unbinder = ButterKnife.bind(this, view);
        init();
    }

    /** Sets the fragment up once its view is bound: initView, then initData. */
    protected void init() {
        initView();
        initData();
    }

    @Override
    public void onDestroyView() {
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
    }

    /** Whether this fragment is shown inside another fragment. */
    public boolean isChildFragment() {
        return false;
    }

    public void gotoActivity(Class<?> target) {
        startActivity(new Intent(mContext, target));
    }

    protected abstract int getLayoutRes();

    protected int getContentResId() {
        return 0;
    }

    protected StatusLayoutManager.OnRetryListener addRetryListener() {
        return null;
    }

    protected abstract void initView();

    protected abstract void initData();
}
