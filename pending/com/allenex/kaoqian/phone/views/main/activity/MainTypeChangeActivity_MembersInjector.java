/*
 * Injects a MainTypeChangeActivity by passing it and the stored presenter provider to
 * BaseMvpActivity_MembersInjector.injectMPresenter. The constructor and create only keep the
 * provider; this class never calls the provider itself but hands it on during injectMembers.
 */
package com.allenex.kaoqian.phone.views.main.activity;

import com.allenex.kaoqian.phone.base.BaseMvpActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainTypeChangeActivity_MembersInjector implements MembersInjector<MainTypeChangeActivity> {
    private final Provider<MainTypeChangePersenter> mPresenterProvider;

    public MainTypeChangeActivity_MembersInjector(Provider<MainTypeChangePersenter> mPresenterProvider) {
        assert mPresenterProvider != null;
        this.mPresenterProvider = mPresenterProvider;
    }

    public static MembersInjector<MainTypeChangeActivity> create(Provider<MainTypeChangePersenter> mPresenterProvider) {
        return new MainTypeChangeActivity_MembersInjector(mPresenterProvider);
    }

    @Override
    public void injectMembers(MainTypeChangeActivity instance) {
        // A null activity is rejected here with its own message before anything reaches the base
        // injector.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        BaseMvpActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider);
    }
}
