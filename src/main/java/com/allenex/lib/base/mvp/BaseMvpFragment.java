package com.allenex.lib.base.mvp;

import android.os.Bundle;
import android.view.View;

import com.allenex.lib.base.core.fragment.BaseStatusFragment;

/**
 * 带 Presenter 的 Fragment 基类。
 * <p>
 * Presenter 在 onViewCreated 里（多状态 view 查找之后）通过 createPresenter() 创建，绑定本 Fragment 作为 View，
 * 并加到 View 的生命周期（getViewLifecycleOwner()）上：每次创建 View 都有新的 Presenter，View 销毁时
 * Presenter 收到 onDestroy，绑定的订阅随之取消。
 *
 * @param <P> Presenter
 */
public abstract class BaseMvpFragment<P extends IPresenter> extends BaseStatusFragment {

    private P mPresenter;

    @SuppressWarnings("unchecked")
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mPresenter = createPresenter();
        if (mPresenter != null) {
            mPresenter.attachView(this);
            getViewLifecycleOwner().getLifecycle().addObserver(mPresenter);
        }
    }

    /**
     * 创建 Presenter，在 super.onViewCreated 中调用
     */
    protected abstract P createPresenter();

    /**
     * onViewCreated 之前为 null
     */
    public P getPresenter() {
        return mPresenter;
    }
}
