/*
 * Sets the presenter on an activity instance. The held provider is passed to the base activity's
 * injector, which assigns the activity's presenter from it. create is a static shortcut for the
 * constructor, and injectMembers throws NullPointerException for a null instance.
 */
package com.allenex.kaoqian.phone.views.mine.invoice;

import com.allenex.kaoqian.phone.base.BaseMvpActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyInvoiceActivity_MembersInjector implements MembersInjector<MyInvoiceActivity> {
    private final Provider<MyInvoicePresenter> mPresenterProvider;

    public MyInvoiceActivity_MembersInjector(Provider<MyInvoicePresenter> mPresenterProvider) {
        // The assert runs only with JVM assertions enabled; otherwise a null provider is stored as
        // is.
        assert mPresenterProvider != null;
        this.mPresenterProvider = mPresenterProvider;
    }

    public static MembersInjector<MyInvoiceActivity> create(Provider<MyInvoicePresenter> mPresenterProvider) {
        return new MyInvoiceActivity_MembersInjector(mPresenterProvider);
    }

    @Override
    public void injectMembers(MyInvoiceActivity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            BaseMvpActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider);
        }
    }
}
