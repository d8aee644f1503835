package com.allenex.kaoqian.phone.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.allenex.core.app.AppManager;
import com.allenex.kaoqian.phone.R;
import com.allenex.kaoqian.phone.widget.CommonToolbar;
import com.allenex.kaoqian.phone.widget.statuslayoutmanager.StatusLayoutManager;

/**
 * Screen of the old version: its layout (getLayoutRes), a toolbar with id toolbar whose back arrow
 * finishes it, and, when getContentResId names a layout, a StatusLayoutManager holding that content
 * and the loading / error / empty / no-permission states.
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {
    protected Context mContext;
    protected Context appContext;
    protected Activity mActivity;
    protected CommonToolbar mToolbar;
    protected StatusLayoutManager mRootFrameLayout;
    /** The same status frame, as some screens name it. */
    protected StatusLayoutManager mStatusLayoutManager;
    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        appContext = getApplicationContext();
        mActivity = this;
        AppManager.getAppManager().addActivity(this);
        setContentView(getLayoutRes());
        mToolbar = findViewById(R.id.toolbar);
        if (mToolbar != null) {
            mToolbar.setNavigationOnClickListener(v -> onBackPressed());
        }
        if (getContentResId() != 0) {
            mRootFrameLayout = StatusLayoutManager.build(this, getContentResId(), addRetryListener());
            mStatusLayoutManager = mRootFrameLayout;
            ViewGroup root = (ViewGroup) ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
            root.addView(mRootFrameLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        unbinder = ButterKnife.bind(this);
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        if (unbinder != null) {
            unbinder.unbind();
        }
        AppManager.getAppManager().removeActivity(this);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
    }

    public void gotoActivity(Class<?> target) {
        gotoActivity(target, false, null);
    }

    /** Opens the target screen, naming the screen to open after it (extra "className"). */
    public void gotoActivity(Class<?> target, String className) {
        Bundle bundle = new Bundle();
        bundle.putString("className", className);
        gotoActivity(target, false, bundle);
    }

    /** Opens the target screen with the bundle as extras, finishing this one if asked. */
    public void gotoActivity(Class<?> target, boolean finish, Bundle bundle) {
        Intent intent = new Intent(this, target);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
        if (finish) {
            finish();
        }
    }

    protected abstract int getLayoutRes();

    /** The content layout shown in the status frame; 0: the screen has none. */
    protected int getContentResId() {
        return 0;
    }

    protected StatusLayoutManager.OnRetryListener addRetryListener() {
        return null;
    }

    /** Puts the given layout in place of one state's layout in the status frame and shows that state. */
    protected void replaceStatusView(int layoutRes, int status) {
        View old = mStatusLayoutManager.getLayout(status);
        if (old != null) {
            mStatusLayoutManager.removeView(old);
        }
        mStatusLayoutManager.addLayout(status, layoutRes, 0);
        mStatusLayoutManager.showLayout(status);
    }

    protected abstract void initView();

    protected abstract void initData();
}
