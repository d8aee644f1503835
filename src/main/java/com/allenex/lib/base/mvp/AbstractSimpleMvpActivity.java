package com.allenex.lib.base.mvp;

import android.os.Bundle;

import com.allenex.lib.base.core.AbstractSimpleToolBarActivity;

/**
 * 带 Presenter 的 AbstractSimpleToolBarActivity：标准 toolbar 加多状态布局，页面布局放在多状态 view 里，
 * 不需要子类提供 getStatusId()。Presenter 的创建和绑定同 {@link BaseMvpActivity}。
 *
 * @param <P> Presenter
 */
public abstract class AbstractSimpleMvpActivity<P extends IPresenter> extends AbstractSimpleToolBarActivity implements IView {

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
