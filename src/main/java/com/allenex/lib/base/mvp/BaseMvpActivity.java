package com.allenex.lib.base.mvp;

import android.os.Bundle;

import com.allenex.lib.base.core.BaseToolBarStatusActivity;

/**
 * 带 Presenter 的 Activity 基类。
 * <p>
 * Presenter 在 onCreate 里（布局已设置之后）通过 createPresenter() 创建，绑定本 Activity 作为 View，
 * 并加到本 Activity 的生命周期上，所以 Presenter 的 onCreate 在子类 onCreate 执行完之后回调。
 *
 * @param <P> Presenter
 */
public abstract class BaseMvpActivity<P extends IPresenter> extends BaseToolBarStatusActivity implements IView {

    private P mPresenter;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = createPresenter();
        if (mPresenter != null) {
            mPresenter.attachView(this);
            getLifecycle().addObserver(mPresenter);
        }
    }

    /**
     * 创建 Presenter，在 super.onCreate 中调用
     */
    protected abstract P createPresenter();

    /**
     * createPresenter() 调用之前为 null
     */
    public P getPresenter() {
        return mPresenter;
    }
}
