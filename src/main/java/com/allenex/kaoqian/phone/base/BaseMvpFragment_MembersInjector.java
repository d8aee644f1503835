/*
 * Dagger members injector that fills the mPresenter field of a BaseMvpFragment from the given
 * provider. The instance path throws NullPointerException for a null fragment, while the static
 * injectMPresenter writes the field without checking. Every injection asks the provider again, so
 * sharing of presenters between fragments follows the provider's scope.
 */
package com.allenex.kaoqian.phone.base;

import com.allenex.data.mvp.BasePersenter;
import com.allenex.data.mvp.MvpView;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseMvpFragment_MembersInjector<V extends MvpView, T extends BasePersenter<V>> implements MembersInjector<BaseMvpFragment<V, T>> {
    private final Provider<T> mPresenterProvider;

    public BaseMvpFragment_MembersInjector(Provider<T> mPresenterProvider) {
        // Runs only when assertions are enabled, so without them a null provider is kept
        // unchecked.
        assert mPresenterProvider != null;
        this.mPresenterProvider = mPresenterProvider;
    }

    public static <V extends MvpView, T extends BasePersenter<V>> MembersInjector<BaseMvpFragment<V, T>> create(Provider<T> mPresenterProvider) {
        return new BaseMvpFragment_MembersInjector<>(mPresenterProvider);
    }

    @Override
    public void injectMembers(BaseMvpFragment<V, T> instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            instance.mPresenter = this.mPresenterProvider.get();
        }
    }

    public static <V extends MvpView, T extends BasePersenter<V>> void injectMPresenter(BaseMvpFragment<V, T> instance, Provider<T> mPresenterProvider) {
        instance.mPresenter = mPresenterProvider.get();
    }
}
