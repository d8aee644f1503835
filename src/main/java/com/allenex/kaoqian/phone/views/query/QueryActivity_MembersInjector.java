/*
 * Injects a QueryActivity's presenter. create wraps the presenter provider, and injectMembers
 * passes the activity and provider to BaseMvpActivity_MembersInjector.injectMPresenter.
 */
package com.allenex.kaoqian.phone.views.query;

import com.allenex.kaoqian.phone.base.BaseMvpActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

/** Sets the activity's presenter from the provider through the base activity's injector helper. */
public final class QueryActivity_MembersInjector implements MembersInjector<QueryActivity> {
    private final Provider<QueryActivityPersenter> mPresenterProvider;

    public QueryActivity_MembersInjector(Provider<QueryActivityPersenter> mPresenterProvider) {
        assert mPresenterProvider != null;
        this.mPresenterProvider = mPresenterProvider;
    }

    public static MembersInjector<QueryActivity> create(Provider<QueryActivityPersenter> mPresenterProvider) {
        return new QueryActivity_MembersInjector(mPresenterProvider);
    }

    @Override
    public void injectMembers(QueryActivity instance) {
        // A null activity fails here with a clear message, before reaching the helper.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        BaseMvpActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider);
    }
}
